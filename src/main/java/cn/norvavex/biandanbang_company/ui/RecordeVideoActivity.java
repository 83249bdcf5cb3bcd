/*
 * Records a video through MovieRecorderView and hands the recorded file's absolute path back to
 * the caller as the "path" extra with RESULT_OK. The start button begins recording and swaps
 * itself for the finish button. Finish keeps the clip when getTimeCount is above 1, and otherwise
 * deletes the file and stops. Cancel deletes the file and closes the screen. A kept clip goes
 * through a handler message to finishActivity, which sets the result only while isFinish is true.
 * onSaveInstanceState clears isFinish and stops recording, and onResume sets it back.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.customview.MovieRecorderView;
import cn.norvavex.biandanbang_company.utils.Utils;

public class RecordeVideoActivity extends Activity {
	private MovieRecorderView mRecorderView;
	private Button video_start_btn;
	private Button video_success_btn;
	private Button video_cancel_btn;
	/**
	 * Controls whether finishActivity returns the recorded path. It is cleared once state is
	 * saved, so no result is set after that point.
	 */
	private boolean isFinish = true;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finishActivity();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		mRecorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
		video_start_btn = (Button) findViewById(R.id.video_start_btn);
		video_success_btn = (Button) findViewById(R.id.video_success_btn);
		video_cancel_btn = (Button) findViewById(R.id.video_cancel_btn);

		video_start_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.showNiceToast(RecordeVideoActivity.this, "点了开始");
				mRecorderView
						.record(new MovieRecorderView.OnRecordFinishListener() {
							@Override
							public void onRecordFinish() {
							}
						});
				video_start_btn.setVisibility(View.GONE);
				video_success_btn.setVisibility(View.VISIBLE);
			}
		});
		video_success_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.showNiceToast(RecordeVideoActivity.this, "点了完成");
				// With a count of 1 or less, the clip is treated as too short: its file is deleted
				// and the recorder stopped.
				if (mRecorderView.getTimeCount() > 1) {
					Utils.showNiceToast(RecordeVideoActivity.this, "dsdasds");

					// Finishing is posted through the handler rather than called directly, so
					// finishActivity runs after this click handler has returned.
					handler.sendEmptyMessage(1);
				} else {
					if (mRecorderView.getmRecordFile() != null) {
						mRecorderView.getmRecordFile().delete();
						mRecorderView.stop();
						Toast.makeText(RecordeVideoActivity.this, "视频录制时间太短",
								Toast.LENGTH_SHORT).show();
					}
				}
				video_start_btn.setVisibility(View.VISIBLE);
				video_success_btn.setVisibility(View.GONE);
			}
		});
		video_cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.showNiceToast(RecordeVideoActivity.this, "点了取消");
				if (mRecorderView.getmRecordFile() != null) {
					mRecorderView.getmRecordFile().delete();
					mRecorderView.stop();
					handler.sendEmptyMessage(1);
				}
				video_start_btn.setVisibility(View.VISIBLE);
				video_success_btn.setVisibility(View.GONE);
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		isFinish = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		isFinish = false;
		mRecorderView.stop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Stops the recorder before reading the file path. When isFinish is false, the screen still
	 * closes but sets no result.
	 */
	private void finishActivity() {
		if (isFinish) {
			mRecorderView.stop();
			Intent intent = new Intent();
			Log.d("TAG", mRecorderView.getmRecordFile().getAbsolutePath());
			intent.putExtra("path", mRecorderView.getmRecordFile()
					.getAbsolutePath());
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * Callback shape for a shoot outcome, carrying the file path and a count of seconds on
	 * success.
	 */
	public interface OnShootCompletionListener {
		public void OnShootSuccess(String path, int second);

		public void OnShootFailure();
	}
}
