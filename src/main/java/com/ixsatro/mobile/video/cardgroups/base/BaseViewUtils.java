/*
 * Static helpers shared by card views: they toggle a play icon and a title by content type, hand
 * routed jump URIs to RSRouter, open plain URLs in an outside browser, and map search tab names to
 * feed keys. None keeps state of its own.
 */
package com.ixsatro.mobile.video.cardgroups.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * Description: base View 公共的方法
 */
public class BaseViewUtils {


    public static void showPlayIcon(String type, View mIvPlay) {

        // An empty or null type hides the icon; mIvPlay must not be null.
        if (TextUtils.isEmpty(type)) {
            mIvPlay.setVisibility(View.GONE);
        } else {
            // The type is lowercased before comparing, so "V_Big" with capitals matches too;
            // only these five types show the play icon.
            if ("v".equals(type.toLowerCase()) || "new_v".equals(type.toLowerCase())
                    || "new_lived".equals(type.toLowerCase())
                    || "new_living".equals(type.toLowerCase())
                    || "v_big".equals(type.toLowerCase())) {
                mIvPlay.setVisibility(View.VISIBLE);
            } else {
                mIvPlay.setVisibility(View.GONE);
            }
        }

    }

    public static void showTitleView(Context mContext, TextView txtView, String type, String title, String channel) {

        // The view is hidden only when both type and title are empty; a title with no type is
        // shown as plain text.
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(title)) {
            txtView.setVisibility(View.GONE);
        } else {
            txtView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(type)) {
                // A non-empty channel other than "0" must parse as an int, since Integer.valueOf
                // throws otherwise; with type "v" and channel "12" the title is styled by
                // forebackground, while channel "0" or empty shows it unstyled.
                if (!TextUtils.isEmpty(channel) && !"0".equals(channel)) {

                    Utils.getKeyWords(title);
                    txtView.setText(com.ixsatro.mobile.video.cardgroups.utils.Utils.forebackground(mContext,
                            type, title, Integer.valueOf(channel)));

                } else {
                    txtView.setText(title);
                }
            } else {
                txtView.setVisibility(View.VISIBLE);
                txtView.setText(title);
            }
        }

    }

    /**
     * A null content gives false; otherwise the result is that of the String overload, so an empty
     * jump_uri also gives false.
     */
    public static boolean intentToJumpUri(Context context, Content content) {
        if (null != content) {
            return intentToJumpUri(context, content.getJump_uri());
        }
        return false;
    }


    public static final String URI_PARAMS = "params";

    /**
     * AIDOU商城链接追加来源参数
     *
     * @return url
     */
    public static String filterRouterAIDouUrl(Context context, String url) {
        // url must not be null; the match is case-sensitive and needs page_key=aiDouShop as the
        // first query parameter, and the source params are appended as they are, with no separator
        // added.
        if (url.contains("?page_key=aiDouShop")) {
            String channelId = BaseActivity.getSourceParams(context);
            url = url + channelId;
        }
        return url;
    }


    /**
     * 内部跳转
     *
     * @param jumpUrl 路由url
     */
    public static boolean intentToJumpUri(Context context, String jumpUrl) {
        Logcat.d("jumpUrl", "jumpUrl=" + jumpUrl);
        if (!TextUtils.isEmpty(jumpUrl)) {
            // When already logged in, every need_login=1 in the URI becomes need_login=0, since
            // String.replace swaps all matches.
            if (LoginUtils.isLogin()) {
                jumpUrl = jumpUrl.replace("need_login=1", "need_login=0");
            }
            RSRouter.shared().jumpToWithUri(context, jumpUrl);
            // True means the URI was handed to the router, not that a page opened.
            return true;
        }

        return false;
    }

    /**
     * 浏览器打开方式
     */
    public static boolean openBrowser(Context ctx, String url) {
        if (TextUtils.isEmpty(url)) return false;
        try {
            url = url.replace(" ", "");
            String tempUrl = url.toLowerCase(Locale.getDefault());
            if (!tempUrl.startsWith("http:") && !tempUrl.startsWith("https:")) {
                url = "http://" + url;
            }
            // The event is logged before the launch, so it is counted even when no browser is
            // found.
            MobclickAgent.onEvent(ctx, "V400_50002");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // NEW_TASK lets a context that is not an activity, such as the application, start the
            // browser.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only a missing browser is caught; it shows a toast and the method returns false.
            ToastUtil.showShortToast(R.string.errmsg_open_browser);
        }

        return false;
    }


    public static String getCurrentTabType(String mName) {
        if (!TextUtils.isEmpty(mName)) {
            // Any other name, empty or null, falls back to result_all_feed, the same key as the
            // first tab.
            if (TextUtils.equals(mName, "全部")) {
                return "result_all_feed";
            } else if (TextUtils.equals(mName, "视频")) {
                return "result_video_feed";
            } else if (TextUtils.equals(mName, "资讯")) {
                return "result_text_feed";
            }
        }
        return "result_all_feed";
    }
}
