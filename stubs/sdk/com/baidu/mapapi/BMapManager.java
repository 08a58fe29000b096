/* Stand-in for the Baidu map SDK's BMapManager (the real SDK can't be had here): the map engine. There is no engine and no key server here, so init keeps the key and listener and succeeds; the listener is never called. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private Context context;
	private String key;
	private MKGeneralListener listener;
	private boolean running = false;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		return true;
	}

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public void destroy() {
		running = false;
		listener = null;
	}
}
