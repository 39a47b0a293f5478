/*
 * Shows transactions from ResponseCache.transactions in a sticky-header list with pull-to-refresh.
 * It refetches when the view is created, on each pull, and when onUpdate is called through the
 * static AppConstants.beneficiaryHandler slot that onCreate fills with this fragment.
 * CreateBeneficiaryFragment calls that slot after each reply it handles. fetchList sends the
 * request with this fragment as callback. onResponse stops the refresh indicator and either
 * rebuilds the adapter from the cache or shows the error text.
 */
package app.beneficiary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvedex.R;

import app.adapter.TransactionAdapter;
import app.cache.ResponseCache;
import app.config.AppConstants;
import app.config.NetworkUtils;
import app.request.TransactionRequest;
import listener.ResponseListener;
import listener.ApiResponseHandler;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

//TRANSA LIST
public class TransactionListFragment  extends Fragment implements ResponseListener,
        ApiResponseHandler {

    public static final String TAG = TransactionListFragment.class.getSimpleName();
    public View rootView;
    /**
     * Set in onAttach and in onCreate. onCreateView and the ERROR dialog rely on it being
     * non-null.
     */
    public Activity activity = null;
    public SessionManager session;
    public ResponseListener callback;
    public ApiResponseHandler listener;
    public StickyListHeadersListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Without this reset, every reply in CreateBeneficiaryFragment would keep calling onUpdate
        // on a detached instance.
        if (AppConstants.beneficiaryHandler == this) AppConstants.beneficiaryHandler = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity() is non-null here because onCreate runs after onAttach.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        activity = getActivity();
        session = new SessionManager(getActivity());
        callback = this;
        listener = this;
        // This is a static slot, so only the most recently created instance is notified;
        // onDetach empties the slot it still holds.
        AppConstants.beneficiaryHandler = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_cltranslist, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        listView = rootView.findViewById(R.id.activity_stickylistheaders_listview);
        // Cached transactions show at once; the reply to the fetch below replaces this adapter
        // with a new one over the cache.
        TransactionAdapter adapter = new TransactionAdapter(getActivity(), ResponseCache.transactions);
        listView.setAdapter(adapter);
        try {
            // A fetch starts every time the view is created.
            fetchList();
            // fetchList catches its own exceptions, so this listener is registered even when the
            // first fetch fails.
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            refreshList(TransactionListFragment.this);
                        }
                    });
        }catch (Exception e){
            swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return rootView;
    }

    @Override
    public void onUpdate(String str_1, String str_2, String str_3) {
        fetchList();
    }

    @Override
    public void onResponse(String result, String response) {
        try {
            // Stopped for every result, so a pull never leaves the indicator running, even for
            // results no branch matches.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // "LIST" and "ELSE" both rebuild the adapter from the cache. Any other result except
            // "ERROR" only stops the indicator.
            if (result.equals("LIST")) {
                listView = rootView.findViewById(R.id.activity_stickylistheaders_listview);
                TransactionAdapter adapter = new TransactionAdapter(getActivity(), ResponseCache.transactions);
                listView.setAdapter(adapter);
            }else if(result.equals("ERROR")){
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            }else if(result.equals("ELSE")){
                listView = rootView.findViewById(R.id.activity_stickylistheaders_listview);
                TransactionAdapter adapter = new TransactionAdapter(getActivity(), ResponseCache.transactions);
                listView.setAdapter(adapter);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Static helper used by the refresh listener; it only forwards to fetchList on the given
     * instance.
     */
    public static void refreshList(TransactionListFragment transactionListFragment) {
        transactionListFragment.fetchList();
    }

    /**
     * Sends the token, the transferer from the session and the format flag. The reply arrives at
     * onResponse through callback. When offline, the refresh indicator stops and a dialog is
     * shown.
     */
    public final void fetchList() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                final Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.transfererKey, session.getUid());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                TransactionRequest.getInstance(getActivity()).execute(callback, AppConstants.dmtTransactionsUrl, params);
            }else{
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }  catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
