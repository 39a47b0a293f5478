package com.lanvedex.activity;

import app.config.AppConstants;

/** The about screen, in its plainest form. */
public class AboutUsActivity extends PlainActivity {

    public AboutUsActivity() {
        super(AppConstants.aboutUsTitle);
    }
}
