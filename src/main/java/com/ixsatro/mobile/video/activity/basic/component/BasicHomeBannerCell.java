/*
 * Shows a carousel of banner models as one list cell, with a page indicator, and handles banner
 * clicks and per-page impression reporting. init builds the banner, a page control anchored
 * bottom-right and a divider strip below them. setData hands the same list to both the banner and
 * the indicator. The banner calls back into this cell for clicks and page changes. The attach and
 * detach hooks share the canSee and isPause flags with onBannerPageChange, so a detached cell
 * stops animating and posts no impression events until it is reattached.
 */
package com.ixsatro.mobile.video.activity.basic.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.ixsatro.mobile.common.logger.Logcat;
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

public class BasicHomeBannerCell extends RefTableBaseItem implements RSBanner.RSBannerInterface {


    /**
     * Measured in the same units as the 750-wide frames below; the banner is drawn at twice this,
     * and the cell adds 16 for the divider, so the cell is 188*2+16 = 392 units tall.
     */
    public static final int BANNER_HEIGHT = 188;
    public static final int viewType = 99982;

    /**
     * Kept public; getModeByIndex and resetConfig read its dataList as the source of truth for the
     * pages.
     */
    public RSBanner banner = null;
    private RSPageControl pageControl = null;
    /**
     * isPause makes pause and resume idempotent, while canSee only gates reporting; both start in
     * the visible, unpaused state.
     */
    private boolean isPause;
    boolean canSee = true;
    public BasicHomeBannerCell(Context context) {
        super(context);
        init(context);
    }

