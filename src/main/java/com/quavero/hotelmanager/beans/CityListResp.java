/*
 * Answer carrying a list of CityInfo; the list stays null when the answer has none.
 */
package com.quavero.hotelmanager.beans;

import java.util.List;

public class CityListResp extends BaseHttpCallResp {
    private List<CityInfo> list = null;

    public List<CityInfo> getList() {
        return list;
    }
}
