package com.lanvedex.activity;

import app.config.AppConstants;

/** The DTH toll-free numbers screen, in its plainest form. */
public class DthTollfreeActivity extends PlainActivity {

    public DthTollfreeActivity() {
        super(AppConstants.tollfreeCategory);
    }
}
