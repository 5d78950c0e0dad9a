/*
 * ButterKnife binding for AIContinueActivity: the constructor finds each annotated view in the
 * given tree, stores it in the activity's field and wires five clickable views to onViewClicked
 * through debouncing listeners. The one-argument constructor searches the window's decor view.
 * unbind reverses all of this: it clears the activity's view fields, detaches each listener and
 * drops the saved references, and it may run only once per binding.
 */
package com.om.sdtl.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;
import com.om.sdtl.widget.ChineseNumberEditText;

public class AIContinueActivity_ViewBinding implements Unbinder {
    private AIContinueActivity target;

    @UiThread
    public AIContinueActivity_ViewBinding(AIContinueActivity target) {
        // Searching from the decor view means every id in the window's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIContinueActivity_ViewBinding(final AIContinueActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
        target.mSizeEt = Utils.findRequiredViewAsType(source, R.id.m_size_et, "field 'mSizeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        // Each clickable view is kept in its own field so unbind can remove its listener later.
        view2131296605 = view;
        // DebouncingOnClickListener drops a click that follows too closely on another, so a fast
        // double tap cannot run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        view2131296646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_check_tv, "method 'onViewClicked'");
        view2131296617 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
        view2131296640 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
        view2131296635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * These five fields hold the views given listeners above, in the same order, and are read only
     * by unbind.
     */
    private View view2131296605;

    private View view2131296646;

    private View view2131296617;

    private View view2131296640;

    private View view2131296635;

    @Override
    @CallSuper
    public void unbind() {
        AIContinueActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding its views after unbinding.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mSizeTv = null;
        target.mInputEt = null;
        target.mCreateLl = null;
        target.mResultTv = null;
        target.mSizeEt = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        view2131296605.setOnClickListener(null);
        view2131296605 = null;
        view2131296646.setOnClickListener(null);
        view2131296646 = null;
        view2131296617.setOnClickListener(null);
        view2131296617 = null;
        view2131296640.setOnClickListener(null);
        view2131296640 = null;
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
    }
}
