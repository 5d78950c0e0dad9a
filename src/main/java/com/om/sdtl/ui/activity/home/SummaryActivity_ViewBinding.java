/*
 * Connects SummaryActivity's annotated fields and its click method to the views of its layout. The
 * constructor looks up each required view by id and assigns the six fields. It routes five
 * clickable views into onViewClicked through debouncing listeners, keeping those views so unbind
 * can detach them. unbind works once: it clears the target's fields and listeners so the views
 * stop holding the activity.
 */
package com.om.sdtl.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;
import com.om.sdtl.widget.ChineseNumberEditText;

public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  private View backView;

  private View deleteView;

  private View copyView;

  private View summaryView;

  private View copySummaryView;

  @UiThread
  public SummaryActivity_ViewBinding(SummaryActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is missing or the view
    // has another type. A layout change therefore shows up at bind time rather than as a later
    // null.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mSummaryTxtTv = Utils.findRequiredViewAsType(source, R.id.m_summary_txt_tv, "field 'mSummaryTxtTv'", TextView.class);
    target.mSummaryLl = Utils.findRequiredViewAsType(source, R.id.m_summary_ll, "field 'mSummaryLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap, for example on the summary button, reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_summary_tv, "method 'onViewClicked'");
    summaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_summary_tv, "method 'onViewClicked'");
    copySummaryView = view;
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
    SummaryActivity target = this.target;
    // Setting target to null first marks the bindings as released, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mSummaryTxtTv = null;
    target.mSummaryLl = null;

    // Removing the listeners stops the views from referring back to the activity through the
    // anonymous listener classes.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    summaryView.setOnClickListener(null);
    summaryView = null;
    copySummaryView.setOnClickListener(null);
    copySummaryView = null;
  }
}
