package com.lanvedex.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppConstants;

/**
 * A service's screen in its plainest form: shows the title and category it is opened with (its
 * own label when it has none). The Recharge tab's other plain screens are this one.
 */
public class OperatorsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(AppConstants.titleKey);
        String category = getIntent().getStringExtra(AppConstants.offerTypeKey);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText((title == null ? getTitle() : title) + (category == null ? "" : "\n" + category));
        setContentView(text);
    }
}
