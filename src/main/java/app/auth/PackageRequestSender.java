package app.auth;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.ResponseCache;
import model.PackageItem;

/**
 * Fetches the packages a new user may be put on: a SUCCESS answer fills
 * ResponseCache.packageList from its "packages" (id, name) and reports PK; any other answer is
 * reported as UserRequestSender does.
 */
public class PackageRequestSender extends UserRequestSender {

    public PackageRequestSender(Context context) {
        super(context);
    }

    public static PackageRequestSender getInstance(Context context) {
        return new PackageRequestSender(context);
    }

    @Override
    protected void parse(String response) throws Exception {
        JSONObject answer = new JSONObject(response);
        if (!answer.getString("statuscode").equals("SUCCESS")) {
            super.parse(response);
            return;
        }
        JSONArray packages = answer.getJSONArray("packages");
        ResponseCache.packageList.clear();
        for (int i = 0; i < packages.length(); i++) {
            JSONObject item = packages.getJSONObject(i);
            ResponseCache.packageList.add(new PackageItem(item.getString("id"), item.getString("name")));
        }
        callback.onResponse("PK", answer.getString("status"));
    }
}
