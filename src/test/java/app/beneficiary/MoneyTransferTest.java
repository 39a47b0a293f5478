/*
 * Robolectric tests of the money-transfer screen. Each test signs in to the test backend, seeds
 * the user's money-transfer records and opens ClareMoneyActivity. It then drives
 * CreateBeneficiaryFragment's fields and buttons and checks the lists, dialogs, error labels and
 * stored balance. open sets server, activity and form for the helpers. The helpers read views
 * directly, so checks on server answers come after TestBackend.await or settle.
 */
package app.beneficiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.lanvedex.R;
import com.lanvedex.clare.clareactivity.ClareMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.cache.ResponseCache;
import app.session.SessionManager;
import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private ClareMoneyActivity activity;
    private CreateBeneficiaryFragment form;

    private void open(String uid, String pwd, String location) throws Exception {
        // An empty object seeds no beneficiaries or transfers; the lists test's reload with {}
        // gives zero rows in both lists.
        open(uid, pwd, location, "{}");
    }

    /**
     * Signs in with the user's money-transfer records dmt, opens the screen, waits for the
     * beneficiaries, and goes to the add tab.
     */
    private void open(String uid, String pwd, String location, String dmt) throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(context, uid, pwd);
        server.user(uid).add("dmt", JsonParser.parseString(dmt));
        // Only the location is set here. The location test passes an empty string together with a
        // disabled GPS provider.
        new SessionManager(context).saveDevice("", location, "");
        activity = Robolectric.buildActivity(ClareMoneyActivity.class).setup().get();
        // Waiting until the remitter mode has loaded keeps the tabs and the form from being
        // touched before the screen's first answer.
        TestBackend.await(() -> !ResponseCache.dmrMode.getValue().isEmpty());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Idling the main looper lets the pager create the fragments' views before form is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        form = fragment(CreateBeneficiaryFragment.class);
    }

    /**
     * Returns the first attached fragment of the class, or null when none is. The pager creates
     * the list fragments, so they are found this way too.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private void type(String number, String ifsc, String name, String mobile) {
        form.numberInput.setText(number);
        form.ifscInput.setText(ifsc);
        form.nameInput.setText(name);
        form.mobileInput.setText(mobile);
    }

    private void click(int id) {
        form.rootView.findViewById(id).performClick();
    }

    private static ListAdapter rows(Fragment f, boolean beneficiaries) {
        return (ListAdapter) (beneficiaries ? ((BeneficiaryListFragment) f).listView : ((TransactionListFragment) f).listView).getAdapter();
    }

    private static String row(ListAdapter adapter, int position) {
        // Passing null as the recycled view and the parent makes the adapter build a fresh row,
        // whose two text lines are joined with " | " for comparison.
        View v = adapter.getView(position, null, null);
        return ((TextView) v.findViewById(android.R.id.text1)).getText() + " | " + ((TextView) v.findViewById(android.R.id.text2)).getText();
    }

    private static String dialog(int textId) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(textId)).getText().toString();
    }

    @Test
    public void addedBankBeneficiaryIsListed() throws Exception {
        open("9000000001", "retail@1", "28.61,77.20");
        type("50100012345678", "HDFC0001234", "Ravi Kumar", "9876543210");
        click(R.id.btn_addbenef);
        BeneficiaryListFragment list = fragment(BeneficiaryListFragment.class);
        TestBackend.await(() -> rows(list, true).getCount() == 1);

        assertEquals("Ravi Kumar | 50100012345678 · HDFC0001234 · 9876543210", row(rows(list, true), 0));
        // The confirmation is the latest dialog's content text, and the emptied account field
        // shows that the form resets after a successful add.
        assertEquals("Beneficiary Ravi Kumar added", dialog(cn.pedant.SweetAlert.R.id.content_text));
        assertEquals("", form.numberInput.getText().toString());
    }

    @Test
    public void missingFieldsShowTheFirstFieldsMessage() throws Exception {
        open("9000000001", "retail@1", "28.61,77.20");
        // Each case fills one more field than the case before, so the expected message is always
        // for the first field still empty. The last case has every field filled but gives a
        // five-digit mobile number.
        String[][] cases = {
                {"", "", "", "", "Enter the account number"},
                {"501", "", "", "", "Enter the IFSC code"},
                {"501", "HDFC0001234", " ", "", "Enter the account holder's name"},
                {"501", "HDFC0001234", "Ravi", "", "Enter the mobile number"},
                {"501", "HDFC0001234", "Ravi", "98765", "Enter a valid 10-digit mobile number"},
        };
        // The labels line up with cases by index; the length check reports through the same label
        // as the empty-mobile case.
        TextView[] errors = {form.numberError, form.ifscError, form.nameError, form.mobileError, form.mobileError};
        for (int i = 0; i < cases.length; i++) {
            type(cases[i][0], cases[i][1], cases[i][2], cases[i][3]);
            click(R.id.btn_addbenef);
            assertEquals(cases[i][4], View.VISIBLE, errors[i].getVisibility());
            assertEquals(cases[i][4], errors[i].getText().toString());
        }
        // settle lets any request that was sent finish, so the zero count shows that no invalid
        // form reached the backend.
        TestBackend.settle();
        assertEquals(0, server.user("9000000001").getAsJsonObject("dmt").getAsJsonArray("beneficiaries").size());
    }

    @Test
    public void upiModeAddsAndVerifiesAHandle() throws Exception {
        open("9000000001", "retail@1", "28.61,77.20");
        // Account 9000000001 gets the mode choice, and clicking upi swaps the account-number field
        // for the UPI address field.
        assertEquals(View.VISIBLE, form.dmrLayout.getVisibility());
        click(R.id.upi);
        assertEquals(View.VISIBLE, form.rootView.findViewById(R.id.upiaddress).getVisibility());
        assertEquals(View.GONE, form.rootView.findViewById(R.id.accountnumber).getVisibility());

        form.upiInput.setText("ravi@okhdfc");
        click(R.id.verifyupi);
        TestBackend.await(() -> form.nameInput.getText().toString().equals("RAVI KUMAR"));
        assertEquals("Verified", dialog(cn.pedant.SweetAlert.R.id.title_text));

        form.upiInput.setText("ravi@okhdfc");
        form.mobileInput.setText("9876543210");
        click(R.id.btn_addbenef);
        BeneficiaryListFragment list = fragment(BeneficiaryListFragment.class);
        TestBackend.await(() -> rows(list, true).getCount() == 1);
        // A UPI beneficiary is listed with its handle in place of the account number and IFSC.
        assertEquals("RAVI KUMAR | UPI ravi@okhdfc · 9876543210", row(rows(list, true), 0));
    }

    @Test
    public void accountWithoutUpiHasNoModeChoice() throws Exception {
        open("9000000002", "dist@1", "28.61,77.20");
        // Account 9000000002 gets no mode choice, and the form stays in payment mode "0".
        assertEquals(View.GONE, form.dmrLayout.getVisibility());
        assertEquals("0", form.paymentMode);
    }

    @Test
    public void verifyingFillsTheNameChargesTheWalletAndListsTheTransfer() throws Exception {
        open("9000000001", "retail@1", "28.61,77.20");
        // The IFSC is typed in lower case, yet verification still succeeds and fills the name in
        // upper case.
        type("50100012345678", "hdfc0001234", "", "");
        click(R.id.verify);
        TestBackend.await(() -> form.nameInput.getText().toString().equals("RAVI KUMAR"));
        TransactionListFragment transfers = fragment(TransactionListFragment.class);
        TestBackend.await(() -> rows(transfers, false).getCount() == 1);

        // Verification costs the wallet 5.0: the balance falls from the starting 1500.0 to 1495.0.
        // The verification itself is listed as a transfer of ₹ 1.0.
        assertEquals(1495.0, server.user("9000000001").get("balance").getAsDouble(), 0);
        assertEquals("RAVI KUMAR  ₹ 1.0  SUCCESS", row(rows(transfers, false), 0).split(" \\| ")[0]);

        type("999", "HDFC0001234", "", "");
        click(R.id.verify);
        // No field changes on a failed verification, so the wait is for the progress dialog to
        // close. The balance staying at 1495.0 shows that the failure is not charged.
        TestBackend.await(() -> !form.progressDialog.isShowing());
        assertEquals("Oops...", dialog(cn.pedant.SweetAlert.R.id.title_text));
        assertEquals(1495.0, server.user("9000000001").get("balance").getAsDouble(), 0);
    }

    @Test
    public void verifyingWithoutLocationOpensTheLocationSettings() throws Exception {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open("9000000001", "retail@1", "");
        // Clearing the activities started earlier makes the next one read below the activity that
        // the verify click starts.
        shadowOf(activity).clearNextStartedActivities();
        type("50100012345678", "HDFC0001234", "", "");
        click(R.id.verify);

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        TestBackend.settle();
        // After settling, the balance is still the starting 1500.0, so the blocked verification
        // charged nothing.
        assertEquals(1500.0, server.user("9000000001").get("balance").getAsDouble(), 0);
    }

    @Test
    public void listsShowTheRecordsAndReloadOnPull() throws Exception {
        String one = "[{\"acname\": \"A\", \"upihandle\": \"a@ok\"}]";
        open("9000000001", "retail@1", "28.61,77.20", "{\"beneficiaries\": " + one + ", \"transactions\": " + one + "}");
        BeneficiaryListFragment list = fragment(BeneficiaryListFragment.class);
        TransactionListFragment transfers = fragment(TransactionListFragment.class);
        TestBackend.await(() -> rows(list, true).getCount() == 1 && rows(transfers, false).getCount() == 1);

        // Replacing the records with an empty object sets the expected result of the reload to
        // zero rows in both lists.
        server.user("9000000001").add("dmt", JsonParser.parseString("{}"));
        // The refresh listeners the fragments set are read from the layout's private field and
        // called directly, in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(transfers.swipeRefreshLayout)).onRefresh();
        TestBackend.await(() -> rows(list, true).getCount() == 0 && rows(transfers, false).getCount() == 0);

        // Offline, a pull stops the indicator and says why.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (SwipeRefreshLayout layout : new SwipeRefreshLayout[] {list.swipeRefreshLayout, transfers.swipeRefreshLayout}) {
            // Setting refreshing first means the isRefreshing check shows that the pull itself
            // turned the indicator off.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
            assertFalse(layout.isRefreshing());
            assertEquals(activity.getString(R.string.network_conn), dialog(cn.pedant.SweetAlert.R.id.content_text));
        }
    }
}
