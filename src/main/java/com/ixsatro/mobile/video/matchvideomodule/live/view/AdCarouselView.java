/*
 * Shows a paged ad banner that advances by itself. setData wraps the ad list in MyPagerAdapter,
 * which pads two or more ads with a copy of the last ad in front and a copy of the first ad at the
 * end. The pager can then scroll past either end and jump silently to the matching real page. A
 * main-thread Handler advances one page every three seconds while indicator dots exist, and a drag
 * pauses it until the pager is idle again. Each page change maps the adapter position back to the
 * real ad index, moves the selected dot and reports that ad's impression once per data set, while
 * taps and the close button go to SportAdUtils and OnAdClickListener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;

import java.util.ArrayList;
import java.util.List;

/*
 * 循环轮播图
 */
public class AdCarouselView extends FrameLayout {

    private static final String TAG = "AdCarouselView";

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;

    /**
     * The caller's list, unpadded, and null after the close button. Its size n sets the page
     * layout: n+2 pages when n > 1.
     */
    private List<TemplateADData> mAdDataList;
    /**
     * One dot per ad, created only when there are two or more ads. It is empty for a single ad and
     * null after close, and startUpdate and the runnable check it to decide whether auto-scrolling
     * may run.
     */
    private List<View> mIndicatorViews;

    private OnAdClickListener mOnAdClickListener;


    /**
     * Real positions whose impression is already reported, so each ad is reported at most once per
     * data set; cleared when a new list is set or when the close button is pressed.
     */
    private List<Integer> showReportedList = new ArrayList<>();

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

    /**
     * Inflates the layout, wires the pager callbacks that keep dots, impressions and edge wrapping
     * in step, and hooks up the close button.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_ad_carousel_view, this, true);
        this.mViewPager = this.findViewById(R.id.ad_view_pager);
        this.mIndicatorLayout = this.findViewById(R.id.ad_carousel_indicator);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The raw adapter position is kept so the idle handler can detect the padded edge
                // pages.
                curPosition = position;
                int realPosition = getRealPosition(position);
                Log.i(TAG, "onPageSelected position=" + position + " realPosition=" + realPosition + " curRealPosition=" + curRealPosition);
                // A padded copy and its real twin give the same real index, so the silent edge
                // jump does not count as a new selection. For example, with 3 ads, page 4 and page
                // 1 both map to real 0.
                if (realPosition != curRealPosition) {
                    curRealPosition = realPosition;
                    setIndicator(realPosition);
                    notifyAdShow(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // A drag cancels the pending auto-advance so the timer does not move the page
                // under the finger.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    Log.i(TAG, "onPageScrollStateChanged SCROLL_STATE_DRAGGING");
                    stopUpdate();
                } else if (i == ViewPager.SCROLL_STATE_IDLE) {
                    Log.i(TAG, "onPageScrollStateChanged SCROLL_STATE_IDLE curPosition=" + curPosition);
                    // Edge wrap: once scrolling settles on a padded copy, jump without animation
                    // to the real page showing the same ad. With ads [a,b,c] the pages are
                    // [c,a,b,c,a]: resting on 0 jumps to 3, and resting on 4 jumps to 1. The jump
                    // fires onPageSelected again, but the real index is unchanged, so nothing is
                    // reported twice.
                    if (mAdDataList != null && mAdDataList.size() > 1) {
                        if (curPosition == 0) {
                            mViewPager.setCurrentItem(mAdDataList.size(), false);
                        }else if (curPosition == mAdDataList.size()+1) {
                            mViewPager.setCurrentItem(1, false);
                        }
                    }
                    // Restarts the three-second timer after every settle, whether it followed a
                    // drag or an auto-advance.
                    startUpdate();
                }
            }
        });

        ImageView closeView = findViewById(R.id.iv_ad_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stops the timer and drops the data. Once mIndicatorViews is null,
                // neither startUpdate nor the runnable schedules another advance.
                stopUpdate();
                clearData();
                notifyAdClose();
            }
        });

    }

    /**
     * Bound to the main looper so the runnable changes the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViewPager != null) {
                if (mIndicatorViews != null && mIndicatorViews.size() > 0) {
                    // Moves one adapter page forward, and the modulo wraps to page 0 at the end.
                    // With padding, the idle handler normally jumps back before the last page is
                    // passed. The runnable reposts itself, so one start keeps it going until
                    // stopUpdate removes it or the dots are cleared.
                    int pos = (mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount();
                    mViewPager.setCurrentItem(pos, true);
                    mHandler.postDelayed(this, 3000);
                }
            }
        }
    };


    public void setAdClickListener(OnAdClickListener listener) {
        this.mOnAdClickListener = listener;
    }

    public void startUpdate() {
        // Removing any pending run first keeps at most one advance scheduled, since setData,
        // reattach and every idle state call this.
        stopUpdate();
        if (mViewPager != null) {
            if (mIndicatorViews != null && mIndicatorViews.size() > 0) {
                // A single ad gets an empty dot list, so it never auto-scrolls.
                mHandler.postDelayed(mUpdateRunnable, 3000);
            }
        }
    }
    public void stopUpdate() {
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    private void clearData() {
        mAdDataList = null;
        mIndicatorViews = null;
        showReportedList.clear();
    }

    private int curPosition = 0;
    /**
     * Real index handled by the last onPageSelected. The value -1 means none yet, so the first
     * selection after setData always updates the dots and reports.
     */
    private int curRealPosition = -1;

