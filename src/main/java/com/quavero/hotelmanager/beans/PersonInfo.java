/*
 * A user's name and phone with the red envelope and wallet amounts. All are kept as text and read
 * only through getters.
 */
package com.quavero.hotelmanager.beans;

public class PersonInfo {
    String user_name;
    String user_phone;
    String home_redenvelope;
    String home_wallet;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getHome_redenvelope() {
        return home_redenvelope;
    }

    public String getHome_wallet() {
        return home_wallet;
    }
}
