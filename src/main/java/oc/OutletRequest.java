package oc;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvedex.ipaydmr.model.IpayBeneficiary;

import java.util.List;

import org.json.JSONObject;

import app.cache.ResponseCache;
import app.session.SessionManager;
import qc.LimitConfig;

/**
 * The remitter's details (IPAY or DMR6). TXN stores the sender, the limits, the outlet and the
 * IPay config in the session, the beneficiaries in ResponseCache and the amount limits in
 * LimitConfig; other answers (IST for an expired session, RNF for an unknown remitter) are
 * reported as they come.
 */
public class OutletRequest extends DmrRequest {

    /** The answer's values kept in the session, under their names. */
    private static final String[] REMITTER_KEYS = {
            "sendername", "sendermobile", "monthlylimit", "referenceKey", "transfertype", "otprequired", "outlet", "ipayconfig"
    };

    public OutletRequest(Context context) {
        super(context);
    }

    @Override
    protected void report(JSONObject answer, String code) throws Exception {
        if (code.equals("TXN")) {
            new SessionManager(context).save(answer, REMITTER_KEYS);
            Gson gson = new Gson();
            LimitConfig.config = gson.fromJson(answer.getString("limit"), LimitConfig.class);
            ResponseCache.ipayBeneficiaries = gson.fromJson(answer.getString("beneficiaries"),
                    new TypeToken<List<IpayBeneficiary>>() { }.getType());
        }
        callback.onResponse(code, answer.getString("status"));
    }

    public static OutletRequest getInstance(Context context) {
        return new OutletRequest(context);
    }
}
