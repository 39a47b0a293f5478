package com.lanvedex.usingupi.activity;

import com.lanvedex.activity.OperatorsActivity;

/** Plain screen (see OperatorsActivity). */
public class UsingUPIClareActivity extends OperatorsActivity {
}
