package paymentcallbacks;

/**
 * The type of AppConstants.paymentCallbackHandler.
 */
public interface PaymentCallbackHandler {
}
