package com.lanvedex.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.lanvedex.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import backend.BackendServer;
import backend.TestBackend;
import network.RequestQueueProvider;

@RunWith(RobolectricTestRunner.class)
public class IPayTransferActivityTest {

    /**
     * Gives tests direct access to the backend's users and remitters, so they can read balances or
     * change state under the running screen.
     */
    private BackendServer server;
    private SessionManager session;
    /**
     * Kept past open() so a test can inspect the remitter screen after the transfer screen has
     * finished.
     */
    private MoneyIPayActivity remitterScreen;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "9000000001", "retail@1");
        // Built after signIn so it sees the stored login; IPAY is the provider whose transfer
        // screen asks for an OTP first.
        session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setProvider("IPAY");
    }

    /** Looks the remitter up on its screen and taps the first beneficiary. */
    private IPayTransferActivity open() throws Exception {
        remitterScreen = Robolectric.setupActivity(MoneyIPayActivity.class);
        ((EditText) remitterScreen.findViewById(R.id.input_mobile)).setText("9800000001");
        remitterScreen.findViewById(R.id.btn_search).performClick();
        ListView list = remitterScreen.findViewById(R.id.beneficiaries);
        // Waits for the lookup to fill the list with its two beneficiaries; clicking an item
        // before the adapter is set would fail.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        // Under Robolectric the item click only records the intent; building from that intent
        // gives the transfer screen the chosen beneficiary.
        return Robolectric.buildActivity(IPayTransferActivity.class, shadowOf(remitterScreen).getNextStartedActivity()).setup().get();
    }

    /** The last alert shown (progress dialogs aside). */
    private static Dialog alert() {
        // Keeps the last SweetAlertDialog among all shown dialogs, so other dialogs are skipped;
        // null when none has been shown.
        Dialog alert = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog) alert = d;
        }
        return alert;
    }

    private static String dialogTitle() {
        // Returns "" rather than failing when no alert is up, so await() can poll this before the
        // backend has answered.
        return alert() == null ? "" : ((TextView) alert().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    private static void confirm() {
        // Needs an alert to be showing; with none, alert() is null and this throws.
        alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private static boolean shown(IPayTransferActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String amountError(IPayTransferActivity screen, String amount) {
        screen.amountInput.setText(amount);
        // "" means the error view is hidden, that is, the amount passed every check.
        return shown(screen, R.id.errorinputAmt) ? screen.amountErrorView.getText().toString() : "";
    }

    /**
     * Runs the whole OTP path in order: the OTP view must be visible before an OTP can be typed
     * and the transfer sent.
     */
    private void sendOtp(IPayTransferActivity screen, String amount, String otp) throws Exception {
        screen.amountInput.setText(amount);
        screen.findViewById(R.id.btn_gen_otp).performClick();
        TestBackend.await(() -> shown(screen, R.id.otpview));
        screen.otpInput.setText(otp);
        screen.findViewById(R.id.btn_transfer).performClick();
        confirm();
    }

    @Test
    public void transferWithOtp() throws Exception {
        IPayTransferActivity screen = open();
        assertEquals("Ravi Kumar ( +91 9800000001 )", screen.senderNameView.getText().toString());
        assertEquals("SBIN0001234", screen.ifscView.getText().toString());
        // With an OTP provider the transfer button stays hidden until an OTP has been asked for.
        assertFalse(shown(screen, R.id.btn_transfer));

        screen.amountInput.setText("500");
        screen.findViewById(R.id.btn_gen_otp).performClick();
        TestBackend.await(() -> shown(screen, R.id.otpview));
        // The amount is locked while the OTP is pending, so the amount sent matches the one the
        // OTP was issued for.
        assertFalse(screen.amountInput.isEnabled());
        assertTrue(shown(screen, R.id.btn_transfer));
        screen.otpInput.setText("135790");
        List<String> asked = new ArrayList<>();
        // Registered after the OTP step, so only requests queued from the transfer onward are
        // recorded.
        RequestQueueProvider.getInstance(screen).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) asked.add(request.getUrl());
        });
        screen.findViewById(R.id.btn_transfer).performClick();
        confirm();
        TestBackend.await(() -> dialogTitle().equals("SUCCESS"));

        JsonObject user = server.user("9000000001");
        // The wrong-OTP test shows a starting balance of 1500.0; 1500.0 - 500 leaves 1000.0.
        assertEquals(1000.0, user.get("balance").getAsDouble(), 0);
        assertEquals("500.0", user.getAsJsonArray("dmrtransfers").get(0).getAsJsonObject().get("amt").getAsString());
        // After a success the form resets to its opening state: the amount is editable and empty,
        // and the OTP view and transfer button are hidden.
        assertTrue(screen.amountInput.isEnabled());
        assertEquals("", screen.amountInput.getText().toString());
        assertFalse(shown(screen, R.id.btn_transfer));
        assertFalse(shown(screen, R.id.otpview));
        // Limit 10000.0 less the 500 sent gives 9500.0; the session balance is refreshed from the
        // backend to 1000.0.
        TestBackend.await(() -> screen.limitView.getText().toString().endsWith("9500.0") && session.getBalance().equals("1000.0"));
        // The transfer screen asks for its remitter again, and each of the two answers has the
        // remitter screen ask once (the transfer screen's callbacks name it once): three asks.
        TestBackend.settle();
        // Counted only after settle(), so the follow-up lookups triggered by the answers have
        // already been queued.
        assertEquals(3, asked.stream().filter(url -> url.endsWith("remitter_details")).count());
    }

    @Test
    public void wrongOtpFailsWithoutDebit() throws Exception {
        IPayTransferActivity screen = open();
        sendOtp(screen, "500", "000000");
        TestBackend.await(() -> dialogTitle().equals("FAILED"));

        // The balance is unchanged at 1500.0, and the transfer button stays so the OTP can be sent
        // again.
        assertEquals(1500.0, server.user("9000000001").get("balance").getAsDouble(), 0);
        assertTrue(shown(screen, R.id.btn_transfer));
    }

    @Test
    public void amountChecksInOrder() throws Exception {
        IPayTransferActivity screen = open();
        // An empty amount is the first check to fail.
        screen.findViewById(R.id.btn_gen_otp).performClick();
        assertEquals("Enter the amount", screen.amountErrorView.getText().toString());
        // The checks run minimum (100), then maximum (25000 here), then monthly limit (10000.0):
        // for example, 15000 passes the first two and fails only the limit.
        assertEquals("Minimum amount is ₹ 100", amountError(screen, "50"));
        assertEquals("Maximum amount is ₹ 25000", amountError(screen, "30000"));
        assertEquals("Available Monthly Limit ₹ 10000.0", amountError(screen, "15000"));
        assertEquals("", amountError(screen, "500"));
        // A lone "0" is removed from the field as it is typed, leaving it empty.
        screen.amountInput.setText("0");
        assertEquals("", screen.amountInput.getText().toString());
    }

    @Test
    public void withoutOtpTheTransferShowsAtOnceAndTypeOneCapsAt49999() throws Exception {
        // Set before open() so the transfer screen reads DMR6; with it the transfer button shows
        // at once and no OTP button appears.
        session.setProvider("DMR6");
        IPayTransferActivity screen = open();
        assertTrue(shown(screen, R.id.btn_transfer));
        assertFalse(shown(screen, R.id.btn_gen_otp));
        // Under DMR6 the maximum is 49999, so 30000 passes it and then meets the 10000.0 monthly
        // limit.
        assertEquals("Maximum amount is ₹ 49999", amountError(screen, "50000"));
        assertEquals("Available Monthly Limit ₹ 10000.0", amountError(screen, "30000"));
    }

    @Test
    public void expiredSessionClosesAndReloadsTheRemitter() throws Exception {
        IPayTransferActivity screen = open();
        // Replacing the token on the backend makes the app's stored token stale, so its next
        // request is answered as an expired session.
        server.user("9000000001").addProperty("apiToken", "signed-in-elsewhere");
        screen.amountInput.setText("500");
        screen.findViewById(R.id.btn_gen_otp).performClick();
        TestBackend.await(() -> dialogTitle().equals("Session Expired"));
        confirm();

        // Confirming the expired-session alert finishes the transfer screen; the remitter screen
        // then shows an alert titled IST.
        assertTrue(screen.isFinishing());
        TestBackend.await(() -> dialogTitle().equals("IST"));
    }

    @Test
    public void unknownRemitterClearsTheRemitterScreen() throws Exception {
        IPayTransferActivity screen = open();
        // Removing the first remitter means the backend no longer knows the remitter that was
        // looked up.
        server.state.getAsJsonArray("remitters").remove(0);
        screen.amountInput.setText("500");
        screen.findViewById(R.id.btn_gen_otp).performClick();
        TestBackend.await(screen::isFinishing);

        // The session's mobile number, the remitter screen's input and its beneficiary list are
        // all emptied.
        assertEquals("", session.getMobileNumber());
        assertEquals("", ((EditText) remitterScreen.findViewById(R.id.input_mobile)).getText().toString());
        assertEquals(0, ((ListView) remitterScreen.findViewById(R.id.beneficiaries)).getAdapter().getCount());
    }
}
