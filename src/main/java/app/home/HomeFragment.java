/*
 * Shows the home dashboard tab: a scrolling notice, four status counts that open per-status lists,
 * sales target figures, a banner slider and a horizontal strip of recent transactions. The views
 * are first filled from values stored in SessionManager. Network requests then return through
 * onResponse as a result tag plus text, because the fragment passes itself as the listener. A
 * SUCCESS tag refreshes the notice and counts and then requests recent transactions, whose LAST
 * tag binds LastTenAdapter to ResponseCache.lastTenList; tag 899 rebuilds the banners from
 * ResponseCache.bannerList. Replies reach the views only through that shared session and
 * ResponseCache state; the response text is read only for the error dialogs.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bannerslider.views.BannerSlider;

import com.lanvedex.R;
import com.lanvedex.activity.LoginActivity;
import com.lanvedex.activity.OTPActivity;
import com.lanvedex.activity.SPRFActivity;
import com.lanvedex.model.LastTenBean;

import app.config.AppConstants;
import app.config.AppHelper;
import app.config.NetworkUtils;
import app.auth.DashboardRequest;
import app.auth.LastTransactionsRequest;
import app.auth.LoginHandler;
import app.auth.PromotionRequest;

import listener.ActionCallback;
import listener.ResponseListener;
import app.session.SessionManager;
import androidx.appcompat.app.AppCompatDelegate;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import app.time.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.cache.ResponseCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on its own cards and buttons and receives every request reply, so views and
 * network results are handled on this one instance. All view fields are set in onCreateView and
 * read later by onResponse and the adapter.
 */
public class HomeFragment extends Fragment implements View.OnClickListener,ResponseListener{

    /**
     * Logged to Crashlytics before an exception is recorded, in the methods that do so.
     */
    public static final String TAG=HomeFragment.class.getSimpleName();
    public SessionManager session;
    public AppHelper helper;
    /**
     * Set to this in onCreate and passed to each request, so every reply comes back to onResponse.
     */
    public ResponseListener listener;
    /**
     * Copied from the static AppConstants.primaryListener when the fragment is created, so a later
     * change to that static field is not seen here. It may be null, which onResponse checks before
     * use.
     */
    public ActionCallback primaryListener;

    public TextView marqueeText;
    public TextView successText, pendingText, refundText, failedText;

    public RecyclerView  lasttenRecyclerView;
    public LastTenAdapter lastTenAdapter;


    public TextView saleTarget, totalSales, remainingTarget;

    public View rootView;
    public BannerSlider bannerSlider;

