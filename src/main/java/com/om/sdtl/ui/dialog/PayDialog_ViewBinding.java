/*
 * Connects the three PayDialog views to the dialog's onViewClicked and disconnects them again. The
 * constructor finds each view by id and installs a listener that forwards the tapped view to the
 * dialog. unbind removes those listeners and drops the references, and it may be called only once.
 */
package com.om.sdtl.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class PayDialog_ViewBinding implements Unbinder {
    private PayDialog target;

    private View alipayView;
    private View wechatView;
    private View cancelView;

    @UiThread
    public PayDialog_ViewBinding(PayDialog target) {
        // Searches from the dialog window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayDialog_ViewBinding(final PayDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the tree, and the text names the bound
        // method in that error.
        view = Utils.findRequiredView(source, R.id.m_alipay_ll, "method 'onViewClicked'");
        alipayView = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // thread runs its posted re-enable, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_wx_ll, "method 'onViewClicked'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_cancle_tv, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag, so a second unbind throws instead of touching the
        // cleared views.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        alipayView.setOnClickListener(null);
        alipayView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
