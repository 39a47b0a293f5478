/*
 * Hosts PaymentRequestFragment in the activity's container.
 */
package com.lanvedex.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvedex.R;

import app.home.PaymentRequestFragment;

/**
 * Shows the user's own payment requests (PaymentRequestFragment).
 */
public class PaymentRequestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request);
        // After a recreation the fragment manager restores the fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new PaymentRequestFragment()).commit();
        }
    }
}
