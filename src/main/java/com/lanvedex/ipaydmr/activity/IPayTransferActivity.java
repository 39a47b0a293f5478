/*
 * Collects an amount, and an OTP when the session asks for one, for the beneficiary passed in the
 * launching intent, checks the amount against configured and session limits, and sends the
 * transfer to the endpoint picked by session.getProvider(). Clicks go through onClick, which
 * validates and then calls generateOtp or opens a confirmation dialog that leads to
 * submitTransfer. Every request is given this activity as its listener, so all results come back
 * to onResponse, which branches on the type string. otpReference, the JSON text in beneCode, the
 * amount field's enabled state and the button visibility carry state from one step to the next.
 * After a completed or pending transfer, onResponse resets the form and requests fresh outlet and
 * sender details.
 */
package com.lanvedex.ipaydmr.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanvedex.R;

import app.config.AppConstants;
import app.config.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import app.auth.LoginHandler;

import oc.DmrRequest;
import oc.DmrTransferRequest;
import oc.OutletRequest;

import org.json.JSONObject;

import qc.LimitConfig;

import listener.ActionCallback;
import listener.ResponseListener;

import app.session.SessionManager;

/**
 * Transfer screen for one beneficiary. Every network result comes back through
 * onResponse, keyed by a type string. When the session flag isOtpRequired() is "true",
 * the transfer button stays hidden until an OTP has been generated.
 */
