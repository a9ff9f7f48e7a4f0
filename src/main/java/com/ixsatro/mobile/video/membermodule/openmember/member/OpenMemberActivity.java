/*
 * Shows the open-member screen. When its coupon row is tapped, it builds a fixed list of two
 * coupons in place and hands that list, plus the first coupon, to
 * IntentUtils.startMyCouponsActivity. onCreate reads an optional flag from the launching intent,
 * inflates the layout, then attaches the click listener.
 */
package com.ixsatro.mobile.video.membermodule.openmember.member;

import android.os.Bundle;
import android.view.View;

import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenMemberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_member);
        // The flag is overwritten only when the extra is present. Otherwise backMainActitiy keeps
        // its current value, which is also passed as the fallback default.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        // This must run after setContentView, because initView looks up coupon_select_rl in the
        // inflated layout and would get null before it exists.
        initView();
    }

    private void initView() {
        View coupon_select_rl = findViewById(R.id.coupon_select_rl);
        coupon_select_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<UserCouponEntity.Coupon> list = new ArrayList<>();
                UserCouponEntity.Coupon coupon = new UserCouponEntity.Coupon();
                coupon.setUseFor("中国");
                coupon.setCouponDetail("水电费第三方对方");
                coupon.setCouponId(1);
                coupon.setCouponMatchId(1);
                coupon.setCouponName("第三方第三方的");
                coupon.setStartTime("2018-01-01");
                coupon.setMoneyDisCount(5);
                coupon.setEndTime("2018-02-10");
                list.add(coupon);


                UserCouponEntity.Coupon couponn = new UserCouponEntity.Coupon();
                couponn.setUseFor("日报");
                couponn.setCouponDetail("沃尔沃");
                couponn.setCouponId(2);
                couponn.setCouponMatchId(2);
                couponn.setCouponName("额外热");
                couponn.setStartTime("2018-01-01");
                couponn.setMoneyDisCount(5);
                couponn.setEndTime("2018-02-10");
                list.add(couponn);
                // The first coupon object itself is passed as the second argument, and that same
                // object is also an element of the list.
                IntentUtils.startMyCouponsActivity(OpenMemberActivity.this,list,coupon);
            }
        });
    }

}
