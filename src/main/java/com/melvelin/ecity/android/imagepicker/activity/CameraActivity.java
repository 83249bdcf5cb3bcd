/*
 * Full-screen camera screen that previews, captures one JPEG, rotates it upright when the device
 * was held portrait, stamps a date watermark and writes it to a timestamped file. onResume opens
 * camera 0 and hands it to CameraPreview, and onPause stops and releases it. A shutter tap hides
 * the buttons and shows a spinner. jpegCallback passes the bytes to SaveImageTask, whose
 * onPostExecute restores the buttons according to whether the file exists. OK returns the path
 * under IMAGE_PATH with result code REQCAMERA. Cancel deletes a saved shot and rearms the camera,
 * or closes the screen if nothing was saved.
 */
package com.melvelin.ecity.android.imagepicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenleria.android.util.DateUtil;
import com.zenleria.android.util.FileUtil;
import com.melvelin.ecity.android.applibrary.imagepicker.R;
import com.melvelin.ecity.android.imagepicker.utils.WatermarkUtil;
import com.melvelin.ecity.android.imagepicker.utils.widght.CameraPreview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
	private Activity act;
	private Context ctx;

	private LinearLayout ll_loading;
	private ImageView btn_camera_take;
	private Button btn_camera_cancel, btn_camera_ok;

	public static final String IMAGE_PATH = "image_path";
	public static final int REQCAMERA = 3456347;
	/**
	 * Static so that the static saveToSDCard can reach it; initData assigns a new timestamped
	 * value before each shot.
	 */
	private static String mImageFilePath = null;// 图片保存路径
	/**
	 * True from a shutter tap until saving ends; while it is set, onKeyDown returns false without
	 * calling the superclass handler.
	 */
	private boolean isSaveingImage;
	private OrientationEventListener mOrEventListener;
	/** 当前方向是否为竖屏 默认是 */
	private Boolean mCurrentOrientation = true;
	/**
	 * 摄像头类
	 */
	private Camera camera;

	private CameraPreview preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ctx = this;
		act = this;
		setContentView(R.layout.activity_camera);
		// initData sets mImageFilePath, which the cancel and OK buttons and the save task all
		// read.
		startOrientationChangeListener();// 开始监听方向
		initCameraPreview();
		initFilterLayout();
		initData();
	}

	/** 按钮视图的初始化 */
	private void initFilterLayout() {
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		btn_camera_take = (ImageView) findViewById(R.id.btn_camera_take);
		btn_camera_cancel = (Button) findViewById(R.id.btn_camera_cancel);
		btn_camera_ok = (Button) findViewById(R.id.btn_camera_ok);
		btn_camera_take.setOnClickListener(btn_camera_take_listener);
		btn_camera_cancel.setOnClickListener(btn_camera_cancel_listener);
		btn_camera_ok.setOnClickListener(btn_camera_ok_listener);

	}

	private View.OnClickListener btn_camera_take_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Buttons are hidden so no second capture or cancel can start while the JPEG is being
			// saved.
			btn_camera_take.setVisibility(View.INVISIBLE);
			btn_camera_ok.setVisibility(View.INVISIBLE);
			btn_camera_cancel.setVisibility(View.INVISIBLE);
			ll_loading.setVisibility(View.VISIBLE);
			isSaveingImage = true;
			try {
				camera.takePicture(shutterCallback, rawCallback, jpegCallback);
			} catch (Exception e) {
				isSaveingImage = false;
				ll_loading.setVisibility(View.GONE);
				btn_camera_cancel.setVisibility(View.VISIBLE);
				btn_camera_take.setVisibility(View.INVISIBLE);
				btn_camera_ok.setVisibility(View.VISIBLE);
			}
		}
	};
	private View.OnClickListener btn_camera_cancel_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// An existing file means a shot was saved, so it is deleted, a new path is chosen and
			// the preview restarts for a retake; with no file the screen closes.
			File file = new File(mImageFilePath);
			if (file.exists()) {
				try {
					file.delete();
				} catch (Exception e) {
				}
				btn_camera_take.setVisibility(View.VISIBLE);
				initData();
				resetCam();
			} else {
				finish();
			}

		}
	};
	private View.OnClickListener btn_camera_ok_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent rsl = new Intent();
			rsl.putExtra(IMAGE_PATH, mImageFilePath);
			// REQCAMERA is used as the result code, not RESULT_OK, so callers must compare
			// resultCode against it.
			setResult(REQCAMERA, rsl);
			finish();
		}
	};

	/** 初始化camera */
	private void initCameraPreview() {
		// CameraPreview wraps the layout's SurfaceView and is added at full size; the camera
		// itself is attached later in onResume.
		preview = new CameraPreview(this, (SurfaceView) findViewById(R.id.surfaceView));
		preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((FrameLayout) findViewById(R.id.layout)).addView(preview);
		preview.setKeepScreenOn(true);
		// Tapping the focus overlay only triggers autofocus; its result is ignored.
		findViewById(R.id.focusTouchView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (camera != null) {
					try {
						camera.autoFocus(new Camera.AutoFocusCallback() {

							@Override
							public void onAutoFocus(boolean success, Camera camera) {

							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void initData() {
		long ts = System.currentTimeMillis();
		String path = FileUtil.getInstance(getApplicationContext()).getMediaPathforImage();
		// No separator is inserted, so for a timestamp 1000 the name is the media image path
		// followed directly by "1000.jpg".
		mImageFilePath = path + ts + ".jpg";
		isSaveingImage = false;
	}

	private final void startOrientationChangeListener() {

		mOrEventListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {

				// Angles within 45° of 0 or 180 count as portrait and those within 45° of 90 or
				// 270 as landscape; 200 gives portrait and 100 landscape. ORIENTATION_UNKNOWN (-1)
				// matches neither branch and keeps the previous value.
				if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315) || ((rotation >= 135) && (rotation <= 225))) {
					mCurrentOrientation = true;
				} else if (((rotation > 45) && (rotation < 135)) || ((rotation > 225) && (rotation < 315))) {
					mCurrentOrientation = false;
				}

			}
		};
		mOrEventListener.enable();
	}

	@Override
	protected void onPause() {
		// The camera is released on every pause; the preview is detached first so it stops using
		// the released object.
		if (camera != null) {
			camera.stopPreview();
			preview.setCamera(null);
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mOrEventListener != null) {
			mOrEventListener.disable();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Pairs with the release in onPause. A failed open shows a toast and leaves camera null,
		// which sends later shutter taps into their catch block.
		int numCams = Camera.getNumberOfCameras();
		if (numCams > 0) {
			try {
				camera = Camera.open(0);
				camera.startPreview();
				preview.setCamera(camera);
				// The preview is shown rotated 90°, matching portrait use.
				preview.setDisplayOrientation(camera, 90);
			} catch (RuntimeException ex) {
				Toast.makeText(ctx, "未能找到照相机", Toast.LENGTH_LONG).show();
			}
		}
		super.onResume();
	}

	private void resetCam() {
		try {
			// Restarts the preview, which stops after a capture; errors such as a null camera are
			// ignored.
			camera.startPreview();
			preview.setCamera(camera);
		} catch (Exception e) {

		}
	}

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
		}
	};
	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			// Decoding, watermarking and writing happen off the UI thread.
			new SaveImageTask().execute(data);
		}
	};

	private class SaveImageTask extends AsyncTask<byte[], Void, Void> {

		@Override
		protected Void doInBackground(byte[]... data) {
			byte[] imageData = data[0];
			try {
				Bitmap oldBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
				// Portrait shots are rotated 90° to appear upright; landscape shots are kept as
				// delivered.
				if (mCurrentOrientation) {
					Matrix matrix = new Matrix();
					matrix.setRotate(90);
					oldBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
				}
				// The current date text is drawn onto the image, which is then re-encoded as JPEG
				// at quality 85.
				Bitmap newBitmap = WatermarkUtil.drawTextOnBitmap(oldBitmap, DateUtil.getDateCN(), 0);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				newBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
				saveToSDCard(baos.toByteArray());
			} catch (Throwable e) {
				e.printStackTrace();
				new File(mImageFilePath).delete();
			}
			isSaveingImage = false;
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			isSaveingImage = false;
			resetCam();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isSaveingImage = false;
			// File existence is the success signal: if the file exists, OK is shown and take is
			// hidden; if not, take is shown and the preview restarts.
			final boolean saved = new File(mImageFilePath).exists();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ll_loading.setVisibility(View.GONE);
					btn_camera_cancel.setVisibility(View.VISIBLE);
					btn_camera_take.setVisibility(saved ? View.INVISIBLE : View.VISIBLE);
					btn_camera_ok.setVisibility(saved ? View.VISIBLE : View.INVISIBLE);
					if (!saved) {
						resetCam();
					}
				}
			});
		}

	}

	/**
	 * Overwrites mImageFilePath with the bytes and closes the stream even when the write fails; an
	 * IOException reaches the task's catch block.
	 */
	public static void saveToSDCard(byte[] data) throws IOException {
		File jpgFile = new File(mImageFilePath);// 新建文件
		FileOutputStream outputStream = new FileOutputStream(jpgFile); // 文件输出流
		try {
			outputStream.write(data); // 写入sd卡中
		} finally {
			outputStream.close(); // 关闭输出流
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
			// The hardware camera key captures only on its first press (repeat count 0) and skips
			// the button and spinner handling of the on-screen shutter.
			if (camera != null && event.getRepeatCount() == 0) {
				try {
					camera.takePicture(shutterCallback, rawCallback, jpegCallback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		if (isSaveingImage) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	};

	/**
	 * Maps the display rotation to a preview angle: ROTATION_0 gives 90, ROTATION_90 gives 0,
	 * ROTATION_180 gives 270 and ROTATION_270 gives 180. Any other value keeps 0.
	 */
	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 90;

			break;
		case Surface.ROTATION_90:
			degree = 0;

			break;
		case Surface.ROTATION_180:
			degree = 270;
			break;
		case Surface.ROTATION_270:
			degree = 180;
			break;
		}
		return degree;
	}
}
