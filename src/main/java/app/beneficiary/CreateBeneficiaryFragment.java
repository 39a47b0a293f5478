/*
 * Collects a new beneficiary, either a bank account with IFSC or a UPI handle, then validates the
 * fields and sends verify or add requests with itself as the reply callback. paymentMode, set by
 * the radio group to "0" for bank or "1" for UPI, decides which fields are shown and checked and
 * which verify URL is used. Each online request shows a non-cancelable progress dialog that
 * onResponse dismisses before it reacts to the status string. After a reply it notifies the
 * fragments held in the static AppConstants slots: the beneficiary list refetches on SUCCESS, and
 * the transaction list after every reply handled.
 */
package app.beneficiary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.lanvedex.R;

import app.cache.ResponseCache;
import app.config.AppConstants;
import app.config.AppHelper;
import app.config.NetworkUtils;
import app.request.AddBeneficiaryRequest;
import app.request.VerifyRequest;
import listener.ResponseListener;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//CRETE BNF
public class CreateBeneficiaryFragment extends Fragment implements View.OnClickListener, ResponseListener {

    public static final String TAG = CreateBeneficiaryFragment.class.getSimpleName();
    public View rootView;
    public CoordinatorLayout coordinatorLayout;
    public EditText usernameInput, nameInput, numberInput, ifscInput, mobileInput, upiInput;
    public TextView usernameError, nameError, numberError, ifscError, mobileError, upiError;
    public ProgressDialog progressDialog;
    public SessionManager session;
    public AppHelper appHelper;
    public ResponseListener callback;
    public LinearLayout dmrLayout;
    public RadioGroup transferModeGroup;
    /**
     * "0" means bank account and "1" means UPI. It starts as bank, is changed by the radio group,
     * and is reset to "0" in onCreateView when dmrMode is empty. With any other value, the add
     * button does nothing.
     */
    public String paymentMode = "0";

