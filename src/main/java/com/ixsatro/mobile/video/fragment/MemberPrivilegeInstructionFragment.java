/*
 * Shows a horizontal pager of ten child pages with a dot indicator that follows the selected page.
 * The pager is narrowed to 80% of the screen width, and touches anywhere on the surrounding
 * FrameLayout are sent to it, so the neighbouring pages showing at the sides can be swiped as
 * well. onActivityCreated reads the optional "index" argument before initView builds the adapter,
 * so each child page receives that index and its own page label.
 */
package com.ixsatro.mobile.video.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.DrawPoint;

/**
 * A simple {@link Fragment} subclass.
 */
public class MemberPrivilegeInstructionFragment extends BaseFragment {

    private ViewPager viewpager;
    private DrawPoint drawPoint;
    private View rootView;
    private FrameLayout content_ll;
    private FragmentAdapter mAdapter;
    private int parentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_member_privilege_instruction, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        // Expects arguments to have been set; "index" is optional and parentIndex stays 0 without
        // it.
        if (arguments.containsKey("index"))
            parentIndex = arguments.getInt("index");

        // Runs after parentIndex is read, because the adapter's getItem copies it into every child
        // page.
        initView(rootView);

    }

    private void initView(View view){
        content_ll = (FrameLayout)view.findViewById(R.id.content_ll);
        content_ll.requestDisallowInterceptTouchEvent(true);

        drawPoint = (DrawPoint) view.findViewById(R.id.drawPoint);
        // Ten dots, matching the ten pages returned by getCount.
        drawPoint.setPointCount(10);

        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)viewpager.getLayoutParams();
        // For example, a 1080 px screen gives an 864 px wide pager, which leaves room for adjacent
        // pages to show.
        params.width = (int)(ScreenUtils.getScreenWidth(getActivity()) * 0.8);
        viewpager.setLayoutParams(params);
        // Keeps up to five pages on each side of the current one attached, so the neighbours shown
        // at the sides are already laid out.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setPageMargin(30);
        viewpager.setPageTransformer(false, new MyPageTransformer());
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        viewpager.setAdapter(mAdapter);
        // Passing the container's touch events to the pager lets swipes that start outside the
        // narrowed pager still turn pages.
        content_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                drawPoint.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class FragmentAdapter extends FragmentStatePagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a fresh child for each request, because FragmentStatePagerAdapter may
            // destroy pages and ask for them again.
            MemberPrivilegeInstructionSubFragment fragment = new MemberPrivilegeInstructionSubFragment();
            Bundle bundle = new Bundle();

            bundle.putInt("parentIndex", parentIndex);
            bundle.putString("val", "第"+position+"页");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 10;
        }
    }

    /**
     * 页面离中心越远纵向缩放越小，最小缩放到min_scale
     */
    private class MyPageTransformer implements ViewPager.PageTransformer {

        private static final float min_scale = 0.9f;
        @Override
        public void transformPage(View page, float position) {
            // Scale is 1 - |position|, but never below 0.9: position 0.05 gives 0.95, while 0.5 or
            // -2 give 0.9. Every branch applies this same factor.
            float scaleFactor = Math.max(min_scale,1-Math.abs(position));
            if(position < -1){
                page.setScaleY(scaleFactor);
            }else if (position < 0) {
                page.setScaleY(scaleFactor);
            } else if (position >= 0 && position < 1) {
                page.setScaleY(scaleFactor);
            } else if (position >= 1) {
                page.setScaleY(scaleFactor);
            }
        }
    }

}
