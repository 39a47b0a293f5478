/*
 * Sends one kind of request through a shared Volley queue and turns each answer into a kind and
 * message pair for a ResponseListener. sendRequest stores the callback and a request label, then
 * queues a ParamsRequest whose listeners put that callback and label back before calling
 * onResponse or onErrorResponse. onResponse reads the JSON fields statuscode and status, and
 * onErrorResponse maps HTTP status codes to fixed messages from AppConstants. Both read the shared
 * callback and lastRequest fields, and failures are reported to Crashlytics under lastRequest.
 */
package app.auth;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.config.AppConstants;
import listener.ResponseListener;
import network.ParamsRequest;
import network.RequestQueueProvider;
import app.session.SessionManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

public class CrdrHandler implements Response.ErrorListener, Response.Listener<String> {

    public static final String TAG = CrdrHandler.class.getSimpleName();
    /**
     * Set by sendRequest and set again by each request's listeners just before its answer is
     * handled; every result of both handlers goes through it.
     */
    public ResponseListener callback;
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Created lazily by getInstance; the context of the first caller is the one kept for the life
     * of the process.
     */
    public static CrdrHandler instance;
    public static SessionManager dbHelper;

    /**
     * Label attached to Crashlytics reports: "blank" until the first send, then the URL followed
     * by the key set's text, such as url + "[a, b]".
     */
    public String lastRequest = "blank";

    public CrdrHandler(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    public static CrdrHandler getInstance(Context context) {
        if (CrdrHandler.instance == null) {
            instance = new CrdrHandler(context);
            dbHelper = new SessionManager(context);
        }
        return CrdrHandler.instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Volley leaves networkResponse null when no HTTP answer arrived, as on a timeout or a
            // lost connection, so only the generic message can be given.
            if (error.networkResponse == null || error.networkResponse.data == null) {
                callback.onResponse("ERROR", AppConstants.internalServerErrorMessage);
            } else {

                // For example, a 503 answer reports the maintenance message and a 401 falls to the
                // default, the same generic message as a missing response.
                switch (error.networkResponse.statusCode) {
                    case 404:
                        callback.onResponse("ERROR", AppConstants.notFoundMessage);
                        break;
                    case 500:
                        callback.onResponse("ERROR", AppConstants.genericErrorMessage);
                        break;
                    case 503:
                        callback.onResponse("ERROR", AppConstants.maintenanceMessage);
                        break;
                    case 504:
                        callback.onResponse("ERROR", AppConstants.gatewayTimeoutMessage);
                        break;

                    default:
                        callback.onResponse("ERROR", AppConstants.internalServerErrorMessage);
                        break;

                }
                // Debug logging is gated on AppConstants.isOnline here and in every other log call
                // of this class.
                if (AppConstants.isOnline) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResponse("ERROR", AppConstants.internalServerErrorMessage);

        }
        // Runs after the try block whichever branch was taken, so each failed request is recorded
        // together with the request label restored by its listener.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));

    }

    @Override
    public void onResponse(String response) {

        try {

            // Three bodies count as empty and are answered with kind ELSE without parsing: the
            // text "null", an empty string and "[]".
            if (response.equals("null") || response.equals("") || response.equals("[]")) {

                callback.onResponse("ELSE", "Server not Responding!");

            } else {

                JSONObject responseObject = new JSONObject(response);
                // getString throws when a key is absent, so a body without statuscode or status
                // ends in the catch and is reported as ERROR.
                String status = responseObject.getString("statuscode");
                String statusMessage = responseObject.getString("status");


                // Success is reported under the kind "CRDR" rather than the status, e.g.
                // {"statuscode":"SUCCESS","status":"Done"} gives ("CRDR", "Done").
                if (status.equals("SUCCESS")) {
                    callback.onResponse("CRDR", statusMessage);

                } else if (status.equals("FAILED")) {
                    callback.onResponse(status, statusMessage);

                } else {
                    // Any other code is passed through with a fixed message, e.g. "PENDING" gives
                    // ("PENDING", "Server not Responding!").
                    callback.onResponse(status, "Server not Responding!");
                }

            }
        } catch (Exception e) {

            callback.onResponse("ERROR", "Something wrong happening!!");
            // The raw body goes into the report so the failed parse can be seen next to the
            // request label.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));


            if (AppConstants.isOnline) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConstants.isOnline) {
            Log.e(TAG, "Response  :: " + response);
        }

    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {

        this.callback = callback;

        // Only the parameter names: their values hold the API token.
        lastRequest = url.toString() + params.keySet().toString();
        String request = lastRequest;

        // Each answer goes to the callback and request it answers, even when another request
        // was sent before it came.
        Request<String> crdrRequest = new ParamsRequest(url, params,
                response -> { this.callback = callback; lastRequest = request; onResponse(response); },
                error -> { this.callback = callback; lastRequest = request; onErrorResponse(error); });
        if (AppConstants.isOnline) {
            Log.e(TAG, url + params.keySet().toString());
        }
        // One attempt only: a 300000 ms (five minute) timeout with zero retries, so a slow server
        // yields a single error rather than repeated sends.
        crdrRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(crdrRequest);

    }


}
