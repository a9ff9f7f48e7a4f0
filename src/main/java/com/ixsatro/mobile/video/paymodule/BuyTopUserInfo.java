/*
 * Fills the user header shown while topping up, using only values read from SSPreference. It sets
 * the member badges, nickname, masked phone, the member-rights prompt and the avatar on the views
 * passed in.
 */
package com.ixsatro.mobile.video.paymodule;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 提供充值时用户头部信息
 */
public class BuyTopUserInfo {

    /**
     * Both badges are hidden first and then shown one by one, so a user who is both VIP and
     * VIP-plus gets both badges.
     */
    public void setTopUserInfo(LinearLayout member_sign_rl, ImageView ori_sign, ImageView pro_sign, TextView username_tv, TextView login_account_tv, TextView user_right_date, SimpleDraweeView user_img) {
        member_sign_rl.setVisibility(View.VISIBLE);
        ori_sign.setVisibility(View.GONE);
        pro_sign.setVisibility(View.GONE);
        if (SSPreference.getInstance().isVipPlus())
            pro_sign.setVisibility(View.VISIBLE);
        if (SSPreference.getInstance().isVip()) {
            ori_sign.setVisibility(View.VISIBLE);
        }
        username_tv.setText(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        String phone = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TELEPHONE);
        // Without a stored phone number the account view keeps whatever text it already had.
        if (!TextUtils.isEmpty(phone)) {
            login_account_tv.setText("(" + new StringUtils().getPhoneHideMiddle(phone) + "登录)");
        }
        if (SSPreference.getInstance().isMemberUser()) {
            user_right_date.setText("查看我的会员权益");
        } else {
            user_right_date.setText("开通体育会员畅看比赛");
            user_right_date.setCompoundDrawables(null,null,null,null);
            user_right_date.setClickable(false);
        }
        Utils.loadHeader(user_img);
    }


}
