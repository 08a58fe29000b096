/* Stand-in for the WeChat SDK's WXAPIFactory (the real SDK and the WeChat app can't be had here):
 * its IWXAPI keeps every request sent in SENT (read by tests) instead of handing it to WeChat. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

	/** Every request sent through any IWXAPI made here, oldest first. */
	public static final List<SendMessageToWX.Req> SENT = Collections
			.synchronizedList(new ArrayList<SendMessageToWX.Req>());

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				SENT.add(req);
				return true;
			}
		};
	}
}
