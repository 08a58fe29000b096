/*
 * Mutable holder for four package-private string fields (home_people, home_bed, home_time and
 * home_specia), each with a plain getter and setter, all starting null. HomeDateilInfo has fields
 * with the same four names, but no code here copies values between the two classes.
 */
package com.quavero.hotelmanager.beans;

public class HomeDateilOtherInfo {
    String home_people;
    String home_bed;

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

    String home_time;
    String home_specia;
}
