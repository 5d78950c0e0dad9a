/*
 * Confirmation screen shown after a successful submission: it sets the status bar, the same
 * complaint title as the form and a back button.
 */
package com.om.sdtl.ui.activity.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.om.sdtl.R;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.Utils;

public class FeedBackResultActivity extends BaseActivity {
    LinearLayout titleLayout;
    TextView titleTv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedbak_result;
    }

    @Override
    protected void initView() {
        titleLayout=findViewById(R.id.include_title);
        titleTv=findViewById(R.id.m_title_tv);
        Utils.setStatusBar(this, titleLayout);
        titleTv.setText("我要投诉");
        initBackButton();
    }
}
