/*
 * Draws a time bar of 40 tick segments with two draggable bitmap handles that pick a start and end
 * time within totalDur seconds, printing each handle's time below it. Handle positions are kept as
 * pixel extents (leftStart..leftEnd, rightStart..rightEnd). onDraw derives them from seconds after
 * setRange, places them at the view edges on the first draw, or keeps the positions moved by
 * onTouchEvent; it then converts them back into leftSeconds and rightSeconds. onTouchEvent
 * hit-tests against the handle rectangles from the last draw and reports the seconds to a
 * RangeChangeListener when the touch ends.
 */
package com.om.sdtl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.om.baseutils.Base64Codec.DateUtils;
import com.om.sdtl.R;
import com.om.sdtl.utils.Utils;

/**
 * 蓝色裁剪视图
 */
public class BlueCutView extends View {
    /**
     * Number of tick slots; the bar length used for time mapping is unitWidth times this.
     */
    private final int segmentCount = 40;
    private TextPaint textPaint;
    private Paint paint;
    Context context;
    RectF rightRect;
    private Bitmap leftBitmap, rightBitmap;
    private int barY, handleOffset;
    /**
     * Heights repeat every eight ticks, so the 40 ticks show the same pattern five times.
     */
    private int[] tickHeights;
    private float unitWidth; // 长条每个单元宽度
    /**
     * Two thirds of unitWidth; each tick is unitWidth minus this wide, and the drag clamps keep
     * the handles two to three of these apart.
     */
    private float handleWidth; // 刻度间距
    /**
     * Recomputed from handle pixels on every draw, so they hold what ACTION_UP reports.
     */
    int leftSeconds;
    int rightSeconds;
    String timeText = "00:00";
    String totalDurText;
    float totalDur;
    int viewWidth, viewHeight;
    boolean draggingLeft, draggingRight;
    RectF leftRect;
    float leftStart, leftEnd;
    float rightStart, rightEnd, lastTouchX;
    /**
     * Set by setRange or setLoad so that the next draw places the handles from leftSeconds and
     * rightSeconds.
     */
    boolean needsLayout = false;

    public BlueCutView(Context context) {
        super(context);
        init(context);
    }

    public BlueCutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlueCutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private float measureTextWidth(String text) {
        return textPaint.measureText(text);
    }

