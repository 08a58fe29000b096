/*
 * Holds string keys for settings and screen extras, plus mutable static ints and a Date through
 * which screens pass modes to each other instead of through intents. A screen sets a static such
 * as CHOOSE_ZHUTUI before opening another; CalendarActivity, for one, reads it in onCreate. The
 * write must therefore come before the start call. These statics last only as long as the process
 * and return to their initial values when it restarts.
 */
package com.quavero.hotelmanager.utils;

import android.os.Environment;

import java.util.Date;

/**
 * Keys of settings and screen extras, and the state the screens share.
 */
public class AppContacts {

	// 城市与搜索
	public static final String CITY_ID = "city_id";
	/**
	 * CITY_ID and CITY_NAME are settings keys that CityDialogActivity writes on a pick.
	 */
	public static final String CITY_NAME = "city_name";
	public static final String SEARCH_CITY = "search_city";
	public static final String SEARCH_STARTTIME = "search_starttime";
	public static final String SEARCH_ENDTTIME = "search_endtime";

	// 房屋
	public static final String HOME_ID = "home_id";
	public static final String HOME_NAME = "home_name";
	public static final String HOME_SHI = "home_shi";
	public static final String HOME_TING = "home_ting";
	public static final String HOME_WEI = "home_wei";
	public static final String HOME_YANG = "home_yang";
	public static final String HOME_SPECIAL = "home_special";
	public static final String HOME_MONEY = "home_money";
	public static final String HOME_YOUHUI = "home_youhui";
	public static final String HOME_LAT = "home_lat";
	public static final String HOME_LON = "home_lon";
	public static final String MAP_HOME_NAME = "map_home_name";
	/**
	 * SHARE_HOME_NAME is also the extra MineActivity fills with the app's share text for WeChat.
	 */
	public static final String SHARE_HOME_NAME = "share_home_name";
	public static final String SHARE_HOME_PIC = "share_home_pic";
	public static final String TO_WEB_HOMEINDRODUCE = "to_web_homeintroduce";
	public static final String SAVE_LOCATION = "save_location";

	// 登录
	public static final String LOGIN_REMEMBER_USERNAME = "login_remember_username";
	public static final String LOGIN_REMEMBER_PASSWORD = "login_remember_password";
	/**
	 * The three LOGIN_REMEMBER keys are removed together on logout. PayActivity reads the user id
	 * under this key for both of its requests.
	 */
	public static final String LOGIN_REMEMBER_USERID = "login_remember_userid";

	// 预订
	public static final String RESERVE_HOME_ID = "reserve_home_id";
	public static final String RESERVE_HOME_NAME = "reserve_home_name";
	public static final String RESERVE_HOME_PIC = "reserve_home_pic";
	public static final String RESERVE_HOME_STARTTIME = "reserve_home_starttime";
	public static final String RESERVE_HOME_ENDTIME = "reserve_home_endtime";
	public static final String RESERVE_HOME_ALLMONEY = "reserve_home_allmoney";
	public static final String RESERVE_HOME_FRISTMONEY = "reserve_home_firstmoney";
	public static final String RESERVE_HOME_RENSHU = "reserve_home_renshu";
	public static final String RESERVE_RUZHU_RENSHU = "reserve_ruzhu_renshu";
	public static final String RESERVE_REP_BED = "reserve_rep_bed";
	public static final String RESERVE_REP_EAT = "reserve_rep_eat";
	public static final String RESERVE_REP_PLANE = "reserve_rep_plane";
	public static final String RESERVE_REP_TRAIN = "reserve_rep_train";
	public static final String RESERVE_REP_BED_MONEY = "reserve_rep_bed_money";
	public static final String RESERVE_REP_EAT_MONEY = "reserve_rep_eat_money";
	public static final String RESERVE_REP_PLANE_MONEY = "reserve_rep_plane_money";
	public static final String RESERVE_REP_TRAIN_MONEY = "reserve_rep_train_money";
	/**
	 * The RESERVE_STR keys name the extras PayActivity both shows and sends as Rep_bed, Rep_eat,
	 * Rep_plane and Rep_train. The REP and money keys are separate from them.
	 */
	public static final String RESERVE_STR_BED = "reserve_str_bed";
	public static final String RESERVE_STR_EAT = "reserve_str_eat";
	public static final String RESERVE_STR_PLANE = "reserve_str_plane";
	public static final String RESERVE_STR_TRAIN = "reserve_str_train";
	public static final String RESERVE_USER_NAME = "reserve_user_name";
	/**
	 * RESERVE_USER_NAME and RESERVE_USER_PHONE are sent by PayActivity as User_name and
	 * User_phone.
	 */
	public static final String RESERVE_USER_PHONE = "reserve_user_phone";

	// 微信
	public static final String WX_APP_ID = "wx0000000000000000";

	// 分享图片等文件的存放目录
	public static final String SD_PATH = Environment.getExternalStorageDirectory() + "/HomeManager/";

	// 进入酒店列表的方式: 1 搜索, 2 城市列表, 3 热门城市
	public static int WHERE_TO_HOTELSHOW = 0;
	// 日历选择: 1 入住日期, 2 离开日期
	public static int CHOOSE_ZHUTUI = 0;
	/**
	 * YUDING_ZHUTUI plays the part of CHOOSE_ZHUTUI for YuDingCalendarActivity: it sets the
	 * minimum date and is sent as the message's what.
	 */
	public static int YUDING_ZHUTUI = 0;
	public static int NO_CLICK_START_TIME = 0;
	public static int FROM_COLLECTION = 0;
	// 分享: 1/2 腾讯微博, 3/4 新浪微博
	public static int SHARE_TYPE = 0;
	// 房屋介绍的页签 1..3
	public static int HOMEINTRODUCE_ITEM = 1;
	// 日历最后选择的日期
	public static Date CHOOSE_TIME = null;
}
