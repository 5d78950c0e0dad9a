/*
 * Looks up the five text views of a bill row by id, stores them in a BillAdapter.ViewHolder, and
 * clears those fields again on unbind. The holder's constructor runs this through ButterKnife.bind
 * once per inflated row.
 */
package com.om.sdtl.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class BillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillAdapter.ViewHolder target;

  @UiThread
  public BillAdapter$ViewHolder_ViewBinding(BillAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mTrade = Utils.findRequiredViewAsType(source, R.id.trade, "field 'mTrade'", TextView.class);
    target.mCoins = Utils.findRequiredViewAsType(source, R.id.coins, "field 'mCoins'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mType'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDesc = null;
    target.mTrade = null;
    target.mCoins = null;
    target.mType = null;
    target.mTipTv = null;
  }
}
