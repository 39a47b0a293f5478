/*
 * Fetches a list of past logins from the login-history endpoint and shows it in a searchable list
 * that can be refreshed by swiping. When the screen is created, and on each swipe-to-refresh,
 * fetchLastLogins checks connectivity, shows a blocking progress dialog and sends a request tagged
 * "LASTLOGIN", passing this activity as the ResponseListener. onResponse stops both loading
 * indicators and, for that tag, rebuilds the list from ResponseCache.lastLoginList; any other tag
 * shows the response text in an alert. Two buttons show and hide a search bar, whose text filters
 * the current adapter as the user types.
 */
package com.lanvedex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanvedex.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.config.AppConstants;
import app.config.NetworkUtils;
import jc.IconAlertDialog;
import app.auth.RequestManager;
import sc.RecyclerTouchListener;
import listener.ResponseListener;
import app.cache.ResponseCache;
import app.history.LastLoginAdapter;
import app.session.SessionManager;

public class LoginDeviceActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used as the Crashlytics log message when showLastLogins fails.
     */
    public static final String TAG = LoginDeviceActivity.class.getSimpleName();
    /**
     * Not cancelable, so the user cannot dismiss it while a request is in flight; showProgress and
     * hideProgress check isShowing so repeated calls do no harm.
     */
    public ProgressDialog progressDialog;
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Null until the first successful load; showLastLogins uses that null to attach the touch and
     * text listeners only once.
     */
    public LastLoginAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SessionManager session;
    public EditText searchField;
    /**
     * Holds this activity so fetchLastLogins can hand it to RequestManager as the receiver of the
     * reply.
     */
    public ResponseListener callback;
    public LinearLayout searchBar;
    public Toolbar toolbar;

    static {
        // Runs once when the class loads and enables vector drawables from resources for the whole
        // process, before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though the layout contains the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_logindevice);
        context = this;
        callback = this;
        // Supplies the API token sent with every history request.
        session = new SessionManager(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);

        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.last_login));

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);

        // The dialog must exist before fetchLastLogins runs, because that method calls setMessage
        // on it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // The first load starts right away; the refresh listener is registered afterwards and
        // repeats the same fetch.
        fetchLastLogins();

        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                        @Override
                                                        public void onRefresh() {
                                                            fetchLastLogins();
                                                        }
                                                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press, and finish then makes sure the activity closes.
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the history request when a network is available; otherwise stops the refresh spinner
     * and shows a no-network alert. Any exception is recorded to Crashlytics and swallowed, so a
     * failed fetch leaves the screen as it was.
     */
    public final void fetchLastLogins() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                // The request carries the session's API token and sets the format parameter to
                // AppConstants.jsonKey; the "LASTLOGIN" tag routes the reply in onResponse.
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                RequestManager.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.loginHistoryUrl, params, "LASTLOGIN");
            } else {
                // The offline path never shows the progress dialog, so only the swipe spinner
                // needs stopping.
                swipeRefreshLayout.setRefreshing(false);

                // Both button listeners are empty, so neither button starts a retry; the user must
                // swipe again.
                new IconAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(AppConstants.amberColor))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConstants.greyColor))
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConstants.amberColor))
                        .setAnimation(IconAlertDialog.Animation.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconAlertDialog.Icon.Visible)
                        .setPositiveListener(new IconAlertDialog.Listener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .setNegativeListener(new IconAlertDialog.Listener() {
                            @Override
                            public void onClick() {

                            }
                        }).build();


            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Hides both indicators before switching on the tag, so they stop whatever reply arrives.
     */
    @Override
    public void onResponse(String tag, String response) {
        try {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            switch (tag) {
                case "LASTLOGIN":
                    // The response string is not passed on; the list is read from
                    // ResponseCache.lastLoginList.
                    showLastLogins();
                    break;

                default:
                    // Any other tag shows the raw response text as the alert message.
                    new IconAlertDialog.Builder(context)
                            .setBackgroundColor(Color.parseColor(AppConstants.amberColor))
                            .setTitle(getString(R.string.oops))
                            .setMessage(response)
                            .setNegativeText(getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(AppConstants.greyColor))
                            .setPositiveText(getResources().getString(R.string.ok))
                            .setPositiveColor(Color.parseColor(AppConstants.amberColor))
                            .setAnimation(IconAlertDialog.Animation.POP)
                            .setCancelable(false)
                            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconAlertDialog.Icon.Visible)
                            .setPositiveListener(new IconAlertDialog.Listener() {
                                @Override
                                public void onClick() {

                                }
                            })
                            .setNegativeListener(new IconAlertDialog.Listener() {
                                @Override
                                public void onClick() {

                                }
                            }).build();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Binds the RecyclerView to a new LastLoginAdapter over the cached login list on each
     * successful reply. Failures are logged to Crashlytics under TAG and recorded, and the
     * previous adapter stays in place.
     */
    public void showLastLogins() {
        try {
            // Sets the shared AppConstants.featureEnabled flag on every load, before the list is
            // built.
            AppConstants.featureEnabled = true;
            RecyclerView rv = findViewById(R.id.activity_listview);
            // Tells RecyclerView that its size does not depend on the adapter's contents, so item
            // changes do not resize the list.
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(context));
            rv.setItemAnimator(new DefaultItemAnimator());

            // A new adapter replaces the previous one on every successful load. The touch listener
            // and the search watcher are added on the first load only, so they don't pile up.
            boolean firstLoad = adapter == null;
            adapter = new LastLoginAdapter(LoginDeviceActivity.this, ResponseCache.lastLoginList);
            rv.setAdapter(adapter);

            // Item touch handling for the list; clicks are not acted upon
            if (firstLoad) rv.addOnItemTouchListener(new RecyclerTouchListener(context, rv, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {


                }


                @Override
                public void onLongClick(View view, int position) {


                }
            }));

            // Looks up the same view that onCreate already stored.
            searchField = findViewById(R.id.search_field);
            if (firstLoad) searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the field's text rather than s and lowercases it with the default
                    // locale, so typing "Chrome" calls filter("chrome"). The watcher reads the
                    // adapter field each time, so after a refresh it filters the newest adapter.
                    adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Handles the two search buttons registered in onCreate; other views never reach this switch.
     */
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {

                case R.id.search_btn:
                    // Only reveals the bar; the keyboard is not opened here.
                    searchBar.setVisibility(View.VISIBLE);

                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);

                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Any failure to hide the keyboard is ignored so that the bar still closes
                        // and the text is still cleared.
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }

                    // Applies the always-hidden keyboard mode again, as set in onCreate.
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Once the watcher is attached after the first load, clearing the text runs
                    // adapter.filter with an empty string.
                    searchField.setText("");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
