package com.om.sdtl.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.O8OoO0u30070O;
import androidx.annotation.u3007u3007ooO80;

import butterknife.Unbinder;
import butterknife.o8u30070u3007.u3007O88u3007u3007u3007;

import com.om.sdtl.R;

/**
 * Binds mNameTv of a CuisineAdapter row. Unbind clears it.
 */
public class CuisineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CuisineAdapter.ViewHolder target;

  @O8OoO0u30070O
  public CuisineAdapter$ViewHolder_ViewBinding(CuisineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mNameTv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  @u3007u3007ooO80
  public void unbind() {
    CuisineAdapter.ViewHolder target = this.target;
    // Throws on a second unbind because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
  }
}
