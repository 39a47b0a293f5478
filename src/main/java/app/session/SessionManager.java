/*
 * Keeps string values in the private "session" SharedPreferences file and reads them back by key.
 * Values arrive in three ways: saveLoginData by position through LOGIN_KEYS, save by field name
 * from a JSON answer, and single-key setters; every read goes through get. All writes use apply,
 * which writes to disk in the background but updates the in-memory values at once, so a get right
 * after a write already sees the new value. Outlet and IpayConfig are kept as JSON text and
 * rebuilt with Gson on each read.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanvedex.ipaydmr.model.IpayConfig;
import com.lanvedex.ipaydmr.model.Outlet;
import com.lanvedex.model.NoticeBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The signed-in session, kept in SharedPreferences: every value of the login answer under its
 * name, and the device values sent with each sign-in.
 */
public class SessionManager {

    /** The names of saveLoginData's values, in the order LoginHandler hands them. */
    public static final String[] LOGIN_KEYS = {
            "loginstatus", "uid", "pwd", "balance", "lastlogin", "lastactivity", "email", "showad",
            "addunitid", "apiToken", "language", "firstname", "lastname", "enablemobile", "enablepostpaid",
            "enabledth", "enabledatacard", "enableelectricity", "enablegas", "enableinsurance",
            "enablelandline", "enablewaterbill", "outletname", "enablemoneytransferimps",
            "enabledthconnection", "enablebusbooking", "dob", "role", "lproviderName", "lmno", "lamt",
            "lpdate", "lstatus", "allowaddbalance", "allowreversebalance", "allowrequestpayment",
            "allowupdatepaymentrequests", "showbackground", "backgroundimagepath", "enableclareimps",
            "separatedmrbalance", "dmrbalance", "iconpath", "showcustomermobileinelectricity",
            "enablemembers", "aadhaarnumber", "pancard", "gstin", "isaadharverified", "ispancardverified",
            "isgstinverified", "aadhaarfilepath", "pancardfilepath", "validateaadharandpan", "sessionid",
            "totalsuccess", "totalfailed", "totalpending", "totalrefund", "downlinemasterdistpackage",
            "downlinedistributorpackage", "downlineretailerpackage", "enabletranservedmr",
            "enableinstantpaydmr", "enablepancardapplication", "enablejiophonebooking", "utiusername",
            "utipassword", "pancardbookingopcode", "pancardbookingamount", "jiophonebookingopcode",
            "jiophonebookingamount", "kycaadhaarnumber", "kycpancard", "kycaadhaarfilepath",
            "kycaadhaarfile2path", "kycpancardfilepath", "kycprofilepicturepath", "kycshoppicturepath",
            "enablekyc", "kycstatus", "kycremark", "saletarget", "totalsales", "remainingtarget",
            "pgminamt", "pgmaxamt", "enablepg", "enableaeps", "enableaepssettlement", "enableekosettlement",
            "enablepgmain", "enablepgdmr", "razorpay_key", "razorpay_key_dmr", "enableupinative",
            "enablescantopay", "showqrcode", "pgupinativeminamt", "pgupinativemaxamt", "enableloan",
            "enablefastag", "enablecabletv", "enableclubsandassociations", "enablecreditcard",
            "enableeducationfees", "enablehealthinsurance", "enablehospital", "enablehousingsociety",
            "enablelifeinsurance", "enablelpggas", "enablemunicipalservices", "enablemunicipaltaxes",
            "enablemutualfund", "enablesubscriptionfees", "upinativeapi", "enablerazorpaypg", "createpin"
    };

    /**
     * Opened by name in each constructor. The platform hands back one shared instance per file
     * name within a process, so separate SessionManager objects read and write the same values.
     */
    public SharedPreferences prefs;

    public SessionManager(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * Values are positional: values[i] is stored under LOGIN_KEYS[i], so values[0] goes to
     * "loginstatus", values[1] to "uid" and values[3] to "balance". Fewer values than keys throws
     * ArrayIndexOutOfBoundsException before apply, and then none of the call's values are stored;
     * extra values are ignored. A new key must sit at the same index as its argument.
     */
    public void saveLoginData(Context context, String... values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < LOGIN_KEYS.length; i++) {
            editor.putString(LOGIN_KEYS[i], values[i]);
        }
        // A single apply after the loop, so all the login values are committed together.
        editor.apply();
    }

    public void saveNotices(List<NoticeBean> notices) {
        // The whole list is written as one JSON text under "notices", replacing any earlier list.
        prefs.edit().putString("notices", new Gson().toJson(notices)).apply();
    }

