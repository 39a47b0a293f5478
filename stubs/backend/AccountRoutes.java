package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.UUID;

/**
 * The stand-in backend's sign-in and wallet endpoints: login, loginOTP, addbalance and
 * reversebalance.
 */
class AccountRoutes {

    static void register(BackendServer s) {
        s.route("/ws/mobile/v5/login", p -> login(s, p, false));
        s.route("/ws/mobile/v5/loginOTP", p -> login(s, p, true));
        // A caller moves "amt" from its wallet to its downline user "user", or back.
        s.route("/ws/mobile/v5/addbalance", p -> move(s, p, true));
        s.route("/ws/mobile/v5/reversebalance", p -> move(s, p, false));
    }

    /**
     * SUCCESS with the user's login values, LOGINOTP while a user that needs an OTP has not sent
     * the right one, FAILED for a wrong user id, password or OTP. The OTP is asked once per device
     * (its ip and regid): a device that gave the right one signs in without it. The first sign-in
     * gives the user its apiToken; later ones (the app signs in again to refresh) keep it.
     */
    static String login(BackendServer s, Map<String, String> p, boolean withOtp) {
        JsonObject user = s.user(p.getOrDefault("uid", ""));
        if (user == null || !user.get("pwd").getAsString().equals(p.get("pwd"))) {
            return BackendServer.answer("FAILED", "Invalid User ID or Password").toString();
        }
        String device = p.getOrDefault("ip", "") + "/" + p.getOrDefault("regid", "");
        boolean needsOtp = user.has("otp") && !withOtp && !s.list(user, "otpdevices").contains(new JsonPrimitive(device));
        if (withOtp && user.has("otp") && !user.get("otp").getAsString().equals(p.get("otp"))) {
            return BackendServer.answer("FAILED", "Invalid OTP").toString();
        }
        if (withOtp) s.list(user, "otpdevices").add(device);
        JsonObject answer = BackendServer.answer(needsOtp ? "LOGINOTP" : "SUCCESS", needsOtp ? "OTP sent to your mobile" : "Login Successful");
        JsonObject defaults = s.state.getAsJsonObject("loginDefaults");
        for (String key : defaults.keySet()) {
            answer.add(key, user.has(key) ? user.get(key) : defaults.get(key));
        }
        answer.addProperty("otpstatus", String.valueOf(needsOtp));
        answer.add("ipayconfig", DmrRoutes.ipayConfig(user));
        if (!needsOtp) {
            if (!user.has("apiToken")) {
                user.addProperty("apiToken", UUID.randomUUID().toString());
            }
            LoginHistoryRoutes.record(s, user, p);
        }
        answer.addProperty("apiToken", needsOtp ? "" : user.get("apiToken").getAsString());
        return answer.toString();
    }

    static String move(BackendServer s, Map<String, String> p, boolean credit) {
        JsonObject caller = s.caller(p);
        if (caller == null) return BackendServer.expired();
        JsonObject user = s.user(p.getOrDefault("user", ""));
        if (user == null || !user.has("upline") || !user.get("upline").getAsString().equals(caller.get("uid").getAsString())) {
            return BackendServer.answer("FAILED", "User not found in your downline").toString();
        }
        double amount = BackendServer.amount(p);
        if (amount <= 0) return BackendServer.answer("FAILED", "Invalid amount").toString();
        JsonObject from = credit ? caller : user, to = credit ? user : caller;
        double available = from.get("balance").getAsDouble();
        if (amount > available) {
            return BackendServer.answer("FAILED", "Insufficient balance: " + from.get("uid").getAsString() + " has " + available).toString();
        }
        from.addProperty("balance", String.valueOf(available - amount));
        to.addProperty("balance", String.valueOf(to.get("balance").getAsDouble() + amount));
        return BackendServer.answer("SUCCESS", (credit ? "Credited " : "Debited ") + amount + (credit ? " to " : " from ") + user.get("uid").getAsString()).toString();
    }
}
