/*
 * Tests CustomMain, the main screen after sign-in, against TestBackend. open signs a retailer in,
 * creates the activity and waits for its start-up requests. The tests read the activity's views
 * and fragments directly: wallet and profile text, the Home tab's counts and last-ten list,
 * bottom-tab switching, drawer items and the screens they start, logout, exiting with a second
 * back press, and start-up prompts. One test sets the app.latestVersion system property, so it is
 * cleared after every test.
 */
package com.lanvedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;
import com.lanvedex.secure.ForgotMpinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConstants;
import app.home.HomeFragment;
import app.home.MoreFragment;
import app.home.RechargeFragment;
import app.session.SessionManager;
import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class CustomMainTest {

    private BackendServer server;
    private CustomMain main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("app.latestVersion");
    }

    /** Signs the user in and opens the main screen, as LoginActivity does, once its requests are answered. */
    private void open() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "9000000001", "retail@1");
        main = Robolectric.setupActivity(CustomMain.class);
        // Waits until the start-up requests are answered, so their results are on screen before
        // any assert.
        TestBackend.settle();
    }

    private Fragment tab() {
        // Drains the looper so a pending tab transaction is committed before the fragment in
        // rootLayout is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theSignedInUserSeesNameWalletsAndTheHomeTab() throws Exception {
        open();
        server.user("9000000001").addProperty("dmrbalance", "150.0");
        // The DMR balance is changed on the server after start-up, so it is fetched again and the
        // test waits until the text shows it.
        main.fetchDmrBalance();
        TestBackend.await(() -> text(main.dmrBalanceText).equals("DMR ₹ 150.0"));

        assertEquals("Main ₹ 1500.0", text(main.balanceText));
        assertEquals(View.VISIBLE, main.dmrBalanceText.getVisibility());
        assertEquals("Asha Verma", text(main.nameText));
        assertEquals("asha@example.com", text(main.emailText));
        HomeFragment home = (HomeFragment) tab();
        // The counts and sales figures are joined into one string; the remaining target is 50000 -
        // 12000 = 38000.
        assertEquals("12 2 1 1 50000 12000 38000", String.join(" ", text(home.successText), text(home.pendingText),
                text(home.refundText), text(home.failedText), text(home.saleTarget), text(home.totalSales), text(home.remainingTarget)));

        // The last ten, newest first, each coloured by its status.
        RecyclerView list = home.lasttenRecyclerView;
        // Each entry pairs a row's status text with its colour as six hex digits, newest row
        // first.
        String[] shown = {"REFUND #9C27B0", "FAILED #FF4444", "PENDING #33B5E5", "SUCCESS #43BA02"};
        assertEquals(shown.length, home.lastTenAdapter.getItemCount());
        for (int i = 0; i < shown.length; i++) {
            // Rows are created and bound by hand, so the check does not depend on the list's own
            // layout pass.
            HomeFragment.LastTenAdapter.LastTenViewHolder row = home.lastTenAdapter.onCreateViewHolder(list, 0);
            home.lastTenAdapter.onBindViewHolder(row, i);
            // Masking with 0xFFFFFF drops the alpha byte, so an opaque 0xFF43BA02 prints as
            // #43BA02.
            assertEquals(shown[i], text(row.statusText) + String.format(" #%06X", row.statusText.getCurrentTextColor() & 0xFFFFFF));
            // The loading bar shows only on the PENDING row, index 2.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.loadingBar.getVisibility());
        }
        HomeFragment.LastTenAdapter.LastTenViewHolder row = home.lastTenAdapter.onCreateViewHolder(list, 0);
        // Binding row 0, the newest entry, to check its provider, number, amount and time text.
        home.lastTenAdapter.onBindViewHolder(row, 0);
        assertEquals("Jio 9876500004 199.0 13-12-2026 12:00 PM", String.join(" ", text(row.providerText), text(row.mobileText),
                text(row.amountText), text(row.timeText)));
    }

    @Test
    public void theBottomTabsSwitchAndTheCurrentTabStays() throws Exception {
        open();
        // The navigation_setting item shows a RechargeFragment.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_setting);
        Fragment recharge = tab();
        assertTrue(recharge instanceof RechargeFragment);
        // Selecting the current item again keeps the same fragment instance.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_setting);
        assertSame(recharge, tab());
        main.bottomNavigation.setSelectedItemId(R.id.navigation_sms);
        assertTrue(tab() instanceof MoreFragment);
        main.bottomNavigation.setSelectedItemId(R.id.navigation_home);
        HomeFragment home = (HomeFragment) tab();
        // Lets the new Home tab's requests finish before its marquee is read.
        TestBackend.settle();
        // The settings fetched at the start give the new Home tab its marquee.
        assertEquals(View.VISIBLE, home.marqueeText.getVisibility());
        assertEquals("Welcome to Lanvedex: recharges to all operators are live.", text(home.marqueeText));
        // The content shows under the marquee.
        for (int id : new int[]{R.id.marqueetext, R.id.banner_slider1, R.id.card_failed}) {
            // getGlobalVisibleRect returns true only when some part of the view is visible on
            // screen, so the marquee does not push these views out of sight.
            assertTrue(home.rootView.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
        open();
        Object[][] items = {{R.id.nav_profile, MainProfileActivity.class}, {R.id.nav_kyc, KycActivity.class},
                {R.id.nav_change_password, ChangePasswordActivity.class}, {R.id.nav_login_device, LoginDeviceActivity.class},
                {R.id.nav_change_pin, ForgotMpinActivity.class}, {R.id.nav_dthcontact_us, DthTollfreeActivity.class},
                {R.id.nav_contact_us, ContactUsActivity.class}, {R.id.nav_about_us, AboutUsActivity.class},
                {R.id.nav_share_feedback, FeedbackActivity.class}};
        for (Object[] item : items) {
            main.navigationView.getMenu().performIdentifierAction((Integer) item[0], 0);
            // Each drawer action must start exactly the screen paired with it.
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        SessionManager session = new SessionManager(main);
        // With all three verification flags set to "true", the header's edit button opens
        // ProfileActivity.
        session.prefs.edit().putString("validateaadharandpan", "true").putString("isaadharverified", "true")
                .putString("ispancardverified", "true").commit();
        main.headerView.findViewById(R.id.edit).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(main.isFinishing());
        // Logout finishes the activity and leaves loginstatus "logout" and the uid "00" in the
        // session.
        assertEquals("logout 00", session.get("loginstatus") + " " + session.getUid());
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPressWithinTwoSeconds() throws Exception {
        open();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation changes the drawer state at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // A back press with the drawer open only closes it, with no toast.
        assertNull(ShadowToast.getLatestToast());
        drawer.closeDrawer(GravityCompat.START, false);

        // With the drawer closed, the first back press shows the toast and stays open.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // lastBackPressTime is static; moving it 2500 ms earlier puts the last press outside the
        // two-second window, so the next press toasts again rather than exiting.
        CustomMain.lastBackPressTime -= 2500;
        main.onBackPressed();
        // A second toast proves the late press counted as a first press.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the last one, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void atTheStartOffersShowARequiredPinChangeOpensThePinScreenAndANewerVersionIsOffered() throws Exception {
        // A "true" createpin on the server makes start-up open ForgotMpinActivity instead of
        // showing dialogs.
        server.user("9000000001").addProperty("createpin", "true");
        open();
        assertEquals(ForgotMpinActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // The offer fetched at this start shows at the next one, and version 2.1 is offered.
        System.setProperty("app.latestVersion", "2.1");
        main = Robolectric.setupActivity(CustomMain.class);
        TestBackend.settle();
        // The first dialog shown is the offers dialog fetched at the earlier start; the latest is
        // the update offer.
        Dialog offers = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Festive cashback", text(offers.findViewById(R.id.title)));
        TextView update = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Version 2.1 is available.", text(update));
    }
}
