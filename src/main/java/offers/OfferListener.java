package offers;

/**
 * The type of AppConstants' offer listener fields.
 */
public interface OfferListener {
}
