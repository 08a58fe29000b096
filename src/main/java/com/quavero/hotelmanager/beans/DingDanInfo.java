/*
 * Mutable, string-only holder for one DingDanInfo record: seven package-private fields, each with
 * a plain getter and setter. Every value starts null and is kept as raw text.
 */
package com.quavero.hotelmanager.beans;

public class DingDanInfo {
    /**
     * Nothing here parses or checks these values, so a caller gets back exactly the text it set,
     * including null or an empty string; any numeric use of home_allmoney or home_firstmoney needs
     * parsing outside this class.
     */
    String home_dingdan =null;
    String home_name = null;
    String home_xiatime = null;
    String home_allmoney = null;
    String home_firstmoney = null;

    String home_redenvelope = null;

    public String getHome_redenvelope() {
        return home_redenvelope;
    }

    public void setHome_redenvelope(String home_redenvelope) {
        this.home_redenvelope = home_redenvelope;
    }

    public String getHome_wallet() {
        return home_wallet;
    }

    public void setHome_wallet(String home_wallet) {
        this.home_wallet = home_wallet;
    }

    /**
     * This field is declared below its accessors but behaves like the other fields: it starts null
     * and is set only through setHome_wallet or direct package access.
     */
    String home_wallet = null;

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
