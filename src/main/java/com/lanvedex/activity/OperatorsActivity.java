package com.lanvedex.activity;

import app.config.AppConstants;

/**
 * A service's screen in its plainest form: shows the title and category it is opened with (its
 * own label when it has none). The Recharge tab's other plain screens are this one.
 */
public class OperatorsActivity extends PlainActivity {

    public OperatorsActivity() {
        super(null);
    }

    @Override
    protected String title() {
        String title = getIntent().getStringExtra(AppConstants.titleKey);
        String category = getIntent().getStringExtra(AppConstants.offerTypeKey);
        return (title == null ? getTitle() : title) + (category == null ? "" : "\n" + category);
    }
}
