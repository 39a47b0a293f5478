package app.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.RequestHandler;

/**
 * Checks a bank account or UPI handle: UPI with the answer's JSON (status, remark and the
 * holder's name acname), or FAILED with the server's text.
 */
public class VerifyRequest extends RequestHandler {

    private VerifyRequest(Context context) {
        super(context);
    }

    public static VerifyRequest getInstance(Context context) {
        return new VerifyRequest(context);
    }

    public void execute(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        if (answer.getString("statuscode").equals("SUCCESS")) {
            callback.onResponse("UPI", response);
        } else {
            callback.onResponse("FAILED", answer.getString("status"));
        }
    }
}
