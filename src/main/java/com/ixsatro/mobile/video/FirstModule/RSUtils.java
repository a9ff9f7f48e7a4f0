package com.ixsatro.mobile.video.FirstModule;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.share.SNSManager;

import java.util.ArrayList;

/**
 * View and share helpers of the first-page feed.
 */
public class RSUtils {

    /** Share panel tags of the end views: 10001 Weibo, 10002 WeChat, 10003 Moments, 10004 QQ. */
    public static final int SHARE_WEIBO = 10001;
    public static final int SHARE_WEIXIN = 10002;
    public static final int SHARE_WEIXIN_CIRCLE = 10003;
    public static final int SHARE_QQ = 10004;

    /** Whether the context is gone (see the engine's RSUtils). */
    public static boolean isDestroy(Context context) {
        // Every view helper here that checks the context goes through this one test.
        return com.velvirel.base.rsenginemodule.common.RSUtils.isDestroy(context);
    }

    /** Share type for a content type: "a" an article, "i" a picture set, anything else a video. */
    public static String getShareType(String contentType) {
        // The content type is compared in lower case, so "A" and "I" match too. Null, empty or any
        // other value shares as a video.
        String type = contentType == null ? "" : contentType.toLowerCase();
        if ("a".equals(type)) {
            return SNSManager.SHARE_TYPE_NEWS;
        }
        if ("i".equals(type)) {
            return SNSManager.SHARE_TYPE_IMAGE;
        }
        return SNSManager.SHARE_TYPE_VIDEO;
    }

    /** Panel tags of the platforms that the share entity allows ("1" = shown). */
    public static ArrayList<Integer> filterShowPlatformList(Context context, ShareEntity shareEntity) {
        // A null entity shows all four platforms. Otherwise only a flag of exactly "1" shows one,
        // so the list can be empty, and the order is always Weibo, WeChat, Moments, QQ.
        ArrayList<Integer> list = new ArrayList<>();
        if (shareEntity == null) {
            list.add(SHARE_WEIBO);
            list.add(SHARE_WEIXIN);
            list.add(SHARE_WEIXIN_CIRCLE);
            list.add(SHARE_QQ);
            return list;
        }
        if ("1".equals(shareEntity.getIsWeibo())) {
            list.add(SHARE_WEIBO);
        }
        if ("1".equals(shareEntity.getIsWeixinFriend())) {
            list.add(SHARE_WEIXIN);
        }
        if ("1".equals(shareEntity.getIsWeixinCircle())) {
            list.add(SHARE_WEIXIN_CIRCLE);
        }
        if ("1".equals(shareEntity.getIsQQFriend())) {
            list.add(SHARE_QQ);
        }
        return list;
    }

    /** Whether the touch falls inside the view's bounds on screen. */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        // Raw touch coordinates are compared with the view's on-screen corner, and the edges count
        // as inside. A view at x 100 and 50 wide takes rawX 150 but not 151.
        if (view == null || ev == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return ev.getRawX() >= x && ev.getRawX() <= x + view.getWidth()
                && ev.getRawY() >= y && ev.getRawY() <= y + view.getHeight();
    }

    /** Whether more than minVisibleHeight px of the view show on screen. */
    public static boolean isLocalVisibleRect(Context context, View view, int minVisibleHeight) {
        // The visible part must be strictly taller than minVisibleHeight, so 0 asks for at least 1
        // px. A view fully off screen gives false from getLocalVisibleRect.
        if (view == null || view.getVisibility() != View.VISIBLE || isDestroy(context)) {
            return false;
        }
        Rect rect = new Rect();
        return view.getLocalVisibleRect(rect) && rect.height() > minVisibleHeight;
    }

    /** Short pulse of a follow button before it switches to the followed style. */
    public static void startAnim(View view) {
        if (view == null) {
            return;
        }
        // Both axes grow to 1.2 and back together over 300 ms, ending at the original scale.
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(300);
        set.start();
    }
}
