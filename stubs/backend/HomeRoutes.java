package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's endpoints of the main screen and its Home tab: the caller's balances
 * (operators, providertypes), its offer (getofferdata, from the user's "offer"), the app's settings
 * (getsettings, demo.json's "settings"; no sign-in needed), the slider images (getsliderimages,
 * demo.json's "sliderImages") and the caller's last ten recharges, newest first (getlasttentxns).
 */
class HomeRoutes {

    static void register(BackendServer s) {
        s.route("/ws/mobile/v5/operators", p -> values(s, p, "balance", "dmrbalance"));
        s.route("/ws/mobile/v5/providertypes", p -> values(s, p, "dmrbalance"));
        s.route("/ws/mobile/v5/getofferdata", p -> {
            JsonObject caller = s.caller(p);
            if (caller == null) return BackendServer.expired();
            JsonObject answer = BackendServer.answer("SUCCESS", "Offer data");
            JsonObject offer = caller.has("offer") ? caller.getAsJsonObject("offer") : new JsonObject();
            answer.addProperty("showoffers", String.valueOf(offer.has("title")));
            answer.addProperty("offertitle", offer.has("title") ? offer.get("title").getAsString() : "");
            answer.addProperty("offercontent", offer.has("content") ? offer.get("content").getAsString() : "");
            return answer.toString();
        });
        s.route("/ws/mobile/v5/getsettings", p -> {
            JsonObject answer = BackendServer.answer("SUCCESS", "Settings");
            JsonObject settings = s.state.getAsJsonObject("settings");
            for (String key : settings.keySet()) answer.add(key, settings.get(key));
            return answer.toString();
        });
        s.route("/ws/mobile/v5/getsliderimages", p -> {
            if (s.caller(p) == null) return BackendServer.expired();
            JsonObject answer = BackendServer.answer("SUCCESS", "Slider images");
            answer.add("images", s.state.getAsJsonArray("sliderImages"));
            return answer.toString();
        });
        s.route("/ws/mobile/v5/getlasttentxns", p -> {
            JsonObject caller = s.caller(p);
            if (caller == null) return BackendServer.expired();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list(caller, "recharges")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("providername", r.get("opname").getAsString());
                rows.add(r);
            }
            JsonObject answer = BackendServer.answer("SUCCESS", "Last transactions");
            answer.add("transactions", JsonParser.parseString(HistoryRoutes.page(rows, Map.of("rows", "10"))));
            return answer.toString();
        });
    }

    /** The caller's values of these names. */
    static String values(BackendServer s, Map<String, String> p, String... keys) {
        JsonObject caller = s.caller(p);
        if (caller == null) return BackendServer.expired();
        JsonObject answer = BackendServer.answer("SUCCESS", "Balance");
        JsonObject defaults = s.state.getAsJsonObject("loginDefaults");
        for (String key : keys) answer.add(key, caller.has(key) ? caller.get(key) : defaults.get(key));
        return answer.toString();
    }
}
