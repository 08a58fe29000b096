/*
 * Signs a user in. The login button checks that both fields are non-empty, posts the URL-encoded
 * user info, password and app type to APP_LOGIN, and parses the reply as UserLoginResp. When the
 * code is zero or below, the returned UserInfo gets the typed password and goes to onLoginSuccess.
 * That method saves the account through the bound user session service, replaces the remembered
 * name, password and id in settings, and finishes. The forgot-password text opens
 * ForgetPassWordActivity.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.UserInfo;
import com.quavero.hotelmanager.beans.UserLoginResp;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

import java.net.URLEncoder;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	Button btn_denglu;
	EditText ed_userinfo, ed_password_login;
	TextView tv_forgetpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initui();
		// The binding is asynchronous, and onLoginSuccess does nothing while usersessionService is
		// still null: a login that completes first neither saves nor finishes.
		bindUserSessionService();

	}

	private void initui() {
		btn_denglu = (Button) findViewById(R.id.btn_login);
		btn_denglu.setOnClickListener(this);

		ed_userinfo = (EditText) findViewById(R.id.edit_userinfo);
		ed_password_login = (EditText) findViewById(R.id.edit_password_login);
		tv_forgetpassword = (TextView) findViewById(R.id.tv_forget_password);
		tv_forgetpassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		{
			if (v == btn_denglu) {
				// equals("") only rejects a truly empty field, so input made of spaces is still
				// sent.
				if (ed_userinfo.getText().toString().equals("")) {
					DialogUtils.showToast(this, "请输入用户名或手机号！");
				} else if (ed_password_login.getText().toString().equals("")) {
					DialogUtils.showToast(this, "请输入登陆密码！");
				} else {
					try {
						String userinfo = ed_userinfo.getText().toString();
						// Declared final so the callback can reach it; the typed password replaces
						// whatever password the server's UserInfo carries.
						final String pass = ed_password_login.getText()
								.toString();
						HttpCaller caller = new HttpCaller(this);
						String url = WsContacts.APP_LOGIN + "User_info="
								+ URLEncoder.encode(userinfo, "UTF-8") + "&" + "User_password=" + URLEncoder.encode(pass, "UTF-8")
								+ "&App_type=" + WsContacts.APP_TYPE_ANDROID;
						Class<UserLoginResp> c = UserLoginResp.class;

						AsyncHttpCallHandle callHandle = new AsyncHttpCallHandle() {
							@Override
							public void onComplete(HttpCallResponse callresp) {
								try {
									if (callresp.isSuccess()) {
										UserLoginResp respobj = (UserLoginResp) callresp
												.getResponseEntiy();
										// For example, code 2 alerts with "登录失败:" plus the server
										// message, while code 0 proceeds to save the user.
										if (respobj.getCode() > 0) {
											DialogUtils
													.alert(LoginActivity.this,
															"登录失败:"
																	+ respobj
																			.getMessage());
										} else {
											UserInfo uinfo = respobj.getUser();
											// This way the saved account and the remembered
											// settings hold exactly what the user typed.
											uinfo.setUser_password(pass);
											onLoginSuccess(uinfo);
										}
									} else {
										DialogUtils.showToast(
												LoginActivity.this, "发送登录请求失败！");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						};
						// This call passes the activity and "登录中......" so HttpCaller receives the
						// progress text along with the request.
						caller.sendPostRequest(url, null, c, callHandle, this,
								"登录中......");
					} catch (Exception e) {
						e.printStackTrace();
					}

					

				}
			}
			if (v == tv_forgetpassword) {
				ToActivityPushUp(ForgetPassWordActivity.class, null);
			}
		}
	}

	public void onLoginSuccess(UserInfo user) {
		if (usersessionService != null) {
			try {
				usersessionService.saveUserAccountInfo(user.getUser_name(),
						user.getUser_password(), user.getUser_id());
				// The three remembered keys are cleared and then rewritten. CollectionActivity
				// reads the user id from LOGIN_REMEMBER_USERID.
				SettingUtils.removeSettingProp(this,
						AppContacts.LOGIN_REMEMBER_USERNAME);
				SettingUtils.removeSettingProp(this,
						AppContacts.LOGIN_REMEMBER_PASSWORD);
				SettingUtils.removeSettingProp(this,
						AppContacts.LOGIN_REMEMBER_USERID);

				SettingUtils.putSettingProp(this,
						AppContacts.LOGIN_REMEMBER_USERNAME,
						user.getUser_name());
				SettingUtils.putSettingProp(this,
						AppContacts.LOGIN_REMEMBER_PASSWORD,
						user.getUser_password());
				SettingUtils.putSettingProp(this,
						AppContacts.LOGIN_REMEMBER_USERID, user.getUser_id());
				// The screen closes only after saving succeeds; an exception leaves it open with
				// the partial changes already made.
				finish();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Nothing else is needed once the session service is bound.
	 */
	@Override
	protected void doAfterUserserviceBind() {

	}

}
