/*
 * Hosts a match's animated live view in an embedded web view, with a header info card, a pager of
 * match tabs and colors taken from a per-match theme, and reloads itself when a scheduled match
 * start time arrives. onCreate builds the views, applies the theme, reads the match id, asks the
 * presenter for match detail and registers with the IM manager. The presenter answers through
 * showDetail, which stores the match info, re-themes, loads the animation URL, rebuilds the tab
 * pager and schedules the start-time reload on a weak handler. Links coming from the web view, the
 * tab pages and the bottom-sheet dialog all pass through jumpToFilterH5, which opens a
 * bottom-sheet web dialog or hands the link to the router. Lifecycle methods pause and resume the
 * web view, set and clear the security-task listener, cancel the pending reload in onStop and
 * leave the chat group in onDestroy.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabProLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.UrlConfigUtils;
import com.ixsatro.mobile.video.liveInteraction.WebViewBottomSheetDialog;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.NoLoginH5Action;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.AnimationLiveTabAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAnimationLiveView;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.LiveIMMsgListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PushCallAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.AnimationLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.utils.ThemeUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.widget.ScreenSizeRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the callback for web-link routing; as the weak handler's
 * IHandler it receives the delayed start-time message in handleMessage.
 */
public class AnimationLiveActivity extends BaseMvpActivity<AnimationLivePresenter> implements View.OnClickListener, IAnimationLiveView, RSSecTask.SecListener, GamesLiveOutsFragment.GotoActionListener, IJumpToFilterH5Callback , PEWeakHandler.IHandler{

    private static final String TAG = AnimationLiveActivity.class.getSimpleName();

    /**
     * Removed by this same value in cancelMatchStartRefresh, so only one delayed reload can be
     * pending at a time.
     */
    private static final int MSG_MATCH_START_REFRESH = 1001; // 比赛开始刷新消息ID

    protected ScreenSizeRelativeLayout contentView;
    private AnimationLiveTabAdapter pagerAdapter = null;
    private RelativeLayout rl_anim_live;
    private PECommonBaseWebView wv_anim_live;
    private ImageView iv_anim_live_def;
    private EmptyLayout el_anim_empty;
    private ImageView right_top_logo_img;
    /**
     * URL of the first animation room in the match detail; the retry paths reload this same URL.
     */
    private String matchAniUrl;
    /**
     * Counts reload attempts; errorState stops reloading once the count passes 3.
     */
    private int retryCount;
    private LinearLayout games_topbar;
    private SlidingTabProLayout tl_anim_indicator;
    private ViewPager vp_anim_indicator;

    /**
     * Filled by loadMatchDetail, from mParams or the intent; it is still null while initView and
     * the first setTheme run.
     */
    private String matchid;
    /**
     * Chat group joined in loadLogo; onDestroy quits the group named here.
     */
    private String chatRoomId;
    /**
     * Created in onCreate after initData, so startMatchStartRefresh and cancelMatchStartRefresh
     * both check it for null.
     */
    private PEWeakHandler mWeakHandler;           // match start refresh 使用的Handler
    /**
     * Passed unchanged to the tab adapter; nothing in this class changes it.
     */
    private boolean canSendMessage = true;
    /**
     * Set by the web page through onBackInterceptChanged; while true, onBackPressed forwards the
     * back press to the web view instead of finishing.
     */
    private boolean isNeedDealBack = false;
    private PlayInfoBean playInfo;
    /**
     * One-based tab number as a string, read from the intent; getDefaultItem turns it into a
     * zero-based pager index.
     */
    private String mDefaultTabIndex;
    private LiveHeaderInfoView liveHeaderInfoView;
    private NewMatchDetailEntity.RetDataBean retDataBean;
    private WebViewBottomSheetDialog mWebViewBottomSheetDialog;
    /**
     * Holds a link that jumpToFilterH5 chose to keep; doWithLanH5ToLogin consumes it and sets it
     * back to null.
     */
    NoLoginH5Action mNoLoginH5Action;
    /**
     * Pixel distance from the bottom of the animation area to the bottom of the screen, measured
     * after layout and passed as the pop style of bottom-sheet dialogs.
     */
    private int dialogHeight;
    /**
     * Set from the match detail; setTheme uses its league fields and
     * setupMatchStartRefreshIfNeeded uses its state and start timestamp.
     */
    public MatchBaseInfoBean matchBaseInfo;

    /**
     * Of the header card's actions, only closeLive does anything here: it finishes the activity.
     */
    private ILiveHeaderInfoListener headerInfoListener = new ILiveHeaderInfoListener() {
        @Override
        public void showPopH5(String url) {

        }

        @Override
        public void closeLive() {
            finish();
        }

        @Override
        public void anchorRequestILRAuth() {

        }

        @Override
        public void anchorClick() {

        }

        @Override
        public void reservationChange() {

        }
    };

