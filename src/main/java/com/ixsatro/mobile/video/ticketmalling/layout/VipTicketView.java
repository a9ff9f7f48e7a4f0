/*
 * Hosts a row of league tabs above a custom ticket pager, with one MajorTicketsFragment per league
 * package product taken from a member list entity. setVipViewData has to run before the other
 * public calls can do anything, because it rebuilds the tabs, the fragments and the adapter. Tab
 * clicks and page swipes each drive the other through two listeners. Both listeners record the
 * visible page in currentIndex, which calculateTotalHeight and uploadShowVip read to reach the
 * current fragment. The selected tab's label turns white and unselected labels turn grey, and
 * selecting a tab whose text is not empty sends a tabClick analytics event.
 */
package com.ixsatro.mobile.video.ticketmalling.layout;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.ticketmalling.adapter.TicketPageAdapter;
import com.ixsatro.mobile.video.ticketmalling.view.TicketViewPager;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;

import java.util.ArrayList;
import java.util.List;

public class VipTicketView extends FrameLayout {

    /**
     * Rebuilt on every bindTabData call and null until data first arrives, which
     * calculateTotalHeight and uploadShowVip check for.
     */
    private ArrayList<MajorTicketsFragment> mFragments;

    private TabLayout mTabChannel;
    private TicketViewPager mViewBuyTicket;
    /**
     * Index into mFragments of the page on show; both listeners set it, so it follows either tab
     * clicks or swipes.
     */
    private int currentIndex = 0;
    private Context mContext;

    public VipTicketView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated with this view as root, so the tab layout and the pager become its children;
        // initView must come after this because it looks them up.
        LayoutInflater.from(mContext).inflate(R.layout.fragment_major_buy_tickets, this);
        initView();
        bindListenner();
    }

    private void initView() {
        mTabChannel = (TabLayout) findViewById(R.id.tab_channel);
        mViewBuyTicket = (TicketViewPager) findViewById(R.id.view_buy_ticket);
    }

    public void bindListenner() {
        mTabChannel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the chosen page and resizes it for that page, so a tab click
                // shows the matching fragment.
                mViewBuyTicket.setCurrentItem(tab.getPosition());
                mViewBuyTicket.resetHeight(tab.getPosition());
                currentIndex = tab.getPosition();
                // The custom view is the layout inflated in bindTabData, and its first child is
                // taken as the label TextView.
                LinearLayout mDataTab = (LinearLayout) tab.getCustomView();
                if (mDataTab != null && mDataTab.getChildCount() > 0) {
                    TextView textView = (TextView) mDataTab.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                    // Empty labels are not reported.
                    if (!TextUtils.isEmpty(textView.getText().toString()))
                        SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload(textView.getText().toString()));
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout mDataTab = (LinearLayout) tab.getCustomView();
                if (mDataTab != null && mDataTab.getChildCount() > 0) {
                    TextView textView = (TextView) mDataTab.getChildAt(0);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_666));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewBuyTicket.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab keeps the strip in step with a swipe, and the tab listener
                // then also applies the label colors and the tabClick report.
                mTabChannel.getTabAt(position).select();
                mViewBuyTicket.resetHeight(position);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void setVipViewData(MemberListEntity entity) {
        // If any level is missing, the current tabs and pages stay as they are.
        if (entity == null || entity.getRetData() == null || entity.getRetData().getVipPro() == null || entity.getRetData().getVipPro().getLeaguePackageProduct() == null) {
            return;
        }
        bindTabData(entity.getRetData().getVipPro().getLeaguePackageProduct());
    }

    private void bindTabData(List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> tabs) {
        //..........动态设置填充数据..............
        mFragments = new ArrayList<>();
        // Old tabs are cleared and a new fragment list is built, so a second call replaces the
        // content rather than appending to it.
        mTabChannel.removeAllTabs();
        for (int i = 0; i < tabs.size(); i++) {
            MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean item = tabs.get(i);
            // Each fragment gets its product bean, its position and the league name as arguments.
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", item);
            bundle.putInt("index", i);
            bundle.putString("tab_name", tabs.get(i).getLg_league_name());

            MajorTicketsFragment fragment = MajorTicketsFragment.newInstance(bundle);
            fragment.setmTicketViewPager(mViewBuyTicket);
            mFragments.add(fragment);

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_ticket_tab, null);
            TextView tab_text = (TextView) view.findViewById(R.id.tab_text);

            // The first tab gets the left-end background and the last tab the right-end one. With
            // a single product, that one tab takes the left background, because the i == 0 check
            // comes first.
            if (i == 0) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.tab_left_backgroud));
            } else if (i == tabs.size() - 1) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.tab_right_backgroud));
            } else {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.tab_background));
            }

            mTabChannel.addTab(mTabChannel.newTab().setCustomView(view));
            tab_text.setText(item.getLg_league_name());
        }
        // Up to four tabs share the width and five or more scroll; for example, 3 products give
        // fixed mode and 6 give scrollable mode.
        if (mFragments.size() <= 4) {
            mTabChannel.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabChannel.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // The context must be a BaseActivity, or this cast throws.
        TicketPageAdapter ticketPageAdapter = new TicketPageAdapter(((BaseActivity) mContext).getSupportFragmentManager(),
                tabs, mFragments);
        // A limit equal to the page count keeps every page alive, so no page is rebuilt while
        // swiping.
        mViewBuyTicket.setOffscreenPageLimit(mFragments.size());
        mViewBuyTicket.setAdapter(ticketPageAdapter);
        mViewBuyTicket.setCurrentItem(0);
    }


    public void setSelectedProduct(int channelIndex, int productIndex) {
        // Returns without any change if the channel index is past the last tab or the last
        // fragment.
        if (mTabChannel == null || mTabChannel.getChildCount() <= 0 || channelIndex >= mTabChannel.getTabCount() || mFragments.size() <= 0
                || channelIndex >= mFragments.size() || channelIndex >= mTabChannel.getTabCount()) {
            return;
        }
        // The fragment is told the product first; selecting the tab then moves the pager there
        // through the tab listener.
        mFragments.get(channelIndex).setSelectIndex(productIndex);
        mTabChannel.getTabAt(channelIndex).select();
    }

    public int calculateTotalHeight(int maxDefaultHeight) {
        // Before any data arrives, or when currentIndex is past the list, the given default comes
        // back unchanged: calculateTotalHeight(500) with no fragments returns 500. Otherwise the
        // current fragment computes the height.
        return mFragments != null && currentIndex < mFragments.size() ? mFragments.get(currentIndex).calulatePruductHeight(maxDefaultHeight) : maxDefaultHeight;
    }

    public void uploadShowVip() {
        // Reports only when fragments exist, and only for the page currently on show.
        if (mFragments != null && mFragments.size() > 0) {
            mFragments.get(currentIndex).uploadShowPage();
        }
    }
}
