/*
 * A horizontal ruler with five ticks labelled 0.6X to 1.4X and a circular thumb that can be
 * dragged along it. Measuring sets the width, centerY and the thumb's x, and onDraw paints from
 * those fields. Touch moves thumbX and redraws, and lifting the finger reports the thumb's place
 * as a percent of the width to the listener. setProgress only stores a value, which onDraw turns
 * into thumbX on the next draw, once the width is known.
 */
package com.om.baseutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.om.baseutils.R;

import java.math.BigDecimal;

public class ScaleView extends View {

    /**
     * 0~100
     * 拖动进度
     */
    private ProgressListener progressListener;

    public interface ProgressListener {
        void onProgressChanged(float progress);
    }

    /**
     * Pixel x of the thumb centre; the first measure pass replaces this 50 with half the width.
     */
    private int thumbX = 50;
    //滑块横坐标
    private int centerY;//刻度线与滑块的纵坐标

    private Context context;
    private Paint scalePaint;
    private Paint textPaint;
    private Paint thumbPaint;
    /**
     * -1 means nothing is pending; otherwise it holds a 0~100 value waiting for onDraw.
     */
    private int pendingProgress = -1;

    public ScaleView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * Stays zero until the first measure, and measureWidth uses that to tell the first pass from
     * later ones.
     */
    private int width = 0;

    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int measureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureSpecWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (measureSpecMode == MeasureSpec.AT_MOST) {
            // Taking the min with Integer.MAX_VALUE leaves the offered size, so AT_MOST uses the
            // full width it is given.
            result = Math.min(Integer.MAX_VALUE, measureSpecWidth);
        } else if (measureSpecMode == MeasureSpec.EXACTLY) {
            result = measureSpecWidth;
        } else {
            // No width is given, as in a scrolling parent: the screen width.
            result = context.getResources().getDisplayMetrics().widthPixels;
        }

        // The first measure pass puts the thumb in the centre; later passes keep its place in
        // proportion to the width.
        thumbX = width == 0 ? result / 2 : thumbX * result / width;
        // This is stored only after thumbX is rescaled, because the rescale divides by the old
        // width; for example, thumbX 300 at width 1000 becomes 150 at width 500.
        width = result;
        return result;
    }

    public static int dpToPx(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; for example, 14dp at density 2.75 is 38.5, which
        // gives 39.
        return (int) (dp * scale + 0.5f);
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int measureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int measureSpecHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (measureSpecMode == MeasureSpec.AT_MOST) {
            result = Math.min(Integer.MAX_VALUE, measureSpecHeight);
        } else if (measureSpecMode == MeasureSpec.EXACTLY) {
            result = measureSpecHeight;
        } else {
            // No height is given, as in a scrolling parent: 80dp holds the ruler, thumb and labels.
            result = dpToPx(80, context);
        }

        // The ruler line, the ticks and the thumb are all drawn at this half-height.
        centerY = result / 2;
        return result;
    }

    private void initPaints() {
        scalePaint = new Paint();
        // Reads resources through context, so each constructor sets context before calling this.
        scalePaint.setColor(context.getResources().getColor(R.color.speed_line)); // 线条颜色
        scalePaint.setAntiAlias(true);// 抗锯齿
        scalePaint.setStyle(Paint.Style.STROKE);// 空心
        scalePaint.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.speed_text)); // 字体颜色
        textPaint.setAntiAlias(true);// 抗锯齿
        textPaint.setStyle(Paint.Style.FILL);// 实心
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dpToPx(14, context));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);// 抗锯齿
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 实心
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStrokeWidth(4);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        //绘制尺子
        canvas.drawLine(10, centerY, width - 10, centerY, scalePaint); // 横线，原点，长度
        //5个刻度
        int interval = width / 4 - 10;
        // The pending percent becomes a pixel place; for example, 50 at width 1000 puts the thumb
        // at 500.
        if (pendingProgress != -1) {
            thumbX = width * pendingProgress / 100;
            pendingProgress = -1;
        }

        textPaint.setTextSize(dpToPx(14, context));
        String[] values = new String[]{"0.6X", "0.8X", "1.0X", "1.2X", "1.4X"};
        // Draws the first four ticks 10px from the left edge; at width 1000 the interval is 240,
        // which puts them at 10, 250, 490 and 730, and the fifth is drawn at width - 10.
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(10 + interval * i, centerY, 10 + interval * i, centerY - 20, scalePaint); // 刻度
            canvas.drawText(values[i], (interval - 12) * i, centerY + dpToPx(28, context), textPaint);
        }
        canvas.drawLine(width - 10, centerY, width - 10, centerY - 20, scalePaint); // 刻度

        thumbPaint.setColor(context.getResources().getColor(R.color.speed_text));
        // The last label is placed from the right edge, not from the interval, so it ends near the
        // last tick.
        canvas.drawText(values[4], width - 95, centerY + dpToPx(28, context), textPaint);

        canvas.restore();

        thumbPaint.setColor(Color.WHITE);
        // A white circle of radius 30 under a radius-20 circle in the line colour makes the thumb
        // look like a ring.
        canvas.drawCircle(thumbX, centerY, 30, thumbPaint);//外圆
        thumbPaint.setColor(context.getResources().getColor(R.color.speed_outline));
        //抗锯齿
        RectF oval = new RectF(thumbX, centerY, thumbX + 1, centerY + 1);
        thumbPaint.setStrokeWidth(1);
        canvas.drawArc(oval, 0, 360, false, thumbPaint);

        //绘制滑块
        thumbPaint.setColor(context.getResources().getColor(R.color.speed_line));
        canvas.drawCircle(thumbX, centerY, 20, thumbPaint);

        BigDecimal bg = new BigDecimal((thumbX - 18) / 180);
        BigDecimal valueBd = bg.setScale(1, BigDecimal.ROUND_HALF_UP);

        textPaint.setTextSize(48);
        canvas.drawText(valueBd.floatValue() + "cm", 500, 400, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes come from measureWidth and measureHeight, which also set width, thumbX and
        // centerY as a side effect.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private boolean dragging;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                // The touch x is moved 10px left, then clamped: past the width it snaps to width -
                // 22, and below 10dp it snaps to 10dp. For example, at width 1000 a touch at 1050
                // gives 1040 and then 978.
                thumbX = (int) (event.getX() - 10);
                if (thumbX > width) {
                    thumbX = width - 22;
                } else if (thumbX < dpToPx(10, context)) {
                    thumbX = dpToPx(10, context);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:{
                if (null!=progressListener){
                    // Integer percent of the width; for example, thumbX 500 at width 1000 reports
                    // 50.
                    progressListener.onProgressChanged(thumbX*100/width);
                }
            }
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 设置进度入口
     * @param progress 0~100
     */
    public void setProgress(int progress) {
        // Applied on the next onDraw, when the width is known, not here.
        pendingProgress = progress;
        this.invalidate();
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
