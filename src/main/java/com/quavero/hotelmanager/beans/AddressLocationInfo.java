/*
 * Holds a home's id and name, with its latitude and longitude kept as text. All are read-only
 * through getters, and nothing in the class sets them.
 */
package com.quavero.hotelmanager.beans;

public class AddressLocationInfo {
    String home_id;
    String home_name;
    String home_lat;
    String home_lon;

    public String getHome_id() {
        return home_id;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getHome_lat() {
        return home_lat;
    }

    public String getHome_lon() {
        return home_lon;
    }
}
