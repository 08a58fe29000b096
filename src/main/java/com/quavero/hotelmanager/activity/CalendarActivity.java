package com.quavero.hotelmanager.activity;

public class CalendarActivity extends BaseActivity {
}
