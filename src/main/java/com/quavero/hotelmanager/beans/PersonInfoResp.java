/*
 * Response bean that adds one PersonInfo in personal_info to BaseHttpCallResp; it is null until
 * setPersonal_info is called.
 */
package com.quavero.hotelmanager.beans;

public class PersonInfoResp extends BaseHttpCallResp {
    private   PersonInfo personal_info = null;

    public PersonInfo getPersonal_info() {
        return personal_info;
    }

    public void setPersonal_info(PersonInfo personal_info) {
        this.personal_info = personal_info;
    }
}
