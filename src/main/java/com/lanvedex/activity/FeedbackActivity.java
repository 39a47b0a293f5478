package com.lanvedex.activity;

import app.config.AppConstants;

/** The feedback screen, in its plainest form. */
public class FeedbackActivity extends PlainActivity {

    public FeedbackActivity() {
        super(AppConstants.feedbackTitle);
    }
}
