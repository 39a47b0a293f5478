package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in backend's AePS access key (initiateekoaeps): for a caller whose AePS is switched
 * on, the gateway settings of demo.json's "aeps" with the caller's AePS user code and a secret
 * key made for this moment from the server's access key (HMAC-SHA256 of the timestamp, Base64),
 * which is never sent; FAILED otherwise.
 */
class AepsRoutes {

    static void register(BackendServer s) {
        s.route("/ws/mobile/v5/initiateekoaeps", p -> {
            JsonObject caller = s.caller(p);
            if (caller == null) return BackendServer.expired();
            if (!caller.has("enableaeps") || !caller.get("enableaeps").getAsString().equals("true")) {
                return BackendServer.answer("FAILED", "AePS is not enabled for your account").toString();
            }
            JsonObject aeps = s.state.getAsJsonObject("aeps");
            JsonObject answer = BackendServer.answer("SUCCESS", "Access key generated");
            for (String key : aeps.keySet()) {
                if (!key.equals("access_key")) answer.add(key, aeps.get(key));
            }
            String timestamp = String.valueOf(System.currentTimeMillis());
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(aeps.get("access_key").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            answer.addProperty("secret_key_timestamp", timestamp);
            answer.addProperty("secret_key", Base64.getEncoder().encodeToString(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8))));
            answer.addProperty("user_code", caller.get("aepsusercode").getAsString());
            return answer.toString();
        });
    }
}
