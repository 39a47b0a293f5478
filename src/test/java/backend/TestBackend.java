package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.auth.CrdrHandler;
import app.auth.LoginHandler;
import app.cache.ResponseCache;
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
    private static final AtomicInteger pending = new AtomicInteger();

    public static BackendServer start() throws Exception {
        if (server == null) {
            server = new BackendServer(0);
        } else {
            server.reset();
        }
        System.setProperty("app.server", server.url());
        // The app's caches start empty, as in a new process.
        for (Field field : ResponseCache.class.getFields()) {
            if (field.get(null) instanceof List) {
                ((List<?>) field.get(null)).clear();
            }
        }
        ResponseCache.dmrMode.setValue("");
        // Nor are the screens of an earlier test still registered for the app's callbacks.
        AppConstants.primaryListener = AppConstants.tertiaryListener = null;
        // Universal Image Loader is not set up yet either: the launcher sets it up.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        if (RequestQueueProvider.instance != null) {
            RequestQueueProvider.instance.getRequestQueue().stop();
        }
        RequestQueueProvider.instance = null;
        RequestQueueProvider.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .addRequestEventListener((request, event) -> {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
                    if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
                });
        pending.set(0);
        LoginHandler.instance = null;
        CrdrHandler.instance = null;
        RechargeRecordLoader.instance = null;
        return server;
    }

    /** Signs the user in through LoginHandler, as LoginActivity does, and waits for the answer. */
    public static void signIn(Context context, String uid, String pwd) throws Exception {
        String code = login(context, uid, pwd);
        if (!code.equals("SUCCESS")) {
            throw new AssertionError("sign-in of " + uid + ": " + code);
        }
    }

    /** The answer's code to a sign-in through LoginHandler from the session's device. */
    public static String login(Context context, String uid, String pwd) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.uidKey, uid);
        params.put(AppConstants.pwdKey, pwd);
        params.put(AppConstants.ipKey, new SessionManager(context).getIp());
        params.put(AppConstants.locationKey, new SessionManager(context).getLocation());
        String[] answer = new String[1];
        LoginHandler.getInstance(context).login((code, message) -> answer[0] = code, uid, pwd, true, AppConstants.loginUrl, params);
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** Waits until every request the app has sent is answered and its answer handled. */
    public static void settle() throws InterruptedException {
        await(() -> pending.get() == 0);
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
