package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * The stand-in backend's money-transfer endpoints (ws/dmt), kept per transferer, the signed-in
 * caller: its beneficiaries (bank accounts or UPI handles) and its transfers. Checking an account
 * or handle that the demo "bankAccounts" hold costs the wallet 5 and sends 1 to it, as the app's
 * warning says; the 1 is kept as a transfer.
 */
class DmtRoutes {
    static final double CHECK_CHARGE = 5, CHECK_CREDIT = 1;

    static void register(BackendServer s) {
        s.route("/ws/dmt/getbeneficiaries", p -> list(s, p, "beneficiaries"));
        s.route("/ws/dmt/gettransactions", p -> list(s, p, "transactions"));
        s.route("/ws/dmt/addbeneficiary", p -> add(s, p));
        s.route("/ws/dmt/verifybankaccount", p -> verify(s, p));
        s.route("/ws/dmt/verifyupi", p -> verify(s, p));
    }

    /** The caller when it is the transferer that the params name, else null. */
    static JsonObject transferer(BackendServer s, Map<String, String> p) {
        JsonObject u = s.caller(p);
        return u != null && u.get("uid").getAsString().equals(p.get("transferer")) ? u : null;
    }

    /** A list of the user's money-transfer records (kept under its "dmt"). */
    static JsonArray kept(BackendServer s, JsonObject u, String name) {
        if (!u.has("dmt")) u.add("dmt", new JsonObject());
        return s.list(u.getAsJsonObject("dmt"), name);
    }

    /** The transferer's list, with its transfer modes ("IMPS" unless the demo user names others). */
    static String list(BackendServer s, Map<String, String> p, String name) {
        JsonObject u = transferer(s, p);
        if (u == null) return BackendServer.expired();
        JsonArray items = kept(s, u, name);
        JsonObject answer = BackendServer.answer("SUCCESS", items.size() + " " + name);
        answer.addProperty("dmrmode", u.has("dmrmode") ? u.get("dmrmode").getAsString() : "IMPS");
        answer.add(name, items);
        return answer.toString();
    }

    static String add(BackendServer s, Map<String, String> p) {
        JsonObject u = transferer(s, p);
        if (u == null) return BackendServer.expired();
        JsonObject b = new JsonObject();
        for (String key : new String[] {"acname", "acno", "ifsc", "upihandle", "benemobile"}) {
            b.addProperty(key, p.getOrDefault(key, "").trim());
        }
        boolean upi = !get(b, "upihandle").isEmpty();
        if (get(b, "acname").isEmpty() || !get(b, "benemobile").matches("\\d{10}")
                || !upi && (get(b, "acno").isEmpty() || get(b, "ifsc").isEmpty())) {
            return BackendServer.answer("FAILED", "Enter the account, the holder's name and a 10-digit mobile").toString();
        }
        JsonArray list = kept(s, u, "beneficiaries");
        if (find(list, b, upi) != null) {
            return BackendServer.answer("FAILED", "This beneficiary is already added").toString();
        }
        b.addProperty("bid", String.valueOf(list.size() + 1));
        list.add(b);
        return BackendServer.answer("SUCCESS", "Beneficiary " + get(b, "acname") + " added").toString();
    }

    static String verify(BackendServer s, Map<String, String> p) {
        JsonObject u = transferer(s, p);
        if (u == null) return BackendServer.expired();
        JsonObject asked = new JsonObject();
        for (String key : new String[] {"acno", "ifsc", "upihandle"}) {
            asked.addProperty(key, p.getOrDefault(key, "").trim());
        }
        boolean upi = !get(asked, "upihandle").isEmpty();
        JsonObject holder = find(s.list(s.state, "bankAccounts"), asked, upi);
        if (holder == null) {
            return BackendServer.answer("FAILED", upi ? "UPI address not found" : "No such account at this IFSC").toString();
        }
        double balance = u.get("balance").getAsDouble();
        if (balance < CHECK_CHARGE) return BackendServer.answer("FAILED", "Insufficient balance").toString();
        u.addProperty("balance", String.valueOf(balance - CHECK_CHARGE));
        JsonArray transfers = kept(s, u, "transactions");
        JsonObject t = asked.deepCopy();
        t.addProperty("tranid", "DV" + u.get("uid").getAsString() + (transfers.size() + 1));
        t.add("acname", holder.get("acname"));
        t.addProperty("amount", String.valueOf(CHECK_CREDIT));
        t.addProperty("charge", String.valueOf(CHECK_CHARGE));
        t.addProperty("status", "SUCCESS");
        t.addProperty("timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        transfers.add(t);
        JsonObject answer = BackendServer.answer("SUCCESS", "Verified");
        answer.addProperty("remark", "Account holder " + holder.get("acname").getAsString() + "; " + CHECK_CREDIT
                + " credited, " + CHECK_CHARGE + " charged");
        answer.add("acname", holder.get("acname"));
        return answer.toString();
    }

    /** The entry of list with b's UPI handle, or with its account number and IFSC; null if none. */
    static JsonObject find(JsonArray list, JsonObject b, boolean upi) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (upi ? get(o, "upihandle").equalsIgnoreCase(get(b, "upihandle"))
                    : get(o, "acno").equals(get(b, "acno")) && get(o, "ifsc").equalsIgnoreCase(get(b, "ifsc"))) {
                return o;
            }
        }
        return null;
    }

    static String get(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
