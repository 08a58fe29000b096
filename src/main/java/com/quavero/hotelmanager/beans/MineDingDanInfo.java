/*
 * Mutable string holder for one MineDingDanInfo record: the same five home_ fields as DingDanInfo
 * plus Start_time, End_time and dingdan_state, each with a getter and setter. All values start
 * null and are kept as raw text.
 */
package com.quavero.hotelmanager.beans;

public class  MineDingDanInfo {
    String home_dingdan =null;
    String home_name = null;
    String home_xiatime = null;
    String home_allmoney = null;
    String home_firstmoney = null;


    /**
     * Start_time and End_time begin with a capital, unlike the other fields, but their accessors
     * still follow the getStart_time and getEnd_time pattern.
     */
    String Start_time = null;

    public String getStart_time() {
        return Start_time;
    }

    /**
     * The parameter is lowercase and the field is capitalised, so the plain assignment writes the
     * field without needing a this. prefix.
     */
    public void setStart_time(String start_time) {
        Start_time = start_time;
    }

    public String getEnd_time() {
        return End_time;
    }

    public void setEnd_time(String end_time) {
        End_time = end_time;
    }

    String End_time = null;


    /**
     * This class defines no allowed values, so any state text that is set is returned unchanged,
     * and null means it was never set.
     */
    String dingdan_state = null;

    public String getDingdan_state() {
        return dingdan_state;
    }

    public void setDingdan_state(String dingdan_state) {
        this.dingdan_state = dingdan_state;
    }

    public String getHome_dingdan() {
        return home_dingdan;
    }

    public void setHome_dingdan(String home_dingdan) {
        this.home_dingdan = home_dingdan;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getHome_xiatime() {
        return home_xiatime;
    }

    public void setHome_xiatime(String home_xiatime) {
        this.home_xiatime = home_xiatime;
    }

    public String getHome_allmoney() {
        return home_allmoney;
    }

    public void setHome_allmoney(String home_allmoney) {
        this.home_allmoney = home_allmoney;
    }

    public String getHome_firstmoney() {
        return home_firstmoney;
    }

    public void setHome_firstmoney(String home_firstmoney) {
        this.home_firstmoney = home_firstmoney;
    }
}
