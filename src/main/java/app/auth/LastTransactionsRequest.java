package app.auth;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lanvedex.model.LastTenBean;

import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import listener.ResponseListener;
import network.RequestHandler;

/**
 * The signed-in user's last ten recharges: fills ResponseCache.lastTenList and answers LAST (also
 * when there are none); other answers report their statuscode and status.
 */
public class LastTransactionsRequest extends RequestHandler {

    public LastTransactionsRequest(Context context) {
        super(context);
    }

    public static LastTransactionsRequest getInstance(Context context) {
        return new LastTransactionsRequest(context);
    }

    public void fetch(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        fill(response, "transactions", ResponseCache.lastTenList, new TypeToken<List<LastTenBean>>() { }.getType(), "LAST");
    }
}
