/*
 * Draws a horizontal slider with five ticks labelled 0倍 to 20倍 and a draggable round thumb, and
 * reports a value from 0 to 200. onMeasure stores the width, puts the line a third of the way down
 * and starts the thumb on the middle tick. onDraw stores the tick spacing that onTouchEvent uses
 * to turn the thumb position into a value. Each move sends that value, together with the string
 * set by setType, to the VolumeProgressListener and redraws; lifting the finger calls
 * onProgressEnd.
 */
package com.om.sdtl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.om.sdtl.R;
import com.om.sdtl.utils.Utils;

public class VolumeView extends View {

    Context context;

    private int thumbX = 50;

    private VolumeProgressListener progressListener;

    private boolean dragging;

    /**
     * A percent of the width to put the thumb at on the next draw; -1 means none is waiting.
     */
    private int pendingPercent = -1;

    private Paint linePaint, textPaint, thumbPaint;

    private int viewWidth = 0;

    private int lineY = 0;

    /**
     * When this holds exactly "enable", onTouchEvent returns false for every event, so no drag can
     * start.
     */
    private String enableTouch;
    /**
     * Sent back with every progress value, so a listener shared by several views can tell which
     * one moved.
     */
    private String type;
    int  progressValue;

    /**
     * Written in onDraw and read by onTouchEvent, so a touch is mapped with the spacing of the
     * last draw.
     */
    int tickSpacing;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public VolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();


    }

    private void initPaints() {


        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.delay_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.delay_text));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(Utils.dip2px(context,14));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStrokeWidth(4);

    }

    /**
     * 测量宽度
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY: {
                break;
            }
            case MeasureSpec.AT_MOST: {
                size = Math.min(Integer.MAX_VALUE, size);
                break;
            }
            case MeasureSpec.UNSPECIFIED:
            default: {
                // An unbounded width becomes Integer.MAX_VALUE and flows into viewWidth and the
                // tick spacing.
                size = Integer.MAX_VALUE;
                break;
            }
        }
        viewWidth = size;
        // Centres the thumb on the middle tick: for width 420, 400 * 2 / 4 + 10 = 210, which is
        // where onDraw draws tick 2 (14 + 98 * 2). Each measure pass moves the thumb back here.
        thumbX = (size - 2 * 10 ) * 2 / 4 + 10;

        return size;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY: {
                break;
            }
            case MeasureSpec.AT_MOST: {
                size = Math.min(Integer.MAX_VALUE, size);
                break;
            }
            case MeasureSpec.UNSPECIFIED:
            default: {
                // No height is given, as in a scrolling parent: 60dp holds the thumb and labels.
                size = Utils.dip2px(context, 60);
                break;
            }
        }

        // For a 180-pixel height the line is at 60, which leaves the lower part for the labels
        // 18dp below it.
        lineY = size / 3;
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // 画横线
        canvas.drawLine(14, lineY, viewWidth - 14, lineY, linePaint);

        // 进行平均分组
        int start = 14;
        int top = lineY;
        // Smaller y is higher on screen, so each tick rises 20 pixels above the line.
        int bottom  = lineY - 20;

        // For width 420 the spacing is 98, which puts ticks at 14, 112, 210, 308 and 406, so the
        // last one lands on the line's end at width minus 14.
        tickSpacing = viewWidth / 4 -7;

        if (pendingPercent != -1) {
            // A waiting percent is applied once (25 of width 420 gives 105) and then cleared, so
            // later draws keep the dragged position.
            thumbX = viewWidth * pendingPercent / 100;
            pendingPercent = -1;
        }
        textPaint.setTextSize(Utils.dip2px(context,12));
        String text[] = {"0倍","0.5倍","1倍","10倍","20倍"};

        for (int i = 0; i < 5; i++) {
            canvas.drawLine(start + tickSpacing * i , top, start+ tickSpacing *i , bottom, linePaint);
            if (i == 4){
                // Labels are drawn from their left edge. With spacing 98 the first four start at
                // 0, 93, 186 and 279, and the last starts at 86 * 4 = 344, further left so its
                // wider text stays inside the view.
                canvas.drawText(text[i], (tickSpacing - 12) * i, lineY+Utils.dip2px(context,18), textPaint);
            }else {
                canvas.drawText(text[i], (tickSpacing - 5) * i, lineY+Utils.dip2px(context,18), textPaint);
            }
        }
        canvas.restore();
        // 画滑块
        thumbPaint.setColor(Color.parseColor("#eeeeee"));
        // The thumb is built from layers drawn in order: a light grey 19.5-pixel circle that shows
        // as a rim around an 18-pixel white body, then a flat white arc just left of centre, then
        // a 13-pixel blue centre on top.
        canvas.drawCircle(thumbX , lineY, 19.5f, thumbPaint);
        thumbPaint.setColor(Color.parseColor("#ffffff"));
        canvas.drawCircle(thumbX , lineY, 18f, thumbPaint);

        thumbPaint.setColor(Color.parseColor("#ffffff"));
        // 创建一个矩形区域，这将成为圆弧的外接矩形
        RectF oval = new RectF(thumbX  - 10, lineY, thumbX , lineY + 1);
        thumbPaint.setStrokeWidth(1f);
        // 绘制圆弧
        // 参数：外接矩形，起始角度（度），扫过的角度（度），是否经过中心点，画笔
        canvas.drawArc(oval, 0.0f, 360f, false, thumbPaint);

        thumbPaint.setColor(Color.parseColor("#3A9FFB"));
        canvas.drawCircle(thumbX, lineY, 13f, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ("enable".equals(enableTouch)){
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Move events are handled only after a down event has set this.
                dragging = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    return false;
                }
                // The thumb follows the finger's x minus 10. It is held at 10dp or more, and when
                // it passes the view width it is set to the width minus 22.
                thumbX = (int) (event.getX() - 10);
                if (thumbX > viewWidth) {
                    thumbX = viewWidth -22;
                } else if (thumbX < Utils.dip2px(context,10)) {
                    thumbX = Utils.dip2px(context,10);
                }

                // Each tick interval maps linearly onto its own range: 0..5, 5..10, 10..100 and
                // 100..200, and 200 from the last interval's end on. With spacing 98 the rate is
                // 19.6, so thumbX 147 gives 49 / 19.6 + 5, about 7.
                if (thumbX < 1 * tickSpacing){
                    float rate = Utils.div(tickSpacing+"","5",2);
                    // Unlike the other intervals this one adds no offset, so values start at 0;
                    // the int cast drops the fraction.
                    progressValue = (int)(Utils.div(thumbX+"",rate+"", 2) );
                }else if (thumbX < 2 * tickSpacing){
                    float rate = Utils.div(tickSpacing+"","5",2);
                    progressValue = (int)(Utils.div((thumbX - tickSpacing)+"",rate+"", 2) + 5);
                }else if (thumbX < 3 * tickSpacing){
                    float rate = Utils.div(tickSpacing+"","90",2);
                    progressValue = (int)(Utils.div((thumbX - 2 * tickSpacing)+"",rate+"", 2) + 10);
                }else if (thumbX < 4 * tickSpacing){
                    float rate = Utils.div(tickSpacing+"","100",2);
                    progressValue = (int)(Utils.div((thumbX - 3 * tickSpacing)+"",rate+"", 2) + 100);
                }else {
                    progressValue = 200;
                }

                if (null != progressListener) {
                    progressListener.onProgressChanged(type,progressValue);
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                //触摸回调
                if (null != progressListener) {
                    progressListener.onProgressEnd();
                }
                break;
            }
        }
        // Returning true consumes the down event, which keeps the moves and the up of the same
        // gesture coming to this view.
        return true;
    }

    /**
     * Stores the switch that onTouchEvent checks first; only the exact string "enable" turns touch
     * handling off.
     */
    public void setEnbleTouch(String enbleTouch){
        this.enableTouch = enbleTouch;

    }
    public void setProgressListener(VolumeProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setType(String type){
        this.type = type;
    }
    /**
     * 进度滑动监听类
     */
    public interface VolumeProgressListener {
        /**
         * 当进度滑动过程中的回调
         */
        void onProgressChanged(String type ,int progress);
        /**
         * 当触摸结束进度条时的回调
         */
        void onProgressEnd();
    }
}
