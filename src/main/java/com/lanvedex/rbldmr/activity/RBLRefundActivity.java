/*
 * Shows the details of one RBL transfer, taken from the extras of the intent that opened it. Each
 * line pairs a label with one extra and is written into the details view.
 */
package com.lanvedex.rbldmr.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvedex.R;

import app.config.AppConstants;

/**
 * The refund screen of an RBL transfer, opened from the history with the transfer's details;
 * in its plainest form it shows them.
 */
public class RBLRefundActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbl_refund);
        // A missing extra is concatenated as the text "null", and the rupee prefix goes before the
        // amount.
        String details = AppConstants.transIdLabel + extra(AppConstants.tranIdField)
                + "\nOrg. Ack No : " + extra(AppConstants.orgAckNoField)
                + "\nBene Code : " + extra(AppConstants.beneCodeField)
                + "\n" + AppConstants.amountLabel + AppConstants.rupeeSymbolPrefix + extra(AppConstants.amountField)
                + "\n" + AppConstants.transferTypeLabel + extra(AppConstants.transferTypeField)
                + "\n" + AppConstants.bankAccountNumberLabel + extra(AppConstants.accountNoField)
                + "\n" + AppConstants.bankNameLabel + extra(AppConstants.bankField)
                + "\n" + AppConstants.bankIfscLabel + extra(AppConstants.ifscField);
        ((TextView) findViewById(R.id.details)).setText(details);
    }

    /**
     * Reads the value from the intent that started this screen; it is null when the key was not
     * supplied.
     */
    private String extra(String key) {
        return getIntent().getStringExtra(key);
    }
}
