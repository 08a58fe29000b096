/*
 * Response bean that adds a map_home list of AddressLocationInfo entries to BaseHttpCallResp; the
 * list stays null until set.
 */
package com.quavero.hotelmanager.beans;

import java.util.List;

public class AddressLocationInfoResp extends BaseHttpCallResp {
    private  List<AddressLocationInfo> map_home = null;

    public List<AddressLocationInfo> getMap_home() {
        return map_home;
    }

    public void setMap_home(List<AddressLocationInfo> map_home) {
        this.map_home = map_home;
    }
}
