/*
 * Hotel search form with a city, check-in and check-out dates, and a button that fills the city
 * from the saved location. onCreate makes sure the application's shared BMapManager exists before
 * MKSearch is initialised with it. It then builds the views and offers network settings when there
 * is no active network. The city is re-read from settings in onResume, while dates arrive as
 * messages to the static handler, which writes to the static text views. Searching packs the city
 * id and dates into a map and opens HotelShowActivity.
 */
package com.quavero.hotelmanager.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.calendar.utils.CalendarUtil;
import com.quavero.hotelmanager.map.BaiduMapApplication;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.SettingUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	TextView search_city;
	/**
	 * Static so the static handler can reach them; they refer to the views of the most recently
	 * created instance.
	 */
	static TextView show_starttime;
	static TextView show_endtime;
	
	LinearLayout layout_search_city;
	static  String timeString;
	RadioButton RbOne, RbBuxian, RbMore, RbTwo;
	RelativeLayout lstarttime, lendtime;
	Button btn_search;
	Button btn_localtion;
	MKSearch mksearch;
	/**
	 * Counts back presses: the first shows a toast, the second exits and resets the count. Nothing
	 * else resets it, so two presses far apart still exit.
	 */
	private int back=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		BaiduMapApplication app = (BaiduMapApplication)this.getApplication();
		 // The manager is created and initialised only once per application; later instances reuse
		 // it.
		 if (app.mBMapManager == null) {
             app.mBMapManager = new BMapManager(this);
             /**
              * 如果BMapManager没有初始化则初始化BMapManager
              */
             app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",new BaiduMapApplication.MyGeneralListener());
         }

         setContentView(R.layout.search_layout);
        //初始化search对象
        mksearch =new MKSearch();
        // mksearch has to be initialised with the manager here before btn_localtion can call
        // reverseGeocode on it.
        mksearch.init(app.mBMapManager, new MyMkSearchListen());
		initui();
		
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
		if(cwjManager.getActiveNetworkInfo()==null)//网络未开启
		{
			// The method name "Set_NoteWork" is passed as a string, so renaming that method means
			// updating this argument.
			DialogUtils.Sett_Note(SearchActivity.this,null,"检查到网络不可用，是否进行设置？",this,"Set_NoteWork");
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// CityDialogActivity保存的城市
		search_city.setText(SettingUtils.getSettingPropAsString(this,AppContacts.CITY_NAME));
	}
	public void Set_NoteWork(){
		ToSetting();
	}
	private void initui() {
		search_city = (TextView) findViewById(R.id.tv_search_city);
		layout_search_city = (LinearLayout) findViewById(R.id.linrlayout_search_city);
		layout_search_city.setOnClickListener(this);

		search_city.setText(SettingUtils.getSettingPropAsString(this,AppContacts.CITY_NAME));
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		btn_localtion = (Button) findViewById(R.id.btn_localtion);
		btn_localtion.setOnClickListener(this);
		
		show_starttime = (TextView) findViewById(R.id.show_starttime);
		
		show_starttime.setText(GetToday());
		
		show_endtime = (TextView) findViewById(R.id.show_endtime);
		
		show_endtime.setText(GetTomorrow());   //默认退房时间是明天
		
		
		lstarttime = (RelativeLayout) findViewById(R.id.relayout_start_time);
		lstarttime.setOnClickListener(this);

		lendtime = (RelativeLayout) findViewById(R.id.relayout_end_time);
		lendtime.setOnClickListener(this);

	}
	
	/**
	 * 捕获返回事件按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//当执行按两次退出时，则执行退出程序
			back++;
			// First press sets back to 1 and shows the toast; the second makes it 2, resets it to
			// 0 and exits. Returning true consumes the key in both cases.
			if (back == 1) {
				Toast.makeText(SearchActivity.this, "再按一次退出程序", Toast.LENGTH_LONG).show();
			}
			else if (back == 2) {
				back = 0;
				ExitApp();
					
			};
			
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}


	@Override
	public void onClick(View v) {
		if (v == btn_search) {
			Map map = new HashMap();
			if(search_city.getText().equals("")){
				DialogUtils.showToast(this, "请选择您要去的城市");
			}else if(show_starttime.getText().equals("")){
				DialogUtils.showToast(this, "请选择您的入住时间");
			}else if(show_endtime.getText().equals("")){
				DialogUtils.showToast(this, "请选择您的退房时间");
				
			}else{
			// The search sends CITY_ID from settings, not the displayed name, so a city filled in
			// by reverse geocoding changes only the label.
			map.put(AppContacts.SEARCH_CITY,
					SettingUtils.getSettingPropAsString(this, AppContacts.CITY_ID));
			map.put(AppContacts.SEARCH_STARTTIME, show_starttime.getText());
			map.put(AppContacts.SEARCH_ENDTTIME, show_endtime.getText());
			// Static flags set just before opening HotelShowActivity: WHERE_TO_HOTELSHOW is 1 and
			// FROM_COLLECTION is 0.
			AppContacts.WHERE_TO_HOTELSHOW = 1;
			AppContacts.FROM_COLLECTION = 0;



			ToActivity(HotelShowActivity.class, map);

			}
		}
		if (v == lstarttime) {
			
			// CHOOSE_ZHUTUI is 1 here for check-in and 2 below for check-out, matching handler
			// cases 1 and 2 that fill the start and end fields.
			AppContacts.CHOOSE_ZHUTUI = 1;
			AppContacts.NO_CLICK_START_TIME = 2;	
			ToActivity(CalendarActivity.class, null);// 日期选择类
		}

		if (v == lendtime) {
			// The check-out picker is refused until a check-in date is shown.
			if(show_starttime.getText().toString().equals("")){
				DialogUtils.alert(this, "请您先选择入住时间！");
			}else{
				AppContacts.CHOOSE_ZHUTUI = 2;

				ToActivity(CalendarActivity.class, null);// 日期选择类
				
			}
		}
		//当前坐标的反向锁定
		if (v== btn_localtion)
		{
			String strlat=SettingUtils.getSettingPropAsString(this, "loacl_lat");
			String strlon=SettingUtils.getSettingPropAsString(this, "loacl_lon");
			// Stored degrees become integer microdegrees for GeoPoint: 39.915 times 1E6 gives
			// 39915000, with any fraction cut off. The result arrives later in onGetAddrResult.
			double lat=Double.parseDouble(strlat);
			double lon=Double.parseDouble(strlon);
			GeoPoint ptL=new GeoPoint((int)(lat*1E6),(int)(lon*1E6));
			mksearch.reverseGeocode(ptL);
			
		}
		if(v== layout_search_city)
		{
			ToActivity(CityDialogActivity.class, null);
		}
	}
	
	//百度地图反向获取地址的判判断条件
	class MyMkSearchListen implements MKSearchListener
	{
		StringBuilder address=new StringBuilder();
		@Override
		public void onGetAddrResult(MKAddrInfo result, int arg1) {
			// Only the city part of the address is used; a null result leaves the label unchanged.
			if(result != null)
			{
				MKGeocoderAddressComponent kk=result.addressComponents;
				search_city.setText(kk.city);
					
			}

		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
			
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
			
		}

		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {
			
		}

		@Override
		public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
			
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
			
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
			
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
			
		}
		
	}
	
	/**
	 * Case 1 sets check-in to the text in msg.obj and resets check-out to the day after
	 * CHOOSE_TIME. Adding one to DAY_OF_YEAR rolls over, so the last day of a month gives the
	 * first of the next. Case 2 changes only check-out. CHOOSE_TIME must hold the chosen Date
	 * before message 1 arrives.
	 */
	static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				timeString = (String) msg.obj;
				show_starttime.setText(timeString);
				Date date_startTime = (Date) AppContacts.CHOOSE_TIME;

				Calendar rightNow = Calendar.getInstance();
				rightNow.setTime(date_startTime);
				// 进行添加天数--此处为动态添加
				rightNow.add(Calendar.DAY_OF_YEAR, 1);
				Date startTime_tomorrow = rightNow.getTime();
				
				show_endtime.setText(CalendarUtil.simpleDateFormat.format(startTime_tomorrow));
				
				break;

			case 2:
				timeString = (String) msg.obj;
				show_endtime.setText(timeString);
				break;
			}
		};
	};
	
}
