/*
 * Tests CreditAndDebitActivity against TestBackend as a signed-in distributor. send fills the user
 * and amount fields, taps credit or debit, and waits for a new SweetAlertDialog. It returns that
 * dialog's alert type and message, and the tests then check the answer and the balances the server
 * holds.
 */
package com.lanvedex.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.TestBackend;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CreditAndDebitActivityTest {

    private CreditAndDebitActivity activity;

    private String send(int button, String user, String amount) throws Exception {
        ((EditText) activity.findViewById(R.id.user)).setText(user);
        ((EditText) activity.findViewById(R.id.amount)).setText(amount);
        // Remembering the current dialog makes the wait need a new one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(button).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != before);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Prefixing the alert type lets one string assert both success or error and the message.
        return dialog.getAlertType() + " " + ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText();
    }

    @Test
    public void creditAndDebitMoveMoneyAndShowTheServersAnswer() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "9000000002", "dist@1");
        activity = Robolectric.setupActivity(CreditAndDebitActivity.class);

        assertEquals(SweetAlertDialog.SUCCESS_TYPE + " Credited 100.0 to 9000000001", send(R.id.credit, "9000000001", "100"));
        // Crediting 100 moves the user from 1500 to 1600 and takes it from the distributor, 25000
        // to 24900.
        assertEquals(1600.0, server.user("9000000001").get("balance").getAsDouble(), 0);
        assertEquals(24900.0, server.user("9000000002").get("balance").getAsDouble(), 0);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE + " Debited 50.0 from 9000000001", send(R.id.debit, "9000000001", "50"));
        // Debiting 50 returns it: the distributor goes 24900 to 24950 and the user 1600 to 1550,
        // the figure the next error reports.
        assertEquals(24950.0, server.user("9000000002").get("balance").getAsDouble(), 0);

        // 5000 exceeds the 1550 held, so the server refuses and the dialog is an error carrying
        // its message.
        assertEquals(SweetAlertDialog.ERROR_TYPE + " Insufficient balance: 9000000001 has 1550.0", send(R.id.debit, "9000000001", "5000"));
    }

    @Test
    public void debitShowsOnlyWhenTheAccountMayReverse() throws Exception {
        BackendServer server = TestBackend.start();
        // The server stores the flag as the string "false".
        server.user("9000000002").addProperty("allowreversebalance", "false");
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "9000000002", "dist@1");
        activity = Robolectric.setupActivity(CreditAndDebitActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.debit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.credit).getVisibility());
    }
}
