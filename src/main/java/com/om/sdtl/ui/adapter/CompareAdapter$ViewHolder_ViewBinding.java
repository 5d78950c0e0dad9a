package com.om.sdtl.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.O8OoO0u30070O;
import androidx.annotation.u3007u3007ooO80;

import butterknife.Unbinder;
import butterknife.o8u30070u3007.u3007O88u3007u3007u3007;

import com.om.sdtl.R;

/**
 * Binds mTxtTv and mRateTv of a CompareAdapter row and clears them on unbind.
 */
public class CompareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompareAdapter.ViewHolder target;

  @O8OoO0u30070O
  public CompareAdapter$ViewHolder_ViewBinding(CompareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_txt_tv, "field 'mTxtTv'", TextView.class);
    target.mRateTv = u3007O88u3007u3007u3007.O〇Oo〇0O00(source, R.id.m_rate_tv, "field 'mRateTv'", TextView.class);
  }

  @Override
  @u3007u3007ooO80
  public void unbind() {
    CompareAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTv = null;
    target.mRateTv = null;
  }
}
