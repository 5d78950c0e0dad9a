/*
 * Looks up the bills screen's root layout, title, bill list and empty-state layout in a view tree
 * and stores them into the activity's fields. It also sends clicks on the back button to the
 * activity's onViewClicked. Every lookup is required, so the constructor must run after the layout
 * is set and fails if an id is missing. unbind reverses all of this and may run only once.
 */
package com.om.sdtl.ui.activity.mine;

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

public class BillsActivity_ViewBinding implements Unbinder {
  private BillsActivity activity;

  private View backView;

  @UiThread
  public BillsActivity_ViewBinding(BillsActivity activity) {
    // Searching from the window's decor view lets any id in the activity's content be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BillsActivity_ViewBinding(final BillsActivity target, View source) {
    this.activity = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mBillLv = Utils.findRequiredViewAsType(source, R.id.m_bill_lv, "field 'mBillLv'", ListViewForScrollView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    // Kept so unbind can detach the listener from this same view later.
    backView = view;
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
    BillsActivity target = activity;
    // The activity field doubles as a bound flag, so a second unbind fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBillLv = null;
    target.mEmptyLl = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
