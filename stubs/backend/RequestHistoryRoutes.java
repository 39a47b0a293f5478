package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The stand-in backend's lists of the caller's own payment requests (each with its state) and
 * RBL money transfers, the RBL session keep-alive, and the refund check of a transfer, which
 * refunds a CLAIMREFUND transfer that has no beneficiary code once, to the caller's DMR wallet.
 */
class RequestHistoryRoutes {

    static void register(BackendServer s) {
        s.route("/ws/mobile/v5/mypaymentrequests", p -> answer(s, p, "Payment requests", "paymentrequests", "requests"));
        s.route("/ws/rbldmr/gethistory", p -> answer(s, p, "Transfer history", "rblhistory", "history"));
        s.route("/ws/rbldmr/KeepAlive", p -> answer(s, p, "Session alive", null, null));
        s.route("/ws/rbldmr/ValidateRefundTransactionAcVerify", p -> refund(s, p));
    }

    /** SUCCESS with the caller's list (when one is named) under key; FAILED for an unknown caller. */
    static String answer(BackendServer s, Map<String, String> p, String status, String list, String key) {
        JsonObject caller = s.caller(p);
        if (caller == null) return BackendServer.expired();
        JsonObject answer = BackendServer.answer("SUCCESS", status);
        if (list != null) answer.add(key, s.list(caller, list));
        return answer.toString();
    }

    static String refund(BackendServer s, Map<String, String> p) {
        JsonObject caller = s.caller(p);
        if (caller == null) return BackendServer.expired();
        String tranId = p.getOrDefault("OriginalTransactionRefNo", "");
        for (JsonElement e : s.list(caller, "rblhistory")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("tranid").getAsString().equals(tranId) && row.get("status").getAsString().equals("CLAIMREFUND")
                    && (!row.has("bencode") || row.get("bencode").getAsString().isEmpty())) {
                row.addProperty("status", "REFUNDED");
                double amount = row.get("amount").getAsDouble();
                double wallet = caller.has("dmrbalance") ? caller.get("dmrbalance").getAsDouble() : 0;
                caller.addProperty("dmrbalance", String.valueOf(wallet + amount));
                return BackendServer.answer("VRTAV0", "Refund of " + amount + " for " + tranId + " credited to your DMR wallet").toString();
            }
        }
        return BackendServer.answer("VRTAV1", "Transaction " + tranId + " is not refundable").toString();
    }
}
