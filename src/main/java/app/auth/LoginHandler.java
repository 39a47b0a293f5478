/*
 * Signs a user in over Volley and, on a successful answer, writes the returned profile, feature
 * switches, KYC data and notices to local storage before telling the caller. login stores the
 * caller's callback and credentials in fields, adds the app version to the parameters and queues a
 * ParamsRequest whose listeners restore that request's callback, credentials and login status
 * before calling onResponse or onErrorResponse. onResponse branches on the statuscode field:
 * SUCCESS with otpstatus "false" saves a session under loginStatus, LOGINOTP with otpstatus "true"
 * saves the same data as "logout" with token "0", and other codes are only passed on.
 */
package app.auth;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvedex.model.NoticeBean;
import app.config.AppConstants;
import listener.ResponseListener;
import network.ParamsRequest;
import network.RequestQueueProvider;
import app.session.SessionManager;
import app.cache.ResponseCache;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHandler implements Response.ErrorListener, Response.Listener<String> {

    public static final String TAG = LoginHandler.class.getSimpleName();
    /**
     * Set by login and restored by the request's listeners, so each answer reaches the listener of
     * the sign-in it belongs to.
     */
    public ResponseListener callback;
    public RequestQueue requestQueue;
    public Context context;
    public static LoginHandler instance;
    public static SessionManager dbHelper;
    /**
     * mobile and password are the credentials of the current sign-in and are passed on to
     * saveLoginData; loginStatus is "login" when login was called with loggedIn true and "logout"
     * otherwise, and it is the status saved in the SUCCESS branch.
     */
    public String mobile, password, loginStatus = "logout";
    /**
     * Kept from the last login call; onResponse reads loginStatus rather than this flag.
     */
    public boolean loggedIn = false;
    /**
     * Replaced by a fresh list at the start of each onResponse, filled only in the two saving
     * branches, and then handed to ResponseCache and the session store.
     */
    public List<NoticeBean> notices;

    /**
     * Crashlytics label, "blank" until login sets it to the URL followed by the parameter names.
     */
    public String lastRequest = "blank";

    public LoginHandler(Context context) {
        this.context = context;
        requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the single handler and its SessionManager together, so dbHelper is non-null
     * whenever an instance exists.
     */
    public static LoginHandler getInstance(Context context) {
        if (LoginHandler.instance == null) {
            // The application's context: the instance outlives the screen that first asks for it.
            instance = new LoginHandler(context.getApplicationContext());
            dbHelper = new SessionManager(context.getApplicationContext());
        }

        return LoginHandler.instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Report the HTTP status specific message, or the generic one when there is no response
            if (error.networkResponse != null && error.networkResponse.data != null) {
                String message;
                // Same mapping as the other handlers: 404 gives the not-found message, 500 the
                // generic error, 503 maintenance, 504 gateway timeout and any other code the
                // internal error message.
                switch (error.networkResponse.statusCode) {
                    case 404:
                        message = AppConstants.notFoundMessage;
                        callback.onResponse("ERROR", message);
                        break;
                    case 500:
                        message = AppConstants.genericErrorMessage;
                        callback.onResponse("ERROR", message);
                        break;
                    case 503:
                        message = AppConstants.maintenanceMessage;
                        callback.onResponse("ERROR", message);
                        break;
                    case 504:
                        message = AppConstants.gatewayTimeoutMessage;
                        callback.onResponse("ERROR", message);
                        break;
                    default:
                        message = AppConstants.internalServerErrorMessage;
                        callback.onResponse("ERROR", message);
                        break;
                }
                if (AppConstants.isOnline) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                // No networkResponse, as on a timeout or lost connection, so only the generic
                // message can be given.
                callback.onResponse("ERROR", AppConstants.internalServerErrorMessage);
            }
        } catch (Exception e) {
            // Reached only if something inside the try throws, for example the listener itself;
            // the caller is then told with the generic message.
            e.printStackTrace();
            callback.onResponse("ERROR", AppConstants.internalServerErrorMessage);

        }
        // Runs after the try block on every path, recording the error with the label that the
        // error listener restored.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));


    }

    @Override
    public void onResponse(String response) {

        try {

            // Reset before any branch, so a FAILED or unparsable answer leaves an empty list
            // rather than the notices of an earlier sign-in.
            notices = new ArrayList<>();

            // The text "null", an empty body and "[]" count as no answer and are reported with
            // kind ELSE without parsing.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {

                callback.onResponse("ELSE", "Server not Responding!");

            } else {

                // Malformed JSON throws here and is reported as ERROR by the catch below.
                JSONObject responseObject = new JSONObject(response);

                // Both keys are required; a body lacking either one goes to the catch, so the
                // caller sees ERROR rather than the server's code.
                String status = responseObject.getString("statuscode");
                String statusMessage = responseObject.getString("status");

                // The case labels are compared with String.equals, so case matters: "success"
                // falls to the default branch.
                switch (status) {
                    case "SUCCESS": {
                        // Every getString here throws on a missing key, so one absent field
                        // anywhere in this list abandons the sign-in: nothing is saved and the
                        // caller gets ERROR. Numbers and booleans come back as text, e.g. a
                        // balance of 125.5 becomes "125.5".
                        String balance = responseObject.getString("balance");
                        String dmrbalance = responseObject.getString("dmrbalance");
                        String lastlogin = responseObject.getString("lastlogin");
                        String lastactivity = responseObject.getString("lastactivity");
                        String email = responseObject.getString("email");
                        String showad = responseObject.getString("showad");
                        String addunitId = responseObject.getString("addunitid");
                        String enablemobile = responseObject.getString("enablemobile");
                        String enabledth = responseObject.getString("enabledth");
                        String enabledatacard = responseObject.getString("enabledatacard");
                        String enablepostpaid = responseObject.getString("enablepostpaid");
                        String enableelectricity = responseObject.getString("enableelectricity");
                        String enablegas = responseObject.getString("enablegas");
                        String enableinsurance = responseObject.getString("enableinsurance");

                        // Service switches are kept as the server's text and stored as they are;
                        // nothing in this class interprets their values.
                        String enablemoneytransferimps = responseObject.getString("enablemoneytransferimps");
                        String enabledthconnection = responseObject.getString("enabledthconnection");
                        String enablebusbooking = responseObject.getString("enablebusbooking");
                        String enablepancardapplication = responseObject.getString("enablepancardapplication");

                        String enablejiophonebooking = responseObject.getString("enablejiophonebooking");

                        String enablelandline = responseObject.getString("enablelandline");
                        String enablewaterbill = responseObject.getString("enablewaterbill");

                        String enableloan = responseObject.getString("enableloan");
                        String enablefastag = responseObject.getString("enablefastag");
                        String enablecabletv = responseObject.getString("enablecabletv");
                        String enableclubsandassociations = responseObject.getString("enableclubsandassociations");
                        String enablecreditcard = responseObject.getString("enablecreditcard");
                        String enableeducationfees = responseObject.getString("enableeducationfees");
                        String enablehealthinsurance = responseObject.getString("enablehealthinsurance");
                        String enablehospital = responseObject.getString("enablehospital");
                        String enablehousingsociety = responseObject.getString("enablehousingsociety");
                        String enablelifeinsurance = responseObject.getString("enablelifeinsurance");
                        String enablelpggas = responseObject.getString("enablelpggas");
                        String enablemunicipalservices = responseObject.getString("enablemunicipalservices");
                        String enablemunicipaltaxes = responseObject.getString("enablemunicipaltaxes");
                        String enablemutualfund = responseObject.getString("enablemutualfund");
                        String enablesubscriptionfees = responseObject.getString("enablesubscriptionfees");

                        // Name and outlet fields feed the session store unchanged; an empty value
                        // from the server is saved as an empty string.
                        String firstname = responseObject.getString("firstname");
                        String lastname = responseObject.getString("lastname");
                        String outletname = responseObject.getString("outletname");

                        String dob = responseObject.getString("dob");
                        String role = responseObject.getString("role");

                        // Permission flags for balance and payment requests, stored as text for
                        // the screens that read the session.
                        String allowaddbalance = responseObject.getString("allowaddbalance");
                        String allowreversebalance = responseObject.getString("allowreversebalance");
                        String allowrequestpayment = responseObject.getString("allowrequestpayment");
                        String allowupdatepaymentrequests = responseObject.getString("allowupdatepaymentrequests");
                        String otpstatus = responseObject.getString("otpstatus");
                        // Read only in this branch; the LOGINOTP branch saves the literal "0" in
                        // the token's place, so a LOGINOTP body need not carry apiToken.
                        String apiToken = responseObject.getString("apiToken");
                        String showbackground = responseObject.getString("showbackground");
                        String backgroundimagepath = responseObject.getString("backgroundimagepath");
                        String enableclareimps = responseObject.getString("enableclareimps");
                        String separatedmrbalance = responseObject.getString("separatedmrbalance");
                        String iconpath = responseObject.getString("iconpath");
                        String showcustomermobileinelectricity = responseObject.getString("showcustomermobileinelectricity");
                        String enablemembers = responseObject.getString("enablemembers");
                        String aadhaarnumber = responseObject.getString("aadhaarnumber");
                        String pancard = responseObject.getString("pancard");
                        String gstin = responseObject.getString("gstin");
                        String isaadharverified = responseObject.getString("isaadharverified");
                        String ispancardverified = responseObject.getString("ispancardverified");
                        String isgstinverified = responseObject.getString("isgstinverified");
                        String aadhaarfilepath = responseObject.getString("aadhaarfilepath");
                        String pancardfilepath = responseObject.getString("pancardfilepath");
                        String validateaadharandpan = responseObject.getString("validateaadharandpan");
                        // Sales counters and targets are stored as the server's text; no
                        // arithmetic is done on them here.
                        String totalsuccess = responseObject.getString("totalsuccess");
                        String totalfailed = responseObject.getString("totalfailed");
                        String totalpending = responseObject.getString("totalpending");
                        String totalrefund = responseObject.getString("totalrefund");
                        String saletarget = responseObject.getString("saletarget");
                        String totalsales = responseObject.getString("totalsales");
                        String remainingtarget = responseObject.getString("remainingtarget");
                        String downlinemasterdistpackage = responseObject.getString("downlinemasterdistpackage");
                        String downlinedistributorpackage = responseObject.getString("downlinedistributorpackage");
                        String downlineretailerpackage = responseObject.getString("downlineretailerpackage");
                        String enabletranservedmr = responseObject.getString("enabletranservedmr");
                        String enableinstantpaydmr = responseObject.getString("enableinstantpaydmr");

                        // Booking credentials, operator codes and amounts are required keys like
                        // all the others in this branch.
                        String utiusername = responseObject.getString("utiusername");
                        String utipassword = responseObject.getString("utipassword");
                        String pancardbookingopcode = responseObject.getString("pancardbookingopcode");
                        String pancardbookingamount = responseObject.getString("pancardbookingamount");
                        String jiophonebookingopcode = responseObject.getString("jiophonebookingopcode");
                        String jiophonebookingamount = responseObject.getString("jiophonebookingamount");

                        // Payment gateway limits and keys are required here too; a body without
                        // any of them ends in the catch.
                        String enablepg = responseObject.getString("enablepg");
                        String pgminamt = responseObject.getString("pgminamt");
                        String pgmaxamt = responseObject.getString("pgmaxamt");
                        String enablepgmain = responseObject.getString("enablepgmain");
                        String enablepgdmr = responseObject.getString("enablepgdmr");
                        String razorpay_key = responseObject.getString("razorpay_key");
                        String razorpay_key_dmr = responseObject.getString("razorpay_key_dmr");
                        String enableaeps = responseObject.getString("enableaeps");
                        String enableaepssettlement = responseObject.getString("enableaepssettlement");
                        String enableekosettlement = responseObject.getString("enableekosettlement");
                        String enableupinative = responseObject.getString("enableupinative");
                        String upinativeapi = responseObject.getString("upinativeapi");
                        String enablescantopay = responseObject.getString("enablescantopay");
                        String enablerazorpaypg = responseObject.getString("enablerazorpaypg");
                        String createpin = responseObject.getString("createpin");
                        String showqrcode = responseObject.getString("showqrcode");
                        String pgupinativeminamt = responseObject.getString("pgupinativeminamt");
                        String pgupinativemaxamt = responseObject.getString("pgupinativemaxamt");
                        String enablekyc = responseObject.getString("enablekyc");
                        String kycremark = responseObject.getString("kycremark");
                        String kycstatus = responseObject.getString("kycstatus");

                        // Defaults so saveLoginData always receives seven KYC values, empty when
                        // the server sent no kyc object.
                        String kycaadhaarnumber = "";
                        String kycpancard = "";
                        String kycaadhaarfilepath = "";
                        String kycaadhaarfile2path = "";
                        String kycpancardfilepath = "";
                        String kycprofilepicturepath = "";
                        String kycshoppicturepath = "";

                        // Unlike most fields, kyc may be absent or hold a value whose text is
                        // "null"; only then are the defaults kept. Once present, all seven inner
                        // keys are required.
                        if (responseObject.has("kyc") && !responseObject.getString("kyc").equals("null")) {
                            JSONObject kyc = responseObject.getJSONObject("kyc");

                            kycaadhaarnumber = kyc.getString("aadhaarnumber");
                            kycpancard = kyc.getString("pancard");
                            kycaadhaarfilepath = kyc.getString("aadhaarfilepath");
                            kycaadhaarfile2path = kyc.getString("aadhaarfile2path");
                            kycpancardfilepath = kyc.getString("pancardfilepath");
                            kycprofilepicturepath = kyc.getString("profilepicturepath");
                            kycshoppicturepath = kyc.getString("shoppicturepath");
                        }


                        // notices must be present and a JSON array; each entry needs both message
                        // and type, and entries are added in the server's order.
                        JSONArray noticeArray = responseObject.getJSONArray("notices");
                        for (int i = 0; i < noticeArray.length(); i++) {
                            JSONObject o = noticeArray.getJSONObject(i);
                            NoticeBean n = new NoticeBean();
                            n.setMessage(o.getString("message"));
                            n.setType(o.getString("type"));
                            notices.add(n);
                        }


                        // Declared without values so the compiler checks that both branches below
                        // assign all five.
                        String lproviderName, lmno, lamt, lpdate, lstatus;

                        // The key itself is required (getString throws when it is absent); only a
                        // value whose text is "null" takes the defaults.
                        if (!responseObject.getString("lastrecharge").equals("null")) {
                            JSONObject lastrecharge = responseObject.getJSONObject("lastrecharge");
                            lproviderName = lastrecharge.getString("providername");
                            lmno = lastrecharge.getString("mn");
                            lamt = lastrecharge.getString("amt");
                            lpdate = lastrecharge.getString("timestamp");
                            lstatus = lastrecharge.getString("status");
                        } else {

                            // Defaults for a user with no recharge yet: amount "0.0" and the date
                            // stored as the text "null".
                            lproviderName = "";
                            lmno = "";
                            lamt = "0.0";
                            lpdate = "null";
                            lstatus = "";
                        }

                        // Without an OTP step the session is stored right away
                        if (otpstatus.equals("false")) {
                            // Every argument after the context is a String, so a value placed in
                            // the wrong position still compiles; the order must match
                            // saveLoginData's parameters exactly. The status saved is loginStatus
                            // from the login call, and the real apiToken is stored.
                            dbHelper.saveLoginData(context, loginStatus, mobile, password, balance, lastlogin,
                                    lastactivity, email, showad, addunitId, apiToken, "hi", firstname, lastname,
                                    enablemobile, enablepostpaid, enabledth, enabledatacard, enableelectricity, enablegas, enableinsurance, enablelandline, enablewaterbill, outletname,
                                    enablemoneytransferimps, enabledthconnection, enablebusbooking,
                                    dob, role, lproviderName, lmno, lamt, lpdate, lstatus, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests, showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance,
                                    iconpath, showcustomermobileinelectricity, enablemembers, aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan,
                                    "", totalsuccess, totalfailed, totalpending, totalrefund, downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage, enabletranservedmr, enableinstantpaydmr, enablepancardapplication, enablejiophonebooking,
                                    utiusername, utipassword, pancardbookingopcode, pancardbookingamount,
                                    jiophonebookingopcode, jiophonebookingamount, kycaadhaarnumber, kycpancard, kycaadhaarfilepath, kycaadhaarfile2path, kycpancardfilepath, kycprofilepicturepath, kycshoppicturepath, enablekyc, kycstatus, kycremark, saletarget, totalsales, remainingtarget, pgminamt, pgmaxamt, enablepg, enableaeps, enableaepssettlement, enableekosettlement, enablepgmain, enablepgdmr
                                    , razorpay_key, razorpay_key_dmr,enableupinative, enablescantopay, showqrcode, pgupinativeminamt, pgupinativemaxamt,
                                    enableloan, enablefastag, enablecabletv, enableclubsandassociations, enablecreditcard, enableeducationfees, enablehealthinsurance, enablehospital,
                                    enablehousingsociety, enablelifeinsurance, enablelpggas, enablemunicipalservices, enablemunicipaltaxes, enablemutualfund, enablesubscriptionfees, upinativeapi, enablerazorpaypg, createpin);

                            // The cache and the store receive the same list object that this
                            // method built.
                            ResponseCache.noticeList = notices;
                            dbHelper.saveNotices(notices);
                            // The full raw body is saved alongside the parsed fields.
                            dbHelper.saveLoginResponse(response);
                            // The caller is told only after every save, so a listener can read the
                            // stored session straight away; it receives kind "SUCCESS".
                            callback.onResponse(status, statusMessage);
                        }

                    }
                    // When otpstatus is anything other than "false", the SUCCESS branch ends here
                    // with nothing saved and no callback.
                    break;
                    // Reads the same keys as SUCCESS except apiToken, and saves only when
                    // otpstatus is "true".
                    case "LOGINOTP": {
                        String balance = responseObject.getString("balance");
                        String dmrbalance = responseObject.getString("dmrbalance");
                        String lastlogin = responseObject.getString("lastlogin");
                        String lastactivity = responseObject.getString("lastactivity");
                        String email = responseObject.getString("email");
                        String showad = responseObject.getString("showad");
                        String addunitId = responseObject.getString("addunitid");
                        String enablemobile = responseObject.getString("enablemobile");
                        String enabledth = responseObject.getString("enabledth");
                        String enabledatacard = responseObject.getString("enabledatacard");
                        String enablepostpaid = responseObject.getString("enablepostpaid");
                        String enableelectricity = responseObject.getString("enableelectricity");
                        String enablegas = responseObject.getString("enablegas");
                        String enableinsurance = responseObject.getString("enableinsurance");

                        String enablemoneytransferimps = responseObject.getString("enablemoneytransferimps");
                        String enabledthconnection = responseObject.getString("enabledthconnection");
                        String enablebusbooking = responseObject.getString("enablebusbooking");
                        String enablepancardapplication = responseObject.getString("enablepancardapplication");
                        String enablejiophonebooking = responseObject.getString("enablejiophonebooking");

                        String enablelandline = responseObject.getString("enablelandline");
                        String enablewaterbill = responseObject.getString("enablewaterbill");
                        String enableloan = responseObject.getString("enableloan");
                        String enablefastag = responseObject.getString("enablefastag");
                        String enablecabletv = responseObject.getString("enablecabletv");
                        String enableclubsandassociations = responseObject.getString("enableclubsandassociations");
                        String enablecreditcard = responseObject.getString("enablecreditcard");
                        String enableeducationfees = responseObject.getString("enableeducationfees");
                        String enablehealthinsurance = responseObject.getString("enablehealthinsurance");
                        String enablehospital = responseObject.getString("enablehospital");
                        String enablehousingsociety = responseObject.getString("enablehousingsociety");
                        String enablelifeinsurance = responseObject.getString("enablelifeinsurance");
                        String enablelpggas = responseObject.getString("enablelpggas");
                        String enablemunicipalservices = responseObject.getString("enablemunicipalservices");
                        String enablemunicipaltaxes = responseObject.getString("enablemunicipaltaxes");
                        String enablemutualfund = responseObject.getString("enablemutualfund");
                        String enablesubscriptionfees = responseObject.getString("enablesubscriptionfees");

                        String firstname = responseObject.getString("firstname");
                        String lastname = responseObject.getString("lastname");
                        String outletname = responseObject.getString("outletname");


                        String dob = responseObject.getString("dob");
                        String role = responseObject.getString("role");
                        String allowaddbalance = responseObject.getString("allowaddbalance");
                        String allowreversebalance = responseObject.getString("allowreversebalance");
                        String allowrequestpayment = responseObject.getString("allowrequestpayment");
                        String allowupdatepaymentrequests = responseObject.getString("allowupdatepaymentrequests");

                        // Decides below whether this branch saves anything at all.
                        String otpstatus = responseObject.getString("otpstatus");

                        String showbackground = responseObject.getString("showbackground");
                        String backgroundimagepath = responseObject.getString("backgroundimagepath");
                        String enableclareimps = responseObject.getString("enableclareimps");
                        String separatedmrbalance = responseObject.getString("separatedmrbalance");
                        String iconpath = responseObject.getString("iconpath");

                        String showcustomermobileinelectricity = responseObject.getString("showcustomermobileinelectricity");
                        String enablemembers = responseObject.getString("enablemembers");
                        String aadhaarnumber = responseObject.getString("aadhaarnumber");
                        String pancard = responseObject.getString("pancard");
                        String gstin = responseObject.getString("gstin");
                        String isaadharverified = responseObject.getString("isaadharverified");
                        String ispancardverified = responseObject.getString("ispancardverified");
                        String isgstinverified = responseObject.getString("isgstinverified");
                        String aadhaarfilepath = responseObject.getString("aadhaarfilepath");
                        String pancardfilepath = responseObject.getString("pancardfilepath");
                        String validateaadharandpan = responseObject.getString("validateaadharandpan");
                        String totalsuccess = responseObject.getString("totalsuccess");
                        String totalfailed = responseObject.getString("totalfailed");
                        String totalpending = responseObject.getString("totalpending");
                        String totalrefund = responseObject.getString("totalrefund");
                        String saletarget = responseObject.getString("saletarget");
                        String totalsales = responseObject.getString("totalsales");
                        String remainingtarget = responseObject.getString("remainingtarget");

                        // Downline package names, stored as text like the other profile fields.
                        String downlinemasterdistpackage = responseObject.getString("downlinemasterdistpackage");
                        String downlinedistributorpackage = responseObject.getString("downlinedistributorpackage");
                        String downlineretailerpackage = responseObject.getString("downlineretailerpackage");

                        String enabletranservedmr = responseObject.getString("enabletranservedmr");
                        String enableinstantpaydmr = responseObject.getString("enableinstantpaydmr");


                        String utiusername = responseObject.getString("utiusername");
                        String utipassword = responseObject.getString("utipassword");
                        String pancardbookingopcode = responseObject.getString("pancardbookingopcode");
                        String pancardbookingamount = responseObject.getString("pancardbookingamount");
                        String jiophonebookingopcode = responseObject.getString("jiophonebookingopcode");
                        String jiophonebookingamount = responseObject.getString("jiophonebookingamount");

                        String enablepg = responseObject.getString("enablepg");
                        String pgminamt = responseObject.getString("pgminamt");
                        String pgmaxamt = responseObject.getString("pgmaxamt");

                        String enablepgmain = responseObject.getString("enablepgmain");
                        String enablepgdmr = responseObject.getString("enablepgdmr");
                        String razorpay_key = responseObject.getString("razorpay_key");
                        String razorpay_key_dmr = responseObject.getString("razorpay_key_dmr");
                        String enableaeps = responseObject.getString("enableaeps");
                        String enableaepssettlement = responseObject.getString("enableaepssettlement");
                        String enableekosettlement = responseObject.getString("enableekosettlement");
                        String enableupinative = responseObject.getString("enableupinative");
                        String upinativeapi = responseObject.getString("upinativeapi");
                        String enablescantopay = responseObject.getString("enablescantopay");
                        String enablerazorpaypg = responseObject.getString("enablerazorpaypg");
                        String createpin = responseObject.getString("createpin");
                        String showqrcode = responseObject.getString("showqrcode");
                        String pgupinativeminamt = responseObject.getString("pgupinativeminamt");
                        String pgupinativemaxamt = responseObject.getString("pgupinativemaxamt");

                        // KYC summary fields are required; the detailed kyc object below remains
                        // optional.
                        String enablekyc = responseObject.getString("enablekyc");
                        String kycremark = responseObject.getString("kycremark");
                        String kycstatus = responseObject.getString("kycstatus");

                        String kycaadhaarnumber = "";
                        String kycpancard = "";
                        String kycaadhaarfilepath = "";
                        String kycaadhaarfile2path = "";
                        String kycpancardfilepath = "";
                        String kycprofilepicturepath = "";
                        String kycshoppicturepath = "";

                        // Same rule as the SUCCESS branch: the kyc object is read only when
                        // present and its text is not "null".
                        if (responseObject.has("kyc") && !responseObject.getString("kyc").equals("null")) {
                            JSONObject kyc = responseObject.getJSONObject("kyc");

                            kycaadhaarnumber = kyc.getString("aadhaarnumber");
                            kycpancard = kyc.getString("pancard");

                            kycaadhaarfilepath = kyc.getString("aadhaarfilepath");

                            kycaadhaarfile2path = kyc.getString("aadhaarfile2path");
                            kycpancardfilepath = kyc.getString("pancardfilepath");
                            kycprofilepicturepath = kyc.getString("profilepicturepath");

                            kycshoppicturepath = kyc.getString("shoppicturepath");

                        }


                        // Required array; a LOGINOTP body without notices ends in the catch.
                        JSONArray noticeArray = responseObject.getJSONArray("notices");

                        for (int i = 0; i < noticeArray.length(); i++) {
                            JSONObject o = noticeArray.getJSONObject(i);

                            NoticeBean n = new NoticeBean();
                            n.setMessage(o.getString("message"));
                            n.setType(o.getString("type"));

                            notices.add(n);
                        }

                        String lproviderName, lmno, lamt, lpdate, lstatus;

                        // The lastrecharge key must exist even before the OTP step; only a value
                        // whose text is "null" takes the defaults.
                        if (!responseObject.getString("lastrecharge").equals("null")) {
                            JSONObject lastrecharge = responseObject.getJSONObject("lastrecharge");
                            lproviderName = lastrecharge.getString("providername");
                            lmno = lastrecharge.getString("mn");
                            lamt = lastrecharge.getString("amt");
                            lpdate = lastrecharge.getString("timestamp");
                            lstatus = lastrecharge.getString("status");
                        } else {

                            lproviderName = "";
                            lmno = "";
                            lamt = "0.0";
                            lpdate = "null";
                            lstatus = "";
                        }

                        // OTP still pending: store the data as logged out and without an API token
                        if (otpstatus.equals("true")) {
                            // The status is always "logout" and the token "0", whatever loggedIn
                            // was, so the stored session is not signed in until a later step.
                            dbHelper.saveLoginData(context, "logout", mobile, password, balance, lastlogin,
                                    lastactivity, email, showad, addunitId, "0", "hi", firstname, lastname,
                                    enablemobile, enablepostpaid, enabledth, enabledatacard, enableelectricity, enablegas, enableinsurance, enablelandline, enablewaterbill, outletname,
                                    enablemoneytransferimps, enabledthconnection, enablebusbooking,
                                    dob, role, lproviderName, lmno, lamt, lpdate, lstatus, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests,
                                    showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance, iconpath, showcustomermobileinelectricity, enablemembers,
                                    aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan,
                                    "", totalsuccess, totalfailed, totalpending, totalrefund,
                                    downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage, enabletranservedmr, enableinstantpaydmr, enablepancardapplication, enablejiophonebooking,
                                    utiusername, utipassword, pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount, kycaadhaarnumber, kycpancard, kycaadhaarfilepath, kycaadhaarfile2path,
                                    kycpancardfilepath, kycprofilepicturepath, kycshoppicturepath, enablekyc, kycstatus, kycremark, saletarget, totalsales, remainingtarget, pgminamt, pgmaxamt, enablepg,
                                    enableaeps, enableaepssettlement, enableekosettlement, enablepgmain, enablepgdmr, razorpay_key, razorpay_key_dmr,
                                    enableupinative, enablescantopay, showqrcode, pgupinativeminamt, pgupinativemaxamt,
                                    enableloan, enablefastag, enablecabletv, enableclubsandassociations, enablecreditcard, enableeducationfees, enablehealthinsurance, enablehospital,
                                    enablehousingsociety, enablelifeinsurance, enablelpggas, enablemunicipalservices, enablemunicipaltaxes, enablemutualfund, enablesubscriptionfees, upinativeapi, enablerazorpaypg, createpin);


                            // Notices are cached and stored now, before the OTP step finishes.
                            ResponseCache.noticeList = notices;
                            dbHelper.saveNotices(notices);
                            dbHelper.saveLoginResponse(response);
                            // The caller receives kind "LOGINOTP" and the server's message.
                            callback.onResponse(status, statusMessage);

                        }

                    }
                    // When otpstatus is not "true", the LOGINOTP branch ends here with nothing
                    // saved and no callback.
                    break;
                    case "FAILED": {
                        // The server's own code and message are passed on, e.g. ("FAILED",
                        // "Invalid password").
                        callback.onResponse(status, statusMessage);


                    }
                    break;
                    default: {
                        // Unknown codes are reported as ERROR but keep the server's message, e.g.
                        // statuscode "BLOCKED" with status "Account locked" gives ("ERROR",
                        // "Account locked").
                        callback.onResponse("ERROR", statusMessage);
                    }

                }
            }
        } catch (Exception e) {
            // Also covers exceptions thrown by the saves or the listener; if saveNotices throws
            // after saveLoginData, the login data is already stored while the caller is told
            // ERROR.
            callback.onResponse("ERROR", "Something wrong happening!!!");

            // Records only the exception text with the request label, not the body.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + e.toString()));
            if (AppConstants.isOnline) {
                Log.e(TAG, e.toString());
            }
        }
        // The login response carries tokens and passwords, so its body is not logged
        if (AppConstants.isOnline) {
            Log.e(TAG, "Response  :: received");
        }

    }

    public void login(ResponseListener callback, String mobile, String password, boolean loggedIn, String url, Map<String, String> params) {

        // Writes into the caller's map, so the map must be mutable; an unmodifiable map throws
        // UnsupportedOperationException here, before anything is queued.
        params.put(AppConstants.versionKey, AppConstants.appVersion);
        // Temporary label from the parameter names; it is replaced by the URL-prefixed label
        // below.
        lastRequest = params.keySet().toString();

        this.callback = callback;
        this.mobile = mobile;
        this.password = password;
        this.loggedIn = loggedIn;
        // The chosen status is saved by the SUCCESS branch; the LOGINOTP branch ignores it and
        // saves "logout".
        if (loggedIn) {
            this.loginStatus = "login";
        } else {
            this.loginStatus = "logout";
        }

        // Local copies captured by the listeners, since the fields can be changed by a later login
        // before this answer arrives.
        String request = url.toString() + params.keySet().toString(), status = loginStatus;
        // Each answer is handled with the callback and sign-in data of the request it answers,
        // even when another sign-in was sent before it came.
        Request<String> loginRequest = new ParamsRequest(url, params, response -> {
            // Fields are restored before onResponse because it reads callback, mobile, password,
            // loginStatus and lastRequest from them.
            this.callback = callback;
            this.mobile = mobile;
            this.password = password;
            loginStatus = status;
            lastRequest = request;
            onResponse(response);
        }, error -> { this.callback = callback; lastRequest = request; onErrorResponse(error); });
        if (AppConstants.isOnline) {
            Log.e(TAG, url.toString() + params.keySet().toString());
        }
        // From here lastRequest holds the URL and parameter names that the listeners later
        // restore.
        lastRequest = request;
        // One attempt with a 300000 ms (five minute) timeout and zero retries, so the sign-in is
        // never sent twice by Volley.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(loginRequest);
    }


}
