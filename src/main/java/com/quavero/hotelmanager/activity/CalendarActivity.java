/*
 * Shows a date picker whose earliest day is today, or the day after the shown start date when
 * getZhutui() returns 2. On confirm it posts the picked day as yyyy-MM-dd text to getHandler(),
 * with getZhutui() as the message's what, and closes. Subclasses change only the three protected
 * hooks to serve another form.
 */
package com.quavero.hotelmanager.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.calendar.utils.CalendarUtil;
import com.quavero.hotelmanager.utils.AppContacts;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期选择: the check-in date from today on (CHOOSE_ZHUTUI 1) or the check-out date after the
 * check-in date (CHOOSE_ZHUTUI 2); the pick goes to SearchActivity.handler.
 */
public class CalendarActivity extends BaseActivity implements View.OnClickListener {

	DatePicker datePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		datePicker = (DatePicker) findViewById(R.id.datepicker_calendar);
		findViewById(R.id.btn_calendar_ok).setOnClickListener(this);

		Calendar today = Calendar.getInstance();
		// Built from year, month and day only, so the minimum is today's midnight rather than the
		// current moment.
		Calendar min = new GregorianCalendar(today.get(Calendar.YEAR),
				today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		if (getZhutui() == 2) {
			try {
				min.setTime(CalendarUtil.simpleDateFormat.parse(getStartTime()));
				// Adding to DAY_OF_YEAR rolls over months and years, so a start on a month's last
				// day gives the next month's first day.
				min.add(Calendar.DAY_OF_YEAR, 1);
			} catch (Exception e) {
				// If the start text does not parse, setTime is never reached and the minimum stays
				// today.
				e.printStackTrace();
			}
		}
		datePicker.setMinDate(min.getTimeInMillis());
	}

	/** 1 入住日期, 2 离开日期 */
	protected int getZhutui() {
		return AppContacts.CHOOSE_ZHUTUI;
	}

	protected Handler getHandler() {
		return SearchActivity.handler;
	}

	protected String getStartTime() {
		return SearchActivity.show_starttime.getText().toString();
	}

	@Override
	public void onClick(View v) {
		Date date = new GregorianCalendar(datePicker.getYear(),
				datePicker.getMonth(), datePicker.getDayOfMonth()).getTime();
		// The pick is also kept as a Date in CHOOSE_TIME before the message goes out.
		AppContacts.CHOOSE_TIME = date;
		// The mode doubles as the message's what, so one handler can tell which of the two dates
		// arrived.
		Message.obtain(getHandler(), getZhutui(),
				CalendarUtil.simpleDateFormat.format(date)).sendToTarget();
		finish();
	}
}
