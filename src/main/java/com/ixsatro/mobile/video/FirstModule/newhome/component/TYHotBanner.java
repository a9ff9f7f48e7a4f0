/*
 * Shows an endlessly looping horizontal banner by scrolling this layout along a virtual strip of
 * TOT_COUNT pages while only ITEM_COUNT pooled child views, tagged 99900 plus a slot number, are
 * ever created. setData builds or rebinds the pool and jumps to the middle page, onLayout places
 * the pooled views around curPage, and layoutContainer rebinds them to the data after each page
 * change. Dragging moves the scroll position directly, and a release snaps to a page through the
 * Scroller and computeScroll. A main-thread Handler ticks once a second to drive auto-play through
 * the same ValueAnimator that showScrollAnim reuses.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBannerBaseItem;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 轮播banner
 */
public class TYHotBanner extends FrameLayout {
    /**
     * Receives page-change and click callbacks; it is cleared in onDestroy, and every call site
     * checks it for null.
     */
    public RSBannerInterface mInterface = null;

    /**
     * Maps an item's "identifier" value to the class name that setData instantiates for it; it is
     * filled by registedBannerItem.
     */
    private Map<String, String> classKP = new HashMap<String, String>();
    public ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    private int pageWidth = 0 ;
    private int pageHeight = 0 ;

    /**
     * Upper bound for drag scrolling, which is the scroll position of the last virtual page.
     */
    private float mMaxScrollX ;
    /**
     * Scroll position at ACTION_DOWN; onTouchEnd measures the swipe distance from it.
     */
    private float mScrollStart ;
    private float mScrollEnd ;

    private int totWidth = 0 ;
    private int itemSpace = 0;

    /**
     * Pixels by which the side items are pulled toward the centre item when scale animation is
     * enabled; onLayout and showScrollAnim both read it.
     */
    public int animMoveX=0;
    private boolean mEnableAnim = false;
    /**
     * Size of the virtual page strip; with START_SHOW_IND in the middle, about 5000 pages can be
     * swiped in either direction before the strip ends.
     */
    private final int TOT_COUNT = 10001 ;
    private final int START_SHOW_IND = 5000;
    /**
     * Number of pooled child views: 3, or 5 when scale animation shows two neighbours on each
     * side.
     */
    private int ITEM_COUNT = 3 ;
    private int HALF_ITEM_COUNT = 1 ;

    /**
     * Virtual page currently centred; its scroll position is curPage * (pageWidth + itemSpace).
     */
    public int curPage = START_SHOW_IND;
    /**
     * Index into dataList of the centred item, always wrapped into 0..size-1 by layoutContainer.
     */
    public int curIndex = 0 ;

    private Scroller mScroller ;
    private float lastDownX;
    private boolean isMove = false ;

    private boolean isRunningTask = false;
    private Handler handler ;
    private Runnable mRunner ;
    /**
     * Seconds counted since the last auto-scroll; ACTION_DOWN resets it so the countdown restarts
     * after a touch.
     */
    private int curDiscount = 0;
    private int autoPlaySec = 0;

    private boolean pauseScroll = false;

    /**
     * True between ACTION_DOWN and UP/CANCEL so auto-play does not scroll while the user is
     * dragging.
     */
    private boolean scrollBlock = false ;

    private ValueAnimator animater = null ;

    private boolean isPagingEnabled = true;

    /**
     * When false, drags are ignored and only ACTION_UP is reported, as a click on the current
     * item.
     */
    private boolean canScroll=true;

    public void setCanScroll(boolean canScroll){
        this.canScroll=canScroll;
    }

    /**
     * Sizes pass through RSScreenUtils.SCREEN_VALUE before use, and a negative space becomes 0.
     */
    public TYHotBanner(Context context, boolean enableAnim, int pageWidth, int pageHeight , int space) {
        super(context);
        mEnableAnim = enableAnim;
        if (mEnableAnim) {
            ITEM_COUNT = 5 ;
            HALF_ITEM_COUNT = 2 ;
        }
        this.itemSpace = RSScreenUtils.SCREEN_VALUE(space);
        if (this.itemSpace < 0) {
            this.itemSpace = 0;
        }
        this.pageWidth = RSScreenUtils.SCREEN_VALUE(pageWidth);
        this.pageHeight = RSScreenUtils.SCREEN_VALUE(pageHeight);
        init(context);
    }

