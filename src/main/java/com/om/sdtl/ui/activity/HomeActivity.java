/*
 * Builds three tab views and a parallel array of three fragment slots. showTab creates each page
 * the first time its tab is picked, hides the page shown before, marks only the chosen tab
 * selected, and records the new index in current.
 */
package com.om.sdtl.ui.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.om.sdtl.R;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.fragment.CreationFragment;
import com.om.sdtl.ui.fragment.HomeFragment;
import com.om.sdtl.ui.fragment.MineFragment;

/**
 * The main screen: the home, creation and Mine tabs, one shown at a time.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Slots 0, 1 and 2 match the order of tabs built in initView.
     */
    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;
    /**
     * -1 means no page is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{findViewById(R.id.m_home_tab_tv), findViewById(R.id.m_creation_tab_tv), findViewById(R.id.m_mine_tab_tv)};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i is needed for the lambda to capture.
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    /**
     * Shows the tab's page, making it on first use, and marks the tab selected.
     */
    public void showTab(int index) {
        // Tapping the tab already shown does nothing, which avoids an empty transaction.
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            // Any index other than 0 or 1 builds a MineFragment.
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new CreationFragment() : new MineFragment();
            transaction.add(R.id.m_content_fl, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the change at once, so the fragments and current are consistent when
        // this method returns.
        transaction.commitNow();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
    }
}
