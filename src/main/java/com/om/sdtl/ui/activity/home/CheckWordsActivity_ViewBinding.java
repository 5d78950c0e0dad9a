/*
 * Connects CheckWordsActivity's four view fields and three click views to the inflated layout. The
 * constructor finds each required view by id and gives the back, delete and check views a
 * debouncing listener that forwards to onViewClicked. unbind runs once: it clears the fields,
 * detaches the listeners and drops the activity reference.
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

public class CheckWordsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CheckWordsActivity target;

  private View backView;

  private View deleteView;

  private View checkView;

  @UiThread
  public CheckWordsActivity_ViewBinding(CheckWordsActivity target) {
    // Binds against the decor view, so the activity's layout must already be set for the required
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckWordsActivity_ViewBinding(final CheckWordsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has a different type; the quoted text names the
    // field in the error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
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
    view = Utils.findRequiredView(source, R.id.m_check_tv, "method 'onViewClicked'");
    checkView = view;
    // Debouncing stops a quick double tap from starting two checks, each of which would show a
    // loading indicator.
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
    CheckWordsActivity target = this.target;
    // A second unbind throws instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;

    // Detaching the listeners lets the activity be released, since each anonymous listener holds a
    // reference to it.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
