package com.quavero.hotelmanager.activity;

public class CityDialogActivity extends BaseActivity {
}
