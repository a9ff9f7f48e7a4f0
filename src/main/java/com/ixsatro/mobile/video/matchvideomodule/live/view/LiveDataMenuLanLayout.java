/*
 * A landscape data menu made of a SlidingTabProLayout tab strip bound to a ViewPager whose pages
 * come from a LiveTabFragmentAdapter. setViewPagerAdapter installs the adapter only once; later
 * calls just switch the current tab. The navigation helpers do nothing until an adapter is stored.
 * privacyChatOnResumeOuter forwards a resume to the privacy chat fragment when the adapter holds
 * one.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabProLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.listener.CommonListener;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatHomeFragment;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class LiveDataMenuLanLayout extends FrameLayout {

    private ViewPager viewPager;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private SlidingTabProLayout mIndicator;

    public LiveDataMenuLanLayout(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public LiveDataMenuLanLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveDataMenuLanLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Gives this view a fixed id so it can be found by that id. Two instances in one hierarchy
        // would share the same id.
        setId(R.id.fl_privacy_chat_container_lan);
        inflate(context, R.layout.layout_data_menu_lan, this);

        viewPager = findViewById(R.id.video_viewpager);
        mIndicator = findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Relies on pagerAdapter being set, which setViewPagerAdapter does before the
                // pager has any pages to select.
                pagerAdapter.getPrivacyChatIndex();
            }
        });

        mIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Tab icons are loaded by URL, with the emoticon placeholder shown both while loading and
        // on error.
        mIndicator.setISlidingTabImageLoader((ivIcon,url) -> {
            GlideUtils.loadImage(getContext(), url, ivIcon, R.drawable.ic_emoticon_place_holder, R.drawable.ic_emoticon_place_holder);
        });
    }

    public LiveTabFragmentAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * Only stores the reference and does not attach it to the ViewPager. Because
     * setViewPagerAdapter checks this field, calling this first makes a later setViewPagerAdapter
     * skip attachment and only switch tabs.
     */
    public void setPagerAdapter(LiveTabFragmentAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public void setViewPagerAdapter(LiveTabFragmentAdapter pagerAdapter, int defaultItemPosition) {
        // The first call attaches the adapter. Later calls ignore the adapter passed in and only
        // move to defaultItemPosition.
        if (this.pagerAdapter ==null) {
            this.pagerAdapter = pagerAdapter;

            viewPager.setAdapter(this.pagerAdapter);
            mIndicator.setViewPager(viewPager);

            // The offscreen limit equals the page count, so every page stays alive. For example,
            // with 4 pages the limit is 4 and switching tabs never recreates a fragment.
            viewPager.setOffscreenPageLimit(this.pagerAdapter.getCount());
            // The indicator and the pager are both set so that the highlighted tab and the shown
            // page agree.
            mIndicator.setCurrentTab(defaultItemPosition);
            viewPager.setCurrentItem(defaultItemPosition);
        } else {
            if (mIndicator != null && viewPager != null) {
                mIndicator.setCurrentTab(defaultItemPosition);
                viewPager.setCurrentItem(defaultItemPosition);
            }
        }
    }

    public void setDefaultLiveEventItem() {
        if (pagerAdapter != null) {
            // Moves to whatever index the adapter reports for the live events page.
            viewPager.setCurrentItem(pagerAdapter.getLiveEventIndex());
        }
    }

    public void setCurrentItem(int position) {
        if (pagerAdapter != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void privacyChatOnResumeOuter() {
        if(pagerAdapter!=null) {
            PrivacyChatHomeFragment privacyChatHomeFragment = pagerAdapter.getPrivacyChatHomeFragment();
            if (privacyChatHomeFragment != null) {
                privacyChatHomeFragment.onResumeOuter();
            }
        }
    }

    public void setThemeColor(String headColor) {
        // An empty colour string is skipped. A colour that cannot be parsed is caught and printed,
        // and the tab strip keeps its current background.
        if (!StringUtils.isEmpty(headColor)) {
            try {
                mIndicator.setBackgroundColor(Color.parseColor(headColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
