/*
 * Lists cities page by page from a web service and lets the user pick one as the current city
 * before opening the hotel list. onCreate builds the list, warns when no network is active, and
 * requests page 1. Scrolling to the end triggers loadMore, which bumps pageNum and requests the
 * next page while the last response said more data exists. Each response appends its cities to the
 * adapter. The back key needs two presses to exit the app.
 */
package com.quavero.hotelmanager.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.adapter.AddressListAdapter;
import com.quavero.hotelmanager.beans.CityInfo;
import com.quavero.hotelmanager.beans.CityListResp;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.ListPageHelper;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Counts back-key presses; the second press resets it and exits.
	 */
	private int back = 0;
	// 查看地图
	Button btn_address_map;
	ListView lv_address_city;
	AddressListAdapter aListAdapter;
	boolean hasMore = true;
	/**
	 * Page to request next; it starts at 1 and only grows, so each response is appended after the
	 * previous ones.
	 */
	int pageNum = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_layout);
		initui();
		
		//判断额网络id否可用
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
		  
		// A null active network means no connection, so the user is offered the settings screen;
		// the first page is still requested afterward.
		if (cwjManager.getActiveNetworkInfo() == null) {   
			
			// The string "Set_NoteWork" matches the public method below and is passed along with
			// this activity as the target.
			DialogUtils.Sett_Note(AddressActivity.this, null, "检查到网络不可用，是否进行设置？", AddressActivity.this, "Set_NoteWork");
			
		 } 
		
		CityDialogListData();
	}
	
	/**
	 * 设置网络
	 */
	public void Set_NoteWork(){
		
		this.ToSetting();
		
	}
	
	
	/**
	 * 初始化页面控件
	 */
	private void initui() {
		btn_address_map = (Button) findViewById(R.id.btn_address_map);
		
		// 进入地图界面
		btn_address_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ToActivity(AddressMapActivity.class, null);
			}
		});
		// 城市列表
		lv_address_city = (ListView) findViewById(R.id.lv_address_city);
		lv_address_city.setOnItemClickListener(this);
		aListAdapter = new AddressListAdapter();
		lv_address_city.setAdapter(aListAdapter);
		// 为listView加入分页功能
		new ListPageHelper(lv_address_city, this, "loadMore");
	}

	public void loadMore() {
		// Once a response reports no more data, hasMore stays false and later scroll triggers
		// request nothing.
		if (hasMore) {
			pageNum++;
			CityDialogListData();
		}
	}

	/**
	 * 分页获取城市列表信息
	 */
	private void CityDialogListData() {
		try {
			
			final ProgressDialog pd = new ProgressDialog(this);
			pd.show();
			pd.setContentView(R.layout.myprogressdialog);
			
			HttpCaller httpCaller = new HttpCaller(this);
			// For pageNum 2 the query part is "City_pum=2&App_type=" followed by the Android
			// app-type constant.
			String url = WsContacts.ADDRESS_CITY + "City_pum=" + pageNum
					+ "&" + "App_type=" + WsContacts.APP_TYPE_ANDROID;
			Class<CityListResp> respClass = CityListResp.class;

			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {
						DialogUtils.safeCloseProgressDialog(pd);
						if (callresp != null && callresp.isSuccess()) {

							CityListResp respobj = (CityListResp) callresp
									.getResponseEntiy();
							// Reset to true on each successful response and cleared just below
							// when the server reports no more data.
							hasMore = true;
							//判断  如果没有数据就不去更新数据
							if (respobj.getList() != null && respobj.getList().size()>0) {
								aListAdapter.addItemDatas(respobj.getList());
								aListAdapter.notifyDataSetChanged();
							} 
							if (!respobj.hasMoreData()) {
								hasMore = false;
							}
							aListAdapter.setHasmore(respobj.hasMoreData());
						}
					} catch (Exception e) {
					}
				}
			};
			httpCaller.sendPostRequest(url, null, respClass, wscallhanCallHandle);
		} catch (Exception e) {
			System.err.println("城市列表发生错误！");
			e.printStackTrace();
		}
	}

	/**
	 * 手机返回键点事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press shows a toast and consumes the key; the next one exits, and other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back++;
			switch (back) {
			case 1:
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
				break;
			case 2:
				back = 0;
				ExitApp();
				break;
			default:
				break;
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
/**
 * 点击城市列表 记录信息并且进入酒店列表页面
 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AddressListAdapter adapter = (AddressListAdapter) parent.getAdapter();
		try {
			CityInfo cityInfo = (CityInfo) adapter.getItem(position);
			// 获取设置当前所在城市
			Map<String, Serializable> map = new HashMap<String, Serializable>();
			map.put(AppContacts.CITY_ID, cityInfo.getCity_id());
			SettingUtils.putSettingProp(this, AppContacts.CITY_NAME,
					cityInfo.getCity_name());
			SettingUtils.putSettingProp(this, AppContacts.CITY_ID,
					cityInfo.getCity_id());
			
			//2为进入地址界面路径   
			AppContacts.WHERE_TO_HOTELSHOW =2;
			//点击城市后跳转到酒店列表
			ToActivity(HotelShowActivity.class, map);
		} catch (Exception e) {
		}
	}

}
