/*
 * Mutable holder that pairs a city item id with its name; both are package-private strings that
 * start null and are exposed through plain getters and setters.
 */
package com.quavero.hotelmanager.beans;

public class ItemCityInfo {
    String city_item_id;
    String city_item_name;

    public String getCity_item_id() {
        return city_item_id;
    }

    public void setCity_item_id(String city_item_id) {
        this.city_item_id = city_item_id;
    }

    public String getCity_item_name() {
        return city_item_name;
    }

    public void setCity_item_name(String city_item_name) {
        this.city_item_name = city_item_name;
    }
}
