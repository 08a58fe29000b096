/* Stand-in for the Sina Weibo SDK's WeiboAuthListener (the real SDK can't be had here):
 * the sign-in callbacks that SsoHandler calls. */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	/** values holds "access_token" and "expires_in" (seconds, as text). */
	void onComplete(Bundle values);

	void onError(WeiboDialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
