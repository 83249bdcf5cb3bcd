/*
 * Forwards the url and version extras to UpdateActivity, then stops itself; it does no downloading
 * of its own.
 */
package cn.norvavex.biandanbang_company.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.norvavex.biandanbang_company.ui.UpdateActivity;

/**
 * 更新下载的service:把下载地址和版本号交给UpdateActivity去下载
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent updateIntent = new Intent(this, UpdateActivity.class);
		updateIntent.putExtra("url", intent.getStringExtra("url"));
		updateIntent.putExtra("version", intent.getStringExtra("version"));
		// Needed when an activity is started from a Service context.
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(updateIntent);
		stopSelf();
		// The service is not restarted if its process is killed.
		return START_NOT_STICKY;
	}
}
