/* Stand-in for the Sina Weibo SDK's WeiboDialogError (the real SDK can't be had here):
 * an error of the sign-in page, carrying its message. */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public WeiboDialogError(String message) {
		super(message);
	}
}
