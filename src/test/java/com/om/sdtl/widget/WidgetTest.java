package com.om.sdtl.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.om.baseutils.widget.ScaleView;
import com.om.sdtl.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WidgetTest extends AppTest {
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
        volume.setProgressListener(new VolumeView.VolumeProgressListener() {
            public void onProgressChanged(String type, int progress) { heard.add(type + progress); }
            public void onProgressEnd() { heard.add("end"); }
        });
        drag(volume, 200, 157); // thumb at 147: half way from 0.5倍 (5) to 1倍 (10)
        volume.setEnbleTouch("enable");
        assertFalse(drag(volume, 200, 400));

        DelayTimeView delay = show(new DelayTimeView(activity), 420, 300);
        delay.setProgressListener(new DelayTimeView.DelayProgressListener() {
            public void onProgressChanged(int progress) { heard.add(progress); }
            public void onProgressEnd() { heard.add("end"); }
        });
        drag(delay, 200, 60); // thumb at 50: half way from 0.1S (1) to 0.5S (5)

        ScaleView scale = show(new ScaleView(activity), 1000, 200);
        scale.setProgressListener(progress -> heard.add(progress));
        drag(scale, 500, 310);
        assertEquals(List.of("bg7", "end", 3, "end", 30f), heard);
    }

    @Test
    public void cutViewsTurnAHandleDragIntoTheirRange() {
        BlueCutView blue = new BlueCutView(activity);
        blue.setTotalDur(60);
        blue.setDragListener((start, end) -> heard.add(start + "-" + end));
        show(blue, 400, 100);
        drag(blue, 390, 213); // the right handle to 184 of the 354 px bar: 31 s of 60

        WaveCutView wave = new WaveCutView(activity);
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
        field.setText("写作ab1，😀");
        assertEquals("写作ab1，", field.getText().toString());
        assertEquals(6, heard.get(heard.size() - 1));
    }
}
