/*
 * Tests the RD-device picker screen by acting as the RD service apps. Each test starts the screen
 * through startWithResult with a device list parsed from JSON, then builds it from the intent the
 * caller recorded. Installing a fake capture activity in the shadow package manager decides
 * whether choosing a device sends a capture intent or opens a store page. answer() returns a
 * capture result the way an RD app would. The tests check the intent sent (its action and the PID
 * options with wadh replaced), the snackbar shown for an error PID, and the result handed back to
 * the caller. The main looper is idled after each step so that posted work runs before the
 * assertions.
 */
package com.lordafen.scandata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import parser.PidParser;
import parser.PidParserTest;

/** The test plays the RD service apps: it installs them and answers their capture intents. */
@RunWith(RobolectricTestRunner.class)
public class ScanFingerprintDataActivityTest {
    /**
     * Package names of the two fake RD apps; they also form the store link the screen opens when
     * an app is missing.
     */
    private static final String FINGER_RD = "com.example.fingerrd";
    private static final String FACE_RD = "in.gov.uidai.facerd";
    /**
     * The finger entry has both eKYC and AePS options, and the face entry has only AePS options.
     * Because start() asks for an AePS capture, the options sent are the fCount 1 / wadh OLD pair
     * for finger and the fCount 0 / wadh FACE pair for face.
     */
    private static final String DEVICES = "["
            + "{\"name\":\"Finger RD\",\"rdservicepackage\":\"" + FINGER_RD + "\","
            + "\"requestekyc\":\"<PidOptions><Opts env=\\\"P\\\" wadh=\\\"EKYC\\\"/></PidOptions>\","
            + "\"requestaeps\":\"<PidOptions><Opts fCount=\\\"1\\\" wadh=\\\"OLD\\\"/></PidOptions>\"},"
            + "{\"name\":\"Face RD\",\"rdservicepackage\":\"" + FACE_RD + "\","
            + "\"requestaeps\":\"<PidOptions><Opts fCount=\\\"0\\\" wadh=\\\"FACE\\\"/></PidOptions>\"}]";
    /**
     * A PID whose errCode is non-zero and whose errInfo text is what the screen shows as the
     * error.
     */
    private static final String ERROR_PID = "<PidData><Resp errCode=\"720\" errInfo=\"Device not ready\"/>"
            + "<DeviceInfo/><Skey ci=\"\"></Skey><Hmac></Hmac><Data type=\"X\"></Data></PidData>";

    /** Starts the screen the way a caller does, asking for an AePS capture. */
    private ScanFingerprintDataActivity start(boolean faceAuth) {
        // NEWWADH is the value the tests expect to see in place of each device's own wadh.
        return start(faceAuth, "NEWWADH");
    }

