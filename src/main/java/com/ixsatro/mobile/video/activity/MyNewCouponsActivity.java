package com.ixsatro.mobile.video.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.MyCouponsFragmentAdapter;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons in three tabs (unused, used, expired), each with its count; when opened for a
 * purchase the unused tab offers the coupons that fit the product, and the choice goes back as the
 * result.
 */
public class MyNewCouponsActivity extends BaseActivity {

    private SlidingTabLayout mIndicator;
    private final List<ChannelEntity> channelList = new ArrayList<>();
    /**
     * Once true, the tab counts no longer change; only refreshTitle sets it.
     */
    private boolean isLoadTitle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_coupons);
        page = "my.coupon";
        SSTitleBar titleBar = findViewById(R.id.coupons_title_bar);
        titleBar.setTitleText(getString(R.string.my_coupons));
        ViewPager pager = findViewById(R.id.coupons_viewpager);
        mIndicator = findViewById(R.id.coupons_indicator);
        // Tab order is fixed: refreshTitle writes the counts by index (unused, used, expired).
        channelList.add(new ChannelEntity("未使用", "0", "0"));
        channelList.add(new ChannelEntity("已使用", "1", "0"));
        channelList.add(new ChannelEntity("已过期", "2", "0"));
        // Opened by its page key (my_volume) without a source type, it lists the user's own coupons,
        // as the user centre opens it.
        String type = getIntent().getStringExtra(IntentUtils.COUPONS_TYPE);
        // Without a type the list is "userUsableList". Price, match id, product ids and the
        // selected coupon are null when the caller gives none.
        MyCouponsFragmentAdapter adapter = new MyCouponsFragmentAdapter(getSupportFragmentManager(), channelList,
                type == null ? "userUsableList" : type, getIntent().getStringExtra(IntentUtils.COUPONS_PRICE),
                getIntent().getStringExtra(IntentUtils.COUPONS_MATCHID), getIntent().getStringExtra(IntentUtils.COUPONS_PRODUCTIDS),
                (UserCouponEntity.Coupon) getIntent().getSerializableExtra(IntentUtils.SELECT_COUPONS), mParams.S2, mParams.S3);
        pager.setAdapter(adapter);
        // Three is every tab, so no tab is destroyed when switching.
        pager.setOffscreenPageLimit(3);
        mIndicator.setViewPager(pager);
    }

    /** Updates the tab counts until refreshTitle has run once. */
    public void refreshTitleNumber(UserCouponEntity.RetData retData) {
        // Counts may change any number of times here until refreshTitle fixes them.
        if (isLoadTitle || retData == null) {
            return;
        }
        setCounts(retData);
    }

    /** Sets the tab counts once; later updates are ignored. */
    public void refreshTitle(UserCouponEntity.RetData retData) {
        if (isLoadTitle || retData == null) {
            return;
        }
        isLoadTitle = true;
        setCounts(retData);
    }

    private void setCounts(UserCouponEntity.RetData retData) {
        // Counts are written by index into channelList, so the order of the three tabs above must
        // not change.
        channelList.get(0).setTicketNum(retData.getUnusedCount());
        channelList.get(1).setTicketNum(retData.getUsedCount());
        channelList.get(2).setTicketNum(retData.getOverdueCount());
        // The tab layout shows the new counts only after this call.
        mIndicator.notifyDataSetChanged();
    }
}
