/*
 * Demonstrates the two ways pictures reach the shared BimpUtils.drr path list: capturing with the
 * system camera app into a fixed file, or opening AlbumSelectActivity. After a successful capture
 * the remembered path is appended, and the list holds at most nine paths.
 */
package com.melvelin.ecity.android.demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.melvelin.ecity.android.imagepicker.activity.AlbumSelectActivity;
import com.melvelin.ecity.android.imagepicker.utils.BimpUtils;

import java.io.File;

public class DemoActivity extends Activity{
	
	private static final int TAKE_PICTURE = 0;
	/**
	 * Set by photo so that onActivityResult can record which file the capture targeted.
	 */
	private String path = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

		
		/**** 拍照按钮事件 ***/
	public void photo() {
		// 利用系统自带的相机应用:拍照
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File file = new File("<<<dir>>>.jpg"); // 获取文件对象
		path = file.getPath(); // 路径
		Uri imageUri = Uri.fromFile(file); 	 // 转换Uri对象
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 存放路径
		startActivityForResult(openCameraIntent, TAKE_PICTURE); // 启动拍照Activity 请求码 TAKE_PICTURE

	}
	
	/*** 选择图片按钮 ***/
	public void selectPicture(){
		Intent intent = new Intent(DemoActivity.this, AlbumSelectActivity.class);
		startActivity(intent);
	}
	
	
	/**** 拍照回调函数 ***/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// -1 is Activity.RESULT_OK. With 8 paths stored, one more is added; with 9, the new
			// path is dropped.
			if (BimpUtils.drr.size() < 9 && resultCode == -1) {
				BimpUtils.drr.add(path); // 最多保存9张图片路径
			}
			break;
		}
		Log.v("zzz", String.valueOf(BimpUtils.drr));
	}

}
