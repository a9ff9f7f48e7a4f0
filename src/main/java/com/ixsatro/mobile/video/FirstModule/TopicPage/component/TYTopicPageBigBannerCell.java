/*
 * Shows a swipeable carousel of banner entries with a page indicator, sends taps to a jump URI or
 * an in-app web page, and posts show and click events through RSDataPost. setData hands a list of
 * maps, each holding a TYRecBannerModel under "mod", to TYHomeBanner, which calls back
 * onBannerPageChange and onBannerItemClick through RSBannerInterface. The flags canSee, isPause
 * and isInPage, together with the host activity's home state, decide whether a page change updates
 * the indicator, resets the item views and records an impression. They are set by attach and
 * detach, pauseBanner, resumeBanner, onBannerMoveIn and pageState. dispatchTouchEvent keeps
 * horizontal drags for the carousel and gives vertical ones back to the scrolling parent.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvabex.ads.CupidAd;
import com.norvabex.ads.constants.EventProperty;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.pageControl.RSPageControl;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageBannerListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYHomeBanner;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.aicai.AiCaiWebViewActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TYTopicPageBigBannerCell extends TopicBaseItem implements TYHomeBanner.RSBannerInterface{

    /**
     * Created once in init, with this cell set as its callback. Other methods read its dataList,
     * curPage and tagged item views.
     */
    public TYHomeBanner banner = null;
    public RSPageControl pageControl = null;

    /**
     * Set to the target page on every page change, whether or not the impression is reported.
     */
    public int curInd = 0;

    /**
     * Touch-down coordinates that dispatchTouchEvent compares against later moves to find the
     * dominant drag axis.
     */
    private int startX, startY;
    /**
     * True from pauseBanner until resumeBanner or onBannerMoveIn. It makes repeated pause or
     * resume calls no-ops and blocks impression reporting in onBannerPageChange.
     */
    private boolean isPause;
    private boolean canSee = true;//是否可见
    private boolean isInPage = true;//是否在bannerCell的页面中

    public static final int BANNER_HEIGHT = 197;

    public TYTopicPageBigBannerCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageBigBannerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){

        // The 410-unit height is the 394-unit banner plus the 16-unit blank strip added at the end
        // of init.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 410)));
        setClickable(true);

        if(banner == null){
            banner = new TYHomeBanner(context, false, 750, 394, 0);
            banner.animMoveX = RSScreenUtils.SCREEN_VALUE(24);
            banner.setLayoutParams(RSEngine.getFrame(0, 0, 750, 394, true));
            banner.requestDisallowInterceptTouchEvent(true);
            // Item views are registered by fully qualified class name, so moving or renaming
            // TYBigBannerItem means this string must change too.
            banner.registedBannerItem("banner_item", "com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYBigBannerItem");

            addView(banner);

            // Routes the banner's page-change and click callbacks to the overrides in this class.
            banner.mInterface = this;
        }

        pageControl = new RSPageControl(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(10));
        layoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(28);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(44);
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(4);
        pageControl.setLayoutParams(layoutParams);
        pageControl.itemSelWidth = RSScreenUtils.SCREEN_VALUE(8);
        pageControl.itemNorWidth = RSScreenUtils.SCREEN_VALUE(8);

        addView(pageControl);

        //空白区域
        View view = new View(context);
        // Fills the 16-unit gap from y 394 to 410 below the banner.
        view.setLayoutParams(RSEngine.getFrame(new RSRect(0, 394, 750, 16)));
        addView(view);
    }

    @Override
    protected void onItemDetached() {
        // Paired with onItemAttached, which calls resumeBanner, so auto-play stops while the cell
        // is off screen.
        pauseBanner();
    }

    @Override
    public void onBannerItemClick(Object modules, int index, float x, float y) {

        Logcat.d("banner=====", "onBannerItemClick i=" + index);

        Logcat.d("滑动","banner点击啦");

        if(modules != null) {
            if (modules instanceof TYRecBannerModel) {
                TYRecBannerModel mode = (TYRecBannerModel) modules;

                // For entries with isAQYAD set, the jump uses block "banner" and the click is
                // reported through SportAdUtils with mode.clk. This branch posts no RSDataPost
                // event.
                if (mode.isAQYAD) {
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mode.jumpUri, "home", "banner"));
                    SportAdUtils.report(mode.clk);
                } else {

                    // When jumpUri carries either lottery page address as its url parameter, the
                    // title and url query parameters are pulled out and opened in
                    // AiCaiWebViewActivity instead of going through the generic jump.
                    if(!TextUtils.isEmpty(mode.jumpUri) && (mode.jumpUri.contains("url=http://m.video.example/lottery/index.html") || mode.jumpUri.contains("url=https://m.video.example/lottery/index.html"))){
                        Uri uri = Uri.parse(mode.jumpUri);
                        String title = uri.getQueryParameter("title");
                        String url = uri.getQueryParameter("url");

                        Intent intent = new Intent(getContext(), AiCaiWebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
                        getContext().startActivity(intent);
                    }else {
                        BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(mode.jumpUri, "home", "JDT_001"));
                    }

                    try {
                        // rseat is 1-based, so index 0 gives rseat=1. This branch runs only when
                        // isAQYAD is false, so isad is always "0" here.
                        String temp = "&act=" + 3030 + "&page=" + "home" + "&chid=" + mode.channelId + "&block=" + "JDT_001" + "&rseat=" + (index + 1) + "&isad=" + (mode.isAQYAD ? "1" : "0") + "&cont=" + mode.contId;
                        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.addJumpUriParams(temp, "home", "JDT_001"));
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Returns true only when the host activity is a MainActivity, its home is showing, and its
     * decor view is VISIBLE.
     */
    private boolean isMainFragmentShow(){
        boolean isMainShow = false;
        // Any host other than MainActivity counts as not shown.
        Object host = Utils.scanForActivity(getContext());
        MainActivity mainActivity = host instanceof MainActivity ? (MainActivity) host : null;
        if(mainActivity != null){
            boolean isHomeShow = mainActivity.isHomeShow();
            boolean isActivityShow = (mainActivity.getWindow().getDecorView().getVisibility() == VISIBLE);//主页是否在前台展示
            isMainShow = isHomeShow && isActivityShow;
        }

        return isMainShow;
    }

    /**
     * 更新显示次数
     * @param position
     * @param next_pos
     */
    public void updateBannerShowCount(int position, int next_pos){
        // Counts the page being left (position). An out-of-range index gives null, and nothing is
        // counted.
        TYRecBannerModel mode = getModeByIndex(position);
        if(mode != null){
            mode.showCount ++;
            Logcat.e("显示次数", "onBannerPageChange   次数=" + mode.showCount + ",标题=" + mode.title);
        }
    }

    @Override
    public void onBannerPageChange(int position, int next_pos) {

        // Restarts the auto-play task on every page change, even when the rest of this method is
        // skipped.
        banner.startTask();
        curInd = next_pos;

        Logcat.d("banner测试", "轮播，可见" + canSee + "isInPage" + isInPage);

        //更新显示次数
        updateBannerShowCount(position, next_pos);

        //标签在主页并且主页可见
        if(canSee && isMainFragmentShow() && isInPage && !isPause){
            Logcat.d("banner测试", "实例" + banner.toString());
            if (pageControl != null) {
                pageControl.setSelectedIndex(next_pos);
            }
            //重置状态
            resetImgCardState();

            EventBus.getDefault().post(new MessageEvent("topic_page_big_banner_video_status", "0"));

            try{
                TYRecBannerModel mode = getModeByIndex(next_pos);
                if (mode != null) {

                    if(mode.isAQYAD){
                        SportAdUtils.report(mode.imp);
                    }else {
                        // Only the last page can report isad=1, and only when CacheUtils.adHashMap
                        // holds an entry under key 10004. Every other page reports isad=0.
                        if (position == banner.dataList.size() - 1) {
                            // 爱奇艺sdk返回广告id和zoneId
                            if (CacheUtils.adHashMap.containsKey(10004)) {
                                CupidAd ad = CacheUtils.adHashMap.get(10004);
                                String ad_zone_id = ad.getAdZoneId();
                                String time_slice = ad.getTimeSlice();
                                Map<String, Object> extData = new HashMap<>();
                                if (!TextUtils.isEmpty(ad_zone_id) && !TextUtils.isEmpty(time_slice)) {
                                    extData.put(EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value(), ad_zone_id);
                                    extData.put(EventProperty.EVENT_PROP_KEY_TIME_SLICE.value(), time_slice);
                                }
                                RSDataPost.shared().addEvent(mode.showDataPostString + "&isad=1");
                            }else {
                                RSDataPost.shared().addEvent(mode.showDataPostString + "&isad=0");
                            }
                        } else {
                            RSDataPost.shared().addEvent(mode.showDataPostString + "&isad=0");
                        }
                    }
                }
            }catch (Exception e){}
        }
    }

    /**
     * 根据index获取modle
     *
     * @param index
     * @return
     */
    public TYRecBannerModel getModeByIndex(int index) {
        TYRecBannerModel mode = null;
        // Returns null for an index outside dataList, for a map without "mod", or when any
        // exception is caught, such as a failed cast.
        try {
            if (index >= 0 && index < banner.dataList.size()) {
                Map<String, Object> map = banner.dataList.get(index);
                if(map.containsKey("mod")){
                    mode = (TYRecBannerModel) map.get("mod");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * 列表中各数据的展示次数，是否可以滑动（比如banner是否有未达到目标展示次数的，如果有，禁止滑动，否则，可以滑动）
     * @param tab_requst
     * @return
     */
    public boolean bannerCanPlay(int tab_requst){
        // Returns true for empty data or tab_requst <= 0, and false as soon as any non-ad entry
        // has showCount below tab_requst. For example, with tab_requst 2, counts [2,1] give false
        // and [2,3] give true. Ad entries are skipped, and exceptions fall through to true.
        try{
            if(banner != null && CommonUtils.isListNotEmpty(banner.dataList)){
                if(tab_requst <= 0){
                    return true;
                }
                for(int i = 0;i < banner.dataList.size(); i ++) {
                    Map<String, Object> map = banner.dataList.get(i);
                    Object modle = null;
                    if(map.containsKey("mod")){
                        modle = map.get("mod");
                    }
                    if(modle instanceof TYRecBannerModel){
                        TYRecBannerModel mode = (TYRecBannerModel) modle;
                        if(!mode.isAQYAD && tab_requst > mode.showCount){//未达到次数
                            return false;
                        }
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
        return true;
    }

    @Override
    public void setData(Object modules, boolean isUseTheme, int position) {
        super.setData(modules, isUseTheme, position);
        if(modules != null){

            if(modules instanceof TYTopicPageBannerListModel){

                TYTopicPageBannerListModel listModel = (TYTopicPageBannerListModel)modules;
                ArrayList<Map<String, Object>> bannerLis = listModel.bannerLis;
                if(bannerLis != null && bannerLis.size() > 0){

                    // Indicator views are cleared only when the entry count changes.
                    if (pageControl.getChildCount() != bannerLis.size()) {
                        pageControl.removeAllViews();
                    }

                    // A single entry gets -1 and any longer list gets 4, passed to banner.setData
                    // as its interval argument.
                    int itv = bannerLis.size() <= 1 ? -1 : 4;

                    banner.setData(bannerLis, itv, false);

                    int sel = 0;
                    // Every new data set selects page 0 in the indicator.
                    pageControl.setPageCount(bannerLis.size(), sel, false);
                }
            }
        }
    }

    @Override
    public void onItemAttached() {
        super.onItemAttached();
        resumeBanner();
    }
    /**
     * 用于主页是否还在当前页面
     * @param isInPage
     */
    public void pageState(boolean isInPage) {
        // Read only by onBannerPageChange as part of its reporting gate.
        this.isInPage = isInPage;
    }

    /**
     * 暂停banner
     */
    public void pauseBanner(){
        // canSee is cleared before the early return, so a repeat call still marks the banner
        // hidden.
        canSee = false;
        Logcat.d("banner测试", "暂停=" + isPause + "，可见=" + canSee);
        if(isPause){
            return;
        }
        isPause = true;

        if(banner != null){
            banner.pauseAnim();
            banner.pauseTask();
        }
    }

    /**
     * 恢复banner
     */
    public void resumeBanner(){

        // canSee is set before the early return, so a repeat call still marks the banner visible.
        canSee = true;
        Logcat.d("banner测试", "恢复=" + isPause + "，可见=" + canSee);
        if(!isPause){
            return;
        }
        isPause = false;

        if(banner != null){
            banner.resumeAnim();
            banner.startTask();
        }
    }

    /**
     * 移入banner，恢复可见状态
     */
    public void onBannerMoveIn(){
        // Unlike resumeBanner, this clears isPause without resuming the animation or task.
        // Auto-play restarts when the next onBannerPageChange calls startTask.
        canSee = true;
        Logcat.d("banner测试", "恢复=" + isPause + "，可见=" + canSee);
        if(!isPause){
            return;
        }
        isPause = false;
    }

    public void resetConfig() {
        // Rebuilds the indicator for the current dataList and selects page 0. banner and its
        // dataList must be non-null.
        if (pageControl.getChildCount() != banner.dataList.size()) {
            pageControl.removeAllViews();
        }
        pageControl.setPageCount(banner.dataList.size(), 0, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        int x,y;
        // On DOWN the parent is told not to intercept. On MOVE, a larger horizontal distance keeps
        // it blocked, while an equal or larger vertical distance releases it; for example, dx 10
        // and dy 10 let the parent take over. UP and CANCEL always release.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN :
                startX = (int) motionEvent.getX();
                startY = (int) motionEvent.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE :
                x = (int) motionEvent.getX();
                y = (int) motionEvent.getY();
                if (Math.abs(x - startX) > Math.abs(y - startY)) { // 水平滑动，请求父控件不要拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else { // 垂直滑动，请求父控件拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Always passes the event on, so child views and the banner still receive every touch.
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * 获取当前banner显示的item
     */
    public TYBigBannerItem getHomeBannerItemView(){
        try {
            if(banner != null) {
                // Maps curPage to 1..3 for curPage >= -5000. For example, 5004 gives (4 % 3) + 1 =
                // 2, 5000 gives 1, and 4999 gives (9999 % 3) + 1 = 1.
                int index = 1;
                if (banner.curPage > 5000) {
                    index = (banner.curPage - 5000) % 3 + 1;
                } else if (banner.curPage >= 5000) {
                    index = 1;
                } else {
                    index = (banner.curPage + 5000) % 3 + 1;
                }
                int tmpIndex = index;
                // 只取前两个位置，循环结束时index为tmpIndex折回0~2后的值
                for (int i = tmpIndex - 1, count = 0; i <= tmpIndex + 1 && count <= 1; i++, count++) {
                    if (i < 0) {
                        index = i + 3;
                    } else if (i >= 3) {
                        int num1 = i % 3;
                        index = num1;
                    } else {
                        index = i;
                    }
                }
                // After the loop, index 1 stays 1, index 2 stays 2, and index 3 becomes 0. For
                // example, curPage 5002 gives 3, which becomes 0, so the lookup is tag 99900.
                // Returns null when no view has that tag or the cast fails.
                TYBigBannerItem item = (TYBigBannerItem) banner.findViewWithTag(99900 + index);
                if (item != null) {
                    return item;
                }
            }
        }catch (Exception e){e.printStackTrace();}
        return null;
    }
    /**
     * 实际展示的坐标
     * @return
     */
    public int getIndex(){
        // Uses the same curPage formula as getHomeBannerItemView but without the wrap to 0, so it
        // returns 1..3. It returns 1 when banner is null.
        int index = 1;
        if(banner != null) {
            if (banner.curPage > 5000) {
                index = (banner.curPage - 5000) % 3 + 1;
            } else if (banner.curPage >= 5000) {
                index = 1;
            } else {
                index = (banner.curPage + 5000) % 3 + 1;
            }
        }
        return index;
    }

    /**
     * Restores each of the item views tagged 99900, 99901 and 99902 to its still state: image card
     * shown with loading off, video root hidden, and menu reset, stopped and hidden. A tag with no
     * view is skipped.
     */
    public void resetImgCardState() {
        try {
            if (banner != null) {
                TYBigBannerItem itemView1 = (TYBigBannerItem) banner.findViewWithTag(99900);
                if (itemView1 != null) {
                    itemView1.imgCard.setVisibility(VISIBLE);//露出卡片图片
                    itemView1.imgCard.startLoadingState(false);
                    itemView1.videoRoot.setVisibility(GONE);
                    itemView1.menuView.resetMenu();
                    itemView1.menuView.showOrHidePlayintAnim(false);
                    itemView1.menuView.setVisibility(GONE);
                    if (itemView1.ivFullVideoBg != null) {
                        itemView1.ivFullVideoBg.setVisibility(GONE);//隐藏全屏视频黑图
                    }
                }
                TYBigBannerItem itemView2 = (TYBigBannerItem) banner.findViewWithTag(99901);
                if (itemView2 != null) {
                    itemView2.imgCard.setVisibility(VISIBLE);//露出卡片图片
                    itemView2.imgCard.startLoadingState(false);
                    itemView2.videoRoot.setVisibility(GONE);
                    itemView2.menuView.resetMenu();
                    itemView2.menuView.showOrHidePlayintAnim(false);
                    itemView2.menuView.setVisibility(GONE);
                    if (itemView2.ivFullVideoBg != null) {
                        itemView2.ivFullVideoBg.setVisibility(GONE);//隐藏全屏视频黑图
                    }
                }
                TYBigBannerItem itemView3 = (TYBigBannerItem) banner.findViewWithTag(99902);
                if (itemView3 != null) {
                    itemView3.imgCard.setVisibility(VISIBLE);//露出卡片图片
                    itemView3.imgCard.startLoadingState(false);
                    itemView3.videoRoot.setVisibility(GONE);
                    itemView3.menuView.resetMenu();
                    itemView3.menuView.showOrHidePlayintAnim(false);
                    itemView3.menuView.setVisibility(GONE);
                    if (itemView3.ivFullVideoBg != null) {
                        itemView3.ivFullVideoBg.setVisibility(GONE);//隐藏全屏视频黑图
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
