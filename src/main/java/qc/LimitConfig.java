package qc;

/**
 * The amount limits of money transfer, given by the remitter-details answer: the minimum and
 * maximum amount, and the messages shown when an amount is below or above them.
 */
public class LimitConfig {
    public static LimitConfig config;

    private String minamt, maxamt, displaymessage, validationmessage;

    public String getMinamt() { return minamt; }
    public String getMaxamt() { return maxamt; }
    public String getDisplaymessage() { return displaymessage; }
    public String getValidationmessage() { return validationmessage; }
}
