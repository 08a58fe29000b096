/* Stand-in for the Tencent Weibo SDK's HttpCallback (the real SDK can't be had here):
 * gets the answer of a WeiboAPI call (a ModelResult). */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

	void onResult(Object object);
}
