/*
 * Binds NoticeDialog's views and click handlers by resource id, and clears them again on unbind.
 * Each listed view must exist in the layout; a missing one makes lookup throw. The close and
 * confirm views both forward clicks to target.onViewClicked, through debouncing listeners.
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

import com.om.sdtl.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  private View viewCloseIv;

  private View viewSureTv;

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target) {
    // Binds against the dialog window's decor view, so the content view must be set first, as
    // onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type; the quoted string names the
    // field for that error.
    target.mSpeakIv = Utils.findRequiredViewAsType(source, R.id.m_speak_iv, "field 'mSpeakIv'", ImageView.class);
    target.mNoticeIv = Utils.findRequiredViewAsType(source, R.id.m_notice_iv, "field 'mNoticeIv'", ImageView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "field 'mSureTv' and method 'onViewClicked'");
    target.mSureTv = Utils.castView(view, R.id.m_sure_tv, "field 'mSureTv'", TextView.class);
    viewSureTv = view;
    // The debouncing wrapper ignores repeated clicks that arrive close together, which stops the
    // support page from opening twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    viewCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeakIv = null;
    target.mNoticeIv = null;
    target.mTipTv = null;
    target.mSureTv = null;

    viewSureTv.setOnClickListener(null);
    viewSureTv = null;
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
  }
}
