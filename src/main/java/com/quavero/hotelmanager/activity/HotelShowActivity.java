/*
 * Shows a paged list of homes for one city and lets the user narrow it by area, price, type and
 * landscape, or switch city from a top-city dialog. The static flag AppContacts.WHERE_TO_HOTELSHOW
 * picks the request: 1 is a dated search, 2 is a city listing, and 3 is set once a city is picked
 * in the dialog. Each fetch builds a query URL, posts it through HttpCaller and, in the async
 * callback, appends to or replaces the rows of HotelItemAdapter and records in hasMore whether
 * more pages exist. Rows draw their pictures from a file cache or download them with an AsyncTask.
 */
package com.quavero.hotelmanager.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.adapter.BaseListAdaper;
import com.quavero.hotelmanager.adapter.CityDialogListAdapter;
import com.quavero.hotelmanager.adapter.HotelListAdapter;
import com.quavero.hotelmanager.adapter.ItemCityListAdapter;
import com.quavero.hotelmanager.beans.CityDialogListResp;
import com.quavero.hotelmanager.beans.DialogCityInfo;
import com.quavero.hotelmanager.beans.HotelInfo;
import com.quavero.hotelmanager.beans.HotelListResp;
import com.quavero.hotelmanager.beans.ItemCityInfo;
import com.quavero.hotelmanager.beans.ItemCityResp;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.DownImg;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.JsonUtils;
import com.quavero.hotelmanager.utils.ListPageHelper;
import com.quavero.hotelmanager.utils.PinyinComparator;
import com.quavero.hotelmanager.utils.PinyinUtils;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity handles clicks on the header buttons and on hotel_list rows; each dialog list gets
 * its own anonymous listener.
 */
