/*
 * Builds a carousel cell: a TYHomeBanner of 750 by 394 layout units showing TYNewHomeBannerItem
 * pages, a page indicator in its bottom-right corner and a 16-unit spacer underneath. The banner
 * calls back into this cell when the page changes and when an item is clicked. A page change
 * updates the indicator, counts a display for the model, restarts that model's barrage on the
 * visible item view and posts a show event. A click opens the model's jump URI and posts a click
 * event. Three flags (canSee, isPause, isInPage) gate the page-change work, and attaching or
 * detaching the cell resumes or pauses the banner.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norvabex.ads.CupidAd;
import com.norvabex.ads.constants.EventProperty;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.pageControl.RSPageControl;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.News.component.TYNewHomeBannerItem;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.BarrageInfoBean;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing the banner interface lets init assign this cell to banner.mInterface, so page
 * changes and clicks arrive here.
 */
public class TYNewHomeBannerCell extends RefTableBaseItem implements TYHomeBanner.RSBannerInterface
{

    public final static int viewType = 99988;
    public final static int BANNER_HEIGHT = 197;
    /**
     * Created once in init; every data, page and item-view lookup below goes through its dataList,
     * curPage and child view tags.
     */
    public TYHomeBanner banner = null;
    public RSPageControl pageControl = null;
    /**
     * Holds the offset from the most recent onBannerPageChange, not the raw index i.
     */
    public int curInd = 0;

    /**
     * pauseBanner clears canSee and resumeBanner sets it, even when their isPause guard returns
     * early. isPause records whether the banner's animation and task are halted. isInPage is set
     * from outside through pageState. All three must allow it before onBannerPageChange touches
     * the indicator, the barrage or show events.
     */
    boolean canSee = true;
    private boolean isPause;    //暂停状态
    private boolean isInPage = true;

    public TYNewHomeBannerCell(Context context)
    {
        super(context);
        init(context);
    }

    public TYNewHomeBannerCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * Touch-down coordinates, compared against each later move in dispatchTouchEvent.
     */
    private int startX;
    private int startY;

    private void init(Context context)
    {
        // The cell frame is 750 by 394 in RSEngine's layout units, the same size passed to the
        // banner below.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 394)));
        this.setClickable(true);
        if (banner == null)
        {
            banner = new TYHomeBanner(context, false, 750, 394, 0);
            // Horizontal move distance for the banner's animation, scaled from 24 units.
            banner.animMoveX = RSScreenUtils.SCREEN_VALUE(24);
            {
                banner.setLayoutParams(RSEngine.getFrame(0, 0, 750, 394, true));
            }
            banner.requestDisallowInterceptTouchEvent(true);
            // Registers the item class by its full name under the key banner_item, so the banner
            // builds TYNewHomeBannerItem pages; moving or renaming that class requires changing
            // this string.
            banner.registedBannerItem("banner_item", "com.ixsatro.mobile.video.FirstModule.News.component.TYNewHomeBannerItem");
            addView(banner);
            // Routes the banner's page-change and click callbacks to this cell.
            banner.mInterface = this;
        }

        // Indicator sits bottom-right, 44 units from the right edge and 12 from the bottom, with
        // 8-unit dots in both the selected and normal states.
        pageControl = new RSPageControl(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(10));
        lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(44);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(4);
        pageControl.setLayoutParams(lp);
        pageControl.itemSelWidth = RSScreenUtils.SCREEN_VALUE(8);
        pageControl.itemNorWidth = RSScreenUtils.SCREEN_VALUE(8);

        addView(pageControl);

        View line = new View(context);
        // Spacer view starting at y 394, directly under the banner, 16 units tall.
        line.setLayoutParams(RSEngine.getFrame(new RSRect(0, 394, 750, 16)));
        addView(line);

    }

    @Override
    protected void onItemDetached()
    {
        // Stops animation and auto-scroll when the cell leaves the list; onItemAttached undoes
        // this through resumeBanner.
        pauseBanner();
    }