    static {
        // Runs once when the class is loaded, before any instance exists. It turns on AppCompat's
        // process-wide support for vector drawables in resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the fragment carries no Bundle; everything it shows comes from
     * SessionManager and ResponseCache.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the tab's window gets focus; onCreateView sets the
        // same mode again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Built from the host activity. The session must exist before onCreateView, which reads
        // stored counts and text from it at once.
        session=new SessionManager(getActivity());
        helper=new AppHelper(getActivity());
        listener=this;
        primaryListener= AppConstants.primaryListener;

        // init is called only when isInited() returns false, so re-creating the fragment does not repeat it.
        ImageLoader manager = ImageLoader.getInstance();
        if (!manager.isInited())
            manager.init(ImageLoaderConfiguration.createDefault(getActivity()));
    }
    /**
     * Status codes sent as extras to SPRFActivity by the four count cards. For example, tapping
     * the refund card sends "2" under AppConstants.statusKey.
     */
    public String successStatus="0";
    public String pendingStatus="1";
    public String refundStatus="2";
    public String failedStatus="3";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Every later lookup goes through rootView, which fetchSummary and onResponse also use, so
        // those methods rely on the view having been created here.
        rootView = inflater.inflate(R.layout.fragment_homes, container, false);
        marqueeText = rootView.findViewById(R.id.marqueetext);
        // Starts at the full size of the parent; the post below later pins it to whatever size it
        // is measured at.
        marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Stored text of one character or less counts as empty and hides the notice. Html.fromHtml
        // renders the stored markup, and a TextView marquee scrolls only while the view is
        // selected, hence setSelected(true).
        if (session.getMarqueeText().length()>1) {
            marqueeText.setText(Html.fromHtml(session.getMarqueeText()));
            marqueeText.setSingleLine(true);
            marqueeText.setSelected(true);
        }else {
            marqueeText.setVisibility(View.GONE);
        }
        // Runs after layout and fixes the width and height to the measured values, so later text
        // changes do not resize the notice. A view made GONE above is measured at 0 by 0 and keeps
        // that size.
        marqueeText.post(new Runnable() {
            @Override
            public void run() {
                marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(marqueeText.getWidth(), marqueeText.getHeight()));
            }
        });
        bannerSlider=rootView.findViewById(R.id.banner_slider1);

        // Sent before the count views are looked up; its reply arrives later through onResponse.
        fetchDashboard();

        successText = rootView.findViewById(R.id.success);
        pendingText =rootView.findViewById(R.id.pending);
        refundText = rootView.findViewById(R.id.refund);
        failedText = rootView.findViewById(R.id.failed);

        // Shows the counts stored by the last successful summary until a new one arrives. A
        // SUCCESS reply overwrites these four, but the three sales figures below are set only
        // here.
        successText.setText(session.getSuccessCount());
        pendingText.setText(session.getPendingCount());
        refundText.setText(session.getRefundCount());
        failedText.setText(session.getFailedCount());

        saleTarget = rootView.findViewById(R.id.saletarget);
        totalSales = rootView.findViewById(R.id.totalsales);
        remainingTarget = rootView.findViewById(R.id.remainingtarget);
        saleTarget.setText(session.getSaleTarget());
        totalSales.setText(session.getTotalSales());
        remainingTarget.setText(session.getRemainingTarget());


        lasttenRecyclerView = rootView.findViewById(R.id.lastten_horizontal_recycler_view);
        // Set so the strip lays out horizontally before any data exists; the LAST reply installs a
        // fresh manager with the same orientation.
        LinearLayoutManager horizontalLayoutManagaer= new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        lasttenRecyclerView.setLayoutManager(horizontalLayoutManagaer);

        // fetchSummary already catches its own exceptions, so this catch is only a second guard.
        try {
            fetchSummary();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each listed view routes to onClick, which switches on the view id.
        rootView.findViewById(R.id.card_success).setOnClickListener(this);
        rootView.findViewById(R.id.card_pending).setOnClickListener(this);
        rootView.findViewById(R.id.card_refund).setOnClickListener(this);
        rootView.findViewById(R.id.card_failed).setOnClickListener(this);
        rootView.findViewById(R.id.refersh).setOnClickListener(this);
        rootView.findViewById(R.id.fab).setOnClickListener(this);
        rootView.findViewById(R.id.talk_to_us).setOnClickListener(this);
        return rootView;
    }

    /**
     * Adds nothing to the default attach and detach; the listener and session are set in onCreate
     * instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Requests the dashboard with the stored API token and the JSON format flag. When offline it
     * shows a warning and sends nothing, so no reply reaches onResponse. Exceptions are logged
     * with TAG and recorded in Crashlytics, not rethrown.
     */
    public void fetchDashboard() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                // The request object comes from getInstance with the activity, and the fragment is
                // passed as the callback.
                DashboardRequest.getInstance(getActivity()).fetch(listener, AppConstants.sliderImagesUrl, params);
            }else{
                // The same offline warning text is used by each fetch method.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same shape as fetchDashboard but for the recent transactions. It is called from the SUCCESS
     * branch of onResponse, so it runs after each successful summary.
     */
    public final void fetchLastTransactions() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.apiTokenKey, session.getApiToken());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                LastTransactionsRequest.getInstance(getActivity()).fetch(listener, AppConstants.lastTenTxnsUrl, params);
            }else{
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e)
            {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Rebuilds the slider from ResponseCache.bannerList, replacing whatever banners were shown
     * before.
     */
    public final void loadBanners()
    {
        try {

            List<BannerSlider.Banner> bannerItem=new ArrayList<BannerSlider.Banner>();

            if(ResponseCache.bannerList.size()>0 && ResponseCache.bannerList!=null)
            {

                for(int i=0;i<ResponseCache.bannerList.size();i++)
                {
                    // Only spaces are escaped. For example, "img/top banner.png" becomes
                    // "img/top%20banner.png"; every other character passes through unchanged.
                    BannerSlider.UrlBanner bannerUrlItem=new BannerSlider.UrlBanner(ResponseCache.bannerList.get(i).getBannerurl().replaceAll(" ","%20"));
                    bannerItem.add(bannerUrlItem);

                }
            }
            else {

                // With no cached banners the slider still gets one item, the logo, so it is never
                // left empty.
                BannerSlider.ResourceBanner bannerResItem = new BannerSlider.ResourceBanner(R.drawable.logo);
                bannerItem.add(bannerResItem);

            }
            // Replaces all banners at once, and the click listener is set again on each call.
            bannerSlider.setBanners(bannerItem);
            bannerSlider.setOnBannerClickListener(new BannerSlider.OnBannerClickListener() {
                @Override
                public void onClick(int position) {
                    // Banner clicks are ignored
                }
            });

        }catch (Exception e){

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other requests, this one sends only the format flag and no API token; its reply
     * also arrives through onResponse.
     */
    public final void fetchPromotions() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                PromotionRequest.getInstance(getActivity()).sendRequest(listener, AppConstants.settingsUrl, params);
            }else{
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }



    /**
     * Refreshes the summary by repeating the login call with the stored uid, password, IP,
     * location and registration id. The tags handled for this reply are SUCCESS, LOGINOTP and
     * FAILED, and each reads or replaces session state.
     */
    public final void fetchSummary() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                // The loading indicator is shown only when a request is actually sent. onResponse
                // hides it for every tag, including replies to other requests.
                rootView.findViewById(R.id.aviLoadingIndicatorView)
                    .setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<>();
                // Every value comes from the session, so a refresh depends on an earlier login
                // having stored them.
                params.put(AppConstants.uidKey, session.getUid());
                params.put(AppConstants.pwdKey, session.getPwd());
                params.put(AppConstants.ipKey, session.getIp());
                params.put(AppConstants.locationKey, session.getLocation());
                params.put(AppConstants.regIdKey, session.getRegId());
                params.put(AppConstants.formatParam, AppConstants.jsonKey);
                // Uid and password are passed both as arguments and inside params.
                LoginHandler.getInstance(getActivity())
                        .login(listener, session.getUid(), session.getPwd(), true, AppConstants.loginUrl, params);

            }else{
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the result tag. Any exception is only printed and recorded, with no TAG
     * sent first.
     */
    @Override
    public void onResponse(String result, String response) {
        try {
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            // Tags are compared as exact strings. A null result throws, and the outer catch only
            // prints and records it.
            if (result.equals("LAST")) {
                // The adapter keeps the cached list itself rather than a copy, so its rows show
                // ResponseCache.lastTenList as it stands when each row is bound.
                lastTenAdapter = new LastTenAdapter(ResponseCache.lastTenList);
                LinearLayoutManager horizontalLayoutManagaer =new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                lasttenRecyclerView.setLayoutManager(horizontalLayoutManagaer);
                // Setting the adapter after the manager lets the strip draw the cached rows at
                // once.
                lasttenRecyclerView.setAdapter(lastTenAdapter);
            }
            else if (result.equals("SUCCESS")) {
                // Hidden and pinned at 0 x 0 when the tab was made with no stored text: shown
                // again, a line high, once there is text.
                if (marqueeText.getVisibility() == View.GONE && session.getMarqueeText().length()>1) {
                    marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    marqueeText.setVisibility(View.VISIBLE);
                }
                // Text, single-line mode and selection are applied on every SUCCESS, even when the
                // stored text is empty and the view stays hidden.
                marqueeText.setText(Html.fromHtml(session.getMarqueeText()));
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);
                // Tells the host, through the listener captured in onCreate, that fresh session
                // data is available; skipped if none was set.
                if (primaryListener!=null)
                primaryListener.onActionCompleted(session, null, "1", "2");
                // Only the four counts are refreshed here; the sales target figures keep the
                // values set in onCreateView.
                successText.setText(session.getSuccessCount());
                pendingText.setText(session.getPendingCount());
                refundText.setText(session.getRefundCount());
                failedText.setText(session.getFailedCount());
                // Chains the next request, so a LAST reply follows each SUCCESS.
                fetchLastTransactions();
            }else if (result.equals("LOGINOTP")) {
                // Finishing the host after starting OTPActivity removes the dashboard from the
                // back stack. The slide transition is then applied to that switch.
                Intent i = new Intent(getActivity(), OTPActivity.class);
                startActivity(i);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            }else if (result.equals("899")){
                // Tag 899 rebuilds the banners from ResponseCache; the response text is not read.
                loadBanners();

            }else if (result.equals("FAILED")) {


                // A FAILED summary sends the user back to LoginActivity. The host is finished here
                // as well, so back does not return to the dashboard.
                Intent i = new Intent(getActivity(), LoginActivity.class);
                startActivity(i);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            }else if (result.equals("ERROR")) {
                // ERROR and any unknown tag show the same dialog, with the response text as its
                // body.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            }else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    @Override
    public void onClick(View v) {
        try {
            // Each case has its own try, so an exception inside a case is only printed. The outer
            // catch, which also records to Crashlytics, is reached only by failures outside the
            // cases.
            switch (v.getId()) {
                case R.id.talk_to_us:
                    try {
                        // The literal "TEXT" in the configured URL is replaced by the share text
                        // with no further encoding. For example, a template ending "text=TEXT"
                        // with share text "Hi" ends "text=Hi". If no app handles the URI,
                        // startActivity throws and the exception is only printed.
                        String text=AppConstants.whatsappShareUrl.replace("TEXT",session.getShareText());
                        Uri uri = Uri.parse(text);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.card_success:
                    try {
                        // Each count card opens SPRFActivity with its own status code; only the
                        // extra differs between the four cards.
                        Intent successIntent = new Intent(getActivity(), SPRFActivity.class);
                        successIntent.putExtra(AppConstants.statusKey, successStatus);
                        getActivity().startActivity(successIntent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.card_pending:
                    try {
                        Intent pendingIntent = new Intent(getActivity(), SPRFActivity.class);
                        pendingIntent.putExtra(AppConstants.statusKey, pendingStatus);
                        getActivity().startActivity(pendingIntent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.card_refund:
                    try {
                        Intent refundIntent = new Intent(getActivity(), SPRFActivity.class);
                        refundIntent.putExtra(AppConstants.statusKey, refundStatus);
                        getActivity().startActivity(refundIntent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.card_failed:
                    try {
                        Intent failedIntent = new Intent(getActivity(), SPRFActivity.class);
                        failedIntent.putExtra(AppConstants.statusKey, failedStatus);
                        getActivity().startActivity(failedIntent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.refersh:
                    try {

                        // Re-runs the summary; its SUCCESS reply then re-requests recent
                        // transactions.
                        fetchSummary();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.fab:
                    try {
                        // Sends two requests in sequence. When offline, each shows its own
                        // warning, so two dialogs appear.
                        fetchPromotions();
                        fetchSummary();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * An inner, non-static class, so it can read the fragment's session to build provider icon
     * URLs.
     */
    public class LastTenAdapter extends RecyclerView.Adapter<LastTenAdapter.LastTenViewHolder> {

        public List<LastTenBean> items;

        public LastTenAdapter(List<LastTenBean> lastTenList) {
            // Keeps the given list reference; getItemCount reads that list's size on each call.
            this.items = lastTenList;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public LastTenViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_last, parent, false);


            // Child views are found once in the holder constructor and reused on every bind.
            return new LastTenViewHolder(itemView);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(LastTenViewHolder holder, final int position) {
        try {

            // All five status branches set the same fields in the same order and differ only in
            // status colour and spinner: success green, pending blue with the spinner shown,
            // failed red, refund purple, anything else black. Each branch sets both explicitly
            // because recycled holders keep the values from their previous row.
            if (items.size() > 0 && items != null) {

                if (items.get(position).getStatus().equals(AppConstants.statusSuccess)) {
                    holder.loadingBar.setVisibility(View.GONE);
                    // The amount, set last in each branch, is parsed and reprinted, e.g. "10" shows
                    // as "10.0" and "10.50" as "10.5". A non-numeric amount throws there, after the
                    // rest of the row is set; the outer catch then leaves only the amount as it
                    // was last bound.
                    holder.mobileText.setText(items.get(position).getMn());
                    holder.statusText.setText(items.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.greenColor));
                    holder.providerText.setText(items.get(position).getProvidername());

                    // The icon URL is the base URL, then the session's provider folder, then the
                    // provider name, then the PNG extension; for example, provider "ABC" gives
                    // base + folder + "ABC" + extension. The name is not escaped, and ImageLoader
                    // was initialised in onCreate.
                    String imageUrl = AppConstants.siteBaseUrl + session.getProviderFolder() + items.get(position).getProvidername() + AppConstants.pngExtension;
                    ImageLoader.getInstance().displayImage(imageUrl, holder.providerIcon);

                    try {
                        // A timestamp equal to AppConstants.nullText is shown as is; otherwise
                        // DateUtils parses and reformats it. If parsing fails, the raw text is
                        // shown and the exception is recorded, so the rest of the row still binds.
                        if (!items.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            Date date = DateUtils.parse(items.get(position).getTimestamp());
                            String formattedDate = DateUtils.format(date);
                            holder.timeText.setText(formattedDate);
                        } else {
                            holder.timeText.setText(items.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(items.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());


                } else if (items.get(position).getStatus().equals(AppConstants.statusPending)) {
                    // Pending rows are the only ones that show the progress bar.
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    holder.mobileText.setText(items.get(position).getMn());
                    holder.statusText.setText(items.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.blueColor));
                    holder.providerText.setText(items.get(position).getProvidername());

                    String imageUrl = AppConstants.siteBaseUrl + session.getProviderFolder() + items.get(position).getProvidername() + AppConstants.pngExtension;
                    ImageLoader.getInstance().displayImage(imageUrl, holder.providerIcon);

                    try {
                        if (!items.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            Date date = DateUtils.parse(items.get(position).getTimestamp());
                            String formattedDate = DateUtils.format(date);
                            holder.timeText.setText(formattedDate);
                        } else {
                            holder.timeText.setText(items.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(items.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());

                } else if (items.get(position).getStatus().equals(AppConstants.statusFailed)) {
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.mobileText.setText(items.get(position).getMn());
                    holder.statusText.setText(items.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.redColor));
                    holder.providerText.setText(items.get(position).getProvidername());

                    String imageUrl = AppConstants.siteBaseUrl + session.getProviderFolder() + items.get(position).getProvidername() + AppConstants.pngExtension;
                    ImageLoader.getInstance().displayImage(imageUrl, holder.providerIcon);

                    try {
                        if (!items.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            Date date = DateUtils.parse(items.get(position).getTimestamp());
                            String formattedDate = DateUtils.format(date);
                            holder.timeText.setText(formattedDate);
                        } else {
                            holder.timeText.setText(items.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(items.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                } else if (items.get(position).getStatus().equals(AppConstants.statusRefund)) {
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.mobileText.setText(items.get(position).getMn());
                    holder.statusText.setText(items.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.purpleColor));
                    holder.providerText.setText(items.get(position).getProvidername());

                    String imageUrl = AppConstants.siteBaseUrl + session.getProviderFolder() + items.get(position).getProvidername() + AppConstants.pngExtension;
                    ImageLoader.getInstance().displayImage(imageUrl, holder.providerIcon);

                    try {
                        if (!items.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            Date date = DateUtils.parse(items.get(position).getTimestamp());
                            String formattedDate = DateUtils.format(date);
                            holder.timeText.setText(formattedDate);
                        } else {
                            holder.timeText.setText(items.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(items.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                } else {
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.mobileText.setText(items.get(position).getMn());
                    holder.statusText.setText(items.get(position).getStatus());
                    // Unknown statuses get a plain black label.
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.providerText.setText(items.get(position).getProvidername());

                    String imageUrl = AppConstants.siteBaseUrl + session.getProviderFolder() + items.get(position).getProvidername() + AppConstants.pngExtension;
                    ImageLoader.getInstance().displayImage(imageUrl, holder.providerIcon);

                    try {
                        if (!items.get(position).getTimestamp().equals(AppConstants.nullText)) {
                            Date date = DateUtils.parse(items.get(position).getTimestamp());
                            String formattedDate = DateUtils.format(date);
                            holder.timeText.setText(formattedDate);
                        } else {
                            holder.timeText.setText(items.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(items.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                }
            }
        }catch (Exception e){
            // Any failure that reaches here leaves the row partly bound, with untouched fields
            // still showing values from the holder's previous use.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        }

        // inner class to hold a reference to each item of RecyclerView
        public class LastTenViewHolder extends RecyclerView.ViewHolder {

            public TextView mobileText,amountText,statusText,timeText,providerText;
            public ImageView providerIcon;
            public ProgressBar loadingBar;
            /**
             * Finds every child view once, when the holder is created.
             */
            public LastTenViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                loadingBar = itemLayoutView.findViewById(R.id.loading);
                mobileText = itemLayoutView.findViewById(R.id.mn);
                amountText = itemLayoutView.findViewById(R.id.amt);
                statusText=itemLayoutView.findViewById(R.id.status_first);
                providerIcon = itemLayoutView.findViewById(R.id.provider_icon);
                providerText = itemLayoutView.findViewById(R.id.provider);
                timeText = itemLayoutView.findViewById(com.razorpay.R.id.time);
            }
        }

        // Return the size of your itemsData (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // The row count is the current size of the wrapped list.
            return items.size();
        }
    }




}
