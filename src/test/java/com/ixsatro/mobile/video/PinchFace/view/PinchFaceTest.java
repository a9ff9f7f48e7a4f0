package com.ixsatro.mobile.video.PinchFace.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.PinchFace.lib.FaceCanvasView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The pinch-face page, opened by its route, shows the server's parts under their tabs with the
 * coin balance; a priced part is bought (the dialog names the count and the coins) and the face
 * reaches the server's check and upload; a part that a task unlocks keeps the face from being
 * saved. The starting looks' page confirms the chosen look into the pinch-face page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class PinchFaceTest {

    @Rule
    public TemporaryFolder pics = new TemporaryFolder();

    private LocalServer server;
    private MainActivity main;
    /** The screen the test looks at, drawn at each frame. */
    private static android.app.Activity shown;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        // Three local pictures, given as file URIs, that every part and suit points to.
        String face = pic("face"), hair = pic("hair"), shirt = pic("shirt");
        // The setup below waits only for pinchFaceUrl to end in face_main.json, the path the local
        // server answers.
        server.paths.put("/biz/appearence/info", "{\"resCode\":\"200\",\"retData\":{\"config\":{\"background\":\"\","
                + "\"json\":\"https://api.video-app.example/json/face/face_main.json\",\"ver\":\"1\",\"status\":\"1\"},"
                + "\"info\":{\"provider\":\"\",\"virtualAvatar\":\"\",\"gender\":\"1\"}}}");
        // Suit 901 wears face 101 and shirt 301, and suit 902 wears face 102 and shirt 301. Face
        // 102 is pay 4 at 25 coins. Only item 302 gets a hint, because the replace acts on its
        // text alone.
        server.paths.put("/json/face/face_main.json", "{\"resCode\":\"200\",\"retData\":{\"config\":{\"background\":\"\",\"ver\":\"1\"},"
                + "\"suits\":{\"partid\":\"0\",\"name\":\"套装\",\"ver\":\"1\",\"level\":\"0\",\"type\":\"suit\",\"items\":["
                + suit("901", face, "101", "301") + "," + suit("902", shirt, "102", "301") + "]},"
                + "\"parts\":[" + part("1", "脸型", "2", item("101", "圆脸", 1, 0, face, 2) + "," + item("102", "方脸", 4, 25, face, 2))
                + "," + part("2", "发型", "3", item("201", "短发", 1, 0, hair, 3))
                + "," + part("3", "球衣", "1", item("301", "主场球衣", 1, 0, shirt, 1) + ","
                + item("302", "客场球衣", 3, 0, shirt, 1).replace("\"hint\":\"\"", "\"hint\":\"完成任务解锁客场球衣\"")) + "]}}");
        // 102 and 302 are not owned, so 102 has to be bought and 302 cannot be saved. The last
        // look is suit 901.
        server.paths.put("/biz/appearence/owned", "{\"resCode\":\"200\",\"retData\":{\"owned\":[\"101\",\"201\",\"301\",\"901\",\"902\"],"
                + "\"last\":" + suit("901", face, "101", "301") + "}}");
        // The coin balance, 120, that the page shows.
        server.paths.put("/task_api/score/getTotal", "{\"resCode\":\"200\",\"retData\":{\"total\":\"120\"}}");
        server.paths.put("/biz/appearence/check", "{\"resCode\":\"200\",\"retData\":{\"uploadKey\":\"up-1\"}}");
        // After creating, 102 is owned.
        server.paths.put("/biz/appearence/create", "{\"resCode\":\"200\",\"retData\":{\"owned\":[\"101\",\"102\",\"201\",\"301\"],"
                + "\"status\":1,\"virtualAvatar\":\"" + face + "\"}}");
        // the start loads the face's config (the data's address) as the home page does
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // frame() always returns true. It comes first so that every poll also idles and draws.
        LocalServer.idleUntil(() -> frame() && SSApplication.pinchFaceInfoEntity != null
                && SSApplication.pinchFaceUrl != null && SSApplication.pinchFaceUrl.endsWith("face_main.json"));
    }

    @After
    public void tearDown() {
        shown = null;
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "");
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void aPricedPartIsBoughtAndTheFaceReachesTheServer() throws Exception {
        PinchFaceHomeActivity page = open("face_make", PinchFaceHomeActivity.class);
        TextView coins = page.findViewById(R.id.tv_aidou_num);
        LocalServer.idleUntil(() -> frame() && "120".contentEquals(coins.getText()) && drawn(page));
        assertTrue(coins.getHeight() > 0);
        View canvas = page.findViewById(R.id.iv_face_canvas);
        assertTrue(canvas.getWidth() > 0 && canvas.getRight() <= page.getWindow().getDecorView().getWidth());

        tap(tab(page, "脸型"));
        // Face 102 is the only card priced 25.
        clickCard(page, "25");
        TextView save = page.findViewById(R.id.tv_save);
        LocalServer.idleUntil(() -> frame() && "购买并保存".contentEquals(save.getText()));
        // the face picture's folder: its path is a constant fixed by the first app of this test
        // run, whose folders the runner has removed since
        new File(SportAdConfig.PathConfig.PINCH_FACE_ROOT_PATH).mkdirs();
        save.performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        // One item for 25 coins.
        assertEquals("共计购买1件商品", ((TextView) buy.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("25", ((TextView) buy.findViewById(R.id.tv_count)).getText().toString());
        TextView confirm = buy.findViewById(R.id.tv_save);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();

        // The saved dialog is the one holding tv_update.
        LocalServer.idleUntil(() -> frame() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /biz/appearence/create")));
        // Bodies are kept in the same order as requests, so the request's index finds its body.
        String check = server.bodies.get(indexOf("POST /biz/appearence/check"));
        // Matches the face part's partid 1, colorid 0 and the bought item 102.
        assertTrue(check, check.contains("1-0-102"));
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("设为头像", ((TextView) saved.findViewById(R.id.tv_update)).getText().toString());
    }

    @Test
    public void aPartThatATaskUnlocksIsNotSaved() throws Exception {
        PinchFaceHomeActivity page = open("face_make", PinchFaceHomeActivity.class);
        LocalServer.idleUntil(() -> frame() && drawn(page));
        tap(tab(page, "球衣"));
        // 302 is pay 3 and not owned.
        clickCard(page, "客场球衣");
        frame();
        TextView task = (TextView) find(page.findViewById(R.id.viewpager), "完成任务解锁客场球衣");
        assertNotNull(task);
        assertTrue(task.isShown() && task.getHeight() > 0);
        page.findViewById(R.id.tv_save).performClick();
        frame();
        assertEquals("当前形象包含您未拥有的贴纸，暂无法保存哦", ShadowToast.getTextOfLatestToast());
        // Only the toast appears; no check request is sent.
        assertFalse(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/biz/appearence/check")));
    }

    @Test
    public void theChosenStartingLookIsConfirmedIntoThePinchFacePage() throws Exception {
        PinchFaceBasicActivity basic = open("face_basic", PinchFaceBasicActivity.class);
        RecyclerView looks = basic.findViewById(R.id.recyclerView);
        // Two suits, so two cells once loaded.
        LocalServer.idleUntil(() -> frame() && looks.getAdapter() != null && looks.getChildCount() == 2);
        assertTrue(looks.getChildAt(0).getHeight() > 0);
        // Position 1 is suit 902.
        looks.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView confirm = basic.findViewById(R.id.tv_confirm_join);
        assertEquals("确认加入", confirm.getText().toString());
        confirm.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PinchFaceHomeActivity.class.getName(), next.getComponent().getClassName());
        // The started activity is only recorded, so it is built from its intent here and set as
        // shown so frame() draws it.
        PinchFaceHomeActivity page = Robolectric.buildActivity(PinchFaceHomeActivity.class, next).setup().get();
        shown = page;
        assertEquals("902", next.getStringExtra("suitid"));
        // the chosen look wears the priced face, so saving it means buying
        TextView save = page.findViewById(R.id.tv_save);
        LocalServer.idleUntil(() -> frame() && "购买并保存".contentEquals(save.getText()));
        assertEquals("购买并保存", save.getText().toString());
    }

    private <T extends android.app.Activity> T open(String pageKey, Class<T> type) {
        // The route only records its intent, which is read back and built by hand below.
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=" + pageKey);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals("android.intent.action." + pageKey, next.getAction());
        T page = Robolectric.buildActivity(type, next).setup().get();
        shown = page;
        return page;
    }

    /** Taps the part card whose name (or price) is the text, on the page now shown. */
    private static void clickCard(PinchFaceHomeActivity page, String text) throws Exception {
        LocalServer.idleUntil(() -> frame() && shownText(page.findViewById(R.id.viewpager), text) != null);
        tap(shownText(page.findViewById(R.id.viewpager), text));
        LocalServer.idleUntil(() -> frame() && drawn(page));
    }

    /** Whether the tabs are there and the face's pictures are drawn on the canvas (loading over). */
    private static boolean drawn(PinchFaceHomeActivity page) {
        FaceCanvasView canvas = page.findViewById(R.id.iv_face_canvas);
        // Loading is over once the spinner is gone and the canvas holds suits.
        return tab(page, "球衣") != null && page.findViewById(R.id.news_loading).getVisibility() == View.GONE
                && canvas.getCurrentSuits() != null && !canvas.getCurrentSuits().isEmpty();
    }

    private static void tap(View v) {
        // Climbs to the first clickable ancestor. A view with no clickable ancestor ends in an
        // exception.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        frame();
    }

    private static View tab(PinchFaceHomeActivity page, String title) {
        return find(page.findViewById(R.id.tabLayout), title);
    }

    /** A text on screen (inside the window's bounds), not one on a page the pager keeps aside. */
    private static View shownText(View root, String text) {
        View v = find(root, text);
        // Views the pager keeps off screen have no visible rect, so they return false.
        return v != null && v.getGlobalVisibleRect(new android.graphics.Rect()) ? v : null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                // A match that is not visible on screen does not end the search; later children
                // are still tried.
                if (r != null && r.getGlobalVisibleRect(new android.graphics.Rect())) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first request with this prefix. It throws when there is none, so the body lookup
     * never reads index -1.
     */
    private int indexOf(String request) {
        for (int i = 0; i < server.requests.size(); i++) {
            if (server.requests.get(i).startsWith(request)) {
                return i;
            }
        }
        throw new AssertionError("no " + request + " in " + server.requests);
    }

    private String pic(String name) throws Exception {
        File f = pics.newFile(name + ".png");
        // 40 by 40, one opaque colour.
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                img.setRGB(x, y, 0xFF3080FF);
            }
        }
        ImageIO.write(img, "png", f);
        return f.toURI().toString();
    }

    private static String suit(String id, String pic, String face, String shirt) {
        // The hair is always 201. Face and shirt are given, and the price is 0.
        return "{\"itemid\":\"" + id + "\",\"suitid\":\"" + id + "\",\"name\":\"套装" + id + "\",\"ver\":\"1\",\"pay\":1,\"price\":\"0\","
                + "\"pic\":\"" + pic + "\",\"status\":1,\"kits\":[{\"partid\":\"1\",\"colorid\":\"0\",\"itemid\":\"" + face + "\"},"
                + "{\"partid\":\"2\",\"colorid\":\"0\",\"itemid\":\"201\"},{\"partid\":\"3\",\"colorid\":\"0\",\"itemid\":\"" + shirt + "\"}]}";
    }

    private static String part(String id, String name, String level, String items) {
        // For id "3", type is "p3" and index is 3.
        return "{\"partid\":\"" + id + "\",\"name\":\"" + name + "\",\"ver\":\"1\",\"level\":\"" + level + "\",\"type\":\"p" + id
                + "\",\"index\":" + id + ",\"colors\":[],\"items\":[" + items + "]}";
    }

    private static String item(String id, String name, int pay, int price, String pic, int level) {
        // The picture also serves as the alpha. Every item is 100 by 100 at 80, 80.
        return "{\"itemid\":\"" + id + "\",\"name\":\"" + name + "\",\"ver\":\"1\",\"pay\":" + pay + ",\"price\":\"" + price + "\","
                + "\"pic\":\"" + pic + "\",\"alpha\":\"" + pic + "\",\"width\":100,\"height\":100,\"relativeX\":80,\"relativeY\":80,"
                + "\"hint\":\"\",\"desc\":\"观看直播即可获得\",\"uri\":\"xytynew://event?page_key=task_list\",\"status\":1,"
                + "\"level\":" + level + ",\"parentid\":0}";
    }

    /** Idles one frame's time and draws the screen (a pager's scroll moves on as it is drawn). */
    private static boolean frame() {
        // 50 ms per frame. Drawing is skipped before layout (width 0) or when no screen is set;
        // the draw is needed for a pager's scroll to move on.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View decor = shown == null ? null : shown.getWindow().getDecorView();
        if (decor != null && decor.getWidth() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        return true;
    }
}
