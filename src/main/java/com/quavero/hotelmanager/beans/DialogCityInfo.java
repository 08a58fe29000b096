/*
 * A city for the pick list: its id, its name, and the PinyinUtils.getAlpha value that
 * CityDialogActivity passes as py. All three are fixed at construction.
 */
package com.quavero.hotelmanager.beans;

public class DialogCityInfo {
    String city_id;
    String city_name;
    String py;

    public DialogCityInfo(String city_id, String city_name, String py) {
        this.city_id = city_id;
        this.city_name = city_name;
        this.py = py;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getPy() {
        return py;
    }
}