    /**
     * Used for XML inflation; pageWidth, pageHeight and itemSpace keep their initial value of 0
     * here.
     */
    public TYHotBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * Children must draw outside their own bounds, so clipping is off for the scaled neighbours.
     */
    public void init(Context cnx) {
        this.mScroller = new Scroller(cnx) ;
        setClipChildren(false);
        handler = new Handler(Looper.getMainLooper());
        // Reposts itself every 1000 ms until stopTask or pauseTask removes the Handler's
        // callbacks, so onSecExcute runs once a second.
        mRunner = new Runnable() {
            @Override
            public void run() {
                onSecExcute();
                handler.postDelayed(this , 1000);
            }
        };
    }

    /**
     * Finds which pooled slot sits at curPage, then lays out the slots for pages
     * curPage-HALF_ITEM_COUNT through curPage+HALF_ITEM_COUNT from left to right. Example with 3
     * slots at curPage 5001: startLoadIndex is 1 % 3 + 1 = 2, so slots 1, 2, 0 go to pages 5000,
     * 5001, 5002.
     */
    @Override
    protected void onLayout(boolean isChanged, int lf,int t, int r, int b) {
        int pageNumb = curPage;

        // 根据当前页计算中间item在循环复用的view中的位置
        int offsetIndex = HALF_ITEM_COUNT ;
        int startLoadIndex = 0 ;
        // For pages left of the start, START_SHOW_IND is added instead of subtracted so the
        // dividend of the modulo stays non-negative.
        if (curPage > START_SHOW_IND) {
            startLoadIndex = (pageNumb-START_SHOW_IND) % ITEM_COUNT + offsetIndex ;
        }else if (curPage < START_SHOW_IND) {
            startLoadIndex = (pageNumb+START_SHOW_IND) % ITEM_COUNT + offsetIndex ;
        }else {
            startLoadIndex = offsetIndex ;
        }

        // Left edge of the leftmost visible page in scroll coordinates; each later slot is one
        // page plus spacing further right.
        int startX = ((pageNumb - offsetIndex)*(pageWidth + itemSpace));
        int viewCnt = 0 ;
        for (int i = (startLoadIndex-HALF_ITEM_COUNT); i <= (startLoadIndex+HALF_ITEM_COUNT); i++) {
            int nbIndex ;
            if (i < 0) {
                nbIndex = ITEM_COUNT + i;
            }else {
                if (i >= ITEM_COUNT) {
                    nbIndex = i % ITEM_COUNT;
                }else {
                    nbIndex = i;
                }
            }
            // Slots whose class could not be created have no view and are skipped without
            // advancing viewCnt.
            View view = findViewWithTag(nbIndex+99900);
            if (view == null) {
                continue;
            }

            int dstX = startX + viewCnt * (pageWidth + itemSpace);
            if (mEnableAnim) {
                // Slots left of centre move right and slots right of centre move left, by
                // animMoveX.
                if (i < startLoadIndex) {
                    dstX += animMoveX ;
                } else if (i > startLoadIndex) {
                    dstX -= animMoveX;
                }
            }
            view.layout(dstX, 0, dstX+pageWidth, pageHeight);
            viewCnt++;
        }

        // Keeps each item's scale in step with the new positions.
        postScaleAnim();
    }

    /**
     * Empty or null keys and class names are ignored; a repeated key replaces the earlier class
     * name.
     */
    public void registedBannerItem(String cacs , String exec) {
        if (cacs == null || cacs.length() == 0
                || exec == null || exec.length() == 0) {
            return;
        }
        classKP.put(cacs , exec);
    }


    /**
     * Cancels a running auto-scroll animation and the per-second ticks so neither calls back after
     * the view is gone.
     */
    public void onDestroy() {
        mInterface = null ;
        if (animater != null) {
            if (animater.isRunning()) {
                animater.cancel();
            }
            animater = null;
        }

        stopTask();
    }

    /**
     * Replaces the data, resets to the middle virtual page and data index 0, fills each pool slot,
     * and starts auto-play when second is above 0. A null or empty list changes nothing.
     */
    public void setData(ArrayList<Map<String, Object>> list, int second , boolean cleanOld) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Without cleanOld, existing slot views are rebound to the new data instead of being
        // recreated.
        if (cleanOld) {
            removeAllViews();
        }
        this.autoPlaySec = second ;

