/*
 * Shows downline transaction rows in a list with sticky headers, filters them by text, loads
 * further pages from the server and shares a row as plain text. `items` is the shown list that
 * getCount, getView and onClick read, while originalItems is the unfiltered copy that filter
 * rebuilds from and that onResponse appends pages to. When the last row binds, getView calls
 * requestPage. The adapter is its own ResponseListener, so the reply comes back to onResponse,
 * which hides the dialog and merges ResponseCache.latestResponses. The showing progress dialog
 * acts as the "page loading" flag, and the static AppConstants.featureEnabled, set and cleared in
 * onResponse, turns paging on and off.
 */
package app.history;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvedex.R;
import com.lanvedex.model.DownLineBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.auth.RequestClient;
import app.config.AppConstants;
import app.config.NetworkUtils;
import base.BaseListAdapter;
import listener.DownLineListener;
import listener.ResponseListener;
import app.session.SessionManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.cache.ResponseCache;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Implements the sticky-header adapter for grouped headers, View.OnClickListener for the share
 * buttons, and ResponseListener so that page replies arrive back here.
 */
public class DownLineAdapter extends BaseListAdapter<String> implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter, View.OnClickListener, ResponseListener {

    public static final String TAG = DownLineAdapter.class.getSimpleName();

    public List<DownLineBean> items;
    public List<DownLineBean> originalItems;
    public List<DownLineBean> snapshotItems;
    public final Context context;
    public SessionManager session;
    public LayoutInflater inflater;
    public DownLineListener listener;
    public ProgressDialog progressDialog;
    public int count = 0;
    /**
     * The constructor sets this to the adapter itself, and requestPage hands it to RequestClient,
     * so server replies for each page come to onResponse.
     */
    public ResponseListener callback;

    /**
     * These come from the constructor and are sent unchanged with every page request, so every
     * page uses the same date range and user.
     */
    public String dateFrom, dateTo, userName;

    public DownLineAdapter(final Context context, List<DownLineBean> items, final DownLineListener listener, String date_from, String date_to, String userName) {

        this.context = context;
        this.items = items;
        this.listener = listener;
        this.callback = this;
        this.dateFrom = date_from;
        this.dateTo = date_to;
        this.userName = userName;
        this.session = new SessionManager(context);
        // Not cancelable, so it stays up until onResponse calls hideProgress; getView reads
        // isShowing to avoid asking for a second page while one is loading.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // filter rebuilds items from this copy. Because items is the caller's own list, filtering
        // clears and refills that list. Rows appended later by onResponse go into this copy too.
        originalItems = new ArrayList<DownLineBean>();
        originalItems.addAll(this.items);
        snapshotItems = new ArrayList<DownLineBean>();
        snapshotItems.addAll(this.items);

    }

    /**
     * Converts a yyyy-MM-dd'T'HH:mm:ss string to day-month-year with 12-hour time and an AM/PM
     * marker, for the share text. No Locale is given, so the marker follows the device's default
     * locale. If parsing fails, it logs to Crashlytics and returns the input unchanged.
     */
    public final String formatTimestamp(String timestamp) {
        try {
            SimpleDateFormat oldCurrentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = oldCurrentDate.parse(timestamp);
            SimpleDateFormat newDate = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            return newDate.format(date);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return timestamp;
        }
    }

