/*
 * Tests the screen that lists the account's recent sign-ins: its rows, the address lookup link,
 * search, and the failures for no network and an expired session. openAfterTwoSignIns makes two
 * sign-ins, then opens the activity and waits for its adapter. The first is sent straight over
 * HTTP, as a phone would; the second goes through the app with a saved device address and
 * location. row lays the RecyclerView out by hand at a fixed size, so view holders exist without a
 * window.
 */
package com.lanvedex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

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

@RunWith(RobolectricTestRunner.class)
public class LoginDeviceActivityTest {

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** A sign-in of the demo retailer from an Android phone, at 106.51.2.9 in Mumbai. */
    private void signInFromPhone() throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "/ws/mobile/v5/login"))
                .header("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 14; Pixel 7 Build/UQ1A.240205.004)")
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("uid=9000000001&pwd=retail%401&ip=106.51.2.9&location=Mumbai")).build();
        HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }

    /** Signs in from the phone, then in the app from 49.36.10.7 in Pune, and opens the screen. */
    private LoginDeviceActivity openAfterTwoSignIns() throws Exception {
        signInFromPhone();
        // The saved address and location are what the app reports on the next sign-in, so that
        // sign-in is listed with them.
        new SessionManager(context).saveDevice("49.36.10.7", "Pune", "");
        TestBackend.signIn(context, "9000000001", "retail@1");
        LoginDeviceActivity activity = Robolectric.setupActivity(LoginDeviceActivity.class);
        TestBackend.await(() -> activity.adapter != null);
        return activity;
    }

    private static View row(LoginDeviceActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.activity_listview);
        // Measuring and laying out at 480 by 800 pixels binds the visible rows. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads android.R.id.message, the message view of a plain AlertDialog. It returns null when no
     * dialog has been shown.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listsBothSignInsNewestFirst() throws Exception {
        LoginDeviceActivity activity = openAfterTwoSignIns();

        // The app sign-in, made last, is row 0 and gets the online banking icon. The phone sign-in
        // is row 1, with its model taken from the user agent and the Android app icon.
        assertEquals(2, activity.adapter.getItemCount());
        View app = row(activity, 0), phone = row(activity, 1);
        assertEquals("49.36.10.7", text(app, R.id.ip_address));
        assertEquals("Pune", text(app, R.id.location));
        assertEquals("Pixel 7", text(phone, R.id.device_name));
        assertEquals("106.51.2.9", text(phone, R.id.ip_address));
        assertEquals("Mumbai", text(phone, R.id.location));
        // The time is checked only for its shape, since it is the moment the phone sign-in ran.
        assertTrue(text(phone, R.id.timedate).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals(R.drawable.last_android_app_icon, shadowOf(((ImageView) phone.findViewById(R.id.type_svg)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.last_online_banking_icon, shadowOf(((ImageView) app.findViewById(R.id.device_svg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingAnAddressOpensItsLookupPage() throws Exception {
        LoginDeviceActivity activity = openAfterTwoSignIns();

        // The ip view of the phone row opens a view intent to a lookup page for that row's
        // address.
        row(activity, 1).findViewById(R.id.ip).performClick();

        Intent lookup = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, lookup.getAction());
        assertEquals("https://whatismyipaddress.com/ip/106.51.2.9", lookup.getDataString());
    }

    @Test
    public void searchFiltersAndCloseShowsAllAgain() throws Exception {
        LoginDeviceActivity activity = openAfterTwoSignIns();
        EditText field = activity.findViewById(R.id.search_field);
        // The search bar stays hidden until the search button is tapped.
        activity.findViewById(R.id.search_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_bar).getVisibility());

        // Queries match the device type as well as part of an address, and an unmatched query
        // empties the list. The close button hides the bar, clears the field and restores both
        // rows.
        field.setText("Android");
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Pixel 7", text(row(activity, 0), R.id.device_name));
        field.setText("49.36");
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Pune", text(row(activity, 0), R.id.location));
        field.setText("no such login");
        assertEquals(0, activity.adapter.getItemCount());

        activity.findViewById(R.id.search_x).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.search_bar).getVisibility());
        assertEquals("", field.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void withoutNetworkTheAlertSaysSo() throws Exception {
        // Removing the active network makes the activity show the no-network alert while it is
        // being created, with no wait needed. The progress dialog is not left showing.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        LoginDeviceActivity activity = Robolectric.setupActivity(LoginDeviceActivity.class);

        assertEquals(activity.getString(R.string.no_network), dialogMessage());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void anExpiredSessionShowsTheServersMessage() throws Exception {
        TestBackend.signIn(context, "9000000001", "retail@1");
        // Replacing the stored token after signing in makes the app's token stale, so the server
        // answers with its session message and no adapter is built.
        server.user("9000000001").addProperty("apiToken", "signed-in-elsewhere");

        LoginDeviceActivity activity = Robolectric.setupActivity(LoginDeviceActivity.class);
        TestBackend.await(() -> dialogMessage() != null);

        assertEquals("Session expired, login again", dialogMessage());
        assertNull(activity.adapter);
    }
}
