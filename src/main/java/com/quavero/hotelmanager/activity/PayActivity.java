/*
 * On opening, shows the booking details passed in the screen extras and at once submits them as a
 * booking request. It then fills the order number, amounts and balances from the answer. The pay
 * button sends the order number from that answer along with the remembered user id, so paying
 * depends on the booking answer having arrived. Both calls report the server's message in a
 * dialog.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.BaseHttpCallResp;
import com.quavero.hotelmanager.beans.DinagDanResp;
import com.quavero.hotelmanager.beans.DingDanInfo;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

/**
 * 结账页面：提交预定页填写的信息，显示生成的订单，并可支付
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

	Button btn_back, btn_pay;
	TextView tv_homename, tv_dingdan, tv_xiatime, tv_allmoney, tv_firstmoney,
			tv_redenvelope, tv_wallet;
	/**
	 * Order number; only the booking answer sets it, and Pay reads it.
	 */
	String dingdan = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		initui();
		YuDing();
	}

	private void initui() {
		btn_back = (Button) findViewById(R.id.btn_pay_back);
		btn_back.setOnClickListener(this);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(this);
		// The home name is shown from the extras first and replaced by the answer's name in
		// OnSuccess.
		tv_homename = show(R.id.tv_pay_homename, AppContacts.RESERVE_HOME_NAME);
		show(R.id.tv_pay_starttime, AppContacts.RESERVE_HOME_STARTTIME);
		show(R.id.tv_pay_endtime, AppContacts.RESERVE_HOME_ENDTIME);
		show(R.id.tv_pay_renshu, AppContacts.RESERVE_HOME_RENSHU);
		show(R.id.tv_pay_username, AppContacts.RESERVE_USER_NAME);
		show(R.id.tv_pay_userphone, AppContacts.RESERVE_USER_PHONE);
		show(R.id.tv_pay_bed, AppContacts.RESERVE_STR_BED);
		show(R.id.tv_pay_eat, AppContacts.RESERVE_STR_EAT);
		show(R.id.tv_pay_plane, AppContacts.RESERVE_STR_PLANE);
		show(R.id.tv_pay_train, AppContacts.RESERVE_STR_TRAIN);
		tv_dingdan = (TextView) findViewById(R.id.tv_pay_dingdan);
		tv_xiatime = (TextView) findViewById(R.id.tv_pay_xiatime);
		tv_allmoney = (TextView) findViewById(R.id.tv_pay_allmoney);
		tv_firstmoney = (TextView) findViewById(R.id.tv_pay_firstmoney);
		tv_redenvelope = (TextView) findViewById(R.id.tv_pay_redenvelope);
		tv_wallet = (TextView) findViewById(R.id.tv_pay_wallet);
	}

	/**
	 * 显示预定页传来的值
	 */
	private TextView show(int id, String key) {
		// Returns the view so a caller that updates it later can keep a reference.
		TextView tv = (TextView) findViewById(id);
		tv.setText(param(key));
		return tv;
	}

	private String param(String key) {
		// Every extra used here is cast to String, so an extra stored with another type throws
		// ClassCastException.
		return (String) getExtraParamValue(key);
	}

	/**
	 * 提交预定
	 */
	private void YuDing() {
		HttpCaller httpCaller = new HttpCaller(this);
		// All booking fields travel in the query string next to the remembered user id. They are
		// the same extras shown by initui.
		String url = WsContacts.APP_YUDING + "Home_id=" + param(AppContacts.RESERVE_HOME_ID)
				+ "&User_id=" + SettingUtils.getSettingPropAsString(this, AppContacts.LOGIN_REMEMBER_USERID)
				+ "&Start_time=" + param(AppContacts.RESERVE_HOME_STARTTIME)
				+ "&End_time=" + param(AppContacts.RESERVE_HOME_ENDTIME)
				+ "&User_name=" + param(AppContacts.RESERVE_USER_NAME)
				+ "&User_phone=" + param(AppContacts.RESERVE_USER_PHONE)
				+ "&Home_renshu=" + param(AppContacts.RESERVE_HOME_RENSHU)
				+ "&Rep_bed=" + param(AppContacts.RESERVE_STR_BED)
				+ "&Rep_eat=" + param(AppContacts.RESERVE_STR_EAT)
				+ "&Rep_plane=" + param(AppContacts.RESERVE_STR_PLANE)
				+ "&Rep_train=" + param(AppContacts.RESERVE_STR_TRAIN)
				+ "&App_type=" + WsContacts.APP_TYPE_ANDROID;
		AsyncHttpCallHandle callHandle = new AsyncHttpCallHandle() {
			@Override
			public void onComplete(HttpCallResponse callresp) {
				// A failed call leaves the order fields blank and shows no message.
				if (callresp.isSuccess()) {
					DinagDanResp respobj = (DinagDanResp) callresp.getResponseEntiy();
					// A code above 0 is a refusal, and its message is shown; code 0 carries the
					// order.
					if (respobj.getCode() > 0) {
						DialogUtils.alert(PayActivity.this, respobj.getMessage());
					} else {
						OnSuccess(respobj.getLast_homeinfo());
					}
				}
			}
		};
		httpCaller.sendPostRequest(url, null, DinagDanResp.class, callHandle);
	}

	private void OnSuccess(DingDanInfo info) {
		// Kept for Pay.
		dingdan = info.getHome_dingdan();
		tv_dingdan.setText(dingdan);
		tv_homename.setText(info.getHome_name());
		tv_xiatime.setText(info.getHome_xiatime());
		tv_allmoney.setText(info.getHome_allmoney());
		tv_firstmoney.setText(info.getHome_firstmoney());
		tv_redenvelope.setText(info.getHome_redenvelope());
		tv_wallet.setText(info.getHome_wallet());
	}

	/**
	 * 支付订单
	 */
	private void Pay() {
		HttpCaller httpCaller = new HttpCaller(this);
		// Pay sends only the order number and the user id; the amounts come from the server.
		String url = WsContacts.APP_PAY + "Home_dingdan=" + dingdan + "&User_id="
				+ SettingUtils.getSettingPropAsString(this, AppContacts.LOGIN_REMEMBER_USERID)
				+ "&App_type=" + WsContacts.APP_TYPE_ANDROID;
		AsyncHttpCallHandle callHandle = new AsyncHttpCallHandle() {
			@Override
			public void onComplete(HttpCallResponse callresp) {
				if (callresp.isSuccess()) {
					BaseHttpCallResp respobj = (BaseHttpCallResp) callresp.getResponseEntiy();
					// The message is shown whatever the code, for success and failure alike.
					DialogUtils.alert(PayActivity.this, respobj.getMessage());
				}
			}
		};
		httpCaller.sendPostRequest(url, null, BaseHttpCallResp.class, callHandle);
	}

	@Override
	public void onClick(View v) {
		// Back only closes the screen and sends no request.
		if (v == btn_back) {
			finish();
		}
		if (v == btn_pay) {
			Pay();
		}
	}
}
