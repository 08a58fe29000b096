/*
 * Reuses CalendarActivity's picker and date limits. It takes its mode from YUDING_ZHUTUI, reads
 * the start date from YuDingActivity's field and posts the pick to YuDingActivity.handler.
 */
package com.quavero.hotelmanager.activity;

import android.os.Handler;

import com.quavero.hotelmanager.utils.AppContacts;

/**
 * The booking form's date chooser: as CalendarActivity, for YUDING_ZHUTUI and
 * YuDingActivity.handler.
 */
public class YuDingCalendarActivity extends CalendarActivity {

	@Override
	protected int getZhutui() {
		return AppContacts.YUDING_ZHUTUI;
	}

	@Override
	protected Handler getHandler() {
		return YuDingActivity.handler;
	}

	@Override
	protected String getStartTime() {
		return YuDingActivity.tv_startTime.getText().toString();
	}
}
