/*
 * Rotates a list of strings in a TextSwitcher, one every intervalMillis, sliding the old text out
 * and the new one in with a camera-translation animation. A single Runnable on a Handler drives
 * the loop: start or startWithInterval reset the index and post it. Each run advances the index,
 * shows that item and reposts itself, and stop removes it. setList must supply the items before
 * anything is shown; the two child TextViews come from makeView and report the current index to an
 * optional click listener.
 */
package com.om.sdtl.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.om.sdtl.R;

import java.util.List;

/**
 * 上下滚动TextView
 */
public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Index of the item last passed to setText; click callbacks report this value.
     */
    private int currentIndex = 0;// 当前文本索引
    private int intervalMillis = 6000;// 滚动间隔时间
    private List<String> items;// 文本列表
    private Handler handler;
    private Context context;
    // 滚动文本的动画
    private ScrollAnimation inAnimation, outAnimation;
    /**
     * Reposts itself after each run, so removing it from handler is the only way the loop ends.
     */
    private Runnable scrollTask;

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setClickLisener(TextClickListener clickLisener) {
        this.clickListener = clickLisener;
    }

    public interface TextClickListener {
        void onClick(int position);
    }

    private TextClickListener clickListener;

    /**
     * init method
     */
    private void init() {
        // Must come before any setText, because TextSwitcher builds its two child views from
        // makeView when the factory is set.
        setFactory(this);

        // Both animations are created once with turnUp true and reused; resetAnimations puts them
        // back if other code swapped them.
        inAnimation = createAnimation(true, true);
        outAnimation = createAnimation(false, true);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
        handler = new Handler();
        scrollTask = new Runnable() {
            @Override
            public void run() {
                // With no list yet the task returns without reposting, so scrolling stays stopped
                // until start is called again.
                if(items == null) {
                    return;
                }
                // Advances before showing and wraps to 0 at the end: with three items, start shows
                // index 1, then 2, then 0, then 1; with one item the index wraps straight back to
                // 0.
                currentIndex++;
                if (currentIndex == items.size()) {
                    currentIndex = 0;
                }
                resetAnimations();
                setText(items.get(currentIndex));
                handler.postDelayed(scrollTask, intervalMillis);
            }
        };
    }

    // 创建文本滚动动画效果
    private ScrollAnimation createAnimation(boolean turnIn, boolean turnUp) {
        ScrollAnimation rotation = new ScrollAnimation(turnIn, turnUp);
        // 1200 ms is well under the default 6000 ms interval, so each slide can finish before the
        // next text arrives.
        rotation.setDuration(1200);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    // 开始滚动
    public void start() {
        // Removing before posting keeps only one copy of the task queued, so calling start twice
        // does not double the scroll rate.
        currentIndex = 0;
        handler.removeCallbacks(scrollTask);
        handler.post(scrollTask);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(12);
        // Two lines with an end ellipsis, so longer items are cut off instead of changing the view
        // height.
        textView.setLines(2);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(context.getResources().getColor(R.color.second_color));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(currentIndex);
                }
            }
        });
        return textView;
    }

    // 自定义间隔时间，开始滚动
    public void startWithInterval(int intervalMillis) {
        // Stored before the post, so the very first repost already uses the new interval.
        this.intervalMillis = intervalMillis;
        currentIndex = 0;
        handler.removeCallbacks(scrollTask);
        handler.post(scrollTask);
    }

    // 设置文本列表
    public void setList(List<String> items) {
        this.items = items;
    }

    // 停止滚动
    public void stop() {
        handler.removeCallbacks(scrollTask);
    }

    class ScrollAnimation extends Animation {
        private final boolean turnIn, turnUp;
        private float viewWidth, viewHeight;
        private Camera camera;

        public ScrollAnimation(boolean turnIn, boolean turnUp) {
            this.turnIn = turnIn;
            this.turnUp = turnUp;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The pivot values are the full width and height captured in initialize, not half of
            // them.
            float centerX = viewWidth;
            float centerY = viewHeight;
            Camera camera = this.camera;

            int dirFactor = turnUp ? 1 : -1; // 方向因子

            Matrix matrix = t.getMatrix();
            camera.save();
            // Incoming text moves from -dirFactor*viewHeight at time 0 to 0 at time 1; outgoing
            // text moves from 0 to dirFactor*viewHeight. With height 40, both are 20 px along at
            // an interpolated time of 0.5.
            if (turnIn) {
                // 出场动画
                camera.translate(0, dirFactor * viewHeight * (interpolatedTime - 1.0f), 0);
            } else {
                // 移出动画
                camera.translate(0, dirFactor * viewHeight * interpolatedTime, 0);
            }
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Sizes are taken from the enclosing switcher rather than from the width and height
            // arguments.
            camera = new Camera();
            this.viewHeight = AutoScrollTextView.this.getHeight();
            this.viewWidth = AutoScrollTextView.this.getWidth();
        }
    }

    /**
     * Called before each setText; reinstalls the two scroll animations only when different
     * animation objects are currently set.
     */
    public void resetAnimations() {
        if(getInAnimation() != inAnimation) {
            setInAnimation(inAnimation);
        }
        if(getOutAnimation() != outAnimation) {
            setOutAnimation(outAnimation);
        }
    }
}
