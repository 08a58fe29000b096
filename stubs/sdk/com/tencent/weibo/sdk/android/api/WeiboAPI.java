/* Stand-in for the Tencent Weibo SDK's WeiboAPI (the real SDK and the Tencent Weibo service can't
 * be had here): without an access token a post is answered with an expired ModelResult; else it is
 * kept in POSTS (read by tests) and answered with success. Answers come at once, on the calling
 * thread, through the HttpCallback. */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeiboAPI {

	/** One kept post: its text and picture (a bitmap for addPic, a URL for reAddWeibo). */
	public static class Post {
		public final String text;
		public final Bitmap bitmap;
		public final String picUrl;

		Post(String text, Bitmap bitmap, String picUrl) {
			this.text = text;
			this.bitmap = bitmap;
			this.picUrl = picUrl;
		}
	}

	/** Every post accepted so far, oldest first. */
	public static final List<Post> POSTS = Collections.synchronizedList(new ArrayList<Post>());

	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	/** Posts content with the picture pic. */
	public void addPic(Context context, String content, String format, double longitude, double latitude,
			Bitmap pic, int syncflag, int compatibleflag, HttpCallback callback, Class mTargetClass,
			int resultType) {
		// Only content and pic are used; format, coordinates and the flags are ignored, which the
		// Tencent Weibo SDK sends with the post.
		post(content, pic, null, callback);
	}

	/** Posts content with the picture at picUrl. */
	public void reAddWeibo(Context context, String content, String picUrl, String videoUrl, String musicUrl,
			String musicTitle, String musicAuthor, HttpCallback callback, Class mTargetClass, int resultType) {
		// videoUrl and the music fields are ignored too.
		post(content, null, picUrl, callback);
	}

	private void post(String text, Bitmap bitmap, String picUrl, HttpCallback callback) {
		ModelResult result = new ModelResult();
		if (account == null || TextUtils.isEmpty(account.getAccessToken())) {
			result.setExpires(true);
			result.setSuccess(false);
			result.setError_message("access token is missing or expired");
		} else {
			POSTS.add(new Post(text, bitmap, picUrl));
			result.setSuccess(true);
			result.setError_message("ok");
		}
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
