/*
 * Wires MobileLoginActivity to its layout under ButterKnife's Unbinder contract. The constructor
 * looks up the four annotated views, casting each to its field type. It then attaches a
 * DebouncingOnClickListener to each of the eight clickable views, and each listener forwards to
 * onViewClicked. The binding keeps references to those views so that unbind can detach the
 * listeners and null the activity's fields. The one-argument constructor binds against the
 * window's decor view, so it must run after the layout has been set.
 */
package com.om.sdtl.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null also marks the binding as already released.
   */
  private MobileLoginActivity target;

  /**
   * These view references exist only so unbind can remove each click listener.
   */
  private View codeTvView;

  private View choiceIvView;

  private View loginTvView;

  private View userStatementView;

  private View privacyView;

  private View mobileLlView;

  private View wxView;

  private View qqView;

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    // Searches the whole window; if the layout is not yet inflated, findRequiredView throws for
    // the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileLoginActivity target = this.target;
    // A second unbind fails here, before reaching the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so it no longer holds them after unbinding.
    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mCodeTv = null;
    target.mChoiceIv = null;

    codeTvView.setOnClickListener(null);
    codeTvView = null;
    choiceIvView.setOnClickListener(null);
    choiceIvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    userStatementView.setOnClickListener(null);
    userStatementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    mobileLlView.setOnClickListener(null);
    mobileLlView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
  @UiThread
  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.m_code_et, "field 'mCodeEt'", EditText.class);
    // m_code_tv is both a bound field and a click target, so one lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.m_code_tv, "field 'mCodeTv' and method 'onViewClicked'");
    target.mCodeTv = Utils.castView(view, R.id.m_code_tv, "field 'mCodeTv'", TextView.class);
    codeTvView = view;
    // The debouncing listener ignores a further click until the current one has been handled, so a
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onViewClicked'");
    target.mChoiceIv = Utils.castView(view, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    choiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining six views are only click targets, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.m_login_tv, "method 'onViewClicked'");
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_statement, "method 'onViewClicked'");
    userStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_mobile_ll, "method 'onViewClicked'");
    mobileLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "method 'onViewClicked'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
