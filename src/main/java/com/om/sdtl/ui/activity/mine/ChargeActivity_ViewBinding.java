/*
 * Looks up the charge screen's views in a view tree and stores them into the activity's fields.
 * These include the VIP grid, a coupon block with its countdown, price and name, and the user's
 * avatar, name and VIP time. Clicks on the back, pay and user-info views all go to the activity's
 * onViewClicked, with quick repeat taps ignored. Every lookup is required, so a missing id or a
 * view of the wrong type fails in the constructor. unbind clears all twelve fields and three
 * listeners and may run only once.
 */
package com.om.sdtl.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.om.baseutils.widget.CircleImageView;
import com.om.baseutils.widget.GradientView;
import com.om.baseutils.widget.GridViewForScrollView;
import com.om.sdtl.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity activity;

  private View backView;
  private View payView;
  private View userInfoView;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity activity) {
    // Searching from the window's decor view lets any id in the activity's content be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.activity = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mVipGv = Utils.findRequiredViewAsType(source, R.id.m_vip_gv, "field 'mVipGv'", GridViewForScrollView.class);
    // The field mCouponLl is filled from the view with id m_get_coupon_ll; the field name and the
    // id differ.
    target.mCouponLl = Utils.findRequiredViewAsType(source, R.id.m_get_coupon_ll, "field 'mCouponLl'", LinearLayout.class);
    // The layout view must be a CountdownView from the countdown library; any other type makes
    // this lookup fail.
    target.mCouponTimeTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_time_tv, "field 'mCouponTimeTv'", CountdownView.class);
    target.mCouponPriceTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_price_tv, "field 'mCouponPriceTv'", TextView.class);
    target.mCouponNameTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_name_tv, "field 'mCouponNameTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // The avatar must be the CircleImageView widget, not a plain ImageView, for the typed lookup
    // to succeed.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mVipTimeTv = Utils.findRequiredViewAsType(source, R.id.m_viptime_tv, "field 'mVipTimeTv'", TextView.class);
    // The gradient view is bound as a field only; it gets no click listener here.
    target.mMoneyGradientView = Utils.findRequiredViewAsType(source, R.id.money_gradient_view, "field 'mMoneyGradientView'", GradientView.class);
    View view;
    // Back, pay and user-info are bound only for clicks, so no activity field holds them; the
    // local fields below keep them for unbind.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay view is matched by id pay_ll and shares onViewClicked, so the activity must tell it
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.pay_ll, "method 'onViewClicked'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The user-info block is the third click target; its clicks reach the same onViewClicked as
    // back and pay.
    view = Utils.findRequiredView(source, R.id.m_userinfo_ll, "method 'onViewClicked'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity field doubles as a bound flag, so a second unbind throws instead of touching
    // cleared fields.
    activity = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mVipGv = null;
    target.mCouponLl = null;
    target.mCouponTimeTv = null;
    target.mCouponPriceTv = null;
    target.mCouponNameTv = null;
    target.mTipTv = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mVipTimeTv = null;
    target.mMoneyGradientView = null;

    // Each listener is removed before its reference is dropped, so none of the three views keeps a
    // listener that refers to the activity.
    backView.setOnClickListener(null);
    backView = null;
    payView.setOnClickListener(null);
    payView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
  }
}