    /**
     * Maps a padded adapter position to an index in the caller's list. With n > 1 ads, 0 maps to
     * n-1, n+1 maps to 0 and any other p maps to p-1; with n = 3, page 2 gives 1. With one ad or
     * none there is no padding, and the position is returned unchanged.
     */
    private int getRealPosition(int position) {
        if (mAdDataList != null && mAdDataList.size() > 1) {
            if(position == 0){
                return mAdDataList.size()-1;
            }else if(position == mAdDataList.size() + 1){
                return 0;
            }
            return position - 1;
        }
        return position;
    }

    public void setData(List<TemplateADData> dataList) {
        // Impression dedupe is reset only when a different list object arrives; passing the same
        // list again keeps the earlier reports.
        if (dataList != mAdDataList) {
            showReportedList.clear();
        }
        this.mAdDataList = dataList;
        // For a null or empty list only the stored reference changes; the adapter, dots and timer
        // stay as they were.
        if (dataList != null && dataList.size() > 0) {
            curRealPosition = -1;
            MyPagerAdapter adapter = new MyPagerAdapter(dataList);
            mViewPager.setAdapter(adapter);
            if (dataList.size() > 1) {
                // Start on page 1, the first real ad, because page 0 is the padded copy of the
                // last ad.
                curPosition = 1;
            } else {
                curPosition = 0;
            }
            mViewPager.setCurrentItem(curPosition);
            setupIndicator(dataList.size());
            startUpdate();
            // A single ad never changes page, so its impression is reported here instead of
            // through onPageSelected.
            if (dataList.size() == 1) {
                notifyAdShow(0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i(TAG, "onDetachedFromWindow");
        // Stops the timer on detach so the handler does not keep advancing a pager that is off
        // screen.
        stopUpdate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(TAG, "onAttachedToWindow");
        // On reattach, auto-scrolling resumes only when the view is visible and holds at least two
        // ads.
        if (getVisibility() == View.VISIBLE) {
            if (this.mAdDataList != null && this.mAdDataList.size() > 1) {
                Log.i(TAG, "onAttachedToWindow can start update");
                startUpdate();
            }
        }
    }

    /**
     * Rebuilds the dots: none for one ad, otherwise one 5dp dot per ad with a 6dp left margin. The
     * first dot is marked selected to match the starting page 1.
     */
    private void setupIndicator(int count) {
        mIndicatorLayout.removeAllViews();
        mIndicatorViews = new ArrayList<>();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View indicator = new View(getContext());
                indicator.setBackgroundResource(i == 0 ? R.drawable.ad_carousel_view_indicator_selected : R.drawable.ad_carousel_view_indicator);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(getContext(), 5), ScreenUtils.dip2px(getContext(), 5));
                params.leftMargin = ScreenUtils.dip2px(getContext(), 6);
                indicator.setLayoutParams(params);
                mIndicatorViews.add(indicator);
                mIndicatorLayout.addView(indicator);
            }
        }
    }

    private void setIndicator(int curPos) {
        if (this.mIndicatorViews != null && this.mIndicatorViews.size() > 0) {
            // curPos is already a real index, so the modulo only keeps it within the dot count.
            int realCurPos = curPos % mIndicatorViews.size();
            Log.i(TAG, "setIndicator curPos=" + realCurPos);
            for (int i = 0; i < this.mIndicatorViews.size(); i++) {
                if (realCurPos == i) {
                    this.mIndicatorViews.get(i).setBackgroundResource(R.drawable.ad_carousel_view_indicator_selected);
                } else {
                    this.mIndicatorViews.get(i).setBackgroundResource(R.drawable.ad_carousel_view_indicator);
                }
            }
        }
    }

