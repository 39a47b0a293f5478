/*
 * Sends a downline request through send, and in parse turns the answer into DownLineBean rows with
 * the inherited rows helper. Each getInstance call builds a new client.
 */
package app.auth;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lanvedex.model.DownLineBean;

import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import listener.ResponseListener;
import network.RequestHandler;

/**
 * Loads a page of the downline's recharges into ResponseCache.latestResponses and answers DOWN,
 * or ELSE when there are no more rows.
 */
public class RequestClient extends RequestHandler {

    private RequestClient(Context context) {
        super(context);
    }

    public static RequestClient getInstance(Context context) {
        return new RequestClient(context);
    }

    public void request(ResponseListener callback, String url, Map<String, String> params) {
        send(callback, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        List<DownLineBean> rows = rows(response, new TypeToken<List<DownLineBean>>() { }.getType());
        // When rows gives null, latestResponses keeps its previous page and nothing is reported
        // here; otherwise clear and addAll replace its contents in the same list object.
        if (rows != null) {
            ResponseCache.latestResponses.clear();
            ResponseCache.latestResponses.addAll(rows);
            callback.onResponse("DOWN", "");
        }
    }
}
