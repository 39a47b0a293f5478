package model;

/**
 * A recharge record (an offer or plan) for a number: amount, description and the label of the
 * operator and number it belongs to.
 */
public class RecordItem {
    public final String amount, description, validity, talktime, label;

    public RecordItem(String amount, String description, String validity, String talktime, String label) {
        this.amount = amount;
        this.description = description;
        this.validity = validity;
        this.talktime = talktime;
        this.label = label;
    }
}
