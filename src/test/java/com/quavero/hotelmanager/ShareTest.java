/*
 * Exercises sharing to the microblog, WeChat, Google+ and Twitter clients, both from a home's
 * details and from the app itself. The SDK classes keep what they send in static lists
 * (StatusesAPI.POSTS, WeiboAPI.POSTS, WXAPIFactory.SENT), and the Sina token lives in
 * BaseActivity.accessToken. Each test therefore starts from cleared lists and no token, then reads
 * back exactly what a send produced. The Google and Twitter helpers are driven directly, with
 * listeners that append each outcome to reports.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.*;

import cn.sharesdk.framework.*;
import cn.sharesdk.google.*;
import cn.sharesdk.twitter.*;

import com.quavero.hotelmanager.activity.*;
import com.quavero.hotelmanager.share.SinaAccessTokenKeeper;
import com.quavero.hotelmanager.utils.AppContacts;
import com.tencent.mm.sdk.openapi.*;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestSupport {
	/**
	 * The share text expected for home 1, which ends in its name 国贸公寓两居.
	 */
	private static final String HOME_TEXT = "我在示例家园上发现了一套超赞的公寓：国贸公寓两居";
	/**
	 * JUnit makes a new instance per test, so each test's reports start empty.
	 */
	private final List<Object> reports = new ArrayList<Object>();

	@Before
	public void clearSent() {
		StatusesAPI.POSTS.clear();
		WeiboAPI.POSTS.clear();
		WXAPIFactory.SENT.clear();
		BaseActivity.accessToken = null;
	}

	/** Home 1's details as a row tap of the address tab opens them, once loaded. */
	private HomeDetailsActivity homeDetails() {
		AppContacts.WHERE_TO_HOTELSHOW = 2;
		AppContacts.FROM_COLLECTION = 0;
		HomeDetailsActivity details = start(HomeDetailsActivity.class, new Intent(app(), HomeDetailsActivity.class)
				.putExtra(AppContacts.HOME_ID, "1").putExtra(AppContacts.HOME_NAME, "国贸公寓两居"));
		// The details count as loaded once the picture pager has an adapter.
		waitUntil(() -> ((ViewPager) details.findViewById(R.id.vp)).getAdapter() != null);
		return details;
	}

	private static void pickShare(HomeDetailsActivity details, int item) {
		details.findViewById(R.id.btn_share).performClick();
		// In the tests below, share item 0 is Sina and item 1 is Tencent.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void sinaShareFromHomeSignsInOnceThenPostsHomeTextAndPicture() {
		HomeDetailsActivity details = homeDetails();
		// With no token kept, the first Sina pick signs in, toasts success and sets type 3, the
		// from-a-home value, rather than the 4 used by the app share.
		pickShare(details, 0);
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		assertTrue(SinaAccessTokenKeeper.readAccessToken(app()).isSessionValid());
		assertEquals(3, AppContacts.SHARE_TYPE);
		ShareActivity share = startNext(ShareActivity.class);
		assertEquals(HOME_TEXT, text(share, R.id.ed_share_zi));
		waitUntil(() -> ((ImageView) share.findViewById(R.id.img_share)).getDrawable() != null);
		share.findViewById(R.id.btn_share_send).performClick();
		waitUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(share.isFinishing());
		assertEquals(HOME_TEXT, StatusesAPI.POSTS.get(0).text);
		assertEquals(server.baseUrl() + "/pics/home1.png", StatusesAPI.POSTS.get(0).picture);

		// The toast count is compared to show that a second pick with the kept token signs in
		// silently and goes straight to ShareActivity with the home name.
		int toasts = ShadowToast.shownToastCount();
		pickShare(details, 0);
		assertEquals("kept token: no new sign-in", toasts, ShadowToast.shownToastCount());
		assertEquals("国贸公寓两居", nextStarted(ShareActivity.class).getSerializableExtra(AppContacts.SHARE_HOME_NAME));
	}

	@Test
	public void tencentShareFromHomeSignsInThroughAuthorizeThenReposts() {
		HomeDetailsActivity details = homeDetails();
		// With no Tencent client, the first pick toasts and signs in through Authorize, which
		// finishes after storing ACCESS_TOKEN. Only the second pick opens the share screen, with
		// type 1.
		pickShare(details, 1);
		assertEquals("onWeiBoNotInstalled", ShadowToast.getTextOfLatestToast());
		assertTrue(startNext(Authorize.class).isFinishing());
		assertFalse(Util.getSharePersistent(app(), "ACCESS_TOKEN").isEmpty());

		pickShare(details, 1);
		assertEquals(1, AppContacts.SHARE_TYPE);
		TencentShareActivity share = startNext(TencentShareActivity.class);
		assertEquals(HOME_TEXT, text(share, R.id.ed_tencent_share_zi));
		share.findViewById(R.id.btn_tencent_share_send).performClick();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		// The post carries the address of the home's picture on the test server.
		assertEquals(server.baseUrl() + "/pics/home1.png", WeiboAPI.POSTS.get(0).picUrl);
	}

	@Test
	public void sinaAppShareUploadsCopiedPictureOnlyWithValidToken() {
		// Type 4 is the app share: fixed text, the about_share drawable, and a non-empty share.jpg
		// written under SD_PATH.
		AppContacts.SHARE_TYPE = 4;
		BaseActivity.accessToken = new Oauth2AccessToken();
		ShareActivity share = start(ShareActivity.class);
		String text = app().getString(R.string.share_app);
		assertEquals(text, text(share, R.id.ed_share_zi));
		assertEquals(R.drawable.about_share, shadowOf(share.findViewById(R.id.img_share).getBackground()).getCreatedFromResId());
		assertTrue(new File(AppContacts.SD_PATH + "share.jpg").length() > 0);
		// A token without values fails and keeps the screen open. Once a token with an expiry is
		// set, the same button uploads the file path and text.
		share.findViewById(R.id.btn_share_send).performClick();
		waitUntil(() -> "分享失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(share.isFinishing());

		BaseActivity.accessToken = new Oauth2AccessToken("2.00abc", "86400");
		share.findViewById(R.id.btn_share_send).performClick();
		waitUntil(() -> share.isFinishing());
		assertEquals(AppContacts.SD_PATH + "share.jpg", StatusesAPI.POSTS.get(0).picture);
		assertEquals(text, StatusesAPI.POSTS.get(0).text);
	}

	@Test
	public void tencentAppShareSendsPictureAndShowsExpiredAnswer() {
		// Type 2 is the Tencent app share. Without a stored ACCESS_TOKEN, the send toasts the
		// service's expiry answer and the screen stays open.
		AppContacts.SHARE_TYPE = 2;
		TencentShareActivity share = start(TencentShareActivity.class);
		share.findViewById(R.id.btn_tencent_share_send).performClick();
		assertEquals("access token is missing or expired", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());

		// A fresh screen is started after saving the token, and its send posts the app text with a
		// bitmap.
		Util.saveSharePersistent(app(), "ACCESS_TOKEN", "t0k3n");
		share = start(TencentShareActivity.class);
		share.findViewById(R.id.btn_tencent_share_send).performClick();
		assertTrue(share.isFinishing());
		assertEquals(app().getString(R.string.share_app), WeiboAPI.POSTS.get(0).text);
		assertNotNull(WeiboAPI.POSTS.get(0).bitmap);
	}

	@Test
	public void weChatShareSendsTextToSessionOrTimeline() {
		String text = app().getString(R.string.share_app);
		SendToWxActivity wx = start(SendToWxActivity.class,
				new Intent(app(), SendToWxActivity.class).putExtra(AppContacts.SHARE_HOME_NAME, text));
		// The first send goes out unchecked, to a chat session, and the second, with the box
		// checked, to the timeline.
		wx.findViewById(R.id.btn_wxshare_send).performClick();
		((CheckBox) wx.findViewById(R.id.cb_wx)).setChecked(true);
		wx.findViewById(R.id.btn_wxshare_send).performClick();
		SendMessageToWX.Req session = WXAPIFactory.SENT.get(0);
		assertEquals(text, ((WXTextObject) session.message.mediaObject).text);
		assertEquals(SendMessageToWX.Req.WXSceneSession, session.scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.SENT.get(1).scene);
	}

	/** Shows a GoogleHelper page over a plain screen, as ShareSDK would. */
	private AuthorizeActivity showGoogle(String text, String url, String filePath) {
		// A plain activity hosts the helper, and show starts AuthorizeActivity from it. That
		// started intent is then built into a real activity so its lifecycle runs.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		GoogleHelper helper = new GoogleHelper(host, new GoogleHelper.SSOShareListener() {
			public void onCancel() { reports.add("cancel"); }
			public void onComplete(Bundle values) { reports.add("complete"); }
			public void onFailed(Throwable e) { reports.add("failed " + (e == null ? null : e.getMessage())); }
		});
		helper.setData(text, url, filePath);
		helper.show(url);
		return Robolectric.buildActivity(AuthorizeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	@Test
	public void googlePlusMissingToastsClosesAndFails() {
		// No Google+ package is installed here, so the page toasts, closes and reports a failure
		// carrying the toast text.
		AuthorizeActivity page = showGoogle("看看", "http://x/a.png", null);
		String missing = app().getString(R.string.google_plus_client_inavailable);
		assertEquals(missing, ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
		assertEquals("[failed " + missing + "]", reports.toString());
	}

	@Test
	public void googlePlusSharesUrlOrFileAndReportsResult() {
		PackageInfo plus = new PackageInfo();
		plus.packageName = ShareIntentUtils.PLUS_PACKAGE;
		shadowOf(app().getPackageManager()).installPackage(plus);

		// When the text holds no link, the share stream is the URL; when it already holds one, the
		// local file is attached instead. RESULT_OK reports complete, and RESULT_CANCELED reports
		// a failure with no message.
		AuthorizeActivity page = showGoogle("看看", "http://x/a.png", "/sdcard/a.png");
		Intent send = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("看看", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("http://x/a.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		shadowOf(page).receiveResult(send, Activity.RESULT_OK, null);
		assertTrue(page.isFinishing());

		page = showGoogle("看看 http://x", "http://x/a.png", "/sdcard/a.png");
		send = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(new File("/sdcard/a.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		shadowOf(page).receiveResult(send, Activity.RESULT_CANCELED, null);
		assertEquals("[complete, failed null]", reports.toString());
	}

	/** A Twitter page's JavaScript interface that reports into reports. */
	private JavaScriptInterface twitter(TwitterPage page) {
		return new JavaScriptInterface(page, new AuthorizeListener() {
			public void onComplete(Bundle values) { reports.add(values); }
			public void onError(Throwable e) { reports.add("error"); }
		});
	}

	@Test
	public void twitterPageReportsErrorOrExchangesPin() {
		TwitterPage failed = new TwitterPage();
		// An error received before the HTML arrives wins: the code in the page is ignored, an
		// error is reported and the page is dismissed.
		failed.onReceivedError(-2, "host lookup");
		twitter(failed).getHTML("<code>1234567</code>");
		assertEquals("[error]", reports.toString());
		assertTrue(failed.isDismissed());

		TwitterPage page = new TwitterPage();
		twitter(page).getHTML("<p>PIN</p><code>7654321</code>");
		assertTrue(page.isDismissed());
		Bundle values = (Bundle) reports.get(1);
		// The PIN from the code element is exchanged, and the reported bundle must hold the
		// exchanger's answer split into oauth_token, oauth_token_secret and user_id.
		assertEquals(CodeExchanger.getInstance().exchange("7654321"), "oauth_token=" + values.getString("oauth_token")
				+ "&oauth_token_secret=" + values.getString("oauth_token_secret") + "&user_id=" + values.getString("user_id"));
	}
}
