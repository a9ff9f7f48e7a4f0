/*
 * A horizontally scrolling tab bar. setMenuList turns a list of MenuHeaderEntity into child cells,
 * each a FrameLayout holding a label TextView and a hidden hint view, and records each cell's x,
 * width, text width and center in posCfg under the string of its tag 1300+index. onLayout places
 * the cells from posCfg rather than from measurement, and puts the indicator bar colorRect at
 * colorLeft. onTouchEvent drags the content with scrollBy; onTouchEnd then flings, snaps back into
 * 0..mMaxScrollX, or turns a tap into a cell index and calls setSelectInd. setSelectInd restyles
 * the old and new cells, scrolls the new one toward the middle, moves the indicator (animated by
 * showAutoAnim for taps) and reports taps to mInterface. Selection, layout and hit-testing all
 * read the menuList, posCfg and tagged cells that setMenuList builds, so it has to run first.
 */
package com.ixsatro.mobile.video.FirstModule;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.FirstModule.entity.MenuHeaderEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 菜单管理
 *
 */
public class RSNewScrollMenu extends FrameLayout {

    /**
     * Drives flings, snap-backs and animated selection scrolls; computeScroll copies its current x
     * into the view's scroll offset on each frame.
     */
    private Scroller  mScroller;

    private boolean isMove = false;				//是否移动
    private float   mScrollStart;               //Scroll开始滚动的Scroll偏移
    private float   mScrollEnd;                 //Scroll结束滚动的Scroll偏移
    private float   lastDownX;                  //ACTION_DOWN消息的x坐标
    private VelocityTracker velocityTracker;    //加速度跟踪，来检测加速滑动
    private int maxFlingVelocity;               //最大加速度
    private int minFlingVelocity;               //最小加速度
    private int mPointerId;                     //ACTION_DOWN的id

    private int mMaxScrollX;                    //scroll最大滚动距离

    /**
     * Total content width from the last setMenuList: startLeft, then every cell and gap, then
     * startLeft again on the right.
     */
    private int totWidth = 0;

    /**
     * Copy of the entries last passed to setMenuList; index i here matches the cell tagged 1300+i.
     */
    private ArrayList<MenuHeaderEntity> menuList = new ArrayList<MenuHeaderEntity>();

    /**
     * Per-cell geometry keyed by the string of the tag, e.g. "1300" for index 0, each map holding
     * "x", "width", "textW" and "center" in content pixels; indexes without a cell have no entry.
     */
    private Map<String, Map<String, Object>> posCfg = new HashMap<String, Map<String, Object>>();
    /**
     * -1 until the first setSelectInd, so no cell is restyled as the previous one on the first
     * selection.
     */
    private int curInd = -1;
    /**
     * setMenuList adds this padding before the first cell and again after the last one.
     */
    public int 		 startLeft	  		= 0;
    /**
     * Used only in the non-average layout, between cells and never after the last one.
     */
    public int 		 itemMarginLeft  	= RSScreenUtils.SCREEN_VALUE(60);
    public boolean	 isAverage     	    = false;//是否平分
    /**
     * Must be set before setMenuList, which computes every position from it when isAverage is on.
     */
    public int 		 averageItemWidth   = 0;

    /**
     * setSelectInd and updateView pass these sizes through RSScreenUtils.SCREEN_VALUE_T when they
     * restyle a label.
     */
    public int 		 norFontSize 		= 32;
    public int 		 selFontSize 		= 32;
    public int 	   	 norFontColor   	= Color.parseColor("#a5ffffff");
    public int 	   	 selFontColor   	= Color.parseColor("#ffffff");
    public int 		 colorRectColor 	= Color.parseColor("#0BBE06");
    public int 		 colorRectWidth 	= RSScreenUtils.SCREEN_VALUE(20);
    public int 		 colorRectHeight	= RSScreenUtils.SCREEN_VALUE(6);
    public int 		 colorRectMargTop   = 0;
    /**
     * When set, the selected cell is scaled by scaleValue in both axes and the previous one is
     * reset to 1.
     */
    public boolean   enableScale    	= false;
    public float     scaleValue         = 1f;
    /**
     * Only decides whether setMenuList makes the indicator visible at the end of a rebuild.
     */
    public boolean   showColorRect      = true;
    public int 		 colorRectRadio 	= 0;
    public Typeface  norTypeface		= TYFont.shared().regular;
    public Typeface  selTypeface		= TYFont.shared().medium;
    /**
     * Created once in init, re-added as the first child on every setMenuList, and placed by
     * onLayout from colorLeft.
     */
    private FrameLayout colorRect   	= null;
    /**
     * Set by setFrame; getScreenWidth reads it, so with no frame the screen width counts as 0.
     */
    private RSRect   frame 				= null;

