package com.lanvedex.activity;

import app.config.AppConstants;

/** The list of the downline users of one role (the role extra), in its plainest form: the role. */
public class UserListActivity extends PlainActivity {

    public UserListActivity() {
        super("");
    }

    @Override
    protected String title() {
        return getIntent().getStringExtra(AppConstants.roleKey);
    }
}
