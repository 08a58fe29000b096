/*
 * Mutable holder for one detail record of a home, made up of many private string fields, each with
 * a getter and setter. Values are kept as text and are never checked or converted here.
 * createFromMap is the only logic: it builds an instance from a raw Map but fills just four
 * fields, leaving the rest null for the caller to set through the setters.
 */
package com.quavero.hotelmanager.beans;

import java.util.Map;

public class HomeDateilInfo {
   /**
    * Every field is private, starts null and is reachable only through its accessor pair; the
    * declarations are spread between the methods, but their order has no effect on behaviour.
    */
   private String pic_sliding = null;
   private String home_people = null;
   private String home_bed = null;

   /**
    * Reads home_people, home_bed, is_dueto and is_collection by exact key and stores each value's
    * toString, so a map holding the Integer 2 under home_bed yields "2". pic_sliding and every
    * other field stay null.
    */
   public static HomeDateilInfo createFromMap(Map userinfomap){
   HomeDateilInfo  hinfo =  new HomeDateilInfo();
   // If a key is absent or maps to null, get returns null and toString throws
   // NullPointerException, so the map must supply all four keys or no instance is returned.
   hinfo.setHome_people(userinfomap.get("home_people").toString());
   hinfo.setHome_bed(userinfomap.get("home_bed").toString());
   hinfo.setIs_dueto(userinfomap.get("is_dueto").toString());
   hinfo.setIs_collection(userinfomap.get("is_collection").toString());
   return hinfo;
   }

   /**
    * Only setHome_time and setHome_specia fill these; createFromMap does not, so they are null
    * after that factory.
    */
   private String home_time = null;
   private String home_specia = null;

    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    /**
     * Filled only through setIcon_type; createFromMap leaves it null.
     */
    private String icon_type = null;

    public String getAdd_bed_count() {
        return add_bed_count;
    }

    public void setAdd_bed_count(String add_bed_count) {
        this.add_bed_count = add_bed_count;
    }

    /**
     * This is a count held as a String, so it is not range-checked; "0", "" and null are three
     * different values to a caller.
     */
    private String add_bed_count = null;



    public String getHome_preferential_type() {
        return home_preferential_type;
    }

    public void setHome_preferential_type(String home_preferential_type) {
        this.home_preferential_type = home_preferential_type;
    }

    public String getHome_preferential_proportion() {
        return home_preferential_proportion;
    }

    public void setHome_preferential_proportion(String home_preferential_proportion) {
        this.home_preferential_proportion = home_preferential_proportion;
    }

    /**
     * These two strings are independent: nothing ties the type to the proportion or checks that
     * the proportion parses as a number.
     */
    private String home_preferential_type = null;
    private  String  home_preferential_proportion = null;

    public String getRep_bed() {
        return rep_bed;
    }

    public void setRep_bed(String rep_bed) {
        this.rep_bed = rep_bed;
    }

    public String getRep_eat() {
        return rep_eat;
    }

    public void setRep_eat(String rep_eat) {
        this.rep_eat = rep_eat;
    }

    public String getRep_plane() {
        return rep_plane;
    }

    public void setRep_plane(String rep_plane) {
        this.rep_plane = rep_plane;
    }

    public String getRep_train() {
        return rep_train;
    }

    public void setRep_train(String rep_train) {
        this.rep_train = rep_train;
    }

    public String getRep_bed_money() {
        return rep_bed_money;
    }

    public void setRep_bed_money(String rep_bed_money) {
        this.rep_bed_money = rep_bed_money;
    }

    public String getRep_eat_money() {
        return rep_eat_money;
    }

    public void setRep_eat_money(String rep_eat_money) {
        this.rep_eat_money = rep_eat_money;
    }

    public String getRep_plane_money() {
        return rep_plane_money;
    }

    public void setRep_plane_money(String rep_plane_money) {
        this.rep_plane_money = rep_plane_money;
    }

    public String getRep_train_money() {
        return rep_train_money;
    }

    public void setRep_train_money(String rep_train_money) {
        this.rep_train_money = rep_train_money;
    }

    /**
     * The four rep_ fields and the four rep_*_money fields are set separately, so a caller that
     * reads one money value cannot assume the matching rep_ field is also set.
     */
    private  String  rep_bed = null;
    private String rep_eat = null;
    private  String  rep_plane = null;
    private  String  rep_train = null;

    private  String  rep_bed_money = null;
    private String rep_eat_money = null;
    private  String  rep_plane_money = null;
    private  String  rep_train_money = null;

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

    /**
     * These are set only through their setters and kept as the exact text given, so any rounding
     * or currency formatting happens outside this class.
     */
    private String home_allmoney = null;
    private String home_firstmoney =null;

    public String getHome_time() {
        return home_time;
    }

    public void setHome_time(String home_time) {
        this.home_time = home_time;
    }

    public String getHome_specia() {
        return home_specia;
    }

    public void setHome_specia(String home_specia) {
        this.home_specia = home_specia;
    }

    public String getHome_yang() {
        return home_yang;
    }

    public void setHome_yang(String home_yang) {
        this.home_yang = home_yang;
    }

    public String getHome_shi() {
        return home_shi;
    }

    public void setHome_shi(String home_shi) {
        this.home_shi = home_shi;
    }

    public String getHome_wei() {
        return home_wei;
    }

    public void setHome_wei(String home_wei) {
        this.home_wei = home_wei;
    }

    public String getHome_ting() {
        return home_ting;
    }

    public void setHome_ting(String home_ting) {
        this.home_ting = home_ting;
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

    /**
     * home_lat and home_lon are strings, so any map or distance use must parse them; an unset or
     * malformed value reaches the caller as null or raw text.
     */
    private String home_yang = null;
    private String home_shi = null;
    private String home_wei = null;
    private String home_ting = null;
    private String home_money = null;
    private String home_lat = null;
    private  String home_lon = null;

    public String getIs_dueto() {
        return is_dueto;
    }

    public void setIs_dueto(String is_dueto) {
        this.is_dueto = is_dueto;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    /**
     * These are two of the four fields createFromMap fills, so after that factory they hold the
     * map values' string form rather than null.
     */
    private  String is_dueto = null;
    private  String is_collection = null;


    public String getHome_people() {
        return home_people;
    }

    public void setHome_people(String home_people) {
        this.home_people = home_people;
    }

    public String getHome_bed() {
        return home_bed;
    }

    public void setHome_bed(String home_bed) {
        this.home_bed = home_bed;
    }

    public String getPic_sliding() {
        return pic_sliding;
    }

    public void setPic_sliding(String pic_sliding) {
        this.pic_sliding = pic_sliding;
    }
}
