/*
 * Stand-in for the forked FlycoTabLayout library (com.flyco.tablayout), an outside UI library whose fork
 * no registry serves: a scrolling row of text tabs that follows a ViewPager or ViewPager2, titled from
 * the pager's page titles, with an underline under the current tab and a badge per tab.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Told the title of a tab the user tapped. */
    public interface OnItemClick {
        void onItemClick(String title);
    }

    private static final int TAG_TITLE = 1, TAG_MSG = 2;

    /** Text size of the selected tab, in pixels; callers set it directly. */
    public float mSelectTextSize;
    /** Text size of the other tabs, in pixels; callers set it directly. */
    public float mTextsize;
    public int mTextSelectColor = Color.BLACK;
    public int mTextUnselectColor = Color.GRAY;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager2 mViewPager2;
    private int mCurrentTab;
    private boolean mTabSpaceEqual;
    private float mTabPaddingDp = 10;
    private float mIndicatorHeightDp = 2;
    private float mIndicatorWidthDp = -1;
    private OnTabSelectListener mListener;
    private OnItemClick mItemClick;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes reach only HorizontalScrollView in this stub; FlycoTabLayout reads its own
     * tl_ attributes for text, colors and indicator.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTextsize = sp(14);
        mSelectTextSize = sp(14);
        mIndicatorPaint.setColor(Color.parseColor("#00bf50"));
    }

    /**
     * A null pager or adapter is accepted in this stub and gives no tabs; FlycoTabLayout throws
     * IllegalStateException for either.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager2 = null;
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
            mCurrentTab = viewPager.getCurrentItem();
        }
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager2 viewPager) {
        mViewPager = null;
        mViewPager2 = viewPager;
        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    SlidingTabLayout.this.onPageSelected(position);
                }
            });
            mCurrentTab = viewPager.getCurrentItem();
        }
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            addTab(i, titleOf(i));
        }
        updateTabStyles();
        invalidate();
    }

    private int pagerCount() {
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            return mViewPager.getAdapter().getCount();
        }
        if (mViewPager2 != null && mViewPager2.getAdapter() != null) {
            return mViewPager2.getAdapter().getItemCount();
        }
        return 0;
    }

    private String titleOf(int position) {
        if (mViewPager != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            CharSequence title = adapter == null ? null : adapter.getPageTitle(position);
            return title == null ? "" : title.toString();
        }
        return "";
    }

    private void addTab(final int position, final String title) {
        FrameLayout tab = new FrameLayout(getContext());
        int pad = (int) dp(mTabPaddingDp);
        tab.setPadding(pad, 0, pad, 0);
        TextView titleView = new TextView(getContext());
        titleView.setTag(TAG_TITLE);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView msgView = new TextView(getContext());
        msgView.setTag(TAG_MSG);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        msgView.setTextColor(Color.WHITE);
        msgView.setBackgroundColor(Color.parseColor("#FF3B30"));
        msgView.setGravity(Gravity.CENTER);
        msgView.setVisibility(GONE);
        tab.addView(msgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        tab.setOnClickListener(v -> {
            if (mItemClick != null) {
                mItemClick.onItemClick(title);
            }
            if (mCurrentTab != position) {
                setCurrentTab(position);
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            } else if (mListener != null) {
                mListener.onTabReselect(position);
            }
        });
        LinearLayout.LayoutParams lp = mTabSpaceEqual
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tab, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView title = mTabsContainer.getChildAt(i).findViewWithTag(TAG_TITLE);
            boolean selected = i == mCurrentTab;
            title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mSelectTextSize : mTextsize);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        mCurrentTab = currentTab;
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        } else if (mViewPager2 != null && mViewPager2.getCurrentItem() != currentTab) {
            mViewPager2.setCurrentItem(currentTab, smoothScroll);
        }
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        int count = pagerCount();
        return count > 0 ? count : mTabsContainer.getChildCount();
    }

    private void scrollToCurrentTab() {
        if (mCurrentTab < 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentTab < 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        float width = mIndicatorWidthDp > 0 ? dp(mIndicatorWidthDp) : tab.getWidth() - 2 * dp(mTabPaddingDp);
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        float bottom = getHeight();
        canvas.drawRect(left, bottom - dp(mIndicatorHeightDp), left + width, bottom, mIndicatorPaint);
    }

    /**
     * Page offsets are ignored in this stub, so the underline jumps only on selection;
     * FlycoTabLayout moves the underline and the scroll along with the swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setOnItemClick(OnItemClick itemClick) {
        mItemClick = itemClick;
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        notifyDataSetChanged();
    }

    public void setTabPadding(float tabPaddingDp) {
        mTabPaddingDp = tabPaddingDp;
        notifyDataSetChanged();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorHeight(float heightDp) {
        mIndicatorHeightDp = heightDp;
        invalidate();
    }

    public void setIndicatorWidth(float widthDp) {
        mIndicatorWidthDp = widthDp;
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }

    public void setTextsize(float textSizeSp) {
        mTextsize = sp(textSizeSp);
        updateTabStyles();
    }

    public void setSelectedTextsize(float textSizeSp) {
        mSelectTextSize = sp(textSizeSp);
        updateTabStyles();
    }

    /** Shows a number badge on a tab; a number of zero or less shows a plain dot. */
    public void showMsg(int position, int num) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setText(num > 0 ? String.valueOf(num) : "");
            msg.setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setVisibility(GONE);
        }
    }

    /** The fork's second badge style: the count shown beside the title. */
    public void showMsg2(int position, int num) {
        showMsg(position, num);
    }

    public void hideMsg2(int position) {
        hideMsg(position);
    }

    private TextView msgView(int position) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return null;
        }
        return mTabsContainer.getChildAt(position).findViewWithTag(TAG_MSG);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
