/*
 * Sends the transfer query through send. parse empties the shared transactions list first, then on
 * SUCCESS refills it from the answer's "transactions" array with Gson.
 */
package app.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvedex.model.TransactionBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import listener.ResponseListener;
import network.RequestHandler;

/**
 * Fetches the transferer's transfers into ResponseCache.transactions: LIST; a refusal empties the
 * list: ELSE with the server's text.
 */
public class TransactionRequest extends RequestHandler {

    private TransactionRequest(Context context) {
        super(context);
    }

    public static TransactionRequest getInstance(Context context) {
        return new TransactionRequest(context);
    }

    public void execute(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        // Cleared before the status check, so a refusal leaves an empty list rather than the
        // transfers of an earlier answer.
        ResponseCache.transactions.clear();
        if (!answer.getString("statuscode").equals("SUCCESS")) {
            callback.onResponse("ELSE", answer.getString("status"));
            return;
        }
        List<TransactionBean> list = new Gson().fromJson(answer.getJSONArray("transactions").toString(),
                new TypeToken<List<TransactionBean>>() { }.getType());
        // Fills the same list object, so an adapter built on ResponseCache.transactions sees the
        // rows once it is notified. An empty array still reports LIST.
        ResponseCache.transactions.addAll(list);
        callback.onResponse("LIST", answer.getString("status"));
    }
}
