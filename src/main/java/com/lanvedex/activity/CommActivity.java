package com.lanvedex.activity;

import app.config.AppConstants;

/** The commission screen, in its plainest form. */
public class CommActivity extends PlainActivity {

    public CommActivity() {
        super(AppConstants.commissionLabel);
    }
}
