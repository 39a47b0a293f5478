package com.lanvedex.model;

/**
 * One of the last ten recharges that the Home tab shows: number, amount, status, operator and time.
 */
public class LastTenBean {
    private String mn = "", amt = "", status = "", providername = "", timestamp = "";

    public String getMn() { return mn; }
    public String getAmt() { return amt; }
    public String getStatus() { return status; }
    public String getProvidername() { return providername; }
    public String getTimestamp() { return timestamp; }
}
