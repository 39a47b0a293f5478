package oc;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import listener.ResponseListener;
import network.RequestHandler;

/**
 * A request of the money-transfer API; as itself, generating a transfer's OTP: OTP is reported
 * with the answer's reference key as its message, for the transfer to send back; other answers
 * as they come.
 */
public class DmrRequest extends RequestHandler {

    public DmrRequest(Context context) {
        super(context);
    }

    public static DmrRequest getInstance(Context context) {
        return new DmrRequest(context);
    }

    public void execute(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        report(answer, answer.getString("statuscode"));
    }

    /** Reports the answer whose status code is code. */
    protected void report(JSONObject answer, String code) throws Exception {
        callback.onResponse(code, answer.getString(code.equals("OTP") ? "referenceKey" : "status"));
    }
}
