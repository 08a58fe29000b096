/*
 * Response bean whose only added field, last_homeinfo, holds one DingDanInfo; it is null until
 * setLast_homeinfo is called.
 */
package com.quavero.hotelmanager.beans;

public class DinagDanResp extends BaseHttpCallResp {
    private  DingDanInfo  last_homeinfo = null;

    public DingDanInfo getLast_homeinfo() {
        return last_homeinfo;
    }

    public void setLast_homeinfo(DingDanInfo last_homeinfo) {
        this.last_homeinfo = last_homeinfo;
    }
}
