/*
 * Shows the user's orders: order number, home name, start and end times, total and first payment,
 * and a status label chosen from the order's state code.
 */
package com.quavero.hotelmanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.MineDingDanInfo;

public class MineDingDanListAdapter extends BaseListAdaper<MineDingDanInfo>{

	@Override
	public View getView(int pos, View cachedview, ViewGroup parentView) {
		View itemview = null;
		try {
			LayoutInflater inflater = this.getLayoutInflater(parentView);
			if (cachedview == null) {
				itemview = inflater.inflate(R.layout.mine_dingdan_item, null);
			} else {
				itemview = cachedview;
			}
			
			// An empty list gives a null row; the calls below then throw and the row is returned
			// unfilled.
			MineDingDanInfo rowdata = (MineDingDanInfo) this.getItem(pos);
        	AQuery helper = new AQuery(itemview);
        	
        	helper.id(R.id.tv_mine_dingdan_number).text(rowdata.getHome_dingdan());
        	helper.id(R.id.tv_dingdan_homename).text(rowdata.getHome_name());
        	helper.id(R.id.tv_mine_dingdan_startTime).text(rowdata.getStart_time());
        	helper.id(R.id.tv_mine_dingdan_endTime).text(rowdata.getEnd_time());
        	helper.id(R.id.tv_mine_dingdan_allmoney).text(rowdata.getHome_allmoney());
        	helper.id(R.id.tv_mine_dingdan_firstmoney).text(rowdata.getHome_firstmoney());
            
            // Codes "1" to "7" map to these labels in order: unpaid, checked in, deposit paid,
            // fully paid, cancellation requested, cancelled, stay completed. Any other code leaves
            // the label untouched, so a recycled row keeps the previous order's status. A null
            // state throws and is caught below.
            if(rowdata.getDingdan_state().equals("1")){
            	helper.id(R.id.tv_mine_dingdan_code).text("未付款");
            }else if(rowdata.getDingdan_state().equals("2")){
            	helper.id(R.id.tv_mine_dingdan_code).text("已入住");
            }else if(rowdata.getDingdan_state().equals("3")){
            	helper.id(R.id.tv_mine_dingdan_code).text("已付定金");
            }else if(rowdata.getDingdan_state().equals("4")){
            	helper.id(R.id.tv_mine_dingdan_code).text("已付全款");
            }else if(rowdata.getDingdan_state().equals("5")){
            	helper.id(R.id.tv_mine_dingdan_code).text("申请取消中");
            }else if(rowdata.getDingdan_state().equals("6")){
            	helper.id(R.id.tv_mine_dingdan_code).text("已取消");
            }else if(rowdata.getDingdan_state().equals("7")){
            	helper.id(R.id.tv_mine_dingdan_code).text("完成入住");
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemview;
	}
}
