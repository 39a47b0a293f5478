package app.auth;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.RequestHandler;

/**
 * Posts a complaint about a recharge: COMP with the server's text when it is taken, else ERROR
 * with the server's text.
 */
public class RefundApiClient extends RequestHandler {

    private RefundApiClient(Context context) {
        super(context);
    }

    public static RefundApiClient getInstance(Context context) {
        return new RefundApiClient(context);
    }

    public void request(ResponseListener callback, String url, Map<String, String> params) {
        send(callback, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        callback.onResponse(answer.getString("statuscode").equals("SUCCESS") ? "COMP" : "ERROR", answer.getString("status"));
    }
}
