package com.lanvedex.model;

/**
 * A recharge handed to an ActionCallback with its outcome.
 */
public class RechargeBean {
}
