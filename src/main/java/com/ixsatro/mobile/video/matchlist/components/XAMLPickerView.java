/*
 * A vertical wheel picker. setDataList fills it with one XAMLRoundItem per JSON entry, placed
 * between two blank spacer frames, and the view scrolls its own content in onTouchEvent. After
 * each move, every item is told the current centre line, which is the scroll offset plus half the
 * visible height. On release, onTouchEnd finds the row under that line, asks the items which one
 * claims it, and starts a Scroller toward that row, which computeScroll applies frame by frame.
 * Sizes exist in two forms: raw values (thpx, mtpx, ihpx) and their SCREEN_VALUE conversions (th,
 * mt, ih) used for scrolling.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XAMLPickerView extends LinearLayout {

    /**
     * The largest scroll offset, reached when the last row is centred; setDataList sets it. The
     * worked example: 5 rows give 62*5 + 106*2 - 274 = 248 raw. That matches the last row's centre
     * (106 + 4*62 + 31 = 385) minus half the height (137).
     */
    private int mMaxScrollY = 0;
    private boolean scrollEnable;

    private Scroller mScroller;
    private VelocityTracker velocityTracker;
    private int mPointerId;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private float lastDownY;
    private float mScrollStart;
    private float mScrollEnd;
    private boolean isMove = false;
    private long downTS;
    
    /**
     * The row to preselect. It is -1 until setDataList runs with data, and that call always leaves
     * it at 0 or above.
     */
    public int defInd = -1;
    
    int th = 0;
    int mt = 0;
    int ih = 0;
    
    int thpx = 0;
    int mtpx = 0;
    int ihpx = 0;
    
    public XAMLPickerView(Context context) {
        super(context);
        init(context);
    }

    public XAMLPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public XAMLPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        this.setLayoutParams(RSEngine.getParentSize());
        this.setOrientation(VERTICAL);
        this.setHorizontalGravity(Gravity.CENTER);
        
        downTS = 0;
        scrollEnable = true;

        // The raw values are a visible height of 274, a spacer height of 106 and a row height of
        // 62. Row 0's centre, 106 + 31 = 137, equals half of 274, so a scroll offset of 0 centres
        // the first row.
        thpx = 244 + 30;
        mtpx = 40 + 66;
        ihpx = 62;
        
        th = RSScreenUtils.SCREEN_VALUE(thpx);
        mt = RSScreenUtils.SCREEN_VALUE(mtpx);
        ih = RSScreenUtils.SCREEN_VALUE(ihpx);
        
        mScroller = new Scroller(context);
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    public int getCenterY() {
        return getScrollY() + th / 2;
    }

    public void setDataList(JSONArray dl, int curRound) {
        // A null or empty array returns before removeAllViews, so the previous rows and defInd
        // stay as they were.
        if (dl == null || dl.length() <= 0) return;
        this.removeAllViews();
        defInd = -1;
        mMaxScrollY = RSScreenUtils.SCREEN_VALUE(ihpx * dl.length() + mtpx * 2 - thpx);

        FrameLayout box = new FrameLayout(getContext());
        box.setLayoutParams(RSEngine.getLinearSize(716, mtpx));
        this.addView(box);
        
        for (int i = 0; i < dl.length(); i++) {
            try {
                XAMLRoundItem item = new XAMLRoundItem(getContext());
                JSONObject jo = dl.getJSONObject(i);
                // If several entries are marked default, the last one wins. An in-range curRound
                // then overrides that choice, and the fallback is 0.
                if(RSEngine.getInt(jo, "isDefault") == 1){
                	defInd = i;
                }
                item.setLayoutParams(RSEngine.getLinearSize(716, ihpx));
                item.setRoundName(RSEngine.getString(jo, "roundName"), 
                        RSEngine.getString(jo, "url"),RSEngine.getString(jo, "roundId"), i);
                // Each new item learns the current centre line right away, so its selected styling
                // matches the scroll position before any touch.
                item.onNotifyScrollY(getCenterY());
                this.addView(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(curRound >= 0 && curRound < dl.length())
        	defInd = curRound;
        if(defInd < 0) defInd = 0;
        box = new FrameLayout(getContext());
        box.setLayoutParams(RSEngine.getLinearSize(716, mtpx));
        this.addView(box);
    }

    public void allowTouchEvent(boolean flag) {
        // Passing true on ACTION_DOWN stops ancestors from intercepting the rest of the gesture.
        // onTouchEnd passes false to release them.
        requestDisallowInterceptTouchEvent(flag);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker is kept per gesture. It is recycled and nulled on UP or CANCEL, so the next
        // DOWN obtains a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                allowTouchEvent(true);
                lastDownY = event.getY();
                mScrollStart = getScrollY();
                isMove = false;
                mPointerId = event.getPointerId(0);
                downTS = RSEngine.getTimeStameMill();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                float move = event.getY();
                float dy = lastDownY - move;
                if(Math.abs(dy) > 5) isMove = true;

                // block scrolling further past either end
                if (getScrollY() < 0) {
                    if (dy < 0) dy = 0;
                } else if (getScrollY() > mMaxScrollY && dy > 0) {
                    dy = 0;
                }
                
                // When scrolling is disabled, the items are still notified of the unchanged centre
                // line.
                if(scrollEnable)
                scrollBy(0, (int) dy);
                notifyScrollY();
                // Resetting the anchor on every move makes dy the distance since the previous
                // event, not since the finger went down.
                lastDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                onTouchEnd(-velocityTracker.getXVelocity(mPointerId), -velocityTracker.getYVelocity(mPointerId));
                if(velocityTracker != null){
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        postInvalidate();
        // Returning true for every action keeps this view the gesture's target, so it receives the
        // MOVE and UP events after DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller started by scrollToIndex is running, each frame jumps to its current
        // offset and asks for another frame until it finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * This snaps to the row under the centre line. by becomes the centre's distance below the
     * first row's top, and subtracting (by % ih - ih/2) from the centre gives that row's middle.
     * Raw example: cy 100 gives a centre of 237 and a distance of 131. Then 131 % 62 = 7, the
     * offset is 7 - 31 = -24, and 237 + 24 = 261, which is row 2's centre. Above the first row the
     * distance is negative, and Java's remainder keeps the sign, so the point can miss every row
     * and ri becomes -1.
     */
    public void onTouchEnd(float velocityX, float velocityY) {
        mScroller.forceFinished(true);
        int cy = getScrollY();
        int by = cy + th / 2;
        by -= mt;
        int offset = by % ih;
        offset -= ih / 2;
        by = cy + th / 2 - offset;

        int ri = notifyScrollY(by);
        scrollToIndex(cy, ri);
        allowTouchEvent(false);
    }

    /**
     * The target offset centres row ridx: its centre mt + ridx*ih + ih/2 minus th/2. With the raw
     * values, row 0 gives 0. A negative ridx with an overscroll snaps to the nearer end and
     * notifies items with that end's centre line.
     */
    public void scrollToIndex(int sc, int ridx) {
        int my = ridx * ih;
        my += ih / 2;
        my += mt;

        int ey = my - th / 2;
        if (ridx < 0) {
            if(sc <= 0){
                ey = 0;
                notifyScrollY(th / 2);
            }else if(sc > mMaxScrollY){
                ey = mMaxScrollY;
                notifyScrollY(th / 2 + mMaxScrollY);
            }
        }
        // startScroll only records the animation. computeScroll moves the view on later frames.
        mScroller.startScroll(0, sc, 0, ey - sc);
    }

    public void notifyScrollY() {
        for (int j = 0; j < getChildCount(); j++) {
            View itChild = getChildAt(j);
            if (itChild instanceof XAMLRoundItem) {
                ((XAMLRoundItem) itChild).onNotifyScrollY(getCenterY());
            }
        }
    }

    /**
     * Every item is notified. The return value is the position among XAMLRoundItem children only,
     * with spacers not counted, of the first item that reports true, or -1 if none does.
     */
    public int notifyScrollY(int scrollY) {
        int r = -1;
        int cIdx = 0;
        for (int j = 0; j < getChildCount(); j++) {
            View itChild = getChildAt(j);
            if (itChild instanceof XAMLRoundItem) {
                boolean flag = ((XAMLRoundItem) itChild).onNotifyScrollY(scrollY);
                if (flag && r < 0)
                    r = cIdx;
                cIdx++;
            }
        }
        return r;
    }

    /**
     * Returns the position of the first item whose curSelectStyle is set. It falls back to 0, the
     * first row, when none is selected.
     */
    public int getSelectItemInfo() {
    	int cIdx = 0;
        for (int j = 0; j < getChildCount(); j++) {
            View itChild = getChildAt(j);
            if (itChild instanceof XAMLRoundItem) {
            	if(((XAMLRoundItem) itChild).curSelectStyle)
            		return cIdx;
            	cIdx++;
            }
        }
        return 0;
    }
    
    /**
     * This animates toward the row and, without waiting, notifies the items with that row's final
     * centre line, my. That way, the selection styling changes at the start of the scroll rather
     * than at its end.
     */
    public void setSelectedRound(int round){
    	int cy = getScrollY();
    	int my = round * ih;
        my += ih / 2;
        my += mt;
        scrollToIndex(cy, round);
        
        for (int j = 0; j < getChildCount(); j++) {
            View itChild = getChildAt(j);
            if (itChild instanceof XAMLRoundItem) {
                ((XAMLRoundItem) itChild).onNotifyScrollY(my);
            }
        }
    }
}
