/*
 * An edit text that shows a clear icon at its right edge while it holds text, and empties itself
 * when a tap is released near that edge. onMeasure fixes the size and padding and stores the
 * height, which updateClearIcon uses to size the icon. Every text change reruns updateClearIcon,
 * so the icon appears and disappears with the content.
 */
package com.om.baseutils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.om.baseutils.R;

public class ClearEditText extends AppCompatEditText {


    /**
     * Set only in onMeasure and 0 until the first measure pass, so an icon shown before then gets
     * zero-size bounds.
     */
    private int measuredWidth;
    private int measuredHeight;
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }



    /**
     * The icon is a square half the measured height (height 100 gives 50x50) and is set as the
     * right compound drawable. An empty field drops all compound drawables.
     */
    private void updateClearIcon() {
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            clearIcon.setBounds(0, 0, measuredHeight / 2, measuredHeight / 2);
            setCompoundDrawables(null,null,clearIcon,null);
        }
    }

    private void init(Context context) {
        clearIcon = context.getResources().getDrawable(R.mipmap.clear);
        // Only afterTextChanged does work, so the icon is refreshed once per edit, after the new
        // content is in place.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        // An exact size is taken as given. Otherwise a 100 px default is used, capped by an
        // AT_MOST limit: AT_MOST 300 gives 100, AT_MOST 60 gives 60, UNSPECIFIED gives 100.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            int defaultWidthSize = 100;
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(defaultWidthSize, widthSpecSize);
            } else {
                width = defaultWidthSize;
            }
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            int defaultHeightSize = 100;
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(defaultHeightSize, heightSpecSize);
            } else {
                height = defaultHeightSize;
            }
        }
        // These must be stored before updateClearIcon runs below, since it reads measuredHeight
        // for the icon size; the right padding is a quarter of the height, e.g. 25 px for height
        // 100.
        measuredWidth = width;
        measuredHeight = height;
        //设置内边距
        setPadding(20, 0, height / 4, 10);
        updateClearIcon();
        //设置视图大小
        setMeasuredDimension(width, height);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit strip runs from the right edge inward by the right padding plus the icon's
            // intrinsic width. Clearing the text fires the watcher, which removes the icon, and
            // the event still goes to the superclass for its normal handling.
            if (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

}
