/*
 * Connects UseCouponDialog's annotated fields and click handler to views found by id under a root
 * view. The constructor assigns each field on the dialog and wires four clickable views to the
 * dialog's onClick. unbind reverses this so the views no longer reference the dialog, and it may
 * run only once per binding.
 */
package com.om.sdtl.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.om.sdtl.R;

public class UseCouponDialog_ViewBinding implements Unbinder {
  private UseCouponDialog target;

  private View wechatView;

  private View alipayView;

  private View buyView;

  private View closeView;

  @UiThread
  public UseCouponDialog_ViewBinding(UseCouponDialog target) {
    // Uses the dialog window's decor view as the root, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCouponDialog_ViewBinding(final UseCouponDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // name is used in that error message.
    target.mCouponTimeTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_time_tv, "field 'mCouponTimeTv'", CountdownView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mEndtimeTv = Utils.findRequiredViewAsType(source, R.id.m_endtime_tv, "field 'mEndtimeTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.m_price_tv, "field 'mPriceTv'", TextView.class);
    target.mDiscountTv = Utils.findRequiredViewAsType(source, R.id.m_discount_tv, "field 'mDiscountTv'", TextView.class);
    target.mDiscountPriceTv = Utils.findRequiredViewAsType(source, R.id.m_discount_price_tv, "field 'mDiscountPriceTv'", TextView.class);
    target.mOldPriceTv = Utils.findRequiredViewAsType(source, R.id.m_old_price_tv, "field 'mOldPriceTv'", TextView.class);
    target.mWechatIv = Utils.findRequiredViewAsType(source, R.id.m_wechat_iv, "field 'mWechatIv'", ImageView.class);
    target.mAlipayIv = Utils.findRequiredViewAsType(source, R.id.m_alipay_iv, "field 'mAlipayIv'", ImageView.class);
    wechatView = Utils.findRequiredView(source, R.id.m_wechat_ll, "method 'onClick'");
    // The debouncing listener filters rapid repeat clicks before forwarding the click to the
    // dialog's onClick, which tells the sources apart by view id.
    wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    alipayView = Utils.findRequiredView(source, R.id.m_alipay_ll, "method 'onClick'");
    alipayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    buyView = Utils.findRequiredView(source, R.id.m_buy_tv, "method 'onClick'");
    buyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    closeView = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so the same binding cannot be cleared twice.
    UseCouponDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCouponTimeTv = null;
    target.mNameTv = null;
    target.mEndtimeTv = null;
    target.mPriceTv = null;
    target.mDiscountTv = null;
    target.mDiscountPriceTv = null;
    target.mOldPriceTv = null;
    target.mWechatIv = null;
    target.mAlipayIv = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, and nulling the
    // fields releases the views.
    wechatView.setOnClickListener(null);
    wechatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
