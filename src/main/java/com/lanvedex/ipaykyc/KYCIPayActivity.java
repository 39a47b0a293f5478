package com.lanvedex.ipaykyc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvedex.R;

/**
 * Opened instead of the IPay transfer while the user's IPay KYC is mandatory and not approved:
 * tells the user so.
 */
public class KYCIPayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_ipay);
    }
}
