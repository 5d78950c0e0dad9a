/*
 * Connects HomeFragment's fields to views under source and routes their events back to the
 * fragment. The constructor looks up each required view, assigns three fields, and attaches one
 * item-click listener and two debounced click listeners that call the fragment. The three views
 * that carry listeners are also kept here so unbind() can detach them. unbind() nulls the
 * fragment's fields and these listeners, and it can succeed only once per binding.
 */
package com.om.sdtl.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.baseutils.widget.GridViewForScrollView;
import com.om.sdtl.R;
import com.om.sdtl.widget.AutoScrollTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewGfv;

  private View viewPseudoOriginal;

  private View viewIntelligentWriting;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent from source or the
    // view has a different type.
    target.mAutoScrollTextView = Utils.findRequiredViewAsType(source, R.id.auto_scroll_textview, "field 'mAutoScrollTextView'", AutoScrollTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gfv, "field 'mOptionGv' and method 'OnExpertItemClick'");
    target.mOptionGv = Utils.castView(view, R.id.gfv, "field 'mOptionGv'", GridViewForScrollView.class);
    // The view is kept here because unbind() must remove its listener after target.mOptionGv
    // has been nulled.
    viewGfv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position reaches the fragment; the parent, item view and row id are dropped.
        target.OnExpertItemClick(position);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pseudo_original_rl, "method 'onViewClicked'");
    viewPseudoOriginal = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.intelligent_writing_rl, "method 'onViewClicked'");
    viewIntelligentWriting = view;
    // Both layouts share onViewClicked, so the fragment has to tell them apart by the id of v.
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
    HomeFragment target = this.target;
    // Clearing target before the fields makes a second unbind() hit this check instead of running
    // against fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoScrollTextView = null;
    target.mOptionGv = null;
    target.mRecyclerView = null;

    ((AdapterView<?>) viewGfv).setOnItemClickListener(null);
    viewGfv = null;
    viewPseudoOriginal.setOnClickListener(null);
    viewPseudoOriginal = null;
    viewIntelligentWriting.setOnClickListener(null);
    viewIntelligentWriting = null;
  }
}
