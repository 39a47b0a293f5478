package app.auth;

import android.content.Context;

/** The wallet balances of the signed-in user (operators). */
public class WalletBalanceRequest extends ValuesRequest {

    public WalletBalanceRequest(Context context) {
        super(context, "balance", "dmrbalance");
    }

    public static WalletBalanceRequest getInstance(Context context) {
        return new WalletBalanceRequest(context);
    }
}
