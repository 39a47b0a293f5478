/*
 * Shows transfer history rows in a list with sticky headers, filters them by typed text, and lets
 * the user share a row or start a refund. getView binds each RblHistoryItem into a reused
 * ViewHolder and tags the refund and share views with the row position, which onClick reads back.
 * filter rebuilds the shown list in place from a copy taken at construction. A refund request
 * posts to the refund API with this adapter as the callback. onResponse then hides the progress
 * dialog, shows the result and posts a keep-alive through loadHistory.
 */
package app.rbl.history;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvedex.R;
import com.lanvedex.rbldmr.activity.RBLRefundActivity;

import app.config.AppConstants;
import app.config.NetworkUtils;

import payments.PaymentHandler;

import id.RblHistoryItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kd.ApiClient;
import kd.RefundApiClient;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import listener.ActionCallback;
import listener.ResponseListener;

import base.BaseListAdapter;

import app.session.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RblHistoryAdapter extends BaseListAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener, ResponseListener {
/**
 * Used for inflating views, showing dialogs and starting activities; the refund-screen path in
 * onClick casts it to Activity.
 */
public final Context context;
public LayoutInflater inflater;
/**
 * Backs getCount and getView; it is the caller's list object, so filter's clear and add also
 * change the caller's list.
 */
public List<RblHistoryItem> items;
/**
 * Both are copies of items made once in the constructor; filter reads fullList, so items added to
 * the caller's list later never appear in filter results.
 */
public List<RblHistoryItem> fullList, backupList;
/**
 * Built non-cancelable in the constructor; requestRefund shows it and onResponse hides it.
 */
public ProgressDialog progressDialog;
/**
 * Set to this adapter in the constructor, so refund results come back through onResponse.
 */
public ResponseListener apiCallback;
public static final String TAG = RblHistoryAdapter.class.getSimpleName();
public SessionManager session;
public ActionCallback refundListener, claimListener;
public String lastSearch = "", lastQuery = "";

public RblHistoryAdapter(Context context, List<RblHistoryItem> items, ActionCallback claimListener, ActionCallback refundListener) {
	this.context = context;
	this.items = items;
	this.apiCallback = this;
	this.session = new SessionManager(context);
	this.claimListener = claimListener;
	this.refundListener = refundListener;
	progressDialog = new ProgressDialog(context);
	progressDialog.setCancelable(false);
	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	this.fullList = new ArrayList<>();
	// Copying rather than aliasing matters: filter clears items, and fullList must keep every row
	// so an empty search can restore them.
	this.fullList.addAll(items);
	this.backupList = new ArrayList<>();
	this.backupList.addAll(items);
}

@Override
public int getCount() {
	// Follows the filtered list, so after a search the count equals the number of matches.
	return items.size();
}

@Override
public boolean hasStableIds() {
	return true;
}

/**
 * Caches the row's view lookups, so findViewById runs only when a row view is first inflated; it
 * is kept as the row view's tag.
 */
public static class ViewHolder {
	public TextView bank, accountNumber, ifsc, amount, status, tranId, transferType, timestamp, refund;
	public ImageView share;
}

@Override
public View getView(final int i, View convertView, ViewGroup parent) {
	final ViewHolder holder;

	// A new row view is wired once; a reused view keeps its holder and click listeners, and only
	// the data and position tags change on each bind.
	if (convertView == null) {
		convertView = inflater.inflate(R.layout.list_rblhistory, parent, false);
		holder = new ViewHolder();
		holder.bank = convertView.findViewById(R.id.bank);
		holder.accountNumber = convertView.findViewById(R.id.accountnumber);
		holder.ifsc = convertView.findViewById(R.id.ifsc);
		holder.amount = convertView.findViewById(R.id.amt);
		holder.status = convertView.findViewById(R.id.status);
		holder.tranId = convertView.findViewById(R.id.tranid);
		holder.transferType = convertView.findViewById(R.id.transfertype);
		holder.timestamp = convertView.findViewById(R.id.timestamp);
		holder.refund = convertView.findViewById(R.id.refund);
		holder.share = convertView.findViewById(R.id.share);
		// This adapter handles clicks for both views and tells them apart by view id in onClick.
		holder.refund.setOnClickListener(this);
		holder.share.setOnClickListener(this);
		convertView.setTag(holder);
	} else {
		holder = (ViewHolder) convertView.getTag();
	}

	// Any error here is logged and the view is returned partly bound, so one bad item cannot stop
	// the list from drawing.
	try {
		if (items.size() > 0) {
			if (items != null) {
				holder.bank.setText(items.get(i).getBankName());
				holder.accountNumber.setText(items.get(i).getAccountNumber());
				holder.ifsc.setText(items.get(i).getIfsc());
				holder.transferType.setText(items.get(i).getTransferType());
				holder.amount.setText(AppConstants.rupeeSymbolPrefix + items.get(i).getAmount());
				holder.tranId.setText(items.get(i).getTranId());
				try {
					// Matches are exact and case-sensitive. Any other status, CLAIMREFUND
					// included, gets black text. A null status throws into the inner catch and
					// skips the rest of this block.
					if (items.get(i).getStatus().equals("SUCCESS")) {
						holder.status.setTextColor(Color.parseColor("#8BC34A"));
						holder.status.setText(items.get(i).getStatus());
					} else if (items.get(i).getStatus().equals("PENDING")) {
						holder.status.setTextColor(Color.parseColor("#03A9F4"));
						holder.status.setText(items.get(i).getStatus());
					} else if (items.get(i).getStatus().equals("FAILED")) {
						holder.status.setTextColor(Color.parseColor("#F44336"));
						holder.status.setText(items.get(i).getStatus());
					} else {
						holder.status.setTextColor(Color.BLACK);
						holder.status.setText(items.get(i).getStatus());
					}
					// INVISIBLE rather than GONE keeps the button's space, so rows line up whether
					// or not refund is offered.
					if (items.get(i).getStatus().equals("CLAIMREFUND")) {
						holder.refund.setVisibility(View.VISIBLE);
					} else {
						holder.refund.setVisibility(View.INVISIBLE);
					}
					// onClick reads the row position from these tags, so they must be reset on
					// every bind of a recycled view, before the timestamp parse that may throw.
					holder.refund.setTag(i);
					holder.share.setTag(i);
					// The literal text "null" is shown as it is and is not parsed.
					if (!items.get(i).getTimestamp().equals("null")) {
						// Both formats use the default locale. parse need not consume the whole
						// string, so text after the seconds, such as a fraction, is ignored.
						Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(items.get(i).getTimestamp());
						String res = new SimpleDateFormat("dd-MM-yyyy hh:mm aa").format(date);
						holder.timestamp.setText(res);
					} else {
						holder.timestamp.setText(items.get(i).getTimestamp());
					}
				} catch (Exception e) {
					holder.timestamp.setText(items.get(i).getTimestamp());
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().log(TAG);
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
		FirebaseCrashlytics.getInstance().log(TAG);
		FirebaseCrashlytics.getInstance().recordException(e);
	}
	return convertView;
}

@Override
public long getHeaderId(int position) {
	// Integer division groups every 100 positions under one header: positions 0–99 give 0 and
	// position 250 gives 2.
	return position / 100;
}

/**
 * Has no fields because nothing is bound into the header layout.
 */
public static class HeaderHolder {
}

/**
 * Does the same conversion as getView. If parsing fails, the input is returned unchanged, and a
 * null input comes back as null.
 */
public final String formatDate(String date) {
	String res = "";
	try {
		Date date1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date);
		res = new SimpleDateFormat("dd-MM-yyyy hh:mm aa").format(date1);
	} catch (Exception e) {
		e.printStackTrace();
		FirebaseCrashlytics.getInstance().log(TAG);
		FirebaseCrashlytics.getInstance().recordException(e);
		res = date;
	}
	return res;
}

@Override
public View getHeaderView(int position, View convertView, ViewGroup parent) {
	final HeaderHolder holder;
	if (convertView == null) {
		holder = new HeaderHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
		convertView.setTag(holder);
	} else {
		holder = (HeaderHolder) convertView.getTag();
	}
	return convertView;
}

/**
 * Matching is case-insensitive, using the default locale. A row is kept if status, bank, IFSC,
 * account number, transaction id or amount contains the text. The else-if chain adds each row at
 * most once. For example, "fail" keeps rows whose status is FAILED. A null searchText throws
 * before clear, so the list is left as it was.
 */
public void filter(String searchText) {
	try {
		searchText = searchText.toLowerCase(Locale.getDefault());
		items.clear();
		// Empty text restores every row from fullList.
		if (searchText.length() == 0) {
			items.addAll(fullList);
		} else {
			for (RblHistoryItem listItems : fullList) {
				if (listItems.getStatus().toLowerCase(Locale.getDefault()).contains(searchText)) {
					items.add(listItems);
				} else if (listItems.getBankName().toLowerCase(Locale.getDefault()).contains(searchText)) {
					items.add(listItems);
				} else if (listItems.getIfsc().toLowerCase(Locale.getDefault()).contains(searchText)) {
					items.add(listItems);
				} else if (listItems.getAccountNumber().toLowerCase(Locale.getDefault()).contains(searchText)) {
					items.add(listItems);
				} else if (listItems.getTranId().toLowerCase(Locale.getDefault()).contains(searchText)) {
					items.add(listItems);
				} else if (listItems.getAmount().toLowerCase(Locale.getDefault()).contains(searchText)) {
					items.add(listItems);
				}
			}
		}
		notifyDataSetChanged();
	} catch (Exception e) {
		e.printStackTrace();
		FirebaseCrashlytics.getInstance().log(TAG + " FILTER");
		FirebaseCrashlytics.getInstance().recordException(e);
	}
}

@Override
public void onClick(View v) {
	try {
		// The tag is the Integer position set during the last bind; it is unboxed to index items.
		int position = (int) v.getTag();
		switch (v.getId()) {
			case R.id.refund:
				// A CLAIMREFUND row with no bene code, given as none, empty or "null", goes straight
				// to the refund API. Every other row opens the refund screen with its details.
				if (items.get(position).getStatus().equals("CLAIMREFUND") && (items.get(position).getBeneCode() == null || items.get(position).getBeneCode().equals("") || items.get(position).getBeneCode().equals("null"))) {
					requestRefund(items.get(position).getTranId());
				} else {
					// The current activity is finished after the refund screen starts. If context
					// is not an Activity, the cast throws, and the outer catch logs the error.
					Intent intent = new Intent(context, RBLRefundActivity.class);
					intent.putExtra(AppConstants.tranIdField, items.get(position).getTranId());
					intent.putExtra(AppConstants.orgAckNoField, items.get(position).getOriginalAckNo());
					intent.putExtra(AppConstants.beneCodeField, items.get(position).getBeneCode());
					intent.putExtra(AppConstants.amountField, items.get(position).getAmount());
					intent.putExtra(AppConstants.transferTypeField, items.get(position).getTransferType());
					intent.putExtra(AppConstants.accountNoField, items.get(position).getAccountNumber());
					intent.putExtra(AppConstants.bankField, items.get(position).getBankName());
					intent.putExtra(AppConstants.ifscField, items.get(position).getIfsc());
					((Activity) context).startActivity(intent);
					((Activity) context).finish();
					((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
				}
				break;
			case R.id.share:
				try {
					// Builds one labelled field per line for plain-text sharing; the timestamp
					// goes through formatDate, so an unparsable value is shared raw.
					String message = AppConstants.bankNameLabel + items.get(position).getBankName() + "\n" + AppConstants.bankAccountNumberLabel + items.get(position)
					                                                                                                                                    .getAccountNumber
							                                                                                                                                     () +
							"\n" + AppConstants.bankIfscLabel + items.get(position).getIfsc() + "\n" + AppConstants.transferTypeLabel + items.get(position).getTransferType
							                                                                                                                               () + "\n" +
							AppConstants.statusLabel + items.get(position).getStatus() + "\n" + AppConstants.amountLabel + AppConstants.rupeeSymbolPrefix +
							items.get(position).getAmount() + "\n" + AppConstants.transIdLabel + items.get(position).getTranId() + "\n" + AppConstants.timestampLabel +
							formatDate(items.get(position).getTimestamp()) + "\n";
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT, message);
					// The chooser lets the user pick the target app; any failure while building or
					// starting it shows a short centred toast.
					context.startActivity(Intent.createChooser(i, "Share via"));
				} catch (Exception e) {
					Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().log(TAG);
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				break;
		}
	} catch (Exception e) {
		e.printStackTrace();
		FirebaseCrashlytics.getInstance().log(TAG);
		FirebaseCrashlytics.getInstance().recordException(e);
	}
}

/**
 * Posts the API token, session id and format flag to the keep-alive URL, but only when a network
 * is connected; otherwise it shows a warning dialog. No history data is read or changed here.
 */
public final void loadHistory() {
	try {
		if (NetworkUtils.Companion.isConnected(context)) {
			Map<String, String> params = new HashMap<>();
			params.put(AppConstants.apiTokenKey, session.getApiToken());
			params.put("SessionID", session.getSessionId());
			params.put(AppConstants.formatParam, AppConstants.jsonKey);
			// The keep-alive's outcome is only logged: onResponse calls loadHistory again.
			ApiClient.getInstance(context).post((code, message) -> FirebaseCrashlytics.getInstance().log("KeepAlive " + code + ": " + message), AppConstants.rblKeepAliveUrl, params);
		} else {
			new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
		}
	} catch (Exception e) {
		FirebaseCrashlytics.getInstance().log(TAG);
		FirebaseCrashlytics.getInstance().recordException(e);
		e.printStackTrace();
	}
}

//initialise refund
public final void requestRefund(String tranId) {
	try {
		if (NetworkUtils.Companion.isConnected(context)) {
			progressDialog.setMessage(AppConstants.pleaseWaitMessage);
			// The dialog is not cancelable, so it stays until onResponse hides it. When
			// offline, nothing is shown except the error dialog.
			showProgress();
			Map<String, String> params = new HashMap<>();
			params.put(AppConstants.apiTokenKey, session.getApiToken());
			params.put("SessionID", session.getSessionId());
			params.put("RemitterCode", session.getRemitterCode());
			params.put("OriginalTransactionRefNo", tranId);
			params.put(AppConstants.formatParam, AppConstants.jsonKey);
			// apiCallback is this adapter, so the result arrives in onResponse.
			RefundApiClient.getInstance(context).post(apiCallback, AppConstants.rblValidateRefundAcVerifyUrl, params);
		} else {
			new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
		}
	} catch (Exception e) {
		e.printStackTrace();
		FirebaseCrashlytics.getInstance().log(TAG);
		FirebaseCrashlytics.getInstance().recordException(e);
	}
}

/**
 * The isShowing check makes repeated calls harmless, so the dialog is never shown twice.
 */
public final void showProgress() {
	if (!progressDialog.isShowing())
		progressDialog.show();
}

/**
 * The isShowing check lets onResponse call this even when no dialog was shown.
 */
public final void hideProgress() {
	if (progressDialog.isShowing())
		progressDialog.dismiss();
}

@Override
public void onResponse(String status, String message) {
	try {
		hideProgress();
		switch (status) {
			// Only this status code counts as success: it shows the server message in a success
			// dialog and notifies the shared payment handler, if one is set.
			case "VRTAV0":
				new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getString(R.string.success)).setContentText(message).show();
				PaymentHandler handler = AppConstants.paymentHandler;
				if (handler != null) {
					handler.notifyChange(1, "", "");
				}
				break;
			// Every other status shows the server message in a warning dialog.
			default:
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(message).show();
		}
		// Runs after both outcomes, so a keep-alive is posted after every refund response.
		loadHistory();
	} catch (Exception e) {
		e.printStackTrace();
		FirebaseCrashlytics.getInstance().log(TAG);
		FirebaseCrashlytics.getInstance().recordException(e);
	}
}
}
