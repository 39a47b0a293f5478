package com.lanvedex.activity;

import app.config.AppConstants;

/** The change-password screen, in its plainest form. */
public class ChangePasswordActivity extends PlainActivity {

    public ChangePasswordActivity() {
        super(AppConstants.changePasswordTitle);
    }
}