public class IPayTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Written to the Crashlytics log just before each recorded exception, so a report shows which
     * screen it came from.
     */
    public static final String TAG = IPayTransferActivity.class.getSimpleName();
    public SessionManager session;
    public ProgressDialog progressDialog;
    public Context context;
    public TextView senderNameView, limitView, backButton;
    public EditText amountInput, otpInput;
    public TextView amountErrorView, otpErrorView;
    public Button generateOtpButton;
    public RadioGroup transferModeGroup;
    /**
     * beneCode must hold JSON object text, because the transfer click parses it with JSONObject
     * and writes the otp and referenceKey fields back into it. The other four strings are used
     * only for display and for the confirmation dialog.
     */
    public String beneCode, accountName, accountNumber, ifsc, bankName;
    public TextView bankNameView, accountNameView, accountNumberView, ifscView;
    /**
     * Copied from static AppConstants listeners in onCreate. Any of them may be null, so each is
     * null-checked before use. On SUCCESS and TXN they are notified in the order remitter,
     * primary, secondary.
     */
    public ActionCallback primaryCallback, secondaryCallback, remitterCallback;
    /**
     * Set from the message of an OTP response and copied into beneCode as referenceKey on a
     * transfer click. It is reset to "" after SIPAY or PIPAY. It stays null if no OTP was ever
     * generated, and JSONObject.put with a null value removes the key, so referenceKey is then
     * absent.
     */
    public String otpReference;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Set to this activity in onCreate and passed to every request, which is why each result lands
     * in onResponse.
     */
    public ResponseListener listener;
    /**
     * Starts as "IMPS" and changes only when the radio group reports the imps or neft button. Any
     * other checked id leaves the previous value in place.
     */
    public String transferMode = "IMPS";
    /**
     * Copy of beneCode taken when the user confirms, and the value actually passed to
     * submitTransfer.
     */
    public String lastBeneCode = "";

    static {
        // Runs once when the class loads, before any instance is created, so AppCompat can inflate
        // vector drawables from resources wherever the layout references them.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be shown as soon as the window gets focus, because the
        // form opens for typing an amount.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_ipaytransfer);
        context = this;
        listener = this;
        // The callbacks are read once here. A listener stored in AppConstants after this point
        // will not be seen by this instance.
        primaryCallback = AppConstants.tertiaryListener;
        secondaryCallback = AppConstants.primaryListener;
        remitterCallback = AppConstants.sessionListener;
        // Built on the application context so it does not hold a reference to this activity.
        session = new SessionManager(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so the user cannot act on the form while a request is
        // outstanding. Only hideProgress in onResponse dismisses it.
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        backButton = findViewById(R.id.back);
        // Back always opens MoneyIPayActivity afresh and closes this screen, rather than returning
        // to whatever is below it on the stack. onBackPressed does the same.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MoneyIPayActivity.class));
                ((Activity) context).finish();
            }
        });
        senderNameView = findViewById(R.id.sendername);
        limitView = findViewById(R.id.limit);
        amountInput = findViewById(R.id.input_amt);
        amountErrorView = findViewById(R.id.errorinputAmt);
        otpInput = findViewById(R.id.input_otp);
        otpErrorView = findViewById(R.id.errorinputOTP);
        generateOtpButton = findViewById(R.id.btn_gen_otp);
        bankNameView = findViewById(R.id.bankname);
        accountNameView = findViewById(R.id.acname);
        accountNumberView = findViewById(R.id.acno);
        ifscView = findViewById(R.id.ifsc);

        // One try covers extras and both labels, so a failure part way skips every later step in
        // it. For example, an extra that is not a String throws ClassCastException, and then the
        // sender and limit labels keep their layout text.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The raw extras are cast to String; a missing key yields null, which setText
                // shows as empty.
                beneCode = (String) extras.get("bencode");
                bankName = (String) extras.get(AppConstants.bankField);
                accountName = (String) extras.get(AppConstants.accountNameField);
                accountNumber = (String) extras.get(AppConstants.accountNoField);
                ifsc = (String) extras.get(AppConstants.ifscField);
                bankNameView.setText(bankName);
                accountNameView.setText(accountName);
                accountNumberView.setText(accountNumber);
                ifscView.setText(ifsc);
            }
            // Produces "<name> ( <prefix><mobile> )", with the prefix from
            // AppConstants.countryCodePrefix placed directly before the mobile number.
            senderNameView.setText(session.getSenderName() + " ( " + AppConstants.countryCodePrefix + session.getSenderMobile() + " )");
            // The limit string is parsed and printed back as a double, so "5000" shows as
            // "5000.0". A non-numeric limit throws NumberFormatException, which the catch below
            // swallows.
            limitView.setText("Available Monthly Limit \u20b9 " + Double.valueOf(session.getMonthlyLimit()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        transferModeGroup = findViewById(R.id.radiogroup);
        // Stores the chosen mode in transferMode. The mode is only read later, when the confirm
        // button builds the transfer request.
        transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.imps) {
                    transferMode = "IMPS";
                } else if (checkedId == R.id.neft) {
                    transferMode = "NEFT";
                }
            }
        });

        // Validates on every keystroke, so errors show before any button is pressed.
        amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));

        // isOtpRequired() returns a String, so only the exact text "true" selects the OTP flow.
        // Any other value, including "TRUE", shows the transfer button directly.
        if (session.isOtpRequired().equals("true")) {
            generateOtpButton.setText("Generate OTP");
            findViewById(R.id.btn_gen_otp).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_transfer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_gen_otp).setVisibility(View.GONE);
            findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
        }

        // Both buttons share onClick, which tells them apart by view id.
        findViewById(R.id.btn_gen_otp).setOnClickListener(this);
        findViewById(R.id.btn_transfer).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, MoneyIPayActivity.class));
        ((Activity) context).finish();
    }

    @Override
    public void onClick(View v) {
        try {
            // The OTP request carries the amount, so the amount is validated first. Transfer type
            // "1" uses the fixed cap in isDmrAmountValid, and every other type uses the configured
            // maximum in isAmountValid.
            if (v.getId() == R.id.btn_gen_otp) {
                if (session.getTransferType().equals("1")) {
                    if (!isDmrAmountValid()) {
                        return;
                    }
                    generateOtp(amountInput.getText().toString().trim());
                } else {
                    if (!isAmountValid()) {
                        return;
                    }
                    generateOtp(amountInput.getText().toString().trim());
                }
            } else if (v.getId() == R.id.btn_transfer) {
                try {
                    // Runs on every transfer press, before any validation. put replaces existing
                    // keys, so pressing twice leaves one otp and one referenceKey holding the
                    // latest values. Text that is not valid JSON throws JSONException, caught
                    // below, and nothing is sent.
                    if (beneCode != null) {
                        JSONObject jsonObject = new JSONObject(beneCode);
                        jsonObject.put("otp", otpInput.getText().toString().trim());
                        jsonObject.put("referenceKey", otpReference);
                        beneCode = jsonObject.toString();
                    }
                    // Validation runs in order: amount, then beneficiary, then OTP. The first
                    // failure returns with its error shown and no dialog.
                    if (session.getTransferType().equals("1")) {
                        if (!isDmrAmountValid()) {
                            return;
                        }
                        // beneCode can be null when the intent had no "bencode" extra, which skips
                        // the JSON step above. This check then ends the click.
                        if (beneCode == null || beneCode.isEmpty()) {
                            return;
                        }
                        // isOtpValid only checks for text when the session requires an OTP.
                        // Otherwise it always passes.
                        if (!isOtpValid()) {
                            return;
                        }
                        // Nothing is sent until the user confirms. The content line joins account
                        // name, account number and amount, split by the HTML break constant.
                        Dialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(accountNumber)
                                .setContentText(accountName + " ( " + accountNumber + " ) " + AppConstants.htmlLineBreak + " Amount " + AppConstants.rupeeSymbolPrefix + amountInput.getText().toString().trim())
                                .setCancelText(context.getString(R.string.cancel))
                                .setConfirmText(context.getString(R.string.confirm))
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        // beneCode is copied at confirm time, so the request uses
                                        // the JSON that was built by this press.
                                        lastBeneCode = beneCode;
                                        submitTransfer(amountInput.getText().toString().trim(), lastBeneCode, transferMode);
                                        if (amountInput != null) {
                                            // Hides the keyboard using the amount field's window
                                            // token after the request has been queued.
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                                        }
                                    }
                                });
                        dialog.show();
                    } else {
                        // Same sequence as the type "1" branch, except the amount is capped by the
                        // configured maximum instead of the fixed value.
                        if (!isAmountValid()) {
                            return;
                        }
                        if (beneCode == null || beneCode.isEmpty()) {
                            return;
                        }
                        if (!isOtpValid()) {
                            return;
                        }
                        Dialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(accountNumber)
                                .setContentText(accountName + " ( " + accountNumber + " ) " + AppConstants.htmlLineBreak + " Amount " + AppConstants.rupeeSymbolPrefix + amountInput.getText().toString().trim())
                                .setCancelText(context.getString(R.string.cancel))
                                .setConfirmText(context.getString(R.string.confirm))
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        lastBeneCode = beneCode;
                                        submitTransfer(amountInput.getText().toString().trim(), lastBeneCode, transferMode);
                                        if (amountInput != null) {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                                        }
                                    }
                                });
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Catches anything the inner try does not, such as an exception from
            // isDmrAmountValid's helpers or the OTP button path, and records it to Crashlytics.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks the selected provider to send an OTP for this amount. The reply comes back to
     * onResponse, and a type of "OTP" there reveals the OTP field and stores the reference.
     */
    public final void generateOtp(String amount) {
        try {
            // When there is no connection, only a warning dialog appears, and the progress dialog
            // is never shown.
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> apiParams = new HashMap<String, String>();
                apiParams.put(AppConstants.apiTokenKey, session.getApiToken());
                apiParams.put(AppConstants.mobileNumberKey, session.getMobileNumber());
                apiParams.put(AppConstants.amountFieldKey, amount);
                apiParams.put(AppConstants.referenceKeyField, session.getReferenceKey());
                apiParams.put(AppConstants.formatParam, AppConstants.jsonKey);
                // The provider string chooses between two endpoints that take the same parameter
                // map.
                if (session.getProvider().equals(AppConstants.ipayProvider)) {
                    DmrRequest.getInstance(context).execute(listener, AppConstants.ipayGenerateTransactionOtpUrl, apiParams);
                } else if (session.getProvider().equals(AppConstants.dmr6Provider)) {
                    DmrRequest.getInstance(context).execute(listener, AppConstants.dmr6GenerateTransactionOtpUrl, apiParams);
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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

    /**
     * Sends the transfer itself. The beneCode argument is the JSON text holding the beneficiary,
     * otp and referenceKey, sent as a custom field. The outcome returns to onResponse, usually as
     * SIPAY, PIPAY or an error type.
     */
    public final void submitTransfer(String amount, String beneCode, String transferMode) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.pleaseWaitMessage);
                showProgress();
                Map<String, String> apiParams = new HashMap<String, String>();
                apiParams.put(AppConstants.apiTokenKey, session.getApiToken());
                apiParams.put(AppConstants.mobileNumberParam, session.getMobileNumber());
                apiParams.put(AppConstants.amountParam, amount);
                apiParams.put(AppConstants.customField1Key, beneCode);
                apiParams.put(AppConstants.customField2Key, transferMode);
                // The request id is the API token joined to the current epoch milliseconds by an
                // underscore, for example "<token>_<millis>". Two presses in the same millisecond
                // would get the same id.
                apiParams.put(AppConstants.requestIdParam, session.getApiToken() + "_" + System.currentTimeMillis());
                apiParams.put(AppConstants.formatParam, AppConstants.jsonKey);
                // The operator value differs between the two providers and is added only inside
                // the matching branch.
                if (session.getProvider().equals(AppConstants.ipayProvider)) {
                    apiParams.put(AppConstants.operatorParam, "503");
                    DmrTransferRequest.getInstance(context).execute(listener, AppConstants.ipayRechargeIpayUrl, apiParams);
                } else if (session.getProvider().equals(AppConstants.dmr6Provider)) {
                    apiParams.put(AppConstants.operatorParam, "DMR6");
                    DmrTransferRequest.getInstance(context).execute(listener, AppConstants.dmr6RechargeIpayUrl, apiParams);
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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

    /**
     * requestFocus returns false if the view cannot take focus; only when it succeeds is the
     * keyboard asked to stay visible.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing guard lets several requests call this in a row without showing the dialog
     * twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call on any response, even one that never showed the dialog, because of the
     * isShowing check.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Logs in again with the stored credentials so the sender details are fetched anew. Its result
     * returns to onResponse, and it does not show the progress dialog.
     */
    public final void refreshSenderDetails() {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.uidKey, session.getUid());
                params.put(AppConstants.pwdKey, session.getPwd());
                params.put(AppConstants.ipKey, session.getIp());
                params.put(AppConstants.locationKey, session.getLocation());
                params.put(AppConstants.regIdKey, session.getRegId());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                // Credentials are passed both as arguments and inside the parameter map.
                LoginHandler.getInstance(context)
                        .login(listener, session.getUid(), session.getPwd(), true, AppConstants.loginUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String TYPE, String message) {
        try {
            // Hidden first so that every branch below, including the unknown-type branch, leaves
            // the screen usable.
            hideProgress();
            // SUCCESS only notifies the three callbacks with arguments "1" and "2". The form
            // itself is left as it is.
            if (TYPE.equals("SUCCESS")) {
                if (remitterCallback != null) {
                    remitterCallback.onActionCompleted(session, null, "1", "2");
                }
                if (primaryCallback != null) {
                    primaryCallback.onActionCompleted(session, null, "1", "2");
                }
                if (secondaryCallback != null) {
                    secondaryCallback.onActionCompleted(session, null, "1", "2");
                }
            } else if (TYPE.equals("TXN")) {
                // Re-reads the sender name and monthly limit from the session, using the same
                // format as onCreate, before notifying the callbacks.
                senderNameView.setText(session.getSenderName() + " ( " + AppConstants.countryCodePrefix + session.getSenderMobile() + " )");
                limitView.setText("Available Monthly Limit \u20b9 " + Double.valueOf(session.getMonthlyLimit()).toString());
                if (remitterCallback != null) {
                    remitterCallback.onActionCompleted(session, null, "1", "2");
                }
                if (primaryCallback != null) {
                    primaryCallback.onActionCompleted(session, null, "1", "2");
                }
                if (secondaryCallback != null) {
                    secondaryCallback.onActionCompleted(session, null, "1", "2");
                }
            } else if (TYPE.equals("OTP")) {
                // The dialog appears first, then the form switches to the OTP stage.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getResources().getString(R.string.success))
                            .setContentText("OTP Successfully sent")
                            .setConfirmText(getResources().getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                // The response message is kept as the OTP reference. The transfer click later
                // writes it into beneCode as referenceKey.
                otpReference = message;
                findViewById(R.id.otpview).setVisibility(View.VISIBLE);
                generateOtpButton.setText("Resend OTP");
                // The amount is locked once an OTP exists, so the amount submitted matches the one
                // sent with the OTP request. It is unlocked again after SIPAY or PIPAY.
                amountInput.setEnabled(false);
                findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
            } else if (TYPE.equals("IST")) {
                // Shows the server message under a "Session Expired" title. Leaving the screen
                // waits until the user presses OK.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Session Expired")
                        .setContentText(message)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // The screen closes even if no session listener is set. When one
                                // is set, it is told "REMITTER_DETAILS" before the second finish.
                                finish();
                                if (AppConstants.sessionListener != null) {
                                    AppConstants.sessionListener.onActionCompleted(session, null, "REMITTER_DETAILS", "");
                                    ((Activity) context).finish();
                                }
                            }
                        })
                        .show();
            } else if(TYPE.equals("SIPAY")) {
                // After a completed transfer, outlet details and sender details are requested
                // again. Both results return through onResponse, and the outlet request shows the
                // progress dialog again.
                fetchOutletDetails();
                refreshSenderDetails();
                // Sets the shared static AppConstants.zeroIndex to 1, as the PIPAY and
                // unknown-type branches also do.
                AppConstants.zeroIndex = 1;
                        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("SUCCESS")
                                .setContentText(message)
                                .show();
                findViewById(R.id.otpview).setVisibility(View.GONE);
                // Restores the same button layout as onCreate, so the next transfer starts again
                // from the OTP step when one is required.
                if (session.isOtpRequired().equals("true")) {
                    generateOtpButton.setText("Generate OTP");
                    findViewById(R.id.btn_gen_otp).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_transfer).setVisibility(View.GONE);
                }
                else {
                    findViewById(R.id.btn_gen_otp).setVisibility(View.GONE);
                    findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
                }
                // Re-enables and clears the amount, clears the OTP, and drops the reference. A new
                // OTP is then needed before the next transfer.
                amountInput.setEnabled(true);
                amountInput.setText("");
                otpInput.setText("");
                otpReference = "";
            } else if(TYPE.equals("PIPAY")) {
                // Handles a pending transfer exactly as SIPAY does. The only difference is the
                // "PENDING" dialog title.
                fetchOutletDetails();
                refreshSenderDetails();
                AppConstants.zeroIndex = 1;
                        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("PENDING")
                                .setContentText(message)
                                .show();
                findViewById(R.id.otpview).setVisibility(View.GONE);
                if (session.isOtpRequired().equals("true")) {
                    generateOtpButton.setText("Generate OTP");
                    findViewById(R.id.btn_gen_otp).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_transfer).setVisibility(View.GONE);
                }
                else {
                    findViewById(R.id.btn_gen_otp).setVisibility(View.GONE);
                    findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
                }
                amountInput.setEnabled(true);
                amountInput.setText("");
                otpInput.setText("");
                otpReference = "";
            }
            else if (TYPE.equals("RNF")) {
                // The screen closes only when sessionSecondaryListener is set. Otherwise this outcome
                // leaves the screen as it is.
                if (AppConstants.sessionSecondaryListener != null) {
                    AppConstants.sessionSecondaryListener.onActionCompleted(session, null, "", "OUT");
                    ((Activity) context).finish();
                }
            } else {
                // Any type not listed above is treated as an error. The raw type string becomes
                // the dialog title and the message its content.
                AppConstants.zeroIndex = 1;
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(TYPE)
                        .setContentText(message)
                        .show();
                // The transfer button is shown again so the user can retry. The amount field stays
                // as it was, so a locked amount stays locked.
                findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests remitter details for the current outlet from the provider's endpoint. The reply
     * returns to onResponse like every other request.
     */
    public final void fetchOutletDetails() {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.pleaseWaitMessage);
                showProgress();
                Map<String, String> apiParams = new HashMap<String, String>();
                apiParams.put(AppConstants.apiTokenKey, session.getApiToken());
                apiParams.put("mobile", session.getMobileNumber());
                // The outlet id comes from the session's stored outlet object. If that object is
                // missing, the resulting exception is recorded by the catch below and no request
                // goes out.
                apiParams.put(AppConstants.outletIdField, session.getOutlet().getIpayoutletid());
                apiParams.put(AppConstants.formatParam, AppConstants.jsonKey);
                if (session.getProvider().equals(AppConstants.ipayProvider)) {
                    OutletRequest.getInstance(context).execute(listener, AppConstants.ipayRemitterDetailsUrl, apiParams);
                } else if (session.getProvider().equals(AppConstants.dmr6Provider)) {
                    OutletRequest.getInstance(context).execute(listener, AppConstants.dmr6RemitterDetailsUrl, apiParams);
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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

    /**
     * Checks run in order and the first failure wins: empty, below the configured minimum, above
     * the configured maximum, above the session's monthly limit. For example, with min 100, max
     * 25000 and a monthly limit of 20000, an amount of 22000 passes the first three checks and
     * fails the fourth with "Available Monthly Limit ₹ 20000".
     */
    public final boolean isAmountValid() {
        try {
            if (amountInput.getText().toString().trim().isEmpty()) {
                amountErrorView.setText(getString(R.string.err_msg_rbl_amt));
                amountErrorView.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            }
            else if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(LimitConfig.config.getMinamt())) {
                // Text that does not parse, such as ".", throws NumberFormatException on the line
                // above. The catch then returns false and leaves the error view as it was.
                amountErrorView.setText(LimitConfig.config.getDisplaymessage());
                amountErrorView.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            }
            else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(LimitConfig.config.getMaxamt())) {
                amountErrorView.setText(LimitConfig.config.getValidationmessage());
                amountErrorView.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            }
            else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(session.getMonthlyLimit())) {
                // The limit is shown as the raw session string, unlike the label in onCreate,
                // which prints it as a parsed double.
                amountErrorView.setText("Available Monthly Limit \u20b9 " + session.getMonthlyLimit());
                amountErrorView.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            }
            else {
                amountErrorView.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            // A parse failure in the amount or in any limit string lands here and counts as
            // invalid.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Same sequence as isAmountValid, except the upper bound is fixed. For example, 50000 fails,
     * while 49999 goes on to the monthly limit check.
     */
    public final boolean isDmrAmountValid() {
        try {
            if (amountInput.getText().toString().trim().isEmpty()) {
                amountErrorView.setText(getString(R.string.err_msg_rbl_amt));
                amountErrorView.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            }
            else if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(LimitConfig.config.getMinamt())) {
                amountErrorView.setText(LimitConfig.config.getDisplaymessage());
                amountErrorView.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            }
            // fixed per-transaction cap instead of the configured maximum
            else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble("49999.0")) {
                // The configured validation message is still shown here, even though the bound is
                // fixed rather than taken from configuration.
                amountErrorView.setText(LimitConfig.config.getValidationmessage());
                amountErrorView.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            }
            else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(session.getMonthlyLimit())) {
                amountErrorView.setText("Available Monthly Limit \u20b9 " + session.getMonthlyLimit());
                amountErrorView.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            }
            else {
                amountErrorView.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Only checks that some OTP text was entered, and only when the session requires one. Its
     * content is not checked here.
     */
    public final boolean isOtpValid() {
        try {
            if (session.isOtpRequired().equals("true")) {
                if (otpInput.getText().toString().trim().isEmpty()) {
                    otpErrorView.setText(getString(R.string.hint_otp));
                    otpErrorView.setVisibility(View.VISIBLE);
                    focusView(otpInput);
                    return false;
                } else {
                    otpErrorView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Inner class, so it reads the activity's amountInput, amountErrorView and session directly.
     * The stored view is used only to check the field id.
     */
    public class AmountTextWatcher implements TextWatcher {

        public View view;

        public AmountTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // The id check lets the same watcher type be attached to other fields and ignored
            // there.
            if (view.getId() == R.id.input_amt) {
                try {
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        // A lone "0" is cleared. setText fires this watcher again with empty text,
                        // and that pass hides the error. "00" is not equal to "0", so it goes on
                        // to validation and is parsed as 0.0.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            // The same choice of validator as onClick, so the live error matches
                            // what pressing a button would report.
                            if (session.getTransferType().equals("1")) {
                                isDmrAmountValid();
                            } else {
                                isAmountValid();
                            }
                        }
                    } else {
                        // Clearing the field removes any earlier amount error.
                        amountErrorView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    }
}