    //【item点击-跳转】
    @Override
    public void onBannerItemClick(Object data, final int i, float x, float y)
    {
        // Three routes. Models flagged isAQYAD open their jump URI from the resolved Activity and
        // report their clk value. Models whose jumpUri carries the lottery/index.html address as
        // its url parameter open AiCaiWebViewActivity. All other models go through
        // BaseViewUtils.intentToJumpUri. Only non-flagged models post a click event.
        Logcat.d("banner=====", "onBannerItemClick i=" + i);
        Logcat.d("滑动", "banner点击啦");
        if (data != null)
        {
            if (data instanceof TYRecBannerModel)
            {
                TYRecBannerModel bannerModel = (TYRecBannerModel) data;
                if (bannerModel.isAQYAD)
                {
                    // Both generic jump calls append the home and banner tags to the URI through
                    // addJumpUriParams before opening it.
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(bannerModel.jumpUri, "home", "banner"));
                    SportAdUtils.report(bannerModel.clk);
                } else
                {
                    // Matches either the http or the https form of the address; any other value,
                    // including an empty jumpUri, takes the generic jump below.
                    if (!TextUtils.isEmpty(bannerModel.jumpUri) && (bannerModel.jumpUri.contains("url=http://m.ixsatro.iqiyi.com/lottery/index.html") || bannerModel.jumpUri.contains("url=https://m.ixsatro.iqiyi.com/lottery/index.html")))
                    {
                        // title and url are read back as query parameters of jumpUri, so the web
                        // activity receives them decoded.
                        Uri uri = Uri.parse(bannerModel.jumpUri);
                        String title = uri.getQueryParameter("title");
                        String url = uri.getQueryParameter("url");
                        Intent intent = new Intent(getContext(), AiCaiWebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
                        getContext().startActivity(intent);
                    } else
                    {
                        BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(bannerModel.jumpUri, "home", "banner"));
                    }
                    // The click event is clickDataPostString plus isad and cont. isad is always 0
                    // here, because this branch runs only for non-flagged models. Any exception
                    // while building or posting is swallowed, and by then the jump has already
                    // been started.
                    try
                    {
                        String clickDataPostStr = bannerModel.clickDataPostString;
                        clickDataPostStr += "&isad=" + (bannerModel.isAQYAD ? "1" : "0");
                        clickDataPostStr += "&cont=" + bannerModel.contId;
                        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.addJumpUriParams(clickDataPostStr, "home", "banner"));
                    } catch (Exception e)
                    {
                    }
                }
            }
        }
    }

    //判断当前是否在主页
    private boolean isMainFragmentShow()
    {
        // Any host other than MainActivity counts as not shown.
        Object host = Utils.scanForActivity(this.getContext());
        MainActivity activity = host instanceof MainActivity ? (MainActivity) host : null;
        if (activity != null)
        {
            boolean isHomeShow = activity.isHomeShow();
            // Both conditions are needed: the activity must report home as shown, and its window
            // decor view must be VISIBLE; if either fails, the method returns false.
            boolean isWindowDecorView = activity.getWindow().getDecorView().getVisibility() == View.VISIBLE ? true : false;
            if (isHomeShow && isWindowDecorView)
            {
                return true;
            }
        }
        return false;
    }

    //更新显示次数
    public void updateBannerShowCount(int i, final int offset)
    {
        // Counts a display for the model at index i. An out-of-range index or an item without a
        // mod entry yields null, and nothing is counted. bannerCanPlay compares these counts
        // against its target.
        TYRecBannerModel bannerModel = getModeByIndex(i);
        if (bannerModel != null)
        {
            bannerModel.showCount += 1;
            Logcat.e("显示次数", "onBannerPageChange   次数=" + bannerModel.showCount + ",标题=" + bannerModel.title);
        }
    }

    @Override
    public void onBannerPageChange(final int i, final int offset)
    {
        // Restarts the auto-scroll task on every page change, even when the gates below skip all
        // other work.
        banner.startTask();

        // curInd, the indicator, the barrage and the model lookup use offset, while the display
        // count and the last-item check use i.
        this.curInd = offset;

        Logcat.d("banner测试", "轮播，可见" + canSee + "isInPage" + isInPage);
        updateBannerShowCount(i, offset);
        //仅在可见、首页显示且未暂停时联动
        if (canSee && isMainFragmentShow() && isInPage)
        {
            // A paused banner suppresses the indicator, barrage and show events, although the
            // display count above has already increased.
            if (!isPause)
            {
                Logcat.d("banner测试", "实例" + banner.toString());
                if (pageControl != null)
                {
                    pageControl.setSelectedIndex(offset);
                }
                // Posts a home_banner_video_status message with value 0 on the default EventBus
                // for any subscriber.
                EventBus.getDefault().post(new MessageEvent("home_banner_video_status", "0"));
                try
                {
                    //发弹幕
                    TYRecBannerModel bannerModel = getModeByIndex(offset);
                    // A null model, from a bad offset or a missing mod entry, skips the barrage
                    // and the show event.
                    if (bannerModel != null)
                    {
                        if (CommonUtils.isListEmpty(bannerModel.barrageInfoBeans))
                        {
                            Logcat.e("弹幕数量", "位置" + offset + ",数量=0");
                        } else
                        {
                            Logcat.e("弹幕数量", "位置" + offset + ",数量=" + bannerModel.barrageInfoBeans.size());
                        }
                        //刷新弹幕
                        resetDanmu(offset, bannerModel.barrageInfoBeans);

                        if (bannerModel.isAQYAD)
                        {

                            // Flagged models report their imp value instead of posting a show
                            // event.
                            SportAdUtils.report(bannerModel.imp);
                        } else
                        {
                            // Only for the last index i in dataList does isad depend on
                            // CacheUtils.adHashMap: isad=1 if it holds key 10004, otherwise
                            // isad=0. For example, with five items, i equal to 4 checks the map,
                            // while i from 0 to 3 posts isad=0.
                            if (i == banner.dataList.size() - 1)
                            {
                                //原生广告
                                if (CacheUtils.adHashMap.containsKey(10004))
                                {
                                    CupidAd mCupidAd = CacheUtils.adHashMap.get(10004);
                                    String adZoneId = mCupidAd.getAdZoneId();
                                    String timeSlice = mCupidAd.getTimeSlice();

                                    if (!TextUtils.isEmpty(adZoneId) && !TextUtils.isEmpty(timeSlice))
                                    {
                                        Map eventInfo = new HashMap();
                                        eventInfo.put(EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value(), adZoneId);
                                        eventInfo.put(EventProperty.EVENT_PROP_KEY_TIME_SLICE.value(), timeSlice);
                                    }
                                    RSDataPost.shared().addEvent(bannerModel.showDataPostString + "&isad=1");
                                } else
                                {
                                    RSDataPost.shared().addEvent(bannerModel.showDataPostString + "&isad=0");
                                }
                            } else
                            {
                                RSDataPost.shared().addEvent(bannerModel.showDataPostString + "&isad=0");
                            }
                        }
                    }

                } catch (Exception e)
                {
                    // Exceptions in the barrage or event steps are printed and swallowed, so later
                    // page changes still run.
                    e.printStackTrace();
                }


            }
        }
    }


    /**
     * Returns the TYRecBannerModel stored under mod in dataList at ind. It returns null for a
     * negative or too-large index, a missing mod key, or any exception such as a failed cast.
     */
    public TYRecBannerModel getModeByIndex(final int ind)
    {
        try
        {
            TYRecBannerModel mode = null;
            if (ind >= 0 && ind < banner.dataList.size())
            {
                Map<String, Object> item = banner.dataList.get(ind);
                if (item.containsKey("mod"))
                {
                    mode = (TYRecBannerModel) item.get("mod");
                }
            }
            return mode;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }


    //设置数据
    @Override
    public void setData(Object data, boolean isScrolling, int i)
    {
        // Only a non-empty ArrayList of maps is applied; null, any other type or an empty list
        // leaves the banner and indicator as they were.
        super.setData(data, isScrolling, i);
        if (data != null && data instanceof ArrayList)
        {
            ArrayList<Map<String, Object>> mods = (ArrayList<Map<String, Object>>) data;
            if (mods != null && mods.size() > 0)
            {
                // Indicator dots are cleared only when their count differs from the new item
                // count; setPageCount then sets the count with page 0 selected.
                if (pageControl.getChildCount() != mods.size())
                {
                    pageControl.removeAllViews();
                }

                // One item gets banner type -1, and two or more get type 4; for example, a single
                // item gives -1 and three items give 4.
                int bannerType = mods.size() <= 1 ? -1 : 4;
                banner.setData(mods, bannerType, false);

                pageControl.setPageCount(mods.size(), 0, false);
            }
        }
    }

    @Override
    public void onItemAttached()
    {
        super.onItemAttached();

        // Pairs with onItemDetached; unless the banner was paused, resumeBanner does nothing
        // beyond setting canSee.
        resumeBanner();
    }

    public void pageState(boolean isInPage)
    {
        // Only stores the flag that gates onBannerPageChange; it neither pauses nor resumes the
        // banner.
        this.isInPage = isInPage;
    }

    //暂停轮播
    public void pauseBanner()
    {
        // canSee is cleared before the guard, so a repeated pause still marks the cell as not
        // visible.
        canSee = false;
        Logcat.d("banner测试", "暂停=" + isPause + "，可见=" + canSee);

        // Repeated calls return here, so pauseAnim and pauseTask run once per pause.
        if (isPause)
            return;
        isPause = true;
        if (banner != null)
        {
            banner.pauseAnim(); // 暂停当前滚动
            banner.pauseTask(); //在暂停时停止自动任务
        }
    }

    //恢复轮播
    public void resumeBanner()
    {
        // Mirrors pauseBanner: canSee is set first, and the animation and task restart only while
        // a pause is in effect.
        canSee = true;
        Logcat.d("banner测试", "恢复=" + isPause + "，可见=" + canSee);

        if (!isPause)
        {
            return;
        }
        isPause = false;
        if (banner != null)
        {
            banner.resumeAnim();
            banner.startTask(); //重置时重启自动任务
        }
    }


    public void resetConfig()
    {

        // Same indicator resync as setData, but sized from the banner's current dataList, with
        // page 0 selected.
        if (pageControl.getChildCount() != banner.dataList.size())
        {
            pageControl.removeAllViews();
        }
        pageControl.setPageCount(banner.dataList.size(), 0, false);
    }

    //控制滑动
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Blocks parent interception from touch-down on, then decides on each move. A drag wider
        // than it is tall keeps the banner in control; otherwise the parent may take over.
        // Example: moving from (100,50) to (130,60) gives dx 30 and dy 10, so the parent stays
        // blocked; moving to (105,90) gives dx 5 and dy 40, so the parent is released.
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // 记录开始滑动的点
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                // 计算移动的距离X,Y
                int dx = Math.abs(endX - startX);
                int dy = Math.abs(endY - startY);
                if (dx > dy)
                {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else
                {
                    getParent().requestDisallowInterceptTouchEvent(false);

                }
                break;

            // Both release and cancel hand interception back to the parent.
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event still goes through normal dispatch, so the banner and its children receive it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断非广告banner是否都已达到指定显示次数
     *
     * @param targetCount 指定显示次数
     * @return 是否还可以播放banner视频
     */
    public boolean bannerCanPlay(final int targetCount)
    {
        // Returns false only when some non-flagged model has a showCount below targetCount.
        // Flagged models, non-model items, a null banner, an empty list or an exception all leave
        // it true. Example: targetCount 2 with counts 3 and 1 returns false at the second item;
        // counts 2 and 5 return true.
        try
        {
            if (banner != null)
            {
                if (targetCount <= 0)
                {
                    return true;
                }

                if (CommonUtils.isListNotEmpty(banner.dataList))
                {
                    for (int i = 0; i < banner.dataList.size(); i++)
                    {
                        Map<String, Object> item = banner.dataList.get(i);
                        Object obj = item.containsKey("mod") ? item.get("mod") : null;
                        if (obj instanceof TYRecBannerModel)
                        {
                            TYRecBannerModel bannerModel = (TYRecBannerModel) obj;
                            Logcat.e("显示次数", "showCount=" + bannerModel.showCount + ",标题=" + bannerModel.title);
                            if (!bannerModel.isAQYAD)
                            {
                                if (targetCount > bannerModel.showCount)
                                {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    public TYNewHomeBannerItem getHomeBannerItemView()
    {
        try
        {
            if (banner != null)
            {
                // Maps curPage to pageIndex with the same arithmetic as getIndex. The loop below
                // runs twice and leaves index equal to pageIndex modulo 3. Example: curPage 5001
                // gives pageIndex 2, index 2 and tag 99902; curPage 5002 gives pageIndex 3, index
                // 0 and tag 99900; curPage 5000 gives tag 99901.
                int curPage = banner.curPage;
                int pageIndex;
                if (curPage > 5000)
                {
                    pageIndex = (curPage - 5000) % 3;
                    pageIndex++;
                } else if (curPage >= 5000)
                {
                    pageIndex = 1;
                } else
                {
                    pageIndex = (curPage + 5000) % 3;
                    pageIndex++;
                }

                //【弹幕逻辑】左，中，右
                int start = pageIndex - 1;
                int end = pageIndex + 1;
                int index = pageIndex;
                // Only the second pass decides the result, and a start value of 3 wraps to 0
                // there.
                for (int i = 0; start <= end && i <= 1; i++, start++)
                {
                    if (start < 0)
                    {
                        index = start + 3;
                    } else if (start >= 3)
                    {
                        index = start % 3;
                    } else
                    {
                        index = start;
                    }
                }

                index += 99900;

                // Yields null when no child carries that tag; a child of another class throws on
                // the cast, which is caught, so null is returned.
                TYNewHomeBannerItem homeBannerItem = (TYNewHomeBannerItem) banner.findViewWithTag(index);

                if (homeBannerItem != null)
                {
                    return homeBannerItem;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For curPage of 5000 and above, the result cycles 1, 2, 3 as curPage rises; 5000 takes the
     * explicit branch and gets 1, as the modulo formula would. A null banner or an exception
     * returns 1.
     */
    public int getIndex()
    {
        try
        {
            if (banner != null)
            {
                int curPage = banner.curPage;
                int pageIndex;
                if (curPage > 5000)
                {
                    pageIndex = (curPage - 5000) % 3;
                    pageIndex++;
                } else if (curPage >= 5000)
                {
                    pageIndex = 1;
                } else
                {
                    pageIndex = (curPage + 5000) % 3;
                    pageIndex++;
                }

                return pageIndex;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return 1;
    }

    //重置每个item的图片显示
    public void resetImgCardState()
    {
        // Applies the same reset to each of the three tagged item views: the image card is shown
        // with startLoadingState(false), the video root and menu are hidden, and the menu
        // animation is stopped. Missing views are skipped, while an exception stops the remaining
        // resets.
        TYNewHomeBannerItem homeBannerItem;
        try
        {
            if (banner != null)
            {
                homeBannerItem = (TYNewHomeBannerItem) banner.findViewWithTag(99900);
                if (homeBannerItem != null)
                {
                    homeBannerItem.imgCard.setVisibility(VISIBLE);
                    homeBannerItem.imgCard.startLoadingState(false);
                    homeBannerItem.videoRoot.setVisibility(View.GONE);
                    homeBannerItem.menuView.setVisibility(GONE);
                    homeBannerItem.menuView.stopPlayintAnim();
                }
                homeBannerItem = (TYNewHomeBannerItem) banner.findViewWithTag(99901);
                if (homeBannerItem != null)
                {
                    homeBannerItem.imgCard.setVisibility(VISIBLE);
                    homeBannerItem.imgCard.startLoadingState(false);
                    homeBannerItem.videoRoot.setVisibility(View.GONE);
                    homeBannerItem.menuView.setVisibility(GONE);
                    homeBannerItem.menuView.stopPlayintAnim();
                }
                homeBannerItem = (TYNewHomeBannerItem) banner.findViewWithTag(99902);
                if (homeBannerItem != null)
                {
                    homeBannerItem.imgCard.setVisibility(VISIBLE);
                    homeBannerItem.imgCard.startLoadingState(false);
                    homeBannerItem.videoRoot.setVisibility(View.GONE);
                    homeBannerItem.menuView.setVisibility(GONE);
                    homeBannerItem.menuView.stopPlayintAnim();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //刷新弹幕
    public void resetDanmu(final int position, List<BarrageInfoBean> barrageInfoBeans)
    {
        //1【都停止上一轮轮播弹幕】
        //2【开始当前显示项的弹幕】
        TYNewHomeBannerItem homeBannerItem1, homeBannerItem2, homeBannerItem3;

        // The visible view's tag picks the branch. That view's barrage is stopped and restarted
        // with position and barrageInfoBeans, while the other two views are only stopped. Unboxing
        // a null tag in the switch throws and is caught. A tag outside the three values falls to
        // default, and nothing is stopped.
        try
        {
            if (banner != null && getHomeBannerItemView() != null)
            {

                Integer showTag = (Integer) getHomeBannerItemView().getTag();//当前显示的index

                homeBannerItem1 = (TYNewHomeBannerItem) banner.findViewWithTag(99900);
                homeBannerItem2 = (TYNewHomeBannerItem) banner.findViewWithTag(99901);
                homeBannerItem3 = (TYNewHomeBannerItem) banner.findViewWithTag(99902);

                switch (showTag)
                {
                    case 99900:

                        if (homeBannerItem1 != null)
                        {
                            homeBannerItem1.barrageView.stopKeyEventDanmu();
                            homeBannerItem1.barrageView.addKeyEventDanmu(position, barrageInfoBeans);
                        }
                        if (homeBannerItem2 != null)
                        {
                            homeBannerItem2.barrageView.stopKeyEventDanmu();
                        }
                        if (homeBannerItem3 != null)
                        {
                            homeBannerItem3.barrageView.stopKeyEventDanmu();
                        }

                        break;

                    case 99901:

                        if (homeBannerItem1 != null)
                        {
                            homeBannerItem1.barrageView.stopKeyEventDanmu();
                        }
                        if (homeBannerItem2 != null)
                        {
                            homeBannerItem2.barrageView.stopKeyEventDanmu();
                            homeBannerItem2.barrageView.addKeyEventDanmu(position, barrageInfoBeans);

                        }
                        if (homeBannerItem3 != null)
                        {
                            homeBannerItem3.barrageView.stopKeyEventDanmu();
                        }
                        break;

                    case 99902:
                        if (homeBannerItem1 != null)
                        {
                            homeBannerItem1.barrageView.stopKeyEventDanmu();
                        }
                        if (homeBannerItem2 != null)
                        {
                            homeBannerItem2.barrageView.stopKeyEventDanmu();
                        }
                        if (homeBannerItem3 != null)
                        {
                            homeBannerItem3.barrageView.stopKeyEventDanmu();
                            homeBannerItem3.barrageView.addKeyEventDanmu(position, barrageInfoBeans);

                        }
                        break;
                    default:
                        break;
                }


            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    //释放资源
    public void onDestroy()
    {
        // Releasing here consists only of destroyDanmu on the item views.
        destroyDanmu();
    }

    //释放弹幕资源
    public void destroyDanmu()
    {
        // Calls onDestroy on each of the three tagged item views that exist; an exception on one
        // skips the views after it.
        TYNewHomeBannerItem homeBannerItem;
        try
        {
            if (banner != null)
            {
                homeBannerItem = (TYNewHomeBannerItem) banner.findViewWithTag(99900);
                if (homeBannerItem != null)
                {
                    homeBannerItem.onDestroy();
                }
                homeBannerItem = (TYNewHomeBannerItem) banner.findViewWithTag(99901);
                if (homeBannerItem != null)
                {
                    homeBannerItem.onDestroy();
                }
                homeBannerItem = (TYNewHomeBannerItem) banner.findViewWithTag(99902);
                if (homeBannerItem != null)
                {
                    homeBannerItem.onDestroy();
                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }


}