        dataList.clear();
        dataList.addAll(list);
        curPage = START_SHOW_IND;
        curIndex = 0 ;

        boolean requestLayout = false ;
        // 加载 ITEM_COUNT 个item
        int itemLoadIndex = -HALF_ITEM_COUNT;
        int count = dataList.size();
        for (int i = 0; i < ITEM_COUNT; i++) {
            int realIndex = itemLoadIndex + i ;
            if (realIndex >= count) {
                realIndex = realIndex % count;
            }else if (realIndex < 0) {
                realIndex = (realIndex % count + count) % count;
            }

            Map<String, Object> itemData = dataList.get(realIndex);
            if (itemData == null) {
                continue;
            }
            // A reused slot only needs its data and a relayout; newly added views are laid out
            // through addView.
            RSBannerBaseItem contentItem = (RSBannerBaseItem)findViewWithTag(99900+i);
            if (contentItem != null) {
                contentItem.setData(itemData.get("mod"), realIndex);
                requestLayout = true ;
                continue;
            }

            String identifier = RSEngine.getString(itemData.get("identifier"));
            if (identifier == null || identifier.length() <= 0) {
                continue;
            }
            String className = classKP.get(identifier);
            if (className == null || className.length() <= 0) {
                continue;
            }

            // The registered class needs a public constructor taking a Context and must be an
            // RSBannerBaseItem; if anything here throws, the slot is left empty.
            try {
                Constructor<? extends Object> con = Class.forName(className)
                        .getConstructor(Context.class);
                //生成对象  使用含参构造函数创建对象
                RSBannerBaseItem item =  (RSBannerBaseItem)con.newInstance(getContext());
                item.setTag(99900+i);
                item.setData(itemData.get("mod"), realIndex);
                addView(item);

            }catch (Exception obj) {}
        }


        int pageWidth = this.pageWidth;
        // Width of the whole virtual strip. Example: pageWidth 300 and itemSpace 20 give 300*10001
        // + 20*10000 = 3,200,300.
        totWidth = pageWidth * TOT_COUNT + itemSpace * (TOT_COUNT - 1);
        mMaxScrollX = totWidth - pageWidth   ;
        // Moves to the start of curPage from wherever the view was scrolled, for example 5000 *
        // 320 = 1,600,000.
        scrollBy(curPage*(pageWidth+itemSpace) - getScrollX(), 0);


        if (requestLayout) {
            requestLayout();
        }

