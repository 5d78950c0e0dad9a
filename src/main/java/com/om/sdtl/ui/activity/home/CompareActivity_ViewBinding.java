/*
 * Butter Knife binding for CompareActivity. The constructor finds each annotated view under the
 * given root, stores it in the activity's fields, and wires the five clickable views to
 * onViewClicked. unbind reverses this by nulling the fields and removing the listeners, and it may
 * run only once.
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

public class CompareActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the activity's fields; it is null after unbind.
   */
  private CompareActivity target;

  /**
   * The clickable views are held here so that unbind can detach their listeners.
   */
  private View backView;

  private View retryView;

  private View compareView;

  private View delete1View;

  private View delete2View;

  @UiThread
  public CompareActivity_ViewBinding(CompareActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompareActivity_ViewBinding(final CompareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and its
    // message names the field.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSize1Tv = Utils.findRequiredViewAsType(source, R.id.m_size1_tv, "field 'mSize1Tv'", TextView.class);
    target.mInput1Et = Utils.findRequiredViewAsType(source, R.id.m_input1_et, "field 'mInput1Et'", ChineseNumberEditText.class);
    target.mSize2Tv = Utils.findRequiredViewAsType(source, R.id.m_size2_tv, "field 'mSize2Tv'", TextView.class);
    target.mInput2Et = Utils.findRequiredViewAsType(source, R.id.m_input2_et, "field 'mInput2Et'", ChineseNumberEditText.class);
    target.mSimilarityTv = Utils.findRequiredViewAsType(source, R.id.m_similarity_tv, "field 'mSimilarityTv'", TextView.class);
    target.mTxtTv = Utils.findRequiredViewAsType(source, R.id.m_txt_tv, "field 'mTxtTv'", TextView.class);
    target.mCompareLl = Utils.findRequiredViewAsType(source, R.id.m_compare_ll, "field 'mCompareLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a click that follows another before clicks are re-enabled on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_retry_tv, "method 'onViewClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_compare_tv, "method 'onViewClicked'");
    compareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete1_ll, "method 'onViewClicked'");
    delete1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete2_ll, "method 'onViewClicked'");
    delete2View = view;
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
    CompareActivity target = this.target;
    // A second unbind fails here instead of calling methods on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSize1Tv = null;
    target.mInput1Et = null;
    target.mSize2Tv = null;
    target.mInput2Et = null;
    target.mSimilarityTv = null;
    target.mTxtTv = null;
    target.mCompareLl = null;

    // The listeners reference the activity, so they are detached before the view references are
    // dropped.
    backView.setOnClickListener(null);
    backView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    compareView.setOnClickListener(null);
    compareView = null;
    delete1View.setOnClickListener(null);
    delete1View = null;
    delete2View.setOnClickListener(null);
    delete2View = null;
  }
}
