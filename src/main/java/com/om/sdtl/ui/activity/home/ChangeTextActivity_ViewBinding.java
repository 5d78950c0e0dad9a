/*
 * Connects ChangeTextActivity's view fields and click handling to the inflated layout in the
 * ButterKnife style. The constructor finds each required view by id, assigns six fields directly
 * on the activity, and attaches a debouncing listener to five click views that all forward to
 * onViewClicked. unbind undoes this exactly once: it nulls the fields, detaches the listeners and
 * drops the activity reference.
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

import com.om.sdtl.R;
import com.om.sdtl.widget.ChineseNumberEditText;

public class ChangeTextActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and doubles as the flag that detects a repeated unbind.
   */
  private ChangeTextActivity target;

  /**
   * Kept only so that unbind can remove this view's listener; the other click-view fields serve
   * the same purpose.
   */
  private View backView;

  private View simpleView;

  private View complicatedView;

  private View deleteView;

  private View copyView;

  @UiThread
  public ChangeTextActivity_ViewBinding(ChangeTextActivity target) {
    // Searches the window's decor view, so the lookups succeed only after the layout has been set
    // on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTextActivity_ViewBinding(final ChangeTextActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted string names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mChangeLl = Utils.findRequiredViewAsType(source, R.id.m_change_ll, "field 'mChangeLl'", LinearLayout.class);
    target.mChangeTv = Utils.findRequiredViewAsType(source, R.id.m_change_tv, "field 'mChangeTv'", TextView.class);
    // Every click view shares onViewClicked, which switches on the view id to decide what to do.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which keeps a double tap from
    // starting two conversions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_simple_tv, "method 'onViewClicked'");
    simpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_complicated_tv, "method 'onViewClicked'");
    complicatedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyView = view;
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
    ChangeTextActivity target = this.target;
    // A second call fails immediately instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mChangeLl = null;
    target.mChangeTv = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    backView.setOnClickListener(null);
    backView = null;
    simpleView.setOnClickListener(null);
    simpleView = null;
    complicatedView.setOnClickListener(null);
    complicatedView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
