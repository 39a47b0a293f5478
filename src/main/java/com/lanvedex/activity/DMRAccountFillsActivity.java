package com.lanvedex.activity;

import app.config.AppConstants;

/** The DMR account fills screen, in its plainest form. */
public class DMRAccountFillsActivity extends PlainActivity {

    public DMRAccountFillsActivity() {
        super(AppConstants.dmrAccountFillsTitle);
    }
}
