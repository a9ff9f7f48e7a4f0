/*
 * Stand-in for the forked FlycoTabLayout library (com.flyco.tablayout), an outside UI library whose fork
 * no registry serves: a row of tabs built from tab entities (title, selected and unselected icon, or an
 * image url the caller's loader draws), with an underline under the current tab. It follows no pager:
 * callers switch pages from the select listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.PECustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    /** Loads a tab's image url into the image view the layout made for it. */
    public interface ISlidingTabImageLoader {
        void loadImage(ImageView imageView, String url);
    }

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<PECustomTabEntity> mTabEntities = new ArrayList<>();
    private int mCurrentTab;
    private boolean mTabSpaceEqual = true;
    private boolean mTextAdaptive;
    private float mTextSizePx;
    private float mSelectedTextSizePx;
    private int mTextSelectColor = Color.BLACK;
    private int mTextUnselectColor = Color.GRAY;
    private OnTabSelectListener mListener;
    private ISlidingTabImageLoader mImageLoader;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes reach only FrameLayout in this stub; FlycoTabLayout reads its own tl_
     * attributes for text, colors and indicator.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTextSizePx = sp(14);
        mSelectedTextSizePx = sp(14);
        mIndicatorPaint.setColor(Color.parseColor("#00bf50"));
    }

    /**
     * A null or empty list gives no tabs in this stub; FlycoTabLayout throws IllegalStateException
     * for either.
     */
    public void setTabData(ArrayList<? extends PECustomTabEntity> tabEntities) {
        mTabEntities.clear();
        if (tabEntities != null) {
            mTabEntities.addAll(tabEntities);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            addTab(i, mTabEntities.get(i));
        }
        updateTabStyles();
    }

    private void addTab(final int position, PECustomTabEntity entity) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        int pad = (int) dp(10);
        tab.setPadding(pad, 0, pad, 0);
        ImageView icon = new ImageView(getContext());
        icon.setTag("icon");
        String image = entity.getTabImage();
        if (!TextUtils.isEmpty(image) && mImageLoader != null) {
            mImageLoader.loadImage(icon, image);
        } else if (entity.getTabUnselectedIcon() == 0) {
            icon.setVisibility(GONE);
        }
        tab.addView(icon, new LinearLayout.LayoutParams((int) dp(20), (int) dp(20)));
        TextView title = new TextView(getContext());
        title.setTag("title");
        title.setText(entity.getTabTitle());
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> {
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
            View tab = mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            TextView title = tab.findViewWithTag("title");
            title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mSelectedTextSizePx : mTextSizePx);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (mTextAdaptive) {
                title.setMaxLines(1);
                title.setEllipsize(TextUtils.TruncateAt.END);
            }
            PECustomTabEntity entity = mTabEntities.get(i);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconRes != 0 && TextUtils.isEmpty(entity.getTabImage())) {
                ((ImageView) tab.findViewWithTag("icon")).setImageResource(iconRes);
            }
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabEntities.size();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentTab < 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        float width = dp(16);
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        canvas.drawRect(left, getHeight() - dp(2), left + width, getHeight(), mIndicatorPaint);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setISlidingTabImageLoader(ISlidingTabImageLoader imageLoader) {
        mImageLoader = imageLoader;
        notifyDataSetChanged();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        notifyDataSetChanged();
    }

    /** Keeps each title on one line, cut with an ellipsis when the tab is too narrow. */
    public void setTextAdaptive(boolean textAdaptive) {
        mTextAdaptive = textAdaptive;
        updateTabStyles();
    }

    public void setTextsize(float textSizeSp) {
        mTextSizePx = sp(textSizeSp);
        updateTabStyles();
    }

    public void setSelectedTextsize(float textSizeSp) {
        mSelectedTextSizePx = sp(textSizeSp);
        updateTabStyles();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
