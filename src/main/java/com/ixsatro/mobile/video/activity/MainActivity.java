package com.ixsatro.mobile.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.FullLoginPicSetConfig;
import com.ixsatro.mobile.common.entity.MainTabData;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.StaticMenuConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.data.view.DataFragment;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveFragment;
import com.ixsatro.mobile.video.fragment.HomeBaseFragment;
import com.ixsatro.mobile.video.fragment.MainNewsFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesFragment;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.membermodule.tabmember.member.MemberFragment;
import com.ixsatro.mobile.video.push.entity.PushExtraEntity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.usermodule.UserFragment;
import com.ixsatro.mobile.video.utils.BlackModeUtil;
import com.ixsatro.mobile.video.utils.MainBottomTabUpdateUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.WorkMangerHelper;
import com.ixsatro.mobile.video.utils.helper.PushHelper;
import com.ixsatro.mobile.video.utils.reporter.PageUtils;
import com.ixsatro.mobile.video.videocenter.view.VideoHomeFragment;
import com.ixsatro.mobile.video.view.CustomSlideViewPager;
import com.ixsatro.mobile.video.worldCup.view.WorldCupFragment;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The home screen: five pages behind the bottom tab bar. Tab 0 is the home feed, 1 the match
 * schedule, 4 "mine"; tabs 2 and 3 are the other pages of the bottom-tab config that the start
 * screen loads (Config.MAIN_TAB types: 7 data, 5 video), in the config's order. It is the router's
 * main page: the routes "first" (a tab, with the schedule's menus) and "login" come here.
 * Extras: main_h5_uri (a link to open), startLogin with fullLoginPicSetConfig (the start-up login),
 * pushExtra (a push to open), is_from (0 home tab, 1 schedule tab).
 */
public class MainActivity extends BaseActivity implements RSRouter.FirstPageJumpInterface,
        MainBottomTabUpdateUtils.ILoadBottomTabListener {

    private static final String TAG = "MainActivity";

    static final String TYPE_HOME = "4";
    static final String TYPE_VIDEO = "5";
    static final String TYPE_GAME = "6";
    static final String TYPE_DATA = "7";
    static final String TYPE_MINE = "8";
    /** Tab types by position when the config names no other: tab=2 of the routes is the data page. */
    static final String[] DEFAULT_TYPES = {TYPE_HOME, TYPE_GAME, TYPE_DATA, TYPE_VIDEO, TYPE_MINE};
    private static final int[] TAB_IDS = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5};
    private static final long EXIT_INTERVAL = 1500;

    /** True while a permission request of this screen waits for the user; exposure reports wait too. */
    public static boolean permissionFlag = false;
    /** Report code of the page the user came from, for the page-view reports of the tabs. */
    public static String source_page = "";
    /** Top of the bottom tab bar on the screen, in px. */
    public static int menuBottom;
    /** Tab shown by the open home screen, -1 when there is none. */
    private static volatile int sShownTab = -1;

    public MainNewsFragment mainFragment;
    public GamesFragment gamesFragment;
    public UserFragment mineFragment;
    /** Index of the chosen tab. */
    public int checkIndex = 0;
    /** True while the first-start guide is shown over the home screen. */
    public boolean isNewDirecting = false;
    /** True while the clipboard tip is shown over the home screen. */
    public boolean isShowClipBoardTip = false;

    private final String[] tabTypes = new String[TAB_IDS.length];
    private final Fragment[] pages = new Fragment[TAB_IDS.length];
    private RadioGroup rgMenu;
    private CustomSlideViewPager vpMain;
    private FrameLayout bannerLottieParent;
    private LottieAnimationView bannerLottie;
    private LottieAnimationView cheerLottie;
    private boolean needSetBlackMode;
    private boolean listScrolling;
    private boolean tabSkinLight = true;
    private long backPressedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = IxsaTroReportUtils.PAGE_HOME;
        setContentView(R.layout.activity_main);
        rgMenu = findViewById(R.id.rg_main_menu);
        vpMain = findViewById(R.id.vp_main);
        bannerLottieParent = findViewById(R.id.fl_banner_lottie);
        bannerLottie = findViewById(R.id.lav_banner_lottie);
        cheerLottie = findViewById(R.id.lav_cheer_lottie);

        RSRouter.shared().setMainClass(MainActivity.class);
        RSRouter.shared().mInterface = this;
        EventBus.getDefault().register(this);

        int defaultTab = readTabTypes(CacheUtils.getStaticMenuConfigCache());
        initPages();
        initTabBar();
        selectTab(savedInstanceState == null ? defaultTab : savedInstanceState.getInt("checkIndex", defaultTab));
        rgMenu.post(() -> {
            int[] location = new int[2];
            rgMenu.getLocationOnScreen(location);
            menuBottom = location[1];
        });
        handleIntent(getIntent(), savedInstanceState == null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, false);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("checkIndex", checkIndex);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WorkMangerHelper.checkValadateTime(this, System.currentTimeMillis(), SSApplication.getInstance().quitTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sShownTab = checkIndex;
        MainBottomTabUpdateUtils.getInstance().loadBottomTab(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (RSRouter.shared().mInterface == this) {
            RSRouter.shared().mInterface = null;
        }
        sShownTab = -1;
    }

    // ---- the tabs ------------------------------------------------------------------------

    /**
     * Fills the tab types from the bottom-tab config: home, schedule and mine keep their places,
     * the config's other known pages take tabs 2 and 3 in its order. Returns the config's default tab.
     */
    int readTabTypes(StaticMenuConfigEntity config) {
        System.arraycopy(DEFAULT_TYPES, 0, tabTypes, 0, tabTypes.length);
        int defaultTab = 0;
        List<NewStaticConfigEntity.TabMenuBean> menus = config == null || config.getRetData() == null
                ? null : config.getRetData().menuList;
        if (menus == null) {
            return defaultTab;
        }
        List<String> middle = new ArrayList<>();
        for (NewStaticConfigEntity.TabMenuBean menu : menus) {
            if (menu != null && (TYPE_VIDEO.equals(menu.getType()) || TYPE_DATA.equals(menu.getType()))
                    && !middle.contains(menu.getType()) && middle.size() < 2) {
                middle.add(menu.getType());
            }
        }
        for (String type : new String[]{TYPE_DATA, TYPE_VIDEO}) {
            if (middle.size() < 2 && !middle.contains(type)) {
                middle.add(type);
            }
        }
        tabTypes[2] = middle.get(0);
        tabTypes[3] = middle.get(1);
        for (NewStaticConfigEntity.TabMenuBean menu : menus) {
            if (menu != null && "1".equals(menu.getIsDefault()) && tabOf(menu.getType()) >= 0) {
                defaultTab = tabOf(menu.getType());
                break;
            }
        }
        return defaultTab;
    }

    private int tabOf(String type) {
        for (int i = 0; i < tabTypes.length; i++) {
            if (tabTypes[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    private Fragment createPage(int tab) {
        Fragment fragment;
        switch (tabTypes[tab]) {
            case TYPE_HOME:
                fragment = new MainNewsFragment();
                break;
            case TYPE_GAME:
                fragment = new GamesFragment();
                break;
            case TYPE_DATA:
                fragment = new DataFragment();
                break;
            case TYPE_VIDEO:
                fragment = new VideoHomeFragment();
                break;
            default:
                fragment = new UserFragment();
                break;
        }
        Bundle args = new Bundle();
        args.putInt("tabIndex", tab);
        fragment.setArguments(args);
        return fragment;
    }

    private void initPages() {
        vpMain.setIsCanScroll(false);
        vpMain.setOffscreenPageLimit(TAB_IDS.length - 1);
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createPage(position);
            }

            @Override
            public int getCount() {
                return TAB_IDS.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                pages[position] = fragment;
                if (fragment instanceof MainNewsFragment) {
                    mainFragment = (MainNewsFragment) fragment;
                } else if (fragment instanceof GamesFragment) {
                    gamesFragment = (GamesFragment) fragment;
                } else if (fragment instanceof UserFragment) {
                    mineFragment = (UserFragment) fragment;
                }
                return fragment;
            }
        });
    }

    /** A tap on a tab shows it; a tap on the shown tab refreshes its page. */
    private void initTabBar() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> {
                if (tab == checkIndex) {
                    doubleRefresh(pages[tab]);
                } else {
                    showTab(tab);
                }
            });
        }
        applyTabSkin();
    }

    private void selectTab(int tab) {
        if (tab < 0 || tab >= TAB_IDS.length) {
            return;
        }
        rgMenu.check(TAB_IDS[tab]);
        showTab(tab);
    }

    private void showTab(int tab) {
        Fragment leaving = pages[checkIndex];
        if (tab != checkIndex) {
            source_page = PageUtils.getPageByClassType(this);
            if (leaving instanceof GamesFragment) {
                ((GamesFragment) leaving).onPageOut();
            }
        }
        checkIndex = tab;
        sShownTab = tab;
        listScrolling = false;
        vpMain.setCurrentItem(tab, false);
        Fragment shown = pages[tab];
        if (shown instanceof HomeBaseFragment) {
            ((HomeBaseFragment) shown).fetchData();
            ((HomeBaseFragment) shown).attachedData();
        }
        if (!(shown instanceof VideoHomeFragment)) {
            updateTabSkin(true);
        }
        applyBlackMode();
    }

    private void doubleRefresh(Fragment page) {
        if (page instanceof MainNewsFragment) {
            ((MainNewsFragment) page).doubleRefresh();
        } else if (page instanceof GamesFragment) {
            ((GamesFragment) page).doubleRefresh();
        } else if (page instanceof DataFragment) {
            ((DataFragment) page).doubleRefresh();
        }
    }

    /** Checks the tab of the given radio button id (R.id.rb_1 .. rb_5). */
    public void changeCheckStatus(int radioButtonId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == radioButtonId) {
                selectTab(i);
            }
        }
    }

    public void homeClick() {
        selectTab(0);
    }

    public void gamesClick() {
        selectTab(1);
    }

    public void clickMatchTab() {
        gamesClick();
    }

    /** Opens the data tab on the given ranking menu. */
    public void clickDataTab(int menuIndex) {
        int tab = tabOf(TYPE_DATA);
        if (tab < 0) {
            return;
        }
        selectTab(tab);
        if (pages[tab] instanceof DataFragment) {
            ((DataFragment) pages[tab]).selectItem(menuIndex);
        }
    }

    public int getFragmentIndex() {
        return checkIndex;
    }

    public String getPageHome() {
        return IxsaTroReportUtils.PAGE_HOME;
    }

    /** Whether the schedule tab is shown by an open home screen. */
    public static boolean isInMatchList() {
        return sShownTab == 1;
    }

    public boolean isHomeShow() {
        return checkIndex == 0;
    }

    public boolean isHomeVideoShow() {
        return pages[checkIndex] instanceof VideoHomeFragment;
    }

    public boolean isMemberShow() {
        return pages[checkIndex] instanceof MemberFragment;
    }

    /** Whether an exclusive page shows: as a tab of its own, or as the home feed's exclusive channel. */
    public boolean isExclusiveShow() {
        Fragment shown = pages[checkIndex];
        if (shown instanceof ExclusiveFragment || shown instanceof WorldCupFragment) {
            return true;
        }
        return isHomeShow() && mainFragment != null && mainFragment.firstRootView != null
                && "9".equals(mainFragment.firstRootView.curMenuType);
    }

    public boolean getListScrolling() {
        return listScrolling;
    }

    // ---- skin and black mode ------------------------------------------------------------

    /**
     * The home feed tells whether its default channel shows: there, in the configured black mode,
     * the home screen is drawn in grey.
     */
    public void setTheme(boolean isDefaultTab) {
        needSetBlackMode = BlackModeUtil.isOpenBlackMode() && isDefaultTab;
        applyBlackMode();
    }

    public boolean getNeedSetBlackMode() {
        return needSetBlackMode;
    }

    private void applyBlackMode() {
        View decor = getWindow().getDecorView();
        if (needSetBlackMode && isHomeShow()) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            decor.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            decor.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /** Light tab bar (dark text on white) or dark one (light text on black), as the page asks. */
    public void updateTabSkin(boolean light) {
        tabSkinLight = light;
        applyTabSkin();
    }

    private void applyTabSkin() {
        MainTabData skin = null;
        String json = SSPreference.getInstance().getString(SSPreference.PrefID.MAIN_TAB_DATA);
        if (!TextUtils.isEmpty(json)) {
            try {
                skin = new Gson().fromJson(json, MainTabData.class);
            } catch (Exception e) {
                Logcat.e(TAG, "tab skin: " + e.getMessage());
            }
        }
        rgMenu.setBackgroundColor(tabSkinLight ? Color.WHITE : Color.BLACK);
        StaticMenuConfigEntity config = CacheUtils.getStaticMenuConfigCache();
        for (int i = 0; i < TAB_IDS.length; i++) {
            RadioButton button = findViewById(TAB_IDS[i]);
            MainTabData tab = skin == null || skin.getShowTabConfig() == null ? null
                    : skin.getShowTabConfig().get(tabTypes[i]);
            String title = tab == null ? null : tab.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = menuName(config, tabTypes[i]);
            }
            button.setText(TextUtils.isEmpty(title) ? getString(defaultTitle(tabTypes[i])) : title);
            int normal = color(tab == null ? null : tabSkinLight ? tab.getColor_normal() : tab.getColor_dark_normal(),
                    tabSkinLight ? 0xFF666666 : 0xB3FFFFFF);
            int selected = color(tab == null ? null : tabSkinLight ? tab.getColor_selected() : tab.getColor_dark_selected(),
                    tabSkinLight ? 0xFF00A000 : 0xFFFFFFFF);
            button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{selected, normal}));
        }
    }

    private static String menuName(StaticMenuConfigEntity config, String type) {
        if (config == null || config.getRetData() == null || config.getRetData().menuList == null) {
            return null;
        }
        for (NewStaticConfigEntity.TabMenuBean menu : config.getRetData().menuList) {
            if (menu != null && type.equals(menu.getType())) {
                return menu.getMenuName();
            }
        }
        return null;
    }

    private static int defaultTitle(String type) {
        switch (type) {
            case TYPE_HOME:
                return R.string.main_tab_home;
            case TYPE_GAME:
                return R.string.main_tab_game;
            case TYPE_DATA:
                return R.string.main_tab_data;
            case TYPE_VIDEO:
                return R.string.main_tab_video;
            default:
                return R.string.main_tab_mine;
        }
    }

    private static int color(String value, int fallback) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                Logcat.e(TAG, "tab colour " + value);
            }
        }
        return fallback;
    }

    @Override
    public void loadBottomTabSuccess() {
        applyTabSkin();
    }

    @Override
    public void loadBottomTabEmpty() {
    }

    // ---- overlays ------------------------------------------------------------------------

    public FrameLayout getBannerLottieParentView() {
        return bannerLottieParent;
    }

    public LottieAnimationView getBannerLottieAnimationView() {
        return bannerLottie;
    }

    public LottieAnimationView getCheerLottieAnimationView() {
        return cheerLottie;
    }

    /** Before the installed-app list is first read, the user is told so, once. */
    public void checkInstallApkListTips() {
        if (SSApplication.getInstance().isFirstRequestInstalledPackages()) {
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.PACKAGE_INFO_LIST_HINT_SHOWN, true);
            ToastUtil.showToast(getString(R.string.main_install_apk_list_tip));
        }
    }

    /**
     * While a list of the shown page scrolls, the page's floating ad steps aside; the pages tell
     * their ad by its code (home 0, schedule and video 1, data 2, mine 3).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        String tag = event.getmTag();
        if ("list_scroll_ing".equals(tag) && !listScrolling) {
            listScrolling = true;
            EventBus.getDefault().post(new MessageEvent("buoy_ad_hide", 0, buoyCode()));
        } else if ("list_scroll_end".equals(tag) && listScrolling) {
            listScrolling = false;
            EventBus.getDefault().post(new MessageEvent("buoy_ad_show", 0, buoyCode()));
        }
    }

    private Integer buoyCode() {
        switch (tabTypes[checkIndex]) {
            case TYPE_HOME:
                return 0;
            case TYPE_DATA:
                return 2;
            case TYPE_MINE:
                return 3;
            default:
                return 1;
        }
    }

    // ---- router, extras, permissions, back -----------------------------------------------

    /** Route "first": the tab, and for the schedule its menus (menu_1, menu_2) from the params. */
    @Override
    public void onJumpToFirstPageTab(int tab, String params) {
        selectTab(tab);
        if (tab == 1 && gamesFragment != null && !TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                gamesFragment.setUriSelectMenus(json.optString("menu_1"), json.optString("menu_2"));
            } catch (Exception e) {
                Logcat.e(TAG, "first: " + e.getMessage());
            }
        }
    }

    /** Route "login": the login page, over the screen on top. */
    @Override
    public void onLogin() {
        Activity top = getTopActivity();
        LoginUtils.login(top != null ? top : this);
    }

    private void handleIntent(Intent intent, boolean created) {
        if (intent == null) {
            return;
        }
        int from = intent.getIntExtra("is_from", -1);
        if (from == 0) {
            homeClick();
        } else if (from == 1) {
            gamesClick();
        }
        if (created && intent.getBooleanExtra("startLogin", false) && !LoginUtils.isLogin()) {
            Serializable config = intent.getSerializableExtra("fullLoginPicSetConfig");
            if (config instanceof FullLoginPicSetConfig && ((FullLoginPicSetConfig) config).fullLoginSetPic != null) {
                LoginUtils.login(this, false, "", (FullLoginPicSetConfig) config);
            }
        }
        final String uri = intent.getStringExtra("main_h5_uri");
        final Serializable push = intent.getSerializableExtra("pushExtra");
        intent.removeExtra("main_h5_uri");
        intent.removeExtra("pushExtra");
        if (!TextUtils.isEmpty(uri)) {
            rgMenu.post(() -> RSRouter.shared().jumpToWithUri(this, uri));
        }
        if (push instanceof PushExtraEntity) {
            rgMenu.post(() -> PushHelper.dispatchPushRouter((PushExtraEntity) push));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionFlag = false;
        if (mainFragment != null) {
            mainFragment.onRequestPermissionsResultInner(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if (now - backPressedAt < EXIT_INTERVAL) {
                finishAll();
            } else {
                ToastUtil.showToast(getString(R.string.main_exit_tip));
            }
            backPressedAt = now;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
