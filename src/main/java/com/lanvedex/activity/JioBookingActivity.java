package com.lanvedex.activity;

/** Plain screen (see OperatorsActivity). */
public class JioBookingActivity extends OperatorsActivity {
}
