/*
 * Binds the profile header row of the user module list: the avatar, nickname, membership badges, a
 * hint or a rotating list of cards, and the login or buy button. convert first runs
 * showPinchFaceTip and then splits on login state. The logged-in path goes through setLoginUI,
 * which fills up to three badge slots and then hands off to addUserMRights for the avatar, border
 * and card text. Several branches read the pinch-face info held on the application object and
 * flags in SSPreference, so the same item can render differently as those change. Taps lead to
 * login, the buy-ticket or member screens, or the pinch-face editor.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceInfoEntity;
import com.ixsatro.mobile.video.PinchFace.view.PinchFaceBasicActivity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only the context, which is used for strings, colors, inflation, Glide loads and
 * navigation.
 */
public class UserDelegate implements ItemViewDelegate<UserModuleBean> {

    private Context mContext;

    public UserDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_info;
    }

    @Override
    public boolean isForViewType(UserModuleBean item, int position) {
        // Claims only items whose type field equals 7, leaving every other item to the adapter's
        // other delegates.
        return 7 == item.type;
    }

    /**
     * Each bind resets visibility, text and layout params in both branches because the holder is
     * recycled and may still carry the other login state's setup. Click listeners are attached
     * after the branch, so they are set the same way for both states.
     */
    @Override
    public void convert(ViewHolder holder, UserModuleBean userModuleBean, int position) {
        //头顶提示
        showPinchFaceTip(holder);
        if (LoginUtils.isLogin()) {
            setLoginUI(holder, userModuleBean);
        } else { //未登录
            holder.getView(R.id.view_bg).setVisibility(View.GONE);
            SimpleDraweeView headSimpleDraweeView = holder.getView(R.id.iv_user_head);
            setRoundingParams(headSimpleDraweeView, ScreenUtils.dip2px(mContext, 2), mContext.getResources().getColor(R.color.color_EEEEEE));
            // Clearing the URI first drops any avatar left from a logged-in bind. The local
            // default header is then loaded through a controller that reuses the previous one.
            headSimpleDraweeView.setImageURI("");
            ImageRequest headImageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.my_default_header).build();
            DraweeController headController = Fresco.newDraweeControllerBuilder().setImageRequest(headImageRequest).
                    setOldController(headSimpleDraweeView.getController()).build();
            headSimpleDraweeView.setController(headController);
            ImageView loginImageView = holder.getView(R.id.iv_user_login);
            // Uses wrap-content with a 32 right margin, unlike the fixed 196x88 size with a 12
            // margin that addUserMRights applies for logged-in users.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
            layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(32);
            loginImageView.setLayoutParams(layoutParams);
            loginImageView.setImageResource(R.drawable.selector_user_login);
            holder.setText(R.id.tv_user_name, mContext.getString(R.string.user_no_login));
            holder.setText(R.id.tv_user_hint, mContext.getString(R.string.user_no_login2));
            holder.setVisible(R.id.tv_user_hint, true);
            // Hides every badge, the flipper and the member icon so nothing from a logged-in bind
            // stays on screen.
            holder.setVisible(R.id.vf_user_m_right, false);
            holder.setVisible(R.id.iv_user_oridinary, false);
            holder.setVisible(R.id.iv_user_profess, false);
            holder.setVisible(R.id.iv_user_pkg, false);
            holder.setVisible(R.id.iv_user_icon, false);
        }

        // Utils.jumpLogin handles the tap first. Only when it returns false does the tap open the
        // buy-ticket screen and report action "4".
        holder.setOnClickListener(R.id.iv_user_login, v -> {
            if (!Utils.jumpLogin(mContext)) {
                IntentUtils.startOpenBuyTicketActivity(mContext, "my.home", "top");
                IxsaTroReportUtils.reportCommonEvent("my.home", "top", "4");
            }
        });

        // The hint, the avatar and the name all route to jumpPinchFace.
        holder.setOnClickListener(R.id.tv_user_hint, v -> {
            jumpPinchFace();
        });

        holder.setOnClickListener(R.id.iv_user_head, v -> {
            jumpPinchFace();
        });

        holder.setOnClickListener(R.id.tv_user_name, v -> {
            jumpPinchFace();
        });
    }

    private void setLoginUI(ViewHolder holder, UserModuleBean userModuleBean) {
        ((TextView) holder.getView(R.id.tv_user_name)).setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(30));
        holder.setText(R.id.tv_user_name, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        //不同会员身份的图标
        ImageView oridinaryImageView = holder.getView(R.id.iv_user_oridinary);
        ImageView professImageView = holder.getView(R.id.iv_user_profess);
        ImageView pkgImageView = holder.getView(R.id.iv_user_pkg);
        // Builds one icon per distinct VIP level, in list order. Expired cards and cards whose
        // icon is "1" are skipped. A level keeps its first non-empty icon, but a level stored with
        // an empty icon can be overwritten by a later card. For example, non-expired cards with
        // levels 2, 1, 2 give the map {2, 1}, holding the icons of the first two cards.
        List<UserMemberCardEntity> list = userModuleBean.memberCardList;
        //主要是为了过滤名称 防止出现重复的标题
        LinkedHashMap<String, String> vipLevelNameMap = new LinkedHashMap<>();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                //不展示过期的权益卡
                if (!"true".equals(list.get(i).getExpired())) {
                    //展示VIP、VIP plus 、PKg，不展示VIP基础权益
                    String vipIcon = list.get(i).getMyVipIcon();
                    if (TextUtils.equals("1", vipIcon)) {
                        continue;
                    }
                    String vipLevel = list.get(i).getVipLevel();
                    if (!TextUtils.isEmpty(vipLevel) && TextUtils.isEmpty(vipLevelNameMap.get(vipLevel))) {
                        vipLevelNameMap.put(vipLevel, vipIcon);
                    }
                }
            }
        }
        // k counts filled badge slots and also picks the next one: 0 picks oridinary, 1 picks
        // profess, and 2 or more picks pkg.
        int k = 0;
        for (Map.Entry<String, String> mapEntry : vipLevelNameMap.entrySet()) {
            if (k > 3) {
                break;
            }
            ImageView imageView = k == 0 ? oridinaryImageView : (k == 1 ? professImageView : pkgImageView);
            imageView.setVisibility(View.VISIBLE);
            // A slot counts only when the level matches its preference flag (level 1 with isVip, 2
            // with isVipPlus, 3 with isPkg) and the icon URL is non-empty. Otherwise k does not
            // advance, so the next entry reuses the same slot.
            if ("1".equals(mapEntry.getKey()) && SSPreference.getInstance().isVip() && !TextUtils.isEmpty(mapEntry.getValue())) {
                Glide.with(mContext).load(mapEntry.getValue()).into(imageView);
                k++;
            } else if ("2".equals(mapEntry.getKey()) && SSPreference.getInstance().isVipPlus() && !TextUtils.isEmpty(mapEntry.getValue())) {
                Glide.with(mContext).load(mapEntry.getValue()).into(imageView);
                k++;
            } else if ("3".equals(mapEntry.getKey()) && SSPreference.getInstance().isPkg() && !TextUtils.isEmpty(mapEntry.getValue())) {
                Glide.with(mContext).load(mapEntry.getValue()).into(imageView);
                k++;
            }
        }

        // Hides the slots left unfilled. For example, with k = 1 only oridinary stays visible,
        // even if profess was made visible by an entry that did not count.
        if (k == 0) {
            oridinaryImageView.setVisibility(View.GONE);
            professImageView.setVisibility(View.GONE);
            pkgImageView.setVisibility(View.GONE);
        } else if (k == 1) {
            professImageView.setVisibility(View.GONE);
            pkgImageView.setVisibility(View.GONE);
        } else if (k == 2) {
            pkgImageView.setVisibility(View.GONE);
        }

        // Runs after the badges so that the avatar, border and card text are set last.
        addUserMRights(holder, userModuleBean);
    }

    //用户头像框右上角提示文案
    public void showPinchFaceTip(ViewHolder holder) {
        try {
            ImageView ivPinchFaceTip = holder.getView(R.id.iv_pinch_face_tip);
            if (SSApplication.getInstance().pinchFaceInfoEntity != null
                    && SSApplication.getInstance().pinchFaceInfoEntity.getRetData() != null
                    && SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo() != null) {
                String virtualAvatar = SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo().getVirtualAvatar();
                String provider = SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo().getProvider();
                boolean isShowTips = SSPreference.getInstance().getBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP);
                boolean isVirtual = LoginUtils.isLogin() && "virtual".equals(provider) && !TextUtils.isEmpty(virtualAvatar);
                if (!isShowTips && !isVirtual) {
                    ivPinchFaceTip.setVisibility(View.VISIBLE);
                } else {
                    ivPinchFaceTip.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //没有权益卡时展示开通会员
    //会员已过期时展示过期提示
    //有未过期的会员或PKG权益时，轮播展示未过期的权益卡
    private void addUserMRights(ViewHolder holder, UserModuleBean userModuleBean) {
        List<UserMemberCardEntity> list = userModuleBean.memberCardList;
        SimpleDraweeView headSimpleDraweeView = holder.getView(R.id.iv_user_head);
        View view_bg = holder.getView(R.id.view_bg);
        // The avatar spans 32 to 148 horizontally and 26 to 142 vertically, while the ring spans
        // 36 to 142 on both axes. The ring therefore stays inside the avatar's bounds and shares
        // its bottom edge. All sizes pass through RSScreenUtils.SCREEN_VALUE.
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(116), RSScreenUtils.SCREEN_VALUE(116));
        headParams.leftMargin = RSScreenUtils.SCREEN_VALUE(32);
        headParams.topMargin = RSScreenUtils.SCREEN_VALUE(26);
        headSimpleDraweeView.setLayoutParams(headParams);
        RelativeLayout.LayoutParams paramsBg = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(106), RSScreenUtils.SCREEN_VALUE(106));
        paramsBg.leftMargin = RSScreenUtils.SCREEN_VALUE(36);
        paramsBg.topMargin = RSScreenUtils.SCREEN_VALUE(36);
        view_bg.setLayoutParams(paramsBg);
        headSimpleDraweeView.setImageURI(Uri.parse(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL)));
        // This is true only for a non-empty virtual avatar from the "virtual" provider. In that
        // case, large-screen devices hide the ring, and other devices show it and make the avatar
        // border transparent. Every other case hides the ring. Later border-color calls are
        // skipped while this is true.
        boolean isPinchFaceInfo = false;
        if (SSApplication.getInstance().pinchFaceInfoEntity != null) {
            if (SSApplication.getInstance().pinchFaceInfoEntity.getRetData() != null) {
                if (SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo() != null) {
                    PinchFaceInfoEntity.InfoBean infoBean = SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo();
                    isPinchFaceInfo = (infoBean != null && !TextUtils.isEmpty(infoBean.getVirtualAvatar()) && "virtual".equals(infoBean.getProvider()));
                    if (isPinchFaceInfo) {
                        //判断平板逻辑
                        if (RSDeviceUtil.isLargeScreenDevice(mContext)) {
                            view_bg.setVisibility(View.GONE);
                        } else {
                            setRoundingParams(headSimpleDraweeView, ScreenUtils.dip2px(mContext, 2), mContext.getResources().getColor(R.color.transparent));
                            view_bg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        view_bg.setVisibility(View.GONE);
                    }
                } else {
                    view_bg.setVisibility(View.GONE);
                }
            } else {
                view_bg.setVisibility(View.GONE);
            }
        } else {
            view_bg.setVisibility(View.GONE);
        }
        ImageView loginImageView = (ImageView) holder.getView(R.id.iv_user_login);
        // Logged-in users get a fixed 196x88 button with a 12 right margin, replacing the
        // wrap-content params set in the logged-out branch.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(196), RSScreenUtils.SCREEN_VALUE(88));
        params.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        params.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        loginImageView.setLayoutParams(params);

        TextView textView = ((TextView) holder.getView(R.id.tv_user_hint));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        // With no cards, the row shows the open-member hint and the ic_user_kt button, hides the
        // icon and flipper, and uses a grey border unless a virtual avatar is shown.
        if (list == null || list.isEmpty()) {
            holder.setText(R.id.tv_user_hint, mContext.getString(R.string.user_open_member));
            loginImageView.setImageResource(R.drawable.ic_user_kt);
            holder.setVisible(R.id.tv_user_hint, true);
            if (!isPinchFaceInfo) {
                setRoundingParams(headSimpleDraweeView, ScreenUtils.dip2px(mContext, 2), mContext.getResources().getColor(R.color.color_EEEEEE));
            }
            holder.setVisible(R.id.iv_user_icon, false);
            holder.setVisible(R.id.vf_user_m_right, false);
        } else {
            loginImageView.setImageResource(R.drawable.ic_user_xf);
            // With cards present but no VIP card, the "open member" hint is set.
            CardListExpiredEntity cardListExpiredEntity = UserModuleAdapter.isVipExpired(list);
            if (cardListExpiredEntity.isHadVip) {
                // An expired VIP shows the overdue hint, the ic_user_member2 icon and a grey
                // border. An active VIP instead gets a color_F1C076 border and the ic_user_member
                // icon.
                if (cardListExpiredEntity.isVipExpired) {
                    holder.setText(R.id.tv_user_hint, mContext.getString(R.string.user_member_overdue));
                    holder.setVisible(R.id.tv_user_hint, true);
                    if (!isPinchFaceInfo) {
                        setRoundingParams(headSimpleDraweeView, ScreenUtils.dip2px(mContext, 2), mContext.getResources().getColor(R.color.color_EEEEEE));
                    }
                    holder.setVisible(R.id.iv_user_icon, true);
                    holder.setVisible(R.id.vf_user_m_right, false);
                    holder.setImageResource(R.id.iv_user_icon, R.drawable.ic_user_member2);
                } else {
                    if (!isPinchFaceInfo) {
                        setRoundingParams(headSimpleDraweeView, ScreenUtils.dip2px(mContext, 2), mContext.getResources().getColor(R.color.color_F1C076));
                    }
                    holder.setVisible(R.id.iv_user_icon, true);
                    holder.setImageResource(R.id.iv_user_icon, R.drawable.ic_user_member);
                }
            } else {
                holder.setText(R.id.tv_user_hint, mContext.getString(R.string.user_open_member));
                holder.setVisible(R.id.iv_user_icon, false);
            }
            // An active VIP or PKG card replaces the hint with the flipper. Otherwise the hint
            // text chosen above stays visible and the flipper is hidden.
            if ((cardListExpiredEntity.isHadVip && !cardListExpiredEntity.isVipExpired) || (cardListExpiredEntity.isHadPkg && !cardListExpiredEntity.isPkgExpired)) {
                holder.setVisible(R.id.tv_user_hint, false);
                holder.setVisible(R.id.vf_user_m_right, true);
                ViewFlipper vf_user_m_right = (ViewFlipper) holder.getView(R.id.vf_user_m_right);
                // The flipper is cleared first because the holder is recycled. Without this, each
                // bind would append another copy of the pages.
                vf_user_m_right.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    //不展示过期的权益卡
                    if ("true".equals(list.get(i).getExpired())) {
                        continue;
                    }
                    // Adds one page per non-expired card, using user_open_member3 filled with the
                    // card's name and deadline, each passed through Utils.parseNull. Tapping the
                    // page text runs jumpMyMember.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_member_right, null);
                    TextView textView_main = view.findViewById(R.id.tv_user_hint);
                    textView_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
                    String rightsName = list.get(i).getRightsName();
                    String onlyDeadline = list.get(i).getDeadline();
                    rightsName = Utils.parseNull(rightsName);
                    onlyDeadline = Utils.parseNull(onlyDeadline);
                    textView_main.setText(mContext.getString(R.string.user_open_member3, rightsName, onlyDeadline));
                    vf_user_m_right.addView(view);
                    textView_main.setOnClickListener(v -> {
                        jumpMyMember(userModuleBean);
                    });
                }
                // The flipper animates only with two or more pages. For example, one active card
                // and one expired card give a single child, which is shown without flipping.
                if (vf_user_m_right.getChildCount() > 1) {
                    vf_user_m_right.setAutoStart(true);
                    vf_user_m_right.startFlipping();
                } else {
                    vf_user_m_right.setAutoStart(false);
                    vf_user_m_right.stopFlipping();
                }
            } else {
                holder.setVisible(R.id.tv_user_hint, true);
                holder.setVisible(R.id.vf_user_m_right, false);
            }
        }
    }

    /**
     * Edits the hierarchy's existing RoundingParams and sets them back, so it relies on the view
     * already having rounding params. Only the border width and color change.
     */
    private void setRoundingParams(SimpleDraweeView simpleDraweeView, int borderWidth, int borderColor) {
        RoundingParams roundingParams = simpleDraweeView.getHierarchy().getRoundingParams();
        roundingParams.setBorderWidth(borderWidth);
        roundingParams.setBorderColor(borderColor);
        simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Returns early when Utils.jumpLogin returns true or the card list is empty. Otherwise it
     * repeats the flipper's active-card test: an active VIP or PKG card opens the member screen,
     * and any other case opens the buy-ticket screen.
     */
    private void jumpMyMember(UserModuleBean userModuleBean) {
        if (Utils.jumpLogin(mContext)) {
            return;
        }
        List<UserMemberCardEntity> cardEntities = userModuleBean.memberCardList;
        if (CommonUtils.isListEmpty(cardEntities)) {
            return;
        }
        CardListExpiredEntity cardListExpiredEntity = UserModuleAdapter.isVipExpired(cardEntities);
        boolean isMemberCard = (cardListExpiredEntity.isHadVip && !cardListExpiredEntity.isVipExpired) || (cardListExpiredEntity.isHadPkg && !cardListExpiredEntity.isPkgExpired);
        if (isMemberCard) {
            IntentUtils.startMyMemberActivity(mContext, "my.home", "top");
        } else {
            IntentUtils.startOpenBuyTicketActivity(mContext);
        }
    }

    /**
     * Runs only when Utils.jumpLogin returns false. It first marks the tip as seen, then opens the
     * basic pinch-face screen when there is no virtual avatar. If there is one, it routes to the
     * configured URI after rewriting need_login=1 to need_login=0. Event "2" is reported on every
     * call, whether or not anything opened.
     */
    private void jumpPinchFace() {
        if (!Utils.jumpLogin(mContext)) {
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOW_PINCH_FACE_USER_TIP, true);
            PinchFaceInfoEntity pinchFaceInfoEntity = SSApplication.getInstance().pinchFaceInfoEntity;
            if (pinchFaceInfoEntity != null && pinchFaceInfoEntity.getRetData() != null
                    && pinchFaceInfoEntity.getRetData().getInfo() != null) {
                // getInfo() is null-checked here, as in showPinchFaceTip.
                String virtualAvatar = pinchFaceInfoEntity.getRetData().getInfo().getVirtualAvatar();
                if (TextUtils.isEmpty(virtualAvatar)) {
                    PinchFaceBasicActivity.startActivity(mContext, "my.home", "top");
                } else if (pinchFaceInfoEntity.getRetData().getConfig() != null && pinchFaceInfoEntity.getRetData().getConfig().getUri() != null) {
                    String uri = pinchFaceInfoEntity.getRetData().getConfig().getUri();
                    uri = uri.replace("need_login=1", "need_login=0");
                    RSRouter.shared().jumpToWithUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(uri, "my.home", "top"));
                }
            }
        }
        IxsaTroReportUtils.reportCommonEvent("my.home", "top", "2");
    }
}
