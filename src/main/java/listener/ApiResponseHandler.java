package listener;

/**
 * Told when a request's data changed, with three values whose meaning the caller gives.
 */
public interface ApiResponseHandler {
    void onUpdate(String first, String second, String third);
}
