package oc;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends a transfer to a beneficiary: SUCCESS is reported as SIPAY and PENDING as PIPAY, with the
 * answer's message; other answers as they come.
 */
public class DmrTransferRequest extends DmrRequest {

    public DmrTransferRequest(Context context) {
        super(context);
    }

    @Override
    protected void report(JSONObject answer, String code) throws Exception {
        code = code.equals("SUCCESS") ? "SIPAY" : code.equals("PENDING") ? "PIPAY" : code;
        callback.onResponse(code, answer.getString("status"));
    }

    public static DmrTransferRequest getInstance(Context context) {
        return new DmrTransferRequest(context);
    }
}
