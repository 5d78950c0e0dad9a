/*
 * Connects ResultActivity to its layout. The constructor finds the eleven views the activity uses,
 * assigns them to its fields, and gives the back, copy and share views debounced listeners that
 * all call onViewClicked. Those three views are kept here only so that unbind can remove their
 * listeners after nulling the activity's fields; a second unbind throws.
 */
package com.om.sdtl.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  private View backView;

  private View copyView;

  private View shareView;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws an IllegalStateException naming the quoted field,
    // so a mismatch with the layout shows up at bind time.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputTv = Utils.findRequiredViewAsType(source, R.id.m_input_tv, "field 'mInputTv'", TextView.class);
    target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
    target.mPicLl = Utils.findRequiredViewAsType(source, R.id.m_pic_ll, "field 'mPicLl'", LinearLayout.class);
    target.mShareLl = Utils.findRequiredViewAsType(source, R.id.m_share_ll, "field 'mShareLl'", LinearLayout.class);
    target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.m_question_tv, "field 'mQuestionTv'", TextView.class);
    target.mSize2Tv = Utils.findRequiredViewAsType(source, R.id.m_size2_tv, "field 'mSize2Tv'", TextView.class);
    target.mAnswerTv = Utils.findRequiredViewAsType(source, R.id.m_answer_tv, "field 'mAnswerTv'", TextView.class);
    target.mQrIv = Utils.findRequiredViewAsType(source, R.id.m_qr_iv, "field 'mQrIv'", ImageView.class);
    // The three clickable views have no activity field; their description strings name only the
    // handler, for error messages.
    View view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view1 = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.m_share_tv, "method 'onViewClicked'");
    shareView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the check above instead of reaching
    // listener fields that are already null.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputTv = null;
    target.mResultEt = null;
    target.mPicLl = null;
    target.mShareLl = null;
    target.mQuestionTv = null;
    target.mSize2Tv = null;
    target.mAnswerTv = null;
    target.mQrIv = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
