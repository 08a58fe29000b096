/*
 * Registration answer: the base status plus the new UserInfo, or null when absent.
 */
package com.quavero.hotelmanager.beans;

public class UserRegResp extends BaseHttpCallResp {
    private UserInfo user = null;

    public UserInfo getUser() {
        return user;
    }
}
