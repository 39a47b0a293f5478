package com.lanvedex.activity;

/** Plain screen (see OperatorsActivity). */
public class NotificationsActivity extends OperatorsActivity {
}
