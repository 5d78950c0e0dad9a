/*
 * Wires an AudioAdapter.ViewHolder to its row layout. The constructor looks up each child view of
 * the inflated row by id, casts it to the expected type and stores it in the matching holder
 * field. unbind later nulls those same fields. The holder's own constructor starts this through
 * ButterKnife.bind, so binding happens once per inflated row.
 */
package com.om.sdtl.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.om.baseutils.widget.CircleImageView;
import com.om.sdtl.R;

public class AudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AudioAdapter.ViewHolder target;

  @UiThread
  public AudioAdapter$ViewHolder_ViewBinding(AudioAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from source makes it throw, with the quoted field
    // name in the message.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mArtistTv = Utils.findRequiredViewAsType(source, R.id.m_artist_tv, "field 'mArtistTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.m_duration_tv, "field 'mDurationTv'", TextView.class);
    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    target.mChoiceLl = Utils.findRequiredViewAsType(source, R.id.m_choice_ll, "field 'mChoiceLl'", LinearLayout.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioAdapter.ViewHolder target = this.target;
    // Each binding can be released once; a repeated call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mTitleTv = null;
    target.mArtistTv = null;
    target.mDurationTv = null;
    target.mChoiceIv = null;
    target.mChoiceLl = null;
    target.mRootLl = null;
  }
}
