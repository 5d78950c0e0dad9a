/*
 * Looks up the name text view of an adapter_cuisine row by id and type for
 * CuisineAdapter.ViewHolder and fails if it is absent; unbind nulls it and clears the target, so a
 * second call throws IllegalStateException.
 */
package com.om.sdtl.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class CuisineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CuisineAdapter.ViewHolder target;

  @UiThread
  public CuisineAdapter$ViewHolder_ViewBinding(CuisineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CuisineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
  }
}
