package network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.config.AppConstants;
import listener.ResponseListener;

/**
 * Base of the app's request classes: posts form params through the app's queue and hands the
 * answer to {@link #parse}; a parse failure reports ERROR, and an HTTP error reports ERROR with
 * the message for its status (the generic one with no response), as CrdrHandler does.
 */
public abstract class RequestHandler implements Response.Listener<String>, Response.ErrorListener {

    public Context context;
    public ResponseListener callback;
    public String lastRequest = "blank";

    protected RequestHandler(Context context) {
        this.context = context;
    }

    protected void send(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        lastRequest = url + params.keySet();
        Request<String> request = new ParamsRequest(url, params, this, this);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        RequestQueueProvider.getInstance(context).getRequestQueue().add(request);
    }

    /** Reads the answer's body and reports to callback. */
    protected abstract void parse(String response) throws Exception;

    @Override
    public void onResponse(String response) {
        try {
            parse(response);
        } catch (Exception e) {
            callback.onResponse("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + e));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResponse("ERROR", message(error));
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error));
    }

    /** The message for an HTTP error's status, or the generic one when there is no response. */
    public static String message(VolleyError error) {
        if (error.networkResponse == null || error.networkResponse.data == null) {
            return AppConstants.internalServerErrorMessage;
        }
        switch (error.networkResponse.statusCode) {
            case 404:
                return AppConstants.notFoundMessage;
            case 500:
                return AppConstants.genericErrorMessage;
            case 503:
                return AppConstants.maintenanceMessage;
            case 504:
                return AppConstants.gatewayTimeoutMessage;
            default:
                return AppConstants.internalServerErrorMessage;
        }
    }

    /**
     * The rows of an answer that is a JSON array of type, or null once an answer without rows is
     * reported: ELSE for an empty one, ERROR with the server's text for a status object.
     */
    protected <T> List<T> rows(String response, Type type) throws Exception {
        if (response.startsWith("{")) {
            callback.onResponse("ERROR", new JSONObject(response).getString("status"));
            return null;
        }
        List<T> rows = new Gson().fromJson(response, type);
        if (rows == null || rows.isEmpty()) {
            callback.onResponse("ELSE", "No Record Found!");
            return null;
        }
        return rows;
    }

    /**
     * Fills into with the rows of the answer's array field and reports code; an answer whose
     * statuscode is not SUCCESS is reported with its statuscode and status instead.
     */
    protected <T> void fill(String response, String field, List<T> into, Type type, String code) throws Exception {
        JSONObject answer = new JSONObject(response);
        if (!answer.getString("statuscode").equals("SUCCESS")) {
            callback.onResponse(answer.getString("statuscode"), answer.getString("status"));
            return;
        }
        List<T> rows = new Gson().fromJson(answer.getJSONArray(field).toString(), type);
        into.clear();
        into.addAll(rows);
        callback.onResponse(code, answer.getString("status"));
    }
}
