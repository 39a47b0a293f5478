/*
 * Calls RechargeRecordLoader.fetchRecords on the test backend's roffer path and checks the code
 * passed to the callback and the records left in ResponseCache. Each test starts the backend,
 * which empties the cache lists and drops the loader singleton, so getInstance builds a new loader
 * for each test.
 */
package app.recharge.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.ResponseCache;
import app.config.AppConstants;
import backend.TestBackend;
import listener.ResponseListener;

@RunWith(RobolectricTestRunner.class)
public class RechargeRecordLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callback codes in the order they arrive; the one-argument fetch waits until the first one
     * comes.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private void fetch(String tel) throws Exception {
        fetch(tel, (code, message) -> answers.add(code));
        TestBackend.await(() -> !answers.isEmpty());
    }

    /**
     * Sends without waiting, so a test can have several fetches in flight at once.
     */
    private void fetch(String tel, ResponseListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.telKey, tel);
        params.put(AppConstants.operatorKey, "Airtel");
        RechargeRecordLoader.getInstance(context).fetchRecords(callback,
                AppConstants.siteHostUrl + "/ws/plansv2/roffer", params);
    }

    @Test
    public void recordsForANumberLandInTheCache() throws Exception {
        fetch("9876543210");
        assertEquals("SUCCESS", answers.get(0));
        // This number yields two records, and the label joins operator and number as "Airtel (
        // number ) ", trailing space included.
        assertEquals(2, ResponseCache.records.size());
        assertEquals("299", ResponseCache.records.get(0).amount);
        assertEquals("Airtel ( 9876543210 ) ", ResponseCache.records.get(1).label);
    }

    @Test
    public void anEmptyBodyReportsElse() throws Exception {
        // An empty number must report ELSE rather than SUCCESS.
        fetch("");
        assertEquals("ELSE", answers.get(0));
    }

    @Test
    public void twoFetchesAtOnceEachAnswerTheirOwnCaller() throws Exception {
        List<String> other = new ArrayList<>();
        // Each callback reads the shared cache as soon as it runs, so the cache must hold that
        // fetch's records at that moment; the labels show that neither answer reached the other
        // caller.
        fetch("9876543210", (code, message) -> answers.add(code + " " + ResponseCache.records.get(0).label));
        fetch("9123456789", (code, message) -> other.add(code + " " + ResponseCache.records.get(0).label));
        TestBackend.await(() -> answers.size() + other.size() == 2);
        assertEquals("[SUCCESS Airtel ( 9876543210 ) ]", answers.toString());
        assertEquals("[SUCCESS Airtel ( 9123456789 ) ]", other.toString());
    }
}
