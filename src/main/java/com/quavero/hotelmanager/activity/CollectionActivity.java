/*
 * Shows the logged-in user's collection list. On creation it wires the back button and the list,
 * attaches an empty CollectionListAdapter, and requests the list from the server using the user id
 * saved in settings. The async callback hands any returned entries to the adapter and records
 * whether more data exists. Tapping a row sets AppContacts.FROM_COLLECTION and opens
 * HomeDetailsActivity with that entry's home id and name, and back finishes the screen.
 */
package com.quavero.hotelmanager.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.adapter.CollectionListAdapter;
import com.quavero.hotelmanager.beans.CollectionInfo;
import com.quavero.hotelmanager.beans.CollectionResp;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CollectionActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,View.OnClickListener {

	ListView lv_collection;
	Button back;
	CollectionListAdapter collectionListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);
		initui();
	}

	private void initui() {
		back=(Button)findViewById(R.id.btn_collection_back);
		back.setOnClickListener(this);
		lv_collection = (ListView) findViewById(R.id.lv_collection);
		lv_collection.setOnItemClickListener(this);
		// The adapter is created and attached before the request starts, so the callback always
		// has a list to fill; it starts out empty.
		collectionListAdapter = new CollectionListAdapter();
		lv_collection.setAdapter(collectionListAdapter);

		// 加载数据
		GetCollectionData();
	}

	/* 获取列表 */
	private void GetCollectionData() {
		try {
			// The dialog is final so the anonymous callback can close it; its custom layout is
			// applied after show().
			final ProgressDialog pd = new ProgressDialog(this);
			pd.show();
			pd.setContentView(R.layout.myprogressdialog);
			HttpCaller httpCaller = new HttpCaller(this);
			// The user id is the value stored under LOGIN_REMEMBER_USERID by
			// LoginActivity.onLoginSuccess; Home_id is always sent with an empty value.
			String url = WsContacts.APP_COLLECTION+"&Home_id="+""+"&User_id="+SettingUtils.getSettingPropAsString(this, AppContacts.LOGIN_REMEMBER_USERID)+"&App_type="+WsContacts.APP_TYPE_ANDROID;
			// This class tells HttpCaller what to build from the reply; onComplete casts
			// getResponseEntiy() back to it.
			Class<CollectionResp> c = CollectionResp.class;
			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {
						// Closed before any checks, so the dialog goes away even when the response
						// is null or failed.
						DialogUtils.safeCloseProgressDialog(pd);
						if (callresp != null && callresp.isSuccess()) {
							CollectionResp respobj = (CollectionResp) callresp
									.getResponseEntiy();

							// A null or empty collection leaves the adapter untouched and skips
							// the redraw.
							if (respobj.getCollection() != null
									&& respobj.getCollection().size() > 0) {

								collectionListAdapter.addItemDatas(respobj
										.getCollection());
								collectionListAdapter.notifyDataSetChanged();
							}
							// Runs for every successful reply, including one with no entries.
							collectionListAdapter.setHasmore(respobj
									.hasMoreData());
						}
					} catch (Exception e) {
					}

				}
			};
			// The null body means every parameter travels in the URL query built above.
			httpCaller.sendPostRequest(url, null, c, wscallhanCallHandle);

		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The adapter is read back from the clicked AdapterView, which is the same instance set in
		// initui.
		CollectionListAdapter adapter = (CollectionListAdapter) arg0
				.getAdapter();
		CollectionInfo clickItem;
		try {
			clickItem = (CollectionInfo)adapter.getItem(arg2);
			Map<String, Serializable> extras = new HashMap();
			// Sets a static flag shared through AppContacts before navigating; any screen that
			// reads it sees 1 from here on.
			AppContacts.FROM_COLLECTION = 1;
			// The extras are keyed by AppContacts constants and handed to ToActivityPushRight
			// along with the target class.
			extras.put(AppContacts.HOME_ID, clickItem.getHome_id());
			extras.put(AppContacts.HOME_NAME, clickItem.getHome_name());
			ToActivityPushRight(HomeDetailsActivity.class,
					extras);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		if(v==back){
			this.finish();
		}
		
	}

}
