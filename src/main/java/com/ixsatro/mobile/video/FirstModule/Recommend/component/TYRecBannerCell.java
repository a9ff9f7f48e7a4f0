/*
 * Shows a horizontally paging banner of recommendation items, with a page indicator under it,
 * inside a white card. setData feeds the list of item maps to the RSBanner, which builds each page
 * as a TYRecBannerItem; the banner then calls back into this cell for taps and page changes. On a
 * page change the cell moves the indicator and posts an exposure report. On a tap it routes the
 * item by type: ads go to their jump URI plus an ad click report, lottery links open
 * AiCaiWebViewActivity, and every other link opens its jump URI, with a banner click event posted
 * for all non-ad taps. The table's attach and detach callbacks resume and pause the banner's
 * animation.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.norvabex.ads.CupidAd;
import com.norvabex.ads.constants.EventProperty;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBanner;
import com.velvirel.base.rsenginemodule.uikit.pageControl.RSPageControl;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.aicai.AiCaiWebViewActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TYRecBannerCell extends RefTableBaseItem implements RSBanner.RSBannerInterface {
    public static final int viewType = 99904;
    private RSBanner banner = null;
    private RSPageControl pageControl = null;
    public void init(Context ctx) {
        this.setClickable(true);
        // Cell height is 406, and the white card is 394 (406 - 12), leaving a 12-unit grey
        // separator at the bottom.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,406)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));
        // Clipping is off on the cell and the card so the banner items' shadow cards, which are
        // larger than their images, are not cut off at the card edges.
        this.setClipChildren(false);
        this.setClickable(true);
        // The listener body is empty: cell-level taps outside the banner perform no action.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fake click
            }
        });

        FrameLayout cardView = new FrameLayout(ctx);
        cardView.setBackgroundColor(Color.WHITE);
        cardView.setClipChildren(false);
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 406 - 12)));
        this.addView(cardView);

        // Pages are 704 wide (352 * 2) and 352 tall, placed at x = 23, y = 12, so the banner ends
        // at y = 364, where the page control begins.
        banner = new RSBanner(ctx, true, 352 * 2, 176 * 2, 0);
        banner.animMoveX = RSScreenUtils.SCREEN_VALUE(24);
        banner.setLayoutParams(RSEngine.getFrame(23, 12, 352 * 2, 176*2, true));
        banner.requestDisallowInterceptTouchEvent(true);
        // The item class is given by its full name as a string, so renaming or moving
        // TYRecBannerItem requires updating this literal.
        banner.registedBannerItem("banner_item", "com.ixsatro.mobile.video.FirstModule.Recommend.component.TYRecBannerItem");
        this.addView(banner);
        // The cell becomes the banner's callback target, receiving onBannerItemClick and
        // onBannerPageChange.
        banner.mInterface = this;

        pageControl = new RSPageControl(ctx);
        pageControl.setLayoutParams(RSEngine.getFrame(0, 364, 750, 34, true));

        this.addView(pageControl);
    }

    public TYRecBannerCell(Context ctx) {
        super(ctx);
        this.init(ctx);
    }

    public TYRecBannerCell(Context ctx, @androidx.annotation.Nullable AttributeSet attrs) {
        super(ctx, attrs);
        this.init(ctx);
    }

    public TYRecBannerCell(Context ctx, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        this.init(ctx);
    }

    public void pauseBanner() {
        banner.pauseAnim();
    }

    public void resumeBanner() {
        banner.resumeAnim();
    }

    @Override
    public void setData(Object mod, boolean isDrag, int ind) {
        super.setData(mod, isDrag, ind);
        if (mod == null || mod instanceof ArrayList == false) {
            return;
        }
        // Unchecked cast: each element is expected to be a Map whose "mod" entry holds a
        // TYRecBannerModel (see getModeByIndex).
        ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) mod;

        // The indicator's dots are cleared only when their count differs from the new list size,
        // before setPageCount rebuilds them with page 0 selected.
        if (pageControl.getChildCount() != list.size()) {
            pageControl.removeAllViews();
        }

        // Auto-scroll uses 4 for two or more items, and -1 is passed for zero or one item; with a
        // list of 5 the banner gets 4, with a list of 1 it gets -1.
        int scrollTime = 4;
        if (list.size() <= 1) {
            scrollTime = -1;
        }
        banner.setData(list, scrollTime, false);
        pageControl.setPageCount(list.size(), 0, false);
    }


    @Override
    public void onItemAttached() {
        super.onItemAttached();
        // Animation runs only while the table reports the cell as attached, and onItemDetached
        // pauses it again.
        banner.resumeAnim();
    }

    @Override
    public void onItemDetached() {
        banner.pauseAnim();
    }

    @Override
    public void onBannerItemClick(Object item, int ind, float x, float y) {
        if (item == null || item instanceof TYRecBannerModel == false) {
            return;
        }
        TYRecBannerModel mod = (TYRecBannerModel) item;
        // Ad items jump through the Activity found from this context and report their clk value;
        // they skip the act=3030 click event posted in the other branch.
        if (mod.isAQYAD == true) {
            BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mod.jumpUri, "home", "banner"));
            SportAdUtils.report(mod.clk);
        } else {
            // Both the http and https forms of the lottery page URL are matched as a url=
            // parameter inside jumpUri; those links open the in-app web activity, which is given
            // the url and title query parameters.
            if (!TextUtils.isEmpty(mod.jumpUri) && (mod.jumpUri.contains("url=http://m.ixsatro.iqiyi.com/lottery/index.html") || mod.jumpUri.contains("url=https://m.ixsatro.iqiyi.com/lottery/index.html"))) {
                Uri uri = Uri.parse(mod.jumpUri);
                String title = uri.getQueryParameter("title");
                String url = uri.getQueryParameter("url");

                Intent intent = new Intent(getContext(), AiCaiWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                getContext().startActivity(intent);
            } else {
                BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(mod.jumpUri, "home", "banner"));
            }
            try {
                // rseat is 1-based and isad is always "0" in this branch; for example, a tap on
                // the third page (ind 2) gives "&act=3030&page=home&chid=<menu
                // id>&block=banner&rseat=3&isad=0&cont=<contId>". Any exception while building or
                // posting the event is swallowed.
                String data = "&act=3030&page=home&chid=" + FirstMenuConfig.shared().mRcMenuId + "&block=banner&rseat=" + (ind + 1) + "&isad=" + (mod.isAQYAD ? "1" : "0") + "&cont=" + mod.contId;
                // 点击上报
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.addJumpUriParams(data, "home", "banner"));
            } catch (Exception e) { }
        }
    }

    @Override
    public void onBannerPageChange(int curPage, int ind) {
        // The indicator follows ind, the same index used to look up the page's model.
        pageControl.setSelectedIndex(ind);

        try {
            TYRecBannerModel mod = getModeByIndex(ind);
            if (mod != null) {
                if (mod.isAQYAD) {
                    // 曝光埋点,爱奇艺广告
                    SportAdUtils.report(mod.imp);
                } else {
                    // The last-page test uses curPage against the last index of banner.dataList;
                    // with 5 entries, only curPage 4 can report isad=1, and only if the shared ad
                    // cache has an entry under 10004.
                    if (curPage == banner.dataList.size()-1) {
                        if (CacheUtils.adHashMap.containsKey(10004)) {
                            // A null cached value makes getAdZoneId throw; the outer catch then
                            // drops the exposure event for this page change.
                            CupidAd cupidAd = CacheUtils.adHashMap.get(10004);
                            String adZoneId = cupidAd.getAdZoneId();
                            String timeSlice = cupidAd.getTimeSlice();
                            if (!TextUtils.isEmpty(adZoneId) && !TextUtils.isEmpty(timeSlice)) {
                                Map<String, String> playBehaviorParams = new HashMap<>();
                                playBehaviorParams.put(EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value(), adZoneId);
                                playBehaviorParams.put(EventProperty.EVENT_PROP_KEY_TIME_SLICE.value(), timeSlice);
                            }
                            // 曝光埋点,工具返回轮播位可以请求广告
                            RSDataPost.shared().addEvent(mod.showDataPostString + "&isad=1");
                        } else {
                            // 曝光埋点,工具未返回轮播位可以请求广告
                            RSDataPost.shared().addEvent(mod.showDataPostString + "&isad=0");
                        }
                    } else {
                        // 曝光埋点,非最后一位
                        RSDataPost.shared().addEvent(mod.showDataPostString + "&isad=0");
                    }
                }
            }
        } catch (Exception e) { }
    }

    public TYRecBannerModel getModeByIndex(int index) {
        try {
            // Out-of-range indices, entries without a "mod" key, or a failed cast all return null;
            // a failed cast also prints its stack trace.
            if (index >= 0 && index < banner.dataList.size()) {
                Map<String, Object> map = (Map) banner.dataList.get(index);
                if (map.containsKey("mod")) {
                    return (TYRecBannerModel)map.get("mod");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
