package app.auth;

import android.content.Context;

/** The signed-in user's offer (getofferdata): whether to show it, its title and its HTML content. */
public class WalletRequest extends ValuesRequest {

    public WalletRequest(Context context) {
        super(context, "showoffers", "offertitle", "offercontent");
    }

    public static WalletRequest getInstance(Context context) {
        return new WalletRequest(context);
    }
}
