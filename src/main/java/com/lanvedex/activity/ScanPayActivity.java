package com.lanvedex.activity;

/** Plain screen (see OperatorsActivity). */
public class ScanPayActivity extends OperatorsActivity {
}
