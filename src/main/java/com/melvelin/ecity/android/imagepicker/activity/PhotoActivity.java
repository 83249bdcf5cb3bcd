/*
 * Shows the BimpUtils.bmp entry at the "ID" index. Delete removes that index from drr and bmp
 * together and lowers max, so the three shared picks change in step.
 */
package com.melvelin.ecity.android.imagepicker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.norvavex.biandanbang_company.R;

import com.melvelin.ecity.android.imagepicker.utils.BimpUtils;

/**
 * Shows the picked photo at extra "ID" (its index in BimpUtils) and can remove it from the picked
 * photos.
 */
public class PhotoActivity extends Activity {

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ui_photo);
		// Defaults to 0 when no "ID" extra is given.
		position = getIntent().getIntExtra("ID", 0);
		ImageView image = (ImageView) findViewById(R.id.photo_image);
		image.setImageBitmap(BimpUtils.bmp.get(position));
		findViewById(R.id.photo_bt_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.photo_bt_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除这张图片
				BimpUtils.drr.remove(position);
				// Like the drr call above, this removes by index because position is an int, so
				// both lists drop the same entry.
				BimpUtils.bmp.remove(position);
				BimpUtils.max--;
				finish();
			}
		});
	}
}
