/*
 * Static helpers for the video app. They check whether other apps are installed, fill id and
 * referral placeholders into configured URLs, and decide whether the login guide shows at most
 * once per calendar day. They also paint view backgrounds from server color strings, falling back
 * to a drawable resource, build a two-colored label, and check router URLs against the registry in
 * MainInitTask. The class keeps no state of its own; it reads global config from SSApplication and
 * stored values from SSPreference. The background setters form overload chains that fill in a
 * default corner radius and alpha before reaching the full version.
 */
package com.ixsatro.mobile.video.phmodule.view.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.ixsatro.base.util.DrawableUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.init.MainInitTask;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.AnimationLiveActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class AppUtils {

    /**
     * These four keys are the only platform values checkPlatformUsed recognises; APP_WX and
     * APP_WXPYQ map to the same package, so both report the same result.
     */
    public static final String APP_WB = "xlwb";
    public static final String APP_QQ = "qq";
    public static final String APP_WX = "wechat";
    public static final String APP_WXPYQ = "wechatpyq";

    /**
     * 查询是否存在支付宝应用
     */
    public static boolean isAliPayInstalled(Context context) {
        // Checks for any activity that handles this custom scheme, rather than looking up a
        // package name, so any app registered for the scheme makes this true.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed activity matches the intent, which is how
        // false is produced here.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    //是否已经存在微信应用（true--可用，false--不可用）
    public static boolean isWeixinAvilible(Context context) {
        return Utils.isAppInstalled(context, "com.tencent.mm");
    }

    //是否已经存在奇异应用
    public static boolean isQiyiInstalled(Context context) {
        return Utils.isAppInstalled(context, "com.velreren.video");
    }

    //是否已经存在微博应用（true--可用，false--不可用）
    public static boolean isWeiBoInstalled(Context context) {
        return Utils.isAppInstalled(context, "com.sina.weibo");
    }

    /**
     * 判断是否安装了对应的第三方平台
     */
    public static boolean checkPlatformUsed(Context context, String platform) {
        // An unrecognised platform leaves this empty, and the check below then returns false
        // without querying PackageManager; a null platform throws NullPointerException from the
        // String switch.
        String stringPage = "";
        switch (platform) {
            case APP_WX:
                stringPage = "com.tencent.mm";
                break;
            case APP_WB:
                stringPage = "com.sina.weibo";
                break;
            case APP_QQ:
                stringPage = "com.tencent.mobileqq";
                break;
            case APP_WXPYQ:
                stringPage = "com.tencent.mm";
                break;

            default:
                break;
        }

        if (TextUtils.isEmpty(stringPage)) {
            return false;
        } else {
            PackageInfo packageInfo;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent; the
                // catch turns that into null, so only a found package gives true, and the
                // requested signatures are never read.
                packageInfo = context.getPackageManager().getPackageInfo(stringPage, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                Logcat.i("ShareApiUtil", e.getMessage());
                packageInfo = null;
            }
            return packageInfo != null;
        }
    }


    /**
     * 获取球员页uri
     */
    public static String getPlayerUri(String playerId) {
        // Returns "" when the config is missing, playerId is empty or the configured URI is empty.
        // Otherwise every percent-encoded "{playerId}" is replaced; for example
        // "x?id=%7BplayerId%7D" with "42" gives "x?id=42", while a literal unencoded "{playerId}"
        // is left as is.
        String playUri = "";
        if (SSApplication.sPlayerTeamUrlConfig != null &&
                !TextUtils.isEmpty(playerId)) {
            playUri = SSApplication.sPlayerTeamUrlConfig.getApp_player_Uri();
            if (!TextUtils.isEmpty(playUri)) {
                playUri = playUri.replace("%7BplayerId%7D", playerId);
            }
        }
        return playUri;
    }

    /**
     * 获取球队页uri
     */
    public static String getTeamUri(String teamId) {
        // Same steps as getPlayerUri, but with the team URI and the percent-encoded "{teamId}"
        // placeholder.
        String teamUri = "";
        if (SSApplication.sPlayerTeamUrlConfig != null &&
                !TextUtils.isEmpty(teamId)) {
            teamUri = SSApplication.sPlayerTeamUrlConfig.getApp_team_Uri();
            if (!TextUtils.isEmpty(teamUri)) {
                teamUri = teamUri.replace("%7BteamId%7D", teamId);
            }
        }
        return teamUri;
    }

    /**
     * 推广码替换
     */
    public static String replaceReferCode(String url, String code) {
        // The placeholder is matched in percent-encoded form; for example "a?r=%7Brefercode%7D"
        // with code "K9" becomes "a?r=K9".
        return replaceString(url, "%7Brefercode%7D", code);
    }

    public static String replaceString(String url, String tarStr, String code) {
        // The url comes back unchanged when it or the target is empty, or the target is absent.
        // String.replace swaps every occurrence, and a null code throws NullPointerException only
        // once a match exists.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(tarStr) && url.contains(tarStr)) {
            url = url.replace(tarStr, code);
        }
        return url;
    }

    public static boolean canJumpToTeamOrPlayerUri(Context context) {
        // Only these three player activities qualify; an application context or any other activity
        // gives false.
        return context instanceof LiveVideoActivity ||
                context instanceof AnimationLiveActivity ||
                context instanceof BackPlayVideoActivity;
    }


    /**
     * 跳转应用商店当前应用详情页
     */
    public static void toMarket(Context context) {
        try {
            // NEW_TASK lets a non-activity context start the store page; when no app handles the
            // market scheme, the ActivityNotFoundException is caught and printed, and nothing else
            // happens.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean checkIsShowLoginGuide() {
        boolean isShow = false;
        // A logged-in user, or a null getCxzExtend, never sees the guide, whatever time is stored.
        if (LoginUtils.isLogin() || SSApplication.getCxzExtend() == null) {
            isShow = false;
        } else {
            long showtime = SSPreference.getInstance().getLong(SSPreference.PrefID.START_LOGIN_SHOWTIME_NEW);
            // A stored 0 is treated as never shown, so the guide shows at once.
            if (showtime == 0) {
                isShow = true;
            } else {
                Long currentTime = System.currentTimeMillis();
                // Shows again once the stored time falls on a different day from now. Nothing here
                // writes the time, so this keeps returning true until some caller stores
                // START_LOGIN_SHOWTIME_NEW.
                isShow = !TimeUtils.isSameDay(showtime, currentTime);
            }

        }
        return isShow;
    }

    public static void setTopicTransBtnBackground(View view, String btncolor, int defcolorint,
                                                  int defbtncolordrawable) {
        // The default corner radius is 45dp converted to pixels; the chain then supplies a start
        // alpha of 1.0 and an end alpha of .4.
        setTopicTransBtnBackground(view, btncolor, defcolorint, defbtncolordrawable, ScreenUtils.dip2px(view.getContext(), 45));
    }

    public static void setTopicTransBtnBackground(View view, String btncolor, int defcolorint,
                                                  int defbtncolordrawable, int conor) {
        setTopicTransBtnBackground(view, btncolor, defcolorint, defbtncolordrawable, conor, 1.0f, .4f);
    }

    public static void setTopicTransBtnBackground(View view, String btncolor, int defcolorint,
                                                  int defbtncolordrawable, int conor, float endalpha) {
        // Only the end alpha is chosen by the caller; the start stays fully opaque at 1.0.
        setTopicTransBtnBackground(view, btncolor, defcolorint, defbtncolordrawable, conor, 1.0f, endalpha);
    }

    public static void setTopicTransBtnBackground(View view, String btncolor, int defcolorint,
                                                  int defbtncolordrawable, int conor, float startalpha, float endalpha) {
        // Every failure path, and an empty btncolor, ends with defbtncolordrawable as the
        // background. defbtncolordrawable must therefore be a valid drawable id.
        try {
            if (!StringUtils.isEmpty(btncolor)) {
                try {
                    // The color resolved from defcolorint goes to parseRgba as its second
                    // argument. An invalid color resource id makes ContextCompat.getColor throw,
                    // and the inner catch then applies the drawable.
                    int color = ColorUtils.parseRgba(btncolor,
                            ContextCompat.getColor(view.getContext(), defcolorint));
                    // Both gradient stops share one color and differ only in alpha, so the view
                    // fades from startalpha on the left to endalpha on the right; with the
                    // defaults, that is 1.0 down to .4.
                    int startcolor = ColorUtils.getColorWithAlpha(startalpha, color);
                    int endcolor = ColorUtils.getColorWithAlpha(endalpha, color);
                    view.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startcolor, endcolor}, conor));
                } catch (Exception e) {
                    e.printStackTrace();
                    view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
                }
            } else {
                view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
        }
    }


    public static void setTopicTransBtnBackgroundTopBottom(View view, String btncolor, int defcolorint,
                                                           int defbtncolordrawable, int conor, float startalpha, float endalpha) {
        // Same flow as the LEFT_RIGHT version, but the fade runs from top to bottom, and there are
        // no shorter overloads supplying defaults.
        try {
            if (!StringUtils.isEmpty(btncolor)) {
                try {
                    int color = ColorUtils.parseRgba(btncolor,
                            ContextCompat.getColor(view.getContext(), defcolorint));
                    int startcolor = ColorUtils.getColorWithAlpha(startalpha, color);
                    int endcolor = ColorUtils.getColorWithAlpha(endalpha, color);
                    view.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startcolor, endcolor}, conor));
                } catch (Exception e) {
                    e.printStackTrace();
                    view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
                }
            } else {
                view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
        }
    }

    public static void setTopicTransBtnBackgroundNoGradient(View view, String btncolor, int defcolorint,
                                                            int defbtncolordrawable) {
        setTopicTransBtnBackgroundNoGradient(view, btncolor, defcolorint, defbtncolordrawable, ScreenUtils.dip2px(view.getContext(), 45));
    }

    public static void setTopicTransBtnBackgroundNoGradient(View view, String btncolor, int defcolorint,
                                                            int defbtncolordrawable, int conor) {
        // The default alpha is .1, which gives a faint tint of the parsed color.
        setTopicTransBtnBackgroundNoGradient(view, btncolor, defcolorint, defbtncolordrawable, conor, .1f);
    }

    public static void setTopicTransBtnBackgroundNoGradient(View view, String btncolor, int defcolorint,
                                                            int defbtncolordrawable, int conor, float alpha) {
        try {
            if (!StringUtils.isEmpty(btncolor)) {
                try {
                    int color = ColorUtils.parseRgba(btncolor,
                            ContextCompat.getColor(view.getContext(), defcolorint));
                    int realcolor = ColorUtils.getColorWithAlpha(alpha, color);
                    // Passing the same color as both stops draws a flat fill, while getGradient
                    // still supplies the rounded corners.
                    view.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{realcolor, realcolor}, conor));
                } catch (Exception e) {
                    e.printStackTrace();
                    view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
                }
            } else {
                view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
        }
    }


    public static void setTopicTransBackground(View view, String btncolor, String btncolor2, int defcolorint,
                                               int defbtncolordrawable, int conor) {
        try {
            // Only btncolor is checked for emptiness; btncolor2 goes straight to parseRgba. The
            // two colors are used as given, with no alpha change.
            if (!StringUtils.isEmpty(btncolor)) {
                try {
                    int color = ColorUtils.parseRgba(btncolor,
                            ContextCompat.getColor(view.getContext(), defcolorint));
                    int color2 = ColorUtils.parseRgba(btncolor2,
                            ContextCompat.getColor(view.getContext(), defcolorint));
                    view.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color2}, conor));
                } catch (Exception e) {
                    e.printStackTrace();
                    view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
                }
            } else {
                view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.setBackground(ContextCompat.getDrawable(view.getContext(), defbtncolordrawable));
        }
    }


    /**
     * ai 推荐 icon背景，从左到右水平 渐变 并支持透明色
     *
     * @param colors 传入 D2D2D2;B3B3B3 或者 D2D2D2;B3B3B3;A1A1A1  半角分号隔开，支持设置透明度（例如：100A1A1A1），默认为透明色
     */
    public static void setAIIconBackground(View view, String colors) {
        // A null view is ignored, and an empty color string clears any existing background.
        if (view == null) {
            return;
        }
        if (StringUtils.isEmpty(colors)) {
            view.setBackground(null);
            return;
        }
        // For example, "D2D2D2;B3B3B3" gives two gradient stops. Java's split drops trailing empty
        // segments, so "D2D2D2;" gives one stop, while "A;;B" passes an empty middle segment to
        // parseColors.
        String[] colorsArr = colors.split(";");

        int[] gradientColors = new int[colorsArr.length];
        int index = 0;
        for (String val : colorsArr) {
            // Each segment is parsed with the transparent color as its second argument, and the
            // results keep the order of the string.
            int color = ColorUtils.parseColors(val, ContextCompat.getColor(view.getContext(), R.color.transparent));
            gradientColors[index] = color;
            index++;
        }

        // This uses the base library's ScreenUtils rather than the video module one imported
        // above.
        int radius = com.ixsatro.base.util.ScreenUtils.dip2px(view.getContext(), 15);
        // In the x/y-per-corner layout used by GradientDrawable.setCornerRadii, these values round
        // only the top-left and bottom-left corners, by 15dp.
        float radii[] = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
        Drawable aiIconBg = DrawableUtils.createDrawable(radii, gradientColors, GradientDrawable.Orientation.LEFT_RIGHT, R.color.transparent, true, 0);
        view.setBackground(aiIconBg);
    }


    /**
     * 判断type是否在以下支持的类型范围内
     * A:文章详情页 搜索点 文章评论
     * V:竖屏视频搜索点
     * special_program:专题聚合页/向下兼容special
     * living:竖屏 直播
     * lived:竖屏 视频回放
     * h5:native h5
     * h5_out:web h5
     * custom:自定义页面
     * no:不跳转
     * anilive 动画直播
     * hot_album: 猜你喜欢的专辑
     * buy_member：购买会员
     */
    public static boolean isSupportCommonBaseInfo(String type) {
        // Null or empty gives false. Surrounding spaces are trimmed and case is ignored, so "
        // Living " matches. "special" is accepted alongside "special_program".
        if (StringUtils.isEmpty(type)) {
            return false;
        }
        type = type.trim();
        return type.equalsIgnoreCase("A") ||
                type.equalsIgnoreCase("V") ||
                type.equalsIgnoreCase("special") ||
                type.equalsIgnoreCase("special_program") ||
                type.equalsIgnoreCase("living") ||
                type.equalsIgnoreCase("lived") ||
                type.equalsIgnoreCase("h5") ||
                type.equalsIgnoreCase("h5_out") ||
                type.equalsIgnoreCase("custom") ||
                type.equalsIgnoreCase("no") ||
                type.equalsIgnoreCase("anilive") ||
                type.equalsIgnoreCase("hot_album") ||
                type.equalsIgnoreCase("buy_member");
    }

    public static SpannableStringBuilder getFormatSpannableContent(String isSkipAd, String tag, String pref) {
        // Nulls become "" so the concatenation never contains the text "null", and the emptiness
        // checks below see a plain empty string.
        tag = tag == null ? "" : tag;
        pref = pref == null ? "" : pref;
        if (StringUtils.isNotEmpty(tag) &&
                StringUtils.isNotEmpty(pref)) {
            // The two-space gap is added only when both parts are present, so a lone tag or lone
            // pref has no leading padding.
            tag = "  " + tag;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(pref + tag);
        // The builder is never null here, so this branch only rejects an empty text; null is
        // returned when both tag and pref are empty.
        if (spannableString != null && spannableString.length() > 0) {
            // The true flag makes 11 a dip size, and the span covers the whole text before the
            // color spans are added.
            AbsoluteSizeSpan adAbsoluteSpan = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(adAbsoluteSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!StringUtils.isEmpty(pref)) {
                // Only the exact, case-sensitive string "true" in isSkipAd gives pref the
                // color_cfA567 color; any other value, null included, makes it white.
                int color = ContextCompat.getColor(SSApplication.getInstance(), TextUtils.equals(isSkipAd, "true") ? R.color.color_cfA567 : R.color.white);
                // pref 颜色
                ForegroundColorSpan colorPref = new ForegroundColorSpan(color);
                spannableString.setSpan(colorPref, 0, pref.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (!StringUtils.isEmpty(tag)) {
                // tag  颜色
                int startIndex = spannableString.length() - tag.length();
                ForegroundColorSpan colorTag = new ForegroundColorSpan(ContextCompat.getColor(SSApplication.getInstance(), R.color.color_cfA567));
                spannableString.setSpan(colorTag, startIndex, spannableString.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        } else {
            return null;
        }
    }

    /**
     * 通过routerUrl查询路由表注册情况
     */
    public static boolean isUriInRouterRegistry(String routerUrl) {
        if (StringUtils.isEmpty(routerUrl)) {
            return false;
        }
        String funcName = null;
        String pageKey = null;

        try {
            // The URL is decoded first, so an encoded router URL still exposes its query. A
            // missing parameter gives null, and parse or query failures, such as an opaque URI,
            // are caught. In either case null values are what reach isInRouterRegistry.
            Uri uri = Uri.parse(Uri.decode(routerUrl));
            funcName = uri.getQueryParameter("func_name");
            pageKey = uri.getQueryParameter("page_key");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MainInitTask.isInRouterRegistry(funcName, pageKey);
    }

}
