/*
 * Base for lists that show each item as two lines: a subclass supplies lines, and getView writes
 * its first two entries into the platform's two-line row layout. getHeaderId is 0 for every
 * position, so all rows share a single sticky header built from list_header.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedex.R;

import java.util.List;

import base.BaseListAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * A sticky-header list of items, each shown as two lines of text under one divider header.
 */
public abstract class TwoLineAdapter<T> extends BaseListAdapter<T> implements StickyListHeadersAdapter {
    public final Context context;
    public final List<T> items;

    protected TwoLineAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** The item's first and second line. */
    protected abstract String[] lines(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; both texts are set on every call, so no stale
            // text remains.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // lines must return at least two entries, because index 1 is read directly and a shorter
        // array throws; entries beyond the second are ignored.
        String[] lines = lines(items.get(position));
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(lines[0]);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(lines[1]);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }
}
