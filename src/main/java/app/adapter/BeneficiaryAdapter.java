package app.adapter;

import android.content.Context;

import com.lanvedex.model.BeneficiaryBean;

import java.util.List;

import listener.ApiResponseHandler;

/**
 * The beneficiary list: each beneficiary's name, then its account and IFSC or its UPI handle,
 * and its mobile. listener is the list's screen, which fetches the list again on onUpdate.
 */
public class BeneficiaryAdapter extends TwoLineAdapter<BeneficiaryBean> {
    public final ApiResponseHandler listener;

    public BeneficiaryAdapter(Context context, List<BeneficiaryBean> items, ApiResponseHandler listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    protected String[] lines(BeneficiaryBean b) {
        String to = b.upihandle != null && !b.upihandle.isEmpty() ? "UPI " + b.upihandle : b.acno + " · " + b.ifsc;
        return new String[] {b.acname, to + " · " + b.benemobile};
    }
}
