/*
 * A user's id, name and password as text. Every field starts null, and only the password can be
 * changed afterwards.
 */
package com.quavero.hotelmanager.beans;

public class UserInfo {
    String user_id = null;
    String user_name = null;
    String user_password = null;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }
}
