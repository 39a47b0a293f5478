/*
 * Builds the home screen's grid of service tiles and sends each tap to the screen for that
 * service. The tile lists are rebuilt from SessionManager flags each time they are needed, so the
 * stored session decides which tiles show and in what order. onCreate must run before
 * onCreateView, because it creates the session, the progress dialog and the listener that the
 * grid, the requests and the callbacks all use. Two network requests use this fragment as their
 * ResponseListener. requestAccessKey's reply opens a payment screen for a result, and
 * sendRechargeRequest is sent once that result comes back. onResponse dispatches both replies on
 * their status string.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.auth.LoginHandler;
import app.config.AppConstants;
import app.config.AppHelper;
import app.config.NetworkUtils;
import app.history.TabAdapter;

import com.lanvedex.R;
import com.lanvedex.activity.JioBookingActivity;
import com.lanvedex.activity.LoadMoneyActivity;
import com.lanvedex.activity.LoginActivity;
import com.lanvedex.activity.NotificationsActivity;
import com.lanvedex.activity.OTPActivity;
import com.lanvedex.activity.OperatorsActivity;
import com.lanvedex.activity.PancardActivity;
import com.lanvedex.activity.RLoadMoneyActivity;
import com.lanvedex.activity.ScanPayActivity;
import com.lanvedex.clare.clareactivity.ClareMoneyActivity;
import com.lanvedex.ipaydmr.activity.MoneyIPayActivity;
import com.lanvedex.ipaykyc.KYCIPayActivity;
import com.lanvedex.model.TabBean;
import com.lanvedex.usingupi.activity.UsingUPIActivity;
import com.lanvedex.usingupi.activity.UsingUPIClareActivity;

import in.co.eko.ekopay.EkoPayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AppCompatDelegate;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ActionCallback;
import listener.ResponseListener;
import tc.RequestManager;
import app.session.SessionManager;

import org.json.JSONObject;

/**
 * Fragment that is also the click handler for the floating button and its own ResponseListener, so
 * every request started here reports back to onResponse.
 */
