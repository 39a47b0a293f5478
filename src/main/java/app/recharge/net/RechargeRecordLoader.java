package app.recharge.net;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import app.config.AppConstants;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listener.ResponseListener;
import model.RecordItem;
import network.ParamsRequest;
import network.RequestQueueProvider;
import org.json.JSONArray;
import org.json.JSONObject;
import app.session.SessionManager;

/**
 * Shared loader that acts as both the success and the error listener of its own requests. Each
 * reply goes to the callback of the fetchRecords call that sent its request.
 */
public class RechargeRecordLoader implements  Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = RechargeRecordLoader.class.getSimpleName();
    public static RechargeRecordLoader instance = null;
    public RequestQueue requestQueue;
    public Context context;

    public static SessionManager store;
    public String lastRequest = "blank";

    public List<RecordItem> records;
    public RecordItem record;


    public ResponseListener callback;

    public RechargeRecordLoader(Context context) {
        this.context = context;
        requestQueue= RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's application context is kept. Later contexts are ignored, and the
     * SessionManager is created only together with the instance.
     */
    public static RechargeRecordLoader getInstance(Context context) {

        if (instance == null) {
            instance = new RechargeRecordLoader(context.getApplicationContext());
            store = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }

    // Error callback: maps the HTTP status code to a message for the caller.
    @Override
    public void onErrorResponse(VolleyError error) {
        // A status reaches the callback when the error carries a response with a body; with no
        // response the generic message does.
        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                if (response.statusCode == 404) {
                    callback.onResponse("ERROR", AppConstants.notFoundMessage);
                } else if (response.statusCode == 500) {
                    callback.onResponse("ERROR", AppConstants.genericErrorMessage);
                } else if (response.statusCode == 503) {
                    callback.onResponse("ERROR", AppConstants.maintenanceMessage);
                } else if (response.statusCode == 504) {
                    callback.onResponse("ERROR", AppConstants.gatewayTimeoutMessage);
                }else {
                    callback.onResponse("ERROR", AppConstants.internalServerErrorMessage);
                }
                if (AppConstants.isOnline)
                Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResponse("ERROR", AppConstants.internalServerErrorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResponse("ERROR", AppConstants.internalServerErrorMessage);
        };
        // Runs on every error, after any status has been sent, and includes the failed request's
        // URL and parameter names.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+error.toString()));
    }

    // Success callback: parses the record list of the response.
    @Override
    public void onResponse(String response) {
        // Parse failures and a missing "rs" key land in the catch. Records added before the
        // failure stay in this.records, but ResponseCache is left unchanged.
        try {
            records = new ArrayList<>();
            // An empty body, "null" or "[]" reports ELSE and leaves ResponseCache as it was.
            if(response.equals("null") || response.equals("") || response.equals("[]")){
                callback.onResponse("ELSE", "No Record Found!");
            } else {
                String tel="",operator="";
                JSONObject jsonObj = new JSONObject(response);

                tel= (jsonObj.has("tel")) ? jsonObj.getString("tel") : "";
                operator= (jsonObj.has("operator")) ? jsonObj.getString("operator") : "";
                String records= (jsonObj.has("records"))? jsonObj.getString("records"): "";

                String status= (jsonObj.has("status"))? jsonObj.getString("status"): "";
                // Unless status is "1", an empty list is still cached and SUCCESS is still
                // reported.
                if(status.equals("1") && jsonObj.has("records")) {
                    records = jsonObj.getString("records");
                    JSONArray array = new JSONArray(records);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jobj = array.getJSONObject(i);
                        String rs = jobj.getString("rs");
                        String desc = (jobj.has("desc")) ? jobj.getString("desc") : "";
                        // Operator "Op" and tel "123" give the label "Op ( 123 ) ". A missing key
                        // gives an empty part, such as " (  ) ".
                        record=new RecordItem(rs,desc,"","",operator+" ( "+tel+" ) ");
                        this.records.add(record);
                    }
                }
                ResponseCache.records=this.records;
                callback.onResponse("SUCCESS", "Load");
            }


        } catch (Exception e){
            callback.onResponse("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest+" "+response));
            if(AppConstants.isOnline)
            Log.e(TAG, e.toString());
        }
        if (AppConstants.isOnline)
        Log.e(TAG, "Response  :: " + response);
    }


    public void fetchRecords(final ResponseListener callback, String url, final Map<String, String> params) {

        this.callback = callback;
        // Kept so that error reports can name the request that failed: its URL and parameter
        // names, as the values may hold the API token.
        String request = url.toString() + params.keySet().toString();
        // Each reply goes to this call's callback, even when a second fetch starts before it comes.
        Request<String> recordRequest = new ParamsRequest(url, params,
                response -> { this.callback = callback; lastRequest = request; onResponse(response); },
                error -> { this.callback = callback; lastRequest = request; onErrorResponse(error); });
        if (AppConstants.isOnline)
        Log.e(TAG, url.toString() + params.keySet().toString());
        lastRequest = request;
        recordRequest.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                0,
                1.0F));
        requestQueue.add(recordRequest);
    }
}
