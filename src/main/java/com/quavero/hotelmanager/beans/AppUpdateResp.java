/*
 * Response bean that extends BaseHttpCallResp with a single AppUpdate held in version, which is
 * null until set.
 */
package com.quavero.hotelmanager.beans;

public class AppUpdateResp extends BaseHttpCallResp
{
    private  AppUpdate  version = null;

    public AppUpdate getVersion() {
        return version;
    }

    public void setVersion(AppUpdate version) {
        this.version = version;
    }



}
