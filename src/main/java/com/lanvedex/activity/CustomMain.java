/*
 * Runs the signed-in home screen: onCreate fills the balance text and drawer header from
 * SessionManager, sends the wallet, settings and dmr requests, wires the drawer and bottom
 * navigation, and puts HomeFragment into rootLayout. The activity registers itself as
 * responseListener, actionCallback and the AppConstants primary and tertiary listeners. Server
 * replies therefore land in onResponse, and balance refreshes land in onActionCompleted, which
 * redraws the text views that onCreate looked up. Drawer items mostly start other activities,
 * while bottom tabs swap fragments and use three canSelect flags so the tab already shown is not
 * rebuilt. Leaving the app needs two back presses within 2000 ms.
 */
package com.lanvedex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lanvedex.R;
import com.lanvedex.model.RechargeBean;
import com.lanvedex.secure.ForgotMpinActivity;

import app.auth.DmrBalanceRequest;
import app.auth.PromotionRequest;
import app.auth.WalletBalanceRequest;
import app.auth.WalletRequest;
import app.config.AppConstants;
import app.config.AppHelper;
import app.config.NetworkUtils;
import app.home.HomeFragment;
import app.home.MoreFragment;
import app.home.RechargeFragment;
import listener.ActionCallback;
import listener.ResponseListener;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Main screen holding the drawer, the bottom navigation and the fragments placed in rootLayout. It
 * is its own ResponseListener and ActionCallback. Most methods catch Exception, hand TAG and the
 * exception to FirebaseCrashlytics, and print the stack trace, so a failure ends only that method.
 */
public class CustomMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ResponseListener, ActionCallback {

    /**
     * Logged to Crashlytics ahead of each recorded exception in this class, so every report
     * carries this label.
     */
    public static final String TAG = "CustomMain";

