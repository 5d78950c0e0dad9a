package com.om.sdtl.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.O8OoO0u30070O;
import androidx.annotation.u3007u3007ooO80;

import butterknife.Unbinder;
import butterknife.o8u30070u3007.u3007O88u3007u3007u3007;

import com.om.sdtl.R;

/**
 * Binds the ChatAdapter.ViewHolder fields to the views of one inflated row and clears them again
 * on unbind.
 */
public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ViewHolder target;

  @O8OoO0u30070O
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    // Kept so unbind can reach the same holder. It is null after unbind.
    this.target = target;

    // One call per field, passing the row view, the id, the text naming the field and the expected
    // view class. Every @BindView field of the holder has a line here.
    target.mQuestionLl = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_question_ll, "field 'mQuestionLl'", LinearLayout.class);
    target.mQuestionTv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_question_tv, "field 'mQuestionTv'", TextView.class);
    target.mQuestionTipLl = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_question_tip_ll, "field 'mQuestionTipLl'", LinearLayout.class);
    target.mCopyQuestionTv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_copy_question_tv, "field 'mCopyQuestionTv'", TextView.class);
    target.mDeleteQuestionTv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_delete_question_tv, "field 'mDeleteQuestionTv'", TextView.class);
    target.mAnswerLl = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_answer_ll, "field 'mAnswerLl'", LinearLayout.class);
    target.mAnswerTv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_answer_tv, "field 'mAnswerTv'", TextView.class);
    target.mAnswerTipLl = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_answer_tip_ll, "field 'mAnswerTipLl'", LinearLayout.class);
    target.mCopyAnswerTv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_copy_answer_tv, "field 'mCopyAnswerTv'", TextView.class);
    target.mDeleteAnswerTv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_delete_answer_tv, "field 'mDeleteAnswerTv'", TextView.class);
    target.mChoiceIv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    target.mSpaceIv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_space_iv, "field 'mSpaceIv'", ImageView.class);
    target.mRootRl = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_root_rl, "field 'mRootRl'", RelativeLayout.class);
  }

  @Override
  @u3007u3007ooO80
  public void unbind() {
    // Read into a local before clearing, so a second unbind finds null and throws instead of
    // clearing twice.
    ChatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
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
