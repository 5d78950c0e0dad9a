/*
 * Fills CompareAdapter.ViewHolder's text and rate views from an inflated adapter_compare row,
 * looking up each by id and type and failing if either is absent; unbind nulls both and clears the
 * target, so a second unbind throws IllegalStateException.
 */
package com.om.sdtl.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class CompareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompareAdapter.ViewHolder target;

  @UiThread
  public CompareAdapter$ViewHolder_ViewBinding(CompareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTv = Utils.findRequiredViewAsType(source, R.id.m_txt_tv, "field 'mTxtTv'", TextView.class);
    target.mRateTv = Utils.findRequiredViewAsType(source, R.id.m_rate_tv, "field 'mRateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTv = null;
    target.mRateTv = null;
  }
}
