/*
 * Looks up a remitter by the mobile number kept in the session and lists that remitter's
 * beneficiaries. loadRemitter picks the provider's URL and sends the request with this screen as
 * listener. onResponse then reads the beneficiaries from ResponseCache and the sender from the
 * session. The screen registers itself in AppConstants so the transfer screen can call
 * onActionCompleted, either to reload or to clear the remitter. The beneficiaries list and the
 * list rows are always replaced together, so a tap's position indexes the right beneficiary.
 */
package com.lanvedex.ipaydmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lanvedex.R;
import com.lanvedex.ipaydmr.model.IpayBeneficiary;
import com.lanvedex.model.RechargeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import app.config.AppConstants;
import app.config.NetworkUtils;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ActionCallback;
import listener.ResponseListener;
import oc.OutletRequest;

/**
 * The remitter screen of IPay money transfer: looks up a remitter by mobile number through the
 * session's provider and lists the remitter's beneficiaries; a tap opens IPayTransferActivity
 * for one. The transfer screen calls back here to reload the remitter or to clear it (OUT).
 */
public class MoneyIPayActivity extends AppCompatActivity implements ResponseListener, ActionCallback {

    public SessionManager session;
    public EditText mobileInput;
    public TextView remitterView;
    /**
     * Must match the list rows one to one, because the click listener indexes it by row position.
     */
    public List<IpayBeneficiary> beneficiaries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_ipay);
        session = new SessionManager(getApplicationContext());
        // Both listener slots point here, so the transfer screen's callbacks reach this screen.
        AppConstants.sessionListener = this;
        AppConstants.sessionSecondaryListener = this;
        mobileInput = findViewById(R.id.input_mobile);
        remitterView = findViewById(R.id.remitter);
        ListView list = findViewById(R.id.beneficiaries);
        list.setOnItemClickListener((parent, view, position, id) -> openTransfer(beneficiaries.get(position)));
        findViewById(R.id.btn_search).setOnClickListener(v -> {
            // Saved first because loadRemitter reads the number from the session, not from the
            // input box.
            session.setMobileNumber(mobileInput.getText().toString().trim());
            loadRemitter();
        });
        mobileInput.setText(session.getMobileNumber());
        // A number kept from an earlier visit is looked up as soon as the screen opens.
        if (!session.getMobileNumber().isEmpty()) {
            loadRemitter();
        }
    }

    public void loadRemitter() {
        if (!NetworkUtils.Companion.isConnected(this)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.apiTokenKey, session.getApiToken());
        params.put(AppConstants.mobileNumberKey, session.getMobileNumber());
        params.put(AppConstants.formatParam, AppConstants.jsonKey);
        // The dmr6 provider gets its own URL; every other provider uses the IPay one.
        String url = session.getProvider().equals(AppConstants.dmr6Provider) ? AppConstants.dmr6RemitterDetailsUrl : AppConstants.ipayRemitterDetailsUrl;
        OutletRequest.getInstance(this).execute(this, url, params);
    }

    public void openTransfer(IpayBeneficiary beneficiary) {
        Intent intent = new Intent(this, IPayTransferActivity.class);
        // The whole beneficiary goes as JSON under the code key; the separate fields are there for
        // display.
        intent.putExtra(AppConstants.beneficiaryCodeKey, new Gson().toJson(beneficiary));
        intent.putExtra(AppConstants.bankField, beneficiary.getBank());
        intent.putExtra(AppConstants.accountNameField, beneficiary.getAcname());
        intent.putExtra(AppConstants.accountNoField, beneficiary.getAcno());
        intent.putExtra(AppConstants.ifscField, beneficiary.getIfsc());
        startActivity(intent);
    }

    /** Shows the remitter of TXN and its beneficiaries; any other answer empties the list. */
    @Override
    public void onResponse(String code, String message) {
        // show() runs first because it clears the remitter text; on TXN the line below then sets
        // it again.
        show(code.equals("TXN") ? ResponseCache.ipayBeneficiaries : new ArrayList<>());
        if (code.equals("TXN")) {
            remitterView.setText(session.getSenderName() + " ( " + AppConstants.countryCodePrefix + session.getSenderMobile() + " )");
        } else {
            // The answer's code becomes the dialog title.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(code).setContentText(message).show();
        }
    }

    /** Reloads the remitter, or forgets it when told OUT. */
    @Override
    public void onActionCompleted(SessionManager session, RechargeBean item, String requestType, String message) {
        // Clearing the session's number stops onCreate from loading it again next time; the
        // session used is the one passed in, not the field.
        if (message.equals("OUT")) {
            session.setMobileNumber("");
            mobileInput.setText("");
            show(new ArrayList<>());
        } else {
            loadRemitter();
        }
    }

    /**
     * Replaces the list and its rows together and clears the remitter line, so callers set the
     * remitter text afterwards.
     */
    private void show(List<IpayBeneficiary> list) {
        beneficiaries = list;
        List<String> labels = new ArrayList<>();
        for (IpayBeneficiary b : list) {
            labels.add(b.getAcname() + "\n" + b.getBank() + " " + b.getAcno());
        }
        ((ListView) findViewById(R.id.beneficiaries)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        remitterView.setText("");
    }
}
