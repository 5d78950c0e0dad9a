/*
 * Binds the profile screen's views from an inflated layout into a MineFragment's fields and routes
 * their events back to it. Seven fields are filled, eight views send clicks to onViewClicked, and
 * the type list sends item positions to OnItemClick. The constructor does every lookup and wires
 * every listener in one pass, so each id must exist in the source view tree. The binding keeps its
 * own reference to each view that has a listener so unbind can detach them later. unbind may run
 * once, and after it the fragment's bound fields are null.
 */
package com.om.sdtl.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.baseutils.widget.CircleImageView;
import com.om.baseutils.widget.ListViewForScrollView;
import com.om.sdtl.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: it is non-null from construction until unbind, which treats a
   * null here as a second call and rejects it.
   */
  private MineFragment target;

  /**
   * Each View field below is kept only so unbind can remove the listener set on it; views that are
   * bound only as fields need no such copy.
   */
  private View refreshVipView;

  private View typeLvView;

  private View chargeIvView;

  private View mChargeIvView;

  private View userinfoLlView;

  private View charge1View;

  private View charge2View;

  private View charge3View;

  private View charge4View;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mUserinfoTv = Utils.findRequiredViewAsType(source, R.id.m_userinfo_tv, "field 'mUserinfoTv'", TextView.class);
    target.mVipTimeTv = Utils.findRequiredViewAsType(source, R.id.m_viptime_tv, "field 'mVipTimeTv'", TextView.class);
    // The description names both the field and the method, so a failure message shows every
    // binding that needed this view.
    view = Utils.findRequiredView(source, R.id.refresh_vip_tv, "field 'mRefreshVipTv' and method 'onViewClicked'");
    target.mRefreshVipTv = Utils.castView(view, R.id.refresh_vip_tv, "field 'mRefreshVipTv'", TextView.class);
    refreshVipView = view;
    // Debouncing listeners drop a repeat click that arrives before the previous one is released on
    // the main thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_type_lv, "field 'mTypeLv' and method 'OnItemClick'");
    target.mTypeLv = Utils.castView(view, R.id.m_type_lv, "field 'mTypeLv'", ListViewForScrollView.class);
    typeLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the row view and id are dropped, so OnItemClick has to
        // look the item up in its own data.
        target.OnItemClick(p2);
      }
    });
    target.mBanTv = Utils.findRequiredViewAsType(source, R.id.m_ban_iv, "field 'mBanTv'", TextView.class);
    // This view and the six after it have no fragment field; only their clicks are bound. All
    // eight click sources share onViewClicked, which receives the clicked view and so can tell
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.charge_iv, "method 'onViewClicked'");
    chargeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_charge_iv, "method 'onViewClicked'");
    mChargeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_userinfo_ll, "method 'onViewClicked'");
    userinfoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge1, "method 'onViewClicked'");
    charge1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge2, "method 'onViewClicked'");
    charge2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge3, "method 'onViewClicked'");
    charge3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge4, "method 'onViewClicked'");
    charge4View = view;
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
    // Copied to a local before the field is cleared, so the assignments below still reach the
    // fragment.
    MineFragment target = this.target;
    // A second unbind finds the null left by the first and throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mUserinfoTv = null;
    target.mVipTimeTv = null;
    target.mRefreshVipTv = null;
    target.mTypeLv = null;
    target.mBanTv = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so these views no
    // longer keep it reachable.
    refreshVipView.setOnClickListener(null);
    refreshVipView = null;
    ((AdapterView<?>) typeLvView).setOnItemClickListener(null);
    typeLvView = null;
    chargeIvView.setOnClickListener(null);
    chargeIvView = null;
    mChargeIvView.setOnClickListener(null);
    mChargeIvView = null;
    userinfoLlView.setOnClickListener(null);
    userinfoLlView = null;
    charge1View.setOnClickListener(null);
    charge1View = null;
    charge2View.setOnClickListener(null);
    charge2View = null;
    charge3View.setOnClickListener(null);
    charge3View = null;
    charge4View.setOnClickListener(null);
    charge4View = null;
  }
}
