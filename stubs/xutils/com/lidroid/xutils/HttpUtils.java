/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members the app calls.
 * Requests run on a background thread over HttpURLConnection; callbacks come on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, null, callBack);
	}

	/** Sends body (may be null) with the given content type; used by the app's RequestUtil. */
	public void send(final HttpRequest.HttpMethod method, final String url, final String body,
			final String contentType, final RequestCallBack<String> callBack) {
		start(callBack, new Task<String>() {
			@Override
			public String run(HttpURLConnection conn) throws Exception {
				conn.setRequestMethod(method.name());
				if (body != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", contentType);
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				copy(conn, bytes, null);
				return bytes.toString("UTF-8");
			}
		}, url);
	}

	public void download(String url, final String target, final RequestCallBack<File> callBack) {
		start(callBack, new Task<File>() {
			@Override
			public File run(HttpURLConnection conn) throws Exception {
				File file = new File(target);
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				OutputStream out = new FileOutputStream(file);
				try {
					copy(conn, out, callBack);
				} finally {
					out.close();
				}
				return file;
			}
		}, url);
	}

	private interface Task<T> {
		T run(HttpURLConnection conn) throws Exception;
	}

	private <T> void start(final RequestCallBack<T> callBack, final Task<T> task, final String url) {
		callBack.onStart();
		// Each request here starts its own new thread and cannot be cancelled, since send and
		// download return nothing. The xUtils 2 HttpUtils instead queues requests on a shared
		// pooled executor and returns a handler that can cancel them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					final T result = task.run(conn);
					final int code = conn.getResponseCode();
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							if (code >= 300) {
								callBack.onFailure(new HttpException(code, "HTTP " + code), "HTTP " + code);
							} else {
								callBack.onSuccess(new ResponseInfo<T>(result, code));
							}
						}
					});
				} catch (final Exception e) {
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private static void copy(HttpURLConnection conn, OutputStream out, final RequestCallBack<?> progress)
			throws Exception {
		final long total = conn.getContentLength();
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in == null) {
			return;
		}
		byte[] buffer = new byte[8192];
		long current = 0;
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
			current += n;
			if (progress != null && total > 0) {
				final long done = current;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						progress.onLoading(total, done, false);
					}
				});
			}
		}
		in.close();
	}
}
