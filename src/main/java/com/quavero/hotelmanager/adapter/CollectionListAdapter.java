/*
 * Lists the user's saved homes with name and price, and gives each row a delete button that asks
 * the server to cancel that saved entry. The request takes the user id from the stored login
 * setting. When the reply succeeds with code 0, the item is removed from the base list and the
 * list redraws.
 */
package com.quavero.hotelmanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.CollectionInfo;
import com.quavero.hotelmanager.beans.CollectionResp;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

public class CollectionListAdapter extends BaseListAdaper<CollectionInfo>{

	@Override
	public View getView(int pos, View cachedview, ViewGroup parentView) {
		View itemview = null;
		try {
			LayoutInflater inflater = this.getLayoutInflater(parentView);
			if (cachedview == null) {
				itemview = inflater.inflate(R.layout.collection_item, null);
			} else {
				itemview = cachedview;
			}
			
	    	// An empty list gives a null row here; the calls below then throw and the row is
	    	// returned unfilled.
	    	CollectionInfo rowdata = (CollectionInfo) this.getItem(pos);
        	AQuery helper = new AQuery(itemview);
        	helper.id(R.id.tv_collectioncity_name).text(rowdata.getHome_name());
        	helper.id(R.id.tv_collectionitem_money).text(rowdata.getHome_money());
        	
        	// Captured for the click listener, and each bind sets a new listener, so a recycled
        	// row's button always acts on the item it now shows.
        	final String homeidString = rowdata.getHome_id();
        	
        	helper.id(R.id.btn_collectionitem_delete).clicked(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 取消收藏，成功后移除该行
					String url = WsContacts.APP_CANCLE_COLLECTION + "&Home_id=" + homeidString + "&User_id="
							+ SettingUtils.getSettingPropAsString(v.getContext(), AppContacts.LOGIN_REMEMBER_USERID);
					new HttpCaller(v.getContext()).sendPostRequest(url, null, CollectionResp.class, new AsyncHttpCallHandle() {
						@Override
						public void onComplete(HttpCallResponse callresp) {
							// On failure or any other code the row stays and nothing is shown.
							// List.remove uses equals and drops the first matching item.
							if (callresp.isSuccess() && ((CollectionResp) callresp.getResponseEntiy()).getCode() == 0) {
								getItemdatas().remove(rowdata);
								notifyDataSetChanged();
							}
						}
					});
				}
			});
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemview;
	}
}
