/*
 * ViewPager that, while index is 0, does not intercept touches in the top 120dp, so children there
 * get them instead of the pager taking them for paging; everywhere else it uses ViewPager's own
 * interception. The pager does not update index itself, so its owner must call setIndex when the
 * page changes.
 */
package com.om.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.om.baseutils.Base64Codec.DisplayUtils;

public class SlideViewPager extends ViewPager {
    Context context;

    public SlideViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    int index = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //第一页时不拦截顶部区域的触摸
        if (ev.getY() < DisplayUtils.dpToPx(context, 120.0F) && index == 0) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
