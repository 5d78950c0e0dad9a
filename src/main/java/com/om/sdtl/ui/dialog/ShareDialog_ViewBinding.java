/*
 * Connects the three ShareDialog views to the dialog's onViewClicked. Each view is found by id and
 * given a debouncing listener that passes the tapped view to the dialog. unbind clears those
 * listeners and references, and a second call throws.
 */
package com.om.sdtl.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    private View closeView;
    private View posterView;
    private View wechatView;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        // Searches from the window's decor view, so this must run after the dialog's content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the tree, naming onViewClicked in the message.
        view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
        closeView = view;
        // Repeat clicks on any debounced view are dropped until the main thread re-enables clicks,
        // so one quick double tap makes one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_poster_ll, "method 'onViewClicked'");
        posterView = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran; throwing here stops the cleared views from being
        // used again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        closeView.setOnClickListener(null);
        closeView = null;
        posterView.setOnClickListener(null);
        posterView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
    }
}
