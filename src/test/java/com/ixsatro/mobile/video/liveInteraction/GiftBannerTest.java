package com.ixsatro.mobile.video.liveInteraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.Config.GiftPathConfig;
import com.ixsatro.mobile.video.config.Config.VapGiftPathConfig;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.common.utils.SSFile;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A gift sent in the interactive room shows its banner (the sender's avatar, name over the gift's name, the
 * gift's picture) in one row above the sender's gift card. Native graphics (text measured as drawn) also gives
 * the test its own sandbox: the start fixes the gift folders (GiftPathConfig) once a sandbox, so the room's own
 * gift test keeps its folders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class GiftBannerTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // These reset the state that outlives the test's application (stored user, chat login,
        // static gift lists, report interval, server address). Otherwise the next test in the
        // process would see them.
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        TencentLiveIMManager.getInstance().logoutIm();
        SSApplication.mGiftAllEntity = null;
        SSApplication.mLiveGiftAllEntity = null;
        SSApplication.appLiveReportTime = null;
        System.clearProperty("app.server");
        server.close();
    }

    /**
     * It always returns true, so it can lead an idleUntil condition and move the clock 50 ms on
     * every check.
     */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }

    @Test
    public void aGiftSentInTheRoomShowsItsBannerAboveTheSendersCard() throws Exception {
        // An earlier test's application may have left the chat service logged in.
        TencentLiveIMManager.getInstance().logoutIm();
        // Points the app's requests at the local server; tearDown clears it.
        System.setProperty("app.server", server.url(""));
        SSPreference prefs = SSPreference.getInstance();
        prefs.putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        prefs.putString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION, "1400000001");
        SSApplication.appLiveReportTime = "5"; // the app config's interval (s) of the playing room's heartbeat
        prefs.putString(SSPreference.PrefID.PREF_USER_ID, "u1");
        prefs.putString(SSPreference.PrefID.PREF_USER_NICKNAME, "Ann");
        prefs.putString(SSPreference.PrefID.PREF_IQI_AUTH_COOKIE, "c1");
        server.paths.put("/im/app/v1_0/sig/gentlss", "{\"resCode\":\"200\",\"retData\":{\"urlSig\":\"sig1\"}}");
        // Requests with no entry of their own get a non-200 resCode.
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/biz/ugclive/roominfo", "{\"resCode\":\"200\",\"retData\":{\"live\":{\"roomid\":\"R1\",\"nickname\":\"Lee\","
                + "\"status\":2,\"comment\":1,\"gift\":1},\"matchBaseInfo\":{\"homeTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\",\"status\":\"1\"},"
                + "\"stream\":{\"play\":\"hd\",\"rtmp\":{\"hd\":\"https://live.example/r1.flv\"}}}}");
        // A free gift in both lists that the start loads (each list's package at its own address, as the two
        // lists' downloads of one address would write the same file), with its animation and images.
        String gift = "{\"resCode\":\"200\",\"retData\":{\"GiftDto\":[{\"id\":\"g1\",\"giftName\":\"Cheer\",\"beanPriceAndroid\":\"0\","
                + "\"receiveImageType\":\"0\",\"sendReceiveImage2\":\"%s\"}]}}";
        server.paths.put("/resource/json/gift/liveGifts_All.json", String.format(gift, server.url("/g1.zip")));
        server.paths.put("/json/gift/liveGifts_Live_All.json", String.format(gift, server.url("/g1b.zip")));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The entries are empty. Only their names matter, as the wait below checks that
            // vap.mp4 exists once unpacked.
            for (String name : new String[]{"data.json", "images/1.png", "vap.mp4"}) {
                out.putNextEntry(new ZipEntry(name));
            }
        }
        server.files.put("/g1.zip", zip.toByteArray());
        server.files.put("/g1b.zip", zip.toByteArray());
        ((SSApplication) RuntimeEnvironment.getApplication()).reInit(); // the start, consent given, loads the lists
        // Both lists must be loaded and both packages unpacked before the room opens, or its
        // picker has no gift to send.
        LocalServer.idleUntil(() -> SSApplication.mLiveGiftAllEntity != null && new File(VapGiftPathConfig.getGiftDataMp4Path("g1")).exists()
                && new File(GiftPathConfig.getLiveGiftDataMp4Path("g1")).exists());
        // The start unpacks into the folder of the sandbox's first application; the room reads this one's.
        File room = new File(SSFile.getCachePath(RuntimeEnvironment.getApplication(), "/ixsatro/liveGift/g1/"));
        // The empty data.json and images folder give the room's own folder the package's layout.
        new File(room, "images").mkdirs();
        new File(room, "data.json").createNewFile();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // use_other_im=true is needed; without it the page stays empty.
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=interact_live&matchid=7&liveid=L7&ugcid=U7&use_other_im=true");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The started intent is only recorded, so the test resolves its activity through the
        // manifest and builds that activity itself.
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity live = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        View giftButton = live.findViewById(R.id.btn_gift_switch);
        // The gift button shows only once the room info ("gift":1) is in.
        LocalServer.idleUntil(() -> frame() && giftButton.isShown());
        giftButton.performClick();
        LocalServer.idleUntil(() -> frame() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // This sends the first gift in the picker, g1, which is free (beanPriceAndroid "0").
        ShadowDialog.getLatestDialog().findViewById(R.id.item_img_send).performClick();
        View banner = live.findViewById(R.id.vg_gift_notification);
        TextView giftName = banner.findViewById(R.id.tv_gift_name);
        LocalServer.idleUntil(() -> frame() && banner.isShown() && "Cheer".contentEquals(giftName.getText()));
        TextView sender = banner.findViewById(R.id.tv_user_name);
        assertEquals("Ann", sender.getText().toString());
        // One row: the avatar, the names, the gift's picture; the banner above the sender's own card.
        View names = (View) sender.getParent();
        // Height under width means the banner lies as one wide row rather than a stack.
        assertTrue(giftName.getHeight() > 0 && sender.getHeight() > 0 && banner.getHeight() < banner.getWidth());
        assertTrue(banner.findViewById(R.id.iv_user_avatar).getRight() <= names.getLeft()
                && names.getRight() <= banner.findViewById(R.id.iv_gift_logo).getLeft());
        // The grandparent of sor_style_view is taken as the sender's card. The banner's bottom
        // must sit at or above its top.
        assertTrue(banner.getBottom() <= ((View) live.findViewById(R.id.sor_style_view).getParent().getParent()).getTop());
    }
}
