/*
 * Fills in HistoryScreen's steps for the RBL list. onCreate registers this screen globally before
 * the base class sends the first request. Each answer reaches show, which builds a fresh adapter
 * from the cached history. A payment notice and either adapter callback just reload the whole
 * list. Unlike the other history screens, it checks the connection before asking.
 */
package com.lanvedex.activity;

import android.os.Bundle;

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
import payments.PaymentHandler;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The RBL (DMR) transfer history: loads it once, lists it through RblHistoryAdapter with the
 * search field on its filter, and loads it again when told, as AppConstants.paymentHandler and
 * as the adapter's two callbacks.
 */
public class DMRHistoryActivity extends HistoryScreen implements PaymentHandler, ActionCallback {

    public StickyListHeadersListView listView;
    public RblHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, because the base class calls load from there, so the
        // handler is in place before the first request goes out.
        AppConstants.paymentHandler = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layout() {
        return R.layout.activity_down;
    }

    @Override
    public void load() {
        // With no connection, only a warning shows and nothing is sent. On the first load, show is
        // never reached, so no adapter exists yet.
        if (!NetworkUtils.Companion.isConnected(this)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.apiTokenKey, new SessionManager(this).getApiToken());
        params.put(AppConstants.formatParam, AppConstants.jsonKey);
        ApiClient.getInstance(this).post(this, AppConstants.rblGetHistoryUrl, params);
    }

    @Override
    protected void show(boolean rows) {
        // The adapter gets a copy of the cached list, so later changes to the cache don't alter
        // it. The rows flag is not used here, so the cache is shown even after an "ELSE" answer.
        adapter = new RblHistoryAdapter(this, new ArrayList<>(ResponseCache.rblHistory), this, this);
        listView = findViewById(R.id.down_list);
        listView.setAdapter(adapter);
        // An empty list shows the no-records drawable as its background; otherwise the background
        // is plain gray.
        listView.setBackgroundResource(adapter.getCount() > 0 ? R.color.gray : R.drawable.no_records);
    }

    @Override
    protected void filter(String text) {
        // The search field can change before the first answer has built an adapter, so a null
        // adapter is skipped.
        if (adapter != null) adapter.filter(text);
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
        // The global is cleared only if it still points here, so a newer screen that has
        // registered itself keeps its place.
        if (AppConstants.paymentHandler == this) AppConstants.paymentHandler = null;
        super.onDestroy();
    }
}
