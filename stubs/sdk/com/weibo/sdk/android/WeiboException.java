/* Stand-in for the Sina Weibo SDK's WeiboException (the real SDK can't be had here):
 * a refusal of the Weibo service, carrying its message. */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
