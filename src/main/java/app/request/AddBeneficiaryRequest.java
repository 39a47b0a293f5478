/*
 * Sends the add-beneficiary request through send and reduces the answer to two outcomes.
 */
package app.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.RequestHandler;

/**
 * Adds a beneficiary for the transferer: SUCCESS or FAILED with the server's text.
 */
public class AddBeneficiaryRequest extends RequestHandler {

    /**
     * Private: instances come only from getInstance, a new one per call.
     */
    private AddBeneficiaryRequest(Context context) {
        super(context);
    }

    public static AddBeneficiaryRequest getInstance(Context context) {
        return new AddBeneficiaryRequest(context);
    }

    public void execute(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        // Any statuscode other than SUCCESS, such as PENDING, becomes FAILED; the status text is
        // passed on unchanged in both cases.
        callback.onResponse(answer.getString("statuscode").equals("SUCCESS") ? "SUCCESS" : "FAILED",
                answer.getString("status"));
    }
}
