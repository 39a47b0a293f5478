package com.lanvedex.activity;

import app.config.AppConstants;

/** The full profile screen, in its plainest form. */
public class ProfileActivity extends PlainActivity {

    public ProfileActivity() {
        super(AppConstants.profileTitle);
    }
}
