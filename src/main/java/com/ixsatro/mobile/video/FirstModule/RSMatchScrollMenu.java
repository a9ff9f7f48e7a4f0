/*
 * Builds a horizontally scrollable tab strip: setMenuList turns each MenuHeaderEntity into a child
 * frame tagged 1300 + index and records that entry's x, width, text width and center in posCfg.
 * onLayout places every entry and the colored indicator block from posCfg and colorLeft, not from
 * measured sizes. Touches drag the content, flings and snap-backs run through mScroller and
 * computeScroll, and a tap is mapped back to an index through getClickedInd. setSelectInd restyles
 * the old and new entries, scrolls toward the selection, moves the indicator (animated by
 * showAutoAnim) and notifies mInterface. Call setFrame before setMenuList, because getScreenWidth
 * returns 0 while no frame is set.
 */
package com.ixsatro.mobile.video.FirstModule;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RSMatchScrollMenu extends FrameLayout {

    /**
     * Pointer id of the first finger, recorded on ACTION_DOWN and used on ACTION_UP to read that
     * finger's velocity.
     */
    private int mPointerId;
    /**
     * Upper bound passed to computeCurrentVelocity, so fling speeds never exceed the platform
     * maximum.
     */
    private int maxFlingVelocity;
    private int minFlingVelocity;

    /**
     * Set once the finger strays more than 5 px from the down point; onTouchEnd treats the gesture
     * as a tap only while this stays false.
     */
    private boolean isMove = false;
    /**
     * Content width: the last cursor position plus startLeft, so startLeft acts as padding at both
     * ends.
     */
    private int totWidth = 0;

    /**
     * Private copy of the entries; the entry at index i owns the views tagged 1300 + i.
     */
    private ArrayList<MenuHeaderEntity> menuList = new ArrayList<>();
    /**
     * Keyed by the tag as a string (index 2 gives "1302"). Each value holds the int keys "x",
     * "width", "textW" and "center" in content coordinates. onLayout, getClickedInd,
     * selectScrollTo, setSelectInd and addRedPointViewAtIndex all read it.
     */
    private Map<String, Map<String, Object>> posCfg = new HashMap<>();
    /**
     * -1 until the first selection. setSelectInd returns early when asked for this same index.
     */
    private int curInd = -1;

    /**
     * The style fields below are read when setMenuList builds the entries, so changing them
     * affects only later rebuilds; updateView re-applies just the colors, fonts and icon
     * backgrounds.
     */
    public int startLeft = 0;          //菜单初始位置
    /**
     * Gap added after every entry except the last, in the non-average layout only.
     */
    public int itemMarginLeft = RSScreenUtils.SCREEN_VALUE(60);
    /**
     * When true, every entry takes averageItemWidth and no gap is added between entries.
     */
    public boolean isAverage = false; // 是否等分，等分mmenu的margin无限则
    public int averageItemWidth = 0; //items填充view width
    public int norFontSize = 32;
    public int selFontSize = 32;
    public int norFontColor = Color.parseColor("#a5ffffff");
    public int selFontColor = Color.parseColor("#ffffff");
    public int colorRectColor = Color.parseColor("#0BBE06");
    public int colorRectWidth = RSScreenUtils.SCREEN_VALUE(20);
    public int colorRectHeight = RSScreenUtils.SCREEN_VALUE(6);
    /**
     * Shifts the indicator down from the bottom edge by this many pixels; onLayout adds it to both
     * the top and the bottom of the block.
     */
    public int colorRectMargTop = 0;
    /**
     * When enabled, the selected entry's frame is scaled by scaleValue and the previous one is
     * reset to 1.
     */
    public boolean enableScale = false;
    public float scaleValue = 1f;
    public boolean showColorRect = true;
    public int colorRectRadio = 0;
    public Typeface norTypeface = TYFont.shared().regular;
    public Typeface selTypeface = TYFont.shared().medium;

    /**
     * The indicator block. It is created once in init and re-added as the first child on every
     * setMenuList.
     */
    private FrameLayout colorRect = null;
    /**
     * Set by setFrame; getScreenWidth reads its width. Local variables named frame in setMenuList
     * hide this field only inside their own blocks.
     */
    private RSRect frame = null;

    private ValueAnimator animater = null;
    /**
     * Left edge of the indicator in content coordinates. onLayout reads it; setMenuList,
     * setSelectInd and the animation write it.
     */
    private int colorLeft = 0;

    /**
     * True only when the content is wider than getScreenWidth() + 1. It gates every drag, snap and
     * programmatic scroll except selectScrollTo.
     */
    private boolean scrollEnable = false;

    /**
     * Holds the x of ACTION_DOWN; it is the reference for the 5 px move test and the x used to
     * locate a tap.
     */
    private float touchUpX = 0;
    private long downTS = 0;
    /**
     * Receives selection changes, but only from calls that pass postEvent = true.
     */
    public RSScrollMenuInterface mInterface = null;

    /**
     * Drives flings, snap-backs and animated selection scrolls; computeScroll applies its position
     * frame by frame.
     */
    private Scroller mScroller;
    /**
     * Largest allowed scrollX, equal to the content width minus the visible width. It is negative
     * when the content fits on screen.
     */
    private int mMaxScrollX;
    /**
     * scrollX at ACTION_DOWN; onTouchEnd compares it with mScrollEnd, the scrollX at ACTION_UP, to
     * decide between a fling and a snap-back.
     */
    private float mScrollStart;
    private float mScrollEnd;

    public RSMatchScrollMenu(Context context) {
        super(context);
        init(context);
    }

    public RSMatchScrollMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RSMatchScrollMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so mScroller and colorRect exist before any setMenuList or
     * touch event uses them.
     */
    public void init(Context context) {
        mScroller = new Scroller(context);
        colorRect = new FrameLayout(getContext());
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    /**
     * Keeps the rect for getScreenWidth and applies it as this view's layout params.
     */
    public void setFrame(RSRect mFrame) {
        frame = mFrame;
        setLayoutParams(RSEngine.getFrame(mFrame));
    }

    /**
     * Returns the frame's width, with -1 meaning the full display width (on a 1080 px wide display
     * that gives 1080). Returns 0 while setFrame has not been called.
     */
    public int getScreenWidth() {
        int ret = 0;
        if (frame != null) {
            ret = frame.width;
            if (ret == -1) {
                DisplayMetrics tmpD = getContext().getResources().getDisplayMetrics();
                ret = tmpD.widthPixels;
            }
        }
        return ret;
    }

    /**
     * Positions children purely from posCfg: each entry spans from its "x" to x + "width" at full
     * height. The indicator sits at colorLeft with its bottom at getHeight() + colorRectMargTop;
     * with a height of 100, colorRectHeight 6 and margin 0 it spans 94 to 100. All positions are
     * content coordinates, so scrolling moves entries and indicator together.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < menuList.size(); i++) {
            // The entry frame, its LinearLayout and its TextView share this tag. findViewWithTag
            // checks a parent before its children, so the outer frame, a direct child of this
            // view, is the one returned.
            FrameLayout item = findViewWithTag(i + 1300);
            if (item != null) {
                String itemText = item.getTag().toString();
                Map<String, Object> viewCfg = posCfg.get(itemText);
                int tLeft = RSEngine.getInt(viewCfg.get("x"));
                item.layout(tLeft, 0, tLeft + RSEngine.getInt(viewCfg.get("width")), getHeight());
            }
        }
        colorRect.layout(colorLeft, getHeight() - colorRectHeight + colorRectMargTop, colorLeft + colorRectWidth, getHeight() + colorRectMargTop);
    }

    /**
     * Picks a palette first: menuType "9" or backColour "2" selects light text on a dark
     * background, anything else selects dark text. It then restyles every built entry from curInd.
     * A null entry returns from the whole method, leaving later entries as they were.
     */
    public void updateView(String menuType, String backColour) {
        if (("9".equals(menuType) || "2".equals(backColour))) {
            //电竞间隔背景（白色，字体透明）
            norFontColor = Color.parseColor("#80FFFFFF");
            colorRectColor = Color.parseColor("#FFFFFF");
            selFontColor = Color.parseColor("#FFFFFF");
        } else {
            //普通状态下（透明背景，黑色字体）
            norFontColor = Color.parseColor("#666666");
            colorRectColor = Color.parseColor("#0BBE06");
            selFontColor = Color.parseColor("#000000");
        }
        //刷新创建View
        for (int i = 0; i < menuList.size(); i++) {
            FrameLayout item = findViewWithTag(i + 1300);
            MenuHeaderEntity menuHeaderEntity = menuList.get(i);
            if (menuHeaderEntity == null) {
                return;
            }
            String singleBackColour = menuHeaderEntity.backColour;
            String lightIocn = menuHeaderEntity.lightIcon;
            String darkIcon = menuHeaderEntity.darkIcon;
            String selectedIcon = menuHeaderEntity.selectedIcon;
            if (item != null) {
                // Entry layout built by setMenuList: frame child 0 is the LinearLayout, whose
                // child 0 is the icon ImageView and child 1 the TextView.
                TextView itemTxt = ((TextView) ((LinearLayout) item.getChildAt(0)).getChildAt(1));
                if (curInd == i) {
                    //选中状态
                    itemTxt.setTextColor(selFontColor);
                    itemTxt.setTypeface(selTypeface);
                    itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(selFontSize));
                    // The selected entry's background comes from selectedIcon; when that is empty,
                    // the entry keeps whatever background it already has.
                    if (!TextUtils.isEmpty(selectedIcon)) {
                        setTabMenuSelectBg(itemTxt, selectedIcon);
                    }
                } else {
                    //未被选中
                    itemTxt.setTextColor(norFontColor);
                    itemTxt.setTypeface(norTypeface);
                    itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(norFontSize));

                    // Negation of the palette test above: unselected entries take lightIcon in the
                    // normal palette and darkIcon in the light-text one.
                    if (!"2".equals(backColour) && !"9".equals(menuType)) {
                        if (!TextUtils.isEmpty(lightIocn)) {
                            setTabMenuSelectBg(itemTxt, lightIocn);
                        }
                    } else {
                        if (!TextUtils.isEmpty(darkIcon)) {
                            setTabMenuSelectBg(itemTxt, darkIcon);
                        }
                    }
                }
                colorRect.setBackground(RSDrawableFactory.getColorGradient(colorRectColor, colorRectRadio));
                requestLayout();
            }
        }
    }

    /**
     * Loads the URL asynchronously through Glide and sets the result as the TextView background
     * when it arrives; a failed load falls back to the default tab mipmap. Nothing happens when
     * GlideImageUtils reports the context as unusable.
     */
    public void setTabMenuSelectBg(TextView tv, String url) {
        if (GlideImageUtils.isContextValid(getContext()))
            Glide.with(getContext())
                    .load(url)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            tv.setBackground(resource);

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            tv.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_home_tab_default));
                        }

                    });
    }

    /**
     * Cancels a running indicator animation and drops it; showAutoAnim calls this first, so at
     * most one animator is held.
     */
    public void clearAnim() {
        if (animater != null) {
            if (animater.isRunning()) {
                animater.cancel();
            }
            animater = null;
        }
    }

    /**
     * Host teardown hook; it only stops the indicator animation.
     */
    public void onDestroy() {
        clearAnim();
    }

    public void setMenuList(ArrayList<MenuHeaderEntity> data, int selInd) {
        setMenuList(data, selInd, 0);
    }

    /**
     * Returns the internal list itself. Editing it changes menuList but neither the built views
     * nor posCfg.
     */
    public ArrayList<MenuHeaderEntity> getMenuList() {
        return menuList;
    }

    /**
     * Rebuilds the strip: clears scroll and children, re-adds the indicator, then lays entries
     * left to right with a running cursor, storing each one's geometry in posCfg. It finishes by
     * computing content width, scroll limit and scrollEnable, and selects selInd without animation
     * or event. With data null the old views are removed, while menuList and posCfg keep their
     * previous contents.
     */
    public void setMenuList(ArrayList<MenuHeaderEntity> data, int selInd, int focusType) {
        if (getChildCount() > 0) {
            // Resetting scroll before rebuilding keeps the new content-coordinate layout aligned
            // with the left edge.
            scrollTo(0, 0);
            removeAllViews();
        }
        // The indicator is always child 0; entry frames follow in index order, and it stays hidden
        // until all entries are built.
        addView(colorRect);           //初始化色块
        colorRect.setVisibility(View.GONE);
        FrameLayout.LayoutParams colorRectParam = new LayoutParams(colorRectWidth, colorRectHeight);
        colorRect.setLayoutParams(colorRectParam);
        colorRect.setBackground(RSDrawableFactory.getColorGradient(colorRectColor, colorRectRadio));

        if (data != null) {
            menuList.clear();
            menuList.addAll(data);
            posCfg.clear();
            // Running left edge for the next entry, in content coordinates.
            int curLeft = startLeft;
            for (int i = 0; i < menuList.size(); i++) {
                MenuHeaderEntity menu = menuList.get(i);
                // A null entry ends the whole method. Later entries are not built, the indicator
                // stays hidden, width, scroll limit and scrollEnable keep their old values, and no
                // selection is made.
                if (menu == null) {
                    return;
                }
                String menuText = menu.name;
                String iconUrl = menu.icon;
                String lightIocn = menu.lightIcon;
                String darkIcon = menu.darkIcon;
                String selectedIcon = menu.selectedIcon;
                String backColour = menu.backColour;//页面颜色（2：电竞间隔背景；否则：普通间隔背景）
                String subTabText = menu.menuName2;//人工标签名称
                //判断最终使用的tab名称：未开启智能推荐且有人工标签名称时使用人工标签名称
                if (("10".equals(menu.menu_type) || "recommend_recommend".equalsIgnoreCase(menu.matchRange))
                        && !SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC)
                        && !TextUtils.isEmpty(subTabText)) {
                    menuText = subTabText;
                }
                // A non-empty icon URL builds an image tab: a fixed 110 x 30 (scaled) TextView
                // with empty text and the image as its background. Otherwise a text tab is built
                // from menuText.
                if (!StringUtils.isEmpty(iconUrl)) {
                    //图片标签
                    int mWidth = RSScreenUtils.SCREEN_VALUE(110);
                    int mHeight = RSScreenUtils.SCREEN_VALUE(30);

                    FrameLayout menuFm = new FrameLayout(getContext());
                    // Hidden 13 x 13 hint at the frame's right edge; it becomes the frame's child
                    // 1, which showRedHint toggles.
                    TextView hintView = new TextView(getContext());
                    hintView.setVisibility(View.GONE);
                    RSRect tmpHintRect = new RSRect(0, 0, RSScreenUtils.SCREEN_VALUE(13), RSScreenUtils.SCREEN_VALUE(13), false);
                    FrameLayout.LayoutParams hintParam = RSEngine.getFrame(tmpHintRect);
                    hintParam.gravity = Gravity.RIGHT;
                    hintView.setLayoutParams(hintParam);

                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    FrameLayout.LayoutParams frame = RSEngine.getFrame(new RSRect(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false));
                    frame.gravity = Gravity.CENTER;
                    layout.setLayoutParams(frame);

                    int tabIconSize = RSScreenUtils.SCREEN_VALUE(30);
                    int marginEnd = RSScreenUtils.SCREEN_VALUE(6);

                    ImageView tabImg = new ImageView(getContext());
                    LinearLayout.LayoutParams tabImgLp = new LinearLayout.LayoutParams(tabIconSize, tabIconSize);
                    tabImgLp.setMarginEnd(marginEnd);
                    tabImg.setLayoutParams(tabImgLp);
                    layout.addView(tabImg);

                    // Type "22" entries show the living icon, selected or normal according to
                    // selInd. Memory and disk caches are skipped for these loads.
                    if (TextUtils.equals(menu.menu_type, "22")) {
                        tabImg.setVisibility(View.VISIBLE);
                        if (GlideImageUtils.isContextValid(getContext())) {
                            if (i != selInd) {
                                //初始化图标
                                Glide.with(getContext())
                                        .load(R.mipmap.ic_match_tab_living_normal)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(tabImg);

                            } else {
                                Glide.with(getContext())
                                        .load(R.mipmap.ic_match_tab_living_sel)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(tabImg);
                            }
                        }
                    } else {
                        tabImg.setVisibility(View.GONE);
                    }

                    // Every image tab starts with the default mipmap background until a remote
                    // image arrives.
                    TextView item = RSUIFactory.textView(getContext(), null, "", norTypeface, norFontSize, norFontColor);
                    item.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_home_tab_default));
                    // Only unselected entries load iconUrl here; the selected entry keeps the
                    // default background until updateView applies selectedIcon.
                    if (selInd != i && GlideImageUtils.isContextValid(getContext())) {
                        final int selIdex = i;
                        Glide.with(getContext())
                                .load(iconUrl)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        if (selInd != selIdex) {
                                            item.setBackground(resource);
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        item.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_home_tab_default));
                                    }

                                });
                    }

                    LinearLayout.LayoutParams itemFrame = new LinearLayout.LayoutParams(mWidth, mHeight);
                    itemFrame.gravity = Gravity.CENTER;
                    item.setLayoutParams(itemFrame);
                    layout.addView(item);
                    // Styling checks curInd, the selection kept from before the rebuild, not
                    // selInd. When selInd equals curInd, setSelectInd at the end returns early, so
                    // this block is the only place that entry gets its selected look.
                    if (i == curInd) {
                        if (!TextUtils.equals(menu.menu_type, "22")) {
                            item.setTextColor(selFontColor);
                        } else {
                            item.setTextColor(Color.parseColor("#F46F2C"));
                        }
                        item.setTypeface(selTypeface);
                    }
                    item.setGravity(Gravity.CENTER);
                    // The tag as a string becomes the posCfg key, and the same integer lets
                    // findViewWithTag reach the entry.
                    item.setTag(1300 + i);
                    layout.setTag(1300 + i);
                    menuFm.setTag(1300 + i);
                    menuFm.addView(layout);
                    menuFm.addView(hintView);
                    addView(menuFm);
                    // Equal-width layout: with startLeft 0 and averageItemWidth 200, entry 2 has x
                    // 400, width 200 and center 500. "textW" still records the 110-unit image
                    // width for the red-point position.
                    if (isAverage) {
                        //等分布局
                        menuFm.setLayoutParams(new LayoutParams(averageItemWidth, LayoutParams.MATCH_PARENT));
                        Map<String, Object> viewCfg = new HashMap<>();
                        viewCfg.put("x", curLeft);
                        viewCfg.put("textW", mWidth);
                        viewCfg.put("width", averageItemWidth);
                        viewCfg.put("center", curLeft + averageItemWidth / 2);
                        // Placed centered under the entry for the same reason as the curInd check
                        // above: a same-index setSelectInd would not move the indicator.
                        if (i == curInd) {
                            colorLeft = curLeft + averageItemWidth / 2 - colorRectWidth / 2;
                        }
                        posCfg.put(item.getTag().toString(), viewCfg);
                        curLeft += averageItemWidth;
                    } else {
                        //正常布局
                        menuFm.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                        Map<String, Object> viewCfg = new HashMap<>();
                        viewCfg.put("x", curLeft);
                        viewCfg.put("textW", mWidth);
                        if (!TextUtils.equals(menu.menu_type, "22")) {
                            viewCfg.put("width", mWidth);
                        } else {
                            // A living entry also reserves room for its icon and margin. A 110 px
                            // image with a 30 px icon and 6 px margin gets width 146 and a center
                            // 73 px from x.
                            mWidth = mWidth + tabIconSize + marginEnd;
                            viewCfg.put("width", mWidth);
                        }
                        int center = curLeft + mWidth / 2;
                        viewCfg.put("center", center);
                        if (i == curInd) {
                            if (enableScale) {
                                menuFm.setScaleX(scaleValue);
                                menuFm.setScaleY(scaleValue);
                            }
                            colorLeft = center - colorRectWidth / 2;
                        }
                        posCfg.put(item.getTag().toString(), viewCfg);
                        curLeft += mWidth;
                        // No gap after the last entry, so the content ends right at its right edge
                        // (plus the startLeft added below).
                        if (i < menuList.size() - 1) {
                            curLeft += itemMarginLeft;
                        }
                    }
                } else {
                    // An empty name builds nothing and stores no posCfg entry, but its index and
                    // tag number are still consumed.
                    if (menuText.length() > 0) {
                        if (TextUtils.equals(menu.menu_type, "22")) {
                            // The live count is appended as "(N)"; getLivingTab later replaces
                            // everything from the first "(".
                            menuText += "(" + SSApplication.livingMatchCount + ")";
                        }
                        // Width is measured at norFontSize after the count is appended; selecting
                        // the entry later enlarges the font but not this stored width.
                        int mWidth = RSEngine.getTextWidth(menuText, norFontSize, true);

                        FrameLayout menuFm = new FrameLayout(getContext());
                        TextView hintView = new TextView(getContext());
                        hintView.setVisibility(View.GONE);
                        RSRect tmpHintRect = new RSRect(0, 0, RSScreenUtils.SCREEN_VALUE(13), RSScreenUtils.SCREEN_VALUE(13), false);
                        FrameLayout.LayoutParams hintParam = RSEngine.getFrame(tmpHintRect);
                        hintParam.gravity = Gravity.RIGHT;
                        hintView.setLayoutParams(hintParam);

                        LinearLayout layout = new LinearLayout(getContext());
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setGravity(Gravity.CENTER_VERTICAL);
                        FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        frame.gravity = Gravity.CENTER;
                        layout.setLayoutParams(frame);

                        int tabIconSize = RSScreenUtils.SCREEN_VALUE(30);
                        int marginEnd = RSScreenUtils.SCREEN_VALUE(6);

                        ImageView tabImg = new ImageView(getContext());
                        LinearLayout.LayoutParams tabImgLp = new LinearLayout.LayoutParams(tabIconSize, tabIconSize);
                        tabImgLp.setMarginEnd(marginEnd);
                        tabImg.setLayoutParams(tabImgLp);
                        layout.addView(tabImg);

                        if (TextUtils.equals(menu.menu_type, "22")) {
                            tabImg.setVisibility(View.VISIBLE);
                            if (GlideImageUtils.isContextValid(getContext())) {
                                if (i != selInd) {
                                    Glide.with(getContext())
                                            .load(R.mipmap.ic_match_tab_living_normal)
                                            .into(tabImg);

                                } else {
                                    Glide.with(getContext())
                                            .load(R.mipmap.ic_match_tab_living_sel)
                                            .into(tabImg);
                                }
                            }

                        } else {
                            tabImg.setVisibility(View.GONE);
                        }

                        TextView item = RSUIFactory.textView(getContext(), null, menuText, norTypeface, norFontSize, norFontColor);
                        LinearLayout.LayoutParams itemFrame = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        itemFrame.gravity = Gravity.CENTER;
                        item.setLayoutParams(itemFrame);
                        // Same curInd-based pre-styling as the image branch, plus the selected
                        // text size, which the image branch does not set.
                        if (i == curInd) {
                            if (TextUtils.equals(menu.menu_type, "22")) {
                                item.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F46F2C));
                            } else {
                                item.setTextColor(selFontColor);
                            }
                            item.setTypeface(selTypeface);
                            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(selFontSize));
                        }
                        item.setGravity(Gravity.CENTER);
                        item.setTag(1300 + i);
                        layout.addView(item);
                        layout.setTag(1300 + i);
                        menuFm.setTag(1300 + i);
                        menuFm.addView(layout);
                        menuFm.addView(hintView);
                        addView(menuFm);
                        if (isAverage) {
                            //等分布局
                            menuFm.setLayoutParams(new LayoutParams(averageItemWidth, LayoutParams.MATCH_PARENT));
                            Map<String, Object> viewCfg = new HashMap<>();
                            viewCfg.put("x", curLeft);
                            viewCfg.put("textW", mWidth);
                            viewCfg.put("width", averageItemWidth);
                            viewCfg.put("center", curLeft + averageItemWidth / 2);
                            if (i == curInd) {
                                colorLeft = curLeft + averageItemWidth / 2 - colorRectWidth / 2;
                            }
                            posCfg.put(item.getTag().toString(), viewCfg);
                            curLeft += averageItemWidth;
                        } else {
                            //正常布局
                            menuFm.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                            Map<String, Object> viewCfg = new HashMap<>();
                            viewCfg.put("x", curLeft);
                            viewCfg.put("textW", mWidth);
                            if (!TextUtils.equals(menu.menu_type, "22")) {
                                viewCfg.put("width", mWidth);
                            } else {
                                mWidth = mWidth + tabIconSize + marginEnd;
                                viewCfg.put("width", mWidth);
                            }
                            int center = curLeft + mWidth / 2;
                            viewCfg.put("center", center);
                            if (i == curInd) {
                                if (enableScale) {
                                    menuFm.setScaleX(scaleValue);
                                    menuFm.setScaleY(scaleValue);
                                }
                                colorLeft = center - colorRectWidth / 2;
                            }
                            posCfg.put(item.getTag().toString(), viewCfg);
                            curLeft += mWidth;
                            if (i < menuList.size() - 1) {
                                curLeft += itemMarginLeft;
                            }
                        }
                    }
                }
            }
            if (showColorRect) {
                colorRect.setVisibility(View.VISIBLE);
            }
            // curLeft started at startLeft, so adding it again pads the right end. With startLeft
            // 20, entries of 100 and 120 px and a 60 px gap, curLeft runs 20, 120, 180, 300 and
            // totWidth is 320.
            totWidth = curLeft + startLeft;
            // Prefers the real width once laid out, then the frame width, then 0. With totWidth
            // 320 on a 1080 px frame the limit is -760, which the clamps in the scroll methods
            // rely on.
            if (getWidth() > 0) {
                mMaxScrollX = totWidth - getWidth();
            } else {
                if (frame != null) {
                    mMaxScrollX = totWidth - getScreenWidth();
                } else {
                    mMaxScrollX = totWidth;
                }
            }
            // The +1 keeps content equal to, or one pixel wider than, the frame from becoming
            // scrollable.
            scrollEnable = totWidth > getScreenWidth() + 1;
            postInvalidate();
            // Out-of-range selections fall back to index 0; neither case animates or calls
            // mInterface.
            if (selInd >= 0 && selInd < data.size()) {
                setSelectInd(selInd, false, false);
            } else {
                setSelectInd(0, false, false);
            }

        }
    }

    /**
     * x of the previous touch event, so each ACTION_MOVE scrolls by only the incremental distance.
     */
    private float lastDownX;

    //慢慢滑动的效果
    @SuppressLint({"NewApi", "Recycle"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily per gesture and recycled on ACTION_UP or ACTION_CANCEL.
        if (velocityTracker == null) {
            // 当滑动时，获取滑动的速度
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                allowTouchEvent(true);
                lastDownX = event.getX();
                touchUpX = event.getX();
                // 获得按下时的像素值
                mScrollStart = getScrollX();
                isMove = false;
                mPointerId = event.getPointerId(0);//获取第一个手指的索引
                downTS = RSEngine.getTimeStameMill();
                break;
            case MotionEvent.ACTION_MOVE:// 移动
                // 获得移动时滑动的距离
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                float currentX = event.getX();
                // Positive when the finger moves left, which scrolls the content right.
                float distanceX = lastDownX - currentX;
                // Movement beyond 5 px from the down position marks the gesture as a drag, so
                // lifting the finger will not count as a tap.
                if (Math.abs(touchUpX - currentX) > 5) {
                    isMove = true;
                }
                // 防止滑出边界
                if (getScrollX() < 0) {
                    distanceX = 0;
                } else if (getScrollX() > mMaxScrollX + 0) {
                    distanceX = 0;
                }
                // 滚动该view中的内容
                if (scrollEnable) {
                    scrollBy((int) distanceX, 0);
                }
                lastDownX = event.getX();

                break;
            case MotionEvent.ACTION_UP:// 弹起
                //惯性滑动
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float xVelocity = 0f - velocityTracker.getXVelocity(mPointerId);//获取X方向的滑动速度（取反）
                float yVelocity = 0f - velocityTracker.getYVelocity(mPointerId);//获取y方向的滑动速度（取反）
                onTouchEnd(xVelocity, yVelocity);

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
        // Requests a redraw so computeScroll runs and advances any scroller animation started
        // above.
        postInvalidate();
        return true;
    }

    /**
     * Runs during drawing; while mScroller is active it applies the current x and requests another
     * frame, which keeps the fling or snap going.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            int newX = mScroller.getCurrX();
            scrollTo(newX, 0);
            postInvalidate();
        }


    }

    private VelocityTracker velocityTracker;

    //判断满屏滑动和快速滑动
    public void onTouchEnd(float xVelocity, float yVelocity) {
        long upTS = RSEngine.getTimeStameMill();
        int lastScrollX;
        mScrollEnd = getScrollX();
        lastScrollX = (int) mScrollEnd;
        long duration = upTS - downTS;
        float distance = Math.abs(mScrollStart - mScrollEnd);
        boolean withinTime = duration < 1000;
        boolean moveEnough = distance > 50;
        if (withinTime && moveEnough) {
            //惯性滑动，快速滑动
            mScroller.fling((int) mScrollEnd, 0,
                    (int) xVelocity * 3, 0,
                    0, mMaxScrollX,//最大移动项目
                    0, 0);
        } else {
            //满屏滑动，正常滑动view
            if (mScrollEnd < 0) {
                int dx = getScrollX();
                int dis = 0 - dx;
                if (scrollEnable) {
                    mScroller.startScroll(dx, 0, dis, 0);
                }
                // Records the snap target rather than the current overshoot, so a tap is mapped
                // against where the content will come to rest.
                lastScrollX = 0;
            } else if (mScrollEnd > mMaxScrollX + 0) {
                int dx = getScrollX();
                int dis = mMaxScrollX - dx;
                if (scrollEnable) {
                    mScroller.startScroll(dx, 0, dis, 0);
                }
                lastScrollX = mMaxScrollX;
            }

        }
        boolean click = !isMove;
        if (click) {
            int clickX;
            // Converts the tap from view to content coordinates: a tap at x 150 while scrolled to
            // 400 checks content x 550 against posCfg.
            if (scrollEnable) {
                clickX = (int) touchUpX + lastScrollX;
            } else {
                clickX = (int) touchUpX;
            }
            int selItem = getClickedInd(clickX);
            // A tap in a gap between entries gives -1 and selects nothing; a valid tap selects
            // with animation and fires the callback.
            if (selItem >= 0 && selItem < menuList.size()) {
                setSelectInd(selItem, true, true);
            }
        }
        // Lets parents intercept touches again now that the gesture is over.
        allowTouchEvent(false);
    }

    /**
     * Jumps without animation so the entry's center sits mid-screen: center 900 on a 1080 px
     * screen gives scrollX 360, then clamps to 0..mMaxScrollX. The second lower clamp catches a
     * negative mMaxScrollX, such as -760, which would otherwise leave a negative target. A missing
     * entry scrolls to 0. Unlike the touch paths this ignores scrollEnable, and exceptions are
     * printed and swallowed.
     */
    public void selectScrollTo(int clickInd) {
        try {
            FrameLayout parentTv = findViewWithTag(clickInd + 1300);
            int center = 0;
            if (parentTv != null) {
                String itemText = ((TextView) ((LinearLayout) parentTv.getChildAt(0)).getChildAt(1)).getTag().toString();
                Map<String, Object> viewCfg = posCfg.get(itemText);
                center = RSEngine.getInt(viewCfg.get("center"));
                int sw = getScreenWidth();
                center = center - sw / 2;
            }
            if (center < 0) {
                center = 0;
            }
            if (center > mMaxScrollX) {
                center = mMaxScrollX;
            }
            if (center < 0) {
                center = 0;
            }
            scrollTo(center, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the entry's text only; its posCfg width stays as measured at build time, and
     * onLayout keeps using that width.
     */
    public void updateLivingMenuTxt(int ind, String text) {
        // The text goes to the entry at the given index.
        FrameLayout item = findViewWithTag(ind + 1300);
        if (item != null) {
            TextView itemTxt = ((TextView) ((LinearLayout) item.getChildAt(0)).getChildAt(1));
            if (itemTxt != null) {
                itemTxt.setText(text);
            }
        }
    }

    /**
     * Does nothing for the current index. Otherwise it restyles the old entry (normal font, scale
     * 1, normal living icon) and styles the new one, remembering both centers. It then either
     * animates the indicator and scroll or jumps directly, and finally notifies mInterface when
     * postEvent is set.
     */
    public void setSelectInd(int ind, boolean postEvent, boolean animated) {
        if (ind != curInd) {
            int oldInd = curInd;
            int oldCenter = 0;
            // With curInd at -1 no view matches, so oldCenter stays 0 and the first animated
            // selection slides the indicator in from the left edge.
            FrameLayout oldItem = findViewWithTag(oldInd + 1300);
            if (oldItem != null) {
                LinearLayout bg = ((LinearLayout) oldItem.getChildAt(0));
                TextView itemTxt = ((TextView) bg.getChildAt(1));
                String itemText = itemTxt.getTag().toString();
                Map<String, Object> viewCfg = posCfg.get(itemText);
                oldCenter = RSEngine.getInt(viewCfg.get("center"));
                itemTxt.setTextColor(norFontColor);
                itemTxt.setTypeface(norTypeface);
                itemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(norFontSize));
                if (enableScale) {
                    oldItem.setScaleX(1);
                    oldItem.setScaleY(1);
                }
                // curInd still holds the old index here; it changes only below.
                MenuHeaderEntity menu = menuList.get(curInd);
                if (menu != null) {
                    ImageView tabImg = (ImageView) bg.getChildAt(0);
                    if (TextUtils.equals(menu.menu_type, "22")) {
                        tabImg.setVisibility(VISIBLE);
                        if (GlideImageUtils.isContextValid(getContext()))
                            Glide.with(getContext())
                                    .load(R.mipmap.ic_match_tab_living_normal)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(tabImg)
                            ;
                    } else {
                        tabImg.setVisibility(GONE);
                    }
                }
                requestLayout();
            }
            // When no entry carries the new tag (an unbuilt or out-of-range index), center and sw
            // stay 0. The scroll target becomes 0 and the indicator is centered on x 0.
            curInd = ind;
            int center = 0;
            int sw = 0;
            FrameLayout parentTv = findViewWithTag(curInd + 1300);
            if (parentTv != null) {
                MenuHeaderEntity menu = menuList.get(curInd);
                LinearLayout bg = ((LinearLayout) parentTv.getChildAt(0));
                TextView itemTv = ((TextView) bg.getChildAt(1));
                String itemText = itemTv.getTag().toString();
                Map<String, Object> viewCfg = posCfg.get(itemText);
                center = RSEngine.getInt(viewCfg.get("center"));
                sw = getScreenWidth();
                if (menu != null && TextUtils.equals(menu.menu_type, "22")) {
                    itemTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F46F2C));
                } else {
                    itemTv.setTextColor(selFontColor);
                }
                itemTv.setTypeface(selTypeface);
                itemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(selFontSize));
                if (enableScale) {
                    parentTv.setScaleX(scaleValue);
                    parentTv.setScaleY(scaleValue);
                }

                if (menu != null) {
                    ImageView tabImg = (ImageView) bg.getChildAt(0);
                    if (TextUtils.equals(menu.menu_type, "22")) {
                        tabImg.setVisibility(VISIBLE);
                        if (GlideImageUtils.isContextValid(getContext()))
                            Glide.with(getContext())
                                    .load(R.mipmap.ic_match_tab_living_sel)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(tabImg)
                            ;
                    } else {
                        tabImg.setVisibility(GONE);
                    }
                }
                requestLayout();
            }
            int scrollX = getScrollX();
            int scrollTo;
            // Scroll target that centers the selection, clamped to 0..mMaxScrollX. Center 900 with
            // sw 1080 and a limit of 500 gives 360.
            scrollTo = center - sw / 2;
            if (scrollTo < 0) {
                scrollTo = 0;
            }
            if (scrollTo > mMaxScrollX) {
                scrollTo = mMaxScrollX;
            }
            // Animated: the indicator slides from oldCenter to center while mScroller scrolls.
            // Otherwise colorLeft is set directly and the scroll jumps.
            if (animated) {
                showAutoAnim(oldCenter, center);
                int dis = scrollTo - scrollX;
                if (scrollEnable) {
                    mScroller.startScroll(scrollX, 0, dis, 0);
                }
            } else {
                colorLeft = center - colorRectWidth / 2;
                colorRect.requestLayout();
                if (scrollEnable) {
                    scrollTo(scrollTo, 0);
                }
            }
            if (postEvent) {
                if (mInterface != null) {
                    // Reports the new index together with this view's own tag, so one listener can
                    // tell several menus apart.
                    mInterface.onMenuItemSelect(curInd, getTag());
                }
            }
        }
    }

    public int getCurInd() {
        return curInd;
    }

    /**
     * Animates the indicator's center from sc to ec over 300 ms. The block widens from scale 1 to
     * 2 at the halfway point and back to 1. With sc 100 and ec 300, positions 150, 200 and 250
     * give scales 1.5, 2 and 1.5. When sc equals ec, percent is NaN, but every animated value
     * equals ec, so the scale is forced back to 1.
     */
    public void showAutoAnim(final int sc, final int ec) {
        clearAnim();
        final int distance = Math.abs(ec - sc);
        animater = ValueAnimator.ofInt(sc, ec);
        animater.setDuration(300);
        animater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animPos = (int) valueAnimator.getAnimatedValue();
                // Fraction of the trip covered so far, from 0 at sc to 1 at ec.
                float percent = (Math.abs(animPos - sc) + 0f) / distance; //0-1
                float scaleX;
                if (percent < 0.5f) {
                    scaleX = 1 + 1f * (percent / 0.5f);
                } else {
                    if (percent == 0.5f) {
                        scaleX = 2f;
                    } else {
                        scaleX = 2f - 1f * ((percent - 0.5f) / 0.5f);
                    }
                }
                // Forces the final frame back to normal width whatever rounding left in percent.
                if (animPos == ec) {
                    scaleX = 1;
                }
                // The default pivot is the view center, so scaling widens the block evenly around
                // the animated position.
                colorLeft = animPos - colorRectWidth / 2;
                colorRect.setScaleX(1.2f);
                colorRect.requestLayout();
                colorRect.setScaleX(scaleX);
            }
        });
        animater.start();
    }

    /**
     * Scans entries in index order and returns the first whose [x, x + width) range contains the
     * content x, or -1 when none does.
     */
    public int getClickedInd(int clickX) {
        int ret = -1;
        for (int i = 0; i < menuList.size(); i++) {
            String itemText = "" + (i + 1300);
            Map<String, Object> viewCfg = posCfg.get(itemText);
            if (viewCfg == null) {
                //未创建的菜单项（无名称）没有位置信息
                continue;
            }
            int ex = RSEngine.getInt(viewCfg.get("x"));
            int ew = RSEngine.getInt(viewCfg.get("width"));
            if (clickX >= ex && clickX < ex + ew) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    //允许父layout处理事件
    public void allowTouchEvent(boolean allow) {
        requestDisallowInterceptTouchEvent(allow);
    }


    //添加红点
    public void addRedPointViewAtIndex(ViewGroup tmpHintView, int clickInd) {
        clickInd += 1300;
        try {
            String itemText = "" + clickInd;
            if (posCfg.containsKey(itemText)) {
                Map<String, Object> viewCfg = posCfg.get(itemText);
                int x = RSEngine.getInt(viewCfg.get("x"));
                int textW = RSEngine.getInt(viewCfg.get("textW"));
                tmpHintView.setX(x + textW);
                float yPos = getMeasuredHeight() / 2 - (RSScreenUtils.SCREEN_VALUE_T(norFontSize)) / 2.0f;
                tmpHintView.setY(yPos);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Child 1 of the entry frame is the hidden hint TextView. A missing entry throws inside the
     * try and is silently ignored.
     */
    public void showRedHint(int clickInd, boolean show) {
        try {
            TextView itemTv = ((TextView) ((FrameLayout) findViewWithTag(clickInd + 1300)).getChildAt(1));
            itemTv.setVisibility(show ? View.VISIBLE : View.GONE);
        } catch (Exception e) {

        }
    }

    public void trackColorRectStart(int startScroll, int touchX) {
    }

    public void trackColorRectMove(int endScroll) {
    }

    public void trackColorRectUp(int endScroll) {
    }

    //更新直播标签样式
    public void updateLiveTab() {
        if (CommonUtils.isListEmpty(menuList)) {
            return;
        }
        for (int i = 0; i < menuList.size(); i++) {
            MenuHeaderEntity data = menuList.get(i);
            if (data == null) {
                continue;
            }
            if ("22".equals(data.menu_type)) {
                getLivingTab(i, SSApplication.livingMatchCount);
                break;
            }
        }
    }


    /**
     * Keeps the text before the first "(" and appends the new count, so "Live(3)" with count 5
     * becomes "Live(5)". Text without "(" simply gets "(5)" appended. The stored posCfg width is
     * not recomputed.
     */
    private void getLivingTab(int ind, int livingCount) {
        try {
            FrameLayout parentTv = findViewWithTag(ind + 1300);
            if (parentTv != null) {
                TextView itemTxt = ((TextView) ((LinearLayout) parentTv.getChildAt(0)).getChildAt(1));
                String oldText = itemTxt.getText().toString();
                int leftBk = oldText.indexOf("(");
                if (leftBk != -1) {
                    oldText = oldText.substring(0, leftBk);
                }
                oldText += "(" + livingCount + ")";
                itemTxt.setText(oldText);
                requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Implemented by the host. ind is the newly selected index, and tag is the menu view's own
     * tag.
     */
    public interface RSScrollMenuInterface {
        public void onMenuItemSelect(int ind, Object tag);
    }

}
