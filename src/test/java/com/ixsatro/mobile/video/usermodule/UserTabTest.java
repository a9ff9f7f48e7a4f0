package com.ixsatro.mobile.video.usermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.SettingActivity;
import com.ixsatro.mobile.video.fansmodule.view.FansActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.pcmodule.view.activity.CollectActity;
import com.ixsatro.mobile.video.phmodule.view.activity.BloggerHomePagerActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The user centre tab shows the server's logged-out text and big ad banner, and its settings entry
 * opens settings;
 * the follows, favourites (with their edit mode) and a user's homepage show the server's items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class UserTabTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
    }

    @After
    public void tearDown() {
        // the stored user outlives the test's application: the next tests start logged out
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void loggedOutUserTabShowsItsTextAndBannerAndOpensSettings() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        SSPreference.getInstance().putString(SSPreference.PrefID.CONFIG_MENU_USER, "{\"urlv2\":\"http://user.example/mine.json\"}");
        server.body = "{\"resCode\":\"200\",\"retData\":{\"notLoginRetractText\":\"Sign in, fan\"}}";
        // the layout has no member entry; the page's ads carry a big banner
        server.paths.put("/x", "{\"resCode\":\"200\",\"retData\":{\"mybanner\":{\"template_0\":["
                + "{\"title\":\"Cup final tickets\",\"uri\":\"http://ads.example/cup\",\"img\":[\"http://img.example/cup.jpg\"]}]}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_5).performClick();
        TextView name = main.findViewById(R.id.tv_user_name);
        LocalServer.idleUntil(() -> frame() && "Sign in, fan".contentEquals(name.getText()));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/mine.json")));
        assertEquals("Sign in, fan", name.getText().toString());
        RecyclerView modules = main.findViewById(R.id.rv_user_module);
        LocalServer.idleUntil(() -> frame() && modules.findViewById(R.id.iv_ad_module_icon) != null);
        View banner = modules.findViewById(R.id.iv_ad_module_icon);
        assertNotNull("no banner row", banner);
        assertTrue(banner.getHeight() > 0);

        main.findViewById(R.id.iv_user_set).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void followsFavouritesAndAHomepageShowTheServersItems() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1001");
        server.paths.put("/api/follow/myFollowedSportNumber", "{\"resCode\":\"200\",\"retData\":["
                + "{\"statusAUI\":\"1\",\"sportNo\":\"2001\",\"sportName\":\"Pitch notes\",\"worksNum\":\"36\",\"fansNum\":\"12800\"},"
                + "{\"statusAUI\":\"1\",\"sportNo\":\"2002\",\"sportName\":\"Hoops daily\",\"worksNum\":\"8\",\"fansNum\":\"0\"}]}");
        server.paths.put("/comment_api/favorites/query", "{\"resCode\":\"200\",\"retData\":{\"favorites\":[{\"timeFrame\":\"Today\",\"favoritesArr\":["
                + "{\"commonBaseInfo\":{\"type\":\"V\",\"value\":\"3001\"},\"picInfo\":{},\"specialBaseInfo\":{\"title\":\"Final highlights\",\"playTime\":\"05:32\"},\"otherInfo\":{\"hotNum\":\"230\"},\"jumpInfo\":{}},"
                + "{\"commonBaseInfo\":{\"type\":\"A\",\"value\":\"3002\"},\"picInfo\":{},\"specialBaseInfo\":{\"title\":\"Derby preview\"},\"otherInfo\":{\"hotNum\":\"86\"},\"jumpInfo\":{}}]}]}}");
        server.paths.put("/api/follow/getSportNumber", "{\"resCode\":\"200\",\"retData\":{\"status\":\"1\",\"sportNo\":\"2001\","
                + "\"sportName\":\"Pitch notes\",\"fansNum\":12800,\"followNum\":\"35\",\"worksNum\":\"36\",\"verifyInfo2\":\"Verified writer\",\"sportNoLevel\":\"1\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=followed_page");
        UserFollowActivity follows = Robolectric.buildActivity(UserFollowActivity.class, next()).setup().get();
        RecyclerView followList = follows.findViewById(R.id.rv_user_follow);
        LocalServer.idleUntil(() -> frame() && followList.getAdapter() != null && followList.getAdapter().getItemCount() == 2 && followList.getChildCount() == 2);
        TextView first = followList.getChildAt(0).findViewById(R.id.tv_user_name);
        assertEquals("Pitch notes", first.getText().toString());
        assertTrue(first.getHeight() > 0);
        assertEquals("作品 8", ((TextView) followList.getChildAt(1).findViewById(R.id.tv_user_num)).getText().toString());

        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=collection_page");
        CollectActity favourites = Robolectric.buildActivity(CollectActity.class, next()).setup().get();
        RecyclerView favouriteList = favourites.findViewById(R.id.swipe_recycleview);
        // a date group, its two favourites and the list's end
        LocalServer.idleUntil(() -> frame() && favouriteList.getAdapter() != null && favouriteList.getAdapter().getItemCount() == 4 && favouriteList.getChildCount() >= 3);
        assertEquals("Today", ((TextView) favouriteList.getChildAt(0).findViewById(R.id.txt_date)).getText().toString());
        View row = favouriteList.getChildAt(1);
        assertEquals("Final highlights", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        // edit mode: each favourite's checkbox frame shows, and a tap on it ticks the box
        favourites.findViewById(R.id.title_bar_rigth_textview).performClick();
        LocalServer.idleUntil(() -> frame() && favouriteList.getChildAt(1).findViewById(R.id.fr_cb).getVisibility() == View.VISIBLE);
        View frame = favouriteList.getChildAt(1).findViewById(R.id.fr_cb);
        frame.performClick();
        assertTrue(((CheckBox) frame.findViewById(R.id.cb_check)).isChecked());

        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=personal_homepage&sportNo=2001");
        BloggerHomePagerActivity home = Robolectric.buildActivity(BloggerHomePagerActivity.class, next()).setup().get();
        TextView verify = home.findViewById(R.id.verifyInfo_second);
        LocalServer.idleUntil(() -> frame() && "Verified writer".contentEquals(verify.getText()) && verify.getHeight() > 0);
        assertEquals("Pitch notes", ((TextView) home.findViewById(R.id.txt_name)).getText().toString());
        assertTrue(verify.getHeight() > 0);
        home.findViewById(R.id.ll_fensi_layout).performClick();
        assertEquals(FansActivity.class.getName(), next().getComponent().getClassName());
    }

    private static Intent next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        return next;
    }

    /** Lets a frame's worth of time pass, so layout passes and short delays run while waiting. */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }
}
