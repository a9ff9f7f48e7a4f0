/*
 * Opens routed links as half-screen web dialogs inside the current activity. jumpToPortraitWebView
 * works out the dialog height from the screen size and the URL, creates a WebViewBottomSheetDialog
 * and registers this singleton as its callbacks. Links the dialog later asks to open come back
 * through jumpToFilterH5, which handles a toast directly and sends other links either into another
 * dialog or to RSRouter. The context from the last jumpToPortraitWebView call is kept on the
 * singleton and reused for these follow-up jumps, so that call must come first.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.liveInteraction.WebViewBottomSheetDialog;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class PERouterHalfImpl implements IWebViewBottomSheetDialogCallback, IJumpToFilterH5Callback {
    /**
     * Volatile so that the double-checked creation in shared() hands other threads a fully built
     * instance.
     */
    private static volatile PERouterHalfImpl instance = null;

    public static PERouterHalfImpl shared() {
        if (null == instance) {
            synchronized (PERouterHalfImpl.class) {
                if (null == instance) {
                    instance = new PERouterHalfImpl();
                }
            }
        }
        return instance;
    }

    public void jumpToPortraitWebView(Context context, String url) {
        // Saved for the later callback jumps; each call replaces it, so follow-up jumps use the
        // context of the most recently opened dialog.
        this.context = context;
        boolean popStyle = url.contains("pop_style=middle");
        int dialogHeight;
        if (popStyle) {
            // Middle style removes two SCREEN_VALUE(80) margins and half a 16:9 video area; with
            // integer math on a 1080-wide screen the video part is 1080/16*9 = 603, halved to 301.
            dialogHeight = RSScreenUtils.SCREEN_HEIGHT() - RSScreenUtils.SCREEN_VALUE(80) - RSScreenUtils.SCREEN_VALUE(80);
            dialogHeight = dialogHeight - RSScreenUtils.SCREEN_WIDTH() / 16 * 9 / 2;
        } else {
            // Inside the live video activity the full 16:9 player height and both margins are
            // removed; elsewhere only the player height is subtracted from the screen height.
            if (context instanceof LiveVideoActivity) {
                dialogHeight = RSScreenUtils.SCREEN_HEIGHT() - RSScreenUtils.SCREEN_VALUE(80) - RSScreenUtils.SCREEN_VALUE(80);
                dialogHeight = dialogHeight - RSScreenUtils.SCREEN_WIDTH() / 16 * 9;
            } else {
                dialogHeight = RSScreenUtils.SCREEN_HEIGHT() - RSScreenUtils.SCREEN_WIDTH() / 16 * 9;
            }
        }

        if (!StringUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // With no AppCompatActivity in the context chain, no dialog is shown.
            AppCompatActivity activity = findActivity(context);
            if (null != activity) {
                WebViewBottomSheetDialog dialog = WebViewBottomSheetDialog.create(activity, bundle, dialogHeight, "1", "", this);
                if (dialog != null) {
                    dialog.setIJumpToFilterH5Callback(this);
                }

            }
        }
    }

    private Context context;

    /**
     * Walks the ContextWrapper base-context chain until it reaches an AppCompatActivity; returns
     * null for a null context or when the chain reaches a non-wrapper context first.
     */
    public static AppCompatActivity findActivity(Context context) {
        if (null == context) {
            return null;
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean jumpToFilterH5(String appUrl, String menuUrl) {
        doWithInteractionRouter(appUrl);
        // Always reports the link as handled, whichever branch runs.
        return true;
    }

    private void doWithInteractionRouter(String appUrl) {
        if (StringUtils.isEmpty(appUrl)) {
            return;
        }

        Uri uri;
        // Links that are already encoded are parsed as they are; others are decoded first so their
        // query parameters can be read.
        if (StringUtils.isUriEncoded(appUrl)) {
            uri = Uri.parse(appUrl);
        } else {
            uri = Uri.parse(Uri.decode(appUrl));
        }

        String funcName = uri.getQueryParameter("func_name");
        String backChat = uri.getQueryParameter("back_chat");
        if (TextUtils.equals("buy", funcName)) {
            String vid = uri.getQueryParameter("vid");
        } else if (TextUtils.equals("reauth", funcName)) {
            String vid = uri.getQueryParameter("vid");
        } else if (TextUtils.equals("refresh", funcName)) {
            String vid = uri.getQueryParameter("vid");
        } else if (TextUtils.equals("toast", funcName)) {
            // Shown only when the text parameter is non-empty.
            final String text = uri.getQueryParameter("text");
            if (StringUtils.isNotEmpty(text)) {
                ToastUtil.showShortToast(text);
            }
        } else if (TextUtils.equals(funcName, "send_message")) {

        } else if (TextUtils.equals(funcName, "send_gift")) {

        } else if (TextUtils.equals(funcName, "show_gift")) {
            //noopt
        } else if (TextUtils.equals(funcName, "send_emoji")) {
            //noopt
        } else if (TextUtils.equals(funcName, "show_anchor") || appUrl.contains("page_key=show_anchor")) {
            //这里不处理
        } else {
            // Any function name not matched above, including none at all, falls through to the
            // generic page routing.
            jumpToFilterH5Inner(appUrl);
        }
    }

    private void jumpToFilterH5Inner(String appUrl) {
        if (StringUtils.isEmpty(appUrl)) {
            return;
        }

        // Jumps are dropped while the app is in the background.
        if (!SSApplication.getInstance().isAppForeground()) {
            return;
        }

        //已登录时去掉登录要求
        if (LoginUtils.isLogin()) {
            // A logged-in user never needs the login step, so the flag is turned off before the
            // later need_login check in jumpToWebViewInner.
            appUrl = appUrl.replace("need_login=1", "need_login=0");
        }
        //兼容h5_pop的两种样式
        if (appUrl.contains("page_key=h5_pop")) {
            // Both h5_pop styles end in the half-screen dialog; jumpToPortraitWebView then picks
            // the height from pop_style.
            jumpToWebViewInner(appUrl);
        } else if (appUrl.contains("func_name=send_emoji")) {

        } else if (appUrl.contains("page_key=h5")) {
            if (appUrl.contains("jump_action=h5_pop")) {
                if (appUrl.contains("pop_style=middle")) {//半屏H5
                    jumpToWebViewInner(appUrl);
                } else {//全屏H5
                    jumpToWebViewInner(appUrl);
                }
            } else {
                jumpByDefRouter(appUrl);
            }
        } else {
            jumpByDefRouter(appUrl);
        }
    }

    private void jumpByDefRouter(String url) {
        RSRouter.shared().jumpToWithUri(context, url);
    }

    private void jumpToWebViewInner(String appUrl) {
        // When the link needs login and the user is logged out, login starts and the method
        // returns without opening the page.
        if (null != appUrl && (appUrl.contains("need_login=1") || appUrl.contains("page_key=login"))) {//需要登录
            if (!LoginUtils.isLogin()) {
                LoginUtils.login(context, isLargeExpandMode());
                return;
            }
        }
        jumpToPortraitWebView(context, appUrl);
    }


    private boolean isLargeExpandMode() {
        return RSScreenUtils.isLargeScreen;
    }

    @Override
    public String getTrickId() {
        return "";
    }

    @Override
    public String getHalfShopQueryParams(boolean isLogin) {
        return "";
    }
}
