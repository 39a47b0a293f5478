/*
 * Builds a menu screen whose grid of tiles depends on the signed-in user's type and on feature
 * flags kept by SessionManager, and opens the matching screen when a tile is tapped. onCreate
 * creates the session and preference helpers and the shared image loader. onCreateView inflates
 * the layout, fills the scrolling notice, finds the views and calls setupGrid. setupGrid asks
 * buildTabs for the tile list, hands it to a TabAdapter and installs a click handler that calls
 * buildTabs again and dispatches on the tapped tile's code string. buildTabs also writes the panel
 * heading, so panelTitle must be found before it runs.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedex.R;
import com.lanvedex.activity.AccountFillsActivity;
import com.lanvedex.activity.BankDetailsActivity;
import com.lanvedex.activity.CommActivity;
import com.lanvedex.activity.CreateUsersActivity;
import com.lanvedex.activity.CreditAndDebitActivity;
import com.lanvedex.activity.DMRAccountFillsActivity;
import com.lanvedex.activity.DMRHistoryActivity;
import com.lanvedex.activity.DownActivity;
import com.lanvedex.activity.HistoryActivity;
import com.lanvedex.activity.PaymentRequestActivity;
import com.lanvedex.activity.ReportActivity;
import com.lanvedex.activity.UserListActivity;
import com.lanvedex.activity.UserPaymentRequestActivity;
import com.lanvedex.model.TabBean;

import app.config.AppConstants;
import app.config.AppHelper;
import app.history.TabAdapter;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Use the {@link MoreFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Written to the Crashlytics log before each recorded exception, so crash reports show which
     * screen failed.
     */
    public static final String TAG = MoreFragment.class.getSimpleName();

    public SessionManager session;
    public GridView gridView;
    public RecyclerView recyclerView;
    public TabAdapter adapter;
    public TextView marqueeText;
    /**
     * Passed unchanged to TabAdapter each time setupGrid runs; nothing in this class assigns it
     * after construction.
     */
    public String searchText = "";
    public TextView panelTitle;
    /**
     * Kept so setupGrid can look up the panel container to hide when no tiles are built.
     */
    public View rootView;
    public AppHelper prefs;

    static {
        // Runs once when the class loads and sets a process-wide AppCompat switch that allows
        // vector drawable resources to be used through resource references on older Android
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MoreFragment.
     */
    public static MoreFragment newInstance() {
        // Takes no arguments and sets none, so it is the same as calling the public constructor.
        MoreFragment fragment = new MoreFragment();
        return fragment;
    }

    public MoreFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onClick(final View v) {
        try {

            // Only the floating button's id is handled; clicks from any other view fall through
            // the switch and do nothing.
            switch (v.getId()) {

                case R.id.fab:
                    // The inner catch records a failed launch and skips the slide transition; the
                    // outer catch covers anything else, such as v being null.
                    try {
                        startActivity(new Intent(getActivity(), ReportActivity.class));
                        // Slide animation for the new screen; it runs only if startActivity
                        // returned without throwing.
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);

                    }
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reaches the host activity before super.onCreate, which works because the fragment is
        // already attached when onCreate is called; it keeps the soft keyboard hidden on this
        // screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Both helpers are bound to the host activity and must exist before onCreateView, since
        // the marquee text and buildTabs read the session.
        session = new SessionManager(getActivity());
        prefs = new AppHelper(getActivity());

        // The image loader is a process-wide singleton; the isInited check stops a second init
        // when another screen has already configured it, so the first configuration wins.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Applied again here because onCreateView runs each time the view is recreated, not only
        // once like onCreate.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_mores, container, false);

        marqueeText = rootView.findViewById(R.id.marqueetext);
        // The session's notice text is parsed as HTML, so tags in it are rendered as formatting
        // rather than shown literally.
        marqueeText.setText(Html.fromHtml(session.getMarqueeText()));
        marqueeText.setSingleLine(true);
        // A single-line TextView only scrolls its marquee while it is selected, so both calls are
        // needed for the notice to move.
        marqueeText.setSelected(true);
        // Must be assigned before setupGrid, because buildTabs sets or hides this heading for
        // dealer and vendor users and would fail on a null view.
        panelTitle = rootView.findViewById(R.id.panel);
        gridView = rootView.findViewById(R.id.gridview);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        setupGrid();

        rootView.findViewById(R.id.fab).setOnClickListener(this);


        return rootView;
    }


    /**
     * Fills the grid, or hides the whole panel when the user type produces no tiles. Any
     * exception, for example from a missing session value, is logged to Crashlytics instead of
     * crashing the screen.
     */
    public final void setupGrid() {
        try {

            // buildTabs is called once for the size check and again for the adapter; each call
            // builds a fresh list and rewrites panelTitle.
            if (buildTabs().size() > 0) {
                adapter = new TabAdapter(getActivity(), buildTabs(), searchText);

                gridView.setAdapter(adapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        // The list is built anew on each tap and indexed by position, so it lines
                        // up with the tiles only while the session's user type and flags match
                        // those used when the adapter was made. Example: an SDealer with credit
                        // on, debit off, DMR off, payment requests on and user requests off gets
                        // 12 tiles with codes 1, 2, 14, 3, 4, 5, 11, 13, 15, 16, 18, 20; tapping
                        // position 3 yields code 3 and opens UserListActivity for role MDealer.
                        final String id2 = buildTabs().get(position).getEnable();
                        if (id2.equals("1")) {
                            startActivity(new Intent(getActivity(), CreateUsersActivity.class));


                        } else if (id2.equals("2")) {

                            startActivity(new Intent(getActivity(), CreditAndDebitActivity.class));

                        } else if (id2.equals("3")) {

                            // Codes 3, 4 and 5 open the same screen and differ only in the role
                            // extra under AppConstants.roleKey: MDealer, Dealer and Vendor
                            // respectively.
                            Intent i = new Intent(getActivity(), UserListActivity.class);
                            i.putExtra(AppConstants.roleKey, "MDealer");
                            startActivity(i);

                        } else if (id2.equals("4")) {

                            Intent i = new Intent(getActivity(), UserListActivity.class);
                            i.putExtra(AppConstants.roleKey, "Dealer");
                            startActivity(i);

                        } else if (id2.equals("5")) {

                            Intent i = new Intent(getActivity(), UserListActivity.class);
                            i.putExtra(AppConstants.roleKey, "Vendor");
                            startActivity(i);

                        } else if (id2.equals("11")) {
                            startActivity(new Intent(getActivity(), HistoryActivity.class));

                        } else if (id2.equals("12")) {

                            startActivity(new Intent(getActivity(), DMRHistoryActivity.class));

                        } else if (id2.equals("13")) {

                            startActivity(new Intent(getActivity(), DownActivity.class));

                        } else if (id2.equals("14")) {

                            startActivity(new Intent(getActivity(), CommActivity.class));

                        } else if (id2.equals("15")) {

                            startActivity(new Intent(getActivity(), BankDetailsActivity.class));

                        } else if (id2.equals("16")) {

                            startActivity(new Intent(getActivity(), AccountFillsActivity.class));

                        } else if (id2.equals("17")) {

                            startActivity(new Intent(getActivity(), DMRAccountFillsActivity.class));

                        } else if (id2.equals("18")) {

                            startActivity(new Intent(getActivity(), PaymentRequestActivity.class));

                        } else if (id2.equals("19")) {

                            startActivity(new Intent(getActivity(), UserPaymentRequestActivity.class));

                        } else if (id2.equals("20")) {

                            // Logout ends the session and finishes the host activity; returning
                            // here skips the slide transition below, since no new screen was
                            // started.
                            session.logout(AppConstants.logoutAction, AppConstants.zeroText, AppConstants.zeroText);
                            getActivity().finish();
                            return;
                        } else {
                            // Any code not matched above, including 6 to 10, which buildTabs never
                            // produces, starts nothing and so returns before the transition.
                            return;
                        }
                        // Reached only after one of the startActivity branches, so the slide
                        // animation applies to the screen just opened.
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                    }
                });

            } else {
                // The list is empty when the user type matches none of the branches in buildTabs;
                // the panel is then hidden instead of showing an empty grid.
                View panelliner = rootView.findViewById(R.id.panelliner);
                panelliner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns the tiles for the current user type in display order and, as a side effect, sets the
     * panel heading. The branches compare against the exact strings API Member, SDealer, MDealer,
     * Dealer and Vendor; any other value gives an empty list and leaves panelTitle as it is.
     * Feature flags are compared to the string true, so any other value, including a different
     * letter case, leaves the tile out. A null user type or flag throws NullPointerException to
     * the caller.
     */
    public List<TabBean> buildTabs() {

        List<TabBean> tabs = new ArrayList<TabBean>();

        // API Member gets report, bank, fill, payment request and logout tiles but no user
        // management, and keeps the heading from the layout.
        if (session.getUserType().equals("API Member")) {


            // The last argument is the code string; the click handler in setupGrid dispatches on
            // the same codes.
            tabs.add(new TabBean(0, R.drawable.ic_hours, AppConstants.rechargeTransactionsLabel, "11"));

            // The DMR flag adds two tiles, transactions here and DMR account fills further down.
            if (session.isDmrEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_money, AppConstants.dmrTransactionsLabel, "12"));

            }

            tabs.add(new TabBean(0, R.drawable.ic_menu_bank, AppConstants.bankDetailsLabel, "15"));

            tabs.add(new TabBean(0, R.drawable.ic_account_fill, AppConstants.accountFillsLabel, "16"));

            if (session.isDmrEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_account_fill, AppConstants.dmrAccountFillsLabel, "17"));
            }

            if (session.isPaymentRequestEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_payment_req, AppConstants.paymentRequestLabel, "18"));
            }

            // Logout is added last in every branch, so it is the final tile whenever the list is
            // not empty.
            tabs.add(new TabBean(0, R.drawable.ic_logout, AppConstants.logoutTitle, "20"));

        } else if (session.getUserType().equals("SDealer")) {

            // Super distributor heading; this branch alone lists all three lower user levels,
            // codes 3, 4 and 5.
            panelTitle.setText(AppConstants.superDistributorPanelLabel);

            tabs.add(new TabBean(0, R.drawable.ic_adduser, AppConstants.addUsersLabel, "1"));

            // Credit must be enabled for the tile to appear at all; debit only changes its label,
            // and both labels use code 2.
            if (session.isCreditEnabled().equals("true")) {

                if (session.isDebitEnabled().equals("true")) {
                    tabs.add(new TabBean(1, R.drawable.ic_credit_debit, AppConstants.creditDebitLabel, "2"));
                } else {
                    tabs.add(new TabBean(1, R.drawable.ic_credit_debit, AppConstants.creditLabel, "2"));

                }
            }

            tabs.add(new TabBean(0, R.drawable.ic_commission, AppConstants.commissionLabel, "14"));

            tabs.add(new TabBean(2, R.drawable.ic_userlist, AppConstants.masterDistributorListLabel, "3"));
            tabs.add(new TabBean(3, R.drawable.ic_userlist, AppConstants.distributorListLabel, "4"));
            tabs.add(new TabBean(4, R.drawable.ic_userlist, AppConstants.retailerListLabel, "5"));

            tabs.add(new TabBean(0, R.drawable.ic_hours, AppConstants.rechargeTransactionsLabel, "11"));

            if (session.isDmrEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_money, AppConstants.dmrTransactionsLabel, "12"));

            }

            // The same three-way dealer check appears in the SDealer, MDealer and Dealer branches,
            // so the downline tile is added in each of them.
            if (session.getUserType().equals("SDealer") || session.getUserType().equals("MDealer") || session.getUserType().equals("Dealer")) {

                tabs.add(new TabBean(0, R.drawable.ic_downline, AppConstants.downlineTransactionsLabel, "13"));

            }


            tabs.add(new TabBean(0, R.drawable.ic_menu_bank, AppConstants.bankDetailsLabel, "15"));

            tabs.add(new TabBean(0, R.drawable.ic_account_fill, AppConstants.accountFillsLabel, "16"));

            if (session.isDmrEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_account_fill, AppConstants.dmrAccountFillsLabel, "17"));
            }

            if (session.isPaymentRequestEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_payment_req, AppConstants.paymentRequestLabel, "18"));
            }

            // User payment requests, code 19, need both the session flag and a dealer type; the
            // API Member and Vendor branches never add this tile.
            if (session.isUserRequestEnabled().equals("true")) {

                if (session.getUserType().equals("SDealer") || session.getUserType().equals("MDealer") || session.getUserType().equals("Dealer"))
                    tabs.add(new TabBean(0, R.drawable.ic_user_request, AppConstants.userPaymentRequestLabel, "19"));
            }

            tabs.add(new TabBean(0, R.drawable.ic_logout, AppConstants.logoutTitle, "20"));

        } else if (session.getUserType().equals("MDealer")) {

            // Master distributor heading; lists distributors and retailers but not master
            // distributors, and puts commission and bank details before the transaction tiles.
            panelTitle.setText(AppConstants.masterDistributorPanelLabel);

            tabs.add(new TabBean(0, R.drawable.ic_adduser, AppConstants.addUsersLabel, "1"));

            if (session.isCreditEnabled().equals("true")) {

                if (session.isDebitEnabled().equals("true")) {
                    tabs.add(new TabBean(1, R.drawable.ic_credit_debit, AppConstants.creditDebitLabel, "2"));
                } else {
                    tabs.add(new TabBean(1, R.drawable.ic_credit_debit, AppConstants.creditLabel, "2"));

                }
            }

            tabs.add(new TabBean(3, R.drawable.ic_userlist, AppConstants.distributorListLabel, "4"));
            tabs.add(new TabBean(4, R.drawable.ic_userlist, AppConstants.retailerListLabel, "5"));

            tabs.add(new TabBean(0, R.drawable.ic_commission, AppConstants.commissionLabel, "14"));

            tabs.add(new TabBean(0, R.drawable.ic_menu_bank, AppConstants.bankDetailsLabel, "15"));

            tabs.add(new TabBean(0, R.drawable.ic_hours, AppConstants.rechargeTransactionsLabel, "11"));

            if (session.isDmrEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_money, AppConstants.dmrTransactionsLabel, "12"));

            }

            if (session.getUserType().equals("SDealer") || session.getUserType().equals("MDealer") || session.getUserType().equals("Dealer")) {

                tabs.add(new TabBean(0, R.drawable.ic_downline, AppConstants.downlineTransactionsLabel, "13"));

            }

            tabs.add(new TabBean(0, R.drawable.ic_account_fill, AppConstants.accountFillsLabel, "16"));

            if (session.isDmrEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_account_fill, AppConstants.dmrAccountFillsLabel, "17"));
            }

            if (session.isPaymentRequestEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_payment_req, AppConstants.paymentRequestLabel, "18"));
            }

            if (session.isUserRequestEnabled().equals("true")) {

                if (session.getUserType().equals("SDealer") || session.getUserType().equals("MDealer") || session.getUserType().equals("Dealer"))
                    tabs.add(new TabBean(0, R.drawable.ic_user_request, AppConstants.userPaymentRequestLabel, "19"));
            }

            tabs.add(new TabBean(0, R.drawable.ic_logout, AppConstants.logoutTitle, "20"));

        } else if (session.getUserType().equals("Dealer")) {

            // Distributor heading; the retailer list is the only user list offered.
            panelTitle.setText(AppConstants.distributorPanelLabel);

            tabs.add(new TabBean(0, R.drawable.ic_adduser, AppConstants.addUsersLabel, "1"));

            if (session.isCreditEnabled().equals("true")) {

                if (session.isDebitEnabled().equals("true")) {
                    tabs.add(new TabBean(1, R.drawable.ic_credit_debit, AppConstants.creditDebitLabel, "2"));
                } else {
                    tabs.add(new TabBean(1, R.drawable.ic_credit_debit, AppConstants.creditLabel, "2"));

                }
            }
            tabs.add(new TabBean(4, R.drawable.ic_userlist, AppConstants.retailerListLabel, "5"));


            tabs.add(new TabBean(0, R.drawable.ic_hours, AppConstants.rechargeTransactionsLabel, "11"));

            if (session.isDmrEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_money, AppConstants.dmrTransactionsLabel, "12"));

            }

            if (session.getUserType().equals("SDealer") || session.getUserType().equals("MDealer") || session.getUserType().equals("Dealer")) {

                tabs.add(new TabBean(0, R.drawable.ic_downline, AppConstants.downlineTransactionsLabel, "13"));

            }


            tabs.add(new TabBean(0, R.drawable.ic_commission, AppConstants.commissionLabel, "14"));

            tabs.add(new TabBean(0, R.drawable.ic_menu_bank, AppConstants.bankDetailsLabel, "15"));

            tabs.add(new TabBean(0, R.drawable.ic_account_fill, AppConstants.accountFillsLabel, "16"));

            if (session.isDmrEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_account_fill, AppConstants.dmrAccountFillsLabel, "17"));
            }

            if (session.isPaymentRequestEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_payment_req, AppConstants.paymentRequestLabel, "18"));
            }

            if (session.isUserRequestEnabled().equals("true")) {

                if (session.getUserType().equals("SDealer") || session.getUserType().equals("MDealer") || session.getUserType().equals("Dealer"))
                    tabs.add(new TabBean(0, R.drawable.ic_user_request, AppConstants.userPaymentRequestLabel, "19"));
            }

            tabs.add(new TabBean(0, R.drawable.ic_logout, AppConstants.logoutTitle, "20"));

        } else if (session.getUserType().equals("Vendor")) {

            // Vendors get no heading: the text is cleared and the view is removed from the layout.
            panelTitle.setText("");
            panelTitle.setVisibility(View.GONE);

            // No user management or user payment request tiles for vendors; commission is
            // included, unlike for API Member.
            tabs.add(new TabBean(0, R.drawable.ic_hours, AppConstants.rechargeTransactionsLabel, "11"));

            if (session.isDmrEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_money, AppConstants.dmrTransactionsLabel, "12"));

            }


            tabs.add(new TabBean(0, R.drawable.ic_commission, AppConstants.commissionLabel, "14"));

            tabs.add(new TabBean(0, R.drawable.ic_menu_bank, AppConstants.bankDetailsLabel, "15"));

            tabs.add(new TabBean(0, R.drawable.ic_account_fill, AppConstants.accountFillsLabel, "16"));

            if (session.isDmrEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_account_fill, AppConstants.dmrAccountFillsLabel, "17"));
            }

            if (session.isPaymentRequestEnabled().equals("true")) {
                tabs.add(new TabBean(0, R.drawable.ic_payment_req, AppConstants.paymentRequestLabel, "18"));
            }

            tabs.add(new TabBean(0, R.drawable.ic_logout, AppConstants.logoutTitle, "20"));

        }

        return tabs;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


}
