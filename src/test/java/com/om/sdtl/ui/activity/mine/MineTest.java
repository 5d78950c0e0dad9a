package com.om.sdtl.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.om.sdtl.AppTest;
import com.om.sdtl.R;
import com.om.sdtl.ui.activity.HomeActivity;
import com.om.sdtl.ui.fragment.MineFragment;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.SPUtils;
import com.om.sdtl.utils.Utils;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens as a user reaches them: HomeActivity's Mine tab, then the screen each click
 * starts. The privacy consent is given first, as the splash screen stores it.
 */
public abstract class MineTest extends AppTest {
    protected HomeActivity home;

    @Before
    public void agree() throws Exception {
        SPUtils.put("agree_permission", true);
        // The SMS sender drops a request that follows another by less than 0.8 s, also across tests.
        Field lastClick = Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    /** Logs in as AppTest does and waits for the VIP sync that the login starts. */
    protected void loginSynced(String phone) {
        login(phone);
        waitFor(() -> "-1".equals(CommonSetting.instance().getVipStatus()));
    }

    /** The Mine tab's page, opened from HomeActivity's tab row. */
    protected View mine() {
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            click(home, R.id.m_mine_tab_tv);
        }
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return f.getView();
        throw new AssertionError("no Mine tab");
    }

    /** Mine tab header, the light login screen, then "other login". */
    protected LoginActivity loginScreen() throws Exception {
        click(mine(), R.id.m_userinfo_ll);
        PreLoginActivity preLogin = next(home);
        click(preLogin, R.id.sign_other_btn);
        return next(preLogin);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idleFor(0);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Builds the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The simple name of the screen that the activity started last. */
    protected static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Lets the main thread's clock run on, as the Mine tab acts on bus events a second late. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
