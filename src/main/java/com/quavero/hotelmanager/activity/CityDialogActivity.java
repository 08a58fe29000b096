/*
 * Loads every city from the server, turns each entry into a DialogCityInfo carrying the
 * PinyinUtils.getAlpha value of its name, sorts them with PinyinComparator and lists them. A tap
 * writes the city's name and id to settings through SettingUtils and closes. The caller therefore
 * reads the choice from settings, not from an activity result.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.adapter.CityDialogListAdapter;
import com.quavero.hotelmanager.beans.CityDialogListResp;
import com.quavero.hotelmanager.beans.DialogCityInfo;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.PinyinComparator;
import com.quavero.hotelmanager.utils.PinyinUtils;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择: every city, sorted and grouped by pinyin as HotelShowActivity's top-city dialog; a pick
 * saves CITY_NAME and CITY_ID for SearchActivity and closes.
 */
public class CityDialogActivity extends BaseActivity implements OnItemClickListener {

	ListView city_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_dialog);
		city_list = (ListView) findViewById(R.id.lv_city_dialog);
		city_list.setOnItemClickListener(this);
		GetCityData();
	}

	private void GetCityData() {
		String url = WsContacts.HOME_SEARCH_CITY + "App_type="
				+ WsContacts.APP_TYPE_ANDROID;
		new HttpCaller(this).sendPostRequest(url, null, CityDialogListResp.class,
				new AsyncHttpCallHandle() {

					@Override
					public void onComplete(HttpCallResponse callresp) {
						// A failed call, or an answer without a list, leaves the list view with no
						// adapter and shows no message.
						if (callresp != null && callresp.isSuccess()) {
							CityDialogListResp respobj = (CityDialogListResp) callresp
									.getResponseEntiy();
							if (respobj != null && respobj.getList() != null) {
								OnSuccessGetList(respobj.getList());
							}
						}
					}

				}, this, "正在加载...");
	}

	/**
	 * Each entry is copied into a new DialogCityInfo because the third field is computed here from
	 * the name. Any value the server sent for it is not used.
	 */
	private void OnSuccessGetList(DialogCityInfo[] dInfo) {
		List<DialogCityInfo> list = new ArrayList<DialogCityInfo>();
		for (DialogCityInfo info : dInfo) {
			list.add(new DialogCityInfo(info.getCity_id(), info.getCity_name(),
					PinyinUtils.getAlpha(info.getCity_name())));
		}
		// The adapter gets the sorted list, so positions in the view follow pinyin order, not
		// server order.
		Collections.sort(list, new PinyinComparator());
		city_list.setAdapter(new CityDialogListAdapter(this, list));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is fetched through the adapter, so the tapped position maps into the sorted
		// list.
		DialogCityInfo dInfo = (DialogCityInfo) parent.getAdapter().getItem(position);
		// Both keys are written before finish, so the screen that comes back to the front can
		// already read the new city.
		SettingUtils.putSettingProp(getApplicationContext(), AppContacts.CITY_NAME,
				dInfo.getCity_name());
		SettingUtils.putSettingProp(getApplicationContext(), AppContacts.CITY_ID,
				dInfo.getCity_id());
		finish();
	}
}
