/*
 * Stand-in for the forked FlycoTabLayout library (com.flyco.tablayout), an outside UI library whose fork
 * no registry serves: a scrolling row of tabs that follows a ViewPager or ViewPager2, with an indicator
 * under the selected tab, a message badge, a live badge, a new-message dot and a mark view per tab. Titles and icons come from the pager adapter (ISlidingTabProAdapter
 * entities, else page titles).
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.PECustomTabEntity;

public class SlidingTabProLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /** Loads a tab's icon url into the icon view the layout made for it. */
    public interface ISlidingTabImageLoader {
        void loadImage(ImageView imageView, String url);
    }

    /** Told the entity of a tab the user tapped. */
    public interface OnSlidingProItemClick {
        void onItemClick(PECustomTabEntity entity);
    }

    private static final int TAG_TITLE = 1, TAG_ICON = 2, TAG_MSG = 3, TAG_LIVE = 4, TAG_NEW = 5, TAG_MARK = 6;

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private ViewPager2 mViewPager2;
    private int mCurrentTab;
    private int mTabCount;
    private boolean mSnapOnTabClick;
    private boolean mTabSpaceEqual;
    private float mTabPaddingDp = 10;
    private int mTextSelectColor = Color.BLACK;
    private int mTextUnselectColor = Color.GRAY;
    private ISlidingTabImageLoader mImageLoader;
    private OnSlidingProItemClick mItemClick;
    private SlidingTabLayout.OnItemClick mTitleClick;
    private OnTabSelectListener mListener;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mIndicatorHeightDp = 2;
    private float mIndicatorWidthDp = -1;
    private float mSelectedMagnification = 1;

    public SlidingTabProLayout(Context context) {
        this(context, null);
    }

    public SlidingTabProLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabProLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mViewPager2 = null;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager2(ViewPager2 vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager2 or ViewPager2 adapter can not be NULL !");
        }
        mViewPager2 = vp;
        mViewPager = null;
        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (mViewPager2 == vp) SlidingTabProLayout.this.onPageSelected(position);
            }
        });
        notifyDataSetChanged();
    }

    private Object adapter() {
        if (mViewPager != null) return mViewPager.getAdapter();
        if (mViewPager2 != null) return mViewPager2.getAdapter();
        return null;
    }

    private int pageCount() {
        Object a = adapter();
        if (a instanceof PagerAdapter) return ((PagerAdapter) a).getCount();
        if (a instanceof RecyclerView.Adapter) return ((RecyclerView.Adapter<?>) a).getItemCount();
        return 0;
    }

    private PECustomTabEntity entity(int i) {
        Object a = adapter();
        return a instanceof ISlidingTabProAdapter ? ((ISlidingTabProAdapter) a).getCustomTabEntity(i) : null;
    }

    /** Rebuilds the tab views from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mTabCount = pageCount();
        Object a = adapter();
        for (int i = 0; i < mTabCount; i++) {
            PECustomTabEntity e = entity(i);
            CharSequence title = e != null ? e.getTabTitle()
                    : a instanceof PagerAdapter ? ((PagerAdapter) a).getPageTitle(i) : null;
            addTab(i, title == null ? "" : title, e != null ? e.getTabImage() : null);
        }
        if (mCurrentTab >= mTabCount) mCurrentTab = Math.max(0, mTabCount - 1);
        updateTabSelection(mCurrentTab);
    }

    private void addTab(int position, CharSequence title, String imageUrl) {
        Context c = getContext();
        // A row: the title, its icon, then its badges and mark at the top, beside the title.
        LinearLayout tab = new LinearLayout(c);
        tab.setGravity(Gravity.CENTER);
        int pad = dp(mTabPaddingDp);
        tab.setPadding(pad, 0, pad, 0);
        TextView tv = new TextView(c);
        tv.setTag(TAG_TITLE);
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tab.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView icon = new ImageView(c);
        icon.setTag(TAG_ICON);
        icon.setVisibility(GONE);
        tab.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(imageUrl) && mImageLoader != null) {
            icon.setVisibility(VISIBLE);
            mImageLoader.loadImage(icon, imageUrl);
        }
        for (int tag : new int[]{TAG_MSG, TAG_LIVE, TAG_NEW}) {
            TextView badge = new TextView(c);
            badge.setTag(tag);
            badge.setVisibility(GONE);
            LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            blp.gravity = Gravity.TOP;
            tab.addView(badge, blp);
        }
        tab.setOnClickListener(v -> {
            int p = mTabsContainer.indexOfChild(v);
            if (p < 0) return;
            if (mItemClick != null && entity(p) != null) mItemClick.onItemClick(entity(p));
            if (mTitleClick != null) mTitleClick.onItemClick(getTitleView(p).getText().toString());
            boolean reselect = p == mCurrentTab;
            setCurrentTab(p, !mSnapOnTabClick);
            if (mListener != null) {
                if (reselect) mListener.onTabReselect(p);
                else mListener.onTabSelect(p);
            }
        });
        LinearLayout.LayoutParams lp = mTabSpaceEqual
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tab, position, lp);
    }

    private View part(int position, int tag) {
        View tab = mTabsContainer.getChildAt(position);
        return tab == null ? null : tab.findViewWithTag(tag);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            boolean selected = i == position;
            mTabsContainer.getChildAt(i).setSelected(selected);
            TextView tv = (TextView) part(i, TAG_TITLE);
            tv.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            tv.setScaleX(selected ? mSelectedMagnification : 1);
            tv.setScaleY(selected ? mSelectedMagnification : 1);
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    private void setCurrentTab(int currentTab, boolean smooth) {
        mCurrentTab = currentTab;
        if (mViewPager != null) mViewPager.setCurrentItem(currentTab, smooth);
        if (mViewPager2 != null) mViewPager2.setCurrentItem(currentTab, smooth);
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabCount;
    }

    public LinearLayout getmTabsContainer() {
        return mTabsContainer;
    }

    public TextView getTitleView(int tab) {
        return (TextView) part(tab, TAG_TITLE);
    }

    public void updateTitle(int position, String title) {
        TextView tv = getTitleView(position);
        if (tv != null) tv.setText(title);
    }

    public void showMsgCount(int position, String count) {
        TextView badge = (TextView) part(position, TAG_MSG);
        if (badge == null) return;
        badge.setText(count);
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        View badge = part(position, TAG_MSG);
        if (badge != null) badge.setVisibility(GONE);
    }

    public void showLiveGroup(Context context, int position, String livingNum, boolean darkMode) {
        TextView badge = (TextView) part(position, TAG_LIVE);
        if (badge == null) return;
        badge.setText(livingNum);
        badge.setTextColor(darkMode ? Color.WHITE : Color.BLACK);
        badge.setVisibility(VISIBLE);
    }

    public void hideLiveGroup(int position) {
        View badge = part(position, TAG_LIVE);
        if (badge != null) badge.setVisibility(GONE);
    }

    /** Shows or hides the plain new-message dot of a tab. */
    public void showOrHideMsgNew(int position, boolean show) {
        TextView dot = (TextView) part(position, TAG_NEW);
        if (dot == null) return;
        dot.setText("\u25CF");
        dot.setTextColor(Color.RED);
        dot.setVisibility(show ? VISIBLE : GONE);
    }

    public void hideMsgCount(int position) {
        hideMsg(position);
    }

    /** Puts a mark view (an event icon) on a tab, in place of the one it had. */
    public void addMarkView(int position, View mark, ViewGroup.LayoutParams lp) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null || mark == null) return;
        removeHDIcon(position);
        if (mark.getParent() instanceof ViewGroup) ((ViewGroup) mark.getParent()).removeView(mark);
        LinearLayout.LayoutParams llp = lp instanceof ViewGroup.MarginLayoutParams
                ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LinearLayout.LayoutParams(lp);
        llp.gravity = Gravity.TOP;
        mark.setTag(TAG_MARK);
        ((LinearLayout) tab).addView(mark, llp);
    }

    /** A red-dot mark: placed as any other mark view. */
    public void addRedMarkView(int position, View mark, ViewGroup.LayoutParams lp) {
        addMarkView(position, mark, lp);
    }

    public boolean hasAddHDIcon(int position) {
        return part(position, TAG_MARK) != null;
    }

    public void removeHDIcon(int position) {
        View mark = part(position, TAG_MARK);
        if (mark != null) ((ViewGroup) mark.getParent()).removeView(mark);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Told the title of a tab the user tapped. */
    public void setOnItemClick(SlidingTabLayout.OnItemClick itemClick) {
        mTitleClick = itemClick;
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

    /** How much larger the selected tab's title is drawn than the others. */
    public void setSelectedMagnification(float magnification) {
        mSelectedMagnification = magnification;
        updateTabSelection(mCurrentTab);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) return;
        float width = mIndicatorWidthDp > 0 ? dp(mIndicatorWidthDp) : tab.getWidth() - 2 * dp(mTabPaddingDp);
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        canvas.drawRect(left, getHeight() - dp(mIndicatorHeightDp), left + width, getHeight(), mIndicatorPaint);
    }

    public void setISlidingTabImageLoader(ISlidingTabImageLoader loader) {
        mImageLoader = loader;
    }

    public void setOnSlidingProItemClick(OnSlidingProItemClick click) {
        mItemClick = click;
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        mSnapOnTabClick = snapOnTabClick;
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
    }

    public void setTabPadding(float tabPaddingDp) {
        mTabPaddingDp = tabPaddingDp;
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection(mCurrentTab);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection(position);
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
