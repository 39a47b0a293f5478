/*
 * Sends the beneficiary query through send. parse empties the shared beneficiaries list, then on
 * SUCCESS publishes dmrmode through the LiveData and refills the list from the "beneficiaries"
 * array with Gson.
 */
package app.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvedex.model.BeneficiaryBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import listener.ResponseListener;
import network.RequestHandler;

/**
 * Fetches the transferer's beneficiaries into ResponseCache.beneficiaries and the account's
 * transfer modes into ResponseCache.dmrMode: BENE; a refusal empties the list: ELSE with the
 * server's text.
 */
public class BeneficiaryRequest extends RequestHandler {

    private BeneficiaryRequest(Context context) {
        super(context);
    }

    public static BeneficiaryRequest getInstance(Context context) {
        return new BeneficiaryRequest(context);
    }

    public void execute(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        // Cleared before the status check, so a refused answer leaves no beneficiaries from an
        // earlier answer in the list.
        ResponseCache.beneficiaries.clear();
        if (!answer.getString("statuscode").equals("SUCCESS")) {
            callback.onResponse("ELSE", answer.getString("status"));
            return;
        }
        // LiveData.setValue must run on the main thread, so parse has to be called there. It also
        // runs before the array is read, so a missing array still leaves the new mode set and the
        // list empty.
        ResponseCache.dmrMode.setValue(answer.getString("dmrmode"));
        List<BeneficiaryBean> list = new Gson().fromJson(answer.getJSONArray("beneficiaries").toString(),
                new TypeToken<List<BeneficiaryBean>>() { }.getType());
        ResponseCache.beneficiaries.addAll(list);
        callback.onResponse("BENE", answer.getString("status"));
    }
}
