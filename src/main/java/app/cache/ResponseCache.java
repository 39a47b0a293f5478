package app.cache;

import com.lanvedex.model.DownLineBean;
import com.lanvedex.model.HistoryBean;
import com.lanvedex.model.NoticeBean;

import java.util.ArrayList;
import java.util.List;

import model.RecordItem;

/**
 * The lists that the requests fill and the screens show.
 */
public class ResponseCache {
    public static List<NoticeBean> noticeList = new ArrayList<>();
    public static List<RecordItem> records = new ArrayList<>();
    /** The last page of the recharge history (ApiClient). */
    public static List<HistoryBean> historyList = new ArrayList<>();
    /** The last page of the downline's recharges (RequestClient). */
    public static List<DownLineBean> latestResponses = new ArrayList<>();
}