public class RechargeFragment extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * Set to this in onCreate and handed to RequestManager and LoginHandler. It is null until
     * onCreate has run.
     */
    public ResponseListener listener;
    /**
     * Both requests share this dialog. onCreate makes it non-cancelable, so the user cannot
     * dismiss it while a request is in flight. hideProgress closes it at the top of onResponse.
     */
    public ProgressDialog pDialog;
    public SessionManager session;
    public AppHelper helper;
    /**
     * Holds the raw body of the last "100" reply. It starts as "0" before any reply arrives.
     */
    public String responseData = "0";
    /**
     * Adapter for the main grid, replaced each time setupRechargeGrid finds at least one tile.
     */
    public TabAdapter adapter;
    public static final String TAG = RechargeFragment.class.getSimpleName();
    public TextView marqueeText;
    /**
     * Static accessor that the anonymous click listener in setupRechargeGrid uses to reach the
     * enclosing fragment's session.
     */
    public static SessionManager getSession(RechargeFragment instance) {
        return instance.session;
    }

    /**
     * gridView and rootView are assigned in onCreateView, and setupRechargeGrid and its click
     * handler depend on both being set.
     */
    public GridView gridView;
    public View rootView;
    /**
     * Request code for the payment activity started from onResponse. onActivityResult acts only
     * when the returned code equals this value.
     */
    public int AEPS_REQUEST_CODE = 10923;
    /**
     * These ten strings are filled from the "100" reply and passed unchanged, under the same key
     * names, in the extras bundle of the activity started for a result.
     */
    public String environment = "";
    public String product = "";
    public String secret_key_timestamp = "";
    public String secret_key = "";
    public String developer_key = "";
    public String initiator_id = "";
    public String callback_url = "";
    public String user_code = "";
    public String initiator_logo_url = "";
    public String partner_name = "";
    /**
     * Passed to TabAdapter for the main grid; the BBPS dialog passes an empty string in its place.
     */
    public String operatorType = "OP";
    /**
     * Copied once from AppConstants.tertiaryListener in onCreate. When non-null it is notified of
     * a "SUCCESS" reply.
     */
    public ActionCallback tertiaryListener;
    public RechargeFragment() {
        // Required empty public constructor
    }
    /**
     * Factory that returns a fragment with no arguments; onCreate sets up all state.
     */
    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }
    static {
        // Runs once when the class loads. It turns on AppCompat's loading of vector drawables from
        // resources for the whole process, so vector icons used by the tiles can be inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Reassigned on every showBbpsDialog call, so each call builds a fresh dialog, adapter and
     * grid.
     */
    public AlertDialog.Builder alertBuilder;
    public TabAdapter bbpsAdapter;
    public GridView bbpsGridView;
    /**
     * Shows a dialog with a grid of bill-payment tiles. Tapping one dismisses the dialog and opens
     * OperatorsActivity with that category's title and offer type. The dialog is shown even when
     * no bill tile is enabled, and then its grid is empty.
     */
    public void showBbpsDialog()
    {
        try
        {
            View dialogView = View.inflate(getContext(), R.layout.dialog_bbps, null);
            buildBbpsTabs();

            bbpsGridView = dialogView.findViewById(R.id.gridviewtabbbps);
            // requireContext throws if the fragment is detached; the catch below then logs the
            // error and no dialog appears.
            alertBuilder = new AlertDialog.Builder(requireContext())
                    .setView(dialogView);

            // The dialog is created before the adapter is set. This still works because the grid
            // lives inside dialogView, which the dialog holds by reference.
            AlertDialog alertDialog = alertBuilder.create();
            if (buildBbpsTabs().size()>0)
            {
                bbpsAdapter = new TabAdapter(getActivity(), buildBbpsTabs(), "");

                bbpsGridView.setAdapter(bbpsAdapter);
                bbpsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // Dismissed before routing so the dialog does not remain over the home
                        // screen when the user comes back.
                        alertDialog.dismiss();

                        // Tiles are matched by numeric id rather than by position. The list is
                        // rebuilt here, so position indexes the currently enabled tiles. For
                        // example, with only loan and cable TV enabled, position 1 is id 29, the
                        // cable TV category. Ids outside 27 to 41 open nothing.
                        long tabId = buildBbpsTabs().get(position).getId();
                        if(tabId == 27) {
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.loanCategory);
                            getActivity().startActivity(i);
                            // Each branch uses the same slide-in transition.
                            // overridePendingTransition must follow startActivity to apply to that
                            // launch.
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 28){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.fastagCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 29){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.cableTvCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 30){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.clubsCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 31){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.creditCardCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 32){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.educationFeesCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 33){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.healthInsuranceCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 34){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.hospitalCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 35){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.housingSocietyCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 36){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.lifeInsuranceCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 37){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.lpgGasCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 38){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.municipalServicesCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 39){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.municipalTaxesCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 40){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.mutualFundCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if(tabId == 41){
                            Intent i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.subscriptionFeesCategory);
                            getActivity().startActivity(i);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            }
            alertDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            // Failures while building or showing the dialog are reported to Crashlytics under the
            // fragment tag and swallowed, so the home screen stays up.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    // function to setup recharge grid
    public final void setupRechargeGrid() {
        // Fills gridView with the enabled service tiles and attaches the tap router. It needs
        // gridView and rootView, which onCreateView assigns before calling it. With no tiles, the
        // grid container R.id.liner is hidden and the coordinator shows the no_records drawable
        // instead of a tinted background.
        try {
            if (buildRechargeTabs().size() > 0) {
                adapter = new TabAdapter(getActivity(), buildRechargeTabs(), operatorType);

                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {

                        Intent i;
                        // The tapped tile's string key picks the target. For example, if both
                        // add-money flags are on, position 0 is key "21", position 1 is "57" and
                        // position 2 is "1500", the BBPS dialog. Branches that assign i fall
                        // through to the shared launch at the end; the others handle the tap
                        // themselves and return.
                        String tabId = buildRechargeTabs().get(position).getEnable();
                        // Keys "0" to "10" each open OperatorsActivity with a title constant and
                        // an offer-type constant that tell it which category to list.
                        if(tabId.equals("0")){
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.cashBackLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.rOfferService);
                        }else if(tabId.equals("1")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.mobileRechargeLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.prepaidCategory);
                        }else if(tabId.equals("2")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.postpaidBillLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.postpaidCategory);
                        }else if(tabId.equals("3")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.landlineBillLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.landlineCategory);
                        }else if(tabId.equals("4")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.dataCardRechargeLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.dataCardCategory);
                        }
                        else if(tabId.equals("5")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.dthRechargeLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.dthCategory);
                        }else if(tabId.equals("6")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.electricityBillLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.electricityService);
                        }else if(tabId.equals("7")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.gasBillLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.gasCategory);
                        }else if(tabId.equals("8")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.newDthConnectionLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.dthConnectionCategory);
                        }else if(tabId.equals("9")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.insuranceService);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.insurancePaymentApiCategory);
                        }else if(tabId.equals("10")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.waterBillLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.waterBillCategory);
                        }else if(tabId.equals("11")) {
                            // The PAN, booking, scan-pay and load-money keys open their own
                            // activities with no extras.
                            i = new Intent(getActivity(), PancardActivity.class);
                        }else if(tabId.equals("12")){
                           // Keys "12", "14", "15" and "16" only show a coming-soon toast and
                           // start nothing.
                           Toast.makeText(getActivity(),getActivity().getString(R.string.coming_soon),Toast.LENGTH_SHORT).show();
                            return;
                        }else if(tabId.equals("13")){
                            i =  new Intent(getActivity(), JioBookingActivity.class);
                        }else if(tabId.equals("14") || tabId.equals("15") || tabId.equals("16")){
                            Toast.makeText(getActivity(),getActivity().getString(R.string.coming_soon),Toast.LENGTH_SHORT).show();
                            return;
                        }else if(tabId.equals("17")){
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.broadbandBillLabel);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.broadbandCategory);
                        }else if(tabId.equals("18")){
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, AppConstants.utilitiesCategory);
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.utilitiesCategory);
                        }else if(tabId.equals("19")){
                            i = new Intent(getActivity(), ScanPayActivity.class);
                        }else if(tabId.equals("20")){
                            i = new Intent(getActivity(), LoadMoneyActivity.class);
                        }else if(tabId.equals("21")){
                            // Add money picks one screen by provider, checked in this order:
                            // "icici", then "lordafen", then "native". If the session has none of
                            // them, a coming-soon toast is shown. This branch uses a different
                            // transition from the shared launch, which is why it launches and
                            // returns by itself.
                            if(getSession(RechargeFragment.this).hasProvider("icici"))
                            {
                                startActivity(new Intent(getActivity(), UsingUPIActivity.class));
                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }else if(getSession(RechargeFragment.this).hasProvider("lordafen"))
                            {

                                startActivity(new Intent(getActivity(), UsingUPIClareActivity.class));
                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);


                            } else if(getSession(RechargeFragment.this).hasProvider("native"))
                            {
                                startActivity(new Intent(getActivity(), LoadMoneyActivity.class));
                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }
                            else
                            {
                                Toast.makeText(getActivity(),getString(R.string.coming_soon),Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } else if(tabId.equals("22")){
                            // Only starts the access-key request. Navigation happens later, in
                            // onResponse, when the "100" reply arrives.
                            requestAccessKey();
                            return;
                        }else if(tabId.equals("23")) {
                            // Keys "23" and "24" open the same fastag and loan categories that
                            // BBPS ids 28 and 27 reach from the dialog.
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            i.putExtra(AppConstants.offerTypeKey, AppConstants.fastagCategory);
                        }else if(tabId.equals("24")) {
                            i = new Intent(getActivity(), OperatorsActivity.class);
                            i.putExtra(AppConstants.titleKey,  getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                            i.putExtra(AppConstants.offerTypeKey,  AppConstants.loanCategory);
                        }else if(tabId.equals("54")){
                            // The provider is written to the session before a screen is chosen, so
                            // the stored provider changes on every tap of this tile.
                            getSession(RechargeFragment.this).setProvider(AppConstants.ipayProvider);

                            // When KYC is mandatory, an approved user goes to MoneyIPayActivity
                            // and an unapproved one to KYCIPayActivity. When KYC is not mandatory,
                            // the money screen opens directly.
                            if(getSession(RechargeFragment.this).getIpayConfig().isIpaydmrkycmandatory())
                            {
                                if(getSession(RechargeFragment.this).getIpayConfig().isIsipaykycapproved())
                                    i = new Intent(getActivity(), MoneyIPayActivity.class);
                                else
                                    i = new Intent(getActivity(), KYCIPayActivity.class);
                            }
                            else
                                i = new Intent(getActivity(), MoneyIPayActivity.class);
                        }else if(tabId.equals("55")){
                            i = new Intent(getActivity(), ClareMoneyActivity.class);
                        }else if(tabId.equals("57")){
                            i = new Intent(getActivity(), RLoadMoneyActivity.class);
                        }
                        else if(tabId.equals("1500"))
                        {
                            // Opens the nested BBPS dialog instead of a new activity.
                            showBbpsDialog();
                            return;
                        }
                        else
                            return;

                        // Reached only by branches that assigned i, since every unmatched key
                        // returned above.
                        getActivity().startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);


                    }

                });

            }else
            {
                // No tiles at all, so the grid container is hidden.
                rootView.findViewById(R.id.liner).setVisibility(View.GONE);
            }

            // The list is rebuilt again here, and its size chooses between the tinted background
            // and the empty-state drawable.
            if(buildRechargeTabs().size() > 0)
            {
                rootView.findViewById(R.id.coordinator).setBackgroundResource(R.color.black_semi_transparent_10);
            }
            else
            {
                rootView.findViewById(R.id.coordinator).setBackgroundResource(R.drawable.no_records);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks the server for the payment session values, sending the stored API token and the
     * response format. When offline, a warning dialog is shown, nothing is sent and the progress
     * dialog never opens. The reply reaches onResponse through listener.
     */
    public void requestAccessKey() {
        try {
            // check for Internet status
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                // The message is set before showing, so the dialog opens with it.
                pDialog.setMessage("Please wait Loading.....");
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                // The request is asynchronous. hideProgress at the start of onResponse closes the
                // dialog whatever status comes back.
                RequestManager.getInstance(getActivity()).sendRequest(listener, AppConstants.initiateEkoAepsUrl, params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }



        } catch (Exception e) {
            // Errors here are logged to Crashlytics and swallowed, leaving the user on the home
            // screen.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();


        }

    }

    // builds the tabs of the recharge grid
    public List<TabBean> buildRechargeTabs() {
        // Tiles are added in a fixed order, each only when its session flag equals the string
        // "true". The BBPS tile "1500", cash withdrawal "14" and shopping "15" are always added.
        // With every flag off, the grid holds exactly 1500, 14 and 15 in that order, and tapping
        // 14 or 15 only shows coming soon.
        List<TabBean> tabs = new ArrayList<>();
        // A flag that returns null throws on equals. The catch then returns only the tiles added
        // before that point, so every tile after the null flag is left out.
        try {
            if(session.isUpiAddMoneyEnabled().equals("true"))
            {
                // Each tile carries its id both as a number and as a string. The fourth argument
                // matches the key strings the tap handler in setupRechargeGrid tests.
                tabs.add(new TabBean(21, R.drawable.ic_upi_icon, getResources().getString(R.string.ADD_MONEY),"21"));
            }
            if(session.isRupeeAddMoneyEnabled().equals("true"))
            {
                tabs.add(new TabBean(57, R.drawable.ic_rupees, getResources().getString(R.string.ADD_MONEY),"57"));
            }
            // Added even when every bill flag is off, in which case tapping it opens a dialog with
            // an empty grid.
            tabs.add(new TabBean(1500, R.drawable.bbps, getResources().getString(R.string.BBPS_HOME),"1500"));
            if(session.isPrepaidEnabled().equals("true"))
                tabs.add(new TabBean(1, R.drawable.ic_prepaid,  AppConstants.mobileRechargeLabel,"1"));
            if(session.isPostpaidEnabled().equals("true"))
                tabs.add(new TabBean(2, R.drawable.ic_postpaid, AppConstants.postpaidBillLabel,"2"));
            if(session.isDishTvEnabled().equals("true"))
                tabs.add(new TabBean(5, R.drawable.ic_dishtv, AppConstants.dthRechargeLabel,"5"));
            if(session.isDishConnEnabled().equals("true"))
                tabs.add(new TabBean(8, R.drawable.ic_dish_conn, AppConstants.newDthConnectionLabel,"8"));
            if(session.isElectricityEnabled().equals("true"))
                tabs.add(new TabBean(6, R.drawable.ic_elect, AppConstants.electricityBillLabel,"6"));
            if(session.isInsuranceEnabled().equals("true"))
                tabs.add(new TabBean(9, R.drawable.ic_umbrella,  AppConstants.insurancePaymentsLabel,"9"));
            if(session.isDataCardEnabled().equals("true"))
                tabs.add(new TabBean(4, R.drawable.ic_datacard_icon, AppConstants.dataCardRechargeLabel,"4"));
            if(session.isLandlineEnabled().equals("true"))
                tabs.add(new TabBean(3, R.drawable.ic_telephone, AppConstants.landlineBillLabel,"3"));
            if(session.isGasEnabled().equals("true"))
                tabs.add(new TabBean(7, R.drawable.ic_gas_icon, AppConstants.gasBillLabel,"7"));
            if(session.isJioEnabled().equals("true"))
                tabs.add(new TabBean(13, R.drawable.jio_logo, AppConstants.jioPhoneBookingLabel,"13"));
            tabs.add(new TabBean(14, R.drawable.ic_atm, AppConstants.cashWithdrawalLabel,"14"));
            if(session.isPanEnabled().equals("true"))
                tabs.add(new TabBean(11, R.drawable.ic_pancard, AppConstants.panApplicationLabel,"11"));
            if(session.isMoneyFourEnabled().equals("true"))
                tabs.add(new TabBean(54, R.drawable.ic_money_four, session.getMoneyFourLabel() + "\n" ,"54"));
            if(session.isMoneyOneEnabled().equals("true"))
                tabs.add(new TabBean(55, R.drawable.ic_money_one, session.getMoneyOneLabel() + "\n" ,"55"));
            tabs.add(new TabBean(15, R.drawable.ic_cart, AppConstants.shoppingMallLabel,"15"));
            if(session.isBusEnabled().equals("true"))
                tabs.add(new TabBean(12, R.drawable.ic_bus, AppConstants.busTicketLabel,"12"));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return tabs;
    }


    // builds the tabs of the BBPS dialog
    public List<TabBean> buildBbpsTabs() {
        // Builds the bill tiles in the same way as buildRechargeTabs, covering the fifteen
        // categories with ids 27 to 41. None is added unconditionally, so with every flag off the
        // list is empty. The same null-flag rule applies: an exception returns the tiles added so
        // far.
        List<TabBean> tabs = new ArrayList<>();
        try {

            if(session.isLoanEnabled().equals("true"))
                tabs.add(new TabBean(27, R.drawable.ic_loan, getResources().getString(R.string.loan_HOME),"27"));
            if(session.isFastagEnabled().equals("true"))
                tabs.add(new TabBean(28, R.drawable.ic_fastags, getResources().getString(R.string.fastag_HOME),"28"));
            if(session.isCableTvEnabled().equals("true"))
                tabs.add(new TabBean(29, R.drawable.ic_cabletv, getResources().getString(R.string.cabletv_HOME),"29"));
            if(session.isClubsEnabled().equals("true"))
                tabs.add(new TabBean(30, R.drawable.ic_club, getResources().getString(R.string.clubsandassociations_HOME),"30"));
            if(session.isCreditCardEnabled().equals("true"))
                tabs.add(new TabBean(31, R.drawable.ic_crdr, getResources().getString(R.string.creditcard_HOME),"31"));
            if(session.isEducationFeesEnabled().equals("true"))
                tabs.add(new TabBean(32, R.drawable.ic_edufees, getResources().getString(R.string.educationfees_HOME),"32"));
            if(session.isHealthInsuranceEnabled().equals("true"))
                tabs.add(new TabBean(33, R.drawable.ic_healthinsurance, getResources().getString(R.string.healthinsurance_HOME),"33"));
            if(session.isHospitalEnabled().equals("true"))
                tabs.add(new TabBean(34, R.drawable.ic_hospital, getResources().getString(R.string.hospital_HOME),"34"));
            if(session.isHousingSocietyEnabled().equals("true"))
                tabs.add(new TabBean(35, R.drawable.ic_housing, getResources().getString(R.string.housingsociety_HOME),"35"));
            if(session.isLifeInsuranceEnabled().equals("true"))
                tabs.add(new TabBean(36, R.drawable.ic_life_insu, getResources().getString(R.string.lifeinsurance_HOME),"36"));
            if(session.isLpgGasEnabled().equals("true"))
                tabs.add(new TabBean(37, R.drawable.ic_gas_icon, getResources().getString(R.string.lpggas_HOME),"37"));
            if(session.isMunicipalServicesEnabled().equals("true"))
                tabs.add(new TabBean(38, R.drawable.ic_municipalservices, getResources().getString(R.string.municipalservices_HOME),"38"));
            if(session.isMunicipalTaxesEnabled().equals("true"))
                tabs.add(new TabBean(39, R.drawable.ic_municipaltaxes, getResources().getString(R.string.municipaltaxes_HOME),"39"));
            if(session.isMutualFundEnabled().equals("true"))
                tabs.add(new TabBean(40, R.drawable.ic_mutualfund, getResources().getString(R.string.mutualfund_HOME),"40"));
            if(session.isSubscriptionFeesEnabled().equals("true"))
                tabs.add(new TabBean(41, R.drawable.ic_subfees, getResources().getString(R.string.subscriptionfees_HOME),"41"));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return tabs;
    }

    /**
     * Closes the progress dialog only if it is open, so calling it with no request in flight does
     * nothing. pDialog must already exist, which onCreate ensures.
     */
    public final void hideProgress() {

        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onResponse(String resp, String response) {
        try {
            hideProgress();
            if (resp.equals("SUCCESS")) {


                if (tertiaryListener != null)
                    tertiaryListener.onActionCompleted(session, null, "1", "2");
            } else if (resp.equals("LOGINOTP")) {
                Intent in = new Intent(getActivity(), OTPActivity.class);
                startActivity(in);
                // The host activity is finished so the user cannot go back to it. The transition
                // call comes right after startActivity and finish so it animates this switch.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (resp.equals("100")) {
                //access key

                try{
                    this.responseData = response;

                    // Bodies that are null, "null", empty or "[]" are ignored without any message
                    // or navigation.
                    if(responseData != null && !responseData.equals("null") && !responseData.equals("") && !responseData.equals("[]"))
                    {

                        // getString throws when a key is missing. A reply lacking any of these
                        // fields therefore opens nothing and falls into the catch below, which
                        // shows the server warning.
                        JSONObject jobj = new JSONObject(responseData);
                        String statusCode = jobj.getString("statuscode");
                        String description = jobj.getString("status");
                        // Only statuscode "SUCCESS" starts the payment screen; any other value
                        // shows the status text as a toast.
                        if(statusCode.equals("SUCCESS")){

                            // Values are kept on the fragment and then copied into the bundle
                            // under identical key names.
                            environment = jobj.getString("environment");
                            product = jobj.getString("product");
                            secret_key_timestamp = jobj.getString("secret_key_timestamp");
                            secret_key = jobj.getString("secret_key");
                            developer_key = jobj.getString("developer_key");
                            initiator_id = jobj.getString("initiator_id");
                            callback_url = jobj.getString("callback_url");
                            user_code = jobj.getString("user_code");
                            initiator_logo_url = jobj.getString("initiator_logo_url");
                            partner_name = jobj.getString("partner_name");


                            Intent intent = new Intent(getActivity(), EkoPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("environment", environment);
                            bundle.putString("product", product);
                            bundle.putString("secret_key_timestamp", secret_key_timestamp);
                            bundle.putString("secret_key", secret_key);
                            bundle.putString("developer_key",developer_key);
                            bundle.putString("initiator_id", initiator_id);
                            bundle.putString("callback_url",callback_url);
                            bundle.putString("user_code", user_code);
                            bundle.putString("initiator_logo_url", initiator_logo_url);
                            bundle.putString("partner_name", partner_name);

                            intent.putExtras(bundle);


                                // Started from the fragment so that the result returns to this
                                // fragment's onActivityResult with AEPS_REQUEST_CODE.
                                startActivityForResult(intent, AEPS_REQUEST_CODE);

                            }
                            else
                        {
                            Toast.makeText(getActivity(),""+description,Toast.LENGTH_SHORT).show();
                        }



                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // Parse errors in this branch are not sent to Crashlytics; they only produce
                    // the generic server warning.
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
                }





            } else if(resp.equals("101")){

                // For "101" the server's text is shown as the warning body exactly as received.
                Dialog dialogue = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response);
                dialogue.show();
            } else if (resp.equals("FAILED")) {
                // Session rejected: the user is sent to the login screen and the host activity is
                // closed.
                Intent in = new Intent(getActivity(), LoginActivity.class);
                startActivity(in);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else {
                Dialog dialog;
                // "ERROR" shows the server's own message. Any unrecognised status shows the fixed
                // server string, so unexpected statuses never show a raw body.
                if (resp.equals("ERROR")) {
                    dialog = new SweetAlertDialog(getActivity(),
                            SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(response);


                } else {
                    dialog = new SweetAlertDialog(getActivity(),
                            SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server));


                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Acts only on the payment screen's request code. An OK result logs the "result" extra.
     * Whatever the result code (OK, canceled or anything else), sendRechargeRequest runs next, so
     * every return from the payment screen triggers the login request.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {

        try {
            if (requestCode == AEPS_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {

                    String response = data.getStringExtra("result");
                    // Logging happens only while the isOnline flag in AppConstants is set.
                    if (AppConstants.isOnline) Log.e(TAG, "" + response.toString());

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (data != null) {
                        String res =   data.getStringExtra("result");
                        if (res != null && !res.equalsIgnoreCase("")) {
                        }
                    }

                }

                // Its reply also arrives in onResponse, where a "SUCCESS" status notifies
                // tertiaryListener.
                sendRechargeRequest();


            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Adds nothing to the base behaviour; setup that needs the activity is done in onCreate.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

    }

    /**
     * Only the floating button registered in onCreateView is handled, and it opens the
     * notifications screen; other view ids are ignored.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.fab) {
                try {
                    startActivity(new Intent(getActivity(), NotificationsActivity.class));
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    /**
     * Sets up the state every other method shares: session, helper, listener, the progress dialog
     * and the image loader. The soft keyboard is kept hidden through the host window's input mode,
     * which relies on the fragment already being attached so getActivity is non-null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        session = new SessionManager(getActivity());
        helper = new AppHelper(getActivity());
        listener = this;

        // Read only once here, so a later change to AppConstants.tertiaryListener does not reach
        // this instance.
        tertiaryListener = AppConstants.tertiaryListener;
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);

        // ImageLoader is a process-wide singleton. It is set up with defaults only if nothing has
        // initialised it yet, so an earlier configuration is kept.
        ImageLoader manager = ImageLoader.getInstance();
        if(!manager.isInited()) {
            manager.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }

    }

    /**
     * Inflates the layout, fills the marquee, builds the grid and wires the floating button. It
     * reads session, so onCreate must have run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_recharges, container, false);
        marqueeText = rootView.findViewById(R.id.marqueetext);
        // Text longer than one character is shown, and a one-character or empty value hides the
        // view. The text is parsed as HTML, and the selected state lets a marquee-style TextView
        // scroll without focus.
        if(session.getMarqueeText().length() > 1) {
            marqueeText.setText(Html.fromHtml(session.getMarqueeText()));
            marqueeText.setSingleLine(true);
            marqueeText.setSelected(true);
        }
        else
        {
            marqueeText.setVisibility(View.GONE);
        }
        gridView = rootView.findViewById(R.id.gridview);


        // Must come after gridView and rootView are assigned, because setupRechargeGrid uses both.
        setupRechargeGrid();

        // This fragment handles the tap in onClick, which matches on this button's id.
        rootView.findViewById(R.id.fab).setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows the shared dialog only when it is hidden, so repeated calls do not stack dialogs.
     */
    public final void showProgress() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Sends the stored credentials, device IP, registration id and response format to the login
     * endpoint through LoginHandler, with this fragment as listener, so the reply is handled in
     * onResponse. When offline, only a warning dialog is shown and no request is made.
     */
    public final void sendRechargeRequest() {
        try {
            // check for Internet status
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                pDialog.setMessage(AppConstants.pleaseWaitMessage);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.uidKey, session.getUid());
                params.put(AppConstants.pwdKey, session.getPwd());
                params.put(AppConstants.ipKey,
                        session.getIp());
                params.put(AppConstants.regIdKey, session.getRegId());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                // uid and pwd are passed both as separate arguments and inside params.
                LoginHandler.getInstance(getActivity()).login(listener, session.getUid(), session.getPwd(), true, AppConstants.loginUrl, params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
