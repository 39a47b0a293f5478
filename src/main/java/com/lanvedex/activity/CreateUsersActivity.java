/*
 * Collects the details of a new user account (role, package, username, name, mobile number,
 * address, email), checks them, and posts them to the server. onCreate picks a role list into
 * ResponseCache.roleTypeList from the session's user type and fills the role spinner. Choosing a
 * role sets userType and either takes a package id stored in the session or requests the package
 * list; onResponse with code "PK" then fills the package spinner from ResponseCache.packageList.
 * The add button runs the validators in order, and createUser posts the form only when all of them
 * pass. userType, selectedRoleName and selectedPackageId are written by the spinner listeners and
 * read at submit, while each text field's FieldErrorWatcher re-checks it as it is edited.
 */
package com.lanvedex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanvedex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import app.config.AppConstants;
import app.config.NetworkUtils;
import app.cache.ResponseCache;
import data.RoleTypeProvider;
import listener.ResponseListener;
import app.session.SessionManager;
import app.auth.PackageRequestSender;
import app.auth.UserRequestSender;

/**
 * Acts as its own click handler for the add button and as the response listener for both request
 * senders, so every server reply comes back to onResponse.
 */
public class CreateUsersActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used as the breadcrumb text logged to Crashlytics before an exception is recorded.
     */
    public static final String LOG_TAG = CreateUsersActivity.class.getSimpleName();
    // Allow vector drawables to be loaded from resources on older platforms.
    static {AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);}
    private EditText usernameInput;
    private TextView usernameError,firstNameError,numberError,addressError,emailError;
    private EditText numberInput;
    private EditText firstNameInput;
    private EditText addressInput;
    private EditText emailInput;
    private SessionManager session;
    private ProgressDialog progressDialog;
    private Context context;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Holds this activity and is handed to the request senders, so their replies reach onResponse.
     */
    private ResponseListener listener;
    private LinearLayout roleLayout;
    private Spinner roleSpinner;
    /**
     * Display labels for the role spinner: the hint at position 0, then one role name per
     * roleTypeList entry.
     */
    private ArrayList<String> roleNames;
    /**
     * The role code (getRole) of the chosen role, sent as the role parameter. It is set to "" when
     * the hint is chosen or the role list is empty.
     */
    private String userType="Vendor";
    /**
     * Text at position 0 of the role spinner; a selectedRoleName equal to it means that no role
     * has been chosen.
     */
    private String roleHint ="Select User Type";
    /**
     * Starts as the hint, so validateUserType fails until a role is selected.
     */
    private String selectedRoleName ="Select User Type";
    private LinearLayout packageLayout;
    private Spinner packageSpinner;
    private ArrayList<String> packageNames;
    /**
     * An empty value means that no package has been chosen yet. It is filled either from a session
     * package id or from the package spinner.
     */
    private String selectedPackageId="";
    /**
     * Text at position 0 of the package spinner, which maps to no package.
     */
    private String packageHint ="Select Package";

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusView switches it to always visible once a validation
        // fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_createusers);
        context = CreateUsersActivity.this;
        listener = this;
        progressDialog = new ProgressDialog(context);
        // The dialog cannot be dismissed by the user while a request is pending; only hideProgress
        // in onResponse closes it.
        progressDialog.setCancelable(false);
        session = new SessionManager(getApplicationContext());
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.add_user));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coordinatorLayout = findViewById(R.id.coordinator);
        usernameInput = findViewById(R.id.input_username);
        // Each watcher is bound to its own field, and afterTextChanged picks the matching
        // validator from that view's id.
        usernameInput.addTextChangedListener(new FieldErrorWatcher(usernameInput));
        usernameError = findViewById(R.id.errorinputUserName);
        firstNameInput = findViewById(R.id.input_first);
        firstNameInput.addTextChangedListener(new FieldErrorWatcher(firstNameInput));
        firstNameError = findViewById(R.id.errorinputFirst);
        numberInput = findViewById(R.id.input_number);
        numberInput.addTextChangedListener(new FieldErrorWatcher(numberInput));
        numberError = findViewById(R.id.errorinputMobile);
        addressInput = findViewById(R.id.input_address);
        addressInput.addTextChangedListener(new FieldErrorWatcher(addressInput));
        addressError = findViewById(R.id.errorinputAddress);
        emailInput = findViewById(R.id.input_email);
        emailInput.addTextChangedListener(new FieldErrorWatcher(emailInput));
        emailError = findViewById(R.id.errorinputEmail);
        roleLayout = findViewById(R.id.hide_view_role);
        roleSpinner = findViewById(R.id.role);
        packageLayout = findViewById(R.id.hide_view);
        packageSpinner = findViewById(R.id.packages);
        // The session's user type decides which roles the current user may create. For a Vendor
        // the role row is hidden. An unrecognised type falls back to the vendor roles but keeps
        // the spinner visible.
        if (session.getUserType().equals("Vendor")) {
            ResponseCache.roleTypeList = RoleTypeProvider.getVendorRoles();
            roleLayout.setVisibility(View.GONE);
        }else{
            if (session.getUserType().equals("MDealer")) {
                ResponseCache.roleTypeList = RoleTypeProvider.getMDealerRoles();
            }else if (session.getUserType().equals("Dealer")) {
                ResponseCache.roleTypeList = RoleTypeProvider.getDealerRoles();
            }else if (session.getUserType().equals("SDealer")) {
                ResponseCache.roleTypeList = RoleTypeProvider.getSDealerRoles();
            }else {
                ResponseCache.roleTypeList = RoleTypeProvider.getVendorRoles();
            }
        }
        // Must run after roleTypeList is set, since the spinner is built from that list.
        populateRoleSpinner();
        // Maps the chosen label back to a role code by a linear search over roleTypeList. The loop
        // has no break, so if two entries share a role name, the last match sets userType.
        roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The selected item is the label at the chosen position, which is either the
                    // hint or a role name.
                    selectedRoleName=roleSpinner.getSelectedItem().toString();
                    if (selectedRoleName != null && !selectedRoleName.equals(roleHint)) {
                        if (ResponseCache.roleTypeList != null && ResponseCache.roleTypeList.size() > 0) {
                            for (int i = 0; i < ResponseCache.roleTypeList.size(); i++) {

                                if (ResponseCache.roleTypeList.get(i).getRolename().equals(selectedRoleName)) {
                                    userType= ResponseCache.roleTypeList.get(i).getRole();
                                    // No package of an earlier role is kept for this one.
                                    selectedPackageId="";
                                    // Use the package stored in the session for this role; otherwise let the user pick one.
                                    if (userType.equals("MDealer")) {
                                        // A session value that is empty or the literal text "null"
                                        // counts as no stored package, so the package row is shown
                                        // and the list is fetched.
                                        if (!session.getMDealerPackageId().equals("null") && session.getMDealerPackageId().length()!= 0) {
                                            packageLayout.setVisibility(View.GONE);
                                            selectedPackageId=session.getMDealerPackageId();
                                        }else {
                                            packageLayout.setVisibility(View.VISIBLE);
                                            fetchPackages();
                                        }
                                    }
                                    else if (userType.equals("Dealer")) {
                                        if (!session.getDealerPackageId().equals("null") && session.getDealerPackageId().length() != 0) {
                                            packageLayout.setVisibility(View.GONE);
                                            selectedPackageId=session.getDealerPackageId();
                                        }else {
                                            packageLayout.setVisibility(View.VISIBLE);
                                            fetchPackages();
                                        }
                                    }
                                    else if (!userType.equals("Vendor")) {
                                        packageLayout.setVisibility(View.VISIBLE);
                                        fetchPackages();
                                    }else {
                                        if (!session.getVendorPackageId().equals("null") && session.getVendorPackageId().length() != 0) {
                                            packageLayout.setVisibility(View.GONE);
                                            selectedPackageId=session.getVendorPackageId();
                                        }else {
                                            packageLayout.setVisibility(View.VISIBLE);
                                            fetchPackages();
                                        }
                                    }
                                }
                            }
                        } else {
                            // An empty or missing role list leaves no role code to send.
                            userType ="";
                        }
                    } else {
                        userType ="";
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                    // Failures in the listener are only logged, so the previous userType and
                    // selectedPackageId stay as they were.
                    FirebaseCrashlytics.getInstance().log(LOG_TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The list index is position minus one. For example, with items ["Select Package",
                // A, B], position 2 reads packageList.get(1), the id of B.
                try {
                    // Position 0 is the hint entry.
                    selectedPackageId=position != 0 ? ResponseCache.packageList.get(position - 1).getId() : "";

                }catch(Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(LOG_TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A Vendor's only role is chosen here, as its spinner is hidden and reports no selection.
        if (session.getUserType().equals("Vendor")) {
            // Position 1 is the first entry after the hint.
            roleSpinner.setSelection(1);
            // Calling the listener directly runs the role logic now, so userType and
            // selectedPackageId are ready before any submit. The listener reads only roleSpinner's
            // selected item and ignores the null view and the ids passed here.
            roleSpinner.getOnItemSelectedListener().onItemSelected(roleSpinner, null, 1, 1);
        }
        // The add button is the only view that routes to onClick.
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    /**
     * code is a status code ("PK" for a loaded package list, SUCCESS, FAILED, ERROR) and message
     * carries the text shown to the user. The progress dialog is hidden first
     * for every reply, including unknown codes.
     */
    @Override
    public void onResponse(String code, String message) {

        try {
            hideProgress();
            // The package list has loaded, so the package spinner is rebuilt from the cache.
            if (code.equals("PK")) {
                populatePackageSpinner();
            }else if (code.equals("SUCCESS")) {
                // On success the message is shown and both spinners get fresh adapters with their
                // hints at position 0. Clearing the fields fires the watchers, which only hide
                // errors for empty text.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
                populatePackageSpinner();
                populateRoleSpinner();
                usernameInput.setText("");
                firstNameInput.setText("");
                numberInput.setText("");
                addressInput.setText("");
                emailInput.setText("");
                // userType, selectedRoleName and selectedPackageId are left to the spinner
                // listeners here; this block only resets the views.
                packageLayout.setVisibility(View.GONE);
            }else if (code.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }else if (code.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            }else {
                // For an unknown code the server's message is not shown; a generic server error
                // text is shown instead.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        }catch(Exception e) {
            // Failures here are only logged; the progress dialog was already hidden first.
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View view){

        try {
            if(view.getId() == R.id.btn_add){
                try{
                    // Because && short-circuits, the first failing check shows its own dialog or
                    // field error and the later ones are skipped. For example, with a role chosen
                    // but no package, only the package dialog appears and the text fields are not
                    // checked. The null checks run before the validators that dereference these
                    // fields.
                    if(userType !=null && validateUserType() && selectedPackageId !=null && validatePackage()
                            && validateUsername() && validateFirstName() && validateNumber()
                            && validateAddress() && validateEmail()){
                        // All text values are trimmed before sending, which matches the trimmed
                        // lengths the validators check.
                        createUser(userType,selectedPackageId,usernameInput.getText().toString().trim(),
                                firstNameInput.getText().toString().trim(),
                                numberInput.getText().toString().trim(),
                                addressInput.getText().toString().trim(),
                                emailInput.getText().toString().trim());
                    }
                }
                catch(Exception e){
                    // Errors from validation or sending are printed here and do not reach
                    // Crashlytics.
                    e.printStackTrace();
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Only the superclass state is restored; none of this activity's fields are saved, so onCreate
     * rebuilds them when the activity is recreated.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Re-validates one field after each edit, so its error text follows what the user types.
     */
    private class FieldErrorWatcher implements TextWatcher {
        private View targetView;

        private FieldErrorWatcher(View targetView) {
            this.targetView= targetView;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {}

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {}

        /**
         * Text that is empty after trimming only hides the error rather than showing the required
         * message, so clearing a field removes its error. Non-empty text runs the full validator;
         * for example, a three-character username shows the too-short message.
         */
        public void afterTextChanged(Editable s)
        {
            try {
                switch (targetView.getId()) {
                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        } else {
                            usernameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_first:
                        if (!firstNameInput.getText().toString().trim().isEmpty()) {
                            validateFirstName();
                        } else {
                            firstNameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_number:
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            numberError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_address:
                        if (!addressInput.getText().toString().trim().isEmpty()) {
                            validateAddress();
                        } else {
                            addressError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_email:
                        if (!emailInput.getText().toString().trim().isEmpty()) {
                            validateEmail();
                        } else {
                            emailError.setVisibility(View.GONE);
                        }
                        break;

                }
            }catch(Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * When offline, a warning is shown and no request is made; the package row stays visible with
     * whatever adapter it already has.
     */
    private void fetchPackages(){

        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.pleaseWaitMessage);
                // The dialog stays up until onResponse hides it.
                showProgress();
                Map<String, String> params = new HashMap<>();
                // The request carries the session's API token and asks for JSON.
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                PackageRequestSender requestSender = PackageRequestSender.getInstance(context);
                requestSender.serverRequest(listener, AppConstants.packagesUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        }catch(Exception e) {
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * packageId reaches here only after validatePackage, so it is never empty or "null". Each
     * field travels under its AppConstants key, and the response comes to onResponse through
     * listener.
     */
    private void createUser(String type,String packageId,String username,String firstname,String number,String address, String email) {

        try {
            // Follows the same shape as fetchPackages: a network check, the progress dialog, then
            // a parameter map posted through a shared sender instance.
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.pleaseWaitMessage);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.roleKey, type);
                params.put(AppConstants.packageIdKey, packageId);
                params.put(AppConstants.userNameKey, username);
                params.put(AppConstants.emailKey, email);
                params.put(AppConstants.addressLabel, address);
                params.put(AppConstants.mobileNumberKey, number);
                params.put(AppConstants.nameKey, firstname);
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                UserRequestSender requestSender = UserRequestSender.getInstance(context);
                requestSender.serverRequest(listener, AppConstants.createUserUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        }catch(Exception e) {
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * When the cached list is null or empty the method returns without touching the spinner, so it
     * keeps its previous entries.
     */
    private void populatePackageSpinner(){

        try {
            // The context is set in onCreate, so this check only matters for calls made before it.
            if (context != null) {
                if (ResponseCache.packageList != null && ResponseCache.packageList.size() > 0) {
                    packageNames = new ArrayList<>();
                    packageNames.add(0, packageHint);
                    // nextPosition always equals packageNames.size(), so each add appends.
                    // Entry i of the cache lands at position i + 1, matching the n - 1 lookup in
                    // the package listener.
                    int nextPosition = 1;
                    for (int i = 0; i < ResponseCache.packageList.size(); i++) {
                        packageNames.add(nextPosition, ResponseCache.packageList.get(i).getName());
                        nextPosition++;
                    }
                    // The same single-choice layout is used for the closed spinner and for its
                    // dropdown rows.
                    ArrayAdapter<String> adapterPackages = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, packageNames);
                    adapterPackages.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    packageSpinner.setAdapter(adapterPackages);
                }
            }
        }catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Mirrors populatePackageSpinner: the hint goes at position 0 and role i at position i + 1.
     * validateUserType depends on this by comparing the selected label with roleHint.
     */
    private void populateRoleSpinner(){

        try {
            if (context != null) {
                if (ResponseCache.roleTypeList != null && ResponseCache.roleTypeList.size() > 0) {
                    roleNames = new ArrayList<>();
                    roleNames.add(0, roleHint);
                    // Starts right after the hint and grows with each added name, so every add
                    // appends.
                    int nextPosition = 1;
                    for (int i = 0; i < ResponseCache.roleTypeList.size(); i++) {
                        roleNames.add(nextPosition, ResponseCache.roleTypeList.get(i).getRolename());
                        nextPosition++;
                    }
                    ArrayAdapter<String> adapterRole = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, roleNames);
                    adapterRole.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    roleSpinner.setAdapter(adapterRole);
                }
            }
        }catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The guard keeps a second request from calling show on a dialog that is already showing.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The guard makes repeated responses harmless: only the first one dismisses the dialog.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The keyboard mode changes only when the view actually takes focus; nothing shown here
     * switches it back to hidden.
     */
    private void focusView(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Uses trimmed length: 0 gives the required message, 1 to 9 gives the length message, and 10
     * or more passes. For example, "john" fails and "johnsmith1" passes. Any exception counts as
     * invalid.
     */
    private boolean validateUsername() {

        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else {
                if (usernameInput.getText().toString().trim().length() <= 9) {
                    usernameError.setText(getString(R.string.err_v_msg_usernamep));
                    usernameError.setVisibility(View.VISIBLE);
                    focusView(usernameInput);
                    return false;
                }else{
                    usernameError.setVisibility(View.GONE);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Passes for any non-blank text; there is no length or character rule.
     */
    private boolean validateFirstName() {

        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                firstNameError.setText(getString(R.string.err_msg_username));
                firstNameError.setVisibility(View.VISIBLE);
                focusView(firstNameInput);
                return false;
            } else {
                firstNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Follows the same rule as the username and needs at least 10 trimmed characters. Only the
     * length is checked, not which characters are used. For example, "98765" fails and
     * "9876543210" passes.
     */
    private boolean validateNumber() {

        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_numberp));
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                if (numberInput.getText().toString().trim().length() <= 9) {
                    numberError.setText(getString(R.string.err_v_msg_numberp));
                    numberError.setVisibility(View.VISIBLE);
                    focusView(numberInput);
                    return false;
                }else{
                    numberError.setVisibility(View.GONE);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Passes for any non-blank text.
     */
    private boolean validateAddress() {

        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                addressError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    private boolean validateEmail() {

        try {
            String email = emailInput.getText().toString().trim();
            if (email.isEmpty() || !isValidEmail(email)) {
                emailError.setText(getString(R.string.err_v_msg_email));
                emailError.setVisibility(View.VISIBLE);
                focusView(emailInput);
                return false;
            } else {
                emailError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * TextUtils.isEmpty also accepts null, and matches() requires the whole string to fit the
     * pattern.
     */
    private static boolean isValidEmail(String email) {

        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Checks the role label, not userType, so a chosen role passes even when the role-code lookup
     * found nothing.
     */
    private boolean validateUserType(){

        try {
            if (selectedRoleName.equals(roleHint)) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_user_type)).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Treats an empty id or the literal text "null" as missing, matching how the session package
     * ids are read in the role listener.
     */
    private boolean validatePackage(){

        try {
            if (selectedPackageId.length() == 0 || selectedPackageId.equals("") || selectedPackageId.equals("null")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_package)).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }
}
