/*
 * Shows the details of one home and lets the user act on it. It reads the home id, name and search
 * dates from the launching extras, then asks the web service for the home's pictures and details.
 * OnOk fills the picture carousel, room counts, feature icons, discount, favourite state and
 * whether the home can be booked. It also copies the price and extra-service strings into fields
 * that the booking and share clicks read later, so those clicks send nulls until a response has
 * arrived. Static AppContacts flags choose which dates are queried and booked and which share
 * screen runs. Returning from the login screen under request code 10002 rebinds the session
 * service and reloads the details.
 */
package com.quavero.hotelmanager.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.CollectionResp;
import com.quavero.hotelmanager.beans.HomeDateilInfo;
import com.quavero.hotelmanager.beans.HomeDateilResp;
import com.quavero.hotelmanager.beans.UserInfo;
import com.quavero.hotelmanager.share.SinaAccessTokenKeeper;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.DownImg;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;
import com.quavero.hotelmanager.viewpager.tools.AsyncImageLoader;
import com.quavero.hotelmanager.viewpager.tools.ImageAndUrl;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The activity handles all of its own button clicks in one onClick and follows the carousel pages
 * to move the highlighted dot.
 */
public class HomeDetailsActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
	TextView tv_homeid,tv_homedateil_name,tv_home_shi,tv_home_ting,tv_home_wei,tv_homedateil_specia,tv_homedateil_specia_two;
	TextView tv_homemoney,
	tv_home_people,
	tv_home_bed,
	tv_youhui_bili,
	tv_youhui_type,
	tv_zengquan_yue,
	check_text,
	tv_home_shi_item,
	tv_home_ting_item,
	tv_home_wei_item;
	Button btn_back,btn_yuding,check_collectionBox,btn_ic_yun,
	btn_ic_shi,btn_ic_cheng,btn_ic_24;
	RelativeLayout weizhi_traffic,btn_tabhomeinstroduce,btn_tabhomexiqoqu,btn_tabhomeround;
	/**
	 * secoed becomes 1 when the login screen is opened for a result, so the reload that follows
	 * login does not rebuild the carousel in OnOk.
	 */
	int secoed = 0;
	LinearLayout btn_kefuButton,linerlayout_youhui;
	Dialog dialog;
	private UserInfo userInfo = null;
	/**
	 * is_collection is 0 when the home is not a favourite and 1 when it is; OnOk sets it from the
	 * server and the favourite button flips it.
	 */
	int is_collection = 0;
	private This_ViewPagerAdapter adapter;
	private ScheduledExecutorService scheduledExecutorService;
	LayoutInflater inflater;
	private ArrayList<ImageView> images;
	/**
	 * urls is replaced on each successful detail response and holds the carousel pictures in
	 * server order.
	 */
	public static List<HomeDateilInfo> urls = null;
	 /**
	  * imageInfosShow is only appended to, by getDatas, and the pager adapter keeps a reference to
	  * this same list.
	  */
	 List<ImageAndUrl> imageInfosShow = new ArrayList<ImageAndUrl>();
	private ArrayList<View> dots = new ArrayList<View>();;
	private ViewPager mViewPager;
	Button btn_share;
	
		/**
		 * picOne is set in OnOk to the first carousel picture and is sent as the picture for
		 * booking and sharing; it is null until details load.
		 */
		String picOne = null;
		String picTwo = null;
		String picThree = null;
		String picFour = null;
		String picFive = null;
		String picSix = null;
		/**
		 * reserve_today and reserve_tomorrow are filled only when the booking button works out
		 * tonight's stay.
		 */
		String reserve_today = null;
		String reserve_tomorrow = null;
		
		/**
		 * These price and extra-service strings are copied from the last detail response and
		 * passed unchanged to the booking screen.
		 */
		String str_allmoney = null;
		String str_firstmoney = null;
		String rep_bed = null;
		String rep_eat = null;
		String rep_plane = null;
		String rep_train = null;
		String rep_bedmoney = null;
		String rep_eatmoney = null;
		String rep_planemoney = null;
		String rep_trainmoney = null;
		String str_bed_count = null;
		/**
		 * ruzhu_renshuString is filled from the same home_bed value that tv_home_bed shows.
		 */
		String ruzhu_renshuString = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initDots needs this inflater when the details arrive.
		inflater =getLayoutInflater();
		setContentView(R.layout.home_details);
		// mWeibo is used later by the SsoHandler when no valid stored Weibo token exists.
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.homestay.example");
		initui();
		// initui must run first, because the response callback writes into the views that initui
		// looks up.
		GetHomeDetails();
		bindUserSessionService();//绑定服务
	}
	

	/**
	 * 拿到轮播图的数据
	 * */
	private void getDatas() {
		
		// Each picture gets one item in server order; for example the third picture is labelled
		// "item-->2".
		for(int i=0;i<urls.size();i++){
			ImageAndUrl item = new ImageAndUrl();
			item.setImageurl(urls.get(i).getPic_sliding());
			item.setUrl("item-->"+i);
			imageInfosShow.add(item);
		}
		images = new ArrayList<ImageView>();
		for (int i = 0; i < imageInfosShow.size(); i++) {
			ImageView view = new ImageView(this);
			images.add(view);
		}
		// The dots are built before the adapter is set, so every page index has a dot by the time
		// onPageSelected can run.
		initDots();
		adapter = new This_ViewPagerAdapter(this,imageInfosShow);
		mViewPager.setAdapter(adapter);
	}

	/**
	 * 添加小圆点
	 * */
	private void initDots() {
		LinearLayout ll_vp_point = (LinearLayout) findViewById(R.id.ll_vp_point);
		// 循环取得小点图片
		for (int i = 0; i < imageInfosShow.size(); i++) {
			View view = inflater.inflate(R.layout.item_dots, null);
			ImageView iv_image = (ImageView) view;
			// Only dot 0 starts highlighted, because the pager opens on page 0 and oldPosition
			// starts at 0 to match.
			if(i==0){
				iv_image.setBackgroundResource(R.drawable.ic_gallary_point_current);
			}
			iv_image.setTag(imageInfosShow.get(i));// 设置标签
			ll_vp_point.addView(view); //添加小圆点
			dots.add(iv_image);//小圆点的集合
		}
	}
	/**
	 * 创建轮播用的线程池
	 * */
	@Override
	protected void onStart() {
		// A new executor is made on each start, because one that was shut down in onStop cannot
		// accept tasks again.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		super.onStart();
	}

	/**
	 * 关闭轮播用的线程池
	 * */
	@Override
	protected void onStop() {
		// 当Activity不可见的时候停止轮播
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	
	/**放初始化控件*/
	private void initui(){
		tv_homeid =(TextView) findViewById(R.id.tv_homedetail_id);
		// The id and name come straight from the extras, so they show before the network reply.
		tv_homeid.setText((String)getExtraParamValue(AppContacts.HOME_ID));
		tv_homedateil_name=(TextView) findViewById(R.id.tv_homeintroduce_name);
		tv_homedateil_name.setText((String)getExtraParamValue(AppContacts.HOME_NAME));
		tv_home_shi=(TextView) findViewById(R.id.tv_homeintroduce_shi);
		tv_home_ting=(TextView) findViewById(R.id.tv_homeintroduce_ting);
		tv_home_wei=(TextView) findViewById(R.id.tv_homeintroduce_wei);
		tv_homedateil_specia=(TextView) findViewById(R.id.tv_homeintroduce_specia);
		tv_homedateil_specia_two=(TextView) findViewById(R.id.tv_homeintroduce_specia_two);
		tv_homemoney=(TextView) findViewById(R.id.tv_homeintroduce_money);
		tv_home_people=(TextView) findViewById(R.id.tv_homeintroduce_people);
		tv_home_bed=(TextView) findViewById(R.id.tv_homeintroduce_bed);
		btn_back =(Button) findViewById(R.id.btn_homedetail_back);
		btn_back.setOnClickListener(this);
		weizhi_traffic=(RelativeLayout) findViewById(R.id.weizhi_traffic);
		weizhi_traffic.setOnClickListener(this);
		btn_share =(Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
		btn_yuding =(Button) findViewById(R.id.btn_yuding);
		btn_yuding.setOnClickListener(this);
		btn_ic_yun =(Button) findViewById(R.id.btn_ic_yun);
		btn_ic_yun.setOnClickListener(this);
		btn_ic_24 =(Button) findViewById(R.id.btn_ic_24);
		btn_ic_24.setOnClickListener(this);
		btn_ic_cheng =(Button) findViewById(R.id.btn_ic_cheng);
		btn_ic_cheng.setOnClickListener(this);
		btn_ic_shi =(Button) findViewById(R.id.btn_ic_shi);
		btn_ic_shi.setOnClickListener(this);
		mViewPager = (ViewPager) this.findViewById(R.id.vp);
		mViewPager.setOnPageChangeListener(this);
		btn_tabhomeinstroduce=(RelativeLayout) findViewById(R.id.btn_tabhomeinsrtroduce);
		btn_tabhomeinstroduce.setOnClickListener(this);
		btn_tabhomexiqoqu=(RelativeLayout) findViewById(R.id.btn_tabhomexiqu);
		btn_tabhomexiqoqu.setOnClickListener(this);
		btn_tabhomeround=(RelativeLayout)findViewById(R.id.btn_tabhomeround);
		btn_tabhomeround.setOnClickListener(this);
		linerlayout_youhui=(LinearLayout) findViewById(R.id.linrlayout_youhui);
		tv_youhui_bili =(TextView) findViewById(R.id.tv_youhui_baifen);
		tv_youhui_type=(TextView) findViewById(R.id.tv_youhui_type);
		tv_zengquan_yue=(TextView) findViewById(R.id.tv_zengquan_yue);
		check_collectionBox=(Button) findViewById(R.id.check_collection);
		check_collectionBox.setOnClickListener(this);
		check_text=(TextView) findViewById(R.id.check_text);
		btn_kefuButton=(LinearLayout) findViewById(R.id.btn_kefu_phone);
		btn_kefuButton.setOnClickListener(this);
		tv_home_shi_item=(TextView) findViewById(R.id.tv_homeintroduce_shi_item);
		tv_home_ting_item=(TextView) findViewById(R.id.tv_homeintroduce_ting_item);
		tv_home_wei_item=(TextView) findViewById(R.id.tv_homeintroduce_wei_item);
	}
	
	
	/**
	 *  关于这个Onclick的集合事件；
	 * */
	@Override
	public void onClick(View v) {
		// Each branch compares the clicked view with a field by identity, so a click matches at
		// most one branch.
		if(v==weizhi_traffic){
			Map map = new HashMap();
			map.put(AppContacts.MAP_HOME_NAME, getExtraParamValue(AppContacts.HOME_NAME));
			ToActivity(TabWeiTrafficActivity.class, map);
		}
		if(v==btn_back){
			finish();
		}
		if(v==btn_share){
			// The items come from R.array.share_app_item; choice 0 leads to the Weibo share and
			// choice 1 to the Tencent share, and any other index does nothing.
			DialogUtils.showAlert(
					HomeDetailsActivity.this,
					"选择你的分享方式",
					getResources()
							.getStringArray(R.array.share_app_item),
					null,
					new DialogUtils.OnAlertSelectId() {
						
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
							case 0:
								try {
									// This only checks that the SSO class can be loaded; a failure
									// is printed and the flow goes on.
									Class.forName("com.weibo.sdk.android.sso.SsoHandler");
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
								// A stored token that is still valid skips authorisation and goes
								// straight to the share screen.
								accessToken= SinaAccessTokenKeeper.readAccessToken(HomeDetailsActivity.this);
						        if(accessToken.isSessionValid()){
						        	Map map = new HashMap();
									map.put(AppContacts.SHARE_HOME_NAME, getExtraParamValue(AppContacts.HOME_NAME));
									map.put(AppContacts.SHARE_HOME_PIC, picOne);
						        	// SHARE_TYPE is a static flag set before the share screen
						        	// opens: 3 on the Weibo path and 1 on the Tencent path.
						        	AppContacts.SHARE_TYPE = 3;
									ToActivityPushUp(ShareActivity.class,map);
						        }else {
						        	// The authorisation result comes back through
						        	// onActivityResult, which forwards it to mSsoHandler, and then
						        	// to AuthDialogListener.
						        	mSsoHandler = new SsoHandler(HomeDetailsActivity.this, mWeibo);
									mSsoHandler.authorize(new AuthDialogListener());
						        }
								break;
							case 1:
								  // The Tencent token is read from shared storage under
								  // "ACCESS_TOKEN"; a null or empty value is treated as never
								  // authorised.
								  Tencent_accessToken = Util.getSharePersistent(getApplicationContext(),
									        "ACCESS_TOKEN");
								  
									if (Tencent_accessToken == null||"".equals(Tencent_accessToken)) {// 首次授权登录
										
										// APP_KEY must parse as a long; Long.valueOf throws
										// NumberFormatException otherwise.
										long appid = Long.valueOf(Util.getConfig().getProperty(
												"APP_KEY"));
										String app_secket = Util.getConfig().getProperty("APP_KEY_SEC");
										// 验证是否登录，传入appid和appkey。
										auth(appid, app_secket);
									}else {
										Map totencent = new HashMap();
										totencent.put(AppContacts.SHARE_HOME_NAME, getExtraParamValue(AppContacts.HOME_NAME));
										totencent.put(AppContacts.SHARE_HOME_PIC, picOne);
							        	AppContacts.SHARE_TYPE = 1;
										ToActivityPushUp(TencentShareActivity.class,totencent);
									}
								break;
							}
						}
					});
		}
		if(v==btn_yuding){
			try {
				// usersessionService is the session service bound in onCreate; its calls can throw
				// RemoteException, which the catch below prints.
				if (!usersessionService.isUserLogin()) {// 未登录
					DialogInterface.OnClickListener okclick = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Request code 10002 is matched in onActivityResult to rebind and
							// reload; secoed is set so that the reload leaves the carousel as it
							// is.
							toActivityForResult(LoginAndRegActivity.class, null, 10002);
							secoed = 1;
						}
					};
					DialogUtils.GOLoginDialog(HomeDetailsActivity.this, "您还没有登陆，先去登陆吧！",okclick);
					return;
				}else {
			 // The booking screen gets the home id, name, first picture, stay dates and every
			 // price field as one map.
			 Map map = new HashMap();
			 map.put(AppContacts.RESERVE_HOME_ID, getExtraParamValue(AppContacts.HOME_ID));
			 map.put(AppContacts.RESERVE_HOME_NAME, getExtraParamValue(AppContacts.HOME_NAME));
			 map.put(AppContacts.RESERVE_HOME_PIC, picOne);
			// When WHERE_TO_HOTELSHOW is 1 and the home was not opened from the favourites, the
			// searched dates are passed on. Otherwise it books tonight, from today to tomorrow.
			if (AppContacts.WHERE_TO_HOTELSHOW == 1 && AppContacts.FROM_COLLECTION != 1) {
				map.put(AppContacts.RESERVE_HOME_STARTTIME, getExtraParamValue(AppContacts.SEARCH_STARTTIME));
				map.put(AppContacts.RESERVE_HOME_ENDTIME, getExtraParamValue(AppContacts.SEARCH_ENDTTIME));
			}else {
				   // java.sql.Date.toString gives yyyy-mm-dd, the same shape as this formatter.
				   // The calendar is built from year, month and day only, and add(DATE, 1) rolls
				   // the last day of a month over to the first day of the next.
				   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				    reserve_today = formatter.format(curDate);
				    Calendar beginCal =Calendar.getInstance();
				    beginCal.setTime(curDate);
				   GregorianCalendar calendar =new GregorianCalendar(beginCal.get(Calendar.YEAR), beginCal.get(Calendar.MONTH), beginCal.get(Calendar.DAY_OF_MONTH));
				   calendar.add(calendar.DATE, 1); //把日期往后增加一天.整数往后推,负数往前移动
				   reserve_tomorrow=new java.sql.Date(calendar.getTime().getTime()).toString();
				map.put(AppContacts.RESERVE_HOME_STARTTIME, reserve_today);
				map.put(AppContacts.RESERVE_HOME_ENDTIME, reserve_tomorrow);
			}
			// These values are null if no detail response has arrived yet.
			map.put(AppContacts.RESERVE_HOME_ALLMONEY, str_allmoney);
			map.put(AppContacts.RESERVE_HOME_FRISTMONEY, str_firstmoney);
			
			map.put(AppContacts.RESERVE_REP_BED, rep_bed);
			map.put(AppContacts.RESERVE_REP_BED_MONEY, rep_bedmoney);
			map.put(AppContacts.RESERVE_REP_EAT, rep_eat);
			map.put(AppContacts.RESERVE_REP_EAT_MONEY, rep_eatmoney);
			map.put(AppContacts.RESERVE_REP_PLANE, rep_plane);
			map.put(AppContacts.RESERVE_REP_PLANE_MONEY, rep_planemoney);
			map.put(AppContacts.RESERVE_REP_TRAIN, rep_train);
			map.put(AppContacts.RESERVE_REP_TRAIN_MONEY, rep_trainmoney);
			map.put(AppContacts.RESERVE_HOME_RENSHU, str_bed_count);
			map.put(AppContacts.RESERVE_RUZHU_RENSHU, ruzhu_renshuString);
			 ToActivity(YuDingActivity.class, map);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		if(v==btn_tabhomeinstroduce){
			AppContacts.HOMEINTRODUCE_ITEM = 1;
			// Each of the three tabs saves HOME_ID under TO_WEB_HOMEINDRODUCE and sets
			// HOMEINTRODUCE_ITEM to 1, 2 or 3, because it opens the shared activity with a null
			// map.
			SettingUtils.putSettingProp(HomeDetailsActivity.this, AppContacts.TO_WEB_HOMEINDRODUCE, (String)getExtraParamValue(AppContacts.HOME_ID));
			ToActivity(TabHomeInstroduceActivity.class, null);
		}
		if(v==btn_tabhomexiqoqu){
			AppContacts.HOMEINTRODUCE_ITEM = 2;
			SettingUtils.putSettingProp(HomeDetailsActivity.this, AppContacts.TO_WEB_HOMEINDRODUCE, (String)getExtraParamValue(AppContacts.HOME_ID));
			ToActivity(TabHomeInstroduceActivity.class, null);
		}
		if(v==btn_tabhomeround){
			AppContacts.HOMEINTRODUCE_ITEM = 3;
			SettingUtils.putSettingProp(HomeDetailsActivity.this, AppContacts.TO_WEB_HOMEINDRODUCE, (String)getExtraParamValue(AppContacts.HOME_ID));
			ToActivity(TabHomeInstroduceActivity.class, null);
		}
		if(v==check_collectionBox){
			try {
				if (!usersessionService.isUserLogin()) {// 未登录
					DialogInterface.OnClickListener okclick = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							toActivityForResult(LoginAndRegActivity.class, null, 10002);
							secoed = 1;
						}
					};
					DialogUtils.GOLoginDialog(HomeDetailsActivity.this, "您还没有登陆，先去登陆吧！",okclick);
					return;
				}else {
				
					// The flag flips as soon as the request is sent, while the button image and
					// text change only when the server answers with code 0.
					if (is_collection == 0) {
						CollectionHome();
						is_collection = 1;
					}else if (is_collection == 1) {
						CancleCollectionHome();
						is_collection = 0;
					}
					}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		if(v==btn_kefuButton){
    		 // ACTION_CALL places the call directly instead of opening the dialer, which on
    		 // Android needs the CALL_PHONE permission.
    		 Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
    		 startActivity(intent);
    	}
		
		// All four feature-icon buttons open the same explanation dialog.
		if(v==btn_ic_24){
			ShowTuBiaoDialog();
		}
		if(v==btn_ic_cheng){
			ShowTuBiaoDialog();
		}
		if(v==btn_ic_shi){
			ShowTuBiaoDialog();
		}
		if(v==btn_ic_yun){
			ShowTuBiaoDialog();
		}
	}
	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
	
	/**
	 * 仿IOS 小点的效果
	 * */
	private int oldPosition = 0;
	@Override
	public void onPageSelected(int position) {
		
		// For example, moving from page 0 to page 2 resets dot 0, highlights dot 2 and stores 2 as
		// oldPosition.
		dots.get(oldPosition).setBackgroundResource(R.drawable.ic_gallary_point);
		dots.get(position).setBackgroundResource(R.drawable.ic_gallary_point_current);
		oldPosition = position;
	}
	
	
	private void GetHomeDetails(){
		try {
			final ProgressDialog pd = new ProgressDialog(HomeDetailsActivity.this);
			pd.show();
			// The custom layout is set after show(), because ProgressDialog installs its own
			// content when first shown and would replace a layout set earlier.
			pd.setContentView(R.layout.myprogressdialog);
			HttpCaller httpCaller = new HttpCaller(HomeDetailsActivity.this);
			final StringBuilder sb = new StringBuilder();
			// The detail query dates come from one of two sources. When WHERE_TO_HOTELSHOW is 2,
			// or FROM_COLLECTION is 1, they are today and tomorrow. Otherwise they are the search
			// start and end extras. The booking button passes the search dates only in mode 1,
			// so the two can disagree in mode 3.
			if(AppContacts.WHERE_TO_HOTELSHOW == 2){
			    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			    String today = formatter.format(curDate);
			    Calendar beginCal =Calendar.getInstance();
			    beginCal.setTime(curDate);
			   GregorianCalendar calendar =new GregorianCalendar(beginCal.get(Calendar.YEAR), beginCal.get(Calendar.MONTH), beginCal.get(Calendar.DAY_OF_MONTH));
			   calendar.add(calendar.DATE, 1); //把日期往后增加一天.整数往后推,负数往前移动
			   String tomorrow=new java.sql.Date(calendar.getTime().getTime()).toString();
			   sb.append(WsContacts.HOME_DETAILS).append("home_id=")
				.append(getExtraParamValue(AppContacts.HOME_ID))
				.append("&App_type=").append(WsContacts.APP_TYPE_ANDROID)
				.append("&Start_time=")
				.append(today).append("&End_time=").append(tomorrow)
				.append("&User_id=").append(SettingUtils.getSettingPropAsString(
						HomeDetailsActivity.this, AppContacts.LOGIN_REMEMBER_USERID));
			}else {
				if (AppContacts.FROM_COLLECTION == 1) {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				    String today = formatter.format(curDate);
				    Calendar beginCal =Calendar.getInstance();
				    beginCal.setTime(curDate);
				   GregorianCalendar calendar =new GregorianCalendar(beginCal.get(Calendar.YEAR), beginCal.get(Calendar.MONTH), beginCal.get(Calendar.DAY_OF_MONTH));
				   calendar.add(calendar.DATE, 1); //把日期往后增加一天.整数往后推,负数往前移动
				   String tomorrow=new java.sql.Date(calendar.getTime().getTime()).toString();
				   sb.append(WsContacts.HOME_DETAILS).append("home_id=")
					.append(getExtraParamValue(AppContacts.HOME_ID))
					.append("&App_type=").append(WsContacts.APP_TYPE_ANDROID)
					.append("&Start_time=")
					.append(today).append("&End_time=").append(tomorrow)
					.append("&User_id=").append(SettingUtils.getSettingPropAsString(
							HomeDetailsActivity.this, AppContacts.LOGIN_REMEMBER_USERID));
				}else {
					sb.append(WsContacts.HOME_DETAILS).append("home_id=")
					.append(getExtraParamValue(AppContacts.HOME_ID))
					.append("&App_type=").append(WsContacts.APP_TYPE_ANDROID)
					.append("&Start_time=")
					.append(getExtraParamValue(AppContacts.SEARCH_STARTTIME))
					.append("&End_time=").append(getExtraParamValue(AppContacts.SEARCH_ENDTTIME))
					.append("&User_id=").append(SettingUtils.getSettingPropAsString(
							HomeDetailsActivity.this, AppContacts.LOGIN_REMEMBER_USERID));
				}
			}
			// HttpCaller parses the reply into this class, and the callback casts it back.
			Class c = HomeDateilResp.class;

			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				public void onComplete(HttpCallResponse callresp) {
					try {
						// The progress dialog is closed first, so it closes on every outcome; a
						// null or failed reply then does nothing more.
						DialogUtils.safeCloseProgressDialog(pd);
						if (callresp != null && callresp.isSuccess()) {

							HomeDateilResp respobj = (HomeDateilResp) callresp
									.getResponseEntiy();
							// A code above 0 is an error with a message to show; 0 or below is
							// handled as success.
							if (respobj.getCode() > 0) {
								DialogUtils.showToast(
										HomeDetailsActivity.this.getApplicationContext(),
										respobj.getMessage());
								return;
							} else {
								HomeDateilInfo[] hDateilInfo = respobj.getTop_pic();
								HomeDateilInfo hDateilInfo2 = respobj.getHome_details();
								// Any exception thrown inside OnOk ends in the catch below, so a
								// failure part way through leaves the later views unchanged.
								OnOk(hDateilInfo,hDateilInfo2);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			// All parameters travel in the URL, and the body is null.
			httpCaller.sendPostRequest(sb.toString(), null, c,
					wscallhanCallHandle);
			
		} catch (Exception e1) {
			System.err.println("搜索房屋列表发生错误！");
			e1.printStackTrace();
		}
	}

	/**
	 * 详情页展示
	 * */
	private void OnOk(HomeDateilInfo[] homeDateilInfo,HomeDateilInfo homeDateilInfo2) {
		// urls is rebuilt from the top_pic array on each response.
		urls = new ArrayList<HomeDateilInfo>();
		for (HomeDateilInfo homeDateilInfo3 : homeDateilInfo) {
			//将json数组添加到集合中，然后进行展示；
			 urls.add(homeDateilInfo3);
		}
		// An empty top_pic array makes get(0) throw, which ends OnOk in the caller's catch before
		// any text is set.
		picOne = urls.get(0).getPic_sliding();
		// After a login round trip secoed is 1, and rebuilding here would append a second set of
		// items to imageInfosShow and a second row of dots.
		if (secoed!=1) {
			getDatas();
			secoed = 0;
		}
		//为icon标签赋值
		String str_icon = homeDateilInfo2.getIcon_type();
		
		// icon_type is either one character or a comma-separated list of numbers 1 to 4; a single
		// character other than 1, 2 or 3 shows the 24 icon.
		if(!str_icon.equals("")){
			if (str_icon.length()==1) {
				if (str_icon.equals("1")) {
					btn_ic_yun.setVisibility(View.VISIBLE);
				}else if (str_icon.equals("2")) {
					btn_ic_shi.setVisibility(View.VISIBLE);
				}else if (str_icon.equals("3")) {
					btn_ic_cheng.setVisibility(View.VISIBLE);
				}else {
					btn_ic_24.setVisibility(View.VISIBLE);
				}
			}else {
				// For example "2,4" splits into "2" and "4" and shows the shi and 24 icons;
				// numbers outside 1 to 4 are ignored by the default case.
				String[] aString = str_icon.split(",");
				for(int i=0;i<aString.length;i++){
					// A part that is not a number makes parseInt throw NumberFormatException, so
					// no field after this point is filled.
					int iconType = Integer.parseInt(aString[i]);
					switch (iconType) {
					case 1:
						btn_ic_yun.setVisibility(View.VISIBLE);
						break;
					case 2:
						btn_ic_shi.setVisibility(View.VISIBLE);
						break;
					case 3:
						btn_ic_cheng.setVisibility(View.VISIBLE);
						break;
					case 4:
						btn_ic_24.setVisibility(View.VISIBLE);
						break;

					default:
						break;
					}
					
				}
			}
			
		}else {
			btn_ic_yun.setVisibility(View.GONE);
			btn_ic_shi.setVisibility(View.GONE);
			btn_ic_cheng.setVisibility(View.GONE);
			btn_ic_24.setVisibility(View.GONE);
		}
		
		//为textView赋值
		tv_home_people.setText(homeDateilInfo2.getHome_people());
		tv_home_bed.setText(homeDateilInfo2.getHome_bed());
		tv_homedateil_specia.setText(homeDateilInfo2.getHome_specia());
		
		// A count of "0" hides both the number and its label; otherwise the label keeps its layout
		// visibility.
		if (homeDateilInfo2.getHome_shi().equals("0")) {
			tv_home_shi.setVisibility(View.GONE);
			tv_home_shi_item.setVisibility(View.GONE);
		}else {
			tv_home_shi.setText(homeDateilInfo2.getHome_shi());
		}
		if(homeDateilInfo2.getHome_ting().equals("0")){
			tv_home_ting.setVisibility(View.GONE);
			tv_home_ting_item.setVisibility(View.GONE);
		}else {
			tv_home_ting.setText(homeDateilInfo2.getHome_ting());
		}
		if(homeDateilInfo2.getHome_wei().equals("0")){
			tv_home_wei.setVisibility(View.GONE);
			tv_home_wei_item.setVisibility(View.GONE);
		}else {
			tv_home_wei.setText(homeDateilInfo2.getHome_wei());
		}
		tv_homedateil_specia_two.setText(homeDateilInfo2.getHome_specia());
		tv_homemoney.setText(homeDateilInfo2.getHome_money());
		
		
		str_allmoney=homeDateilInfo2.getHome_allmoney();
		str_firstmoney=homeDateilInfo2.getHome_firstmoney();
		rep_bed=homeDateilInfo2.getRep_bed();
		rep_eat=homeDateilInfo2.getRep_eat();
		rep_plane=homeDateilInfo2.getRep_plane();
		rep_train=homeDateilInfo2.getRep_train();
		rep_bedmoney=homeDateilInfo2.getRep_bed_money();
		rep_eatmoney=homeDateilInfo2.getRep_eat_money();
		rep_planemoney=homeDateilInfo2.getRep_plane_money();
		rep_trainmoney=homeDateilInfo2.getRep_train_money();
		str_bed_count = homeDateilInfo2.getAdd_bed_count();
		ruzhu_renshuString = homeDateilInfo2.getHome_bed();
		//保存房屋的经纬度
		SettingUtils.putSettingProp(HomeDetailsActivity.this, AppContacts.HOME_LAT, homeDateilInfo2.getHome_lat());
		SettingUtils.putSettingProp(HomeDetailsActivity.this, AppContacts.HOME_LON, homeDateilInfo2.getHome_lon());
		
		// A proportion of "0" hides the whole discount block, yet the text below is still set.
		if (homeDateilInfo2.getHome_preferential_proportion().equals("0")) {
			linerlayout_youhui.setVisibility(View.GONE);
		}
		tv_youhui_bili.setText(homeDateilInfo2.getHome_preferential_proportion());
		// Type "2" is shown as 红包; every other value is shown as 赠券 and makes the balance view
		// visible.
		if(homeDateilInfo2.getHome_preferential_type().equals("2")){
			tv_youhui_type.setText("红包");
		}else {
			tv_youhui_type.setText("赠券");
			tv_zengquan_yue.setVisibility(View.VISIBLE);
		}
		//收藏状态显示
		if (homeDateilInfo2.getIs_collection().equals("0")) {//0代表收藏
			// This makes the next tap on the favourite button cancel the favourite; other values
			// leave the flag and button as they already are.
			is_collection = 1;
			check_collectionBox.setBackgroundResource(R.drawable.ic_unit_favorite_true);
			check_text.setText("已收藏");
		}
		//是否可预订
		if(homeDateilInfo2.getIs_dueto().equals("0")){
			btn_yuding.setText("房屋暂不可预订");
			btn_yuding.setClickable(false);
		}
	}
	
	
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO callback is forwarded for every request code once an SSO login has been started.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// 10002 is the code used by both the booking and favourite login prompts; after login the
		// session is rebound and the details are fetched again.
		if (requestCode == 10002) {
			bindUserSessionService();
			GetHomeDetails();
		}
	}
	@Override
	protected void doAfterUserserviceBind() {
		try {
			// This hook runs after the session service binds; its result is not kept, because each
			// click checks login again.
			usersessionService.isUserLogin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void CollectionHome(){
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			// The request adds the home id, the saved user id and the app type to the
			// APP_COLLECTION address.
			String url = (new StringBuilder(WsContacts.APP_COLLECTION))
					.append("&Home_id=")
					.append(getExtraParamValue(AppContacts.HOME_ID))
					.append("&User_id=")
					.append(SettingUtils.getSettingPropAsString(this,
							AppContacts.LOGIN_REMEMBER_USERID))
					.append("&App_type=").append(WsContacts.APP_TYPE_ANDROID)
					.toString();
			Class c = CollectionResp.class;
			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				public void onComplete(HttpCallResponse callresp) {
					try {
						if (callresp != null && callresp.isSuccess()) {
							CollectionResp respobj = (CollectionResp) callresp
									.getResponseEntiy();
							// Here code 0 means success, and any other code only shows the server
							// message; exceptions in this callback are dropped silently.
							if (respobj.getCode()==0) {
								DialogUtils.showToast(HomeDetailsActivity.this.getApplicationContext(),
										respobj.getMessage());
								check_collectionBox.setBackgroundResource(R.drawable.ic_unit_favorite_true);
								check_text.setText("已收藏");
							}else {
								DialogUtils.showToast(HomeDetailsActivity.this.getApplicationContext(),
										respobj.getMessage());
							}
						}
					} catch (Exception e) {
					}
				}
				
			};

			// 执行请求

			httpCaller.sendPostRequest(url, null, c,
					wscallhanCallHandle);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	private void CancleCollectionHome(){
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			String url = (new StringBuilder(WsContacts.APP_CANCLE_COLLECTION))
					.append("&Home_id=")
					.append(getExtraParamValue(AppContacts.HOME_ID))
					.append("&User_id=")
					.append(SettingUtils.getSettingPropAsString(this,
							AppContacts.LOGIN_REMEMBER_USERID))
					.append("&App_type=").append(WsContacts.APP_TYPE_ANDROID)
					.toString();
			Class c = CollectionResp.class;
			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				public void onComplete(HttpCallResponse callresp) {
					try {
						if (callresp != null && callresp.isSuccess()) {
							CollectionResp respobj = (CollectionResp) callresp
									.getResponseEntiy();
							if (respobj.getCode()==0) {
								DialogUtils.showToast(HomeDetailsActivity.this.getApplicationContext(),
										respobj.getMessage());
								// A successful cancel puts the button back to the plain favourite
								// image and the "收藏" label.
								check_collectionBox.setBackgroundResource(R.drawable.ic_unit_favorite);
								check_text.setText("收藏");
							}else {
								DialogUtils.showToast(HomeDetailsActivity.this.getApplicationContext(),
										respobj.getMessage());
							}
						}
					} catch (Exception e) {
					}
				}
				
			};

			// 执行请求

			httpCaller.sendPostRequest(url, null, c,
					wscallhanCallHandle);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	
	private void ShowTuBiaoDialog(){
		// Each tap replaces the dialog field with a new dialog that closes on a touch outside it.
		dialog = new Dialog(HomeDetailsActivity.this, R.style.dialog);
		View diaView = LayoutInflater.from(HomeDetailsActivity.this).inflate(R.layout.tubiao_instroduce_dialog_two, null);
		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * ViewPager' adpter;
	 * */
	class This_ViewPagerAdapter extends PagerAdapter {
		/**
		 * SD_PATH is the folder on external storage where cached carousel pictures are looked for.
		 */
		public final String SD_PATH =Environment
				.getExternalStorageDirectory()+ "/HomeManager/";
		private List<ImageAndUrl> list;
		private LayoutInflater inflater;
		private Context context;
		AsyncImageLoader asyncImageLoader;
		DownLoadImg dLoadImg;
		public This_ViewPagerAdapter (Context context, List<ImageAndUrl> list) {
			super();
			this.list = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			// The count follows the shared imageInfosShow list, so items appended to that list
			// change the page count.
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page matches only the exact layout object that instantiateItem returned for it.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(View view, int position) {
			ImageAndUrl item = list.get(position);
			View imageLayout = inflater.inflate(
					R.layout.item_pager_image, null);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			String imgUrl = item.getImageurl();//url
			
			//为ImageView绑定标签，用图片的链接地址作为标签；
			imageView.setTag(imgUrl);
			//为imageView添加监听事件:跳转到TopPicShowActivity,同时传递数据
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						Map map = new HashMap();
						// Tapping any picture opens TopPicShowActivity with the home id, whatever
						// page is shown.
						map.put(AppContacts.HOME_ID,getExtraParamValue(AppContacts.HOME_ID));
						ToActivity(TopPicShowActivity.class,map);
				}
			});
			// The name keeps the slash found by lastIndexOf, so ".../a/b.jpg" becomes SD_PATH +
			// "viewpagerimages//b.jpg", and java.io.File collapses the doubled separator; a URL
			// with no slash makes substring(-1) throw.
			String fileName = SD_PATH + "viewpagerimages/" + imgUrl.substring(imgUrl.lastIndexOf("/"));// 文件名称
			ImageFileUtil iFileUtil = new ImageFileUtil(fileName);
			// A cached file is decoded on the main thread; otherwise a background download is
			// started.
			if (iFileUtil.isexists()) {
				imageView.setImageBitmap(BitmapFactory.decodeFile(fileName));
			}else {
				// dLoadImg is overwritten for each page, but each task keeps its own ImageView.
				dLoadImg = new DownLoadImg(imageView);
				dLoadImg.execute(imgUrl);
			}
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		} 
		
		
		/**
		 * The picture is fetched and decoded off the main thread, and the bitmap is set back on
		 * the main thread.
		 */
		class DownLoadImg extends AsyncTask<String, Integer, Bitmap> {
            ImageView imageView;
            Bitmap drawable;
			DownLoadImg(ImageView img) {
            	imageView = img;
			}
			@Override
			protected Bitmap doInBackground(String... params) {
				DownImg fileDownload = new DownImg();
				// This folder name matches the "viewpagerimages" folder under HomeManager that
				// instantiateItem checks.
				String TalkPath = fileDownload
						.DownLoadFile(
								params[0],
								"HomeManager/viewpagerimages");
				drawable=BitmapFactory.decodeFile(TalkPath);
				return drawable;

			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// The result is null when decoding fails, for example when no file path came back,
				// and then the view is left as it is.
				if(result != null) {
					imageView.setImageBitmap(drawable);
				}
			}

		}
		
		/**
		 * 判断文件是否存在
		 * */
		public class ImageFileUtil {
			File f;
			/**
			 * ImageFileUtil only wraps a path and tells whether a file exists there.
			 */
			public ImageFileUtil(String fileutil) {
				f = new File(fileutil);
			}
			public boolean isexists() {
				return f.exists();
			}
		}
		}
	
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// The token and its lifetime come from the "access_token" and "expires_in" entries of
			// the auth result bundle.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			accessToken = new Oauth2AccessToken(token, expires_in);
			if (accessToken.isSessionValid()) {

				try {
					Class.forName("com.weibo.sdk.android.api.WeiboAPI");
				} catch (ClassNotFoundException e) {
				}
				if (accessToken.isSessionValid()) {
					Map map = new HashMap();
					map.put(AppContacts.SHARE_HOME_NAME, getExtraParamValue(AppContacts.HOME_NAME));
					map.put(AppContacts.SHARE_HOME_PIC, picOne);
		        	AppContacts.SHARE_TYPE = 3;
					// After a new authorisation the share screen opens with ToActivity, not the
					// push-up variant that the stored-token path uses.
					ToActivity(ShareActivity.class,map);
				}
				// The token is saved, so the next share reads it and skips authorisation while it
				// stays valid.
				SinaAccessTokenKeeper.keepAccessToken(HomeDetailsActivity.this, accessToken);
				Toast.makeText(HomeDetailsActivity.this, "认证成功", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			// Auth errors, cancels and exceptions only show a toast, and no share screen opens.
			Toast.makeText(getApplicationContext(),
					"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}
}
