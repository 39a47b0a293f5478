/*
 * Lays out money transfer as swipeable tabs. The string array dmt_tabs gives the tab count and
 * titles, and getItem maps each position to its fragment.
 */
package com.lanvedex.clare.clareactivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvedex.R;

import app.beneficiary.BeneficiaryListFragment;
import app.beneficiary.CreateBeneficiaryFragment;
import app.beneficiary.TransactionListFragment;

/**
 * Money transfer: the beneficiaries, the transfers and the add-beneficiary form as three tabs.
 */
public class ClareMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clare_money);
        final String[] titles = getResources().getStringArray(R.array.dmt_tabs);
        ViewPager pager = findViewById(R.id.pager);
        // With this behaviour only the visible tab's fragment is resumed; the neighbours the pager
        // keeps loaded stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // The resource array alone sets the tab count, so its length and the fragment
                // mapping below must agree.
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 gives the beneficiaries, 1 the transfers, and any higher position the
                // add form; with three titles, position 2 is the form.
                return position == 0 ? new BeneficiaryListFragment()
                        : position == 1 ? new TransactionListFragment() : new CreateBeneficiaryFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
