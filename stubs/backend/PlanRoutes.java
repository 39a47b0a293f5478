package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's recharge offers for a number and operator, answered from the offers
 * that the demo data keeps per operator; no number gives an empty answer.
 */
class PlanRoutes {

    static void register(BackendServer s) {
        s.route("/ws/plansv2/roffer", p -> {
            String tel = p.getOrDefault("tel", "");
            if (tel.isEmpty()) return "";
            String operator = p.getOrDefault("operator", "");
            JsonObject offers = s.state.getAsJsonObject("offers");
            JsonObject answer = new JsonObject();
            answer.addProperty("tel", tel);
            answer.addProperty("operator", operator);
            answer.addProperty("status", offers.has(operator) ? "1" : "0");
            answer.add("records", offers.has(operator) ? offers.getAsJsonArray(operator) : new JsonArray());
            return answer.toString();
        });
    }
}
