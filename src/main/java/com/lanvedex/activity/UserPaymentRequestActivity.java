package com.lanvedex.activity;

import app.config.AppConstants;

/** The downline's payment requests screen, in its plainest form. */
public class UserPaymentRequestActivity extends PlainActivity {

    public UserPaymentRequestActivity() {
        super(AppConstants.userPaymentRequestTitle);
    }
}
