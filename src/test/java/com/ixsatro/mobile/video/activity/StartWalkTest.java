package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.AppMain;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.video.searchmodule.activity.NewSearchActivity;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.velreren.video.signin.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: the agreement's consent, the home
 * screen's five tabs, the search bar and the search page's button, a feed item and the user tab's settings. Each control is touched at its centre
 * as a finger would, after checking that it has a size, lies on the screen and is the one the touch reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A sandbox of its own (its instrumentation differs by a package of the walk's own), as the app's start
// leaves its statics (menus, pages, gift lists) to the next tests of a sandbox.
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class, qualifiers = "w360dp-h740dp",
        instrumentedPackages = "com.ixsatro.mobile.video.activity.walk")
public class StartWalkTest {
    private static final String FEED_TITLE = "国家队公布新一期集训名单";

    @Test
    public void fromTheStartEveryControlOnTheWayIsReachedByTouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirstMenuConfig.shared().clear();
        // a first start: no consent given or declined yet, no agreement dialog left by an earlier screen
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "false");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_TO_BASIC_HOME_FLAG, "false");
        ReflectionHelpers.setStaticField(DialogUtil.class, "dialog", null);
        ReflectionHelpers.setStaticField(SSApplication.class, "isAppForegroud", true);
        try (AppServer shipped = new AppServer(new File(AppMain.DEFAULT_DATA))) {
            System.setProperty("app.server", shipped.host());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(StartActivity.class, launch).setup();
            LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog agreement = ShadowDialog.getLatestDialog();
            touch(agreement.findViewById(R.id.dialog_sure_but));
            // the splash's seconds are the looper's: let the home's menus arrive before they pass
            LocalServer.idleUntil(() -> !FirstMenuConfig.shared().dataArr.isEmpty());

            MainActivity main = (MainActivity) open(app, MainActivity.class);
            LocalServer.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return main.findViewById(R.id.rb_1).getHeight() > 0 && clickableWith(main, FEED_TITLE) != null;
            });
            int[] tabs = {R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_1};
            for (int i = 0; i < tabs.length; i++) {
                touch(main.findViewById(tabs[i]));
                assertEquals((i + 1) % tabs.length, main.checkIndex);
            }
            touch(clickableWith(main, "搜索精彩体育内容"));
            Activity search = open(app, NewSearchActivity.class);
            touch(search.findViewById(R.id.txt_search));
            touch(clickableWith(main, FEED_TITLE));
            open(app, NewsInfoActivity.class);

            touch(main.findViewById(R.id.rb_5));
            touch(main.findViewById(R.id.iv_user_set));
            open(app, SettingActivity.class);
        } finally {
            System.clearProperty("app.server");
        }
    }

    /** The screen that the last touch started, of the given class, set up. */
    private static Activity open(Application app, Class<? extends Activity> screen) throws Exception {
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the touch opened no screen", next);
        assertEquals(screen.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /** The clickable view that holds a text, e.g. the home feed's first row or the search bar. */
    private static View clickableWith(Activity screen, String text) {
        View title = find(screen.getWindow().getDecorView(), text);
        while (title != null && !title.isClickable()) title = (View) title.getParent();
        return title;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Touches the control at its centre, as a finger: it must be shown with a size, lie wholly on its
     * window within the screen, and be what a touch there reaches (no other clickable view over it).
     */
    private static void touch(View control) {
        assertNotNull("no such control", control);
        String name = control.getResources().getResourceEntryName(control.getId() > 0 ? control.getId() : android.R.id.empty);
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        View root = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        Rect screen = new Rect(0, 0, Math.min(root.getWidth(), 360), Math.min(root.getHeight(), 740));
        Rect place = new Rect(at[0], at[1], at[0] + control.getWidth(), at[1] + control.getHeight());
        assertTrue(name + " at " + place + " is off the screen", screen.contains(place));
        float x = place.exactCenterX(), y = place.exactCenterY();
        View hit = hit(root, x, y);
        assertTrue(name + " is under " + hit, hit != null && related(hit, control));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The topmost clickable view under a point of the root, as a touch finds it. */
    private static View hit(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                float cx = x + g.getScrollX() - c.getLeft() - c.getTranslationX();
                float cy = y + g.getScrollY() - c.getTop() - c.getTranslationY();
                if (cx < 0 || cy < 0 || cx >= c.getWidth() || cy >= c.getHeight()) continue;
                View h = hit(c, cx, cy);
                if (h != null) return h;
            }
        }
        return v.isClickable() ? v : null;
    }

    private static boolean related(View a, View b) {
        for (View p = a; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == b) return true;
        for (View p = b; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == a) return true;
        return false;
    }
}
