package app.cache;

import androidx.lifecycle.MutableLiveData;

import com.lanvedex.model.BeneficiaryBean;
import com.lanvedex.model.DownLineBean;
import com.lanvedex.model.HistoryBean;
import com.lanvedex.ipaydmr.model.IpayBeneficiary;
import com.lanvedex.model.NoticeBean;
import com.lanvedex.model.PaymentRequestBean;
import com.lanvedex.model.TransactionBean;

import java.util.ArrayList;
import java.util.List;

import id.RblHistoryItem;
import model.PackageItem;
import model.RecordItem;
import model.RoleItem;

/**
 * The lists that the requests fill and the screens show.
 */
public class ResponseCache {
    public static List<NoticeBean> noticeList = new ArrayList<>();
    public static List<RecordItem> records = new ArrayList<>();
    public static List<BeneficiaryBean> beneficiaries = new ArrayList<>();
    public static List<TransactionBean> transactions = new ArrayList<>();
    /** The account's money-transfer modes, such as "IMPS,UPI", from the beneficiaries answer. */
    public static MutableLiveData<String> dmrMode = new MutableLiveData<>("");
    public static List<RoleItem> roleTypeList = new ArrayList<>();
    public static List<PackageItem> packageList = new ArrayList<>();
    public static List<PaymentRequestBean> cachedItems = new ArrayList<>();
    public static List<RblHistoryItem> rblHistory = new ArrayList<>();
    public static List<com.lanvedex.model.LastLogin> lastLoginList = new ArrayList<>();
    /** The last page of the recharge history (ApiClient). */
    public static List<HistoryBean> historyList = new ArrayList<>();
    /** The last page of the downline's recharges (RequestClient). */
    public static List<DownLineBean> latestResponses = new ArrayList<>();
    public static List<IpayBeneficiary> ipayBeneficiaries = new ArrayList<>();
    /** The Home tab's slider images (DashboardRequest) and last ten recharges (LastTransactionsRequest). */
    public static List<com.lanvedex.model.BannerBean> bannerList = new ArrayList<>();
    public static List<com.lanvedex.model.LastTenBean> lastTenList = new ArrayList<>();
}
