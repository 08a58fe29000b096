/*
 * Runs the booking form for one room. It is filled from launch extras: id, name, picture URL,
 * dates, prices and one flag per extra service. The user picks guest and extra-bed counts from
 * list dialogs and enters pick-up details in plane and train dialogs. Dates are changed through a
 * calendar screen, and the static handler writes the result back into the two date views. On
 * commit the fields are checked in a fixed order and copied into a map for PayActivity. All popups
 * share the dialog and dialis fields, and confirmed pick-up text waits in str_planeinfo and
 * str_traininfo until commit.
 */
package com.quavero.hotelmanager.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.calendar.utils.CalendarUtil;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 预定页面的页面逻辑
 * 
 * 
 */
public class YuDingActivity extends BaseActivity implements View.OnClickListener {
	TextView tv_dia_planemoney, tv_dia_trainmoney, tv_allmoney,
			tv_firstmoney, tv_add_bedmoney, tv_home_name, tv_top_id,
			tv_add_eatmoney, btn_tiaoyue, tv_rule_money_one, tv_rule_money_two,
			tv_rule_time_one;
	/**
	 * Static so the static handler below can set their text without an activity reference; they
	 * point at the views bound by the most recent initui call.
	 */
	static TextView tv_startTime, tv_endTime;
	Button btn_back, btn_dia_ok, btn_dia_back, btn_train_dia_ok,
			btn_train_back, btn_reserve_commit;
	TextView tv_reserve_people, tv_item_addbed_people;
	EditText ed_reserve_username, ed_reserve_phone;
	EditText ed_hangban, ed_renshu, ed_traintime, ed_ren, ed_planetime,
			ed_checi;
	CheckBox cb_is_agree, cb_plane, cb_train, cb_bed, cb_eat;
	ImageView img_home_pic;
	RelativeLayout relayout_addbed, relayout_addeat, relayout_plane,
			relayout_train;
	LinearLayout linearLayout;// 预定提示中有项目的话就显示，无项目的话就隐藏。
	ListView lv_people, lv_addbed_people;
	/**
	 * Both stay null until the matching dialog's confirm button succeeds, and commit sends the
	 * none placeholder while they are null.
	 */
	String str_planeinfo = null, str_traininfo = null;
	/**
	 * Each dialog-opening method replaces this field, so the button and item listeners inside
	 * dismiss whichever dialog was created last.
	 */
	Dialog dialog;
	/**
	 * Rows of the count list now shown, each with key "renshu" holding an Integer from 1 upward;
	 * list() and list_two() rebuild it, and both item listeners index into it by position.
	 */
	ArrayList<HashMap<String, Object>> dialis = null;
	static String	timeString;
	/**
	 * Message code 1 sets the start text from msg.obj and resets the end date to one day after
	 * AppContacts.CHOOSE_TIME. Code 2 sets only the end text, and any other code is ignored.
	 */
	static Handler	handler	= new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				timeString	= (String)	msg.obj;
				tv_startTime.setText(timeString);
				// The next day is computed from AppContacts.CHOOSE_TIME rather than from the
				// msg.obj string, so that field must already hold the chosen start date when code
				// 1 arrives.
				Date	date_startTime	= AppContacts.CHOOSE_TIME;
				Calendar	rightNow	= Calendar.getInstance();
				rightNow.setTime(date_startTime);
				// Adding to DAY_OF_YEAR rolls over month and year, so a start of December 31 gives
				// an end of January 1 of the next year.
				rightNow.add(Calendar.DAY_OF_YEAR, 1);//日期加1
				Date	startTime_tomorrow	= rightNow.getTime();
				tv_endTime.setText(CalendarUtil.simpleDateFormat.format(startTime_tomorrow));
				break;
			case 2:
				timeString	= (String)	msg.obj;
				tv_endTime.setText(timeString);
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reserve);
		initui();
	}

	/**
	 * 初始化布局
	 */
	private void initui() {

		// Binds every view and fills it from extras read through getExtraParamValue. This must
		// finish before any click can reach onClick, since onClick compares against these fields.
		btn_reserve_commit = (Button) findViewById(R.id.btn_commit);
		btn_reserve_commit.setOnClickListener(this);
		ImgGetWs ws_getRequest = new ImgGetWs(
				(ImageView) findViewById(R.id.img_reserve_pic));
		// The picture URL extra is handed to ImgGetWs, which downloads in the background and sets
		// the image only when it finishes.
		ws_getRequest.execute((String) getExtraParamValue(AppContacts.RESERVE_HOME_PIC));
		btn_back = (Button) findViewById(R.id.btn_reserve_back);
		btn_back.setOnClickListener(this);
		tv_top_id = (TextView) findViewById(R.id.tv_reserve_top_id);
		tv_top_id.setText((String) getExtraParamValue(AppContacts.RESERVE_HOME_ID));
		tv_home_name = (TextView) findViewById(R.id.tv_reserve_homename);
		tv_home_name.setText((String) getExtraParamValue(AppContacts.RESERVE_HOME_NAME));
		//添加开始时间选择功能
		tv_startTime = (TextView) findViewById(R.id.tv_reserve_sttime);
		// These extras are only the starting dates; later picks from the calendar overwrite the
		// text, and commit reads the views, not the extras.
		tv_startTime.setText((String) getExtraParamValue(AppContacts.RESERVE_HOME_STARTTIME));
		tv_startTime.setOnClickListener(this);
		//添加结束时间选择功能
		tv_endTime = (TextView) findViewById(R.id.tv_reserve_endtime);
		tv_endTime.setText((String) getExtraParamValue(AppContacts.RESERVE_HOME_ENDTIME));
		tv_endTime.setOnClickListener(this);
		
		
		tv_allmoney = (TextView) findViewById(R.id.tv_reserve_allmoney);
		tv_allmoney.setText((String) getExtraParamValue(AppContacts.RESERVE_HOME_ALLMONEY));
		tv_firstmoney = (TextView) findViewById(R.id.tv_reserve_firstmoney);
		tv_firstmoney.setText((String) getExtraParamValue(AppContacts.RESERVE_HOME_FRISTMONEY));
		// "点我查看" 四个字，父控件为textview，点击可进入预定说明
		btn_tiaoyue = (TextView) findViewById(R.id.btn_tiaoyue);
		btn_tiaoyue.setOnClickListener(this);
		/*--------------------------控件绑定区域-----------------------------*/
		// 获取入住人姓名以及电话输入框
		ed_reserve_username = (EditText) findViewById(R.id.ed_reserve_username);
		ed_reserve_phone = (EditText) findViewById(R.id.tv_reserve_userphone);

		tv_reserve_people = (TextView) findViewById(R.id.tv_reserve_people);
		tv_reserve_people.setOnClickListener(this);
		relayout_addbed = (RelativeLayout) findViewById(R.id.relayout_addbed);
		relayout_addeat = (RelativeLayout) findViewById(R.id.relayout_addeat);
		relayout_plane = (RelativeLayout) findViewById(R.id.relayout_plane);
		relayout_train = (RelativeLayout) findViewById(R.id.relayout_train);
		tv_item_addbed_people = (TextView) findViewById(R.id.item_addbed_people);
		// A room count extra of "0" hides the extra-bed row. The same extra is the upper bound of
		// the extra-bed list in list_two, so "0" would leave nothing to pick.
		if (getExtraParamValue(AppContacts.RESERVE_HOME_RENSHU).equals("0")) {
			relayout_addbed.setVisibility(View.GONE);
		}
		tv_item_addbed_people.setOnClickListener(this);
		cb_is_agree = (CheckBox) findViewById(R.id.checkbox_isagree);
		/*--------------------------控件绑定区域-----------------------------*/

		// ---------------------点击是都改变对话框显示码-----------------------
		cb_plane = (CheckBox) findViewById(R.id.checkBox_plane);
		cb_plane.setOnCheckedChangeListener(check_plane);
		cb_train = (CheckBox) findViewById(R.id.checkBox_train);
		cb_train.setOnCheckedChangeListener(check_train);
		cb_bed = (CheckBox) findViewById(R.id.checkBox_bed);
		cb_bed.setOnCheckedChangeListener(check_bed);
		cb_eat = (CheckBox) findViewById(R.id.checkBox_eat);
		// ---------------------点击是都改变对话框显示码-----------------------

		tv_add_eatmoney = (TextView) findViewById(R.id.tv_rep_eatmoney);
		tv_add_bedmoney = (TextView) findViewById(R.id.tv_rep_bedmoney);
		linearLayout = (LinearLayout) findViewById(R.id.lilayout_choosefuwu);
		tv_rule_money_one = (TextView) findViewById(R.id.tv_reserve_rule_ding_one);
		tv_rule_money_one.setText((String) getExtraParamValue(AppContacts.RESERVE_HOME_FRISTMONEY));
		tv_rule_money_two = (TextView) findViewById(R.id.tv_reserve_rule_ding_two);
		tv_rule_money_two.setText((String) getExtraParamValue(AppContacts.RESERVE_HOME_FRISTMONEY));;
		tv_rule_time_one = (TextView) findViewById(R.id.tv_reserve_rule_time_one);
		tv_rule_time_one.setText((String) getExtraParamValue(AppContacts.RESERVE_HOME_STARTTIME));;
		//提供额外服务选择区
		if (getExtraParamValue(AppContacts.RESERVE_REP_BED).equals("0")) {
			
			relayout_addbed.setVisibility(View.GONE);
			
		} else {
			
			tv_add_bedmoney.setText((String) getExtraParamValue(AppContacts.RESERVE_REP_BED_MONEY));
		}
		// Each service flag works the same way: "0" hides its row, and any other value keeps it
		// visible. For bed and meals, a visible row also gets its price text.
		if (getExtraParamValue(AppContacts.RESERVE_REP_EAT).equals("0")) {
			relayout_addeat.setVisibility(View.GONE);
		} else {
			
			tv_add_eatmoney.setText((String) getExtraParamValue(AppContacts.RESERVE_REP_EAT_MONEY));
		}
		if (getExtraParamValue(AppContacts.RESERVE_REP_PLANE).equals("0")) {
			relayout_plane.setVisibility(View.GONE);
		}
		if (getExtraParamValue(AppContacts.RESERVE_REP_TRAIN).equals("0")) {
			relayout_train.setVisibility(View.GONE);
		}
		// The section is hidden only when all four flags are "0"; one offered service keeps the
		// whole block visible.
		if (getExtraParamValue(AppContacts.RESERVE_REP_BED).equals("0")
				&& getExtraParamValue(AppContacts.RESERVE_REP_EAT).equals("0")
				&& getExtraParamValue(AppContacts.RESERVE_REP_PLANE).equals("0")
				&& getExtraParamValue(AppContacts.RESERVE_REP_TRAIN).equals("0")) {
			// 当这四个特殊服务均为false的时候就把提示部分给隐藏
			linearLayout.setVisibility(View.GONE);

		}
		// Starts checked, so the agreement check at commit passes unless the user clears the box.
		cb_is_agree.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		/**
		 * 点击选择入住人数条目弹出对话框
		 */
		if (v == tv_reserve_people) {
			// Separate if blocks rather than else-if; v is a single view, so at most one branch
			// runs per click.
			GetPeoPle();
		}
		if (v == btn_back) {
			finish();
		}
		/**
		 * 验证入住人信息都正确的情况下跳到结账页面。
		 */
		if (v == btn_reserve_commit) {
			// Checks run in order: guest count chosen, name filled, phone filled, agreement
			// ticked, then phone length. The first failure shows a toast and stops. For example,
			// phone "12345" passes the empty check and then fails the length check, which only
			// counts characters.
			if (tv_reserve_people.getText().toString().equals("")) {
				DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u5165\u4f4f\u4eba\u6570");
			} else if (ed_reserve_username.getText().toString().equals("")) {
				DialogUtils.showToast(this, "\u8bf7\u586b\u5199\u5165\u4f4f\u4eba\u59d3\u540d");
			} else if (ed_reserve_phone.getText().toString().equals("")) {
				DialogUtils.showToast(this, "\u8bf7\u586b\u5199\u5165\u4f4f\u4eba\u624b\u673a\u53f7");
			} else if (!cb_is_agree.isChecked()) {
				DialogUtils.showToast(this, "\u8bf7\u52a1\u5fc5\u9605\u8bfb\u5e76\u540c\u610f\u9690\u79c1\u4e0e\u6761\u6b3e");
			} else if (ed_reserve_phone.getText().toString().length() < 11) {
				DialogUtils.showToast(this, "\u8bf7\u586b\u5199\u5408\u6cd5\u7684\u624b\u673a\u53f7");
			} else {
				// 这个是传给支付和结账页面的信息
				
				Map map = new HashMap();
				// Dates are read from the views, so the map holds whatever the calendar last set,
				// not the launch extras.
				map.put(AppContacts.RESERVE_HOME_ID, getExtraParamValue(AppContacts.RESERVE_HOME_ID));;
				//开始抛入时间值入未来结账页面
				map.put(AppContacts.RESERVE_HOME_STARTTIME, tv_startTime.getText().toString());
				map.put(AppContacts.RESERVE_HOME_ENDTIME, tv_endTime.getText().toString());
				map.put(AppContacts.RESERVE_USER_NAME, ed_reserve_username
						.getText().toString());
				map.put(AppContacts.RESERVE_USER_PHONE, ed_reserve_phone
						.getText().toString());
				map.put(AppContacts.RESERVE_HOME_RENSHU, tv_reserve_people
						.getText().toString());
				// 下面是加床的信息，包括加床数量和钱数
				if (getExtraParamValue(AppContacts.RESERVE_REP_BED).equals("0")) {
					// 这里的判断是，当完全没有加床服务的时候就传入“无”这一字符串
					map.put(AppContacts.RESERVE_STR_BED, "\u65e0");
				} else {
					// The bed string combines the chosen count and the per-night price extra.
					// Checked at commit means a count exists, because check_bed refuses to stay
					// checked without one.
					if (cb_bed.isChecked()) {
						// 加床
						map.put(AppContacts.RESERVE_STR_BED,
								"\u52a0\u5e8a\u6570\u91cf:"
										+ tv_item_addbed_people.getText()
												.toString()
										+ ","
										+ getExtraParamValue(AppContacts.RESERVE_REP_BED_MONEY)
										+ "\u5143/\u5e8a/\u665a");
					} else {
						// 不加床
						map.put(AppContacts.RESERVE_STR_BED, "\u65e0");
					}
				}
				if (getExtraParamValue(AppContacts.RESERVE_REP_EAT).equals("0")) {
					// 当完全没有开伙选项的情况下，放个“无”字。
					map.put(AppContacts.RESERVE_STR_EAT, "\u65e0");
				} else {
					// 开伙了的情况加上开伙收费多少钱/天
					if (cb_eat.isChecked()) {
						// The meal string is the price extra wrapped in fixed text; the meal
						// checkbox has no listener, so no extra input is needed.
						map.put(AppContacts.RESERVE_STR_EAT,
								"\u5f00\u4f19\u6536\u8d39"
										+ getExtraParamValue(AppContacts.RESERVE_REP_EAT_MONEY)
										+ "\u5143/\u5929");
					} else {
						map.put(AppContacts.RESERVE_STR_EAT, "\u65e0");
					}
				}
				if (getExtraParamValue(AppContacts.RESERVE_REP_PLANE).equals("0")) {
					map.put(AppContacts.RESERVE_STR_PLANE, "\u65e0");
				} else {
					// A ticked box whose dialog was never confirmed leaves str_planeinfo null, and
					// the placeholder is sent instead.
					if (cb_plane.isChecked()) {
						if (str_planeinfo == null) {
							map.put(AppContacts.RESERVE_STR_PLANE, "\u65e0");
						} else {
							map.put(AppContacts.RESERVE_STR_PLANE, str_planeinfo);
						}
					} else {
						map.put(AppContacts.RESERVE_STR_PLANE, "\u65e0");
					}
				}
				// 接火车的信息
				if (getExtraParamValue(AppContacts.RESERVE_REP_TRAIN).equals("0")) {
					map.put(AppContacts.RESERVE_STR_TRAIN, "\u65e0");
				} else {
					// Same rule as the plane branch: ticked plus confirmed text sends
					// str_traininfo, otherwise the placeholder.
					if (cb_train.isChecked()) {
						if (str_traininfo == null) {
							map.put(AppContacts.RESERVE_STR_TRAIN, "\u65e0");
						} else {
							map.put(AppContacts.RESERVE_STR_TRAIN,
									str_traininfo);
						}
					} else {
						map.put(AppContacts.RESERVE_STR_TRAIN, "\u65e0");
					}
				}
				map.put(AppContacts.RESERVE_HOME_NAME, getExtraParamValue(AppContacts.RESERVE_HOME_NAME));
				// The map carries every value the pay screen needs; each service key is always
				// present, either as text or as the placeholder.
				ToActivityPushUp(PayActivity.class, map);
			}
		}
		/**
		 * 加床人数选择
		 */
		if (v == tv_item_addbed_people) {
			GetAddBedPeoPle();
		}
		if(v	==	tv_startTime){
			// Values 1 and 2 match the handler's codes for start and end, and are set before the
			// calendar opens so the pick can be routed to the right field.
			AppContacts.YUDING_ZHUTUI	=	1;
			ToActivity(YuDingCalendarActivity.class, null);	
		}
		if(v	==	tv_endTime){
			// The end date can also be chosen directly; a later start pick will overwrite it with
			// start plus one day.
			AppContacts.YUDING_ZHUTUI	=	2;
			ToActivity(YuDingCalendarActivity.class, null);	
		}
		//预定说明模块加载到协议页面
		if (v == btn_tiaoyue) {
			// Opens the terms screen with no extras.
			ToActivity(TiaoYueActivity.class, null);	
		}
	}

	/**
	 * 弹出加床数量选择对话框
	 */
	private void GetAddBedPeoPle() {
		// The dialog is shown before list_two attaches the adapter; the item listener reads dialis
		// only at click time, by which point list_two has replaced it with this list.
		dialog = new Dialog(this, R.style.dialog);
		View diaView = LayoutInflater.from(this).inflate(
				R.layout.addbed_people_dialog, null);
		lv_addbed_people = (ListView) diaView
				.findViewById(R.id.lv_addbed_people);
		lv_addbed_people.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row i holds i + 1, so position 0 writes "1" into the extra-bed count view.
				int renshu = (Integer) dialis.get(position).get("renshu");
				String renshuText = renshu + "";
				tv_item_addbed_people.setText(renshuText);
				dialog.dismiss();
			}
		});
		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		list_two();
	}

	/**
	 * 点击弹出对话框
	 */
	private void GetPeoPle() {
		// Same pattern as the extra-bed dialog, but list() takes its bound from the guest-count
		// extra.
		dialog = new Dialog(this, R.style.dialog);
		View diaView = LayoutInflater.from(this).inflate(
				R.layout.reserve_people_dialog, null);
		lv_people = (ListView) diaView.findViewById(R.id.lv_reserve_people);
		lv_people.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The chosen number becomes the text that commit checks for emptiness and sends as
				// the guest count.
				int renshu = (Integer) dialis.get(position).get("renshu");
				String renshuText = renshu + "";
				tv_reserve_people.setText(renshuText);
				dialog.dismiss();
			}
		});
		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		list();
	}

	private void list() {
		// 入住人数
		int renhsu = Integer.parseInt((String) getExtraParamValue(AppContacts.RESERVE_RUZHU_RENSHU));

		dialis = new ArrayList<HashMap<String, Object>>();
		// Builds rows 1..n; an extra of "3" gives rows holding 1, 2 and 3.
		for (int i = 1; i <= renhsu; i++) {
			HashMap<String, Object> diahs = new HashMap<String, Object>();
			diahs.put("renshu", i);
			dialis.add(diahs);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, dialis,
				R.layout.itemcity_dialog_item, new String[] { "renshu" },
				new int[] { R.id.tv_itemcity_name });
		// SimpleAdapter binds the "renshu" value to tv_itemcity_name, showing the Integer as its
		// string.
		lv_people.setAdapter(simpleAdapter);
	}

	private void list_two() {
		// 加床数量
		int renhsu = Integer.parseInt((String) getExtraParamValue(AppContacts.RESERVE_HOME_RENSHU));

		dialis = new ArrayList<HashMap<String, Object>>();
		for (int i = 1; i <= renhsu; i++) {
			HashMap<String, Object> diahs = new HashMap<String, Object>();
			diahs.put("renshu", i);
			dialis.add(diahs);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, dialis,
				R.layout.itemcity_dialog_item, new String[] { "renshu" },
				new int[] { R.id.tv_itemcity_name });
		lv_addbed_people.setAdapter(simpleAdapter);
	}

	/**
	 * 勾选接机选项时弹出接机信息对话框
	 */
	CompoundButton.OnCheckedChangeListener check_plane = new CompoundButton.OnCheckedChangeListener() {

		@SuppressLint("NewApi")
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Only ticking opens the dialog; unticking does nothing here, and commit ignores
			// str_planeinfo once the box is clear.
			if (isChecked) {
				ShowPlaneDialog();
			}
		}
	};
	/**
	 * 用来判断是否勾选火车的那个选项来弹出对话框
	 */
	CompoundButton.OnCheckedChangeListener check_train = new CompoundButton.OnCheckedChangeListener() {

		@SuppressLint("NewApi")
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			if (isChecked) {
				// Mirrors check_plane for the train pick-up dialog.
				ShowTrainDialog();
			}
		}
	};
	/**
	 * 这个是用来判断是否勾选那个加床的选项。
	 */
	CompoundButton.OnCheckedChangeListener check_bed = new CompoundButton.OnCheckedChangeListener() {

		@SuppressLint("NewApi")
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			// 只要选了加床就把数量必填控制住
			if (isChecked && tv_item_addbed_people.getText().toString().equals("")) {
				// The box cannot stay ticked before a count is chosen. setChecked(false) fires
				// this listener again with isChecked false, which does nothing, so there is no
				// loop.
				DialogUtils.showToast(getApplicationContext(), "\u8bf7\u9009\u62e9\u52a0\u5e8a\u6570\u91cf");
				cb_bed.setChecked(false);
			}
		}
	};

	@SuppressLint("SimpleDateFormat")
	private void ShowPlaneDialog() {
		// 得到当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// The date field is prefilled with today in yyyy-MM-dd form and stays editable; it is not
		// validated.
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String today = formatter.format(curDate);
		dialog = new Dialog(this, R.style.dialog);
		View diaView = LayoutInflater.from(this).inflate(R.layout.plane_dialog,
				null);
		ed_planetime = (EditText) diaView.findViewById(R.id.dialog_plane_time);
		ed_planetime.setText(today);
		ed_hangban = (EditText) diaView.findViewById(R.id.dialog_plane_hangban);
		ed_renshu = (EditText) diaView.findViewById(R.id.dialog_plane_renshu);
		tv_dia_planemoney = (TextView) diaView
				.findViewById(R.id.dialog_reserve_planemoney);
		tv_dia_planemoney.setText((String) getExtraParamValue(AppContacts.RESERVE_REP_PLANE_MONEY));
		btn_dia_ok = (Button) diaView.findViewById(R.id.dialog_btn_ok);
		btn_dia_ok.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				// Confirm needs a flight number and a headcount; until both are filled the dialog
				// stays open and str_planeinfo keeps its old value.
				if (ed_hangban.getText().toString().equals("")) {
					DialogUtils
							.showToast(getApplicationContext(), "\u8bf7\u586b\u5199\u822a\u73ed\u53f7");
				} else if (ed_renshu.getText().toString().equals("")) {
					DialogUtils.showToast(getApplicationContext(), "\u8bf7\u586b\u5199\u4eba\u6570");
				} else {
					// Builds the pick-up summary from the date, flight, headcount and per-trip
					// price extra; commit sends it as is.
					str_planeinfo = "\u63a5\u673a\u65e5\u671f\uff1a"
							+ ed_planetime.getText().toString() + ",\u822a\u73ed\u53f7\uff1a"
							+ ed_hangban.getText().toString() + ",\u63a5\u673a\u4eba\u6570\uff1a"
							+ ed_renshu.getText().toString() + ",\u63a5\u673a\u6536\u8d39"
							+ getExtraParamValue(AppContacts.RESERVE_REP_PLANE_MONEY) + "\u5143/\u6b21";
					dialog.dismiss();
				}

			}

		});
		// 取消的按钮
		btn_dia_back = (Button) diaView.findViewById(R.id.dialog_plane_back);
		btn_dia_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Cancelling also unticks the box, so commit sends the placeholder even if earlier
				// confirmed text remains in str_planeinfo.
				cb_plane.setChecked(false);
			}
		});
		dialog.setContentView(diaView);
		// Unlike the count dialogs, touching outside does not close this one, so the user has to
		// use its buttons.
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * Same flow as ShowPlaneDialog with train number and headcount fields, writing str_traininfo
	 * and unticking cb_train on cancel.
	 */
	private void ShowTrainDialog() {
		// 得到当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String today = formatter.format(curDate);

		dialog = new Dialog(this, R.style.dialog);
		View diaView = LayoutInflater.from(this).inflate(R.layout.train_dialog,
				null);
		ed_traintime = (EditText) diaView.findViewById(R.id.dialog_train_time);
		ed_traintime.setText(today);
		ed_checi = (EditText) diaView.findViewById(R.id.dialog_train_checi);
		ed_ren = (EditText) diaView.findViewById(R.id.dialog_train_renshu);
		tv_dia_trainmoney = (TextView) diaView
				.findViewById(R.id.dialog_reserve_trainmoney);
		tv_dia_trainmoney.setText((String) getExtraParamValue(AppContacts.RESERVE_REP_TRAIN_MONEY));
		btn_train_dia_ok = (Button) diaView.findViewById(R.id.dialog_train_btn_ok);
		btn_train_dia_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The train number and headcount are required in that order; the date field is
				// accepted as entered.
				if (ed_checi.getText().toString().equals("")) {
					DialogUtils.showToast(getApplicationContext(), "\u8bf7\u586b\u5199\u8f66\u6b21");
				} else if (ed_ren.getText().toString().equals("")) {
					DialogUtils.showToast(getApplicationContext(), "\u8bf7\u586b\u5199\u4eba\u6570");
				} else {
					// Summary text from date, train number, headcount and per-trip price extra,
					// kept until commit.
					str_traininfo = "\u63a5\u706b\u8f66\u65e5\u671f\uff1a"
							+ ed_traintime.getText().toString() + ",\u8f66\u6b21\uff1a"
							+ ed_checi.getText().toString() + ",\u63a5\u706b\u8f66\u4eba\u6570\uff1a"
							+ ed_ren.getText().toString() + ",\u63a5\u706b\u8f66\u6536\u8d39"
							+ getExtraParamValue(AppContacts.RESERVE_REP_TRAIN_MONEY)
							+ "\u5143/\u6b21";
					dialog.dismiss();
				}
			}
		});

		btn_train_back = (Button) diaView
				.findViewById(R.id.dialog_train_back);
		btn_train_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Unticking here makes commit send the placeholder for the train service.
				cb_train.setChecked(false);
			}
		});
		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 联网加载预订页顶部图片
	 */
	private class ImgGetWs extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Target view, kept so onPostExecute can set the image on the main thread.
		 */
		ImageView imageView;

		public ImgGetWs(ImageView iView) {
			imageView = iView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			// Only the first argument is used, as the picture URL. A malformed URL or a network or
			// read failure is logged and leaves bitmap null.
			String splay = params[0];
			Bitmap bitmap = null;
			try {
				URL url = new URL(splay);
				InputStream iStream = url.openStream();
				// decodeStream returns null when the bytes are not a decodable image, and that
				// null is passed on like a failed download.
				bitmap = BitmapFactory.decodeStream(iStream);
				iStream.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// Runs on the main thread; a null result clears the image view rather than leaving an
			// old picture.
			imageView.setImageBitmap(result);
		}

	}
}
