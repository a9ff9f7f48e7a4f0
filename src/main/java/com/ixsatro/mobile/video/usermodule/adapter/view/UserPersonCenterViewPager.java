/*
 * Shows the personal-center entries as swipeable pages of up to eight tiles, with an indicator at
 * the bottom. setCenterData splits the list into chunks of eight, marks red dots on the beans and
 * builds one UserPersonCenterViewPagerItem per chunk. It hands both lists to UserPagerAdapter,
 * which binds a chunk to its page whenever the ViewPager instantiates that page. The view listens
 * to its own ViewPager, so each page change moves the indicator and reports the tiles now shown,
 * using the adapter and mParams stored by setCenterData.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserPersonCenterViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager banner = null;
    private UserFocusAdBanner.UserFocusAdPageControl pageControl = null;
    public UserPersonCenterViewPager(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UserPersonCenterViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserPersonCenterViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        banner = new ViewPager(getContext());
        // A height of 232 matches the two 116-high tile rows of UserPersonCenterViewPagerItem.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,RSScreenUtils.SCREEN_VALUE(232));
        banner.setLayoutParams(params);
        banner.requestDisallowInterceptTouchEvent(true);
        banner.addOnPageChangeListener(this);
        addView(banner);
        // The indicator is laid over the bottom edge of the pager and stays hidden until
        // setCenterData finds more than one page.
        pageControl = new UserFocusAdBanner.UserFocusAdPageControl(context);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(6));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        pageControl.setLayoutParams(params);
        pageControl.norColor = Color.parseColor("#1A000000");
        pageControl.selColor = Color.parseColor("#FF00BF50");
        pageControl.itemNorWidth = RSScreenUtils.SCREEN_VALUE(44);
        pageControl.itemSelWidth = RSScreenUtils.SCREEN_VALUE(44);
        pageControl.space = 0;
        pageControl.setVisibility(GONE);
        addView(pageControl);

    }
    public void setCenterData(List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean> dataBeanList, boolean mLotteryHasRedHot, ParamUtils.Params params, boolean mActHasRedHot) {
        // Stored for the show reports sent from reportTabPageShow, including reports on later page
        // changes.
        mParams = params;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,RSScreenUtils.SCREEN_VALUE(232));
        banner.setLayoutParams(layoutParams);
        // A null or empty list changes nothing else: any previous adapter, pages and indicator
        // stay as they were.
        if (!CommonUtils.isListEmpty(dataBeanList)) {
            List<UserPersonCenterViewPagerItem> viewList = new ArrayList<>();
            List<List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean>> dataList = new ArrayList<>();
            // eight entries per page
            int pageCount = 0;
            // This is the ceiling of size / 8: 16 entries give 2 pages, and 17 entries give 3
            // pages, the last holding a single entry.
            if (dataBeanList.size() % 8 == 0) {
                pageCount = dataBeanList.size() / 8;
            } else {
                pageCount = dataBeanList.size() / 8 + 1;
            }
            for (int i = 0; i < pageCount; i++) {
                List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean> item = new ArrayList<>();
                // j runs over the slice [i*8, (i+1)*8), clipped to the end of the list. For 10
                // entries, page 0 gets entries 0–7 and page 1 gets entries 8–9.
                for (int j = i * 8; j < dataBeanList.size() && j < (i + 1) * 8; j++) {
                    // Because && binds tighter than ||, a bean gets a red dot in two cases: its
                    // code is "recommendLottery" and the lottery flag is set, or its jump link
                    // contains "page_key=active_award" and the activity flag is set. The result is
                    // written onto the caller's beans, overwriting any earlier value.
                    dataBeanList.get(j).hasRedHot = "recommendLottery".equals(dataBeanList.get(j).code) && mLotteryHasRedHot || (!TextUtils.isEmpty(dataBeanList.get(j).jumpUrl) && dataBeanList.get(j).jumpUrl.contains("page_key=active_award")) && mActHasRedHot;
                    item.add(dataBeanList.get(j));
                }
                dataList.add(item);
                viewList.add(new UserPersonCenterViewPagerItem(getContext()));
            }
            // The adapter is also kept in a field so reportTabPageShow can read its page lists.
            UserPagerAdapter pagerAdapter = this.userPagerAdapter = new UserPagerAdapter();
            banner.setAdapter(pagerAdapter);
            pagerAdapter.viewList = viewList;
            pagerAdapter.dataList = dataList;
            // The lists are assigned after setAdapter, so this notification is what makes the
            // pager re-read getCount and build pages for the new data.
            pagerAdapter.notifyDataSetChanged();
            // Page 0 is reported right away so the tiles visible before any swipe are counted.
            reportTabPageShow(0);
            // The indicator's children are cleared only when their number no longer matches the
            // page count, before setPageCount is given the new count.
            if (pageControl.getChildCount() != dataList.size()) {
                pageControl.removeAllViews();
            }
            pageControl.setPageCount(dataList.size(), 0, false);
            // A single page needs no indicator, so the indicator shows only from two pages up.
            if (dataList.size() > 1) {
                pageControl.setVisibility(VISIBLE);
            } else {
                pageControl.setVisibility(GONE);
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Each page selection moves the indicator and also reports the tiles on the newly selected
        // page.
        if(this.pageControl != null){
            pageControl.setSelectedIndex(position);
            reportTabPageShow(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private UserPagerAdapter userPagerAdapter ;
    /**
     * setCenterData builds every page view up front; the adapter only attaches and detaches them
     * and never creates views itself.
     */
    public static class UserPagerAdapter extends PagerAdapter {
        public List<UserPersonCenterViewPagerItem> viewList;
        public List<List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean>> dataList;
        @Override
        public int getCount() {
            // The empty check means the pager shows no pages before setCenterData has supplied
            // lists.
            if(CommonUtils.isListEmpty(viewList)){
                return 0;
            }
            return viewList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if(CommonUtils.isListEmpty(viewList)){
                return;
            }
            // This only detaches the view. The page view stays in viewList and is reattached when
            // the pager comes back to it.
            if(viewList.size() > position){
                container.removeView(viewList.get(position));
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if(!CommonUtils.isListEmpty(viewList) && viewList.size() > position){
                container.addView(viewList.get(position));
                // Data is bound on every attach, so a page that was removed and re-added shows its
                // chunk again. viewList and dataList have the same size because setCenterData
                // fills them together.
                viewList.get(position).setDataList(dataList.get(position));
            }
            return viewList.get(position);

        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {


            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
    private ParamUtils.Params mParams;
    private void reportTabPageShow(int position) {
        // Returns quietly when no data has been set yet or the position has no page, such as an
        // index past the last page.
        if(userPagerAdapter == null ||
                CommonUtils.isListEmpty(userPagerAdapter.dataList) ||
                userPagerAdapter.dataList.size() <= position ||
                CommonUtils.isListEmpty(userPagerAdapter.dataList.get(position))){
            return;
        }
        List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean> dataList= userPagerAdapter.dataList.get(position);
        for (int i = 0; i < dataList.size(); i++) {
            if(dataList.get(i) != null){
                // Each tile is reported with its 1-based slot within its page (1–8), not its index
                // in the whole list.
                IxsaTroReportUtils.pageTabShow(mParams,
                        "my.home",
                        "personal",
                        String.valueOf(i+1),String.valueOf(dataList.get(i).title));
            }
        }

    }
}
