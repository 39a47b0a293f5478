/*
 * Sends a history request through the inherited send, and in parse turns the answer into
 * HistoryBean rows with the inherited rows helper. Each getInstance call builds a new client.
 */
package app.auth;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lanvedex.model.HistoryBean;

import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import listener.ResponseListener;
import network.RequestHandler;

/**
 * Loads a page of the user's recharges into ResponseCache.historyList and answers HISTORY, or
 * ELSE when there are no more rows.
 */
public class ApiClient extends RequestHandler {

    private ApiClient(Context context) {
        super(context);
    }

    public static ApiClient getInstance(Context context) {
        return new ApiClient(context);
    }

    public void request(ResponseListener callback, String url, Map<String, String> params) {
        send(callback, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        List<HistoryBean> rows = rows(response, new TypeToken<List<HistoryBean>>() { }.getType());
        // A null from rows leaves historyList as it was and reports nothing here; otherwise the
        // page replaces the list's contents in place, so every holder of that same list sees it.
        if (rows != null) {
            ResponseCache.historyList.clear();
            ResponseCache.historyList.addAll(rows);
            callback.onResponse("HISTORY", "");
        }
    }
}
