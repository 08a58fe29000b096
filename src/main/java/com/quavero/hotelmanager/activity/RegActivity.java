/*
 * Registers a new account from a username, phone and password. onClick checks the fields in that
 * order and toasts about the first empty one. It then URL-encodes each value as UTF-8 into the
 * query string and posts it. The callback separates a failed request (toast), a server rejection
 * with a non-zero code (alert with the server message) and success, which goes on to onRegSuccess.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.UserInfo;
import com.quavero.hotelmanager.beans.UserRegResp;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.WsContacts;

import java.net.URLEncoder;

/**
 * 注册
 */
public class RegActivity extends BaseActivity implements View.OnClickListener{

	EditText ed_username,ed_phone,ed_password;
	Button btn_reg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		initui();
		
	}
	private void initui() {
		 ed_username =(EditText) findViewById(R.id.edit_username);
		 ed_phone =(EditText) findViewById(R.id.edit_phone);
		 ed_password = (EditText) findViewById(R.id.edit_password);
		btn_reg = (Button) findViewById(R.id.btn_reg);
		btn_reg.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v == btn_reg){
			// Only an exactly empty field is rejected; a field of spaces passes these checks.
			if(ed_username.getText().toString().equals("")){
				DialogUtils.showToast(this, "请输入用户名");
			}else if(ed_phone.getText().toString().equals("")){
				DialogUtils.showToast(this, "请输入手机号");
			}else if(ed_password.getText().toString().equals("")){
				DialogUtils.showToast(this, "请输入注册密码");
			}else{
				try {
					// Values are URL-encoded as UTF-8 below, so characters such as & or = typed by
					// the user cannot split the query into extra parameters.
					String username = ed_username.getText().toString();
					String password = ed_password.getText().toString();
					String phone = ed_phone.getText().toString();
					// 接口地址
					String url = WsContacts.APP_REGISTER +"User_name="+URLEncoder.encode(username, "UTF-8")+"&User_phone="+URLEncoder.encode(phone, "UTF-8")+"&User_password="+URLEncoder.encode(password, "UTF-8")+"&App_type="
							+ WsContacts.APP_TYPE_ANDROID;

					HttpCaller caller = new HttpCaller(this);

					Class<?> c = UserRegResp.class;

					AsyncHttpCallHandle callHandle = new AsyncHttpCallHandle() {
						@Override
						public void onComplete(HttpCallResponse callresp) {
							try {
								if (callresp.isSuccess()) {
									UserRegResp respobj = (UserRegResp) callresp.getResponseEntiy();

									// Zero is the only code taken as success; any other value
									// shows the alert with the server's message.
									if (respobj.getCode() == 0) {
										UserInfo uinfo = respobj.getUser();

										onRegSuccess(uinfo);
									} else {
										DialogUtils.alert(RegActivity.this, "注册失败:" + respobj.getMessage());
									}
								} else {
									DialogUtils.showToast(RegActivity.this, "发送登录请求失败！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					caller.sendPostRequest(url, null, c, callHandle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * MineActivity is started first, and the confirmation alert is then shown from this activity.
	 */
	public void onRegSuccess(UserInfo user) {
		ToActivity(MineActivity.class, null);
		DialogUtils.alert(this, "用户注册成功!");
	}

}
