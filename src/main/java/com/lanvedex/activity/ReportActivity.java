package com.lanvedex.activity;

import app.config.AppConstants;

/** The reports screen, in its plainest form. */
public class ReportActivity extends PlainActivity {

    public ReportActivity() {
        super(AppConstants.reportsTitle);
    }
}
