/*
 * Mutable, string-only holder for one HotelInfo record, with a getter and setter for each field.
 * All fields are package-private and start null; nothing validates or converts them, so counts,
 * money and coordinates arrive as raw text. The field declarations are split around the accessors,
 * but their order has no effect.
 */
package com.quavero.hotelmanager.beans;

public class HotelInfo {
    /**
     * Package-private access lets classes in this package read or write these fields directly,
     * bypassing the setters, so any logic added to a setter would not cover those writes.
     */
    String  home_pic;
    String  home_name;
    String  home_id;

    public String getHome_id() {
        return home_id;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public String getHome_pic() {
        return home_pic;
    }

    public void setHome_pic(String home_pic) {
        this.home_pic = home_pic;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getHome_specia() {
        return home_specia;
    }

    public void setHome_specia(String home_specia) {
        this.home_specia = home_specia;
    }

    public String getHome_scenery() {
        return home_scenery;
    }

    public void setHome_scenery(String home_scenery) {
        this.home_scenery = home_scenery;
    }

    public String getHome_address() {
        return home_address;
    }

    public void setHome_address(String home_address) {
        this.home_address = home_address;
    }

    public String getHome_shi() {
        return home_shi;
    }

    public void setHome_shi(String home_shi) {
        this.home_shi = home_shi;
    }

    public String getHome_ting() {
        return home_ting;
    }

    public void setHome_ting(String home_ting) {
        this.home_ting = home_ting;
    }

    public String getHome_wei() {
        return home_wei;
    }

    public void setHome_wei(String home_wei) {
        this.home_wei = home_wei;
    }

    public String getHome_yang() {
        return home_yang;
    }

    public void setHome_yang(String home_yang) {
        this.home_yang = home_yang;
    }

    public String getHome_money() {
        return home_money;
    }

    public void setHome_money(String home_money) {
        this.home_money = home_money;
    }

    public String getHome_lat() {
        return home_lat;
    }

    public void setHome_lat(String home_lat) {
        this.home_lat = home_lat;
    }

    public String getHome_lon() {
        return home_lon;
    }

    public void setHome_lon(String home_lon) {
        this.home_lon = home_lon;
    }

    public String getHome_area() {
        return home_area;
    }

    public void setHome_area(String home_area) {
        this.home_area = home_area;
    }

    public String getHome_bed() {
        return home_bed;
    }

    public void setHome_bed(String home_bed) {
        this.home_bed = home_bed;
    }

    public String getIs_dute() {
        return is_dute;
    }

    public void setIs_dute(String is_dute) {
        this.is_dute = is_dute;
    }

    public String getIs_preferential() {
        return is_preferential;
    }

    public void setIs_preferential(String is_preferential) {
        this.is_preferential = is_preferential;
    }

    String  home_specia;
    String  home_scenery;
    String  home_address;
    String  home_shi;
    String  home_ting;
    String  home_wei;
    String  home_yang;
    /**
     * This value is kept as the exact text the setter received, so decimal places and formatting
     * are not normalised here.
     */
    String  home_money;

    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    /**
     * This is a String, unlike the int icon fields of BottomBarItem, so turning it into an image
     * happens outside this class.
     */
    String  icon_type;

    public String getHome_shuliang() {
        return home_shuliang;
    }

    public void setHome_shuliang(String home_shuliang) {
        this.home_shuliang = home_shuliang;
    }

    /**
     * Like every other field, this is text that is not checked for range or format, so "" and null
     * both pass unchanged.
     */
    String  home_shuliang;
    /**
     * Coordinates are strings, so callers must parse them before any numeric use; an unset value
     * comes back as null.
     */
    String  home_lat;
    String  home_lon;
    String  home_area;
    String  home_bed;
    /**
     * Both are held as String rather than boolean, so checks must compare exact text; for example
     * "true", "TRUE" and "1" are three different values here.
     */
    String  is_dute;
    String  is_preferential;
}
