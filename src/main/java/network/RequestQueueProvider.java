package network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import app.config.AppConstants;

/**
 * The app's one Volley queue. The system property "app.server", when set (for example
 * http://127.0.0.1:8080), takes the place of the site address in every URL the app posts to;
 * unset, the URLs in AppConstants are used as they are.
 */
public class RequestQueueProvider {
    public static RequestQueueProvider instance;
    private final RequestQueue requestQueue;

    private RequestQueueProvider(Context context) {
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(url -> {
                    String server = System.getProperty("app.server");
                    return server == null || !url.startsWith(AppConstants.siteBaseUrl)
                            ? url : server + url.substring(AppConstants.siteBaseUrl.length());
                })));
        requestQueue.start();
    }

    public static synchronized RequestQueueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueProvider(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
