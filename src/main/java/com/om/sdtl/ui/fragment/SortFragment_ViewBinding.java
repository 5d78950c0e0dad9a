/*
 * Finds the sort grid in a SortFragment's view, stores it in mSortGv and forwards each item click
 * to OnItemClick as a position. unbind reverses both steps and can run only once.
 */
package com.om.sdtl.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  private View sortGvView;

  @UiThread
  public SortFragment_ViewBinding(final SortFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or if the view there is not a GridView.
    view = Utils.findRequiredView(source, R.id.m_sort_gv, "field 'mSortGv' and method 'OnItemClick'");
    target.mSortGv = Utils.castView(view, R.id.m_sort_gv, "field 'mSortGv'", GridView.class);
    sortGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the row view and id are dropped.
        target.OnItemClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first is what makes a second unbind throw.
    SortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortGv = null;

    ((AdapterView<?>) sortGvView).setOnItemClickListener(null);
    sortGvView = null;
  }
}