    public BasicHomeBannerCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context){
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, BANNER_HEIGHT * 2 + 16)));
        setClickable(true);

        // The banner's height argument matches the 376-unit frame set on it just below.
        banner = new RSBanner(context, false, 750, BANNER_HEIGHT * 2, 0);
        int offset = 24;
        // The offset of 24 is converted through SCREEN_VALUE, like every other dimension here.
        banner.animMoveX = RSScreenUtils.SCREEN_VALUE(offset);
        banner.setLayoutParams(RSEngine.getFrame(0, 0,750, BANNER_HEIGHT * 2, true));
        banner.requestDisallowInterceptTouchEvent(true);
        banner.registedBannerItem("basic_banner_item","com.ixsatro.mobile.video.FirstModule.News.component.TYBasicNewBannerItem");
        addView(banner);


        // Without this callback, onBannerItemClick and onBannerPageChange would never be invoked
        // for this cell.
        banner.mInterface = this;
        pageControl = new RSPageControl(context);
        // The indicator is 10 units tall and sits 24 from the right and 32 from the bottom, which
        // places it over the banner image rather than over the divider.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(10));
        params.bottomMargin = RSScreenUtils.SCREEN_VALUE(32);
        params.gravity = Gravity.RIGHT|Gravity.BOTTOM;
        params.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        params.topMargin = RSScreenUtils.SCREEN_VALUE(4);
        pageControl.setLayoutParams(params);
        pageControl.itemSelWidth = RSScreenUtils.SCREEN_VALUE(8);
        pageControl.itemNorWidth = RSScreenUtils.SCREEN_VALUE(8);
        addView(pageControl);

        View dividerView = new View(context);
        // The divider starts at y = 376, where the banner ends, and fills the remaining 16 units
        // of the cell frame.
        dividerView.setLayoutParams(RSEngine.getFrame(new RSRect(0,BANNER_HEIGHT*2,750,16)));
        addView(dividerView);
    }

    @Override
    protected void onItemDetached() {
        // Stops autoplay and suppresses impressions while the cell is off screen; onItemAttached
        // undoes this.
        pauseBanner();
    }


    @Override
    public void onBannerItemClick(Object mod, int index, float realX, float realY) {
        Logcat.d("滑动","banner点击啦");
        // Any model that is not a TYRecBannerModel is ignored, so the click has no effect.
        if(mod!=null&&mod instanceof TYRecBannerModel){
            TYRecBannerModel bannerModel = (TYRecBannerModel) mod;

            // Ad banners navigate through the activity found from the context, then report the clk
            // tracking value; this branch posts no act=3030 event.
            if(bannerModel.isAQYAD){
                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()),IxsaTroReportParamUtils.addJumpUriParams(bannerModel.jumpUri,"basefunction","banner"));
                // 汇报banner-广告点击事件
                SportAdUtils.report(bannerModel.clk);
            }else{
                //爱彩头条
                if(!TextUtils.isEmpty(bannerModel.jumpUri)&&(bannerModel.jumpUri.contains("url=http://m.video-portal.example/lottery/index.html")
                        ||bannerModel.jumpUri.contains("url=https://m.video-portal.example/lottery/index.html"))){
                    // A jump URI that embeds the lottery index page is not passed to the generic
                    // jump; its title and url query parameters are opened directly in
                    // AiCaiWebViewActivity.
                    Uri uri = Uri.parse(bannerModel.jumpUri);
                    String title = uri.getQueryParameter("title");
                    String url = uri.getQueryParameter("url");
                    Intent intent = new Intent(getContext(), AiCaiWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    getContext().startActivity(intent);
                }else{
                    BaseViewUtils.intentToJumpUri(getContext(),IxsaTroReportParamUtils.addJumpUriParams(bannerModel.jumpUri,"basefunction","banner"));
                }
                // The rseat value is one-based (index 2 gives rseat=3), and isad is always "0"
                // here because ads take the other branch; a failure while building or posting is
                // swallowed after navigation has already happened.
                try{

                    String aquireReport="&act=3030&page=basefunction&chid="+bannerModel.channelId+"&block=banner&rseat="+(index+1)+"&isad="+(bannerModel.isAQYAD?"1":"0")+"&cont="+bannerModel.contId;
                    RSDataPost.shared().addEvent(IxsaTroReportParamUtils.addJumpUriParams(aquireReport,"basefunction","banner"));
                }catch (Exception e){}
            }
        }
    }

    @Override
    public void onBannerPageChange(int real_index, int index) {
        // While the cell is hidden, neither the indicator nor the impression events are updated
        // for the page change.
        if(!canSee){
            return;
        }
        Logcat.d("滑动","banner切换="+real_index);
        if(pageControl != null) {
            pageControl.setSelectedIndex(index);
        }

        try {
            // Both the indicator and the model lookup use index; real_index is only compared
            // against the list's last position.
            final TYRecBannerModel mod = getModeByIndex(index);
            if(mod != null){
                if(mod.isAQYAD) { // 汇报banner-广告事件
                    SportAdUtils.report(mod.imp);
                }else{
                    // On the last real_index, isad=1 is posted only when the ad cache holds an
                    // entry under 10004; otherwise the same show string gets isad=0.
                    if(real_index==(banner.dataList.size()-1)){

                        if(CacheUtils.adHashMap.containsKey(10004)){
                            CupidAd ad=CacheUtils.adHashMap.get(10004);
                            String zone_id = ad.getAdZoneId();
                            String time_slice = ad.getTimeSlice();
                            if (!TextUtils.isEmpty(zone_id) && !TextUtils.isEmpty(time_slice)) {
                                Map<String, String> arg = new HashMap<String, String>();
                                arg.put(EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value(), zone_id);
                                arg.put(EventProperty.EVENT_PROP_KEY_TIME_SLICE.value(), time_slice);
                            }

                            RSDataPost.shared().addEvent(mod.showDataPostString+"&isad=1");
                        }else{
                            RSDataPost.shared().addEvent(mod.showDataPostString+"&isad=0");
                        }

                    }else{
                        // 汇报banner-轮播图事件
                        RSDataPost.shared().addEvent(mod.showDataPostString+"&isad=0");
                    }
                }
            }
        }catch (Exception e){

        }

    }
    /**
     * Returns null when the index is out of range, when the page map lacks a "mod" entry, or when
     * the cast fails, since that exception is caught.
     */
    public TYRecBannerModel getModeByIndex(int index) {
        TYRecBannerModel bannerModel = null;
        try {
            if (index >= 0 && index < banner.dataList.size()) {
                Map<String, Object> map = banner.dataList.get(index);
                if (map.containsKey("mod")) {
                    bannerModel = (TYRecBannerModel) map.get("mod");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bannerModel;
    }

    @Override
    public void setData(Object data, boolean shouldAnim,int position) {
        super.setData(data, shouldAnim,position);
        // Null, non-list or empty data returns early and leaves the previous pages showing.
        if (data == null || (data instanceof ArrayList == false)) {
            return;
        }
        ArrayList<Map<String, Object>> bannerlist = (ArrayList<Map<String, Object>>) data;
        if (bannerlist == null || bannerlist.size() <= 0) {
            return;
        }

        // Indicator children are cleared only when their count differs from the new page count;
        // otherwise the existing ones stay.
        if(pageControl.getChildCount()!=bannerlist.size())pageControl.removeAllViews();

        // autoplay only when there is more than one page
        int duration = bannerlist.size() > 1 ? 4 : -1;
        banner.setData(bannerlist, duration, false);

        // The indicator is reset to the first page to match the freshly set data.
        pageControl.setPageCount(bannerlist.size(), 0, false);
    }

    @Override
    public void onItemAttached() {
        super.onItemAttached();
        // Resumes only if pauseBanner actually paused it, but always re-enables reporting.
        resumeBanner();
    }

    /**
     * canSee is cleared even when the cell is already paused, so reporting stops on every call.
     */
    public void pauseBanner() {
        Logcat.d("banner测试","暂停="+isPause);
        canSee = false;
        if(isPause){
            return;
        }
        isPause = true;
        if(banner!=null){
            banner.pauseAnim();
            banner.pauseTask();
        }
    }

    /**
     * With isPause false, for example on first attach, this only sets canSee and leaves the banner
     * tasks alone.
     */
    public void resumeBanner() {
        Logcat.d("banner测试","恢复="+isPause);
        canSee = true;
        if(!isPause){
            return;
        }
        isPause = false;
        if(banner!=null){
            banner.resumeAnim();
            banner.startTask();
        }
    }
    /**
     * Resynchronises the indicator with the banner's current dataList and selects page 0; it
     * assumes the pages were changed on the banner directly rather than through setData.
     */
    public void resetConfig(){
        if(pageControl.getChildCount()!=banner.dataList.size())pageControl.removeAllViews();
        pageControl.setPageCount(banner.dataList.size(), 0,false);
    }
}
