/*
 * Fetches one URL over a blocking HttpURLConnection and streams the body into a file under the
 * external storage root, so it must run off the main thread.
 */
package com.quavero.hotelmanager.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a folder of the external storage.
 */
public class DownImg {

	/**
	 * The local path of the file, named as the URL's last segment; null on failure.
	 */
	public String DownLoadFile(String url, String folder) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), folder);
			dir.mkdirs();
			// The name is everything after the last slash: pics/city1.png is saved as
			// folder/city1.png, and an existing file of that name is overwritten.
			File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 returns null before the file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] b = new byte[4096];
			int n;
			// The copy stops when read signals the end of the stream with -1.
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
