package com.lanvedex.model;

/**
 * A recharge made by a user of the downline: the user, the provider and its type, the number,
 * the amount and what the user was charged, the status, the ids and the time.
 */
public class DownLineBean {
    private String uname = "", providername = "", providertype = "", mn = "", amt = "", amountcharged = "",
            status = "", optranid = "", tranid = "", reqid = "", timestamp = "";

    public String getUname() { return uname; }
    public String getProvidername() { return providername; }
    public String getProvidertype() { return providertype; }
    public String getMn() { return mn; }
    public String getAmt() { return amt; }
    public String getAmountcharged() { return amountcharged; }
    public String getStatus() { return status; }
    public String getOptranid() { return optranid; }
    public String getTranid() { return tranid; }
    public String getReqid() { return reqid; }
    public String getTimestamp() { return timestamp; }
}