    /**
     * Indicator animation from showAutoAnim; clearAnim cancels it before a new one starts and in
     * onDestroy.
     */
    private ValueAnimator 	 animater	= null;
    /**
     * Left edge of the bar in content pixels, i.e. a cell center minus half of colorRectWidth.
     */
    private int 		 colorLeft      = 0;//用来处理滑块的位置

    /**
     * True only when content is more than 1 px wider than getScreenWidth; it gates drag scrolling,
     * snap-backs and selection scrolling.
     */
    private boolean scrollEnable            = false;
    /**
     * Receives onMenuItemSelect when setSelectInd runs with isNotice, which onTouchEnd does for
     * taps.
     */
    public RSScrollMenuInterface mInterface = null;
    /**
     * Holds the ACTION_DOWN x for the whole gesture; used for the 5 px drag test and as the tap
     * position in onTouchEnd.
     */
    private float touchUpX                  = 0;
    /**
     * Time of ACTION_DOWN; onTouchEnd only flings when the gesture took under 1000 ms.
     */
    private long downTS                     = 0;

    public RSNewScrollMenu(Context context, AttributeSet attr, int defStyle) {
        // Each constructor ends in init, so the Scroller and indicator exist before any menu is
        // set.
        super(context, attr, defStyle);
        init(context);
    }

