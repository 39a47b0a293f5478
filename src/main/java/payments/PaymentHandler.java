package payments;

/**
 * Told when a payment's state changed.
 */
public interface PaymentHandler {
    void notifyChange(int code, String status, String message);
}
