/*
 * Robolectric tests that send credit and reversal requests through CrdrHandler to the test
 * backend, signed in as 9000000002, and check both the answers and the balances the backend
 * stores. send records each answer as "code: message" in answers and waits until one more has
 * arrived, so answers.get(n) is the reply to the n-th request.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConstants;
import app.session.SessionManager;
import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class CrdrHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();

    /**
     * The token comes from the signed-in session, so params must be built after
     * TestBackend.signIn.
     */
    private Map<String, String> params(String user, String amount) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.apiTokenKey, new SessionManager(context).getApiToken());
        params.put(AppConstants.userKey, user);
        params.put(AppConstants.amountKey, amount);
        return params;
    }

    private void send(String url, String user, String amount) throws Exception {
        int before = answers.size();
        CrdrHandler.getInstance(context).sendRequest((code, message) -> answers.add(code + ": " + message), url, params(user, amount));
        TestBackend.await(() -> answers.size() > before);
    }

    @Test
    public void creditAndDebitMoveMoneyWithADownlineUser() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.signIn(context, "9000000002", "dist@1");

        send(AppConstants.addBalanceUrl, "9000000001", "100");
        // The 1600.0 is the 1500.0 that 9000000001 starts with, as MoneyTransferTest's unchanged
        // balance shows, plus the 100 credited.
        assertEquals("CRDR: Credited 100.0 to 9000000001", answers.get(0));
        assertEquals(1600.0, server.user("9000000001").get("balance").getAsDouble(), 0);
        assertEquals(24900.0, server.user("9000000002").get("balance").getAsDouble(), 0);

        // 5000 is more than the 1600.0 that 9000000001 now holds, so the reversal is refused with
        // FAILED and the backend's text.
        send(AppConstants.reverseBalanceUrl, "9000000001", "5000");
        assertEquals("FAILED: Insufficient balance: 9000000001 has 1600.0", answers.get(1));
        send(AppConstants.reverseBalanceUrl, "9000000004", "10");
        assertEquals("FAILED: User not found in your downline", answers.get(2));
    }

    @Test
    public void eachAnswerReachesItsOwnCallerAndNoReportHoldsTheToken() throws Exception {
        TestBackend.start();
        TestBackend.signIn(context, "9000000002", "dist@1");
        // Clearing the log first limits the check below to what these two requests write.
        ShadowLog.clear();
        List<String> other = new ArrayList<>();
        CrdrHandler.getInstance(context).sendRequest((code, message) -> answers.add(code + ": " + message),
                AppConstants.addBalanceUrl, params("9000000001", "100"));
        // Both requests are in flight at once. If one handler's callback were replaced by the
        // other's, an answer would land in the wrong list, and the next wait would not see one
        // answer in each.
        CrdrHandler.getInstance(context).sendRequest((code, message) -> other.add(code + ": " + message),
                AppConstants.siteBaseUrl + "/missing", params("9000000001", "100"));
        TestBackend.await(() -> answers.size() == 1 && other.size() == 1);
        assertEquals("CRDR: Credited 100.0 to 9000000001", answers.get(0));
        assertEquals("ERROR: " + AppConstants.notFoundMessage, other.get(0));

        String token = new SessionManager(context).getApiToken();
        // The token is sent as a param, so this check catches any log line or logged throwable
        // that carries param values.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg + item.throwable, (item.msg + item.throwable).contains(token));
        }
    }
}
