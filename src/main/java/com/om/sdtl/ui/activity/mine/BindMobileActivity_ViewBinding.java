/*
 * Fills the phone-binding activity's view fields from a view tree. It sends clicks on the code,
 * skip, back and bind views to the one onViewClicked method, which tells them apart by view id.
 * Each listener is a DebouncingOnClickListener, so very quick repeat taps do not reach the
 * activity. unbind clears the five fields and removes the four listeners, and it may run only
 * once.
 */
package com.om.sdtl.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity activity;

  private View codeView;
  private View skipView;
  private View backView;
  private View bindView;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity activity) {
    // Searching from the window's decor view lets any id in the activity's content be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.activity = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.m_code_et, "field 'mCodeEt'", EditText.class);
    View view;
    // The code button is both a field and a click target, so it is found once, cast to TextView
    // for mCodeTv and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.m_code_tv, "field 'mCodeTv' and method 'onViewClicked'");
    target.mCodeTv = Utils.castView(view, R.id.m_code_tv, "field 'mCodeTv'", TextView.class);
    // The four view fields exist only so unbind can remove listeners from the same view objects.
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_skip_tv, "method 'onViewClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_bind_tv, "method 'onViewClicked'");
    bindView = view;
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
    BindMobileActivity target = activity;
    // A null activity means unbind already ran; a second call throws instead of working on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mCodeTv = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // listener that refers to the activity.
    codeView.setOnClickListener(null);
    codeView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    backView.setOnClickListener(null);
    backView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