    static {
        // Runs once when the class loads, before onCreate inflates any layout, so AppCompat views
        // can load vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Set as the support action bar in onCreate and handed to the drawer toggle. The drawer's home
     * item retitles it.
     */
    public Toolbar toolbar;

    /**
     * Its item clicks come back to onNavigationItemSelected, because onCreate registers this
     * activity as the listener.
     */
    public NavigationView navigationView;
    /**
     * First header of navigationView; onActionCompleted looks up the name and email views in it
     * again whenever it is non-null.
     */
    public View headerView;

    /**
     * Current activity context
     */
    public Context context;

    /**
     * Picks the onBackPressed branch; when true, the open-drawer check is skipped and every press
     * counts toward exiting.
     */
    public boolean atRoot = false;
    /**
     * Static, so it is shared by all instances and outlives a recreated activity within the
     * process. It starts at 0, so 0 + 2000 is far below the current clock and the first press only
     * shows the toast.
     */
    public static long lastBackPressTime;

    /**
     * Both point at this activity once onCreate runs; the fetch methods pass responseListener to
     * their requests.
     */
    public ResponseListener responseListener;
    public ActionCallback actionCallback;

    /**
     * Saved instance state passed to onCreate.
     */
    public Bundle savedState = null;

    /**
     * Session manager holding the stored user data.
     */
    public SessionManager sessionManager;
    public AppHelper helper;

    /**
     * Text views holding balance, dmr balance, user name and email
     */
    public TextView balanceText, dmrBalanceText, nameText, emailText;

    /**
     * A progress dialog displayed during interaction with the server
     */
    public ProgressDialog progressDialog;

    /**
     * The tab listener registered on this in onCreate drives the canSelect flags below.
     */
    public BottomNavigationView bottomNavigation;

    /**
     * All three start true; each tab tap that succeeds sets its own flag false and the other two
     * true, so at most one is false at a time.
     */
    public boolean canSelectHome = true;
    public boolean canSelectSetting = true;
    public boolean canSelectSms = true;

    /**
     * Checks for the available updates on start of the app
     */
    public final void checkForUpdate(){
        try {
            // Builds the checker with this activity and reacts to its result through the listener
            // below.
            new v3.UpdateChecker(this)
                    .setListener(new v3.UpdateChecker.Listener() {
                        @Override
                        public void onError(v3.UpdateChecker.Error error) {
                            // Errors are logged only while AppConstants.isOnline is true; offline
                            // failures pass silently.
                            if(AppConstants.isOnline){
                                Log.d("AppUpdater Error", "Something went wrong");
                            }
                        }

                        @Override
                        public void onChecked(v3.UpdateChecker.Update update, Boolean isUpdateAvailable) {
                            // The prompt appears only when the reported latest version string
                            // differs from "2.0" and the availability flag converts to the string
                            // "true".
                            if (!update.getLatestVersion().equals("2.0") && Boolean.toString(isUpdateAvailable).equals("true")){
                                // Uses the context field, which onCreate sets to this activity, so
                                // checkForUpdate must run after onCreate has assigned it.
                                new v3.UpdateChecker.Prompt(context)
                                        .from(v3.UpdateChecker.Source.GOOGLE_PLAY)
                                        .as(v3.UpdateChecker.Display.DIALOG)
                                        .showWhenUpToDate(true)
                                        .show();
                            }
                        }
                    }).check();
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests the account balance information of the user from the server
     */
    public void fetchWalletBalance() {
        try {
            // Connectivity is checked against the application context; when offline, a warning
            // dialog is shown and no request is sent.
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {

                // Carries the stored API token plus the response format; the reply comes back
                // through responseListener to onResponse.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, sessionManager.getApiToken());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);

                // The request goes to AppConstants.operatorsUrl via the WalletBalanceRequest
                // singleton built on the application context.
                WalletBalanceRequest.getInstance(getApplicationContext()).sendRequest(responseListener,
                        AppConstants.operatorsUrl, params);
            } else {
                new SweetAlertDialog(CustomMain.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Hides the progress dialog displayed during communication with the backend
     */
    public final void hideProgress() {
        // Dismisses only when showing, so calling it twice is harmless. progressDialog is created
        // in onCreate, so this must not run before then.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Get the dmr balance information of the user
     */
    public final void fetchDmrBalance() {
        try {
            // Unlike fetchWalletBalance, this uses the activity context both for the connectivity
            // check and for the request singleton.
            if (NetworkUtils.Companion.isConnected(context)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, sessionManager.getApiToken());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);

                // Sent to AppConstants.providerTypesUrl with the same token and format parameters.
                DmrBalanceRequest.getInstance(context).sendRequest(responseListener,
                        AppConstants.providerTypesUrl, params);
            } else {
                new SweetAlertDialog(CustomMain.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests the offer data of the user
     */
    public final void fetchOffers() {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, sessionManager.getApiToken());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);

                // The offer request goes to offerDataUrl through WalletRequest on the application
                // context.
                WalletRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.offerDataUrl, params);
            } else {
                new SweetAlertDialog(CustomMain.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests the app settings
     */
    public final void fetchSettings() {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {

                Map<String, String> params = new HashMap<>();
                // Only the format parameter is sent; this request carries no API token.
                params.put(AppConstants.formatParam, AppConstants.jsonKey);

                // null is passed where the other fetch methods pass responseListener.
                PromotionRequest.getInstance(context).sendRequest(null, AppConstants.settingsUrl, params);
            } else {
                new SweetAlertDialog(CustomMain.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        try {
            // Handle navigation view item clicks here.
            int id = menuItem.getItemId();

            // The drawer's home entry retitles the toolbar and swaps in a fresh HomeFragment, but
            // leaves the bottom-tab canSelect flags as they were.
            if (id == R.id.nav_home) {

                toolbar.setTitle(getResources().getString(R.string.icon_home));


                // Replace current fragment with home fragment
                FragmentTransaction homeFragmentTransaction = getSupportFragmentManager().beginTransaction();
                HomeFragment homeFragment = HomeFragment.newInstance();
                homeFragmentTransaction.replace(R.id.rootLayout, homeFragment);
                homeFragmentTransaction.commit();
            } else if (id == R.id.nav_profile) {
                // ProfileActivity opens only when both stored flags equal the string "true"; any
                // other value, "false" included, opens MainProfileActivity. The header edit button
                // in onCreate applies the same rule.
                if (sessionManager.getProfileActive().equals("true") && sessionManager.getProfileComplete().equals("true")) {
                    Intent myIntent = new Intent(CustomMain.this.context, ProfileActivity.class);
                    CustomMain.this.startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                } else {
                    Intent myIntent = new Intent(CustomMain.this.context, MainProfileActivity.class);
                    CustomMain.this.startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            } else if (id == R.id.nav_kyc) {
                Intent myIntent = new Intent(CustomMain.this.context, KycActivity.class);
                CustomMain.this.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }else if (id == R.id.nav_change_password) {
                Intent myIntent = new Intent(CustomMain.this.context, ChangePasswordActivity.class);
                CustomMain.this.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }else if (id == R.id.nav_login_device) {
                Intent myIntent = new Intent(CustomMain.this.context, LoginDeviceActivity.class);
                CustomMain.this.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }else if (id == R.id.nav_change_pin) {
                Intent myIntent = new Intent(CustomMain.this.context, ForgotMpinActivity.class);
                CustomMain.this.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }else if (id == R.id.nav_dthcontact_us) {
                Intent myIntent = new Intent(CustomMain.this.context, DthTollfreeActivity.class);
                CustomMain.this.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }else if (id == R.id.nav_contact_us) {
                Intent myIntent = new Intent(CustomMain.this.context, ContactUsActivity.class);
                CustomMain.this.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_about_us) {
                Intent myIntent = new Intent(CustomMain.this.context, AboutUsActivity.class);
                CustomMain.this.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_share_feedback) {
                Intent myIntent = new Intent(CustomMain.this.context, FeedbackActivity.class);
                CustomMain.this.startActivity(myIntent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_logout) {
                // Clears the session through logoutAction with two zeroText values, then finishes
                // this activity.
                sessionManager.logout(AppConstants.logoutAction,
                        AppConstants.zeroText,
                        AppConstants.zeroText);
                ((Activity) context).finish();
            }

            // Runs for every item id that reached here, including ids matched by no branch, so the
            // drawer closes after any selection.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);

            // True marks the item as selected; false is returned only when an exception was caught
            // above.
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Both arguments are ignored, so every reply, whatever its request type, only dismisses the
     * progress dialog. Balance text changes arrive through onActionCompleted instead.
     */
    @Override
    public void onResponse(String requestType, String response) {
        try {
            hideProgress();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // With atRoot false, an open start drawer is closed first, and only presses made with
            // it shut count toward exiting.
            if (!atRoot) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // If isDrawerOpen reports true for the start edge, the press goes to the drawer and
                // lastBackPressTime is left unchanged.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {


                    // Example: a press at 10000 ms shows the toast and stores 10000; a press at
                    // 11500 gives 12000 > 11500, so the activity goes back.
                    if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                        super.onBackPressed();
                    } else {
                        Toast.makeText(context, getString(R.string.exit), Toast.LENGTH_LONG).show();
                    }
                    // Updated after every counted press. Example: presses at 10000 and 13000 each
                    // show the toast, because 12000 is not above 13000.
                    lastBackPressTime = System.currentTimeMillis();
                }
            } else {


                if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(context, getString(R.string.exit), Toast.LENGTH_LONG).show();
                }
                lastBackPressTime = System.currentTimeMillis();
            }

    }catch(Exception e){
        FirebaseCrashlytics.getInstance().log(TAG);
        FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();
    }
}

@Override
public void onCreate(Bundle savedInstanceState){

    // Set before super.onCreate so the keyboard stays hidden when the screen first appears.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    super.onCreate(savedInstanceState);
    // Must come before any findViewById below, which all look up views in this layout.
    setContentView(R.layout.activity_nav_main);
    // These assignments precede every fetch call, since the fetches read context, sessionManager
    // and responseListener.
    savedState = savedInstanceState;
    context = this;
    AppConstants.appContext = this;
    responseListener = this;
    actionCallback = this;
    // Publishing this activity through static AppConstants fields lets other classes call back
    // into it.
    AppConstants.primaryListener = this;
    // The Recharge tab tells it of the sign-in after the AePS gateway, to show the new balances.
    AppConstants.tertiaryListener = this;
    // Created before the try block because the balance, header and request code all read from it.
    sessionManager = new SessionManager(getApplicationContext());
    helper = new AppHelper(getApplicationContext());
    progressDialog = new ProgressDialog(context);
    // Not cancelable, so the user can't dismiss it with back while a request is pending.
    progressDialog.setCancelable(false);


    // Set toolbar appearance and home screen title
    toolbar = findViewById(R.id.toolbar);
    // This and setSupportActionBar sit outside the try, so a failure here escapes onCreate.
    toolbar.setTitle(getResources().getString(R.string.title_nav_home));
    setSupportActionBar(toolbar);


    // A failure at any step below skips everything after it. For example, a non-numeric stored
    // balance makes Double.valueOf throw, so the drawer, tabs and first fragment are never set up.
    try {

        // Set balance text
        balanceText = findViewById(R.id.bal);
        dmrBalanceText = findViewById(R.id.dmr_bal);
        // Compared as a string: only "true" shows the second wallet line.
        if (sessionManager.isDmrEnabled().equals("true")) {
            // Example: a stored balance of "250" prints as mainWalletLabel + rupeeSymbolPrefix +
            // "250.0", because Double.toString keeps one decimal.
            balanceText.setText(AppConstants.mainWalletLabel + AppConstants.rupeeSymbolPrefix + Double.valueOf(sessionManager.getBalance()).toString());
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            dmrBalanceText.setVisibility(View.VISIBLE);
            dmrBalanceText.setText(AppConstants.dmrWalletLabel + AppConstants.rupeeSymbolPrefix + Double.valueOf(sessionManager.getDmrBalance()).toString());
            dmrBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        } else {
            dmrBalanceText.setVisibility(View.GONE);
            // With a single wallet the label is dropped and the text is drawn at 18 sp instead of
            // 16.
            balanceText.setText(AppConstants.rupeeSymbolPrefix + Double.valueOf(sessionManager.getBalance()).toString());
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        }

        // Reapply the stored channel if one is set
        if (!sessionManager.getChannel().isEmpty()) sessionManager.applyChannel(sessionManager.getChannel());

        // The three requests are sent before the drawer is wired, and their replies come back
        // through onResponse.
        fetchWalletBalance();

        // Fetch app settings
        fetchSettings();

        // Get dmr balance
        fetchDmrBalance();


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // setDrawerListener replaces any listener already on the drawer; syncState then matches
        // the toolbar icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Initialise menu
        navigationView.getMenu().clear();
        // Clearing first leaves the menu holding only the items from drawer_navigation.
        navigationView.inflateMenu(R.menu.drawer_navigation);

        // Header view of the navigation drawer
        headerView = navigationView.getHeaderView(0);

        nameText = headerView.findViewById(R.id.name);
        // First and last name are joined by one space, so an empty first name leaves a leading
        // space.
        nameText.setText(sessionManager.getFirstName() + " " + sessionManager.getLastName());


        emailText = headerView.findViewById(R.id.email);
        emailText.setText(sessionManager.getEmail());

        // Opens the same screen that the drawer's profile item picks, then closes the drawer.
        headerView.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sessionManager.getProfileActive().equals("true") && sessionManager.getProfileComplete().equals("true")) {
                    Intent myIntent = new Intent(CustomMain.this.context, ProfileActivity.class);
                    CustomMain.this.startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                } else {
                    Intent myIntent = new Intent(CustomMain.this.context, MainProfileActivity.class);
                    CustomMain.this.startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }

                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);

            }
        });

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Returning false leaves the tapped item unselected in the bar, which is what happens when
        // a tab is tapped again while it is showing.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // Example: after Home is tapped, canSelectHome is false, so a second Home
                        // tap breaks out and returns false without a new transaction.
                        if(canSelectHome) {

                            HomeFragment homeFragment = HomeFragment.newInstance();
                            FragmentTransaction homeFragmentTransaction = getSupportFragmentManager().beginTransaction();
                            homeFragmentTransaction.replace(R.id.rootLayout, homeFragment);
                            homeFragmentTransaction.commit();

                            canSelectHome = false;
                            canSelectSetting = true;
                            canSelectSms = true;

                            return true;
                        }
                        break;
                    case R.id.navigation_setting:
                        if(canSelectSetting){
                            RechargeFragment rechargeFragment = RechargeFragment.newInstance();
                            FragmentTransaction rechargeFragmentTransaction = getSupportFragmentManager().beginTransaction();
                            rechargeFragmentTransaction.replace(R.id.rootLayout, rechargeFragment);
                            rechargeFragmentTransaction.commit();

                            canSelectSetting = false;
                            canSelectHome = true;
                            canSelectSms = true;

                            return true;
                        }
                        break;
                    case R.id.navigation_sms:

                        if(canSelectSms) {

                            MoreFragment moreFragment = MoreFragment.newInstance();
                            FragmentTransaction moreFragmentTransaction = getSupportFragmentManager().beginTransaction();
                            moreFragmentTransaction.replace(R.id.rootLayout, moreFragment);
                            moreFragmentTransaction.commit();

                            canSelectHome = true;
                            canSelectSetting = true;
                            canSelectSms = false;

                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        // Replace current fragment with home fragment
        FragmentTransaction homeFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // This first fragment is placed while canSelectHome is still true, so the first tap on the
        // Home tab replaces it with a new instance.
        HomeFragment homeFragment = HomeFragment.newInstance();
        homeFragmentTransaction.replace(R.id.rootLayout, homeFragment);
        homeFragmentTransaction.commit();

        fetchOffers();
        // Reads the stored offer flag at once, right after fetchOffers has sent its request.
        if (sessionManager.getShowOffers().equals("true")) showOffersDialog();

        // When the stored flag is "true", ForgotMpinActivity opens on top of this screen.
        if (sessionManager.getPinChangeRequired().equals("true")) {
            Intent myIntent = new Intent(CustomMain.this.context, ForgotMpinActivity.class);
            CustomMain.this.startActivity(myIntent);
            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

        }

        // Check for update
        checkForUpdate();
    } catch (Exception e) {
        FirebaseCrashlytics.getInstance().log(TAG);
        FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();
    }
}


/**
 * Only delegates to super; nothing is refreshed on restart.
 */
@Override
public void onRestart(){
    super.onRestart();
}

/**
 * Only delegates to super; balances are not refetched on resume.
 */
@Override
public void onResume(){
    super.onResume();
}

/**
 * Redraws the same balance and header views as onCreate, reading the given SessionManager when one
 * is passed and this activity's own when it is null.
 */
@Override
public void onActionCompleted(SessionManager sessionManager, RechargeBean item, String requestType,
                              String response) {
    try {

        if (sessionManager != null) {
            if (sessionManager.isDmrEnabled().equals("true")) {
                balanceText.setText(AppConstants.mainWalletLabel + AppConstants.rupeeSymbolPrefix + Double.valueOf(sessionManager.getBalance()).toString());
                balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                dmrBalanceText.setVisibility(View.VISIBLE);
                dmrBalanceText.setText(AppConstants.dmrWalletLabel + AppConstants.rupeeSymbolPrefix + Double.valueOf(sessionManager.getDmrBalance()).toString());
                dmrBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            } else {
                dmrBalanceText.setVisibility(View.GONE);
                balanceText.setText(AppConstants.rupeeSymbolPrefix + Double.valueOf(sessionManager.getBalance()).toString());
                balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            }

            // headerView is set in onCreate; when it is null, the nameText and emailText that
            // onCreate assigned are written directly.
            if (headerView != null) {
                nameText = headerView.findViewById(R.id.name);
                // The first name comes from the passed manager, while the last name comes from
                // this activity's own sessionManager.
                nameText.setText(sessionManager.getFirstName() + " " + this.sessionManager.getLastName());

                emailText = headerView.findViewById(R.id.email);
                emailText.setText(sessionManager.getEmail());
            } else {
                nameText.setText(sessionManager.getFirstName() + " " + this.sessionManager.getLastName());
                emailText.setText(sessionManager.getEmail());
            }

        } else {
            // The null branch repeats the layout rules above (16 sp with two wallets, 18 sp with
            // one) using the activity's own SessionManager.
            if (this.sessionManager.isDmrEnabled().equals("true")) {
                balanceText.setText(AppConstants.mainWalletLabel + AppConstants.rupeeSymbolPrefix + Double.valueOf(this.sessionManager.getBalance()).toString());
                balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                dmrBalanceText.setVisibility(View.VISIBLE);
                dmrBalanceText.setText(AppConstants.dmrWalletLabel + AppConstants.rupeeSymbolPrefix + Double.valueOf(this.sessionManager.getDmrBalance()).toString());
                dmrBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            } else {
                dmrBalanceText.setVisibility(View.GONE);
                balanceText.setText(AppConstants.rupeeSymbolPrefix + Double.valueOf(this.sessionManager.getBalance()).toString());
                balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            }

            if (headerView != null) {
                nameText = headerView.findViewById(R.id.name);
                nameText.setText(this.sessionManager.getFirstName() + " " + this.sessionManager.getLastName());

                emailText = headerView.findViewById(R.id.email);
                emailText.setText(this.sessionManager.getEmail());
            } else {
                nameText.setText(this.sessionManager.getFirstName() + " " + this.sessionManager.getLastName());
                emailText.setText(this.sessionManager.getEmail());
            }
        }

        // The shared loader gets the default configuration built from this activity the first time
        // a completed action reaches here.
        ImageLoader imageLoader = ImageLoader.getInstance();

        // init is only called while isInited() returns false.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(CustomMain.this));
        }

    } catch (Exception e) {
        FirebaseCrashlytics.getInstance().log(TAG);
        FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();
    }
}

/**
 * Displays the offers dialog on start of the app.
 */
public final void showOffersDialog() {
    try {
        // The dialog is built again on every call, so each call shows a new one.
        final Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android only accepts window feature requests
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the offers layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.offers);

        TextView title = dialog.findViewById(R.id.title);
        title.setText(sessionManager.getOfferTitle());

        WebView content = dialog.findViewById(R.id.content);
        // The stored offer content is rendered as HTML in UTF-8, under the stored offer title set
        // above.
        content.loadData(sessionManager.getOfferContent(), "text/html", "UTF-8");
        dialog.show();
    }catch(Exception e){
        FirebaseCrashlytics.getInstance().log(TAG);
        FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();
    }
}
}
