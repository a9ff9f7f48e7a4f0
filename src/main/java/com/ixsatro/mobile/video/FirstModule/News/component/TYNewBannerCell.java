/*
 * Shows a swipeable row of TYRecBannerModel slides with a page indicator in the bottom-right
 * corner, and turns slide clicks and page changes into navigation and report events. setData
 * passes the list to an RSBanner and sizes the RSPageControl to match. The banner then calls
 * onBannerItemClick and onBannerPageChange through mInterface, and both read their models from
 * banner.dataList. pauseBanner and resumeBanner share the isPause flag, so the task is stopped
 * once per pause and restarted once per resume.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.ixsatro.mobile.common.logger.Logcat;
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

public class TYNewBannerCell extends RefTableBaseItem implements RSBanner.RSBannerInterface {

    public RSBanner banner = null;

    /**
     * banner指示器
     */
    private RSPageControl pageControl = null;

    /**
     * True from a pauseBanner call until the next resumeBanner call, which makes repeated calls to
     * either method no-ops. onItemAttached resumes the animation without changing this flag.
     */
    private boolean isPause;

    public static final int viewType = 90001;


    /**
     * banner的高度
     */
    public static final int BANNER_HEIGHT = 188;

    public TYNewBannerCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewBannerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The cell, the banner and TYNewBannerItem all use the same 750 by 376 design size, so
        // changing one means changing all three.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 376)));
        this.setClickable(true);
        banner = new RSBanner(context, false, 750, 376, 0);
        banner.animMoveX = RSScreenUtils.SCREEN_VALUE(24);
        banner.setLayoutParams(RSEngine.getFrame(0, 0, 750, 376, true));
        banner.requestDisallowInterceptTouchEvent(true);
        // The slide class is passed by name as a string, so moving or renaming TYNewBannerItem
        // must be matched here; the compiler will not catch a mismatch.
        banner.registedBannerItem("banner_item", "com.ixsatro.mobile.video.FirstModule.News.component.TYNewBannerItem");
        addView(banner);
        // Routes the banner's click and page-change callbacks to this cell.
        banner.mInterface = this;
        pageControl = new RSPageControl(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(10));
        lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(16);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(4);
        pageControl.setLayoutParams(lp);
        addView(pageControl);
    }

    @Override
    public void onBannerItemClick(Object data, int indx, float clickWidth, float clickHeight) {
        Logcat.d("滑动", "banner点击啦");
        if (data == null || !(data instanceof TYRecBannerModel)) return;
        TYRecBannerModel mod = (TYRecBannerModel) data;
        // Slides with isAQYAD jump through the activity found from the context and then report the
        // click to mod.clk. They post no RSDataPost click event.
        if (mod.isAQYAD) {//第三方广告
            BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mod.jumpUri, "home", "banner"));
            SportAdUtils.report(mod.clk);
        } else {
            //彩票广告 竞彩  特殊处理
            if (!TextUtils.isEmpty(mod.jumpUri) && (mod.jumpUri.contains("url=http://m.sportsvideo.example/lottery/index.html") || mod.jumpUri.contains("url=https://m.sportsvideo.example/lottery/index.html"))) {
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
            // The event is posted after navigation and its errors are swallowed, so a reporting
            // failure cannot stop the jump. rseat is one-based, so indx 0 reports rseat=1. isAQYAD
            // is false in this branch, so isad is always 0.
            try {

                String dataPostString = "&act=3030&page=war_report&chid=" + FirstMenuConfig.shared().mRcMenuId + "&block=banner&rseat=" + (indx + 1) + "&isad=" + (mod.isAQYAD ? "1" : "0") + "&cont=" + mod.contId;
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.addJumpUriParams(dataPostString, "war_report", "banner"));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBannerPageChange(int indx, int pageIndex) {
        Logcat.d("滑动", "banner切换=" + indx);
        // The indicator follows pageIndex, which is also the index used to look up the model.
        if (pageControl != null) {
            pageControl.setSelectedIndex(pageIndex);
        }
        try {
            TYRecBannerModel mod = getModeByIndex(pageIndex);
            if (mod != null) {
                if (mod.isAQYAD) {
                    SportAdUtils.report(mod.imp);
                } else {
                    //最后一个曝光为广告时 上报广告曝光
                   if (indx == (banner.dataList.size()-1)){
                        if (CacheUtils.adHashMap.containsKey(10004)) {
                            CupidAd cupidAd = CacheUtils.adHashMap.get(10004);
                            String zoneId = cupidAd.getAdZoneId();
                            String tscid = cupidAd.getTimeSlice();
                            if (!TextUtils.isEmpty(zoneId) && !TextUtils.isEmpty(tscid)) {
                                Map<String, String> map = new HashMap<>();
                                map.put(EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value(), zoneId);
                                map.put(EventProperty.EVENT_PROP_KEY_TIME_SLICE.value(), tscid);
                            }
                            RSDataPost.shared().addEvent(mod.showDataPostString + "&isad=1");
                        }else {
                            RSDataPost.shared().addEvent(mod.showDataPostString + "&isad=0");
                        }
                    }else {
                        RSDataPost.shared().addEvent(mod.showDataPostString + "&isad=0");
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Returns the model stored under the "mod" key of the dataList entry at position. It returns
     * null when the position is out of range, the key is missing, or the lookup throws, for
     * example on a value of another type, which is printed.
     */
    public TYRecBannerModel getModeByIndex(int position) {
        try {
            if (position >= 0 && position < banner.dataList.size()) {
                Map<String, Object> dataMap = banner.dataList.get(position);
                TYRecBannerModel mod = null;
                if (dataMap.containsKey("mod")) return mod = (TYRecBannerModel) dataMap.get("mod");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only a non-empty ArrayList changes anything. Null, other types and empty lists leave the
     * current slides and indicator as they were.
     */
    @Override
    public void setData(Object _data, boolean scrollState, int pageIndex) {
        super.setData(_data, scrollState, pageIndex);
        if (_data == null) return;
        if (_data instanceof ArrayList) {
            ArrayList arrayList = (ArrayList) _data;
            if (arrayList != null && arrayList.size() > 0) {
                // The indicator's children are cleared only when their count differs from the new
                // list size. setPageCount then selects the first page.
                if (pageControl.getChildCount() != arrayList.size()) {
                    pageControl.removeAllViews();
                }
                int interval = -1;
                if (arrayList.size() <= 1) {
                    interval = -1;
                } else {
                    interval = 4;
                }
                banner.setData(arrayList, interval, false);
                pageControl.setPageCount(arrayList.size(), 0, false);//默认为0
            }
        }
    }


    @Override
    public void onItemAttached() {
        super.onItemAttached();
        banner.resumeAnim();
    }

    @Override
    protected void onItemDetached() {

    }

    public void pauseBanner() {
        Logcat.d("banner测试", "暂停=" + isPause);
        if (isPause) {
            return;
        }
        isPause = true;
        if (banner != null) {
            banner.pauseTask();
        }
    }

    /**
     * Does nothing unless pauseBanner ran first. It restores the animation and then restarts the
     * banner task.
     */
    public void resumeBanner() {
        Logcat.d("banner测试", "恢复=" + isPause);
        if (!isPause) return;
        isPause = false;
        if (banner != null) {

            banner.resumeAnim();
            banner.startTask();
        }
    }

    /**
     * Resyncs the indicator with the data already in the banner, using the same
     * clear-if-size-changed rule as setData, and selects the first page.
     */
    public void resetConfig() {
        if (pageControl.getChildCount() != banner.dataList.size()) {
            pageControl.removeAllViews();
        }
        pageControl.setPageCount(banner.dataList.size(), 0, false);
    }

}
