/*
 * Loads every MediaStore image path once in onCreate, newest first, and lets the user tick up to
 * MAX photos in all, counting those already in BimpUtils.drr. Each ImageItem's isSelected drives
 * its tick mark. chosen counts only this visit's new ticks, so drr.size() + chosen is the running
 * total shown on the button. The finish button appends the ticked paths not yet in drr and returns
 * RESULT_OK; the back button leaves drr untouched.
 */
package com.melvelin.ecity.android.imagepicker.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;

import com.melvelin.ecity.android.imagepicker.model.ImageItem;
import com.melvelin.ecity.android.imagepicker.utils.BimpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images (MediaStore) in a grid. The user ticks photos; "完成" adds their paths
 * to BimpUtils.drr, where the caller reads them, and returns RESULT_OK. Paths already in drr show
 * ticked and stay.
 */
public class AlbumSelectActivity extends Activity {
	/** 最多保存9张图片 */
	private static final int MAX = 9;

	/**
	 * One entry per row of the image query, in cursor order, so a grid position is also an index
	 * here.
	 */
	private List<ImageItem> items = new ArrayList<ImageItem>();
	private ImageGridAdapter adapter;
	private Button bt;
	/** 本次新选的张数 */
	private int chosen = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ui_image_grid);
		loadImages();
		GridView gridview = (GridView) findViewById(R.id.gridview);
		bt = (Button) findViewById(R.id.bt);
		adapter = new ImageGridAdapter();
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = items.get(position);
				// Photos picked earlier are locked: they can't be unticked here and never change
				// chosen.
				if (BimpUtils.drr.contains(item.imagePath)) {
					return;
				}
				if (item.isSelected) {
					item.isSelected = false;
					chosen--;
				} else if (BimpUtils.drr.size() + chosen < MAX) {
					item.isSelected = true;
					chosen++;
				} else {
					Toast.makeText(AlbumSelectActivity.this, "最多选择" + MAX + "张图片", Toast.LENGTH_SHORT).show();
				}
				// Redraws the tick marks and refreshes the count even when the limit toast was
				// shown.
				adapter.notifyDataSetChanged();
				updateCount();
			}
		});
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (ImageItem item : items) {
					// The contains check keeps a path from being added twice, so the ticks of
					// earlier picks are skipped.
					if (item.isSelected && !BimpUtils.drr.contains(item.imagePath)) {
						BimpUtils.drr.add(item.imagePath);
					}
				}
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		updateCount();
	}

	/** 读取相册中的全部图片，新的在前 */
	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the grid empty.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			// Earlier picks start ticked, so the grid shows them.
			item.isSelected = BimpUtils.drr.contains(item.imagePath);
			items.add(item);
		}
		cursor.close();
	}

	private void updateCount() {
		// Shows e.g. "完成(3/9)" when one path was already in drr and two new ones are ticked.
		bt.setText("完成(" + (BimpUtils.drr.size() + chosen) + "/" + MAX + ")");
	}

	private class ImageGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			ImageItem item = items.get(position);
			ImageLoader.getInstance().displayImage("file://" + item.imagePath, image);
			convertView.findViewById(R.id.isselected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
