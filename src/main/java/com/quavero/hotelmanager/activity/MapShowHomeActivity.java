package com.quavero.hotelmanager.activity;

public class MapShowHomeActivity extends BaseActivity {
}
