/*
 * Shows the logged-in user's orders as a paged list that grows as the user scrolls. initui wires
 * the back button and list, attaches the adapter and a ListPageHelper given the method name
 * "loadMore", then fetches page one. Each fetch posts a request built from the stored user id and
 * pageNum. The callback appends the returned orders to the adapter and records in hasMore whether
 * the server reports further pages, which gates every later loadMore call.
 */
package com.quavero.hotelmanager.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.adapter.MineDingDanListAdapter;
import com.quavero.hotelmanager.beans.MineDingDanResp;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.ListPageHelper;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

public class MineDingDanActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	Button back;
	ListView lv_dingdan;
	MineDingDanListAdapter mineDingDanListAdapter;
	
	boolean hasMore = true;
	/**
	 * Page index sent as Home_pum; it starts at 1 and only loadMore raises it, so pages are asked
	 * for in order 1, 2, 3 and so on.
	 */
	int pageNum = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_dingdan);
		initui();
	}

	private void initui() {
		back = (Button) findViewById(R.id.btn_dingdan_back);
		back.setOnClickListener(this);
		lv_dingdan = (ListView) findViewById(R.id.lv_dingdan);
		lv_dingdan.setOnItemClickListener(this);
		 mineDingDanListAdapter = new MineDingDanListAdapter();
		lv_dingdan.setAdapter(mineDingDanListAdapter);
		// 列表滚动到底部时回调 loadMore
		new ListPageHelper(lv_dingdan, this, "loadMore");
		
		GetDingDanData();
	}
	
	/**
	 * Public and matched by the string "loadMore" given to ListPageHelper, so renaming it means
	 * changing that string too. Once hasMore is false, further calls neither raise pageNum nor
	 * send a request.
	 */
	public void loadMore(){
		if(hasMore){
			pageNum++;
			GetDingDanData();
		}
	}
	/**
	 * 获取订单信息
	 */
	private void GetDingDanData() {
		try {
			// A dialog is shown for each request and closed first thing in the callback, so it
			// goes away on every completed call, successful or not.
			final ProgressDialog pd = new ProgressDialog(this);
			pd.show();
			pd.setContentView(R.layout.myprogressdialog);

			HttpCaller httpCaller = new HttpCaller(this);

			String url = WsContacts.APP_DINGDAN + "&App_type=" + WsContacts.APP_TYPE_ANDROID + "&User_id="
					+ SettingUtils.getSettingPropAsString(this, AppContacts.LOGIN_REMEMBER_USERID)+ "&Home_pum="+pageNum;

			Class<?> c = MineDingDanResp.class;
			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {
				
				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {
						DialogUtils.safeCloseProgressDialog(pd);
						if (callresp != null && callresp.isSuccess()){
							
						MineDingDanResp respobj =	(MineDingDanResp) callresp.getResponseEntiy();
						hasMore = true;
						// Orders are appended, never replaced: page 2's rows follow page 1's. A
						// null or empty list leaves the adapter as it was.
						if(respobj.getList() != null && respobj.getList().size() > 0){
							mineDingDanListAdapter.addItemDatas(respobj.getList());
							mineDingDanListAdapter.notifyDataSetChanged();
						}
						
						if(!respobj.hasMoreData()){
							hasMore = false;
						}
						// The adapter gets the same flag as hasMore, so its idea of remaining
						// pages stays in step with the activity's.
						mineDingDanListAdapter.setHasmore(respobj.hasMoreData());
						
						
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			};

			httpCaller.sendPostRequest(url, null, c, wscallhanCallHandle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if(v == back){
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

}
