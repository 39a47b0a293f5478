/*
 * Shows a paged, filterable list of transaction records in a RecyclerView and runs each row's
 * actions: copying the operator transaction id, opening invoice pages, sharing a captured image of
 * the card, and raising a refund complaint. Rows live in two lists. history is what is shown, and
 * allHistory is the full set that filterHistory rebuilds history from; onResponse appends each new
 * page to both. Binding the last row can call fetchHistory for the next page. The refund flow runs
 * from the row's button through a confirm alert and showComplainDialog to postRefund. Both
 * requests name this adapter as their listener, so replies arrive in onResponse, which closes the
 * shared progress dialog and acts on the reply code.
 */
package app.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.ApiClient;
import app.auth.RefundApiClient;
import app.config.AppConstants;
import app.config.NetworkUtils;
import com.lanvedex.R;
import com.lanvedex.model.HistoryBean;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.DownLineListener;
import listener.ResponseListener;
import app.cache.ResponseCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.session.SessionManager;
import share.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The context passed in must be an Activity: the share action casts it to one, and the progress
 * dialog and alerts are shown on it.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> implements
        ResponseListener {

    /**
     * Written to the Crashlytics log just before each caught exception is recorded, so reports
     * show which class caught it.
     */
    public static final String TAG = HistoryAdapter.class.getSimpleName();
    public String fromDate = "";
    public String toDate = "";
    public String reportType = "";
    public String reportUser = "";
    public String reportFilter = "";
    /**
     * Used for dialogs, toasts, resources, system services and starting invoice viewers.
     */
    public final Context context;
    /**
     * The list the RecyclerView shows. getItemCount and every click handler read positions from
     * it. It is the caller's own list object, and filterHistory and onResponse change it in place.
     */
    public List<HistoryBean> history;
    /**
     * Every row loaded so far, in load order. filterHistory searches it, and the paging check
     * compares its size with history's.
     */
    public List<HistoryBean> allHistory;
    public LayoutInflater inflater;
    public ProgressDialog progressDialog;
    /**
     * Supplies the API token sent with each request and the folder part of each provider icon URL.
     */
    public SessionManager sessionManager;
    /**
     * Told after a complaint succeeds; it may be null, which onResponse checks.
     */
    public DownLineListener historyCallback;
    /**
     * Always this adapter; it is handed to both API clients so their replies come back to
     * onResponse.
     */
    public ResponseListener responseListener;
    /**
     * Filters given at construction and reused for every page request, so later pages match the
     * first one.
     */
    public String dateFrom, dateTo, mobileNumber, status;

    /**
     * Only stores its arguments and builds helpers; it makes no request, so the first page must
     * already be in the given list.
     */
    public HistoryAdapter(Context context, List<HistoryBean> history, DownLineListener historyCallback, String dateFrom, String dateTo,
            String mobileNumber, String status) {
        this.context = context;
        this.history = history;
        this.historyCallback = historyCallback;
        responseListener = this;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.mobileNumber = mobileNumber;
        this.status = status;
        sessionManager = new SessionManager(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allHistory = new ArrayList<>();
        // This snapshot is needed because filterHistory clears history before it refills it;
        // without a separate copy every row would be lost on the first filter. Rows appended later
        // by onResponse go into this snapshot too.
        allHistory.addAll(history);
        // One dialog is shared by fetchHistory and postRefund; while it shows, the paging check
        // treats a request as in flight.
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so back or outside taps cannot close it; hideProgress in onResponse is
        // the only place that does.
        progressDialog.setCancelable(false);
    }

    /**
     * Shows the form for a refund complaint on one transaction: serviceName is shown as the
     * heading text and tranId is sent as the request id. Only a non-blank reason leads to
     * postRefund. Errors while building the dialog are logged and no dialog appears.
     */
    public final void showComplainDialog(String serviceName, String tranId) {
        try {
            final Dialog dialog = new Dialog(context);
            // No title bar and a transparent window background, so only the complain layout itself
            // is drawn.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps do nothing; the dialog closes only through Cancel or a valid
            // Submit.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain);
            TextView serviceView = dialog.findViewById(R.id.summary);
            serviceView.setText(serviceName);
            EditText inputReason = dialog.findViewById(R.id.input_reason);
            Button cancelButton = dialog.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closes the form without sending anything.
                    dialog.dismiss();
                }
            });
            Button submitButton = dialog.findViewById(R.id.btn_submit);
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A reason of at least one character besides spaces is required; it is sent
                    // trimmed.
                    if (inputReason.getText().toString().trim().length() < 1) {
                        Toast.makeText(context, context.getString(R.string.err_msg_reason), Toast.LENGTH_LONG).show();
                    } else {
                        // The form is closed before the request so that the progress dialog shown
                        // by postRefund is the only dialog left up.
                        dialog.dismiss();
                        postRefund(tranId, inputReason.getText().toString().trim());
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown rows, so after a filter it is the filtered count, not the full one.
        return history.size();
    }

    /**
     * Turns a server timestamp such as a value ending in T14:05:00 into day-month-year, a line
     * break, then a 12-hour time, here 02:05 PM. Locale.ENGLISH keeps the digits and AM/PM marker
     * in English on every device. If parsing fails the input is returned unchanged, so callers
     * always get text to show.
     */
    public final String formatTimestamp(String str) {
        try {
            // Input pattern: ISO-style date and time to the second, separated by a literal T.
            SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date d = fmt1.parse(str);
            // The embedded newline puts the date and the time on two lines of the same TextView.
            SimpleDateFormat fmt2 = new SimpleDateFormat("dd-MM-yyyy\nhh:mm aa", Locale.ENGLISH);
            return fmt2.format(d);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // Falls back to the raw string so the row still shows something.
            return str;
        }
    }

    /**
     * Filters shown rows by a case-insensitive substring match against balance, status or operator
     * transaction id. Example: "suc" keeps rows whose status lowercases to something containing
     * "suc". Matches keep their order from allHistory. The else-if chain adds each row at most
     * once even if several fields match.
     */
    public void filterHistory(String charText) {
        try {
            // Both the query and each field are lowered with the same default locale, so the
            // comparison is consistent.
            String charFilter = charText.toLowerCase(Locale.getDefault());
            // history is emptied and refilled in place because it is the very list the
            // RecyclerView reads.
            history.clear();
            // An empty query restores every loaded row.
            if (charFilter.length() == 0) {
                history.addAll(allHistory);
            } else {
                for (HistoryBean historyBean : allHistory) {
                    if (historyBean.getBalance().toLowerCase(Locale.getDefault()).contains(charFilter)) {
                        history.add(historyBean);
                    } else if (historyBean.getStatus().toLowerCase(Locale.getDefault()).contains(charFilter)) {
                        history.add(historyBean);
                    } else if (historyBean.getOptranid().toLowerCase(Locale.getDefault()).contains(charFilter)) {
                        history.add(historyBean);
                    }
                }
            }
            // A full refresh is needed because any number of rows may have come or gone.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Draws a view into a new bitmap of the view's current size and returns it. The view must
     * already be laid out: a zero width or height makes createBitmap throw, which is logged, and
     * null is returned.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            // ARGB_8888 keeps full colour and alpha for the shared image.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            // The background is painted first, or plain white when there is none, so areas the
            // view leaves clear come out white instead of transparent.
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);
            // The view's own content is drawn over the background.
            view.draw(canvas);
            }catch(Exception e){
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        return bitmap;
    }

    /**
     * Safe to call when nothing is showing, because of the isShowing guard.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Requests one page of transactions, starting at offset and holding rows entries, for the
     * given date range, mobile number and status. With no network it only shows a warning alert.
     * The reply comes back to onResponse under the code "HISTORY" or "ELSE".
     */
    public final void fetchHistory(String offset, String rows, String dateFrom, String dateTo, String mobileNumber, String status) {
        try{
        // The connection check runs before the progress dialog is shown, so an offline call never
        // leaves a dialog that nothing would close.
        if (NetworkUtils.Companion.isConnected(context)) {
            progressDialog.setMessage("Please wait loading...");
            // The dialog sits at the bottom of the screen, keeping the list above it visible while
            // a page loads.
            progressDialog.getWindow().setGravity(Gravity.BOTTOM);
            // Showing the dialog also marks the request as in flight for the paging check in
            // onBindViewHolder.
            showProgress();
            // "ALL" means no status filter
            if (status.equals("ALL")) {
                // Only the local parameter changes; the status field used for later pages stays
                // "ALL" and is mapped again on each call.
                status = "";
            }
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.apiTokenKey, sessionManager.getApiToken());
            // The offset counts rows already held; onBindViewHolder passes the current item count,
            // so 50 rows give "50".
            params.put(AppConstants.offsetKey, offset);
            params.put(AppConstants.rowsKey, rows);
            params.put(AppConstants.dateFromKey, dateFrom);
            params.put(AppConstants.dateToKey, dateTo);
            params.put(AppConstants.mobileNumberParam, mobileNumber);
            params.put(AppConstants.statusKey, status);
            params.put(AppConstants.formatParam, AppConstants.jsonKey);

            // The adapter is the listener, so the reply is handled in onResponse.
            ApiClient.getInstance(context).request(responseListener, AppConstants.transactionsUrl, params);
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
        }
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fills one recycled row from history at position, then checks whether that row is the last
     * one and asks for the next page if so. Status picks one of six layouts, each compared with
     * exact, case-sensitive equals, so a status spelled differently from every constant falls to
     * the final else. Any exception is logged and leaves the row as far as it got.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        try {
            if(history.size() > 0 && history != null) {
                // Icon URL is the site base URL, the session's provider folder, the operator name
                // and the PNG extension joined with no separators, so the operator name must match
                // the file name on the server.
                String provider_icon = AppConstants.siteBaseUrl + sessionManager.getProviderFolder() + history.get(position).getOpname() + AppConstants.pngExtension;
                ImageLoader.getInstance().displayImage(provider_icon, holder.providerIcon);
                // Success rows: green status, deduction and balance shown, refund card and button
                // visible.
                if (history.get(position).getStatus().equals(AppConstants.statusSuccess)) {
                    // Each branch sets the visibility of every view it uses because holders are
                    // reused; a view left as the last row set it would show that row's state.
                    holder.progressBar.setVisibility(View.GONE);
                    // Amount is shown only if it is non-empty and not exactly "0"; "0" hides it
                    // but "0.00" shows it, since this is a string comparison. INVISIBLE keeps the
                    // view's space in the layout.
                    if (history.get(position).getAmt().length() > 0 && !history.get(position).getAmt().equals("") && !history.get(position).getAmt().equals("0")) {
                        holder.amount.setVisibility(View.VISIBLE);
                        holder.amount.setTextColor(Color.BLACK);
                        // Success and pending amounts read as the currency sign followed by "-",
                        // such as the sign then "-100".
                        holder.amount.setText(context.getResources().getString(R.string.ruppe_sign) + "-" + history.get(position).getAmt());
                    } else {
                        holder.amount.setVisibility(View.INVISIBLE);
                    }

                    holder.mobileNumber.setText(history.get(position).getMn());
                    holder.statusFirst.setText(history.get(position).getStatus());
                    holder.statusFirst.setTextColor(Color.parseColor(AppConstants.greenColor));
                    holder.providerName.setText(history.get(position).getOpname());

                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    // Deduction is shown unconditionally here, even when empty, unlike balance
                    // below.
                    holder.deductionText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getDeduction());
                    // An empty balance hides only the value; balanceLayout itself stays visible.
                    if (history.get(position).getBalance().length() > 0) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    // The whole transaction id block is removed when there is no id, so nothing is
                    // left to copy.
                    if (history.get(position).getOptranid().length() > 0) {
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdText.setText(history.get(position).getOptranid());
                    } else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        // A timestamp equal to AppConstants.nullText is shown as it is rather than
                        // parsed.
                        if (!history.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            holder.timeText.setText(formatTimestamp(history.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(history.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(history.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(history.get(position).getSummary());
                    // The button's label is the isrefundprocessed value, and onClick acts only
                    // when that same value is "Complain", so the label also decides whether the
                    // button does anything.
                    holder.refundButton.setText(history.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundButton.setVisibility(View.VISIBLE);
                } else if (history.get(position).getStatus().equals(AppConstants.statusPending)) {
                    // Pending rows: the spinner shows and the status is blue; the deduction block
                    // is removed.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    if (history.get(position).getAmt().length() > 0 && !history.get(position).getAmt().equals("") && !history.get(position).getAmt().equals("0")) {
                        holder.amount.setVisibility(View.VISIBLE);
                        holder.amount.setTextColor(Color.BLACK);
                        holder.amount.setText(context.getResources().getString(R.string.ruppe_sign) + "-" + history.get(position).getAmt());
                    } else {
                        holder.amount.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileNumber.setText(history.get(position).getMn());
                    holder.statusFirst.setText(history.get(position).getStatus());
                    holder.statusFirst.setTextColor(Color.parseColor(AppConstants.blueColor));
                    holder.providerName.setText(history.get(position).getOpname());

                    // GONE removes the deduction block and its space; balance stays.
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (history.get(position).getBalance().length() > 0) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (history.get(position).getOptranid().length() > 0) {
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdText.setText(history.get(position).getOptranid());
                    } else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!history.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            holder.timeText.setText(formatTimestamp(history.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(history.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(history.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(history.get(position).getSummary());
                    holder.refundButton.setText(history.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundButton.setVisibility(View.VISIBLE);
                } else if (history.get(position).getStatus().equals(AppConstants.statusFailed)) {
                    // Failed rows: red status, no "-" before the amount, and the refund card and
                    // button hidden.
                    holder.progressBar.setVisibility(View.GONE);
                    holder.mobileNumber.setText(history.get(position).getMn());
                    if (history.get(position).getAmt().length() > 0 && !history.get(position).getAmt().equals("") && !history.get(position).getAmt().equals("0")) {
                        holder.amount.setVisibility(View.VISIBLE);
                        holder.amount.setTextColor(Color.BLACK);
                        holder.amount.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getAmt());
                    } else {
                        holder.amount.setVisibility(View.INVISIBLE);
                    }
                    holder.statusFirst.setText(history.get(position).getStatus());
                    holder.statusFirst.setTextColor(Color.parseColor(AppConstants.redColor));
                    holder.providerName.setText(history.get(position).getOpname());

                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (history.get(position).getBalance().length() > 0) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (history.get(position).getOptranid().length() > 0) {
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdText.setText(history.get(position).getOptranid());
                    } else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!history.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            holder.timeText.setText(formatTimestamp(history.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(history.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(history.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(history.get(position).getSummary());
                    holder.refundButton.setText(history.get(position).getIsrefundprocessed());
                    // INVISIBLE hides the refund controls but keeps their space, so the card's
                    // height matches rows that show them.
                    holder.refundCard.setVisibility(View.INVISIBLE);
                    holder.refundButton.setVisibility(View.INVISIBLE);
                } else if (history.get(position).getStatus().equals(AppConstants.statusRefund)) {
                    // Refund rows: black status, amount marked with "+" instead of "-", and no
                    // refund controls.
                    holder.progressBar.setVisibility(View.GONE);
                    if (history.get(position).getAmt().length() > 0 && !history.get(position).getAmt().equals("") && !history.get(position).getAmt().equals("0") && !history.get(position).getAmt().equals("") && !history.get(position).getAmt().equals("0")) {
                        holder.amount.setVisibility(View.VISIBLE);
                        holder.amount.setTextColor(Color.BLACK);
                        holder.amount.setText(context.getResources().getString(R.string.ruppe_sign) + "+" + history.get(position).getAmt());
                    } else {
                        holder.amount.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileNumber.setText(history.get(position).getMn());
                    holder.statusFirst.setText(history.get(position).getStatus());
                    holder.statusFirst.setTextColor(Color.BLACK);
                    holder.providerName.setText(history.get(position).getOpname());

                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (history.get(position).getBalance().length() > 0) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (history.get(position).getOptranid().length() > 0) {
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdText.setText(history.get(position).getOptranid());
                    } else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!history.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            holder.timeText.setText(formatTimestamp(history.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(history.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(history.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(history.get(position).getSummary());
                    holder.refundButton.setText(history.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.INVISIBLE);
                    holder.refundButton.setVisibility(View.INVISIBLE);
                } else if (history.get(position).getStatus().equals(AppConstants.rechargeComType)) {
                    holder.progressBar.setVisibility(View.GONE);
                    if (history.get(position).getAmt().length() > 0 && !history.get(position).getAmt().equals("") && !history.get(position).getAmt().equals("0")) {
                        holder.amount.setVisibility(View.VISIBLE);
                        holder.amount.setTextColor(Color.BLACK);
                        holder.amount.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getAmt());
                    } else {
                        holder.amount.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileNumber.setText(history.get(position).getMn());
                    holder.statusFirst.setText(history.get(position).getStatus());
                    holder.statusFirst.setTextColor(Color.parseColor(AppConstants.greenColor));
                    holder.providerName.setText(history.get(position).getOpname());

                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    holder.deductionText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getDeduction());
                    if (history.get(position).getBalance().length() > 0) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (history.get(position).getOptranid().length() > 0) {
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdText.setText(history.get(position).getOptranid());
                    } else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!history.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            holder.timeText.setText(formatTimestamp(history.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(history.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(history.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(history.get(position).getSummary());
                    holder.refundButton.setText(history.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundButton.setVisibility(View.VISIBLE);
                } else {
                    // Any other status: black text, no deduction block, no refund controls and no
                    // spinner.
                    holder.progressBar.setVisibility(View.GONE);
                    if (history.get(position).getAmt().length() > 0 && !history.get(position).getAmt().equals("") && !history.get(position).getAmt().equals("0") && !history.get(position).getAmt().equals("") && !history.get(position).getAmt().equals("0")) {
                        holder.amount.setVisibility(View.VISIBLE);
                        holder.amount.setTextColor(Color.BLACK);
                        holder.amount.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getAmt());
                    } else {
                        holder.amount.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileNumber.setText(history.get(position).getMn());
                    holder.statusFirst.setText(history.get(position).getStatus());
                    holder.statusFirst.setTextColor(Color.BLACK);
                    holder.providerName.setText(history.get(position).getOpname());

                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (history.get(position).getBalance().length() > 0) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + history.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (history.get(position).getOptranid().length() > 0) {
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdText.setText(history.get(position).getOptranid());
                    } else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!history.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            holder.timeText.setText(formatTimestamp(history.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(history.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(history.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(history.get(position).getSummary());
                    holder.refundButton.setText(history.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.INVISIBLE);
                    holder.refundButton.setVisibility(View.INVISIBLE);
                }
            }

            // Load the next page once the last row is bound
            if (position == getItemCount() - 1) {
                // With 50 rows held the offset is "50", and the next request starts there and asks
                // for AppConstants.defaultPageSize more rows.
                String offset = Integer.toString(getItemCount());
                if (AppConstants.featureEnabled) {
                    // Paging only starts once at least 50 rows are held, and only while
                    // featureEnabled is true. onResponse sets the flag on a "HISTORY" reply and
                    // clears it on "ELSE", which stops further page requests. No page is asked for
                    // while a filter hides rows (the offset would miss them, and the page's rows
                    // would join the filtered list) or while one is loading.
                    if (getItemCount() >= 50 && getItemCount() == allHistory.size() && !progressDialog.isShowing()) {
                        // The constructor's filters are sent again so the new page matches what is
                        // already listed.
                        fetchHistory(offset, AppConstants.defaultPageSize, dateFrom, dateTo, mobileNumber, status);
                    }
                }
            }
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a refund complaint for one transaction with the reason typed in the complain form.
     * With no network it only shows a warning alert. The reply comes back to onResponse, where
     * "COMP" counts as success and "ERROR" shows the server's text.
     */
    public final void postRefund(String requestId, String reason) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
            // The same progress dialog as paging is used, so no page request starts while a
            // complaint is being sent.
            progressDialog.setMessage(AppConstants.pleaseWaitMessage);
            showProgress();
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.apiTokenKey, sessionManager.getApiToken());
            // requestId is the row's tranid, as passed through showComplainDialog.
            params.put(AppConstants.requestIdParam, requestId);
            params.put(AppConstants.reasonParam, reason);
            params.put(AppConstants.formatParam, AppConstants.jsonKey);

            // A different client from fetchHistory is used, but the listener is the same, so
            // onResponse must tell the replies apart by code.
            RefundApiClient.getInstance(context).request(responseListener, AppConstants.complaintUrl, params);
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
        }
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles replies from both requests by their code. "HISTORY" appends a page and re-enables
     * paging, "ELSE" disables paging, "COMP" reports a sent complaint, "ERROR" shows the server's
     * message, and any other code shows a generic server warning. The progress dialog is closed
     * first in every case.
     */
    @Override
    public void onResponse(String code, String res) {
        try {

        // Closing the dialog first also clears the in-flight mark used by the paging check,
        // whatever the code.
        hideProgress();
        if (code.equals("HISTORY")) {
            // The page is read from ResponseCache.historyList and appended only if it holds at
            // least AppConstants.initialIndex rows; otherwise nothing is added and paging stays as
            // it was.
            if (ResponseCache.historyList.size() >= AppConstants.initialIndex) {
                // The page goes into both lists so a later filter still sees it;
                // onBindViewHolder's size check stops paging while the two sizes differ.
                history.addAll(ResponseCache.historyList);
                allHistory.addAll(ResponseCache.historyList);
                // This flag is static and so shared app-wide, not per adapter.
                AppConstants.featureEnabled = true;
                notifyDataSetChanged();
            }
        } else if (code.equals("ELSE")) {
            // No rows are added; this only stops later page requests until a "HISTORY" reply turns
            // paging back on.
            AppConstants.featureEnabled = false;
        } else if (code.equals("COMP")) {
            // res is shown as the success message text.
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getString(R.string.success)).setContentText(res).show();
            if (historyCallback != null) {
                // An empty HistoryBean is passed, so the listener gets a signal rather than the
                // row that was complained about.
                historyCallback.onItemSelected(new HistoryBean());
            }
        } else {
            if (code.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(res).show();
            } else {
                // Any code other than the ones above gets a fixed server-error message and res is
                // not shown.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.server)).show();
            }
        }
    }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
    }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // The parent is given for layout params, and attachToRoot is false because RecyclerView
        // adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_history, parent, false);
        return new HistoryViewHolder(itemView);
    }

    public final void showProgress() {
        // The guard keeps a second show from stacking on the one already up.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * Holds the views of one row and handles all of its taps. The views are looked up once when
     * the holder is built. Clicks read the row's data from history at the holder's current adapter
     * position, so after a filter they act on the row now shown there.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView  mobileNumber, providerName, amount, deductionText, balanceText,
                txnIdText, timeText, summaryText, refundButton,statusFirst;
        public LinearLayout transHideLayout, deductionLayout, balanceLayout;
        public ProgressBar progressBar;
        public RelativeLayout fileShareLayout;
        public CardView refundCard;
        public ImageView providerIcon;

        /**
         * Binds the views and makes this holder the click listener for the id text, the refund
         * button and the pdf, print and share controls; onClick tells them apart by view id.
         */
        public HistoryViewHolder(View view) {
            super(view);
            providerIcon = view.findViewById(R.id.provider_icon);
            mobileNumber = view.findViewById(R.id.mn);
            providerName = view.findViewById(R.id.provider);
            amount = view.findViewById(R.id.amt);
            statusFirst = view.findViewById(R.id.status_first);
            progressBar = view.findViewById(R.id.loading);
            timeText = view.findViewById(com.razorpay.R.id.time);

            transHideLayout = view.findViewById(R.id.trans_hide);
            txnIdText = view.findViewById(R.id.txnid);
            txnIdText.setOnClickListener(this);

                deductionLayout = view.findViewById(R.id.deductionview);
                deductionText = view.findViewById(R.id.deduction);
                balanceLayout = view.findViewById(R.id.balanceview);
                balanceText = view.findViewById(R.id.balance);
                summaryText = view.findViewById(R.id.summary);
                refundCard = view.findViewById(R.id.request_refund_card);
                refundButton = view.findViewById(R.id.request_refund);
                refundButton.setOnClickListener(this);
                fileShareLayout = view.findViewById(R.id.file_share);
                // Only the card area in fileShareLayout is turned into the shared image, not the
                // whole row.
                fileShareLayout.setDrawingCacheEnabled(true);

                view.findViewById(R.id.pdf).setOnClickListener(this);
                view.findViewById(R.id.print).setOnClickListener(this);
                view.findViewById(R.id.share).setOnClickListener(this);
        }
        /**
         * Dispatches by view id: copy the transaction id, open the PDF or print invoice page,
         * share a card image, or start a refund complaint. Errors are logged; the two invoice
         * branches also catch their own, so a missing viewer app does not reach the outer catch.
         */
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == R.id.txnid) {
                    // Copies the operator transaction id, the same value shown in txnIdText, as
                    // plain text.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", history.get(getAdapterPosition()).getOptranid());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();

                } else if (v.getId() == R.id.pdf) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The PDF link is the invoice URL, the row's tranid and
                        // AppConstants.pdfTypeQuery; the print link below is the same without the
                        // query.
                        String url = AppConstants.invoiceUrl + history.get(getAdapterPosition()).getTranid() + AppConstants.pdfTypeQuery;
                        intent.setData(Uri.parse(url));
                        // ACTION_VIEW leaves the choice of app to the system; with no app to
                        // handle it, startActivity throws and this catch logs it.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (v.getId() == R.id.print) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String url = AppConstants.invoiceUrl + history.get(getAdapterPosition()).getTranid();
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (v.getId() == R.id.share) {
                    // Hide deduction and balance before capturing the card image
                    if (history.get(getAdapterPosition()).getStatus().equals(AppConstants.statusSuccess)) {
                        // On success rows the blocks go INVISIBLE so the card keeps its size in
                        // the image; on other rows deduction was already GONE and stays so.
                        deductionLayout.setVisibility(View.INVISIBLE);
                        balanceLayout.setVisibility(View.INVISIBLE);
                    } else {
                        deductionLayout.setVisibility(View.GONE);
                        balanceLayout.setVisibility(View.INVISIBLE);
                    }
                    fileShareLayout.buildDrawingCache();
                    // The image is drawn from the live views, so the hidden blocks are left out of
                    // the capture.
                    Bitmap bitmap = captureView(fileShareLayout);
                    // The cast needs an Activity context. The image name joins the current time in
                    // milliseconds and the app name, so each share gets a new name.
                    ShareUtils.shareBitmap((Activity) context, bitmap, System.currentTimeMillis() + "_" + context.getResources().getString(com.razorpay.R.string.app_name), context.getResources().getString(R.string.share_transaction_title), context.getResources().getString(R.string.share_transaction));
                    // A full rebind runs onBindViewHolder again, which restores the deduction and
                    // balance visibility hidden above.
                    notifyDataSetChanged();
                } else if (v.getId() == R.id.request_refund) {
                    final String tranid = history.get(getAdapterPosition()).getTranid();
                    String refundType = history.get(getAdapterPosition()).getIsrefundprocessed();
                    final String summary = history.get(getAdapterPosition()).getSummary();

                    // Only rows whose isrefundprocessed value is "Complain" react; any other value
                    // makes this tap do nothing.
                    if (refundType.equals("Complain")) {
                        // A complaint needs a non-empty tranid, because it is sent as the request
                        // id; without one a warning is shown instead.
                        if (tranid != null && tranid.length() > 0) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.are)).setContentText(context.getResources().getString(R.string.refund)).setCancelText(context.getResources().getString(R.string.no)).setConfirmText(context.getResources().getString(R.string.yes)).showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog messageDialog) {
                                    messageDialog.dismissWithAnimation();
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog messageDialog) {
                                    messageDialog.dismissWithAnimation();
                                    // The summary becomes the form's heading and tranid is carried
                                    // to postRefund.
                                    showComplainDialog(summary, tranid);
                                }
                            }).show();
                        } else {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.req_not)).show();
                        }
                    }
                }
            }catch(Exception e){
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

}
