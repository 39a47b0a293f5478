/*
 * Sends the dashboard request through the inherited send and hands parsing to the inherited fill,
 * with the answer's "images" key, the shared bannerList, the BannerBean list type and the success
 * tag 899.
 */
package app.auth;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lanvedex.model.BannerBean;

import java.util.List;
import java.util.Map;

import app.cache.ResponseCache;
import listener.ResponseListener;
import network.RequestHandler;

/**
 * The Home tab's slider images: fills ResponseCache.bannerList and answers 899; other answers
 * report their statuscode and status.
 */
public class DashboardRequest extends RequestHandler {

    public DashboardRequest(Context context) {
        super(context);
    }

    /**
     * Builds a new request on each call; the public constructor does the same.
     */
    public static DashboardRequest getInstance(Context context) {
        return new DashboardRequest(context);
    }

    public void fetch(ResponseListener listener, String url, Map<String, String> params) {
        send(listener, url, params);
    }

    @Override
    protected void parse(String response) throws Exception {
        fill(response, "images", ResponseCache.bannerList, new TypeToken<List<BannerBean>>() { }.getType(), "899");
    }
}
