/*
 * Tests the payment request list against the test backend; the list is held by a
 * PaymentRequestFragment in the activity's container. open signs in, creates the activity and
 * returns the fragment's sticky-header list. The tests poll that list's adapter because the
 * requests arrive asynchronously. They cover the rows and retry, an account with no requests, and
 * a failed answer.
 */
package com.lanvedex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvedex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.home.PaymentRequestFragment;
import backend.BackendServer;
import backend.TestBackend;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class PaymentRequestActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /**
     * Returns before the data arrives, so callers have to await the adapter count or the
     * background.
     */
    private StickyListHeadersListView open(String uid, String pwd) throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), uid, pwd);
        PaymentRequestActivity activity = Robolectric.setupActivity(PaymentRequestActivity.class);
        return ((PaymentRequestFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).listView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRequestsAndRetryReloadsThem() throws Exception {
        StickyListHeadersListView list = open("9000000001", "retail@1");
        // Row 1 shows the amount, the mode with its bank, a PENDING status and a retry button. Row
        // 0's retry button is GONE.
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        View pending = list.getAdapter().getView(1, null, list.getWrappedList());
        assertEquals("₹ 2000.0", text(pending, R.id.amt));
        assertEquals("Cash - State Bank of India", text(pending, R.id.mode));
        assertEquals("PENDING", text(pending, R.id.status));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.retry).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list.getWrappedList()).findViewById(R.id.retry).getVisibility());

        // Approving the stored request on the backend and then tapping retry reloads the list, so
        // row 1 then shows APPROVED.
        JsonObject request = server.user("9000000001").getAsJsonArray("paymentrequests").get(1).getAsJsonObject();
        request.addProperty("status", "APPROVED");
        pending.findViewById(R.id.retry).performClick();
        TestBackend.await(() -> text(list.getAdapter().getView(1, null, list.getWrappedList()), R.id.status).equals("APPROVED"));
    }

    @Test
    public void noRequestsShowTheNoRecordsBackground() throws Exception {
        // The distributor account has no payment requests, so the list gets the no_records
        // drawable as its background, which the test waits for.
        StickyListHeadersListView list = open("9000000002", "dist@1");
        TestBackend.await(() -> list.getBackground() != null);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(R.drawable.no_records, shadowOf(list.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aFailedAnswerShowsTheServersText() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "9000000001", "retail@1");
        // Overwriting the token makes the saved session stale, and the server's failure text
        // appears in a SweetAlert dialog.
        server.user("9000000001").addProperty("apiToken", "expired");
        Robolectric.setupActivity(PaymentRequestActivity.class);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text);
        assertEquals("Session expired, login again", content.getText().toString());
    }
}
