/* Stand-in for the Sina Weibo SDK's StatusesAPI (the real SDK and the Weibo service can't be had
 * here): without a valid token a post is refused through onError; else it is kept in POSTS (read
 * by tests) and answered through onComplete with the post as JSON text. Answers come from a worker
 * thread, as the real SDK's requests run off the calling thread. */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusesAPI {

	/** One kept post: its text and picture (a local file path for upload, a URL for uploadUrlText). */
	public static class Post {
		public final String text;
		public final String picture;

		Post(String text, String picture) {
			this.text = text;
			this.picture = picture;
		}
	}

	/** Every post accepted so far, oldest first. */
	public static final List<Post> POSTS = Collections.synchronizedList(new ArrayList<Post>());

	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Posts text with the picture file at file. */
	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		// lat and lon are ignored here, in upload and uploadUrlText alike; the Weibo SDK sends
		// them as the post's location.
		post(content, file, listener);
	}

	/** Posts text with the picture at url. */
	public void uploadUrlText(String status, String url, String lat, String lon, RequestListener listener) {
		post(status, url, listener);
	}

	private void post(final String text, final String picture, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				answer(text, picture, listener);
			}
		}.start();
	}

	private void answer(String text, String picture, RequestListener listener) {
		if (token == null || !token.isSessionValid()) {
			listener.onError(new WeiboException("invalid_access_token"));
			return;
		}
		String response;
		synchronized (POSTS) {
			POSTS.add(new Post(text, picture));
			try {
				// Only id, text and pic, where a Weibo status also has created_at and user.
				JSONObject json = new JSONObject();
				json.put("id", POSTS.size());
				json.put("text", text);
				json.put("pic", picture);
				response = json.toString();
			} catch (JSONException e) {
				listener.onError(new WeiboException(e.getMessage()));
				return;
			}
		}
		listener.onComplete(response);
	}
}
