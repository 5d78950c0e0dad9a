/*
 * Binds the import screen's views into a TextWordActivity's fields and routes their events. List
 * item positions go to OnItemsClick, and clicks on both the next and back views go to onClick,
 * which tells them apart by id. The one-argument constructor binds against the activity's window
 * decor view, so it must run after the content view is set. unbind nulls the five fields, detaches
 * the three listeners and may run only once.
 */
package com.om.sdtl.ui.tools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class TextWordActivity_ViewBinding implements Unbinder {
  private TextWordActivity target;

  private View txtLvView;

  private View nextTvView;

  private View backIvView;

  @UiThread
  public TextWordActivity_ViewBinding(TextWordActivity target) {
    // The decor view holds the whole window, so ids from the content layout are found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextWordActivity_ViewBinding(final TextWordActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_txt_lv, "field 'mTxtLv' and method 'OnItemsClick'");
    target.mTxtLv = Utils.castView(view, R.id.m_txt_lv, "field 'mTxtLv'", ListView.class);
    txtLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnItemsClick(p2);
      }
    });
    // This view is both a field and a click source; the back view below is only a click source and
    // has no field.
    view = Utils.findRequiredView(source, R.id.m_next_tv, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.m_next_tv, "field 'mNextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick is shared with the back view. The debouncing listener drops a repeat tap that is
        // delivered before the previous one is released.
        target.onClick(p0);
      }
    });
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextWordActivity target = this.target;
    // target was nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mTxtLv = null;
    target.mNextTv = null;
    target.mInputEt = null;

    ((AdapterView<?>) txtLvView).setOnItemClickListener(null);
    txtLvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