    private void notifyAdShow(int position) {
        Log.i(TAG, "AdCarouselView notifyAdShow position=" + position);
        if (this.mAdDataList != null && mAdDataList.size() > 0) {
            // The modulo keeps the index inside the list, e.g. 4 % 3 = 1. The index is marked as
            // reported before the null check, so a null entry is not retried either.
            int realPos = position % mAdDataList.size();
            if (this.showReportedList.contains(realPos)) {
                Log.i(TAG, "AdCarouselView notifyAdShow has reported " + position);
            } else {
                this.showReportedList.add(realPos);
                if (this.mAdDataList.get(realPos) != null) {
                    SportAdUtils.report(this.mAdDataList.get(realPos).getImp());
                }
            }
        }
    }

    private void notifyAdClick(TemplateADData adData, int curPos) {
        // curPos is the adapter position captured when the page was built, so it is mapped to the
        // real index before reaching the listener. The click report is sent before the listener
        // runs.
        int realPos = getRealPosition(curPos);
        Log.i(TAG, "AdCarouselView notifyAdClick curPos=" + curPos + " realPosition=" + realPos);
        if (adData != null) {
            SportAdUtils.report(adData.getClk());
        }
        if (this.mOnAdClickListener != null) {
            this.mOnAdClickListener.onAdClick(adData, realPos);
        }
    }

    private void notifyAdClose() {
        Log.i(TAG, "AdCarouselView notifyAdClose");
        if (this.mOnAdClickListener != null) {
            this.mOnAdClickListener.onAdCloseClick();
        }
    }

    public interface OnAdClickListener {
        void onAdClick(TemplateADData adData, int realPos);

        void onAdCloseClick();
    }

    /**
     * One carousel page: an image plus an ad badge. As an inner class, each instance holds a
     * reference to the enclosing carousel.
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
            LayoutInflater.from(context).inflate(R.layout.layout_ad_carousel_item_view, this, true);
            this.mImageView = this.findViewById(R.id.iv_ad_item);
            this.mAdTipView = this.findViewById(R.id.tv_ad_tip);
        }

        /**
         * A null ad leaves the page blank. The badge follows getNeedAdBadge, and only the first
         * image URL is loaded, when it is present and non-empty.
         */
        public void setAd(TemplateADData adData) {
            if (adData != null) {
                if (adData.getNeedAdBadge()) {
                    this.mAdTipView.setVisibility(View.VISIBLE);
                } else {
                    this.mAdTipView.setVisibility(View.GONE);
                }
                if (adData.getImg() != null && adData.getImg().size() > 0 && !TextUtils.isEmpty(adData.getImg().get(0))) {
                    mImageView.setImageURI(adData.getImg().get(0));
                }
            }
        }
    }


    /**
     * Pager adapter over the padded list. For n > 1 ads it stores [last, all n ads, first], e.g.
     * [c,a,b,c,a] for [a,b,c], giving n+2 pages; for one ad it stores just that ad. Entries are
     * copied into a new list, so adding or removing items in the caller's list does not change the
     * pages.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private final List<TemplateADData> mDataList;

        public MyPagerAdapter(List<TemplateADData> dataList) {
            List<TemplateADData> realDataList = new ArrayList<>();
            if (dataList != null) {
                realDataList.addAll(dataList);
                if (dataList.size() > 1) {
                    realDataList.add(0,dataList.get(dataList.size()-1));
                    realDataList.add(dataList.get(0));
                }
            }
            this.mDataList = realDataList;
        }

        @Override
        public int getCount() {
            return  this.mDataList == null ? 0 : this.mDataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page's key is the item view itself, so matching is by identity.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new item view is built for each page. Its click listener captures the adapter
            // position, which notifyAdClick converts to the real index.
            AdCarouselItemView adCarouselItemView = new AdCarouselItemView(container.getContext());
            if (this.mDataList != null && this.mDataList.size() > 0) {
                adCarouselItemView.setAd(mDataList.get(position));
                adCarouselItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyAdClick(mDataList.get(position),position);
                    }
                });
            }
            container.addView(adCarouselItemView);
            return adCarouselItemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
