/*
 * Draws a clip-trimming strip: a dark rounded background, a leading block and a row of
 * segmentCount bars, two bitmap handles, and a time label under each handle. Handle positions are
 * kept in pixels, and each onDraw converts them to milliseconds through totalDuration, writing the
 * results into startTime and endTime. onTouchEvent moves the handles and sends those values to the
 * OnDragListener when the finger lifts. setTotalDur must run before setCutRange, because the
 * layout branch of onDraw divides by totalDuration.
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

import com.om.baseutils.Base64Codec.DateUtils;
import com.om.sdtl.R;
import com.om.sdtl.utils.Utils;

public class WaveCutView extends View {
    private Paint wavePaint;
    private Paint bgPaint;
    private TextPaint textPaint;
    /**
     * Bar heights in pixels; onDraw cycles through these eight values across the bars.
     */
    private int[] barHeights;
    /**
     * Vertical centre of the bar area; zero also means "not laid out yet", which sends onDraw into
     * its default layout, and setLoad resets it to zero.
     */
    private int centerY;
    /**
     * Horizontal pitch of one bar; unitWidth * segmentCount is the pixel span that maps onto
     * totalDuration.
     */
    private float unitWidth;
    /**
     * Gap between bars, two thirds of unitWidth; dragging also uses it as the minimum spacing
     * between the two handles.
     */
    private float trimWidth;
    int viewWidth;
    int viewHeight;
    /**
     * Left and right edges of the left handle bitmap; selectionRight is the edge that is converted
     * to the start time.
     */
    float selectionLeft;
    float selectionRight;
    RectF leftHandleRect;
    RectF rightHandleRect;
    float lastTouchX;
    /**
     * Set on ACTION_DOWN near a handle; if both flags are set, ACTION_MOVE moves only the left
     * handle because of its else-if.
     */
    boolean draggingLeft;
    boolean draggingRight;
    private Bitmap leftHandle;
    private Bitmap rightHandle;
    private int handleWidth;
    /**
     * Edges of the right handle; rightHandleLeft is the edge that is converted to the end time.
     */
    float rightHandleLeft;
    float rightHandleRight;
    Context context;
    /**
     * Start and end in milliseconds; setCutRange supplies them and every onDraw overwrites them
     * from the handle positions.
     */
    int startTime;
    int endTime;
    /**
     * The number of bars; both layouts in onDraw divide the bar area by it.
     */
    private final int segmentCount = 40;
    private OnDragListener dragListener;
    //总时长的文字
    String totalTimeText;
    //占位的时间文字
    String placeholderTime = "00:00";
    /**
     * When true, the next onDraw places the handles from startTime and endTime and then clears the
     * flag.
     */
    boolean needsLayout = false;
    long totalDuration;

    public WaveCutView(Context context) {
        super(context);
        initView(context);
    }

    public WaveCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaveCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //测量文字宽度
    private float measureTextWidth(String text) {
        return textPaint.measureText(text);
    }

    /**
     * Converts bar heights and handleWidth from dp to pixels once, so all later geometry is in
     * pixels; the handle bitmaps are decoded here and reused on every draw.
     */
    private void initView(Context context) {
        this.context = context;
        barHeights = new int[]{Utils.dip2px(context, 26),Utils.dip2px(context, 18),Utils.dip2px(context, 18),Utils.dip2px(context, 18),Utils.dip2px(context, 18),Utils.dip2px(context, 18),
                Utils.dip2px(context, 26), Utils.dip2px(context,38)};
        wavePaint = new Paint();
        textPaint = new TextPaint();
        textPaint.setTextSize(Utils.dip2px(context, 12));
        textPaint.setColor(Color.parseColor("#666666"));
        handleWidth = Utils.dip2px(context, 17);
        leftHandle = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_rect_left);
        rightHandle = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_rect_right);
        // 初始化画笔等...
        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#303030"));
    }

    /**
     * The layout request makes the next onDraw move the handles to these times instead of keeping
     * their dragged positions.
     */
    public void setCutRange(int start, int end) {
        startTime = start;
        endTime = end;
        needsLayout = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsLayout) {
            // The bottom 20dp is reserved for the time labels; the width left after both handles
            // and 12dp is divided among the bars by Utils.div.
            centerY = (viewHeight - Utils.dip2px(context, 20)) / 2;
            unitWidth = Utils.div("" + (viewWidth - handleWidth * 2 - Utils.dip2px(context, 12)), "" + segmentCount, 2);
            trimWidth = Utils.div("" + unitWidth * 2, "3", 2);

            // A time becomes a pixel position as its share of the bar span plus the 22dp margin:
            // with a 942 px span, 22dp = 66 px, startTime 30000 and totalDuration 60000,
            // selectionRight = 471 + 66 = 537.
            selectionRight = ((unitWidth * segmentCount) * startTime) / totalDuration + Utils.dip2px(context, 22);
            selectionLeft = selectionRight - handleWidth;

            rightHandleLeft = ((unitWidth * segmentCount) * endTime) / totalDuration + Utils.dip2px(context, 22);
            rightHandleRight = rightHandleLeft + handleWidth;
            needsLayout = false; // Reset the flag after calculations are done
        } else if (centerY == 0) {//默认 没有传入所需数据的情况下 先走一下
            centerY = (viewHeight - Utils.dip2px(context, 20)) / 2;
            unitWidth = Utils.div("" + (viewWidth - handleWidth * 2 - Utils.dip2px(context, 12)), "" + segmentCount, 2);
            trimWidth = Utils.div("" + unitWidth * 2, "3", 2);

            selectionLeft = 0;
            selectionRight = handleWidth;

            rightHandleLeft = viewWidth - handleWidth;
            rightHandleRight = viewWidth;
        }
        // 开始绘制自定义内容
        wavePaint.setAntiAlias(true); // 抗锯齿
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setColor(Color.parseColor("#303030"));
        wavePaint.setStrokeWidth(Utils.dip2px(context, 0.5f));

        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = viewWidth;
        rect.bottom = viewHeight - Utils.dip2px(context, 20);
        canvas.drawRoundRect(rect, Utils.dip2px(context, 2), Utils.dip2px(context, 2), bgPaint);

        // A fresh Paint has the default fill style, so the stroke settings above do not reach the
        // bars or the handle bitmaps.
        wavePaint = new Paint();

        //先来个头的空格
        if (selectionLeft >= Utils.dip2px(context, 22)) {//左边的方块
            wavePaint.setColor(Color.GRAY);
        } else {
            wavePaint.setColor(Color.parseColor("#06CEBD"));
        }

        RectF rectF = new RectF(Utils.dip2px(context, 22), centerY - Utils.dip2px(context, 19), Utils.dip2px(context, 22) + unitWidth - trimWidth,
                centerY + Utils.dip2px(context, 19));

        canvas.drawRoundRect(rectF, (unitWidth - trimWidth) / 2, (unitWidth - trimWidth) / 2, wavePaint);

        // 绘制每个轴
        for (int i = 1; i < segmentCount + 1; i++) {
            // The modulo repeats the height pattern, so bar 9 reuses the height of bar 1.
            int barHeightIndex = (i - 1) % barHeights.length;
            float x = unitWidth * i + Utils.dip2px(context, 22); // 更新x坐标

            if (selectionLeft >= x || x >= rightHandleRight) {
                //x在选中范围之外的时候
                wavePaint.setColor(Color.GRAY);
                RectF barRect = new RectF(x, centerY - barHeights[barHeightIndex] / 2, unitWidth + x - trimWidth, centerY + barHeights[barHeightIndex] / 2);
                canvas.drawRoundRect(barRect, x / 2, x / 2, wavePaint);
            } else {
                wavePaint.setColor(Color.parseColor("#06CEBD"));
                RectF barRect = new RectF(x, centerY - barHeights[barHeightIndex] / 2, unitWidth + x - trimWidth, centerY + barHeights[barHeightIndex] / 2);
                canvas.drawRoundRect(barRect, x / 2, x / 2, wavePaint);
            }

        }
        //左边手柄对应的时间
        float leftMillis = totalDuration * (selectionRight - Utils.dip2px(context, 22)) / (unitWidth * segmentCount);
        String leftTime = DateUtils.formatDuration((long) leftMillis);
        float textWidth = measureTextWidth(leftTime);

        //左边手柄还没到第一个格子时，时间为0
        if (selectionRight < Utils.dip2px(context, 22)) {
            startTime = 0;
            canvas.drawText(placeholderTime, selectionRight - textWidth / 2, viewHeight - Utils.dip2px(context, 5), textPaint);
        } else {//否则居中于左边手柄绘制时间
            startTime = (int) leftMillis;
            canvas.drawText("" + leftTime, (selectionRight - selectionLeft - textWidth) / 2 + selectionLeft, viewHeight - Utils.dip2px(context, 5), textPaint);

        }

        //右边手柄对应的时间
        float rightMillis = totalDuration * (rightHandleLeft - Utils.dip2px(context, 22)) / (unitWidth * segmentCount);
        String rightTime = DateUtils.formatDuration((long) rightMillis);
        textWidth = measureTextWidth(rightTime);

        //右边手柄超出了最后一个格子，显示总时长
        if (rightHandleLeft > Utils.dip2px(context, 22) + (unitWidth * segmentCount)) {
            String totalTime = DateUtils.formatDuration(totalDuration);
            endTime = (int) totalDuration;
            canvas.drawText("" + totalTime, rightHandleLeft - textWidth / 2 , viewHeight - Utils.dip2px(context, 5), textPaint);
        } else {
            //居中于右边手柄绘制时间
            endTime = (int) rightMillis;
            canvas.drawText("" + rightTime, (rightHandleRight - rightHandleLeft - textWidth) / 2 + rightHandleLeft, viewHeight - Utils.dip2px(context, 5), textPaint);

        }

        wavePaint.setColor(Color.WHITE);
        // onTouchEvent hit-tests against these rectangles, so touches use the positions from the
        // latest draw.
        leftHandleRect = new RectF();
        leftHandleRect.set(selectionLeft, 0, selectionRight, viewHeight - Utils.dip2px(context, 20));
        canvas.drawBitmap(leftHandle, null, leftHandleRect, wavePaint);

        rightHandleRect = new RectF();
        rightHandleRect.set(rightHandleLeft, 0, rightHandleRight, viewHeight - Utils.dip2px(context, 20));
        canvas.drawBitmap(rightHandle, null, rightHandleRect, wavePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are recorded only for EXACTLY specs; in other modes the previous value, initially
        // 0, is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 宽度模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 宽度值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            //match_parent、固定值
            viewWidth = widthSize;
        }
        // 高度模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 高度值
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下的位置
                lastTouchX = x;
                // 检查是否按在了条形框上
                if (x > leftHandleRect.left - handleWidth && x < leftHandleRect.right + handleWidth) {
                    draggingLeft = true;
                }
                if (x > rightHandleRect.left - handleWidth && x < rightHandleRect.right + handleWidth) {
                    draggingRight = true;
                }
                // 请求父布局不要拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算移动的距离
                float distanceX = x - lastTouchX;
                // 更新条形框的位置
                if (draggingLeft) {
                    // The new position is the last one plus the finger travel since the last event.
                    selectionLeft = selectionLeft + distanceX;
                    selectionRight = selectionRight + distanceX;
                    //左边到头了
                    if (selectionLeft < 0) {
                        selectionLeft = 0;
                        selectionRight = handleWidth;
                    }

                    //拖到极限的情况，别拖了
                    if (selectionRight > rightHandleLeft - trimWidth * 2) {
                        selectionRight = rightHandleLeft - trimWidth * 3;
                        selectionLeft = selectionRight - handleWidth;
                    }
                    // 重新绘制条形框
                    invalidate();
                } else if (draggingRight) {
                    rightHandleLeft = rightHandleLeft + distanceX;
                    rightHandleRight = rightHandleRight + distanceX;
                    //右边到头了
                    if (rightHandleRight > viewWidth) {
                        rightHandleRight = viewWidth;
                        rightHandleLeft = rightHandleRight - handleWidth;
                    }

                    //拖到极限的情况，别拖了
                    if (rightHandleLeft < selectionRight + trimWidth * 2) {
                        rightHandleLeft = selectionRight + trimWidth * 3;
                        rightHandleRight = rightHandleLeft + handleWidth;
                    }
                    // 重新绘制条形框
                    invalidate();

                }
                // 更新最后的触摸位置
                lastTouchX = x;
                break;
            // Reports the times from the last onDraw, even when the gesture dragged nothing.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (null != dragListener) {
                    dragListener.onDragFinished(startTime, endTime);
                }
                // 不再拖动
                draggingLeft = false;
                draggingRight = false;
                // 释放父布局的触摸事件拦截
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // 返回true表示我们处理了这个事件
        return true;
    }


    public void setDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Receives the start and end in milliseconds when a gesture ends.
     */
    public interface OnDragListener {
        void onDragFinished(int startTime, int endTime);
    }

    /**
     * Zeroing centerY makes the next draw lay out again, using the default branch if needsLayout
     * is false.
     */
    public void setLoad(boolean needsLayout) {
        this.needsLayout = needsLayout;
        this.centerY = 0;
    }

    /**
     * totalDuration scales every pixel-to-time conversion; onDraw formats the total itself rather
     * than reading totalTimeText.
     */
    public void setTotalDur(long totalDur){
        this.totalDuration = totalDur;
        totalTimeText = DateUtils.formatDuration(totalDur);
    }

}
