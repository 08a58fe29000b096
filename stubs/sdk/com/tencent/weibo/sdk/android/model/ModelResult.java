/* Stand-in for the Tencent Weibo SDK's ModelResult (the real SDK can't be had here):
 * the answer of a WeiboAPI call. */
package com.tencent.weibo.sdk.android.model;

public class ModelResult {

	private boolean success;
	private boolean expires;
	private String error_message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/** True when the call was refused for a missing or expired token. */
	public boolean isExpires() {
		return expires;
	}

	public void setExpires(boolean expires) {
		this.expires = expires;
	}

	public String getError_message() {
		return error_message;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}
}
