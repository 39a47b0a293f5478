package com.lanvedex.activity;

/** The KYC screen, in its plainest form. */
public class KycActivity extends PlainActivity {

    public KycActivity() {
        super("KYC");
    }
}
