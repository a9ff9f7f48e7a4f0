/*
 * Shows an endlessly looping, horizontally paged carousel by placing a few recycled item views on
 * a virtual strip of 10001 pages and scrolling the view itself. Only ITEM_COUNT views exist,
 * tagged 99900 plus a slot number. When the page changes, layoutContainer rebinds their rows
 * around curIndex and onLayout moves them around curPage, so the rows seem to continue without
 * end. Item classes must be registered before setData, which builds missing views by reflection
 * from each row's identifier. Drags scroll by hand and snap on release, taps report clicks, and a
 * main-thread ticker advances one page every autoPlaySec seconds until it is paused or stopped.
 */
package com.velvirel.base.rsenginemodule.uikit.banner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RSBanner extends FrameLayout {
    /**
     * Callbacks receive data indices, not virtual page numbers; clicks carry the row's "mod"
     * entry, or null when it is absent.
     */
    public interface  RSBannerInterface{
        void onBannerPageChange(int oldPage, int newPage);
        void onBannerItemClick(Object modDict, int index, float x, float y);
    }
    public RSBannerInterface mInterface = null;
    /**
     * Maps an identifier to a fully qualified class name; filled by registedBannerItem and read by
     * setData to build item views.
     */
    private Map<String, String> classKP = new HashMap<String, String>();
    public ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    private int pageWidth = 0;
    private int pageHeight = 0;
    private int totWidth = 0;
    private int itemSpace = 0;
    public int animMoveX = 0;
    private boolean mEnableAnim = false;
    /**
     * Length of the virtual strip; starting at page 5000 leaves about 5000 pages of travel in each
     * direction before the scroll limits.
     */
    private final int TOT_COUNT = 10001;
    private final int START_SHOW_IND = 5000;
    /**
     * Number of recycled item views: 3, or 5 with the scale animation, so HALF_ITEM_COUNT views
     * sit on each side of the centred one.
     */
    private int ITEM_COUNT = 3;
    private int HALF_ITEM_COUNT = (ITEM_COUNT - 1) / 2;
    /**
     * curPage is the position on the virtual strip, at scroll x curPage*(pageWidth+itemSpace);
     * curIndex is the data row shown there.
     */
    public int curPage = START_SHOW_IND;
    public int curIndex = 0;

    private float lastDownX;
    private boolean isMove = false;
    private Scroller mScroller;
    private float mMaxScrollX;
    private float mScrollStart;
    private float mScrollEnd;

    private boolean isRunningTask = false;
    /**
     * Ticks counted since the last auto-advance or touch; onSecExcute compares it with
     * autoPlaySec.
     */
    private int curDiscount = 0;
    private int autoPlaySec = 0;
    private Handler handler;
    private Runnable mRunner;
    private boolean pauseScroll = false;
    private boolean scrollBlock = false;

    /**
     * Auto-advance animator, built on first use and then reused.
     */
    private ValueAnimator animater = null;
    private boolean isPagingEnabled = true;
    private boolean canScroll = true;
    public RSBanner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * Sizes and spacing are in design units and are scaled to device pixels; a negative spacing is
     * clamped to 0.
     */
    public RSBanner(Context context, boolean isEnableAnim, int pageWidth, int pageHeight, int itemSpace) {
        super(context);
        mEnableAnim = isEnableAnim;

        if (isEnableAnim) {
            ITEM_COUNT = 5;
            HALF_ITEM_COUNT = (ITEM_COUNT-1)/2;
        }

        this.itemSpace = RSScreenUtils.SCREEN_VALUE(itemSpace);
        if (this.itemSpace < 0)
            this.itemSpace = 0;

        this.pageWidth = RSScreenUtils.SCREEN_VALUE(pageWidth);//get right width,height for device
        this.pageHeight = RSScreenUtils.SCREEN_VALUE(pageHeight);
        init(context);
    }

    public void init(Context c) {
        mScroller = new Scroller(c);
        setClipChildren(false);
        handler = new Handler(Looper.getMainLooper());
        // Ticks once a second on the main thread and reposts itself after every tick, so it keeps
        // running while paused or blocked until its callbacks are removed.
        mRunner = new Runnable() {
            @Override
            public void run() {
                onSecExcute();
                handler.postDelayed(this, 1000);
            }
        };
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        // startIndex is the slot number, before wrapping, of the view at curPage; e.g. with 3
        // slots and curPage 5001 it is 1 + 1%3 = 2, so slots 1, 2 and 0 are laid out from left to
        // right.
        int startIndex = 0 ;
        if (curPage > START_SHOW_IND) {
            startIndex = HALF_ITEM_COUNT + (curPage - START_SHOW_IND)%ITEM_COUNT;
        } else if (curPage >= START_SHOW_IND) {
            startIndex = HALF_ITEM_COUNT;
        } else {
            startIndex = HALF_ITEM_COUNT + (curPage + START_SHOW_IND)%ITEM_COUNT;
        }

        int layoutIndex = 0;
        // Left edge of the page HALF_ITEM_COUNT steps before curPage, where the leftmost slot
        // goes.
        int startLeft = (curPage - HALF_ITEM_COUNT)*(pageWidth + itemSpace);
        for (int i=(startIndex-HALF_ITEM_COUNT); i <= (startIndex + HALF_ITEM_COUNT); i++) {
            int idx = i;
            if (i<0) {
                idx = ITEM_COUNT + idx;
            } else if (i >= ITEM_COUNT) {
                idx %= ITEM_COUNT;
            }

            RSBannerBaseItem containerView = (RSBannerBaseItem)findViewWithTag(99900 + idx );
            if (containerView != null) {
                // Each slot steps by pageWidth+itemSpace, the same step scrolling moves per page.
                int rectL = (layoutIndex*(pageWidth + itemSpace)) + startLeft;
                // With the scale animation, neighbours are pulled animMoveX toward the centre view
                // so they overlap it; the centre view keeps its page position.
                if (mEnableAnim){
                    if (i<startIndex) {
                        rectL += animMoveX*1;
                    } else if (i>startIndex){
                        rectL -= animMoveX*1;
                    }
                }
                containerView.layout (rectL, 0, rectL+pageWidth, pageHeight);
                
                layoutIndex ++;
            }
        }
        // request scale anim
        postScaleAnim();
    }

    /**
     * Ignores a null or empty identifier or class name; a later call with the same identifier
     * replaces the class.
     */
    public void registedBannerItem(String identify, String className) {
        if ((null != identify) && (identify.length() != 0) && (null != className) && (className.length() != 0))
            classKP.put(identify,className);
    }

    /**
     * Drops the listener, cancels the auto-advance animation and stops the ticker.
     */
    public void onDestroy() {
        this.mInterface = null;
        // clear anim
        if (null != animater) {
            if (animater.isRunning() ) {
                animater.cancel();
            }
            animater = null;
        }
        stopTask();
    }


    public void setData(ArrayList<Map<String, Object>> dataList, int autoPlayDelay, boolean isToCleanViewAll){
        // Null or empty data is ignored, and the current rows and views are kept.
        if (null == dataList || dataList.size() ==0) {
            return;
        }
        int dataCount = dataList.size();

        // Without clearing, existing slot views are rebound rather than rebuilt.
        if (isToCleanViewAll) {
            removeAllViews();
        }

        this.autoPlaySec = autoPlayDelay;
        this.dataList.clear();
        this.dataList.addAll(dataList);
        // Resets to the middle of the strip with row 0 centred.
        curPage = START_SHOW_IND;

        curIndex = 0;
        int startIndex = 0 ;
        startIndex = startIndex - HALF_ITEM_COUNT;
        boolean isNeedLayoutChild = false;
        
        // Fills slots 0..ITEM_COUNT-1 with rows -HALF..+HALF wrapped into range; e.g. 2 rows and 5
        // slots give rows 0, 1, 0, 1, 0.
        for (int i=startIndex; i < startIndex+ITEM_COUNT; i++) {
            int dataIndex = i;
            if (i >= dataCount) {
                dataIndex = i%dataCount;
            } else if (i < 0) {
                dataIndex = (i % dataCount + dataCount) % dataCount;
            } 

            Map<String, Object> rowDict = this.dataList.get(dataIndex);
            if (null != rowDict) {
                int TAG_ID = 99900+(i - startIndex);

                RSBannerBaseItem itemView = (RSBannerBaseItem)findViewWithTag(TAG_ID);
                if (itemView != null) {
                    itemView.setData(rowDict.get("mod"), dataIndex);
                    isNeedLayoutChild = true;
                } else {
                    String identify = RSEngine.getString(rowDict.get("identifier"));
                    if (identify.length() > 0) {
                        String className = classKP.get(identify);
                        // classKP.get returns null for an identifier that was never registered;
                        // such a slot is skipped.
                        if (className != null && className.length() > 0) {
                            // The class needs a public (Context) constructor and must extend
                            // RSBannerBaseItem; any failure is swallowed and the slot stays empty.
                            try {
                                Class<?> c = Class.forName(className);
                                Constructor<?> constructor = c.getConstructor(Context.class);

                                RSBannerBaseItem newView = (RSBannerBaseItem) constructor.newInstance(getContext());
                                
                                newView.setTag(TAG_ID);
                                newView.setData(rowDict.get("mod"), dataIndex);

                                addView(newView);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        }

        // Scroll limits for the whole strip: e.g. pageWidth 600 and spacing 20 give 10000*20 +
        // 10001*600 = 6,206,000 px, so mMaxScrollX is 6,205,400.
        totWidth = (TOT_COUNT -1)*itemSpace+ TOT_COUNT*pageWidth;
        mMaxScrollX = (float) totWidth-pageWidth;
        // Jumps straight to page 5000 without animation.
        int moveX = (curPage)*(pageWidth+itemSpace) - getScrollX();
        scrollBy(moveX, 0);

        // addView already requests a layout for new views; only rebound views need an explicit
        // request.
        if (isNeedLayoutChild) {
            requestLayout();
        }

        // autoPlayDelay counts ticker seconds; 0 or less leaves autoplay off.
        if (this.autoPlaySec > 0) {
            startTask();
        }
    }

    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }
    private void doTouchEvent(MotionEvent event) {
            // With scrolling off, the banner only reports a click on the current row at ACTION_UP,
            // with no drag check, and skips the redraw below.
            if (!canScroll) {
                if (event.getAction() == MotionEvent.ACTION_UP && mInterface != null) {
                    if (this.curIndex>=0 && this.curIndex < this.dataList.size()) {
                        Map<String, Object> rowDict = this.dataList.get(this.curIndex);
                        Object vModDict = null;
                        if (rowDict.containsKey("mod")) {
                            vModDict = rowDict.get("mod");
                        }
                        mInterface.onBannerItemClick(vModDict, this.curIndex, event.getX(), event.getY());
                    }
                }
                return;
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Asks ancestors not to intercept, so a parent scroller cannot take over
                        // the drag; scrollBlock and the reset countdown hold autoplay off until
                        // release.
                        allowTouchEvent(true);
                        lastDownX = event.getX();
                        mScrollStart = getScrollX();
                        isMove = false;
                        scrollBlock = true;
                        curDiscount = 0;
                        // Cancelling a running auto-advance stops it before its last frame, so
                        // that page never advances.
                        if (null != animater) {
                            if (animater.isRunning()) {
                                animater.cancel();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture snaps like a release but never counts as a click.
                        isMove = true;
                    case MotionEvent.ACTION_UP:
                        scrollBlock = false;
                        allowTouchEvent(false);
                        onTouchEnd(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!mScroller.isFinished()) {
                            mScroller.abortAnimation();
                        }

                        // step is positive when the finger moves left, which scrolls toward the
                        // next page.
                        float step = lastDownX - event.getX();
                        // Movement over 5 px since the last event, or in total since DOWN, turns
                        // the gesture from a tap into a drag, so no click is reported on release.
                        if (Math.abs(step)> 5.0f || Math.abs(getScrollX() - mScrollStart) > 5.0f) {
                            isMove = true;
                        }
                        // Once the scroll position is outside 0..mMaxScrollX, further movement is
                        // dropped.
                        if (getScrollX() < 0){
                            step = 0;
                        } else if (getScrollX() > mMaxScrollX) {
                            step = 0;
                        }
                        // With paging disabled the content stays put, but a release still snaps
                        // and a tap still clicks.
                        if (isPagingEnabled) {
                            scrollBy( (int)step, 0 );
                        }
                        lastDownX = event.getX();
                        postScaleAnim();
                        break;
                }
            }

            postInvalidate();
        
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        doTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances the snap scroll started in onTouchEnd by one frame; postInvalidate asks for the
        // next frame until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();

            postScaleAnim();
        }
    }

    public void onTouchEnd(float touchX, float touchY) {
        mScrollEnd = getScrollX();
        int offset = (int)(mScrollEnd - mScrollStart);
        boolean isShouldPage = false;
        boolean isGoNext = false;

        // A scroll of more than a third of a page turns it: with pageWidth 600, 201 px goes to the
        // next or previous page, while 200 snaps back.
        if (Math.abs(offset) > pageWidth/3) {
            if (offset > 0) {
                curPage++;
                isGoNext = true;
            } else {
                curPage--;
                isGoNext = false;
            }
            isShouldPage = true;
        }

        // Snaps to curPage's position, which is the new page or the old one, with the Scroller's
        // default duration.
        int moveX = (curPage)*(pageWidth+itemSpace)-getScrollX();
        mScroller.startScroll(getScrollX(), 0, moveX, 0);
        // curIndex only changes in layoutContainer, so comparing it with preIndex detects a real
        // change; with a single row it wraps back to 0 and no change is reported.
        int preIndex = curIndex;
        if (isShouldPage) {
            layoutContainer(isGoNext);//request page layout
        }
        if (preIndex != curIndex) {
            if (null != mInterface) {
                mInterface.onBannerPageChange(preIndex, curIndex);
            }
        }

        // A click fires only when the gesture never moved more than 5 px, and it refers to the row
        // now centred.
        if (!isMove && null != mInterface && curIndex>=0 && curIndex < dataList.size()) {
            Map<String, Object> rowDict = dataList.get(curIndex);
            Object vModDict = null;
            if (rowDict.containsKey("mod")) {
                vModDict = rowDict.get("mod");
            }
            if (null != mInterface) {
                mInterface.onBannerItemClick(vModDict, curIndex, touchX, touchY);
            }
        }
    }

    public void postScaleAnim(){
        if (!mEnableAnim)
            return;

        // Centre of the visible area in content coordinates, passed to each slot view's
        // setCurScale.
        int center = getScrollX()+ getWidth()/2;
        for (int i=0;i<ITEM_COUNT;i++) {
            RSBannerBaseItem containerView = (RSBannerBaseItem)findViewWithTag(99900 + i );
            if (containerView != null) {
                containerView.setCurScale(center);
            }
        }
    }

    /**
     * Moves curIndex one row with wraparound, then rebinds every slot so the slot at curPage shows
     * curIndex and each neighbour shows the next row over; e.g. with 4 rows, 3 slots and curIndex
     * 0, the slots from left to right show rows 3, 0 and 1.
     */
    public void layoutContainer(boolean isGoNext){
        if (isGoNext) {
            curIndex++;
        } else {
            curIndex--;
        }

        int dataCount = dataList.size();
        // One wrap step is enough because curIndex moves by only one.
        if (curIndex < 0) { //left
            curIndex +=dataCount;
        } else if (curIndex >= dataCount && dataCount > 0) {
            curIndex = curIndex%dataCount;
        }
        int startIndex = 0 ;

        // Same slot computation as onLayout, so rows and positions line up.
        if (curPage > START_SHOW_IND) {
            startIndex = HALF_ITEM_COUNT + (curPage - START_SHOW_IND)%ITEM_COUNT;
        } else if (curPage >= START_SHOW_IND) {
            startIndex = HALF_ITEM_COUNT;
        } else {
            startIndex = HALF_ITEM_COUNT + (curPage + START_SHOW_IND)%ITEM_COUNT;
        }

        int index = 0;
        int startDataIndex = curIndex-HALF_ITEM_COUNT;
        for (int i=(startIndex-HALF_ITEM_COUNT); i <= (startIndex + HALF_ITEM_COUNT); i++) {
            int idx = i;
            if (i<0) {
                idx = ITEM_COUNT + idx;
            } else if (i >= ITEM_COUNT) {
                idx %= ITEM_COUNT;
            }
            RSBannerBaseItem itemView = (RSBannerBaseItem)findViewWithTag(99900 + idx );
            if (itemView != null) {
                int dataIndex = startDataIndex + index;
                if (dataIndex < 0) {
                    dataIndex = (dataIndex % dataCount + dataCount) % dataCount;
                } else if (dataIndex >= dataCount) {
                    dataIndex = dataIndex%dataCount;
                }
                Map<String, Object> rowDict = this.dataList.get(dataIndex);
                Object vModDict = null;
                if (rowDict.containsKey("mod")) {
                    vModDict = rowDict.get("mod");
                }
                itemView.setData(vModDict, dataIndex);
                index +=1;
            }
        }
        // Triggers onLayout to place the rebound views around the new curPage.
        requestLayout();
    }

    /**
     * true asks ancestors not to intercept the current gesture; false lifts that request.
     */
    public void allowTouchEvent(boolean isAllow) {
        this.requestDisallowInterceptTouchEvent(isAllow);
    }

    /**
     * Runs once per tick and returns without counting while stopped (autoPlaySec -1), while a
     * finger is down or while paused; with autoPlaySec 3, a page turns on every third tick.
     */
    public void onSecExcute() {
        if (autoPlaySec < 0)
            return;
        if (scrollBlock)
            return;
        if (pauseScroll)
            return;

        curDiscount +=1;
        if (curDiscount == autoPlaySec) {
            curDiscount = 0;
            showScrollAnim();
        }
    }

    public void startTask() {
        // Guards against posting the ticker twice; pauseTask and stopTask clear the flag.
        if (isRunningTask) {
            return;
        }
        isRunningTask=true;
        scrollBlock = false;
        pauseScroll = false;
        handler.postDelayed(mRunner, 1000);
    }

    public void stopTask(){
        // -1 turns later ticks into no-ops until setData sets a new delay, even if startTask
        // restarts the ticker; removeCallbacksAndMessages(null) clears everything posted through
        // this banner's handler.
        autoPlaySec = -1;
        curDiscount = 0;
        isRunningTask = false;
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }
    }

    public void showScrollAnim() {
        // The animator and its listener are built once and keep the pageWidth of that moment; the
        // listener reads curPage on each frame, so later runs start from the current page.
        if (null == animater){
            animater = ValueAnimator.ofInt(0, pageWidth);
            animater.setDuration(300);

            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int animatorValue = (int) animator.getAnimatedValue();
                    int startX = curPage*(pageWidth+itemSpace);
                    int scrollX = animatorValue + startX;
                    if (mEnableAnim) {
                        // With the scale animation, the scroll stops animMoveX short of the page
                        // end.
                        if (scrollX > startX + pageWidth - animMoveX)
                            scrollX = startX + pageWidth - animMoveX;
                    }
                    
                    scrollTo(scrollX, 0);
                    postScaleAnim();

                    // Only the final frame reaches pageWidth exactly, so a cancelled run never
                    // calls scrollAnimDone.
                    if (animatorValue == pageWidth)
                        scrollAnimDone();
                }
            };
            animater.addUpdateListener(updateListener);
        }
        animater.start();
    }

    /**
     * Commits an auto-advance: moves curPage and the row forward, reports the change and, with the
     * scale animation, snaps exactly onto the new page's start.
     */
    public void scrollAnimDone(){
        int preIndex = curIndex;
        curPage++;
        layoutContainer(true);//request page layout

        if (preIndex != curIndex) {
            if (null != mInterface) {
                mInterface.onBannerPageChange(preIndex, curIndex);
            }
        }
        if (mEnableAnim) {
            scrollTo(curPage*(pageWidth+itemSpace), 0);
        }
    }

    /**
     * Only sets a flag: the ticker keeps running, but onSecExcute skips counting until resumeAnim.
     */
    public void pauseAnim(){
        pauseScroll = true;
    }

    public void resumeAnim(){
        pauseScroll = false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        isPagingEnabled = pagingEnabled;
    }

    /**
     * Unlike stopTask, this keeps autoPlaySec and clears isRunningTask, so a later startTask
     * resumes autoplay and clears pauseScroll.
     */
    public void pauseTask(){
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
