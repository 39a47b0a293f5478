package com.lanvedex.model;

/**
 * A row of the recharge history: the number and operator, the amount, what it cost and the
 * balance after it, the status, the ids, the time, a summary and the state of its complaint.
 */
public class HistoryBean {
    private String mn = "", opname = "", amt = "", deduction = "", balance = "", status = "", optranid = "",
            tranid = "", timestamp = "", summary = "", isrefundprocessed = "";

    public String getMn() { return mn; }
    public String getOpname() { return opname; }
    public String getAmt() { return amt; }
    public String getDeduction() { return deduction; }
    public String getBalance() { return balance; }
    public String getStatus() { return status; }
    public String getOptranid() { return optranid; }
    public String getTranid() { return tranid; }
    public String getTimestamp() { return timestamp; }
    public String getSummary() { return summary; }
    public String getIsrefundprocessed() { return isrefundprocessed; }
}
