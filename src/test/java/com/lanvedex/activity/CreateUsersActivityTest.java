/*
 * Drives CreateUsersActivity against an in-process TestBackend. Each test signs a user in, picks
 * from the role and package spinners, fills the five inputs and taps Add. It then reads the
 * SweetAlertDialog text and the user record the server stored. The tests cover how the session
 * role sets the roles offered, how the package comes from the creator's stored value or a fetched
 * list, and the order in which the form's checks fail. Spinners are set by item text, and the
 * looper is drained so selection listeners run before the next step.
 */
package com.lanvedex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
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

import app.session.SessionManager;
import backend.BackendServer;
import backend.TestBackend;
import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateUsersActivityTest {

    /**
     * INPUTS and ERRORS run in parallel: index i in each is the same field, and fill writes values
     * in this order.
     */
    private static final int[] INPUTS = {R.id.input_username, R.id.input_first, R.id.input_number, R.id.input_address, R.id.input_email};
    private static final int[] ERRORS = {R.id.errorinputUserName, R.id.errorinputFirst, R.id.errorinputMobile, R.id.errorinputAddress, R.id.errorinputEmail};
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test, so users created in one test are not seen in another.
        server = TestBackend.start();
    }

    /**
     * Signs in before the activity is created, so it starts with that session.
     */
    private static CreateUsersActivity open(String uid, String pwd) throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), uid, pwd);
        return Robolectric.setupActivity(CreateUsersActivity.class);
    }

    /**
     * Reads every spinner entry as text, including the leading prompt entry.
     */
    private static String[] items(Activity a, int spinner) {
        Spinner s = a.findViewById(spinner);
        String[] items = new String[s.getCount()];
        for (int i = 0; i < items.length; i++) items[i] = s.getItemAtPosition(i).toString();
        return items;
    }

    /**
     * Selects by item text and drains the looper so the spinner's selection listener runs before
     * the caller continues.
     */
    private static void pick(Activity a, int spinner, String item) {
        ((Spinner) a.findViewById(spinner)).setSelection(java.util.Arrays.asList(items(a, spinner)).indexOf(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills only as many inputs as values are given, in INPUTS order; later inputs keep whatever
     * text they had.
     */
    private static void fill(Activity a, String... values) {
        for (int i = 0; i < values.length; i++) ((EditText) a.findViewById(INPUTS[i])).setText(values[i]);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null unless the latest dialog is a SweetAlertDialog, which lets submit wait past
        // other kinds of dialog.
        return d instanceof SweetAlertDialog ? ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString() : null;
    }

    /** Taps Add and waits for the answer's dialog. */
    private static String submit(Activity a) throws Exception {
        // Remembering the dialog already shown makes the wait need a new one, not the answer to an
        // earlier submit.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_add).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != before && dialogText() != null);
        return dialogText();
    }

    @Test
    public void distributorCreatesARetailerOnItsStoredPackageOnce() throws Exception {
        CreateUsersActivity a = open("9000000002", "dist@1");
        pick(a, R.id.role, "Retailer");
        // For this distributor, picking Retailer leaves the package row hidden, so no package is
        // chosen on screen.
        assertEquals(View.GONE, a.findViewById(R.id.hide_view).getVisibility());
        fill(a, "9123456780", "Ravi", "9123456780", "MG Road", "ravi@example.com");

        // Only the text before the first comma of the message is compared.
        assertEquals("User 9123456780 created", submit(a).split(",")[0]);
        JsonObject user = server.user("9123456780");
        assertEquals("9000000002", user.get("upline").getAsString());
        // The stored role is "Vendor" and the package "11" for a picked Retailer, though no
        // package was picked on screen.
        assertEquals("Vendor", user.get("role").getAsString());
        assertEquals("11", user.get("package").getAsString());
        assertEquals("MG Road", user.get("address").getAsString());
        // After success the form resets: inputs are cleared and the role spinner returns to its
        // prompt at position 0.
        assertEquals("", ((EditText) a.findViewById(R.id.input_username)).getText().toString());
        assertEquals(0, ((Spinner) a.findViewById(R.id.role)).getSelectedItemPosition());

        // The role must be picked again after the reset; the username is new, but the mobile
        // number repeats the one just registered.
        pick(a, R.id.role, "Retailer");
        fill(a, "9123456781", "Ravi", "9123456780", "MG Road", "ravi@example.com");
        assertEquals("Mobile number 9123456780 is already registered", submit(a));
    }

    @Test
    public void aVendorCreatesARetailerWithNoRoleToPick() throws Exception {
        // The vendor account is given a retailer package before sign-in because its screen offers
        // no role or package to pick.
        server.user("9000000001").addProperty("downlineretailerpackage", "11");
        CreateUsersActivity a = open("9000000001", "retail@1");
        fill(a, "9123456783", "Asha", "9123456783", "Mall Road", "asha@example.com");
        assertEquals("User 9123456783 created", submit(a).split(",")[0]);
        assertEquals("Vendor", server.user("9123456783").get("role").getAsString());
        assertEquals("11", server.user("9123456783").get("package").getAsString());
    }

    @Test
    public void aRolePickedOfflineKeepsNoPackageOfTheRoleBefore() throws Exception {
        // This account's stored retailer package is "12"; the test checks it does not carry over
        // to Distributor, picked next.
        server.user("9000000003").addProperty("downlineretailerpackage", "12");
        CreateUsersActivity a = open("9000000003", "master@1");
        pick(a, R.id.role, "Retailer");
        // Clearing the active network means the package fetch for the next role cannot run.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pick(a, R.id.role, "Distributor");
        fill(a, "dealer0002", "Kiran", "9123456784", "Park Street", "kiran@example.com");
        a.findViewById(R.id.btn_add).performClick();
        // With no package list for Distributor, Add stops at the package check.
        assertEquals(a.getString(R.string.select_package), dialogText());
    }

    @Test
    public void masterDistributorPicksAFetchedPackage() throws Exception {
        CreateUsersActivity a = open("9000000003", "master@1");
        pick(a, R.id.role, "Distributor");
        // Lets the package fetch triggered by the role pick finish before the spinner is read.
        TestBackend.settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.hide_view).getVisibility());
        // The prompt entry comes first, then the fetched package names in order.
        assertArrayEquals(new String[]{"Select Package", "Distributor Standard", "Retailer Gold"}, items(a, R.id.packages));

        pick(a, R.id.packages, "Retailer Gold");
        fill(a, "dealer0001", "Kiran", "9123456782", "Park Street", "kiran@example.com");
        submit(a);
        // "Retailer Gold" is stored as package "12", and a Distributor created by this account is
        // stored with role "Dealer".
        assertEquals("12", server.user("dealer0001").get("package").getAsString());
        assertEquals("Dealer", server.user("dealer0001").get("role").getAsString());
    }

    @Test
    public void roleListsFollowTheSessionRole() {
        // Each row is a session role followed by the roles it may create; the loop overwrites
        // entry 0 with the spinner's prompt before comparing.
        String[][] expected = {
                {"SDealer", "Master Distributor", "Distributor", "Retailer"},
                {"MDealer", "Distributor", "Retailer"},
                {"Dealer", "Retailer"},
                {"Vendor", "Retailer"}};
        for (String[] roles : expected) {
            // Writes the role straight into the session prefs, with no sign-in.
            new SessionManager(RuntimeEnvironment.getApplication()).prefs.edit().putString("role", roles[0]).commit();
            CreateUsersActivity a = Robolectric.setupActivity(CreateUsersActivity.class);
            roles[0] = "Select User Type";
            assertArrayEquals(roles, items(a, R.id.role));
            // Only the last row, the Vendor session, hides the role picker; == compares the row
            // reference, not its contents.
            assertEquals(roles == expected[3] ? View.GONE : View.VISIBLE,
                    a.findViewById(R.id.hide_view_role).getVisibility());
        }
    }

    @Test
    public void checksStopAtTheFirstFailingField() throws Exception {
        CreateUsersActivity a = open("9000000003", "master@1");
        // With nothing filled in, the role check fails first.
        a.findViewById(R.id.btn_add).performClick();
        assertEquals(a.getString(R.string.select_user_type), dialogText());
        pick(a, R.id.role, "Distributor");
        TestBackend.settle();
        a.findViewById(R.id.btn_add).performClick();
        assertEquals(a.getString(R.string.select_package), dialogText());
        pick(a, R.id.packages, "Distributor Standard");

        // Rows come in pairs: the values to fill, then the index of the one field whose error
        // should show and that error's string resource id. Because fill leaves later inputs as
        // they are, a step with one value keeps the earlier empty fields: for example,
        // "abcdefghij" alone passes the username check (nine letters fail it), so the empty first
        // name, field 1, is next to fail. A nine-digit number fails where ten digits pass.
        String[][] steps = {
                {"", "", "", "", ""}, {"0", "" + R.string.err_msg_usernamep},
                {"abcdefghi"}, {"0", "" + R.string.err_v_msg_usernamep},
                {"abcdefghij"}, {"1", "" + R.string.err_msg_username},
                {"abcdefghij", "Ravi", "123456789"}, {"2", "" + R.string.err_v_msg_numberp},
                {"abcdefghij", "Ravi", "1234567890"}, {"3", "" + R.string.err_msg_address},
                {"abcdefghij", "Ravi", "1234567890", "MG Road", "ravi@"}, {"4", "" + R.string.err_v_msg_email}};
        for (int s = 0; s < steps.length; s += 2) {
            fill(a, steps[s]);
            a.findViewById(R.id.btn_add).performClick();
            int failing = Integer.parseInt(steps[s + 1][0]);
            for (int i = 0; i < ERRORS.length; i++) {
                // Every other error view must be gone, so exactly one error shows at each step.
                assertEquals("step " + s / 2 + ", field " + i, i == failing ? View.VISIBLE : View.GONE, a.findViewById(ERRORS[i]).getVisibility());
            }
            // The one visible error must show the expected message.
            assertEquals(a.getString(Integer.parseInt(steps[s + 1][1])), ((TextView) a.findViewById(ERRORS[failing])).getText().toString());
        }
        // No step got past the checks, so the server holds no user with that username.
        assertEquals(null, server.user("abcdefghij"));
    }
}
