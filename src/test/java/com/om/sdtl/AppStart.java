/*
 * Follows the launcher intent as a first-run user meets it: the splash screen, the consent screen
 * it starts, then the screen reached after tapping agree. Each activity class is read from the
 * started intent's component. It prints the consent and main screen texts and asserts that
 * HomeActivity is reached and that the version code was stored.
 */
package com.om.sdtl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app's launcher screen as a new user meets it, through the consent step, to the
 * main screen, whose texts it prints. Run it with `mvn -q test -Dtest=AppStart`.
 */
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving classes from intent component names lets the walk follow whatever screens the
        // manifest and the code start, not a fixed list.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent statement = shadowOf(splash).getNextStartedActivity();
        Activity consent = Robolectric.buildActivity(Class.forName(statement.getComponent().getClassName()).asSubclass(Activity.class), statement).setup().get();
        System.out.println("consent screen: " + texts(consent.getWindow().getDecorView()));
        consent.findViewById(R.id.m_sure_tv).performClick();
        // idleFor moves the main looper's clock 1500 ms on, so a delayed post that starts the next
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent home = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        System.out.println("reached " + main.getClass().getSimpleName() + ": " + texts(main.getWindow().getDecorView()));
        assertEquals("HomeActivity", main.getClass().getSimpleName());
        // Storing the version code after consent is what marks a later start as not the first.
        assertEquals(com.om.sdtl.utils.Utils.getVersionCode(), com.om.sdtl.utils.SPUtils.get("version", 0));
    }
}
