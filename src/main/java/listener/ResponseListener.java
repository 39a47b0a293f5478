package listener;

/**
 * Receives a request's outcome: a result code (such as SUCCESS, FAILED or ERROR) and a message.
 */
public interface ResponseListener {
    void onResponse(String code, String message);
}
