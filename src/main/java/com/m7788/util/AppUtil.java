/*
 * Static helpers shared across the app; no state is kept between calls. Each record helper opens a
 * DBUtil, does one read or write by record name and closes it again. The user-agent builders read
 * the stored token and default UA the same way and join them into a query-style string, which
 * combineHttpParams can split back into a map. Other helpers undo percent escapes, name photos,
 * read EXIF rotation, rotate bitmaps, broadcast on Constant.ACTION_STOA, and query memory,
 * processes and file size.
 */
package com.m7788.util;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.m7788.dao.UploadProDataDaoImpl;
import com.m7788.po.UploadProData;
import com.tool.utils.DBUtil;
import com.tool.utils.DataUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 一些工具方法
 *
 */
@SuppressWarnings("deprecation")
public class AppUtil {
	/**
	 * 生成照片的名字
	 */
	public static String setPhotoFileName() {
		// The quoted 'IMG' is literal text, so names take the form IMG_yyyy-MM-dd_HH-mm-ss.jpg;
		// with second resolution, two calls in the same second return the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyy-MM-dd_HH-mm-ss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 效验标签是否合法
	 * 
	 * @param str
	 */
	public static boolean isValidTagAndAlias(String str) {
		// Allows CJK ideographs, digits, ASCII letters, underscore and hyphen; {0,} lets the empty
		// string match, so "" returns true.
		Pattern p = Pattern.compile("^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	// 取得用户表示
	public static String getUserAgent(Context context) {
		// The result has the form pt=2&ver=<code>&token=<token>&ua=<ua>; values are not
		// URL-encoded, and a missing record concatenates as the text "null".
		String str = "pt=2";
		DBUtil util = new DBUtil(context);
		util.open();
		String version = DataUtil.getAppVersionCode(context);
		String token = util.getRecord("token");
		String ua = util.getRecord(Constant.UA);
		// The database is closed as soon as both records are read, before the string is built.
		util.closeDB();
		str = str + "&ver=" + version + "&token=" + token + "&ua=" + ua;
		Log.e("load_token", "token loaded");
		return str;
	}
	public static String getUserAgent(Context context,String url) {
		String str = "pt=2";
		DBUtil util = new DBUtil(context);
		util.open();
		String version = DataUtil.getAppVersionCode(context);
		String token = util.getRecord("token");
		String ua = util.getRecord(Constant.UA);
		util.closeDB();
		// The url is appended unencoded, so combineHttpParams on this result treats any '&' inside
		// it as a separator: a url of a?b=1&c=2 yields url=a?b=1 plus a separate key c=2.
		str = str + "&ver=" + version + "&token=" + token + "&ua=" + ua+"&url="+url;
		Log.e("load_token", "token loaded");
		return str;
	}

	/**
	 * Inserts the record when the name is absent and overwrites it otherwise, opening and closing
	 * the database on every call.
	 */
	public static void saveRecord(Context context, String recordName,
			String recordValue) {
		DBUtil util = new DBUtil(context);
		util.open();
		util.updateOrAddRecord(recordName, recordValue);
		util.closeDB();
	}

	public static void deleRecord(Context context, String recordName) {
		DBUtil util = new DBUtil(context);
		util.open();
		util.deleteRecord(recordName);
		util.closeDB();
	}

	public static String getRecord(Context context, String recordName) {
		DBUtil util = new DBUtil(context);
		util.open();
		String str = util.getRecord(recordName);
		util.closeDB();
		return str;
	}

	/**
	 * Splitting each pair with limit 2 keeps later '=' in the value, so pt=2&token=a=b&x gives
	 * {pt=2, token=a=b, x=""}. A repeated key keeps its last value, and an empty input yields one
	 * entry with an empty key and an empty value.
	 */
	public static Map<String, String> combineHttpParams(String params) {
		String[] arr = params.split("&");
		Map<String, String> paramMap = new HashMap<String, String>();
		for (String element : arr) {
			String[] v = element.split("=", 2);
			paramMap.put(v[0], v.length > 1 ? v[1] : "");
		}
		return paramMap;
	}

	// 将%uXXXX和%XX形式的转义还原为字符
	public static String UnicodeToGB2312(String param) {
		// Consumes the input from the front: %u plus four hex digits becomes one char, % plus two
		// hex digits becomes one char, anything else is copied. For example, %u0041%42c becomes
		// ABc. A short or non-hex escape throws, and the catch makes the method return null rather
		// than a partial result.
		String res = null;
		StringBuffer sb = new StringBuffer();
		try {
			while (param.length() > 0) {
				if (param.startsWith("%u")) {
					int x = Integer.parseInt(param.substring(2, 6), 16);
					sb.append((char) x);
					param = param.substring(6);
				} else if (param.startsWith("%")) {
					int x = Integer.parseInt(param.substring(1, 3), 16);
					sb.append((char) x);
					param = param.substring(3);
				} else {
					sb.append(param.charAt(0));
					param = param.substring(1);
				}
			}
			res = sb.toString();
		} catch (Exception ex) {
			System.err.println("in UnicodeToGB2312:" + ex.toString());
		}
		return res;
	}

	// 判断自己的组图上传列表中是否有数据
	public static synchronized boolean isUploadList(Context context) {
		// Synchronized on the AppUtil class, so only one thread at a time runs this check; it
		// returns true when the DAO's find returns at least one row.
		UploadProDataDaoImpl dao = new UploadProDataDaoImpl(context);
		List<UploadProData> list = dao.find();
		if (list.size() > 0) {
			return true;
		} else
			return false;
	}

	
	// 旋转
	public static Bitmap rotate(Bitmap b, float degrees) {
		// Returns the input untouched for zero degrees or a null bitmap. When a new bitmap is
		// produced, the input is recycled, so callers must use only the returned one. On
		// OutOfMemoryError the original is returned unrotated.
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees);
			try {
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
						b.getHeight(), m, true);
				if (b != b2) {
					b.recycle();
					b = b2;
					System.gc();
				}
			} catch (OutOfMemoryError ex) {
			}
		}
		return b;
	}