    /**
     * Gives the bottom-sheet web dialog the query string and track id it appends to its pages.
     */
    private IWebViewBottomSheetDialogCallback webViewBottomSheetDialogCallback = new IWebViewBottomSheetDialogCallback() {

        @Override
        public String getHalfShopQueryParams(boolean needAddCommonParams) {
            // Builds a query fragment that starts with '&'. With needAddCommonParams false and
            // matchid "123" it starts "&matchId=123&device=android&sess=", then the session id,
            // then s2, s3, trackId and scene; with true the matchId part is left out.
            String queryParams = "";
            if (!needAddCommonParams){
                queryParams += "&matchId="+matchid;
            }
            queryParams += "&device=" + "android" + "&sess=" + UploadUtil.getInstance().getSessionID();
            queryParams += "&s2=" + 400;
            queryParams += "&s3=" + 509;
            queryParams += "&trackId=" + getTrickId();
            queryParams += "&scene=" + 3;
            return queryParams;
        }

        @Override
        public String getTrickId() {
            // Without mParams there is no S2/S3 pair to build a track id from, so an empty id is
            // returned.
            if (mParams == null){
                return "";
            }
            return Utils.getPayTrackId(mParams.S2,mParams.S3);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the shared security task and registers this activity as its listener; onResume
        // registers it again and onPause and onDestroy clear it.
        RSSecTask.shared().startTask();
        RSSecTask.shared().setSecListener(this);
        keepScreenLight(true);
        setContentView(R.layout.activity_animation_live);
        contentView = (ScreenSizeRelativeLayout) findViewById(R.id.rl_root);
        games_topbar = findViewById(R.id.ll_anim_topbar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.setStatusBarDarkTheme(this,false);
        StatusBarUtil.hideLiuHaiStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this,false);
        EventBus.getDefault().register(this);
        // initView must come first, because setTheme, showLoading and initData all use the views
        // it looks up.
        initView();
        // matchid and matchBaseInfo are not yet known here, so this first theme pass uses empty
        // ids; showDetail runs setTheme again with the loaded data.
        setTheme();
        // loadMatchDetail fills matchid from mParams or the intent before the presenter request
        // goes out, so the check below already sees it.
        initData();
        initIM();
        mWeakHandler = new PEWeakHandler(this);
        if (!TextUtils.isEmpty(matchid)) {
            wv_anim_live.setMatchId(matchid);
            // Page name used in report events; matchid "42" gives "cartoon_live_42".
            page = "cartoon_live_" + matchid;
            wv_anim_live.setPage(page);
            setWebViewParams();
        }
    }

    @Override
    protected AnimationLivePresenter createPresenter() {
        return new AnimationLivePresenter(this);
    }

    /**
     * Looks up the views, configures the embedded web view and the tab strip, sizes the animation
     * area and wires the header card; themePage still holds its field default here.
     */
    private void initView() {
        rl_anim_live = (RelativeLayout) findViewById(R.id.rl_anim_live);
        wv_anim_live = (PECommonBaseWebView) findViewById(R.id.wv_anim_live);
        wv_anim_live.setThemePage(themePage);
        wv_anim_live.setScreenType(PEExtendedWebView.ScreenType.Embedded.getValue());
        // The web page uses these callbacks to take over the back key, restyle the status bar and
        // choose which IM message types it wants injected.
        wv_anim_live.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback() {
            @Override
            public void onBackInterceptChanged(boolean shouldIntercept) {
                isNeedDealBack = shouldIntercept;
                Logcat.d(TAG, "onBackInterceptChanged isNeedDealBack=" + isNeedDealBack);
            }

            @Override
            public void onStatusBarChanged(int flags) {
                Logcat.d(TAG, "onStatusBarChanged statusBar=" + flags);
                // Only flag value 1 acts, reapplying a translucent status bar with light icons;
                // runOnUiThread is used because this changes window state.
                if (flags == 1) {
                    runOnUiThread(() -> {
                        StatusBarUtil.setTranslucentStatus(AnimationLiveActivity.this);
                        StatusBarUtil.setStatusBarDarkTheme(AnimationLiveActivity.this,false);
                    });
                }
            }

            @Override
            public void onRegisterMsgTypes(List<String> types) {
                // Copies into a new list so the caller's list is left alone and a null list counts
                // as empty. Example: ["8009"] becomes ["8009","8001"], giving mt "8009,8001" and
                // flag "1"; an empty or null list gives mt "" and flag "0".
                List<String> newTypes = new ArrayList<>();
                if (types != null) {
                    newTypes.addAll(types);
                }
                if (newTypes.contains("8009") && !newTypes.contains("8001")) {
                    newTypes.add("8001");
                }
                String mt = newTypes.isEmpty() ? "" : TextUtils.join(",", newTypes);
                Logcat.d(TAG, "onRegisterMsgTypes mt=" + mt);
                wv_anim_live.registerImMsg(newTypes.isEmpty() ? "0" : "1", mt);
            }
        });
        iv_anim_live_def = (ImageView) findViewById(R.id.iv_anim_live_def);
        el_anim_empty = (EmptyLayout) findViewById(R.id.el_anim_empty);
        initRefreshView(el_anim_empty);
        // Sets the animation area's height and queues a one-shot measurement of dialogHeight.
        setAnimContentLayoutPrams();
        findViewById(R.id.iv_anim_back).setOnClickListener(this);
        right_top_logo_img = (ImageView) findViewById(R.id.right_top_logo_img);
        // The corner logo box is a fixed 93 by 13 dp, whatever the logo image's size.
        setLogoParam(right_top_logo_img, 93, 13);
        tl_anim_indicator = (SlidingTabProLayout) findViewById(R.id.tl_anim_indicator);
        vp_anim_indicator = (ViewPager) findViewById(R.id.vp_anim_indicator);
        wv_anim_live.setCommonWebViewListener(mWebChromeClient);
        upLoadAllTabs(matchid);
        tl_anim_indicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reports a tab click event (act 3030) whose rseat is the tab type at the selected
                // position.
                upLoadData(matchid, position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        liveHeaderInfoView = findViewById(R.id.liveHeaderInfoView);
        liveHeaderInfoView.setClickHeaderInfoListener(headerInfoListener);
        iv_live_bg = (ImageView) findViewById(R.id.iv_live_bg);
    }

    /**
     * Per-match theme config found by ThemeUtils.getChatroomInfo; supplies the header background
     * image, the subject color and the card background.
     */
    public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
    /**
     * Theme page id handed to the web view, the tab adapter, the header card and the bottom-sheet
     * dialog.
     */
    private String themePage = "3";
    /**
     * Color string shared by every themed view and by the dialogs; setTheme keeps it a color that
     * Color.parseColor accepts.
     */
    private String themeColor = "";

    public void setTheme() {
        // League id and type fall back to empty strings when matchBaseInfo or its fields are
        // missing, so the lookup always gets non-null arguments.
        String leagueId = "", leagueType = "";
        if (matchBaseInfo != null) {
            leagueId = !TextUtils.isEmpty(matchBaseInfo.leagueId) ? matchBaseInfo.leagueId : "";
            leagueType = !TextUtils.isEmpty(matchBaseInfo.leagueType) ? matchBaseInfo.leagueType : "";
        }
        chatroomInfoItemDTO = ThemeUtils.getChatroomInfo(matchid, leagueId,leagueType);
        // When no config is found, themeColor keeps whatever it held before; on the first call
        // that is empty, so the default below is used.
        if (chatroomInfoItemDTO != null){
            themeColor = chatroomInfoItemDTO.getStudioSubjectColor();
        }
        // A blank or malformed studio color falls back to the default dark theme color.
        if (TextUtils.isEmpty(themeColor)){
            themeColor = "#080029";
        } else {
            try {
                Color.parseColor(themeColor);
            } catch (Exception e) {
                themeColor = "#080029";
            }
        }
        // Repaints the views with the resolved color; this runs on every setTheme call, so a later
        // detail load recolors the screen.
        setLiveRoomTheme();
    }

    private ImageView iv_live_bg;

    /**
     * Applies chatroomInfoItemDTO and themeColor to the header image, empty layout, web view,
     * animation area, tab strip, divider, root view, top bar and header card.
     */
    public void setLiveRoomTheme() {
        if (chatroomInfoItemDTO != null){
            GlideUtils.loadImage(this,chatroomInfoItemDTO.getHeadPicNew(),iv_live_bg);
        }
        // Never empty after setTheme, so this block runs on every theme pass.
        if (!TextUtils.isEmpty(themeColor)) {
            // setTheme has already replaced a malformed theme color, so Color.parseColor does not
            // throw here.
            el_anim_empty.setBackgroundColor(Color.parseColor(themeColor));
            wv_anim_live.setThemePage(themePage);
            wv_anim_live.setFromPage(themePage,themeColor);

            //填充动画区域的页面背景颜色
            rl_anim_live.setBackgroundColor(Color.parseColor(themeColor));
            tl_anim_indicator.setBackgroundColor(Color.parseColor(themeColor));
            // Tab strip style: white indicator 2 high and 23 wide, selected tabs not enlarged
            // (factor 1), padding 13, selected text white and unselected text in the lighter
            // translucent white.
            tl_anim_indicator.setIndicatorColor(ColorUtils.getColorRes(R.color.color_ffffff));
            tl_anim_indicator.setIndicatorHeight(2.0f);
            tl_anim_indicator.setIndicatorWidth(23);
            tl_anim_indicator.setSelectedMagnification(1);
            tl_anim_indicator.setTabPadding(13f);
            tl_anim_indicator.setTextSelectColor(ColorUtils.getColorRes(R.color.color_ffffff));
            tl_anim_indicator.setTextUnselectColor(ColorUtils.getColorRes(R.color.color_66ffffff));
            findViewById(R.id.ll_anim_line).setBackgroundColor(Color.parseColor(themeColor));
            el_anim_empty.setEmptyViewBgColor(themeColor);
            try {
                contentView.setBackgroundColor(Color.parseColor(themeColor));
                games_topbar.setBackgroundColor(Color.parseColor(themeColor));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The header card takes its background from the theme config; without a config the
            // card is left as it was.
            if (liveHeaderInfoView != null && chatroomInfoItemDTO != null){
                liveHeaderInfoView.updateCardBg(null,chatroomInfoItemDTO);
            }
        }
    }

    /**
     * Entry point for links from the web view, the tab pages and the bottom-sheet dialog; it
     * always returns true, so the caller treats the link as handled. A link that NoLoginH5Action
     * says to keep is shown in a dialog at once, and the same URL is still routed afterwards.
     */
    @Override
    public boolean jumpToFilterH5(String url, String page) {
        Logcat.e(TAG,"jumpToFilterH5: " + url);
        if (NoLoginH5Action.isNeedRetainAction(url, page, true)) {
            mNoLoginH5Action = new NoLoginH5Action(page);
            doWithLanH5ToLogin();
        }
        doWithInteractionRouter(url);
        return true;
    }

    /**
     * Shows the kept link's URI in a bottom sheet at dialogHeight and then drops it, so each kept
     * link opens once; a kept action with an empty URI stays stored.
     */
    public void doWithLanH5ToLogin() {
        if(mNoLoginH5Action != null) {
            if (!StringUtils.isEmpty(mNoLoginH5Action.getUri())) {
                showWebDialog(mNoLoginH5Action.getUri(),"",dialogHeight);
                mNoLoginH5Action = null;
            }
        }
    }

    /**
     * Dispatches on the func_name query parameter: "buy" goes to the router, "toast" shows its
     * text, and links with no func_name or an unknown one go on to jumpToFilterH5Inner.
     */
    private void doWithInteractionRouter(String url){
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The URL is used as it is when StringUtils.isUriEncoded returns true and passed through
        // Uri.decode first otherwise; only the parsed copy is read for parameters, and the
        // original string is what gets routed.
        Uri uri = Uri.parse(StringUtils.isUriEncoded(url) ? url : Uri.decode(url));
        String funcName = uri.getQueryParameter("func_name");
        String backChat = uri.getQueryParameter("back_chat");
        // A "buy" link is routed only when its vid is missing or equals this match's id; a buy
        // link for another match is dropped.
        if (TextUtils.equals("buy", funcName)) {
            String vid = uri.getQueryParameter("vid");
            if (vid != null){
                if(TextUtils.equals(matchid, vid)) {
                    RSRouter.shared().jumpToWithUri(this, url);
                }
            }else{
                RSRouter.shared().jumpToWithUri(this, url);
            }
        } else if (TextUtils.equals("reauth", funcName)){
            String vid = uri.getQueryParameter("vid");
            if (vid != null){
                if (TextUtils.equals(matchid, vid)) {
                }
            }
        } else if (TextUtils.equals("refresh", funcName)){
            String vid = uri.getQueryParameter("vid");
            if (vid != null){
                if (TextUtils.equals(matchid, vid)) {
                }
            }
        } else if (TextUtils.equals("toast", funcName)){
            // Shows a short toast with the text parameter; an empty text shows nothing.
            String message = uri.getQueryParameter("text");
            if (StringUtils.isNotEmpty(message)){
                ToastUtil.showShortToast(message);
            }
        } else if (TextUtils.equals(funcName, "send_message")) {
            String content = uri.getQueryParameter("content");
            String fold = uri.getQueryParameter("fold");
            if (!StringUtils.isEmpty(fold)) {
                boolean isFold = TextUtils.equals("1",fold);
            }
            if (!StringUtils.isEmpty(content)) {
            }
        } else if (TextUtils.equals(funcName, "send_gift") ||
                TextUtils.equals(funcName, "show_gift") ||
                TextUtils.equals(funcName, "send_emoji") ||
                TextUtils.equals(funcName, "show_anchor") ||
                url.contains("page_key=show_anchor")) {//展示主播页面
        } else{//其余页面跳转
            // Reached for every func_name not handled above, including a missing one.
            jumpToFilterH5Inner(url);
        }
    }

    /**
     * Drops links while the app is in the background. For a logged-in user, need_login=1 is
     * rewritten to need_login=0 so the login check in jumpToWebViewInner lets it through. The rest
     * is chosen by substrings: pop links open a bottom sheet, send_emoji links are dropped, and
     * everything else goes to the router.
     */
    private void jumpToFilterH5Inner(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!SSApplication.getInstance().isAppForeground()) {
            return;
        }
        if (LoginUtils.isLogin()){
            url = url.replace("need_login=1","need_login=0");
        }
        // This test must come before the page_key=h5 test, because "page_key=h5" is also a
        // substring of "page_key=h5_pop".
        if (url.contains("page_key=h5_pop")){
            int popStyle = -1;
            jumpToWebViewInner(url,popStyle);
        }else if (url.contains("func_name=send_emoji")){
        }else if (url.contains("page_key=h5")){
            // h5 links marked as pops open as dialogs: pop_style=middle gets pop style -1, any
            // other pop gets dialogHeight.
            if (url.contains("jump_action=h5_pop")){
                if (url.contains("pop_style=middle")){
                    int popStyle = -1;
                    jumpToWebViewInner(url,popStyle);
                } else {
                    int popStyle = dialogHeight;
                    jumpToWebViewInner(url,popStyle);
                }
            } else {
                jumpByDefRouter(url);
            }
        } else {
            jumpByDefRouter(url);
        }
    }

    /**
     * A link that needs login, from need_login=1 or page_key=login, opens login instead of the
     * dialog when the user is logged out, and the link itself is not kept.
     */
    private void jumpToWebViewInner(String url,int popStyle) {
        if (url != null && (url.contains("need_login=1") || url.contains("page_key=login"))) {
            if (!LoginUtils.isLogin()) {
                gotoLogin();
                return;
            }
        }
        showWebDialog(url,"",popStyle);
    }

    public void gotoLogin() {
        loginInner();
    }

    public void loginInner() {
        LoginUtils.login(this,true);
    }

    private void jumpByDefRouter(String url) {
        RSRouter.shared().jumpToWithUri(this,url);
    }

    /**
     * Any dialog already open is dismissed before a new one is created, so at most one is
     * referenced; an empty URL only dismisses. The new dialog reports its own links back to
     * jumpToFilterH5 on this activity.
     */
    private void showWebDialog(String url,String title,int popStyle){
        dismissWebDialog();
        if(!StringUtils.isEmpty(url)) {
            Bundle arguments = new Bundle();
            arguments.putString("url", url);
            mWebViewBottomSheetDialog = WebViewBottomSheetDialog.create(this,arguments,popStyle,"",themePage,themeColor,webViewBottomSheetDialogCallback);
            if(mWebViewBottomSheetDialog != null) {
                mWebViewBottomSheetDialog.setIJumpToFilterH5Callback(this);
            }
        }
    }

    /**
     * dismissAllowingStateLoss lets the dismiss go through even after the activity's state has
     * been saved.
     */
    private void dismissWebDialog() {
        if (mWebViewBottomSheetDialog != null) {
            mWebViewBottomSheetDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Height is screen width times 0.50666666 plus 46 dp, cast down to int. Example: width 1080 px
     * gives 547.2; if dip2px(46) returns 138 the height is (int)(547.2 + 138) = 685.
     */
    private void setAnimContentLayoutPrams() {
        // Guards the calls from onEvent and onConfigurationChanged, which can arrive before the
        // view has been found.
        if (rl_anim_live == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = rl_anim_live.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        float w = 0.50666666f;
        layoutParams.height = (int) (screenWidth * w + ScreenUtils.dip2px(this,46));
        Logcat.d(TAG,"动画高度=" + layoutParams.height + ",screenWidth=" + screenWidth + ",w="+w);
        rl_anim_live.setLayoutParams(layoutParams);
        // dialogHeight depends on where the area ends up, so it is measured only after the new
        // layout pass.
        recalculateDistance();
    }


    /**
     * The listener removes itself on its first call, so each call measures once, after the next
     * layout.
     */
    private void  recalculateDistance(){
        rl_anim_live.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_anim_live.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateDistance();
            }
        });
    }
    private void calculateDistance(){
        Logcat.d("FoldAdapterUIManager", "calculateDistance0: " + dialogHeight);
        // Replaces the value that the log line above shows, so the two log lines show the height
        // before and after.
        dialogHeight = ScreenUtils.getViewDistanceToScreenBottom(rl_anim_live);
        Logcat.d("FoldAdapterUIManager", "calculateDistance: " + dialogHeight);
    }

    /**
     * Shows the loading cover, then requests match detail; retryLoading and both match-start
     * refresh paths reuse it, so each refresh rebuilds the page through showDetail.
     */
    private void initData() {
        showLoading();
        loadMatchDetail();
    }

    /**
     * Any exception while building or sending the click event is swallowed, so reporting never
     * interrupts tab selection.
     */
    private void upLoadData(String matchid, int position) {
        try {
            String content = "";
            String block = pagerAdapter.getLiveTabType(position);
            content = "&page=" + page + "&act=3030&block=tab&rseat=" + block + "&cont=" + matchid + BaseActivity.getSourceParams(AnimationLiveActivity.this);
            RSDataPost.shared().addEvent(content);
        } catch (Exception e) {
        }
    }

    /**
     * 上报tab曝光
     */
    private void upLoadAllTabs(String matchid) {
        // Sends one exposure event (act 2011, page 400) per adapter tab; any exception ends the
        // loop without a report.
        try {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                String content = "";
                String block = pagerAdapter.getLiveTabType(i);
                content = "&page=" + 400 + "&act=2011&block=tab&rseat=" + block + "&cont=" + matchid + BaseActivity.getSourceParams(AnimationLiveActivity.this);
                RSDataPost.shared().addEvent(content);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The match id comes from mParams.MATCH_ID when it is set, otherwise from the "match_id"
     * intent extra. The default tab comes from a "params" JSON extra when present, for example
     * {"default_tab":"2"} gives "2", and from the "default_tab" extra otherwise; bad JSON leaves
     * mDefaultTabIndex unchanged.
     */
    private void loadMatchDetail() {
        if (TextUtils.isEmpty(mParams.MATCH_ID) && getIntent() != null) {
            matchid = getIntent().getStringExtra("match_id");
            mDefaultTabIndex = getIntent().getStringExtra("default_tab");
        } else {
            matchid = mParams.MATCH_ID;
            Intent intent = getIntent();
            String params = intent.getStringExtra("params");
            if (TextUtils.isEmpty(params)) {
                mDefaultTabIndex = intent.getStringExtra("default_tab");
            } else {
                try {
                    JSONObject paramsObject = JSONObject.parseObject(params);
                    mDefaultTabIndex = paramsObject.getString("default_tab");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The request completes asynchronously; the presenter reports back through showDetail or
        // the error and loading callbacks.
        mvpPresenter.getMatchDetail(matchid);
    }

    /**
     * Retrying from the empty layout repeats the full load, loading cover included.
     */
    @Override
    protected void retryLoading() {
        initData();
    }

    /**
     * Registers this activity with the shared IM manager; every callback in this listener does
     * nothing and getLIMessageListener returns null. IM payloads for the web view come through
     * handlePEMessageEvent.
     */
    private void initIM() {
        TencentLiveIMManager.getInstance().setBaseView(this, false);
        TencentLiveIMManager.getInstance().setMsgListener(new LiveIMMsgListener() {
            @Override
            public TencentLiveIMManager.LIMessageListener getLIMessageListener() {
                return null;
            }

            @Override
            public void imLoginSuccess() {
            }

            @Override
            public void activeOffline() {
            }

            @Override
            public void onLiveAnchorsChanged(int anchorNumber) {
            }

            @Override
            public void onAnchorPlayStartEndMsg(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void setSameTermGoalsMessage(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void shimSwitchPositive(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void onChatListMessageIntercept() {
            }

            @Override
            public void setUpdateScoreMessage(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void setUpdateCallMessage(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void setLikeOrStepOnMessage(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void onEncouragementEvent(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void setLiveAdMeesageNew(LiveVideoAdMessageEntity liveVideoAdMessageEntity) {
            }

            @Override
            public void setPushCallAdMessage(PushCallAdMessageEntity pushCallAdMessageEntity) {
            }

            @Override
            public void onInteractionEventChanged( String messageType, LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void onNewInteractionEventChanged( String messageType, LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void jumToLiveH5ByIm(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void onCustomBarrageEvent(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void showCallWinListMsg(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void showWinningResults(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void showWinningResultsFullScreen(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void queryWinningResults(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void setInteractionMsgFold(LiveMessageEntity liveMessageEntity, boolean isFold) {
            }

            @Override
            public void queryWinningResultsV2(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void showWinAwardMsg(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void showInteractionLiveBoxAd(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void onLuckyBagMsg(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void delayLivingGoal(LiveMessageEntity liveMessageEntity) {
            }

            @Override
            public void onHumanWaveMsg(LiveMessageEntity liveMessageEntity) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause cleared the security listener, so it is set again here.
        RSSecTask.shared().setSecListener(this);
        Logcat.d(TAG, "onResume--------------");


        // onStop cancelled any countdown and reset the trigger flag, so the start-time reload is
        // scheduled again on each return to the foreground.
        if (matchBaseInfo != null) {
            setupMatchStartRefreshIfNeeded();
        }

        // Enters the room again on each resume, which refreshes the header card through
        // onRequestEnterRoomSucceed.
        if (playInfo != null && mvpPresenter != null && mvpPresenter.getMatchLiveExpandPresenter() != null) {
            String chatRoomId = TextUtils.isEmpty(playInfo.chartId) ? "" : playInfo.chartId;
            mvpPresenter.getMatchLiveExpandPresenter().requestEnterRoom(matchid, chatRoomId, "");
        }
        if (wv_anim_live != null) {
            wv_anim_live.onResume();
        }
    }


    @Override
    protected void onStop() {
        // Cancelling here and resetting the flag means a match that passed its start time while
        // the screen was hidden gets one immediate reload on resume.
        super.onStop();
        Logcat.d(TAG, "onStop 取消倒计时，重置标志位");
        cancelMatchStartRefresh();
        mHasTriggeredMatchStartRefresh = false;
    }

    @Override
    protected void onPause() {
        Logcat.d(TAG, "onPause--------------");
        // The web view is paused before super.onPause, and the security listener is cleared so its
        // ticks stop reaching a paused screen.
        if (wv_anim_live != null) {
            wv_anim_live.onPause();
        }
        RSSecTask.shared().setSecListener(null);
        super.onPause();
    }


    /**
     * Describes the page to the base class as a live match page with no article, keyed by matchid.
     */
    private void setWebViewParams() {
        NewLocalPage pageInfo = new NewLocalPage();
        pageInfo.matchId = matchid;
        pageInfo.articleId = null;
        pageInfo.live = true;
        setNewLocalPage(pageInfo);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; it finishes the activity.
        switch (v.getId()) {
            case R.id.iv_anim_back:
                finish();
                break;
        }
    }

    /**
     * Order matters here: loadLogo sets chatRoomId before initViewPager passes it to the tab
     * adapter, and setTheme runs after matchBaseInfo is updated so the lookup uses the new league
     * fields.
     */
    @Override
    public void showDetail(NewMatchDetailEntity.RetDataBean data) {
        if (isFinishing()) return;
        retDataBean = data;
        loadLogo(data);
        // Only the first animation room is used; when the list is empty or null, matchAniUrl keeps
        // its previous value.
        if (data.matchAniRoomInfos != null && !data.matchAniRoomInfos.isEmpty()) {
            matchAniUrl = data.matchAniRoomInfos.get(0).url;
        }
        if (data.matchBaseInfo != null) {
            matchBaseInfo = data.matchBaseInfo;
        }
        setTheme();
        if (data != null && data.playInfo != null) {
            playInfo = data.playInfo;
        }
        // Asks for the room info that fills the header card; the answer arrives in
        // onRequestEnterRoomSucceed.
        if (playInfo != null && mvpPresenter != null && mvpPresenter.getMatchLiveExpandPresenter() != null) {
            String chatRoomId = TextUtils.isEmpty(playInfo.chartId) ? "" : playInfo.chartId;
            mvpPresenter.getMatchLiveExpandPresenter().requestEnterRoom(matchid, chatRoomId, "");
        }

        if (!TextUtils.isEmpty(matchAniUrl)) {
            wv_anim_live.loadUrl(matchAniUrl, false);
        }
        if (data.matchBaseInfo != null) {
            // Clearing the adapter makes initViewPager build a new one on every detail load,
            // including the reload at match start.
            pagerAdapter = null;
            initViewPager(data.matchBaseInfo.getStatus(), mvpPresenter.getLiveUrlEntity(data), data);
        }
        // Runs last so that the schedule uses the matchBaseInfo that was just stored.
        setupMatchStartRefreshIfNeeded();
    }

    /**
     * Fills the header card from the match detail and the room info; the call is skipped if
     * CommonUtils.isActivityValid returns false.
     */
    @Override
    public void onRequestEnterRoomSucceed(EnterRoomEntity.ResDataDTO entity) {
        // 动画动画页 进入房间拉取INFO
        if (liveHeaderInfoView != null && CommonUtils.isActivityValid(this)) {
           liveHeaderInfoView.setFormData(themePage);
           liveHeaderInfoView.setData(retDataBean,matchBaseInfo,entity,null,false);
        }
    }

    private void loadLogo(NewMatchDetailEntity.RetDataBean data) {
        PlayInfoBean playInfo = data.playInfo;
        // Hidden first, so a detail without a logo clears a logo shown by an earlier load.
        hideLogo();
        if (playInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(playInfo.chartId)) {
            // Kept so that onDestroy can quit the same group; a detail without a chart id keeps
            // the previous group.
            chatRoomId = playInfo.chartId;
            TencentLiveIMManager.getInstance().joinGroup(playInfo.chartId);
        }
        // The logo is shown only when getIsHaveLogo returns exactly 1.
        if (1 != playInfo.getIsHaveLogo()) {
            return;
        }
        String url = playInfo.getLogoURL();
        right_top_logo_img.setVisibility(View.VISIBLE);
        GlideImageUtils.loadImage(this, url, right_top_logo_img);
    }

    private void hideLogo() {
        right_top_logo_img.setVisibility(View.GONE);
    }

    /**
     * Before the adapter is built, tabs of type "1", "3" or "4" that have a non-empty h5Url are
     * changed in place to type "7", with url set to that h5Url. Example: a type "3" tab with an
     * h5Url becomes type "7"; a type "2" tab is left as it is.
     */
    private void initViewPager(String videoStatus, LiveUrlEntity entity, NewMatchDetailEntity.RetDataBean data) {
        if (pagerAdapter == null) {
            List<UpdateAppEntity.JsonConfig> jsonConfigs = data.tabList;
            if (jsonConfigs != null){
                for (UpdateAppEntity.JsonConfig jsonConfig : jsonConfigs) {
                    if (jsonConfig.getType().equals("1") || jsonConfig.getType().equals("3") || jsonConfig.getType().equals("4")) {
                        if (!TextUtils.isEmpty(jsonConfig.getH5Url())){
                            jsonConfig.setType("7");
                            jsonConfig.setUrl(jsonConfig.getH5Url());
                        }
                    }
                }
            }
            // Tab icons load through Glide, with the emoticon placeholder shown while loading and
            // on failure.
            tl_anim_indicator.setISlidingTabImageLoader((imageView, url) -> GlideUtils.loadImage(AnimationLiveActivity.this, url, imageView, R.drawable.ic_emoticon_place_holder, R.drawable.ic_emoticon_place_holder));
            pagerAdapter = new AnimationLiveTabAdapter(getSupportFragmentManager(), entity, canSendMessage, chatRoomId, UrlConfigUtils.buildUrlMap(data), matchid,jsonConfigs);
            pagerAdapter.setThemePage(themePage,themeColor);
            pagerAdapter.setIJumpToFilterH5Callback(this);
            pagerAdapter.setReportParams(page, BaseActivity.getSourceParams(this));
            vp_anim_indicator.setAdapter(pagerAdapter);
            reportTab2011();
            // Chosen after the adapter is set, because the range check uses the adapter's tab
            // count.
            int defaultItem = getDefaultItem();
            // Setting the off-screen limit to the tab count keeps every tab page alive while the
            // user switches tabs.
            vp_anim_indicator.setOffscreenPageLimit(pagerAdapter.getCount());
            tl_anim_indicator.setViewPager(vp_anim_indicator);
            // The strip and the pager are both moved to the default tab, and the adapter then
            // reports that tab as shown.
            tl_anim_indicator.setCurrentTab(defaultItem);
            vp_anim_indicator.setCurrentItem(defaultItem);
            pagerAdapter.reportData(mParams, defaultItem);
            vp_anim_indicator.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // Updates the existing adapter's theme and live URL data in place instead of building
            // a new one.
            pagerAdapter.setThemePage(themePage,themeColor);
            pagerAdapter.setData(entity);
        }
    }

    private void reportTab2011() {
        // filterTabTypes runs first, before the two flag checks below; each check sends at most
        // one exposure event, for the colors block and for tab rseat 10.
        pagerAdapter.filterTabTypes();
        if (pagerAdapter.isHasColor()) {
            String content = "&page=" + page + "&act=2011&block=colors&rseat=1&cont=" + matchid + BaseActivity.getSourceParams(AnimationLiveActivity.this);
            RSDataPost.shared().addEvent(content);
        }
        if (pagerAdapter.isHasLiveInteraction()) {
            String content = "&page=" + page + "&act=2011&block=tab&rseat=10&cont=" + matchid + BaseActivity.getSourceParams(AnimationLiveActivity.this);
            RSDataPost.shared().addEvent(content);
        }
    }

    /**
     * Turns the one-based tab string into a pager index and falls back to the adapter's current
     * item. Examples: "2" gives 1, "0" gives max(0, -1) = 0, "9" with four tabs is out of range
     * and gives the current item, and "abc" fails parsing and keeps the current item.
     */
    private int getDefaultItem() {
        int defaultItem = pagerAdapter.getCurrentItem();
        if (!TextUtils.isEmpty(mDefaultTabIndex)) {
            try {
                defaultItem = Math.max(0, Integer.parseInt(mDefaultTabIndex) - 1);
                if (defaultItem < 0 || defaultItem >= pagerAdapter.getCount()) {
                    defaultItem = pagerAdapter.getCurrentItem();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultItem;
    }

    @Override
    public void showLoading() {
        // The finishing check stops presenter callbacks from touching views after finish(); the
        // empty layout is made clickable so it blocks touches to the content under it.
        if (isFinishing()) return;
        el_anim_empty.setVisibility(View.VISIBLE);
        el_anim_empty.setClickable(true);
        super.showLoading();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only large screens recompute the animation height and dialogHeight on a configuration
        // change.
        if (RSScreenUtils.isLargeScreen) {
            setAnimContentLayoutPrams();
        }
    }

    @Override
    public void hide() {
        if (isFinishing()) return;
        el_anim_empty.setVisibility(View.GONE);
        super.hide();
    }

    @Override
    public void showError(final String err) {
        if (isFinishing()) return;
        el_anim_empty.setVisibility(View.VISIBLE);
        el_anim_empty.setClickable(true);
        super.showError(err);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.getmTag()) {
            case "fold_device_state_changed":
                setAnimContentLayoutPrams();
                break;
        }
    }

    /**
     * Runs on the main thread and forwards IM payloads to the web page: the 8013 tag is injected
     * as type 8001 and the 8002 tag as type 8002; non-String payloads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePEMessageEvent(PEMessageEvent event) {
        if (event == null || wv_anim_live == null) {
            return;
        }
        if ("im_bus_matches_info_changed_8013".equals(event.getmTag())) {
            if (event.getObj() instanceof String) {
                wv_anim_live.handleInjectImMsg(8001, (String) event.getObj());
            }
        } else if ("im_bus_live_8002".equals(event.getmTag())) {
            if (event.getObj() instanceof String) {
                wv_anim_live.handleInjectImMsg(8002, (String) event.getObj());
            }
        }
    }

    @Override
    protected void onDestroy() {
        keepScreenLight(false);
        // The group is quit on the HTTP thread; chatRoomId is read when the task runs, not when it
        // is queued.
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(chatRoomId)) {
                    TencentLiveIMManager.getInstance().quitGroup(chatRoomId);
                }
            }
        });
        if(wv_anim_live != null) {
            wv_anim_live.onDestroy();
        }
        RSSecTask.shared().setSecListener(null);

        // Removing every pending message keeps a start-time reload from firing after destroy.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The cast requires the view's parent to be a RelativeLayout; sizes are given in dp and
     * converted to pixels.
     */
    private void setLogoParam(View view, int dpWidth, int dpHeight) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(this, dpWidth);
        layoutParams.height = ScreenUtils.dip2px(this, dpHeight);
        view.setLayoutParams(layoutParams);
    }

    /**
     * When the web page finishes loading, handleLoadEnd hides the placeholder image and the empty
     * layout.
     */
    private final PECommonWebViewListener.IWebChromeClient mWebChromeClient = new PECommonWebViewListener.IWebChromeClient() {
        @Override
        public void onReceivedTitle(String title) {

        }

        @Override
        public void loadEnd() {
            AnimationLiveActivity.this.handleLoadEnd();
        }


    };

    /**
     * Counts a retry and reloads matchAniUrl when it is known.
     */
    private void handleErrorState() {
        if (isFinishing()) return;
        retryCount++;
        Logcat.d(TAG, "重试次数=" + retryCount);
        if (!TextUtils.isEmpty(matchAniUrl)) {
            wv_anim_live.loadUrl(matchAniUrl, false);
            Logcat.d(TAG, "重新加载=" + matchAniUrl);
        }
    }

    /**
     * Hides both the default placeholder image and the empty layout once the animation page has
     * loaded.
     */
    private void handleLoadEnd() {
        if (isFinishing()) return;
        if (iv_anim_live_def != null) {
            iv_anim_live_def.setVisibility(View.GONE);
        }
        el_anim_empty.hide();
    }

    /**
     * Counts a retry and reloads the animation URL. Calls one to three reload; the fourth call
     * raises the count to 4, which is greater than 3, so it returns without reloading.
     */
    public void errorState() {
        if (isFinishing()) return;
        retryCount++;
        Logcat.d(TAG, "重试次数=" + retryCount);
        if(retryCount > 3 ) {
            return;
        }
        if (!TextUtils.isEmpty(matchAniUrl)) {
            wv_anim_live.loadUrl(matchAniUrl, false);
            Logcat.d(TAG, "重新加载=" + matchAniUrl);
        }
    }

    /**
     * Hides only the placeholder image; unlike handleLoadEnd it leaves the empty layout as it is.
     */
    public void loadEnd() {
        if (isFinishing()) return;
        if (iv_anim_live_def != null) {
            iv_anim_live_def.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSecTaskExcute() {
        long now = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        Logcat.d(TAG, "onBackPressed isNeedDealBack=" + isNeedDealBack);
        // Set through onBackInterceptChanged, so the web page decides whether it handles back
        // itself.
        if (isNeedDealBack) {
            wv_anim_live.onBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reset by onStop and whenever the match is not in state "0", so at most one immediate reload
     * happens per overdue state.
     */
    private boolean mHasTriggeredMatchStartRefresh = false; // 是否已触发过比赛开始刷新，避免重复触发

    /**
     * 解析matchBaseInfo，设置比赛开始页面刷新倒计时
     */
    private void setupMatchStartRefreshIfNeeded() {
        if (matchBaseInfo == null) {
            return;
        }

        // 判断比赛是否为未开赛状态 (status=0为未开赛)
        String matchStatus = matchBaseInfo.getNewState();
        Logcat.d(TAG, "setupMatchStartRefreshIfNeeded matchStatus:" + matchStatus);

        // Any state other than "0", including null, cancels the countdown.
        if (!TextUtils.equals("0",matchStatus)) {
            // 比赛已开始或已结束，取消倒计时
            cancelMatchStartRefresh();
            mHasTriggeredMatchStartRefresh = false; // 重置标志位
            return;
        }
        String startTimeStamp = matchBaseInfo.matchRoomStartTimeStamp;
        // With no timestamp, any countdown already scheduled is left in place.
        if (TextUtils.isEmpty(startTimeStamp)) {
            return;
        }

        try {
            // The timestamp is in seconds and is scaled to milliseconds. Example: a start 90
            // seconds from now gives delayMillis 90000 and a delayed reload; a start in the past
            // gives a value of zero or less and takes the immediate path.
            long startTime = Long.parseLong(startTimeStamp) * 1000L;
            long currentTime = System.currentTimeMillis();
            long delayMillis = startTime - currentTime;
            Logcat.d(TAG, "距离比赛开始时间: " + delayMillis + "ms");

            if (delayMillis > 0) {
                // 比赛还未开始，设置倒计时
                mHasTriggeredMatchStartRefresh = false; // 重置标志位，允许再次触发
                Logcat.d(TAG, "比赛未开始，设置倒计时刷新，延迟: " + delayMillis + "ms");
                startMatchStartRefresh(delayMillis);
            } else {
                // 比赛时间已到但状态仍为未开始，只刷新一次
                if (!mHasTriggeredMatchStartRefresh) {
                    mHasTriggeredMatchStartRefresh = true;
                    Logcat.d(TAG, "已超过比赛开始时间但状态仍为未开始，立即刷新一次");
                    initData();
                } else {
                    Logcat.d(TAG, "已超过比赛开始时间且已触发过刷新，不再重复刷新");
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric timestamp is only logged; no countdown is scheduled.
            Logcat.e(TAG, "解析比赛开始时间戳失败: " + startTimeStamp);
        }
    }

    /**
     * 启动倒计时刷新
     */
    private void startMatchStartRefresh(long delayMillis) {
        if (mWeakHandler == null) {
            Logcat.e(TAG, "startMatchStartRefresh mWeakHandler == null");
            return;
        }
        // 先移除已有的倒计时消息，避免重复触发
        cancelMatchStartRefresh();
        
        // 发送延迟消息
        mWeakHandler.sendEmptyMessageDelayed(MSG_MATCH_START_REFRESH, delayMillis);
        Logcat.d(TAG, "倒计时消息已发送，延迟: " + delayMillis + "ms, Handler存活状态: " + (mWeakHandler != null));
    }

    /**
     * 取消倒计时刷新
     */
    private void cancelMatchStartRefresh() {
        if(mWeakHandler != null) {
            mWeakHandler.removeMessages(MSG_MATCH_START_REFRESH);
            Logcat.d(TAG, "取消倒计时");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Logcat.d(TAG, "handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            case MSG_MATCH_START_REFRESH:
                // 比赛开始时间到达，刷新页面
                Logcat.d(TAG, "比赛开始时间到达，刷新页面, Activity存活状态: " + (!isFinishing() && !isDestroyed()));
                // The flag is set before initData, so the detail reload that follows cannot
                // trigger a second immediate reload if the match still shows state "0".
                mHasTriggeredMatchStartRefresh = true; // 标记已触发过刷新
                cancelMatchStartRefresh();
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void gotoAction(String registration) {

    }
}
