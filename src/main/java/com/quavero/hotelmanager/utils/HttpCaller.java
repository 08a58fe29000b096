/*
 * Each sendPostRequest starts its own thread. That thread form-encodes params into a POST body,
 * reads the whole answer as UTF-8, stores it in the shared static JsonUtils.jsonStr and decodes it
 * with Gson into respClass. The result is posted to the main looper, where the optional progress
 * dialog is closed before the handle runs. When requests run at the same time, each one overwrites
 * jsonStr as it finishes.
 */
package com.quavero.hotelmanager.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a request off the main thread and hands the parsed JSON answer to the handle on the main
 * thread. The raw answer is kept in JsonUtils.jsonStr; an empty answer is a success with no
 * entity.
 */
public class HttpCaller {
	private Context context;
	/**
	 * Bound to the main looper whatever thread builds the caller, so handles always run on the
	 * main thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpCaller(Context context) {
		this.context = context;
	}

	public void sendPostRequest(String url, Map params, Class respClass,
			AsyncHttpCallHandle handle) {
		sendPostRequest(url, params, respClass, handle, null, null);
	}

	public void sendPostRequest(final String url, final Map params,
			final Class respClass, final AsyncHttpCallHandle handle,
			Context ctx, String progressMessage) {
		// Shown on the calling thread before the worker starts; a null ctx means no dialog.
		final ProgressDialog progress = ctx == null ? null : ProgressDialog
				.show(ctx, null, progressMessage);
		new Thread() {
			public void run() {
				HttpCallResponse resp;
				try {
					String body = post(url, params);
					JsonUtils.jsonStr = body;
					// A body of only whitespace skips Gson and gives a null entity. Malformed JSON
					// throws and becomes a failed response.
					Object entity = body.trim().length() == 0 ? null
							: new Gson().fromJson(body, respClass);
					resp = new HttpCallResponse(true, entity);
				} catch (Exception e) {
					Log.v("error", "请求失败:" + url + " " + e);
					resp = new HttpCallResponse(false, null);
				}
				final HttpCallResponse callresp = resp;
				mainHandler.post(new Runnable() {
					public void run() {
						DialogUtils.safeCloseProgressDialog(progress);
						handle.onComplete(callresp);
					}
				});
			}
		}.start();
	}

	private String post(String url, Map params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url))
				.openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		StringBuilder form = new StringBuilder();
		if (params != null) {
			// Each value is URL-encoded as UTF-8, so a&b=c is sent as key=a%26b%3Dc and cannot
			// split the form.
			for (Object key : params.keySet()) {
				form.append(form.length() > 0 ? "&" : "").append(key).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
		}
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// Non-200 statuses, refused connections and timeouts all end in the same failed
		// HttpCallResponse.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		conn.disconnect();
		return buf.toString("UTF-8");
	}

	/**
	 * Percent-encodes, as UTF-8, the characters of the URL that are not plain ASCII.
	 */
	static String encodeUrl(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Printable ASCII from ! to ~ passes unchanged, reserved characters included, so the
			// URL keeps its structure. Spaces, control characters and non-ASCII are encoded; a
			// space becomes %20 instead of the + that URLEncoder emits.
			if (c > 0x20 && c < 0x7f) {
				sb.append(c);
			} else {
				// A high surrogate is encoded together with the next char, so a character outside
				// the BMP becomes one four-byte UTF-8 sequence.
				int end = Character.isHighSurrogate(c) ? i + 2 : i + 1;
				sb.append(URLEncoder.encode(url.substring(i, end), "UTF-8").replace("+", "%20"));
				i = end - 1;
			}
		}
		return sb.toString();
	}
}
