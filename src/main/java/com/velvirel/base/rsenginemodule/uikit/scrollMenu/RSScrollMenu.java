/*
 * Shows a horizontal menu of text items with a highlight bar under the selected item, and lets the
 * user drag and fling it when the items are wider than the visible area. setMenuList builds one
 * container per non-empty string, tagged 1300 plus its index. It records each item's x, width,
 * text width and center in posCfg under the tag's string, and onLayout places the children and the
 * bar from posCfg and colorLeft. Touch events scroll the content directly or through a Scroller
 * that computeScroll applies, and a lift without a drag selects the item under the finger.
 * setSelectInd restyles the old and new items, moves the bar, scrolls the new item toward the
 * middle and notifies mInterface; it and the lookup methods read the posCfg that setMenuList
 * built.
 */
package com.velvirel.base.rsenginemodule.uikit.scrollMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 顶部滚动导航菜单
 */
public class RSScrollMenu extends FrameLayout {

    /**
     * Runs the fling and the spring-back at the edges; computeScroll copies its current x into the
     * scroll position.
     */
    private Scroller mScroller;
    /**
     * Scroll x at finger down; its distance from mScrollEnd decides whether a fling starts.
     */
    private float mScrollStart;
    private float mScrollEnd;
    /**
     * Content width minus visible width; zero or negative when all items fit.
     */
    private int mMaxScrollX;
    /**
     * Id of the first pointer at finger down, used to read the velocity at lift.
     */
    private int mPointerId;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Finger x at the previous event, so each move scrolls by the difference since the last one.
     */
    private float lastDownX;
    /**
     * Set once the finger moves more than 5 px from where it went down; a lift with this unset
     * counts as a tap.
     */
    private boolean isMove = false;
    /**
     * Width of all items, plus startLeft on both sides.
     */
    private int totWidth = 0;
    private ArrayList<String> menuList = new ArrayList<>();
    /**
     * Keyed by the tag string, such as "1302" for index 2, holding "x", "width", "textW" and
     * "center" in content pixels; empty strings get no entry.
     */
    private Map<String, Map<String,Object>> posCfg = new HashMap<>();  // 布局信息Map数组
    /**
     * -1 until the first setMenuList call, which sets it to 0 or more.
     */
    private int curInd = -1;

    // 外部可设置的参数
    public int startLeft = 0;
    public int itemMarginLeft = RSScreenUtils.SCREEN_VALUE(60);  // 多个条目之间的间隔(不均分时有效)
    public boolean isAverage = false;  // 条目是否均分
    public int averageItemWidth = 0;   // 均分条目宽度(isAverage为true生效)
    public int norFontSize = 32;  // 正常状态字号
    public int selFontSize = 32;  // 选中状态字号
    public int norFontColor = Color.parseColor("#a5ffffff");  // 正常字号颜色
    public int selFontColor = Color.parseColor("#ffffff");  // 选中状态字号颜色
    public int colorRectColor = Color.parseColor("#0BBE06");  // 下方高亮矩形颜色
    public int colorRectWidth = RSScreenUtils.SCREEN_VALUE(20);  // 高亮矩形宽度
    public int colorRectHeight = RSScreenUtils.SCREEN_VALUE(6);  // 高亮矩形高度
    public int colorRectMargTop = 0;  // 高亮矩形顶部margin
    public boolean enableScale = false;  // 是否允许选中项缩放
    public float scaleValue = 1;  // 选中项缩放值
    public boolean showColorRect = true;  // 是否显示高亮条
    public int colorRectRadio = 0;  // 高亮矩形圆角
    public Typeface norTypeface = TYFont.shared().regular;  // 字体
    public Typeface selTypeface = TYFont.shared().medium;   // 字体


    private FrameLayout colorRect = null;
    private RSRect frame = null;  // 可滑动区域
    private ValueAnimator animater = null;
    /**
     * Left edge of the bar in content coordinates; onLayout reads it, while setMenuList,
     * setSelectInd and the bar animation write it.
     */
    private int colorLeft = 0;
    /**
     * Set by setMenuList; when false, drag scrolling and Scroller movement are skipped.
     */
    private boolean scrollEnable = false;  // 文字整体宽度大于可视区域宽度时激活拖动
    /**
     * Holds the x at finger down, not at lift; used for the 5 px drag test and to find the tapped
     * item.
     */
    private float touchUpX = 0;
    /**
     * Time of finger down, compared at lift to decide on a fling.
     */
    private long downTS = 0;