public class HotelShowActivity extends BaseActivity implements
		OnItemClickListener, OnClickListener {

	/**
	 * Each filter button's text is replaced by the label picked in its dialog, and btn_topname
	 * shows the stored city name.
	 */
	Button btn_back, btn_landscape, btn_jiage, btn_quyu, btn_type,
			btn_map_homeshow, btn_topname;
	/**
	 * The dialog lists are looked up again each time their dialog opens; only hotel_list lives as
	 * long as the activity.
	 */
	ListView hotel_list, topcity_list, itemcity_list, jiage_list, type_list,
			space_list;
	HotelItemAdapter listAdapter = null;
	/**
	 * Holds only the latest page from a response, which may be null or empty, not the accumulated
	 * rows the adapter shows; being static, it outlives this instance.
	 */
	public static List<HotelInfo> lInfos = null;
	/**
	 * The four filter codes are sent with every filtered search, and an empty code means no
	 * filter; the dates are set only in mode 1, and save_toplist_city stays null until a city is
	 * picked in the top-city dialog.
	 */
	String str_map = "", str_price = "", str_type = "", str_scape = "",
			str_startT = "", str_endT = "", save_toplist_city = null;
	TextView tv_allhome;
	/**
	 * Every response with a body sets this back to true, and it turns false only when that
	 * response reports no more data; each load-more method checks it first.
	 */
	boolean hasMore = true;
	/**
	 * pageNum pages the listing in modes 1 and 2, pageNumTopCityClick the listing in mode 3, and
	 * pageNumDateilMore any filtered search; all start at 1.
	 */
	int pageNum = 1, pageNumTopCity = 1, pageNumDateilMore = 1,
			pageNumTopCityClick = 1;
	CityDialogListAdapter cityDialogListAdapter;
	ItemCityListAdapter itemCityListAdapter;
	/**
	 * One field shared by every dialog; opening a dialog replaces it, and each item listener
	 * dismisses whatever dialog it holds at that moment.
	 */
	Dialog dialog;
	DialogCityInfo[] dialogCityInfo = null;
	/**
	 * list keeps the cities in received order; list2 holds copies that carry a
	 * PinyinUtils.getAlpha key used for sorting.
	 */
	List<DialogCityInfo> list, list2;
	DialogCityInfo dialogCityInfo2;
	String str_icon_yun, str_icon_shi, str_icon_cheng, str_icon_24;
	/**
	 * Option rows of whichever of the price, type or landscape dialogs was opened last; each row
	 * maps one key to the label shown and a behalf_ key to the code sent.
	 */
	ArrayList<HashMap<String, String>> dialis = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initui looks up its views.
		setContentView(R.layout.hotel_list);
		initui();
		// In search mode the filters keep the searched dates; the city list (mode 2) has none.
		if (AppContacts.WHERE_TO_HOTELSHOW == 1) {
			// These dates are passed again with every filtered search in this mode.
			str_startT = String.valueOf(getExtraParamValue(AppContacts.SEARCH_STARTTIME));
			str_endT = String.valueOf(getExtraParamValue(AppContacts.SEARCH_ENDTTIME));
		}
		// The first page is requested with no city id, since the id argument is read only in mode
		// 3.
		ShowHomeListData(null);
		// Creates the image cache folder, and any missing parent folders, when it does not exist
		// yet.
		File allFile = new File(HotelListAdapter.SD_PATH+"imagecache");
		if (!allFile.exists()) {
			allFile.mkdirs();
		}
	}

	private void initui() {
		tv_allhome = (TextView) findViewById(R.id.tv_allhome);
		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(this);
		hotel_list = (ListView) findViewById(R.id.lv_hotel);
		hotel_list.setOnItemClickListener(this);
		btn_map_homeshow = (Button) findViewById(R.id.btn_map_homeshow);
		btn_map_homeshow.setOnClickListener(this);
		btn_topname = (Button) findViewById(R.id.btn_homeshow_topname);
		// Shows the city name stored in settings; a pick in the top-city dialog overwrites this
		// setting.
		btn_topname.setText(SettingUtils.getSettingPropAsString(this,
				AppContacts.CITY_NAME));
		btn_topname.setOnClickListener(this);
		btn_quyu = (Button) findViewById(R.id.btn_quyu);
		btn_quyu.setOnClickListener(this);
		btn_jiage = (Button) findViewById(R.id.btn_jiage);
		btn_jiage.setOnClickListener(this);
		btn_type = (Button) findViewById(R.id.btn_type);
		btn_type.setOnClickListener(this);
		btn_landscape = (Button) findViewById(R.id.btn_space);
		btn_landscape.setOnClickListener(this);
		// Created once; every listing and filtered search adds to or clears this same adapter.
		listAdapter = new HotelItemAdapter();
		hotel_list.setAdapter(listAdapter);
		// ListPageHelper is given the activity and the name of the paging method, loadMore.
		new ListPageHelper(hotel_list, this, "loadMore");

	}

	/**
	 * Paging for the initial listing, or for a top-city pick's list in mode 3. hasMore turns false
	 * once a response reports no more data, which stops further requests.
	 */
	public void loadMore() {
		if(hasMore){
			// Mode 3 advances its own counter and requests save_toplist_city; other modes advance
			// pageNum and ignore the city argument.
			if (AppContacts.WHERE_TO_HOTELSHOW == 3) {
				pageNumTopCityClick++;
			} else {
				pageNum++;
			}
			ShowHomeListData(save_toplist_city);
		}
	}

	/**
	 * Repeats the last filters with the next page, so after a price pick returns page 1, this
	 * sends page 2 with the same codes.
	 */
	public void HomeDateilloadMore(){
		if(hasMore){
			pageNumDateilMore++;
			HomeDateilSearch(str_map, str_price, str_type, str_scape, str_startT, str_endT);
		}
	}
	
	/**
	 * Advances pageNumTopCity, then fetches the city list again.
	 */
	public void TopCityloadMore(){
		if(hasMore){
			pageNumTopCity++;
			GetTopCityData();
		}
	}
	
	/**
	 * Fetches one page of homes for the current mode. Example: mode 2 with pageNum 3 posts
	 * ADDRESS_CITY_HOME + "City_id=<id>&Home_pum=3&App_type=..." and appends that page to the
	 * list.
	 */
	private void ShowHomeListData(String cityid) {
		try {

			final ProgressDialog pd = new ProgressDialog(this);
			pd.show();
			// The custom layout is installed after show(), once the dialog has been created.
			pd.setContentView(R.layout.myprogressdialog);

			HttpCaller httpCaller = new HttpCaller(this);
            // If the mode is none of 1, 2 or 3, url stays null.
            String url = null;
			if (AppContacts.WHERE_TO_HOTELSHOW == 2) {
				url = WsContacts.ADDRESS_CITY_HOME
						+ "City_id="
						+ getExtraParamValue(AppContacts.CITY_ID)
						+ "&Home_pum="
						+ pageNum
						+ "&App_type=" + WsContacts.APP_TYPE_ANDROID;
			} else if (AppContacts.WHERE_TO_HOTELSHOW == 1) {
				// Mode 1 sends the searched city and dates exactly as they arrived in the extras.
				url = WsContacts.SEARCH_HOTEL
						+ "City_id="
						+ getExtraParamValue(AppContacts.SEARCH_CITY)
						+ "&Start_time="
						+ getExtraParamValue(AppContacts.SEARCH_STARTTIME)
						+ "&End_time="
						+ getExtraParamValue(AppContacts.SEARCH_ENDTTIME)
						+ "&Home_pum="
						+ pageNum
						+ "&App_type=" + WsContacts.APP_TYPE_ANDROID;
			} else if (AppContacts.WHERE_TO_HOTELSHOW == 3){
				// Mode 3 uses the city id passed in and its own page counter.
				url = WsContacts.ADDRESS_CITY_HOME
						+ "City_id="
						+ cityid
						+ "&Home_pum="
						+ pageNumTopCityClick
						+ "&App_type=" + WsContacts.APP_TYPE_ANDROID;
			}
			Class<?> respClass = HotelListResp.class;

			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {

						// Closed before anything else, so a failed or null response also ends the
						// spinner.
						DialogUtils.safeCloseProgressDialog(pd);

						if (callresp != null && callresp.isSuccess()) {

							HotelListResp respobj = (HotelListResp) callresp
									.getResponseEntiy();
							// A successful call with no parsed body closes this screen and shows a
							// toast instead.
							if (respobj == null) {
								finish();
								DialogUtils.showToast(getApplicationContext(),
										"该时间段没有可预订房源，请重新选择入住日期！");
							} else {
								lInfos = respobj.getList();
								// Reset first, so only this response's own no-more flag can turn
								// it off.
								hasMore = true;
								if (respobj.getList() != null
										&& respobj.getList().size() > 0) {
									// A top-city pick's first page replaces the list contents.
									// Other pages append, building up pages as the user scrolls.
									if(AppContacts.WHERE_TO_HOTELSHOW == 3 && pageNumTopCityClick == 1){
										// On this first page the old rows are cleared before the
										// new ones are added.
										listAdapter.clearItemDatas(respobj.getList());
										listAdapter.addItemDatas(respobj.getList());
										listAdapter.notifyDataSetChanged();
									} else {
										listAdapter.addItemDatas(respobj.getList());
										listAdapter.notifyDataSetChanged();
									}
								}

								if (!respobj.hasMoreData()) {
									hasMore = false;
								}
								// The adapter gets the same flag as hasMore.
								listAdapter.setHasmore(respobj.hasMoreData());
								// The count label is read from the static JsonUtils.jsonStr under
								// home_shuliang, not from respobj.
								tv_allhome.setText(JsonUtils.getJsonElement(JsonUtils.jsonStr,"home_shuliang"));
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			};
			
			// No body parameters are passed; everything the server needs is in the URL query.
			httpCaller.sendPostRequest(url, null, respClass, wscallhanCallHandle);
		} catch (Exception e) {
			System.err.println("搜索房屋列表发生错误！");
			e.printStackTrace();
		}
	}

	/**
	 * Loads the areas of the current city into itemCityListAdapter; DialogItemCity sets that field
	 * just after starting this request, and the callback reads the field only when the response
	 * arrives.
	 */
	private void ShowItemCityData() {
		try {

			HttpCaller httpCaller = new HttpCaller(this);
            String url = null;
            if (AppContacts.WHERE_TO_HOTELSHOW == 1) {
            	url = WsContacts.ITEM_CITY + "City_id="
						+ getExtraParamValue(AppContacts.SEARCH_CITY)
						+ "&App_type=" + WsContacts.APP_TYPE_ANDROID;
			} else if (AppContacts.WHERE_TO_HOTELSHOW == 2) {
				url = WsContacts.ITEM_CITY + "City_id="
						+ getExtraParamValue(AppContacts.CITY_ID)
						+ "&App_type=" + WsContacts.APP_TYPE_ANDROID;
			} else if (AppContacts.WHERE_TO_HOTELSHOW == 3){
				// Mode 3 asks for the areas of the city picked in the top-city dialog.
				url = WsContacts.ITEM_CITY + "City_id="
						+ save_toplist_city
						+ "&App_type=" + WsContacts.APP_TYPE_ANDROID;
			}			

			Class<?> respClass = ItemCityResp.class;

			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {

						if (callresp != null && callresp.isSuccess()) {

							ItemCityResp respobj = (ItemCityResp) callresp
									.getResponseEntiy();
							// respobj is not null-checked; a null body throws here, and the empty
							// catch leaves the area list unchanged.
							if (respobj.getList() != null
									&& respobj.getList().size() > 0) {
								itemCityListAdapter.addItemDatas(respobj
										.getList());
								itemCityListAdapter.notifyDataSetChanged();
							}
						}
					} catch (Exception e) {
					}
				}

			};

			httpCaller.sendPostRequest(url, null, respClass, wscallhanCallHandle);
		} catch (Exception e) {
			System.err.println("搜索城市区域发生错误！");
			e.printStackTrace();
		}
	}

	/**
	 * Runs whenever a filter changes. Each of map, price, type and scape is a code, and an empty
	 * code means "any". Every mode pages with pageNumDateilMore, which a new pick sets back to 1.
	 */
	private void HomeDateilSearch(String map, String price, String type, String scape, String startT, String endT) {
		try {

			final ProgressDialog pd = new ProgressDialog(this);
			pd.show();
			pd.setContentView(R.layout.myprogressdialog);

			HttpCaller httpCaller = new HttpCaller(this);
            String url = null;
			if (AppContacts.WHERE_TO_HOTELSHOW == 1 || AppContacts.WHERE_TO_HOTELSHOW == 3) {
				// Modes 1 and 3 build the same URL and differ only in the city id.
				url = WsContacts.SEARCH_DETAILS_HOME
					+ "City_id="
					+ (AppContacts.WHERE_TO_HOTELSHOW == 3 ? save_toplist_city : getExtraParamValue(AppContacts.SEARCH_CITY))
					+ "&Home_pum="
					+ pageNumDateilMore
					+ "&Home_map="
					+ map
					+ "&Home_money=" + price + "&Home_type="
					+ type + "&Home_landscape=" + scape
					+ "&Start_time=" + startT + "&End_time=" + endT;
			} else if (AppContacts.WHERE_TO_HOTELSHOW == 2){
				// Example: mode 2, page 1, with only the price2 code set, gives
				// "City_id=<id>&Home_pum=1&Home_map=&Home_money=price2&Home_type=&Home_landscape=&Start_time=&End_time=",
				// since mode 2 never sets the dates.
				url = WsContacts.SEARCH_DETAILS_HOME
						+ "City_id="
						+ getExtraParamValue(AppContacts.CITY_ID)
						+ "&Home_pum="
						+ pageNumDateilMore
						+ "&Home_map="
						+ map
						+ "&Home_money=" + price + "&Home_type="
						+ type + "&Home_landscape=" + scape
						+ "&Start_time=" + startT + "&End_time=" + endT;
			}
			
			Class<?> respClass = HotelListResp.class;
			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {
						DialogUtils.safeCloseProgressDialog(pd);

						if (callresp != null && callresp.isSuccess()) {

							HotelListResp respobj = (HotelListResp) callresp
									.getResponseEntiy();
							// With no body, the user gets an alert and the rows already shown stay
							// as they are.
							if (respobj == null) {
								DialogUtils.alert(HotelShowActivity.this,
										"没有相关房源信息!");
							} else {
								lInfos = respobj.getList();
								hasMore = true;
								// An empty first page leaves the earlier rows showing, because the
								// clearing happens only inside this check.
								if (respobj.getList() != null
										&& respobj.getList().size() > 0) {
										// The first page replaces the list with the filtered results;
										// later pages append.
										if (pageNumDateilMore == 1)
										listAdapter.clearItemDatas(respobj.getList());
										// Outside the unbraced if above, so adding and refreshing
										// happen for every page.
										listAdapter.addItemDatas(respobj.getList());
										listAdapter.notifyDataSetChanged();
								}

								if (!respobj.hasMoreData()) {
									hasMore = false;
								}
								listAdapter.setHasmore(respobj.hasMoreData());
							}
							// Unlike ShowHomeListData, this updates the count label even when the
							// body is null.
							tv_allhome.setText(JsonUtils.getJsonElement(JsonUtils.jsonStr,"home_shuliang"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			};

			httpCaller.sendPostRequest(url, null, respClass, wscallhanCallHandle);
		} catch (Exception e) {
			System.err.println("搜索城市区域发生错误！");
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the whole city list in one request; the response fills the top-city dialog's list.
	 */
	private void GetTopCityData() {
		try {

			final ProgressDialog pd = new ProgressDialog(this);
			pd.show();
			pd.setContentView(R.layout.myprogressdialog);

			HttpCaller httpCaller = new HttpCaller(this);
			String url = WsContacts.HOME_SEARCH_CITY + "App_type="
					+ WsContacts.APP_TYPE_ANDROID;

			Class<?> respClass = CityDialogListResp.class;

			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {
						DialogUtils.safeCloseProgressDialog(pd);
						if (callresp != null && callresp.isSuccess()) {
							CityDialogListResp respobj = (CityDialogListResp) callresp
									.getResponseEntiy();
							// Here getList() returns an array; an empty or missing array leaves
							// the dialog list without an adapter.
							if (respobj.getList() != null
									&& respobj.getList().length > 0) {
								DialogCityInfo[] dCityInfos = respobj.getList();
								OnSuccessGetList(dCityInfos);
							}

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
	 * Copies the array into list, then builds list2 with each city's id, name and
	 * PinyinUtils.getAlpha(name) as the sort key. topcity_list must already exist, which holds
	 * because TopCity assigns it right after starting the request.
	 */
	private void OnSuccessGetList(DialogCityInfo[] dInfo) {
		list = new ArrayList<DialogCityInfo>();
		for (DialogCityInfo dialogCityInfo : dInfo) {
			list.add(dialogCityInfo);
		}

		list2 = new ArrayList<DialogCityInfo>();
		for (int i = 0; i < list.size(); ++i) {
			dialogCityInfo2 = new DialogCityInfo(
					list.get(i).getCity_id(), list.get(i)
							.getCity_name(), PinyinUtils
							.getAlpha(list.get(i).getCity_name()));
			list2.add(dialogCityInfo2);
		}

		cityDialogListAdapter = new CityDialogListAdapter(this,
				getMapList());
		topcity_list.setAdapter(cityDialogListAdapter);
	}

	/**
	 * Sorts list2 in place with PinyinComparator and returns the same list, not a copy.
	 */
	private List<DialogCityInfo> getMapList() {
		Collections.sort(list2, new PinyinComparator());
		return list2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only hotel_list keeps this listener, since every dialog list replaces it at once with
		// its own, so the adapter here is HotelItemAdapter.
		HotelItemAdapter adapter = (HotelItemAdapter) parent.getAdapter();
		try {
			HotelInfo clickItem = (HotelInfo) adapter.getItem(position);
			Map extras = new HashMap();
			extras.put(AppContacts.HOME_ID, clickItem.getHome_id());
			extras.put(AppContacts.HOME_NAME, clickItem.getHome_name());
			extras.put(AppContacts.HOME_SHI, clickItem.getHome_shi());
			extras.put(AppContacts.HOME_TING, clickItem.getHome_ting());
			extras.put(AppContacts.HOME_WEI, clickItem.getHome_wei());
			extras.put(AppContacts.HOME_YANG, clickItem.getHome_yang());
			extras.put(AppContacts.HOME_SPECIAL, clickItem.getHome_specia());
			extras.put(AppContacts.HOME_MONEY, clickItem.getHome_money());
			extras.put(AppContacts.HOME_YOUHUI, clickItem.getIs_preferential());
			// The search dates come from the extras in every mode, not from str_startT and
			// str_endT.
			extras.put(AppContacts.SEARCH_STARTTIME, getExtraParamValue(AppContacts.SEARCH_STARTTIME));
			extras.put(AppContacts.SEARCH_ENDTTIME, getExtraParamValue(AppContacts.SEARCH_ENDTTIME));
			ToActivityPushRight(HomeDetailsActivity.class, extras);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds each HotelInfo to a row with AQuery and loads its picture from the cache folder, or
	 * from the network when it is not cached.
	 */
	public class HotelItemAdapter extends BaseListAdaper<HotelInfo> {

		Dialog dialog;
		DownLoadImg dLoadImg;
		Context context = null;
		/**
		 * Built from the external storage directory each time an adapter is created.
		 */
		public final String SD_PATH = Environment.getExternalStorageDirectory() + "/HomeManager/";
		/**
		 * Shared by all rows: downimgPath is overwritten by each bind and SDPath by each finished
		 * download.
		 */
		String downimgPath,SDPath;

		@Override
		public View getView(int pos, View convertview, ViewGroup parentview) {
			View itemview = null;
			try {
				LayoutInflater inflater = getLayoutInflater(parentview);

				// Recycled rows are reused, so every view below is set both ways, visible or gone,
				// to clear what the earlier home showed.
				if (convertview == null) {
					itemview = inflater.inflate(R.layout.hotel_list_item, null);
				} else {
					itemview = convertview;
				}

				HotelInfo rowdata = (HotelInfo) getItem(pos);

				AQuery helper = new AQuery(itemview);
				// A download started for this row's earlier home checks this tag before it sets its picture.
				helper.id(R.id.img_hotel_pic).getView().setTag(rowdata.getHome_pic());

				helper.id(R.id.tv_hotel_name).text(rowdata.getHome_name());
				helper.id(R.id.tv_area).text(rowdata.getHome_area());
				helper.id(R.id.tv_bed).text(rowdata.getHome_bed());

				// A count of "0" hides both the number and its label view; a null count throws,
				// and the catch below leaves the row half bound.
				if (rowdata.getHome_shi().equals("0")) {
					helper.id(R.id.tv_shi).gone();
					helper.id(R.id.tv_shi_item).gone();
				} else {
					helper.id(R.id.tv_shi).text(rowdata.getHome_shi()).visible();
					helper.id(R.id.tv_shi_item).visible();
				}
				if (rowdata.getHome_ting().equals("0")) {
					helper.id(R.id.tv_ting).gone();
					helper.id(R.id.tv_ting_item).gone();
				} else {
					helper.id(R.id.tv_ting).text(rowdata.getHome_ting()).visible();
					helper.id(R.id.tv_ting_item).visible();
				}
				if (rowdata.getHome_wei().equals("0")) {
					helper.id(R.id.tv_wei).gone();
					helper.id(R.id.tv_wei_item).gone();
				} else {
					helper.id(R.id.tv_wei).text(rowdata.getHome_wei()).visible();
					helper.id(R.id.tv_wei_item).visible();
				}
				if (rowdata.getHome_yang().equals("0")) {
					helper.id(R.id.tv_yang).gone();
					helper.id(R.id.tv_yang_item).gone();
				} else {
					helper.id(R.id.tv_yang).text(rowdata.getHome_yang()).visible();
					helper.id(R.id.tv_yang_item).visible();
				}
				
				// Only "1" shows the badge.
				if (rowdata.getIs_preferential().equals("1")) {
					helper.id(R.id.img_hui).visible();
				} else {
					helper.id(R.id.img_hui).gone();
				}

				// icon_type is a single code or a comma-separated list of codes 1-4. A reused row
				// first hides the icons of the home it showed before.
				String icon_str = rowdata.getIcon_type();
				helper.id(R.id.img_yun).gone();
				helper.id(R.id.img_shi).gone();
				helper.id(R.id.img_cheng).gone();
				helper.id(R.id.img_24).gone();
				// An empty code shows no icon.
				if(!icon_str.equals("")){
				// A single character shows the icon for 1, 2 or 3, and any other single character
				// shows img_24.
				if (icon_str.length() == 1) {
					if (icon_str.equals("1")) {
						helper.id(R.id.img_yun).visible();
					} else if (icon_str.equals("2")) {
						helper.id(R.id.img_shi).visible();
					} else if (icon_str.equals("3")) {
						helper.id(R.id.img_cheng).visible();
					} else {
						helper.id(R.id.img_24).visible();
					}
				} else {
					// Example: "1,3" splits into two parts and shows img_yun and img_cheng; a part
					// that is not a plain integer, such as " 2", throws, and the outer catch skips
					// the rest of the row.
					String[] str = icon_str.split(",");
					for (int i = 0; i < str.length; ++i) {
						final int n1 = Integer.parseInt(str[i]);
						switch (n1) {
						case 1:
							helper.id(R.id.img_yun).visible();
							break;

						case 2:
							helper.id(R.id.img_shi).visible();
							break;

						case 3:
							helper.id(R.id.img_cheng).visible();
							break;

						case 4:
							helper.id(R.id.img_24).visible();
							break;

						default:
							break;
						}
					}
				}
				}
				
				// All four icons open the same introduction dialog.
				helper.id(R.id.img_yun).clicked(this, "ShowInstroduce");
				helper.id(R.id.img_shi).clicked(this, "ShowInstroduce");
				helper.id(R.id.img_cheng).clicked(this, "ShowInstroduce");
				helper.id(R.id.img_24).clicked(this, "ShowInstroduce");

				helper.id(R.id.tv_money).text(rowdata.getHome_money());
				// Only "1" gets the first label; any other value gets the second.
				if (rowdata.getIs_dute().equals("1")) {
					helper.id(R.id.tv_has_home).text("有房");
				} else {
					helper.id(R.id.tv_has_home).text("无房");
				}
				if(!rowdata.getHome_pic().equals("")){
					downimgPath = rowdata.getHome_pic();
					// The file name runs from the last "/" onward and keeps that slash: a URL
					// ending "/b.jpg" maps to SD_PATH + "imagecache//b.jpg". A URL with no "/"
					// makes substring(-1) throw.
					String storeFileUtil = SD_PATH + "imagecache/"+ downimgPath.substring(downimgPath.lastIndexOf("/"));
			    	ImageFileUtil iFileUtil = new ImageFileUtil(storeFileUtil);
					// A cached file is decoded here on the main thread; otherwise a new task
					// downloads it in the background.
					if(iFileUtil.isexists()){
						Bitmap bm = BitmapFactory.decodeFile(storeFileUtil);
						helper.id(R.id.img_hotel_pic).image(bm);
					} else {
						dLoadImg = new DownLoadImg(helper.id(R.id.img_hotel_pic).getImageView());
						dLoadImg.execute(downimgPath);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return itemview;

		}
		
		// Invoked by name through AQuery's clicked(this, "ShowInstroduce"); reflection reaches it only in a public class
		public void ShowInstroduce (View btn){ 
			 
			 // Uses the adapter's own dialog field, not the activity's.
			 dialog = new Dialog(HotelShowActivity.this,R.style.dialog); 
			 View diaView =
			 LayoutInflater.from(HotelShowActivity.this).inflate(R.layout.tubiao_instroduce_dialog_two, null);
			 dialog.setContentView(diaView);
			 dialog.setCanceledOnTouchOutside(true); dialog.show(); 
		}
		
		public boolean iShasSdcard() {
	    	// True only when the external storage state is exactly MEDIA_MOUNTED.
	    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}
		
		/**
		 * Downloads one picture and decodes it off the main thread. onPostExecute sets the image
		 * only when decoding produced a bitmap and the view still shows the home it was started for,
		 * so a failed or late download leaves the view unchanged.
		 */
		class DownLoadImg extends AsyncTask<String, Integer, Bitmap> {
			ImageView imageView;
			Bitmap drawable;
			String url;

			DownLoadImg(ImageView imgView) {
				imageView = imgView;
			}

			@Override
			protected Bitmap doInBackground(String... params) {
				DownImg fileDownload = new DownImg();
				// Kept so onPostExecute can compare it with the tag getView set on the view.
				url = params[0];
				// DownImg.DownLoadFile returns the path the picture was saved to, and decodeFile
				// gives null when no bitmap can be read from it.
				String TalkPath = fileDownload.DownLoadFile(params[0],"HomeManager/imagecache");
				drawable = BitmapFactory.decodeFile(TalkPath);
				// Adapter-wide, so it holds only the path of whichever download finished last.
				SDPath = TalkPath;
				return drawable;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// A view recycled for another home carries a different tag, so a late result for
				// the old home is dropped.
				if(result != null && url.equals(imageView.getTag())){
					// drawable is the same bitmap as result.
					imageView.setImageBitmap(drawable);
				}

			}

		}
		
		/**
		 * Wraps one cache path so getView can check whether that picture is already stored.
		 */
		public class ImageFileUtil {  
	         
	        File f;  
	      
	        public ImageFileUtil(String fileutil) {    
	                this.f = new File(fileutil);  
	                   
	        }  
	           
	        /** 
	         * 判断文件是否存在 
	         * */  
	        public boolean isexists(){  
	            return this.f.exists();  
	        }      
	    }  
	}
	@Override
	public void onClick(View v) {
		// Each check compares the clicked view with one button, so at most one action runs per
		// click.
		if (v == btn_back) {
			finish();
		}
		if (v == btn_map_homeshow) {
			ToActivity(MapShowHomeActivity.class, null);
		}
		if (v == btn_quyu) {
			DialogItemCity();
		}
		if (v == btn_jiage) {
			DialogJiaGe();
		}
		if (v == btn_type) {
			DialogType();
		}
		if (v == btn_landscape){
			DialogSpace();
		}
		if (v == btn_topname){
			TopCity();
		}
	}

	private void TopCity() {
		// The city request starts before the dialog exists; its response fills the topcity_list
		// assigned below.
		GetTopCityData();
		dialog = new Dialog(this, R.style.dialog);
		View diaView = LayoutInflater.from(this).inflate(
				R.layout.topcity_dialog, null);
		topcity_list = (ListView) diaView.findViewById(R.id.lv_topcity);
		// Replaced at once by the listener below.
		topcity_list.setOnItemClickListener(this);

		topcity_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CityDialogListAdapter adapter = (CityDialogListAdapter) parent
						.getAdapter();
				try {
					DialogCityInfo dInfo = (DialogCityInfo) adapter
							.getItem(position);
					btn_topname.setText(dInfo.getCity_name());
					// Stored, so the header shows this city the next time the screen is created.
					SettingUtils.putSettingProp(getApplicationContext(),
							AppContacts.CITY_NAME, dInfo.getCity_name());
					SettingUtils.putSettingProp(getApplicationContext(),
							AppContacts.CITY_ID, dInfo.getCity_id());
					dialog.dismiss();
					// Mode 3 makes ShowHomeListData use the passed id and replace the list with its
					// first page. It also makes ShowItemCityData and HomeDateilSearch query
					// save_toplist_city.
					AppContacts.WHERE_TO_HOTELSHOW = 3;
					pageNumTopCityClick = 1;
					save_toplist_city = dInfo.getCity_id();
					ShowHomeListData(dInfo.getCity_id());
				} catch (Exception e) {
				}
			}

		});

		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void DialogItemCity() {
		// A new ListPageHelper is given HomeDateilloadMore, so paging after this follows the
		// filtered search; only the area dialog does this.
		new ListPageHelper(hotel_list, this, "HomeDateilloadMore");
		
		ShowItemCityData();
		dialog = new Dialog(this, R.style.dialog);
		View diaView = LayoutInflater.from(this).inflate(
				R.layout.itemcity_dialog, null);
		itemcity_list = (ListView) diaView.findViewById(R.id.lv_itemcity);
		// Replaced at once by the listener below.
		itemcity_list.setOnItemClickListener(this);
		itemcity_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemCityListAdapter listAdapter = (ItemCityListAdapter) parent
						.getAdapter();
				try {
					ItemCityInfo iCityInfo = (ItemCityInfo) listAdapter
							.getItem(position);
					btn_quyu.setText(iCityInfo.getCity_item_name());
					dialog.dismiss();
					// Only the area code changes; the price, type and landscape picks stay. Page 1
					// then replaces the list with the filtered results.
					str_map = iCityInfo.getCity_item_id();
					pageNumDateilMore = 1;
					HomeDateilSearch(str_map, str_price, str_type, str_scape, str_startT, str_endT);
				} catch (Exception e) {
				}
			}

		});

		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// A fresh, empty adapter is set after the dialog shows, and the area response fills it
		// later.
		itemCityListAdapter = new ItemCityListAdapter();
		itemcity_list.setAdapter(itemCityListAdapter);
	}

	private void DialogJiaGe() {
		dialog = new Dialog(this, R.style.dialog);
		View diaView = LayoutInflater.from(this).inflate(R.layout.jiage_dialog,
				null);
		jiage_list = (ListView) diaView.findViewById(R.id.lv_jiage);
		jiage_list.setOnItemClickListener(this);
		jiage_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// The position indexes dialis, which list() rebuilt for this dialog; position
					// 2 gives the label 200~300元 and the code price2.
					btn_jiage.setText(dialis.get(position).get("price"));
					dialog.dismiss();
					str_price = dialis.get(position).get("behalf_price");
					pageNumDateilMore = 1;
					HomeDateilSearch(str_map, str_price, str_type, str_scape, str_startT, str_endT);
			}

		});

		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Must run after jiage_list is found, because it sets the adapter on that list.
		list();
	}

	private void DialogType() {
		dialog = new Dialog(this, R.style.dialog);
		View diaView = LayoutInflater.from(this).inflate(R.layout.type_dialog,
				null);
		type_list = (ListView) diaView.findViewById(R.id.lv_type);
		type_list.setOnItemClickListener(this);
		type_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					btn_type.setText(dialis.get(position).get("type"));
					dialog.dismiss();
					str_type = dialis.get(position).get("behalf_type");
					pageNumDateilMore = 1;
					HomeDateilSearch(str_map, str_price, str_type, str_scape, str_startT, str_endT);
			}

		});

		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Runs after type_list is found, for the same reason.
		list_type();
	}

	private void DialogSpace() {
		dialog = new Dialog(this, R.style.dialog);
		View diaView = LayoutInflater.from(this).inflate(
				R.layout.space_dialog, null);
		space_list = (ListView) diaView.findViewById(R.id.lv_space);
		space_list.setOnItemClickListener(this);
		space_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					btn_landscape.setText(dialis.get(position).get("space"));
					dialog.dismiss();
					str_scape = dialis.get(position).get("behalf_scape");
					pageNumDateilMore = 1;
					HomeDateilSearch(str_map, str_price, str_type, str_scape, str_startT, str_endT);
			}

		});

		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Runs after space_list is found, for the same reason.
		list_space();
	}
	
	/**
	 * Builds six price rows; the first has an empty code, which sends no price filter.
	 */
	private void list() {
		dialis = new ArrayList<HashMap<String, String>>();
		 HashMap<String, String> diahs = new HashMap<String, String>();
		 diahs.put("price", "价格不限");
		 diahs.put("behalf_price", "");
		 dialis.add(diahs);
		HashMap<String, String> diahs1 = new HashMap<String, String>();
		diahs1.put("price", "200元以下");
		diahs1.put("behalf_price", "price1");
		dialis.add(diahs1);
		HashMap<String, String> diahs2 = new HashMap<String, String>();
		diahs2.put("price", "200~300元");
		diahs2.put("behalf_price", "price2");
		dialis.add(diahs2);
		HashMap<String, String> diahs3 = new HashMap<String, String>();
		diahs3.put("price", "300~500元");
		diahs3.put("behalf_price", "price3");
		dialis.add(diahs3);
		HashMap<String, String> diahs4 = new HashMap<String, String>();
		diahs4.put("price", "500~800元");
		diahs4.put("behalf_price", "price4");
		dialis.add(diahs4);
		HashMap<String, String> diahs5 = new HashMap<String, String>();
		diahs5.put("price", "800元以上");
		diahs5.put("behalf_price", "price5");
		dialis.add(diahs5);
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, dialis,
				R.layout.itemcity_dialog_item, new String[] { "price" },
				new int[] { R.id.tv_itemcity_name });
		jiage_list.setAdapter(simpleAdapter);
	}

	/**
	 * Builds six type rows; the first has an empty code, which sends no type filter.
	 */
	private void list_type() {
		dialis = new ArrayList<HashMap<String, String>>();
		 HashMap<String, String> diahs = new HashMap<String, String>();
		 diahs.put("type", "房型不限");
		 diahs.put("behalf_type", "");
		 dialis.add(diahs);
		HashMap<String, String> diahs1 = new HashMap<String, String>();
		diahs1.put("type", "公寓");
		diahs1.put("behalf_type", "housetype1");
		dialis.add(diahs1);
		HashMap<String, String> diahs2 = new HashMap<String, String>();
		diahs2.put("type", "别墅");
		diahs2.put("behalf_type", "housetype2");
		dialis.add(diahs2);
		HashMap<String, String> diahs3 = new HashMap<String, String>();
		diahs3.put("type", "复式");
		diahs3.put("behalf_type", "housetype3");
		dialis.add(diahs3);
		HashMap<String, String> diahs4 = new HashMap<String, String>();
		diahs4.put("type", "酒店");
		diahs4.put("behalf_type", "housetype4");
		dialis.add(diahs4);
		HashMap<String, String> diahs5 = new HashMap<String, String>();
		diahs5.put("type", "平层");
		diahs5.put("behalf_type", "housetype5");
		dialis.add(diahs5);
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, dialis,
				R.layout.itemcity_dialog_item, new String[] { "type" },
				new int[] { R.id.tv_itemcity_name });
		type_list.setAdapter(simpleAdapter);
	}
	
	/**
	 * Builds six landscape rows; the first has an empty code, which sends no landscape filter.
	 */
	private void list_space() {
		dialis = new ArrayList<HashMap<String, String>>();
		 HashMap<String, String> diahs = new HashMap<String, String>();
		 diahs.put("space", "景观不限");
		 diahs.put("behalf_scape", "");
		 dialis.add(diahs);
		HashMap<String, String> diahs1 = new HashMap<String, String>();
		diahs1.put("space", "山景");
		diahs1.put("behalf_scape", "scenery1");
		dialis.add(diahs1);
		HashMap<String, String> diahs2 = new HashMap<String, String>();
		diahs2.put("space", "海景");
		diahs2.put("behalf_scape", "scenery2");
		dialis.add(diahs2);
		HashMap<String, String> diahs3 = new HashMap<String, String>();
		diahs3.put("space", "河景");
		diahs3.put("behalf_scape", "scenery3");
		dialis.add(diahs3);
		HashMap<String, String> diahs4 = new HashMap<String, String>();
		diahs4.put("space", "湖景");
		diahs4.put("behalf_scape", "scenery4");
		dialis.add(diahs4);
		HashMap<String, String> diahs5 = new HashMap<String, String>();
		diahs5.put("space", "园林");
		diahs5.put("behalf_scape", "scenery5");
		dialis.add(diahs5);
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, dialis,
				R.layout.itemcity_dialog_item, new String[] { "space" },
				new int[] { R.id.tv_itemcity_name });
		space_list.setAdapter(simpleAdapter);
	}
	
}
