package com.lanvedex.activity;

/** Plain screen (see OperatorsActivity). */
public class RLoadMoneyActivity extends OperatorsActivity {
}
