package app.cache;

import com.lanvedex.model.NoticeBean;

import java.util.ArrayList;
import java.util.List;

import model.PackageItem;
import model.RecordItem;
import model.RoleItem;

/**
 * The lists that the requests fill and the screens show.
 */
public class ResponseCache {
    public static List<NoticeBean> noticeList = new ArrayList<>();
    public static List<RecordItem> records = new ArrayList<>();
    public static List<RoleItem> roleTypeList = new ArrayList<>();
    public static List<PackageItem> packageList = new ArrayList<>();
}
