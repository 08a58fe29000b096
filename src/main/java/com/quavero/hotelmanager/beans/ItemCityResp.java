/*
 * Response bean that carries a list of ItemCityInfo; getList returns null until setList is called.
 */
package com.quavero.hotelmanager.beans;

import java.util.List;

public class ItemCityResp extends BaseHttpCallResp {
    private  List<ItemCityInfo> list = null;

    public List<ItemCityInfo> getList() {
        return list;
    }

    public void setList(List<ItemCityInfo> list) {
        this.list = list;
    }
}
