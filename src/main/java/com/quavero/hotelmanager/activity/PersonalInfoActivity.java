/*
 * Shows the user's name, phone, red envelope and wallet values fetched from the server. onCreate
 * binds the views before starting the request, so the text views exist when the callback fills
 * them. GetPersonInfo posts with the stored user id. The callback either toasts the server message
 * when the code is positive or passes personal_info to OnSuccess, which copies the four fields
 * into the views.
 */
package com.quavero.hotelmanager.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.PersonInfo;
import com.quavero.hotelmanager.beans.PersonInfoResp;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener{

	Button backButton;
	TextView tv_person_name,tv_person_phone,tv_person_hong,tv_person_qian;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_info);
		initui();
		GetPersonInfo();
	}
	private void initui() {
		backButton = (Button) findViewById(R.id.btn_personInfo_back);
		backButton.setOnClickListener(this);
		tv_person_name = (TextView) findViewById(R.id.tv_per_name);
		tv_person_phone = (TextView) findViewById(R.id.tv_per_phone);
		
		tv_person_hong = (TextView) findViewById(R.id.tv_per_hongbao);
		tv_person_qian = (TextView) findViewById(R.id.tv_per_qianbao);
	}
	
	/**
	 * 获取个人流水信息
	 */
	private void GetPersonInfo() {
		try {
			// Shown before the call and closed at the start of the callback, whatever the outcome.
			final ProgressDialog pd = new ProgressDialog(this);
			pd.show();
			pd.setContentView(R.layout.myprogressdialog);

			HttpCaller httpCaller = new HttpCaller(this);

			String url = WsContacts.APP_PERSON +"&User_id="+ SettingUtils.getSettingPropAsString(this, AppContacts.LOGIN_REMEMBER_USERID)
					+ "&App_type=" + WsContacts.APP_TYPE_ANDROID;

			Class<?> c = PersonInfoResp.class;
			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {
				
				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {
						DialogUtils.safeCloseProgressDialog(pd);
						if (callresp != null && callresp.isSuccess()){
							
							PersonInfoResp respobj = (PersonInfoResp) callresp.getResponseEntiy();
							// A code above zero is treated as an error and only toasted; zero or
							// below counts as success.
							if (respobj.getCode() > 0) {
								// 错误
								DialogUtils.showToast(getApplicationContext(), respobj.getMessage());
							} else {
								PersonInfo danInfo =	respobj.getPersonal_info();
								OnSuccess(danInfo);
								
						}
						}
					}catch(Exception e){
					}
				}

			};

			httpCaller.sendPostRequest(url, null, c, wscallhanCallHandle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	
	}
	
	/**
	 * Runs only from the callback after the success check, writing each field exactly as the
	 * server returned it.
	 */
	private void OnSuccess(PersonInfo personInfo){
		tv_person_name.setText(personInfo.getUser_name());
		tv_person_phone.setText(personInfo.getUser_phone());
		
		tv_person_hong.setText(personInfo.getHome_redenvelope());
		tv_person_qian.setText(personInfo.getHome_wallet());

	}
	@Override
	public void onClick(View v) {
		if(v == backButton){
			finish();
		}
	}

}
