/*
 * Binds each ItemCityInfo to a one-line row showing its name, and inflates the row layout only
 * when the list has no view to reuse.
 */
package com.quavero.hotelmanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.ItemCityInfo;

public class ItemCityListAdapter extends BaseListAdaper<ItemCityInfo>{
	@Override
	public View getView(int pos, View cachedview, ViewGroup parentView) {
		View itemview = null;
		try {
			LayoutInflater inflater = this.getLayoutInflater(parentView);
			if (cachedview == null) {
				itemview = inflater.inflate(R.layout.itemcity_dialog_item, null);
			} else {
				itemview = cachedview;
			}
			
	    	// Any failure, such as a null item from an empty list, is printed, and the row is
	    	// returned unfilled.
	    	ItemCityInfo rowdata = (ItemCityInfo) this.getItem(pos);
        	AQuery helper = new AQuery(itemview);
        	helper.id(R.id.tv_itemcity_name).text(rowdata.getCity_item_name());
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return itemview;
	}
}
