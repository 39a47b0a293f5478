package network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import app.config.AppConstants;

/**
 * The app's one Volley queue. The system property "app.server", when set (for example
 * http://127.0.0.1:8080), takes the place of the site address in every URL the app posts to and
 * every image it loads (LoginActivity gives Universal Image Loader imageDownloader);
 * unset, the URLs in AppConstants are used as they are.
 */
public class RequestQueueProvider {
    public static RequestQueueProvider instance;
    private final RequestQueue requestQueue;

    private RequestQueueProvider(Context context) {
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(RequestQueueProvider::rewrite)));
        requestQueue.start();
    }

    /** The URL with "app.server" in place of the site address. */
    private static String rewrite(String url) {
        String server = System.getProperty("app.server");
        return server == null || !url.startsWith(AppConstants.siteBaseUrl)
                ? url : server + url.substring(AppConstants.siteBaseUrl.length());
    }

    /** Universal Image Loader's downloader, with the same rewrite of every image URL. */
    public static ImageDownloader imageDownloader(Context context) {
        return new BaseImageDownloader(context) {
            @Override
            protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                return super.createConnection(rewrite(url), extra);
            }
        };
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
