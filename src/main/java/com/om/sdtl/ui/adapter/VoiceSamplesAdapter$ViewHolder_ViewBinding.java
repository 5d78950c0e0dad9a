/*
 * Wires the five views of VoiceSamplesAdapter.ViewHolder from a row view and clears them again.
 * The constructor looks up each id through ButterKnife's findRequiredViewAsType, which throws with
 * the quoted field description when a view is missing or of another type. unbind nulls every field
 * and the stored target.
 */
package com.om.sdtl.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.om.baseutils.widget.GradientView;
import com.om.sdtl.R;

public class VoiceSamplesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoiceSamplesAdapter.ViewHolder target;

  @UiThread
  public VoiceSamplesAdapter$ViewHolder_ViewBinding(VoiceSamplesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mMakeTv = Utils.findRequiredViewAsType(source, R.id.m_make_tv, "field 'mMakeTv'", GradientView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.m_arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.m_content_tv, "field 'mContentTv'", TextView.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.m_root_rl, "field 'mRootRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceSamplesAdapter.ViewHolder target = this.target;
    // Clearing target first makes unbind single-use: a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMakeTv = null;
    target.mArrowIv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mRootRl = null;
  }
}
