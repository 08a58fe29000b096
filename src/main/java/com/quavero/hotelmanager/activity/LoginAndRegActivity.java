/*
 * Hosts login and registration as two tabs of a TabActivity, each tab running its own activity. A
 * RadioGroup serves as the visible tab bar: checking a radio button switches the TabHost by tag,
 * and the back button finishes the whole host.
 */
package com.quavero.hotelmanager.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.quavero.hotelmanager.R;

@SuppressWarnings("deprecation")
public class LoginAndRegActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	RadioButton RbLogin, RbReg;
	Button btn_back;
	private TabHost tHost;
	private RadioGroup radioderGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_reg_tabhost);

		radioderGroup = (RadioGroup) findViewById(R.id.loginreg_group);
		radioderGroup.setOnCheckedChangeListener(this);
		RbLogin = (RadioButton) findViewById(R.id.radio_login);
		RbReg = (RadioButton) findViewById(R.id.radio_reg);
		btn_back = (Button)findViewById(R.id.btn_login_back);
		btn_back.setOnClickListener(this);
		tHost = getTabHost();
		// The tags given to newTabSpec are the keys that onCheckedChanged passes to
		// setCurrentTabByTag, so the two must stay in step.
		tHost.addTab(tHost
				.newTabSpec("ONE")
				.setIndicator("ONE")
				.setContent(
						new Intent(this, LoginActivity.class)));
		tHost.addTab(tHost
				.newTabSpec("TWO")
				.setIndicator("TWO")
				.setContent(
						new Intent(this, RegActivity.class)));
		// The listener is already registered, so checking the login radio runs onCheckedChanged
		// and selects tab "ONE".
		RbLogin.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that matches no case leaves the current tab unchanged.
		switch (checkedId) {
		case R.id.radio_login:
			tHost.setCurrentTabByTag("ONE");
			break;
		case R.id.radio_reg:
			tHost.setCurrentTabByTag("TWO");
			break;

		}
	}

	@Override
	public void onClick(View v) {
		if(v==btn_back){
			finish();
		}
		
	}
}
