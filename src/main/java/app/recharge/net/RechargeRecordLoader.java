package app.recharge.net;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cache.RecordCache;
import app.config.AppConstants;
import i8.c_2;
import listeners.ResponseListener;
import m2.d_2;
import m2.j_2;
import m2.m_2;
import m2.n_2;
import m2.o_2;
import m2.t_2;
import model.RecordItem;
import network.FormStringRequest;
import network.VolleySingleton;
import org.json.JSONArray;
import org.json.JSONObject;
import session.SessionManager;

/**
 * Shared loader that acts as both the success and the error listener of its own requests. Replies
 * always go to the callback from the latest fetchRecords call.
 */
public class RechargeRecordLoader implements  o_2.b_2<String>, o_2.a_2 {

    public static final String TAG = "f";
    public static RechargeRecordLoader instance = null;
    public n_2 requestQueue;
    public Context context;

    public static SessionManager store;
    public String lastRequest = "blank";

    public List<RecordItem> records;
    public RecordItem record;


    public ResponseListener callback;

    public RechargeRecordLoader(Context context) {
        this.context = context;
        requestQueue= VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context is kept. Later contexts are ignored, and the SessionManager is
     * created only together with the instance.
     */
    public static RechargeRecordLoader getInstance(Context context) {

        if (instance == null) {
            instance = new RechargeRecordLoader(context);
            store = new SessionManager(context);
        }
        return instance;
    }

    // Error callback: maps the HTTP status code to a message for the caller.
    @Override
    public void b(t_2 error) {
        // A status reaches the callback only when the error carries a response with a body. With
        // no response, only the report at the end runs.
        try {
            j_2 response = error.a;
            if (response != null && response.b != null) {
                if (response.a == 404) {
                    callback.onStatus("ERROR", AppConstants.notFoundMessage);
                } else if (response.a == 500) {
                    callback.onStatus("ERROR", AppConstants.genericErrorMessage);
                } else if (response.a == 503) {
                    callback.onStatus("ERROR", AppConstants.maintenanceMessage);
                } else if (response.a == 504) {
                    callback.onStatus("ERROR", AppConstants.gatewayTimeoutMessage);
                }else {
                    callback.onStatus("ERROR", AppConstants.internalServerErrorMessage);
                }
                if (AppConstants.isOnline)
                Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onStatus("ERROR", AppConstants.internalServerErrorMessage);
        };
        // Runs on every error, after any status has been sent, and includes the last request's URL
        // and params.
        c_2.a().d(new Exception(lastRequest+" "+error.toString()));
    }

    // Success callback: parses the record list of the response.
    @Override
    public void a(String response) {
        // Parse failures and a missing "rs" key land in the catch. Records added before the
        // failure stay in this.records, but RecordCache is left unchanged.
        try {
            records = new ArrayList<>();
            // An empty body, "null" or "[]" reports ELSE and leaves RecordCache as it was.
            if(response.equals("null") || response.equals("") || response.equals("[]")){
                callback.onStatus("ELSE", "No Record Found!");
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
                RecordCache.records=this.records;
                callback.onStatus("SUCCESS", "Load");
            }


        } catch (Exception e){
            callback.onStatus("ERROR", "Something wrong happening!!");
            c_2.a().d(new Exception(lastRequest+" "+response));
            if(AppConstants.isOnline)
            Log.e(TAG, e.toString());
        }
        if (AppConstants.isOnline)
        Log.e(TAG, "Response  :: " + response);
    }


    public void fetchRecords(final ResponseListener callback, String url, final Map<String, String> params) {

        // Overwritten on each call. A second fetch before the first one answers sends both replies
        // to the newer callback.
        this.callback = callback;
        m_2<String> leRequest = new FormStringRequest(url, params, this, this);
        if (AppConstants.isOnline)
        Log.e(TAG, url.toString() + params.toString());
        // Kept so that error reports can name the request that failed.
        lastRequest =url.toString() + params.toString();
        leRequest.i0(new d_2(
                300000,
                0,
                1.0F));
        requestQueue.a(leRequest);
    }
}
