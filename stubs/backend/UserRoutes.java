package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * The stand-in backend's endpoints for adding a user: packages (the packages that the caller
 * keeps for its new users) and createuser (a new user under the caller, who can then sign in
 * with the password the answer tells).
 */
class UserRoutes {

    static void register(BackendServer s) {
        s.route("/ws/mobile/v5/packages", p -> RequestHistoryRoutes.answer(s, p, "Packages", "packages", "packages"));
        s.route("/ws/mobile/v5/createuser", p -> create(s, p));
    }

    /** FAILED when the user name or the mobile number is already someone's user id or mobile. */
    static String create(BackendServer s, Map<String, String> p) {
        JsonObject caller = s.caller(p);
        if (caller == null) return BackendServer.expired();
        String username = p.getOrDefault("username", ""), mobile = p.getOrDefault("mobile", "");
        for (JsonElement e : s.state.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            String uid = u.get("uid").getAsString(), own = u.has("mobile") ? u.get("mobile").getAsString() : uid;
            if (uid.equals(username) || own.equals(username)) {
                return BackendServer.answer("FAILED", "User name " + username + " is already taken").toString();
            }
            if (uid.equals(mobile) || own.equals(mobile)) {
                return BackendServer.answer("FAILED", "Mobile number " + mobile + " is already registered").toString();
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", username);
        user.addProperty("pwd", UUID.randomUUID().toString().substring(0, 8));
        user.addProperty("role", p.getOrDefault("role", ""));
        user.addProperty("package", p.getOrDefault("packageid", ""));
        user.addProperty("firstname", p.getOrDefault("name", ""));
        user.addProperty("mobile", mobile);
        user.addProperty("email", p.getOrDefault("email", ""));
        user.addProperty("address", p.getOrDefault("Address", ""));
        user.addProperty("balance", "0");
        user.addProperty("upline", caller.get("uid").getAsString());
        s.state.getAsJsonArray("users").add(user);
        return BackendServer.answer("SUCCESS", "User " + username + " created, password " + user.get("pwd").getAsString()).toString();
    }
}
