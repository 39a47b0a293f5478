package app.cache;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * Abstraction for a bitmap cache keyed by string.
 */
public interface BitmapCache {
    Bitmap get(String key);
    Bitmap peek(String key);
    /**
     * The result tells the caller whether the bitmap was stored.
     */
    boolean put(String key, Bitmap bitmap);
    void clear();
    Collection<String> keys();
}
