/* Stand-in for the Sina Weibo SDK's RequestListener (the real SDK can't be had here):
 * the answer callbacks of a Weibo API call. */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {

	void onComplete(String response);

	void onError(WeiboException e);

	void onIOException(IOException e);
}
