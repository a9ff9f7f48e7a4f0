/*
 * Shows ad templates in an endlessly looping, auto-advancing ViewPager with dot indicators and a
 * close button. For two or more ads, MyPagerAdapter pads the list with a copy of the last ad at
 * the front and a copy of the first at the end. getRealPosition maps padded pages back to list
 * indexes, and the idle-scroll handler jumps from a padding page to its real twin without
 * animation. A main-thread Handler advances one page every 3000 ms; dragging stops it, while
 * reaching idle, attaching to a window or calling setData restarts it. Page selection updates the
 * dots and records each list index once, and clicks and the close button go to OnAdClickListener.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

import java.util.ArrayList;
import java.util.List;

// ViewPager 滚动view
public class AdCarouselView extends FrameLayout {

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private List<PEAdTemplateBean> mAdDataList;
    /**
     * Holds the list indexes already passed through notifyAdShow; only clearData empties it, which
     * happens when the close button is pressed.
     */
    private List<Integer> showReportedList = new ArrayList<>();
    /**
     * Holds one dot per ad and is empty for a single ad. An empty list is what keeps the timer
     * from running with zero or one ad.
     */
    private List<View> mIndicatorViews;
    /**
     * Padded pager position, not a list index.
     */
    private int curPosition = 0;
    /**
     * Last list index handled by onPageSelected. Starting at -1 makes the first selection count as
     * a change, and a padding page followed by its real twin is handled only once.
     */
    private int curRealPosition = -1;

    private OnAdClickListener mOnAdClickListener;

    public AdCarouselView(Context context) {
        super(context);
        init(context);
    }

    public AdCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AdCarouselView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_ad_carousel_view, this, true);
        mViewPager = findViewById(R.id.ad_view_pager);
        mIndicatorLayout = findViewById(R.id.ad_carousel_indicator);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three ads A, B, C the pages are [C, A, B, C, A]. Moving from page 3 to page
                // 4 gives index 0, so the later jump to page 1, also index 0, does not refresh the
                // dots again.
                curPosition = position;
                int realPosition = getRealPosition(position);
                PELogUtils.INSTANCE.i("videoList", "onPageSelected position=" + position + " realPosition=" + realPosition + " curRealPosition=" + curRealPosition);
                if (realPosition != curRealPosition) {
                    curRealPosition = realPosition;
                    setIndicator(realPosition);
                    notifyAdShow(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging pauses auto-advance so the timer cannot move the page while the user is
                // touching it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    PELogUtils.INSTANCE.i("videoList", "onPageScrollStateChanged SCROLL_STATE_DRAGGING");
                    stopUpdate();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    PELogUtils.INSTANCE.i("videoList", "onPageScrollStateChanged SCROLL_STATE_IDLE curPosition=" + curPosition);
                    // 停在首尾占位页时，无动画跳回对应的真实页
                    if (mAdDataList != null && mAdDataList.size() > 1) {
                        // With three ads, page 0 jumps to page 3 and page 4 jumps to page 1; each
                        // pair shows the same ad, so the loop never stops at a pager edge.
                        if (curPosition == 0) {
                            mViewPager.setCurrentItem(mAdDataList.size(), false);
                        } else if (curPosition == mAdDataList.size() + 1) {
                            mViewPager.setCurrentItem(1, false);
                        }
                    }
                    // Restarts the 3000 ms countdown after every settled page, whether the user or
                    // the timer moved it.
                    startUpdate();
                }
            }
        });

        // 关闭按钮
        findViewById(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the data nulls the dot list, so neither the idle callback nor
                // re-attaching can restart the timer after closing.
                stopUpdate();
                clearData();
                notifyAdClose();
            }
        });
    }

    public void setAdClickListener(OnAdClickListener onAdClickListener) {
        mOnAdClickListener = onAdClickListener;
    }

    /**
     * Bound to the main looper so the runnable can change the ViewPager directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling when there are no dots, which covers the single-ad, cleared and
            // unset states.
            if (mViewPager == null || mIndicatorViews == null || mIndicatorViews.size() <= 0) {
                return;
            }
            // The count includes padding pages, so from page 3 of [C, A, B, C, A] the timer moves
            // to padding page 4, and the idle handler then jumps to page 1.
            int nextItem = (mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount();
            mViewPager.setCurrentItem(nextItem, true);
            mHandler.postDelayed(this, 3000);
        }
    };

    // 开启轮播
    public void startUpdate() {
        // Removing any pending tick first keeps at most one tick queued, however often this is
        // called.
        stopUpdate();
        if (mViewPager == null || mIndicatorViews == null || mIndicatorViews.size() <= 0) {
            return;
        }
        mHandler.postDelayed(mUpdateRunnable, 3000);
    }

    // 停止轮播
    public void stopUpdate() {
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    private void clearData() {
        this.mAdDataList = null;
        this.mIndicatorViews = null;
        this.showReportedList.clear();
    }

    /**
     * Reverses the adapter padding. With n > 1 ads, page 0 maps to n-1, page n+1 maps to 0, and
     * any other page p maps to p-1. With one ad or no data the position is returned unchanged.
     */
    private int getRealPosition(int curPos) {
        int realPos = curPos;
        if (mAdDataList != null && mAdDataList.size() > 1) {
            if (curPos == 0) {
                realPos = mAdDataList.size() - 1;
            } else if (curPos == mAdDataList.size() + 1) {
                realPos = 0;
            } else {
                realPos = curPos - 1;
            }
        } else {
            realPos = curPos;
        }
        return realPos;
    }

    /**
     * Null or empty input only replaces the stored list and leaves the pager and dots unchanged.
     * Several ads start on page 1, the first real ad; a single ad starts on page 0.
     */
    public void setData(List<PEAdTemplateBean> adDataList) {
        mAdDataList = adDataList;
        if (adDataList != null && adDataList.size() > 0) {
            // 设置适配器
            MyPagerAdapter adapter = new MyPagerAdapter(adDataList);
            mViewPager.setAdapter(adapter);
            if (adDataList.size() > 1) {
                curPosition = 1;
            } else {
                curPosition = 0;
            }
            mViewPager.setCurrentItem(curPosition);
            setupIndicator(adDataList.size());
            startUpdate();
            // A single ad never changes page, so its show is recorded here instead of in
            // onPageSelected.
            if (adDataList.size() == 1) {
                notifyAdShow(0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PELogUtils.INSTANCE.i("videoList", "onDetachedFromWindow");
        stopUpdate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PELogUtils.INSTANCE.i("videoList", "onAttachedToWindow");
        // Restarts only when the view is visible and has more than one ad. Detaching always stops
        // the timer, so no tick stays queued while the view is off the window.
        if (getVisibility() == View.VISIBLE) {
            if (mAdDataList != null && mAdDataList.size() > 1) {
                startUpdate();
            }
        }
    }

    // 配置主Indicator圆点
    private void setupIndicator(int size) {
        mIndicatorLayout.removeAllViews();
        mIndicatorViews = new ArrayList<>();
        // A single ad gets no dots, which leaves mIndicatorViews empty.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                View indicator = new View(getContext());
                indicator.setBackgroundResource(i == 0 ? R.drawable.pe_ad_carousel_view_indicator_selected : R.drawable.pe_ad_carousel_view_indicator);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        PEScreenUtils.INSTANCE.dip2px(getContext(), 5),
                        PEScreenUtils.INSTANCE.dip2px(getContext(), 5)
                );
                params.leftMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 6);
                indicator.setLayoutParams(params);
                mIndicatorViews.add(indicator);
                mIndicatorLayout.addView(indicator);
            }
        }
    }

    private void setIndicator(int curPos) {
        if (mIndicatorViews == null || mIndicatorViews.size() <= 0) {
            return;
        }
        // The modulo keeps the highlight on an existing dot; indexes coming from getRealPosition
        // are already in range.
        int realPosition = curPos % mIndicatorViews.size();
        PELogUtils.INSTANCE.i("videoList", "setIndicator curPos=" + realPosition);
        for (int i = 0; i < mIndicatorViews.size(); i++) {
            if (realPosition == i) {
                mIndicatorViews.get(i).setBackgroundResource(R.drawable.pe_ad_carousel_view_indicator_selected);
            } else {
                mIndicatorViews.get(i).setBackgroundResource(R.drawable.pe_ad_carousel_view_indicator);
            }
        }
    }

    private void notifyAdShow(int curPos) {
        PELogUtils.INSTANCE.i("videoList", "AdCarouselView notifyAdShow position=" + curPos);
        if (mAdDataList != null && mAdDataList.size() > 0) {
            // Only the index is recorded, and a repeated index is logged and skipped.
            int realPosition = curPos % mAdDataList.size();
            if (showReportedList.contains(realPosition)) {
                PELogUtils.INSTANCE.i("videoList", "AdCarouselView notifyAdShow has reported " + curPos);
            } else {
                showReportedList.add(realPosition);
                mAdDataList.get(realPosition);
            }
        }
    }

    private void notifyAdClick(PEAdTemplateBean adTemplateBean, int curPos) {
        // Converts the clicked padded page to a list index, so with three ads a tap on page 0
        // reports index 2 together with that page's ad.
        int realPosition = getRealPosition(curPos);
        PELogUtils.INSTANCE.i("videoList", "AdCarouselView notifyAdClick curPos=" + curPos + " realPosition=" + realPosition);
        if (mOnAdClickListener != null) {
            mOnAdClickListener.onAdClick(adTemplateBean, realPosition);
        }
    }

    private void notifyAdClose() {
        PELogUtils.INSTANCE.i("videoList", "AdCarouselView notifyAdClose");
        if (mOnAdClickListener != null) {
            mOnAdClickListener.onAdCloseClick();
        }
    }

    public interface OnAdClickListener {
        void onAdClick(PEAdTemplateBean adBean, int adIndex);

        void onAdCloseClick();
    }

    /**
     * A non-static inner class, so each item keeps a reference to the enclosing carousel. It shows
     * the badge according to needAdBadge and loads only the first image URL, leaving the image
     * untouched when there is none.
     */
    public class AdCarouselItemView extends FrameLayout {
        private SimpleDraweeView mImageView;
        private TextView mAdTipView;

        public AdCarouselItemView(Context context) {
            super(context);
            init(context);
        }

        public AdCarouselItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public AdCarouselItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        public AdCarouselItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater.from(context).inflate(R.layout.pe_layout_ad_carousel_item_view, this, true);
            mImageView = findViewById(R.id.iv_ad_item);
            mAdTipView = findViewById(R.id.tv_ad_tip);
        }

        public void setAd(PEAdTemplateBean adBean) {
            if (adBean != null) {
                if (adBean.needAdBadge) {
                    mAdTipView.setVisibility(VISIBLE);
                } else {
                    mAdTipView.setVisibility(GONE);
                }
                if (adBean.getImg() != null && adBean.getImg().size() > 0 && !TextUtils.isEmpty(adBean.getImg().get(0))) {
                    mImageView.setImageURI(adBean.getImg().get(0));
                }
            }
        }

    }

    public class MyPagerAdapter extends PagerAdapter {
        private final List<PEAdTemplateBean> mDataList;

        /**
         * Works on its own copy of the caller's list, so later changes to that list do not change
         * the page count.
         */
        public MyPagerAdapter(List<PEAdTemplateBean> dataList) {
            List<PEAdTemplateBean> lis = new ArrayList<>();
            if (dataList != null) {
                lis.addAll(dataList);
                if (dataList.size() > 1) {
                    lis.add(0, dataList.get(dataList.size() - 1));
                    lis.add(dataList.get(0));
                }
            }
            this.mDataList = lis;
        }

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Builds a new item view for every page; the click listener captures this padded
            // position for notifyAdClick.
            View view = new AdCarouselItemView(container.getContext());
            if (mDataList != null && mDataList.size() > 0) {
                ((AdCarouselItemView) view).setAd(mDataList.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyAdClick(mDataList.get(position), position);
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is identified by the view that instantiateItem returned for it.
            return view == object;
        }

    }
}
