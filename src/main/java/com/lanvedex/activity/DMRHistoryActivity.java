package com.lanvedex.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvedex.R;
import com.lanvedex.model.RechargeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.cache.ResponseCache;
import app.config.AppConstants;
import app.config.NetworkUtils;
import app.rbl.history.RblHistoryAdapter;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import kd.ApiClient;
import listener.ActionCallback;
import listener.ResponseListener;
import payments.PaymentHandler;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The RBL (DMR) transfer history: loads it once, lists it through RblHistoryAdapter with the
 * search field on its filter, and loads it again when told, as AppConstants.paymentHandler and
 * as the adapter's two callbacks.
 */
public class DMRHistoryActivity extends AppCompatActivity implements ResponseListener, PaymentHandler, ActionCallback {

    public StickyListHeadersListView listView;
    public EditText search;
    public RblHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr_history);
        listView = findViewById(R.id.list);
        search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        AppConstants.paymentHandler = this;
        load();
    }

    public void load() {
        if (!NetworkUtils.Companion.isConnected(this)) {
            new SweetAlertDialog(this, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.apiTokenKey, new SessionManager(this).getApiToken());
        params.put(AppConstants.formatParam, AppConstants.jsonKey);
        ApiClient.getInstance(this).post(this, AppConstants.rblGetHistoryUrl, params);
    }

    @Override
    public void onResponse(String code, String message) {
        if (code.equals("HISTORY") || code.equals("ELSE")) {
            adapter = new RblHistoryAdapter(this, new ArrayList<>(ResponseCache.rblHistory), this, this);
            listView.setAdapter(adapter);
            listView.setBackgroundResource(adapter.getCount() > 0 ? R.color.gray : R.drawable.no_records);
            adapter.filter(search.getText().toString());
        } else {
            new SweetAlertDialog(this, 3).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }

    @Override
    public void notifyChange(int code, String status, String message) {
        load();
    }

    @Override
    public void onActionCompleted(SessionManager session, RechargeBean item, String requestType, String message) {
        load();
    }

    @Override
    protected void onDestroy() {
        if (AppConstants.paymentHandler == this) AppConstants.paymentHandler = null;
        super.onDestroy();
    }
}
