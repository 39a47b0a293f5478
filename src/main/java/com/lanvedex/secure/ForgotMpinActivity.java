package com.lanvedex.secure;

import com.lanvedex.activity.PlainActivity;

/** The screen that sets a new PIN, in its plainest form. */
public class ForgotMpinActivity extends PlainActivity {

    public ForgotMpinActivity() {
        super("Change PIN");
    }
}
