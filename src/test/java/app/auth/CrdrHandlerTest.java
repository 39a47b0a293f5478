package app.auth;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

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

    private void send(String url, String user, String amount) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.apiTokenKey, new SessionManager(context).getApiToken());
        params.put(AppConstants.userKey, user);
        params.put(AppConstants.amountKey, amount);
        int before = answers.size();
        CrdrHandler.getInstance(context).sendRequest((code, message) -> answers.add(code + ": " + message), url, params);
        TestBackend.await(() -> answers.size() > before);
    }

    @Test
    public void creditAndDebitMoveMoneyWithADownlineUser() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.signIn(context, "9000000002", "dist@1");

        send(AppConstants.addBalanceUrl, "9000000001", "100");
        assertEquals("CRDR: Credited 100.0 to 9000000001", answers.get(0));
        assertEquals(1600.0, server.user("9000000001").get("balance").getAsDouble(), 0);
        assertEquals(24900.0, server.user("9000000002").get("balance").getAsDouble(), 0);

        send(AppConstants.reverseBalanceUrl, "9000000001", "5000");
        assertEquals("FAILED: Insufficient balance: 9000000001 has 1600.0", answers.get(1));
        send(AppConstants.reverseBalanceUrl, "9000000004", "10");
        assertEquals("FAILED: User not found in your downline", answers.get(2));
    }
}
