/*
 * Ties TextWordAdapter.ViewHolder to its three row views: a choice mark, a file name and a file
 * size. The constructor resolves each id in the row and casts it into the holder. unbind() clears
 * all three fields and throws on a repeat call.
 */
package com.om.sdtl.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class TextWordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TextWordAdapter.ViewHolder target;

  @UiThread
  public TextWordAdapter$ViewHolder_ViewBinding(TextWordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws at bind time if m_choice_iv is missing from the row or is not an ImageView, instead
    // of leaving a null field.
    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TextWordAdapter.ViewHolder target = this.target;
    // A null target means unbind() already ran. The second call fails loudly rather than silently
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChoiceIv = null;
    target.mNameTv = null;
    target.mSizeTv = null;
  }
}
