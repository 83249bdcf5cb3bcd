/*
 * Records up to ten seconds of camera video into a temporary MP4 in the app cache. The view
 * creates its own SurfaceView; the camera is opened and previewing once the surface exists and
 * released when it goes away. record() hands the camera to a MediaRecorder and starts a one-second
 * Timer; on the tenth tick it posts stop() and the listener to the UI thread. stop() checks each
 * part for null, so it can run whether or not recording started.
 */
package cn.norvavex.biandanbang_company.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录制控件: the camera preview on a SurfaceView, recorded by a MediaRecorder into a file.
 * Recording stops by itself after MAX_TIME seconds and then tells its OnRecordFinishListener.
 */
public class MovieRecorderView extends LinearLayout implements SurfaceHolder.Callback {

	private static final int MAX_TIME = 10;

	private SurfaceHolder mSurfaceHolder;
	private Camera mCamera;
	private MediaRecorder mMediaRecorder;
	private Timer mTimer;
	private int mTimeCount;
	private File mRecordFile;
	private OnRecordFinishListener mOnRecordFinishListener;

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceView surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSurfaceHolder = surfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		initCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		freeCamera();
	}

	private void initCamera() {
		if (mCamera != null)
			return;
		try {
			mCamera = Camera.open();
			// Rotates the preview by 90 degrees; setOrientationHint(90) in record gives the saved
			// file the same rotation.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mSurfaceHolder);
			mCamera.startPreview();
		} catch (Exception e) {
			// Releases a half set-up camera and clears mCamera, so the next initCamera call starts
			// over.
			freeCamera();
		}
	}

	private void freeCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			// lock takes the camera back from MediaRecorder, which record unlocked, before it is
			// released.
			mCamera.lock();
			mCamera.release();
			mCamera = null;
		}
	}

	/** 开始录制 */
	public void record(OnRecordFinishListener onRecordFinishListener) {
		mOnRecordFinishListener = onRecordFinishListener;
		// Opens the camera if the surface callback has not done so yet or an earlier stop() freed
		// it.
		initCamera();
		try {
			// Each call creates a new uniquely named recording...mp4 in the cache directory;
			// getmRecordFile returns the latest one.
			mRecordFile = File.createTempFile("recording", ".mp4", getContext().getCacheDir());
			mMediaRecorder = new MediaRecorder();
			if (mCamera != null) {
				// MediaRecorder can use the camera only after the app unlocks it.
				mCamera.unlock();
				mMediaRecorder.setCamera(mCamera);
			}
			mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			// MediaRecorder needs this order: sources, then output format, then encoders and
			// output file, then prepare and start; another order throws IllegalStateException.
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mMediaRecorder.setOrientationHint(90);
			mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// A setup failure tears down recorder and camera and returns before the timer starts,
			// so the listener is not called.
			stop();
			return;
		}
		mTimeCount = 0;
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread once a second; the equality test matches only the tenth
				// tick, and the stop is posted to the UI thread where the view and listener are
				// used.
				mTimeCount++;
				if (mTimeCount == MAX_TIME) {
					post(new Runnable() {
						@Override
						public void run() {
							stop();
							if (mOnRecordFinishListener != null)
								mOnRecordFinishListener.onRecordFinish();
						}
					});
				}
			}
		}, 1000, 1000);
	}

	/** 停止录制，释放录制器和摄像头 */
	public void stop() {
		// Cancelled first so no further ticks arrive while the recorder is torn down.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				// stop() right after start() has no data to write
			}
			// release runs even when stop threw, so the recorder is freed either way.
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		freeCamera();
	}

	/** 已录制的秒数 */
	public int getTimeCount() {
		// Reset to 0 by each record call and raised once per timer tick, so it reads 10 at the
		// automatic stop.
		return mTimeCount;
	}

	public File getmRecordFile() {
		return mRecordFile;
	}

	/** 录制完成回调 */
	public interface OnRecordFinishListener {
		void onRecordFinish();
	}
}
