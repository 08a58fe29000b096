/*
 * Asks the server to send a forgotten password. The button reads the two text fields, URL-encodes
 * them as User_phone and User_name, and posts them to FORGET_PASSWORD while a progress message is
 * shown. The reply is parsed as UserLoginResp: a code above zero shows the server's message as a
 * failure, and anything else tells the user the password will reach their phone. Back finishes the
 * screen.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.UserLoginResp;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.WsContacts;

import java.net.URLEncoder;

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {

	EditText ed_forget_username,ed_forget_password;
	Button btn_getpassword,btn_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		initui();
	}
	private void initui() {
		ed_forget_username = (EditText)findViewById(R.id.edit_forget_userinfo);
		ed_forget_password = (EditText)findViewById(R.id.edit_forget_password);
		btn_getpassword = (Button)findViewById(R.id.btn_getpassword);
		btn_getpassword.setOnClickListener(this);
		btn_back = (Button)findViewById(R.id.btn_forget_back);
		btn_back.setOnClickListener(this);
	}
	private void GetPassWord() {
		try {
			String username = ed_forget_username.getText().toString();
			// The field named ed_forget_password supplies the User_phone parameter.
			String userphone = ed_forget_password.getText().toString();
			HttpCaller caller = new HttpCaller(this);
			// UTF-8 encoding keeps separators in input from breaking the query; for example "a
			// b&c" becomes "a+b%26c". FORGET_PASSWORD is joined directly to "User_phone=" with no
			// separator added here.
			String url = WsContacts.FORGET_PASSWORD + "User_phone=" + URLEncoder.encode(userphone, "UTF-8") +"&" 
					+"User_name="+ URLEncoder.encode(username, "UTF-8")+"&App_type=" +WsContacts.APP_TYPE_ANDROID;
			Class<UserLoginResp> c = UserLoginResp.class;
			AsyncHttpCallHandle callHandle = new AsyncHttpCallHandle() {
				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {
						// A failed request shows a short toast, while a server-side refusal gets
						// an alert dialog.
						if (callresp.isSuccess()) {
							UserLoginResp respobj = (UserLoginResp) callresp
									.getResponseEntiy();
							// For example, code 1 alerts with "取回密码失败:" plus the message, and code
							// 0 or below shows the success text.
							if (respobj.getCode()>0) {
								DialogUtils.alert(ForgetPassWordActivity.this,
										"取回密码失败:" + respobj.getMessage());
							}else {
								DialogUtils.alert(ForgetPassWordActivity.this,
										"密码稍后将发到您的手机！");
							}

						} else {
							DialogUtils.showToast(ForgetPassWordActivity.this,
									"发送登录请求失败！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			// This overload takes the activity and a progress text, so no ProgressDialog is built
			// here.
			caller.sendPostRequest(url, null, c, callHandle,
					this, "处理中....");
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}
	@Override
	public void onClick(View v) {
		// The checks are independent ifs, but a view can match at most one of them.
		if(v==btn_getpassword){
			GetPassWord();
		}
		if(v==btn_back){
			finish();
		}
		
	}

}
