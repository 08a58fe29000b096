/*
 * Hosts three embedded activities in a TabHost (HomeIntroduceActivity, XiaoQuIntroduceActivity and
 * RoundInstroduceActivity) and switches among them with a RadioGroup rather than the tab
 * indicators. The static AppContacts.HOMEINTRODUCE_ITEM picks which radio button starts checked.
 * Checking a button fires onCheckedChanged, which selects the matching tab by its tag.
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
import com.quavero.hotelmanager.utils.AppContacts;

public class TabHomeInstroduceActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	Button btn_back;

	private TabHost tHost; // 声明Tabhost对象
	private RadioGroup radioderGroup;
	RadioButton RbHomeIntroduce;
	RadioButton RbRound;
	RadioButton RbXiaoQU;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost_homeintroduce);

		btn_back = (Button) findViewById(R.id.btn_tabhome_instro_back);
		btn_back.setOnClickListener(this);

		radioderGroup = (RadioGroup) this.findViewById(R.id.homeintroduce_group);
		// The listener is registered before the setChecked calls below, so the initial check
		// already switches the tab.
		radioderGroup.setOnCheckedChangeListener(this);
		RbHomeIntroduce = (RadioButton) findViewById(R.id.radio_homeintroduce);
		RbXiaoQU = (RadioButton) findViewById(R.id.radio_xiaoqu);
		RbRound = (RadioButton) findViewById(R.id.radio_round);

		tHost = getTabHost(); // 实例化
		// The tags ONE, TWO and THREE must match the ones used in onCheckedChanged, or a radio
		// button selects nothing.
		tHost.addTab(tHost
				.newTabSpec("ONE") // 添加第一个标签页
				.setIndicator("ONE")
				.setContent(new Intent(this, HomeIntroduceActivity.class)));
		tHost.addTab(tHost.newTabSpec("TWO").setIndicator("TWO")
				.setContent(new Intent(this, XiaoQuIntroduceActivity.class)));
		tHost.addTab(tHost.newTabSpec("THREE").setIndicator("THREE")
				.setContent(new Intent(this, RoundInstroduceActivity.class)));
		// A value outside 1–3 checks no button and leaves the first added tab, ONE, showing.
		if(AppContacts.HOMEINTRODUCE_ITEM == 1){
			RbHomeIntroduce.setChecked(true);
		} else if(AppContacts.HOMEINTRODUCE_ITEM == 2){
			RbXiaoQU.setChecked(true);
		} else if(AppContacts.HOMEINTRODUCE_ITEM == 3){
			RbRound.setChecked(true);
		} 
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_homeintroduce:
			// 标签的切换
			tHost.setCurrentTabByTag("ONE");
			break;
		case R.id.radio_xiaoqu:
			tHost.setCurrentTabByTag("TWO");
			break;
		case R.id.radio_round:
			tHost.setCurrentTabByTag("THREE");
			break;
		}

	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		}
	}
}