    /** Keeps the sign-in answer, and the signed-in user's own IPay config from it (none: no KYC needed). */
    public void saveLoginResponse(String response) throws JSONException {
        // The raw answer is stored first, so it is kept even when the JSON parse on the next line
        // throws.
        prefs.edit().putString("loginresponse", response).apply();
        // optString on a nested object gives its JSON text, which getIpayConfig parses back with
        // Gson; an answer without ipayconfig stores "".
        save(new JSONObject(response), "ipayconfig");
    }

    /** The device's address, location and push registration id, sent with each sign-in. */
    public void saveDevice(String ip, String location, String regId) {
        // All three values go through one editor and one apply.
        prefs.edit().putString("ip", ip).putString("location", location).putString("regid", regId).apply();
    }

    /**
     * Every getter below reads through here. A key never written, or one written with a null value
     * (which removes it), reads as "", so callers get "" and never null.
     */
    public String get(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Each getter reads one stored key, and the key can differ from the getter's name, so go by
     * the string in the call.
     */
    public String getUid() { return get("uid"); }
    public String getPwd() { return get("pwd"); }
    public String getApiToken() { return get("apiToken"); }
    public String getBalance() { return get("balance"); }
    public String getFirstName() { return get("firstname"); }
    public String getLastName() { return get("lastname"); }
    public String getIp() { return get("ip"); }
    public String getLocation() { return get("location"); }
    public String getRegId() { return get("regid"); }
    public String getUserType() { return get("role"); }
    public String getMDealerPackageId() { return get("downlinemasterdistpackage"); }
    public String getDealerPackageId() { return get("downlinedistributorpackage"); }
    public String getVendorPackageId() { return get("downlineretailerpackage"); }
    public String getSessionId() { return get("sessionid"); }
    /**
     * remittercode, sendername, sendermobile, monthlylimit, referenceKey, transfertype,
     * otprequired, remittermobile, provider and outlet are not among LOGIN_KEYS, so saveLoginData
     * never writes them.
     */
    public String getRemitterCode() { return get("remittercode"); }
    public String getProviderFolder() { return get("iconpath"); }
    public String getSenderName() { return get("sendername"); }
    public String getSenderMobile() { return get("sendermobile"); }
    public String getMonthlyLimit() { return get("monthlylimit"); }
    public String getReferenceKey() { return get("referenceKey"); }
    public String getTransferType() { return get("transfertype"); }
    /**
     * Returns the stored text, not a boolean; compare it as a string.
     */
    public String isOtpRequired() { return get("otprequired"); }
    public String getMobileNumber() { return get("remittermobile"); }
    public void setMobileNumber(String mobile) { prefs.edit().putString("remittermobile", mobile).apply(); }
    public String getProvider() { return get("provider"); }
    public void setProvider(String provider) { prefs.edit().putString("provider", provider).apply(); }
    /**
     * No fallback here: with nothing stored, Gson is given an empty string and returns null, so
     * callers receive null.
     */
    public Outlet getOutlet() { return new Gson().fromJson(get("outlet"), Outlet.class); }
    public IpayConfig getIpayConfig() {
        IpayConfig config = new Gson().fromJson(get("ipayconfig"), IpayConfig.class);
        // A null parse result is replaced by a new IpayConfig, so this getter never returns null.
        return config == null ? new IpayConfig() : config;
    }
    /**
     * These flag getters hand back the stored text, such as "true", unchanged.
     */
    public String isDmrEnabled() { return get("separatedmrbalance"); }
    public String isCreditEnabled() { return get("allowaddbalance"); }
    public String isDebitEnabled() { return get("allowreversebalance"); }
    public String isPaymentRequestEnabled() { return get("allowrequestpayment"); }
    public String isUserRequestEnabled() { return get("allowupdatepaymentrequests"); }
    public String getMarqueeText() { return get("marquee"); }
    /** Signs out: stores the given login status, user id and password in place of the user's. */
    public void logout(String status, String uid, String pwd) {
        // Only these three keys change; apiToken, balance and every other stored value stay until
        // they are overwritten.
        prefs.edit().putString("loginstatus", status).putString("uid", uid).putString("pwd", pwd).apply();
    }
    /** The Recharge tab's service flags ("true" when switched on), each the login field its name implies. */
    public String isUpiAddMoneyEnabled() { return get("enableupinative"); }
    public String isRupeeAddMoneyEnabled() { return get("enablerazorpaypg"); }
    public String isPrepaidEnabled() { return get("enablemobile"); }
    public String isPostpaidEnabled() { return get("enablepostpaid"); }
    public String isDishTvEnabled() { return get("enabledth"); }
    public String isDishConnEnabled() { return get("enabledthconnection"); }
    public String isElectricityEnabled() { return get("enableelectricity"); }
    public String isInsuranceEnabled() { return get("enableinsurance"); }
    public String isDataCardEnabled() { return get("enabledatacard"); }
    public String isLandlineEnabled() { return get("enablelandline"); }
    public String isGasEnabled() { return get("enablegas"); }
    public String isJioEnabled() { return get("enablejiophonebooking"); }
    public String isPanEnabled() { return get("enablepancardapplication"); }
    public String isMoneyFourEnabled() { return get("enableinstantpaydmr"); }
    public String isMoneyOneEnabled() { return get("enableclareimps"); }
    public String isBusEnabled() { return get("enablebusbooking"); }
    public String isLoanEnabled() { return get("enableloan"); }
    public String isFastagEnabled() { return get("enablefastag"); }
    public String isCableTvEnabled() { return get("enablecabletv"); }
    public String isClubsEnabled() { return get("enableclubsandassociations"); }
    public String isCreditCardEnabled() { return get("enablecreditcard"); }
    public String isEducationFeesEnabled() { return get("enableeducationfees"); }
    public String isHealthInsuranceEnabled() { return get("enablehealthinsurance"); }
    public String isHospitalEnabled() { return get("enablehospital"); }
    public String isHousingSocietyEnabled() { return get("enablehousingsociety"); }
    public String isLifeInsuranceEnabled() { return get("enablelifeinsurance"); }
    public String isLpgGasEnabled() { return get("enablelpggas"); }
    public String isMunicipalServicesEnabled() { return get("enablemunicipalservices"); }
    public String isMunicipalTaxesEnabled() { return get("enablemunicipaltaxes"); }
    public String isMutualFundEnabled() { return get("enablemutualfund"); }
    public String isSubscriptionFeesEnabled() { return get("enablesubscriptionfees"); }
    /** The add-money UPI provider of the login answer: icici, lordafen or native. */
    public boolean hasProvider(String provider) { return get("upinativeapi").equals(provider); }
    /** Values of the app settings (getsettings), stored by their request. */
    public String getMoneyFourLabel() { return get("moneyfourlabel"); }
    /**
     * Both labels read "" until a settings answer has been saved.
     */
    public String getMoneyOneLabel() { return get("moneyonelabel"); }
    /** The main screen and its Home tab (CustomMain, HomeFragment), each the login field its name implies. */
    public String getDmrBalance() { return get("dmrbalance"); }
    public String getEmail() { return get("email"); }
    /**
     * The counts and targets are kept as the server's text; parse them before doing arithmetic,
     * and expect "" before sign-in.
     */
    public String getSuccessCount() { return get("totalsuccess"); }
    public String getPendingCount() { return get("totalpending"); }
    public String getRefundCount() { return get("totalrefund"); }
    public String getFailedCount() { return get("totalfailed"); }
    public String getSaleTarget() { return get("saletarget"); }
    public String getTotalSales() { return get("totalsales"); }
    public String getRemainingTarget() { return get("remainingtarget"); }
    public String getPinChangeRequired() { return get("createpin"); }
    /** "true" when the account's profile checks Aadhaar and PAN, and complete when both are verified. */
    public String getProfileActive() { return get("validateaadharandpan"); }
    /**
     * Exact, case-sensitive matches: "true" and "true" give "true"; "true" and "" give "false";
     * "TRUE" and "true" also give "false". String.valueOf turns the boolean into that text.
     */
    public String getProfileComplete() { return String.valueOf(get("isaadharverified").equals("true") && get("ispancardverified").equals("true")); }
    /** The settings' chat number, and the account's offer (getofferdata), stored by their requests. */
    public String getShareText() { return get("sharenumber"); }
    public String getShowOffers() { return get("showoffers"); }
    public String getOfferTitle() { return get("offertitle"); }
    public String getOfferContent() { return get("offercontent"); }
    /** The channel the app was set to; nothing sets one yet. */
    public String getChannel() { return get("channel"); }
    /**
     * Writes the value that getChannel reads; a null removes the key, which then reads as "".
     */
    public void applyChannel(String channel) { prefs.edit().putString("channel", channel).apply(); }
    /** Stores the answer's fields of these names, each under its name (a missing one as ""). */
    public void save(JSONObject answer, String... keys) {
        // One editor for all the keys, so their values are applied together.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            // optString turns any value into text: a number 500 is stored as "500", and a nested
            // object as its JSON text.
            editor.putString(key, answer.optString(key));
        }
        editor.apply();
    }
}
