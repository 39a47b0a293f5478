package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import java.util.function.BooleanSupplier;

import app.auth.CrdrHandler;
import app.auth.LoginHandler;
import app.config.AppConstants;
import app.recharge.net.RechargeRecordLoader;
import app.session.SessionManager;
import network.RequestQueueProvider;

/**
 * Test support: the stand-in backend with fresh demo data, the app pointed at it, and the
 * request singletons made anew for the test's application.
 */
public final class TestBackend {
    private static BackendServer server;

    public static BackendServer start() throws Exception {
        if (server == null) {
            server = new BackendServer(0);
        } else {
            server.reset();
        }
        System.setProperty("app.server", server.url());
        if (RequestQueueProvider.instance != null) {
            RequestQueueProvider.instance.getRequestQueue().stop();
        }
        RequestQueueProvider.instance = null;
        LoginHandler.instance = null;
        CrdrHandler.instance = null;
        RechargeRecordLoader.instance = null;
        return server;
    }

    /** Signs the user in through LoginHandler, as LoginActivity does, and waits for the answer. */
    public static void signIn(Context context, String uid, String pwd) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.uidKey, uid);
        params.put(AppConstants.pwdKey, pwd);
        params.put(AppConstants.ipKey, new SessionManager(context).getIp());
        params.put(AppConstants.locationKey, new SessionManager(context).getLocation());
        String[] answer = new String[1];
        LoginHandler.getInstance(context).login((code, message) -> answer[0] = code, uid, pwd, true, AppConstants.loginUrl, params);
        await(() -> answer[0] != null);
        if (!answer[0].equals("SUCCESS")) {
            throw new AssertionError("sign-in of " + uid + ": " + answer[0]);
        }
    }

    /** Runs the main looper, where Volley delivers its answers, until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
