/*
 * Binds CreationActivity's views and back-button click. The constructors look up the root layout,
 * title text and web view by id and wire the back view to onViewClicked, and unbind releases them.
 * Every lookup is required, so a layout without one of these ids fails while binding.
 */
package com.om.sdtl.ui.activity.creation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;
import com.om.sdtl.widget.X5WebView;

public class CreationActivity_ViewBinding implements Unbinder {
  private CreationActivity target;

  private View backView;

  @UiThread
  public CreationActivity_ViewBinding(CreationActivity activity) {
    // Uses the window's decor view as the root for all lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    CreationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mX5Webview = null;

    backView.setOnClickListener(null);
    backView = null;
  }

  @UiThread
  public CreationActivity_ViewBinding(CreationActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field \'mRootLl\'",
        LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field \'mTitleTv\'", TextView.class);
    target.mX5Webview = Utils.findRequiredViewAsType(source, R.id.webView, "field \'mX5Webview\'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method \'onViewClicked\'");
    backView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
