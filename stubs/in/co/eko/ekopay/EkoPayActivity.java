package in.co.eko.ekopay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the AePS gateway's screen (an outside SDK, not served here). It takes the
 * caller's bundle and answers at once: RESULT_OK with "result" naming the user and product when
 * the bundle holds the access key, else RESULT_CANCELED with "result" naming what is missing.
 */
public class EkoPayActivity extends Activity {

    static final String[] REQUIRED = {"environment", "product", "secret_key_timestamp", "secret_key",
            "developer_key", "initiator_id", "callback_url", "user_code"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Intent data = new Intent();
        int code = RESULT_OK;
        for (String key : REQUIRED) {
            if (extras == null || extras.getString(key, "").isEmpty()) {
                code = RESULT_CANCELED;
                data.putExtra("result", "missing " + key);
                break;
            }
        }
        if (code == RESULT_OK) {
            try {
                data.putExtra("result", new JSONObject().put("status", "closed")
                        .put("user_code", extras.getString("user_code"))
                        .put("product", extras.getString("product")).toString());
            } catch (Exception e) {
                code = RESULT_CANCELED;
            }
        }
        setResult(code, data);
        finish();
    }
}
