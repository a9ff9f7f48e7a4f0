/*
 * Binds each UserMemberCardEntity to a fixed-size membership card: background, expiry or validity
 * date, member label and renew button come from the card, while the avatar and nickname of the
 * signed-in user are read from SSPreference. Expired and active cards differ in background, label
 * visibility and whether a renew tap is reported. Taps on the avatar, on the first card's
 * pinch-face tip and on the rights text lead, after a login check, to the pinch-face editor, a
 * configured URI, or the member page. isOnlyOne, fixed at construction, and each card's position
 * decide its side margins.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceInfoEntity;
import com.ixsatro.mobile.video.PinchFace.view.PinchFaceBasicActivity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class UserInfoCardListAdapter extends CommonAdapter<UserMemberCardEntity>{

    /**
     * Set once from the list given to the constructor and not updated if the list changes;
     * setCurrentMargin uses it to drop the first card's left margin when it is the only card.
     */
    private boolean isOnlyOne = false;
    public UserInfoCardListAdapter(Context context, List<UserMemberCardEntity> datas) {
        super(context, R.layout.item_user_info_cardlist, datas);
        this.isOnlyOne = (datas != null && datas.size() == 1);
    }

    @Override
    public void convert(ViewHolder viewHolder, final UserMemberCardEntity userMemberCardEntity, int position) {
        if (userMemberCardEntity == null){
            return;
        }

        // mContext comes from CommonAdapter and is reset to the item view's context on each bind;
        // the jump helpers below read it.
        mContext = viewHolder.itemView.getContext();

        ViewGroup.LayoutParams itemLp = viewHolder.itemView.getLayoutParams();
        // Item size is set in screen-scaled units on every bind: 662 by 270, with the inner card
        // frame 220 high.
        itemLp.width = RSScreenUtils.SCREEN_VALUE(662);
        itemLp.height = RSScreenUtils.SCREEN_VALUE(270);
        viewHolder.itemView.setLayoutParams(itemLp);

        View user_member_item = viewHolder.getView(R.id.fl_user_member_item);
        ViewGroup.LayoutParams lp = user_member_item.getLayoutParams();
        lp.height = RSScreenUtils.SCREEN_VALUE(220);
        user_member_item.setLayoutParams(lp);

        ImageView iv_open_renew_member = viewHolder.getView(R.id.iv_open_renew_member);
        GlideUtils.loadImage(mContext, Utils.parseNull(userMemberCardEntity.getVipChannelV2RenewIcon()), iv_open_renew_member, R.drawable.mine_button_xufei, R.drawable.mine_button_xufei);

        ImageView iv_user_Bg = viewHolder.getView(R.id.iv_user_bg);
        // Only the exact string "true" counts as expired; null or any other value takes the active
        // branch.
        if ("true".equals(userMemberCardEntity.getExpired())){
            viewHolder.setText(R.id.tv_user_member_in_date, Utils.parseNull(mContext.getString(R.string.user_member_date_expire, userMemberCardEntity.getDeadline())));
            GlideUtils.loadImage(mContext, Utils.parseNull(userMemberCardEntity.getVipChannelV2ExpireIcon()), iv_user_Bg, R.drawable.mine_userinfo_cardlist_bg, R.drawable.mine_userinfo_cardlist_bg);
            viewHolder.setVisible(R.id.iv_user_member_type_label, false);
            // The expire event is reported on every renew tap, even when no link is set or the
            // login check stops the jump.
            viewHolder.setOnClickListener(R.id.iv_open_renew_member, v -> {
                if (!TextUtils.isEmpty(userMemberCardEntity.getVipChannelV2AndroidLink())){
                    jumpWithUri(userMemberCardEntity.getVipChannelV2AndroidLink(), "vip_card_expand");
                }
                IxsaTroReportUtils.reportCommonEvent("my.home", "vip_card_expand", "expire");
            });
        }else{
            viewHolder.setText(R.id.tv_user_member_in_date, Utils.parseNull(mContext.getString(R.string.user_member_date_vip, userMemberCardEntity.getDeadline())));
            GlideUtils.loadImage(mContext, Utils.parseNull(userMemberCardEntity.getVipChannelV2BottomIcon()), iv_user_Bg, R.drawable.mine_userinfo_cardlist_bg, R.drawable.mine_userinfo_cardlist_bg);
            // 会员标签
            ImageView iv_user_member_type_label = viewHolder.getView(R.id.iv_user_member_type_label);
            GlideUtils.loadImage(mContext, Utils.parseNull(userMemberCardEntity.getMyVipIcon()), iv_user_member_type_label);
            viewHolder.setVisible(R.id.iv_user_member_type_label, true);
            // Active cards jump the same way but report no event.
            viewHolder.setOnClickListener(R.id.iv_open_renew_member, v -> {
                if (!TextUtils.isEmpty(userMemberCardEntity.getVipChannelV2AndroidLink())){
                    jumpWithUri(userMemberCardEntity.getVipChannelV2AndroidLink(), "vip_card_expand");
                }
            });
        }

        ImageView iv_user_card_head = viewHolder.getView(R.id.iv_user_card_head);
        // Avatar and nickname come from the signed-in user's preferences, so every card shows the
        // same user.
        String header = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL);
        GlideUtils.loadImage(mContext, Utils.parseNull(header), iv_user_card_head, R.drawable.my_default_header, R.drawable.my_default_header, true, true, true, null);
        viewHolder.setOnClickListener(R.id.iv_user_card_head, v -> jumpPinchFace());
        viewHolder.setText(R.id.tv_user_name, Utils.parseNull(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME)));
        viewHolder.setText(R.id.tv_user_member_type, Utils.parseNull(userMemberCardEntity.getRightsName()));

        // The tip can only appear on the first card; tapping it hides the tip, stores the shown
        // flag and opens pinch-face, which stores the flag again.
        if (position == 0 && isShowPinchFaceHint()){
            viewHolder.setVisible(R.id.iv_user_member_pinch_face_tip, true);
            viewHolder.setOnClickListener(R.id.iv_user_member_pinch_face_tip, v -> {
                viewHolder.setVisible(R.id.iv_user_member_pinch_face_tip, false);
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP, true);
                jumpPinchFace();
            });
        }else{
            viewHolder.setVisible(R.id.iv_user_member_pinch_face_tip, false);
        }

        // Margins are set again on each bind because recycled views keep the values from their
        // previous position.
        if (getDatas() != null && getDatas().size() > 0) {
            setCurrentMargin(position, getDatas().size(), viewHolder.getConvertView());
        }

        viewHolder.setOnClickListener(R.id.tv_user_member_power, v -> {
            jumpMyMemberOrShop(userMemberCardEntity);
        });
    }

    /**
     * Returns true only when pinch-face info with its info block is loaded, the tip flag is not
     * yet stored, and the user is not a logged-in "virtual" provider with a non-blank avatar;
     * missing info or any exception gives false.
     */
    private boolean isShowPinchFaceHint(){

        try {
            if (SSApplication.getInstance().pinchFaceInfoEntity != null
                    && SSApplication.getInstance().pinchFaceInfoEntity.getRetData() != null
                    && SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo() != null
                    ){
                String avatar = SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo().getVirtualAvatar();
                String provider = SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo().getProvider();
                boolean isShowTip = SSPreference.getInstance().getBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP);
                boolean isLogin = LoginUtils.isLogin();
                boolean isNoAvatar = false;
                if (isLogin && "virtual".equals(provider) && !TextUtils.isEmpty(avatar)){
                    isNoAvatar = true;
                }
                return (!isShowTip && !isNoAvatar);
            }
        }catch (Exception ignored){
            ignored.printStackTrace();
        }

        return false;
    }

    /**
     * position becomes the report slot added to the URI under the "my.home" page; logged-out users
     * are sent to login and the URI is not opened.
     */
    private void jumpWithUri(String uri, String position){
        if (Utils.jumpLogin(mContext)) {
            return;
        }
        BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(uri, "my.home", position));
    }

    /**
     * After the login check, every card opens the same member page with "my.home" and
     * "vip_card_expand" as report params.
     */
    private void jumpMyMemberOrShop(UserMemberCardEntity userMemberCardEntity){
        if (Utils.jumpLogin(mContext)) {
            return;
        }

        IntentUtils.startMyMemberActivity(mContext, "my.home", "vip_card_expand");
    }

    private void jumpPinchFace(){

        if (Utils.jumpLogin(mContext)) {
            return;
        }

        // The tip flag is stored before the entity checks, so the tip stays hidden afterwards even
        // if no screen opens.
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP, true);

        PinchFaceInfoEntity entity = SSApplication.getInstance().pinchFaceInfoEntity;
        if (entity != null && entity.getRetData() != null && entity.getRetData().getInfo() != null){
            // A blank avatar opens the basic editor; otherwise the configured URI is used, if present.
            if (TextUtils.isEmpty(entity.getRetData().getInfo().getVirtualAvatar())){
                PinchFaceBasicActivity.startActivity(mContext, "my.home", "vip_card_expand");
            }else if (entity.getRetData().getConfig() != null && entity.getRetData().getConfig().getUri() != null){
                String avatarJump = entity.getRetData().getConfig().getUri();
                // need_login=1 is changed to need_login=0 because the user has already passed
                // Utils.jumpLogin above when this runs.
                avatarJump = avatarJump.replace("need_login=1", "need_login=0");
                RSRouter.shared().jumpToWithUri(mContext, IxsaTroReportParamUtils
                        .addJumpUriParams(avatarJump, "my.home", "vip_card_expand"));
            }
        }
    }

    /**
     * First card: no side margins if it is the only one, else 12dp on the left. Last card: 6dp
     * left and 12dp right. Others: 6dp left. E.g. three cards give gaps of 12, 6, 6 and 12 dp
     * across the row. Views without RecyclerView.LayoutParams are left unchanged.
     */
    private void setCurrentMargin(int curPos, int totalSize, View convertView){

        if (convertView == null || convertView.getLayoutParams() == null || !(convertView.getLayoutParams() instanceof RecyclerView.LayoutParams)){
            return;
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convertView.getLayoutParams();

        if (curPos == 0){
            if (isOnlyOne){
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }else{
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 12);
                layoutParams.rightMargin = 0;
            }
        }else if (curPos == totalSize - 1){
            layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 6);
            layoutParams.rightMargin = ScreenUtils.dip2px(mContext, 12);
        }else {
            layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 6);
            layoutParams.rightMargin = 0;
        }
    }
}
