/*
 * Shows the login state taken from the bound UserSessionService and opens the personal screens.
 * The orders, collection and personal-info screens sit behind a login check. Logout broadcasts
 * BROADCAST_ACTION_LOGOUT and clears the remembered credentials from settings. Sharing goes
 * through Sina Weibo, Tencent Weibo or WeChat, authorising first when no usable token is stored.
 * The update check compares the server's version name with the local one as decimals, and the Sina
 * SSO result returns through onActivityResult, which forwards it to mSsoHandler.
 */
package com.quavero.hotelmanager.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.AppUpdate;
import com.quavero.hotelmanager.beans.AppUpdateResp;
import com.quavero.hotelmanager.beans.UserSessionService;
import com.quavero.hotelmanager.share.SinaAccessTokenKeeper;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的：登录状态、个人信息、订单、收藏、分享、关于、检查更新、退出登录
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {

	TextView tv_username;
	Button btn_login, btn_personinfo, btn_dingdan, btn_collection, btn_share,
			btn_about, btn_update, btn_logout;
	/**
	 * Set by the update check and read later when the dialog's confirm reaches DownLoadApp.
	 */
	String updateUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine);
		// mWeibo is used later by the SSO authorisation in Share.
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.homestay.example");
		initui();
		// The first refresh of the user line happens in doAfterUserserviceBind once the bind
		// completes.
		bindUserSessionService();// 绑定服务
	}

	private void initui() {
		tv_username = (TextView) findViewById(R.id.tv_mine_username);
		btn_login = (Button) findViewById(R.id.btn_mine_login);
		btn_personinfo = (Button) findViewById(R.id.btn_mine_personinfo);
		btn_dingdan = (Button) findViewById(R.id.btn_mine_dingdan);
		btn_collection = (Button) findViewById(R.id.btn_mine_collection);
		btn_share = (Button) findViewById(R.id.btn_mine_share);
		btn_about = (Button) findViewById(R.id.btn_mine_about);
		btn_update = (Button) findViewById(R.id.btn_mine_update);
		btn_logout = (Button) findViewById(R.id.btn_mine_logout);
		for (Button b : new Button[] { btn_login, btn_personinfo, btn_dingdan,
				btn_collection, btn_share, btn_about, btn_update, btn_logout }) {
			b.setOnClickListener(this);
		}
	}

	/** 回到本页（切换标签、登录返回）时刷新登录状态 */
	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the service may not be bound yet; the bind callback then does the
		// refresh instead.
		if (usersessionService != null) {
			doAfterUserserviceBind();
		}
	}

	@Override
	protected void doAfterUserserviceBind() {
		try {
			// A failing service call is printed and leaves the previous display unchanged.
			showUser(usersessionService.getLoginUserName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** name 为 null 时显示未登录 */
	private void showUser(String name) {
		tv_username.setText(name == null ? "未登录" : name);
		// Exactly one of the login and logout buttons is visible at a time.
		btn_login.setVisibility(name == null ? View.VISIBLE : View.GONE);
		btn_logout.setVisibility(name == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_login) {
			ToActivity(LoginAndRegActivity.class, null);
		}
		if (v == btn_personinfo) {
			ToActivityLogined(PersonalInfoActivity.class);
		}
		if (v == btn_dingdan) {
			ToActivityLogined(MineDingDanActivity.class);
		}
		if (v == btn_collection) {
			ToActivityLogined(CollectionActivity.class);
		}
		if (v == btn_share) {
			Share();
		}
		if (v == btn_about) {
			ToActivity(AboutSiHaiActivity.class, null);
		}
		if (v == btn_update) {
			CheckUpdate();
		}
		if (v == btn_logout) {
			// Logout is announced by broadcast. Locally, the three remembered values are removed
			// and the view switches to logged-out at once, without asking the service again.
			sendBroadcast(new Intent(UserSessionService.BROADCAST_ACTION_LOGOUT));
			SettingUtils.removeSettingProp(this, AppContacts.LOGIN_REMEMBER_USERNAME);
			SettingUtils.removeSettingProp(this, AppContacts.LOGIN_REMEMBER_PASSWORD);
			SettingUtils.removeSettingProp(this, AppContacts.LOGIN_REMEMBER_USERID);
			showUser(null);
		}
	}

	/** 已登录才进入，否则先去登录 */
	private void ToActivityLogined(Class activity) {
		// Any exception from the service is printed and the tap then does nothing.
		try {
			if (usersessionService.isUserLogin()) {
				ToActivity(activity, null);
			} else {
				// Confirming opens only the login screen; the requested screen is not opened
				// afterwards.
				DialogUtils.GOLoginDialog(this, "您还没有登陆，先去登陆吧！",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								ToActivity(LoginAndRegActivity.class, null);
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 分享本应用：新浪微博、腾讯微博、微信 */
	private void Share() {
		DialogUtils.showAlert(this, "选择你的分享方式", getResources()
				.getStringArray(R.array.mine_share_item), null,
				new DialogUtils.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						// Positions follow the mine_share_item array, so the order of that array
						// must match these cases.
						case 0:
							accessToken = SinaAccessTokenKeeper.readAccessToken(MineActivity.this);
							// A stored session that is still valid skips authorisation. SHARE_TYPE
							// is set to 4 before ShareActivity opens, as AuthDialogListener also
							// does.
							if (accessToken.isSessionValid()) {
								AppContacts.SHARE_TYPE = 4;
								ToActivityPushUp(ShareActivity.class, null);
							} else {
								mSsoHandler = new SsoHandler(MineActivity.this, mWeibo);
								// The SSO result arrives through onActivityResult;
								// AuthDialogListener.onComplete then saves the token and opens
								// ShareActivity.
								mSsoHandler.authorize(new AuthDialogListener());
							}
							break;
						case 1:
							Tencent_accessToken = Util.getSharePersistent(
									getApplicationContext(), "ACCESS_TOKEN");
							// A missing or empty stored token starts Tencent authorisation with
							// the key and secret from Util's config. The key must parse as a long.
							if (Tencent_accessToken == null || "".equals(Tencent_accessToken)) {// 首次授权登录
								auth(Long.valueOf(Util.getConfig().getProperty("APP_KEY")),
										Util.getConfig().getProperty("APP_KEY_SEC"));
							} else {
								AppContacts.SHARE_TYPE = 2;
								ToActivityPushUp(TencentShareActivity.class, null);
							}
							break;
						case 2:
							// WeChat needs no token here; only the app's share text goes in the
							// extras.
							Map map = new HashMap();
							map.put(AppContacts.SHARE_HOME_NAME, getString(R.string.share_app));
							ToActivityPushUp(SendToWxActivity.class, map);
							break;
						}
					}
				});
	}

	/** 检查更新：服务器版本比本机新则提示下载 */
	private void CheckUpdate() {
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			String url = WsContacts.APP_UPDATE + "&App_type=" + WsContacts.APP_TYPE_ANDROID;
			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {
						if (callresp != null && callresp.isSuccess()) {
							AppUpdate version = ((AppUpdateResp) callresp.getResponseEntiy()).getVersion();
							// Both names are compared as decimals, e.g. "1.2" beats "1.10" because
							// 1.2 > 1.1. A name that is not a plain number throws and is caught
							// below, so no message shows.
							if (Double.parseDouble(version.getVersion_name()) > Double.parseDouble(getVersionName())) {
								updateUrl = version.getVersion_url();
								// Passes this activity and the string "DownLoadApp", the name of
								// the public method below.
								DialogUtils.Sett_Note(MineActivity.this, "检查更新", "发现新版本"
										+ version.getVersion_name() + "，是否下载？", MineActivity.this, "DownLoadApp");
							} else {
								DialogUtils.showToast(MineActivity.this, "当前已是最新版本");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			httpCaller.sendPostRequest(url, null, AppUpdateResp.class, wscallhanCallHandle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void DownLoadApp() {
		// Opens updateUrl with whatever app handles a view intent. It only has a value after a
		// newer version was found.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mSsoHandler exists only after a Sina authorisation started in Share; before that,
		// results pass by untouched.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// expires_in is read from the bundle as a string and handed to the token as is.
			accessToken = new Oauth2AccessToken(values.getString("access_token"),
					values.getString("expires_in"));
			// An invalid session leaves the token unsaved, and nothing opens.
			if (accessToken.isSessionValid()) {
				SinaAccessTokenKeeper.keepAccessToken(MineActivity.this, accessToken);
				AppContacts.SHARE_TYPE = 4;
				ToActivity(ShareActivity.class, null);
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			Toast.makeText(getApplicationContext(), "Auth error : " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(), "Auth exception : " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}
}
