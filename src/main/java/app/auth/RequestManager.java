package app.auth;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lanvedex.model.LastLogin;

import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import listener.ResponseListener;
import network.RequestHandler;

/**
 * Posts a request for the login history; on SUCCESS it fills ResponseCache.lastLoginList from the
 * answer's "logins" and answers with the caller's tag, otherwise with its statuscode and the
 * server's message.
 */
public class RequestManager extends RequestHandler {

    public String tag;

    public RequestManager(Context context) {
        super(context);
    }

    public static RequestManager getInstance(Context context) {
        return new RequestManager(context);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params, String tag) {
        this.tag = tag;
        send(callback, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        fill(response, "logins", ResponseCache.lastLoginList, new TypeToken<List<LastLogin>>() {}.getType(), tag);
    }
}
