package com.ixsatro.mobile.video.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchFollowedActivity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MyRewardActivity;
import com.ixsatro.mobile.video.aiBiTask.view.AiBiTaskAggregationActivity;
import com.ixsatro.mobile.video.data.view.DataActivity;
import com.ixsatro.mobile.video.exclusive.view.TopicDetailsActivity;
import com.ixsatro.mobile.video.exclusive.view.VoteDetailsActivity;
import com.ixsatro.mobile.video.game.view.GamesActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The router's page keys reach the screens that answer their actions in the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class RouterKeysTest {

    @Test
    public void eachKeyOpensItsScreen() {
        // Each row is a page key, with any extra query part riding along (e.g.
        // "topic&article_id=1" adds article_id=1 to the link), and the activity its action must
        // resolve to.
        Object[][] keys = {
                {"active_award", MyRewardActivity.class},
                {"org", AiBiTaskAggregationActivity.class},
                {"schedule", GamesActivity.class},
                {"schedule_follow", PEMatchFollowedActivity.class},
                {"data_rank", DataActivity.class},
                {"topic&article_id=1", TopicDetailsActivity.class},
                {"vote&article_id=2", VoteDetailsActivity.class},
        };
        // One host serves every key. The router only records the start on it and never launches a
        // screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] key : keys) {
            RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=" + key[0]);
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent its own key started.
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertNotNull(String.valueOf(key[0]), intent);
            // The class is checked through the package manager, so the manifest must map the
            // intent's action to that activity, not merely let an intent be built.
            ResolveInfo info = host.getPackageManager().resolveActivity(intent, 0);
            assertNotNull(String.valueOf(key[0]), info);
            assertEquals(String.valueOf(key[0]), ((Class<?>) key[1]).getName(), info.activityInfo.name);
        }
    }

    /**
     * Every key the start registers reaches a screen, but for the listed ones: no screen of theirs is in the
     * tree.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void everyRegisteredKeyHasAScreenButTheListedOnes() throws Exception {
        Set<String> noScreen = new HashSet<>(Arrays.asList("custom_s", "focus_page", "red_packet", "video_custom", "autoRenew",
                "match_channel_edit", "my_ticket", "third_place_promotion"));
        // pageList is private; reflection reads the map of page key to action as the start filled
        // it.
        Field field = RSRouter.class.getDeclaredField("pageList");
        field.setAccessible(true);
        Map<String, String> pages = (Map<String, String>) field.get(RSRouter.shared());
        // Guards against an empty or half-filled map, which would pass the loop below without
        // checking anything.
        assertTrue(pages.size() > 70);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (Map.Entry<String, String> page : pages.entrySet()) {
            ResolveInfo info = host.getPackageManager().resolveActivity(new Intent(page.getValue()), 0);
            // The check runs both ways: a listed key that gains a screen fails as well, so the
            // list must shrink with it.
            assertEquals(page.getKey(), noScreen.contains(page.getKey()), info == null);
        }
    }
}
