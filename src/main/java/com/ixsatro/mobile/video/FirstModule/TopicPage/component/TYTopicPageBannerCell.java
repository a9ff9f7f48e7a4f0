/*
 * Runs a carousel banner cell for the topic page list. setData hands the item maps to a
 * TYTopicPageBanner and sizes the page-dot control, and the banner reports clicks and page changes
 * back through RSBannerInterface. A page change updates the dots, resets the three item views
 * tagged 99900 to 99902, posts a status event and sends exposure reports. That work only runs
 * while the cell is visible, the home screen is showing, the page is active and the banner is not
 * paused. Attach and detach callbacks set the shared isPause and canSee flags, and touch dispatch
 * keeps horizontal swipes inside the banner.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import static com.velvirel.base.rsenginemodule.screen.RSScreenUtils.SCREEN_VALUE;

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
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageBannerItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYTopicPageBanner;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.aicai.AiCaiWebViewActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TYTopicPageBannerCell extends TopicBaseItem implements TYTopicPageBanner.RSBannerInterface {

    public static final int BANNER_HEIGHT = 196 ;

    public TYTopicPageBanner banner = null ;
    public RSPageControl pageControl = null ;

    /**
     * Holds the second index passed to the most recent onBannerPageChange, whether or not the
     * visibility checks passed.
     */
    public int curInd = 0 ;

    /**
     * Coordinates of the last ACTION_DOWN, which ACTION_MOVE compares against to decide the drag
     * direction.
     */
    private int startX ;
    private int startY ;

    /**
     * isPause guards pauseBanner and resumeBanner so repeated calls do nothing. canSee and
     * isInPage are extra visibility conditions checked before page-change work runs.
     */
    private boolean isPause;
    private boolean canSee = true;
    private boolean isInPage = true;


    public TYTopicPageBannerCell(Context context) {
        super(context);
        init(context) ;
    }
    public TYTopicPageBannerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context) ;
    }

    private void init(Context context){
        // Frames are given in a 750-wide design space and scaled by RSEngine.getFrame. The cell
        // spans 432 units, the banner takes the top 392 and line_view fills 16 units below it.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 432)));
        setClickable(true);
        if(banner == null) {
            banner = new TYTopicPageBanner(context, false, 572, 392, 0);
            banner.animMoveX = RSScreenUtils.SCREEN_VALUE(24);
            banner.setLayoutParams(RSEngine.getFrame(0, 0, 750, 392, true));
            banner.requestDisallowInterceptTouchEvent(true);
            // The item view class is registered by its fully qualified name under the
            // "banner_item" key, so renaming or moving TYTopicPageBannerItem means this string
            // must change too.
            banner.registedBannerItem("banner_item", "com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageBannerItem");
            addView(banner);
            // Setting mInterface routes the banner's click and page-change callbacks to this cell.
            banner.mInterface = this;
        }
        pageControl = new RSPageControl(context);
        // The dots are anchored to the bottom-right corner, and selected and normal dots share the
        // same 8-unit width.
        FrameLayout.LayoutParams FL = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SCREEN_VALUE(10));
        FL.bottomMargin = SCREEN_VALUE(32) ;
        FL.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        FL.rightMargin = SCREEN_VALUE(44) ;
        FL.topMargin = SCREEN_VALUE(4) ;
        pageControl.setLayoutParams(FL);
        pageControl.itemSelWidth = SCREEN_VALUE(8) ;
        pageControl.itemNorWidth = SCREEN_VALUE(8) ;

        View line_view = new View(context) ;
        line_view.setLayoutParams(RSEngine.getFrame(new RSRect(0, 392, 750,16)));
        addView(line_view);

    }

    @Override
    protected void onItemDetached() {
        // Detaching from the list stops the animation and the auto-scroll task so an off-screen
        // cell does not keep cycling.
        pauseBanner();
    }

    @Override
    public void onBannerItemClick(Object obj, int i, float f, float f1) {
        Logcat.d("banner=====", "onBannerItemClick i=" + i);
        Logcat.d("滑动", "banner点击啦" );
        if (null != obj && obj instanceof TYRecBannerModel) {
            TYRecBannerModel model = (TYRecBannerModel) obj;
            // Items flagged isAQYAD open their jumpUri with "banner" block params and report their
            // click tracking through SportAdUtils. They skip the data post below.
            if (model.isAQYAD) {
                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, "home", "banner"));
                SportAdUtils.report(model.clk);
            } else {

                // When jumpUri carries one of the two lottery page url parameters, the url and
                // title query parameters open AiCaiWebViewActivity directly instead of the generic
                // jump.
                if(!TextUtils.isEmpty(model.jumpUri) && (model.jumpUri.contains("url=http://m.ixsatro.iqiyi.com/lottery/index.html") || model.jumpUri.contains("url=https://m.ixsatro.iqiyi.com/lottery/index.html"))) {
                    Uri uri = Uri.parse(model.jumpUri);
                    String title = uri.getQueryParameter("title");
                    String url = uri.getQueryParameter("url");
                    Intent intent = new Intent(getContext(), AiCaiWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    getContext().startActivity(intent);
                } else {
                    BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, "home", "ztmb005"));
                }

                try{
                // The click event uses act 3030 with a 1-based rseat, so a tap on i = 0 posts
                // rseat=1. Any failure while building or posting it is ignored so the navigation
                // above still stands.
                String dataPost = "&act=" + 3030 + "&page=" + "home" + "&chid=" + model.channelId + "&block=ztmb005&rseat=" + (i + 1) +"&isad=" +(model.isAQYAD ? "1" : "0")+"&cont=" +model.contId;
                dataPost = IxsaTroReportParamUtils.addJumpUriParams(dataPost, "home", "ztmb005");
                RSDataPost.shared().addEvent(dataPost);
                }catch (Exception e){

                }
            }
        }
    }

    /**
     * This returns false when the host is not a MainActivity.
     */
    private boolean isMainFragmentShow() {
        // Returns true only when the host is a MainActivity, it reports isHomeShow, and its window
        // decor view is VISIBLE.
        Object host = Utils.scanForActivity(getContext());
        MainActivity activity = host instanceof MainActivity ? (MainActivity) host : null;
        if (activity != null) {
            boolean isHomeShow = activity.isHomeShow();
            boolean isMainShow = activity.getWindow().getDecorView().getVisibility() == View.VISIBLE;
            if (isHomeShow && isMainShow) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBannerPageChange(int index, int index1) {
        // The auto-scroll task is restarted on every page change, even when the visibility checks
        // below fail.
        banner.startTask();
        curInd = index1 ;
        Logcat.d("banner测试", "轮播，可见" + canSee +"isInPage"+isInPage);
        // All four conditions must hold, so a paused, hidden or off-page banner still advances but
        // posts no reports or events.
        if(canSee && isMainFragmentShow() && isInPage && !isPause) {
            Logcat.d("banner测试", "实例" +banner.toString());
            if(pageControl != null) {
                pageControl.setSelectedIndex(index1);
            }
            //重置banner图卡片状态
            resetImgCardState();
            // Tells listeners that banner video is no longer playing, matching resetImgCardState
            // just above.
            EventBus.getDefault().post(new MessageEvent("topic_page_banner_video_status", "0"));

            //banner图上报
            try {
                TYRecBannerModel mod = getModeByIndex(index1);

                if (mod != null) {
                    // Ad items report their impression tracking. Other items post
                    // showDataPostString with isad=1 only when the first index is the last
                    // position in dataList and the cached ad map holds key 10004, and with isad=0
                    // otherwise.
                    if (mod.isAQYAD) {//【广告上报】广告上报方式
                        SportAdUtils.report(mod.imp);
                    } else {
                      if (index == banner.dataList.size() - 1) {
                          if (CacheUtils.adHashMap.containsKey(10004)) {
                              CupidAd ad = CacheUtils.adHashMap.get(10004);
                              String zoneId = ad.getAdZoneId();
                              String timeSlice = ad.getTimeSlice();
                              if(!TextUtils.isEmpty(zoneId)  && !TextUtils.isEmpty(timeSlice) ) {
                                  Map<String, String> report = new HashMap<String, String>();
                                  report.put(EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value(), zoneId);
                                  report.put(EventProperty.EVENT_PROP_KEY_TIME_SLICE.value(), timeSlice);
                              }
                              RSDataPost.shared().addEvent(mod.showDataPostString + "&isad=1");
                          } else {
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
    }
    public TYRecBannerModel getModeByIndex(int index){
        try {
            // Returns null for an index outside dataList, a map without a "mod" entry, or any
            // exception such as a failed cast.
            if(index >=0 && index< banner.dataList.size()){
                Map<String,Object> map =  banner.dataList.get(index) ;
                if(map.containsKey("mod")){
                    return (TYRecBannerModel)map.get("mod");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null ;
    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);

        if(obj != null && obj instanceof TYTopicPageBannerListModel) {
            TYTopicPageBannerListModel bannerModel = (TYTopicPageBannerListModel) obj;
            ArrayList<Map<String, Object>> dataList = bannerModel.bannerLis;
            // An empty or null list leaves the banner and dots untouched.
            if(dataList != null && dataList.size() > 0) {
                // Dots are rebuilt only when their count differs from the new item count, and
                // setPageCount always resets the selection to 0.
                if(pageControl.getChildCount() != dataList.size()) {
                    pageControl.removeAllViews() ;
                }
                // Auto-scroll uses 4 for multi-item lists, but a single item passes -1 instead.
                int auto_time = 4 ;
                if(dataList.size() <= 1) {
                    auto_time = -1 ;
                }
                banner.setData(dataList, auto_time, false);
                pageControl.setPageCount(dataList.size(), 0, false);
            }
        }
    }

    @Override
    public void onItemAttached() {
        super.onItemAttached();
        resumeBanner();
    }

    public void pageState(boolean isInPage){
        // Only records the flag, with no pause or resume. Callers still need pauseBanner or
        // resumeBanner to stop or restart the animation.
        this.isInPage = isInPage;
    }
    public void pauseBanner(){
        // canSee is cleared before the isPause check, so it is false after every call, even a
        // repeated one.
        canSee = false;
        Logcat.d("banner测试", "暂停=" + isPause +"，可见="+canSee);
        if(isPause) return;
        isPause = true;
        if(banner != null){
            banner.pauseAnim();
            banner.pauseTask();
        }
    }

    public void resumeBanner(){
        // canSee is set before the isPause check, so it is true after every call, while the
        // animation and task restart only on the first call after a pause.
        canSee = true;
        Logcat.d("banner测试", "恢复=" + isPause +"，可见="+canSee);
        if(!isPause) return;
        isPause = false;
        if(banner != null){
            banner.resumeAnim();
            banner.startTask();
        }
    }

    /**
     * Unlike resumeBanner, this clears the pause flag without restarting the animation or the
     * task. It relies on something else, such as the next page change, to restart scrolling.
     */
    public void onBannerMoveIn(){
        canSee = true;
        Logcat.d("banner测试", "恢复=" + isPause +"，可见="+canSee);
        if(!isPause) return;
        isPause = false;
    }


    public void resetConfig() {
        // Resyncs the dots with the banner's current dataList, using the same rule as setData.
        if(pageControl.getChildCount() != banner.dataList.size()) {
            pageControl.removeAllViews() ;
        }
        pageControl.setPageCount(banner.dataList.size(), 0, false);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            // On touch down the parent is blocked from intercepting until the gesture direction is
            // known.
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // A mainly horizontal drag keeps the gesture in the banner. A mainly vertical one,
                // or an exact tie, lets the parent list scroll.
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // CANCEL falls through to UP, so both release the parent's interception lock.
            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public TYTopicPageBannerItem getHomeBannerItemView() {

        try {

            int curp = 0;
            if (banner != null) {
                // curPage is mapped to a slot 1 to 3 relative to 5000. For example, 5004 gives (4
                // % 3) + 1 = 2, 4998 gives (9998 % 3) + 1 = 3, and exactly 5000 gives 1.
                if (banner.curPage > 5000) {
                    curp = ((banner.curPage - 5000) % 3) + 1;
                } else if (banner.curPage < 5000) {
                    curp = (banner.curPage + 5000) % 3 + 1;
                } else {
                    curp = 1;
                }
                int s_tag = curp - 1;
                int curTag = curp;
                int count = 0;
                // Because of the count check the loop runs only for i = s_tag and s_tag + 1, so
                // curTag ends up as curp wrapped into 0 to 2. For example, curp 2 looks up tag
                // 99902 and curp 3 looks up tag 99900.
                for (int i = s_tag; i <= s_tag + 2; i++) {
                    if (count > 1) break;

                    if (i < 0) {
                        curTag = i + 3;
                    } else if (i >= 3) {
                        curTag = i % 3;
                    } else {
                        curTag = i;
                    }
                    count++;
                }

                // item views are tagged 99900 + slot (0..2)
                TYTopicPageBannerItem view = (TYTopicPageBannerItem) banner.findViewWithTag(curTag + 99900);
                if (view != null) {
                    return view;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null ;

    }
    /**
     * Applies the same curPage to slot mapping as getHomeBannerItemView and returns 1 to 3. It
     * returns 1 when there is no banner.
     */
    public int getIndex(){
        if (banner != null) {
            if(banner.curPage > 5000) {
                return 1+ (banner.curPage - 5000)%3;
            }else if (banner.curPage >= 5000){
                return 1;
            }else {
                return 1+(banner.curPage+5000)%3;
            }
        }
        return 1;
    }

    /**
     * Puts each of the three item slots back to image mode: the card is shown without its loading
     * state, the video area is hidden, and the menu is reset, its playing animation stopped and
     * the menu hidden. Missing slots are skipped.
     */
    public void resetImgCardState(){
        try {
            if (banner != null) {
                TYTopicPageBannerItem view0 = (TYTopicPageBannerItem) banner.findViewWithTag(99900);
                if (view0 != null) {
                    view0.imgCard.setVisibility(VISIBLE);
                    view0.imgCard.startLoadingState(false);
                    view0.videoRoot.setVisibility(GONE);
                    view0.menuView.resetMenu();
                    view0.menuView.showOrHidePlayintAnim(false);
                    view0.menuView.setVisibility(GONE);
                }
                TYTopicPageBannerItem view1 = (TYTopicPageBannerItem) banner.findViewWithTag(99901);
                if (view1 != null) {
                    view1.imgCard.setVisibility(VISIBLE);
                    view1.imgCard.startLoadingState(false);
                    view1.videoRoot.setVisibility(GONE);
                    view1.menuView.resetMenu();
                    view1.menuView.showOrHidePlayintAnim(false);
                    view1.menuView.setVisibility(GONE);
                }
                TYTopicPageBannerItem view2 = (TYTopicPageBannerItem) banner.findViewWithTag(99902);
                if (view2 != null) {
                    view2.imgCard.setVisibility(VISIBLE);
                    view2.imgCard.startLoadingState(false);
                    view2.videoRoot.setVisibility(GONE);
                    view2.menuView.resetMenu();
                    view2.menuView.showOrHidePlayintAnim(false);
                    view2.menuView.setVisibility(GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
