/*
 * Main screen: a TabActivity with three tabs running SearchActivity, AddressActivity and
 * MineActivity under the tags "TWO", "THREE" and "FOUR". The main_group radio buttons act as the
 * tab bar, and onCheckedChanged maps each radio id to its tag. Search is selected at start.
 */
package com.quavero.hotelmanager.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.quavero.hotelmanager.R;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

	RadioButton RbSearch, RbAddress, RbMine;

	private TabHost tHost;
	private RadioGroup radioderGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabhost);

		radioderGroup = (RadioGroup) findViewById(R.id.main_group);
		radioderGroup.setOnCheckedChangeListener(this);
		RbSearch = (RadioButton) findViewById(R.id.radio_search);
		RbAddress = (RadioButton) findViewById(R.id.radio_dingwei);
		RbMine = (RadioButton) findViewById(R.id.radio_mine);
		tHost = getTabHost();
		// The tags are only identifiers and start at "TWO"; they must match the strings used in
		// onCheckedChanged.
		tHost.addTab(tHost
				.newTabSpec("TWO")
				.setIndicator("TWO")
				.setContent(
						new Intent(this, SearchActivity.class)));
		tHost.addTab(tHost
				.newTabSpec("THREE")
				.setIndicator("THREE")
				.setContent(
						new Intent(this, AddressActivity.class)));
		tHost.addTab(tHost
				.newTabSpec("FOUR")
				.setIndicator("FOUR")
				.setContent(
						new Intent(this, MineActivity.class)));
		// The listener was attached before this call, so checking search runs onCheckedChanged and
		// shows tab "TWO".
		RbSearch.setChecked(true);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unmatched id falls through the switch and keeps the current tab.
		switch (checkedId) {
		case R.id.radio_search:
			tHost.setCurrentTabByTag("TWO");

			break;
		case R.id.radio_dingwei:
			tHost.setCurrentTabByTag("THREE");

			break;
		case R.id.radio_mine:
			tHost.setCurrentTabByTag("FOUR");

			break;

		}
	}

}
