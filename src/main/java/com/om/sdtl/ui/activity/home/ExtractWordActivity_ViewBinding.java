/*
 * Binds six of the layout's views into the activity's fields and wires four clickable views to the
 * activity's onViewClicked, each through a debouncing listener. The constructor looks each view up
 * under the given root and fails if one is missing. unbind reverses this by nulling the fields and
 * detaching the listeners, and it may run only once.
 */
package com.om.sdtl.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.baseutils.widget.ListViewForScrollView;
import com.om.sdtl.R;
import com.om.sdtl.widget.ChineseNumberEditText;

public class ExtractWordActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind, which is what makes a second unbind
     * throw.
     */
    private ExtractWordActivity target;

    /**
     * Each click view is kept only so unbind can remove its listener and release it.
     */
    private View backView;

    private View deleteView;

    private View copyView;

    private View extractView;

    @UiThread
    public ExtractWordActivity_ViewBinding(ExtractWordActivity target) {
        // Without an explicit root, views are looked up from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExtractWordActivity_ViewBinding(final ExtractWordActivity target, View source) {
        this.target = target;

        View view;
        // The string names the field in the error raised when the id is absent or the view has
        // another type.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mCompareLv = Utils.findRequiredViewAsType(source, R.id.m_compare_lv, "field 'mCompareLv'", ListViewForScrollView.class);
        target.mCompareLl = Utils.findRequiredViewAsType(source, R.id.m_compare_ll, "field 'mCompareLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        // All four listeners forward the clicked view unchanged; onViewClicked tells them apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_extract_tv, "method 'onViewClicked'");
        extractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractWordActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mSizeTv = null;
        target.mInputEt = null;
        target.mCompareLv = null;
        target.mCompareLl = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
        extractView.setOnClickListener(null);
        extractView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
