package com.lanvedex.activity;

/** Plain screen (see OperatorsActivity). */
public class LoadMoneyActivity extends OperatorsActivity {
}
