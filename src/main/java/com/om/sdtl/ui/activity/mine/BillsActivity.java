/*
 * Loads the user's bills through BillsFetcher and shows them in a list, or shows an empty panel
 * when the fetch fails or returns no history. Both callbacks move to the UI thread before they
 * call show(). show() is the only place where the list and panel visibility change, so afterwards
 * exactly one of the two is visible.
 */
package com.om.sdtl.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.baseutils.widget.ListViewForScrollView;
import com.om.sdtl.R;
import com.om.sdtl.api.BillsFetcher;
import com.om.sdtl.requests.bean.Bills;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.adapter.BillAdapter;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

/**
 * The user's bills, newest first as the server sends them, or a note that there are none.
 */
public class BillsActivity extends BaseActivity {
    /**
     * These views are used as soon as initView runs, so they must be bound before it.
     */
    LinearLayout mRootLl;
    TextView mTitleTv;
    ListViewForScrollView mBillLv;
    LinearLayout mEmptyLl;

    private BillAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("我的账单");
        adapter = new BillAdapter(this);
        mBillLv.setAdapter(adapter);
        new BillsFetcher(this).fetchBills(new BillsFetcher.BillsCallback() {
            @Override
            public void onSuccess(Bills bills) {
                runOnUiThread(() -> show(bills));
            }

            @Override
            public void onFailed(String errormsg) {
                runOnUiThread(() -> {
                    // A blank error message gets no toast, but the empty panel is still shown.
                    if (StringUtil.isNotEmpty(errormsg)) {
                        ToastUtil.show(BillsActivity.this, errormsg);
                    }
                    show(null);
                });
            }
        });
    }

    private void show(Bills bills) {
        boolean empty = bills == null || bills.getHistory() == null || bills.getHistory().isEmpty();
        // When the history is empty, the adapter is given null rather than an empty list.
        adapter.setHistoryList(empty ? null : bills.getHistory());
        adapter.notifyDataSetChanged();
        mBillLv.setVisibility(empty ? View.GONE : View.VISIBLE);
        mEmptyLl.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        finish();
    }
}
