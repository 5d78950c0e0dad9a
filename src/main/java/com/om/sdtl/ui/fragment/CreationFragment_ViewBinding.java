/*
 * Assigns CreationFragment's six view fields from source by id. It also routes item taps in the
 * search grid to fragment.OnItemClick, passing the tapped position. The grid is also kept in
 * searchSortView so that unbind can remove that listener. After unbind, the fragment's view fields
 * are null, and a second unbind throws IllegalStateException.
 */
package com.om.sdtl.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.om.sdtl.R;

public class CreationFragment_ViewBinding implements Unbinder {
  private CreationFragment target;

  /**
   * Holds the grid only so that unbind can detach the item listener after the fragment's field has
   * been cleared.
   */
  private View searchSortView;

  @UiThread
  public CreationFragment_ViewBinding(final CreationFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    fragment.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    fragment.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // The grid is looked up once as a plain View because it serves both as the field and as the
    // click source; castView then checks that it is a GridView.
    view = Utils.findRequiredView(source, R.id.search_sort_gv, "field 'mSearchSortGv' and method 'OnItemClick'");
    fragment.mSearchSortGv = Utils.castView(view, R.id.search_sort_gv, "field 'mSearchSortGv'", GridView.class);
    searchSortView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the parent, item view and row id are dropped.
        fragment.OnItemClick(position);
      }
    });
    fragment.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mSlideTab = null;
    target.mViewPager = null;
    target.mSearchEt = null;
    target.mSearchSortGv = null;
    target.mContentLl = null;

    ((AdapterView<?>) searchSortView).setOnItemClickListener(null);
    searchSortView = null;
  }
}