    public RSScrollMenu(Context context) {
        super(context);
        init(context);
    }

    public RSScrollMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RSScrollMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public void init(Context context){
        mScroller = new Scroller(context);
        colorRect = new FrameLayout(getContext());
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    public void setFrame(RSRect rect){
        frame = rect;
        ViewGroup.LayoutParams mFrame = RSEngine.getFrame(rect);
        this.setLayoutParams(mFrame);
    }

    /**
     * Items are placed at their recorded x with the full view height, and their layout params are
     * not used for position; the bar sits on the bottom edge, moved down by colorRectMargTop, so a
     * height of 100 and a bar height of 6 give top 94 and bottom 100.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        for(int i=0;i<menuList.size();i++){
            // The container and its label share the tag, but the search checks the container
            // before its children, so it returns the container; an index whose string was empty
            // finds nothing.
            View child = findViewWithTag(1300 + i);
            if(child!=null){
                String childIdx = child.getTag().toString();
                Map<String,Object> cfg = posCfg.get(childIdx);
                int x = RSEngine.getInt(cfg.get("x"));
                child.layout(x,0,x+RSEngine.getInt(cfg.get("width")),this.getHeight());
            }
        }
        colorRect.layout(colorLeft, this.getHeight()-colorRectHeight+colorRectMargTop, colorLeft+colorRectWidth, this.getHeight()+colorRectMargTop);
    }

    /**
     * 清除动画
     */
    public void clearAnim(){
        // Cancels a running bar animation and drops it, so that showAutoAnim builds a fresh one.
        if(animater!=null){
            if(animater.isRunning()){
                animater.cancel();
            }
            animater = null;
        }
    }

    /**
     * 析构函数
     */
    public void onDestroy(){
        clearAnim();
    }

    public void setMenuList(ArrayList<String> mList, int selectIndex){
        setMenuList(mList, selectIndex, 0);
    }

    /**
     * 设置子条目
     * @param mList 字符串数组
     * @param selectIndex 选中项的索引
     * @param redDotImage 小红点背景资源
     */
    public void setMenuList(ArrayList<String> mList, int selectIndex, int redDotImage){
        // Removing all views also removes colorRect, which is added back next as the first child.
        if(getChildCount()>0){
            this.removeAllViews();
        }

        addView(colorRect);
        // Stays hidden until the list is processed; it is shown only when showColorRect is set and
        // the list is not null.
        colorRect.setVisibility(GONE);
        FrameLayout.LayoutParams cFrame = new FrameLayout.LayoutParams(colorRectWidth, colorRectHeight);
        colorRect.setLayoutParams(cFrame);
        colorRect.setBackground(RSDrawableFactory.getColorGradient(colorRectColor, colorRectRadio));

        if(mList!=null){

            menuList.clear();
            menuList.addAll(mList);
            posCfg.clear();
            // An out-of-range selectIndex falls back to 0.
            if(selectIndex>=0 && selectIndex<mList.size()){
                curInd = selectIndex;
            }else{
                curInd = 0;
            }

            int curLeft = startLeft;

            for(int i=0;i<menuList.size();i++){
                String menuString = RSEngine.getString(menuList.get(i));
                // An empty string gets no view and no posCfg entry, and curLeft does not move for
                // it. getClickedInd then skips that index.
                if(menuString.length()>0){

                    // Text width at the normal font size; in non-average mode it is also the
                    // item's width.
                    int textWidth = RSEngine.getTextWidth(menuString, norFontSize, true);

                    // 构建条目界面
                    FrameLayout menuLayout = new FrameLayout(getContext());
                    TextView redHint = new TextView(getContext());
                    redHint.setVisibility(GONE);
                    if(redDotImage>0){
                        redHint.setBackgroundResource(redDotImage);
                    }
                    // A 13-unit square dot at the item's top right, hidden until showRedHint shows
                    // it.
                    FrameLayout.LayoutParams redParam = RSEngine.getFrame(new RSRect(0, 0, RSScreenUtils.SCREEN_VALUE(13),RSScreenUtils.SCREEN_VALUE(13), false));
                    redParam.gravity = Gravity.RIGHT;
                    redHint.setLayoutParams(redParam);

                    // 文字层
                    TextView curLabel = RSUIFactory.textView(getContext(), null, menuString, norTypeface, norFontSize, norFontColor);
                    FrameLayout.LayoutParams frame = RSEngine.getContentSize();
                    frame.gravity = Gravity.CENTER;
                    curLabel.setLayoutParams(frame);
                    if(i==curInd){
                        curLabel.setTextColor(selFontColor);
                        curLabel.setTypeface(selTypeface);
                        curLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(selFontSize));
                    }
                    curLabel.setGravity(Gravity.CENTER);
                    // posCfg is keyed by this tag's string, which matches the container's tag.
                    curLabel.setTag(1300 + i);

                    menuLayout.setTag(1300 + i);
                    menuLayout.addView(curLabel);
                    menuLayout.addView(redHint);
                    addView(menuLayout);

                    // 均分
                    if(isAverage){

                        FrameLayout.LayoutParams lFrame = new FrameLayout.LayoutParams(averageItemWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                        menuLayout.setLayoutParams(lFrame);

                        // 记录条目所在的x和宽度
                        Map<String,Object> curCfg = new HashMap<>();
                        curCfg.put("x", curLeft);
                        curCfg.put("textW", textWidth);
                        curCfg.put("width", averageItemWidth);
                        curCfg.put("center", curLeft + averageItemWidth/2);
                        // Centers the bar under the item, so curLeft 0, width 200 and bar width 20
                        // give colorLeft 90.
                        if(i==curInd) colorLeft = curLeft + averageItemWidth/2 - colorRectWidth/2;
                        posCfg.put(curLabel.getTag().toString(), curCfg);
                        // Average mode places items edge to edge and does not add itemMarginLeft.
                        curLeft = curLeft + averageItemWidth;
                    }
                    // 不均分
                    else{

                        FrameLayout.LayoutParams lFrame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        menuLayout.setLayoutParams(lFrame);

                        // 记录条目所在的x和宽度
                        Map<String,Object> curCfg = new HashMap<>();
                        curCfg.put("x", curLeft);
                        curCfg.put("textW", textWidth);
                        curCfg.put("width", textWidth);
                        // For example, curLeft 30 and textWidth 100 give x 30 and center 80.
                        curCfg.put("center", curLeft + textWidth/2);
                        if(i==curInd) {
                            if(enableScale){
                                menuLayout.setScaleX(scaleValue);
                                menuLayout.setScaleY(scaleValue);
                            }
                            colorLeft = curLeft + textWidth/2 - colorRectWidth/2;
                        }
                        posCfg.put(curLabel.getTag().toString(), curCfg);
                        curLeft = curLeft + textWidth;
                        // The gap goes after every index except the last.
                        if(i<menuList.size()-1){
                            curLeft = curLeft + itemMarginLeft;
                        }
                    }
                }
            }

            if(showColorRect) colorRect.setVisibility(VISIBLE);

            // 计算总宽度与最大滚动距离
            totWidth = curLeft + startLeft;
            // totWidth adds startLeft a second time, so startLeft 30 with the last item ending at
            // 730 gives 760, and a visible width of 600 then allows 160 px of scroll; before the
            // first layout the width is 0, so the frame width is used instead, or nothing is
            // subtracted if there is no frame.
            if(getWidth()>0){
                mMaxScrollX = totWidth - getWidth();
            }else{
                if(frame!=null){
                    mMaxScrollX = totWidth - frame.width;
                }else{
                    mMaxScrollX = totWidth;
                }
            }
            // Without a frame, the maximum scroll computed above decides instead.
            // The +1 keeps a one-pixel rounding from enabling drag.
            scrollEnable = frame!=null ? totWidth > frame.width + 1 : mMaxScrollX > 1;
        }
    }

    /**
     * 滑动事件处理
     * @param event 触控事件
     * @return 返回true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 初始化速度追踪器
        if (velocityTracker == null) {
            // Recycled at lift or cancel, and obtained again on the next event.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents from taking the gesture until onTouchEnd releases them at lift.
                allowTouchEvent(true);
                lastDownX = event.getX();  // 手指最后的X轴坐标
                touchUpX = event.getX(); // 手指按下的坐标
                mScrollStart = getScrollX();  // 开始滑动的位置
                isMove = false;
                mPointerId = event.getPointerId(0);
                downTS = RSEngine.getTimeStameMill();
                break;
            case MotionEvent.ACTION_MOVE:
                // 取消滚动动画
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // 改变View的位移
                float currentX = event.getX();  // 手指当前X轴的坐标
                float deltaX = lastDownX - currentX;  // 每次的位移量
                // Movement over 5px from the down position marks the gesture as a drag, so the
                // lift is not treated as a tap.
                if(Math.abs(touchUpX - currentX)>5) isMove = true;
                // Once the scroll passes either edge, further moves add nothing, so a drag can
                // overshoot by at most one move step; onTouchEnd then springs it back.
                if (getScrollX() < 0 || getScrollX() > mMaxScrollX + 0) {
                    deltaX = 0;
                }
                if(scrollEnable) scrollBy((int) deltaX, 0);  // 移动的位移
                lastDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in px per second, capped at maxFlingVelocity, then negated because a
                // leftward finger movement increases the scroll x.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);  // 计算当前滑动速率
                onTouchEnd(-velocityTracker.getXVelocity(mPointerId), -velocityTracker.getYVelocity(mPointerId));  // 修改位移
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // 重绘界面
        postInvalidate();
        // The invalidate above makes computeScroll run for any Scroller movement; consuming every
        // event, ACTION_DOWN included, keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // True while the Scroller is still moving; scrolling and invalidating again repeats this
        // each frame until it finishes.
        if (mScroller.computeScrollOffset()) {  // 回滚没完成，直接回滚
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * 滑动到边界时自动回退或惯性滚动
     * @param xVelocity x轴滑动速度
     * @param yVelocity y轴滑动速度
     */
    public void onTouchEnd(float xVelocity, float yVelocity) {

        long curTS = RSEngine.getTimeStameMill();

        mScrollEnd = getScrollX();
        // Scroll position used to map a tap; the edge branches below replace it with the clamped
        // edge.
        int finalScroll = (int) mScrollEnd;

        // A gesture shorter than 1000 ms that moved more than 50 px flings at triple velocity,
        // limited to 0..mMaxScrollX; otherwise an overshoot past either edge springs back.
        float scrollLen = Math.abs(mScrollStart - mScrollEnd);

        // 快速滑动时惯性滚动
        if (curTS-downTS < 1000 && scrollLen > 50) {
            mScroller.fling((int) mScrollEnd, 0, (int) xVelocity * 3, 0, 0, mMaxScrollX, 0, 0);
        }
        // 滑倒最左
        else if (mScrollEnd < 0) {
            int scrollStart = getScrollX();
            int delta = 0 - scrollStart;
            if(scrollEnable) mScroller.startScroll(scrollStart, 0, delta, 0);
            finalScroll = 0;
        }
        // 滑倒最右
        else if (mScrollEnd > mMaxScrollX + 0) {
            int scrollStart = getScrollX();
            int delta = mMaxScrollX - scrollStart;
            if(scrollEnable) mScroller.startScroll(scrollStart, 0, delta, 0);
            finalScroll = mMaxScrollX;
        }


        // A tap: down x plus the scroll gives the content x, so scroll 160 and a tap at 50 select
        // the item covering 210.
        if (!isMove) {

            int menuInd = getClickedInd(finalScroll + (int) touchUpX);
            if(menuInd>=0 && menuInd<menuList.size()){
                setSelectInd(menuInd, true, true);
            }
        }

        // Lets parents intercept touches again.
        allowTouchEvent(false);
    }

    /**
     * Jumps without animation so that the item at curInd is centered in the visible width, clamped
     * to 0..mMaxScrollX; a center of 500 with width 600 gives 200, which is clamped to 160 when
     * that is the maximum.
     */
    public void selectScrollTo(int menuInd){

        FrameLayout curMenu = (FrameLayout) this.findViewWithTag(1300+curInd);
        int scrollStart = 0;
        if(curMenu!=null){
            TextView curItem = (TextView) curMenu.getChildAt(0);
            String cfgK = curItem.getTag().toString();
            Map<String,Object> cCfg = posCfg.get(cfgK);
            int cCenter = RSEngine.getInt(cCfg.get("center"));
            scrollStart = cCenter - (frame!=null ? frame.width : getWidth())/2;
        }
        if(scrollStart<0) scrollStart = 0;
        if(scrollStart>mMaxScrollX) scrollStart = mMaxScrollX;
        scrollTo(scrollStart, 0);
    }

    /**
     * 选择某项
     * @param ind 索引
     * @param callback 是否回调选中事件
     * @param sroll 是否以动画方式滚动到选中的位置
     */
    public void setSelectInd(int ind, boolean callback, boolean sroll){

        // Reselecting the current index does nothing and fires no callback.
        if(ind==curInd) return;

        // The old item goes back to normal style, and its center becomes the start of the bar
        // animation; with no old view, ist stays 0 and the bar animates from x 0.
        FrameLayout curMenu = (FrameLayout) findViewWithTag(1300 + curInd);
        int scrollStart = 0;
        int ist = 0;
        int iet = 0;
        if(curMenu!=null){
            TextView curItem = (TextView) curMenu.getChildAt(0);
            String cfgK = curItem.getTag().toString();
            Map<String,Object> cCfg = posCfg.get(cfgK);
            int cCenter = RSEngine.getInt(cCfg.get("center"));
            curItem.setTextColor(norFontColor);
            curItem.setTypeface(norTypeface);
            curItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(norFontSize));
            if(enableScale)
            {
                curMenu.setScaleX(1);
                curMenu.setScaleY(1);
            }
            ist = cCenter;
            requestLayout();
        }

        // 滚动到指定位置
        curInd = ind;

        FrameLayout selMenu = (FrameLayout) findViewWithTag(1300+curInd);
        if(selMenu!=null){
            TextView sItem = (TextView) selMenu.getChildAt(0);
            String sCfgK = sItem.getTag().toString();
            Map<String,Object> sCfg = posCfg.get(sCfgK);
            int sCenter = RSEngine.getInt(sCfg.get("center"));
            // Target scroll that centers the new item, using the frame width when there is one and
            // the measured width otherwise.
            scrollStart = sCenter - (frame!=null ? frame.width : getWidth())/2;
            sItem.setTextColor(selFontColor);
            sItem.setTypeface(selTypeface);
            sItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(selFontSize));
            if(enableScale){
                selMenu.setScaleX(scaleValue);
                selMenu.setScaleY(scaleValue);
            }
            iet = sCenter;
            requestLayout();
        }

