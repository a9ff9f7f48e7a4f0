/*
 * Displays a guide as a dimmed, full-size ViewPager2 overlay added on top of an activity's decor
 * view or a fragment's root view. The constructor builds the pager, and setGuideViewAdapter
 * attaches an adapter and registers this object as its click listener. Only after both do
 * showGuide, hideGuide and resetGuideView act; before that they return quietly. Swiping is
 * disabled, so pages change only through onGetItClick. It steps forward and, on the last page,
 * hides the overlay and records the guide type in SSPreference.
 */
package com.ixsatro.mobile.video.widget.guide;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;

public class SimpleGuideView implements IOnGetItClickListener {

    private final String TAG = "SimpleGuideView";
    /**
     * True while the pager is added to the root, so repeated show or hide calls do nothing.
     */
    private volatile boolean mIsShow;

    private ViewGroup mAppendedRootView;
    private ViewPager2 mViewPager2;

    private BaseGuideAdapter mAdapter;

    public SimpleGuideView(Activity activity) {
        init(activity);
    }

    public SimpleGuideView(Fragment fragment) {
        init(fragment);
    }

    public void init(Fragment fragment) {
        // A fragment that is not added, or whose view is not a ViewGroup, leaves the fields null,
        // which makes every later call a no-op.
        if (fragment == null || !fragment.isAdded()) return;
        View contentView = fragment.getView();
        if (contentView instanceof ViewGroup) {
            initView(contentView);
        }
    }

    public void init(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        Window window = activity.getWindow();
        if (window != null) {
            View view = window.getDecorView();
            initView(view);
        }
    }

    private void initView(View view) {
        if (view instanceof ViewGroup) {
            mAppendedRootView = (ViewGroup) view;

            mViewPager2 = new ViewPager2(view.getContext());
            mViewPager2.setClickable(true);
            mViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            mViewPager2.setBackgroundColor(view.getResources().getColor(R.color.black_a50));
        }
    }

    public void setGuideViewAdapter(BaseGuideAdapter adapter) {
        mAdapter = adapter;
        if (mAdapter != null && mViewPager2 != null) {
            mAdapter.setIOnGetItClickListener(this);
            mViewPager2.setAdapter(mAdapter);
        }
    }

    public synchronized void showGuide() {
        try {
            if (!isInit()) return;

            if (mIsShow) return;


            // Detaching from any earlier parent first avoids the exception ViewGroup.addView
            // throws for a child that already has a parent.
            ViewParent parent = mViewPager2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mViewPager2);
            }

            mIsShow = true;
            // Sized to match the root, so the overlay fills it even if this is called before
            // layout.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mViewPager2.setLayoutParams(layoutParams);
            mViewPager2.setUserInputEnabled(false);
            mAppendedRootView.addView(mViewPager2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the overlay without writing to SSPreference, so the guide type is not recorded.
     */
    public void resetGuideView() {
        if (!isInit()) return;
        if (mIsShow) {
            mAppendedRootView.removeView(mViewPager2);
            mIsShow = false;
        }
    }

    public synchronized void hideGuide(String guideType) {
        if (!isInit()) return;
        if (mIsShow) {
            mAppendedRootView.removeView(mViewPager2);
            // mark this guide type as already shown
            if (!TextUtils.isEmpty(guideType)) {
                SSPreference.getInstance().putString(guideType, "1");
            }
            mIsShow = false;
        }

    }


    private boolean isInit() {
        return mAppendedRootView != null && mViewPager2 != null && mAdapter != null;
    }


    @Override
    public void onGetItClick(String guideType) {
        if (mViewPager2 == null || mAdapter == null) return;

        // For a 4-page adapter, current items 0 to 2 are below 3 and advance, while item 3 calls
        // hideGuide.
        if (mViewPager2.getCurrentItem() < mAdapter.getItemCount() - 1) {
            mViewPager2.setCurrentItem(mViewPager2.getCurrentItem() + 1);
        } else {
            hideGuide(guideType);
        }
    }
}
