/*
 * Base activity, extended here by AddressMapActivity, that gives a title-less window, navigation
 * helpers, a user session service binding, date strings and Tencent Weibo authorization. The
 * ToActivity variants and toActivityForResult follow one pattern: copy each map entry into a
 * Bundle as a Serializable extra, start the target, and in the Push variants override the
 * transition animation. bindUserSessionService binds through the application context, and onStop
 * unbinds with that same context. Once the service connects, its proxy is stored and the
 * doAfterUserserviceBind hook runs for subclasses. Navigation and binding errors are logged, not
 * thrown.
 */
package com.quavero.hotelmanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.quavero.hotel.adil.IUserLoginService;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Set;

/**
 * 基础的activity
 */
public class BaseActivity extends Activity {

	// service 相关
	protected IUserLoginService usersessionService = null;
	/**
	 * Non-null once bindUserSessionService has run; onStop checks it to decide whether to unbind.
	 */
	protected ServiceConnection usersessionconn = null;
	public Weibo mWeibo;
	SsoHandler mSsoHandler;
	public String Tencent_accessToken;
	/**
	 * Static, so every activity in the process shares one token.
	 */
	public static Oauth2AccessToken accessToken;

	/**
	 * 绑定用户会话服务后执行
	 */
	protected void doAfterUserserviceBind() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, so subclasses call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	}

	/**
	 * 解绑用户会话服务
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Exceptions from unbinding are swallowed, so a stop with no live binding ends
			// quietly.
			if (usersessionconn != null) {
				// 服务是通过ApplicationContext绑定的，需用同一个Context解绑
				getApplicationContext().unbindService(usersessionconn);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 绑定用户会话服务
	 */
	protected void bindUserSessionService() {
		try {
			boolean servicebinded;
			// The service is found by action name within this app's package.
			Intent bindintent = new Intent(
					"com.quavero.hotel.adil.IUserLoginService").setPackage(getPackageName());
			// The connection stores the proxy before it calls the hook, so doAfterUserserviceBind
			// runs only after usersessionService is set.
			usersessionconn = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name,
						IBinder service) {
					usersessionService = IUserLoginService.Stub
							.asInterface(service);
					doAfterUserserviceBind();
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
				}
			};
			// Without BIND_AUTO_CREATE the connection completes only if the service is already
			// running or is started later; the boolean result is only logged, so a failed bind
			// leaves usersessionService null.
			servicebinded = getApplicationContext().bindService(bindintent,
					usersessionconn, BIND_NOT_FOREGROUND);
			Log.v("info", "绑定用户会话服务是否成功:" + servicebinded);
		} catch (Exception e) {
			Log.v("error", "绑定会话服务失败!");
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到activity
	 * 
	 * @param activity
	 * @param params
	 */
	public void ToActivity(Class activity, Map<String, Serializable> params) {
		try {
			Intent forward = new Intent();
			forward.setClass(this, activity);
			// A null map starts the target with no extras; otherwise each key becomes an extra
			// that getExtraParamValue can read.
			if (params != null) {
				Set<String> paramnames = params.keySet();
				Bundle parambundle = new Bundle();
				for (String pname : paramnames) {
					parambundle.putSerializable(pname, params.get(pname));
				}
				forward.putExtras(parambundle);

			}
			startActivity(forward);
		} catch (Exception e) {
			Log.v("error", "执行界面跳转失败!");
			e.printStackTrace();
		}
	}

	/**
	 * Works like ToActivity but animates the switch with push_up_in and push_up_out.
	 */
	public void ToActivityPushUp(Class activity,
			Map<String, Serializable> params) {
		try {
			Intent forward = new Intent();
			forward.setClass(this, activity);
			if (params != null) {
				Set<String> paramnames = params.keySet();
				Bundle parambundle = new Bundle();
				for (String pname : paramnames) {
					parambundle.putSerializable(pname, params.get(pname));
				}
				forward.putExtras(parambundle);

			}
			// The transition is overridden right after startActivity, which is when Android
			// applies it.
			startActivity(forward);

			// 切换动画
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

		} catch (Exception e) {
			Log.v("error", "执行界面跳转失败!");
			e.printStackTrace();
		}
	}

	/**
	 * Works like ToActivity but animates the switch with push_left_in and push_left_out.
	 */
	public void ToActivityPushRight(Class activity,
			Map<String, Serializable> params) {
		try {
			Intent forward = new Intent();
			forward.setClass(this, activity);
			if (params != null) {
				Set<String> paramnames = params.keySet();
				Bundle parambundle = new Bundle();
				for (String pname : paramnames) {
					parambundle.putSerializable(pname, params.get(pname));
				}
				forward.putExtras(parambundle);

			}
			startActivity(forward);

			// 切换动画
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		} catch (Exception e) {
			Log.v("error", "执行界面跳转失败!");
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same two animations as ToActivityPushRight: the new screen slides in with
	 * push_left_in while the old one leaves with push_left_out.
	 */
	public void ToActivityPushLeft(Class activity,
			Map<String, Serializable> params) {
		try {
			Intent forward = new Intent();
			forward.setClass(this, activity);
			if (params != null) {
				Set<String> paramnames = params.keySet();
				Bundle parambundle = new Bundle();
				for (String pname : paramnames) {
					parambundle.putSerializable(pname, params.get(pname));
				}
				forward.putExtras(parambundle);

			}
			startActivity(forward);

			// 切换动画
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		} catch (Exception e) {
			Log.v("error", "执行界面跳转失败!");
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the key is absent or reading the extra throws.
	 */
	public Object getExtraParamValue(String paramkey) {
		Object pvalue = null;
		try {
			pvalue = getIntent().getSerializableExtra(paramkey);
		} catch (Exception e) {
		}
		return pvalue;
	}

	public void ExitApp() {

		// Starts the home screen first, then removes the TO_WEB_HOMEINDRODUCE setting, and only
		// after that kills the process.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		SettingUtils.removeSettingProp(this, AppContacts.TO_WEB_HOMEINDRODUCE);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Opens the system settings screen with request code 0, so its return reaches onActivityResult
	 * with that code.
	 */
	public void ToSetting() {
		startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
	}

	/**
	 * 跳转到目标activity并获取返回数据
	 * 
	 * @param activityCla
	 * @param params
	 * @param reqcode
	 */
	public void toActivityForResult(Class activityCla,
			Map<String, Serializable> params, int reqcode) {
		try {
			Intent forward = new Intent();
			forward.setClass(this, activityCla);
			if (params != null) {
				Set<String> paramnames = params.keySet();
				Bundle parambundle = new Bundle();
				for (String pname : paramnames) {
					parambundle.putSerializable(pname, params.get(pname));
				}
				forward.putExtras(parambundle);

			}
			// reqcode comes back to this activity's onActivityResult so that replies can be told
			// apart.
			startActivityForResult(forward, reqcode);
		} catch (Exception e) {
			Log.v("error", "执行界面跳转失败!");
			e.printStackTrace();
		}

	}

	@SuppressLint("SimpleDateFormat")
	public String GetToday() {
		// Formats the current time in the default time zone as zero-padded year-month-day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String today = formatter.format(curDate);
		return today;
	}

	public String GetTomorrow() {
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// 获取当前时间
		Calendar beginCal = Calendar.getInstance();
		beginCal.setTime(curDate);

		// cal是当前日期
		java.util.GregorianCalendar calendar = new GregorianCalendar(
				beginCal.get(Calendar.YEAR), beginCal.get(Calendar.MONTH),
				beginCal.get(Calendar.DAY_OF_MONTH));

		// The calendar starts at midnight of today, and adding one day rolls over month and year
		// ends, so the last day of a month becomes the first day of the next.
		calendar.add(Calendar.DAY_OF_MONTH, 1);

		// java.sql.Date.toString gives the same yyyy-mm-dd form as GetToday.
		String tomorrow = new java.sql.Date(calendar.getTime().getTime())
				.toString();
		return tomorrow;
	}

	/**
	 * Throws when the package manager cannot find this app's own package, and callers must handle
	 * that.
	 */
	public String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * 腾讯微博授权
	 */
	public void auth(long appid, String app_secket) {

		// Tokens are saved through the application context captured here.
		final Context context = this.getApplicationContext();
		// The listener is registered before AuthHelper.auth starts the flow, because its callbacks
		// carry the result.
		AuthHelper.register(this, appid, app_secket, new OnAuthListener() {

			@Override
			public void onWeiBoNotInstalled() {
				// When the Weibo client is missing or its version does not match, the Authorize
				// activity is opened instead.
				Toast.makeText(BaseActivity.this, "onWeiBoNotInstalled", 1000)
						.show();
				Intent i = new Intent(BaseActivity.this, Authorize.class);
				startActivity(i);
			}

			@Override
			@SuppressLint("ShowToast")
			public void onWeiboVersionMisMatch() {
				Toast.makeText(BaseActivity.this, "onWeiboVersionMisMatch",
						1000).show();
				Intent i = new Intent(BaseActivity.this, Authorize.class);
				startActivity(i);
			}

			@Override
			public void onAuthFail(int result, String err) {
				// A failure only shows the result code and stores nothing.
				Toast.makeText(BaseActivity.this, "result : " + result, 1000)
						.show();
			}

			@Override
			@SuppressLint("ShowToast")
			public void onAuthPassed(String name, WeiboToken token) {
				Toast.makeText(BaseActivity.this, "passed", 1000).show();
				// Each token field is stored as a string; REFRESH_TOKEN is saved empty, and
				// AUTHORIZETIME is in whole seconds, so 12,345,678 ms is stored as 12345.
				Util.saveSharePersistent(context, "ACCESS_TOKEN",
						token.accessToken);
				Util.saveSharePersistent(context, "EXPIRES_IN",
						String.valueOf(token.expiresIn));
				Util.saveSharePersistent(context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
				Util.saveSharePersistent(context, "CLIENT_ID", Util
						.getConfig().getProperty("APP_KEY"));
				Util.saveSharePersistent(context, "AUTHORIZETIME",
						String.valueOf(System.currentTimeMillis() / 1000l));
			}
		});
		
		AuthHelper.auth(this, "");

	}
}