        if (autoPlaySec > 0) {
            startTask();
        }

    }

    /**
     * Always consumes the event so that MOVE and UP keep arriving for the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        doTouchEvent(event);
        return true;
    }

    private void doTouchEvent(MotionEvent event) {
        // Non-scrolling mode: DOWN and MOVE are ignored and UP reports a click at the current
        // index.
        if(!canScroll){
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if(mInterface!=null){
                    if(curIndex>=0 && curIndex < dataList.size() ){
                        Map<String, Object> item = dataList.get(curIndex);
                        mInterface.onBannerItemClick(item.containsKey("mod") ? item.get("mod") : null,
                                curIndex, event.getX(), event.getY());
                    }
                }
            }
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents from taking the gesture while the user drags the banner. It is
                // released on UP or CANCEL.
                allowTouchEvent(true);
                lastDownX = event.getX();
                mScrollStart = getScrollX();
                isMove = false;
                scrollBlock = true;
                curDiscount = 0 ;
                // Stopping an auto-scroll before its last frame leaves curPage unadvanced, so the
                // release snaps relative to the unchanged page.
                if (animater != null && animater.isRunning()) {
                    animater.cancel();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                float dstX = event.getX();
                // Positive when the finger moves left, which scrolls the content toward higher
                // pages.
                float tmpX = lastDownX - dstX ;
                // A move of more than 5 px since the last event, or in total since DOWN, marks the
                // gesture as a drag, so it is not reported as a click on UP.
                if (Math.abs(tmpX) > 5 || Math.abs(getScrollX() - mScrollStart) > 5) {
                    isMove = true;
                }
                // Once the scroll is outside the strip, drag movement is dropped.
                if ((getScrollX() < 0) || (getScrollX() > mMaxScrollX)) {
                    tmpX = 0 ;
                }
                if (isPagingEnabled) {
                    scrollBy((int)tmpX, 0);
                }
                lastDownX = event.getX();
                postScaleAnim();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps like a release but never counts as a click.
                isMove = true;
            // CANCEL falls through here as well, so it restores parent interception and snaps the
            // same way.
            case MotionEvent.ACTION_UP:
                scrollBlock = false ;
                allowTouchEvent(false);
                onTouchEnd(event.getX(), event.getY());
                break;
        }

        postInvalidate();
    }

    /**
     * Applies each Scroller step started by onTouchEnd and keeps redrawing until the snap
     * finishes.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
            postScaleAnim();
        }
    }



    /**
     * 停止移动  下面对移动后的 方向判定 进行判定
     */
    public void onTouchEnd(float upX, float upY) {
        // Example with pageWidth 300: the threshold is 100, so a 120 px swipe to the left moves to
        // the next page, and an 80 px swipe snaps back to the same page.
        mScrollEnd = getScrollX();
        int delta = (int)(mScrollEnd - mScrollStart);



        boolean canChange = false;
        boolean isOffPageR = false;
        //移动距离超过 pageWidth的 1/3 改变curPage
        if (Math.abs(delta) > (pageWidth / 3)) {
            canChange = true;
            if (delta > 0) {
                curPage++;
                isOffPageR = true;
            } else {
                curPage--;
            }
        }
        // Distance rather than position, because startScroll takes a delta from the current
        // scroll.
        int endX = curPage * (this.pageWidth+itemSpace) - getScrollX();
        mScroller.startScroll(getScrollX(), 0, endX , 0);
        int lastPageIndex = curIndex ;
        if (canChange) {
            // curPage must already be updated, since layoutContainer derives the centre slot from
            // it.
            layoutContainer(isOffPageR);
        }
        if (curIndex != lastPageIndex) {
            if (mInterface != null) {
                mInterface.onBannerPageChange(lastPageIndex, curIndex);
            }
        }

        // A release without a drag counts as a tap on the centred item; its "mod" value is passed,
        // or null if absent.
        if (!isMove && mInterface != null) {
            if(curIndex>=0&&curIndex < dataList.size()) {
                Map<String, Object> item = dataList.get(curIndex);
                mInterface.onBannerItemClick(item.containsKey("mod") ? item.get("mod") : null,
                        curIndex, upX, upY);
            }
        }

    }


    /**
     * Passes the visible centre in scroll coordinates to every pooled item so each can scale by
     * its distance from it; does nothing without scale animation.
     */
    public void postScaleAnim() {
        if (!mEnableAnim) {
            return;
        }
        for (int i = 0; i < ITEM_COUNT; i++) {
            RSBannerBaseItem item = (RSBannerBaseItem) findViewWithTag(99900 + i);
            if (item == null) {
                continue;
            }
            item.setCurScale(getScrollX() + (getWidth() / 2));
        }
    }

    /**
     * Steps curIndex one item in the given direction with wraparound, then assigns consecutive
     * data indices to the slots in left-to-right page order and requests a layout so onLayout
     * moves the slots to match.
     */
    public void layoutContainer(boolean isOffPageR) {
        if (isOffPageR) {
            curIndex++;
        }else {
            curIndex--;
        }
        int count = dataList.size();
        // Example with 4 items: stepping back from 0 gives 3, and stepping forward from 3 gives 0.
        if (curIndex < 0) {
            curIndex = curIndex + count ;
        }else if (curIndex >= count && count > 0) {
            curIndex = curIndex % count ;
        }

        int startLoadIndex = 0 ;
        int offsetIndex = HALF_ITEM_COUNT ;
        if (curPage > START_SHOW_IND) {
            startLoadIndex = (curPage-START_SHOW_IND) % ITEM_COUNT + offsetIndex ;
        }else if (curPage == START_SHOW_IND) {
            startLoadIndex = offsetIndex ;
        }else {
            startLoadIndex = (curPage+START_SHOW_IND) % ITEM_COUNT + offsetIndex ;
        }

        // The leftmost visible slot shows the item HALF_ITEM_COUNT before the centre; the range of
        // visible items then wraps around the list.
        int loadIndex = curIndex - offsetIndex ;
        int viewCnt = 0 ;
        for (int i = (startLoadIndex-HALF_ITEM_COUNT); i <= (startLoadIndex+HALF_ITEM_COUNT); i++) {
            int viewIndex ;
            if (i < 0) {
                viewIndex = ITEM_COUNT + i;
            }else {
                if (i >= ITEM_COUNT) {
                    viewIndex = i % ITEM_COUNT;
                }else {
                    viewIndex = i;
                }
            }
            View view = findViewWithTag(viewIndex+99900);
            if (view == null) {
                continue;
            }

            int dataIndex = loadIndex + viewCnt;

            if (dataIndex < 0) {
                dataIndex = (dataIndex % count + count) % count;
            }else if (dataIndex >= count) {
                dataIndex = dataIndex % count;
            }

            Map<String, Object> item = dataList.get(dataIndex);
            ((RSBannerBaseItem)view).setData(item.containsKey("mod") ? item.get("mod") : null, dataIndex);
            viewCnt++;


        }

        // The slots are repositioned only by onLayout, so this is needed after every page change.
        requestLayout();

    }

    /**
     * Passing true stops ancestors from intercepting the touch stream.
     */
    public void allowTouchEvent(boolean allow) {
        requestDisallowInterceptTouchEvent(allow);
    }

    /**
     * Called once a second by mRunner. With autoPlaySec 3, the third uninterrupted tick resets the
     * counter and starts one auto-scroll.
     */
    public void onSecExcute() {
        if (autoPlaySec < 0 || scrollBlock || pauseScroll) {
            return;
        }
        curDiscount++ ;
        if (curDiscount == autoPlaySec) {
            curDiscount = 0 ;
            showScrollAnim();
        }
    }

    /**
     * Does nothing while ticks are already scheduled, which prevents two runners from counting at
     * once; it also clears the touch and pause flags.
     */
    public void startTask() {
        if (!isRunningTask) {
            isRunningTask = true ;
            scrollBlock = false ;
            pauseScroll = false ;
            handler.postDelayed(mRunner , 1000);
        }
    }

    /**
     * Setting autoPlaySec to -1 makes later ticks return early until setData supplies a new
     * interval.
     */
    public void stopTask() {
        autoPlaySec = -1 ;
        curDiscount = 0;
        isRunningTask = false;
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception obj) {}
    }

    /**
     * The animator is created once and reused; each 300 ms run scrolls from the start of curPage
     * forward by up to pageWidth.
     */
    public void showScrollAnim() {
        if (animater == null) {
            animater = ValueAnimator.ofInt(0, pageWidth) ;
            animater.setDuration(300);
            animater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    int startX = (curPage * (pageWidth + itemSpace)) + value;
                    if (mEnableAnim) {
                        // In scale mode the scroll stops animMoveX short of one page width past
                        // the current page.
                        int max = curPage * (pageWidth + itemSpace) + pageWidth - animMoveX;
                        if (startX > max) {
                            startX = max;
                        }
                    }

                    scrollTo(startX, 0);
                    postScaleAnim();
                    // The last frame finishes the step by advancing the page and rebinding slots.
                    if (value == pageWidth) {
                        scrollAnimDone();
                    }
                }
            });
        }
        animater.start();
    }

    /**
     * Same bookkeeping as a swipe to the right: advances curPage, rebinds slots through
     * layoutContainer, and reports a changed index.
     */
    public void scrollAnimDone(){
        curPage++;
        int lastPageIndex = curIndex ;
        layoutContainer(true);
        if (curIndex != lastPageIndex) {
            if (mInterface != null) {
                mInterface.onBannerPageChange(lastPageIndex, curIndex);
            }
        }
        if(mEnableAnim){
            // Moves from the clamped animation end to the exact start of the new page.
            scrollTo(curPage*(pageWidth + itemSpace), 0);
        }
    }

    /**
     * Ticks keep running but count nothing until resumeAnim or startTask clears the flag.
     */
    public void pauseAnim() {
        pauseScroll = true;
    }

    public void resumeAnim(){
        pauseScroll=false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        isPagingEnabled = pagingEnabled;
    }
    /**
     * Unlike stopTask, keeps autoPlaySec, so a later startTask resumes with the same interval.
     */
    public void pauseTask(){
        pauseScroll=true;
        curDiscount = 0;
        isRunningTask = false;
        try {
            handler.removeCallbacks(mRunner);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception obj) {}
    }


    /**
     * Page changes report the old and new data indices; clicks pass the item's "mod" value and the
     * touch position within this view.
     */
    public interface RSBannerInterface {
        public void onBannerPageChange(int lastIndex, int curIndex);
        public void onBannerItemClick(Object itemData, int curIndex, float x, float y);
    }
}
