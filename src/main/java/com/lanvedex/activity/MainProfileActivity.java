package com.lanvedex.activity;

/** The profile screen of an account whose profile is not complete, in its plainest form. */
public class MainProfileActivity extends PlainActivity {

    public MainProfileActivity() {
        super("Update Profile");
    }
}
