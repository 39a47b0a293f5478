/*
 * Fills in HistoryScreen's steps for the downline list. load asks RequestClient for the first page
 * with an empty user name. show wraps either a copy of the cached responses or an empty list in a
 * new DownLineAdapter, and the search text is then applied through its filter.
 */
package com.lanvedex.activity;

import com.lanvedex.R;

import java.util.ArrayList;
import java.util.Map;

import app.auth.RequestClient;
import app.cache.ResponseCache;
import app.config.AppConstants;
import app.history.DownLineAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The downline's recharges through DownLineAdapter, searched by user, status, amount charged, ids or
 * number.
 */
public class DownActivity extends HistoryScreen {

    public StickyListHeadersListView list;
    public DownLineAdapter adapter;

    @Override
    protected int layout() {
        return R.layout.activity_down;
    }

    /** The first page of every user. */
    @Override
    public void load() {
        Map<String, String> params = firstPage();
        // An empty user name leaves the page unfiltered by user.
        params.put(AppConstants.userNameKey, "");
        RequestClient.getInstance(this).request(this, AppConstants.downlineTransactionsUrl, params);
    }

    @Override
    protected void show(boolean rows) {
        // If rows is false (an "ELSE" answer), the adapter gets a new empty list instead of
        // whatever the cache still holds. Otherwise it gets a copy.
        adapter = new DownLineAdapter(this, rows ? new ArrayList<>(ResponseCache.latestResponses) : new ArrayList<>(), this, "", "", "");
        list = findViewById(R.id.down_list);
        list.setAdapter(adapter);
    }

    @Override
    protected void filter(String text) {
        // The adapter is null until the first answer arrives, and typing can come before that.
        if (adapter != null) {
            adapter.filter(text);
        }
    }
}
