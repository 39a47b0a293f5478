package app.adapter;

import android.content.Context;

import com.lanvedex.model.TransactionBean;

import java.util.List;

import app.config.AppConstants;

/**
 * The transfer list: each transfer's payee, amount and status, then its account or UPI handle,
 * transaction id and time.
 */
public class TransactionAdapter extends TwoLineAdapter<TransactionBean> {

    public TransactionAdapter(Context context, List<TransactionBean> items) {
        super(context, items);
    }

    @Override
    protected String[] lines(TransactionBean t) {
        String to = t.upihandle != null && !t.upihandle.isEmpty() ? t.upihandle : t.acno + " · " + t.ifsc;
        return new String[] {t.acname + "  " + AppConstants.rupeeSymbolPrefix + t.amount + "  " + t.status,
                to + " · " + t.tranid + " · " + t.timestamp};
    }
}
