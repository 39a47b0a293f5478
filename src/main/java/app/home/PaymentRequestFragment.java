/*
 * Shows the user's own payment requests in a sticky-header list and refreshes them from the
 * server. onCreateView binds an adapter over the shared ResponseCache.cachedItems list at once,
 * then loadData posts the API token to the payment-request endpoint. The reply arrives in
 * onResponse, which rebuilds the adapter over that shared list and shows an empty-records image
 * when it holds nothing. Pulling to refresh and onUpdate, which the adapter can call through
 * itemListener, both run loadData again.
 */
package app.home;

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

import java.util.HashMap;
import java.util.Map;

import app.auth.HttpClient;
import app.config.AppConstants;
import app.config.NetworkUtils;
import app.history.RequestListAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import cn.pedant.SweetAlert.SweetAlertDialog;

import listener.ApiResponseHandler;
import listener.ResponseListener;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import app.cache.ResponseCache;

import app.session.SessionManager;

public class PaymentRequestFragment extends Fragment implements ResponseListener, ApiResponseHandler {

    /**
     * Set in onAttach and again in onCreate; loadData and onResponse use it for the network check,
     * the HTTP client and dialogs, so it must be set before either runs.
     */
    public Activity activity = null;
    /**
     * Both listener fields hold this fragment: resultListener receives HTTP replies, and
     * itemListener is given to each RequestListAdapter.
     */
    public ResponseListener resultListener;
    public ApiResponseHandler itemListener;
    public static final String TAG = PaymentRequestFragment.class.getSimpleName();
    public StickyListHeadersListView listView;
    public SessionManager session;
    public View rootView;
    public SwipeRefreshLayout refreshLayout;

    public PaymentRequestFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        activity = getActivity();
        session = new SessionManager(getActivity());
        resultListener = this;
        itemListener = this;
        // A static handler that points at the most recently created instance. Creating another
        // instance replaces it, and onDetach empties it while it still points here.
        AppConstants.responseHandler = this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_paymentrequest_my, container, false);

        refreshLayout = rootView.findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        listView = rootView.findViewById(R.id.activity_stickylistheaders_listview);

        // Shows whatever the shared cache already holds, so the list is not blank while the
        // request is in flight.
        final RequestListAdapter adapter = new RequestListAdapter(getActivity(), ResponseCache.cachedItems, itemListener);
        listView.setAdapter(adapter);

        try {
            // loadData catches its own exceptions, so the catch below mainly covers registering
            // the refresh listener.
            loadData();

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });

        } catch (final Exception e) {
            refreshLayout.setRefreshing(false);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return rootView;
    }


    public void loadData()
    {
        try {

            // When offline, the spinner is stopped here, because onResponse() will never be called
            // to stop it.
            if (NetworkUtils.Companion.isConnected(activity)) {

                Map<String, String> requestMap = new HashMap<String, String>();
                // The form carries the session's API token and asks for the reply format named by
                // AppConstants.jsonKey.
                requestMap.put(AppConstants.apiTokenKey, session.getApiToken());
                requestMap.put(AppConstants.formatParam, AppConstants.jsonKey);

                // The reply comes back through onResponse() on resultListener, which is this
                // fragment.
                HttpClient.getInstance(activity).post(resultListener, AppConstants.myPaymentRequestsUrl, requestMap);


            } else {
                refreshLayout.setRefreshing(false);
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn)).show();

            }
        }catch (Exception e)
        {

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }

    }

    @Override
    public void onResponse(final String type, final String result) {
        try {

            // Stops the spinner for every reply type, whether the load came from pull-to-refresh
            // or from the first load.
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);


            // REQ and ELSE are handled the same way, re-binding the list to the shared cache;
            // ERROR shows the server's text from result, and any other type shows a generic
            // server-error message.
            if (type.equals("REQ")) {

                listView = rootView.findViewById(R.id.activity_stickylistheaders_listview);

                // An empty cache gives the no_records image as background; one or more items give
                // plain gray.
                if (ResponseCache.cachedItems.size() > 0)
                    listView.setBackgroundResource(R.color.gray);
                else
                    listView.setBackgroundResource(R.drawable.no_records);

                // A new adapter is made on each reply instead of notifying the old one, so the
                // list is redrawn from the current cache contents.
                final RequestListAdapter adapter = new RequestListAdapter(activity, ResponseCache.cachedItems, itemListener);
                listView.setAdapter(adapter);

            } else if (type.equals("ERROR")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).
                        setContentText(result);
                messageDialog.show();
            } else if (type.equals("ELSE")) {


                listView = rootView.findViewById(R.id.activity_stickylistheaders_listview);

                if (ResponseCache.cachedItems.size() > 0)
                    listView.setBackgroundResource(R.color.gray);
                else
                    listView.setBackgroundResource(R.drawable.no_records);

                final RequestListAdapter adapter = new RequestListAdapter(activity, ResponseCache.cachedItems, itemListener);
                listView.setAdapter(adapter);

            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.server));
                messageDialog.show();
            }

        } catch (Exception e) {

            // Failures while updating the view, such as type or rootView being null, are logged
            // rather than crashing.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (AppConstants.responseHandler == this) AppConstants.responseHandler = null;

    }


    @Override
    public void onUpdate(String id, String type, String result) {
        // Any change reported through the adapter reloads the whole list; id, type and result are
        // ignored.
        loadData();
    }
}
