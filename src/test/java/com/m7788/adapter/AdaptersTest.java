/*
 * Robolectric tests of the app's list adapters and the data behind them: the photo grid, the
 * folder list with its ticks, the upload list backed by SQLite, the history URL table, the image
 * provider's grouping by folder and the landscape rotation transform. Views are built under one
 * FrameLayout parent, and listener callbacks go into the told list; JUnit makes a new instance for
 * each test method, so these start fresh each time. Database rows are inserted directly through
 * DBHelper and read back through the DAO classes, so the column names written here must match the
 * entity fields.
 */
package com.m7788.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bind.R;
import com.m7788.dao.DBHelper;
import com.m7788.dao.HUrlDaoImpl;
import com.m7788.dao.UploadProDataDaoImpl;
import com.m7788.po.HistoryUrl;
import com.m7788.test.Media;
import com.m7788.util.AppUtil;
import com.pelronex.util.CacheService;
import com.pelronex.util.MediaItem;
import com.tool.custom.progressbar.CProgressBar;
import com.tool.media.Image;
import com.tool.media.ImageProvider;
import com.tool.picasso.RotationTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	/**
	 * A fully set-up activity supplies the context, the layouts and the cache folder for the test
	 * file.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final FrameLayout parent = new FrameLayout(activity);
	private final List<Integer> told = new ArrayList<Integer>();

	/**
	 * mId stays -1, so MediaItem.hashCode gives (int)(-1 ^ (-1 >>> 32)) = 0 for each item built
	 * here.
	 */
	private static MediaItem item(Bitmap thumbnail, String path, float rotation) {
		MediaItem item = new MediaItem();
		item.mThumbnailBitmap = thumbnail;
		item.mFilePath = path;
		item.mRotation = rotation;
		return item;
	}

	/**
	 * The grid's image view holds a LayerDrawable; layer 0 is the thumbnail and, by the assertions
	 * below, a chosen cell gets a second layer.
	 */
	private LayerDrawable thumbnailOf(View cell) {
		return (LayerDrawable) ((ImageView) cell.findViewById(R.id.itemImage)).getDrawable();
	}

	private static Bitmap bitmapOf(LayerDrawable drawable, int layer) {
		return ((BitmapDrawable) drawable.getDrawable(layer)).getBitmap();
	}

	@Test
	public void photoGridShowsTurnedThumbnailsTicksAndSelection() throws Exception {
		// A 400x300 PNG on disk for the item with no thumbnail, so the grid must load it from its
		// path.
		File photo = new File(activity.getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<MediaItem> items = new ArrayList<MediaItem>(Arrays.asList(
				item(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), "/sdcard/a.jpg", 90),
				item(null, photo.getPath(), 0)));
		GridAdapter grid = new GridAdapter(activity, items);
		grid.setOnGridAdapterChangeListener(new GridAdapter.OnGridAdapterChangeListener() {
			public void changeAdapterData(int p) {
				told.add(p);
			}
		});

		// The 40x20 thumbnail with rotation 90 comes back 20 wide and 40 tall, so the grid turns a
		// given thumbnail by its rotation.
		LayerDrawable first = thumbnailOf(grid.getView(0, null, parent));
		assertEquals(1, first.getNumberOfLayers());
		assertEquals(20, bitmapOf(first, 0).getWidth());
		assertEquals(40, bitmapOf(first, 0).getHeight());
		LayerDrawable second = thumbnailOf(grid.getView(1, null, parent));
		// The 400x300 file is shown at 200x150, half each side.
		assertEquals(200, bitmapOf(second, 0).getWidth());
		assertEquals(150, bitmapOf(second, 0).getHeight());

		// changeData reports the position once to the listener and adds a second layer to that
		// cell.
		grid.changeData(1);
		assertEquals(Arrays.asList(1), told);
		View cell = grid.getView(1, null, parent);
		assertEquals(2, thumbnailOf(cell).getNumberOfLayers());
		// Outside multiple mode the chosen cell has no frame; after setMultiple(true) the same
		// cell, passed back as convertView, gets stack_frame_focus.
		assertNull(cell.findViewById(R.id.ag_main).getBackground());
		grid.setMultiple(true);
		cell = grid.getView(1, cell, parent);
		assertEquals(R.drawable.stack_frame_focus, shadowOf(cell.findViewById(R.id.ag_main).getBackground()).getCreatedFromResId());

		// Item 0 counts by its isCheck flag and item 1 by the earlier changeData; both lists keep
		// grid order, paths and rotations 90 and 0 alike.
		items.get(0).isCheck = true;
		assertEquals(Arrays.asList("/sdcard/a.jpg", photo.getPath()), grid.getSelectItemList());
		assertEquals(Arrays.asList(90f, 0f), grid.getSelectItemRotationList());
		grid.clearSelect();
		assertTrue(grid.getSelectItemList().isEmpty());

		// A one-item grid with no listener set: changeData(0) must not fail for lack of a listener
		// and leaves the selection empty.
		GridAdapter single = new GridAdapter(activity, new ArrayList<MediaItem>(Arrays.asList(item(null, "/a", 0))));
		single.changeData(0);
		assertTrue(single.getSelectItemList().isEmpty());
	}

	@Test
	public void folderTicksAddAndDropTheFolder() {
		// A folder entry as the folder list expects: title, first image's path and a count of 3.
		Image camera = new Image(1, "Camera", "a.jpg", "image/jpeg", "/sdcard/DCIM/Camera/a.jpg", 10, 0);
		camera.setPhotoNum(3);
		LettersAdapter folders = new LettersAdapter(activity, new ArrayList<Image>(Arrays.asList(camera)));
		View row = folders.getView(0, null, parent);
		// The row shows the path without its file name, and the count after a fixed label.
		assertEquals("/sdcard/DCIM/Camera", ((TextView) row.findViewById(R.id.all_tv_path)).getText().toString());
		assertEquals("图片数量：3", ((TextView) row.findViewById(R.id.all_tv_num)).getText().toString());
		assertEquals(R.drawable.grid_check_off, shadowOf(row.findViewById(R.id.all_iv).getBackground()).getCreatedFromResId());

		// Ticking stores the folder in the directoryConfig record wrapped as ';' + path + ':' and
		// adds it to CacheService's folder set; the second tick removes both, leaving an empty
		// record.
		folders.changeCheck(camera);
		assertEquals(";/sdcard/DCIM/Camera:", AppUtil.getRecord(activity, "directoryConfig"));
		assertTrue(CacheService.DCIM_FOLDERS.contains("/sdcard/DCIM/Camera"));
		// Passing the row back as convertView shows grid_check_on, so getView reads the entry's
		// new tick.
		row = folders.getView(0, row, parent);
		assertEquals(R.drawable.grid_check_on, shadowOf(row.findViewById(R.id.all_iv).getBackground()).getCreatedFromResId());

		folders.changeCheck(camera);
		assertEquals("", AppUtil.getRecord(activity, "directoryConfig"));
		assertFalse(CacheService.DCIM_FOLDERS.contains("/sdcard/DCIM/Camera"));
	}

	@Test
	public void phoneImagesAreGroupedByFolder() {
		// The Media test helpers add rows to MediaStore; first is the path the Camera entry must
		// report as its own.
		String first = Media.pathOf(activity, Media.addImage(activity, "DCIM/Camera/", "a.jpg"));
		Media.addImage(activity, "DCIM/Camera/", "b.jpg");
		Media.addImage(activity, "Pictures/Shop/", "c.jpg");
		ImageProvider images = new ImageProvider(activity);

		// TreeMap sorts by title, so the expected text does not depend on the order of the
		// folders.
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		for (Image folder : images.getFolderList()) {
			counts.put(folder.getTitle(), folder.getPhotoNum());
			if (folder.getTitle().equals("Camera")) {
				assertEquals(first, folder.getPath());
			}
		}
		assertEquals("{Camera=2, Shop=1}", counts.toString());
		assertEquals(1, images.getImageListByFolderName("Shop").size());
		// An unknown folder gives null, not an empty list.
		assertNull(images.getImageListByFolderName("Nothing"));
	}

	/**
	 * Writes one upload row under column names that match UploadProData's fields.
	 */
	private static void addUpload(SQLiteDatabase db, String fileName, int failNum, int total, int cur) {
		ContentValues row = new ContentValues();
		row.put("type", "上传");
		row.put("fileName", fileName);
		row.put("date", "2026-12-18 10:00");
		row.put("failNum", failNum);
		row.put("total", total);
		row.put("cur", cur);
		db.insert("UploadProData", null, row);
	}

	@Test
	public void uploadListShowsRowsAndRemovesThem() {
		// isUploadList is false on an empty table and true once rows exist.
		assertFalse(AppUtil.isUploadList(activity));
		SQLiteDatabase db = new DBHelper(activity).getWritableDatabase();
		addUpload(db, "春装", 1, 10, 3);
		addUpload(db, "夏装", 0, 5, 5);
		// Closed before the DAO reads, as the DAO opens its own database through its helper.
		db.close();
		assertTrue(AppUtil.isUploadList(activity));

		ImageProAdapter uploads = new ImageProAdapter(activity, new UploadProDataDaoImpl(activity).find());
		uploads.setOnAdapterChangeListener(new ImageProAdapter.OnAdapterChangeListener() {
			public void listRemove(int p) {
				told.add(p);
			}
		});
		// Row 0 shows the file name, date and failures after fixed labels, and its bar takes total
		// 10 as max and cur 3 as progress.
		View row = uploads.getView(0, null, parent);
		assertEquals("上传到：春装", ((TextView) row.findViewById(R.id.ali_tv_name)).getText().toString());
		assertEquals("2026-12-18 10:00", ((TextView) row.findViewById(R.id.ali_tv_date)).getText().toString());
		assertEquals("失败图片数：1", ((TextView) row.findViewById(R.id.ali_tv_fail)).getText().toString());
		CProgressBar bar = (CProgressBar) row.findViewById(R.id.ali_cpb);
		assertEquals(10, bar.getMax());
		assertEquals(3, bar.getProgress());
		final List<String> drawn = new ArrayList<String>();
		// A Canvas that catches drawText lets the test check the bar's text without pixels;
		// exactly one call, with "3/10", is expected.
		bar.draw(new Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		assertEquals(Arrays.asList("3/10"), drawn);

		// Passing the row back for position 1 must rebind its close button, whose click reports 1
		// to the listener rather than 0.
		row = uploads.getView(1, row, parent);
		row.findViewById(R.id.ali_btn_close).performClick();
		assertEquals(Arrays.asList(1), told);

		// Position 2 is past the end and changes nothing; removing position 0 drops the first row
		// from both the list and the table, leaving the second row.
		uploads.removeData(2);
		assertEquals(2, uploads.getCount());
		uploads.removeData(0);
		assertEquals(1, uploads.getCount());
		assertEquals("夏装", new UploadProDataDaoImpl(activity).find().get(0).getFileName());
		assertEquals(1, new UploadProDataDaoImpl(activity).find().size());
	}

	@Test
	public void historyUrlsAreFoundAndDeleted() {
		// Two URLs inserted directly; the id of the first one found is then used to delete it.
		SQLiteDatabase db = new DBHelper(activity).getWritableDatabase();
		for (String url : new String[] { "http://www.shop.example/a", "http://www.shop.example/b" }) {
			ContentValues row = new ContentValues();
			row.put("url", url);
			db.insert("HistoryUrl", null, row);
		}
		db.close();
		HUrlDaoImpl history = new HUrlDaoImpl(activity);
		List<HistoryUrl> urls = history.find();
		assertEquals(2, urls.size());
		history.delete(urls.get(0).getId());
		// Only the second URL is left, and the table holds one row.
		assertEquals(Arrays.asList("http://www.shop.example/b"), Arrays.asList(history.find().get(0).getUrl()));
		assertEquals(1, history.find().size());
	}

	@Test
	public void rotationTurnsOnlyLandscapeBitmaps() {
		RotationTransformation rotation = new RotationTransformation();
		// Landscape 40x20 becomes 20x40; portrait and square bitmaps come back as the same object,
		// untouched.
		Bitmap turned = rotation.transform(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		assertEquals(20, turned.getWidth());
		assertEquals(40, turned.getHeight());
		Bitmap portrait = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
		assertSame(portrait, rotation.transform(portrait));
		Bitmap square = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		assertSame(square, rotation.transform(square));
	}
}
