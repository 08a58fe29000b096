/*
 * HttpCaller calls onComplete exactly once per request, whether or not the request succeeded.
 */
package com.quavero.hotelmanager.utils;

/**
 * Receives the answer of an HttpCaller request on the main thread.
 */
public abstract class AsyncHttpCallHandle {
	public abstract void onComplete(HttpCallResponse callresp);
}
