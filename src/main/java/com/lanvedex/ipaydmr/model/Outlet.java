package com.lanvedex.ipaydmr.model;

/**
 * The user's outlet at the money-transfer provider, from the remitter-details answer.
 */
public class Outlet {
    private String ipayoutletid;

    public String getIpayoutletid() { return ipayoutletid; }
}
