/*
 * Drives the login, registration, forgotten-password and personal-info screens through their real
 * views against the hotel server. The tests check toasts, answer alerts, the session service and
 * the remembered settings. Field checks toast synchronously on click, while server answers arrive
 * from other threads and are awaited with waitUntil. The last test checks the session service's
 * AIDL marshalling with no screen at all.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.quavero.hotel.adil.IUserLoginService;
import com.quavero.hotelmanager.activity.ForgetPassWordActivity;
import com.quavero.hotelmanager.activity.LoginActivity;
import com.quavero.hotelmanager.activity.LoginAndRegActivity;
import com.quavero.hotelmanager.activity.MineActivity;
import com.quavero.hotelmanager.activity.PersonalInfoActivity;
import com.quavero.hotelmanager.activity.RegActivity;
import com.quavero.hotelmanager.beans.UserSessionService;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestSupport {

	/**
	 * Sets the text of the EditText with that id; a view of another type throws
	 * ClassCastException.
	 */
	private static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits for the alert that answers a request (the progress dialog is an AlertDialog too). */
	private static String alertAfterAnswer(String prefix) {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a missing message into "null", so a dialog without a message
			// never matches and the wait goes on.
			return d != null && String.valueOf(shadowOf(d).getMessage()).startsWith(prefix);
		});
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void loginTabChecksFieldsRejectsWrongPasswordAndKeepsTheUser() throws Exception {
		LoginAndRegActivity tabs = start(LoginAndRegActivity.class);
		TabHost host = tabs.getTabHost();
		assertEquals("ONE", host.getCurrentTabTag());
		// Builds the login screen from the intent tab ONE would launch, so it starts exactly as
		// the tab hosts it.
		LoginActivity login = start(LoginActivity.class,
				shadowOf(shadowOf(host).getSpecByTag("ONE")).getContentAsIntent());

		click(login, R.id.btn_login);
		// Empty fields are checked before any request, user name first, so the toast is there
		// without waiting.
		assertEquals("请输入用户名或手机号！", ShadowToast.getTextOfLatestToast());
		fill(login, R.id.edit_userinfo, "13800000001");
		click(login, R.id.btn_login);
		assertEquals("请输入登陆密码！", ShadowToast.getTextOfLatestToast());

		fill(login, R.id.edit_password_login, "wrong");
		click(login, R.id.btn_login);
		assertEquals("登录失败:密码错误", alertAfterAnswer("登录失败:"));
		// A wrong password must leave the session logged out.
		assertFalse(session.isUserLogin());

		// The same screen retries. Success finishes it and fills the session from the server's
		// answer: name zhangsan and id 1, although a phone number was typed. It also remembers
		// name, password and id.
		fill(login, R.id.edit_password_login, "123456");
		click(login, R.id.btn_login);
		waitUntil(() -> login.isFinishing());
		assertEquals("zhangsan", session.getLoginUserName());
		assertEquals("1", session.getLoginUserAccount().get("user_id"));
		assertEquals("zhangsan", SettingUtils.getSettingPropAsString(app(), AppContacts.LOGIN_REMEMBER_USERNAME));
		assertEquals("123456", SettingUtils.getSettingPropAsString(app(), AppContacts.LOGIN_REMEMBER_PASSWORD));
		assertEquals("1", SettingUtils.getSettingPropAsString(app(), AppContacts.LOGIN_REMEMBER_USERID));
	}

	@Test
	public void loginToastsWhenTheServiceCannotBeReached() throws Exception {
		String url = WsContacts.APP_LOGIN;
		// Binding port 0 and closing the socket leaves a free port with nothing listening, so the
		// connection is refused at once instead of timing out.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// APP_LOGIN is a public static field. It is restored in finally so later tests in the same
		// JVM reach the hotel server again.
		WsContacts.APP_LOGIN = "http://127.0.0.1:" + closed.getLocalPort() + "/Interface/login.aspx?";
		try {
			LoginActivity login = start(LoginActivity.class);
			fill(login, R.id.edit_userinfo, "zhangsan");
			fill(login, R.id.edit_password_login, "123456");
			click(login, R.id.btn_login);
			waitUntil(() -> "发送登录请求失败！".equals(ShadowToast.getTextOfLatestToast()));
			// A failed send keeps the screen open for another try.
			assertFalse(login.isFinishing());
		} finally {
			WsContacts.APP_LOGIN = url;
		}
	}

	@Test
	public void registerChecksFieldsRefusesTakenNameAndOpensMine() throws Exception {
		RegActivity reg = start(RegActivity.class);
		// Fields are checked in the order name, phone, password, and each gap toasts before any
		// request is sent.
		click(reg, R.id.btn_reg);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		fill(reg, R.id.edit_username, "zhangsan");
		click(reg, R.id.btn_reg);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		fill(reg, R.id.edit_phone, "13600000009");
		click(reg, R.id.btn_reg);
		assertEquals("请输入注册密码", ShadowToast.getTextOfLatestToast());

		fill(reg, R.id.edit_password, "pw9");
		click(reg, R.id.btn_reg);
		// zhangsan already exists on the server, so the answer is a failure alert.
		assertEquals("注册失败:用户名已被注册", alertAfterAnswer("注册失败:"));

		// A Chinese name and a password containing & and = exercise the UTF-8 form encoding of
		// both values.
		fill(reg, R.id.edit_username, "赵六");
		fill(reg, R.id.edit_password, "pw&9=x");
		click(reg, R.id.btn_reg);
		alertAfterAnswer("用户注册成功!");
		// Success opens MineActivity; nextStarted also takes that intent off the queue.
		nextStarted(MineActivity.class);

		// The password's reserved characters reach the server and the login as typed.
		ForgetPassWordActivity forget = start(ForgetPassWordActivity.class);
		// The server records the text it sends to each phone, so the forgotten-password flow reads
		// back the password it stored. The phone number goes into edit_forget_password.
		fill(forget, R.id.edit_forget_userinfo, "赵六");
		fill(forget, R.id.edit_forget_password, "13600000009");
		click(forget, R.id.btn_getpassword);
		alertAfterAnswer("密码稍后将发到您的手机！");
		assertTrue(server.lastMessageTo("13600000009").contains("pw&9=x"));
		logIn("赵六", "pw&9=x");
	}

	@Test
	public void forgottenPasswordIsSentOnlyForAMatchingNameAndPhone() {
		ForgetPassWordActivity forget = start(ForgetPassWordActivity.class);
		fill(forget, R.id.edit_forget_userinfo, "wangwu");
		fill(forget, R.id.edit_forget_password, "13800000001");
		click(forget, R.id.btn_getpassword);
		assertEquals("取回密码失败:用户名与手机号不匹配", alertAfterAnswer("取回密码失败:"));
		// A mismatch sends nothing to that phone.
		assertNull(server.lastMessageTo("13800000001"));

		fill(forget, R.id.edit_forget_password, "13700000003");
		click(forget, R.id.btn_getpassword);
		alertAfterAnswer("密码稍后将发到您的手机！");
		// 654321 is the password the server holds for wangwu, sent to the phone that matches his
		// name.
		assertTrue(server.lastMessageTo("13700000003").contains("654321"));
	}

	@Test
	public void personalInfoShowsTheLoggedInUsersBalances() throws Exception {
		logIn("李四", "abc123");
		PersonalInfoActivity info = start(PersonalInfoActivity.class);
		TextView name = (TextView) info.findViewById(R.id.tv_per_name);
		// The screen fills its fields from an asynchronous answer, so a non-empty name marks the
		// answer's arrival.
		waitUntil(() -> name.getText().length() > 0);
		assertEquals("李四", name.getText().toString());
		assertEquals("13900000002", ((TextView) info.findViewById(R.id.tv_per_phone)).getText().toString());
		assertEquals("0", ((TextView) info.findViewById(R.id.tv_per_hongbao)).getText().toString());
		assertEquals("1000", ((TextView) info.findViewById(R.id.tv_per_qianbao)).getText().toString());
	}

	@Test
	public void sessionProxyAndStubAgreeOnEveryCall() throws Exception {
		// A fresh service instance, so its session starts empty.
		final IUserLoginService.Stub stub = new UserSessionService().new UserLoginServiceImpl();
		// A binder of another process: no local interface, its transactions go to the stub.
		IUserLoginService proxy = IUserLoginService.Stub.asInterface(new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return stub.onTransact(code, data, reply, flags);
			}
		});
		assertFalse(proxy.isUserLogin());
		// Before any save, the account map is null rather than empty.
		assertNull(proxy.getLoginUserAccount());

		assertTrue(proxy.saveUserAccountInfo("wangwu", "654321", "3"));
		proxy.saveUserAuxiliaryInfo("w@example.com", "13700000003");
		assertTrue(proxy.isUserLogin());
		assertEquals("wangwu", proxy.getLoginUserName());
		Map account = proxy.getLoginUserAccount();
		assertEquals("wangwu", account.get("user_name"));
		assertEquals("3", account.get("user_id"));
		// The map's keys are user_name, user_id and User_password, in that mixed case.
		assertEquals("654321", account.get("User_password"));

		proxy.clearUserAccountInfo();
		assertFalse(proxy.isUserLogin());
		assertNull(proxy.getLoginUserName());
		// After clearing, the name is null but the account is an empty map, unlike the null before
		// the first save.
		assertTrue(proxy.getLoginUserAccount().isEmpty());
	}
}
