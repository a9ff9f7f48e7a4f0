package com.ixsatro.mobile.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the activity that the manifest marks MAIN/LAUNCHER from the package manager's launch
 * intent (with the link of app.uri as its data, when set), runs the main looper, and follows the
 * screens it starts in turn (the app's own ones, by class or by the action of the router's page); then prints the screens started, the view tree of
 * the top one (and of a dialog shown over it) and saves a screenshot. The application is the app's SSApplication; other app classes are reached by
 * name only, so this compiles against android-all and Robolectric alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class AppLauncher {
    /**
     * Caps how many screens are followed, so a screen that keeps starting another one, or itself,
     * cannot keep the loop going forever.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property and is true only for "true" in any case;
        // unset or empty leaves the agreement as stored.
        if (Boolean.getBoolean("app.consent")) {
            giveConsent(app);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when no activity is marked MAIN/LAUNCHER.
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        String uri = System.getProperty("app.uri", "");
        if (!uri.isEmpty()) {
            // as a link from outside starts the app: the launcher gets it as its intent's data
            intent.setData(Uri.parse(uri));
        }
        System.out.println("application: " + app.getClass().getName() + ", launching " + intent.getComponent());
        // Long.getLong falls back to 5 both when the property is unset and when it is not a
        // number, so an empty value counts as unset.
        long seconds = Long.getLong("app.runSeconds", 5);
        List<ActivityController<? extends Activity>> started = new ArrayList<>();
        // Each pass builds the screen the intent names, runs the main looper for the simulated
        // seconds, then takes the next activity that was started; the loop ends when none was
        // started or MAX_SCREENS screens are up.
        while (intent != null && started.size() < MAX_SCREENS) {
            ComponentName component = resolve(app, intent);
            // An intent outside the app's package, or one that no activity matches, is only
            // logged; the loop still goes on to the next started activity.
            if (component == null) {
                System.out.println("not an activity of the app: " + intent);
            } else {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
                System.out.println("started: " + cls.getName());
                started.add(Robolectric.buildActivity(cls, intent).setup());
                // idleFor moves the simulated clock forward, so delayed posts such as a start
                // screen's timer run within these seconds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            }
            // Takes the intent off the started queue; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        Activity top = null;
        // The last started screen that is not finishing counts as the top one.
        for (ActivityController<? extends Activity> c : started) {
            Activity a = c.get();
            System.out.println("screen " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
            if (!a.isFinishing()) top = a;
        }
        if (top == null) throw new IllegalStateException("no screen is left open");
        View root = top.getWindow().getDecorView();
        System.out.println("top screen: " + top.getClass().getName());
        dump(root, "");
        // The latest dialog may belong to any screen, so only a dialog still showing is dumped and
        // drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            System.out.println("dialog:");
            dump(dialogRoot, "");
        }
        screenshot(root, dialogRoot);
    }

    /** Marks the privacy agreement as given, as the agreement dialog's accept does, and runs the init that waits for it. */
    private static void giveConsent(Application app) throws Exception {
        Class<?> pref = Class.forName("com.ixsatro.mobile.common.config.SSPreference");
        @SuppressWarnings({"unchecked", "rawtypes"})
        Class<Enum> id = (Class<Enum>) Class.forName("com.ixsatro.mobile.common.config.SSPreference$PrefID");
        Object prefs = pref.getMethod("getInstance").invoke(null);
        java.lang.reflect.Method put = pref.getMethod("putString", id, String.class);
        put.invoke(prefs, Enum.valueOf(id, "APP_TO_BASIC_HOME_FLAG"), "false");
        put.invoke(prefs, Enum.valueOf(id, "APP_FRIST_START"), "false");
        put.invoke(prefs, Enum.valueOf(id, "APP_AGREEMENT_FLAG"), "true");
        app.getClass().getMethod("reInit").invoke(app);
    }

    /**
     * An explicit component is accepted only inside the app's package; an intent without one, such
     * as one carrying only the router's action, goes through the package manager.
     */
    private static ComponentName resolve(Application app, Intent intent) {
        if (intent.getComponent() != null) {
            return app.getPackageName().equals(intent.getComponent().getPackageName()) ? intent.getComponent() : null;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null
                : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static void screenshot(View root, View dialogRoot) throws Exception {
        String png = System.getProperty("app.screenshot");
        // No path or a screen not yet laid out gives no screenshot, since a bitmap needs a
        // positive width and height.
        if (png == null || root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        if (dialogRoot != null && dialogRoot.getWidth() > 0) {
            canvas.save();
            // Centres the dialog over the screen: a 1080x1920 root and a 900x600 dialog give an
            // offset of (90, 660).
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static void dump(View v, String indent) {
        // A GONE view and everything under it is left out; INVISIBLE views are still printed.
        if (v.getVisibility() == View.GONE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
