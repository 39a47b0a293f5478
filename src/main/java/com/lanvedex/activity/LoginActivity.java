/*
 * Signs a user in and picks the next screen from the answer. onCreate stores the device's IPv4
 * address and last known location in the session, and the login button calls submit(). submit()
 * passes the typed user id and password to signIn, which adds the session's device values and
 * hands everything to LoginHandler. The answer comes back to onResponse. OTPActivity reuses the
 * whole path by overriding layout() and submit(), and both share the session field.
 */
package com.lanvedex.activity;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvedex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.auth.LoginHandler;
import app.config.AppConstants;
import app.config.NetworkUtils;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;
import network.RequestQueueProvider;

/**
 * The launcher: signs in with a user id and password through LoginHandler. SUCCESS opens the main
 * screen (CustomMain), LOGINOTP goes on to OTPActivity; FAILED and ERROR show the server's message.
 */
public class LoginActivity extends AppCompatActivity implements ResponseListener {

    /**
     * Set in onCreate before any click can reach signIn; OTPActivity reads the stored uid and
     * password through it.
     */
    public SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is the hook OTPActivity overrides; whichever layout it returns must contain
        // R.id.login, or the next lines fail.
        setContentView(layout());
        session = new SessionManager(this);
        // Must run before signIn, which reads the IP and location back from the session instead of
        // computing them again.
        session.saveDevice(deviceIp(), deviceLocation(), "");
        findViewById(R.id.login).setOnClickListener(v -> submit());
        // The guard keeps a second creation of this screen, or of OTPActivity, from configuring
        // the process-wide loader again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                    .imageDownloader(RequestQueueProvider.imageDownloader(this)).build());
        }
    }

    protected int layout() {
        return R.layout.activity_login;
    }

    protected void submit() {
        // Only the user id is trimmed, so leading or trailing spaces in the password are sent as
        // typed; a null otp marks a plain login.
        signIn(AppConstants.loginUrl, ((EditText) findViewById(R.id.uid)).getText().toString().trim(),
                ((EditText) findViewById(R.id.pwd)).getText().toString(), null);
    }

    /** Sends the params the app signs in with, as HomeFragment.fetchSummary does, plus the OTP. */
    protected void signIn(String url, String uid, String pwd, String otp) {
        // Offline, the user sees the network message and nothing is sent.
        if (!NetworkUtils.Companion.isConnected(this)) {
            alert(getString(R.string.network_conn));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.uidKey, uid);
        params.put(AppConstants.pwdKey, pwd);
        params.put(AppConstants.ipKey, session.getIp());
        params.put(AppConstants.locationKey, session.getLocation());
        params.put(AppConstants.regIdKey, session.getRegId());
        params.put(AppConstants.formatParam, AppConstants.jsonKey);
        // The OTP key is added only for the OTP step, so a plain login sends none.
        if (otp != null) {
            params.put(AppConstants.otpKey, otp);
        }
        // Passing this as the listener routes the result to onResponse.
        LoginHandler.getInstance(this).login(this, uid, pwd, true, url, params);
    }

    @Override
    public void onResponse(String code, String message) {
        if (code.equals("SUCCESS")) {
            startActivity(new Intent(this, CustomMain.class));
            // finish() removes this screen from the back stack, so Back does not return to the
            // login form.
            finish();
        } else if (code.equals("LOGINOTP")) {
            // OTPActivity signs in again with the uid and password taken from the session.
            startActivity(new Intent(this, OTPActivity.class));
            finish();
        } else {
            alert(message);
        }
    }

    private void alert(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.oops))
                .setContentText(message)
                .show();
    }

    /** The device's IPv4 address on its network, or "" without one. */
    private static String deviceIp() {
        // Any failure while listing interfaces falls through to "".
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in interface order; IPv6
                    // addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // No address then.
        }
        return "";
    }

    /** The device's last known "latitude,longitude", or "" when it has none or may not tell. */
    private String deviceLocation() {
        try {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Only enabled providers are asked, and the first with a fix wins; latitude 12.5 and
            // longitude 77.25 give "12.5,77.25".
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
        } catch (SecurityException e) {
            // Not allowed: no location.
        }
        return "";
    }
}
