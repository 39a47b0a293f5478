/*
 * Reports whether the device has a connected active network; the private Companion constructor
 * leaves the static Companion field as the only instance.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check, through the static Companion field.
 */
public final class NetworkUtils {
    public static final NetworkUtils.Companion Companion = new NetworkUtils.Companion();

    public static final class Companion {
        public final boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No connectivity manager, or no active network, counts as not connected.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        private Companion() {
        }
    }
}
