/*
 * Mutable holder for three string fields of a city (name, id and picture), each with a plain
 * getter and setter.
 */
package com.quavero.hotelmanager.beans;

public class CityInfo {
    /**
     * These fields are package-private with no initializer, so each starts null and other classes
     * in this package can read or write them directly without the accessors.
     */
    String city_name;
    String city_id;
    String city_pic;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_pic() {
        return city_pic;
    }

    public void setCity_pic(String city_pic) {
        this.city_pic = city_pic;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
