/*
 * Shows the user's watch vouchers in three swipeable tabs (unused, used, expired) under a title
 * bar whose right-hand button opens an instructions web page. onCreate builds the views, then
 * initData fills channelList and binds the pager to the sliding tab strip. Tab counts come in from
 * outside through refreshTitleNumber or refreshTitle, which both write into the shared channelList
 * and redraw the tabs. Once refreshTitle has run, the isLoadTitle flag blocks every later count
 * update.
 */
package com.ixsatro.mobile.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.WatchVocherEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.MyWatchVoucherFragmentAdapter;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的观赛券主界面
 */
public class MyWatchVoucherActivity extends BaseActivity {

    private SSTitleBar ssTitleBar;
    private ViewPager mPager;
    private SlidingTabLayout mIndicator;
    private MyWatchVoucherFragmentAdapter mAdapter;
    List<ChannelEntity> channelList;
    private TextView noDataText;
    private LinearLayout noData;
    /**
     * Set by refreshTitle; while true, both refresh methods return at once, so the first
     * refreshTitle call fixes the tab counts for the life of the activity.
     */
    private boolean isLoadTitle=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        initView();
        page = "my.ticket";
    }

    private void initView() {
        UploadUtil.getInstance().enterOriPageUpLoad("my.ticket", "");
        ssTitleBar = (SSTitleBar)findViewById(R.id.coupons_title_bar);
        ssTitleBar.setTitleText("我的观赛券");
        ssTitleBar.setRightText("使用说明");
        ssTitleBar.setRightVisibility(View.VISIBLE);
        ssTitleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instructions page opens only when a URL is stored in preferences, but the
                // click is reported either way.
                if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.COUPONINSTRUCTIONH5_URL))) {
                    WebViewActivity.startActivity(MyWatchVoucherActivity.this, SSPreference.getInstance().getString(SSPreference.PrefID.COUPONINSTRUCTIONH5_URL));
                }
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.ticket","shuoming");
            }
        });
        mPager = (ViewPager) findViewById(R.id.coupons_viewpager);
        mIndicator = (SlidingTabLayout) findViewById(R.id.coupons_indicator);
        initData();
    }

    private void initData() {
        // 创建数据源
        channelList = new ArrayList<>();
        // Order matters here: both refresh methods write counts by index 0, 1 and 2, so these
        // three entries must keep this order and count.
        channelList.add(new ChannelEntity("未使用","0","0"));
        channelList.add(new ChannelEntity("已使用","1","0"));
        channelList.add(new ChannelEntity("已过期","2","0"));
        // 创建adapter
        mAdapter = new MyWatchVoucherFragmentAdapter(getSupportFragmentManager(), channelList,mParams.S2,mParams.S3);
        // 设置adapter
        mPager.setAdapter(mAdapter);
        // A limit of 3 is more than the two neighbours three pages need, so every tab's fragment
        // stays alive while the user swipes.
        mPager.setOffscreenPageLimit(3);
        // 绑定viewpager和indicator
        mIndicator.setViewPager(mPager);
    }

    /**
     * Copies the unused, used and overdue counts onto tabs 0 to 2 and redraws the strip. A null
     * retData is ignored, and this call can repeat until refreshTitle locks the counts.
     */
    public void refreshTitleNumber(WatchVocherEntity.RetDataBean retData){
        if(isLoadTitle){return;}
        if (retData != null) {
            if(channelList != null){
                channelList.get(0).setTicketNum(retData.getUnusedCount());
                channelList.get(1).setTicketNum(retData.getUsedCount());
                channelList.get(2).setTicketNum(retData.getOverdueCount());
                mIndicator.notifyDataSetChanged();
            }

        }
    }

    /**
     * Does the same update as refreshTitleNumber but sets isLoadTitle first, so after one non-null
     * call neither method changes the counts again.
     */
    public void refreshTitle(WatchVocherEntity.RetDataBean retData){
        if(isLoadTitle){return;}
        if (retData != null) {
            if(channelList != null){
                isLoadTitle=true;
                channelList.get(0).setTicketNum(retData.getUnusedCount());
                channelList.get(1).setTicketNum(retData.getUsedCount());
                channelList.get(2).setTicketNum(retData.getOverdueCount());
                mIndicator.notifyDataSetChanged();
            }

        }
    }


}
