/*
 * Loads further pages of a ListView by making itself the list's scroll listener. onScroll records
 * whether the last row is on screen, and onScrollStateChanged then calls the handler's no-argument
 * method named by pagemethod.
 */
package com.quavero.hotelmanager.utils;

import android.widget.AbsListView;
import android.widget.ListView;

import org.apache.commons.beanutils.MethodUtils;

public class ListPageHelper implements AbsListView.OnScrollListener{
	boolean isLastRow = false;
	private ListView listcomponent = null;
	/**
	 * Receives the paging call through commons-beanutils reflection, so its public method named
	 * pagemethod must take no arguments.
	 */
	private Object hanler = null;
	private String pagemethod = null;
	
	public ListPageHelper(ListView listvew,Object handler,String pagemethod){
		listvew.setOnScrollListener(this);
		this.listcomponent = listvew;
		this.hanler = handler;
		this.pagemethod = pagemethod;
	}
	
	//是否正在执行分页
	boolean inprocess = false;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try{
			// inprocess is only changed through setInprocess, so while it stays false every idle
			// stop at the end calls again.
			if (isLastRow && scrollState==SCROLL_STATE_IDLE && !inprocess){
				MethodUtils.invokeMethod(hanler, pagemethod, null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	public boolean isInprocess() {
		return inprocess;
	}


	public void setInprocess(boolean inprocess) {
		this.inprocess = inprocess;
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first item 10 plus 5 visible equals 15 items, which marks the end; an empty
		// list never counts as the end.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0) {
			isLastRow = true;
		}else{
			isLastRow = false;
		}
	}

}
