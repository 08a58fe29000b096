package com.quavero.hotelmanager.activity;

public class MineActivity extends BaseActivity {
}
