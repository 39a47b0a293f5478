package app.auth;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.config.AppConstants;
import app.session.SessionManager;
import listener.ResponseListener;
import network.RequestHandler;

/**
 * Posts for values of the account or the app and stores the answer's fields of the given names in
 * the session. A SUCCESS answer reports SUCCESS; once a balance has changed, AppConstants.primaryListener
 * is told, so that the main screen shows it. Other answers report their statuscode and status.
 */
public class ValuesRequest extends RequestHandler {

    private final String[] keys;

    protected ValuesRequest(Context context, String... keys) {
        super(context);
        this.keys = keys;
    }

    /** A null callback is not told of the answer. */
    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        send(callback != null ? callback : (code, message) -> { }, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        String code = answer.getString("statuscode");
        if (code.equals("SUCCESS")) {
            SessionManager session = new SessionManager(context);
            String before = session.getBalance() + " " + session.getDmrBalance();
            session.save(answer, keys);
            if (!before.equals(session.getBalance() + " " + session.getDmrBalance()) && AppConstants.primaryListener != null) {
                AppConstants.primaryListener.onActionCompleted(session, null, "1", "2");
            }
        }
        callback.onResponse(code, answer.getString("status"));
    }
}
