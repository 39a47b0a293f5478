package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedex.R;
import com.lanvedex.model.TabBean;

import java.util.List;

import base.BaseListAdapter;

/**
 * A grid of tiles, each an icon over its title, in the order given: the hosts map a clicked
 * position back to the same list. The third argument is the grid's filter text, kept as given.
 */
public class TabAdapter extends BaseListAdapter<TabBean> {
    public final Context context;
    public final List<TabBean> tabs;
    public final String filter;

    public TabAdapter(Context context, List<TabBean> tabs, String filter) {
        this.context = context;
        this.tabs = tabs;
        this.filter = filter;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public TabBean getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_tab, parent, false);
        }
        ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tabs.get(position).getIcon());
        ((TextView) view.findViewById(R.id.tab_title)).setText(tabs.get(position).getTitle());
        return view;
    }
}
