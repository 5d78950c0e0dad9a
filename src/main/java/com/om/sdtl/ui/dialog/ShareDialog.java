/*
 * Slides a share choice sheet up from the bottom and reports the choice to an IntCallback. The
 * view m_wx_ll reports 2, m_poster_ll reports 1, and the close icon reports nothing, and each tap
 * then dismisses the dialog.
 */
package com.om.sdtl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.om.sdtl.R;
import com.om.sdtl.callback.IntCallback;

public class ShareDialog extends Dialog {

    IntCallback listener;
    Context context;

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Bound after setContentView so the three views can be found and routed to onViewClicked.
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * listener must be set with setListener before either share view is tapped. These codes run
     * opposite to PayDialog's, where m_wx_ll reports 1.
     */
    @OnClick({R.id.m_close_iv, R.id.m_poster_ll, R.id.m_wx_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_wx_ll:
                listener.onCount(2);
                dismiss();
                break;
            case R.id.m_poster_ll:
                listener.onCount(1);
                dismiss();
                break;
            case R.id.m_close_iv:
                dismiss();
                break;
        }
    }
}
