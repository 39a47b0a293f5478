package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's recharge histories: the caller's recharges (transactions), a complaint
 * about one of them (complaint), and the recharges of the users below the caller
 * (getdownlinetransactions). A user's recharges are its "recharges" list; answers give the newest
 * first, a page of "rows" rows from "offset", as a JSON array.
 */
class HistoryRoutes {

    static void register(BackendServer s) {
        // Filtered by dates (dt1, dt2: yyyy-MM-dd), number (mn) and status; empty means any.
        s.route("/ws/mobile/v5/transactions", p -> {
            JsonObject caller = s.caller(p);
            if (caller == null) return BackendServer.expired();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list(caller, "recharges")) {
                JsonObject r = e.getAsJsonObject();
                if (inDates(r, p) && any(p.get("mn"), r.get("mn").getAsString()) && any(p.get("status"), r.get("status").getAsString())) {
                    rows.add(r);
                }
            }
            return page(rows, p);
        });
        // Marks the recharge "reqid" as complained about, with the reason; once only.
        s.route("/ws/mobile/v5/complaint", p -> {
            JsonObject caller = s.caller(p);
            if (caller == null) return BackendServer.expired();
            for (JsonElement e : s.list(caller, "recharges")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("tranid").getAsString().equals(p.get("reqid"))) {
                    if (!r.get("isrefundprocessed").getAsString().equals("Complain")) {
                        return BackendServer.answer("FAILED", "A complaint is already registered for " + p.get("reqid")).toString();
                    }
                    r.addProperty("isrefundprocessed", "Complained");
                    r.addProperty("reason", p.getOrDefault("reason", ""));
                    return BackendServer.answer("SUCCESS", "Complaint registered for transaction " + p.get("reqid")).toString();
                }
            }
            return BackendServer.answer("FAILED", "Transaction not found").toString();
        });
        // Filtered by dates and by the user id (username); each row names its user.
        s.route("/ws/mobile/v5/getdownlinetransactions", p -> {
            JsonObject caller = s.caller(p);
            if (caller == null) return BackendServer.expired();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement u : s.state.getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                if (!below(s, user, caller.get("uid").getAsString()) || !any(p.get("username"), user.get("uid").getAsString())) continue;
                for (JsonElement e : s.list(user, "recharges")) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    if (!inDates(r, p)) continue;
                    r.addProperty("uname", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString() + " (" + user.get("uid").getAsString() + ")");
                    r.addProperty("providername", r.get("opname").getAsString());
                    r.addProperty("providertype", r.get("optype").getAsString());
                    r.addProperty("amountcharged", r.get("deduction").getAsString());
                    rows.add(r);
                }
            }
            return page(rows, p);
        });
    }

    static boolean any(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    static boolean inDates(JsonObject r, Map<String, String> p) {
        String day = r.get("timestamp").getAsString().substring(0, 10);
        String from = p.getOrDefault("dt1", ""), to = p.getOrDefault("dt2", "");
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** Whether user's upline, or its upline's, and so on, is uid. */
    static boolean below(BackendServer s, JsonObject user, String uid) {
        for (JsonObject u = user; u != null && u.has("upline"); u = s.user(u.get("upline").getAsString())) {
            if (u.get("upline").getAsString().equals(uid)) return true;
        }
        return false;
    }

    static String page(List<JsonObject> rows, Map<String, String> p) {
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("timestamp").getAsString()).reversed());
        int offset = number(p.get("offset"), 0), count = number(p.get("rows"), 50);
        JsonArray answer = new JsonArray();
        for (int i = offset; i < Math.min(rows.size(), offset + count); i++) {
            answer.add(rows.get(i));
        }
        return answer.toString();
    }

    static int number(String value, int otherwise) {
        try {
            return Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
