/*
 * Lets the user pick a capture device from a list sent by the caller. It starts fingerprint or
 * face capture in that device's service app through an intent, then returns the captured data to
 * the caller as the activity result. startWithResult packs the list and request flags into extras,
 * and onCreate reads them back and fills the list. A tap reaches onDeviceSelected, which picks the
 * face or the fingerprint path. Each path builds PID options from the selected device by the first
 * request flag set, swaps in the caller's wadh value and launches its own result launcher. Both
 * launchers and the close button end in goBackWith, which returns a status, the data and the
 * capture type.
 */
package com.lordafen.scandata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import parser.PidParser;

/**
 * Acts as the click listener of its own DeviceAdapter, so taps on a row come back to
 * onDeviceSelected.
 */
public final class ScanFingerprintDataActivity extends AppCompatActivity implements DeviceAdapter.OnDeviceItemClickListener {
    private ConstraintLayout rootLayout;
    private TextView debugText;

    /**
     * Set on each tap and read by the capture methods and the install check, which are only
     * reached from onDeviceSelected after it is set.
     */
    private AepsDeviceList selectedDevice;
    private LoadingDialog loadingDialog;
    /**
     * Stays null until a capture starts, so cancelling before any device is picked returns a null
     * capture type.
     */
    private String captureType;
    /**
     * When the PID options are chosen, only the first flag that is set counts, in the order ekyc,
     * aeps, 2fa.
     */
    private boolean requestaeps = false;
    private boolean requestekyc = false;
    private boolean request2fa = false;
    private boolean isFaceAuthAvailable = false;
    private String pidOptionWadh = "";

