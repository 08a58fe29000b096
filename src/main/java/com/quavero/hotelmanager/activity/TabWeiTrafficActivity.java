/*
 * Hosts WeiZhiActivity and TrafficActivity in a TabHost and switches between them with a
 * RadioGroup. onCheckedChanged maps each radio button to a tab tag, and the back button closes the
 * host together with its embedded tabs.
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

public class TabWeiTrafficActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	Button btn_back;

	private TabHost tHost; // 声明Tabhost对象
	private RadioGroup radioderGroup;
	RadioButton RbTraffic;
	RadioButton RbWeizhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost_wei_traffic);
		btn_back = (Button) findViewById(R.id.btn_tab_wei_traffic_back);
		btn_back.setOnClickListener(this);

		radioderGroup = (RadioGroup) this.findViewById(R.id.weitraffic_group);
		radioderGroup.setOnCheckedChangeListener(this);
		RbWeizhi = (RadioButton) findViewById(R.id.radio_weizhi);
		RbTraffic = (RadioButton) findViewById(R.id.radio_traffic);

		tHost = getTabHost(); // 实例化
		tHost.addTab(tHost
				.newTabSpec("ONE") // 添加第一个标签页
				.setIndicator("ONE")
				.setContent(new Intent(this, WeiZhiActivity.class).putExtras(getIntent())));
		tHost.addTab(tHost.newTabSpec("TWO").setIndicator("TWO")
				.setContent(new Intent(this, TrafficActivity.class)));

		// Checking this button fires onCheckedChanged, which selects tab ONE, the tab already
		// showing as the first one added.
		RbWeizhi.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_weizhi:
			// 标签的切换
			tHost.setCurrentTabByTag("ONE");
			break;
		case R.id.radio_traffic:
			tHost.setCurrentTabByTag("TWO");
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
