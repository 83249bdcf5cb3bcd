package com.zenleria.android;

/**
 * Base of the framework's listeners (DownloadFileListener extends it).
 */
public abstract class StringListener {
}
