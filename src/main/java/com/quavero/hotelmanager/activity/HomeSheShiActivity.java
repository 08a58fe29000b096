/*
 * A BaseActivity subclass that adds no behavior of its own.
 */
package com.quavero.hotelmanager.activity;

public class HomeSheShiActivity extends BaseActivity {

}
