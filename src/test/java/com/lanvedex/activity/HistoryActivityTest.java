/*
 * Tests the retailer's own recharge history screen, a RecyclerView, under Robolectric against the
 * test backend. It covers row contents, row actions, paging, search, complaints and an expired
 * session. setUp starts the backend and signs in the retailer, and open creates the activity and
 * waits for its adapter. The class runs on a 4000dp-tall screen so that the list lays out many
 * rows at once. row scrolls to a position and waits for its view holder. addOlderRecharges is also
 * used by the downline test to build data that spans several pages.
 */
package com.lanvedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvedex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConstants;
import backend.BackendServer;
import backend.TestBackend;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HistoryActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "9000000001", "retail@1");
    }

    private static HistoryActivity open() throws Exception {
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        TestBackend.await(() -> activity.adapter != null);
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null until the list has laid the position out. The
     * helper therefore scrolls first and polls until the holder exists.
     */
    private static View row(HistoryActivity activity, int position) throws Exception {
        activity.list.scrollToPosition(position);
        TestBackend.await(() -> activity.list.findViewHolderForAdapterPosition(position) != null);
        return activity.list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRechargesNewestFirst() throws Exception {
        HistoryActivity activity = open();
        // The four recharges are listed newest first, so T1001, the backend's first stored
        // recharge, is at position 3. It is a successful debit, shown with a minus sign, a green
        // status, the charged amount and the balance after it.
        assertEquals(4, activity.adapter.getItemCount());
        View success = row(activity, 3);
        assertEquals("9876500001", text(success, R.id.mn));
        assertEquals("Airtel", text(success, R.id.provider));
        assertEquals("₹-299", text(success, R.id.amt));
        assertEquals(Color.parseColor(AppConstants.greenColor), ((TextView) success.findViewById(R.id.status_first)).getCurrentTextColor());
        assertEquals("₹ 290.03", text(success, R.id.deduction));
        assertEquals("₹ 1709.97", text(success, R.id.balance));
        // The date and a 12-hour time sit on two lines, and this successful row offers Complain.
        assertEquals("10-12-2026\n09:15 AM", text(success, R.id.time));
        assertEquals("Complain", text(success, R.id.request_refund));
        // Position 0 is a credit shown with a plus sign. It hides the deduction block and makes
        // the complaint button invisible.
        View refund = row(activity, 0);
        assertEquals("₹+199", text(refund, R.id.amt));
        assertEquals(View.GONE, refund.findViewById(R.id.deductionview).getVisibility());
        assertEquals(View.INVISIBLE, refund.findViewById(R.id.request_refund).getVisibility());
    }

    @Test
    public void rowActionsCopyTheShownIdAndOpenTheInvoiceAndShare() throws Exception {
        HistoryActivity activity = open();
        View success = row(activity, 3);
        // Tapping the id copies the operator id shown, not the transaction id. pdf and print both
        // open the invoice URL for transaction T1001, and only pdf adds type=pdf.
        success.findViewById(R.id.txnid).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AIR88310", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        success.findViewById(R.id.pdf).performClick();
        assertEquals(Uri.parse(AppConstants.invoiceUrl + "T1001?type=pdf"), shadowOf(activity).getNextStartedActivity().getData());
        success.findViewById(R.id.print).performClick();
        assertEquals(Uri.parse(AppConstants.invoiceUrl + "T1001"), shadowOf(activity).getNextStartedActivity().getData());
        success.findViewById(R.id.share).performClick();
        // Share sends a PNG image through the app's FileProvider authority, wrapped under a
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals("com.lanvedex.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    /** Gives the retailer n more recharges, older than its others, with the ids P0 (oldest) on. */
    static void addOlderRecharges(BackendServer server, int n) {
        // Each copy clones the first stored recharge, so it keeps that record's operator id and
        // amounts; only the id and the timestamp change. The minute field is i, so the timestamps
        // stay valid only for n up to 60.
        JsonArray recharges = server.user("9000000001").getAsJsonArray("recharges");
        for (int i = 0; i < n; i++) {
            // deepCopy is needed because adding the same JsonObject again would make every copy
            // share one set of properties.
            JsonObject r = recharges.get(0).getAsJsonObject().deepCopy();
            r.addProperty("tranid", "P" + i);
            // All copies fall on one earlier day, a minute apart, so P0 is the oldest and sorts
            // last.
            r.addProperty("timestamp", String.format("2026-11-01T10:%02d:00", i));
            recharges.add(r);
        }
    }

    @Test
    public void theLastRowLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        // The 55 extra rows make 59 in all, and the first page shows 50 of them.
        addOlderRecharges(server, 55);
        HistoryActivity activity = open();
        assertEquals(50, activity.adapter.getItemCount());
        // Reaching row 49 loads the rest, which puts P0, the oldest, last at position 58. Reaching
        // row 58 then finds no more pages, which the test reads from AppConstants.featureEnabled
        // turning false.
        row(activity, 49);
        TestBackend.await(() -> activity.adapter.getItemCount() == 59);
        assertEquals("P0", activity.adapter.history.get(58).getTranid());
        row(activity, 58);
        TestBackend.await(() -> !AppConstants.featureEnabled);
        assertEquals(59, activity.adapter.getItemCount());
        EditText search = activity.findViewById(R.id.search_field);
        search.setText("AIR88310");
        assertEquals(56, activity.adapter.getItemCount()); // T1001 and its 55 copies
        search.setText("");
        assertEquals(59, activity.adapter.getItemCount());
    }

    @Test
    public void searchFiltersByBalanceStatusOrOperatorId() throws Exception {
        HistoryActivity activity = open();
        EditText search = activity.findViewById(R.id.search_field);
        // 1478.14 is the balance of two rows. The status query then leaves T1003 first.
        search.setText("1478.14");
        assertEquals(2, activity.adapter.getItemCount());
        search.setText("failed");
        assertEquals("T1003", activity.adapter.history.get(0).getTranid());
        // Its row reuses the view of T1004, which has no balance.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.balance).getVisibility());
        search.setText("JIO55201");
        assertEquals(1, activity.adapter.getItemCount());
        search.setText("");
        assertEquals(4, activity.adapter.getItemCount());
    }

    @Test
    public void aComplaintNeedsAReasonAndShowsTheServersAnswer() throws Exception {
        HistoryActivity activity = open();
        // A complaint goes through a confirm dialog and then a form dialog. Submitting an empty
        // reason only shows a toast and keeps the form open.
        row(activity, 3).findViewById(R.id.request_refund).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.err_msg_reason), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.input_reason)).setText(" Not credited ");
        form.findViewById(R.id.btn_submit).performClick();
        // Waits for a new SweetAlert dialog, other than the form, that carries the server's
        // answer.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != form);
        assertEquals("Complaint registered for transaction T1001",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text));
        JsonObject recharge = server.user("9000000001").getAsJsonArray("recharges").get(0).getAsJsonObject();
        assertEquals("Not credited", recharge.get("reason").getAsString());
        // After the answer, T1001's row at position 3 moves to the Complained state, so the test
        // polls for it.
        TestBackend.await(() -> activity.adapter.history.get(3).getIsrefundprocessed().equals("Complained"));
    }

    @Test
    public void anExpiredSessionShowsTheServersMessage() throws Exception {
        // Changing the stored token makes the app's saved token stale. The first request fails
        // with the server's session message, and no adapter is created.
        server.user("9000000001").addProperty("apiToken", "other");
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(activity.adapter);
        assertEquals("Session expired, login again",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text));
    }
}
