package com.lanvedex.activity;

import app.config.AppConstants;

/** The bank details screen, in its plainest form. */
public class BankDetailsActivity extends PlainActivity {

    public BankDetailsActivity() {
        super(AppConstants.bankDetailsTitle);
    }
}
