/*
 * Sends a balance transfer for the typed user and amount and shows the server's answer in a
 * dialog. onCreate wires both buttons to this one listener and decides whether Debit is shown.
 * onClick builds the request and picks its URL from the clicked view. onResponse turns the
 * returned code into a success or error dialog.
 */
package com.lanvedex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lanvedex.R;

import java.util.HashMap;
import java.util.Map;

import app.auth.CrdrHandler;
import app.config.AppConstants;
import app.session.SessionManager;
import listener.ResponseListener;

/**
 * Credit and debit: Credit moves the amount from the signed-in user's wallet to the downline
 * user's (add-balance URL), Debit moves it back (reverse-balance URL, shown only when the account
 * may reverse). Both go through CrdrHandler; the server's answer is shown.
 */
public class CreditAndDebitActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public EditText user, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_debit);
        user = findViewById(R.id.user);
        amount = findViewById(R.id.amount);
        findViewById(R.id.credit).setOnClickListener(this);
        View debit = findViewById(R.id.debit);
        debit.setOnClickListener(this);
        // Only the exact string "true" shows Debit. Any other value hides it with GONE, so it also
        // takes no space in the layout.
        debit.setVisibility(new SessionManager(this).isDebitEnabled().equals("true") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<>();
        // The user and amount go as typed, with no trimming or checks, so an empty field is sent
        // as an empty string.
        params.put(AppConstants.apiTokenKey, new SessionManager(this).getApiToken());
        params.put(AppConstants.userKey, user.getText().toString());
        params.put(AppConstants.amountKey, amount.getText().toString());
        // Any click that is not Credit counts as Debit. Only these two views have this listener,
        // so that means the reverse-balance URL.
        String url = v.getId() == R.id.credit ? AppConstants.addBalanceUrl : AppConstants.reverseBalanceUrl;
        CrdrHandler.getInstance(getApplicationContext()).sendRequest(this, url, params);
    }

    @Override
    public void onResponse(String code, String message) {
        // Only the code "CRDR" counts as success. Any other code, such as "ERROR", shows the
        // message under the oops title.
        boolean done = code.equals("CRDR");
        new SweetAlertDialog(this, done ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(done ? R.string.success : R.string.oops))
                .setContentText(message)
                .show();
    }
}
