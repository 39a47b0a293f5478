package com.lanvedex.model;

/**
 * A money-transfer beneficiary of the getbeneficiaries answer: a bank account (acno, ifsc) or a
 * UPI handle, with the holder's name and mobile.
 */
public class BeneficiaryBean {
    public String bid, acname, acno, ifsc, upihandle, benemobile;
}
