/*
 * Binds the shared payment-request list into list_paymentrequest rows for a sticky-header list.
 * getView fills each row's amount, mode and bank, info, status and date, and shows the retry
 * button only for a PENDING status. getHeaderId groups the rows by hundreds, and getHeaderView
 * supplies the divider.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedex.R;
import com.lanvedex.model.PaymentRequestBean;

import java.util.List;

import app.config.AppConstants;
import base.BaseListAdapter;
import listener.ApiResponseHandler;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The user's payment requests, a row each under a divider every 100 rows. A pending request's
 * "Refresh" asks the listener to load the list again, with the request's id, mode and state.
 */
public class RequestListAdapter extends BaseListAdapter<PaymentRequestBean> implements StickyListHeadersAdapter {
    public final Context context;
    public final List<PaymentRequestBean> items;
    public final ApiResponseHandler listener;

    public RequestListAdapter(Context context, List<PaymentRequestBean> items, ApiResponseHandler listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_paymentrequest, parent, false);
        }
        // Final so that the click lambda below can capture this row's item.
        final PaymentRequestBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.amt)).setText(AppConstants.rupeeSymbolPrefix + item.amount);
        ((TextView) convertView.findViewById(R.id.mode)).setText(item.paymentmode + " - " + item.bank);
        ((TextView) convertView.findViewById(R.id.info)).setText(item.paymentinfo);
        ((TextView) convertView.findViewById(R.id.status)).setText(item.status);
        ((TextView) convertView.findViewById(R.id.date)).setText(item.date);
        View retry = convertView.findViewById(R.id.retry);
        // Visibility is set both ways on every bind, since a recycled row may come from a pending
        // request. "PENDING" is the receiver, so a null status simply hides the button; the match
        // is exact, so "pending" also hides it.
        retry.setVisibility("PENDING".equals(item.status) ? View.VISIBLE : View.GONE);
        // Rebound every time, so a recycled row never sends the id of the request it showed
        // before.
        retry.setOnClickListener(v -> listener.onUpdate(item.id, item.paymentmode, item.status));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Integer division: positions 0 to 99 give 0, 100 to 199 give 1, and 250 gives 2, so a new
        // header starts every 100 rows.
        return position / 100;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
    }
}
