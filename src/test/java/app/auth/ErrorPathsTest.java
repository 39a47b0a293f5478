/*
 * Drives three request classes through the same five failing addresses and checks that each
 * reports exactly one ERROR with the message for that failure. messagesFor starts the backend and
 * adds routes that fail with a chosen status. It then collects the answers in url order, so they
 * can be compared with EXPECTED item by item.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConstants;
import app.recharge.net.RechargeRecordLoader;
import backend.BackendServer;
import backend.TestBackend;
import listener.ResponseListener;

/** Each handler maps an HTTP error, or no response at all, to exactly one ERROR message. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    interface Sender {
        void send(ResponseListener listener, String url);
    }

    private static List<String> messagesFor(Sender sender) throws Exception {
        BackendServer server = TestBackend.start();
        for (int code : new int[] {500, 503, 504}) {
            // A BackendServer.Status thrown from a route makes the backend answer with that HTTP
            // status. /missing has no route and is expected to give 404.
            server.route("/fail" + code, p -> { throw new BackendServer.Status(code); });
        }
        List<String> urls = Arrays.asList(AppConstants.siteBaseUrl + "/missing", AppConstants.siteBaseUrl + "/fail500",
                AppConstants.siteBaseUrl + "/fail503", AppConstants.siteBaseUrl + "/fail504", "http://127.0.0.1:1/closed");
        List<String> messages = new ArrayList<>();
        for (String url : urls) {
            int before = messages.size();
            sender.send((code, message) -> messages.add(code + ": " + message), url);
            TestBackend.await(() -> messages.size() > before);
            // The short sleep and the idle main looper give a second, duplicate callback time to
            // arrive, so the count check would catch it.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("one answer for " + url, before + 1, messages.size());
        }
        return messages;
    }

    /**
     * In url order: 404, 500, 503, 504 and no response, the same mapping that
     * RequestHandler.message makes.
     */
    private static final List<String> EXPECTED = Arrays.asList(
            "ERROR: " + AppConstants.notFoundMessage, "ERROR: " + AppConstants.genericErrorMessage,
            "ERROR: " + AppConstants.maintenanceMessage, "ERROR: " + AppConstants.gatewayTimeoutMessage,
            "ERROR: " + AppConstants.internalServerErrorMessage);

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginHandler() throws Exception {
        assertEquals(EXPECTED, messagesFor((l, url) -> LoginHandler.getInstance(context).login(l, "u", "p", true, url, new HashMap<>())));
    }

    @Test
    public void crdrHandler() throws Exception {
        assertEquals(EXPECTED, messagesFor((l, url) -> CrdrHandler.getInstance(context).sendRequest(l, url, new HashMap<>())));
    }

    @Test
    public void rechargeRecordLoader() throws Exception {
        assertEquals(EXPECTED, messagesFor((l, url) -> RechargeRecordLoader.getInstance(context).fetchRecords(l, url, new HashMap<>())));
    }
}
