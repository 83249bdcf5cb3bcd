package com.melvelin.ecity.android.imagepicker.utils.widght;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows a camera's preview on a SurfaceView of the layout. It does not hold the SurfaceView as a
 * child; it only follows its surface and feeds it to the camera that setCamera gives.
 */
public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {

	private SurfaceHolder mHolder;
	private Camera mCamera;

	public CameraPreview(Context context, SurfaceView surfaceView) {
		super(context);
		mHolder = surfaceView.getHolder();
		mHolder.addCallback(this);
	}

	/** null detaches the camera (before it is released) */
	public void setCamera(Camera camera) {
		mCamera = camera;
		// before its surface exists (getSurface() may then be null) the preview starts in surfaceCreated
		if (mCamera != null && mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
			startPreview();
		}
	}

	/** 设置预览方向，如 90 为竖屏 */
	public void setDisplayOrientation(Camera camera, int angle) {
		camera.setDisplayOrientation(angle);
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mCamera != null) {
			mCamera.stopPreview();
			startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}
}
