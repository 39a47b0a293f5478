package com.lanvedex.model;

/**
 * A slider image of the Home tab: its address.
 */
public class BannerBean {
    private String bannerurl = "";

    public String getBannerurl() { return bannerurl; }
}
