/*
 * Creates the BMapManager when the process starts and keeps the instance in a static field. That
 * lets the static listener, which holds no context of its own, show toasts. A failed init shows a
 * toast and leaves the manager in place.
 */
package com.quavero.hotelmanager.map;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * The application: starts the Baidu map engine once for every screen.
 */
public class BaiduMapApplication extends Application {

	private static BaiduMapApplication mInstance = null;
	public BMapManager mBMapManager = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		initEngineManager(this);
	}

	public void initEngineManager(Context context) {
		// Creating only when null lets a second call reuse the manager and just run init again.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		if (!mBMapManager.init("YOUR_BAIDU_MAP_KEY", new MyGeneralListener())) {
			Toast.makeText(context, "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Only codes 2 and 300 produce a toast; other codes pass silently.
			if (iError == 2) {
				Toast.makeText(mInstance, "您的网络出错啦！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300) {
				Toast.makeText(mInstance, "授权Key错误！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
