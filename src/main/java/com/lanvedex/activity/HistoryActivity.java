/*
 * Fills in HistoryScreen's steps for the user's own recharges. load asks ApiClient for the first
 * page with no number or status filter. show puts either a copy of the cached history or an empty
 * list into a new HistoryAdapter on the RecyclerView, and the search text is then applied through
 * filterHistory.
 */
package com.lanvedex.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;

import java.util.ArrayList;
import java.util.Map;

import app.auth.ApiClient;
import app.cache.ResponseCache;
import app.config.AppConstants;
import app.history.HistoryAdapter;

/**
 * The recharge history: the user's recharges through HistoryAdapter, searched by balance,
 * status or operator id.
 */
public class HistoryActivity extends HistoryScreen {

    public RecyclerView list;
    public HistoryAdapter adapter;

    @Override
    protected int layout() {
        return R.layout.activity_history;
    }

    /** The first page of every number and status. */
    @Override
    public void load() {
        Map<String, String> params = firstPage();
        // Empty number and status strings leave the request unfiltered on those fields.
        params.put(AppConstants.mobileNumberParam, "");
        params.put(AppConstants.statusKey, "");
        ApiClient.getInstance(this).request(this, AppConstants.transactionsUrl, params);
    }

    @Override
    protected void show(boolean rows) {
        // If rows is false, the adapter gets an empty list, not the cache. The last argument is
        // passed as "ALL".
        adapter = new HistoryAdapter(this, rows ? new ArrayList<>(ResponseCache.historyList) : new ArrayList<>(), this, "", "", "", "ALL");
        list = findViewById(R.id.history_list);
        list.setAdapter(adapter);
    }

    @Override
    protected void filter(String text) {
        // The adapter is null until the first answer has been shown, so earlier typing is ignored.
        if (adapter != null) {
            adapter.filterHistory(text);
        }
    }
}
