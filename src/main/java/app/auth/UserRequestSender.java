package app.auth;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.RequestHandler;

/**
 * Posts a request about users (creating one under the signed-in user) and reports the
 * answer's code (SUCCESS or FAILED) with the server's text.
 */
public class UserRequestSender extends RequestHandler {

    public UserRequestSender(Context context) {
        super(context);
    }

    public static UserRequestSender getInstance(Context context) {
        return new UserRequestSender(context);
    }

    public void serverRequest(ResponseListener callback, String url, Map<String, String> params) {
        send(callback, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        callback.onResponse(answer.getString("statuscode"), answer.getString("status"));
    }
}
