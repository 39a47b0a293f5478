/*
 * Tests the downline recharge history screen under Robolectric against the test backend. It covers
 * row contents, sharing, paging as the last row is bound, search, and an account with no downline.
 * setUp starts the backend, and open signs in the given account, creates the activity and waits
 * for its adapter, since the list loads asynchronously. Tests that need other data edit the
 * backend's stored records before calling open. Rows are rendered straight through the adapter's
 * getView rather than by laying out the list.
 */
package com.lanvedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConstants;
import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /**
     * Signing in comes first so that the activity's first request carries that account's session.
     * The wait covers the asynchronous first load.
     */
    private static DownActivity open(String uid, String pwd) throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), uid, pwd);
        DownActivity activity = Robolectric.setupActivity(DownActivity.class);
        TestBackend.await(() -> activity.adapter != null);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDownlinesRechargesAndSharesARow() throws Exception {
        // The distributor account sees five recharges made by its downline. Row 0 shows the
        // charged amount and the face amount separately, plus the operator id and the request id.
        DownActivity activity = open("9000000002", "dist@1");
        assertEquals(5, activity.adapter.getCount());
        View row = activity.adapter.getView(0, null, activity.list);
        assertEquals("Om Prakash (9000000009)", text(row, R.id.list_username));
        assertEquals("Jio ( Mobile ) ", text(row, R.id.list_provider));
        assertEquals("₹ 144.53", text(row, R.id.list_charged));
        assertEquals("₹ 149.0", text(row, R.id.list_amt));
        assertEquals("JIO60001 ( OP Txn. ID )", text(row, R.id.list_optrans));
        assertEquals("R2001 ( Req. ID )", text(row, R.id.list_reqid));
        // The list shows the date and a 24-hour time with seconds on two lines, while the shared
        // text puts them on one line with AM or PM.
        assertEquals("14-12-2026\n10:30:00", text(row, R.id.list_time));
        // Row 3 shows its transaction id and sets the operator id line to GONE, so that line takes
        // no space.
        View pending = activity.adapter.getView(3, null, activity.list);
        assertEquals("T1002 ( Txn. ID )", text(pending, R.id.list_transid));
        assertEquals(View.GONE, pending.findViewById(R.id.list_optrans).getVisibility());

        row.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String sent = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.startsWith("Name ( ID ) : Om Prakash (9000000009)\nProvider ( Type ) : Jio ( Mobile )"));
        assertTrue(sent, sent.endsWith("\nTimestamp : 14-12-2026 10:30 AM\n"));
    }

    @Test
    public void aRowWithNoAmountChargedShowsAndSharesItsOwnDetails() throws Exception {
        // Blanking the deduction of the first downline recharge gives a row with no charged
        // amount.
        server.user("9000000009").getAsJsonArray("recharges").get(0).getAsJsonObject().addProperty("deduction", "");
        DownActivity activity = open("9000000002", "dist@1");
        // Row 0 is bound into the view made for row 3. This checks that rebinding a recycled view
        // replaces the status and the share data with row 0's own, whose transaction id is T2001.
        View row = activity.adapter.getView(0, activity.adapter.getView(3, null, activity.list), activity.list);
        assertEquals("SUCCESS", text(row, R.id.list_status));
        row.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Txn ID : T2001"));
    }

    @Test
    public void theLastRowLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        // Adds 55 older recharges to the retailer account, which appear in this list, bringing the
        // total to 60 so that the first page holds 50.
        HistoryActivityTest.addOlderRecharges(server, 55);
        DownActivity activity = open("9000000002", "dist@1");
        assertEquals(50, activity.adapter.getCount());
        // Binding position 49, the last loaded row, requests the next page. The wait ends once all
        // 60 rows are loaded, and the oldest copy, P0, comes last.
        activity.adapter.getView(49, null, activity.list);
        TestBackend.await(() -> activity.adapter.getCount() == 60);
        assertEquals("P0", activity.adapter.items.get(59).getTranid());
        // A filtered list asks for no page.
        EditText search = activity.findViewById(R.id.search_field);
        // With a filter active, binding the last matching row (position 55 of 56) requests no
        // page, so the count is still 56 after settle.
        search.setText("9876500001");
        assertEquals(56, activity.adapter.getCount());
        activity.adapter.getView(55, null, activity.list);
        TestBackend.settle();
        assertEquals(56, activity.adapter.getCount());
        search.setText("");
        // Binding the last row again with no filter asks for more rows, but the backend has none.
        // The test treats AppConstants.featureEnabled turning false as the sign that paging has
        // ended, and the count stays at 60.
        activity.adapter.getView(59, null, activity.list);
        TestBackend.await(() -> !AppConstants.featureEnabled);
        assertEquals(60, activity.adapter.getCount());
        // Search also covers rows from later pages: P0 is found, and clearing the field restores
        // all 60.
        search.setText("P0");
        assertEquals(1, activity.adapter.getCount());
        search.setText("");
        assertEquals(60, activity.adapter.getCount());
    }

    @Test
    public void searchFiltersByUserAmountsIdsOrNumber() throws Exception {
        DownActivity activity = open("9000000002", "dist@1");
        EditText search = activity.findViewById(R.id.search_field);
        // Each query narrows the list to the expected rows. 98765 occurs in all five rows, so all
        // of them stay.
        search.setText("9000000009");
        assertEquals(1, activity.adapter.getCount());
        search.setText("231.83");
        assertEquals("T1002", activity.adapter.items.get(0).getTranid());
        search.setText("r1003");
        assertEquals("T1003", activity.adapter.items.get(0).getTranid());
        search.setText("98765");
        assertEquals(5, activity.adapter.getCount());
        search.setText("");
        assertEquals(5, activity.adapter.getCount());
    }

    @Test
    public void aUserWithNoDownlineSeesAnEmptyList() throws Exception {
        // The retailer account has no downline, so the first load gives an empty adapter rather
        // than none.
        DownActivity activity = open("9000000001", "retail@1");
        assertEquals(0, activity.adapter.getCount());
    }
}
