/*
 * Connects TypeAdapter.ViewHolder to its icon, name and tip views. The constructor looks up each
 * id in the row and casts it into a field, failing if a view is missing. unbind() nulls the fields
 * and guards against running twice.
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

public class TypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeAdapter.ViewHolder target;

  @UiThread
  public TypeAdapter$ViewHolder_ViewBinding(TypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    // The tip view's id is tip_tv, not m_tip_tv, so it must match the adapter_type layout and the
    // @BindView annotation in TypeAdapter.
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TypeAdapter.ViewHolder target = this.target;
    // Rejects a second unbind() so a holder is never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicIv = null;
    target.mNameTv = null;
    target.mTipTv = null;
  }
}
