package com.lanvedex.activity;

import android.widget.EditText;

import com.lanvedex.R;

import app.config.AppConstants;

/**
 * Signs the user that LoginHandler stored at LOGINOTP in again, with the OTP, and goes on as
 * LoginActivity does.
 */
public class OTPActivity extends LoginActivity {

    @Override
    protected int layout() {
        return R.layout.activity_otp;
    }

    @Override
    protected void submit() {
        signIn(AppConstants.loginOtpUrl, session.getUid(), session.getPwd(),
                ((EditText) findViewById(R.id.otp)).getText().toString().trim());
    }
}
