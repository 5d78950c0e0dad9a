/*
 * A custom view that paints a horizontal two-color gradient background, either as a rounded
 * rectangle or as a path with its own radius at each corner, then an optional bitmap at the left
 * and a single line of text. The constructor reads the styled attributes, decodes the image and
 * measures the text into textBounds, which onMeasure uses to size the view when its width or
 * height is not exact. With showPress on, touch handling swaps in the press colors on down and
 * puts back the saved ones on up, or 300 ms after the last move, redrawing each time.
 */
package com.om.baseutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.om.baseutils.R;
import com.om.baseutils.Base64Codec.DisplayUtils;

public class GradientView extends View {
    int endColor;
    int centerColor;
    int startColor;
    int strokeColor;
    int viewWidth;
    int viewHeight;
    Paint paint;
    Bitmap image;
    int imageWidth;
    int imageHeight;
    Context context;
    /**
     * The saved* fields hold the colors from before a press, so ACTION_UP or restoreRunnable can
     * put them back.
     */
    int savedStrokeColor;
    int savedStartColor;
    int savedEndColor;
    int savedContentColor;
    Rect textBounds;
    int radius;//圆角半径：四个角半径均为0时使用
    //左上角
    int leftTopRadius;
    //右上角
    int rightTopRadius;
    //右下角
    int rightBottomRadius;
    //左下角
    int leftBottomRadius;
    String text;
    boolean showPress = false;
    int pressTextColor;
    int pressStartColor;
    int pressEndColor;
    int contentMarginLeft;//内容左边距：默认为0
    /**
     * 0 draws the text left-aligned after the image; any other value centers it in the view.
     */
    int contentGravity;
    int contentSize;
    int contentColor;
    Handler pressHandler = new Handler();
    /**
     * Posted 300 ms after each move during a press; it restores the saved colors even if the
     * finger is still down.
     */
    Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            strokeColor = savedStrokeColor;
            startColor = savedStartColor;
            endColor = savedEndColor;
            contentColor = savedContentColor;
            invalidate();
        }
    };
    Rect clipRect;

    public GradientView(Context context) {
        this(context, null);
    }

    /**
     * Only stores the bitmap and its draw size; no layout or redraw is requested here, so the
     * change shows on the next measure and draw.
     */
    public void setImage(int imageId, int width, int height) {
        image = BitmapFactory.decodeResource(context.getResources(), imageId);
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // 设置渐变色范围左上角x、y点和右下角x、y确定渐变使用的颜色从左到右的渐变
        Shader shader = new LinearGradient(0, viewHeight / 2, viewWidth,
                viewHeight / 2, startColor, endColor, Shader.TileMode.CLAMP);
        // The gradient runs from x=0 to viewWidth along the vertical middle; with width 200,
        // startColor is at x=0 and endColor at x=200. CLAMP holds the end colors past those
        // points.
        paint.setShader(shader);
        // A nonzero strokeColor turns the background into a 1-unit outline instead of a fill. The
        // shader stays attached, so the outline also takes the gradient.
        if (strokeColor != 0) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(DisplayUtils.dp2px(context, 1.0F));
        }


        //draw background
        if (leftBottomRadius == 0 && leftTopRadius == 0 && rightBottomRadius == 0 && rightTopRadius == 0) {
            // Insetting by 2.5 px keeps the stroked outline inside the view bounds; the single
            // radius is used only when all four corner radii are 0.
            RectF rectF = new RectF(2.5F, 2.5F, viewWidth - 2.5F, viewHeight - 2.5F);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            // Each corner is a quadratic curve whose control point is the corner itself, running
            // from the end of one straight edge to the start of the next.
            Path path = new Path();
            float startX = 0;
            final float endX = viewWidth, endY = viewHeight;
            final float startY = 0;
            //move to startX=leftTopRadius
            path.moveTo(leftTopRadius, startY);

            //top
            path.lineTo(viewWidth - rightTopRadius, startY);
            //承接上面的坐标，引入右上角的圆弧
            path.quadTo(endX, startY, endX, rightTopRadius);
            //right
            path.lineTo(endX, endY - rightBottomRadius);
            //承接上面的坐标，引入右下角圆弧
            path.quadTo(endX, endY, endX - rightBottomRadius, endY);
            //bottom
            path.lineTo(leftBottomRadius, endY);
            //承接上面的坐标，引入左下角圆弧
            path.quadTo(startX, endY, startX, endY - leftBottomRadius);
            //left
            path.lineTo(startX, leftTopRadius);
            //承接上面的坐标，引入左上角圆弧
            path.quadTo(startX, startY, leftTopRadius, startY);
            // The clip is not restored, so the image and text drawn below are also cut to this
            // shape.
            canvas.clipPath(path);
            canvas.drawPath(path, paint);

        }

        if (image != null) {
            RectF dst = new RectF();
            // The image sits at the left padding and is centered vertically: in a 100 px view, a
            // 40 px image spans y 30 to 70.
            dst.set(getPaddingLeft(), viewHeight / 2 - imageHeight / 2, getPaddingLeft() + imageWidth, viewHeight / 2 + imageHeight / 2);
            canvas.drawBitmap(image, null, dst, paint);
        }

        // Resetting to FILL here is what lets a later frame with strokeColor 0, such as during a
        // press, fill the background, since the stroke branch is the only place that sets a style
        // before drawing it.
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(contentColor);
        paint.setTextSize(contentSize);
        paint.setFakeBoldText(false);
        if (contentGravity == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // This centers the font's top-to-bottom box vertically: with height 100, top -20 and
            // bottom 5, span is 75 and the baseline is 37 + 20 = 57.
            int span = (viewHeight - fontMetricsInt.bottom) + fontMetricsInt.top;
            int baseline = span / 2 - fontMetricsInt.top;
            // The text starts after the left padding, the image width and the extra left margin.
            canvas.drawText(text, contentMarginLeft + imageWidth + getPaddingLeft(), baseline, paint);
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            // This centers the ascent-to-descent box: with height 100, ascent -15 and descent 4,
            // the baseline is 50 + 5.5, truncated to 55.
            int baseline = (int) (canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);
            canvas.drawText(text, canvas.getWidth() / 2, baseline, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Exact sizes are used as given. Under AT_MOST, the width is image plus text width plus
        // paddings and margin, not capped by the limit: 24 + 60 + 8 + 8 + 4 gives 104. The height
        // is the image and text height plus paddings, capped by the limit. UNSPECIFIED keeps the
        // value from the previous pass, which is 0 at first.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            int expect = imageWidth + textBounds.width();
            if (widthMode == MeasureSpec.AT_MOST) {
                viewWidth = expect + getPaddingLeft() + getPaddingRight() + contentMarginLeft;
            }
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            int expect = imageHeight + textBounds.height() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                viewHeight = Math.min(expect, heightSize);
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When press feedback is off, the click fires on whichever event arrives, and returning
        // false on ACTION_DOWN stops the rest of the gesture from reaching this view, so the click
        // comes from the down event.
        if (showPress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    if (showPress) {
                        // Each move pushes the restore back, so the press colors revert 300 ms
                        // after the last move.
                        pressHandler.removeCallbacks(restoreRunnable);
                        pressHandler.postDelayed(restoreRunnable, 300);
                    }
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    if (showPress) {
                        // The current colors are saved before the press colors replace them; the
                        // outline is turned off so the press colors are drawn as a fill.
                        savedStrokeColor = strokeColor;
                        savedStartColor = startColor;
                        savedEndColor = endColor;
                        savedContentColor = contentColor;
                        strokeColor = 0;
                        startColor = pressStartColor;
                        endColor = pressEndColor;
                        contentColor = pressTextColor;
                        invalidate();
                    }
                    break;
                }
                //抬起
                case MotionEvent.ACTION_UP: {
                    // The click is delivered before the colors are restored; the pending delayed
                    // restore is cancelled, since the colors are put back right here.
                    performClick();
                    if (showPress) {
                        pressHandler.removeCallbacks(restoreRunnable);
                        strokeColor = savedStrokeColor;
                        startColor = savedStartColor;
                        endColor = savedEndColor;
                        contentColor = savedContentColor;
                        invalidate();
                    }
                    break;
                }
            }
        } else {
            performClick();
            return false;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gradientView);
        if (typedArray != null) {
            strokeColor = typedArray.getColor(R.styleable.gradientView_strokeColor, 0);
            startColor = typedArray.getColor(R.styleable.gradientView_startColor, 0);
            centerColor = typedArray.getColor(R.styleable.gradientView_centerColor, 0);
            endColor = typedArray.getColor(R.styleable.gradientView_endColor, 0);
            showPress = typedArray.getBoolean(R.styleable.gradientView_isShowPress, false);
            pressTextColor = typedArray.getColor(R.styleable.gradientView_pressTextColor, 0);
            pressStartColor = typedArray.getColor(R.styleable.gradientView_pressStartColor, 0);
            pressEndColor = typedArray.getColor(R.styleable.gradientView_pressEndColor, 0);

            contentGravity = typedArray.getInteger(R.styleable.gradientView_content_gravity, 0);
            int id = typedArray.getResourceId(R.styleable.gradientView_image, 0);
            // Without an image attribute the id is 0; any null result leaves the image size at 0
            // through the checks here and below.
            image = BitmapFactory.decodeResource(getResources(), id);
            // The image is drawn at its own size; setImage can give another.
            imageWidth = image == null ? 0 : image.getWidth();
            imageHeight = image == null ? 0 : image.getHeight();
            text = typedArray.getString(R.styleable.gradientView_contents);
            radius = typedArray.getDimensionPixelSize(R.styleable.gradientView_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
            leftTopRadius = typedArray.getDimensionPixelSize(R.styleable.gradientView_left_top_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            rightTopRadius = typedArray.getDimensionPixelSize(R.styleable.gradientView_right_top_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            rightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.gradientView_right_bottom_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            leftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.gradientView_left_bottom_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            // The text size defaults to 16 sp and the corner radius to 5 dp, both converted to
            // pixels with the display metrics.
            contentSize = typedArray.getDimensionPixelSize(R.styleable.gradientView_contentSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16, getResources().getDisplayMetrics()));
            contentMarginLeft = typedArray.getDimensionPixelSize(R.styleable.gradientView_contentMarginLeft, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0, getResources().getDisplayMetrics()));
            contentColor = typedArray.getColor(R.styleable.gradientView_contentColor, 0);
            typedArray.recycle();
        }
        if (image == null) {
            imageWidth = 0;
            imageHeight = 0;
        }
        // 未设置内容时使用空字符串
        if (text == null) {
            // An empty string lets getTextBounds and drawText run when no contents attribute is
            // set.
            text = "";
        }
        paint = new Paint();
        textBounds = new Rect();
        paint.setTextSize(contentSize);
        // textBounds is measured at contentSize here so onMeasure can size the view around the
        // text.
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }


    /**
     * With the outline off and both gradient ends the same, the background becomes a solid fill of
     * this color.
     */
    public void setBgColor(int color) {
        strokeColor = 0;
        startColor = color;
        endColor = color;
        invalidate();
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setContentMarginLeft(int contentMarginLeft) {
        this.contentMarginLeft = contentMarginLeft;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    /**
     * The outline and both gradient ends take this color, so the outline is drawn in one solid
     * color.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        startColor = strokeColor;
        endColor = strokeColor;
        invalidate();
    }


    public void setText(String text) {
        // Null or empty text is ignored and the previous text stays. Otherwise the bounds are
        // remeasured and a layout is requested, so a non-exact size follows the new text.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            requestLayout();
            invalidate();
        }

    }
}
