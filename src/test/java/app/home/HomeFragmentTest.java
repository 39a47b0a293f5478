/*
 * Drives the Home tab of the main screen under Robolectric against the test backend. Set-up signs
 * a retail user in, each test opens CustomMain, and then the test either clicks views in the
 * fragment's root view and reads the next started activity, or edits the backend's user and
 * settings data and waits for the screen to show it. Server answers arrive on the main looper, so
 * every wait goes through TestBackend.await or settle, which idle that looper until a condition
 * holds and fail after fifteen seconds.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.lanvedex.R;
import com.lanvedex.activity.CustomMain;
import com.lanvedex.activity.LoginActivity;
import com.lanvedex.activity.SPRFActivity;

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
public class HomeFragmentTest {

    /**
     * The backend started in setUp; its per-user JSON objects are edited mid-test so that the next
     * fetch returns the new values.
     */
    private BackendServer server;
    private CustomMain main;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        // start nulls the app's request and sign-in singletons and resets the data, so it must run
        // before signIn, which throws an AssertionError unless the login answer's code is SUCCESS.
        server = TestBackend.start();
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "9000000001", "retail@1");
    }

    /** The main screen with its Home tab, as sign-in opens it. */
    private void open() {
        main = Robolectric.setupActivity(CustomMain.class);
        // Runs the work the activity posted to the main looper before the Home fragment is looked
        // up in rootLayout.
        shadowOf(Looper.getMainLooper()).idle();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    private Intent click(int id) {
        // getNextStartedActivity consumes the intent and returns null when the click started
        // nothing, so each click sees only its own intent.
        home.rootView.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachStatusCardOpensTheListOfItsOwnStatusAndTalkToUsOpensTheChat() throws Exception {
        open();
        // Lets the requests sent on open finish, so their answers cannot land between the clicks
        // below.
        TestBackend.settle();
        int[] cards = {R.id.card_success, R.id.card_pending, R.id.card_refund, R.id.card_failed};
        // The card's index is the expected status extra: with the cards in this order, success
        // sends "0" and refund, at i = 2, sends "2".
        for (int i = 0; i < cards.length; i++) {
            Intent list = click(cards[i]);
            assertEquals(SPRFActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(String.valueOf(i), list.getStringExtra(AppConstants.statusKey));
        }
        Intent chat = click(R.id.talk_to_us);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=919000000000&text=", chat.getDataString());
    }

    @Test
    public void refreshAndTheButtonSignInAgainAndShowNewCountsBalanceAndSettings() throws Exception {
        open();
        TestBackend.settle();
        // Counts changed after settle are not on screen yet, so the wait below passes only once
        // the refresh has fetched again.
        server.user("9000000001").addProperty("totalsuccess", "13");
        server.user("9000000001").addProperty("balance", "1300.0");
        click(R.id.refersh);
        TestBackend.await(() -> home.successText.getText().toString().equals("13"));
        assertEquals("Main ₹ 1300.0", main.balanceText.getText().toString());

        server.state.getAsJsonObject("settings").addProperty("marquee", "Maintenance tonight");
        server.user("9000000001").addProperty("totalfailed", "2");
        // The floating button must also re-fetch user and settings; settling after the failed
        // count appears makes sure the settings answer is handled before the marquee is read.
        click(R.id.fab);
        TestBackend.await(() -> home.failedText.getText().toString().equals("2"));
        TestBackend.settle();
        assertEquals("Maintenance tonight", home.marqueeText.getText().toString());
    }

    @Test
    public void theSliderAndTheOperatorIconsLoadFromTheStandIn() throws Exception {
        // A LoginActivity is set up before the main screen because TestBackend.start leaves
        // Universal Image Loader uninitialised, and the images below need it.
        Robolectric.setupActivity(LoginActivity.class);
        open();
        // Passes only once the first banner child, at least one row of the last-ten list and that
        // row's provider icon all have a drawable.
        TestBackend.await(() -> ((ImageView) home.bannerSlider.getChildAt(0)).getDrawable() != null
                && home.lasttenRecyclerView.getChildCount() > 0
                && ((ImageView) home.lasttenRecyclerView.getChildAt(0).findViewById(R.id.provider_icon)).getDrawable() != null);
    }

    @Test
    public void anExpiredSessionGoesBackToSignIn() throws Exception {
        // The server-side token no longer matches the one saved at sign-in, so the screen must
        // finish and start LoginActivity.
        server.user("9000000001").addProperty("apiToken", "other");
        open();
        TestBackend.await(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Lets the remaining requests finish here instead of being answered after the test ends.
        TestBackend.settle();
    }
}
