package com.lanvedex.activity;

import app.config.AppConstants;

/** The account fills screen, in its plainest form. */
public class AccountFillsActivity extends PlainActivity {

    public AccountFillsActivity() {
        super(AppConstants.accountFillsTitle);
    }
}
