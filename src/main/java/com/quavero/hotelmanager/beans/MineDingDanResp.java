/*
 * Response bean that carries a list of MineDingDanInfo; it stays null until setList is called, so
 * check it before iterating.
 */
package com.quavero.hotelmanager.beans;

import java.util.List;

public class MineDingDanResp extends BaseHttpCallResp {
    private   List<MineDingDanInfo> list = null;

    public List<MineDingDanInfo> getList() {
        return list;
    }

    public void setList(List<MineDingDanInfo> list) {
        this.list = list;
    }
}
