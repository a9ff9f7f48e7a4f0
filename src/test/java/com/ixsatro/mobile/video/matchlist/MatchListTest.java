package com.ixsatro.mobile.video.matchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchFollowedActivity;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.listener.receiver.AppAlarmBroadcastReceiver;
import com.ixsatro.mobile.video.matchlist.cells.XAMLFBCell;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's schedule tab loads its menus, then the menu's matches, from the server and lists them; a
 * reminder set on a future match fires its notification; the followed teams page marks and saves follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class MatchListTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void scheduleTabListsTheServersMatchesByDayAndAMatchOpensItsRoom() throws Exception {
        server.body = "{}";
        server.paths.put("/json/match/new/config/android/matchMenu.json", "{\"resCode\":200,\"retData\":{\"menuList\":[{\"menuId\":\"9\",\"menuName\":\"Football\",\"type\":\"1\",\"matchRange\":\"all\","
                + "\"isDefault\":1,\"isPage\":1,\"url\":\"https://json.example/matches.json\"}]}}");
        server.paths.put("/matches.json", "{\"resCode\":200,\"retData\":{\"list\":[{\"display_model\":\"date\",\"date_title\":\"Today\"},{\"commonBaseInfo\":{\"value\":\"m1\",\"type\":\"1\"},"
                + "\"matchBaseInfo\":{\"leagueType\":1,\"homeTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\",\"status\":1},"
                + "\"jumpInfo\":{\"ixsatroAndroidUri\":\"xytynew://event?page_key=living0&match_id=m1\"}},{\"display_model\":\"date\",\"date_title\":\"Tomorrow\"},"
                + "{\"commonBaseInfo\":{\"value\":\"m3\",\"type\":\"1\"},\"matchBaseInfo\":{\"leagueType\":1,\"homeTeamName\":\"Bears\",\"guestTeamName\":\"Wolves\",\"status\":0}}]}}");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_2).performClick();
        View root = main.getWindow().getDecorView();
        LocalServer.idleUntil(() -> shows(root, "Bears"));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /json/match/new/config/android/matchMenu.json")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /matches.json")));
        assertTrue(shows(root, "Today") && shows(root, "Lions") && shows(root, "Tigers") && shows(root, "Tomorrow") && shows(root, "Wolves"));

        // A match on air opens its room (living0 through the router) with its id; one not started
        // and without a preview link only says so.
        shadowOf(main).clearNextStartedActivities();
        cell(root, "Bears").performClick();
        assertEquals("比赛未开始", ShadowToast.getTextOfLatestToast());
        cell(root, "Lions").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), main.getPackageManager().resolveActivity(room, 0).activityInfo.name);
        assertTrue(room.getStringExtra("params"), room.getStringExtra("params").contains("\"match_id\":\"m1\""));
    }

    // XAMLTimerFilter: a tap on the empty strip past the last day selected a hidden, empty slot instead of keeping the day.
    @Test
    public void aTapPastTheLastDayKeepsThatDaySelected() throws Exception {
        server.body = "{}";
        server.paths.put("/json/match/new/config/android/matchMenu.json", "{\"resCode\":200,\"retData\":{\"menuList\":[{\"menuId\":\"1\",\"menuName\":\"All\",\"type\":\"1\",\"matchRange\":\"recommend\","
                + "\"isDefault\":1,\"isPage\":1,\"url\":\"https://json.example/days.json\"}]}}");
        server.paths.put("/days.json", "{\"resCode\":200,\"retData\":{\"match\":[{\"day\":\"2024-05-01\",\"timestamp\":1714521600000,\"matchListUrl\":\"https://json.example/day1.json\"},"
                + "{\"day\":\"2024-05-02\",\"timestamp\":1714608000000,\"matchListUrl\":\"https://json.example/day2.json\"},"
                + "{\"day\":\"2024-05-03\",\"timestamp\":1714694400000,\"matchListUrl\":\"https://json.example/day3.json\"}]}}");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_2).performClick();
        View root = main.getWindow().getDecorView();
        // With every day past, the strip selects the last one and loads its list.
        runUntil(() -> text(root, "05月03日") != null && text(root, "05月03日").getWidth() > 0
                && server.requests.stream().anyMatch(r -> r.startsWith("GET /day3.json")));
        TextView lastDay = text(root, "05月03日");
        View strip = (View) lastDay.getParent().getParent();
        assertTrue(strip.getWidth() > 4 * ((View) lastDay.getParent()).getWidth());

        // Tap the strip's right end, where no day is shown.
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, strip.getWidth() - 2, strip.getHeight() / 2f, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, strip.getWidth() - 2, strip.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#00bf50"), lastDay.getCurrentTextColor());
    }

    @Test
    public void aReminderSetOnAFutureMatchFiresItsNotification() throws Exception {
        long start = System.currentTimeMillis() / 1000 + 3 * 3600;
        server.body = "{}";
        server.paths.put("/json/match/new/config/android/matchMenu.json", "{\"resCode\":200,\"retData\":{\"menuList\":[{\"menuId\":\"9\",\"menuName\":\"Football\",\"type\":\"1\",\"matchRange\":\"all\","
                + "\"isDefault\":1,\"isPage\":1,\"url\":\"https://json.example/matches.json\"}]}}");
        server.paths.put("/matches.json", "{\"resCode\":200,\"retData\":{\"list\":[{\"display_model\":\"date\",\"date_title\":\"Today\"},{\"commonBaseInfo\":{\"value\":\"m2\",\"type\":\"1\"},"
                + "\"matchBaseInfo\":{\"leagueType\":1,\"homeTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\",\"status\":0,\"matchRoomStartTimeStamp\":" + start + "}}]}}");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_2).performClick();
        View root = main.getWindow().getDecorView();
        LocalServer.idleUntil(() -> cell(root, "Lions") != null);
        XAMLFBCell cell = cell(root, "Lions");
        assertEquals(View.VISIBLE, cell.bookBtn.getVisibility());

        cell.bookBtn.performClick();
        assertEquals("预约成功,开赛前5分钟会提醒您哒！", ShadowToast.getTextOfLatestToast());
        assertTrue(cell.bookBtn.isBooked);
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(start * 1000 - 6 * 60 * 1000, alarm.getTriggerAtMs());
        // Android 12+ (the manifest targets 34) refuses a PendingIntent without a mutability flag.
        assertTrue(shadowOf(alarm.operation).isImmutable());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AppAlarmBroadcastReceiver.class.getName(), fired.getComponent().getClassName());

        new AppAlarmBroadcastReceiver().onReceive(main, fired);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Lions VS Tigers 比赛即将开始", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(posted.contentIntent).isImmutable());
        Intent room = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(LiveVideoActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("m2", room.getStringExtra("matchid"));
    }

    @Test
    public void aTeamPickedOnTheFollowPageIsSavedAsAFollow() throws Exception {
        server.body = "{}";
        server.paths.put("/biz/match/myfollow", "{\"resCode\":\"200\",\"retData\":{\"myFollows\":[{\"itemId\":101,\"itemType\":\"41\",\"name\":\"Lions\",\"followId\":\"f1\"}]}}");
        server.paths.put("/resource/ixsatro/json/match/new/follow/android/team.json", "{\"resCode\":\"200\",\"retData\":{\"sportCategories\":[{\"leagueTitle\":\"Football\",\"leagueType\":\"1\",\"tabs\":[{\"tabName\":\"Premier\",\"tabType\":\"41\",\"groups\":[{\"title\":\"Premier\",\"initial\":\"P\",\"items\":["
                + "{\"id\":\"101\",\"name\":\"Lions\",\"leagueType\":\"1\"},{\"id\":\"102\",\"name\":\"Tigers\",\"leagueType\":\"1\"}]}]}]}]}}");
        server.paths.put("/biz/match/follow", "{\"resCode\":\"200\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=schedule_follow");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<PEMatchFollowedActivity> page = Robolectric.buildActivity(PEMatchFollowedActivity.class, intent).setup();
        View root = page.get().getWindow().getDecorView();
        ((View) text(root, "关注球队").getParent()).performClick();
        runUntil(() -> text(root, "Tigers") != null && text(root, "Tigers").getWidth() > 0);

        // The followed team is marked as chosen; picking another one counts it too.
        TextView chosen = ((View) text(root, "已选 ").getParent()).findViewById(R.id.tv_schedule_followed_select_count);
        assertEquals("1", chosen.getText().toString());
        View teams = text(root, "Tigers");
        while (!(teams instanceof RecyclerView)) {
            teams = (View) teams.getParent();
        }
        assertTrue(text(teams, "Lions").getCurrentTextColor() != text(teams, "Tigers").getCurrentTextColor());
        text(teams, "Tigers").performClick();
        assertEquals("2", chosen.getText().toString());
        text(root, "完成").performClick();
        runUntil(() -> page.get().isFinishing());
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("\"itemId\":102") && b.contains("\"itemType\":\"41\"")));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aGroupWithoutTeamsOnTheFollowPageLeavesTheOtherTeamsPickable() throws Exception {
        server.body = "{}";
        server.paths.put("/biz/match/myfollow", "{\"resCode\":\"200\",\"retData\":{\"myFollows\":[{\"itemId\":101,\"itemType\":\"41\",\"name\":\"Lions\",\"followId\":\"f1\"}]}}");
        server.paths.put("/resource/ixsatro/json/match/new/follow/android/team.json", "{\"resCode\":\"200\",\"retData\":{\"sportCategories\":[{\"leagueTitle\":\"Football\",\"leagueType\":\"1\",\"tabs\":[{\"tabName\":\"Premier\",\"tabType\":\"41\",\"groups\":[{\"title\":\"Premier\",\"initial\":\"P\",\"items\":["
                + "{\"id\":\"101\",\"name\":\"Lions\",\"leagueType\":\"1\"},{\"id\":\"102\",\"name\":\"Tigers\",\"leagueType\":\"1\"}]},{\"title\":\"Empty\",\"initial\":\"E\"}]}]}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=schedule_follow");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<PEMatchFollowedActivity> page = Robolectric.buildActivity(PEMatchFollowedActivity.class, intent).setup();
        View root = page.get().getWindow().getDecorView();
        ((View) text(root, "关注球队").getParent()).performClick();
        runUntil(() -> text(root, "Tigers") != null && text(root, "Tigers").getWidth() > 0);

        // A group the server sends without items is only an empty heading; the other group's teams still list and count.
        TextView chosen = ((View) text(root, "已选 ").getParent()).findViewById(R.id.tv_schedule_followed_select_count);
        assertEquals("1", chosen.getText().toString());
        text(root, "Tigers").performClick();
        assertEquals("2", chosen.getText().toString());
    }

    /** Runs one main-looper task at a time: the state view's loading animation keeps the looper busy. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static XAMLFBCell cell(View view, String homeTeam) {
        if (view instanceof XAMLFBCell && ((XAMLFBCell) view).mModel != null && homeTeam.equals(((XAMLFBCell) view).mModel.hName)) {
            return (XAMLFBCell) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                XAMLFBCell found = cell(((ViewGroup) view).getChildAt(i), homeTeam);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
