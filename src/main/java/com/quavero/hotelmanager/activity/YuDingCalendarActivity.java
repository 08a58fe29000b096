package com.quavero.hotelmanager.activity;

public class YuDingCalendarActivity extends BaseActivity {
}
