/*
 * Assigns CreationFragment2's three view fields from source by id. findRequiredViewAsType fails if
 * a view is missing or has the wrong class. unbind sets those fields to null and drops the target,
 * so calling it a second time throws IllegalStateException.
 */
package com.om.sdtl.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class CreationFragment2_ViewBinding implements Unbinder {
  private CreationFragment2 target;

  @UiThread
  public CreationFragment2_ViewBinding(CreationFragment2 target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mRecyclerViewTab = Utils.findRequiredViewAsType(source, R.id.recycler_view_tab, "field 'mRecyclerViewTab'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreationFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mRootLl = null;
    target.mRecyclerViewTab = null;
    target.mRecyclerView = null;
  }
}
