package com.lanvedex.ipaydmr.model;

/**
 * A beneficiary of the remitter, as the remitter-details answer lists it; its JSON form is the
 * "bencode" that the transfer sends.
 */
public class IpayBeneficiary {
    private String id, acname, acno, bank, ifsc;

    public String getAcname() { return acname; }
    public String getAcno() { return acno; }
    public String getBank() { return bank; }
    public String getIfsc() { return ifsc; }
}
