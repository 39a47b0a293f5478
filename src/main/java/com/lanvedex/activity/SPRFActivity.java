package com.lanvedex.activity;

import app.config.AppConstants;

/**
 * The recharges of one status, in its plainest form: shows the status it is opened with (the
 * statusKey extra: 0 success, 1 pending, 2 refund, 3 failed).
 */
public class SPRFActivity extends PlainActivity {

    public SPRFActivity() {
        super(null);
    }

    @Override
    protected String title() {
        String[] names = {AppConstants.statusSuccess, AppConstants.statusPending, AppConstants.statusRefund, AppConstants.statusFailed};
        String status = getIntent().getStringExtra(AppConstants.statusKey);
        return AppConstants.rechargeTransactionsTitle + "\n" + (status != null && status.matches("[0-3]") ? names[Integer.parseInt(status)] : status);
    }
}
