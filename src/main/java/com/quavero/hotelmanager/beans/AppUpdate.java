/*
 * Both fields are text: MineActivity parses version_name as a decimal and opens version_url as a
 * URI.
 */
package com.quavero.hotelmanager.beans;

/**
 * The newest version of the app and where to download it.
 */
public class AppUpdate {
    String version_name;
    String version_url;

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_url() {
        return version_url;
    }
}
