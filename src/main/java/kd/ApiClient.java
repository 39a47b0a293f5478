package kd;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import id.RblHistoryItem;
import listener.ResponseListener;
import network.RequestHandler;

/**
 * The RBL transfer session's calls. An answer with the transfer history fills
 * ResponseCache.rblHistory and answers HISTORY, or ELSE when it is empty; a failure answers ERROR
 * with the server's text.
 */
public class ApiClient extends RequestHandler {

    public ApiClient(Context context) {
        super(context);
    }

    public static ApiClient getInstance(Context context) {
        return new ApiClient(context);
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        String code = answer.getString("statuscode");
        if (!code.equals("SUCCESS")) {
            code = "ERROR";
        } else if (answer.has("history")) {
            ResponseCache.rblHistory = new Gson().fromJson(answer.getJSONArray("history").toString(),
                    new TypeToken<List<RblHistoryItem>>() { }.getType());
            code = ResponseCache.rblHistory.isEmpty() ? "ELSE" : "HISTORY";
        }
        callback.onResponse(code, answer.getString("status"));
    }
}
