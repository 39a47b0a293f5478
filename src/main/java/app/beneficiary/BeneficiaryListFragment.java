/*
 * Shows beneficiaries from ResponseCache.beneficiaries in a sticky-header list with
 * pull-to-refresh. It fetches the list when the view is created, on each pull, and whenever
 * onUpdate is called through the static AppConstants.responseHandler slot that onCreate fills with
 * this fragment. CreateBeneficiaryFragment calls that slot after a SUCCESS reply. fetchList sends
 * the request with this fragment as callback. onResponse then stops the refresh indicator and
 * either rebuilds the adapter from the cache or shows the server's error text. onCreate must run
 * before fetchList, because it sets the session and callback that the request uses.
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

import app.adapter.BeneficiaryAdapter;
import app.cache.ResponseCache;
import app.config.AppConstants;
import app.config.NetworkUtils;
import app.request.BeneficiaryRequest;
import listener.ApiResponseHandler;
import listener.ResponseListener;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

//BENEFI REG
public class BeneficiaryListFragment  extends Fragment implements ResponseListener,ApiResponseHandler  {

    public static final String TAG = BeneficiaryListFragment.class.getSimpleName();
    public View rootView;
    /**
     * Set in onAttach and again in onCreate. onCreateView and the ERROR dialog in onResponse
     * dereference it.
     */
    public Activity activity = null;
    public SessionManager session;
    /**
     * Both this field and listener point at this fragment: callback receives request replies, and
     * listener is handed to each adapter.
     */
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
        // Without this reset, a SUCCESS reply in CreateBeneficiaryFragment would keep calling
        // onUpdate on a detached fragment.
        if (AppConstants.responseHandler == this) AppConstants.responseHandler = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity() is non-null here because onCreate runs after onAttach. The keyboard stays
        // hidden while this list is open.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        activity = getActivity();
        session = new SessionManager(getActivity());
        callback = this;
        listener = this;
        // This is a static slot, so the most recently created instance is the one notified. An
        // older instance is no longer called, and onDetach empties the slot it still holds.
        AppConstants.responseHandler = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_clbenelist, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        listView = rootView.findViewById(R.id.activity_stickylistheaders_listview);
        // The adapter is built over whatever ResponseCache.beneficiaries holds now, so cached
        // entries show before the fetch below replies.
        BeneficiaryAdapter adapter = new BeneficiaryAdapter(getActivity(), ResponseCache.beneficiaries, listener);
        listView.setAdapter(adapter);
        try {
            // fetchList catches its own exceptions, so the refresh listener below is still
            // registered when the first request fails to start.
            fetchList();
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            refreshList(BeneficiaryListFragment.this);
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
            try {
                fetchList();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
    }

    @Override
    public void onResponse(String result, String response) {
        try {
            if (swipeRefreshLayout != null) {
                // Stopped before the result is examined, so a pull ends for every result,
                // including ones no branch below matches.
                swipeRefreshLayout.setRefreshing(false);
            }
            // "BENE" and "ELSE" are handled identically: a new adapter over the cache replaces the
            // old one, so the list shows the cache's current contents. Any result other than these
            // and "ERROR" only stops the indicator.
            if (result.equals("BENE")) {
                listView = rootView.findViewById(R.id.activity_stickylistheaders_listview);
                BeneficiaryAdapter adapter = new BeneficiaryAdapter(getActivity(), ResponseCache.beneficiaries, listener);
                listView.setAdapter(adapter);
            }else if(result.equals("ERROR")){
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            }else if(result.equals("ELSE")){
                listView = rootView.findViewById(R.id.activity_stickylistheaders_listview);
                BeneficiaryAdapter adapter = new BeneficiaryAdapter(getActivity(), ResponseCache.beneficiaries, listener);
                listView.setAdapter(adapter);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Static entry point used by the pull-to-refresh listener; it only forwards to fetchList on
     * the given instance.
     */
    public static void refreshList(BeneficiaryListFragment beneficiaryListFragment) {
        beneficiaryListFragment.fetchList();
    }

    /**
     * The reply arrives asynchronously through callback (this) at onResponse. When offline, the
     * refresh indicator stops, a dialog is shown and no request is made.
     */
    public final void fetchList() {
        try {
            // Parameters are the API token and transferer id from the session plus the format
            // flag; no paging or filter is sent.
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                final Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.transfererKey, session.getUid());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                BeneficiaryRequest.getInstance(getActivity()).execute(callback, AppConstants.dmtBeneficiariesUrl, params);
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
