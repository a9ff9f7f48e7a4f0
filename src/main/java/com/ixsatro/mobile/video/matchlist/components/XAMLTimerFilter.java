/*
 * Horizontal, scrollable strip of date items used to filter a match list. A fixed pool of item
 * views is created once, and setData fills and shows the first entries of a JSON array and picks
 * one to select. Touches drag, fling or tap the strip. Dragging moves it through scrollBy, while
 * flings, spring-backs and centring go through the shared Scroller, which computeScroll applies
 * frame by frame. Items are found by id (base id plus index), so an item's index, its id and its
 * ind field must stay in step, and each selection change is recorded in curItem and reported to
 * mdelegate.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class XAMLTimerFilter extends LinearLayout {
    private Scroller mScroller;//作用是scrollTo基础上获取fling的各种结果
    private int maxFlingVelocity, minFlingVelocity;

    /**
     * Receives the chosen item's JSON; software is true only when setData picked the item, and
     * false for taps and setSelectInd.
     */
    public interface TimeFilterDelegate {
        abstract public void onTimeFilterClick(JSONObject data, boolean software);
    }

    /**
     * Currently selected item, null until setData or a tap selects one; its ind is compared to
     * tell whether a selection really changed.
     */
    public XAMLTimeFilterItem curItem = null;
    public String curDate = "";
    public String tomorrowDate = "";
    /**
     * Every item is assumed to have this same width in the index math of checkClickItem and
     * scrollToIndex.
     */
    public int item_width = 0;
    /**
     * Largest allowed scrollX; it is 0 when the items fit on screen, which also makes setData turn
     * scrolling off.
     */
    public int max_scroll_x = 0;
    /**
     * lastDownX follows the finger for per-move deltas, while touchUpX keeps the ACTION_DOWN
     * position for both the tap threshold and the tap hit test.
     */
    private float lastDownX, touchUpX;
    private boolean isMove = false;
    private int curInd = -1;
    /**
     * scrollX at ACTION_DOWN and at release; their distance helps tell a fling from a tap or slow
     * drag.
     */
    private float mScrollStart;
    private float mScrollEnd;
    private long downTS;
    /**
     * Gates dragging, spring-back and scrollToIndex; only setData sets it, so it stays false until
     * data arrives.
     */
    private boolean scrollEnable;
    public TimeFilterDelegate mdelegate = null;

    public XAMLTimerFilter(Context context) {
        super(context);
        this.init(context);
    }

    public XAMLTimerFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public XAMLTimerFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public XAMLTimerFilter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }

    public void onDestroy() {
        this.mdelegate = null;
    }

    public void init(Context ctx) {
        this.item_width = RSScreenUtils.SCREEN_VALUE(134);
        this.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.setHorizontalGravity(Gravity.LEFT);
        this.setVerticalGravity(Gravity.CENTER_VERTICAL);
        this.mScroller = new Scroller(ctx);
        this.maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();//fling的能力
        this.minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        // Until setData recomputes it from the real count, the limit assumes 22 items and is
        // clamped so it never drops below 0.
        this.max_scroll_x = this.item_width * 22 - RSScreenUtils.SCREEN_WIDTH();
        if (this.max_scroll_x < 0) {
            this.max_scroll_x = 0;
        }

        // Builds a pool of 40 hidden items up front; each gets ind equal to its position and an id
        // of the base id plus that position, which is how every other method finds it.
        for (int i = 0; i < 40; i++) {
            XAMLTimeFilterItem item = new XAMLTimeFilterItem(ctx);
            this.addView(item);
            item.setVisibility(View.GONE);
            item.ind = i;
            item.setId(99330 + i);
        }
    }


    /**
     * Reaches tomorrow by adding the hours left until midnight to now, keeping the minutes; at
     * 15:40 it adds 9 hours, lands at 00:40 the next day and formats that as yyyy-MM-dd.
     */
    public  void  setTomorrowDate(){
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            String hour =  sdf.format(Calendar.getInstance().getTime());
            long ts = System.currentTimeMillis()+ (24 - Integer.parseInt(hour)) * 3600 * 1000;
            Date d = new Date(ts);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            this.tomorrowDate = sdf1.format(d);
        }catch (Exception e){
            this.tomorrowDate  = "";
        }

    }


    /**
     * Fills items from jarr, then picks one to select and returns its index, or -1 when there is
     * none. It prefers the last entry whose day equals ymd, then the last entry whose setItem
     * returns true, then the entry with the nearest timestamp after now, then the last entry. The
     * choice is highlighted, scrolled to with animation and reported with software true.
     */
    public int setData(JSONArray jarr, String ymd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        this.curDate = sdf.format(Calendar.getInstance().getTime());
        //初始化明天的日期
        setTomorrowDate();
        long curTs = System.currentTimeMillis();
        long lastTs = -1;
        int selInd = -1;
        int todayInd = -1;
        int lastInd = -1;

        if (jarr != null && jarr.length() > 0) {
            // Limit is total item width minus screen width; 10 items 150 wide on a 1080 wide
            // screen give 1500 - 1080 = 420.
            this.max_scroll_x = jarr.length() * this.item_width - RSScreenUtils.SCREEN_WIDTH();
            if (this.max_scroll_x < 0) {
                this.max_scroll_x = 0;
            }

            // Only the first 22 pool items are filled; array entries past that are ignored, and
            // items past the array length are hidden.
            for (int i = 0; i < 22; i++) {
                int id = 99330 + i;
                try {
                    XAMLTimeFilterItem v = (XAMLTimeFilterItem) this.findViewById(id);
                    if (v != null) {
                        if (i < jarr.length()) {
                            JSONObject json = jarr.getJSONObject(i);
                            long ts = RSEngine.getLong(json, "timestamp");
                            // Keeps the smallest positive gap to now; with gaps of 7200 and then
                            // 3600 the second replaces the first, so lastInd ends on the soonest
                            // upcoming entry.
                            if (ts > curTs) {
                                long ts_back = ts - curTs;
                                if (ts_back < lastTs || lastTs == -1) {
                                    lastInd = i;
                                    lastTs = ts_back;
                                }
                            }
                            if (ymd != null && ymd.length() > 0) {
                                String jday = RSEngine.getString(json, "day");
                                if (jday.equalsIgnoreCase(ymd)) {
                                    todayInd = i;
                                }
                            }

                            // Each item is deselected while filling, so only the final choice
                            // below ends up highlighted.
                            if (v.setItem(json, this.curDate,this.tomorrowDate)) {
                                selInd = i;
                            }
                            v.setSelect(false);
                            v.setVisibility(VISIBLE);
                        } else {
                            v.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
        if (todayInd < 0) {
            todayInd = selInd;
        }
        if (todayInd < 0) {
            if (lastInd < 0) {
                // With no upcoming entry the last entry is used; an empty array yields -1 and so
                // does a null one.
                lastInd = jarr != null ? jarr.length() - 1 : -1;
            }
            todayInd = lastInd;
        }
        if (this.max_scroll_x > 0) {
            this.scrollEnable = true;
        } else {
            this.scrollEnable = false;
        }

        // When jarr is null, todayInd is -1 here, so the short-circuit keeps jarr.length() from
        // being called.
        if (todayInd >= 0 && todayInd < jarr.length()) {
            int id = 99330 + todayInd;
            try {
                XAMLTimeFilterItem sit = (XAMLTimeFilterItem) this.findViewById(id);
                this.curItem = sit;
                sit.setSelect(true);
                this.scrollToIndex(todayInd, true);
                if (this.mdelegate != null) {
                    JSONObject json = jarr.getJSONObject(todayInd);
                    this.mdelegate.onTimeFilterClick(json, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return todayInd;
    }

    //同时记录滚动的最小滑动距离,和过来的时间判断是点击还是滑动,影响touch的move的逻辑
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Consumes every event so the strip receives the whole gesture; the velocity tracker lives
        // from the first event until release or cancel.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();//一个运动跟踪器，帮助我们监测Touch事件的速度;初始化获取一个VelocityTracker实例
        }
        this.velocityTracker.addMovement(event);//添加Touch事件到速度检测器里面来;速度的计算依赖于运动的速度和方向

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Stops the parent from intercepting while the finger is down, so it cannot take
                // over a horizontal drag; onTouchEnd lifts this again.
                allowTouchEvent(true);
                this.lastDownX = event.getX();
                this.touchUpX = event.getX();
                this.mScrollStart = getScrollX();
                this.isMove = false;
                // Velocity is read for this pointer id at release.
                this.mPointerId = event.getPointerId(0);
                this.downTS = RSEngine.getTimeStameMill();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!this.mScroller.isFinished()) {    // 没有停止的话,强行停止
                    this.mScroller.abortAnimation();
                }
                float moveX = event.getX();
                int dis = 0;
                float detX = this.lastDownX - moveX;
                // A move is recorded once the finger is more than 5 px from where it went down;
                // below that the release is treated as a tap.
                if (Math.abs(this.touchUpX - moveX) > 5) {
                    this.isMove = true;
                }
                // Scrolls by the finger's step since the last event, inverted: moving from x 300
                // to 280 gives dis 20 and raises scrollX by 20. Once scrollX is outside
                // 0..max_scroll_x, further steps are dropped in both directions.
                dis = (int) detX;
                if (this.getScrollX() < 0) {
                    dis = 0;
                }

                if (this.getScrollX() > this.max_scroll_x + 0) {
                    dis = 0;
                }
                if (this.scrollEnable) {
                    this.scrollBy(dis, 0);
                }
                this.lastDownX = event.getX();
                break;

            }
            case MotionEvent.ACTION_UP: {
                //计算手指当前移动速度
                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);//设置units的值为1000，意思为1秒时间内运动了多少个像素;n(5s=5000) 设置computeCurrentVelocity(5000) 意思则为5s内运动的像素 ：每px/n seconds的单位 -> 像素每秒
                // Velocities are negated because scrollX moves opposite to the finger.
                this.onTouchEnd(-this.velocityTracker.getXVelocity(this.mPointerId), -this.velocityTracker.getYVelocity(this.mPointerId));
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
        }

        // The redraw lets computeScroll run, so any Scroller animation started by this event
        // advances.
        this.postInvalidate();
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame applies the Scroller's next x until its animation ends.
        if (this.mScroller.computeScrollOffset()) {
            this.scrollTo(this.mScroller.getCurrX(), 0);
            this.postInvalidate();//必须调用该方法,否则不一定能看到滚动效果
        }
    }

    private int mPointerId;
    private VelocityTracker velocityTracker;

    /**
     * A quick, long drag (under 1000 on the getTimeStameMill clock and over 50 px) flings within
     * 0..max_scroll_x with the velocity tripled. Otherwise a strip left outside those bounds
     * springs back to the nearer edge. Separately, a release with no move is handled as a tap at
     * the down position.
     */
    public void onTouchEnd(float xVelocity, float yVelocity) {

        long curTs = RSEngine.getTimeStameMill();
        this.mScrollEnd = getScrollX();//此时的滑动stop了,获取滑到的距离
        float dis = Math.abs(this.mScrollStart - this.mScrollEnd);
        if (curTs - this.downTS < 1000 && dis > 50) {
            this.mScroller.fling((int) this.mScrollEnd, 0, (int) xVelocity * 3, 0, 0, this.max_scroll_x, 0, 0);
        } else {
            if (this.mScrollEnd < 0) {
                int curX = this.getScrollX();
                if (this.scrollEnable) {
                    this.mScroller.startScroll(curX, 0, 0 - curX, 0);
                }
            } else if (this.mScrollEnd > this.max_scroll_x + 0) {
                int curX = this.getScrollX();
                if (this.scrollEnable) {
                    this.mScroller.startScroll(curX, 0, this.max_scroll_x - curX, 0);
                }
            }
        }

        if (!this.isMove) {
            this.checkClickItem((int) this.touchUpX, true);
        }
        // Lets the parent intercept touches again.
        allowTouchEvent(false);
    }

    public void allowTouchEvent(boolean flag) {
        this.requestDisallowInterceptTouchEvent(flag);
    }

    /**
     * Maps a view x to an item index by adding scrollX and dividing by item_width; x 120 with
     * scrollX 250 and width 100 gives 370 / 100 = 3. Taps on hidden items or past the pool do
     * nothing.
     */
    public void checkClickItem(float x, boolean postEvent) {
        int checkX = (int) x + this.getScrollX();
        int curInd = (int) Math.floor(checkX / this.item_width);
        XAMLTimeFilterItem hit = (XAMLTimeFilterItem) this.findViewById(99330 + curInd);
        if (hit == null || hit.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean chg = false;
        if (this.curItem != null) {
            // A change is detected by ind alone, so tapping the current item sends no event.
            if (this.curItem.ind != curInd) {
                this.curItem.setSelect(false);
                chg = true;
            }
        } else {
            chg = true;
        }
        if (chg) {
            // Only a visible created item reaches here, so sit is not null.
            XAMLTimeFilterItem sit = (XAMLTimeFilterItem) this.findViewById(99330 + curInd);
            // The delegate is told before the scroll and highlight, with software false.
            if (postEvent) {
                if (this.mdelegate != null) {
                    this.mdelegate.onTimeFilterClick(sit.data, false);
                }
            }
            this.scrollToIndex(curInd, true);
            sit.setSelect(true);
            this.curItem = sit;
        }

    }

    /**
     * Selects the item at cind the way a tap does, but without a hit test; sendEvent decides
     * whether mdelegate hears of it, and cind must name a pool item.
     */
    public void setSelectInd(int cind, boolean sendEvent) {
        boolean chg = false;
        if (this.curItem != null) {
            if (this.curItem.ind != cind) {
                this.curItem.setSelect(false);
                chg = true;
            }
        } else {
            chg = true;
        }
        if (chg) {
            XAMLTimeFilterItem sit = (XAMLTimeFilterItem) this.findViewById(99330 + cind);
            if (this.mdelegate != null && sendEvent) {
                this.mdelegate.onTimeFilterClick(sit.data, false);
            }
            this.scrollToIndex(cind, true);
            sit.setSelect(true);
            this.curItem = sit;
        }
    }

    /**
     * Aligns the item's centre with the strip's centre, clamped to 0..max_scroll_x; index 5, width
     * 100 and a 400 wide strip give 500 + 50 - 200 = 350. Nothing happens while scrolling is off.
     */
    public void scrollToIndex(int ind, boolean animate) {
        View v = this.findViewById(99330 + ind);
        if (v != null && v instanceof XAMLTimeFilterItem) {
            if (this.scrollEnable) {
                int curX = this.getScrollX();
                // Relies on the measured width; before the first measure it is 0, which puts the
                // item's centre at the left edge.
                int tgtX = ind * this.item_width + this.item_width / 2 - this.getMeasuredWidth() / 2;

                if (tgtX > this.max_scroll_x) {
                    tgtX = this.max_scroll_x;
                }
                if (tgtX < 0) {
                    tgtX = 0;
                }
                int tgtW = tgtX - curX;

                // Animated scrolls run through the Scroller and are played by computeScroll.
                if (animate) {
                    this.mScroller.startScroll(curX, 0, tgtW, 0);
                } else {
                    this.scrollTo(tgtX, 0);
                }
            }
        }

    }


}
