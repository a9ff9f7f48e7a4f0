/*
 * Shares vertical scrolling with an inner RecyclerView that belongs to one of the last three
 * attached children whose ViewHolder implements IViewHolder. For touch scrolling,
 * dispatchNestedPreScroll gives downward movement to the inner list once this list is at its
 * bottom, and upward movement to the inner list while it can still scroll up. It then passes what
 * is left to its own nested-scroll parent. Flings are taken over: dispatchNestedPreFling starts an
 * OverScroller fling and reports it consumed, and computeScroll replays it step by step, aborting
 * when neither list can move. A touch-down stops any fling in progress.
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

public class PEOuterRecyclerView extends PEScrollRecyclerView {
    private static final boolean DEBUG = false;  // 调试开关
    /**
     * A reused buffer for the parent's share, so no array is allocated per scroll event.
     */
    private int[] mParentScrollConsumed = new int[2];
    private OverScroller overScroller;
    /**
     * The last OverScroller y, so each computeScroll step applies only the change since the
     * previous step.
     */
    private int mCurrentFling=0;

    //回调接口
    public interface IViewHolder{
        RecyclerView getRecyclerView();
    }

    //构造方法
    public PEOuterRecyclerView(Context context, AttributeSet attrs){

        super(context,attrs);
        overScroller =new OverScroller(getContext());

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Aborting here lets a finger press stop the simulated fling at once.
        if (ev.getActionMasked()==MotionEvent.ACTION_DOWN && !overScroller.isFinished()){
            overScroller.abortAnimation();

        }
            return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);

    }

    // 先处理滑动，再交给父级处理剩余部分
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        // type 0 is a touch scroll; other types skip the hand-off and go straight to the parent.
        boolean consumedeY=false;

        // 惯性事件不触发
        if (type== 0){

            // This list is at its bottom: the inner list scrolls, and the whole dy is reported
            // consumed even if no inner list was found.
            if (dy>0 && !canScrollVertically(1)){
                View child =fetchNestedChild();
                if (child != null ){
                    child.scrollBy(0,dy);
                }

                if(consumed!=null){
                    consumed[1]=dy;
                }
                consumedeY = true;

            }

            // 向前滑动
            if(dy<0 ){

                View child = fetchNestedChild();
                // Scrolling up, the inner list takes the movement while it can still scroll up,
                // before this list moves.
                if(child!=null &&child.canScrollVertically(-1)){

                    if (child!=null){
                        child.scrollBy(0,dy);

                    }
                    if (consumed!=null){
                        consumed[1]=dy;
                    }
                    consumedeY=true;

                }
            }



        }

        mParentScrollConsumed[0] = 0;
        mParentScrollConsumed[1] = 0;
        // The parent gets only what is left: e.g. dy -30 with -30 already consumed passes 0, and a
        // null consumed array passes the full dy.
        boolean prental = super.dispatchNestedPreScroll(dx,dy -(consumed==null?0:consumed[1]),mParentScrollConsumed,offsetInWindow,type );
        if (consumed!=null){
            consumed[1]+=mParentScrollConsumed[1];
        }
        // The non-short-circuit | just combines the two already-computed results.
        return consumedeY | prental;
    }

    // 拦截惯性滑动，由自身模拟处理
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Returning true marks the fling as consumed, so RecyclerView does not run its own fling.
        fling(velocityY);
        return true;

    }

    // 模拟fling
    private void fling(float velocity){

        mCurrentFling =0;
        // The fling starts at 0 with an unbounded range, so positions are relative; mCurrentFling
        // was reset to match.
        overScroller.fling(0,0,0,(int)velocity,0,0,Integer.MIN_VALUE,Integer.MAX_VALUE);
        // invalidate leads to computeScroll, which drives each step of the fling.
        invalidate();

    }


    //在外层嵌套中标识出来内层的recyclerview
    private View fetchNestedChild(){
        // Children are the items laid out now; the search tries the last, then the second and
        // third from last, and returns null if none is an IViewHolder.
        View itemView = getChildAt(getChildCount()-1);
        RecyclerView nestedRV = null;

        if(itemView == null){
            return null ;
        }

        ViewHolder viewHolder =findContainingViewHolder(itemView);
        if (viewHolder instanceof IViewHolder){
            nestedRV = ((IViewHolder)viewHolder).getRecyclerView();
        }
        if(nestedRV ==null && getChildCount()>1){
            itemView = getChildAt(getChildCount()-2);
            viewHolder =findContainingViewHolder(itemView);
            if (viewHolder instanceof IViewHolder){
                nestedRV = ((IViewHolder)viewHolder).getRecyclerView();
            }
        }

        if(nestedRV ==null && getChildCount()>2){
            itemView = getChildAt(getChildCount()-3);
            viewHolder =findContainingViewHolder(itemView);
            if (viewHolder instanceof IViewHolder){
                nestedRV = ((IViewHolder)viewHolder).getRecyclerView();
            }
        }
        return nestedRV;
    }

    /**
     * 处理内部 rv 惯性滑动
     */

    @Override
    public void computeScroll() {

        if (overScroller.computeScrollOffset()){

            int currY = overScroller.getCurrY();
            // For example, currY 120 after 90 gives dy 30.
            int dy = currY-mCurrentFling;
            mCurrentFling = currY;

            View isChilder = fetchNestedChild();

                if (dy > 0) {
                    // Going down, this list scrolls first and the inner list takes over once this
                    // list reaches its bottom.
                    if (canScrollVertically(1)) {
                        scrollBy(0, dy);//优先自身滑动

                    } else if (isChilder!= null && isChilder.canScrollVertically(1)) {
                        isChilder.scrollBy(0, dy);

                    } else {
                        if (!overScroller.isFinished()){
                            overScroller.abortAnimation();
                        }
                    }

                }

                if (dy < 0) {

                    // Going up, the inner list scrolls first and this list only moves once the
                    // inner list is at its top.
                    if (isChilder!= null && isChilder.canScrollVertically(-1) ) {
                        //优先childView内嵌套的滑动
                        isChilder.scrollBy(0, dy);

                    } else if (canScrollVertically(-1)) {

                        scrollBy(0, dy);

                    } else {
                        if (!overScroller.isFinished()){
                            overScroller.abortAnimation();
                        }
                    }

                }

            // Requesting another frame keeps computeScroll running until the scroller finishes.
            invalidate();
        }
        super.computeScroll();

    }

    public boolean isScrollToBottom(){
        // Bottom means this list cannot scroll down, and either there is no inner list or the
        // inner list cannot scroll down either.
        if (!canScrollVertically(1)){

            View child=fetchNestedChild();
            if (child == null || !child.canScrollVertically(1)){

                return true;
            }
        }
        return false;
    }
}
