/*
 * A Picasso transformation that turns landscape bitmaps (wider than tall) 90 degrees clockwise
 * into a new bitmap. Portrait and square bitmaps, and any out-of-memory case, come back unchanged.
 */
package com.tool.picasso;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

public class RotationTransformation implements Transformation {

	public Bitmap transform(Bitmap source) {
		int iw = source.getWidth();
		int ih = source.getHeight();
		Bitmap result = source;
		if (iw != ih && iw > ih) {
			try {
				// 图片顺时针旋转90度
				Matrix matrix = new Matrix();
				matrix.setRotate(90, iw, ih);
				result = Bitmap.createBitmap(source, 0, 0, iw, ih, matrix, true);
				// The Transformation contract requires recycling the source once a different
				// bitmap is returned.
				source.recycle();
				return result;
			} catch (OutOfMemoryError e) {
				// 内存不足时返回原图
			}
		}
		return result;
	}

	public String key() {
		return "rotation()";
	}

}
