/*
 * Binds the row views of OptionAdapter.ViewHolder to its fields and clears them again. The
 * constructor looks up each view by id in the row and casts it into the holder. unbind() nulls the
 * same fields and can run only once per binding.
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

public class OptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionAdapter.ViewHolder target;

  @UiThread
  public OptionAdapter$ViewHolder_ViewBinding(OptionAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or is not an ImageView, so a
    // layout change fails here at bind time rather than later.
    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OptionAdapter.ViewHolder target = this.target;
    // A second unbind() throws instead of quietly clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mNameTv = null;
  }
}
