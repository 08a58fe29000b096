/*
 * A collected home's id, name and price, all kept as text and exposed through getters only.
 */
package com.quavero.hotelmanager.beans;

public class CollectionInfo {
    String home_id;
    String home_name;
    String home_money;

    public String getHome_id() {
        return home_id;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getHome_money() {
        return home_money;
    }
}
