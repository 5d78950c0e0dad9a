/*
 * Fills the package-private view fields of ChatAdapter.ViewHolder from an inflated chat row and
 * clears them again. ButterKnife.bind in the holder's constructor reaches the constructor here,
 * which looks up each view in source by id and type. unbind nulls the same thirteen fields and
 * works only once, since it drops its target reference.
 */
package com.om.sdtl.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ChatAdapter.ViewHolder target;

  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view is of another class, naming the field from the quoted text, so adapter_chat must
    // hold every one of these ids.
    target.mQuestionLl = Utils.findRequiredViewAsType(source, R.id.m_question_ll, "field 'mQuestionLl'", LinearLayout.class);
    target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.m_question_tv, "field 'mQuestionTv'", TextView.class);
    target.mQuestionTipLl = Utils.findRequiredViewAsType(source, R.id.m_question_tip_ll, "field 'mQuestionTipLl'", LinearLayout.class);
    target.mCopyQuestionTv = Utils.findRequiredViewAsType(source, R.id.m_copy_question_tv, "field 'mCopyQuestionTv'", TextView.class);
    target.mDeleteQuestionTv = Utils.findRequiredViewAsType(source, R.id.m_delete_question_tv, "field 'mDeleteQuestionTv'", TextView.class);
    target.mAnswerLl = Utils.findRequiredViewAsType(source, R.id.m_answer_ll, "field 'mAnswerLl'", LinearLayout.class);
    target.mAnswerTv = Utils.findRequiredViewAsType(source, R.id.m_answer_tv, "field 'mAnswerTv'", TextView.class);
    target.mAnswerTipLl = Utils.findRequiredViewAsType(source, R.id.m_answer_tip_ll, "field 'mAnswerTipLl'", LinearLayout.class);
    target.mCopyAnswerTv = Utils.findRequiredViewAsType(source, R.id.m_copy_answer_tv, "field 'mCopyAnswerTv'", TextView.class);
    target.mDeleteAnswerTv = Utils.findRequiredViewAsType(source, R.id.m_delete_answer_tv, "field 'mDeleteAnswerTv'", TextView.class);
    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    target.mSpaceIv = Utils.findRequiredViewAsType(source, R.id.m_space_iv, "field 'mSpaceIv'", ImageView.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.m_root_rl, "field 'mRootRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    // Reading target into a local lets the field be cleared before the views are nulled through
    // that local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionLl = null;
    target.mQuestionTv = null;
    target.mQuestionTipLl = null;
    target.mCopyQuestionTv = null;
    target.mDeleteQuestionTv = null;
    target.mAnswerLl = null;
    target.mAnswerTv = null;
    target.mAnswerTipLl = null;
    target.mCopyAnswerTv = null;
    target.mDeleteAnswerTv = null;
    target.mChoiceIv = null;
    target.mSpaceIv = null;
    target.mRootRl = null;
  }
}
