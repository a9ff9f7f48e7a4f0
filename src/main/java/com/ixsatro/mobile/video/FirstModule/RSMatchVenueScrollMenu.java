/*
 * Draws a horizontal row of text tabs that scrolls sideways and marks the selected tab with a
 * small colored bar under it. setMenuList builds one FrameLayout per named item, tags it 1300 plus
 * its index, and stores that item's x, width, text width and center in posCfg under the tag as a
 * string. onLayout, hit testing, centering and the bar all read those entries. Touches scroll the
 * row by hand, and flings and edge snaps go to a Scroller that computeScroll advances. A still tap
 * becomes a click handled by setSelectInd, which restyles the old and new tab, centers the new one
 * within the scroll bounds, moves the bar and can notify mInterface.
 */
package com.ixsatro.mobile.video.FirstModule;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchlist.models.XAMLMatchVenueMenuModel;
import com.ixsatro.mobile.video.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RSMatchVenueScrollMenu extends FrameLayout {

    /**
     * Set once a drag strays more than 5 px from the down position; onTouchEnd runs click handling
     * only while this is false.
     */
    private boolean isMove = false;

    /**
     * Computed in setMenuList as totWidth minus the visible width. It is the upper clamp for
     * dragging, flinging, snapping and centering, with 0 as the lower clamp.
     */
    private int mMaxScrollX;    //最大滚动距离

    private int totWidth=0;  //总的宽度

    private ArrayList<XAMLMatchVenueMenuModel> menuList = new ArrayList<>();

    /**
     * Keyed by the string form of an item's tag, for example "1302" for index 2. Each value holds
     * "x", "width", "textW" and "center" in content pixels. Items with an empty name have no
     * entry.
     */
    private Map<String,Map<String,Object>> posCfg = new HashMap<>(); //位置信息

    /**
     * Starts at -1, so the first setSelectInd call always runs, because no valid index equals it.
     */
    private int curInd=-1; //当前选择

    /** 基础布局 **/
    public int startLeft = 0;  //距离屏幕左侧的距离

    /**
     * Added after every item except the last, and only when isAverage is false.
     */
    public int itemMarginLeft = RSScreenUtils.SCREEN_VALUE(60); //每个Item的间隔

    public boolean isAverage = false;  //是否均分

    /**
     * Used as both the width and the step of each item when isAverage is true; no itemMarginLeft
     * gap is added in that mode.
     */
    public int averageItemWidth = 0; //等分的情况下，控制每个Item的宽度

    /** 字体及色块的样式 **/
    public int norFontSize = 32;  //常态的字体

    public int selFontSize = 32; //选中的字体

    public int norFontColor = Color.parseColor("#a5ffffff");

    public int selFontColor = Color.parseColor("#ffffff");

    public int colorRectColor = Color.parseColor("#0BBE06");

    public int colorRectWidth = RSScreenUtils.SCREEN_VALUE(20);
    public int colorRectHeight = RSScreenUtils.SCREEN_VALUE(6);

    public int colorRectMargTop = 0;  //颜色快距离底部的距离

    public boolean enableScale = false;  //是否缩放

    /**
     * Applied to the selected item's FrameLayout only when enableScale is true, and reset to 1.0
     * when that item is deselected.
     */
    public float scaleValue = 1.0f;

    public boolean showColorRect = true;  //是否显示颜色

    /**
     * Passed with colorRectColor to RSDrawableFactory.getColorGradient each time the bar's
     * background is rebuilt.
     */
    public int colorRectRadio = 0;

    public Typeface norTypeface = TYFont.shared().regular;  //常态的字体

    public Typeface selTypeface = TYFont.shared().medium;  //选中的字体


    /** 内部UI **/
    private FrameLayout colorRect=null;

    /**
     * Set only through setFrame; getScreenWidth returns 0 while it is null.
     */
    private RSRect frame=null;


    private Scroller mScroller;

    /**
     * Drives the bar between two centers in showAutoAnim; clearAnim cancels it and drops the
     * reference.
     */
    private ValueAnimator animater=null;

    /**
     * Left edge of the bar in content coordinates. onLayout places the bar here, so a change needs
     * a requestLayout to show.
     */
    private int colorLeft=0;  //色块左侧坐标

    /**
     * True only when the content is wider than getScreenWidth plus 1 px. When false, drags, snaps
     * and selection moves leave the scroll position alone, although a fling is still started.
     */
    private boolean scrollEnable = false;

    private VelocityTracker velocityTracker;

    private float lastDownX;
    /**
     * Holds the x of ACTION_DOWN and is never updated on ACTION_MOVE. It is both the 5 px drag
     * threshold origin and the tap position used for hit testing.
     */
    private float touchUpX = 0;
    /**
     * Compared with the time at ACTION_UP: a gesture under 1000 ms can count as a fling.
     */
    private long downTS; // 手指down的时间
    private float mScrollStart; // 开始滑动时的x的位置值
    private float mScrollEnd; // 结束滑动时的x的位置值
    private int maxFlingVelocity, minFlingVelocity; // 抛的最大,最小速度
    /**
     * Pointer id of the first finger at ACTION_DOWN, used to read that finger's velocity at
     * ACTION_UP.
     */
    private int mPointerId; //多手指的ID

    /**
     * Called from setSelectInd only when notify is true, with the new index and this view's own
     * tag.
     */
    public RSMatchVenueScrollMenuInterface mInterface=null;

    public interface RSMatchVenueScrollMenuInterface{
        void onMatchVenueMenuItemSelect(int ind,Object tag);
    }

    public ArrayList<XAMLMatchVenueMenuModel> getMenuList(){
        return menuList;
    }

    /**
     * 外部调用，也可以在布局中使用
     * @param context
     */
    public RSMatchVenueScrollMenu(Context context) {
        super(context);
        init(context);
    }

    public RSMatchVenueScrollMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RSMatchVenueScrollMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化设置等
     */
    public void init(Context context) {
        // The Scroller is shared by flings, edge snaps and animated selection moves; computeScroll
        // applies its position.
        mScroller = new Scroller(context);
        colorRect = new FrameLayout(getContext());

        // The maximum caps the velocity computed at ACTION_UP in onTouchEvent.
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    public void setFrame(RSRect frame){
        this.frame=frame;
        // RSEngine.getFrame turns the rect into layout params, so this must be called before
        // getScreenWidth can return a non-zero width.
        setLayoutParams(RSEngine.getFrame(frame));
    }

    public int getScreenWidth() {
        int screenWidth=0;
        if(frame!=null) {
            // A width of -1 is treated as full width, so the display width in pixels is used
            // instead.
            if(frame.width==-1){
                screenWidth=getContext().getResources().getDisplayMetrics().widthPixels;
            }else{
                screenWidth = frame.width;
            }
        }
        return screenWidth;
    }

    /**
     * 刷新自己
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out children by hand from posCfg instead of using FrameLayout gravity. Each title
        // spans its stored x and width and the full height. Indices with no view, such as empty
        // names, are skipped.
        for (int index=0;index<menuList.size();index++) {
            View fv = findViewWithTag(index+1300); //title
            if(fv!=null){
                String key= fv.getTag().toString();
                Map<String,Object> info = posCfg.get(key);
                int x = RSEngine.getInt(info.get("x"));
                int width = RSEngine.getInt(info.get("width"));
                fv.layout(x, 0, x + width, getHeight());
            }
        }

        // The bar's top is the height minus colorRectHeight plus colorRectMargTop, so a positive
        // margin pushes it down. Example: height 88, bar height 6 and margin 0 give top 82 and
        // bottom 88.
        colorRect.layout(colorLeft, this.getHeight()-colorRectHeight+colorRectMargTop,colorLeft+colorRectWidth,this.getHeight()+colorRectMargTop);
    }

    public void updateView(String curMenuType,String backColour){
        // Either value picks the white palette; any other pair picks grey, green and black. The
        // new colors are then applied to every existing title.
        if("9".equals(curMenuType) || "2".equals(backColour)) {
            norFontColor = Color.parseColor("#80FFFFFF");
            colorRectColor = Color.parseColor("#FFFFFF");
            selFontColor = Color.parseColor("#FFFFFF");
        }else{
            norFontColor = Color.parseColor("#666666");
            colorRectColor = Color.parseColor("#0BBE06");
            selFontColor = Color.parseColor("#000000");
        }
        for(int index=0;index< menuList.size();++index){
            FrameLayout item= (FrameLayout) findViewWithTag(index+1300); //title

            XAMLMatchVenueMenuModel model = menuList.get(index);
            // A null model stops the loop, so titles after it keep their old colors.
            if (model == null) return;

            if(item!=null) {
                LinearLayout lv = (LinearLayout) item.getChildAt(0);
                // Child 1 of the LinearLayout is the TextView, because setMenuList adds the icon
                // ImageView first.
                TextView tv = (TextView) lv.getChildAt(1);
                if (curInd == index) {
                    tv.setTextColor(selFontColor);
                    tv.setTypeface(selTypeface);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(selFontSize));
                } else {
                    tv.setTextColor(norFontColor);
                    tv.setTypeface(norTypeface);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(norFontSize));
                    if (!"2".equals(backColour)) {
                        "9".equals(curMenuType);
                    }
                }
                //纯色块
                colorRect.setBackground(RSDrawableFactory.getColorGradient(colorRectColor, colorRectRadio));

                requestLayout();
            }
        }
    }

    public void setTabMenuSelectBg(TextView tv, String bgPath) {
        // Loads only while the context is usable. On failure, the TextView falls back to the
        // R.mipmap.ic_home_tab_default drawable.
        if(GlideImageUtils.isContextValid(getContext())){
            Glide.with(getContext()).load(bgPath)
                    .into(new SimpleTarget<Drawable>() {

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            tv.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            tv.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_home_tab_default));
                        }
                    });
        }
    }

    public void clearAnim(){
        // Cancelling before starting a new animation keeps two update listeners from writing
        // colorLeft at once.
        if (animater!=null) {
            if (animater.isRunning()) {
                animater.cancel();
            }
            animater=null;
        }
    }

    public void onDestroy(){
        clearAnim();
    }


    public void setMenuList(ArrayList<XAMLMatchVenueMenuModel> ms,int defInd){
        setMenuList(ms,defInd,0);
    }

    public void setMenuList(ArrayList<XAMLMatchVenueMenuModel> ms,int defInd,int hintId) {
        // removeAllViews also removes colorRect, so it is added again just below, and the scroll
        // resets to the start.
        if(getChildCount()>0) {
            scrollTo(0, 0);
            removeAllViews();
        }
        addView(colorRect);
        this.colorRect.setVisibility(View.GONE);

        // colorRect's size comes from colorRectWidth and colorRectHeight at the time of this call;
        // later changes to those fields take effect on the next setMenuList.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(colorRectWidth,colorRectHeight);
        colorRect.setLayoutParams(params);
        colorRect.setBackground(RSDrawableFactory.getColorGradient(colorRectColor,colorRectRadio));

        // A null list leaves the old items, positions and selection in place, but the views were
        // already removed above.
        if(ms!=null) {
            menuList.clear();
            menuList.addAll(ms);
            posCfg.clear();
            // Running content x of the next item, starting at startLeft and growing by each item's
            // width plus any gap.
            int offset = startLeft;
            for (int index = 0; index < menuList.size(); index++) {
                XAMLMatchVenueMenuModel model = menuList.get(index);
                // A null model ends the whole build, so later items, totWidth, mMaxScrollX and the
                // default selection are all skipped.
                if (model == null) return;

                String tileText = model.menuName;
                // An item with an empty name gets no view and no posCfg entry, but its index is
                // still counted; getClickedInd then skips it.
                if (tileText.length() > 0) {
                    //获取文本宽度
                    int textWidth = RSEngine.getTextWidth(tileText, norFontSize, true);
                    FrameLayout fv = new FrameLayout(getContext());
                    // The red hint goes in as the FrameLayout's second child, index 1, which
                    // showRedHint depends on. It is 13 scaled px, pinned to the right and hidden.
                    TextView redHint = new TextView(getContext());
                    redHint.setVisibility(GONE);
                    RSRect hR = new RSRect(0, 0, RSScreenUtils.SCREEN_VALUE(13), RSScreenUtils.SCREEN_VALUE(13), false);
                    FrameLayout.LayoutParams hLp = RSEngine.getFrame(hR);
                    hLp.gravity = Gravity.RIGHT;
                    redHint.setLayoutParams(hLp);

                    LinearLayout lv = new LinearLayout(getContext());
                    lv.setOrientation(LinearLayout.HORIZONTAL);
                    lv.setGravity(Gravity.CENTER_VERTICAL);
                    FrameLayout.LayoutParams lvlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lvlp.gravity = Gravity.CENTER;
                    lv.setLayoutParams(lvlp);

                    int staterdSize = RSScreenUtils.SCREEN_VALUE(30);
                    int startMargin = RSScreenUtils.SCREEN_VALUE(6);
                    ImageView iconIv = new ImageView(getContext());
                    LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(staterdSize, staterdSize);
                    ivlp.setMarginEnd(startMargin);
                    iconIv.setLayoutParams(ivlp);
                    lv.addView(iconIv);
                    iconIv.setVisibility(GONE);

                    TextView tv = RSUIFactory.textView(getContext(), null, tileText, norTypeface, norFontSize, norFontColor);
                    LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tvlp.gravity = Gravity.CENTER; // 这儿的center是相对于父布局LinerLayout的。
                    tv.setLayoutParams(tvlp);
                    // Applies selected styling only when this index already equals curInd from an
                    // earlier list. A fresh list keeps curInd and so can restyle a tab before
                    // setSelectInd runs.
                    if (curInd == index) {
                        tv.setTextColor(selFontColor);
                        tv.setTypeface(selTypeface);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(selFontSize));
                    }
                    tv.setGravity(Gravity.CENTER);
                    // The same tag goes on the TextView, the LinearLayout and the FrameLayout.
                    // findViewWithTag returns the first match it reaches in its own traversal
                    // order, and the code casts that result to FrameLayout.
                    tv.setTag(1300 + index); //也作为位置信息的key
                    lv.addView(tv);

                    lv.setTag(1300 + index);
                    fv.setTag(1300 + index);
                    fv.addView(lv);
                    fv.addView(redHint);
                    this.addView(fv);

                    if (isAverage) {
                        fv.setLayoutParams(new FrameLayout.LayoutParams(averageItemWidth, FrameLayout.LayoutParams.MATCH_PARENT));
                        Map<String, Object> param = new HashMap<>();
                        param.put("x", offset);
                        param.put("textW", textWidth);
                        param.put("width", averageItemWidth);
                        // Example: with averageItemWidth 200, index 1 gets x 200 and center 300,
                        // and a 20 px bar starts at 290.
                        param.put("center", offset + averageItemWidth / 2);
                        if (curInd == index) {
                            colorLeft = offset + averageItemWidth / 2 - colorRectWidth / 2;
                        }
                        posCfg.put(tv.getTag().toString(), param);
                        offset += averageItemWidth;
                    } else {
                        fv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));

                        Map<String, Object> param = new HashMap<>();
                        param.put("x", offset);
                        param.put("textW", textWidth);
                        param.put("width", textWidth);
                        param.put("center", offset + textWidth / 2);
                        if (curInd == index) {
                            if (enableScale) {
                                fv.setScaleX(scaleValue);
                                fv.setScaleY(scaleValue);
                            }
                            // Example: startLeft 0, gap 60 and texts 100, 80 and 120 wide give x
                            // 0, 160 and 300. Item 1's center is 200, so a 20 px bar starts at
                            // 190.
                            colorLeft = offset + textWidth / 2 - colorRectWidth / 2;
                        }
                        posCfg.put(tv.getTag().toString(), param);


                        // Only the last item skips the gap. With the widths above, the offset ends
                        // at 300 plus 120, which is 420.
                        if (menuList.size()>=1&&index<menuList.size()-1) {
                            offset += (textWidth + itemMarginLeft);
                        } else {
                            offset += textWidth;
                        }

                    }
                }
            }

            if(showColorRect) {
                this.colorRect.setVisibility(View.VISIBLE);
            }
            // startLeft is added twice over the row, once before the first item and once after the
            // last. With startLeft 30 and 420 of items, the result is 30 plus 420 plus 30, which
            // is 480.
            totWidth = offset + startLeft; //这里需要加上startLeft,代表最后一个距离右侧的距离
            //调用onMeasure后调用此方法，获取不到width(为0)
            if(getWidth()>0){
                // Example: totWidth 420 and width 300 give a maximum scroll of 120. A negative
                // result when the row fits means drags stay at or below zero.
                mMaxScrollX = totWidth - getWidth();
            }else{
                if(frame!=null){
                    mMaxScrollX = totWidth - getScreenWidth();
                }else{
                    mMaxScrollX = totWidth;
                }
            }
            // With frame null, getScreenWidth is 0, so any row wider than 1 px is scrollable.
            scrollEnable = totWidth > getScreenWidth()+1; //是否允许滚动
            postInvalidate(); //重画自己
            // The index is checked against the passed list; an out-of-range index selects 0.
            // Neither case notifies or animates.
            if (defInd >= 0 && defInd < ms.size()) {
                setSelectInd(defInd,false,false);
            } else {
                setSelectInd(0, false, false);
            }
        }

    }

    public void updateLiveTab(){
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker lives across a gesture. It is recycled and nulled at ACTION_UP and
        // ACTION_CANCEL so the next ACTION_DOWN gets a fresh one.
        if (velocityTracker == null) {
            // obtain返回一个VelocityTracker对象，用来跟踪velocity
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //禁止父布局拦截触摸事件
                allowTouchEvent(true);

                lastDownX = event.getX();
                touchUpX = event.getX();
                mScrollStart = getScrollX();
                isMove = false;
                mPointerId = event.getPointerId(0);
                downTS = RSEngine.getTimeStameMill();
                break;
            case MotionEvent.ACTION_MOVE:
                // abortAnimation 掉
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                float currentMoveX = event.getX();
                // Positive when the finger moves left, which scrolls the content toward larger x.
                float deltaX = lastDownX - currentMoveX;
                // Movement over 5 px from the down position turns the gesture into a drag, and
                // onTouchEnd then skips click handling.
                if (Math.abs(touchUpX - currentMoveX) > 5) {
                    isMove = true;
                }
                //边界
                if (getScrollX() < 0 || getScrollX() > mMaxScrollX) {
                    //超出边界停留在本次值 不处理
                    deltaX = 0;
                }
                //scrollBy封装的底层也是scrollTo()方法
                if(scrollEnable){
                    scrollBy((int) (deltaX), 0);
                }
                // Updated on every move so each scrollBy uses only the step since the previous
                // event.
                lastDownX = event.getX();
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_CANCEL:
                // 在使用完后回收
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 计算速度
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // 得到x方向的速度
                float xVelocity = velocityTracker.getXVelocity(mPointerId);
                // 得到y方向的速度
                float yVelocity = velocityTracker.getYVelocity(mPointerId);
                // Velocities are negated because a leftward finger speed is negative but must
                // increase scrollX.
                onTouchEnd(-xVelocity, -yVelocity);
                // 在使用完后回收
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        postInvalidate();//刷新画面
        return true;
    }

    /**
     * @see View#scrollBy(int, int)
     * @see View#scrollTo(int, int)
     */
    @Override
    public void computeScroll() {
        // Called on each frame by the framework. While the Scroller runs, this copies its x and
        // posts another frame until computeScrollOffset returns false.
        super.computeScroll();
        // 在动画进行中且Scroller并没有滚动完成
        // mScroller.computeScrollOffset()会不断去判断Scroller的状态
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * View拖动到对应的自动滑动的位置
     * 根据速度判断fling事件使用mScroller进行fling
     */
    public void onTouchEnd(float vX, float yVelocity) {
        long endTimestamp = RSEngine.getTimeStameMill();
        // 得到结束滑动的x的位置值
        mScrollEnd = getScrollX();
        int finalValue = (int) mScrollEnd;

        // 得到fling的x的值，因为fling后，手指就没有了，直接用现在的值和开始的值比较：
        float flingDis = Math.abs(mScrollStart - mScrollEnd);
        // 如果滑动时间小于1000ms，并且滑动的距离超过了50px，则判断是fling事件
        if ((endTimestamp - downTS) < 1000 && flingDis > 50 ) {
            // The velocity is cast to int before being tripled. The fling is bounded to 0 through
            // mMaxScrollX, and if mMaxScrollX is negative those bounds are reversed.
            mScroller.fling((int) mScrollEnd, 0, (int)vX*3, 0, 0, mMaxScrollX, 0, 0);
        } else {
            if (mScrollEnd < 0) {
                // 移动到初始位置,平滑移动
                int dis = getScrollX();
                if(scrollEnable) {
                    mScroller.startScroll(dis, 0, (0 - dis), 0);
                }
                // finalValue is the scroll position the tap is mapped with. When an edge snap is
                // due, it uses the snapped value instead of the current overshoot.
                finalValue=0;
            } else if (mScrollEnd > mMaxScrollX) {
                // 移动到最终位置,平滑移动
                int dis = getScrollX();
                if(scrollEnable) {
                    mScroller.startScroll(dis, 0, (mMaxScrollX - dis), 0);
                }
                finalValue=mMaxScrollX;
            }
        }

        //点击事件(非滑动)
        if(!isMove){
            // Turns the down x into content x. Example: a tap at 100 px while scrolled to 120
            // tests 220, which falls in item 1's range [160, 240).
            int clickIndex = getClickedInd(scrollEnable?(int) touchUpX+finalValue:(int) touchUpX);
            // getClickedInd returns -1 for gaps and for areas beyond the items, so those taps
            // change nothing.
            if(clickIndex>=0 && clickIndex<this.menuList.size()){
                setSelectInd(clickIndex,true,true);
            }
        }

        // Hands touch interception back to the parent once the gesture ends.
        allowTouchEvent(false);
    }

    public void selectScrollTo(int ind){
        try {
            FrameLayout fl = (FrameLayout)findViewWithTag(ind+1300); //title
            int center = 0;
            int value = 0;
            if (fl !=null){
                LinearLayout lv = (LinearLayout) fl.getChildAt(0); //layout
                TextView tv = (TextView)lv.getChildAt(1);
                String key = tv.getTag().toString();
                Map<String,Object> param = posCfg.get(key);
                center = RSEngine.getInt(param.get("center"));
                // Puts the item's center in the middle of the screen. Example: center 300 and
                // width 300 give a scroll of 150, clamped below to 120 when that is the maximum.
                value = center - getScreenWidth()/2;
            }
            if(value<0) value = 0;
            if(value>mMaxScrollX){
                value = mMaxScrollX;
            }
            // Checked again because a negative mMaxScrollX can make the upper clamp go below zero.
            if(value<0) value=0;
            scrollTo(value,0);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    public void updateLivingMenuTxt(int pos,String txt){
        // Updates the item at pos.
        FrameLayout fl = (FrameLayout)findViewWithTag(pos+1300); //title
        if (fl !=null){
            LinearLayout lv = (LinearLayout) fl.getChildAt(0); //layout
            TextView tv = (TextView)lv.getChildAt(1);
            if(tv!=null){
                tv.setText(txt);
            }
        }
    }

    public void setSelectInd(int ind,boolean notify,boolean showAnim){
        // Selecting the current index does nothing: no restyle, no scroll and no callback.
        if(ind!=curInd) {
            int val=1300;
            //保存以前一个状态值
            int lsx = 0;
            int lex = 0;
            // With curInd at -1 no item carries tag 1299, so the restore step is skipped and lsx
            // stays 0. A first animated selection then slides the bar from x 0.
            FrameLayout fl = (FrameLayout)findViewWithTag(curInd+val); //title
            if (fl != null) {
                LinearLayout lv = (LinearLayout) fl.getChildAt(0); //layout
                TextView tv = (TextView)lv.getChildAt(1);
                String key = tv.getTag().toString();
                Map<String,Object> param = posCfg.get(key);
                lex = RSEngine.getInt(param.get("center"));
                lsx = lex;
                tv.setTextColor(norFontColor);
                tv.setTypeface(norTypeface);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(norFontSize));
                //缩放
                if (enableScale) {
                    fl.setScaleX(1.0f);
                    fl.setScaleY(1.0f);
                }
                // The model is fetched only to check it for null before the icon is hidden.
                XAMLMatchVenueMenuModel model = menuList.get(curInd);
                if (model != null) {
                    ImageView iconIv = (ImageView) lv.getChildAt(0);
                    iconIv.setVisibility(View.GONE);
                }
                requestLayout(); //这样的居中处理
            }
            // curInd changes even when the new index has no view, and then tox stays 0 and the bar
            // moves to x minus half its width.
            curInd = ind;
            int tox=0;
            int ftx = 0;
            fl = (FrameLayout)findViewWithTag(curInd+val); //title
            if(fl!=null){
                XAMLMatchVenueMenuModel model = menuList.get(curInd);
                LinearLayout lv = (LinearLayout) fl.getChildAt(0); //layout
                TextView tv = (TextView)lv.getChildAt(1);
                String key = tv.getTag().toString();
                Map<String,Object> param = posCfg.get(key);
                tox = RSEngine.getInt(param.get("center"));
                ftx=tox;
                // Scroll target that centers the new item on screen, clamped just below to the
                // range 0 through mMaxScrollX.
                ftx = ftx - getScreenWidth()/2;
                tv.setTextColor(selFontColor);
                tv.setTypeface(selTypeface);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(selFontSize));
                if (enableScale) {
                    fl.setScaleX(scaleValue);
                    fl.setScaleY(scaleValue);
                }

                if (model != null) {
                    ImageView iconIv = (ImageView) lv.getChildAt(0);
                    iconIv.setVisibility(View.GONE);
                }

                requestLayout(); //这样的居中处理
            }
            if(ftx<0) ftx = 0;
            if(ftx>mMaxScrollX){
                ftx = mMaxScrollX;
            }
            int sx = getScrollX();
            int moveX = ftx-sx; //偏移距离

            //移动colorRect
            if(showAnim){
                // The bar animates between the old and new centers. The row scrolls at the same
                // time through the Scroller, which computeScroll drives.
                showAutoAnim(lsx,tox);

                //滚动
                if(scrollEnable) {
                    mScroller.startScroll(sx, 0, moveX, 0);
                }
            }else{
                // Without animation, the bar jumps straight to the new center and the row jumps to
                // the clamped target.
                colorLeft = tox - colorRectWidth / 2;
                colorRect.requestLayout();
                if(scrollEnable) {
                    scrollTo(ftx, 0);
                }
            }
            if(notify){
                //调用接口
                if(mInterface!=null){
                    // getTag is this menu's own tag, so one listener can tell several menus apart.
                    mInterface.onMatchVenueMenuItemSelect(curInd,getTag());
                }
            }
        }
    }

    public int getCurInd(){
        return curInd;
    }

    //colorRect动画，由fm到tm的过渡
    public void showAutoAnim(final int fm, final int tm){
        clearAnim();
        // When fm equals tm, dis is 0 and proc is not a number, but every animated value equals
        // tm, so ds is forced to 1.
        final int dis = Math.abs(tm-fm);
        animater= ValueAnimator.ofInt(fm,tm);
        animater.setDuration(300);
        animater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int cx = (int) animation.getAnimatedValue();
                float proc = Math.abs(cx-fm)+0.0f;
                proc = proc/dis;
                float ds = 1.0f;
                if(proc<0.5f){
                    // The scale rises from 1 to 2 by mid-travel and falls back to 1 at the end.
                    // Example: proc 0.25 gives 1.5, proc 0.5 gives 2 and proc 0.75 gives 1.5.
                    ds = 1.0f + (proc/0.5f)*(2.0f-1.0f);
                }else{
                    if(proc ==0.5f){
                        ds=2.0f;
                    }else{
                        ds = 2.0f-((proc-0.5f)/0.5f)*(2.0f-1.0f);
                    }
                }

                if(cx==tm){
                    ds = 1.0f;
                }

                //手动处理线位置
                colorLeft = cx-colorRectWidth/2;
                colorRect.setScaleX(1.2f);
                colorRect.requestLayout();
                //放大缩小效果
                colorRect.setScaleX(ds);

            }
        });
        animater.start();
    }

    //根据点击点坐标返回对应的Item的索引
    public int getClickedInd(int x){
        int ind=-1;

        int val = 1300;

        // Items are tested in index order against half-open ranges [x, x + width). The first hit
        // wins, and indices without a posCfg entry are skipped.
        for (int i=0;i<menuList.size();i++){
            String tag = ""+(val+i);
            Map<String,Object> param=posCfg.get(tag);
            if (param == null) continue;
            int px = RSEngine.getInt(param.get("x"));
            int width = RSEngine.getInt(param.get("width"));

            if(x>=px && x<(px+width)){
                ind=i;
                break;
            }
        }
        return ind;
    }

    //是否禁止父布局拦截触摸事件
    public void allowTouchEvent(boolean allow){
        // Passing true stops ancestors from intercepting this gesture, for example a parent pager
        // taking horizontal drags.
        requestDisallowInterceptTouchEvent(allow);
    }

    public void trackColorRectMove(int x){
    }

    public void trackColorRectStart(int x, int y) {
    }

    public void trackColorRectUp(int i){
    }

    public void addRedPointViewAtIndex(ViewGroup view,int ind){
        int val = 1300;
        try {
            String tag = "" + (val + ind);
            // Places the given view just right of the item's text, at x plus textW, and centers it
            // vertically by the normal font size. Any failure is caught silently.
            if (posCfg.containsKey(tag)) {
                Map<String, Object> info = posCfg.get(tag);
                int x = RSEngine.getInt(info.get("x"));
                int textW = RSEngine.getInt(info.get("textW"));
                view.setX(textW + x);
                float h = RSScreenUtils.SCREEN_VALUE_T(norFontSize);
                // Uses the measured height, so before the first measure this gives a y of minus
                // half the font height.
                view.setY(getMeasuredHeight() / 2 - h / 2.0f);
            }
        }catch (Exception ex) {
        }
    }

    public void showRedHint(int ind,boolean val){
        try {
            int tag = ind+1300;
            FrameLayout fl = (FrameLayout)findViewWithTag(tag);
            // Child 1 of the item's FrameLayout is the red hint TextView. A missing item makes fl
            // null, and the resulting exception is caught and ignored.
            TextView tv = (TextView) fl.getChildAt(1);
            tv.setVisibility(val?View.VISIBLE:View.GONE);
        }catch (Exception ex){

        }
    }

    //直播间+在线人数
    private void getLivingTab(int ind, int num){
        try {
            FrameLayout fl = (FrameLayout)findViewWithTag(ind+1300); //title
            if (fl !=null){
                LinearLayout lv = (LinearLayout) fl.getChildAt(0); //layout
                TextView tv = (TextView)lv.getChildAt(1);
                String tit = tv.getText().toString();
                // Everything from the first "(" onward is dropped before the count is appended.
                // Example: "Live(3)" with num 5 becomes "Live(5)", and "Live" becomes "Live(5)".
                int val = tit.indexOf("(");
                if(val!=-1){
                    tit = tit.substring(0,val);
                }
                tv.setText(tit+ "(" + num + ")");
                // Only the text changes; posCfg keeps the old width, so hit ranges and the bar's
                // center stay as first measured.
                requestLayout(); //这样的居中处理
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