    /**
     * Reports whether the GPS provider is switched on. checkLocationEnabled uses it only to decide
     * whether to open the location settings screen.
     */
    public static boolean isGpsEnabled(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        callback = this;
        session = new SessionManager(getActivity());
        appHelper = new AppHelper(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // Non-cancelable, so the back key cannot close it; only hideProgress dismisses it.
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_clcreatebenef, container, false);
        coordinatorLayout = rootView.findViewById(R.id.coordinator);
        dmrLayout = rootView.findViewById(R.id.dmr_view);
        // The UPI option row is shown only when ResponseCache.dmrMode's value contains the
        // substring "UPI" anywhere. A non-empty value without it hides the row but leaves
        // paymentMode as it was; only the empty case also resets paymentMode to bank.
        if(ResponseCache.dmrMode.getValue().length() > 0){
            if(ResponseCache.dmrMode.getValue().contains("UPI")){
                dmrLayout.setVisibility(View.VISIBLE);
            }else{
                dmrLayout.setVisibility(View.GONE);
            }
        }else{
            dmrLayout.setVisibility(View.GONE);
            paymentMode = "0";
        }

        transferModeGroup = rootView.findViewById(R.id.radiogroupdmr);
        transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode swaps which inputs are visible. Hidden fields keep their text,
                // but in UPI mode the add request replaces the account and IFSC with empty
                // strings.
                if(checkedId == R.id.bank){
                    paymentMode = "0";
                    rootView.findViewById(R.id.upiaddress).setVisibility(View.GONE);
                    rootView.findViewById(R.id.accountnumber).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ifsc).setVisibility(View.VISIBLE);
                }else if(checkedId == R.id.upi){
                    paymentMode = "1";
                    rootView.findViewById(R.id.upiaddress).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.accountnumber).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ifsc).setVisibility(View.GONE);
                }
            }
        });
        usernameInput = rootView.findViewById(R.id.input_username);
        usernameError = rootView.findViewById(R.id.errorinputusername);
        // Prefilled from the session uid each time the view is created.
        usernameInput.setText(session.getUid());
        nameInput = rootView.findViewById(R.id.input_name);
        nameError = rootView.findViewById(R.id.errorinputname);
        numberInput = rootView.findViewById(R.id.input_number);
        numberError = rootView.findViewById(R.id.errorinputnumber);
        ifscInput = rootView.findViewById(R.id.input_ifsc);
        ifscError = rootView.findViewById(R.id.errorinputifsc);
        mobileInput = rootView.findViewById(R.id.input_mobile);
        mobileError = rootView.findViewById(R.id.errorinputmobile);
        upiInput = rootView.findViewById(R.id.input_upi);
        upiError = rootView.findViewById(R.id.errorinputupi);
        // One click handler serves the bank verify, UPI verify and add buttons, and dispatches on
        // the view id.
        rootView.findViewById(R.id.verify).setOnClickListener(this);
        rootView.findViewById(R.id.verifyupi).setOnClickListener(this);
        rootView.findViewById(R.id.btn_addbenef).setOnClickListener(this);
        // Runs at view creation so the settings screen opens early when no location is stored and
        // GPS is off. The returned value is ignored here.
        checkLocationEnabled();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_addbenef:
                    // Exceptions inside a case are only printed. The outer handler, which reports
                    // to Crashlytics, sees only what escapes the switch itself.
                    try {
                        String username, accountName, accountNo, ifscCode, mobile, upiAddress;
                        // Validators run left to right and stop at the first failure, so only that
                        // field gets its error and focus. For example, with an empty account
                        // number, the IFSC, name and mobile fields are not checked on this press.
                        if(paymentMode.equals("0")) {
                            if (validateNumber() && validateIfsc() && validateName() && validateMobile()) {
                                username = usernameInput.getText().toString().trim();
                                accountName = nameInput.getText().toString().trim();
                                accountNo = numberInput.getText().toString().trim();
                                ifscCode = ifscInput.getText().toString().trim();
                                mobile = mobileInput.getText().toString().trim();
                                upiAddress = "";
                                // Trimmed texts are passed, and the UPI address is always empty in
                                // bank mode.
                                addBeneficiary(username, accountName, accountNo, ifscCode, mobile, upiAddress );
                            }
                        }else if(paymentMode.equals("1")) {
                            // In UPI mode, the account number and IFSC are sent as empty strings
                            // rather than whatever the hidden fields hold.
                            if (validateUpi() && validateName() && validateMobile()) {
                                username = usernameInput.getText().toString().trim();
                                accountName = nameInput.getText().toString().trim();
                                accountNo = "";
                                ifscCode = "";
                                mobile = mobileInput.getText().toString().trim();
                                upiAddress = upiInput.getText().toString().trim();
                                addBeneficiary(username, accountName, accountNo, ifscCode, mobile, upiAddress );
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.verify:
                    try {
                        // Location is checked last, so the settings screen can open only after the
                        // account number and IFSC pass.
                        if (validateNumber() && validateIfsc() && checkLocationEnabled()) {
                            String accountNumber = numberInput.getText().toString().trim();
                            String ifsc = ifscInput.getText().toString().trim();
                            String upiHandle = "";
                            verifyBeneficiary(accountNumber, ifsc, upiHandle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.verifyupi:
                    try {
                        // validateUpi inspects the field only when paymentMode is "1"; in bank
                        // mode it returns true without reading it.
                        if (validateUpi() && checkLocationEnabled()) {
                            String accountNumber = "";
                            String ifsc = "";
                            String upiHandle = upiInput.getText().toString().trim();
                            verifyBeneficiary(accountNumber, ifsc, upiHandle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Verifies a bank account or a UPI handle. The URL comes from paymentMode, not from which
     * argument is filled. The reply arrives at onResponse through callback.
     */
    public void verifyBeneficiary(String accountNumber, String ifsc, String upiHandle) {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                progressDialog.setMessage("Please wait...");
                // The dialog is not cancelable and is dismissed only in onResponse, so the screen
                // waits for the reply.
                showProgress();
                final Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.transfererKey, session.getUid());
                params.put(AppConstants.accountNoDmt, accountNumber);
                params.put(AppConstants.ifscDmt, ifsc);
                params.put(AppConstants.upiHandleKey, upiHandle);
                // Verification sends the stored location as well. Both click paths reach this
                // point only after checkLocationEnabled returned true.
                params.put(AppConstants.latLongKey, session.getLocation());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                // When paymentMode is neither "0" nor "1", no request is sent and the network
                // warning is shown instead.
                if (paymentMode.equals("0")) {
                    VerifyRequest.getInstance(getActivity()).execute(callback, AppConstants.dmtVerifyBankAccountUrl, params);
                }else if (paymentMode.equals("1")) {
                    VerifyRequest.getInstance(getActivity()).execute(callback, AppConstants.dmtVerifyUpiUrl, params);
                }else{
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.network_conn))
                            .show();
                }
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Unlike verification, this sends no location and makes no location check. The progress dialog
     * appears only when the device is online.
     */
    public final void addBeneficiary(String username, String accountName, String accountNo, String ifscCode, String mobile, String upi) {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                progressDialog.setMessage("Please wait...");
                showProgress();
                final Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.transfererKey, session.getUid());
                params.put(AppConstants.beneMobileKey, mobile);
                params.put(AppConstants.accountNameDmt, accountName);
                params.put(AppConstants.accountNoDmt, accountNo);
                params.put(AppConstants.ifscDmt, ifscCode);
                params.put(AppConstants.upiHandleKey, upi);
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                AddBeneficiaryRequest.getInstance(getActivity()).execute(callback, AppConstants.dmtAddBeneficiaryUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
     * The isShowing guard makes a call do nothing when the dialog is already closed.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Guarded the same way, so a second request before a reply does not show the dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Returns true as soon as the session holds a non-empty location. With none stored it returns
     * false, and it opens the location settings only when GPS is off. For example, an empty
     * location with GPS on gives false and opens no screen. An exception while checking yields
     * true, so the caller proceeds.
     */
    public final boolean checkLocationEnabled() {
        try {
            if (!(session.getLocation().length() < 1)) {
                return true;
            }
            if (!isGpsEnabled(getActivity())) {
                openLocationSettings();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Fails only on empty trimmed text. A failure sets and shows the error, focuses the field and
     * returns false; a pass hides any earlier error. An exception counts as a pass.
     */
    public final boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameError.setText(getString(R.string.err_msg_acount_name));
                nameError.setVisibility(View.VISIBLE);
                focusInput(nameInput);
                return false;
            } else {
                nameError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Only trimmed length is checked: empty text gets one message, 1 to 9 characters get another,
     * and 10 or more pass. For example, "98765" has length 5 and fails with the second message.
     */
    public final boolean validateMobile() {
        try {
            if (mobileInput.getText().toString().trim().length() < 1) {
                mobileError.setText(getString(R.string.err_msg_numberp));
                mobileError.setVisibility(View.VISIBLE);
                focusInput(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileError.setText(getString(R.string.err_v_msg_numberp));
                mobileError.setVisibility(View.VISIBLE);
                focusInput(mobileInput);
                return false;
            } else {
                mobileError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Same pattern as validateName for the account number: only emptiness is checked.
     */
    public final boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_acount_number));
                numberError.setVisibility(View.VISIBLE);
                focusInput(numberInput);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Returns true without reading the field unless paymentMode is "1". In that case, empty
     * trimmed text fails as in the other validators.
     */
    public final boolean validateUpi() {
        try {
            if(paymentMode.equals("1")) {
                if (upiInput.getText().toString().trim().length() < 1) {
                    upiError.setText(getString(R.string.error_upi));
                    upiError.setVisibility(View.VISIBLE);
                    focusInput(upiInput);
                    return false;
                } else {
                    upiError.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Same pattern as validateName for the IFSC: only emptiness is checked, not the code's format.
     */
    public final boolean validateIfsc() {
        try {
            if (ifscInput.getText().toString().trim().length() < 1) {
                ifscError.setText(getString(R.string.err_msg_ifsc_code));
                ifscError.setVisibility(View.VISIBLE);
                focusInput(ifscInput);
                return false;
            } else {
                ifscError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * The keyboard is forced visible only when the field actually took focus. This overrides the
     * hidden mode set in onCreate and onCreateView.
     */
    public final void focusInput(View v) {
        if (v.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens the system location settings. A failure to start the screen is reported to Crashlytics
     * rather than thrown.
     */
    public final void openLocationSettings() {
        try {
            Intent viewIntent = new Intent();
            viewIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(viewIntent);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResponse(String statusCode, String response) {
        try {
            // Dismissed first, so every status, including unknown ones, ends the wait.
            hideProgress();
            if (statusCode.equals("SUCCESS")) {
                // Tells the beneficiary list held in the static slot to refetch, so the change
                // shows there. Nothing happens if no list fragment is registered.
                if (AppConstants.responseHandler != null) {
                    AppConstants.responseHandler.onUpdate(null, null, null);
                }
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(response)
                        .show();
                // Only the name, account, IFSC and mobile fields are cleared; the username and UPI
                // fields keep their text.
                nameInput.setText("");
                numberInput.setText("");
                ifscInput.setText("");
                mobileInput.setText("");
            } else if (statusCode.equals("UPI")) {
                // The reply is parsed only when it is not the text "null", empty or "[]";
                // otherwise this status shows nothing. Absent keys leave their value empty, so a
                // reply without acname clears the name field.
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseCode = "";
                    String remark = "";
                    String bankResponse = "";
                    if (jsonObject.has("status")) {
                        responseCode = jsonObject.getString("status");
                    }
                    if (jsonObject.has("remark")) {
                        remark = jsonObject.getString("remark");
                    }
                    if (jsonObject.has("acname")) {
                        bankResponse = jsonObject.getString("acname");
                    }
                    // The acname value replaces the name input, and the UPI input is cleared.
                    // status becomes the dialog title and remark its text.
                    nameInput.setText(bankResponse);
                    upiInput.setText("");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(responseCode)
                            .setContentText(remark)
                            .show();
                }
            }else if (statusCode.equals("FAILED")) {
                // FAILED, ERROR and any other status all show the same warning, with the raw reply
                // as its text.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            }else if (statusCode.equals("ERROR")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            }else{
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            }
            // Reached after every branch that did not throw, so the transaction list refetches
            // after each reply, whether it succeeded or failed.
            if (AppConstants.beneficiaryHandler != null) {
                AppConstants.beneficiaryHandler.onUpdate(null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
