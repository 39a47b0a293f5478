package com.lanvedex.activity;

/** Plain screen (see OperatorsActivity). */
public class PancardActivity extends OperatorsActivity {
}
