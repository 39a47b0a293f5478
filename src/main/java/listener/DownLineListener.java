package listener;

import com.lanvedex.model.HistoryBean;

/**
 * Told by a history list when a row's action has gone through (a complaint), so that its screen
 * can load the list again.
 */
public interface DownLineListener {
    void onItemSelected(HistoryBean item);
}
