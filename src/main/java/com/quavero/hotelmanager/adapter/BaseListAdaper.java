/*
 * Generic list adapter that backs the app's row adapters: it holds the rows in a list, and reports
 * count and items from that list. It gives subclasses an inflater and a way to start an activity
 * with serializable extras. Subclasses override getView, because the base version returns null.
 * The has-more flag and last id are only stored here for callers to read and set.
 */
package com.quavero.hotelmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Baseadaper
 * 
 * @param <T>
 *            泛型
 */
public class BaseListAdaper<T> extends BaseAdapter{
	private boolean hasmore = false;
	
	private String lastId = null;
	
	/**
	 * Starts as an empty list; setItemdatas may replace it, even with null, which getCount and
	 * getItem treat as empty.
	 */
	private List<T> itemdatas = new ArrayList<T>();

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}
	
	public int getColorFromRes(View contextview , int colorResid){
		return contextview.getContext().getResources().getColor(colorResid);
	}
	
	/**
	 * Null or empty input is ignored, and nothing here calls notifyDataSetChanged, so callers must
	 * refresh after adding.
	 */
	public void addItemDatas(Collection<T> addlistdatas){
		if(addlistdatas != null && !addlistdatas.isEmpty()){
			this.itemdatas.addAll(addlistdatas);
		}
	}
	
	/**
	 * Acts only when the argument is non-empty, and then clears the whole list, not just the given
	 * items, and refreshes the view. With null or empty input the list is left as it is.
	 */
	public void clearItemDatas(Collection<T> addlistdatas){
		if(addlistdatas != null && !addlistdatas.isEmpty()){
			this.itemdatas.removeAll(addlistdatas);
			this.itemdatas.clear();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Zero for a null or empty list.
		int datatotal = 0 ;
		if(this.itemdatas != null && !this.itemdatas.isEmpty()){
			datatotal = this.getItemdatas().size();
		}
		return datatotal;
	}

	public List<T> getItemdatas() {
		return itemdatas;
	}

	/**
	 * Keeps the caller's list reference, so later adds and removes here change that same list.
	 */
	public void setItemdatas(List<T> itemdatas) {
		this.itemdatas = itemdatas;
	}

	@Override
	public Object getItem(int pos) {
		Object rowdata = null ;
		// Null for an empty or null list; otherwise an out-of-range pos throws from List.get.
		if(this.itemdatas != null && !this.itemdatas.isEmpty()){
			rowdata =  this.getItemdatas().get(pos);
		}
		return rowdata;
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parentView) {
		return null;
	}
	
	/**
	 * 获取view的IInflater
	 * @param pview
	 * @return LayoutInflater
	 */
	protected LayoutInflater getLayoutInflater(View pview){
		LayoutInflater layoutInflater = 
				 (LayoutInflater) pview.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		return layoutInflater;
	}
	
	/**
	 * 获取到view 对象
	 * @param layoutInflater
	 * @param id
	 * @return View
	 */
	protected View buildViewFomrConfig(LayoutInflater layoutInflater , int id){  
        return layoutInflater.inflate(id, null); 
    }
	
	/**
	 * to要跳转的Activity界面
	 */
	public void toActivity(Context context, Class activityCla, Map<String, Serializable> params) {
		// Each map entry becomes a serializable extra under its key, and a null map starts the
		// activity with no extras. Any failure, such as an activity not declared in the manifest,
		// is logged and printed rather than thrown.
		try {
			Intent forward = new Intent();
			forward.setClass(context, activityCla);

			if (params != null) {
				Set<String> paramnames =  params.keySet() ;
				Bundle parambundle = new Bundle();
				for (String pname : paramnames) {
					parambundle.putSerializable(pname, params.get(pname));
				}
				forward.putExtras(parambundle);
			}
			context.startActivity(forward);
		} catch (Exception e) {
			Log.v("error", "执行界面跳转失败!");
			e.printStackTrace();
		}
	}
}
