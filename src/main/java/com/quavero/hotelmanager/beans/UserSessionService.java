/*
 * Android Service that keeps the login session in memory and exposes it to clients through the
 * IUserLoginService binder returned by onBind. onCreate builds one UserLoginServiceImpl and then
 * registers a receiver for the logout broadcast action. When that broadcast arrives, the receiver
 * clears the stored account, and onDestroy unregisters the receiver. The session exists only in
 * fields of the binder object, so it does not outlive the service instance.
 */
package com.quavero.hotelmanager.beans;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavero.hotel.adil.IUserLoginService;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @描述:保存用户的会话信息。
 */
public class UserSessionService extends Service {
	/**
	 * Set in lisLogoutNotify during onCreate; onDestroy checks it for null before unregistering.
	 */
	private LogoutReceiver logoutReceiver = null;
	UserLoginServiceImpl userloginService = null;
	/**
	 * The receiver's filter reads this value once, in onCreate, so a sender must broadcast this
	 * exact action string for a logout to clear the session.
	 */
	public static  String BROADCAST_ACTION_LOGOUT = "com.quavero.hotel.logout";
	/**
	 * @描述：公用服务
	 */
	public class UserLoginServiceImpl extends IUserLoginService.Stub {
		/**
		 * @var userLogin: 是否已经登录
		 */
		private boolean userLogin = false;

		/**
		 * These are held only in the memory of this binder instance; loginUserAccount stores the
		 * same name and password again, along with the user id, under string keys.
		 */
		private String loginuserName = null;
		private String loginuserPass = null;
		private Map loginUserAccount = null;

		@Override
		public boolean saveUserAccountInfo(String userName, String password,String userid)
				throws RemoteException {
			userLogin = true;
			System.out.println("=================>保存用户登录信息!");
			System.out.println("用户名:" + userName);
			System.out.println("密码:******");

			loginuserName = userName;
			loginuserPass = password;

			userLogin = true;

			// Every save replaces the map, so earlier entries are dropped rather than merged; the
			// keys are user_name, user_id and User_password.
			loginUserAccount = new HashMap();
			loginUserAccount.put("user_name", userName);
			loginUserAccount.put("user_id", userid);
			loginUserAccount.put("User_password", password);
			return true;
		}

		@Override
		public String getLoginUserName() throws RemoteException {

			// clearUserAccountInfo does not reset loginuserName, so the userLogin flag, not the
			// field, decides whether a name or null is returned.
			return userLogin ? loginuserName : null;
		}

		@Override
		public boolean isUserLogin() throws RemoteException {
			return userLogin;
		}

		@Override
		public Map getLoginUserAccount() throws RemoteException {
			// Returns the stored field directly: it is null before any save and an empty map after
			// clearUserAccountInfo.
			return loginUserAccount;
		}

		@Override
		public void clearUserAccountInfo() throws RemoteException {
			// The null check covers a clear that arrives before any save. The map is emptied in
			// place, so a reference already handed out in this process also becomes empty.
			if (loginUserAccount != null)
				loginUserAccount.clear();
			userLogin = false;
		}

		@Override
		public void saveUserAuxiliaryInfo(String email, String mobile) throws RemoteException {

		}
	}

	// -------------------注册广播接受者，接受用户注销通知-----------------------//
	/*
	 * @功能 :创建广播事件接受器 ，用于监听用户注销事件
	 */
	private void lisLogoutNotify() {
		IntentFilter logoutFilter = new IntentFilter(BROADCAST_ACTION_LOGOUT);
		logoutReceiver = new LogoutReceiver();
		// The receiver is registered on the service context, so onDestroy must unregister it or it
		// stays registered after the service is gone.
		registerReceiver(logoutReceiver, logoutFilter);
	}

	/*
	 * @功能:用于监听用户注销广播事件，重置用户在客户端的会话信息 !
	 */
	private class LogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			try {
				System.out.println("=====================>清除用户会话信息!");
				// onCreate sets userloginService before the receiver is registered, so it is not
				// null here; any exception only prints a stack trace.
				userloginService.clearUserAccountInfo();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// -------------------注册广播接受者，接受用户注销通知-----------------------//

	// -------------------对父类实现方法的重写-----------------------//

	@Override
	public void onCreate() {
		super.onCreate();
		// This must run before lisLogoutNotify because the receiver dereferences userloginService,
		// so creating it first keeps an early logout broadcast from hitting null.
		this.userloginService = new UserLoginServiceImpl();
		// 监听用户注销事件.
		lisLogoutNotify();
	}

	@Override
	public void onDestroy() {
		System.out.println("======================>销毁进程:"
				+ this.getClass().getCanonicalName());

		// Unregistering a receiver that is not registered throws IllegalArgumentException; the
		// empty catch ignores it so super.onDestroy still runs.
		try {
			//取消注册广播事件接受者.
			if (this.logoutReceiver != null)
				this.unregisterReceiver(this.logoutReceiver);
		} catch (Exception e) {}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every client that binds gets the same UserLoginServiceImpl, so all of them share one
		// session state.
		return this.userloginService;
	}

}
