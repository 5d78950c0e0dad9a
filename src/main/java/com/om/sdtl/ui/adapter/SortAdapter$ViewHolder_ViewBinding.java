/*
 * Connects SortAdapter.ViewHolder to its row views: an icon, a title text and a tip text. The
 * constructor finds each by id in the row and casts it into the holder's fields. unbind() hands
 * the fields back as null and refuses to run twice.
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

public class SortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortAdapter.ViewHolder target;

  @UiThread
  public SortAdapter$ViewHolder_ViewBinding(SortAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has the wrong view type. For example, if m_sort_tv
    // is not a TextView, binding fails right away.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mSortTv = Utils.findRequiredViewAsType(source, R.id.m_sort_tv, "field 'mSortTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SortAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so any later unbind() call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mSortTv = null;
    target.mTipTv = null;
  }
}
