/*
 * Pager adapter that builds one page per member card, each showing the signed-in user's avatar and
 * nickname from SSPreference alongside that card's tier, expiry text and styling. instantiateItem
 * inflates a fresh page, fills it through setItemView, adds it to the container and returns the
 * view itself as the page key; destroyItem removes it again. Clicks on the expiry text or the
 * rights button open MyMemberActivity and report the page position to NoticePositionListener,
 * while name and avatar taps go to their own listeners. Because getItemPosition always answers
 * POSITION_NONE, each notifyDataSetChanged discards and rebuilds every page.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MyMemberActivity;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.util.List;

public class MineMemberViewPagerAdapter extends PagerAdapter {

    Context context;
    List<UserMemberCardEntity> datas;

    /**
     * setItemView reassigns these view fields for each page it builds, so once several pages exist
     * they point at the views of the latest one.
     */
    RelativeLayout user_place;

    TextView username_tv;
    TextView member_sign_tv;
    SimpleDraweeView user_head_img;

    ImageView member_state_img;              //到期状态图标
    ImageView member_type_img;               //会员类型图标
    TextView member_desc_tv;
    TextView member_btn;                     //会员续费按钮

    TextView member_deadline_tv;             //会员到期时间

    ChangUserAvatarListener mChangUserAvatarListener;
    ChangUserNameListener mChangUserNameListener;

    NoticePositionListener mNoticePositionListener;

    /**
     * Click handlers call all three listeners without null checks, so callers must pass non-null
     * instances.
     */
    public MineMemberViewPagerAdapter(Context context, List<UserMemberCardEntity> datas, ChangUserNameListener changUserNameListener, ChangUserAvatarListener changUserAvatarListener, NoticePositionListener noticePositionListener) {
        this.context = context;
        this.datas = datas;
        this.mChangUserNameListener = changUserNameListener;
        this.mChangUserAvatarListener = changUserAvatarListener;
        this.mNoticePositionListener = noticePositionListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_top_member_item_layout, null);
        if (datas != null && datas.size() > 0) {
            setItemView(view, datas.get(position), position);
        }

        if (view != null) {
            container.addView(view);
        }

        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

    }

    /**
     * Binds one page: looks up its views, wires click handlers that capture this page's position,
     * then applies the expiry text and the style for the card's VIP level and code.
     */
    private void setItemView(View view, UserMemberCardEntity userMemberCard, final int position) {
        user_place = view.findViewById(R.id.user_place);
        member_sign_tv = (TextView) view.findViewById(R.id.member_sign_tv);
        user_head_img = (SimpleDraweeView) view.findViewById(R.id.mine_user_icon);
        username_tv = (TextView) view.findViewById(R.id.tx_no_login);

        member_type_img = (ImageView) view.findViewById(R.id.mine_member_sign);
        member_desc_tv = (TextView) view.findViewById(R.id.member_desc_tv);
        member_state_img = (ImageView) view.findViewById(R.id.member_state_img);

        member_btn = view.findViewById(R.id.user_login_register_ll);

        member_deadline_tv = view.findViewById(R.id.mine_user_valid_date);
        // The detail screen is opened before the listener learns which page was tapped.
        member_deadline_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, MyMemberActivity.class);
                context.startActivity(intent);

                mNoticePositionListener.noticeItemPosition(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        member_desc_tv.setOnClickListener((View v) -> {
            //查看权益点击埋点
            UploadUtil.getInstance().createTrackId("402", "chakanquanyi");
            UploadUtil.getInstance().uploadVipClickButton("402", "chakanquanyi");

            Intent intent = new Intent(context, MyMemberActivity.class);
            context.startActivity(intent);

            mNoticePositionListener.noticeItemPosition(position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // This handler makes only analytics calls.
        member_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //“我的”续费入口和点击事件的埋点
                UploadUtil.getInstance().createTrackId("402", "502");
                UploadUtil.getInstance().uploadMineClickMoney();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //到期状态与到期时间
        if ("true".equals(userMemberCard.getExpired())) {
            // An expired card shows the state icon and its text ends with 已到期; otherwise the icon
            // is INVISIBLE, still keeping its space, and the text ends with 到期. A VIP level of "1"
            // leaves out the tab name prefix, so the text reads rights name : deadline.
            member_state_img.setVisibility(View.VISIBLE);

            if ("1".equals(userMemberCard.getVipLevel())) {
                member_deadline_tv.setText(userMemberCard.getRightsName() + " : " + userMemberCard.getDeadline() + "已到期");
            } else {
                member_deadline_tv.setText(userMemberCard.getTabName() + userMemberCard.getRightsName() + " : " + userMemberCard.getDeadline() + "已到期");
            }

        } else {
            member_state_img.setVisibility(View.INVISIBLE);
            if ("1".equals(userMemberCard.getVipLevel())) {
                member_deadline_tv.setText(userMemberCard.getRightsName() + " : " + userMemberCard.getDeadline() + "到期");
            } else {
                member_deadline_tv.setText(userMemberCard.getTabName() + userMemberCard.getRightsName() + " : " + userMemberCard.getDeadline() + "到期");
            }
        }

        // The rights button's text, background and color are the same for every card.
        member_desc_tv.setText(context.getString(R.string.member_rights));
        member_desc_tv.setBackgroundResource(R.drawable.btn_member_selector);


        member_desc_tv.setTextColor(context.getResources().getColor(R.color.color_5C4100));
        member_sign_tv.setText(userMemberCard.getTabName());

        // Avatar and nickname come from SSPreference, not from the card, so every page shows the
        // same user.
        user_head_img.setImageURI(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        username_tv.setText(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));

        username_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mChangUserNameListener.changUserName();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        user_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mChangUserAvatarListener.changuserAvatar();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Level "1" gets the green renewal style and the popular-member background; every other
        // level gets the professional style.
        if ("1".equals(userMemberCard.getVipLevel())) {
            member_btn.setBackgroundResource(R.drawable.vip_renewal_bg);
            member_btn.setTextColor(Color.parseColor("#00B90F"));
            user_place.setBackgroundResource(R.drawable.mine_popular_member_bg);
            member_type_img.setBackgroundResource(R.drawable.icon_member_new);
            member_deadline_tv.setTextColor(Color.parseColor("#ccffffff"));
        } else {
            member_btn.setBackgroundResource(R.drawable.mine_top_buy_bg);
            member_btn.setTextColor(Color.WHITE);
            user_place.setBackgroundResource(R.drawable.mine_profess_member_bg);
            member_type_img.setBackgroundResource(R.drawable.mine_top_profess_member_icon);
            member_deadline_tv.setTextColor(context.getResources().getColor(R.color.color_d5d5d5));
        }

        // The card code picks the badge drawable; the four listed codes use white text, and any
        // other code, null included, falls back to the popular-member badge with green text.
        if ("YC".equals(userMemberCard.getCode())) {
            member_sign_tv.setBackgroundResource(R.drawable.mine_premier_sign);
            member_sign_tv.setTextColor(Color.WHITE);
        } else if ("XJ".equals(userMemberCard.getCode())) {
            member_sign_tv.setBackgroundResource(R.drawable.mine_liga_sign);
            member_sign_tv.setTextColor(Color.WHITE);
        } else if ("TENNIS".equals(userMemberCard.getCode())) {
            member_sign_tv.setBackgroundResource(R.drawable.mine_tennis_sign);
            member_sign_tv.setTextColor(Color.WHITE);
        } else if ("GOLF".equals(userMemberCard.getCode())) {
            member_sign_tv.setBackgroundResource(R.drawable.mine_golf_sign);
            member_sign_tv.setTextColor(Color.WHITE);
        } else {
            member_sign_tv.setBackgroundResource(R.drawable.mine_popular_member_sign);
            member_sign_tv.setTextColor(Color.parseColor("#00B90F"));
        }
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 95% of the pager width, so the next card shows at the edge.
        return 0.95f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only views are removed, matching what instantiateItem adds.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * 每次notifyDataSetChanged()方法都会调用getItemPosition()
     * POSITION_NONE 视图重置
     * POSITION_UNCHANGED 视图不重置
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Called when the nickname is tapped.
     */
    public interface ChangUserNameListener {
        void changUserName();
    }

    /**
     * Called when the avatar is tapped.
     */
    public interface ChangUserAvatarListener {
        void changuserAvatar();
    }

    /**
     * Receives the position of the page whose expiry text or rights button was tapped.
     */
    public interface NoticePositionListener {
        void noticeItemPosition(int position);
    }
}
