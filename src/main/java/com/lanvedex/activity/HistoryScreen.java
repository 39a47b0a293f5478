package com.lanvedex.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lanvedex.R;
import com.lanvedex.model.HistoryBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConstants;
import app.session.SessionManager;
import listener.DownLineListener;
import listener.ResponseListener;

/**
 * A history screen: loads the first page of its list, shows it through a new adapter (which
 * loads the next pages) and filters it as the search field changes; loads it again when a row's
 * action has gone through. A server error shows its message.
 */
public abstract class HistoryScreen extends AppCompatActivity implements ResponseListener, DownLineListener, TextWatcher {

    public EditText search;

    protected abstract int layout();

    /** Asks for the first page; the answer comes to onResponse. */
    public abstract void load();

    /** Shows the page that the last answer put in ResponseCache, or no rows, in a new adapter. */
    protected abstract void show(boolean rows);

    protected abstract void filter(String text);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        search = findViewById(R.id.search_field);
        search.addTextChangedListener(this);
        load();
    }

    /** The params of the first page, with no filter on dates. */
    protected Map<String, String> firstPage() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.apiTokenKey, new SessionManager(this).getApiToken());
        params.put(AppConstants.offsetKey, AppConstants.defaultOffset);
        params.put(AppConstants.rowsKey, AppConstants.defaultPageSize);
        params.put(AppConstants.dateFromKey, "");
        params.put(AppConstants.dateToKey, "");
        params.put(AppConstants.formatParam, AppConstants.jsonKey);
        return params;
    }

    @Override
    public void onResponse(String code, String message) {
        if (code.equals("ERROR")) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            return;
        }
        // The adapters turn paging off at the end of a list; a new list starts with it on.
        AppConstants.featureEnabled = !code.equals("ELSE");
        show(!code.equals("ELSE"));
        filter(search.getText().toString());
    }

    @Override
    public void onItemSelected(HistoryBean item) {
        load();
    }

    @Override
    public void afterTextChanged(Editable text) {
        filter(text.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
