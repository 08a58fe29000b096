/*
 * Response bean that carries an array of DialogCityInfo in list, which is null until setList is
 * called.
 */
package com.quavero.hotelmanager.beans;

public class CityDialogListResp extends BaseHttpCallResp {
    private  DialogCityInfo[] list =null;

    public DialogCityInfo[] getList() {
        return list;
    }

    public void setList(DialogCityInfo[] list) {
        this.list = list;
    }
}
