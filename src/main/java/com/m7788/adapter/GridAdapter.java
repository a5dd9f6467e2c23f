/*
 * Binds a list of MediaItem to grid cells, each drawing a rotated thumbnail with an optional
 * check-mark layer on top. getView reuses cell views through ViewHolder and records the image
 * view's size in w and h. It then builds the image through getLayerDrawable, which calls
 * rotateThumbnail, which calls decodeFile when an item has no cached bitmap. Selection is stored
 * in each item's isCheck flag: changeData toggles it, and getSelectItemList and
 * getSelectItemRotationList read it back in list order. The list is shared with the caller, and
 * clearMemory must come last.
 */
package com.m7788.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bind.R;
import com.pelronex.util.MediaItem;
import com.tool.custom.layout.SquareLayout;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter
{
	private Context mContext;

	private LayoutInflater inflater;
	
	private OnGridAdapterChangeListener listener;
	
	/**
	 * Read on every bind, so after setMultiple a call to notifyDataSetChanged is needed before
	 * visible cells gain or lose the focus frame.
	 */
	private boolean isMultiple=false;
	
	/**
	 * The caller's list, held by reference, so addItem and clearList change the caller's data too.
	 */
	private ArrayList<MediaItem> mediaSetList;
	
	public void setOnGridAdapterChangeListener(OnGridAdapterChangeListener listener) {
		this.listener = listener;
	}

	public GridAdapter (Context context, ArrayList<MediaItem> list)
	{
		mediaSetList = list;
		
		mContext = context;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public boolean isMultiple() {
		return isMultiple;
	}

	public void setMultiple(boolean isMultiple) {
		this.isMultiple = isMultiple;
	}

	@Override
	public int getCount() {
		return mediaSetList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mediaSetList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
		
	/**
	 * Last measured image view size, shared by all cells and starting at 100 by 100;
	 * getLayerDrawable uses it to place the check mark.
	 */
	int w = 100;
	int h = 100;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_gridview, null);
			
			holder = new ViewHolder();
			holder.layout = (SquareLayout) convertView.findViewById(R.id.ag_main);
			holder.iv = (ImageView) convertView.findViewById(R.id.itemImage);
			holder.civ = (ImageView) convertView.findViewById(R.id.itemImageCheck);
			// The position tag is set on every bind because a recycled cell may now show a
			// different item.
			holder.civ.setTag(position);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.civ.setTag(position);
		}
		
		MediaItem item = mediaSetList.get(position);
		
		// The size is read from the recycled view before building the drawable; a view not yet
		// laid out reports 0 and keeps the last size, so the check mark insets stay positive.
		if (holder.iv.getWidth() > 0) {
			h = holder.iv.getHeight();
			w = holder.iv.getWidth();
		}
		
		LayerDrawable la = getLayerDrawable(item);
		holder.iv.setImageDrawable(la);
		
		// The frame is cleared again once multiple mode is turned off.
		if (isMultiple) {
			holder.layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.stack_frame_focus));
		} else {
			holder.layout.setBackgroundDrawable(null);
		}
		
		return convertView;
	}
	
	public void addItem(MediaItem item) {
		if (mediaSetList != null) {
			mediaSetList.add(item);
		}
	}
	
	public ArrayList<String> getSelectItemList() {
		ArrayList<String> list = new ArrayList<String>();
		for(MediaItem temp:mediaSetList) {
			if (temp.isCheck) {
				list.add(temp.mFilePath);
			}
		}
		return list;
	}
	
	public ArrayList<Float> getSelectItemRotationList() {
		ArrayList<Float> list = new ArrayList<Float>();
		for(MediaItem temp:mediaSetList) {
			if (temp.isCheck) {
				list.add(temp.mRotation);
			}
		}
		return list;
	}
	
	/**
	 * Toggles the item only when the list holds more than one item; with one item, nothing changes
	 * and the listener is not called. The listener receives the position before the grid is
	 * redrawn.
	 */
	public void changeData(int position) {
		if (mediaSetList.size() > 1) {
			MediaItem temp = mediaSetList.get(position);
			if (temp.isCheck) {
				temp.isCheck = false;
			} else {
				temp.isCheck = true;
			}
			mediaSetList.set(position, temp);
			if (listener != null) {
				listener.changeAdapterData(position);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Unchecks every item and redraws, without calling the listener.
	 */
	public void clearSelect() {
		for(int i=0;i<mediaSetList.size();i++) {
			MediaItem temp = mediaSetList.get(i);
			temp.isCheck = false;
			mediaSetList.set(i, temp);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the shared list and then drops it; every method except addItem reads the list
	 * without a null check, so this must be the adapter's last call.
	 */
	public void clearMemory() {
		clearList();
		mediaSetList = null;
		System.gc();
	}
	
	/**
	 * Removes from the end so the remaining indices stay valid during the loop.
	 */
	public void clearList() {
		if (mediaSetList.size() > 0) {
			for(int i=mediaSetList.size()-1;i>=0;i--) {
				mediaSetList.remove(i);
			}
		}
	}
	
	/**
	 * Hands the holder captured at creation to the two-argument onClick, so a handler reaches its
	 * own cell's views.
	 */
	private abstract class MyOnClickListener implements View.OnClickListener {

		private ViewHolder mViewHolder;

		public MyOnClickListener(ViewHolder viewHolder) {
			mViewHolder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			onClick(v, mViewHolder);
		}

		public abstract void onClick(View v, ViewHolder holder);
	}
	
	/**
	 * Caches the views found once per inflated cell; it is stored as the cell's tag.
	 */
	private final class ViewHolder
	{
		
	    private SquareLayout layout;
		private ImageView civ;
		private TextView attr;
		private ImageView iv;
		
	}
	
	/**
	 * Always uses one thumbnail layer; a checked item also gets the check bitmap as a second
	 * layer. With w = h = 100, that layer's insets are 60 left, 4 top, 4 right and 60 bottom,
	 * giving a 36 by 36 mark 4 pixels from the top-right corner.
	 */
	private LayerDrawable getLayerDrawable(MediaItem item) {
		
		Bitmap selectBitmap = null;
		if (item.isCheck) {
			//选中标志
			selectBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.as_select_on);
		}
		Bitmap b1 = rotateThumbnail(item);
		if (selectBitmap != null) {
			Drawable[] array = new Drawable[2];
			array[0] = new BitmapDrawable(b1);
			array[1] = new BitmapDrawable(selectBitmap);
			LayerDrawable la = new LayerDrawable(array);
			la.setLayerInset(0, 0, 0, 0, 0);
			la.setLayerInset(1, w-40, 4, 4, h-40);
			System.gc();
			return la;
		} else {
			Drawable[] array = new Drawable[1];
			array[0] = new BitmapDrawable(b1);
			LayerDrawable la = new LayerDrawable(array);
			la.setLayerInset(0, 0, 0, 0, 0);
			System.gc();
			return la;
		}
	}
	
	/**
	 * Uses the cached thumbnail if there is one, otherwise decodes the file. It returns a new
	 * filtered copy rotated by mRotation degrees, or null if neither source gives a bitmap. For
	 * example, a 200 by 100 bitmap at 90 degrees comes back as 100 by 200.
	 */
	private Bitmap rotateThumbnail(MediaItem item) {
		Bitmap thumbnailBitmap = item.mThumbnailBitmap;
		float rotation = item.mRotation;
		if (thumbnailBitmap == null) {
			thumbnailBitmap = decodeFile(item.mFilePath);
		}
		Matrix m = new Matrix();
		if (thumbnailBitmap != null) {
			int width = thumbnailBitmap.getWidth();
			int height = thumbnailBitmap.getHeight();
			m.setRotate(rotation);
			return Bitmap.createBitmap(thumbnailBitmap, 0, 0, width, height, m, true);
		} else {
			return thumbnailBitmap;
		}
	}
	
	/**
	 * The first pass reads only the bounds. The scale then doubles while both halved sides stay at
	 * least 100. For a 1600 by 1200 image, 800x600, 400x300 and 200x150 pass, giving scale 8, and
	 * 100x75 stops the loop, so the decode is about 200 by 150.
	 */
	private Bitmap decodeFile(String filePath) {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < 100 || height_tmp / 2 < 100)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(filePath, o2);
	}
	
	/**
	 * Receives the position whose check state changeData has just toggled.
	 */
	public interface OnGridAdapterChangeListener {
		public void changeAdapterData(int p);
	}
}
