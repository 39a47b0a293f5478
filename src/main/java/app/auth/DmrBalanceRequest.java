package app.auth;

import android.content.Context;

/** The DMR wallet balance of the signed-in user (providertypes). */
public class DmrBalanceRequest extends ValuesRequest {

    public DmrBalanceRequest(Context context) {
        super(context, "dmrbalance");
    }

    public static DmrBalanceRequest getInstance(Context context) {
        return new DmrBalanceRequest(context);
    }
}
