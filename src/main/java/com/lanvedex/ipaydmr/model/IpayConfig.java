package com.lanvedex.ipaydmr.model;

/**
 * Whether the user's IPay money transfer needs KYC, and whether it is approved; none stored means
 * no KYC is needed.
 */
public class IpayConfig {
    private boolean ipaydmrkycmandatory, isipaykycapproved;

    public boolean isIpaydmrkycmandatory() { return ipaydmrkycmandatory; }
    public boolean isIsipaykycapproved() { return isipaykycapproved; }
}
