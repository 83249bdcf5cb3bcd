/*
 * Adds empty download success and failure callbacks to StringListener, so subclasses override only
 * the ones they need.
 */
package com.zenleria.android.listener;

import com.zenleria.android.StringListener;
import com.zenleria.android.task.DownloadFileTask;

public abstract class DownloadFileListener extends StringListener {

	public void downloadSuccessful(DownloadFileTask task) {}
	
	public void downloadFailed(final DownloadFileTask task, final Boolean notModified) {}
	
}
