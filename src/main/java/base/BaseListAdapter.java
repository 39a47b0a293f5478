package base;

import android.widget.BaseAdapter;

/**
 * A list adapter whose subclasses give the count and the views; rows are told apart by their
 * position.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    @Override
    public T getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
