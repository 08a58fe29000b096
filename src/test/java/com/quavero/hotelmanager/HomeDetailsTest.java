/*
 * Exercises the home details screen and the screens it leads to, against the test server. details
 * opens the screen the way the hotel list does, setting the static mode flags in AppContacts
 * first. It then waits for the price field to fill, which signals that the server has answered.
 * openedDetails waits the same way for a details screen some other list launched. The texts, shown
 * and extras helpers join several fields into one string, so one assertEquals checks a whole row
 * of values. Tests prepare bookings and favourites through get calls before opening the screen,
 * and the mode decides which nights the screen asks about.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.quavero.hotelmanager.activity.*;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeDetailsTest extends AppTestSupport {
	/**
	 * Fixed search dates far in the future, passed as the list's search range in details' extras.
	 */
	static final String FROM = "2030-05-02", TO = "2030-05-04";
	/**
	 * LocalDate.toString gives yyyy-MM-dd, so TODAY concatenates straight into server queries and
	 * expected strings.
	 */
	static final LocalDate TODAY = LocalDate.now();

	/** Opens a home's details as the list does (search dates in the extras); waits for the answer. */
	static HomeDetailsActivity details(String id, int mode) {
		// These static fields outlive each activity, so both are set on every open to keep one
		// test's mode or collection flag out of the next.
		AppContacts.WHERE_TO_HOTELSHOW = mode;
		AppContacts.FROM_COLLECTION = 0;
		Intent i = new Intent(app(), HomeDetailsActivity.class).putExtra(AppContacts.HOME_ID, id)
				.putExtra(AppContacts.HOME_NAME, "房" + id).putExtra(AppContacts.SEARCH_STARTTIME, FROM)
				.putExtra(AppContacts.SEARCH_ENDTTIME, TO);
		HomeDetailsActivity a = start(HomeDetailsActivity.class, i);
		// The price field stays empty until the server answers, so its length is the readiness
		// signal.
		waitUntil(() -> texts(a, R.id.tv_homeintroduce_money).length() > 0);
		return a;
	}

	/** Builds the details screen that the app opened last and waits for its answer. */
	static HomeDetailsActivity openedDetails() {
		// startNext builds whatever activity the last click launched, such as a list row or a
		// favourite.
		HomeDetailsActivity a = startNext(HomeDetailsActivity.class);
		waitUntil(() -> texts(a, R.id.tv_homeintroduce_money).length() > 0);
		return a;
	}

	/**
	 * Each value is prefixed with a space, and substring(1) drops the first one. With no ids,
	 * substring(1) on an empty string would throw StringIndexOutOfBoundsException.
	 */
	static String texts(Activity a, int... ids) {
		String s = "";
		for (int id : ids) {
			s += " " + ((TextView) a.findViewById(id)).getText();
		}
		return s.substring(1);
	}

	/**
	 * Anything not VISIBLE, whether INVISIBLE or GONE, counts as "-". Four icons with only the
	 * first and last shown give "+--+".
	 */
	static String shown(Activity a, int... ids) {
		String s = "";
		for (int id : ids) {
			s += a.findViewById(id).getVisibility() == View.VISIBLE ? "+" : "-";
		}
		return s;
	}

	/**
	 * A missing key shows up as the word "null", because getStringExtra returns null and string
	 * concatenation prints it.
	 */
	static String extras(Intent i, String... keys) {
		String s = "";
		for (String k : keys) {
			s += " " + i.getStringExtra(k);
		}
		return s.substring(1);
	}

	static int dot(ViewGroup dots, int i) {
		// getCreatedFromResId tells which drawable resource the dot's background came from, which
		// is how the current-page dot is told apart.
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	/**
	 * Only the pages currently attached as children are read, and the set ignores order and
	 * duplicates.
	 */
	static Set<Object> pictures(ViewPager vp) {
		Set<Object> urls = new HashSet<Object>();
		for (int i = 0; i < vp.getChildCount(); i++) {
			urls.add(vp.getChildAt(i).findViewById(R.id.image).getTag());
		}
		return urls;
	}

	/**
	 * The first get books home 1 for 05-01 to 05-03 as user 2, which overlaps the 05-02 to 05-04
	 * search. The second books home 2 tonight. The third makes home 1 a favourite of user 1, the
	 * user whose id is stored just below.
	 */
	@Test
	public void detailsShowServerDataForTheDatesOfTheMode() throws Exception {
		get(WsContacts.APP_YUDING + "Home_id=1&User_id=2&Start_time=2030-05-01&End_time=2030-05-03");
		get(WsContacts.APP_YUDING + "Home_id=2&User_id=2&Start_time=" + TODAY + "&End_time=" + TODAY.plusDays(1));
		get(WsContacts.APP_COLLECTION + "User_id=1&Home_id=1");
		SettingUtils.putSettingProp(app(), AppContacts.LOGIN_REMEMBER_USERID, "1");
		int[] icons = {R.id.btn_ic_yun, R.id.btn_ic_shi, R.id.btn_ic_cheng, R.id.btn_ic_24};

		// Mode 1 asks about the extras' dates, so the overlapping booking makes home 1 unbookable.
		HomeDetailsActivity a = details("1", 1);
		assertEquals(3, ((ViewPager) a.findViewById(R.id.vp)).getAdapter().getCount());
		ViewGroup dots = (ViewGroup) a.findViewById(R.id.ll_vp_point);
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.ic_gallary_point_current, dot(dots, 0));
		// The string runs name, room counts, people, beds, price 168, feature text, discount type
		// and percentage, book button text and favourite label. The label reads as favourited
		// because user 1 is stored as logged in.
		assertEquals("房1 2 1 1 4 3 168 近地铁国贸站 红包 5 房屋暂不可预订 已收藏", texts(a, R.id.tv_homeintroduce_name,
				R.id.tv_homeintroduce_shi, R.id.tv_homeintroduce_ting, R.id.tv_homeintroduce_wei,
				R.id.tv_homeintroduce_people, R.id.tv_homeintroduce_bed, R.id.tv_homeintroduce_money,
				R.id.tv_homeintroduce_specia, R.id.tv_youhui_type, R.id.tv_youhui_baifen, R.id.btn_yuding,
				R.id.check_text));
		// Only the first and last service icons are visible, and the discount panel is shown.
		assertEquals("+--+ +", shown(a, icons) + " " + shown(a, R.id.linrlayout_youhui));

		// mode 2 (city list) asks for tonight whatever the extras say
		HomeDetailsActivity b = details("2", 2);
		// Home 2 in mode 2 asks about tonight, the night booked above, so it is unbookable even
		// though the extras name other dates. It is also not a favourite.
		assertEquals("赠券 房屋暂不可预订 收藏", texts(b, R.id.tv_youhui_type, R.id.btn_yuding, R.id.check_text));
		assertEquals("-+-- --+ -+", shown(b, icons) + " " + shown(b, R.id.tv_homeintroduce_ting,
				R.id.tv_homeintroduce_ting_item, R.id.tv_homeintroduce_wei) + " "
				+ shown(b, R.id.linrlayout_youhui, R.id.tv_zengquan_yue));
		// Home 1 in mode 2 asks about tonight, which is free, so it is bookable despite its
		// booking over the extras' dates.
		assertEquals("预订", texts(details("1", 2), R.id.btn_yuding));
	}

	@Test
	public void carouselTapShowsSamePicturesFullScreenAndPagingMovesTheDot() {
		// The pager only gets children once it has laid out its pages.
		ViewPager vp = (ViewPager) details("1", 1).findViewById(R.id.vp);
		waitUntil(() -> vp.getChildCount() > 0);
		vp.getChildAt(0).findViewById(R.id.image).performClick();
		TopPicShowActivity pics = startNext(TopPicShowActivity.class);
		// The full-screen viewer receives the home id.
		assertEquals("1", texts(pics, R.id.tv_toppic_id));
		ViewPager full = (ViewPager) pics.findViewById(R.id.vp);
		assertEquals(3, full.getAdapter().getCount());
		waitUntil(() -> full.getChildCount() > 0);
		// The carousel and the full-screen pager show the same picture tags.
		assertEquals(pictures(vp), pictures(full));
		ViewGroup dots = (ViewGroup) pics.findViewById(R.id.linlayout_toppic_show);
		assertEquals(3, dots.getChildCount());
		// Moving to the third page moves the highlighted dot from the first to the third.
		full.setCurrentItem(2);
		assertEquals(R.drawable.ic_gallary_point, dot(dots, 0));
		assertEquals(R.drawable.ic_gallary_point_current, dot(dots, 2));
	}

	@Test
	public void collectAsksForLoginReloadsThenTogglesTheServersFavourites() throws Exception {
		get(WsContacts.APP_COLLECTION + "User_id=1&Home_id=1");
		HomeDetailsActivity a = details("1", 1);
		assertEquals("收藏", texts(a, R.id.check_text));
		a.findViewById(R.id.check_collection).performClick();
		// The positive button of the login prompt leads to the login screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the posted click work, so the login activity is recorded before it is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginAndRegActivity.class.getName(), login.intent.getComponent().getClassName());
		// The screen starts the login for result with request code 10002, and returning RESULT_OK
		// for it makes the screen reload.
		assertEquals(10002, login.requestCode);
		logIn("zhangsan", "123456");
		shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
		waitUntil(() -> texts(a, R.id.check_text).equals("已收藏"));
		// After the reload there are still three dots, so reloading replaces the carousel dots
		// rather than adding to them.
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.ll_vp_point)).getChildCount());

		// The tests read this query, with an empty home id, as the user's whole favourites list.
		String favourites = WsContacts.APP_COLLECTION + "User_id=1&Home_id=";
		a.findViewById(R.id.check_collection).performClick();
		waitUntil(() -> texts(a, R.id.check_text).equals("收藏"));
		// The first tap removes the favourite, leaving the server's list empty.
		assertEquals("", get(favourites));
		a.findViewById(R.id.check_collection).performClick();
		waitUntil(() -> texts(a, R.id.check_text).equals("已收藏"));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(get(favourites).contains("国贸公寓两居"));
	}

	@Test
	public void bookAsksForLoginThenOpensTheFormWithTheDatesOfTheMode() throws Exception {
		HomeDetailsActivity a = details("1", 1);
		a.findViewById(R.id.btn_yuding).performClick();
		// The book button checks login before anything else.
		assertEquals("您还没有登陆，先去登陆吧！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		logIn("zhangsan", "123456");
		a.findViewById(R.id.btn_yuding).performClick();
		Intent form = nextStarted(YuDingActivity.class);
		// FROM to TO is two nights, so the total is 2 × 168 = 336. The deposit 300, bed flag 1,
		// bed price 50, plane flag 0 and the two people counts come from the details answer.
		assertEquals("1 房1 " + FROM + " " + TO + " 336 300 1 50 0 2 3", extras(form, AppContacts.RESERVE_HOME_ID,
				AppContacts.RESERVE_HOME_NAME, AppContacts.RESERVE_HOME_STARTTIME, AppContacts.RESERVE_HOME_ENDTIME,
				AppContacts.RESERVE_HOME_ALLMONEY, AppContacts.RESERVE_HOME_FRISTMONEY, AppContacts.RESERVE_REP_BED,
				AppContacts.RESERVE_REP_BED_MONEY, AppContacts.RESERVE_REP_PLANE, AppContacts.RESERVE_HOME_RENSHU,
				AppContacts.RESERVE_RUZHU_RENSHU));
		assertTrue(form.getStringExtra(AppContacts.RESERVE_HOME_PIC).endsWith("/pics/home1.png"));

		// Mode 2 books tonight to tomorrow, one night, so the total is 168.
		details("1", 2).findViewById(R.id.btn_yuding).performClick();
		assertEquals(TODAY + " " + TODAY.plusDays(1) + " 168", extras(nextStarted(YuDingActivity.class),
				AppContacts.RESERVE_HOME_STARTTIME, AppContacts.RESERVE_HOME_ENDTIME, AppContacts.RESERVE_HOME_ALLMONEY));
	}

	@Test
	public void searchAfterAFavouriteAsksItsOwnDatesAndAFavouriteBooksTonight() throws Exception {
		// The stay is ten to thirteen days ahead and is booked by user 2, so it blocks those
		// nights for user 1.
		String from = TODAY.plusDays(10).toString(), to = TODAY.plusDays(13).toString();
		get(WsContacts.APP_YUDING + "Home_id=1&User_id=2&Start_time=" + from + "&End_time=" + to);
		logIn("zhangsan", "123456");
		get(WsContacts.APP_COLLECTION + "User_id=1&Home_id=1");
		// The favourites list is built for the logged-in user, whose only favourite is home 1.
		ListView favourites = start(CollectionActivity.class).findViewById(R.id.lv_collection);
		waitUntil(() -> favourites.getAdapter().getCount() == 1);
		shadowOf(favourites).performItemClick(0);
		// A favourite opens the screen for tonight, which is free, so it is bookable.
		assertEquals("预订", texts(openedDetails(), R.id.btn_yuding));

		// The search tab searches the stored city.
		SettingUtils.putSettingProp(app(), AppContacts.CITY_NAME, "北京");
		SettingUtils.putSettingProp(app(), AppContacts.CITY_ID, "1");
		SearchActivity search = start(SearchActivity.class);
		((TextView) search.findViewById(R.id.show_starttime)).setText(from);
		((TextView) search.findViewById(R.id.show_endtime)).setText(to);
		search.findViewById(R.id.btn_search).performClick();
		ListView homes = startNext(HotelShowActivity.class).findViewById(R.id.lv_hotel);
		waitUntil(() -> homes.getAdapter().getCount() > 0);
		shadowOf(homes).performItemClick(0);
		// The search carries the booked nights, so its first result shows as unbookable. The
		// search mode therefore asks about its own dates.
		assertEquals("房屋暂不可预订", texts(openedDetails(), R.id.btn_yuding));

		// Reopening the favourite after the search asks about tonight again, showing that the
		// search mode does not stick.
		shadowOf(favourites).performItemClick(0);
		openedDetails().findViewById(R.id.btn_yuding).performClick();
		assertEquals(TODAY + " " + TODAY.plusDays(1), extras(nextStarted(YuDingActivity.class),
				AppContacts.RESERVE_HOME_STARTTIME, AppContacts.RESERVE_HOME_ENDTIME));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void introductionTabsOpenOnTheChosenTabAndLoadTheHomesPages() throws Exception {
		HomeDetailsActivity a = details("1", 1);
		int[] buttons = {R.id.btn_tabhomeinsrtroduce, R.id.btn_tabhomexiqu, R.id.btn_tabhomeround};
		// Entries of the three arrays line up by index: the tab button, the tab tag it should
		// open, the text its page must contain, and the web view holding that page.
		String[] tags = {"ONE", "TWO", "THREE"}, texts = {"可住4人", "洗衣机", "附近有超市"};
		int[] webs = {R.id.web_homeintrduce, R.id.web_homexiaoqu, R.id.web_homeround};
		for (int i = 0; i < 3; i++) {
			a.findViewById(buttons[i]).performClick();
			// Each button opens the tab host already on its own tab.
			TabHost tabs = startNext(TabHomeInstroduceActivity.class).getTabHost();
			assertEquals(tags[i], tabs.getCurrentTabTag());
			// The content intent of the tab's spec names the activity that shows the tab, which is
			// then started on its own so its web view can be read.
			Intent tab = shadowOf(shadowOf(tabs).getSpecByTag(tags[i])).getContentAsIntent();
			// The class named in the intent is loaded by name. This is an unchecked cast, hence
			// the suppression on the method.
			Activity web = start((Class<Activity>) Class.forName(tab.getComponent().getClassName()), tab);
			// The test fetches the page the web view loaded and passes it as the failure message,
			// so a miss shows the page content.
			String page = get(shadowOf((WebView) web.findViewById(webs[i])).getLastLoadedUrl());
			assertTrue(page, page.contains(texts[i]));
		}
	}

	@Test
	public void serviceIconOpensTheLegendAndServiceButtonCalls() {
		HomeDetailsActivity a = details("1", 1);
		a.findViewById(R.id.btn_ic_24).performClick();
		Dialog legend = ShadowDialog.getLatestDialog();
		// The legend is a plain Dialog, not an AlertDialog like the login prompts.
		assertTrue(legend.isShowing() && !(legend instanceof AlertDialog));
		a.findViewById(R.id.btn_kefu_phone).performClick();
		Intent call = shadowOf(app()).getNextStartedActivity();
		// Action and data are joined so one assertion checks a direct call to the service number.
		assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getDataString());
	}
}