    private void init(Context context) {
        this.context = context;
        int[] heights = new int[8];
        heights[0] = Utils.dip2px(context, 26);
        heights[1] = Utils.dip2px(context, 18);
        heights[2] = Utils.dip2px(context, 18);
        heights[3] = Utils.dip2px(context, 18);
        heights[4] = Utils.dip2px(context, 18);
        heights[5] = Utils.dip2px(context, 18);
        heights[6] = Utils.dip2px(context, 26);
        heights[7] = Utils.dip2px(context, 38);
        tickHeights = heights;

        paint = new Paint();
        textPaint = new TextPaint();
        // 时间戳画笔
        textPaint.setTextSize(Utils.dip2px(context, 12));
        textPaint.setColor(Color.parseColor("#666666"));

        // Width of each handle, also used as the extra touch margin on both sides in onTouchEvent.
        handleOffset = Utils.dip2px(context, 17);

        leftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_blue_rect_left);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_blue_rect_right);
    }


    /**
     * Only stores the seconds; pixel positions follow on the next onDraw, which needs totalDur and
     * a measured size.
     */
    public void setRange(int leftSec, int rightSec) {
        leftSeconds = leftSec;
        rightSeconds = rightSec;
        needsLayout = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsLayout) { // 按指定区间布局
            barY = (viewHeight - Utils.dip2px(context, 20)) / 2;
            // unitWidth = (viewWidth - 2*handleOffset - 12 dp) / 40. Seconds map linearly onto a
            // bar of unitWidth*40 px starting 22 dp from the left: with unitWidth 8 (bar 320 px)
            // and totalDur 60, leftSeconds 15 puts leftEnd 15*320/60 = 80 px past that origin.
            unitWidth = Utils.div("" + ((viewWidth - handleOffset * 2) - Utils.dip2px(context, 12)), "" + segmentCount, 2);
            handleWidth = Utils.div("" + (unitWidth * 2), "3", 2);
            leftEnd = leftSeconds * (unitWidth * segmentCount) / totalDur + Utils.dip2px(context, 22);
            // The left handle extends left of its time position and the right handle right of
            // rightStart, so the selected region lies between leftEnd and rightStart.
            leftStart = leftEnd - handleOffset;
            rightStart = unitWidth * segmentCount * rightSeconds / totalDur + Utils.dip2px(context, 22);
            rightEnd = rightStart + handleOffset;
            needsLayout = false;
        } else if (barY == 0) { // 第一次
            barY = (viewHeight - Utils.dip2px(context, 20)) / 2;
            unitWidth = Utils.div("" + ((viewWidth - handleOffset * 2) - Utils.dip2px(context, 12)), "" + segmentCount, 2);
            handleWidth = Utils.div("" + (unitWidth * 2), "3", 2);

            leftStart = 0;
            leftEnd = handleOffset;

            rightStart = viewWidth - handleOffset;
            rightEnd = viewWidth;
        }
        // 长条框
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#3a9ffb"));
        paint.setStrokeWidth(Utils.dip2px(context, .5f));
        RectF rect = new RectF();
        rect.left = Utils.dip2px(context, 12);
        rect.top = 0;
        rect.right = viewWidth - Utils.dip2px(context, 10);
        rect.bottom = viewHeight - Utils.dip2px(context, 20);
        canvas.drawRoundRect(rect, Utils.dip2px(context, 5), Utils.dip2px(context, 5), paint);

        // 刻度
        paint = new Paint();
        // The small left bar turns grey once the left handle has moved to or past the 22 dp
        // origin, and is blue otherwise.
        if (leftStart >= Utils.dip2px(context, 22)) {
            paint.setColor(Color.GRAY);
        } else {
            paint.setColor(Color.parseColor("#3a9ffb"));
        }

        // 左控制条
        RectF rectL = new RectF(Utils.dip2px(context, 22),
                barY - Utils.dip2px(context, 19),
                Utils.dip2px(context, 22) + unitWidth - handleWidth,
                barY + Utils.dip2px(context, 19));
        canvas.drawRoundRect(rectL, ((unitWidth) - handleWidth) / 2f, ((unitWidth) - handleWidth) / 2f, paint);

        // 刻度线
        for (int i = 1; i < segmentCount + 1; i++) {
            // (i-1) modulo 8 picks the height: ticks 1 and 9 use 26 dp, tick 8 uses 38 dp.
            int index = (i-1) % tickHeights.length; // 循环取值

            float startX = unitWidth * i + Utils.dip2px(context, 22);
            // 刻度线在选区之外，则变灰色
            if (this.leftStart >= startX || startX >= this.rightEnd) {
                paint.setColor(Color.GRAY);
                RectF rectC = new RectF(startX, barY - tickHeights[index] / 2,
                        unitWidth + startX - handleWidth,
                        barY + tickHeights[index] / 2);
                canvas.drawRoundRect(rectC, startX / 2f, startX / 2f, paint);
                continue;
            }
            paint.setColor(Color.parseColor("#3a9ffb"));
            RectF rectC = new RectF(startX, barY - tickHeights[index] / 2,
                    unitWidth + startX - handleWidth,
                    barY + tickHeights[index] / 2);
            canvas.drawRoundRect(rectC, startX / 2f, startX / 2f, paint);
        }

        // Inverse of the setRange mapping: with the numbers above, leftEnd 80 px past the origin
        // gives 60*80/320 = 15 seconds.
        float leftPos = totalDur * (this.leftEnd - Utils.dip2px(context, 22)) / (unitWidth * segmentCount);
        String leftText = DateUtils.formatTime((int) (leftPos * 1000));

        float textWidth = measureTextWidth(leftText);

        // Left of the origin the start counts as zero seconds and a fixed 00:00 label is centred
        // on leftEnd; otherwise the label is centred between leftStart and leftEnd.
        if (this.leftEnd < Utils.dip2px(context, 22)) {
            this.leftSeconds = 0;
            // 显示时间戳
            canvas.drawText("00:00", this.leftEnd - (textWidth / 2f), viewHeight - Utils.dip2px(context, 5), textPaint);
        } else {
            this.leftSeconds = (int) leftPos;
            // 显示时间戳
            canvas.drawText("" + leftText, ((this.leftEnd - this.leftStart - textWidth) / 2f) + leftStart, viewHeight - Utils.dip2px(context, 5), textPaint);
        }

        // The end time is read from rightStart, the inner edge of the right handle.
        float rightPos = totalDur * (this.rightStart - Utils.dip2px(context, 22)) / (unitWidth * segmentCount);
        String rightText = DateUtils.formatTime((int) (rightPos * 1000));
        textWidth = measureTextWidth(rightText);
        // Past the end of the bar the end time is pinned to totalDur.
        if (rightStart > Utils.dip2px(context, 22) + unitWidth * segmentCount) {
            String totalText = DateUtils.formatTime((int) (totalDur * 1000));
            this.rightSeconds = (int) totalDur;
            // 显示时完成时间戳
            canvas.drawText(totalText, this.rightStart - (textWidth / 2f), viewHeight - Utils.dip2px(context, 5), textPaint);
        } else {
            this.rightSeconds = (int) rightPos;
            // 显示时间戳
            canvas.drawText(rightText, ((this.rightEnd - this.rightStart - textWidth) / 2f) + rightStart, viewHeight - Utils.dip2px(context, 5), textPaint);
        }

        paint.setColor(Color.WHITE);
        // Kept as fields because onTouchEvent hit-tests against the positions from the latest
        // draw.
        leftRect = new RectF();
        leftRect.set(leftStart, 0, this.leftEnd, viewHeight - Utils.dip2px(context, 20));
        canvas.drawBitmap(leftBitmap, null, leftRect, paint);

        rightRect = new RectF();
        rightRect.set(rightStart, 0, this.rightEnd, viewHeight - Utils.dip2px(context, 20));
        canvas.drawBitmap(rightBitmap, null, rightRect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only exact sizes are adopted; under other modes the previous size, 0 at first, is kept.
        if (modeWidth == MeasureSpec.EXACTLY) {
            this.viewWidth = width;
        }
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (modeHeight == MeasureSpec.EXACTLY) {
            this.viewHeight = height;
        }
        setMeasuredDimension(viewWidth, viewHeight);

    }


    public interface RangeChangeListener {
        void onRangeChanged(int start, int end);
    }

    private RangeChangeListener dragListener;

    public void setDragListener(RangeChangeListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();

                // A touch grabs a handle when it lands within handleOffset of the handle's drawn
                // bounds. Both flags can be set when the handles are close; ACTION_MOVE then moves
                // only the left one.
                if (lastTouchX > leftRect.left - handleOffset
                        && lastTouchX < leftRect.right + handleOffset) {
                    draggingLeft = true;
                }

                if (lastTouchX > rightRect.left - handleOffset
                        && lastTouchX < rightRect.right + handleOffset) {
                    draggingRight = true;
                }

                // Keeps a scrolling parent from taking over the gesture while a handle may be
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);

                break;

            case MotionEvent.ACTION_MOVE:
                float currentTouchX = event.getX();
                float deltaX = currentTouchX - lastTouchX;

                if (draggingLeft) {
                    // The new position is the last one plus the movement since the previous event.
                    leftStart = leftStart + deltaX;
                    leftEnd = leftEnd + deltaX;

                    // Clamps to the left edge while keeping the handle handleOffset wide.
                    if (leftStart < 0) {
                        leftStart = 0;
                        leftEnd = handleOffset;
                    }

                    // When the gap to the right handle drops below two handleWidths it snaps back
                    // to three: with handleWidth 5, a leftEnd beyond rightStart-10 becomes
                    // rightStart-15.
                    if (leftEnd > rightStart - handleWidth * 2) {
                        leftEnd = rightStart - handleWidth * 3;
                        leftStart = leftEnd - handleOffset;
                    }

                    invalidate();
                } else if (draggingRight) {
                    rightStart = rightStart + deltaX;
                    rightEnd = rightEnd + deltaX;

                    // Same clamps mirrored: no further right than the view edge, and snapped to
                    // three handleWidths right of leftEnd when closer than two.
                    if (rightEnd > viewWidth) {
                        rightEnd = viewWidth;
                        rightStart = rightEnd - handleOffset;
                    }

                    if (rightStart < leftEnd + handleWidth * 2) {
                        rightStart = leftEnd + handleWidth * 3;
                        rightEnd = rightStart + handleOffset;
                    }

                    invalidate();
                }

                // Updated on every move, not only while dragging, so each delta covers just the
                // last step.
                lastTouchX = currentTouchX;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Reports the seconds computed during the most recent onDraw.
                if (dragListener != null) {
                    dragListener.onRangeChanged(leftSeconds, rightSeconds);
                }
                draggingLeft = false;
                draggingRight = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return true;
    }

    /**
     * Resetting barY means a false argument re-runs the first-draw placement at the view edges,
     * while true places the handles from the stored seconds; neither redraws by itself.
     */
    public void setLoad(boolean needsLayout) {
        this.needsLayout = needsLayout;
        barY = 0;
    }

    /**
     * totalDur is the divisor in every seconds-to-pixel conversion in onDraw.
     */
    public void setTotalDur(float totalDur) {
        this.totalDur = totalDur;
        // 将秒数转换成时间戳
        this.totalDurText = DateUtils.formatTime((int) (totalDur * 1000));
    }
}
