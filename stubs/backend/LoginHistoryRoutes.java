package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * The stand-in backend's login history: each completed sign-in is kept on the user ("logins"),
 * and loginhistory answers the caller's, newest first. The sign-in's ip and location are its
 * params; its device and type come from the client's User-Agent header.
 */
class LoginHistoryRoutes {

    static void register(BackendServer s) {
        s.route("/ws/mobile/v5/loginhistory", p -> history(s, p));
    }

    static String history(BackendServer s, Map<String, String> p) {
        JsonObject caller = s.caller(p);
        if (caller == null) return BackendServer.expired();
        JsonArray logins = s.list(caller, "logins"), newest = new JsonArray();
        for (int i = logins.size() - 1; i >= 0; i--) newest.add(logins.get(i));
        JsonObject answer = BackendServer.answer("SUCCESS", newest.size() + " logins");
        answer.add("logins", newest);
        return answer.toString();
    }

    /** Keeps a sign-in of the user, with the time now. */
    static void record(BackendServer s, JsonObject user, Map<String, String> p) {
        String agent = p.getOrDefault(BackendServer.USER_AGENT, "");
        JsonObject login = new JsonObject();
        login.addProperty("device", device(agent));
        login.addProperty("ip", p.getOrDefault("ip", ""));
        login.addProperty("location", p.getOrDefault("location", ""));
        login.addProperty("timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        login.addProperty("type", type(agent));
        s.list(user, "logins").add(login);
    }

    /** android for the Android HTTP client, iphone, desktop for a computer's browser, else api. */
    static String type(String agent) {
        if (agent.contains("Android") || agent.startsWith("Dalvik")) return "android";
        if (agent.contains("iPhone")) return "iphone";
        if (agent.contains("Windows") || agent.contains("Macintosh") || agent.contains("X11")) return "desktop";
        return "api";
    }

    /**
     * The model of an Android device ("Pixel 7" of "... Android 14; Pixel 7 Build/..."), the first
     * part in brackets of another client ("Windows NT 10.0"), or the client's own name.
     */
    static String device(String agent) {
        int open = agent.indexOf('('), close = agent.indexOf(')', open + 1);
        if (open < 0 || close < 0) return agent.isEmpty() ? "Unknown" : agent.split(" ")[0];
        String[] parts = agent.substring(open + 1, close).split(";");
        String part = type(agent).equals("android") ? parts[parts.length - 1] : parts[0];
        return part.replaceAll(" Build/.*", "").trim();
    }
}