    /**
     * An empty query restores every row from originalItems. Otherwise a row is kept if its
     * lowercased user name, status, charged amount, txn id, OP txn id, req id or number contains
     * the query. The else-if chain adds each row at most once, so query "fail" keeps a row with
     * status "FAILED" once even if another field also matches. If a field throws inside the loop,
     * the catch leaves only the rows matched so far and skips notifyDataSetChanged.
     */
    public void filter(String charText) {
        try {

            // The query is lowercased with the same default locale as the fields, so matching
            // ignores case.
            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            if (charText.length() == 0) {
                items.addAll(originalItems);
            } else {
                for (DownLineBean streetObj : originalItems) {
                    if (streetObj.getUname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(streetObj);
                    } else if (streetObj.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(streetObj);
                    } else if (streetObj.getAmountcharged().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(streetObj);
                    } else if (streetObj.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(streetObj);
                    } else if (streetObj.getOptranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(streetObj);
                    } else if (streetObj.getReqid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(streetObj);
                    } else if (streetObj.getMn().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(streetObj);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Holds a row's views in the view's tag, so a recycled row does not call findViewById again.
     */
    public static class DownLineHolder {

        public TextView usernameText;
        public TextView providerText;
        public TextView mnText;
        public TextView timeText;
        public TextView chargedText;
        public TextView optranText;
        public TextView transIdText;
        public TextView reqIdText;
        public TextView statusText;
        public TextView amountText;
        public ImageView iconImage;
        public TextView shareButton;
    }

    /**
     * Holds no views, because the header layout shows no per-group data and is returned as
     * inflated.
     */
    public static class HeaderHolder {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    // Rows are grouped under one header per hundred positions.
    @Override
    public long getHeaderId(int position) {
        return position / 100;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder;

        if (convertView == null) {
            headerHolder = new HeaderHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.list_header, parent, false);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        DownLineHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.list_down, parent, false);
            holder = new DownLineHolder();
            holder.usernameText = v.findViewById(R.id.list_username);
            holder.providerText = v.findViewById(R.id.list_provider);
            holder.iconImage = v.findViewById(com.razorpay.R.id.icon);
            holder.mnText = v.findViewById(R.id.list_mn);
            holder.chargedText = v.findViewById(R.id.list_charged);
            holder.optranText = v.findViewById(R.id.list_optrans);
            holder.transIdText = v.findViewById(R.id.list_transid);
            holder.reqIdText = v.findViewById(R.id.list_reqid);
            holder.timeText = v.findViewById(R.id.list_time);
            holder.statusText = v.findViewById(R.id.list_status);
            holder.amountText = v.findViewById(R.id.list_amt);
            holder.shareButton = v.findViewById(R.id.share);
            // The adapter handles every share click, and each button learns its row through the
            // tag set later in this method.
            holder.shareButton.setOnClickListener(this);
            v.setTag(holder);
        } else
            holder = (DownLineHolder) v.getTag();

        try {
            if (items.size() > 0) {
                if (items != null) {
                    holder.usernameText.setText(items.get(position).getUname());
                    holder.providerText.setText(items.get(position).getProvidername() + " ( " + items.get(position).getProvidertype() + " ) ");
                    holder.mnText.setText(items.get(position).getMn());
                    holder.statusText.setText(items.get(position).getStatus());
                    // An empty OP txn id hides the line; otherwise it shows as "<id> ( OP Txn. ID
                    // )". The txn and req id lines below follow the same rule.
                    if (items.get(position).getOptranid().length() > 0) {
                        holder.optranText.setVisibility(View.VISIBLE);
                        holder.optranText.setText(items.get(position).getOptranid() + " ( OP Txn. ID )");
                    } else {
                        holder.optranText.setVisibility(View.GONE);
                    }
                    if (items.get(position).getTranid().length() > 0) {
                        holder.transIdText.setVisibility(View.VISIBLE);
                        holder.transIdText.setText(items.get(position).getTranid() + " ( Txn. ID )");
                    } else {
                        holder.transIdText.setVisibility(View.GONE);
                    }
                    if (items.get(position).getReqid().length() > 0) {
                        holder.reqIdText.setVisibility(View.VISIBLE);
                        holder.reqIdText.setText(items.get(position).getReqid() + " ( Req. ID )");
                    } else {
                        holder.reqIdText.setVisibility(View.GONE);
                    }
                    // The icon and time share an inner try, so a bad timestamp still lets the
                    // share tag, amounts and next-page check run.
                    try {
                        // The parts are joined with no separator, so the base URL and the
                        // session's provider folder must carry their own slashes before the
                        // provider name and png extension.
                        String imageProviderUrl = AppConstants.siteBaseUrl + session.getProviderFolder() + items.get(position).getProvidername() + AppConstants.pngExtension;
                        ImageLoader.getInstance().displayImage(imageProviderUrl, holder.iconImage);
                        // Timestamps equal to "null" or empty are shown as they are. Others are
                        // parsed and shown as the date on one line and hh:mm:ss on the next, with
                        // no AM/PM marker.
                        if (!items.get(position).getTimestamp().equals("null") && !items.get(position).getTimestamp().equals("")) {
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat oldCurrentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date date = oldCurrentDate.parse(items.get(position).getTimestamp());
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat newDate = new SimpleDateFormat("dd-MM-yyyy\nhh:mm:ss");
                            holder.timeText.setText(newDate.format(date));
                        } else {
                            holder.timeText.setText(items.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        // If parsing fails, the raw server timestamp is shown instead.
                        holder.timeText.setText(items.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    // This is set before the amounts so the share button gets this row's position
                    // even if an amount fails to parse.
                    holder.shareButton.setTag(position);
                    // The amounts are set last. A non-numeric amount throws here, after the rest of
                    // the row; the outer catch then skips the next-page check below, and only the
                    // amounts keep what the view showed before. A value of "100" shows as 100.0
                    // after the Double round trip.
                    holder.chargedText.setText(AppConstants.rupeeSymbolPrefix + Double.valueOf(items.get(position).getAmountcharged()).toString());
                    holder.amountText.setText(AppConstants.rupeeSymbolPrefix + Double.valueOf(items.get(position).getAmt()).toString());
                }
            }

            // Load the next page once the last row is shown.
            if (position == getCount() - 1) {
                // The offset is the current row count. With 50 rows, binding position 49 asks for
                // rows from offset "50". Pages are requested only while
                // AppConstants.featureEnabled is set, at least 50 rows are present, no filter
                // hides any of them (the count is then the offset of the next page, and its rows
                // belong in the list) and no page is already loading.
                String index = Integer.toString(getCount());
                if (AppConstants.featureEnabled) {
                    if (getCount() >= 50 && getCount() == originalItems.size() && !progressDialog.isShowing()) {
                        requestPage(index, AppConstants.defaultPageSize, dateFrom, dateTo, userName);
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return v;
    }

    /**
     * It dismisses only a showing dialog, so onResponse can call it on every reply.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Builds the page query (API token, offset, row count, date range, user name and JSON format)
     * and hands it to RequestClient with callback as the listener. The dialog is shown first so
     * that binds during the request see a load in progress. When offline it shows a warning, sends
     * nothing and leaves the dialog hidden, so a later bind of the last row can try again.
     */
    public final void requestPage(String index, String pageSize, String dtfrom, String dtto, String userName) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                // The window is placed at the bottom, so the loading message sits below the list
                // rather than covering the middle of it.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.offsetKey, index);
                params.put(AppConstants.rowsKey, pageSize);
                params.put(AppConstants.dateFromKey, dtfrom);
                params.put(AppConstants.dateToKey, dtto);
                params.put(AppConstants.userNameKey, userName);
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                RequestClient.getInstance(context).request(callback, AppConstants.downlineTransactionsUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * It shows only a hidden dialog, so repeated calls do not show it twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onResponse(String cause, String message) {
        try {
            hideProgress();
            // "DOWN" appends ResponseCache.latestResponses only when it
            // holds at least AppConstants.initialIndex entries. Only then is paging turned back
            // on.
            if (cause.equals("DOWN")) {
                if (ResponseCache.latestResponses.size() >= AppConstants.initialIndex) {
                    // Both lists receive the new rows, so with no filter active their sizes stay
                    // equal and the size check in getView keeps allowing the next page.
                    items.addAll(ResponseCache.latestResponses);
                    originalItems.addAll(ResponseCache.latestResponses);
                    AppConstants.featureEnabled = true;
                    notifyDataSetChanged();
                }
            } else if (cause.equals("ELSE")) {
                // Turns paging off, so getView sends no further requests while the flag stays
                // false.
                AppConstants.featureEnabled = false;
            } else if (cause.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag is the row position that getView stored. If a bind failed before storing it,
            // the cast throws and the outer catch logs the error.
            int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.share:
                    try {
                        // The amounts go out as the raw server strings, not through Double as on
                        // screen, so "100" is shared as 100. The timestamp goes through
                        // formatTimestamp.
                        String text = "Name ( ID ) : " + items.get(position).getUname() + "\nProvider ( Type ) : " + items.get(position).getProvidername() + " ( " + items.get(position).getProvidertype() + " )" + " \nNumber : " + items.get(position).getMn() + "\nStatus : " + items.get(position).getStatus() + "\nAmount : " + AppConstants.rupeeSymbolPrefix + items.get(position).getAmt() + "\nAmount Charged : " + AppConstants.rupeeSymbolPrefix + items.get(position).getAmountcharged() + "\nOP Txn ID : " + items.get(position).getOptranid() + "\nTxn ID : " + items.get(position).getTranid() + "\nReq ID : " + items.get(position).getReqid() + "\nTimestamp : " + formatTimestamp(items.get(position).getTimestamp()) + "\n";
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, text);
                        // The send intent is wrapped in a chooser titled "Share via". Any failure
                        // while building or starting it shows a short centered toast instead.
                        context.startActivity(Intent.createChooser(share, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
