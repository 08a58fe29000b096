/*
 * Drives the booking form and the payment screen through Robolectric. Each test builds the form
 * activity from an intent that carries a home's details and service prices, changes its fields,
 * clicks commit, and then checks either the toast it shows or the PayActivity intent the click
 * starts. The helpers chain together: form starts the activity, fill sets the three required
 * fields, and commit clicks and returns the started intent. book runs all three and then starts
 * PayActivity from that intent. The server-backed tests log in first and share server state, so a
 * second booking of the same nights is refused.
 */
package com.quavero.hotelmanager;

import static com.quavero.hotelmanager.utils.AppContacts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.quavero.hotelmanager.activity.MineDingDanActivity;
import com.quavero.hotelmanager.activity.PayActivity;
import com.quavero.hotelmanager.activity.TiaoYueActivity;
import com.quavero.hotelmanager.activity.YuDingActivity;
import com.quavero.hotelmanager.activity.YuDingCalendarActivity;
import com.quavero.hotelmanager.calendar.utils.CalendarUtil;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends AppTestSupport {

	/** The form as HomeDetailsActivity's 预订 opens it for home 3 (all four services or none). */
	private static YuDingActivity form(String rep) {
		// The stay runs from ten to twelve days after today, so the dates are always in the future
		// whenever the test runs. The prices 60, 35, 150 and 90 are the ones the payment texts
		// later repeat.
		Intent i = new Intent(app(), YuDingActivity.class).putExtra(RESERVE_HOME_ID, "3")
				.putExtra(RESERVE_HOME_NAME, "中关村复式三居").putExtra(RESERVE_HOME_PIC, server.baseUrl() + "/pics/home3.png")
				.putExtra(RESERVE_HOME_STARTTIME, day(10)).putExtra(RESERVE_HOME_ENDTIME, day(12))
				.putExtra(RESERVE_HOME_ALLMONEY, "476").putExtra(RESERVE_HOME_FRISTMONEY, "500")
				.putExtra(RESERVE_REP_BED, rep).putExtra(RESERVE_REP_BED_MONEY, "60")
				.putExtra(RESERVE_REP_EAT, rep).putExtra(RESERVE_REP_EAT_MONEY, "35")
				.putExtra(RESERVE_REP_PLANE, rep).putExtra(RESERVE_REP_PLANE_MONEY, "150")
				.putExtra(RESERVE_REP_TRAIN, rep).putExtra(RESERVE_REP_TRAIN_MONEY, "90")
				.putExtra(RESERVE_HOME_RENSHU, "2").putExtra(RESERVE_RUZHU_RENSHU, "4");
		return start(YuDingActivity.class, i);
	}

	/**
	 * DAY_OF_YEAR additions roll over into the next month or year, so cal(20) late in December
	 * lands in the following January.
	 */
	private static Calendar cal(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, days);
		return c;
	}

	private static String day(int days) {
		// Uses the app's own CalendarUtil formatter, so the expected strings match exactly what
		// the form and the picker write into their views.
		return CalendarUtil.simpleDateFormat.format(cal(days).getTime());
	}

	/**
	 * The TextView cast covers plain labels and edit fields alike, since EditText extends
	 * TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Writes straight into the view without the count dialogs; the tests show that commit
	 * validates whatever text the views hold.
	 */
	private static void set(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/**
	 * The eleven-digit phone number is the form that passes the length check in the first test.
	 */
	private static void fill(YuDingActivity f) {
		set(f, R.id.tv_reserve_people, "2");
		set(f, R.id.ed_reserve_username, "张三");
		set(f, R.id.tv_reserve_userphone, "13800000001");
	}

	private static Intent commit(YuDingActivity f) {
		// nextStarted is expected to hand back the PayActivity intent the click recorded. Callers
		// either read its extras or start the payment screen from it.
		f.findViewById(R.id.btn_commit).performClick();
		return nextStarted(PayActivity.class);
	}

	/** Runs the action and answers the message of the alert it brings up. */
	private static String alert(Runnable action) {
		// Keeps the alert that is latest before the action, so that waiting by identity notices a
		// new alert even when it has the same message as an older one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		// The alerts these tests wait for come after a server answer, not straight from the click.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * form("0") offers no services, so no service dialog needs answering before commit. The
	 * returned screen fills its order number later.
	 */
	private static PayActivity book() {
		YuDingActivity f = form("0");
		fill(f);
		return start(PayActivity.class, commit(f));
	}

	private static void pick(Calendar c) {
		// Builds the picker the last click launched and sets year, zero-based month and day. After
		// the OK click, idling the main looper runs the posted work, so the picked date reaches
		// the form before the caller reads it.
		YuDingCalendarActivity picker = startNext(YuDingCalendarActivity.class);
		((DatePicker) picker.findViewById(R.id.datepicker_calendar))
				.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.btn_calendar_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each click supplies the field the previous toast asked for. This proves the checks run as
	 * people count, name, phone, agreement, then phone length, and that each commit stops at the
	 * first failure. The ten-digit phone passes the presence check and fails only the length
	 * check, once the agreement is ticked again.
	 */
	@Test
	public void commitChecksPeopleNamePhoneAgreementThenPhoneLength() {
		YuDingActivity f = form("1");
		View commit = f.findViewById(R.id.btn_commit);
		commit.performClick();
		assertEquals("请选择入住人数", ShadowToast.getTextOfLatestToast());
		set(f, R.id.tv_reserve_people, "2");
		commit.performClick();
		assertEquals("请填写入住人姓名", ShadowToast.getTextOfLatestToast());
		set(f, R.id.ed_reserve_username, "张三");
		commit.performClick();
		assertEquals("请填写入住人手机号", ShadowToast.getTextOfLatestToast());
		set(f, R.id.tv_reserve_userphone, "1380000000");
		// The agreement box starts ticked, so this click clears it to trigger the agreement toast,
		// and the next click ticks it again.
		f.findViewById(R.id.checkbox_isagree).performClick();
		commit.performClick();
		assertEquals("请务必阅读并同意隐私与条款", ShadowToast.getTextOfLatestToast());
		f.findViewById(R.id.checkbox_isagree).performClick();
		commit.performClick();
		assertEquals("请填写合法的手机号", ShadowToast.getTextOfLatestToast());
		// None of the failed commits started an activity.
		assertNull(shadowOf(app()).getNextStartedActivity());
		set(f, R.id.tv_reserve_userphone, "13800000001");
		// The home id comes from the opening intent, while the name comes from the typed field.
		Intent pay = commit(f);
		assertEquals("3", pay.getStringExtra(RESERVE_HOME_ID));
		assertEquals("张三", pay.getStringExtra(RESERVE_USER_NAME));
		assertEquals("2", pay.getStringExtra(RESERVE_HOME_RENSHU));
	}

	@Test
	public void datesPickedInTheCalendarAreTheOnesPassedOn() {
		YuDingActivity f = form("1");
		// After a start date is picked, the form moves the end date to the next day by itself.
		f.findViewById(R.id.tv_reserve_sttime).performClick();
		pick(cal(20));
		assertEquals(day(20), text(f, R.id.tv_reserve_sttime));
		// Day 20 is past the old end, day 12, so resetting the end to the following night keeps
		// the stay from being empty or reversed.
		assertEquals(day(21), text(f, R.id.tv_reserve_endtime));
		// An end date picked separately replaces that default, giving a three-night stay from day
		// 20 to day 23.
		f.findViewById(R.id.tv_reserve_endtime).performClick();
		pick(cal(23));
		fill(f);
		Intent pay = commit(f);
		assertEquals(day(20), pay.getStringExtra(RESERVE_HOME_STARTTIME));
		assertEquals(day(23), pay.getStringExtra(RESERVE_HOME_ENDTIME));
	}

	@Test
	public void countDialogsOfferOneToTheExtrasCount() {
		YuDingActivity f = form("1");
		// Each row holds the field to tap, the list in its dialog, and the number of choices
		// expected.
		int[][] dialogs = { { R.id.tv_reserve_people, R.id.lv_reserve_people, 4 },
				{ R.id.item_addbed_people, R.id.lv_addbed_people, 2 } };
		for (int[] d : dialogs) {
			f.findViewById(d[0]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			ListView lv = (ListView) dialog.findViewById(d[1]);
			assertEquals(d[2], lv.getCount());
			// Tapping the last position, count minus one (3 for the people dialog), must write the
			// count itself ("4"), so the choices are numbered from 1. The null view is enough here
			// because only the position is used.
			lv.performItemClick(null, d[2] - 1, d[2] - 1);
			assertEquals(String.valueOf(d[2]), text(f, d[0]));
			// Picking a choice also closes the dialog.
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void servicesTextsReachPayActivity() {
		YuDingActivity f = form("1");
		CheckBox bed = (CheckBox) f.findViewById(R.id.checkBox_bed);
		// The bed box refuses to tick until a bed count has been chosen, and then shows a toast.
		bed.performClick();
		assertEquals("请选择加床数量", ShadowToast.getTextOfLatestToast());
		assertFalse(bed.isChecked());
		set(f, R.id.item_addbed_people, "2");
		bed.performClick();
		// The meal box needs no dialog.
		f.findViewById(R.id.checkBox_eat).performClick();

		// The plane dialog checks the flight number and then the people count, one toast per OK
		// click, and closes only once both are filled.
		f.findViewById(R.id.checkBox_plane).performClick();
		Dialog plane = ShadowDialog.getLatestDialog();
		plane.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals("请填写航班号", ShadowToast.getTextOfLatestToast());
		((TextView) plane.findViewById(R.id.dialog_plane_hangban)).setText("CA1234");
		plane.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals("请填写人数", ShadowToast.getTextOfLatestToast());
		((TextView) plane.findViewById(R.id.dialog_plane_renshu)).setText("2");
		plane.findViewById(R.id.dialog_btn_ok).performClick();
		assertFalse(plane.isShowing());

		CheckBox train = (CheckBox) f.findViewById(R.id.checkBox_train);
		train.performClick();
		// Leaving the train dialog by its back button unticks the box, so a service is only passed
		// on after its dialog is confirmed.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_train_back).performClick();
		assertFalse(train.isChecked());
		train.performClick();
		Dialog trainDialog = ShadowDialog.getLatestDialog();
		((TextView) trainDialog.findViewById(R.id.dialog_train_checi)).setText("G101");
		((TextView) trainDialog.findViewById(R.id.dialog_train_renshu)).setText("3");
		trainDialog.findViewById(R.id.dialog_train_btn_ok).performClick();

		fill(f);
		PayActivity pay = start(PayActivity.class, commit(f));
		assertEquals("加床数量:2,60元/床/晚", text(pay, R.id.tv_pay_bed));
		assertEquals("开伙收费35元/天", text(pay, R.id.tv_pay_eat));
		// Both pickup dates are today because no date was picked in the dialogs. Each service text
		// embeds the price from the form's opening extras.
		assertEquals("接机日期：" + day(0) + ",航班号：CA1234,接机人数：2,接机收费150元/次", text(pay, R.id.tv_pay_plane));
		assertEquals("接火车日期：" + day(0) + ",车次：G101,接火车人数：3,接火车收费90元/次", text(pay, R.id.tv_pay_train));

		// A home without services hides the panel and passes 无 for all four.
		YuDingActivity none = form("0");
		// GONE rather than INVISIBLE, so the panel takes no space either.
		assertEquals(View.GONE, none.findViewById(R.id.lilayout_choosefuwu).getVisibility());
		fill(none);
		Intent noneIntent = commit(none);
		for (String k : new String[] { RESERVE_STR_BED, RESERVE_STR_EAT, RESERVE_STR_PLANE, RESERVE_STR_TRAIN }) {
			assertEquals("无", noneIntent.getStringExtra(k));
		}
	}

	@Test
	public void agreementLinkLoadsTheRules() {
		form("1").findViewById(R.id.btn_tiaoyue).performClick();
		TiaoYueActivity rules = startNext(TiaoYueActivity.class);
		// The rules page address is built on the test server's base URL.
		assertEquals(server.baseUrl() + "/Interface/getrule.aspx",
				shadowOf((WebView) rules.findViewById(R.id.web_tiaoyue)).getLastLoadedUrl());
	}

	@Test
	public void bookingIsStoredUnpaidAndTheSameNightsAreRefused() throws Exception {
		// A logged-in user is needed for the booking to be stored and listed under their orders.
		logIn("zhangsan", "123456");
		PayActivity pay = book();
		// The order number arrives asynchronously, so waiting for it ensures the server has
		// answered before the other fields are read.
		waitUntil(() -> !text(pay, R.id.tv_pay_dingdan).isEmpty());
		assertEquals("中关村复式三居", text(pay, R.id.tv_pay_homename));
		assertEquals("476", text(pay, R.id.tv_pay_allmoney));
		assertEquals("500", text(pay, R.id.tv_pay_firstmoney));
		// The red envelope and wallet amounts are not among the form's extras, so they come from
		// the server answer for this user.
		assertEquals("50", text(pay, R.id.tv_pay_redenvelope));
		assertEquals("200", text(pay, R.id.tv_pay_wallet));
		assertFalse(text(pay, R.id.tv_pay_xiatime).isEmpty());

		MineDingDanActivity orders = start(MineDingDanActivity.class);
		ListView lv = (ListView) orders.findViewById(R.id.lv_dingdan);
		// Exactly one order exists for the user after this single booking.
		waitUntil(() -> lv.getAdapter().getCount() == 1);
		// A null convertView builds a fresh row from the adapter's data for position 0.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals(text(pay, R.id.tv_pay_dingdan), ((TextView) row.findViewById(R.id.tv_mine_dingdan_number)).getText());
		assertEquals("未付款", ((TextView) row.findViewById(R.id.tv_mine_dingdan_code)).getText());

		// Booking the same home for the same nights again brings up an alert instead of a new
		// order.
		assertEquals("所选日期已被预订", alert(() -> book()));
	}

	@Test
	public void paymentIsUnpaidUntilTheBillingMarksItPaid() throws Exception {
		logIn("zhangsan", "123456");
		PayActivity pay = book();
		waitUntil(() -> !text(pay, R.id.tv_pay_dingdan).isEmpty());
		View btn = pay.findViewById(R.id.btn_pay);
		// The first click reports the order as unpaid.
		assertEquals("订单未付款", alert(btn::performClick));
		// Marking the order paid on the server alone flips the next click's answer, which shows
		// that each click asks the server rather than reusing an earlier reply.
		server.markPaid(text(pay, R.id.tv_pay_dingdan));
		assertEquals("付款成功，已付定金", alert(btn::performClick));
		// The back button finishes the payment screen.
		pay.findViewById(R.id.btn_pay_back).performClick();
		assertTrue(pay.isFinishing());
	}
}
