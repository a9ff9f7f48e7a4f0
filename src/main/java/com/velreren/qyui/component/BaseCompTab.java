/*
 * Shows a horizontally scrolling row of tabs that follows a ViewPager. bindTabView, or
 * setViewPager through the pager adapter's page titles, takes BaseTabItem entries from an
 * ITabViewParent. For each entry it builds a FrameLayout holding a RadioButton inside one
 * RadioGroup, and it registers PageListener on the pager; when the parent supplies no pager, a
 * detached one is created. Page-scroll callbacks update mCurrentPosition and
 * mCurrentPositionOffset, which drive the blending of tab text colors, scrolling of the strip and
 * the indicator drawn in onDraw, and a page selection restyles every tab. The type and variant
 * come from XML attributes, bindStyle or the setQy setters, and onInitView turns them into
 * paddings, text sizes, colors, the indicator kind and the strip height. A separate touch tracker
 * follows one pointer and notifies OnMovedListener once per gesture after a drag passes the touch
 * slop.
 */
package com.velreren.qyui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velreren.qyui.component.attr.AbsQYCAttrSet;
import com.velreren.qyui.component.attr.QYCTextMode;
import com.velreren.qyui.component.font.FontUtils;
import com.velreren.qyui.component.font.IFontSizeLevelProvider;
import com.velreren.qyui.component.token.UIColor;
import com.velreren.qyui.component.token.UIToken;
import com.velreren.qyui.screen.ScreenUtils;
import com.velreren.qyui.style.unit.Sizing;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.screentools.DeviceScreenStateTool;

/**
 * 可横向滚动的标签栏，可与ViewPager联动，样式由type/variant决定。
 */
public class BaseCompTab extends HorizontalScrollView implements IBaseComp {