    public RSNewScrollMenu(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public RSNewScrollMenu(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {

        // The Scroller and indicator are made once here and reused by every setMenuList; the
        // maximum fling velocity later caps the speed computed on ACTION_UP.
        mScroller = new Scroller(context);
        colorRect = new FrameLayout(getContext());

        //获取系统认为最大的加速度
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    /**
     * 设置控件的位置、大小
     * @param rect
     */
    public void setFrame(RSRect rect) {
        // The stored rect is what getScreenWidth reads, which drives centering, scrollEnable and
        // mMaxScrollX before the first layout.
        frame = rect;
        setLayoutParams(RSEngine.getFrame(rect));
    }

    /**
     * 获取屏宽
     */
    public int getScreenWidth()
    {
        // Returns frame.width, treating -1 as the full display width; with no frame it is 0, so
        // setSelectInd then puts the selected cell's center at the left edge instead of the
        // middle.
        int width = 0;
        if (frame != null)
        {
            width = frame.width;
            if (width == -1)
            {
                width = getContext().getResources().getDisplayMetrics().widthPixels;
            }
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        for (int i = 0; i < menuList.size(); i++)
        {
            // Cell and label share the tag 1300+i, but the search checks a container before its
            // children, so the cell FrameLayout is found; indexes whose cell was never built give
            // null.
            View item = findViewWithTag(1300 + i);
            if(null != item)
            {
                String key = item.getTag().toString();
                Map<String, Object> fDict = posCfg.get(key);
                // Cells take the stored x and width over the full height, ignoring their measured
                // size; an entry with x 170 and width 80 is laid out over 170..250.
                int startX = RSEngine.getInt(fDict.get("x"));
                item.layout(startX, 0, startX + RSEngine.getInt(fDict.get("width")), getHeight());
            }

        }
        // The bar sits on the bottom edge, moved down by colorRectMargTop; with height 100, bar
        // height 6 and margin 0 it spans 94..100.
        colorRect.layout(colorLeft, getHeight() - colorRectHeight + colorRectMargTop, colorLeft + colorRectWidth, getHeight() + colorRectMargTop);
    }


    public void updateView(String menu_type, String backColour)
    {

        // Menu type "9" or backColour "2" picks white text and a white bar, any other pair dark
        // text and the green bar; the colors go into the fields, so later setSelectInd calls use
        // them too.
        if ("9".equals(menu_type) || "2".equals(backColour)) {
            norFontColor = Color.parseColor("#80FFFFFF");
            colorRectColor = Color.parseColor("#FFFFFF");
            selFontColor = Color.parseColor("#FFFFFF");

        } else {
            norFontColor = Color.parseColor("#666666");
            colorRectColor = Color.parseColor("#0BBE06");
            selFontColor = Color.parseColor("#000000");
        }

        for (int i = 0; i < menuList.size(); i++)
        {
            FrameLayout item = findViewWithTag(1300 + i);
            MenuHeaderEntity aItem = menuList.get(i);
            if (aItem == null) {
                // A null entry ends the whole pass, so later cells keep their old styling.
                return;
            }

            String backColour1 = aItem.backColour;
            String lightIcon = aItem.lightIcon;
            String darkIcon = aItem.darkIcon;
            String selectedIcon = aItem.selectedIcon;

            String title = aItem.name;
            String menuName2 = aItem.menuName2;
            //判断是否开通 AI功能
            String menu_Type = aItem.menu_type;
            String matchRange = aItem.matchRange;
            // Same label rule as setMenuList: menuName2 replaces the name only for type "10" or
            // the recommend range, when the AI preference is off and menuName2 is not empty.
            if (("10".equals(menu_Type) || "recommend_recommend".equalsIgnoreCase(matchRange)) && !SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC) && !TextUtils.isEmpty(menuName2)) {
                title = menuName2;
            }

            if (item != null)
            {
                // Child 0 of a cell is its label and child 1 the hint view.
                TextView line = (TextView) (item.getChildAt(0));

                if(curInd == i)
                {
                    line.setTextColor(selFontColor);
                    line.setTypeface(selTypeface);
                    line.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(selFontSize));
                    // A selected-state icon replaces the label text with an image background
                    // loaded from its URL.
                    if(!TextUtils.isEmpty(selectedIcon)){
                        setTabMenuSelectBg(line,selectedIcon);
                        line.setText("");
                    }else {
                        line.setText(title);
                        line.setBackground(null);
                    }

                }else {
                    line.setTextColor(norFontColor);
                    line.setTypeface(norTypeface);
                    line.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(norFontSize));
                    // Unselected cells take darkIcon under the white-text palette and lightIcon
                    // otherwise; when an icon is used the text is not changed here.
                    if("2".equals(backColour) ||"9".equals(menu_type)){
                        if(!TextUtils.isEmpty(darkIcon)){
                            setTabMenuSelectBg(line,darkIcon);
                        }else {
                            line.setText(title);
                            line.setBackground(null);
                        }

                    } else {
                        if(!TextUtils.isEmpty(lightIcon)){
                            setTabMenuSelectBg(line,lightIcon);
                        }else {
                            line.setText(title);
                            line.setBackground(null);
                        }
                    }
                }
                colorRect.setBackground(RSDrawableFactory.getColorGradient(colorRectColor, colorRectRadio));
                requestLayout();
            }
        }
    }
    
    public void setTabMenuSelectBg(final TextView tv,String url){
        // The load only starts when GlideImageUtils accepts the context; otherwise the background
        // stays as it was.
        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext()).load(url)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            tv.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed load falls back to the bundled default tab image.
                            tv.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_home_tab_default));
                        }
                    });
        }
    }

    /**
     * 清理动画
     */
    public void clearAnim()
    {
        // Cancelling before dropping the reference stops the update listener from moving the
        // indicator any further.
        if(animater != null)
        {
            if (animater.isRunning())
            {
                animater.cancel();
            }

            animater = null;
        }
    }

    /**
     * 释放
     */
    public void onDestroy()
    {
        // Only the indicator animation is released here.
        clearAnim();
    }

    /**
     * 设置菜单
     * @param menu  菜单数组
     * @param defIndex  菜单选中index
     */
    public void setMenuList(ArrayList<MenuHeaderEntity> menu, final int defIndex)
    {
        setMenuList(menu, defIndex, 0);
    }
    public ArrayList<MenuHeaderEntity> getMenuList(){
        return menuList;
    }
    public void setMenuList(ArrayList<MenuHeaderEntity> menu, final int defIndex, int defaultMenuID)
    {
        // A rebuild starts from scroll 0 with no children, so old cells and their tags cannot be
        // found next to the new ones.
        if(getChildCount() > 0)
        {
            scrollTo(0, 0);
            removeAllViews();
        }

        // The indicator is added back first and hidden; with a null menu it stays hidden, and
        // menuList and posCfg keep their previous contents.
        addView(colorRect);
        colorRect.setVisibility(View.GONE);

        LayoutParams fLp = new LayoutParams(colorRectWidth, colorRectHeight);
        colorRect.setLayoutParams(fLp);
        colorRect.setBackground(RSDrawableFactory.getColorGradient(colorRectColor, colorRectRadio));
        int marginleft = this.startLeft;

        if(menu != null)
        {
            menuList.clear();
            menuList.addAll(menu);

            posCfg.clear();
            for (int i = 0; i < menuList.size(); i++)
            {
                MenuHeaderEntity aItem = menuList.get(i);
                // A null entry returns at once: later cells are not built and totWidth,
                // mMaxScrollX, scrollEnable and the selection are not updated.
                if (aItem == null) {
                    return;
                }

                String icon = aItem.icon;//图标
                String lightIcon = aItem.lightIcon;
                String darkIcon = aItem.darkIcon;
                String selectedIcon = aItem.selectedIcon;

                String backColour = aItem.backColour;
                String title = aItem.name;
                String menuName2 = aItem.menuName2;
                //判断是否开通 AI功能
                String menu_type = aItem.menu_type;
                String matchRange = aItem.matchRange;
                // After this menuName2 is the label: it keeps its own value only for a type "10"
                // or recommend-range entry with a non-empty menuName2 while the AI preference is
                // off; in every other case it becomes the name.
                if ((!"10".equals(menu_type) && !"recommend_recommend".equalsIgnoreCase(matchRange)) || (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC) || TextUtils.isEmpty(menuName2))) {
                    menuName2 = title;
                }

                if(!StringUtils.isEmpty(icon)) {
                    // Icon cells use a fixed width of SCREEN_VALUE(110) for both layout and hit
                    // area, with an image box SCREEN_VALUE(30) high centered inside.
                    final int itemWidth = RSScreenUtils.SCREEN_VALUE(110);
                    final int selIdex = i;
                    final int defInd = defIndex;
                    final int itemHeight = RSScreenUtils.SCREEN_VALUE(30);
                    final FrameLayout menuItem = new FrameLayout(getContext());
                    final TextView tipView = new TextView(getContext());
                    tipView.setVisibility(View.GONE);

                    FrameLayout.LayoutParams pLp = RSEngine.getFrame(new RSRect(0, 0, RSScreenUtils.SCREEN_VALUE(13),RSScreenUtils.SCREEN_VALUE(13), false));
                    pLp.gravity = Gravity.RIGHT;
                    tipView.setLayoutParams(pLp);

                    final TextView line = RSUIFactory.textView(getContext(), null, "", norTypeface, norFontSize, norFontColor);
                    // Every icon cell starts with the default image; the entry's icon is loaded
                    // only for cells other than defIndex, so the default cell keeps the default
                    // image here.
                    line.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_home_tab_default));
                    if(defInd != selIdex){
                        if(GlideImageUtils.isContextValid(getContext())){
                        Glide.with(getContext()).load(icon)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        if(defInd != selIdex){
                                            line.setBackground(resource);
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        line.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_home_tab_default));
                                    }
                                });
                        }
                    }
                    LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
                    lp.gravity = Gravity.CENTER;
                    line.setLayoutParams(lp);
                    // curInd still holds the previous selection here; when it equals defIndex,
                    // setSelectInd at the end returns early, so this styling and the colorLeft set
                    // below are what mark the selected cell.
                    if(curInd == i)
                    {
                        line.setTextColor(selFontColor);
                        line.setTypeface(selTypeface);
                    }
                    line.setGravity(Gravity.CENTER);
                    // Both label and cell carry the tag 1300+i; posCfg is keyed by its string and
                    // findViewWithTag returns the cell.
                    line.setTag(1300 + i);
                    menuItem.setTag(1300 + i);

                    menuItem.addView(line);
                    menuItem.addView(tipView);
                    addView(menuItem);

                    // In average mode every cell is averageItemWidth wide with no gaps, while
                    // textW keeps the image width.
                    if(this.isAverage)//平分的情况
                    {
                        LayoutParams menuLp = new LayoutParams(averageItemWidth, LayoutParams.MATCH_PARENT);
                        menuItem.setLayoutParams(menuLp);

                        // "x" is the cell's left edge in content pixels, "width" its layout and
                        // hit width, "textW" the width addRedPointViewAtIndex adds to x, and
                        // "center" the point the indicator and scrolling aim at.
                        Map<String, Object> fDict = new HashMap<String, Object>();
                        fDict.put("x", marginleft);
                        fDict.put("textW", itemWidth);
                        fDict.put("width", averageItemWidth);
                        fDict.put("center", marginleft + averageItemWidth / 2);

                        if(i == curInd)
                        {
                            colorLeft = marginleft + averageItemWidth / 2 - colorRectWidth / 2;
                        }

                        posCfg.put(line.getTag().toString(), fDict);

                        marginleft += averageItemWidth;
                    }else{
                        LayoutParams menuLp = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        menuItem.setLayoutParams(menuLp);

                        Map<String, Object> fDict = new HashMap<String, Object>();
                        fDict.put("x", marginleft);
                        fDict.put("textW", itemWidth);
                        fDict.put("width", itemWidth);
                        fDict.put("center", marginleft + itemWidth/2);

                        if(i == curInd)
                        {
                            if(enableScale)//是否允许放大
                            {
                                menuItem.setScaleX(scaleValue);
                                menuItem.setScaleY(scaleValue);
                            }

                            colorLeft = marginleft + itemWidth / 2 - colorRectWidth / 2;
                        }

                        posCfg.put(line.getTag().toString(), fDict);

                        // With startLeft 0 and a 60 px gap, two icon cells get x 0 and 170 and
                        // centers 55 and 225, and the content ends at 280 because no gap follows
                        // the last cell.
                        marginleft += itemWidth;
                        marginleft += i < menuList.size() - 1 ? itemMarginLeft : 0;
                    }
                }else{
                    int norWidth = 0;
                    boolean wrapText = true;
                    // A blank label builds no cell and no posCfg entry and marginleft does not
                    // advance, so onLayout and getClickedInd skip that index.
                    if(menuName2.length() > 0)
                    {
                        // Without average mode the cell and its hit area are exactly the text
                        // width measured at norFontSize.
                        norWidth = RSEngine.getTextWidth(menuName2, norFontSize, wrapText);
                        final FrameLayout menuItem = new FrameLayout(getContext());
                        final TextView tipView = new TextView(getContext());
                        tipView.setVisibility(View.GONE);

                        FrameLayout.LayoutParams pLp = RSEngine.getFrame(new RSRect(0, 0, RSScreenUtils.SCREEN_VALUE(13),RSScreenUtils.SCREEN_VALUE(13), false));
                        pLp.gravity = Gravity.RIGHT;
                        tipView.setLayoutParams(pLp);
                        TextView line = RSUIFactory.textView(getContext(), null, menuName2, norTypeface, norFontSize, norFontColor);
                        LayoutParams lp = RSEngine.getContentSize();
                        lp.gravity = Gravity.CENTER;
                        line.setLayoutParams(lp);
                        // As in the icon branch, this covers the case where setSelectInd returns
                        // early because defIndex is already curInd.
                        if(curInd == i)
                        {
                            line.setTextColor(selFontColor);
                            line.setTypeface(selTypeface);
                            line.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(selFontSize));
                        }

                        line.setGravity(Gravity.CENTER);
                        line.setTag(1300+i);
                        menuItem.setTag(1300 + i);
                        menuItem.addView(line);
                        menuItem.addView(tipView);
                        addView(menuItem);

                        if(this.isAverage)//平分的情况
                        {
                            LayoutParams menuLp = new LayoutParams(averageItemWidth, LayoutParams.MATCH_PARENT);
                            menuItem.setLayoutParams(menuLp);

                            Map<String, Object> fDict = new HashMap<String, Object>();
                            fDict.put("x", marginleft);
                            fDict.put("textW", norWidth);
                            fDict.put("width", averageItemWidth);
                            fDict.put("center", marginleft + averageItemWidth / 2);

                            if(i == curInd)
                            {
                                colorLeft = marginleft + averageItemWidth / 2 - colorRectWidth / 2;
                            }

                            posCfg.put(line.getTag().toString(), fDict);

                            marginleft += averageItemWidth;
                        }else{
                            LayoutParams menuLp = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                            menuItem.setLayoutParams(menuLp);

                            Map<String, Object> fDict = new HashMap<String, Object>();
                            fDict.put("x", marginleft);
                            fDict.put("textW", norWidth);
                            fDict.put("width", norWidth);
                            fDict.put("center", marginleft + norWidth / 2);

                            if(i == curInd)
                            {
                                if(enableScale)//是否允许放大
                                {
                                    menuItem.setScaleX(scaleValue);
                                    menuItem.setScaleY(scaleValue);
                                }

                                // With x 170, text width 80 and bar width 20, colorLeft is 170 +
                                // 40 - 10 = 200, centering the bar under the text.
                                colorLeft = marginleft + norWidth / 2 - colorRectWidth / 2;
                            }

                            posCfg.put(line.getTag().toString(), fDict);

                            marginleft += norWidth;
                            marginleft += i < menuList.size() - 1 ? itemMarginLeft : 0;
                        }
                    }
                }
            }

            //右侧留出与左侧相同的边距
            marginleft += this.startLeft;
            if(showColorRect)
            {
                colorRect.setVisibility(View.VISIBLE);
            }
            // totWidth includes the closing startLeft added just above.
            totWidth = marginleft;

            // The scroll limit subtracts the laid-out width when known, the frame width before the
            // first layout, and nothing with neither; it is negative when content is narrower than
            // the view.
            if (getWidth() > 0)
            {
                mMaxScrollX = totWidth - getWidth();
            }
            else if(frame != null)
            {
                mMaxScrollX = totWidth - getScreenWidth();
            }
            else
            {
                mMaxScrollX = totWidth;
            }

            // With a screen width of 720, content of 721 px is not scrollable but 722 px is; with
            // no frame the width is 0, so any content over 1 px scrolls.
            scrollEnable = totWidth > getScreenWidth() + 1;
            // An out-of-range defIndex selects 0; this selection neither animates nor notifies
            // mInterface.
            if(defIndex >= 0 && defIndex < menu.size())
            {
                setSelectInd(defIndex, false, false);
            }
            else
            {
                setSelectInd(0, false, false);
            }

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //重置加速度速度跟踪器
        if (velocityTracker == null) {
            // One tracker per gesture: made on the first event, fed every event, and recycled on
            // ACTION_UP or ACTION_CANCEL.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Asks the parent views not to intercept the rest of the gesture; onTouchEnd hands
                // interception back.
                allowTouchEvent(true);
                lastDownX = event.getX();
                touchUpX = event.getX();
                // mScrollStart is the offset at touch-down; onTouchEnd measures the scrolled
                // distance against it.
                mScrollStart = getScrollX();
                isMove = false;

                //获取第一个事件的id，用于计算加速度
                mPointerId = event.getPointerId(0);
                downTS = RSEngine.getTimeStameMill();

                break;

            case MotionEvent.ACTION_MOVE:
                //当还在执行fling滑行事件，强制结束。继续跟手移动
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                // dX is positive when the finger moves left, which scrolls content right through
                // scrollBy; lastDownX advances after each move, so dX covers only the latest step.
                float dX = lastDownX - event.getX();
                // Moving more than 5 px away from the down position turns the gesture into a drag,
                // and then no tap is fired on release.
                if(Math.abs(touchUpX - event.getX()) > 5f)
                {
                    isMove = true;
                }
                //设置滚动边界，防止我们移动手指时超出边界范围
                if (getScrollX() >= 0 && getScrollX() <= mMaxScrollX + 0f) {

                } else {
                    // Reached when the offset is already outside 0..mMaxScrollX; as the check uses
                    // the offset before this step, one step can pass a bound, later moves are
                    // dropped and onTouchEnd pulls it back, and with a negative mMaxScrollX
                    // nothing moves.
                    dX = 0;
                }

                //滚动
                if(scrollEnable)
                {
                    scrollBy((int) (dX), 0);
                }

                lastDownX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                //当Scroller对象滑行的时候，此时fling的velocityX（X轴的速度）我们是可以知道的。
                //计算我们从ACTION_DOWN开始到ACTION_UP结束这个过程的加速度
                //修改给速度追踪器的时间单位为1S
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                //获取到X速度  参数表面需要某一个id的加速度
                //X速度>0，表面滑行结束的时候，是向右滑行
                //X速度<0，表面滑行结束的时候，是向左滑行
                //X速度=0，表面滑行结束的时候，滑行停止。
                float velocityX = velocityTracker.getXVelocity(mPointerId);
                float velocityY = velocityTracker.getYVelocity(mPointerId);

                //注意：velocityX是有正负方向的，缺省值是负方向（拉拽的时候相反）。
                onTouchEnd(-velocityX, -velocityY);

                //不再需要跟踪 velocityTracker 速度表
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:

                //不再需要跟踪 velocityTracker速度表
                if (velocityTracker != null) {
                    // Cancel only drops the tracker: no fling, snap-back or tap runs and
                    // allowTouchEvent(false) is not called.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            default:
                break;

        }

        // The redraw lets computeScroll advance any Scroller run started in this event; returning
        // true keeps the rest of the gesture coming to this view.
        postInvalidate();
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // While the Scroller runs, its x is applied and another frame requested; once it finishes
        // computeScrollOffset returns false and this stops.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
    /**
     * 松手
     */
    public void onTouchEnd(float xVelocity, float yVelocity) {

        //获取当前时间（处于控件里的Scroller对象再相关滚动方法传入的相关时间都是用系统时间 + 值得方式）
        long ms = RSEngine.getTimeStameMill();

        //获取scroll值
        mScrollEnd = getScrollX();
        // fs is the offset used to turn the tap into content pixels; the snap-back branches
        // replace it with the bound the content is heading to.
        int fs = (int) mScrollEnd;

        float dX = Math.abs(mScrollStart - mScrollEnd);
        // A fling needs under 1000 ms and more than 50 px of scrolling; its speed is the release
        // velocity truncated to int and tripled, and it stops within 0..mMaxScrollX. Otherwise an
        // offset outside that range eases back to the nearest bound.
        if(ms - downTS < 1000 && dX > 50)
        {
            //Fling就是滑行动画开始地地方
            //注意，fling的配对好像是用computeScrollOffest来配的，也就是说，只有在滑行途中这个方法返回ture。当他返回false的时候它就会把他滑行到地x坐标把它定住。
            mScroller.fling((int)mScrollEnd, 0, (int)xVelocity*3, 0, 0, mMaxScrollX, 0, 0);
        }
        else
        {
            //到达边界且没有初始速度
            if (mScrollEnd < 0f )
            {
                int mStOffX = getScrollX();
                fs = 0;

                if(scrollEnable)
                {
                    mScroller.startScroll(mStOffX,0,0-mStOffX,0);
                }
            }
            else if(mScrollEnd > mMaxScrollX + 0f)
            {
                int mStOffX = getScrollX();
                fs = mMaxScrollX;

                if(scrollEnable)
                {
                    mScroller.startScroll(mStOffX,0,mMaxScrollX - mStOffX,0);
                }
            }
        }

        // A touch at x 100 with offset 300 is content x 400, which getClickedInd matches to the
        // cell whose [x, x+width) holds 400; when scrolling is off the offset is not added.
        if(!isMove)
        {
            int clickX = (int)touchUpX;
            if(scrollEnable)
            {
                clickX += fs;
            }

            // -1 from a gap or a missing cell selects nothing.
            int selectInd = this.getClickedInd(clickX);
            if(selectInd >= 0 && selectInd < menuList.size())
            {
                setSelectInd(selectInd, true, true);
            }
        }

        // Hands interception back to the parent views once the gesture is handled.
        allowTouchEvent(false);
    }
    public void trackColorRectStart(int psx, int pwidth){

    }
    public void trackColorRectMove(int pcx){

    }
    public void trackColorRectUp(int pcx){

    }
    /**
     * 滚动到指定位置
     * @param index
     */
    public void selectScrollTo(int index)
    {
        // Centers the cell within getScreenWidth, clamped to 0..max(mMaxScrollX, 0); center 500 on
        // width 720 gives 140. Unlike setSelectInd it scrolls even when scrollEnable is false and
        // changes no selection, and an index without a cell scrolls to 0.
        int scrollX = 0;
        FrameLayout item = findViewWithTag(1300+index);
        if(null != item)
        {
            TextView textView = (TextView)(item.getChildAt(0));
            Map<String, Object> fDict = posCfg.get(textView.getTag().toString());
            scrollX = RSEngine.getInt(fDict.get("center")) - getScreenWidth()/2;
        }

        if(scrollX < 0)
            scrollX = 0;

        if(scrollX > mMaxScrollX)
        {
            scrollX = Math.max(mMaxScrollX, 0);
        }

        scrollTo(scrollX, 0);
    }
    /**
     * 允许滑动
     * @param isAllow isAllow
     */
    public void allowTouchEvent(boolean isAllow)
    {
        // true keeps the parent views from intercepting this view's touches; false lets them
        // intercept again.
        this.requestDisallowInterceptTouchEvent(isAllow);
    }
    /**
     * 设置选中索引
     * @param index     索引 0开始
     * @param isNotice   是否list模式接口回调
     */
    public void setSelectInd(int index, boolean isNotice, boolean isAuto)
    {
        // Selecting the current index does nothing, not even notifying mInterface.
        if(index == curInd)
        {
            return;
        }

        int prevCenter = 0, curCenter = 0,cur_ScrollX = 0;
        // With curInd -1 no cell matches, so prevCenter stays 0 and the indicator animation starts
        // from content x 0.
        FrameLayout item = findViewWithTag(1300+curInd);
        if(null != item)
        {
            TextView lineItem = (TextView)(item.getChildAt(0));
            Map<String, Object> fDict = posCfg.get(lineItem.getTag().toString());
            prevCenter = RSEngine.getInt(fDict.get("center"));

            lineItem.setTextColor(norFontColor);
            lineItem.setTypeface(norTypeface);
            lineItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(norFontSize));
            if(enableScale)
            {
                item.setScaleX(1);
                item.setScaleY(1);
            }

            requestLayout();
        }

        curInd = index;
        item = findViewWithTag(1300+curInd);
        if(null != item)
        {
            TextView lineItem = (TextView)(item.getChildAt(0));
            Map<String, Object> fDict = posCfg.get(lineItem.getTag().toString());
            curCenter = RSEngine.getInt(fDict.get("center"));
            // The target puts the cell's center mid-screen: center 500 on width 720 gives 140,
            // then it is clamped to 0 and mMaxScrollX below.
            int fx = curCenter - getScreenWidth()/2;
            cur_ScrollX = fx;
            lineItem.setTextColor(selFontColor);
            lineItem.setTypeface(selTypeface);
            lineItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(selFontSize));
            if(enableScale)//是否允许放大
            {
                item.setScaleX(scaleValue);
                item.setScaleY(scaleValue);
            }

            requestLayout();
        }

        int scrollX = getScrollX();
        if(cur_ScrollX < 0)
            cur_ScrollX = 0;

        if(cur_ScrollX > mMaxScrollX)
        {
            cur_ScrollX = mMaxScrollX;
        }

        if(isAuto)
        {
            // Taps animate: the bar slides from the old center to the new one, and the content
            // scrolls with the Scroller's default duration only when scrollEnable is on.
            showAutoAnim(prevCenter, curCenter);
            int selX = cur_ScrollX - scrollX;
            if(scrollEnable)
            {
                mScroller.startScroll(scrollX,0,selX,0);
            }

        }
        else
        {
            // Selections from setMenuList place the bar and the offset at once, with no animation.
            colorLeft = curCenter - colorRectWidth / 2;
            colorRect.requestLayout();
            if(scrollEnable)
            {
                scrollTo(cur_ScrollX, 0);
            }
        }

        if(isNotice && mInterface != null)
        {
            // The menu view's own tag is passed along with the new index.
            mInterface.onMenuItemSelect(curInd, getTag());
        }
    }

    /**
     *
     * 得到当前选中的索引 0开始
     *
     */
    public int getCurInd()
    {
        return curInd;
    }
    /**
     * 自定义动画
     * @param fm        开始x
     * @param tm        结束x
     */
    public void showAutoAnim(final int fm, final int tm)
    {
        // Any running indicator animation is cancelled first, so only one moves the bar at a time.
        clearAnim();

        // dis is the full travel; progress below is the share of it already covered.
        final int dis = Math.abs(tm-fm);
        animater = ValueAnimator.ofInt(fm, tm);
        animater.setDuration(300);
        animater.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int px = (Integer) valueAnimator.getAnimatedValue();
                // The bar's width scale rises linearly from 1 to 2 at halfway and back to 1; from
                // 100 to 300, x 150 gives 0.25 and scale 1.5, x 200 gives 2, x 250 gives 1.5.
                float percent = (Math.abs(px-fm)+0.0f)/dis;
                float per = 1f;
                if (percent < 0.5f) {
                    per = (percent/0.5f)*1f + 1f;
                } else if (percent == 0.5f) {
                    per = 2f;
                } else {
                    per = 2f - ((percent - 0.5f)/0.5f)*1f;
                }

                // The last frame is forced to scale 1; when fm equals tm every value is tm, so the
                // 0/0 progress of a zero distance is replaced here before it reaches setScaleX.
                if(px == tm)
                {
                    per = 1f;
                }

                // colorLeft follows the animated center, and requestLayout makes onLayout move the
                // bar there.
                colorLeft = px - colorRectWidth/ 2;
                colorRect.setScaleX(1.2f);
                colorRect.requestLayout();
                colorRect.setScaleX(per);
            }
        });
        animater.start();
    }
    /**  根据触摸位置获得选中item的position
     * @param pos pos
     * @return int 点击的位置
     */
    public int getClickedInd(int pos){
        // Gaps belong to no range, so a tap there gives -1; with cells at 0..110 and 170..280, x
        // 120 gives -1 and x 170 gives index 1.
        int clickedInd = -1;
        for (int i = 0; i < menuList.size(); i++){	// 遍历所有item的view
            String key = (1300+i)+"";
            Map<String, Object> fDict = posCfg.get(key);
            if (fDict == null) {
                continue; //名称为空的菜单项未加入布局
            }
            int sPx = RSEngine.getInt(fDict.get("x"));
            int tWid = RSEngine.getInt(fDict.get("width"));
            // Ranges are half-open, so a cell's right edge already belongs to the next position.
            if(pos>= sPx && pos < sPx + tWid)
            {
                clickedInd = i;
                break;
            }
        }
        return clickedInd;
    }

    public void addRedPointViewAtIndex(ViewGroup view, int index)
    {
        // Places the given view at the cell's x plus textW and vertically centered on a line of
        // the normal font size; an index without a posCfg entry changes nothing, and any exception
        // is swallowed.
        index = index + 1300;
        try
        {
            String key = index + "";
            if (posCfg.containsKey(key))
            {
                Map<String, Object> fDict = posCfg.get(key);
                view.setX(RSEngine.getInt(fDict.get("x")) + RSEngine.getInt(fDict.get("textW")));
                float textSize = RSScreenUtils.SCREEN_VALUE_T(norFontSize);
                // Before measurement getMeasuredHeight is 0, which gives a negative y.
                view.setY(getMeasuredHeight() / 2 - textSize / 2);
            }
        }
        catch(Exception e)
        {

        }
    }

    public void showRedHint(int ind, boolean isShow)
    {
        try
        {
            // Child 1 of the cell is the 13x13 hint view pinned right at the top; an index without
            // a cell throws inside the try and nothing changes.
            FrameLayout menuItem = (FrameLayout)findViewWithTag(1300+ind);
            TextView tipView = (TextView)(menuItem.getChildAt(1));
            tipView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        catch(Exception e)
        {

        }
    }

    /**
     * 监听菜单按下回调
     */

    public interface RSScrollMenuInterface
    {
        /**
         * Called from setSelectInd with the new index and this menu's tag; selections made by
         * setMenuList never call it.
         */
        void onMenuItemSelect(int ind, Object obj);
    }
}
