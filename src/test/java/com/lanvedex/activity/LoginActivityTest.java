/*
 * Tests sign-in against the test backend. A good password stores the session and opens the main
 * screen, a wrong one shows the server's message, and an OTP account signs in through the OTP
 * screen. submit fills fields and clicks login, and it works for LoginActivity and its subclass
 * OTPActivity. The test reads session values back through SessionManager, built on the same
 * context the activities use.
 */
package com.lanvedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import app.session.SessionManager;
import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /**
     * With R.id.uid as the field, the second value goes to the password field, so two values fill
     * the user id and then the password. With any other field, every value is typed into that same
     * field and the last one wins.
     */
    private static <T extends LoginActivity> T submit(T activity, int field, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) activity.findViewById(field == R.id.uid && i == 1 ? R.id.pwd : field)).setText(values[i]);
        }
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    /**
     * Returns null while no dialog has been shown, which the tests poll for.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    @Test
    public void goodCredentialsStoreTheSession() throws Exception {
        LoginActivity activity = submit(Robolectric.setupActivity(LoginActivity.class), R.id.uid, "9000000001", "retail@1");
        SessionManager session = new SessionManager(activity);
        // The token is stored asynchronously after the answer, so the test waits until it is
        // non-empty.
        TestBackend.await(() -> !session.getApiToken().isEmpty());

        assertEquals(server.user("9000000001").get("apiToken").getAsString(), session.getApiToken());
        assertEquals("1500.0", session.getBalance());
        assertEquals("Asha", session.getFirstName());
        assertEquals("Verma", session.getLastName());
        // Feature flags from the answer are stored as the strings true and false.
        assertEquals("true", session.get("enablemobile"));
        assertEquals("false", session.get("enablegas"));
        assertEquals("login", session.get("loginstatus"));
        assertEquals(CustomMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = submit(Robolectric.setupActivity(LoginActivity.class), R.id.uid, "9000000001", "wrong");
        TestBackend.await(() -> dialogText() != null);

        assertEquals("Invalid User ID or Password", dialogText());
        assertTrue(new SessionManager(activity).getApiToken().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otpUserIsSignedInAfterTheRightOtp() throws Exception {
        LoginActivity login = submit(Robolectric.setupActivity(LoginActivity.class), R.id.uid, "9000000009", "otp@1");
        // The OTP account's login finishes the login screen and opens OTPActivity. loginstatus
        // stays at logout until the OTP is accepted.
        TestBackend.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        SessionManager session = new SessionManager(login);
        assertEquals("logout", session.get("loginstatus"));

        // A wrong OTP shows the server's message. Typing the right one on the same screen then
        // completes the sign-in and stores the token.
        OTPActivity otp = submit(Robolectric.setupActivity(OTPActivity.class), R.id.otp, "111111");
        TestBackend.await(() -> dialogText() != null);
        assertEquals("Invalid OTP", dialogText());

        submit(otp, R.id.otp, "246810");
        TestBackend.await(() -> session.get("loginstatus").equals("login"));
        String token = server.user("9000000009").get("apiToken").getAsString();
        assertEquals(token, session.getApiToken());
        assertEquals("Om", session.getFirstName());

        // The main screen signs in again without the OTP, on this device; Refresh too.
        CustomMain main = Robolectric.setupActivity(CustomMain.class);
        // settle lets the main screen's own sign-in finish. Neither that sign-in nor Refresh may
        // end the screen or replace the token.
        TestBackend.settle();
        main.findViewById(R.id.refersh).performClick();
        TestBackend.settle();
        assertFalse(main.isFinishing());
        assertEquals(token, session.getApiToken());

        // Another device is asked for the OTP again.
        session.saveDevice("10.1.2.3", "", "");
        assertEquals("LOGINOTP", TestBackend.login(main, "9000000009", "otp@1"));
    }
}
