package com.quavero.hotelmanager.activity;

public class PayActivity extends BaseActivity {
}
