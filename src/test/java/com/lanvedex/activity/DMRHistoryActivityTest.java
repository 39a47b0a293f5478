/*
 * Drives the money-transfer history screen under Robolectric against the test backend server,
 * checking its rows, share text, search filter and refund flow. setUp starts the backend, signs in
 * the retailer account and opens the activity, then waits until the activity's adapter is set,
 * because the history arrives asynchronously. The helpers row, text and dialogText read what a row
 * or the latest dialog shows. The refund tests change the backend's stored user record, either to
 * shape the data or to count requests.
 */
package com.lanvedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedex.R;
import com.lanvedex.rbldmr.activity.RBLRefundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConstants;
import app.rbl.history.RblHistoryAdapter;
import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class DMRHistoryActivityTest {

    private BackendServer server;
    private DMRHistoryActivity activity;

    /**
     * The order matters: the backend runs and the session is stored before the activity is
     * created, so its first history request carries this account's session. The await then blocks
     * until that request has produced an adapter.
     */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "9000000001", "retail@1");
        activity = Robolectric.setupActivity(DMRHistoryActivity.class);
        TestBackend.await(() -> activity.adapter != null);
    }

    /**
     * Builds a fresh row view with no recycled view, parented to the list returned by
     * getWrappedList. The test sees what the adapter renders for that position without laying the
     * list out.
     */
    private View row(int position) {
        return activity.adapter.getView(position, null, activity.listView.getWrappedList());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns an empty string rather than null when the latest dialog has no content text view.
     * Callers can then poll with startsWith and endsWith without a null check.
     */
    private static String dialogText() {
        TextView content = ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text);
        return content == null ? "" : content.getText().toString();
    }

    @Test
    public void rowsShowTheTransferAndShareItAsText() {
        // The account has four transfers. Row 0 is a successful one, shown in green with its
        // refund button invisible, while row 1 is refundable and shows the button.
        assertEquals(4, activity.adapter.getCount());
        View row = row(0);
        assertEquals("HDFC Bank", text(row, R.id.bank));
        assertEquals("50100012345678", text(row, R.id.accountnumber));
        assertEquals("HDFC0001234", text(row, R.id.ifsc));
        assertEquals("₹ 1000.0", text(row, R.id.amt));
        assertEquals("SUCCESS", text(row, R.id.status));
        assertEquals(Color.parseColor("#8BC34A"), ((TextView) row.findViewById(R.id.status)).getCurrentTextColor());
        assertEquals("RBL1001", text(row, R.id.tranid));
        assertEquals("IMPS", text(row, R.id.transfertype));
        assertEquals("01-12-2026 10:15 AM", text(row, R.id.timestamp));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.refund).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.refund).getVisibility());

        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does. Its
        // text lists the row's fields in a fixed order, one per line, each ending in a newline.
        row.findViewById(R.id.share).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bank Name : HDFC Bank\nBank Account Number : 50100012345678\nBank IFSC Code : HDFC0001234\n"
                + "Transfer Type : IMPS\nStatus : SUCCESS\nAmount : ₹ 1000.0\nTrans ID : RBL1001\n"
                + "Timestamp : 01-12-2026 10:15 AM\n", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void searchMatchesStatusBankIfscAccountIdOrAmount() {
        EditText search = activity.findViewById(R.id.search_field);
        // Each case pairs a query with the expected row count. Lowercase queries still find rows,
        // as rbl1001 finds RBL1001, a query matching nothing leaves zero rows, and the empty query
        // restores all four.
        String[][] cases = {{"claimrefund", "2"}, {"axis", "1"}, {"sbin", "1"}, {"000401", "1"}, {"rbl1001", "1"},
                {"750", "1"}, {"nothing", "0"}, {"", "4"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            // The query is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], Integer.parseInt(c[1]), activity.adapter.getCount());
        }
    }

    @Test
    public void aRefundableTransferIsRefundedOnceThenTheHistoryReloads() throws Exception {
        // A one-element array lets the lambda count KeepAlive calls, since a captured local must
        // be effectively final.
        int[] keepAlives = {0};
        // The counting handler still answers SUCCESS, so the refund flow goes on as usual while
        // the test sees how often the session was pinged.
        server.route("/ws/rbldmr/KeepAlive", p -> {
            keepAlives[0]++;
            return BackendServer.answer("SUCCESS", "Session alive").toString();
        });
        // Keeps the first adapter. The reload after a refund installs a new adapter, so inequality
        // with this reference shows that the history was fetched again.
        RblHistoryAdapter before = activity.adapter;
        row(1).findViewById(R.id.refund).performClick();
        TestBackend.await(() -> activity.adapter != before && keepAlives[0] > 0);
        assertEquals("Refund of 500.0 for RBL1002 credited to your DMR wallet", dialogText());
        assertEquals("REFUNDED", text(row(1), R.id.status));
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.refund).getVisibility());
        // The refund credits the wallet on the backend, leaving the stored DMR balance at 700.0.
        assertEquals(700.0, server.user("9000000001").get("dmrbalance").getAsDouble(), 0);

        // A second refund of the same transfer through the old adapter is refused with a
        // not-refundable message. settle lets pending work finish, so the count shows one more
        // KeepAlive, two in all, and the balance is unchanged.
        before.requestRefund("RBL1002");
        TestBackend.await(() -> dialogText().endsWith("is not refundable"));
        TestBackend.settle();
        assertEquals(2, keepAlives[0]);
        assertEquals(700.0, server.user("9000000001").get("dmrbalance").getAsDouble(), 0);
    }

    @Test
    public void anotherRowOpensTheRefundScreenWithItsDetails() throws Exception {
        // Its timestamp in another form, and its row on the view of the first row. The row
        // before it has no bene code at all, and is refunded as one with an empty code.
        server.user("9000000001").getAsJsonArray("rblhistory").get(2).getAsJsonObject().addProperty("timestamp", "03/12/2026 09:05");
        server.user("9000000001").getAsJsonArray("rblhistory").get(1).getAsJsonObject().remove("bencode");
        // The activity is created again so that it loads the edited records.
        activity = Robolectric.setupActivity(DMRHistoryActivity.class);
        TestBackend.await(() -> activity.adapter != null);
        // Row 1 is refunded first, and the test waits for its dialog so that the later click on
        // row 2 happens after that refund has finished.
        row(1).findViewById(R.id.refund).performClick();
        TestBackend.await(() -> dialogText().startsWith("Refund of 500.0"));
        // Passing row 0's view as convertView makes the adapter rebind a recycled view for
        // position 2. Its refund click has to use row 2's own transaction id and bene code, not
        // the stale ones.
        activity.adapter.getView(2, row(0), activity.listView.getWrappedList()).findViewById(R.id.refund).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RBLRefundActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("RBL1003", intent.getStringExtra(AppConstants.tranIdField));
        assertEquals("B1003", intent.getStringExtra(AppConstants.beneCodeField));
        // Opening the refund screen also finishes the history screen.
        assertTrue(activity.isFinishing());

        // The refund screen is started with the captured intent, to check that it shows the chosen
        // transfer's details.
        RBLRefundActivity refund = Robolectric.buildActivity(RBLRefundActivity.class, intent).setup().get();
        String details = text(refund.findViewById(R.id.details), R.id.details);
        assertTrue(details, details.contains("Trans ID : RBL1003") && details.contains("Bank Name : ICICI Bank")
                && details.contains("Amount : ₹ 250.0"));
    }
}
