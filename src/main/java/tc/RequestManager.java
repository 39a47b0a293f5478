package tc;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.RequestHandler;

/**
 * Posts the request for the AePS gateway's access key: a SUCCESS answer goes to the caller as
 * 100 with the whole answer (the gateway's settings), a refusal as 101 with the server's message.
 */
public class RequestManager extends RequestHandler {

    public RequestManager(Context context) {
        super(context);
    }

    public static RequestManager getInstance(Context context) {
        return new RequestManager(context);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        send(callback, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        boolean granted = answer.getString("statuscode").equals("SUCCESS");
        callback.onResponse(granted ? "100" : "101", granted ? response : answer.getString("status"));
    }
}
