package com.zenleria.android.task;

/**
 * A file download, handed to DownloadFileListener when it succeeds or fails.
 */
public class DownloadFileTask {
}
