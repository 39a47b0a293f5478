package com.lanvedex.activity;

import app.config.AppConstants;

/** The contact screen, in its plainest form. */
public class ContactUsActivity extends PlainActivity {

    public ContactUsActivity() {
        super(AppConstants.contactUsTitle);
    }
}
