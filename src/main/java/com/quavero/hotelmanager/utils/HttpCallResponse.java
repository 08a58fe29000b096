/*
 * Immutable pair built by HttpCaller. A false success always comes with a null entity, while a
 * true success may still carry null for an empty body.
 */
package com.quavero.hotelmanager.utils;

/**
 * The outcome of one request: whether it was answered, and the parsed answer.
 */
public class HttpCallResponse {
	private boolean success = false;
	private Object responseEntiy = null;

	public HttpCallResponse(boolean success, Object responseEntiy) {
		this.success = success;
		this.responseEntiy = responseEntiy;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getResponseEntiy() {
		return responseEntiy;
	}
}
