/*
 * Exercises the personal hub tab and the screens it opens, against the test server held by the
 * shared support class. Tests log in with logIn and seed data by calling get on web service
 * addresses. They start screens with start or buildActivity, then check what a click launched with
 * nextStarted or startNext. Statics on AppContacts such as FROM_COLLECTION and SHARE_TYPE are
 * shared between screens, so tests set them to a known value before the click that should change
 * them.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quavero.hotelmanager.activity.AboutSiHaiActivity;
import com.quavero.hotelmanager.activity.CollectionActivity;
import com.quavero.hotelmanager.activity.HomeDetailsActivity;
import com.quavero.hotelmanager.activity.LoginAndRegActivity;
import com.quavero.hotelmanager.activity.MineActivity;
import com.quavero.hotelmanager.activity.MineDingDanActivity;
import com.quavero.hotelmanager.activity.PersonalInfoActivity;
import com.quavero.hotelmanager.activity.SendToWxActivity;
import com.quavero.hotelmanager.activity.ShareActivity;
import com.quavero.hotelmanager.activity.TencentShareActivity;
import com.quavero.hotelmanager.share.SinaAccessTokenKeeper;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;
import com.tencent.weibo.sdk.android.component.Authorize;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class MineTabTest extends AppTestSupport {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String user(MineActivity mine) {
		return ((TextView) mine.findViewById(R.id.tv_mine_username)).getText().toString();
	}

	/**
	 * Returns the most recently shown alert dialog, so it only identifies the dialog of this click
	 * when the click actually opens one.
	 */
	private static AlertDialog click(MineActivity mine, int id) {
		mine.findViewById(id).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void loggedOutHubOffersLoginAndAsksToLogInFirst() {
		MineActivity mine = start(MineActivity.class);
		// While logged out, the label shows the not-logged-in text and the logout button is gone.
		waitUntil(() -> user(mine).equals("未登录"));
		assertEquals(View.GONE, mine.findViewById(R.id.btn_mine_logout).getVisibility());
		mine.findViewById(R.id.btn_mine_login).performClick();
		nextStarted(LoginAndRegActivity.class);
		// Each of the three member-only buttons must show the same log-in prompt. Its positive
		// button then opens the login screen once the main looper has run the work the click
		// posted.
		for (int id : new int[] {R.id.btn_mine_personinfo, R.id.btn_mine_dingdan, R.id.btn_mine_collection}) {
			AlertDialog ask = click(mine, id);
			assertEquals("您还没有登陆，先去登陆吧！", shadowOf(ask).getMessage());
			ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			nextStarted(LoginAndRegActivity.class);
		}
	}

	@Test
	public void hubShowsUserAfterLoginAndOpensEachScreen() throws Exception {
		// The controller is kept so the tab can be paused and resumed after logIn, and the
		// assertions below need that resume before the new user shows.
		ActivityController<MineActivity> tab = Robolectric.buildActivity(MineActivity.class).setup();
		MineActivity mine = tab.get();
		waitUntil(() -> user(mine).equals("未登录"));
		logIn("zhangsan", "123456");
		tab.pause().resume();
		assertEquals("zhangsan", user(mine));
		assertEquals(View.GONE, mine.findViewById(R.id.btn_mine_login).getVisibility());
		mine.findViewById(R.id.btn_mine_personinfo).performClick();
		nextStarted(PersonalInfoActivity.class);
		mine.findViewById(R.id.btn_mine_dingdan).performClick();
		nextStarted(MineDingDanActivity.class);
		mine.findViewById(R.id.btn_mine_collection).performClick();
		nextStarted(CollectionActivity.class);
		mine.findViewById(R.id.btn_mine_about).performClick();
		AboutSiHaiActivity about = startNext(AboutSiHaiActivity.class);
		WebView page = (WebView) about.findViewById(R.id.web_sihai);
		assertEquals(WsContacts.HTML_ABOUT_SIHAI, shadowOf(page).getLastLoadedUrl());
		// a second load in the same page (a link, a reload) shows its progress again until it ends
		ShadowPausedAsyncTask.overrideExecutor(r -> { });
		WebViewClient client = shadowOf(page).getWebViewClient();
		// Two rounds check that the progress dialog is shown again on a later page start, not just
		// the first, and that each page finish closes it.
		for (int load = 0; load < 2; load++) {
			client.onPageStarted(page, WsContacts.HTML_ABOUT_SIHAI, null);
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			client.onPageFinished(page, WsContacts.HTML_ABOUT_SIHAI);
			assertFalse(progress.isShowing());
		}
	}

	@Test
	public void collectionListOpensHomeAndDeletesOnServer() throws Exception {
		// User 1 collects homes 1 and 3 on the server before the screen loads, so the list starts
		// with two rows.
		logIn("zhangsan", "123456");
		get(WsContacts.APP_COLLECTION + "User_id=1&Home_id=1");
		get(WsContacts.APP_COLLECTION + "User_id=1&Home_id=3");
		CollectionActivity screen = start(CollectionActivity.class);
		ListView list = screen.findViewById(R.id.lv_collection);
		waitUntil(() -> list.getChildCount() == 2);
		View first = list.getChildAt(0);
		String name = text(first, R.id.tv_collectioncity_name);

		// Reset to 0 so the check below proves the row click itself sets the flag to 1.
		AppContacts.FROM_COLLECTION = 0;
		shadowOf(list).performItemClick(0);
		Intent details = nextStarted(HomeDetailsActivity.class);
		assertEquals("1", details.getStringExtra(AppContacts.HOME_ID));
		assertEquals(name, details.getStringExtra(AppContacts.HOME_NAME));
		assertEquals(1, AppContacts.FROM_COLLECTION);

		// Deleting the first row removes it from the adapter and from the server. Asking with an
		// empty Home_id then lists what user 1 still has, which must be home 3 alone.
		first.findViewById(R.id.btn_collectionitem_delete).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		String left = get(WsContacts.APP_COLLECTION + "User_id=1&Home_id=");
		assertTrue(left.contains("\"home_id\":\"3\""));
		assertFalse(left.contains("\"home_id\":\"1\""));
	}

	@Test
	public void ordersShowStateLabelsAndLoadTheNextPage() throws Exception {
		logIn("zhangsan", "123456");
		String firstOrder = null;
		// Books homes 1 to 5 for the same dates. Only the first answer's order number is kept,
		// read from last_homeinfo.home_dingdan.
		for (int home = 1; home <= 5; home++) {
			String answer = get(WsContacts.APP_YUDING + "Home_id=" + home
					+ "&User_id=1&Start_time=2030-1-1&End_time=2030-1-3");
			if (home == 1) {
				firstOrder = JsonParser.parseString(answer).getAsJsonObject()
						.getAsJsonObject("last_homeinfo").get("home_dingdan").getAsString();
			}
		}
		// The server marks that order paid before the pay call, so its row must show the
		// paid-deposit label.
		server.markPaid(firstOrder);
		get(WsContacts.APP_PAY + "Home_dingdan=" + firstOrder + "&User_id=1");

		MineDingDanActivity screen = start(MineDingDanActivity.class);
		ListView list = screen.findViewById(R.id.lv_dingdan);
		// The first page holds four orders, and scrolling to the end fetches the fifth.
		waitUntil(() -> list.getAdapter().getCount() == 4);
		scrollToEnd(list);
		waitUntil(() -> list.getAdapter().getCount() == 5);

		// Position 4 holds the first booking, so the list runs newest first. Its start date is
		// shown zero-padded although it was sent as 2030-1-1.
		View newest = list.getAdapter().getView(0, null, list);
		View oldest = list.getAdapter().getView(4, null, list);
		assertEquals("未付款", text(newest, R.id.tv_mine_dingdan_code));
		assertEquals(firstOrder, text(oldest, R.id.tv_mine_dingdan_number));
		assertEquals("已付定金", text(oldest, R.id.tv_mine_dingdan_code));
		assertEquals("2030-01-01", text(oldest, R.id.tv_mine_dingdan_startTime));
	}

	@Test
	public void updateCheckOffersNewerVersionElseSaysUpToDate() throws Exception {
		MineActivity mine = start(MineActivity.class);
		mine.findViewById(R.id.btn_mine_update).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("2.0"));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.hotel-booking.example/download/HotelManager-2.0.apk",
				view.getDataString());

		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
				.versionName = "2.0";
		mine.findViewById(R.id.btn_mine_update).performClick();
		waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logoutClearsSessionAndSettings() throws Exception {
		logIn("zhangsan", "123456");
		MineActivity mine = start(MineActivity.class);
		waitUntil(() -> user(mine).equals("zhangsan"));
		mine.findViewById(R.id.btn_mine_logout).performClick();
		// isUserLogin throws a checked exception, which the condition lambda cannot pass on, so it
		// is rethrown unchecked.
		waitUntil(() -> {
			try {
				return !session.isUserLogin();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Logout must blank both remembered login settings as well as end the session.
		assertEquals("", SettingUtils.getSettingPropAsString(app(), AppContacts.LOGIN_REMEMBER_USERID));
		assertEquals("", SettingUtils.getSettingPropAsString(app(), AppContacts.LOGIN_REMEMBER_USERNAME));
		assertEquals("未登录", user(mine));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_mine_login).getVisibility());
	}

	@Test
	public void shareChoicesSignInAndOpenTheirScreens() {
		MineActivity mine = start(MineActivity.class);
		AppContacts.SHARE_TYPE = 0;
		shadowOf(click(mine, R.id.btn_mine_share)).clickOnItem(0);
		nextStarted(ShareActivity.class);
		assertEquals(4, AppContacts.SHARE_TYPE);
		assertTrue(SinaAccessTokenKeeper.readAccessToken(mine).isSessionValid());

		shadowOf(click(mine, R.id.btn_mine_share)).clickOnItem(1);
		startNext(Authorize.class);
		shadowOf(click(mine, R.id.btn_mine_share)).clickOnItem(1);
		nextStarted(TencentShareActivity.class);
		assertEquals(2, AppContacts.SHARE_TYPE);

		shadowOf(click(mine, R.id.btn_mine_share)).clickOnItem(2);
		assertEquals(mine.getString(R.string.share_app),
				nextStarted(SendToWxActivity.class).getStringExtra(AppContacts.SHARE_HOME_NAME));
	}
}
