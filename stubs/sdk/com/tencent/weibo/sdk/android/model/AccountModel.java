/* Stand-in for the Tencent Weibo SDK's AccountModel (the real SDK can't be had here):
 * the signed-in account's access token. */
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

	private final String accessToken;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
