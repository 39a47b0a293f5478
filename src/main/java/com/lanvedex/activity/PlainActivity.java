package com.lanvedex.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen in its plainest form: it shows its title and nothing else. The screens
 * that have no content of their own yet extend it.
 */
public abstract class PlainActivity extends AppCompatActivity {

    private final String title;

    protected PlainActivity(String title) {
        this.title = title;
    }

    /** The text the screen shows. */
    protected String title() {
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setTextSize(20);
        text.setText(title());
        setContentView(text);
    }
}
