/*
 * Connects OriginalActivity to its layout. The constructor finds each required view under a root
 * view and stores the typed views in the activity's fields. It also sends clicks on six views to
 * the activity's one onViewClicked handler and keeps those six views in private fields. unbind
 * undoes this: it nulls the activity's view fields, removes each click listener it set and clears
 * its own references, and it can succeed only once per instance.
 */
package com.om.sdtl.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;
import com.om.sdtl.widget.ChineseNumberEditText;

public class OriginalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null as the marker that the bindings are already cleared.
   */
  private OriginalActivity target;

  /**
   * Each View field below keeps a clickable view only so that unbind can later detach that view's
   * listener.
   */
  private View highOriginalView;

  private View backView;

  private View deleteView;

  private View checkView;

  private View aiOriginalView;

  private View copyView;

  @UiThread
  public OriginalActivity_ViewBinding(OriginalActivity target) {
    // The window's decor view is the search root, so every id must exist in the activity's current
    // content view, and the layout must be set before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing or
    // the view has another type. A layout change therefore fails here rather than later as a null
    // field.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
    // This view is both a bound field and a click target, so it is found once as a plain View,
    // cast to FrameLayout for the field and kept untyped for the listener.
    View view = Utils.findRequiredView(source, R.id.m_high_original_ll, "field 'mHighOriginalLl' and method 'onViewClicked'");
    target.mHighOriginalLl = Utils.castView(view, R.id.m_high_original_ll, "field 'mHighOriginalLl'", FrameLayout.class);
    highOriginalView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once. The view is passed along so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    View view1 = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.m_check_tv, "method 'onViewClicked'");
    checkView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.m_ai_original_tv, "method 'onViewClicked'");
    aiOriginalView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalActivity target = this.target;
    // A second call fails here instead of reaching listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mBottomLl = null;
    target.mOriginalityTv = null;
    target.mResultTv = null;
    target.mCompareTv = null;
    target.mHighOriginalLl = null;
    target.mTipTv = null;

    // Removing the listeners lets go of the anonymous classes that hold the activity, so the views
    // no longer reference it.
    highOriginalView.setOnClickListener(null);
    highOriginalView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    aiOriginalView.setOnClickListener(null);
    aiOriginalView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
