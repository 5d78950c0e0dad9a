/*
 * Checks custom views from com.om.sdtl.widget and com.om.baseutils.widget by laying them out at
 * fixed sizes, feeding them synthetic touch events and recording what their listeners report in
 * heard. show() gives each view a parent, an exact size and one drawn frame before any drag;
 * drag() sends down, move and up at a fixed y of 50. In the slider comments the thumb lands 10 px
 * left of the finger's x.
 */
package com.om.sdtl.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.om.baseutils.widget.GradientView;
import com.om.baseutils.widget.RoundedCornersTransformation2;
import com.om.baseutils.widget.ScaleView;
import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WidgetTest extends AppTest {
    /**
     * JUnit makes a new test object per test, so each test gets its own activity and an empty
     * heard list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> heard = new ArrayList<>();

    /** Lays the view out at the size given and draws it once, as the screen would. */
    private <V extends View> V show(V view, int width, int height) {
        new FrameLayout(activity).addView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        return view;
    }

    /** A finger put down at from, moved to to, and lifted, with a frame drawn before the lift. */
    private boolean drag(View view, float from, float to) {
        // Only the down's result is returned, which tells whether the view took the gesture at
        // all.
        boolean taken = view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 50, 0));
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 50, 0));
        return taken;
    }

    @Test
    public void slidersTurnADragIntoTheirValue() {
        VolumeView volume = show(new VolumeView(activity), 420, 300);
        volume.setType("bg");
        // Progress is recorded as type then value, so bg7 means type bg, value 7: half way from 5
        // to 10 is 7.5, and the fraction is dropped.
        volume.setProgressListener(new VolumeView.VolumeProgressListener() {
            public void onProgressChanged(String type, int progress) { heard.add(type + progress); }
            public void onProgressEnd() { heard.add("end"); }
        });
        drag(volume, 200, 157); // thumb at 147: half way from 0.5倍 (5) to 1倍 (10)
        drag(volume, 200, 410); // thumb at 400, past the last interval's end (392): 20倍
        // After setEnbleTouch("enable") the view refuses the down: drag returns false and heard
        // gets nothing more.
        volume.setEnbleTouch("enable");
        assertFalse(drag(volume, 200, 400));

        DelayTimeView delay = show(new DelayTimeView(activity), 420, 300);
        // Delays count in tenths of a second, 0.1S as 1 up to 10S as 100.
        delay.setProgressListener(new DelayTimeView.DelayProgressListener() {
            public void onProgressChanged(int progress) { heard.add(progress); }
            public void onProgressEnd() { heard.add("end"); }
        });
        drag(delay, 200, 60); // thumb at 50: half way from 0.1S (1) to 0.5S (5)
        drag(delay, 200, 425); // thumb at 415, between the last tick and the edge: 10S

        ScaleView scale = show(new ScaleView(activity), 1000, 200);
        scale.setProgressListener(progress -> heard.add(progress));
        drag(scale, 500, 310);
        // A relayout keeps the thumb where it was dragged; a tap reports it again.
        scale.requestLayout();
        scale.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        scale.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 700, 50, 0));
        scale.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 700, 50, 0));
        // Each slider drag reports its value then end; ScaleView's one-method listener reports
        // only values.
        assertEquals(List.of("bg7", "end", "bg200", "end", 3, "end", 100, "end", 30f, 30f), heard);
    }

    @Test
    public void slidersTakeAFixedHeightInAScrollingParent() {
        // With UNSPECIFIED, as a scrolling parent passes, sizes must still be fixed: 60 dp high
        // for the two sliders, and for ScaleView the screen width by 80 dp though its width is
        // unspecified too.
        int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY);
        View volume = new VolumeView(activity), delay = new DelayTimeView(activity), scale = new ScaleView(activity);
        volume.measure(width, free);
        delay.measure(width, free);
        scale.measure(free, free);
        assertEquals(List.of(Utils.dip2px(activity, 60), Utils.dip2px(activity, 60),
                        activity.getResources().getDisplayMetrics().widthPixels, Utils.dip2px(activity, 80)),
                List.of(volume.getMeasuredHeight(), delay.getMeasuredHeight(), scale.getMeasuredWidth(), scale.getMeasuredHeight()));
    }

    @Test
    public void gradientViewDrawsItsImageAtTheImageSize() {
        // The image comes in as a resource reference; with up to 1000 px of room the view measures
        // exactly to that bitmap's width and height.
        GradientView view = new GradientView(activity, Robolectric.buildAttributeSet()
                .addAttribute(com.om.baseutils.R.attr.image, "@mipmap/icon_label_hot").build());
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_label_hot);
        int most = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        view.measure(most, most);
        assertEquals(List.of(image.getWidth(), image.getHeight()), List.of(view.getMeasuredWidth(), view.getMeasuredHeight()));
    }

    @Test
    public void roundedCornersKeepTheirOwnRadius() throws Exception {
        MessageDigest small = MessageDigest.getInstance("SHA-256"), large = MessageDigest.getInstance("SHA-256");
        RoundedCornersTransformation2 five = new RoundedCornersTransformation2(5);
        // Radii 20 and 5 must write different cache keys, or an image transformed at one radius
        // could be served for the other.
        new RoundedCornersTransformation2(20).updateDiskCacheKey(large);
        five.updateDiskCacheKey(small);
        assertFalse(Arrays.equals(small.digest(), large.digest()));
    }

    @Test
    public void cutViewsTurnAHandleDragIntoTheirRange() {
        BlueCutView blue = new BlueCutView(activity);
        // Total 60 s; the handle maps onto a 354 px bar inside the 400 px view: 184 / 354 * 60 =
        // 31.19, reported as 31.
        blue.setTotalDur(60);
        blue.setDragListener((start, end) -> heard.add(start + "-" + end));
        show(blue, 400, 100);
        drag(blue, 390, 213); // the right handle to 184 of the 354 px bar: 31 s of 60

        WaveCutView wave = new WaveCutView(activity);
        // Total 60000 ms; 85 / 354 * 60000 = 14406.8, and the fraction is dropped, giving 14406
        // while the end stays 60000.
        wave.setTotalDur(60000);
        wave.setDragListener((start, end) -> heard.add(start + "-" + end));
        show(wave, 400, 100);
        drag(wave, 10, 100); // the left handle to 85 of 354 px: 14406 ms of 60000
        assertEquals(List.of("0-31", "14406-60000"), heard);
    }

    @Test
    public void numberFieldDropsWhatNoCheckAccepts() {
        ChineseNumberEditText field = new ChineseNumberEditText(activity);
        field.setOnEditListener(length -> heard.add(length));
        // The emoji is dropped while Chinese and Latin letters, the digit and the full-width comma
        // stay; the listener gets the kept length, 6.
        field.setText("写作ab1，😀");
        assertEquals("写作ab1，", field.getText().toString());
        assertEquals(6, heard.get(heard.size() - 1));
    }
}
