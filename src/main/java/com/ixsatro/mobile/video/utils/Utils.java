package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * App-wide helpers: safe parsing, count formatting, login and page-state checks.
 */
public class Utils {

    /**
     * Chinese characters from U+4E00 to U+9FA5, ASCII letters, digits, '_' and '-', 2 to 16 of
     * them.
     */
    private static final Pattern USER_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_-]{2,16}$");

    /** The Activity behind a (possibly wrapped) context, or null. */
    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Application and other contexts that are not wrappers have no activity.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself ends the search; otherwise the loop would never stop.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    public static boolean isDestroy(Activity activity) {
        // A missing activity counts as destroyed, so callers skip their UI work.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** True when the context's page is gone (no activity, or it is finishing or destroyed). */
    public static boolean isDestroyContext(Context context) {
        return isDestroy(scanForActivity(context));
    }

    public static boolean isPageDestroyed(Context context) {
        return isDestroyContext(context);
    }

    /**
     * Opens the login page when no user is logged in.
     *
     * @return true when the login page was opened (the caller stops), false when logged in
     */
    public static boolean jumpLogin(Context context) {
        if (LoginUtils.isLogin()) {
            return false;
        }
        LoginUtils.login(context);
        return true;
    }

    public static String parseNull(String s) {
        // The text "null" is treated like a missing value.
        return s == null || "null".equalsIgnoreCase(s) ? "" : s;
    }

    public static String trimStr(String s) {
        return s == null ? "" : s.trim();
    }

    /** The first maxLength characters of s followed by "..." when it is longer. */
    public static String subStr(String s, int maxLength) {
        if (s == null) {
            return "";
        }
        // The result can be up to maxLength + 3 characters long.
        return s.length() > maxLength ? s.substring(0, maxLength) + "..." : s;
    }

    public static int parseInt(String s) {
        try {
            // Texts like "15.6" fall back to the decimal parse and are cut to 15. Null or
            // unparseable text gives 0, and values past the int range are clamped by the cast.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return (int) parseDouble(s);
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            // The same fallback as parseInt, for long.
            return (long) parseDouble(s);
        }
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            // null, blank or non-numeric text gives 0.
            return 0;
        }
    }

    /** A number the server writes as a decimal ("15.0", "15.6"), cut to a whole number; 0 when it is none. */
    public static int parseDoubleToInt(String s) {
        return (int) parseDouble(s);
    }

    public static boolean parseBoolean(String s) {
        // Boolean.parseBoolean accepts "true" in any case and gives false for null.
        return "1".equals(s) || Boolean.parseBoolean(s);
    }

    /** A number without trailing zeros or dot: "12.50" gives "12.5", "12.00" gives "12". */
    public static String rvZeroAndDot(String s) {
        if (TextUtils.isEmpty(s)) {
            return "0";
        }
        // Only texts with a dot after the first character are trimmed, so "100" keeps its zeros.
        if (s.indexOf('.') > 0) {
            // Removes the trailing zeros, then a dot left at the end: "12.00" becomes "12." and
            // then "12".
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /** a / b rounded half-up to scale decimals; 0 when b is 0. */
    public static double divide(int a, int b, int scale) {
        if (b == 0) {
            return 0;
        }
        // BigDecimal avoids binary rounding: 2 / 3 at scale 2 gives 0.67.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** A count for display: below 10000 as is, else in units of 10000 with one decimal, e.g. "1.2万". */
    public static String getWhichCount(String num) {
        long n = parseLong(num);
        if (n < 10000) {
            // Negative counts show as 0.
            return String.valueOf(Math.max(n, 0));
        }
        // Rounds down so a count is never overstated: 12999 gives "1.2万", and 10000 gives "1万".
        return rvZeroAndDot(new BigDecimal(n).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).toPlainString()) + "万";
    }

    /** The count, or the label when the count is 0 or missing. */
    public static String getWhichCount(String num, String label) {
        // The label is shown for zero, negative or unparseable counts.
        return parseLong(num) <= 0 ? label : getWhichCount(num);
    }

    /** The count with its unit after it, e.g. "12个作品 ". */
    public static String getWhitchCount(String num, String label) {
        return getWhichCount(num) + label;
    }

    public static String getTenThousandOfANumber(long value) {
        return getWhichCount(String.valueOf(value));
    }

    /** The first of a comma-separated keyword list. */
    public static String getFirstKeyword(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            return "";
        }
        // Leading empty parts are kept, so ",a" gives an empty keyword.
        return keywords.split(",")[0];
    }

    /** An image url with a scheme: protocol-relative urls get https. */
    public static String getImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Other urls, including ones with no scheme at all, are returned unchanged.
        return url.startsWith("//") ? "https:" + url : url;
    }

    /** The match id without a "_"-joined suffix, as the IM messages key matches. */
    public static String subMatchId(String matchId) {
        if (matchId == null) {
            return "";
        }
        int index = matchId.indexOf('_');
        // index > 0, so an id starting with '_' is kept whole.
        return index > 0 ? matchId.substring(0, index) : matchId;
    }

    /** The id that ties a payment to where it was started from: the source block and seat. */
    public static String getPayTrackId(String s2, String s3) {
        // Missing parts become empty: null and "3" give "_3".
        return parseNull(s2) + "_" + parseNull(s3);
    }

    public static String getSign(String userId) {
        return MD5Util.toMd5(parseNull(userId));
    }

    /** Maps a stream's decoder name to the player's encoder type: 1 for H.265, 0 for H.264. */
    public static int convertIQYEncoder(String decoder) {
        if (decoder == null) {
            return 0;
        }
        // Matched as a substring in any case: "HEVC", "h265" and "libx265" all give 1.
        String d = decoder.toLowerCase();
        return d.contains("265") || d.contains("hevc") ? 1 : 0;
    }

    /** 2 to 16 letters, digits, Chinese characters, '_' or '-'. */
    public static boolean checkUserName(String name) {
        return name != null && USER_NAME.matcher(name).matches();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is absent. From Android 11, a package
            // this app cannot see is also reported as absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq") || isAppInstalled(context, "com.tencent.tim");
    }

    public static String getCacheFilePath(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache can be unavailable (null); the internal cache is used then.
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate comes first, so the tint does not reach other drawables that share the same
        // state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /** Shows the logged-in user's avatar. */
    public static void loadHeader(SimpleDraweeView view) {
        String url = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL);
        if (TextUtils.isEmpty(url)) {
            view.setActualImageResource(R.drawable.my_default_header);
        } else {
            view.setImageURI(url);
        }
    }

    public static void initSwipeRefreshLayout(SuperSwipeRefreshLayout refreshLayout) {
        refreshLayout.setDefaultHeaderAndFooter();
    }

    /** Detaches and destroys a WebView so that it leaks nothing. */
    public static void webViewDestroy(WebView webView) {
        if (webView == null) {
            return;
        }
        // destroy expects the WebView to be out of the view hierarchy, so it is removed from its
        // parent first.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    /** How far a linear list has scrolled, from its first visible item. */
    public static int getScollYDistance(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            // Other layout managers use the RecyclerView's own estimate.
            return recyclerView.computeVerticalScrollOffset();
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChild = layoutManager.findViewByPosition(position);
        // No view for the position (an empty list, or no position) gives 0.
        if (firstVisibleChild == null) {
            return 0;
        }
        // Assumes every item has the first visible item's height: position 5, height 200 and top
        // -50 give 1050.
        return position * firstVisibleChild.getHeight() - firstVisibleChild.getTop();
    }

    /** A count that says nothing: zero or less. */
    public static boolean isEmptyInteger(int value) {
        return value <= 0;
    }

    /** A count given as text that says nothing: blank, not a number, or zero or less. */
    public static boolean isEmptyInteger(String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return true;
        }
        try {
            // A decimal text like "1.5" does not parse here and counts as empty.
            return Long.parseLong(value.trim()) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * A whole number as the server writes amounts ("1,280" or "1280.00") made plain for parsing:
     * group separators and blanks dropped, decimals cut off ("1280"); null stays null.
     */
    public static String splitTo(String amount) {
        if (amount == null) {
            return null;
        }
        String plain = amount.replace(",", "").replace(" ", "").trim();
        int dot = plain.indexOf('.');
        // Only the part before the first dot is kept: "1,280.50" gives "1280", and ".5" gives an
        // empty text.
        return dot >= 0 ? plain.substring(0, dot) : plain;
    }

    /** The keywords of an article as the server lists them ("a,b,c"), one per item; none for a blank text. */
    public static String[] splitKeywords(String keywords) {
        if (TextUtils.isEmpty(keywords) || TextUtils.isEmpty(keywords.trim())) {
            return new String[0];
        }
        // Parts are trimmed, and empty parts inside are kept: "a,,b" gives "a", "", "b". Trailing
        // empty parts are dropped.
        String[] parts = keywords.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    /** Whether content of this jump type plays a video (it then shows a play icon). */
    public static boolean isVideo(String jumpType) {
        MainContentEntity.Type type = MainContentEntity.Type.get(jumpType);
        return type == MainContentEntity.Type.VIDEO || type == MainContentEntity.Type.NEW_VIDEO;
    }

    /** Whether a page's result code is one this version cannot show: anything but the success code "200". */
    public static boolean isUnSupport(String resCode) {
        // null also counts as unsupported.
        return !"200".equals(resCode);
    }

    /** Shows the text struck through, as a price before its discount. */
    public static void addStrikethrough(TextView textView, String text) {
        textView.setText(text);
        // The flag is added to the paint's existing flags. It stays on the view's paint for texts
        // set later as well.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
