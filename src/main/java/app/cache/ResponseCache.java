package app.cache;

import com.lanvedex.ipaydmr.model.IpayBeneficiary;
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
    public static List<IpayBeneficiary> ipayBeneficiaries = new ArrayList<>();
}
