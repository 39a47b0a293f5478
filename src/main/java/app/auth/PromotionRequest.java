package app.auth;

import android.content.Context;

/**
 * The app's settings (getsettings): the marquee, the chat number and the labels of the two money
 * transfer tiles.
 */
public class PromotionRequest extends ValuesRequest {

    public PromotionRequest(Context context) {
        super(context, "marquee", "sharenumber", "moneyonelabel", "moneyfourlabel");
    }

    public static PromotionRequest getInstance(Context context) {
        return new PromotionRequest(context);
    }
}
