/*
 * Shows a horizontally paging, looping carousel over a virtual strip of TOT_COUNT pages. It reuses
 * a fixed set of ITEM_COUNT child views tagged 99900 plus a slot number: 3 slots, or 5 in scale
 * mode. setData binds the list and scrolls to page START_SHOW_IND; from then on curPage tracks the
 * virtual page and curIndex the data index, and each page change rebinds the slots in
 * layoutContainer and repositions them around curPage in onLayout. Drags scroll the view directly,
 * and onTouchEnd snaps with the Scroller; auto-play ticks once a second on a main-thread Handler
 * and runs a one-page ValueAnimator. Item classes must be registered before setData, which builds
 * slot views from them, and onDestroy stops the timers.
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

public class TYTopicPageBanner extends FrameLayout {


    //1.初始化时设置，不能修改
    private boolean mEnableAnim = false;


    /**
     * Receives click and page-change callbacks; while null, neither is sent, and onDestroy sets it
     * back to null.
     */
    public RSBannerInterface mInterface = null;

    /**
     * Maps an item's "identifier" value to the class name that setData instantiates by reflection;
     * that class needs a public constructor taking a Context.
     */
    private Map<String, String> classKP = new HashMap<String, String>();

    /**
     * Filled from setData's argument; each entry's "mod" value goes to item views and click
     * callbacks, and its "identifier" picks the item class.
     */
    public ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();


    /**
     * Rightmost scroll position of the virtual strip; while the scroll is outside 0..mMaxScrollX,
     * a move event adds no delta.
     */
    private float mMaxScrollX;
    private Scroller mScroller;
    private int pageWidth = 0;
    private int pageHeight = 0;
    private int totWidth = 0;
    private int itemSpace = 0;

    /**
     * In scale mode, pixels by which slots left of centre are pushed right and slots right of
     * centre are pushed left; auto-play also stops this much short of a full page.
     */
    public int animMoveX = 0;

    /**
     * Starting in the middle at START_SHOW_IND leaves about 5000 pages in each direction while
     * only ITEM_COUNT views exist.
     */
    private final int TOT_COUNT = 10000 + 1;
    private final int START_SHOW_IND = 5000;

    /**
     * HALF_ITEM_COUNT slots sit on each side of the centred one; the constructor raises these to 5
     * and 2 in scale mode.
     */
    private int ITEM_COUNT = 3;
    private int HALF_ITEM_COUNT = 1;
    /**
     * Virtual page the view is snapped to, whose scroll position is curPage * (pageWidth +
     * itemSpace); curIndex is the dataList index at the centre, kept in 0..size-1.
     */
    public int curPage = START_SHOW_IND;
    public int curIndex = 0;
    /**
     * scrollX at ACTION_DOWN, compared with the scrollX at release to decide whether to page.
     */
    private float mScrollStart;
    private float mScrollEnd;

    private boolean isMove = false;

    private float lastDownX;

    /**
     * Keeps startTask from posting mRunner a second time while the loop is running.
     */
    private boolean isRunningTask = false;

    /**
     * Ticks counted toward autoPlaySec; reset by ACTION_DOWN, by each advance, and by stopTask and
     * pauseTask.
     */
    private int curDiscount = 0;
    /**
     * Seconds between auto-advances; stopTask sets it to -1, which stops counting until setData
     * sets it again.
     */
    private int autoPlaySec = 0;
    private boolean pauseScroll = false;
    /**
     * True while a finger is down, so ticks are not counted.
     */
    private boolean scrollBlock = false;
    private Handler handler;

    /**
     * Sizes pass through RSScreenUtils.SCREEN_VALUE before use, and a negative spacing becomes 0.
     */
    public TYTopicPageBanner(Context context, boolean enableAnim, int itemWidth, int itemHeight, int space) {
        super(context);
        mEnableAnim = enableAnim;

        if (mEnableAnim) {
            ITEM_COUNT = 5;
            HALF_ITEM_COUNT = 2;
        }

        itemSpace = RSScreenUtils.SCREEN_VALUE(space);
        if (itemSpace < 0) {
            itemSpace = 0;
        }

        pageWidth = RSScreenUtils.SCREEN_VALUE(itemWidth);
        pageHeight = RSScreenUtils.SCREEN_VALUE(itemHeight);
        init(context);
    }


    /**
     * Leaves pageWidth, pageHeight and itemSpace at 0 and uses the 3-slot mode.
     */
    public TYTopicPageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Clipping is turned off so the parts of slots outside this view's bounds still draw. Once
     * posted, the runnable posts itself again every second, which drives onSecExcute on the main
     * thread.
     */
    public void init(Context context) {
        mScroller = new Scroller(context);
        setClipChildren(false);

        handler = new Handler(Looper.getMainLooper());
        mRunner = new Runnable() {

            public void run() {
                onSecExcute();
                handler.postDelayed(this, 1000);
            }

        };

    }


    /**
     * step is the slot that belongs at curPage. The loop walks from step - HALF_ITEM_COUNT to step
     * + HALF_ITEM_COUNT, wraps each value into 0..ITEM_COUNT-1, and lays the slots out left to
     * right from page curPage - HALF_ITEM_COUNT. Example with 3 slots and curPage 5001: step is 2,
     * the loop visits slots 1, 2 and 0, and they land on pages 5000, 5001 and 5002.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int step = HALF_ITEM_COUNT;
        if (curPage > START_SHOW_IND) {
            step += ((curPage - START_SHOW_IND) % ITEM_COUNT);
        } else if (curPage < START_SHOW_IND) {
            step += ((curPage + START_SHOW_IND) % ITEM_COUNT);
        }

        int tw = (pageWidth + itemSpace) * (curPage - HALF_ITEM_COUNT);

        int offset = 0;

        for (int index = step - HALF_ITEM_COUNT; index <= HALF_ITEM_COUNT + step; index++) {
            int ind = index;
            if (ind < 0) {
                ind = ITEM_COUNT + ind;
            } else if (ind >= ITEM_COUNT) {
                ind = ind % ITEM_COUNT;
            }

            // A slot with no view is skipped without advancing offset, so the following slots move
            // one page to the left.
            RSBannerBaseItem page = (RSBannerBaseItem) findViewWithTag(99900 + ind);
            if (page != null) {
                // Offset steps by pageWidth plus itemSpace, matching the scroll positions the
                // slots are snapped to.
                int startX = tw + offset * (pageWidth + itemSpace);
                if (mEnableAnim) {
                    if (index < step) {
                        startX += animMoveX;
                    } else if (index > step) {
                        startX -= animMoveX;
                    }
                }
                page.layout(startX, 0, startX + pageWidth, pageHeight);
                offset++;
            }
        }

        // Scales are recomputed after every layout so they match the slots' new positions.
        postScaleAnim();
    }

    /**
     * A null or empty identifier or class name is ignored; registering an identifier again
     * replaces its class.
     */
    public void registedBannerItem(String identifier, String className) {
        if (identifier != null && identifier.length() != 0 && className != null && className.length() != 0) {
            classKP.put(identifier, className);
        }
    }

    /**
     * Drops the listener, cancels a running auto-scroll and removes pending ticks; stopTask also
     * sets autoPlaySec to -1.
     */
    public void onDestroy() {
        mInterface = null;
        if (animater != null) {
            if (animater.isRunning()) {
                animater.cancel();
            }
            animater = null;
        }
        stopTask();

    }


    /**
     * Replaces the list and recentres on START_SHOW_IND with curIndex 0; a null or empty list is
     * ignored and the current state kept. Slot ind gets data index ind - HALF_ITEM_COUNT, wrapped:
     * with 3 slots and 4 items, slots 0, 1 and 2 get items 3, 0 and 1, so item 0 sits in the
     * centre. Existing slot views are rebound, and missing ones are created from the class
     * registered for the item's identifier.
     */
    public void setData(ArrayList<Map<String, Object>> newData, int secondCnt, boolean isReset) {
        if (newData == null || newData.size() == 0) {
            return;
        }

        // Old slot views are removed and built again below, so a changed identifier-to-class
        // mapping takes effect.
        if (isReset) {
            removeAllViews();
        }

        autoPlaySec = secondCnt;
        dataList.clear();
        dataList.addAll(newData);

        //对齐 START_SHOW_IND
        curPage = START_SHOW_IND;
        curIndex = 0;

        int curMode = 0;
        int newDataCnt = newData.size();
        boolean isNeedLayoutAgain = false;
        for (int ind = 0; ind < ITEM_COUNT; ind++) {
            int addIndex = ind;
            curMode = curIndex - HALF_ITEM_COUNT;
            if ((addIndex + curMode) >= newDataCnt) {
                addIndex = (addIndex + curMode) % newDataCnt;
            } else if ((addIndex + curMode) < 0) {
                addIndex = (addIndex + newDataCnt) + curMode;
            } else if ((addIndex + curMode) >= 0) {
                addIndex = (addIndex + curMode);
            }

            Map<String, Object> objMap = dataList.get(addIndex);
            View havedView = null;
            if (objMap != null) {
                havedView = findViewWithTag(99900 + ind);
                if (havedView != null) {
                    ((RSBannerBaseItem) havedView).setData(objMap.get("mod"), addIndex);
                    isNeedLayoutAgain = true;
                } else {
                    String classNameStr = RSEngine.getString(objMap.get("identifier"));
                    if (classNameStr.length() > 0) {
                        classNameStr = classKP.get(classNameStr);
                        if (classNameStr != null && classNameStr.length() > 0) {
                            RSBannerBaseItem item;
                            // If the lookup, construction or cast throws, no view is added for
                            // this slot, and onLayout then skips that tag.
                            try {
                                Constructor constructor = Class.forName(classNameStr).getConstructor(Context.class);
                                item = (RSBannerBaseItem) constructor.newInstance(getContext());
                                item.setTag(99900 + ind);
                                item.setData(objMap.get("mod"), addIndex);
                                addView(item);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

        // Width of all virtual pages plus the gaps between them.
        totWidth = pageWidth * TOT_COUNT + itemSpace * (TOT_COUNT - 1);
        mMaxScrollX = totWidth - pageWidth;
        int delWidth = pageWidth + itemSpace;
        // Scrolling by the difference amounts to scrollTo the position of page START_SHOW_IND.
        scrollBy(delWidth * curPage - getScrollX(), 0);

        // addView already requests layout for new views; rebound views need this call to be
        // repositioned.
        if (isNeedLayoutAgain) {
            requestLayout();
        }

        // Auto-play starts only for a positive interval, and startTask does nothing if the loop is
        // already running.
        if (autoPlaySec > 0) {
            startTask();
        }

    }


    /**
     * onBannerItemClick receives the entry's "mod" value (null if absent), its data index and the
     * touch point; onBannerPageChange receives the old and new curIndex.
     */
    public interface RSBannerInterface {
        public void onBannerItemClick(Object mod, int index, float touchX, float touchY);

        public void onBannerPageChange(int oldIndex, int newIndex);
    }

    private boolean canScroll = true;

    /**
     * When false, touches never scroll, and every ACTION_UP reports a click on the centred item.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    private void doTouchEvent(MotionEvent event) {
        if (! canScroll){
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //抬起处理
                if (mInterface != null && curIndex >= 0 && curIndex < dataList.size()) {
                    Map<String, Object> modMap = dataList.get(curIndex);
                    Object uMod = null;
                    if (modMap.containsKey("mod")) {
                        uMod = modMap.get("mod");
                    }
                    mInterface.onBannerItemClick(uMod, curIndex, event.getX(), event.getY());
                }
            }
        }else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Asks the parent not to steal the gesture while dragging. This is released on
                    // ACTION_UP or ACTION_CANCEL.
                    allowTouchEvent(true);
                    lastDownX = event.getX();
                    mScrollStart = getScrollX();
                    isMove = false;
                    scrollBlock = true;
                    curDiscount = 0;
                    // Cancelling stops the auto-play animation before its last frame, so
                    // scrollAnimDone does not run and curPage is unchanged; the drag continues
                    // from wherever the animation left the scroll.
                    if (animater != null && animater.isRunning()) {
                        animater.cancel();
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // A finger landing during a release snap stops the snap where it is.
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    float dx = event.getX();
                    float offset = lastDownX - dx;
                    // Movement of more than 5 pixels since the last event, or in total since
                    // ACTION_DOWN, turns the gesture into a drag, so ACTION_UP will not send a
                    // click.
                    if (Math.abs(offset) > 5f || Math.abs(getScrollX() - mScrollStart) > 5f) {
                        isMove = true;
                    }
                    float finalD = offset;
                    if (getScrollX() < 0 || getScrollX() > mMaxScrollX) {
                        finalD = 0;
                    }
                    // With paging disabled, moves are still tracked but the view does not scroll,
                    // so release snaps back to curPage.
                    if (isPagingEnabled) {
                        scrollBy((int) finalD, 0);
                    }

                    lastDownX = event.getX();
                    postScaleAnim();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture snaps like a release but never counts as a click.
                    isMove = true;
                case MotionEvent.ACTION_UP:

                    scrollBlock = false;
                    allowTouchEvent(false);
                    onTouchEnd(event.getX(), event.getY());
                    break;
            }
            postInvalidate();
        }

    }

    /**
     * Always consumes the event, so this view receives the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        doTouchEvent(event);
        return true;
    }

    /**
     * Advances the snap started in onTouchEnd each frame and keeps the slot scales in step.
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
     * Pages by one when the release is more than a third of pageWidth from where the gesture
     * began. With pageWidth 300, ending 101 px right of the start moves to the next page, while
     * 100 px snaps back. The Scroller then animates to the position of curPage as changed.
     */
    public void onTouchEnd(float touchX, float touchY) {

        mScrollEnd = getScrollX();
        int wantScroll = (int) (mScrollEnd - mScrollStart);
        boolean hasScroll = false;

        //思路1.
        // 若超过1/3的滚动量，如果右移动则下一张，如果往左移动，则前一张
        //如果小于1/3的滚动量则返回原位置，（恢复动画）
        boolean isMoveAdd = false;
        if (Math.abs(wantScroll) > pageWidth / 3) {
            hasScroll = true;
            if (wantScroll > 0) { //右移，下一张
                isMoveAdd = true;
                curPage++;
            } else { //左右，前一张
                curPage--;
            }
        }

        int dw = curPage * (pageWidth + itemSpace);
        mScroller.startScroll(getScrollX(), 0, dw - getScrollX(), 0);

        // curIndex changes only inside layoutContainer, so the callback fires only when a page was
        // actually turned.
        int prevInd = curIndex;
        if (hasScroll) {
            layoutContainer(isMoveAdd);
        }
        if (prevInd != curIndex && mInterface != null) {
            mInterface.onBannerPageChange(prevInd, curIndex);
        }

        //是否点击的处理
        if (!isMove && mInterface != null && curIndex >= 0 && curIndex < dataList.size()) {
            Map<String, Object> clickMap = null;
            //区分点击范围
            float cRight = (float) (RSScreenUtils.SCREEN_WIDTH() * 0.77); //轮播图可点击区，百分77
            if (touchX > cRight) {
                int clickStep = 1;
                int nowClickNextPos = ((curIndex + clickStep) % dataList.size());
                clickMap = dataList.get(nowClickNextPos);
                Object uMod = null;
                if (clickMap.containsKey("mod")) {
                    uMod = clickMap.get("mod");
                }
                mInterface.onBannerItemClick(uMod, nowClickNextPos, touchX, touchY);
            } else {
                //当前位置
                clickMap = dataList.get(curIndex);
                Object uMod = null;
                if (clickMap.containsKey("mod")) {
                    uMod = clickMap.get("mod");
                }
                mInterface.onBannerItemClick(uMod, curIndex, touchX, touchY);
            }
        }
    }

    /**
     * In scale mode, each slot gets scrollX plus half the width, which is this view's centre in
     * the strip's coordinates.
     */
    public void postScaleAnim() {
        if (mEnableAnim) {
            for (int ind = 0; ind < ITEM_COUNT; ind++) {
                RSBannerBaseItem page = (RSBannerBaseItem) findViewWithTag(99900 + ind);
                if (page != null) {
                    page.setCurScale(getScrollX() + getWidth() / 2);
                }
            }
        }
    }

    /**
     * Moves curIndex one step and wraps it, then rebinds the slots in the same left-to-right order
     * onLayout uses: the leftmost gets curIndex - HALF_ITEM_COUNT, and each next slot gets one
     * more, wrapped. Example with 4 items and 3 slots moving forward from curIndex 3: curIndex
     * wraps to 0, and the slots get items 3, 0 and 1. Callers change curPage first so that nowStep
     * matches the new page.
     */
    public void layoutContainer(boolean isMoveAdd) {
        if (isMoveAdd) {
            curIndex++;
        } else {
            curIndex--;
        }
        int dataCnt = dataList.size();
        //区分是否需要调整页面索引
        if (curIndex < 0) {
            //backward
            curIndex += dataCnt;
        } else if (curIndex >= dataCnt && dataCnt > 0) {
            //forward
            curIndex = curIndex % dataCnt;
        }

        int nowStep = HALF_ITEM_COUNT;
        if (curPage > START_SHOW_IND) {
            nowStep += ((curPage - START_SHOW_IND) % ITEM_COUNT);
        } else if (curPage < START_SHOW_IND) {
            nowStep += ((curPage + START_SHOW_IND) % ITEM_COUNT);
        }

        //规划当前的位置
        int curMode = 0;
        for (int ind = nowStep - HALF_ITEM_COUNT; ind <= HALF_ITEM_COUNT + nowStep; ind++) {
            int ci = ind;
            if (ci < 0) {
                ci = ITEM_COUNT + ci;
            } else if (ci >= ITEM_COUNT) {
                ci = ci % ITEM_COUNT;
            }

            RSBannerBaseItem page = (RSBannerBaseItem) findViewWithTag(99900 + ci);
            if (page != null) {
                int addIndex = curIndex - HALF_ITEM_COUNT + curMode;
                if (addIndex < 0) {
                    addIndex = dataCnt + addIndex;
                } else if (addIndex >= dataCnt) {
                    addIndex = addIndex % dataCnt;
                }
                Map<String, Object> objMap = dataList.get(addIndex);
                Object uMod = null;
                if (objMap.containsKey("mod")) {
                    uMod = objMap.get("mod");
                }
                page.setData(uMod, addIndex);
                curMode++;
            }
        }

        requestLayout();
    }

    /**
     * true tells ancestors not to intercept the rest of this gesture, and false restores normal
     * interception.
     */
    public void allowTouchEvent(boolean bAllow) {
        requestDisallowInterceptTouchEvent(bAllow);
    }

    /**
     * Called once a second by mRunner. With autoPlaySec 3, the third tick that is neither paused
     * nor under a finger runs showScrollAnim and restarts the count.
     */
    public void onSecExcute() {
        //1.无自动展示（当手指移动的时候，自动展示不生效，手指离开时，如果无自动展示则什么都不发生）
        if (autoPlaySec >= 0 && !scrollBlock) {
            if (!pauseScroll) {
                curDiscount += 1;
                if (curDiscount == autoPlaySec) {
                    curDiscount = 0;
                    showScrollAnim();
                }
            }
        }
    }


    /**
     * Posts the first tick one second ahead and clears the drag and pause flags so counting
     * resumes.
     */
    public void startTask() {
        if (!isRunningTask) {
            isRunningTask = true;
            scrollBlock = false;
            pauseScroll = false;
            handler.postDelayed(mRunner, 1000);
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler, including
     * mRunner, which ends the reposting loop.
     */
    public void stopTask() {
        autoPlaySec = -1;
        curDiscount = 0;
        isRunningTask = false;
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }

    /**
     * Created on the first auto-advance and reused afterwards; its listener reads curPage on every
     * frame.
     */
    private ValueAnimator animater = null;

    /**
     * Scrolls from curPage's position forward by up to pageWidth over 300 ms; in scale mode the
     * scroll stops animMoveX short of that. The frame whose value equals pageWidth, the last frame
     * of a run that is not cancelled, calls scrollAnimDone.
     */
    public void showScrollAnim() {
        if (animater == null) {
            animater = ValueAnimator.ofInt(0, pageWidth);
            animater.setDuration(300);
            animater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int newXOffset = (int) animation.getAnimatedValue();
                    int nowX = curPage * (pageWidth + itemSpace) + newXOffset;
                    if (mEnableAnim) {
                        int lim = curPage * (pageWidth + itemSpace) + pageWidth - animMoveX;
                        nowX = (nowX > lim) ? lim : nowX;
                    }
                    scrollTo(nowX, 0);
                    postScaleAnim();
                    if (newXOffset == pageWidth) {
                        scrollAnimDone();
                    }
                }
            });
        }
        animater.start();
    }

    /**
     * Commits the auto-advance: moves to the next page, rebinds the slots, reports the change, and
     * in scale mode snaps the scroll exactly onto the new page.
     */
    public void scrollAnimDone() {
        curPage++; //为了修改curIndex, prevInd
        int prevInd = curIndex;
        layoutContainer(true);
        if (prevInd != curIndex && mInterface != null) {
            mInterface.onBannerPageChange(prevInd, curIndex);
        }

        if (mEnableAnim) {
            int newXOffset = curPage * (pageWidth + itemSpace);
            scrollTo(newXOffset, 0);
        }
    }


    /**
     * The tick loop keeps running but does not count; resumeAnim continues from the current count.
     */
    public void pauseAnim() {
        pauseScroll = true;
    }

    public void resumeAnim() {
        pauseScroll = false;
    }

    private boolean isPagingEnabled = true;

    //设置轮播图滑动是否禁止
    public void setPagingEnabled(boolean enabled) {
        isPagingEnabled = enabled;
    }

    /**
     * Created in init; startTask posts it, and it then posts itself again.
     */
    private Runnable mRunner;

    /**
     * Unlike stopTask, this keeps autoPlaySec, so a later startTask resumes with the same
     * interval. startTask is still needed because the loop is removed here.
     */
    public void pauseTask() {
        pauseScroll = true;
        curDiscount = 0;
        isRunningTask = false;

        try {
            handler.removeCallbacks(mRunner);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }

    }
}
