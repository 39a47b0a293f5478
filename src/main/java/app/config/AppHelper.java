package app.config;

import android.content.Context;

/**
 * The screens' helper, made with their context; nothing is called on it yet.
 */
public class AppHelper {

    public AppHelper(Context context) {
    }
}
