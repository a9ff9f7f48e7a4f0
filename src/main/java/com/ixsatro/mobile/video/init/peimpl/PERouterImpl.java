/*
 * Routes the shared library's navigation requests to the host app's screens. URI jumps first pass
 * through an optional interceptor that screens register with registeredRouterCallBack; without one
 * they are split into half-screen web dialogs through PERouterHalfImpl, mini program launches
 * through SNSManager, or plain RSRouter navigation. Structured requests are turned into URIs or
 * intents: jump entities give their Android URI, JSON payloads become intent extras, and shop
 * requests pick a purchase screen or shop URI from the login state and from the pay info as
 * classified by convertMatchType.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.appbusinessui.lib.pages.demand.view.PEDemandActivity;
import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.api.router.IPERouter;
import com.ixsatro.business.lib.api.router.PEJsActionIntercept;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.lib.comment.entity.PEOpenEntity;
import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity;
import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity;
import com.ixsatro.business.lib.match.entity.PEMatchBaseInfoEntity;
import com.ixsatro.business.lib.match.entity.PEShopInfoEntity;
import com.ixsatro.business.lib.match.entity.PESpecialBaseInfoEntity;
import com.ixsatro.businessui.lib.components.constant.PEJumpActivityCode;
import com.ixsatro.businessui.lib.pages.news.view.PENewsInfoActivity;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SecurityUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 跳转公共库中统一使用的activity路由
 */
public class PERouterImpl implements IPERouter {
    /**
     * Match categories returned by convertMatchType; A selects the dedicated buy-match screen in
     * jumpToShop.
     */
    public static final String MATCH_TYPE_A = "A";
    public static final String MATCH_TYPE_B = "B";
    public static final String MATCH_TYPE_C = "C";

    @Override
    public void jumpToWithUri(Context act, String url) {
        // A registered interceptor takes every URI except those opened from WebViewActivity, which
        // always go straight to the unintercepted routing.
        if (peRouterIntercept != null && !(act instanceof WebViewActivity)) {
            peRouterIntercept.jumpToWithUriWithIntercept(url);
        } else {
            jumpToWithUriUnIntercept(act, url);
        }
    }

