/*
 * Looks up LoginActivity's two fields and eight clickable views by id in a source view. Each
 * clickable view is pointed at the activity's single onViewClicked handler through a debouncing
 * listener. Each clickable view is kept so unbind can later remove its listener, and unbind also
 * nulls both the activity fields and the kept views. unbind works once and throws on a second
 * call.
 */
package com.om.sdtl.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View choiceView;

  private View oneLoginView;

  private View userStatementView;

  private View privacyView;

  private View mobileView;

  private View wxView;

  private View qqView;

  private View backView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the content view must already be set; any missing id
    // makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // m_choice_iv is both a field and a click target, so it is found once and cast to ImageView
    // for mChoiceIv.
    view = Utils.findRequiredView(source, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onViewClicked'");
    target.mChoiceIv = Utils.castView(view, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    choiceView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to onViewClicked, which
    // branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mRootLl is a field only and gets no listener.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_one_login_tv, "method 'onViewClicked'");
    oneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_statement, "method 'onViewClicked'");
    userStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile, "method 'onViewClicked'");
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "method 'onViewClicked'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.mChoiceIv = null;
    target.mRootLl = null;

    // Detaching each listener stops the kept views from calling back into the activity after
    // unbinding.
    choiceView.setOnClickListener(null);
    choiceView = null;
    oneLoginView.setOnClickListener(null);
    oneLoginView = null;
    userStatementView.setOnClickListener(null);
    userStatementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
