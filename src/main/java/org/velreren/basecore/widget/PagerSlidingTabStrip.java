/*
 * Shows a horizontally scrolling row of tabs that stays in step with a ViewPager, one tab per
 * adapter page, held in a RadioGroup so that only one tab is checked. setViewPager registers the
 * inner PageListener and calls notifyDataSetChanged, which rebuilds the tabs; a pager with an
 * adapter is needed before any rebuild. As the pager scrolls, PageListener updates
 * mCurrentPosition and mCurrentPositionOffset, scrolls the strip and blends the text colors of the
 * two tabs involved. onDraw reads the same two fields to place the indicator (a stretching line or
 * a scaled smile bitmap), the underline and the dividers. Touch handling reports, once per
 * gesture, a horizontal drag past the touch slop to an OnMovedListener.
 */
package org.velreren.basecore.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.velreren.baselib.utils.calc.FloatUtils;
import com.velreren.baselib.utils.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.widget.qyscrollview.R;

/**
 * init turns on fill-viewport, so when the tabs are narrower than the strip their container is
 * stretched to the strip's width.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView  
{
	private static final String TAG = "PagerSlidingTabStrip";
	/**
	 * System touch slop in pixels; a horizontal drag must exceed it before onMoved fires.
	 */
	private final int mTouchSlop;
	/**
	 * An adapter that implements this gets ImageButton tabs showing the returned drawable, unless
	 * a custom tab view was made for that position.
	 */
	public interface IconTabProvider 
	{
		@DrawableRes
		public int getPageIconResId(int position);
	}
	
	/**
	 * Called for each text tab right after it joins the container and before
	 * updateTextViewTabStyle runs, so any text size, typeface or color set here is overwritten by
	 * that style pass.
	 */
	public interface ITextTabAddListener 
	{
		public void onTextTabAdded(RadioButton tabView, int position, String tabText);
	}
	public interface ICustomTabProvider 
	{
		/**
		 * Consulted only after setCustomTabProvider; a null return for a position falls back to an
		 * icon or text tab.
		 */
		public View createTabView(int position);
	}
	
	public interface OnTabChangedListener 
	{
		/**
		 * Posted to the container's message queue after the first layout that follows a rebuild,
		 * so the tabs already have sizes when this runs.
		 */
		public void onTabUpdated(ViewGroup tabsContainer);
		/**
		 * Forwarded on every scroll change of the strip, with the strip itself as the view.
		 */
		public void onScrollChanged(ViewGroup view, int l, int t, int oldl, int oldt);
	}

	public interface OnMovedListener 
	{
		/**
		 * Fires at most once per touch gesture, when the tracked pointer moves past the touch
		 * slop; the flag resets on up or cancel.
		 */
		public void onMoved();
	}

	/**
	 * A single instance; setViewPager removes it before adding it, so the same pager never holds
	 * it twice.
	 */
	private final PageListener mPageListener = new PageListener();
	private ICustomTabProvider mCustomTabProvider; 
	protected androidx.viewpager.widget.ViewPager mPager;
	/**
	 * ColorStateList last applied to each tab position by setTabTextColor. The scroll blend reads
	 * the selected and unselected colors from it, and restoreColorState puts it back; a position
	 * with no entry is left as it is.
	 */
	protected SparseArray<ColorStateList> mTabColorArray = new SparseArray<ColorStateList>();
	/**
	 * Leftmost visible page as reported by onPageScrolled; the indicator starts from this tab and
	 * moves towards the next one by mCurrentPositionOffset, which is a fraction from 0 up to just
	 * below 1.
	 */
	protected int mCurrentPosition = 0;
	protected float mCurrentPositionOffset = 0f;
    
	protected Paint mIndicatorPaint;
	protected Paint mUnderlinePaint;
	protected Paint mDividerPaint;

	protected RadioGroup mTabsContainer;
	protected static final int DEFAULT_INDICATOR_COLOR = 0xFF0BBE06;
	public static final int DEFAULT_INDICATOR_GRADIENT_END_COLOR = 0xFF16E09D;
	public static final int DEFAULT_INDICATOR_GRADIENT_START_COLOR = 0xFF16E05A;
	/**
	 * State set used to look up the selected color in a tab's ColorStateList.
	 */
	protected static final int[] CHECKED_COLOR_ATTR = new int[] {android.R.attr.state_checked,
		android.R.attr.state_enabled};
	protected int mIndicatorColor = DEFAULT_INDICATOR_COLOR;
	protected int mUnderlineColor = 0xFFE6E6E6;
	protected int mDividerColor = 0x00000000;
	protected int mTabCount;
	/**
	 * Field initializers run after the superclass constructor, so getContext() is already
	 * available here.
	 */
	protected ColorStateList mTabTextColor = ContextCompat.getColorStateList(getContext(), R.color.tab_color);
	
	protected int mTabBackgroundResId = R.drawable.background_tab;
	
	
	/**
	 * This and the following sizes are dp values until init converts them to pixels; layout
	 * attributes may then replace them with pixel sizes.
	 */
	protected int mIndicatorHeight = 3;
	protected int mIndicatorWidth = 12;
	protected int mIndicatorBottomPadding = 0;
	protected int mIndicatorRoundRadius = 30;
	protected boolean mIndicatorRoundRect = false;
	/**
	 * LINE draws a bar that stretches between tabs; SMILE draws a scaled, fading bitmap made from
	 * mIndicatorSmileRes.
	 */
	protected TabStripIndicatorType mIndicatorType = TabStripIndicatorType.LINE;
	private int mIndicatorSmileRes = R.drawable.tab_strip_smile_indicator;
	private Drawable mIndicatorSmileDrawable;
	/**
	 * Cached render of the smile drawable; drawIndicatorLine rebuilds it only under its own cache
	 * conditions.
	 */
	private Bitmap mIndicatorSmileBitmap;
	private Paint mIndicatorSmilePaint;
	/**
	 * Color the cached smile bitmap was tinted with; set to 0 after an untinted render so the
	 * tinted branch reloads.
	 */
	private int mIndicatorSmileTintColor;
	/**
	 * hashCode of the last untinted smile bitmap, used to tell whether the cache currently holds
	 * the untinted version.
	 */
	private int mIndicatorSmileDefaultBitmapHashCode;

	protected int mUnderlineHeight = 0;
	protected int mDividerPadding = 12;
	protected int mDividerWidth = 1;
	
	protected int mTabPadding = 12;
	/**
	 * Per-position padding overrides; positions without an entry get mTabPadding when the tab is
	 * added.
	 */
	private SparseIntArray mSpecialTabPaddingLeftArray = new SparseIntArray();
	private SparseIntArray mSpecialTabPaddingRightArray = new SparseIntArray();
	
	protected int mTabTextSize = 17;

	/**
	 * Pixels taken off the target scroll so the chosen tab does not sit flush against the left
	 * edge; mLastScrollX holds the last target that scrollToChild accepted.
	 */
	protected int mScrollOffset = 52;
	protected int mLastScrollX = 0;
	protected boolean mShouldExpand = false;
	protected boolean mTextAllCaps = true;
	protected Typeface mTabTypeface = null;
	protected int mTabTypefaceStyle = Typeface.NORMAL;
	protected boolean mToCenter = false;
	/**
	 * Display width, read lazily on the first scrollToChild and used only for centering.
	 */
	private int mScreenWidth = 0;
	

	/**
	 * Lets android:textSize set the tab text size; it is read at index 0.
	 */
	private static final int[] ATTRS = new int[] {android.R.attr.textSize};
	
	/**
	 * Set to true only by setCustomTabProvider and never cleared.
	 */
	private boolean mIsCustomTab = false;
	/**
	 * True from a tab click that changes the page until the next onPageSelected finishes.
	 */
	private boolean mFromClick = false;

	/**
	 * Set only in onPageSelected; unlike mCurrentPosition it does not change while the pager is
	 * being dragged.
	 */
	protected int mCurrentSelectedPosition;

	// Clears the saved scroll position once it has been applied
	private Runnable mResetScrollXRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			mSaveScrollX = 0;
		}	
	};
	
	/**
	 * Tab left edge captured by saveScrollX; while it is positive scrollToChild uses it instead of
	 * the target tab.
	 */
	private int mSaveScrollX;
	
	private ITextTabAddListener mTextTabAddListener;

	protected OnClickListener mTabClickListener;
	private androidx.viewpager.widget.ViewPager.OnPageChangeListener mDelegatePageListener;

	/**
	 * Null listeners are never added; the same listener may be added more than once and is then
	 * called once per entry.
	 */
	private List<OnTabChangedListener> mOnTabChangedListeners = new ArrayList<OnTabChangedListener>();
	private OnMovedListener mOnMovedListener;

	private boolean mHasMoved = false;
	/**
	 * X of the tracked pointer at its down event; a move is measured from here.
	 */
	private float mInitialX = 0.0f;
	private int mScrollPointerId = MotionEvent.INVALID_POINTER_ID;
	private boolean mHasDownEvent = false;

	/**
	 * When true, tab clicks keep the current tab checked and do not change the page.
	 */
	private boolean mForbidden = false;
	
	protected boolean mEnableIndicatorGradientColor = false;
	private int mIndicatorGradientStartColor = DEFAULT_INDICATOR_GRADIENT_START_COLOR;
	protected int mIndicatorGradientEndColor = DEFAULT_INDICATOR_GRADIENT_END_COLOR;
	protected boolean mEnableTabGradientColor = false; 
	/**
	 * Colors for the selected tab's text shader when mTabGradientColorArray has no entry for that
	 * position.
	 */
	protected int[] mDefaultTabGradientColor = {0XFFE5A340, 0XFFE5D08A};
	protected SparseArray<int[]> mTabGradientColorArray = new SparseArray<int[]>();
	/**
	 * 0 means the selected tab uses the same text size as the others.
	 */
	protected int mDefaultSelectedTabTextSize = 0;
	/**
	 * Tab drawn in bold; it starts at 0, so the first tab is bold, and a negative value turns
	 * setBoldTypeface off.
	 */
	public int mBoldPosition ;
	


	public PagerSlidingTabStrip(Context context)
	{
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * The touch slop is read before init so it is set for the whole life of the view.
	 */
	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		init(context, attrs, defStyle, 0);	 
	}

	/**
	 * API 21 constructor that also passes a default style resource; it sets up the view the same
	 * way as the others.
	 */
	@TargetApi(21)
	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		init(context, attrs, defStyleAttr, defStyleRes);
	}
	
	
	/**
	 * Builds the tab container, converts the dp defaults to pixels, lets layout attributes
	 * override them, then creates the paints with the final sizes.
	 */
	protected void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		mTabsContainer = new RadioGroup(context);
		// ViewGroups skip onDraw by default; clearing will-not-draw is what lets the indicator,
		// underline and dividers be drawn.
		setFillViewport(true);
		setWillNotDraw(false);

		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		mTabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mTabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The conversion has to come before the attributes are read so that the defaults and the
		// attribute values are both in pixels; for example 52 dp at density 2 becomes 104 px.
		mScrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mScrollOffset, dm);
		mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIndicatorHeight, dm);
		mUnderlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mUnderlineHeight, dm);
		mDividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDividerPadding, dm);
		mIndicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIndicatorWidth, dm);
		mIndicatorRoundRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIndicatorRoundRadius, dm);
		mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabPadding, dm);
		mDividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDividerWidth, dm);
		// Converted as DIP rather than SP, so the default text size does not follow the user's
		// font scale.
		mTabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabTextSize, dm);

		
		// android:textSize is read first, then the strip's own styleable attributes.
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		mTabTextSize = a.getDimensionPixelSize(0, mTabTextSize);
		a.recycle();

		a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		mIndicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, mIndicatorColor);
		mToCenter = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsScrollToCenter, mToCenter);
		mUnderlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, mUnderlineColor);
		mDividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, mDividerColor);
		mIndicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, mIndicatorHeight);
		mIndicatorWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorWidth, mIndicatorWidth);
		mIndicatorRoundRadius = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorRadius, mIndicatorRoundRadius);
		mIndicatorRoundRect = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorRect, mIndicatorRoundRect);
		mUnderlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, mUnderlineHeight);
		mDividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, mDividerPadding);
		mTabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, mTabPadding);
		mTabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, mTabBackgroundResId);
		mShouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, mShouldExpand);
		mScrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, mScrollOffset);
		mTextAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, mTextAllCaps);
		a.recycle();

		mIndicatorPaint = new Paint();
		mIndicatorPaint.setAntiAlias(true);
		mIndicatorPaint.setStyle(Paint.Style.FILL);
		// Stroke width equals the indicator height, and the round cap adds half of it beyond each
		// end of a line.
		mIndicatorPaint.setStrokeWidth(mIndicatorHeight);
		mIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);

		mUnderlinePaint = new Paint();
		mUnderlinePaint.setAntiAlias(true);
		mUnderlinePaint.setStyle(Paint.Style.FILL);
		mUnderlinePaint.setStrokeWidth(mUnderlineHeight);
		mUnderlinePaint.setStrokeCap(Paint.Cap.BUTT);

		mDividerPaint = new Paint();
		mDividerPaint.setAntiAlias(true);
		mDividerPaint.setStrokeWidth(mDividerWidth);
        
        initSmileTypePaint();
	}
    
    /**
     * The smile paint is kept apart because drawIndicatorLine changes its alpha on every frame.
     */
    private void initSmileTypePaint(){
        mIndicatorSmilePaint = new Paint();
        mIndicatorSmilePaint.setAntiAlias(true);
    }
	
	/**
	 * Needs mPager to be set, since the adapter is taken from it. Every tab is removed first; with
	 * no adapter the strip stays empty and mTabCount keeps its old value.
	 */
	public void notifyDataSetChanged()
	{
		mTabsContainer.removeAllViews();
		androidx.viewpager.widget.PagerAdapter adapter = mPager.getAdapter();
		if (adapter == null) {
			return;
		}
		mTabCount = adapter.getCount();

		for (int i = 0; i < mTabCount; i++) {
			View tabView = null;
			// The custom provider is asked first; for a null view the code falls back to an icon
			// tab when the adapter implements IconTabProvider, otherwise to a text tab.
			if (mIsCustomTab && mCustomTabProvider != null) {
				tabView = mCustomTabProvider.createTabView(i);
			}
			
			if (tabView != null) {
				addTab(i, tabView);
			} else if (adapter instanceof IconTabProvider) {
				addIconTab(i, ((IconTabProvider)adapter).getPageIconResId(i));
			} else {
				// String.valueOf turns a null page title into the text "null".
				addTextTab(i, String.valueOf(adapter.getPageTitle(i)));
			}
		}
	
		// Selection and scrolling wait for a global layout so the new tabs have positions and
		// widths. The listener removes itself after its first run; if mPager is null it returns
		// first and stays registered.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout()
			{
				if (mPager == null) {
					return;
				}
				// Before API 16 the removal method had the older name.
				if (Build.VERSION.SDK_INT < 16) {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}

				updateInGlobalLayoutListener();
				
			}
		});
	}
	
	/**
	 * Restores the colors of the old current and next tabs, which a scroll blend may have left
	 * fixed, then checks, bolds, shades and scrolls to the pager's current item.
	 */
	protected void updateInGlobalLayoutListener()
	{

		View currentView = mTabsContainer.getChildAt(this.mCurrentPosition);
		if (currentView instanceof TextView) {
			restoreColorState(mCurrentPosition, (TextView)currentView);
			((TextView)currentView).setTypeface(mTabTypeface, mTabTypefaceStyle);
		}
		currentView = mTabsContainer.getChildAt(this.mCurrentPosition + 1);
		if (currentView instanceof TextView) {
			restoreColorState(mCurrentPosition + 1, (TextView)currentView);
		}

		if (mIsCustomTab) {
			clearAllCustomTabSelect();
		}

		// Without a pager getCurrentItem returns -1.
		mCurrentPosition = getCurrentItem();
		if (mTabsContainer.getChildCount() > mCurrentPosition) {
			currentView = mTabsContainer.getChildAt(mCurrentPosition);
			if (mIsCustomTab && currentView instanceof ViewGroup) {
				setCustomTabSelected((ViewGroup)currentView, true);
			} else if (currentView instanceof Checkable) {
				((Checkable)currentView).setChecked(true);
			}
			setBoldTypeface(mCurrentPosition);
			setTextGradientColor(mCurrentPosition);
			// Scrolling still goes through the 3dp filter in scrollToChild.
			scrollToChild(mCurrentPosition, 0);
		}
		
		this.postInvalidate();
		
		// Posted so listeners see the container after the pass that is now running.
		mTabsContainer.post(new Runnable()
		{
			@Override
			public void run()
			{
				for (OnTabChangedListener listener : mOnTabChangedListeners) {
					if (listener != null) {
						listener.onTabUpdated(mTabsContainer);
					}
				}
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);

		for (OnTabChangedListener listener : mOnTabChangedListeners) {
			if (listener != null) {
				listener.onScrollChanged(this, l, t, oldl, oldt);
			}
		}
	}
	
	public void setTabStripForbidden(boolean forbidden)
	{
		this.mForbidden = forbidden;
	}
	public int getCurTabPosition(){
		return mCurrentPosition;
	}

	/**
	 * Only direct TextView children change their selected state; views nested deeper are
	 * untouched.
	 */
	protected void setCustomTabSelected(ViewGroup viewContainer, boolean selected) {
		if (viewContainer == null) {
			return;
		}
		int childCount = viewContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = viewContainer.getChildAt(i);
			if (childView instanceof TextView) {
				childView.setSelected(selected);
			}
		}
	}

	/**
	 * Clears the selected state of the text children in every ViewGroup tab.
	 */
	protected void clearAllCustomTabSelect() {
		int tabCount = mTabsContainer.getChildCount();
		for (int i = 0; i < tabCount; ++i) {
			View childView = mTabsContainer.getChildAt(i);
			if (childView instanceof ViewGroup) {
				setCustomTabSelected((ViewGroup)childView, false);
			}
		}
	}

	/**
	 * Wires the click handler, sets the padding and inserts the tab at index position, so tabs
	 * must be added in ascending order.
	 */
	protected void addTab(final int position, View tabView)
	{

		tabView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A RadioButton in a RadioGroup checks itself on click; while forbidden, the
				// current tab is checked again so the visible selection does not move.
				if (mForbidden) {
					View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
					if (v != currentTab && currentTab instanceof Checkable) {
						((Checkable)currentTab).setChecked(true);
					}
					return;
				}
				if (getCurrentItem() != position) {
					mFromClick = true;
				}
				// Switches without smooth scrolling; the pager's callbacks then reach
				// PageListener, and onPageSelected clears mFromClick.
				setCurrentItem(position);

				if (mTabClickListener != null) {
					mTabClickListener.onClick(v);
				}
			}
		});

		// Expanded tabs get no padding and share the width by weight; otherwise the per-position
		// or default padding is used.
		if (mShouldExpand) {
			tabView.setPadding(0, 0, 0, 0);
		} else {
			setTabPaddingFirstTime(tabView, position);
		}

		// The layout params are chosen here, so a later change to mShouldExpand reaches only tabs
		// added after it.
		mTabsContainer.addView(tabView, position, mShouldExpand ? getExpandedTabLayoutParams() : getDefaultTabLayoutParams());
	}

	/**
	 * Weight 1 on each tab splits the leftover width evenly.
	 */
	protected RadioGroup.LayoutParams getExpandedTabLayoutParams() {
		return new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
	}

	protected RadioGroup.LayoutParams getDefaultTabLayoutParams() {
		return new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Remembers where the current tab starts so the next scrollToChild restores that scroll
	 * position.
	 */
	public void saveScrollX()
	{
		View tabView = mTabsContainer.getChildAt(mCurrentPosition);
		if (tabView != null) {
			mSaveScrollX = tabView.getLeft();
		}
	}
	

	/**
	 * Scrolls so the tab at position, moved by offset pixels, sits near the left edge, or centers
	 * it in center mode. Returns the tab only in center mode; it returns null when there are no
	 * tabs, when the tab is missing or when the change is too small.
	 */
	public View scrollToChild(int position, int offset)
	{
		if (mTabCount == 0) {
			return null;
		}
		
		if (mScreenWidth == 0) {
			mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		}

		int newScrollX = 0;

		// A saved position wins over the target tab and is cleared 500 ms later.
		if (mSaveScrollX > 0) {
			newScrollX = mSaveScrollX;
			postDelayed(mResetScrollXRunnable, 500);
		} else {
			View tabView = mTabsContainer.getChildAt(position);
			if (tabView == null) {
				return null;
			}
			newScrollX = tabView.getLeft() + offset;
		}

		// Example: a tab whose left edge is 600 with a scroll offset of 104 gives 496; position 0
		// with offset 0 keeps 0, so the first tab stays at the edge.
		if (position > 0 || offset > 0) {
			newScrollX -= mScrollOffset;
		}

		// Ignore changes of 3dp or less
		if (Math.abs(newScrollX - mLastScrollX) > UIUtils.dip2px(3.0f)) {
			// Example at density 2, where 3dp is 6px: a last target of 496 and a new one of 500 is
			// rejected. The stored value changes before the mode is checked, so center mode is
			// filtered too.
			mLastScrollX = newScrollX;
		}
		else {
			return null;
		}

		if (mToCenter) {
			View tabView = mTabsContainer.getChildAt(position);
			if (tabView == null) {
				return null;
			}

			int v = tabView.getMeasuredWidth();
			// Example: a tab with left edge 500 and width 100, on a 1080 px screen with the
			// strip's left at 0, gives 500 + 50 - 540 = 10.
			int scrollXTmp = tabView.getLeft() + v / 2 - mScreenWidth / 2 + getLeft();
			smoothScrollTo(scrollXTmp, 0);

			return tabView;
		}
		else {
			// Jumps at once so the strip follows the finger while the pager is dragged.
			scrollTo(newScrollX, 0);
		}
		return null;
	}

	/**
	 * Keeps the tracked pointer id and its starting X, switching to another pointer when fingers
	 * are added or lifted.
	 */
	private void handleTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		final int actionIndex = event.getActionIndex();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mScrollPointerId = event.getPointerId(0);
				mInitialX = event.getX();
				mHasDownEvent = true;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A new finger takes over tracking, and the drag distance is measured from where
				// it landed.
				mScrollPointerId = event.getPointerId(actionIndex);
				mInitialX = event.getX(actionIndex);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if (event.getPointerId(actionIndex) == mScrollPointerId) {
					// When the tracked finger lifts, the other of the first two pointers takes
					// over and its X becomes the new start.
					final int newIndex = actionIndex == 0 ? 1 : 0;
					mScrollPointerId = event.getPointerId(newIndex);
					mInitialX = event.getX(newIndex);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clearing mHasMoved lets the next gesture fire onMoved again.
				mHasMoved = false;
				if (mHasDownEvent) {
					mHasDownEvent = false;
				}
				break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Both interception and touch handling feed the tracker, so its state stays current
		// whether a child or the strip gets the events; setting it twice for the same event gives
		// the same values.
		handleTouchEvent(event);
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleTouchEvent(event);

		final int action = event.getActionMasked();
		final int actionIndex = event.getActionIndex();

		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// Moves are ignored until a down event was seen and a pointer is tracked.
				if (!mHasDownEvent || mScrollPointerId == MotionEvent.INVALID_POINTER_ID) {
					break;
				}

				final int index = event.findPointerIndex(mScrollPointerId);
				// findPointerIndex gives -1 when the tracked pointer is no longer in this event.
				if (index >= event.getPointerCount() || index < 0) {
					break;
				}

				final float dx = event.getX(index) - mInitialX;
				// Example: with a slop of 16 px a dx of 20 fires onMoved once; further moves in
				// the same gesture do not fire it again.
				if (Math.abs(dx) > mTouchSlop && !mHasMoved) {
					mHasMoved = true;
					if (mOnMovedListener != null) {
						mOnMovedListener.onMoved();
					}
				}
				break;
			}
		}

		return super.onTouchEvent(event);
	}

	protected void addTextTab(final int position, String title)
	{
		RadioButton tab = new RadioButton(getContext());
		// An empty ColorDrawable as the button drawable hides the radio circle, leaving only the
		// text.
		tab.setButtonDrawable(new ColorDrawable());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setLines(1);
		tab.setIncludeFontPadding(false);
		tab.setBackgroundColor(0x00000000);
		
		addTab(position, tab);
		
		if (mTextTabAddListener != null) {
			mTextTabAddListener.onTextTabAdded(tab, position, title);
		}

		// Styling runs after addTab and after the listener, so the strip's own text settings
		// always win.
		updateTextViewTabStyle(tab, position);
	}

	/**
	 * Icon tabs get no text styling and no listener callback.
	 */
	private void addIconTab(final int position, int resId) {
		ImageButton tab = new ImageButton(getContext());
		tab.setImageResource(resId);

		addTab(position, tab);
	}

	/**
	 * Applies background, padding and text style to every existing tab, limited to the smaller of
	 * the child count and mTabCount.
	 */
	protected void updateTabStyles()
	{
		int count = Math.min(mTabsContainer.getChildCount(), mTabCount);
		for (int i = 0; i < count; ++i) {
			View view = mTabsContainer.getChildAt(i);
			if (view == null) {
				continue;
			}

			view.setBackgroundResource(mTabBackgroundResId);
			setTabPaddingInternal(view, i);

			// The base getCustomTabTextView always returns null, so custom tabs get no text
			// styling unless a subclass overrides it.
			if (mIsCustomTab) {
				updateTextViewTabStyle(getCustomTabTextView(view), i);
			} else if (view instanceof TextView) {
				updateTextViewTabStyle((TextView)view, i);
			} 
		}
	}

	/**
	 * Sets size, typeface, color and caps for one text tab; a null view is ignored.
	 */
	protected void updateTextViewTabStyle(TextView textView, int position) {
		if (textView == null) {
			return;
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
		// The larger size goes only to the tab selected by onPageSelected, and only if one was
		// set.
		if (position == mCurrentSelectedPosition && mDefaultSelectedTabTextSize > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultSelectedTabTextSize);
		}else{
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
		}
		// The bold position takes precedence over the strip-wide typeface style.
		if(position == mBoldPosition){
			textView.setTypeface(mTabTypeface, Typeface.BOLD);
		}else{
			textView.setTypeface(mTabTypeface, mTabTypefaceStyle);
		}		
		// Stores the strip-wide color list in mTabColorArray, replacing any per-position color set
		// before.
		setTabTextColor(textView, position, mTabTextColor);
			
		// Caps are only switched on here; false leaves whatever the view already had.
		if (mTextAllCaps) {
			textView.setAllCaps(true);
		}
		
		if (!mEnableTabGradientColor) {
			return;
		}
		// With gradients on, tabs other than the selected one lose their shader so they show their
		// plain color.
		if (textView.getPaint() != null && getCurrentSelectedPosition()!= position) {
			textView.getPaint().setShader(null);
		}
	}

	/**
	 * Used when a tab is added; a custom tab is padded on its text view when a subclass provides
	 * one.
	 */
	private void setTabPaddingFirstTime(View tab, int position) {
		int paddingLeft = mSpecialTabPaddingLeftArray.get(position, mTabPadding);
		int paddingRight = mSpecialTabPaddingRightArray.get(position, mTabPadding);
		if (mIsCustomTab && getCustomTabTextView(tab) != null) {
			getCustomTabTextView(tab).setPadding(paddingLeft, 0, paddingRight, 0);
		} else {
			tab.setPadding(paddingLeft, 0, paddingRight, 0);
		}

	}

	/**
	 * Used on restyle; only non-zero special paddings replace the current ones, and the view is
	 * touched only when something differs. Example: a tab padded 24/24 with a special left of 40
	 * becomes 40/24, top and bottom unchanged.
	 */
	protected void setTabPaddingInternal(View tab, int position) {
		int l = tab.getPaddingLeft();
		int r = tab.getPaddingRight();
		int t = tab.getPaddingTop();
		int b = tab.getPaddingBottom();

		int lv = mSpecialTabPaddingLeftArray.get(position, 0);
		int rv = mSpecialTabPaddingRightArray.get(position, 0);

		if (lv == 0) {
			lv = l;
		}

		if (rv == 0) {
			rv = r;
		}

		if (lv != l || rv != r) {
			tab.setPadding(lv, t, rv, b);
		}
	}
	
	/**
	 * Resolves the color resource to a ColorStateList and applies it through the other overload.
	 */
	protected void setTabTextColor(TextView tabs, int position, @ColorRes int colorResId) {
		setTabTextColor(tabs, position, ContextCompat.getColorStateList(getContext(), colorResId));
	}

	/**
	 * The list is recorded per position so scroll blending and restoring can reuse it.
	 */
	protected void setTabTextColor(TextView tabs, int position, ColorStateList colorStateList) {
		if (tabs == null) {
			return;
		}
		tabs.setTextColor(colorStateList);
		mTabColorArray.put(position, colorStateList);
	}

	/**
	 * Does nothing when no tab exists at that position; the color is stored for the position like
	 * any other.
	 */
	public void setTabTextColorResource(int position, int id) {
		if (mTabsContainer == null) {
			return;
		}
		if (mTabsContainer.getChildCount() > position) {
			View tab = mTabsContainer.getChildAt(position);
			if (mIsCustomTab && getCustomTabTextView(tab) != null) {
				setTabTextColor(getCustomTabTextView(tab), position, id);
			} else if (tab instanceof TextView) {
				setTabTextColor((TextView)tab, position, id);
			}
		}
	}

	public void setTabTextColorResource(int position, ColorStateList id) {
		if (mTabsContainer == null) {
			return;
		}
		if (mTabsContainer.getChildCount() > position) {
			View tab = mTabsContainer.getChildAt(position);
			if (mIsCustomTab && getCustomTabTextView(tab) != null) {
				setTabTextColor(getCustomTabTextView(tab), position, id);
			} else if (tab instanceof TextView) {
				setTabTextColor((TextView)tab, position, id);
			}
		}
	}

	// Blends the text colors of the current and next tab while the pager scrolls
	private void setTabColorScrollGradient() {
		View tab;
		// The tab whose page is being scrolled away from, or the settled tab when the offset is 0.
		View lastView = mTabsContainer.getChildAt(mCurrentPosition);
		// An offset of exactly 0 means the pager has settled; the tab is checked again because
		// onPageScrolled clears the RadioGroup when the position changes.
		if (FloatUtils.floatsEqual(mCurrentPositionOffset,0f)) {
			if(mIsCustomTab) {
				clearAllCustomTabSelect();
			}
			if (mIsCustomTab && lastView instanceof ViewGroup) {
				setCustomTabSelected((ViewGroup)lastView, true);
			} else if (lastView instanceof Checkable) {
				((Checkable)lastView).setChecked(true);
			}
		}
		
		tab = lastView;
		if (mIsCustomTab && tab != null) {
			TextView tabTextView = getCustomTabTextView(tab);
			if (tabTextView != null) {
				tab = tabTextView;
			}
		}
		if (tab instanceof TextView) {
			if (FloatUtils.floatsEqual(mCurrentPositionOffset, 0f)) {
				restoreColorState(mCurrentPosition, (TextView)tab);
			} else if (mCurrentPositionOffset < 0.8){
				setTabColorScrollGradient(mCurrentPosition, (TextView)tab, 1 - mCurrentPositionOffset * 1.25f);
			} else {
				// From 0.8 on, a checked tab is forced to the unselected color, since its checked
				// state would otherwise show the selected one.
				if (tab instanceof Checkable && ((Checkable)tab).isChecked()) {
					setTabColorScrollGradient(mCurrentPosition, (TextView)tab, 0f);
				}
			}
		}


		tab = mTabsContainer.getChildAt(mCurrentPosition + 1);
		if (mIsCustomTab && tab != null) {
			TextView tabTextView = getCustomTabTextView(tab);
			if (tabTextView != null) {
				tab = tabTextView;
			}
		}
		if (tab instanceof TextView) {
			// Example: offset 0.4 gives 0.5 - 0.25 = 0.25; at 0.2 it is 0 and at 1.0 it is 1, the
			// selected color.
			if (mCurrentPositionOffset > 0.2) {
				setTabColorScrollGradient(mCurrentPosition + 1, (TextView)tab, mCurrentPositionOffset * 1.25f - 0.25f);
			} else {
				setTabColorScrollGradient(mCurrentPosition + 1, (TextView)tab, 0f);
			}
		}
	}

	/**
	 * Blends a tab's unselected and selected colors by positionOffset, 0 giving unselected and 1
	 * giving selected; it does nothing without a view or a stored list.
	 */
	protected void setTabColorScrollGradient(int position, TextView textView, float positionOffset) {
	   	if (textView == null) {
	   		return;
	   	}

	   	ColorStateList colorStateList = mTabColorArray.get(position);
	   	if (colorStateList == null) {
	   		return;
	   	}
	   	// If the plain-state lookup yields white, the enabled state is tried instead, with its own
	   	// fallback.
	   	int unselectColor = colorStateList.getColorForState(EMPTY_STATE_SET, Color.WHITE);
	   	if (unselectColor == Color.WHITE) {
	   		unselectColor = colorStateList.getColorForState(ENABLED_STATE_SET, 0xFF333333);
	   	}
	   	// The selected color falls back to the unselected one, so a list without a checked state
	   	// gives a steady color.
	   	int selectColor = colorStateList.getColorForState(CHECKED_COLOR_ATTR, unselectColor);
	   	int newColor = ColorUtils.blendARGB(unselectColor, selectColor, positionOffset);
	   	textView.setTextColor(newColor);
	}

	/**
	 * Gives the tab back its full list so its checked state decides the color again.
	 */
	protected void restoreColorState(int position, TextView textView) {
		if (textView == null) {
			return;
		}
		ColorStateList colorStateList = mTabColorArray.get(position);
		if (colorStateList == null) {
			return;
		}
		textView.setTextColor(colorStateList);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor or with no tabs; the drawing order lets the
		// underline and dividers paint over the indicator where they overlap.
		if (isInEditMode() || mTabCount == 0) {
			return;
		}

		final int height = getHeight();

        drawIndicatorLine(canvas, height);
        
		drawUnderLine(canvas, height);
		drawDivider(canvas, height);
		
	}
	
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container)
	{
		// A ClassCastException from a child saving its state is swallowed so the save continues;
		// the restore below does the same.
		try {
			super.dispatchSaveInstanceState(container);
		} catch (ClassCastException e) {
			
		}
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container)
	{
		try {
			super.dispatchRestoreInstanceState(container);
		} catch (ClassCastException e) {
			
		}
	}
	
	private void drawUnderLine(Canvas canvas, int height) {
		if (mUnderlineHeight > 0) {
			mUnderlinePaint.setColor(mUnderlineColor);
			// Centers the stroke half its height above the bottom, so it ends at the bottom edge;
			// for example height 100 and underline 2 give y 99. The line spans the whole
			// container, including the part scrolled out of view.
			float lineY = height - mUnderlineHeight / 2f;
			canvas.drawLine(0, lineY, mTabsContainer.getWidth(), lineY, mUnderlinePaint);
		}
	}
	
	private void drawDivider(Canvas canvas,int height) {
		mDividerPaint.setColor(mDividerColor);
		// One vertical line at the right edge of each tab but the last, inset top and bottom by
		// mDividerPadding; 4 tabs give 3 dividers.
		for (int i = 0; i < mTabCount - 1; i++) {
			View tab = mTabsContainer.getChildAt(i);
			if (tab != null) {
				canvas.drawLine(tab.getRight(), 
						mDividerPadding, tab.getRight(), 
						height - mDividerPadding, mDividerPaint);
			}
		}
	}
	
	/**
	 * Midpoint of the tab's content between its paddings, plus the strip's left padding. Example:
	 * left 100, right 220, paddings 20 and 20 give (100 + 220 + 20 - 20) / 2 = 160.
	 */
	protected float calIndicatorLineCenter(View view, int position) {
		return getPaddingLeft() + 
			(view.getLeft() + view.getRight() + view.getPaddingLeft() - view.getPaddingRight()) / 2f;
	}
	
	protected void drawIndicatorLine(Canvas canvas, int height) {
		if (mIndicatorHeight <= 0) {
			return;
		}
		
        // The line sits above the underline.
        int bottomPadding = height - mUnderlineHeight;
        View currentTab = mTabsContainer.getChildAt(this.mCurrentPosition);
        
        if(currentTab == null){
        	return;
        }
        float currentTabCenterX = calIndicatorLineCenter(currentTab, mCurrentPosition);
        // A center at or left of 0 usually means the tabs are not laid out yet, so nothing is
        // drawn.
        if(currentTabCenterX <=0 ){
            return;
        }
        View nextTab = mTabsContainer.getChildAt(this.mCurrentPosition + 1);
        // On the last tab there is no next tab, so both ends use the current center and the
        // indicator stays put.
        float nextTabCenterX = (nextTab != null) ? calIndicatorLineCenter(nextTab, mCurrentPosition + 1) : currentTabCenterX;

        if(mIndicatorType == TabStripIndicatorType.LINE){
            mIndicatorPaint.setColor(mIndicatorColor);
            float lineLeft =0f;
            float lineRight =0f;
            
            // The line stretches towards the next tab during the first half of the scroll and shrinks into it during the second
            if(mCurrentPositionOffset <= 0.5f){
                // Example: centers 100 and 200, width 12. At offset 0.25 the line runs from 94 to
                // 106 + 50 = 156; at 0.5 the right end reaches 206; at 0.75 it runs from 194 - 50
                // = 144 to 206.
                lineLeft = currentTabCenterX - mIndicatorWidth / 2f;
                lineRight = currentTabCenterX + mIndicatorWidth / 2f + (nextTabCenterX - currentTabCenterX) * mCurrentPositionOffset * 2;
            }else{
                lineLeft = nextTabCenterX - mIndicatorWidth / 2f - (nextTabCenterX - currentTabCenterX) * (1 - mCurrentPositionOffset) * 2;
                lineRight = nextTabCenterX + mIndicatorWidth / 2f;
            }
            float halfIndicatorHeight = mIndicatorHeight / 2f;
            
            
            // The gradient runs across the indicator's current span, so its colors move and
            // stretch with it.
            if (mEnableIndicatorGradientColor) {
            	LinearGradient lg;
            	
            	if (mIndicatorRoundRect) {
            		lg = new LinearGradient(lineLeft,
                            bottomPadding - mIndicatorHeight / 2f - mIndicatorBottomPadding,
                            lineRight,
                            bottomPadding - mIndicatorHeight / 2f - mIndicatorBottomPadding, mIndicatorGradientStartColor,
                            mIndicatorGradientEndColor, Shader.TileMode.MIRROR);
                } else {
                	// The line form is inset by half the height because round caps reach that far
                	// beyond each end.
                	lg = new LinearGradient(lineLeft + halfIndicatorHeight,
                            bottomPadding - mIndicatorHeight / 2f - mIndicatorBottomPadding,
                            lineRight - halfIndicatorHeight,
                            bottomPadding - mIndicatorHeight / 2f - mIndicatorBottomPadding, mIndicatorGradientStartColor,
                            mIndicatorGradientEndColor, Shader.TileMode.MIRROR);
                }
            	mIndicatorPaint.setShader(lg);
            } else {
            	// Clearing the shader lets the plain color show again after gradients are turned
            	// off.
            	mIndicatorPaint.setShader(null);
            }
            
            if(mIndicatorRoundRect){
                // These stroke settings stay on the shared paint after this draw, and the line
                // branch uses whatever width and cap the paint last had.
                mIndicatorPaint.setStyle(Paint.Style.FILL);
                mIndicatorPaint.setStrokeCap(Paint.Cap.BUTT);
                mIndicatorPaint.setStrokeWidth(1);
                RectF indicatorRectF = new RectF();
                indicatorRectF.left = lineLeft;
                indicatorRectF.right = lineRight;
                // The rectangle's bottom comes from the tab's bottom, not from the underline,
                // minus the bottom padding.
                indicatorRectF.bottom =  currentTab.getBottom() - mIndicatorBottomPadding;
                indicatorRectF.top = indicatorRectF.bottom - mIndicatorHeight;
                // An IllegalArgumentException from drawRoundRect is swallowed, and that frame has
                // no indicator.
                try{
                    canvas.drawRoundRect(indicatorRectF, mIndicatorRoundRadius, mIndicatorRoundRadius, mIndicatorPaint);
                }catch(IllegalArgumentException e){
                }
            } else {
                // Round caps add half the height at each end, so the drawn line covers lineLeft to
                // lineRight.
                canvas.drawLine(lineLeft + halfIndicatorHeight, bottomPadding - mIndicatorHeight / 2f - mIndicatorBottomPadding, lineRight - halfIndicatorHeight, bottomPadding - mIndicatorHeight / 2f - mIndicatorBottomPadding, mIndicatorPaint);
            }
            DebugLog.d(TAG, "line : ");
        }else if(mIndicatorType == TabStripIndicatorType.SMILE){
            
            if(mEnableIndicatorGradientColor){
            	// With gradients on, the smile uses the drawable's own colors, untinted. A bitmap
            	// made by the tinted branch is a different object whose hashCode normally differs
            	// from the stored one, so this render is rebuilt after a tinted one.
            	if(mIndicatorSmileBitmap == null || mIndicatorSmileBitmap.hashCode() != mIndicatorSmileDefaultBitmapHashCode){
            		Drawable mIndicatorDrawable =getResources().getDrawable(mIndicatorSmileRes);
                    mIndicatorSmileBitmap = getBitmap(mIndicatorDrawable);
                    // Zeroing the tint makes the tinted branch reload if gradients are switched
                    // off later, unless the indicator color is itself 0.
                    mIndicatorSmileTintColor = 0;
                    mIndicatorSmileDefaultBitmapHashCode = mIndicatorSmileBitmap.hashCode();
            		DebugLog.d(TAG, "smile : get bitmap 111 "+mIndicatorDrawable.toString() +" "+mIndicatorSmileBitmap.toString());
            	}
            }else{
            	if(mIndicatorSmileBitmap == null || mIndicatorSmileTintColor != mIndicatorColor){
            		// mutate keeps the tint from reaching other users of the same drawable
            		// resource.
            		Drawable mIndicatorDrawable =getResources().getDrawable(mIndicatorSmileRes).mutate();
            		ColorStateList mIndicatorColorStateList = ColorStateList.valueOf(mIndicatorColor);
            		mIndicatorDrawable = tintDrawable(mIndicatorDrawable, mIndicatorColorStateList);
            		mIndicatorSmileBitmap = getBitmap(mIndicatorDrawable);
            		mIndicatorSmileTintColor = mIndicatorColor;
            		DebugLog.d(TAG, "smile : get bitmap 222 "+mIndicatorDrawable.toString() +" "+mIndicatorSmileBitmap.toString() +" | color : "+Integer.toHexString(mIndicatorColor));
            	}
            }
            
            // The smile shrinks and fades out on the current tab, then grows and fades in on the next one
            float bitmapScale = 0.0f;
            // Example: offset 0.25 gives scale 0.75 and alpha (1 - 0.5) * 255 = 127 on the current
            // tab; 0.75 gives the same on the next tab; at 0.5 the smile is half size and
            // invisible.
            if(mCurrentPositionOffset <= 0.5f){
                bitmapScale = 1.0f - mCurrentPositionOffset;
                mIndicatorSmilePaint.setAlpha((int) ((- 2 * mCurrentPositionOffset + 1) * 255));
            }else{
                bitmapScale = mCurrentPositionOffset;
                mIndicatorSmilePaint.setAlpha((int) ((2 * mCurrentPositionOffset - 1) * 255));
            }
            
            Matrix mScaleMatrix = new Matrix();
            mScaleMatrix.postScale(bitmapScale, bitmapScale);
            
            // A new scaled bitmap is made on every frame from the cached full-size one.
            Bitmap bitmap = Bitmap.createBitmap(mIndicatorSmileBitmap, 0, 0, mIndicatorSmileBitmap.getWidth(), mIndicatorSmileBitmap.getHeight(), mScaleMatrix, true);
            
            float mIndicatorSrcRectLeft;
            float mIndicatorSrcRectRight;
            Rect mIndicatorSrcRect;
            
            if(mCurrentPositionOffset <= 0.5f){
                mIndicatorSrcRectLeft = currentTabCenterX - bitmap.getWidth()/2f;
                mIndicatorSrcRectRight = currentTabCenterX + bitmap.getWidth()/2f;
            }else{
                // Past halfway the smile is centered on the next tab.
                mIndicatorSrcRectLeft = nextTabCenterX - bitmap.getWidth()/2f;
                mIndicatorSrcRectRight = nextTabCenterX + bitmap.getWidth()/2f;
            }
            
            mIndicatorSrcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            
            RectF mIndicatorDstRectF = new RectF();
            mIndicatorDstRectF.left = mIndicatorSrcRectLeft;
            mIndicatorDstRectF.right = mIndicatorSrcRectRight;
            // The height is forced to mIndicatorHeight while the width follows the scaled bitmap,
            // so the image is fitted vertically into the indicator height.
            mIndicatorDstRectF.bottom =  currentTab.getBottom() - mIndicatorBottomPadding;
            mIndicatorDstRectF.top = mIndicatorDstRectF.bottom - mIndicatorHeight;
            
            canvas.drawBitmap(bitmap, mIndicatorSrcRect, mIndicatorDstRectF, mIndicatorSmilePaint);
        }
	}

	protected void setIndicatorLineColor(){
		mIndicatorPaint.setColor(mIndicatorColor);
	}

	public androidx.viewpager.widget.ViewPager getViewPager()
	{
		return mPager;
	}

	/**
	 * The pager is stored before the adapter check, and a pager without an adapter throws
	 * IllegalStateException. The listener is removed and added again, then the tabs are rebuilt.
	 */
	public void setViewPager(androidx.viewpager.widget.ViewPager pager)
	{
		this.mPager = pager;

		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		pager.removeOnPageChangeListener(mPageListener);
		pager.addOnPageChangeListener(mPageListener);

		notifyDataSetChanged();
	}

	/**
	 * The delegate receives each page callback after the strip has done its own handling.
	 */
	public void setOnPageChangeListener(androidx.viewpager.widget.ViewPager.OnPageChangeListener listener)
	{
		this.mDelegatePageListener = listener;
	}

	public void setTextTabAddListener(ITextTabAddListener listener)
	{
		this.mTextTabAddListener = listener;
	}

	public void setTabClickListener(OnClickListener listener)
	{
		this.mTabClickListener = listener;
	}
	
	/**
	 * Call this before setViewPager or notifyDataSetChanged; it takes effect on the next rebuild,
	 * and passing null still turns custom-tab mode on.
	 */
	public void setCustomTabProvider(ICustomTabProvider customTabProvider) {
		this.mCustomTabProvider = customTabProvider;
		this.mIsCustomTab = true;
	}

	/**
	 * In center mode onPageScrolled does not scroll the strip; onPageSelected smoothly centers the
	 * selected tab instead.
	 */
	public void setSelectTabToCenter(boolean toCenter)
	{
		mToCenter = toCenter;
	}

	public void setIndicatorColorResource(@ColorRes int resId)
	{
		setIndicatorColor(ContextCompat.getColor(getContext(), resId));
	}

	public int getIndicatorColor()
	{
		return this.mIndicatorColor;
	}

	/**
	 * Redraws only when the color changes; a smile indicator is retinted on the next draw.
	 */
	public void setIndicatorColor(@ColorInt int indicatorColor)
	{
		if (this.mIndicatorColor != indicatorColor) {
			this.mIndicatorColor = indicatorColor;
			invalidate();
		}
	}
	
	public int getIndicatorWidth() {
		return mIndicatorWidth;
	}

	public void setIndicatorWidth(int mIndicatorWidth) {
		if (this.mIndicatorWidth != mIndicatorWidth) {
			this.mIndicatorWidth = mIndicatorWidth;
			invalidate();
		}
	}
	public int getIndicatorRoundRadius() {
		return mIndicatorRoundRadius;
	}
	
	public boolean isIndicatorRoundRect() {
		return mIndicatorRoundRect;
	}

	public void setIndicatorRoundRect(boolean mIndicatorRoundRect) {
		if (this.mIndicatorRoundRect != mIndicatorRoundRect) {
			this.mIndicatorRoundRect = mIndicatorRoundRect;
			invalidate();
		}
	}

	public void setIndicatorRoundRadius(int mIndicatorRoundRadius) {
		if (this.mIndicatorRoundRadius != mIndicatorRoundRadius) {
			this.mIndicatorRoundRadius = mIndicatorRoundRadius;
			invalidate();
		}
	}

	public int getIndicatorHeight() {
		return mIndicatorHeight;
	}

	/**
	 * The stroke width is updated only in line mode, since round-rect mode sets its own stroke.
	 */
	public void setIndicatorHeight(int indicatorLineHeightPx)
	{
		if (mIndicatorHeight != indicatorLineHeightPx) {
			mIndicatorHeight = indicatorLineHeightPx;

			if (!mIndicatorRoundRect) {
				mIndicatorPaint.setStrokeWidth(mIndicatorHeight);
			}
			invalidate();
		}
	}
	public int getIndicatorBottomPadding() {
		return mIndicatorBottomPadding;
	}

	public void setIndicatorBottomPadding(int indicatorBottomPadding)
	{
		if (mIndicatorBottomPadding != indicatorBottomPadding) {
			mIndicatorBottomPadding = indicatorBottomPadding;
			invalidate();
		}
	}
	
	public void setUnderlineColorResource(@ColorRes int resId)
	{
		setUnderlineColor(ContextCompat.getColor(getContext(), resId));
	}

	public int getUnderlineColor()
	{
		return mUnderlineColor;
	}

	public void setUnderlineColor(@ColorInt int underlineColor)
	{
		if (this.mUnderlineColor != underlineColor) {
			this.mUnderlineColor = underlineColor;
			invalidate();
		}
	}

	public void setDividerColorResource(@ColorRes int resId)
	{
		setDividerColor(ContextCompat.getColor(getContext(), resId));
	}

	public int getDividerColor()
	{
		return mDividerColor;
	}
    
	public void setDividerColor(@ColorInt int dividerColor)
	{
		if (this.mDividerColor != dividerColor) {
			this.mDividerColor = dividerColor;
			invalidate();
		}
	}

	public int getUnderlineHeight()
	{
		return mUnderlineHeight;
	}

	/**
	 * The underline paint's stroke width follows the new height so the line is drawn at that
	 * thickness.
	 */
	public void setUnderlineHeight(int underlineHeightPx)
	{
		if (this.mUnderlineHeight != underlineHeightPx) {
			this.mUnderlineHeight = underlineHeightPx;
			mUnderlinePaint.setStrokeWidth(mUnderlineHeight);
			invalidate();
		}
	}

	public int getDividerPadding()
	{
		return mDividerPadding;
	}

	public void setDividerPadding(int dividerPaddingPx)
	{
		if (this.mDividerPadding != dividerPaddingPx) {
			this.mDividerPadding = dividerPaddingPx;
			invalidate();
		}
	}

	public int getScrollOffset()
	{
		return mScrollOffset;
	}

	/**
	 * No scroll happens here; the new offset is used by the next scrollToChild.
	 */
	public void setScrollOffset(int scrollOffsetPx)
	{
		if (this.mScrollOffset != scrollOffsetPx) {
			this.mScrollOffset = scrollOffsetPx;
			invalidate();
		}
	}

	public boolean getShouldExpand()
	{
		return mShouldExpand;
	}

	/**
	 * Existing tabs keep the layout params chosen in addTab; the new value takes effect on the
	 * next rebuild.
	 */
	public void setShouldExpand(boolean shouldExpand)
	{
		if (this.mShouldExpand != shouldExpand) {
			this.mShouldExpand = shouldExpand;
			requestLayout();
		}
	}

	public boolean isTextAllCaps()
	{
		return mTextAllCaps;
	}

	/**
	 * Only invalidates; caps are applied the next time tab styles run, and only when true.
	 */
	public void setAllCaps(boolean textAllCaps)
	{
		if (this.mTextAllCaps != textAllCaps) {
			this.mTextAllCaps = textAllCaps;
			invalidate();
		}
	}

	public int getTextSize()
	{
		return mTabTextSize;
	}

	/**
	 * Pixel size; it is applied to existing tabs at once through updateTabStyles.
	 */
	public void setTextSize(int textSizePx)
	{
		if (this.mTabTextSize != textSizePx) {
			this.mTabTextSize = textSizePx;
			updateTabStyles();
		}
	}
    
    public int getBoldPosition()
    {   
        return mBoldPosition;
    }

    /**
     * Only stores the position; the typeface changes on the next style pass or page selection.
     */
    public void setBoldPosition(int position)
    {   
        mBoldPosition = position;
    }
	
	public ColorStateList getTabTextColor()
	{
		return mTabTextColor;
	}

	public void setTabTextColor(ColorStateList textColor)
	{
		if (this.mTabTextColor != textColor) {
			this.mTabTextColor = textColor;
			updateTabStyles();
		}
	}
	
	
	public void setTextColorResource(@ColorRes int resId)
	{
		setTabTextColor(ContextCompat.getColorStateList(getContext(), resId));
	}

	public void setTypeface(Typeface typeface, int style)
	{
		if (this.mTabTypeface != typeface || this.mTabTypefaceStyle != style) {
			this.mTabTypeface = typeface;
			this.mTabTypefaceStyle = style;

			updateTabStyles();
		}
	}

	public int getTabBackground()
	{
		return mTabBackgroundResId;
	}

	/**
	 * Only invalidates; backgrounds are set on the tabs by updateTabStyles.
	 */
	public void setTabBackground(@DrawableRes int resId)
	{
		if (this.mTabBackgroundResId != resId) {
			this.mTabBackgroundResId = resId;
			invalidate();
		}
	}

	public int getTabPaddingLeftRight()
	{
		return mTabPadding;
	}

	/**
	 * updateTabStyles changes only special paddings, so the new default reaches tabs when they are
	 * next added.
	 */
	public void setTabPaddingLeftRight(int mTabPadding)
	{
		if (this.mTabPadding != mTabPadding) {
			this.mTabPadding = mTabPadding;
			updateTabStyles();
		}
	}
	
	/**
	 * A padding of 0 counts as unset on restyle and leaves the tab's current padding.
	 */
	public void setSpecialTabPaddingLeft(int position, int padding, boolean toUpdateTabStyles) {
		mSpecialTabPaddingLeftArray.put(position, padding);
		if (toUpdateTabStyles) {
			updateTabStyles();
		}
	}
	
	public void setSpecialTabPaddingRight(int position, int padding, boolean toUpdateTabStyles) {
		mSpecialTabPaddingRightArray.put(position, padding);
		if (toUpdateTabStyles) {
			updateTabStyles();
		}
	}
	
	public LinearLayout getTabsContainer() {
		return mTabsContainer;
	}
	
	/**
	 * Meant to be read by the page-change delegate, since mFromClick is cleared only after
	 * onPageSelected forwards.
	 */
	public boolean isFromClick() {
		return mFromClick;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// State of a different type is passed straight to the superclass.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState savedState = (SavedState) state;
		try {
			super.onRestoreInstanceState(savedState.getSuperState());
		} catch (ClassCastException e) {
			
		}
		// Only the indicator position is restored; check, bold and color state come from later
		// page callbacks or a rebuild.
		mCurrentPosition = savedState.mCurrentPosition;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.mCurrentPosition = mCurrentPosition;
		return savedState;
	}

	/**
	 * Carries the current tab position alongside the superclass state.
	 */
	static private class SavedState extends BaseSavedState {
		private int mCurrentPosition;

		SavedState(Parcelable state) {
			super(state);
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads the position in the same order writeToParcel writes it, after the superclass
			// data.
			mCurrentPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(mCurrentPosition);
		}

		/**
		 * Parcelable factory used to recreate the state from a parcel.
		 */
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
	 * Forwards every pager event to the strip first and then to the delegate listener.
	 */
	protected class PageListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			View view = mTabsContainer.getChildAt(mCurrentPosition);
			// When the scroll moves to a new base page, the old tab's colors are restored and all
			// checks are cleared until the offset next reaches 0.
			if (mCurrentPosition != position) {
				if (view instanceof TextView) {
					restoreColorState(mCurrentPosition, (TextView)view);
				}
				mTabsContainer.clearCheck();
			}
			// The old next tab is restored too, unless it has become the new base page.
			if (mCurrentPosition + 1 != position && mTabsContainer.getChildAt(mCurrentPosition + 1) instanceof TextView) {
				restoreColorState(mCurrentPosition + 1, (TextView)mTabsContainer.getChildAt(mCurrentPosition + 1));
			}
			
			mCurrentPosition = position;
			// Example: dragging from page 2 to page 3 keeps position 2 while the offset rises from
			// 0 towards 1; once page 3 settles the position becomes 3 with offset 0.
			mCurrentPositionOffset = positionOffset;
            
			if (!mToCenter) {
				View childView = mTabsContainer.getChildAt(position);
				if (childView != null) {
					// The offset in pixels is the fraction of the base tab's width, so the strip
					// follows the finger.
					scrollToChild(position, (int) (positionOffset * childView.getWidth()));
				}
			}
            
			setTabColorScrollGradient();

			invalidate();
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			// When the pager settles, the strip snaps to the current item, still subject to the
			// 3dp filter.
			if (state == androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE) {
				 scrollToChild(getCurrentItem(), 0);
			}
			
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position)
		{				
			// Setting the selected position before updateTabStyles lets the larger selected size
			// and the gradient shader go to the right tab.
			mCurrentSelectedPosition = position;
			if (mToCenter) {
				scrollToChild(position, 0);
			}
			setBoldTypeface(position);
			updateTabStyles();
			setTextGradientColor(mCurrentSelectedPosition);
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageSelected(position);
			}
			// Cleared after the delegate is called so the delegate can still read isFromClick.
			mFromClick = false;
		}

	}
	
	public void addOnTabChangedListener(OnTabChangedListener listener) {
		if (listener != null) {
			mOnTabChangedListeners.add(listener);
		}
	}
	
	public void setOnMovedListener(OnMovedListener listener) {
		mOnMovedListener = listener;
	}
    
    public boolean isEnableIndicatorGradientColor()
    {
        return mEnableIndicatorGradientColor;
    }

    /**
     * Takes effect on the next draw; nothing is invalidated here, and the start and end color
     * setters below do the same.
     */
    public void setEnableIndicatorGradientColor(boolean enableIndicatorGradientColor)
    {
        mEnableIndicatorGradientColor = enableIndicatorGradientColor;
    }

    public void setIndicatorGradientStartColor(int indicatorGradientStartColor)
    {
        mIndicatorGradientStartColor = indicatorGradientStartColor;
    }

    public void setIndicatorGradientEndColor(int indicatorGradientEndColor){
        mIndicatorGradientEndColor = indicatorGradientEndColor;
    }

    public int getCurrentSelectedPosition(){
    	return mCurrentSelectedPosition;
    }
    
    /**
     * Turning gradients off removes the shader from every text tab; turning them on shades only
     * the selected tab.
     */
    public void setEnableTabGradientColor(boolean enableTabIndicatorGradientcolor) {
    	mEnableTabGradientColor = enableTabIndicatorGradientcolor;
		if (!enableTabIndicatorGradientcolor) {
			int count = Math.min(mTabsContainer.getChildCount(), mTabCount);
			for (int i = 0; i < count; ++i) {
				View view = mTabsContainer.getChildAt(i);
				if (view == null) {
					continue;
				}

				if (view instanceof TextView) {
					((TextView)view).getPaint().setShader(null);
				}
			}
		} else {
			setTextGradientColor(mCurrentSelectedPosition);
		}
    }

    /**
     * Colors for one position's text shader; they are used the next time that tab is shaded.
     */
    public void putTabGradientColor(int position, int[] gradientColor) {
    	mTabGradientColorArray.put(position, gradientColor);
    }
   
    public void setDefaultSelectedTabTextSize(int textSize) {
    	mDefaultSelectedTabTextSize = textSize;
    }
    
    public int getDefaultSelectedTabTextSize() {
    	return mDefaultSelectedTabTextSize;
    }
    
    public boolean isCustomTab() {
    	return mIsCustomTab;
    }
    
    public ICustomTabProvider getCustomTabProvider() {
    	return mCustomTabProvider;
    }
    
    /**
     * The base class has no text view for custom tabs; subclasses override this to return the
     * label inside a custom tab.
     */
    protected TextView getCustomTabTextView(View tabView) {
    	return null;
    }
    
    /**
     * Returns -1 when no pager is attached.
     */
    protected int getCurrentItem() {
    	if (mPager != null) {
    		return mPager.getCurrentItem();
    	} else {
    		return -1;
    	}
    }
    
    /**
     * Does nothing without a pager; the page change is not animated.
     */
    protected void setCurrentItem(int item) {
    	if (mPager != null) {
    		mPager.setCurrentItem(item, false);
    	} 
    }
    
    protected PageListener getPageListener() {
    	return mPageListener;
    }

    /**
     * Gives the tab's text a horizontal gradient across the view's current width, with colors
     * spread evenly because no stops are given; it does nothing when gradients are off or the
     * position is out of range.
     */
    protected void setTextGradientColor(int position){
        if(mEnableTabGradientColor == false){
            return;
        }
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        
        View currentView = mTabsContainer.getChildAt(position);
        
        if(currentView instanceof TextView){
            int[] gradientColor = mTabGradientColorArray.get(position);
            if(gradientColor == null){
                gradientColor = mDefaultTabGradientColor;
            }
            
            float width = ((TextView)currentView).getWidth(); 
            LinearGradient lg = new LinearGradient(0, 0, width, 0,  gradientColor, null, Shader.TileMode.CLAMP);
            ((TextView) currentView).getPaint().setShader(lg);
            currentView.invalidate();
        }
        
    }
    
    public TabStripIndicatorType getIndicatorType() {
		return mIndicatorType;
	}

	/**
	 * Takes effect on the next draw; nothing is invalidated here.
	 */
	public void setIndicatorType(TabStripIndicatorType mIndicatorType) {
		this.mIndicatorType = mIndicatorType;
	}
	
	/**
	 * The wrapped drawable returned must be the one drawn, since the tint is set on it.
	 */
	private Drawable tintDrawable(Drawable drawable, ColorStateList tint) {
	    drawable = DrawableCompat.wrap(drawable);
	    DrawableCompat.setTintList(drawable, tint);
	    return drawable;
	}
	
	
    /**
     * Renders the drawable at its intrinsic size; Bitmap.createBitmap rejects a width or height
     * that is not positive.
     */
    private Bitmap getBitmap(Drawable mIndicatorDrawable){
        
        Bitmap bitmap = Bitmap.createBitmap(  
                mIndicatorDrawable.getIntrinsicWidth(),  
                mIndicatorDrawable.getIntrinsicHeight(),  
                Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(bitmap);  
        mIndicatorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());  
        mIndicatorDrawable.draw(canvas); 
        return bitmap;
        
    }

	/**
	 * Returns the old bold tab to the normal style, bolds the new one and records it; a negative
	 * bold position turns this off.
	 */
	protected void setBoldTypeface(int position) {
		if (getBoldPosition() < 0) {
			return;
		}

		View oldBoldTab = mTabsContainer.getChildAt(getBoldPosition());
		if (oldBoldTab instanceof TextView) {
			((TextView)oldBoldTab).setTypeface(mTabTypeface, mTabTypefaceStyle);
		}
		View newBoldTab = mTabsContainer.getChildAt(position);
		if (newBoldTab instanceof TextView) {
			((TextView)newBoldTab).setTypeface(mTabTypeface, Typeface.BOLD);
		}

		mBoldPosition = position;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Removes a pending reset of the saved scroll so it does not run after detach.
		if (mResetScrollXRunnable != null) {
			removeCallbacks(mResetScrollXRunnable);
		}
	}
	
	/**
	 * The new resource appears once drawIndicatorLine next rebuilds its cached bitmap.
	 */
	public void setIndicatorSmileRes(int mIndicatorSmileRes) {
		this.mIndicatorSmileRes = mIndicatorSmileRes;
	}
}