    private static final String TAG = "BaseCompTab";
    /**
     * State set used to read the selected color while blending; it equals the first state set
     * built by createColorStateList, so for those lists it returns SelectedColor.
     */
    private static final int[] CHECKED_COLOR_ATTR = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};

    /**
     * Page the pager is on or is scrolling away from. onPageScrolled rewrites it on every frame,
     * so mid-swipe it is the left page of the visible pair, and styling, indicator drawing and
     * saved state all read it.
     */
    private int mCurrentPosition = 0;
    /**
     * Last position taken from onPageSelected, a restore or scrollToChildAndInvalidate;
     * onPageSelected compares against it rather than mCurrentPosition.
     */
    private int mSelectedPosition = 0;
    /**
     * Fraction from 0 to 1 of the way toward page mCurrentPosition + 1; it interpolates both the
     * indicator position and the text colors.
     */
    private float mCurrentPositionOffset = 0f;
    /**
     * Color list last applied to each tab position by setTabTextColor; the blend and restore
     * helpers read it and do nothing for a position that has no entry yet.
     */
    private SparseArray<ColorStateList> mTabColorArray = new SparseArray<>();
    protected ViewPager mViewPager;
    /**
     * tab文字颜色，包含选中与未选中两种状态
     */
    private ColorStateList mTabTextColor = ContextCompat.getColorStateList(getContext(), R.color.tab_color);
    protected TabStripIndicatorType mIndicatorType = TabStripIndicatorType.NONE;
    protected int mTabBackgroundResId = R.drawable.background_tab;
    /**
     * Raw pixels between the indicator bottom and the tab bottom; onInitView replaces the default
     * only for type 1.
     */
    protected int mIndicatorBottomPadding = 9;
    /**
     * Text sizes are applied as pixels; onInitView replaces these defaults for types 0 to 2, and
     * type 0 is the only type that gives the selected tab a different size.
     */
    protected int mUnselectTabTextSize = 17;
    protected int mSelectedTabTextSize = 19;
    /**
     * Starts as 52 dp and is converted to pixels in init; scrollToChild subtracts it so that a tab
     * reached without centering is not flush with the left edge.
     */
    protected int mScrollOffset = 52;
    /**
     * Last scroll target actually used; scrollToChild ignores new targets within 10 dp of it,
     * which keeps small swipe offsets from scrolling the strip.
     */
    protected int mLastScrollX = 0;
    private final int mTouchSlop;
    protected boolean mShouldExpand = false;
    protected boolean mTextAllCaps = true;
    /**
     * When true, scrollToChild centers the tab with a smooth scroll and onPageScrolled does not
     * follow the swipe; when false the strip tracks the swipe offset with scrollTo.
     */
    protected boolean mToCenter = true;
    /**
     * Set by a click on a tab other than the pager's current item, passed to onTabClick, and
     * cleared at the end of onPageSelected after both listeners have seen it.
     */
    protected boolean mFromClick = false;
    /**
     * Left edge of the current tab recorded by saveScrollX. While it is positive, scrollToChild
     * uses it instead of the tab position, and mResetScrollXRunnable clears it 500 ms after such a
     * use.
     */
    private int mSaveScrollX;
    private final Runnable mResetScrollXRunnable = new Runnable() {
        @Override
        public void run() {
            mSaveScrollX = 0;
        }
    };
    /**
     * Number of tabs built by reCreateInitView. It is set before any tab is added because the
     * variant 5 width divides by it, and zero makes scrollToChild and onDraw return early.
     */
    protected int mTabCount;

    /**
     * Receives scroll changes of the strip and a posted notice after tabs are rebuilt; null
     * entries are skipped.
     */
    private final List<OnTabChangedListener> mOnTabChangedListeners = new ArrayList<>();
    /**
     * Stays null until listeners are stored here; onTouchEvent iterates a clone, so a listener may
     * change the list from onMoved.
     */
    private ArrayList<OnMovedListener> mOnMovedListeners = null;
    /**
     * Gesture state written by handleTouchEvent: whether the slop was already passed, the start x
     * of the tracked pointer, that pointer's id (-1 when none) and whether a DOWN was seen.
     */
    private boolean mHasMoved = false;
    private float mInitialX = 0;
    private int mScrollPointerId = -1;
    private boolean mHasDownEvent = false;

    //子view的padding
    private int mTabPadding = 12;
    /**
     * Per-position padding overrides. setTabPaddingFirstTime falls back to mTabPadding, while
     * updateTabViewPadding treats a missing or 0 entry as keeping the tab's current padding.
     */
    private SparseIntArray mSpecialTabPaddingLeftArray = new SparseIntArray();
    private SparseIntArray mSpecialTabPaddingRightArray = new SparseIntArray();
    /**
     * When true, tab clicks return before any listener or page change.
     */
    private boolean mForbidden = false;

    //tab文字颜色渐变
    protected boolean mEnableTabGradientColor = false;
    /**
     * One listener instance, so bindTabView can remove it before adding it and a repeated bind
     * never registers it twice.
     */
    private final PageListener mPageListener = new PageListener();
    /**
     * Receives every pager callback after this strip has handled it.
     */
    protected ViewPager.OnPageChangeListener mDelegatePageListener;
    /**
     * Holds one FrameLayout per tab, in position order; each FrameLayout's first child is the
     * tab's DraweeRadioButton.
     */
    private RadioGroup mTabsContainer;
    private boolean DEBUG = false;

    private SparseArrayCompat<Float> mIndicatorPositionArray = new SparseArrayCompat<>(2);
    /**
     * Fill of the rounded rectangle drawn behind the selected tab for the RECT_BG indicator, set
     * by onInitView for type 2 variants 3 and 4.
     */
    private int mTabItenBgColor = 0;
    /**
     * Reused by every draw, so onDraw allocates no rectangles.
     */
    private final RectF mStyle2Rect = new RectF();
    private final Rect mRect1 = new Rect();
    private final RectF mRectF2 = new RectF();

    /**
     * 画笔 圆角按钮式
     */
    private Paint mStyle2Paint;

    /**
     * 渐变指示器图片及画笔
     */
    private Bitmap mIndicatorGradientBitmap;
    private Paint mIndicatorGradientPaint;

    /**
     * tab数据及ViewPager的提供者
     */
    private ITabViewParent mTabViewParent;

    /**
     * Source of the tab entries and, optionally, of the pager; bindTabView keeps it so later type
     * or variant changes can rebuild the tabs from it.
     */
    public interface ITabViewParent {

        /**
         * @return tab数据列表
         */
        List<BaseTabItem> getBaseTabItems();

        /**
         * 当BaseCompTab使用ViewPager 或者继承了ViewPager时，可以使用这个方法提供
         * ViewPager 对象，用于BaseCompTab标签标题栏与ViewPager页面对应
         */
        ViewPager getViewPager();
    }

    /**
     * Called after each tab is built, with its button; for image tabs the title passed is the item
     * text even though the button shows no text.
     */
    public interface ITextTabAddListener {
        void onTextTabAdded(RadioButton tabTextView, int position, String title);
    }

    /**
     * Fired at most once per touch gesture, when the tracked pointer first moves farther than the
     * touch slop from where it went down.
     */
    public interface OnMovedListener {
        void onMoved();
    }

    public interface ICustomTabProvider {
        View createTabView(int position);
    }

    /**
     * 监听为了实现tab的改变，适应不同的需求；
     */
    public interface OnTabEventChangeListener {
        /**
         * For page selection, isChange is true when the position differs from the previous
         * selection; bindTabView also calls this once with false for the initial page.
         */
        void onPageSelected(BaseCompTab tabLayout, boolean isChange, int position);

        /**
         * Called before the page is switched; isChange is mFromClick, which is true when the
         * clicked tab is not the pager's current item.
         */
        void onTabClick(BaseCompTab tabLayout, boolean isChange, int position);
    }


    public static abstract class ItemView {

        /**
         * 绘制指示器样式
         */
        abstract void drawIndicatorLine(Canvas canvas, int paddingLeft);
    }

    /**
     * A tab entry that holds either text alone or four image URLs: selected, unselected, and their
     * dark-theme forms.
     */
    public static class BaseTabItem {
        private CharSequence mData;
        private String mSelectUrl;
        private String mUnSelectUrl;
        private String mSelectUrlDark;
        private String mUnSelectUrlDark;
        private int mStyle;
        public static final int STYLE_TEXT = 1; //文字
        public static final int STYLE_IMAGE = 2; //图片

        public int getStyle() {
            return mStyle;
        }

        public BaseTabItem(CharSequence data) {
            mData = data;
            mStyle = STYLE_TEXT;
        }

        public BaseTabItem(CharSequence data, String selectUrl, String unSelectUrl, String selectUrlDark, String unSelectUrlDark) {
            mData = data;
            // All four URLs are needed for an image tab; for example a missing dark unselected URL
            // makes the item a text tab and leaves every URL null.
            if (TextUtils.isEmpty(selectUrl) || TextUtils.isEmpty(unSelectUrl)
                    || TextUtils.isEmpty(selectUrlDark) || TextUtils.isEmpty(unSelectUrlDark)) {
                mStyle = STYLE_TEXT;
                return;
            }
            mSelectUrl = selectUrl;
            mUnSelectUrl = unSelectUrl;
            mSelectUrlDark = selectUrlDark;
            mUnSelectUrlDark = unSelectUrlDark;
            mStyle = STYLE_IMAGE;
        }

        /**
         * Picks the selected or unselected URL; in the dark theme the dark form is used when it is
         * non-empty, otherwise the light one. Text items return null.
         */
        public String getUrl(boolean isSelect) {
            boolean isDarkModel = QYCContextInit.Companion.getInstances().getCurrentTheme() == QYCTextMode.DARK;
            if (isSelect) {
                return (isDarkModel && !TextUtils.isEmpty(mSelectUrlDark)) ? mSelectUrlDark : mSelectUrl;
            } else {
                return (isDarkModel && !TextUtils.isEmpty(mUnSelectUrlDark)) ? mUnSelectUrlDark : mUnSelectUrl;
            }
        }
    }

    public BaseCompTab(Context context) {
        this(context, null);
    }

    public BaseCompTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCompTab(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public BaseCompTab(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The touch slop is read before init so touch handling has it from the first event.
        super(context, attrs, defStyleAttr, defStyleRes);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 基类初始化建议公用的初始化放到这里面，
     * 而针对BaseCompTab在不同场景下的一些展示特性的可以放到子类
     * 这样完成后续的自定义 和修改
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // 内容不足时填满整个宽度
        setFillViewport(true);
        // Needed so onDraw runs and can paint the indicator; without it a scroll view can skip its
        // own drawing.
        setWillNotDraw(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mScrollOffset, dm);
        // XML attributes override the field defaults for type, mode and variant, and onInitView
        // has to run after them so the derived sizes and colors match.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseCompTab);
        mType = ta.getInt(R.styleable.BaseCompTab_qyTabType, mType);
        mMode = ta.getInt(R.styleable.BaseCompTab_qyMode, mMode);
        mVariant = ta.getInt(R.styleable.BaseCompTab_qyTabVariant, mVariant);
        ta.recycle();
        onInitView();

        // The container is created only after onInitView, because its height depends on the final
        // type.
        mTabsContainer = new RadioGroup(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Types 0 to 2 get a fixed height; for any other type getTabHeight returns the
        // MATCH_PARENT value passed in.
        int mTabsContainerH = getTabHeight(mType, ViewGroup.LayoutParams.MATCH_PARENT);
        mTabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTabsContainerH));
        addView(mTabsContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's measure mode but replaces the height by the type's height; for
        // example type 1 at the default font level gets the 80px size even if the parent offered
        // more.
        int adjustHeightMeasureSpec = adjustCompTabHeight(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, adjustHeightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Lets tab-strip listeners follow the horizontal scroll, for example to show or hide edge
        // effects of their own.
        for (OnTabChangedListener listener : mOnTabChangedListeners) {
            if (listener != null) {
                listener.onScrollChanged(this, l, t, oldl, oldt);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touch tracking runs on the intercept path too, so pointer state is recorded even for
        // gestures that a tab's click handling consumes.
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Without a DOWN, mInitialX does not belong to this gesture, so the slop test is
            // skipped.
            if (!mHasDownEvent) {
                //没有收到ACTION_DOWN时不处理移动
                return super.onTouchEvent(ev);
            }
            int index;
            // findPointerIndex returns -1 when the tracked pointer is not in the event; such
            // events and an unset id skip the slop test.
            if (mScrollPointerId == -1 ||
                    (index = ev.findPointerIndex(mScrollPointerId)) >= ev.getPointerCount() || index < 0) {
                return super.onTouchEvent(ev);
            }
            // Example: with a slop of 24 px and a DOWN at x = 100, a move to x = 130 gives 30 > 24
            // and notifies listeners; mHasMoved then blocks further notices until UP or CANCEL.
            if (Math.abs(ev.getX(index) - mInitialX) > mTouchSlop && !mHasMoved) {
                mHasMoved = true;
                if (mOnMovedListeners != null) {
                    for (OnMovedListener listener : (ArrayList<OnMovedListener>) mOnMovedListeners.clone()) {
                        listener.onMoved();
                    }
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A ClassCastException from mismatched saved state is swallowed, which leaves the remaining
     * views unrestored instead of crashing the restore.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        try {
            super.dispatchRestoreInstanceState(container);
        } catch (ClassCastException e) {
            //状态类型不匹配时忽略
        }
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        try {
            super.dispatchSaveInstanceState(container);
        } catch (ClassCastException e) {
            //状态类型不匹配时忽略
        }
    }

    @Override
    public void saveHierarchyState(SparseArray<Parcelable> container) {
        super.saveHierarchyState(container);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the current position and the left edge of the current tab next to the scroll
        // view's own state.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);

        savedState.mCurrentPosition = mCurrentPosition;
        if (mTabsContainer != null) {
            View currChild = mTabsContainer.getChildAt(mCurrentPosition);
            if (currChild != null) {
                savedState.mSaveScrollX = currChild.getLeft();
            }
        }
        return savedState;
    }

    /**
     * Foreign state types are handed straight to the superclass; a mismatched superclass state is
     * ignored so the position can still be restored.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        try {
            super.onRestoreInstanceState(savedState.getSuperState());
        } catch (ClassCastException classCaseExcepltion) {
            //状态类型不匹配时忽略
        }
        mCurrentPosition = savedState.mCurrentPosition;
        // Both positions take the saved value, so the next styling pass and the next isChange
        // comparison start from it.
        mSelectedPosition = mCurrentPosition;
        requestLayout();
    }

    /**
     * Weight 1 with wrap width lets every tab share the spare width equally when mShouldExpand is
     * set.
     */
    private RadioGroup.LayoutParams getExpandedTabLayoutParams() {
        return new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
    }

    protected RadioGroup.LayoutParams getDefaultTabLayoutParams() {
        return new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * NaN equals only NaN; other values count as equal within 0.00001, which is how a page offset
     * at rest is detected as 0.
     */
    public static boolean floatsEqual(float f1, float f2) {
        if (Float.isNaN(f1) || Float.isNaN(f2)) {
            return Float.isNaN(f1) && Float.isNaN(f2);
        }
        return Math.abs(f2 - f1) < 0.00001f;
    }

    /**
     * Records the current tab's left edge; the next scrollToChild uses it instead of the tab
     * position until the reset runnable clears it.
     */
    public void saveScrollX() {
        View currChild = mTabsContainer.getChildAt(mCurrentPosition);
        if (currChild != null) {
            mSaveScrollX = currChild.getLeft();
        }
    }

    /**
     * Scrolls the strip toward a tab. The target is the saved x when set, otherwise the tab's left
     * plus offset, minus mScrollOffset except for tab 0 with no offset. Example at 3x density:
     * left 400, position 3 gives 400 - 156 = 244; with a last target of 240 the difference 4 is
     * within 30 px and nothing scrolls. When centering, the 10 dp test still uses this
     * left-aligned target. Only the centering path returns the tab view.
     */
    public View scrollToChild(int position, int offset) {
        if (mTabCount == 0) {
            return null;
        }
        int newScrollX;
        if (mSaveScrollX > 0) {
            //使用保存的滚动位置，并在稍后重置
            postDelayed(mResetScrollXRunnable, 500);
            newScrollX = mSaveScrollX;
        } else {
            View currChild = mTabsContainer.getChildAt(position);
            if (currChild == null) {
                return null;
            }
            newScrollX = currChild.getLeft() + offset;
        }

        // Tab 0 with no offset keeps the strip at 0 instead of a negative x.
        if (position > 0 || offset > 0) {
            newScrollX -= mScrollOffset;
        }

        if (Math.abs(newScrollX - mLastScrollX) <= ScreenUtils.dip2px(10.0f)) {
        } else {
            mLastScrollX = newScrollX;
            if (mToCenter) {
                View currChild = mTabsContainer.getChildAt(position);
                if (currChild == null) {
                    return null;
                }
                int currChildWidth = currChild.getMeasuredWidth();
                // Centers the tab: for left 400, width 120 and a 1080 px wide strip at left 0, 400
                // + 60 - 540 gives -80, which the smooth scroll clamps to 0.
                int dir = currChild.getLeft() + currChildWidth / 2 - getWidth() / 2 + getLeft();
                smoothScrollTo(dir, 0);
                return currChild;
            } else {
                scrollTo(newScrollX, 0);
            }
        }
        return null;
    }

    /**
     * Builds a two-entry selector in which selected plus enabled maps to SelectedColor and
     * anything else to color; the empty state set matches every state, so it must come last. Both
     * arguments 0 return null.
     */
    private static ColorStateList createColorStateList(int color, int SelectedColor) {
        if (color == 0 && SelectedColor == 0) {
            return null;
        }
        final int[][] states = new int[2][];
        final int[] colors = new int[2];
        int i = 0;
        states[i] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
        colors[i] = SelectedColor;
        i++;
        states[i] = new int[]{};
        colors[i] = color;
        i++;
        return new ColorStateList(states, colors);
    }


    /**
     * 刷新数据时，适配是否要滚动到中间位置，
     * 主要是针对传递过来的可能要变成选中的position，进入详情页之类的需要定位到该部分，进行滑动到中间的场景
     */
    private void scrollToChildAndInvalidate() {
        // Runs once after a rebuild's layout. It takes the position from the pager, with -1 when
        // there is none, scrolls to that tab if it exists and redraws the indicator; an earlier
        // negative position stops it at once.
        if (mTabsContainer != null) {
            if (mCurrentPosition < 0) {
                return;
            }
            mCurrentPosition = getCurrentItem();
            mSelectedPosition = mCurrentPosition;
            int tabCount = mTabsContainer.getChildCount();
            if (tabCount > mCurrentPosition) {
                scrollToChild(mCurrentPosition, 0);
            }
            if (mIndicatorType != TabStripIndicatorType.NONE) {
                invalidate();
            }
            // Posted so tab-strip listeners run after the current layout pass and see the final
            // tab bounds.
            mTabsContainer.post(new Runnable() {
                @Override
                public void run() {
                    for (OnTabChangedListener listener : mOnTabChangedListeners) {
                        if (listener != null) {
                            listener.onTabUpdated(mTabsContainer);
                        }
                    }
                }
            });
        }
    }

    /**
     * Tracks one pointer for the slop test. POINTER_DOWN moves tracking to the new finger. When
     * the tracked finger lifts, tracking moves to index 1 if it was at index 0, otherwise to index
     * 0. UP and CANCEL end the gesture.
     */
    private void handleTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int pointerIndex = ev.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = ev.getPointerId(0);
                mInitialX = ev.getX();
                mHasDownEvent = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = ev.getPointerId(pointerIndex);
                mInitialX = ev.getX(pointerIndex);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerId(pointerIndex) == mScrollPointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mScrollPointerId = ev.getPointerId(newPointerIndex);
                    mInitialX = ev.getX(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mHasMoved = false;
                if (mHasDownEvent) {
                    mHasDownEvent = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The item text becomes both the button text and the title passed to the add listener; a null
     * text becomes the empty string.
     */
    private void addTextTab(final int position, BaseTabItem tab) {
        String title = "";
        if (tab.mData != null) {
            title = tab.mData.toString();
        }
        ViewGroup rootLy = addTabView(position, title);
        RadioButton tabTextView = getTabRadioButton(rootLy);
        updateTabViewStyle(tabTextView, position);
        if (mTextTabAddListener != null && tabTextView != null) {
            mTextTabAddListener.onTextTabAdded(tabTextView, position, title);
        }
    }

    /**
     * Builds a tab as a FrameLayout with a centered, single-line DraweeRadioButton. The
     * FrameLayout is added to the container first, because updateTabRootLayoutParams casts the
     * layout params that adding gives it.
     */
    private ViewGroup addTabView(int position, String title) {
        FrameLayout rootLy = new FrameLayout(getContext()); //1、外层的一层FrameLayout
        final RadioButton tabView = new DraweeRadioButton(getContext()); //2、内层的一层RadioButton
        tabView.setButtonDrawable(new ColorDrawable()); //让radioButton不带圆圈小圆点
        tabView.setText(title);
        tabView.setChecked(false);
        // The button does not take clicks, so taps reach the FrameLayout, whose click listener
        // selects the page.
        tabView.setClickable(false);
        tabView.setGravity(Gravity.CENTER);
        tabView.setLines(1); //强制控制行数
        tabView.setIncludeFontPadding(false); //去除头部填充距离，进行居中

        tabView.setBackgroundColor(Color.TRANSPARENT); //强制设置背景为透明色
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        rootLy.addView(tabView, layoutParams);
        addItemViewToTabView(position, rootLy); //不能直接用addView，要统一经过addItemViewToTabView；
        updateTabRootLayoutParams(position, rootLy);
        return rootLy;
    }

    /**
     * For variant 5, each tab width is (window width - 2 × edge padding) / mTabCount, and only tab
     * 0 gets the left margin. Example: 1080 px window, 32 px padding and 4 tabs give (1080 - 64) /
     * 4 = 254 px.
     */
    private void updateTabRootLayoutParams(int position, FrameLayout rootLy) {
        //variant 05：所有tab平分屏幕宽度
        if (mVariant == 5) {
            //计算出所有tab屏幕间距平分的单个tab宽度；
            int windowWidth = DeviceScreenStateTool.getWindowWidth(getContext());
            int parentWidth = (int) (Sizing.obtain(UIToken.INSTANCE.getQy_ali_space_padding_default()).getSize());
            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) rootLy.getLayoutParams();
            int tabWidth = (windowWidth - 2 * parentWidth) / mTabCount;
            layoutParams.width = tabWidth;
            if (position == 0) {
                //第一项需要给左侧添加间距
                layoutParams.leftMargin = parentWidth;
            }
        }
    }

    /**
     * Image tabs show no text; the item text is set as state description for accessibility and
     * still passed to the add listener.
     */
    private void addImageTab(int position, BaseTabItem item) {
        String title = "";
        if (item.mData != null) {
            title = item.mData.toString();
        }
        ViewGroup viewGroup = addTabView(position, null);
        RadioButton tabRadioButton = getTabRadioButton(viewGroup);
        if (tabRadioButton != null) {
            tabRadioButton.setText(null);
        }
        setStateDescription(viewGroup, item.mData);
        // The cast holds because addTabView always puts a DraweeRadioButton first in the tab.
        updateImageTabStyle(position, (DraweeRadioButton) tabRadioButton, item);
        if (mTextTabAddListener != null) {
            mTextTabAddListener.onTextTabAdded(tabRadioButton, position, title);
        }
    }

    /**
     * Caps the height at the 36px size and keeps the bitmap's aspect ratio. Example: a 200×50
     * bitmap with a 36 px cap becomes 200 × 36 / 50 = 144 wide. A null bitmap gets the fixed 84px
     * by 36px size.
     */
    private android.util.Size getImageBgAdjustSize(Bitmap bitmap) {
        if (bitmap != null) {
            int height = (int) Math.min(Sizing.obtain("36px").getSize(), bitmap.getHeight());
            int width = bitmap.getWidth() * height / bitmap.getHeight();
            return new android.util.Size(width, height);
        } else {
            return new android.util.Size((int) Sizing.obtain("84px").getSize(), (int) Sizing.obtain("36px").getSize());
        }
    }

    /**
     * Picks the URL for the tab's selection state. An unchanged URL tag skips reloading; the tag
     * is set before loading so the callback can ignore responses for a URL that was replaced
     * meanwhile.
     */
    private void updateImageTabStyle(int position, DraweeRadioButton radioButton, BaseTabItem tab) {
        final String imageUrl = tab.getUrl(position == mCurrentPosition);
        Object tagImageUrl = radioButton.getTag(R.id.image_url);
        if (tagImageUrl instanceof String && TextUtils.equals((String) tagImageUrl, imageUrl)) {
            //图片地址未变化，只调整布局
            Drawable drawable = radioButton.getBackground();
            if (drawable instanceof BitmapDrawable) {
                adjustButtonLy(radioButton, ((BitmapDrawable) drawable).getBitmap());
            }
            return;
        }
        radioButton.setTag(R.id.image_url, imageUrl);

        ImageLoader.loadImage(getContext(), imageUrl, new AbstractImageLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, String s) {
                Object tagImageUrl = radioButton.getTag(R.id.image_url);
                // A response for an older URL arrives after the tag changed and is dropped, so a
                // fast selection change never shows a stale image.
                if (tagImageUrl instanceof String && !TextUtils.equals((CharSequence) tagImageUrl, s)) {
                    return;
                }
                android.util.Size imageSize = getImageBgAdjustSize(bitmap);
                //按图片尺寸设置宽高；
                FrameLayout.LayoutParams pLayoutParams = new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight());
                ViewGroup.LayoutParams layoutParams = radioButton.getLayoutParams();
                // Layout params are replaced only when the size differs, which avoids a needless
                // relayout on every restyle.
                if (!((layoutParams instanceof ViewGroup.MarginLayoutParams) && layoutParams.height == pLayoutParams.height && layoutParams.width == pLayoutParams.width)) {
                    pLayoutParams.gravity = Gravity.CENTER;
                    radioButton.setLayoutParams(pLayoutParams);
                }
                //设置图片作为背景
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                // The bitmap is handed to the button as its background, the same drawable that the
                // unchanged-URL path reads back with getBackground.
                radioButton.setBackgroundInternal(bitmapDrawable);
            }

            @Override
            public void onErrorResponse(int i) {

            }
        }, false);
    }

    /**
     * Dispatches on the item style; text tabs and image tabs share addTabView and differ only in
     * what the button shows.
     */
    private void addTab(int position, BaseTabItem tab) {
        switch (tab.getStyle()) {
            case BaseTabItem.STYLE_TEXT:
                addTextTab(position, tab);
                break;
            case BaseTabItem.STYLE_IMAGE:
                addImageTab(position, tab);
                break;
            default:
                break;
        }
    }

    /**
     * setStateDescription exists from API 30; older versions use the content description instead.
     */
    private void setStateDescription(View view, CharSequence data) {
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            view.setStateDescription(data);
        } else {
            // 低版本使用contentDescription
            view.setContentDescription(data);
        }
    }

    /**
     * Applies padding (none when tabs expand), inserts the tab at its position and installs the
     * click handler. A click is ignored when mForbidden, flags mFromClick for a different tab,
     * gives onInterceptTabClick a chance to consume it, notifies onTabClick and then switches the
     * pager without animation.
     */
    private void addItemViewToTabView(final int position, final View tab) {
        if (mShouldExpand) {
            tab.setPadding(0, 0, 0, 0);
        } else {
            setTabPaddingFirstTime(tab, position);
        }
        mTabsContainer.addView(tab, position, mShouldExpand ? getExpandedTabLayoutParams() : getDefaultTabLayoutParams());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mForbidden) {
                    return;
                }
                // Clicking the tab already showing leaves mFromClick unchanged, so onTabClick
                // reports no change.
                if (getCurrentItem() != position) {
                    mFromClick = true;
                }
                if (onInterceptTabClick(position, tab)) {
                    return;
                }
                if (mTabEventChangeListener != null) {
                    mTabEventChangeListener.onTabClick(BaseCompTab.this, mFromClick, position);
                }
                setCurrentItem(position);
            }
        });
        mIndicatorPositionArray.remove(position);
    }

    /**
     * Restyles up to min(child count, mTabCount) tabs: background, padding, then text or image
     * style by the item's style. Text and image styling needs the bound parent's item list;
     * without one only background and padding change.
     */
    private void updateTabStyles() {
        RadioGroup tabsContainer = mTabsContainer;
        if (tabsContainer == null) {
            return;
        }
        int childCount = Math.min(tabsContainer.getChildCount(), mTabCount);
        for (int i = 0; i < childCount; i++) {
            View childView = tabsContainer.getChildAt(i);
            if (childView != null) {
                // The default background resource means no background at all; any other resource
                // is applied to each tab.
                if (mTabBackgroundResId == R.drawable.background_tab) {
                    childView.setBackground(null);
                } else {
                    childView.setBackgroundResource(mTabBackgroundResId);
                }
                updateTabViewPadding(childView, i);
                RadioButton tabRadioButton = getTabRadioButton(childView);
                if (tabRadioButton != null) {
                    ITabViewParent parent = mTabViewParent;
                    if (parent != null) {
                        List<BaseTabItem> list = parent.getBaseTabItems();
                        if (list != null && list.size() > 0 && i >= 0 && i < list.size()) {
                            BaseTabItem tabItem = list.get(i);
                            if (tabItem.getStyle() == BaseTabItem.STYLE_IMAGE) {
                                updateImageTabStyle(i, (DraweeRadioButton) tabRadioButton, tabItem);
                            } else {
                                updateTabViewStyle(tabRadioButton, i);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the size, bold typeface, selected state and colors for a tab depending on whether it
     * is at mCurrentPosition. Sizes are only set when they differ from the current value, so
     * unchanged tabs trigger no relayout.
     */
    protected void updateTabViewStyle(TextView tabView, int position) {
        if (tabView == null) {
            return;
        }
        // A selected size of 0 or less falls back to the unselected size for the current tab.
        if (position == mCurrentPosition && mSelectedTabTextSize > 0) {
            if (Float.compare(tabView.getTextSize(), (float) mSelectedTabTextSize) != 0) {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedTabTextSize);
            }
        } else {
            if (Float.compare(tabView.getTextSize(), (float) mUnselectTabTextSize) != 0) {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mUnselectTabTextSize);
            }
        }

        if (position == mCurrentPosition) {
            Typeface boldTypeface = FontUtils.INSTANCE.getTypeface(getContext(), Typeface.BOLD);
            tabView.setTypeface(boldTypeface);
        } else {
            Typeface normalTypeface = FontUtils.INSTANCE.getTypeface(getContext(), Typeface.NORMAL);
            tabView.setTypeface(normalTypeface);
        }

        boolean selected = (mCurrentPosition == position);
        tabView.setSelected(selected);
        setTabTextColor(tabView, position, mTabTextColor);

        tabView.setAllCaps(mTextAllCaps);
        // With gradient text enabled, any shader left on a tab that is no longer selected is
        // cleared.
        if (mEnableTabGradientColor && tabView.getPaint() != null && getCurrentSelectedPosition() != position) {
            tabView.getPaint().setShader(null);
        }
    }

    /**
     * 获取选中状态的position
     */
    public int getCurrentSelectedPosition() {
        return mCurrentPosition;
    }

    /**
     * Returns -1 when no pager is bound, which the click handler and scrollToChildAndInvalidate
     * treat as no current page.
     */
    protected int getCurrentItem() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return -1;
    }

    /**
     * 设定选中的position值，当然针对的是使用默认的viewPager的情况
     * @param position
     */
    public void setCurrentItem(int position) {
        // Out-of-range positions and a missing pager are ignored; the page switches without
        // animation, and the pager's callbacks then update the strip.
        try {
            if (position >= 0 && position < mTabCount && mViewPager != null) {
                mViewPager.setCurrentItem(position, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the color list per position so the swipe blend can read the normal and selected
     * colors back later.
     */
    private void setTabTextColor(TextView tabTextView, int pos, ColorStateList tabTextColor) {
        if (tabTextView != null) {
            tabTextView.setTextColor(tabTextColor);
            mTabColorArray.put(pos, tabTextColor);
        }
    }

    /**
     * Example for type 0: tab 0 gets the 32px left override and 20px on the right, every other tab
     * gets 20px on both sides.
     */
    private void setTabPaddingFirstTime(View tabView, int position) {
        if (tabView == null) {
            return;
        }
        int finalPaddingLeft = mSpecialTabPaddingLeftArray.get(position, mTabPadding);
        int finalPaddingRight = mSpecialTabPaddingRightArray.get(position, mTabPadding);
        tabView.setPadding(finalPaddingLeft, 0, finalPaddingRight, 0);
    }

    /**
     * 刷新tab的padding值
     */
    protected void updateTabViewPadding(View childView, int position) {
        // Zero or missing overrides keep the tab's current side padding, vertical padding is
        // always kept, and setPadding is skipped when nothing changes.
        int paddingLeft = childView.getPaddingLeft();
        int paddingRight = childView.getPaddingRight();
        int paddingTop = childView.getPaddingTop();
        int paddingBottom = childView.getPaddingBottom();
        int finalPaddingLeft = mSpecialTabPaddingLeftArray.get(position, 0);
        int finalPaddingRight = mSpecialTabPaddingRightArray.get(position, 0);
        finalPaddingLeft = (finalPaddingLeft == 0) ? paddingLeft : finalPaddingLeft;
        finalPaddingRight = (finalPaddingRight == 0) ? paddingRight : finalPaddingRight;
        if (finalPaddingLeft == paddingLeft && finalPaddingRight == paddingRight) {
            //padding保持不变化，不需要重设
        } else {
            childView.setPadding(finalPaddingLeft, paddingTop, finalPaddingRight, paddingBottom);
        }
    }

    /**
     * Blends text colors while swiping. At rest the current tab is checked and gets its selector
     * back. Below 0.8 its blend factor is 1 - 1.25 × offset, so 0.4 gives 0.5; above 0.2 the next
     * tab's factor is 1.25 × offset - 0.25, so 0.6 gives 0.5. With tabs built here getTabView
     * returns the button itself, so only the first Checkable branch applies.
     */
    private void setTabColorScrollGradient(int position, float positionOff) {
        //原始selector背景文字变色
        View currentTab = mTabsContainer.getChildAt(position);
        View textView = getTabView(currentTab);
        if (floatsEqual(positionOff, 0f)) {
            if (textView instanceof Checkable) {
                ((Checkable) textView).setChecked(true);
            } else if (textView instanceof ViewGroup) {
                textView = getTabView((ViewGroup) textView);
                if (textView instanceof Checkable) {
                    ((Checkable) textView).setChecked(true);
                }
            }
        } else {
            if (textView instanceof ViewGroup) {
                textView = getTabView((ViewGroup) textView);
                if (textView instanceof Checkable) {
                    ((Checkable) textView).setChecked(false);
                }
            }
        }
        if (textView instanceof TextView) {
            if (floatsEqual(positionOff, 0f)) {
                //选中后，被text选中状态控制
                restoreColorState(position, (TextView) textView);
            } else if (positionOff < 0.8) {
                setTabColorScrollGradient(position, (TextView) textView, 1.0f - positionOff * 1.25f);
            } else if (textView instanceof Checkable && ((Checkable) textView).isChecked()) {
                setTabColorScrollGradient(position, (TextView) textView, 0f);
            }
        }

        //下一个tab的颜色渐变
        View nextTab = mTabsContainer.getChildAt(position + 1);
        if (nextTab instanceof ViewGroup) {
            nextTab = getTabView((ViewGroup) nextTab);
        }
        if (nextTab instanceof TextView) {
            if (positionOff > 0.2) {
                setTabColorScrollGradient(position + 1, (TextView) nextTab, 1.25f * positionOff - 0.25f);
            } else {
                setTabColorScrollGradient(position + 1, (TextView) nextTab, 0f);
            }
        }
    }

    /**
     * Blends from the normal color at 0 to the selected color at 1. The normal color is read for
     * the empty state; if that comes back white, the enabled-state color is used instead.
     */
    private void setTabColorScrollGradient(int position, TextView tabTextView, float positionOff) {
        if (tabTextView == null) {
            return;
        }
        ColorStateList colorStateList = mTabColorArray.get(position);
        if (colorStateList == null) {
            return;
        }
        int normalColor = colorStateList.getColorForState(EMPTY_STATE_SET, Color.WHITE);
        normalColor = normalColor != Color.WHITE ? normalColor : colorStateList.getColorForState(ENABLED_STATE_SET, 0xFF333333);
        int checkedColor = colorStateList.getColorForState(CHECKED_COLOR_ATTR, normalColor);
        tabTextView.setTextColor(ColorUtils.blendARGB(normalColor, checkedColor, positionOff));
    }

    /**
     * Puts the full selector back, so the text again follows the button's selected state instead
     * of a fixed blended color.
     */
    protected void restoreColorState(int position, TextView tabTextView) {
        if (tabTextView == null) {
            return;
        }
        ColorStateList colorStateList = mTabColorArray.get(position);
        if (colorStateList == null) {
            return;
        }
        tabTextView.setTextColor(colorStateList);
    }

    protected class PageListener implements ViewPager.OnPageChangeListener {

        /**
         * Keeps position and offset current, follows the swipe when not centering, blends colors
         * and redraws the indicator before forwarding the callback.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The check is cleared when the page index changes, so the previous tab stops counting
            // as checked in the color blend.
            if (mCurrentPosition != position) {
                mTabsContainer.clearCheck();
            }
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;

            if (!mToCenter) {
                if (getTabView(mTabsContainer.getChildAt(position)) != null) {
                    // Example: a 200 px wide tab at offset 0.3 scrolls the strip to its left plus
                    // 60 px.
                    scrollToChild(position, (int) (mTabsContainer.getChildAt(position).getWidth() * positionOffset));
                }
            }
            setTabColorScrollGradient(mCurrentPosition, mCurrentPositionOffset);

            if (mIndicatorType != TabStripIndicatorType.NONE) {
                invalidate();
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A subclass can swallow the state change; otherwise the strip settles on the current
            // page when scrolling becomes idle.
            if (onInterceptPageScrollStateChanged(state)) {
                return;
            }
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(getCurrentItem(), 0);
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // isChange compares with the last selected page, because onPageScrolled may already
            // have moved mCurrentPosition.
            boolean isChange = mSelectedPosition != position;
            mSelectedPosition = position;
            mCurrentPosition = position;
            // A centered strip scrolls only on selection, because onPageScrolled leaves scrolling
            // to this path.
            if (mToCenter) {
                scrollToChild(position, 0);
            }
            updateTabStyles();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
            if (mTabEventChangeListener != null) {
                mTabEventChangeListener.onPageSelected(BaseCompTab.this, isChange, mCurrentPosition);
            }
            // Cleared last so that both the delegate and the event listener see the flag set by
            // the click.
            mFromClick = false;
        }
    }

    /**
     * onTabUpdated is posted after the first layout that follows a rebuild.
     */
    public interface OnTabChangedListener {
        void onScrollChanged(ViewGroup tabStrip, int l, int t, int oldl, int oldt);

        void onTabUpdated(ViewGroup tabStrip);
    }

    /**
     * Leaves only onTabClick to implement.
     */
    public static abstract class SimpleOnTabEventChangeListener implements OnTabEventChangeListener {
        @Override
        public void onPageSelected(BaseCompTab tabLayout, boolean isChange, int position) {

        }
    }

    /**
     * Returning null keeps the strip's existing pager or, when there is none, makes bindTabView
     * create a detached one.
     */
    public static abstract class SimpleITabViewParent implements ITabViewParent {

        /**
         * 当BaseCompTab使用ViewPager 或者继承了ViewPager时，可以使用这个方法提供
         * ViewPager 对象，用于BaseCompTab标签标题栏与ViewPager页面对应
         */
        @Override
        public ViewPager getViewPager() {
            return null;
        }
    }

    /**
     * Fields are written and read in the same order, position first and then scroll x.
     */
    private static class SavedState extends View.BaseSavedState {
        private int mCurrentPosition;
        private int mSaveScrollX;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            mCurrentPosition = in.readInt();
            mSaveScrollX = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mCurrentPosition);
            dest.writeInt(mSaveScrollX);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Midpoint of the tab's content area in strip coordinates. Example: a tab from 100 to 300 with
     * equal side paddings gives 200 plus the strip's left padding.
     */
    protected float calIndicatorLineCenter(View currChild, int position) {
        return getPaddingLeft() + (currChild.getLeft() + currChild.getRight() + currChild.getPaddingLeft() - currChild.getPaddingRight()) / 2f;
    }
    /**
     * Left edge of the tab's content in strip coordinates; the gradient line and the rounded
     * rectangle both start from it.
     */
    protected float calIndicatorLineLeft(View currChild, int position) {
        return getPaddingLeft() + currChild.getLeft() + currChild.getPaddingLeft();
    }

    /**
     * Nothing is drawn in edit mode, with no tabs or before the strip has a height.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount == 0) {
            return;
        }

        final int height = getHeight();
        if (height <= 0) {
            return;
        }
        drawIndicatorLine(canvas, height);
    }

    /**
     * Only GRADIENT_LINE and RECT_BG paint anything; NONE draws nothing.
     */
    private void drawIndicatorLine(Canvas canvas, int height) {
        if (DEBUG) Log.d(TAG, "drawIndicatorLine:" + mIndicatorType);
        if (mIndicatorType == TabStripIndicatorType.GRADIENT_LINE) {
            drawStyleGradientLine(canvas);
        } else if (mIndicatorType == TabStripIndicatorType.RECT_BG) {
            drawStyleRectBg(canvas);
        }
    }

    /**
     * Hooks that return false by default; returning true skips the built-in handling of a scroll
     * state or a tab click.
     */
    protected boolean onInterceptPageScrollStateChanged(int state) {
        return false;
    }

    protected boolean onInterceptTabClick(int position, View view) {
        return false;
    }

    /**
     * 获取绑定的ViewPager
     */
    public ViewPager getViewPager() {
        return mViewPager;
    }

    private void adjustButtonLy(DraweeRadioButton radioButton, Bitmap bitmap) {
    }

    /**
     * Returns the first child when it is a TextView; for tabs built here that is the
     * DraweeRadioButton.
     */
    private TextView getTabView(View viewGroup) {
        if (viewGroup instanceof ViewGroup) {
            View tabText = ((ViewGroup) viewGroup).getChildAt(0);
            if (tabText instanceof TextView) {
                return (TextView) tabText;
            }
        }
        return null;
    }


    /**
     * Accepts either the button itself or a container whose first child is the button, and returns
     * null otherwise.
     */
    public RadioButton getTabRadioButton(View viewGroup) {
        if (viewGroup instanceof RadioButton) {
            return (RadioButton) viewGroup;
        } else if (viewGroup instanceof ViewGroup && ((ViewGroup) viewGroup).getChildCount() > 0) {
            View tabText = ((ViewGroup) viewGroup).getChildAt(0);
            if (tabText instanceof RadioButton) {
                return (RadioButton) tabText;
            }
        }
        return null;
    }

    /**
     * 自定义tab内容
     * @param viewGroup
     * @return
     */
    protected TextView getCustomTabTextView(View viewGroup) {
        return null;
    }

    /**
     * Binds to a pager by turning its adapter's page titles into text items. The adapter listener
     * is created once and re-added, so repeated calls do not stack it, and every adapter change
     * rebuilds the tabs. Without an adapter yet, the tabs are built on the first change.
     */
    @Deprecated
    public void setViewPager(final ViewPager pager) {
        if (pager == null) {
            return;
        }
        if (mAdapterChangeListener == null) {
            mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
                @Override
                public void onAdapterChanged(ViewPager viewPager, PagerAdapter pagerAdapter, PagerAdapter pagerAdapter1) {
                    convertBindViewPagerData(pager);
                }
            };
        }
        pager.removeOnAdapterChangeListener(mAdapterChangeListener);
        pager.addOnAdapterChangeListener(mAdapterChangeListener);
        if (pager.getAdapter() != null){
            convertBindViewPagerData(pager);
        }
    }

    /**
     * 绑定tab标签
     * @param parent 容器和数据提供
     * 注意事项：
     *  支持多次调用，viewparent改变了，重新拉取数据
     */
    public void bindTabView(final ITabViewParent parent) {
        // Stores the parent, takes its pager when it has one, otherwise keeps the current pager or
        // creates a detached one whose count and titles come from the parent, so tab clicks still
        // have a pager to set.
        if (parent == null) {
            return;
        }
        mTabViewParent = parent;
        if (parent.getViewPager() instanceof ViewPager) {
            mViewPager = parent.getViewPager();
        }
        if (mViewPager == null) {
            mViewPager = new ViewPager(getContext());
            mViewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return mTabViewParent.getBaseTabItems().size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return false;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mTabViewParent.getBaseTabItems().get(position).mData;
                }
            });
        }
        // Removing before adding keeps a single registration when the strip is bound again.
        mViewPager.removeOnPageChangeListener(mPageListener);
        mViewPager.addOnPageChangeListener(mPageListener);
        reCreateInitView(parent);
        if (mTabEventChangeListener != null) {
            mTabEventChangeListener.onPageSelected(this, false, mViewPager.getCurrentItem());
        }
    }

    /**
     * Titles are read from the adapter on each getBaseTabItems call, so every rebuild reflects the
     * adapter's current count and titles.
     */
    private void convertBindViewPagerData(ViewPager pager) {
        bindTabView(new ITabViewParent() {
            @Override
            public List<BaseTabItem> getBaseTabItems() {
                List<BaseTabItem> baseTabItems = new ArrayList<>();
                PagerAdapter adapter = pager.getAdapter();
                if (adapter != null) {
                    int count = adapter.getCount();
                    for (int i = 0; i < count; i++) {
                        baseTabItems.add(new BaseTabItem(adapter.getPageTitle(i)));
                    }
                }
                return baseTabItems;
            }

            @Override
            public ViewPager getViewPager() {
                return pager;
            }
        });
    }

    /**
     * Rebuilds every tab from the parent's list; a null or empty list keeps the old tabs. The
     * one-shot layout listener removes itself first and then scrolls to and redraws the current
     * tab once the new tabs have bounds.
     */
    private void reCreateInitView(ITabViewParent parent) {
        if (parent == null) {
            return;
        }
        List<BaseTabItem> dataList = parent.getBaseTabItems();
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        if (mTabsContainer != null) {
            mTabsContainer.removeAllViews();
            mTabCount = dataList.size();
            for (int i = 0; i < mTabCount; i++) {
                addTab(i, dataList.get(i));
            }

            //布局完成后滚动到选中的tab并刷新，只执行一次
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            scrollToChildAndInvalidate();
                        }
                    });
        }
    }

    public void setTabEventChangeListener(OnTabEventChangeListener tabEventChangeListener) {
        mTabEventChangeListener = tabEventChangeListener;
    }

    /**
     * Overrides the left padding of one position; with needUpdate false only the value is stored,
     * which is how onInitView uses it before tabs exist.
     */
    public void setSpecialTabPaddingLeft(int position, int paddingLeft, boolean needUpdate) {
        mSpecialTabPaddingLeftArray.put(position, paddingLeft);
        if (needUpdate) {
            updateTabStyles();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending reset of the saved scroll x so it does not run after detach.
        if (mResetScrollXRunnable != null) {
            removeCallbacks(mResetScrollXRunnable);
        }
    }

    protected OnTabEventChangeListener mTabEventChangeListener;
    protected ITextTabAddListener mTextTabAddListener;
    private ViewPager.OnAdapterChangeListener mAdapterChangeListener;

    /**
     * Type 0, 1 and 2 are recognized by onInitView and getTabHeight, and variants 3 to 5 change
     * the layout.
     */
    private int mType = 0;

    private int mVariant = 1;

    private int mMode = 2;

    /**
     * Recomputes every style value from type and variant, starting from no indicator. Type 0 has
     * no indicator and a larger selected text size; type 1 draws the gradient line; type 2 uses
     * rounded backgrounds for variants 3 and 4 and plain tabs otherwise. Other types change
     * nothing but the indicator.
     */
    private void onInitView() {
        mIndicatorType = TabStripIndicatorType.NONE;
        if (mType == 0) {
            setSpecialTabPaddingLeft(0, (int) Sizing.obtain("32px").getSize(), false);
            mTabPadding = (int) Sizing.obtain("20px").getSize();
            mIndicatorHeight = 0;
            mUnselectTabTextSize = (int) FontUtils.INSTANCE.getQyTextSize(6, 1,
                    true, false, false);
            mSelectedTabTextSize = (int) FontUtils.INSTANCE.getQyTextSize(8, 1,
                    true, false, false);
            final int normalTextColor = FontUtils.INSTANCE.getQyColor(
                    0,
                    false,
                    2);
            mTabTextColor = createColorStateList(normalTextColor, normalTextColor);
        } else if (mType == 1) {
            mIndicatorHeight = (int) Sizing.obtain("12px").getSize();
            checkGradientLineResInit();
            mIndicatorBottomPadding = (int) Sizing.obtain("18px").getSize();
            setSpecialTabPaddingLeft(0, (int) Sizing.obtain("32px").getSize(), false);
            mIndicatorType = TabStripIndicatorType.GRADIENT_LINE;

            mTabPadding = (int) Sizing.obtain("30px").getSize();
            mUnselectTabTextSize = (int) FontUtils.INSTANCE.getQyTextSize(6, 1,
                    true, false, false);
            mSelectedTabTextSize = (int) FontUtils.INSTANCE.getQyTextSize(6, 1,
                    true, false, false);
            final int normalTextColor = FontUtils.INSTANCE.getQyColor(
                    1,
                    false,
                    2);
            final int selectedTextColor = FontUtils.INSTANCE.getQyColor(
                    0,
                    false,
                    2);
            mTabTextColor = createColorStateList(normalTextColor, selectedTextColor);
        } else if (mType == 2) {
            mIndicatorHeight = 0;
            if (mVariant == 3) {
                setSpecialTabPaddingLeft(0, (int) Sizing.obtain("56px").getSize(), false);
                mTabPadding = (int) Sizing.obtain("28px").getSize();
                mUnselectTabTextSize = (int) FontUtils.INSTANCE.getQyTextSize(5, 1,
                        true, false, false);
                mSelectedTabTextSize = (int) FontUtils.INSTANCE.getQyTextSize(5, 1,
                        true, false, false);
                final int normalTextColor = FontUtils.INSTANCE.getQyColor(
                        0,
                        false,
                        2);
                final int selectedTextColor = FontUtils.INSTANCE.getQyColor(
                        4,
                        false,
                        2);
                mTabTextColor = createColorStateList(normalTextColor, selectedTextColor);
                mTabItenBgColor = getTokenColor(UIToken.INSTANCE.getQy_ali_color_opaque_fill_weak(), 2);
                mIndicatorType = TabStripIndicatorType.RECT_BG;
            } else if (mVariant == 4) {
                setSpecialTabPaddingLeft(0, (int) Sizing.obtain("56px").getSize(), false);
                mTabPadding = (int) Sizing.obtain("28px").getSize();
                mUnselectTabTextSize = (int) FontUtils.INSTANCE.getQyTextSize(5, 1,
                        true, false, false);
                mSelectedTabTextSize = (int) FontUtils.INSTANCE.getQyTextSize(5, 1,
                        true, false, false);
                final int normalTextColor = FontUtils.INSTANCE.getQyColor(
                        0,
                        true,
                        2);
                final int selectedTextColor = FontUtils.INSTANCE.getQyColor(
                        0,
                        true,
                        2);
                mTabTextColor = createColorStateList(normalTextColor, selectedTextColor);
                // Variant 4 uses a fixed ARGB fill instead of a token color.
                mTabItenBgColor = 0x33FFFFFF;
                mIndicatorType = TabStripIndicatorType.RECT_BG;
            } else {
                setSpecialTabPaddingLeft(0, (int) Sizing.obtain("32px").getSize(), false);
                mTabPadding = (int) Sizing.obtain("24px").getSize();
                mUnselectTabTextSize = (int) FontUtils.INSTANCE.getQyTextSize(6, 1,
                        true, false, false);
                mSelectedTabTextSize = (int) FontUtils.INSTANCE.getQyTextSize(6, 1,
                        true, false, false);
                final int normalTextColor = FontUtils.INSTANCE.getQyColor(
                        0,
                        false,
                        2);
                final int selectedTextColor = FontUtils.INSTANCE.getQyColor(
                        4,
                        false,
                        2);
                mTabTextColor = createColorStateList(normalTextColor, selectedTextColor);
            }
        }
    }

    /**
     * Each setter acts only on a real change, recomputing styles and rebuilding the tabs from the
     * stored parent; with no parent bound only the style values change.
     */
    @Override
    public void setQyType(int type) {
        if (mType != type) {
            mType = type;
            onInitView();
            reCreateInitView(mTabViewParent);
        }
    }

    @Override
    public void setQyVariant(int variant) {
        if (mVariant != variant) {
            mVariant = variant;
            onInitView();
            reCreateInitView(mTabViewParent);
        }
    }

    @Override
    public void setQyMode(int qyMode) {
        if (mMode != qyMode) {
            mMode = qyMode;
            onInitView();
            reCreateInitView(mTabViewParent);
        }
    }



    @Override
    public void setSizes(int size) {
    }

    /**
     * Maps the attribute strings to type and variant and recomputes styles, but does not rebuild
     * existing tabs; a null attrSet still recomputes from the current values.
     */
    @Override
    public void bindStyle(AbsQYCAttrSet attrSet) {
        if (attrSet != null) {
            // type
            String type = attrSet.getQycType().getQycAttribute();
            // Each case ends with a break, and an unknown type falls back to 0.
            switch (type) {
                case "primary":
                    mType = 0;
                    break;
                case "secondary":
                    mType = 1;
                    break;
                case "tertiary":
                    mType = 2;
                    break;
                default:
                    mType = 0;
                    break;
            }

            String variant = attrSet.getQycVariant().getQycAttribute();
            // Each case ends with a break, and an unknown variant falls back to 1.
            switch (variant) {
                case "01":
                    mVariant = 1;
                    break;
                case "02":
                    mVariant = 2;
                    break;
                case "03":
                    mVariant = 3;
                    break;
                case "04":
                    mVariant = 4;
                    break;
                case "05":
                    mVariant = 5;
                    break;
                default:
                    mVariant = 1;
                    break;
            }
        }
        onInitView();
    }

    /**
     * Resolves a token color for the display mode that the opacity maps to.
     */
    @Override
    public int getTokenColor(UIColor uiColor, int opacity) {
        return uiColor.getColor(QYCTextMode.Companion.getShowMode(opacity));
    }

    /**
     * 指示器高度
     */
    private int mIndicatorHeight = 6;

    /**
     * The paint is created lazily on first use and then reused for every draw.
     */
    private void checkStyle2PaintInit() {
        if (mStyle2Paint == null) {
            mStyle2Paint = new Paint();
            mStyle2Paint.setAntiAlias(true);
            mStyle2Paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Draws a rounded rectangle around the selected tab's button, extended 24px sideways and 12px
     * vertically and starting from the tab's content left; it jumps with mCurrentPosition instead
     * of following the swipe.
     */
    private void drawStyleRectBg(Canvas canvas) {
        if (mTabsContainer == null) {
            return;
        }
        View currChild = mTabsContainer.getChildAt(mCurrentPosition);
        if (currChild == null) {
            return;
        }
        checkStyle2PaintInit();
        mStyle2Paint.setColor(mTabItenBgColor);
        View tabView = getTabView(currChild);
        if (tabView != null) {
            float cornerRadius = Sizing.obtain("8px").getSize();
            float cx = calIndicatorLineLeft(currChild, mCurrentPosition);
            mStyle2Rect.left = cx - Sizing.obtain("24px").getSize();
            mStyle2Rect.top = tabView.getTop() - Sizing.obtain("12px").getSize();
            mStyle2Rect.right = cx + tabView.getWidth() + Sizing.obtain("24px").getSize();
            mStyle2Rect.bottom = tabView.getBottom() + Sizing.obtain("12px").getSize();
            canvas.drawRoundRect(mStyle2Rect, cornerRadius, cornerRadius, mStyle2Paint);
        }
    }

    /**
     * The indicator drawable is scaled once to the 60px by 12px size; a failed conversion or
     * scaling leaves the bitmap null, so no line is drawn and the next call tries again.
     */
    private void checkGradientLineResInit() {
        if (mIndicatorGradientBitmap == null) {
            Bitmap bitmap = drawableToBitmap(getResources().getDrawable(R.drawable.tab_strip_indicator));
            if (bitmap != null) {
                try {
                    mIndicatorGradientBitmap = Bitmap.createScaledBitmap(bitmap, (int) Sizing.obtain("60px").getSize(),
                            (int) Sizing.obtain("12px").getSize(), true);
                } catch (Throwable e) {
                    //缩放失败时不绘制指示器
                }
            }
        }
        if (mIndicatorGradientPaint == null) {
            mIndicatorGradientPaint = new Paint();
            mIndicatorGradientPaint.setAntiAlias(true);
        }
    }

    /**
     * Slides the indicator between the current tab and the next by the swipe offset. Example:
     * lefts 100 and 300 at offset 0.25 give 0.25 × 300 + 0.75 × 100 = 150. The last tab uses its
     * own left for both, and a left at or before 0 draws nothing.
     */
    private void drawStyleGradientLine(Canvas canvas) {
        if (mIndicatorHeight <= 0) {
            return;
        }
        checkGradientLineResInit();
        if (mIndicatorGradientBitmap == null) {
            return;
        }
        View currChild = mTabsContainer.getChildAt(mCurrentPosition);
        if (currChild == null) {
            return;
        }
        float currLeft = calIndicatorLineLeft(currChild, mCurrentPosition);
        if (currLeft <= 0f) {
            return;
        }
        View nextChild = mTabsContainer.getChildAt(mCurrentPosition + 1);
        float nextLeft;
        if (nextChild != null) {
            nextLeft = calIndicatorLineLeft(nextChild, mCurrentPosition + 1);
        } else {
            nextLeft = currLeft;
        }
        float currRight = mIndicatorGradientBitmap.getWidth() + currLeft;
        float nextRight = mIndicatorGradientBitmap.getWidth() + nextLeft;
        float offset = mCurrentPositionOffset;
        mRect1.set(0, 0, mIndicatorGradientBitmap.getWidth(), mIndicatorGradientBitmap.getHeight());
        //根据滑动偏移在当前tab与下一个tab之间插值
        mRectF2.left = nextLeft * offset + (1f - offset) * currLeft;
        mRectF2.right = nextRight * offset + (1f - offset) * currRight;
        // The line sits mIndicatorBottomPadding above the tab's bottom and is mIndicatorHeight
        // tall.
        mRectF2.bottom = currChild.getBottom() - mIndicatorBottomPadding;
        mRectF2.top = mRectF2.bottom - mIndicatorHeight;
        canvas.drawBitmap(mIndicatorGradientBitmap, mRect1, mRectF2, mIndicatorGradientPaint);
    }

    /**
     * Renders the drawable at its intrinsic size, with alpha unless it is opaque. Any failure,
     * such as a drawable without an intrinsic size, returns null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Type 0 starts at 88px, types 1 and 2 at 80px, and font levels 1 to 3 add 4, 8 or 12px; for
     * example type 2 at level 2 gets 80px + 8px. Other types return the height passed in.
     */
    private int getTabHeight(int type, int height) {
        IFontSizeLevelProvider.FontSizeLevel currentFontSizeLevel = QYCContextInit.Companion.getInstances().getCurrentFontSizeLevel();
        if (type == 0) {
            height = (int) Sizing.obtain("88px").getSize();
            if (currentFontSizeLevel == IFontSizeLevelProvider.FontSizeLevel.LEVEL_1) {
                height += Sizing.obtain("4px").getSize();
            } else if (currentFontSizeLevel == IFontSizeLevelProvider.FontSizeLevel.LEVEL_2) {
                height += Sizing.obtain("8px").getSize();
            } else if (currentFontSizeLevel == IFontSizeLevelProvider.FontSizeLevel.LEVEL_3) {
                height += Sizing.obtain("12px").getSize();
            }
        } else if (type == 1 || type == 2) {
            height = (int) Sizing.obtain("80px").getSize();
            if (currentFontSizeLevel == IFontSizeLevelProvider.FontSizeLevel.LEVEL_1) {
                height += Sizing.obtain("4px").getSize();
            } else if (currentFontSizeLevel == IFontSizeLevelProvider.FontSizeLevel.LEVEL_2) {
                height += Sizing.obtain("8px").getSize();
            } else if (currentFontSizeLevel == IFontSizeLevelProvider.FontSizeLevel.LEVEL_3) {
                height += Sizing.obtain("12px").getSize();
            }
        }
        return height;
    }

    /**
     * 最外层tab包含高度
     * @param heightMeasureSpec
     * @return
     */
    private int adjustCompTabHeight(int heightMeasureSpec) {
        // The type's height replaces the offered size while the mode is kept; for unknown types
        // the offered size comes back unchanged.
        int mType = this.mType;
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        return View.MeasureSpec.makeMeasureSpec(getTabHeight(mType, size), mode);
    }


}
