package com.lanvedex.model;

/**
 * One of the user's own payment requests (a wallet top-up asked of the upline): its id, amount,
 * payment mode, bank, payment details, state and date, under the names of the server's answer.
 */
public class PaymentRequestBean {
    public String id, amount, paymentmode, bank, paymentinfo, status, date;
}
