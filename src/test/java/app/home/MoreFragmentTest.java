/*
 * Checks the tile grid and panel title that MoreFragment builds from the signed-in role and the
 * session's permission flags. A plain AppCompatActivity hosts the fragment, which is added with
 * commitNow, and tiles are read from the grid adapter's TabBean items either by title or by the
 * code in getEnable. One test signs a dealer in against the test backend and follows its tiles to
 * the screens they start. The other writes roles and flags straight into the session preferences,
 * rebuilds the fragment for each, and compares tile codes against a table.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvedex.R;
import com.lanvedex.activity.ReportActivity;
import com.lanvedex.activity.UserListActivity;
import com.lanvedex.model.TabBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConstants;
import app.session.SessionManager;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /**
     * Session writes and SessionManager reads below all go through this application context, so
     * values survive reopening the fragment.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppCompatActivity host;
    private MoreFragment fragment;

    private void open() {
        // A new host on every open, so the fragment being checked is the only one added to it.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = MoreFragment.newInstance();
        // commitNow attaches the fragment before returning, so its views and adapter exist as soon
        // as open ends.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private List<String> tiles(boolean titles) {
        GridView grid = fragment.gridView;
        List<String> tiles = new ArrayList<>();
        // A grid without an adapter yields an empty list instead of failing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            TabBean tab = (TabBean) grid.getAdapter().getItem(i);
            tiles.add(titles ? tab.getTitle() : tab.getEnable());
        }
        return tiles;
    }

    private Intent click(String code) {
        // The position comes from the code's index in the current grid, so a code is clicked
        // wherever it sits among the other tiles.
        fragment.gridView.performItemClick(null, tiles(false).indexOf(code), 0);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aSignedInDealerSeesItsTilesAndEachOpensItsScreen() throws Exception {
        TestBackend.start();
        TestBackend.signIn(context, "9000000002", "dist@1");
        open();
        assertEquals("Distributor Panel", fragment.panelTitle.getText().toString());
        assertEquals(List.of("Add Users", "Credit & Debit", "Retailer list", "Recharge\nTransactions", "DownLine\nTransactions",
                "Commission", "Bank Details", "Account\nfills", "Payment Request", "Logout"), tiles(true));

        // Tile "5" must open the user list with Vendor as the role extra.
        Intent list = click("5");
        assertEquals(UserListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Vendor", list.getStringExtra(AppConstants.roleKey));
        fragment.rootView.findViewById(R.id.fab).performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Tile "20" must finish the host and leave the stored uid as "00".
        click("20");
        assertTrue(host.isFinishing());
        assertEquals("00", new SessionManager(context).getUid());
    }

    private void session(String role, String flag) {
        // All five flags get the same value, so one call sets up either the all-on or the all-off
        // case, and commit writes them synchronously before open builds the fragment.
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("role", role)
                .putString("separatedmrbalance", flag).putString("allowaddbalance", flag).putString("allowreversebalance", flag)
                .putString("allowrequestpayment", flag).putString("allowupdatepaymentrequests", flag).commit();
        open();
    }

    @Test
    public void eachRoleGetsItsPanelAndItsTilesInOrder() {
        String[][] table = {
                // role, panel title ("-" hidden), tiles with every flag on, tiles with every flag off
                {"API Member", "API Member Panel", "11 12 15 16 17 18 20", "11 15 16 20"},
                {"SDealer", "Super Distributor Panel", "1 2 14 3 4 5 11 12 13 15 16 17 18 19 20", "1 14 3 4 5 11 13 15 16 20"},
                {"MDealer", "Master Distributor Panel", "1 2 4 5 14 15 11 12 13 16 17 18 19 20", "1 4 5 14 15 11 13 16 20"},
                {"Dealer", "Distributor Panel", "1 2 5 11 12 13 14 15 16 17 18 19 20", "1 5 11 13 14 15 16 20"},
                {"Vendor", "-", "11 12 14 15 16 17 18 20", "11 14 15 16 20"},
        };
        for (String[] row : table) {
            for (int on = 0; on < 2; on++) {
                session(row[0], on == 0 ? "true" : "false");
                // Codes are compared as one space-joined string, so order counts: with every flag
                // off, Dealer must give exactly "1 5 11 13 14 15 16 20". The role is the failure
                // message, naming the row.
                assertEquals(row[0], row[2 + on], String.join(" ", tiles(false)));
                assertEquals(row[0], row[1].equals("-") ? View.GONE : View.VISIBLE, fragment.panelTitle.getVisibility());
                if (!row[1].equals("-")) assertEquals(row[1], fragment.panelTitle.getText().toString());
            }
        }
        // One flag off on its own: with allowreversebalance false and the others true, the
        // Dealer's second tile must read "Credit".
        session("Dealer", "true");
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("allowreversebalance", "false").commit();
        // Reopened so that a new fragment reads the changed flag.
        open();
        assertEquals("Credit", tiles(true).get(1));

        // A role outside the table hides the whole panel layout, not just the title.
        session("Guest", "true");
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.panelliner).getVisibility());
    }
}
