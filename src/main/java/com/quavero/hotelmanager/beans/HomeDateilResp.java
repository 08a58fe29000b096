/*
 * Response bean that adds two HomeDateilInfo-typed fields: top_pic as an array and home_details as
 * a single object. Both are null until set, so a caller must check each before use.
 */
package com.quavero.hotelmanager.beans;

public class HomeDateilResp extends BaseHttpCallResp {
    private   HomeDateilInfo[] top_pic = null;

    public HomeDateilInfo getHome_details() {
        return home_details;
    }

    public void setHome_details(HomeDateilInfo home_details) {
        this.home_details = home_details;
    }

    private HomeDateilInfo home_details =null;

    public HomeDateilInfo[] getTop_pic() {
        return top_pic;
    }

    public void setTop_pic(HomeDateilInfo[] top_pic) {
        this.top_pic = top_pic;
    }
}
