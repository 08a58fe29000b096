/*
 * Login answer: the base status plus the logged-in UserInfo, or null when absent.
 */
package com.quavero.hotelmanager.beans;

public class UserLoginResp extends BaseHttpCallResp {
    private UserInfo user = null;

    public UserInfo getUser() {
        return user;
    }
}
