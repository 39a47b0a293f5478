package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;

/**
 * The stand-in backend's IPay and DMR6 money transfer: remitter details, the transfer's OTP and
 * the transfer itself, answered from the demo data's remitters (shared by both providers) and
 * each provider's settings in "dmrproviders". A transfer debits the caller's wallet and the
 * remitter's monthly limit and is recorded in the caller's "dmrtransfers"; NEFT ones stay pending.
 */
class DmrRoutes {

    static void register(BackendServer s) {
        for (String provider : new String[]{"IPAY", "DMR6"}) {
            String path = provider.equals("IPAY") ? "/ws/ipaydmrv2/" : "/ws/dmr6/";
            s.route(path + "remitter_details", p -> details(s, p, provider));
            s.route(path + "generate_transaction_otp", p -> otp(s, p));
        }
        s.route("/ws/mobile/v5/rechargeipay", p -> transfer(s, p));
    }

    static JsonObject remitter(BackendServer s, String mobile) {
        for (JsonElement e : s.state.getAsJsonArray("remitters")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    /** TXN with the remitter, its beneficiaries, a new reference key and the provider's limits. */
    static String details(BackendServer s, Map<String, String> p, String provider) {
        JsonObject user = s.caller(p);
        if (user == null) return BackendServer.answer("IST", "Session expired, login again").toString();
        JsonObject remitter = remitter(s, p.getOrDefault("mobile", ""));
        if (remitter == null) return BackendServer.answer("RNF", "Remitter not found").toString();
        JsonObject settings = s.state.getAsJsonObject("dmrproviders").getAsJsonObject(provider);
        remitter.addProperty("referenceKey", UUID.randomUUID().toString());
        JsonObject answer = BackendServer.answer("TXN", "Remitter found");
        answer.add("sendername", remitter.get("name"));
        answer.add("sendermobile", remitter.get("mobile"));
        answer.add("monthlylimit", remitter.get("monthlylimit"));
        answer.add("referenceKey", remitter.get("referenceKey"));
        answer.add("transfertype", settings.get("transfertype"));
        answer.add("otprequired", settings.get("otprequired"));
        JsonObject outlet = new JsonObject();
        outlet.addProperty("ipayoutletid", user.has("ipayoutletid") ? user.get("ipayoutletid").getAsString() : "");
        answer.add("outlet", outlet);
        answer.add("ipayconfig", ipayConfig(user));
        answer.add("limit", settings.get("limit"));
        answer.add("beneficiaries", s.list(remitter, "beneficiaries"));
        return answer.toString();
    }

    /** The user's IPay KYC settings, sent with the remitter details and with each sign-in. */
    static JsonObject ipayConfig(JsonObject user) {
        JsonObject config = new JsonObject();
        config.addProperty("ipaydmrkycmandatory", user.has("ipaydmrkycmandatory") && user.get("ipaydmrkycmandatory").getAsBoolean());
        config.addProperty("isipaykycapproved", user.has("isipaykycapproved") && user.get("isipaykycapproved").getAsBoolean());
        return config;
    }

    /** OTP with a new reference key for the transfer; the OTP goes to the remitter's phone. */
    static String otp(BackendServer s, Map<String, String> p) {
        if (s.caller(p) == null) return BackendServer.answer("IST", "Session expired, login again").toString();
        JsonObject remitter = remitter(s, p.getOrDefault("mobile", ""));
        if (remitter == null) return BackendServer.answer("RNF", "Remitter not found").toString();
        if (!remitter.has("referenceKey") || !remitter.get("referenceKey").getAsString().equals(p.get("referenceKey"))) {
            return BackendServer.answer("FAILED", "Invalid reference key").toString();
        }
        JsonObject pending = new JsonObject();
        pending.addProperty("referenceKey", UUID.randomUUID().toString());
        pending.addProperty("amount", p.getOrDefault("amount", ""));
        remitter.add("pendingotp", pending);
        JsonObject answer = BackendServer.answer("OTP", "OTP sent to " + remitter.get("mobile").getAsString());
        answer.add("referenceKey", pending.get("referenceKey"));
        return answer.toString();
    }

    /** SUCCESS (IMPS) or PENDING (NEFT) of a transfer to a remitter's beneficiary, or FAILED. */
    static String transfer(BackendServer s, Map<String, String> p) {
        JsonObject user = s.caller(p);
        if (user == null) return BackendServer.answer("IST", "Session expired, login again").toString();
        JsonObject remitter = remitter(s, p.getOrDefault("mn", ""));
        if (remitter == null) return BackendServer.answer("RNF", "Remitter not found").toString();
        String provider = null;
        JsonObject providers = s.state.getAsJsonObject("dmrproviders");
        for (String name : providers.keySet()) {
            if (providers.getAsJsonObject(name).get("operator").getAsString().equals(p.get("op"))) provider = name;
        }
        JsonObject bene = JsonParser.parseString(p.getOrDefault("field1", "{}")).getAsJsonObject(), target = null;
        for (JsonElement e : s.list(remitter, "beneficiaries")) {
            if (e.getAsJsonObject().get("id").equals(bene.get("id"))) target = e.getAsJsonObject();
        }
        if (provider == null || target == null) return BackendServer.answer("FAILED", "Invalid operator or beneficiary").toString();
        double amount = BackendServer.amount(p), limit = remitter.get("monthlylimit").getAsDouble(), balance = user.get("balance").getAsDouble();
        if (providers.getAsJsonObject(provider).get("otprequired").getAsString().equals("true")) {
            JsonObject pending = remitter.getAsJsonObject("pendingotp");
            if (pending == null || !pending.get("referenceKey").equals(bene.get("referenceKey"))
                    || !remitter.get("otp").equals(bene.get("otp")) || !pending.get("amount").getAsString().equals(p.get("amt"))) {
                return BackendServer.answer("FAILED", "Invalid OTP").toString();
            }
            remitter.remove("pendingotp");
        }
        if (amount <= 0) return BackendServer.answer("FAILED", "Invalid amount").toString();
        if (amount > limit) return BackendServer.answer("FAILED", "Monthly limit exceeded").toString();
        if (amount > balance) return BackendServer.answer("FAILED", "Insufficient balance").toString();
        user.addProperty("balance", String.valueOf(balance - amount));
        remitter.addProperty("monthlylimit", String.valueOf(limit - amount));
        String status = "NEFT".equals(p.get("field2")) ? "PENDING" : "SUCCESS";
        JsonObject record = new JsonObject();
        record.addProperty("tranid", UUID.randomUUID().toString().substring(0, 12));
        record.addProperty("reqid", p.get("reqid"));
        record.addProperty("provider", provider);
        record.addProperty("remitter", remitter.get("mobile").getAsString());
        record.add("beneficiary", target.get("id"));
        record.addProperty("amt", String.valueOf(amount));
        record.addProperty("mode", p.get("field2"));
        record.addProperty("status", status);
        s.list(user, "dmrtransfers").add(record);
        return BackendServer.answer(status, "Transfer of ₹ " + amount + " to " + target.get("acno").getAsString() + " "
                + ": " + status + ", Txn ID " + record.get("tranid").getAsString()).toString();
    }
}
