/*
 * Answer carrying HotelInfo entries; hasMoreData from the base tells whether more follow.
 */
package com.quavero.hotelmanager.beans;

import java.util.List;

public class HotelListResp extends BaseHttpCallResp {
    private List<HotelInfo> list = null;

    public List<HotelInfo> getList() {
        return list;
    }
}