    @Override
    public void jumpToWithUriUnIntercept(Context act, String url) {
        //全屏顶部标题栏添加，isWebTitle=true
        if (!TextUtils.isEmpty(url) && url.contains("page_key=h5") && !url.contains("title=") && !url.contains("jump_action=h5_pop")) {
            url = url + "&isWebTitle=true";
        }

        // Checked in order: half-screen pop first, then mini program, then the generic router.
        if (!TextUtils.isEmpty(url) && url.contains("jump_action=h5_pop")) {
            PERouterHalfImpl.shared().jumpToPortraitWebView(act, url);
        } else if (!TextUtils.isEmpty(url) && url.contains("page_key=weixin_mini_page")) {
            try {
                // The URL is decoded before parsing so the mini program id and path can be read;
                // any failure here is printed and the jump is dropped.
                Uri uri = Uri.parse(SecurityUtils.urlDecode(url));
                String miniId = uri.getQueryParameter("mini_id");
                String miniPath = uri.getQueryParameter("mini_path");
                SNSManager.getInstance().init(act);
                SNSManager.getInstance().launchWxMiniProgram(miniId, miniPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RSRouter.shared().jumpToWithUri(act, url);
        }

    }

    @Override
    public void openAppUri(Context context, PECommonBaseInfoEntity commonBaseInfo, PEJumpInfoEntity jumpInfo, PESpecialBaseInfoEntity specializedBaseInfo, PEJumpInfoEntity jumpInfoHighlight, PEJumpInfoEntity jumpInfoLived, PEMatchBaseInfoEntity matchBaseInfo) {
        // Only the ixsatro Android URI is used; the other jump entities are ignored.
        if (null != jumpInfo && PEStringUtils.INSTANCE.isNotEmpty(jumpInfo.getIxsatroAndroidUri())) {
            jumpToWithUri(context, jumpInfo.getIxsatroAndroidUri());
        }

    }

    @Override
    public void openIQY(Context context, PEOpenEntity entity) {

    }

    @Override
    public void openIQYUri(Context context, PECommonBaseInfoEntity commonBaseInfo, PEJumpInfoEntity jumpInfo, PageContext pageContext, PESpecialBaseInfoEntity specializedBaseInfo, PEJumpInfoEntity jumpInfoUC, PEJumpInfoEntity jumpInfoHighlight, PEMatchBaseInfoEntity matchBaseInfo) {
        // As in openAppUri, only the main jump entity's Android URI is used.
        if (null != jumpInfo && PEStringUtils.INSTANCE.isNotEmpty(jumpInfo.getIxsatroAndroidUri())) {
            jumpToWithUri(context, jumpInfo.getIxsatroAndroidUri());
        }
    }

    @Override
    public void webViewOverrideUrlLoad(Context context, String s, WebView webView, PEJsActionIntercept peJsActionIntercept) {

    }

    @Override
    public void jumpH5(Context context, String path, String title) {
        WebViewActivity.startActivity(context, path, title);
    }

    @Override
    public void jumpToActivity(Context mContext, String hybrid_jump_json, int jumpActivityCode, int nAddFlags) {
        startToActivity(mContext, hybrid_jump_json, jumpActivityCode, nAddFlags);
    }

    public static void startToActivity(Context context, String hybrid_jump_json, int jumpActivityCode, int nAddFlags) {

        try {

            IntentWrap intent;
            // CODE1 opens the demand screen; every other code opens MainActivity.
            if (jumpActivityCode == PEJumpActivityCode.CODE1) {
                intent = new IntentWrap(context, PEDemandActivity.class);
            } else {
                intent = new IntentWrap(context, MainActivity.class);
            }
            // Zero or negative values add no flags.
            if (nAddFlags > 0) {
                intent.addFlags(nAddFlags);
            }
            JSONObject mJSONObject = new JSONObject(hybrid_jump_json);
            // Each top-level JSON key becomes a string extra, with nested objects and arrays
            // passed as their JSON text.
            Iterator iterator = mJSONObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                intent.putExtra(key, mJSONObject.get(key).toString());
            }
            // Invalid JSON throws before this line, so in that case no activity is started.
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jumpToShop(Context act, PEShopInfoEntity shopInfoEntity) {
        // Logged-out users get no navigation from this method.
        if (LoginUtils.isLogin()) {
            if (shopInfoEntity.isLive()) {
                String matchType = convertMatchType(shopInfoEntity.getPayInfo());
                // Single-right matches (type A) or any positive scene go to the buy-match screen;
                // other live cases open the general ticket purchase.
                if (TextUtils.equals(matchType, MATCH_TYPE_A) || shopInfoEntity.getScene() > 0) {
                    //高级直播间走购票界面
                    IntentUtils.startBuyMatchActivity(act, shopInfoEntity.getMatchId(), matchType,
                            shopInfoEntity.getVideoTitle(), shopInfoEntity.getWatchCount(), "400", "509",
                            shopInfoEntity.getScene(), 1);
                } else {
                    //普通直播间走购票规则
                    IntentUtils.startOpenBuyTicketActivityN(act, false, null, "400", "509", 1);
                }
            } else if (shopInfoEntity.getPayInfo() != null && !"1".equals(shopInfoEntity.getPayInfo().getIsFree())) {
                // Paid, non-live videos open the per-video shop; the id placeholder is filled when
                // the video id is non-empty, and the title placeholder is always filled, with an
                // empty string when there is no title.
                String appUrl = "xytynew://event?page_key=db_shop&article_id={id}&video_title={title}";
                if (!TextUtils.isEmpty(shopInfoEntity.getVideoId())) {
                    appUrl = "xytynew://event?page_key=db_shop&article_id={id}&video_title={title}".replace("{id}", shopInfoEntity.getVideoId());
                }

                if (!TextUtils.isEmpty(shopInfoEntity.getVideoTitle())) {
                    appUrl = appUrl.replace("{title}", shopInfoEntity.getVideoTitle());
                } else {
                    appUrl = appUrl.replace("{title}", "");
                }
                // Report parameters tag the jump with the video id as its source; the URI goes to
                // RSRouter directly, so a registered interceptor does not see it.
                appUrl = IxsaTroReportParamUtils.addJumpUriParams(appUrl, "video." + shopInfoEntity.getVideoId(), "player");
                RSRouter.shared().jumpToWithUri(act, appUrl);
            } else {
                //跳转商城
                String appUrl = "xytynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1".replace("id1_id2", "").replace("need_login=1", "need_login=0");
                appUrl = IxsaTroReportParamUtils.addJumpUriParams(appUrl, "video." + shopInfoEntity.getVideoId(), "player");
                RSRouter.shared().jumpToWithUri(act, appUrl);
            }
        }
    }

    @Override
    public void jumpTopicDetail(Context context, String topicId, String from, String rpage) {
        String appUrl = "xytynew://event?page_key=topic&article_id=" + topicId;
        // hide_level=1 is appended to every topic link.
        RSRouter.shared().jumpToWithUri(context, appUrl + "&hide_level=1");
    }

    /**
     * Single interceptor slot shared by all screens; the latest non-null registration wins.
     */
    private PERouterIntercept peRouterIntercept;

    @Override
    public void registeredRouterCallBack(int type, PERouterIntercept routerIntercept) {
        // For types 1 to 4, a null registration clears the slot only when it is held by that
        // type's screen class, so one screen leaving does not remove another's interceptor; type 2
        // with null, for example, leaves a LiveVideoActivity interceptor in place.
        switch (type) {
            case 1:
                if (null == routerIntercept) {
                    if (peRouterIntercept instanceof PEDemandActivity) {
                        peRouterIntercept = null;
                    }
                } else {
                    this.peRouterIntercept = routerIntercept;
                }
                break;
            case 2:
                if (null == routerIntercept) {
                    if (peRouterIntercept instanceof PENewsInfoActivity) {
                        peRouterIntercept = null;
                    }
                } else {
                    this.peRouterIntercept = routerIntercept;
                }
                break;
            case 3:
                if (null == routerIntercept) {
                    if (peRouterIntercept instanceof BaseBackVideoActivity) {
                        peRouterIntercept = null;
                    }
                } else {
                    this.peRouterIntercept = routerIntercept;
                }
                break;
            case 4:
                if (null == routerIntercept) {
                    if (peRouterIntercept instanceof LiveVideoActivity) {
                        peRouterIntercept = null;
                    }
                } else {
                    this.peRouterIntercept = routerIntercept;
                }
                break;
            default:
                // Any other type stores the given value as is, so null clears the slot whoever
                // holds it.
                peRouterIntercept = routerIntercept;
        }
    }

    @Override
    public void jumpToMoreMatch() {

    }

    @Override
    public void jumpImmersionDemand(Context context, String appUrl, int pageIndex, String topicId, String rpage) {

    }

    @Override
    public void jumpUserInfoPage(Context mContext, String userId, String categoryCode, String vid, String rpage) {

    }

    @Override
    public void jumpIQYSportsMain(Context context, String userId, String vid, String id) {

    }

    public String convertMatchType(PECommonBaseInfoEntity.PayInfo payInfo) {
        if (null != payInfo) {
            String isPublicRight = payInfo.getIsPublicRight();
            String isSingleRight = payInfo.getIsSingleRight();
            String isSpecificRight = payInfo.getIsSpecificRight();
            // A missing isFree value counts as free.
            boolean isFree = TextUtils.isEmpty(payInfo.getIsFree()) || "1".equals(payInfo.getIsFree());
            // Checked in priority order: free gives C, then single right gives A, then specific or
            // public right gives B, otherwise C; isFree "0" with isSingleRight "1" and
            // isPublicRight "1" gives A.
            if (isFree) {
                return MATCH_TYPE_C;
            } else if (TextUtils.equals(isSingleRight, "1")) {
                return MATCH_TYPE_A;
            } else if (TextUtils.equals(isSpecificRight, "1") || TextUtils.equals(isPublicRight, "1")) {
                return MATCH_TYPE_B;
            }
        }

        // A null pay info also yields C.
        return MATCH_TYPE_C;
    }

}
