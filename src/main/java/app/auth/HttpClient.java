/*
 * Sends the payment-request query through send, and in parse checks statuscode before reading the
 * "requests" array with Gson.
 */
package app.auth;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvedex.model.PaymentRequestBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import listener.ResponseListener;
import network.RequestHandler;

/**
 * The user's own payment requests: fills ResponseCache.cachedItems and answers REQ, ELSE when
 * there are none, or ERROR with the server's text.
 */
public class HttpClient extends RequestHandler {

    public HttpClient(Context context) {
        super(context);
    }

    public static HttpClient getInstance(Context context) {
        return new HttpClient(context);
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        if (!answer.getString("statuscode").equals("SUCCESS")) {
            callback.onResponse("ERROR", answer.getString("status"));
            // Returning here leaves cachedItems as it was, still holding the last successful list.
            return;
        }
        // Assigns a new list rather than filling the old one, so anything still holding the
        // previous list object keeps the old rows. An empty array gives an empty list, and so
        // ELSE.
        ResponseCache.cachedItems = new Gson().fromJson(answer.getJSONArray("requests").toString(),
                new TypeToken<List<PaymentRequestBean>>() { }.getType());
        callback.onResponse(ResponseCache.cachedItems.isEmpty() ? "ELSE" : "REQ", answer.getString("status"));
    }
}
