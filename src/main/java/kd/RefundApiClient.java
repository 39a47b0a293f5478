package kd;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.RequestHandler;

/**
 * The RBL refund check of a transfer: answers the server's status code (VRTAV0 when the refund
 * went through) with its text.
 */
public class RefundApiClient extends RequestHandler {

    public RefundApiClient(Context context) {
        super(context);
    }

    public static RefundApiClient getInstance(Context context) {
        return new RefundApiClient(context);
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        callback.onResponse(answer.getString("statuscode"), answer.getString("status"));
    }
}