    private ScanFingerprintDataActivity start(boolean faceAuth, String wadh) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AepsDeviceList> devices = new Gson().fromJson(DEVICES, new TypeToken<ArrayList<AepsDeviceList>>(){}.getType());
        ScanFingerprintDataActivity.startWithResult(caller, devices, false, true, false, faceAuth, wadh);
        // The caller only records the intent. Its request code is checked and the record cleared,
        // then the screen is built from that intent.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(Constants.CAPTURE_DATA_REQUEST, started.requestCode);
        shadowOf(caller).clearNextStartedActivities();
        ScanFingerprintDataActivity activity = Robolectric.buildActivity(ScanFingerprintDataActivity.class, started.intent).setup().get();
        // Idling runs posted work so the device list is filled before shownNames() reads its rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void installRdApp(Activity activity, String packageName, String action) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName capture = new ComponentName(packageName, packageName + ".CaptureActivity");
        // An activity with a filter for the action makes the capture intent resolvable; without
        // one, choosing the device opens the store page instead.
        pm.addActivityIfNotPresent(capture);
        pm.addIntentFilterForActivity(capture, new IntentFilter(action));
    }

    private static List<String> shownNames(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rvDeviceList);
        List<String> names = new ArrayList<>();
        // Reads only the rows that have been laid out, which covers the one- or two-device lists
        // used here.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.deviceNameTextView)).getText().toString());
        }
        return names;
    }

    private static void choose(Activity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rvDeviceList);
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(Activity activity, Intent capture, Intent result) {
        // The original capture intent is passed so the result is matched to the request the screen
        // made.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar has been shown.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void fingerCaptureRoundTripHandsTheFormattedPidBack() {
        ScanFingerprintDataActivity activity = start(false);
        assertEquals(Arrays.asList("Finger RD"), shownNames(activity));
        installRdApp(activity, FINGER_RD, Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT);

        choose(activity, 0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT, capture.getAction());
        // The AePS options are sent with wadh OLD replaced by NEWWADH; fCount comes from the
        // device entry.
        assertEquals("<PidOptions><Opts fCount=\"1\" wadh=\"NEWWADH\"/></PidOptions>", capture.getStringExtra("PID_OPTIONS"));

        answer(activity, capture, new Intent().putExtra("PID_DATA", PidParserTest.GOOD_PID));
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SUCCESS", result.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS));
        assertEquals("FINGER", result.getStringExtra(Constants.INTENTS.CAPTURE_TYPE));
        // The caller receives the PID reformatted by formatRawXml, not the raw string the RD app
        // returned.
        assertEquals(PidParser.formatRawXml(PidParserTest.GOOD_PID), result.getStringExtra(Constants.INTENTS.CAPTURE_DATA));
    }

    @Test
    public void withoutAWadhValueTheDevicesOwnStays() {
        // With a null wadh the device's own value, OLD, is sent unchanged.
        ScanFingerprintDataActivity activity = start(false, null);
        installRdApp(activity, FINGER_RD, Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT);
        choose(activity, 0);
        assertEquals("<PidOptions><Opts fCount=\"1\" wadh=\"OLD\"/></PidOptions>",
                shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("PID_OPTIONS"));
    }

    @Test
    public void missingRdAppOpensItsStorePage() {
        ScanFingerprintDataActivity activity = start(false);
        choose(activity, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the store view is started, with no capture, and the screen stays open for another
        // choice.
        assertEquals("market://details?id=" + FINGER_RD, store.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void errorPidShowsItsErrInfoAndStays() {
        ScanFingerprintDataActivity activity = start(false);
        installRdApp(activity, FINGER_RD, Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT);
        choose(activity, 0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;

        answer(activity, capture, new Intent().putExtra("PID_DATA", ERROR_PID));
        // The errInfo of the error PID becomes the snackbar text, and no result is returned.
        assertEquals("Device not ready", snackbarText(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void faceRdIsListedWhenAllowedAndSucceedsOnlyOnErrCodeZero() {
        ScanFingerprintDataActivity activity = start(true);
        // The face device is listed only when face authentication is allowed.
        assertEquals(Arrays.asList("Finger RD", "Face RD"), shownNames(activity));
        installRdApp(activity, FACE_RD, Constants.CUSTOM_ACTION_CAPTURE_FACE);

        choose(activity, 1);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Constants.CUSTOM_ACTION_CAPTURE_FACE, capture.getAction());
        // Face capture uses the "request" and "response" extras, where finger capture uses
        // PID_OPTIONS and PID_DATA.
        assertEquals("<PidOptions><Opts fCount=\"0\" wadh=\"NEWWADH\"/></PidOptions>", capture.getStringExtra("request"));

        answer(activity, capture, new Intent().putExtra("response", "<PidData><Resp errCode=\"730\"/></PidData>"));
        // A non-zero errCode with no errInfo gives this fixed message, and the screen stays open
        // so the capture can be tried again.
        assertEquals("Retry! Capture Failed", snackbarText(activity));
        assertFalse(activity.isFinishing());

        String facePid = "<PidData><Resp errCode=\"0\"/><Data type=\"X\">ZmFjZQ==</Data></PidData>";
        answer(activity, capture, new Intent().putExtra("response", facePid));
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("SUCCESS", result.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS));
        assertEquals("FACE", result.getStringExtra(Constants.INTENTS.CAPTURE_TYPE));
        // Unlike finger capture, the face PID is handed back exactly as received.
        assertEquals(facePid, result.getStringExtra(Constants.INTENTS.CAPTURE_DATA));
    }

    @Test
    public void closeReturnsCancelled() {
        ScanFingerprintDataActivity activity = start(false);
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        // Closing reports RESULT_OK with the status CANCELLED, so callers must read the status
        // extra rather than the result code.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("CANCELLED", shadowOf(activity).getResultIntent().getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS));
    }
}
