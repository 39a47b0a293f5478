/*
 * Exercises RechargeFragment's service grid against the test backend: the tile codes the signed-in
 * account gets, the activity, dialog or toast each tile leads to, and the AePS path. On that path
 * the fragment fetches an access key, starts the gateway activity for a result, and signs in again
 * once the gateway answers. Most tests host the fragment in a plain AppCompatActivity. The AePS
 * balance test instead opens it through the main screen's bottom navigation, because the balance
 * text belongs to CustomMain. Clicks read the next started activity from the host's shadow, and
 * backend answers are awaited through TestBackend, which idles the main looper.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvedex.R;
import com.lanvedex.activity.CustomMain;
import com.lanvedex.activity.LoadMoneyActivity;
import com.lanvedex.activity.LoginActivity;
import com.lanvedex.activity.NotificationsActivity;
import com.lanvedex.activity.OperatorsActivity;
import com.lanvedex.ipaydmr.activity.MoneyIPayActivity;
import com.lanvedex.ipaykyc.KYCIPayActivity;
import com.lanvedex.usingupi.activity.UsingUPIActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConstants;
import app.session.SessionManager;
import backend.BackendServer;
import backend.TestBackend;
import cn.pedant.SweetAlert.SweetAlertDialog;
import in.co.eko.ekopay.EkoPayActivity;

@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {

    /**
     * Tests change a user's fields here before open, so the sign-in answer already carries them.
     */
    private BackendServer server;
    private AppCompatActivity host;
    private RechargeFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /** Signs the user in and shows the Recharge tab in a plain host activity. */
    private void open(String uid, String pwd) throws Exception {
        // Sign-in stores the session before the fragment is created, so the fragment is built from
        // the session that the sign-in stores.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), uid, pwd);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = RechargeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Signs the user in and shows the Recharge tab of the main screen, as the bottom tab opens it. */
    private CustomMain openInMain() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "9000000001", "retail@1");
        CustomMain main = Robolectric.setupActivity(CustomMain.class);
        TestBackend.settle();
        // Selecting this bottom item shows the Recharge tab in rootLayout; idling the looper runs
        // that change before the fragment is looked up.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_setting);
        shadowOf(Looper.getMainLooper()).idle();
        host = main;
        fragment = (RechargeFragment) main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        return main;
    }

    /**
     * Codes in grid order; the index of a code in this list is the position that click passes to
     * performItemClick.
     */
    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        GridView grid = fragment.rootView.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            codes.add(fragment.adapter.getItem(i).getEnable());
        }
        return codes;
    }

    private Intent click(String code) {
        GridView grid = fragment.rootView.findViewById(R.id.gridview);
        grid.performItemClick(null, codes().indexOf(code), 0);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void gridShowsTheAccountsServices() throws Exception {
        // Set before open so that the sign-in answer carries the flag.
        server.user("9000000001").addProperty("enableinsurance", "true");
        open("9000000001", "retail@1");

        assertEquals(List.of("21", "1500", "1", "2", "5", "6", "9", "14", "54", "55", "15"), codes());
        GridView grid = fragment.rootView.findViewById(R.id.gridview);
        // Position 2 holds code "1", whose tile title must wrap onto two lines.
        TextView title = grid.getAdapter().getView(2, null, grid).findViewById(R.id.tab_title);
        assertEquals("Mobile\nRecharge", title.getText().toString());
        assertEquals(View.GONE, fragment.marqueeText.getVisibility());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        open("9000000001", "retail@1");

        Intent prepaid = click("1");
        assertEquals(OperatorsActivity.class.getName(), prepaid.getComponent().getClassName());
        assertEquals(AppConstants.mobileRechargeLabel, prepaid.getStringExtra(AppConstants.titleKey));
        assertEquals(AppConstants.prepaidCategory, prepaid.getStringExtra(AppConstants.offerTypeKey));

        // A null intent shows that the tile started nothing and only showed a toast.
        assertNull(click("14"));
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());

        fragment.rootView.findViewById(R.id.fab).performClick();
        assertEquals(NotificationsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addMoneyGoesByTheUpiProvider() throws Exception {
        open("9000000001", "retail@1");
        // With the session as sign-in left it, add money opens LoadMoneyActivity; the value
        // "icici" switches it to UsingUPIActivity, and an empty value leads to a toast.
        assertEquals(LoadMoneyActivity.class.getName(), click("21").getComponent().getClassName());

        SessionManager session = new SessionManager(host);
        // Edits go straight to the session preferences with commit, so the next click reads them
        // without a new sign-in.
        session.prefs.edit().putString("upinativeapi", "icici").commit();
        assertEquals(UsingUPIActivity.class.getName(), click("21").getComponent().getClassName());

        session.prefs.edit().putString("upinativeapi", "").commit();
        assertNull(click("21"));
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bbpsDialogShowsTheSwitchedOnBills() throws Exception {
        open("9000000001", "retail@1");
        // Tile "1500" starts nothing itself; it shows a dialog with its own grid of bill types.
        assertNull(click("1500"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView bills = dialog.findViewById(R.id.gridviewtabbbps);
        // Two bill types are on for this account. Clicking position 1 must close the dialog and
        // open OperatorsActivity for FASTag.
        assertEquals(2, bills.getAdapter().getCount());
        bills.performItemClick(null, 1, 1);

        assertFalse(dialog.isShowing());
        Intent fastag = shadowOf(host).getNextStartedActivity();
        assertEquals(OperatorsActivity.class.getName(), fastag.getComponent().getClassName());
        assertEquals("FASTag", fastag.getStringExtra(AppConstants.titleKey));
        assertEquals(AppConstants.fastagCategory, fastag.getStringExtra(AppConstants.offerTypeKey));
    }

    @Test
    public void ipayTileGoesByTheKycOfTheSignedInUser() throws Exception {
        // The distributor is sent to the KYC screen and the retailer to the money screen, which
        // the retailer still gets after its KYC-mandatory flag is set false and it signs in again.
        open("9000000002", "dist@1");
        assertEquals(KYCIPayActivity.class.getName(), click("54").getComponent().getClassName());

        open("9000000001", "retail@1");
        assertEquals(MoneyIPayActivity.class.getName(), click("54").getComponent().getClassName());
        server.user("9000000001").addProperty("ipaydmrkycmandatory", false);
        open("9000000001", "retail@1");
        assertEquals(MoneyIPayActivity.class.getName(), click("54").getComponent().getClassName());
    }

    /** Asks for the access key and waits for the gateway to be opened. */
    private ShadowActivity.IntentForResult openGateway() throws Exception {
        // The gateway is started only after the access-key answer arrives; peek waits without
        // consuming, so the get that follows still returns the request.
        fragment.requestAccessKey();
        TestBackend.await(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** Runs the gateway stand-in on the request and hands its answer back to the host. */
    private void answer(ShadowActivity.IntentForResult request) {
        // The gateway activity is created from the request intent, and the result it sets is
        // handed back to the host as its activity result.
        ActivityController<EkoPayActivity> gateway = Robolectric.buildActivity(EkoPayActivity.class, request.intent).create();
        ShadowActivity shadow = shadowOf(gateway.get());
        shadowOf(host).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aepsOpensTheGatewayAndTheMainScreenShowsTheBalanceOfTheNewSignIn() throws Exception {
        CustomMain main = openInMain();
        ShadowActivity.IntentForResult request = openGateway();
        assertEquals(EkoPayActivity.class.getName(), request.intent.getComponent().getClassName());
        // Checks the extras the gateway is started with; the secret key only has to be non-empty.
        assertEquals("20810200", request.intent.getStringExtra("user_code"));
        assertEquals("Lanvedex", request.intent.getStringExtra("partner_name"));
        assertFalse(request.intent.getStringExtra("secret_key").isEmpty());

        // Set before answering, so the sign-in that follows the gateway's result brings the new
        // balance.
        server.user("9000000001").addProperty("balance", "1750.0");
        answer(request);
        // The main screen's own balance text must show the new value, which shows that the tab's
        // result reached CustomMain.
        TestBackend.await(() -> main.balanceText.getText().toString().equals("Main ₹ 1750.0"));
    }

    @Test
    public void aepsRefusalShowsTheServersMessage() throws Exception {
        // This account is refused AePS, so the fragment must show the server's message in a
        // SweetAlertDialog and start nothing.
        open("9000000002", "dist@1");
        fragment.requestAccessKey();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        // content_text is the SweetAlert library's own message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text);
        assertEquals("AePS is not enabled for your account", message.getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aepsSignInRefusedAfterTheGatewayGoesToLogin() throws Exception {
        open("9000000001", "retail@1");
        ShadowActivity.IntentForResult request = openGateway();
        // Changing the password after the gateway opens makes the sign-in that follows its result
        // fail, so the host must finish and go to LoginActivity.
        server.user("9000000001").addProperty("pwd", "changed");
        answer(request);
        TestBackend.await(host::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