	// 获取图片角度
	public static int readPictureDegree(String path) {
		// Only the three plain rotation orientations map to 90, 180 or 270; every other value,
		// including flipped orientations, a missing tag or an IOException, gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	// 向其他activity发送通知
	public static void sendMesToActivity(Context mContext, int flag,
			String desc) {
		// Receivers registered for ACTION_STOA read the int extra "operation" and the string extra
		// "desc".
		Intent intent = new Intent();
		intent.putExtra("operation", flag);
		intent.putExtra("desc", desc);
		intent.setAction(Constant.ACTION_STOA);
		mContext.sendBroadcast(intent);
	}

	// 清理内存
	public static void clearMemory(Context context) {
		ActivityManager activityManger = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = activityManger
				.getRunningAppProcesses();
		// getRunningAppProcesses may return null, which is skipped.
		if (list != null)
			for (int i = 0; i < list.size(); i++) {
				RunningAppProcessInfo apinfo = list.get(i);
				String[] pkgList = apinfo.pkgList;
				// A larger importance number means less important, so every process below
				// foreground has all of its packages passed to killBackgroundProcesses.
				if (apinfo.importance > RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					for (int j = 0; j < pkgList.length; j++) {
						activityManger.killBackgroundProcesses(pkgList[j]);
					}
				}
			}
	}

	/*
	 * 获取可用内存
	 */
	public static long getAvailMemory(Context context) {
		// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo mi = new MemoryInfo();
		am.getMemoryInfo(mi);
		// Integer division turns bytes into whole MiB: 1,610,612,736 bytes gives 1536.
		return mi.availMem / (1024 * 1024);
	}

	// 获取文件大小 KB
	public static int computeFileSize(String path) {
		File file = new File(path);
		int size = 0;
		if (file.exists() && file.isFile()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// available() stands in for the file length and is truncated to KB: 1500 bytes
				// gives 1, and under 1024 gives 0. A missing path or a directory also returns 0.
				size = fis.available() / 1024;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return size;
	}
}
