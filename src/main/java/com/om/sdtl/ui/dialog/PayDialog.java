/*
 * Slides a payment choice sheet up from the bottom of the screen and reports the choice as a
 * number to an IntCallback. The view m_wx_ll reports 1, m_alipay_ll reports 2, and the cancel text
 * reports nothing, and each tap then dismisses the dialog. ButterKnife.bind wires the three views
 * to onViewClicked.
 */
package com.om.sdtl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.om.sdtl.R;
import com.om.sdtl.account.RemoteConfig;
import com.om.sdtl.callback.IntCallback;

public class PayDialog extends Dialog {

    Context context;
    IntCallback listener;
    int payType;

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    public PayDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        // Binding must follow setContentView because it looks the views up in the window's view
        // tree, and a missing view makes it throw.
        ButterKnife.bind(this);
        Window win = getWindow();
        if (win != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the content's
            // height.
            win.setLayout(-1, -2);
            win.setWindowAnimations(R.style.BottomAnimStyle);
            win.setGravity(Gravity.BOTTOM);
        }
        View wechat = findViewById(R.id.m_wx_ll);
        // The m_wx_ll option is shown only when RemoteConfig allows it; while hidden it cannot be
        // tapped.
        wechat.setVisibility(RemoteConfig.getInstance(wechat.getContext()).isShowWechatPay() ? View.VISIBLE : View.GONE);
    }

    /**
     * listener must be set with setListener before either payment view is tapped; the cancel view
     * does not use it.
     */
    @OnClick({R.id.m_alipay_ll, R.id.m_wx_ll, R.id.m_cancle_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_wx_ll:
                listener.onCount(1);
                dismiss();
                break;
            case R.id.m_alipay_ll:
                listener.onCount(2);
                dismiss();
                break;
            case R.id.m_cancle_tv:
                dismiss();
                break;
        }
    }


}