   @SuppressLint("SetTextI18n")
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_scan_fingerprint_data);

       rootLayout = findViewById(R.id.parent);

       ImageView cancelImageView = findViewById(R.id.close);
       // Cancelling still ends with RESULT_OK; the CANCELLED status and empty data are what tell
       // the caller nothing was captured.
       cancelImageView.setOnClickListener(v -> goBackWith("CANCELLED", ""));


       requestaeps = getIntent().getBooleanExtra("requestaeps", false);
       requestekyc = getIntent().getBooleanExtra("requestekyc", false);
       request2fa = getIntent().getBooleanExtra("request2fa", false);
       isFaceAuthAvailable = getIntent().getBooleanExtra("isFaceAuthAvailable", false);
       // Null when the caller gives no wadh value: the device's PID options then keep their own.
       pidOptionWadh = getIntent().getStringExtra("pidOptionWadh");

       loadingDialog = LoadingDialog.Companion.newInstance("Loading...");
       // Reads back the JSON written by startWithResult, and uses a TypeToken so Gson builds
       // AepsDeviceList elements rather than generic maps.
       final String deviceListString = String.valueOf(getIntent().getStringExtra(Constants.INTENTS.DEVICE_LIST));
       Type sType = new TypeToken<ArrayList<AepsDeviceList>>(){}.getType();
       ArrayList<AepsDeviceList> deviceList = new Gson().fromJson(deviceListString, sType);

       // Hide the face RD service when face authentication is not available
       ArrayList<AepsDeviceList> filteredDeviceList = new ArrayList<>();
       if(!isFaceAuthAvailable) {
           for (AepsDeviceList device : deviceList) {
               if (!Objects.equals(device.getRdservicepackage(), "in.gov.uidai.facerd")) {
                   filteredDeviceList.add(device);
               }
           }
       }
       else{
           // With face authentication available, the parsed list is used as it is, face service
           // included.
           filteredDeviceList = deviceList;
       }

       DeviceAdapter deviceAdapter = new DeviceAdapter(ScanFingerprintDataActivity.this, filteredDeviceList, this);

       debugText = findViewById(R.id.debugText);

       RecyclerView rvDeviceList = findViewById(R.id.rvDeviceList);
       rvDeviceList.setLayoutManager(new LinearLayoutManager(rvDeviceList.getContext()));
       rvDeviceList.setAdapter(deviceAdapter);
   }

    /**
     * Face capture skips the loading dialog and the install check, and leaves it to
     * startCaptureFace to open the store when no app takes its intent. The fingerprint path shows
     * the dialog, which checkingAppInstallation dismisses, and launches only if the package is
     * installed. If launching still finds no activity, the message is shown and the install check
     * runs again, opening the store page when the package is missing.
     */
    @Override
    public void onDeviceSelected(@NonNull AepsDeviceList device) {
       this.selectedDevice = device;

        try{
            if(Objects.equals(selectedDevice.getRdservicepackage(), "in.gov.uidai.facerd")){
                startCaptureFace();
            }
            else{
                loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
                if(checkingAppInstallation()) {
                    startCaptureFingerPrint();
                }
            }
        }
        catch (ActivityNotFoundException ex){
            Snackbar.make(rootLayout, String.valueOf(ex.getMessage()), Snackbar.LENGTH_LONG).show();
            checkingAppInstallation();
        }
    }

    /**
     * Dismisses the loading dialog whatever the outcome, and opens the package's store page
     * through a market URI when it is absent; the caller launches capture only on true.
     */
    private boolean checkingAppInstallation(){
       boolean appInstallation = isAppInstalled(ScanFingerprintDataActivity.this, String.valueOf(selectedDevice.getRdservicepackage()));
       dismissLoading();
        if(!appInstallation){
            Intent goToPlayStore = new Intent(Intent.ACTION_VIEW);
            goToPlayStore.setData(Uri.parse("market://details?id=" + selectedDevice.getRdservicepackage()));
            startActivity(goToPlayStore);
        }
        return appInstallation;
    }

    private void dismissLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * turned into false.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private void startCaptureFingerPrint() {
       captureType = "FINGER";

       // Stays empty when no request flag is set; the wadh step keeps it empty, the length check
       // fails and no capture starts. Example: with requestekyc and requestaeps both true, the
       // device's ekyc options are used.
       String strPidOptions = "";
       if(requestekyc) {
           strPidOptions = String.valueOf(selectedDevice.getRequestekyc());
       }
       else if(requestaeps) {
           strPidOptions = String.valueOf(selectedDevice.getRequestaeps());
       }
       else if(request2fa) {
           strPidOptions = String.valueOf(selectedDevice.getRequest2fa());
       }
       // Shows the options as the device gives them, before the wadh value is swapped in.
       debugText.setText(strPidOptions);
       String strPidOptionsWithWadh = replaceWadhValue(strPidOptions, pidOptionWadh);

       if(strPidOptionsWithWadh.length() > 0) {
           Intent intent = new Intent();
           intent.setAction(Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT);
           intent.putExtra("PID_OPTIONS", strPidOptionsWithWadh);
           captureDataLauncher.launch(intent);
       }
   }

    /**
     * Registered in a field initializer so it exists before the activity starts, as the AndroidX
     * result API requires. Results other than RESULT_OK are ignored, which leaves the list on
     * screen for another try.
     */
    private ActivityResultLauncher<Intent> captureDataLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            String pidData = intent != null
                    ? intent.getStringExtra("PID_DATA")
                    : null;
            PidParser pidParser = new PidParser();
            CaptureResponse mCaptureResponse = pidParser.parse(pidData);

            // response check of PrdResp
            if (mCaptureResponse != null) {
                String sKey = mCaptureResponse.getSessionKey();
                String sHmac = mCaptureResponse.getHmac();
                String sDevice_pid = mCaptureResponse.getPiddata();
                // Session key, hmac and PID data must all be non-blank. If any is missing, the
                // parser's error info is shown and the activity stays open.
                if (!isValidString(sKey) || !isValidString(sHmac) || !isValidString(sDevice_pid)) {
                    Snackbar.make(
                                    rootLayout,
                                    mCaptureResponse.errInfo,
                                    Snackbar.LENGTH_LONG
                            )
                            .show();
                } else {
                    // The caller receives the formatted XML, not the raw extra.
                    mCaptureResponse.raw = PidParser.formatRawXml(pidData);
                    nextProceedRequest(PidParser.formatRawXml(pidData));
                }
            } else {
                Snackbar.make(
                                rootLayout,
                                "Retry! Capture Failed",
                                Snackbar.LENGTH_LONG
                        )
                        .show();
            }
        }
    });

   /**
    * Unlike the fingerprint path, this launches the intent even when the options are empty, and
    * sends them in a "request" extra. If no activity answers the capture action, the store page
    * for the selected device's package opens instead.
    */
   @SuppressLint("SetTextI18n")
   private void startCaptureFace()
   {
       captureType = "FACE";

       String strPidOptions = "";
       if(requestekyc) {
           strPidOptions = String.valueOf(selectedDevice.getRequestekyc());
       }
       else if(requestaeps) {
           strPidOptions = String.valueOf(selectedDevice.getRequestaeps());
       }
       else if(request2fa) {
           strPidOptions = String.valueOf(selectedDevice.getRequest2fa());
       }

       try{
           debugText.setText("Launching face capture intent...");
           Intent intent = new Intent();
           intent.setAction(Constants.CUSTOM_ACTION_CAPTURE_FACE);
           intent.putExtra("request", replaceWadhValue(strPidOptions, pidOptionWadh));
           captureFaceDataLauncher.launch(intent);
       }
       catch (ActivityNotFoundException ex){
           Intent goToPlayStore = new Intent(Intent.ACTION_VIEW);
           goToPlayStore.setData(Uri.parse("market://details?id=" + selectedDevice.getRdservicepackage()));
           startActivity(goToPlayStore);
       }
   }

   /**
    * Reads the "response" extra before checking the result code, so the log shows the returned
    * intent for failed results too.
    */
   @SuppressLint("SetTextI18n")
   private ActivityResultLauncher<Intent> captureFaceDataLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
       Log.d("ScanFaceDataActivity = ", String.valueOf(result.getData()));
       Intent intent = result.getData();
       String pidData =  intent != null
               ? intent.getStringExtra("response")
               : null;

       if (result.getResultCode() == Activity.RESULT_OK)
       {
           if(pidData == null || Objects.equals(pidData, "")){
               Snackbar.make(rootLayout, "Retry! Capture Failed", Snackbar.LENGTH_LONG).show();
               return;
           }
           else{
               try {
                   // Success is judged by the text errCode="0" appearing anywhere in the response,
                   // and the whole response string goes back to the caller.
                   if(pidData.contains("errCode=\"0\"")){
                       goBackWith("SUCCESS", pidData);
                   }
                   else{
                       Snackbar.make(rootLayout, "Retry! Capture Failed", Snackbar.LENGTH_LONG).show();
                   }
               } catch (Exception e) {
                   // Any exception here ends the activity with FAILED, with the exception message
                   // as the data.
                   goBackWith("FAILED", String.valueOf(e.getMessage()));
                   e.printStackTrace();
               }
           }
           // Runs even after goBackWith has called finish on success, since finish does not stop
           // the rest of this callback.
           debugText.setText("Result = "+pidData);
       }
       else {
           debugText.setText("Result FAILED...");
           Snackbar.make(rootLayout, "Retry! Capture Failed", Snackbar.LENGTH_LONG).show();
       }
   });

    // Replaces the value of the wadh attribute in the PID options
    private String replaceWadhValue(String strPidOptions, String pidOptionWadh) {
        // The pattern needs at least one character inside the quotes, so wadh="" is left as it is.
        // The new value is a replacement string, so any '$' or '\' in it is read as a group
        // reference or escape. Example: wadh="abc" with "XYZ" gives wadh="XYZ". No value (null)
        // leaves the options as they are.
        if (pidOptionWadh == null) return strPidOptions;
        return strPidOptions.replaceAll("wadh=\"([^\"]+)\"", "wadh=\"" + pidOptionWadh + "\"");
    }
    /**
     * Null, empty and whitespace-only values all count as invalid.
     */
    private boolean isValidString(String value) {
       return (value != null) && !value.trim().isEmpty();
    }

    /**
     * The extra keys must match the ones onCreate reads. The caller gets the outcome in
     * onActivityResult under Constants.CAPTURE_DATA_REQUEST, carrying the status, data and capture
     * type set by goBackWith.
     */
    public static void startWithResult(
            Activity context,
            ArrayList<AepsDeviceList> deviceList,
            boolean request2fa,
            boolean requestaeps,
            boolean requestekyc,
            boolean isFaceAuthAvailable,
            String pidOptionWadh
    ) {
        Intent scanFingerPrintIntent = new Intent(context, ScanFingerprintDataActivity.class);
        scanFingerPrintIntent.putExtra(Constants.INTENTS.DEVICE_LIST, new Gson().toJson(deviceList));
        scanFingerPrintIntent.putExtra("requestaeps", requestaeps);
        scanFingerPrintIntent.putExtra("request2fa", request2fa);
        scanFingerPrintIntent.putExtra("requestekyc", requestekyc);
        scanFingerPrintIntent.putExtra("isFaceAuthAvailable", isFaceAuthAvailable);
        scanFingerPrintIntent.putExtra("pidOptionWadh", pidOptionWadh);
        context.startActivityForResult(scanFingerPrintIntent, Constants.CAPTURE_DATA_REQUEST);
    }

    private void goBackWith(String status, String captureData) {
        Intent data = new Intent();
        data.putExtra(Constants.INTENTS.CAPTURE_DATA_STATUS, status);
        data.putExtra(Constants.INTENTS.CAPTURE_DATA, captureData);
        data.putExtra(Constants.INTENTS.CAPTURE_TYPE, captureType);
        // Every status, CANCELLED and FAILED included, is sent with RESULT_OK, so callers must
        // read the status extra to tell them apart.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void nextProceedRequest(String captureData) {
        // Passes the formatted capture straight to goBackWith with the SUCCESS status.
        goBackWith("SUCCESS", captureData);
    }
}
