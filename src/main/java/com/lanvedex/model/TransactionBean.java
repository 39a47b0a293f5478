package com.lanvedex.model;

/**
 * A transfer of the gettransactions answer: to a bank account (acno, ifsc) or a UPI handle, its
 * amount, the charge taken from the wallet, status and time.
 */
public class TransactionBean {
    public String tranid, acname, acno, ifsc, upihandle, amount, charge, status, timestamp;
}
