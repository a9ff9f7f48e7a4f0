/*
 * Builds the header card of the user page for modules of type 7, choosing between a plain profile
 * view and a scrolling list of member cards. convert refreshes the root layout, paints the white
 * rounded background and fills the ad banner. It shows the card list only when the user is logged
 * in and has at least one member card; otherwise it shows the normal view, whose content depends
 * on login state. The pinch-face tip is governed by the shared SHOW_PINCH_FACE_USER_TIP
 * preference. Opening the pinch-face flow, tapping the tip, or scrolling the card list sets that
 * preference, after which isShowPinchFaceHint no longer returns true.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceInfoEntity;
import com.ixsatro.mobile.video.PinchFace.view.PinchFaceBasicActivity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.usermodule.adapter.view.UserFocusAdBanner;
import com.ixsatro.mobile.video.usermodule.adapter.view.UserInfoViewGroup;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class UserDelegateNew implements ItemViewDelegate<UserModuleBean> {
    private Context mContext;

    public UserDelegateNew(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean isForViewType(UserModuleBean item, int position) {
        return 7 == item.type;
    }

    @Override
    public void convert(ViewHolder holder, UserModuleBean t, int position) {
        if (null == t) return;
        Logcat.d("UserModule", "UserDelegateNew convert position=" + position);

        updateLayout(holder);
        setBorderBg(holder);
        setBanner(holder, t);

        View rootNormalContainer = holder.getView(R.id.layout_user_info_normal);
        View rootCardContainer = holder.getView(R.id.layout_user_info_card);
        if (LoginUtils.isLogin() && t.memberCardList != null && t.memberCardList.size() > 0) {
            rootNormalContainer.setVisibility(View.GONE);
            rootCardContainer.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.iv_user_member_pinch_face_tip, false);
            setCardListData(holder, t.memberCardList);
        } else {
            rootNormalContainer.setVisibility(View.VISIBLE);
            rootCardContainer.setVisibility(View.GONE);
            setNormalData(holder, t);
        }

    }

    private void updateLayout(ViewHolder holder) {
        UserInfoViewGroup viewGroup = (UserInfoViewGroup) holder.getView(R.id.fl_user_root);
        viewGroup.updateCurrentLayout();
    }

    private void setBorderBg(ViewHolder holder) {
        View containerBottomBg = holder.getView(R.id.iv_user_info_bottom_bg);
        if (containerBottomBg != null) {
            int radius = ScreenUtils.dip2px(mContext, 12);
            float topRadius = radius;
            float bottomRadius = 0;

            // top corners rounded, bottom corners square
            final float[] roundedCornerRadius = new float[]{topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius};
            Drawable drawable = DrawableFactoryUtil.getColorGradient(Color.parseColor("#FFFFFFFF"), roundedCornerRadius, true);

            // View.setBackground exists only from API 16 (JELLY_BEAN); older releases need the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                containerBottomBg.setBackground(drawable);
            } else {
                containerBottomBg.setBackgroundDrawable(drawable);
            }
        }
    }

    private void setBanner(ViewHolder holder, UserModuleBean t) {
        UserFocusAdBanner banner = (UserFocusAdBanner) holder.getView(R.id.list_user_info_banner);
        List<TemplateADData> list = t.focusADLists;
        // An empty or missing list leaves the banner with whatever data it was given before.
        if (!CommonUtils.isListEmpty(list)) {
            banner.setFocusData((list));
        }
    }

    private void setNormalData(ViewHolder holder, UserModuleBean t) {
        ImageView background = (ImageView) holder.getView(R.id.iv_user_info_bg);
        GlideUtils.loadImage(mContext, Utils.parseNull(t.topPic), background, R.drawable.mine_userinfo_normal_bg, R.drawable.mine_userinfo_normal_bg);

        // Tapping the tip hides it and stores the preference, so isShowPinchFaceHint turns false
        // on later binds, then opens the pinch-face flow.
        if (isShowPinchFaceHint()) {
            holder.setVisible(R.id.iv_user_member_pinch_face_tip, true);
            holder.setOnClickListener(R.id.iv_user_member_pinch_face_tip, v -> {
                holder.setVisible(R.id.iv_user_member_pinch_face_tip, false);
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP, true);
                jumpPinchFace();
            });
        } else {
            holder.setVisible(R.id.iv_user_member_pinch_face_tip, false);
        }

        ImageView headIcon = (ImageView) holder.getView(R.id.iv_user_info_center_head);
        // Avatar and nickname come from stored preferences rather than from the bean.
        if (LoginUtils.isLogin()) {
            String photoUrl = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL);
            GlideUtils.loadImage(mContext, photoUrl, headIcon, R.drawable.mine_head_ico, R.drawable.mine_head_ico, true, true, true, null);

            holder.setText(R.id.iv_user_info_name, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            // The empty listeners on the name and background replace the ones the logged-out
            // branch installs. A recycled holder therefore stops opening the pinch-face flow from
            // those views once the user is logged in.
            holder.setOnClickListener(R.id.iv_user_info_name, v -> {
            });

            holder.setText(R.id.iv_user_info_hint, t.notVipText);
            if (!TextUtils.isEmpty(t.topButtonText)) {
                holder.setText(R.id.tv_open_member_hint, t.topButtonText);
                holder.setVisible(R.id.tv_open_member_hint, true);
            } else {
                holder.setVisible(R.id.tv_open_member_hint, false);
            }
            ImageView renewIcon = (ImageView) holder.getView(R.id.iv_center_open_renew_member);

            GlideUtils.loadImage(mContext, t.topButton, renewIcon, R.drawable.mine_button_kaitong, R.drawable.mine_button_kaitong);
            holder.setVisible(R.id.iv_center_open_renew_member, true);
            holder.setOnClickListener(R.id.iv_center_open_renew_member, v -> {
                if (!TextUtils.isEmpty(t.notVipUri)) {
                    jumpWithUri(t.notVipUri, "vip_card_expand");
                }
                // The "notvip" event is reported on every tap, even when notVipUri is empty and no
                // jump happens.
                IxsaTroReportUtils.reportCommonEvent("my.home", "vip_card_expand", "notvip");
            });

            holder.setOnClickListener(R.id.iv_user_info_center_head, v -> {
                jumpPinchFace();
            });
            holder.setOnClickListener(R.id.iv_user_info_bg, v -> {
            });
        } else {
            // Logged out, the head, name and background all open the pinch-face flow, which first
            // goes through Utils.jumpLogin, and each reports the "login" event.
            holder.setOnClickListener(R.id.iv_user_info_center_head, v -> {
                jumpPinchFace();
                IxsaTroReportUtils.reportCommonEvent("my.home", "vip_card_expand", "login");
            });
            holder.setText(R.id.iv_user_info_name, mContext.getString(R.string.user_defaut_renew));
            holder.setOnClickListener(R.id.iv_user_info_name, v -> {
                jumpPinchFace();
                IxsaTroReportUtils.reportCommonEvent("my.home", "vip_card_expand", "login");
            });
            holder.setText(R.id.iv_user_info_hint, t.notLoginText);
            // A single-space url with mine_head_ico as both fallbacks replaces any avatar left
            // from a logged-in bind.
            GlideUtils.loadImage(mContext, " ", headIcon, R.drawable.mine_head_ico, R.drawable.mine_head_ico, true, true, true, null);

            holder.setVisible(R.id.iv_center_open_renew_member, false);
            holder.setVisible(R.id.tv_open_member_hint, false);

            holder.setOnClickListener(R.id.iv_user_info_bg, v -> {
                jumpPinchFace();
                IxsaTroReportUtils.reportCommonEvent("my.home", "vip_card_expand", "login");
            });
        }
    }

    /**
     * 设置正常的会员卡数据
     */
    private void setCardListData(ViewHolder holder, List<UserMemberCardEntity> dataList) {
        RecyclerView rvCardList = (RecyclerView) holder.getView(R.id.rv_user_info_card);

        // Created only once per RecyclerView, since the manager stays attached when the holder is
        // recycled.
        if (rvCardList.getLayoutManager() == null) {
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext);
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCardList.setLayoutManager(horizontalLayoutManager);
            Logcat.d("UserContentHorDelegate", "内容 hor setLayoutManager");
        }

        rvCardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 1 and 2 are RecyclerView.SCROLL_STATE_DRAGGING and SCROLL_STATE_SETTLING, so the
                // tip is hidden as soon as the user drags or flings the card list.
                if (newState == 1 || newState == 2) {
                    hideCardListPinchFaceHint(rvCardList);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        Logcat.d("UserDelegateNew", "活动新建Adapter");
        // A new adapter is installed on every bind with the current card list.
        rvCardList.setAdapter(new UserInfoCardListAdapter(mContext,dataList));

    }

    private boolean isShowPinchFaceHint() {
        try {
            // Returns false when the pinch-face info or any nested part is missing, or when
            // reading it throws.
            if (SSApplication.getInstance().pinchFaceInfoEntity != null &&
                    SSApplication.getInstance().pinchFaceInfoEntity.getRetData() != null &&
                    SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo() != null) {
                String virtualAvatar = SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo().getVirtualAvatar();
                String ret_provider = SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo().getProvider();
                boolean showHint = SSPreference.getInstance().getBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP);
                // flag is true when a logged-in user already has a virtual avatar. For example, a
                // logged-out user with the tip preference unset gives showHint false and flag
                // false, so the tip is shown; once the preference is stored, it stays hidden.
                boolean flag = LoginUtils.isLogin() && "virtual".equals(ret_provider) && !TextUtils.isEmpty(virtualAvatar);

                return (!showHint && !flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void jumpPinchFace() {
        // Nothing happens when Utils.jumpLogin returns true. Otherwise the preference is stored
        // before any target is chosen, so the tip is dismissed even if no page opens because the
        // info is missing.
        if (!Utils.jumpLogin(mContext)) {

            SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP, true);
            PinchFaceInfoEntity pinchFaceInfoEntity = SSApplication.getInstance().pinchFaceInfoEntity;
            if (pinchFaceInfoEntity != null && pinchFaceInfoEntity.getRetData() != null &&
                    pinchFaceInfoEntity.getRetData().getInfo() != null) {
                String virtualAvatar = pinchFaceInfoEntity.getRetData().getInfo().getVirtualAvatar();
                // Without a virtual avatar the basic pinch-face activity opens. With one, the
                // configured uri is used with need_login=1 rewritten to need_login=0, so
                // "...?need_login=1&a=b" becomes "...?need_login=0&a=b". If the config or its uri
                // is null, nothing opens.
                if (TextUtils.isEmpty(virtualAvatar)) {
                    PinchFaceBasicActivity.startActivity(mContext, "my.home", "vip_card_expand");
                } else if (pinchFaceInfoEntity.getRetData().getConfig() != null && pinchFaceInfoEntity.getRetData().getConfig().getUri() != null) {
                    String otherSubPages = pinchFaceInfoEntity.getRetData().getConfig().getUri().replace("need_login=1", "need_login=0");
                    RSRouter.shared().jumpToWithUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(otherSubPages, "my.home", "vip_card_expand"));
                }
            }
        }
    }

    private void hideCardListPinchFaceHint(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // Only the view at adapter position 0 is checked; when it is off screen,
            // findViewByPosition returns null and nothing changes.
            View itemView = recyclerView.getLayoutManager().findViewByPosition(0);
            if (itemView != null) {
                View tipView = itemView.findViewById(R.id.iv_user_member_pinch_face_tip);
                // The preference is written only when a visible tip is actually hidden.
                if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                    tipView.setVisibility(View.GONE);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP, true);
                }
            }
        }
    }


    private void jumpWithUri(String uri, String block) {
        // The jump happens only when Utils.jumpLogin returns false, and the uri is tagged with
        // "my.home" and the given block.
        if (!Utils.jumpLogin(mContext)) {
            BaseViewUtils.intentToJumpUri(
                    mContext,
                    IxsaTroReportParamUtils.addJumpUriParams(
                            uri,
                            "my.home",
                            block
                    )
            );
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_info_new;
    }
}