        int delStart = getScrollX();
        if(scrollStart < 0) scrollStart = 0;
        if(scrollStart > mMaxScrollX) scrollStart = mMaxScrollX;

        if(sroll){

            // The bar slides through showAutoAnim while the Scroller, applied in computeScroll,
            // moves the content.
            showAutoAnim(ist, iet);

            int delta = scrollStart - delStart;
            if(scrollEnable) mScroller.startScroll(delStart, 0, delta, 0);
        }else{
            // Without animation the bar jumps; its requestLayout leads to onLayout placing it at
            // the new colorLeft.
            colorLeft = iet - colorRectWidth/2;
            colorRect.requestLayout();
            if(scrollEnable) scrollTo(scrollStart, 0);
        }

        // Fired after curInd has changed, with the new index.
        if(callback && mInterface!=null){
            mInterface.onMenuItemSelect(curInd);
        }
    }

    public interface RSScrollMenuInterface {
        public void onMenuItemSelect(int ind);
    }
    /**
     * Selection listener; when null, no callbacks are made.
     */
    public RSScrollMenuInterface mInterface = null;


    /**
     * 显示自动滚动效果
     * @param st 起始位置
     * @param et 终点位置
     */
    public void showAutoAnim(int st, int et){

        // A running bar animation is cancelled so that only one animation moves the bar.
        clearAnim();

        // When st equals et, every animated value equals et, so the curx == et check sets the
        // scale to 1 and the zero-distance ratio is never used.
        int delta = Math.abs(et-st);

        animater = ValueAnimator.ofInt(st, et);
        animater.setDuration(300);
        animater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                int curx = (int) valueAnimator.getAnimatedValue();
                // Fraction of the distance covered; the bar's horizontal scale rises from 1 to 2
                // at the halfway point and falls back, so 0.25 and 0.75 both give 1.5.
                float per = (Math.abs(curx-st) + 0f) / delta;
                float scale = 1;
                if(per < 0.5f){
                    scale = per/0.5f * (2f-1f) + 1f;
                }
                else if(per == 0.5f){
                    scale = 2f;
                }
                else {
                    scale = 2 - (per-0.5f) / 0.5f * (2f-1f);
                }
                if(curx==et) scale = 1;

                colorLeft = curx - colorRectWidth/2;

                // Only the last setScaleX value stays; requestLayout makes onLayout move the bar
                // to the new colorLeft.
                colorRect.setScaleX(1.2f);
                colorRect.requestLayout();
                colorRect.setScaleX(scale);
            }
        });
        animater.start();
    }

    /**
     * 获取索引
     * @param curX 滚动到当前位置
     */
    public int getClickedInd(int curX){

        // Scans the item ranges [x, x + width) and returns -1 for a point in a gap, in startLeft
        // or past the last item; with x 30, width 100 and a 60 px gap, the point 135 is past item
        // 0 and before item 1.
        int mInd = -1;
        for(int i=0;i<menuList.size();i++){
            String curIndK = "" + (1300 + i);
            Map<String,Object> curCfg = posCfg.get(curIndK);
            if(curCfg == null) continue;
            int cx = RSEngine.getInt(curCfg.get("x"));
            int cwidth = RSEngine.getInt(curCfg.get("width"));
            int left = cx;
            int right = cx + cwidth;
            if(curX >= left && curX < right){
                mInd = i;
                break;
            }
        }
        return mInd;
    }

    /**
     * 控制事件分发
     * @param disallowIntercept 是否允许拦截
     */
    public void allowTouchEvent(boolean disallowIntercept){
        requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * 将目标视图定位到条目文字右侧
     * @param parent 目标视图
     * @param targetInd 索引
     */
    public void addRedPointViewAtIndex(ViewGroup parent, int targetInd){
        // Moves parent to the right end of the item's text (x + textW) and centers it vertically,
        // using norFontSize as the text height; an index without an entry changes nothing, and any
        // exception is ignored.
        int destInd = 1300 + targetInd;
        try {
            String curIndK = "" + destInd;
            if(posCfg.containsKey(curIndK)){
                Map<String,Object> curCfg = posCfg.get(curIndK);
                int cx = RSEngine.getInt(curCfg.get("x"));
                int cTextW = RSEngine.getInt(curCfg.get("textW"));
                parent.setX(cx + cTextW);
                float textHeight = RSScreenUtils.SCREEN_VALUE_T(norFontSize);
                parent.setY(this.getMeasuredHeight()/2 - textHeight/2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置小红点
     * @param ind 索引
     * @param visible 是否显示
     */
    public void showRedHint(int ind, boolean visible){
        try {
            FrameLayout curMenu = (FrameLayout) findViewWithTag(1300 + ind);
            // Child 1 is the red dot, added after the label; a missing item throws, and the
            // exception is ignored.
            TextView dot = (TextView) curMenu.getChildAt(1);
            dot.setVisibility(visible?VISIBLE:GONE);
        } catch (Exception e) {
        }
    }

    /**
     * 颜色条开始移动
     * @param st 起始位置
     * @param et 终点位置
     */
    public void trackColorRectStart(int st, int et){}


    /**
     * 颜色条正在移动
     * @param curl 当前位置
     */
    public void trackColorRectMove(int curl){}

    /**
     * 颜色条停止移动
     * @param endInd 终点位置
     */
    public void trackColorRectUp(int endInd){}

}
