/* Stand-in for the Tencent Weibo SDK's WeiboToken (the real SDK can't be had here): the token a
 * Tencent Weibo client hands back after signing in. */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
	public String accessToken;
	/** Seconds. */
	public long expiresIn;
	public String openID;
}
