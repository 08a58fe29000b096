/*
 * Holds the web service addresses the app requests, plus the platform code "0" for Android. Most
 * addresses end in "?" so query parameters can follow directly, while the rules and about pages
 * have no "?". The fields are public static and not final, so any code can reassign them at run
 * time, and every later reader sees the new value.
 */
package com.quavero.hotelmanager.utils;

/**
 * Each entry is a complete address string, with no shared base URL, so moving the service host
 * means changing every field one by one.
 */
public class WsContacts {
	
	//获得找酒店的数据
		public static String SEARCH_HOTEL="https://www.hotel-booking.example/Interface/gethouselistbycityid.aspx?";
		/**
		 * SEARCH_HOTEL, SEARCH_DETAILS_HOME and ADDRESS_CITY_HOME hold the same house-list-by-city
		 * address as separate strings, so editing or reassigning one leaves the other two
		 * unchanged.
		 */
		public static String SEARCH_DETAILS_HOME="https://www.hotel-booking.example/Interface/gethouselistbycityid.aspx?";
		//首页搜索条件的城市列表
		public static String HOME_SEARCH_CITY="https://www.hotel-booking.example/Interface/allcitylist.aspx?";
		//地址列表的城市列表
		public static String ADDRESS_CITY="https://www.hotel-booking.example/Interface/citylist.aspx?";
		//地图模式下的地址列表
		public static String ADDRESS_LOCATION_HOME="https://www.hotel-booking.example/Interface/gethousemap.aspx?";
		//首页搜索结果的详细列表
		public static String ADDRESS_CITY_HOME="https://www.hotel-booking.example/Interface/gethouselistbycityid.aspx?";
		//酒店的详情
		public static String HOME_DETAILS="https://www.hotel-booking.example/Interface/houseinfo.aspx?";
		//地址城市列表中的选择条
		public static String ITEM_CITY="https://www.hotel-booking.example/Interface/arealist.aspx?";
		//登录界面
		public static String APP_LOGIN="https://www.hotel-booking.example/Interface/login.aspx?";
		//注册界面
		public static String APP_REGISTER="https://www.hotel-booking.example/Interface/reg.aspx?";
		//check for application update
		public static String APP_UPDATE="https://www.hotel-booking.example/Interface/checkversion.aspx?";
		//get the favorites
		public static String APP_COLLECTION="https://www.hotel-booking.example/Interface/getfava.aspx?";
		//get the user orders
		public static String APP_DINGDAN="https://www.hotel-booking.example/Interface/getuserorder.aspx?";
		//酒店页面：取消收藏
		public static String APP_CANCLE_COLLECTION="https://www.hotel-booking.example/Interface/deletefava.aspx?";
		//酒店信息中的酒店信息
		public static String HTML_HOME_DATEIL="https://www.hotel-booking.example/Interface/getinfomation.aspx?";
		//酒店信息中的配套设施
		public static String HTML_HOME_PEITAO="https://www.hotel-booking.example/Interface/getinstallation.aspx?";
		//酒店信息中的周边
		public static String HTML_HOME_ROUND="https://www.hotel-booking.example/Interface/getround.aspx?";
		//程序信息里面的条约
		public static String HTML_TIAOYUE="https://www.hotel-booking.example/Interface/getrule.aspx";
		//程序信息里面的关于页面
		public static String HTML_ABOUT_SIHAI="https://www.hotel-booking.example/Interface/getabout.aspx";
		//user info
		public static String APP_PERSON="https://www.hotel-booking.example/Interface/getuserinfo.aspx?";
		//find password
		public static String FORGET_PASSWORD="https://www.hotel-booking.example/Interface/getpassword.aspx?";	
		//booking
		public static String APP_YUDING="https://www.hotel-booking.example/Interface/HouseApply.aspx?";
		//order payment
		public static String APP_PAY="https://www.hotel-booking.example/Interface/OrderPay.aspx?";
		//app type for android
		public static String APP_TYPE_ANDROID="0";
}
