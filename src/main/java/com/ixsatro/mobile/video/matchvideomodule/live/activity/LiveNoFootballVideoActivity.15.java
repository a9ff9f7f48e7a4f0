package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.SendEmoticonResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAvailableNumsEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.utils.SingleToastUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView
        , MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {
    
    private LiveNoFootballTabFragmentAdapter pagerAdapter = null;
    private SlidingTabProLayout mIndicator;
    
    private boolean canSendMessage;
    private long curSendTime;
    private long lastSendTime;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;

    private SendGiftReceiverEntity sendGiftReceiverEntity = null;

    PaymentInfoLayout rl_buy_status;

    List<Integer> giftSorts = new ArrayList<>();
    boolean loadGiftSort = false;
    GIftAvailableNumsEntity gIftAvailableNumsEntity;
    boolean availableNumsSuccess = true;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    public boolean hasLimitGift = false;
    private List<MessageEvent> messageEventList = new ArrayList<>();

    /**
     * 送出礼物后，限免赠送次数减1，可用次数减1;
     */
    @Override
    public void handleGiftNums(String giftId) {
        if (gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0) {
            for (int i = 0; i < gIftUseStatusEntityList.size(); i++) {
                if (giftId.equals(gIftUseStatusEntityList.get(i).giftId)) {
                    GIftUseStatusEntity gIftUseStatusEntity = gIftUseStatusEntityList.get(i);
                    // Each counter is a decimal string that is decremented only while it is not
                    // "0", so a free counter never goes below zero here. A value that does not
                    // parse as an int throws NumberFormatException out of this method.
                    if (!"0".equals(gIftUseStatusEntity.sendNumsFree)) {
                        int sendNumsFreeInt = Integer.parseInt(gIftUseStatusEntity.sendNumsFree) - 1;
                        gIftUseStatusEntity.sendNumsFree = "" + sendNumsFreeInt;

                    }
                    if (!"0".equals(gIftUseStatusEntity.ableNumsFree)) {
                        int ableNumsFreeInt = Integer.parseInt(gIftUseStatusEntity.ableNumsFree) - 1;
                        gIftUseStatusEntity.ableNumsFree = "" + ableNumsFreeInt;
                        // When the last free use is spent (ableNumsFree goes from "1" to "0"), the
                        // gift is locked and gets the global cool-down. While uses remain, the
                        // cool-down is cleared to "0".
                        if (ableNumsFreeInt > 0) {
                            gIftUseStatusEntity.canUse = true;
                            gIftUseStatusEntity.coolDownTime = "0";
                        } else {
                            gIftUseStatusEntity.canUse = false;
                            gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                        }
                    } else {
                        gIftUseStatusEntity.canUse = false;
                        gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                    }
                    break;
                }
            }
            // Runs after any matching gift is found or not, so the limited-free animation is
            // re-checked on every send.
            queryHasSurplusGift();
        }
    }

    public void queryHasSurplusGift() {
        if (gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0) {
            for (int i = 0; i < gIftUseStatusEntityList.size(); i++) {
                // The first gift with free sends left ends the scan, so the hide event fires only
                // when every entry's sendNumsFree is exactly "0".
                if (!TextUtils.equals(gIftUseStatusEntityList.get(i).sendNumsFree, "0")) {
                    break;
                }
                if (i == gIftUseStatusEntityList.size() - 1 && TextUtils.equals(gIftUseStatusEntityList.get(i).sendNumsFree, "0")) {
                    EventBus.getDefault().post(new MessageEvent("hide_limit_gift_lottie", 0));
                    getGiraffePlayer().hideLottotateAnimView();
                }
            }
        }
    }

    @Override
    public void queryMatchChatroomSuccess(MatchChatroomEntity matchChatroomEntity) {
        // The chatroom data is kept and broadcast only when propsCount parses to a positive
        // number. A non-numeric propsCount throws here, and an absent result leaves the previous
        // matchChatroomBean untouched.
        if (matchChatroomEntity != null && matchChatroomEntity.getResData() != null && matchChatroomEntity.getResData().prizeProcess != null && Integer.parseInt(matchChatroomEntity.getResData().prizeProcess.propsCount) > 0) {
            this.matchChatroomBean = matchChatroomEntity.getResData();
            MessageEvent messageEvent = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);
            // Posted as sticky so that fragments created later still receive the latest chatroom
            // state. Each post is also kept in messageEventList.
            messageEventList.add(messageEvent);
            EventBus.getDefault().postSticky(messageEvent);
            addHDTabIcon();
        }
    }

    /**
     * The sort result and the available-counts result can arrive in either order.
     * availableNumsSuccess starts true, so if counts have not arrived yet, handleGiftAvailableNums
     * does nothing because gIftAvailableNumsEntity is still null.
     */
    @Override
    public void giftSortSuccess(List<Integer> giftSorts) {
        this.giftSorts = giftSorts;
        loadGiftSort = true;
        giftSort();
        if (availableNumsSuccess) {
            handleGiftAvailableNums();
        } else {
            handleGiftAvailableNumsError();

        }
    }

    /**
     * If the sort request fails, all limited-time-free gifts (getLimitTimeFree() == "1") are
     * dropped and their use states cleared. The gift panel then shows only regular gifts.
     */
    @Override
    public void giftSortError() {
        loadGiftSort = true;
        gIftUseStatusEntityList.clear();
        if (mGiftDataLists != null && mGiftDataLists.size() > 0) {
            // Iterating from the end lets remove(i) run without skipping the element that shifts
            // into slot i.
            for (int i = mGiftDataLists.size() - 1; i >= 0; i--) {
                if (TextUtils.equals("1", mGiftDataLists.get(i).getLimitTimeFree())) {
                    mGiftDataLists.remove(i);
                }
            }
        }
        if (availableNumsSuccess) {
            handleGiftAvailableNums();
        } else {
            handleGiftAvailableNumsError();

        }
    }

    /**
     * Rebuilds mGiftDataLists in the order of giftSorts. Gifts whose id is not in giftSorts are
     * dropped, and duplicate ids in giftSorts add the gift more than once. If no id matches, the
     * old list is kept.
     */
    public void giftSort() {
        if (mGiftDataLists != null) {
            if (giftSorts.size() > 0) {
                List<GIftAllEntity.RetDataBean.GiftDtoBean> newGiftList = new ArrayList<>();
                for (int i = 0; i < giftSorts.size(); i++) {
                    for (int j = 0; j < mGiftDataLists.size(); j++) {
                        if (TextUtils.equals(mGiftDataLists.get(j).getId(), giftSorts.get(i).toString())) {
                            newGiftList.add(mGiftDataLists.get(j));
                        }
                    }
                }
                if (newGiftList.size() > 0) {
                    mGiftDataLists = newGiftList;
                }
            } else if (loadGiftSort) {
                gIftUseStatusEntityList.clear();
                for (int i = mGiftDataLists.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals("1", mGiftDataLists.get(i).getLimitTimeFree())) {
                        mGiftDataLists.remove(i);
                    }
                }
            }
        }
    }

    @Override
    public void giftAvailableNumsSuccess(GIftAvailableNumsEntity gIftAvailableNumsEntity) {
        this.gIftAvailableNumsEntity = gIftAvailableNumsEntity;
        availableNumsSuccess = true;
        handleGiftAvailableNums();
    }

    @Override
    public void giftAvailableNumsError() {
        availableNumsSuccess = false;
        handleGiftAvailableNumsError();
    }

    /**
     * Without fresh counts, the limited-free animation is still shown as long as use states exist
     * and the global config has both a free count and a cool-down.
     */
    private void handleGiftAvailableNumsError() {
        if (gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0) {
            if (SSApplication.mGlobalInfoBean != null && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.limitedFreeCount) && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                hasLimitGift = true;
                EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                getGiraffePlayer().setLottotateAnimView(true);
            }
        }
    }

    @Override
    public void onMatchDetailError() {
        String title = "\u7acb\u5373\u8d2d\u4e70";
        rl_buy_status.setVisibility(View.VISIBLE);
        setBuyStatus(title, "");
    }


    /**
     * Merges server counts into each gift's use state. The remaining free sends are computed as
     * limitedFreeCount minus the sends already used. For example, with a limit of 5 and 2 used,
     * the remainder is 3, and it is floored at 0. Any parse or null failure is caught, and it can
     * leave the states partly updated.
     */
    private void handleGiftAvailableNums() {
        try {
            if (gIftAvailableNumsEntity != null) {
                if (gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0) {
                    List<GIftAvailableNumsEntity.AvailableNums> retData = gIftAvailableNumsEntity.getRetData();
                    for (int i = 0; i < retData.size(); i++) {
                        for (int j = 0; j < gIftUseStatusEntityList.size(); j++) {
                            if (retData.get(i).giftId.equals(gIftUseStatusEntityList.get(j).giftId)) {
                                GIftUseStatusEntity gIftUseStatusEntity = gIftUseStatusEntityList.get(j);
                                String limitedFreeCount = SSApplication.mGlobalInfoBean.limitedFreeCount;
                                int shengyuNums = 0;
                                // A blank limitedFreeCount leaves the remainder at 0, which keeps
                                // the gift locked.
                                if (!limitedFreeCount.trim().isEmpty()) {
                                    shengyuNums = Integer.parseInt(limitedFreeCount)
                                            - Integer.parseInt(retData.get(i).sendNumsFree);
                                }
                                gIftUseStatusEntity.sendNumsFree = "" + Math.max(shengyuNums, 0);
                                gIftUseStatusEntity.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                                if (StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                                    gIftUseStatusEntity.coolDownTime = "0";
                                }
                                gIftUseStatusEntity.ableNumsFree = retData.get(i).ableNumsFree;
                                if (retData.get(i).ableNumsFree != null) {
                                    // A gift is usable only when the server reports available uses
                                    // and there are remaining free sends.
                                    if (Integer.parseInt(retData.get(i).ableNumsFree) > 0) {
                                        gIftUseStatusEntity.canUse = shengyuNums > 0;
                                    } else {
                                        gIftUseStatusEntity.canUse = false;
                                    }
                                } else {
                                    gIftUseStatusEntity.canUse = false;
                                }
                               
                                if (shengyuNums > 0 && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.limitedFreeCount) && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                                    hasLimitGift = true;
                                    EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                                    getGiraffePlayer().setLottotateAnimView(true);
                                }
                            }
                        }
                    }

                   
                    // An empty server list still shows the animation when the global limit and
                    // cool-down are configured.
                    if (retData.size() == 0 && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.limitedFreeCount) && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                        hasLimitGift = true;
                        EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                        getGiraffePlayer().setLottotateAnimView(true);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPaymentInfoSuccess(PaymentInfoButtonEntity.DataDTO data) {
        rl_buy_status.setData(data);
    }

    @Override
    public void requestPaymentInfoFailed(String msg) {
        // The tag under R.id.rl_buy_status holds the visibility to restore when the payment info
        // request fails. It is applied only if it is an Integer.
        Object object = rl_buy_status.getTag(R.id.rl_buy_status);
        if (object instanceof Integer) {
            Integer value = (Integer) object;
            rl_buy_status.setVisibility(value);
        }
        rl_buy_status.rollBackDefaultView();
    }

    /**
     * Updates only the three prize counters on the stored chatroom bean and re-broadcasts it. This
     * assumes queryMatchChatroomSuccess has already set matchChatroomBean.
     */
    public void updateLuckDrawEntranceInfo(LuckDrawEntity.LuckDrawBean.PrizeProcess prizeProcess) {
        matchChatroomBean.prizeProcess.remainPriceCnt = prizeProcess.remainPriceCnt;
        matchChatroomBean.prizeProcess.hasPropsCount = prizeProcess.hasPropsCount;
        matchChatroomBean.prizeProcess.propsCount = prizeProcess.propsCount;
        MessageEvent messageEvent = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);
        messageEventList.add(messageEvent);
        EventBus.getDefault().postSticky(messageEvent);
    }

    public RSImage getTabHDIcon(String icon) {
        if (TextUtils.isEmpty(icon)) return null;
        RSImage imageView = RSUIFactory.image(this, null, icon, -1);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Adds the activity icon to the chat tab at most once. It needs chatroom data, a chat tab
     * index, a guid1 of "1", a chat room id that is set and not "0", activityFlag 1, and a tab
     * picture. Any exception is swallowed.
     */
    public void addHDTabIcon() {
        try {
            if (matchChatroomBean == null)
                return;
            if (pagerAdapter.tabFragmentUtils.liveChatMenuIndex < 0)
                return;
            if (mIndicator.hasAddHDIcon(pagerAdapter.tabFragmentUtils.liveChatMenuIndex)) {
                return;
            }

            if ("1".equals(guid1) && !TextUtils.isEmpty(liveUrlEntity.getChatRoomId()) && !"0".equals(liveUrlEntity.getChatRoomId()) && matchChatroomBean.activityFlag == 1) {
                if (TextUtils.isEmpty(matchChatroomBean.chatroomTabPic)) {
                    return;
                }
                RSImage hdTabView = getTabHDIcon(matchChatroomBean.chatroomTabPic);
                if (hdTabView != null) {
                    // The icon is 58×24 in screen-scaled units.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(58), RSScreenUtils.SCREEN_VALUE(24));
                    mIndicator.addMarkView(pagerAdapter.tabFragmentUtils.liveChatMenuIndex, hdTabView, layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWinAwardMsg(LiveMessageEntity messageEntity) {
        super.showWinAwardMsg(messageEntity);
    }

    @Override
    public void activeOffline() {
        // Marks the activity as ended with activityFlag 0, re-broadcasts the state, removes the
        // tab icon if it was added, and passes the ended state to the gift dialog.
        super.activeOffline();
        try {
            if (matchChatroomBean != null) {
                matchChatroomBean.activityFlag = 0;
                MessageEvent messageEvent = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);
                messageEventList.add(messageEvent);
                EventBus.getDefault().postSticky(messageEvent);
                if (matchChatroomBean!=null && pagerAdapter.tabFragmentUtils.liveChatMenuIndex >= 0 && mIndicator.hasAddHDIcon(pagerAdapter.tabFragmentUtils.liveChatMenuIndex)) {
                    mIndicator.removeHDIcon(pagerAdapter.tabFragmentUtils.liveChatMenuIndex);
                }
                if (matchChatroomBean != null && sendGiftReceiverEntity != null) {
                    sendGiftReceiverEntity.setPropsFloatPic(matchChatroomBean.propsFloatPic);
                    sendGiftReceiverEntity.setPropsFloatTitle(matchChatroomBean.propsFloatTitle);
                    sendGiftReceiverEntity.setActivityFlag(matchChatroomBean.activityFlag);
                }
                ballSelectGiftDialog.hideActivityDataInfo(sendGiftReceiverEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void matchEmoticonPackage() {
        EmoticonEntranceEntity entranceEntity = null;
        if (retData != null && retData.matchBaseInfo != null) {
            mEmoticonPackagePresenter.matchEmoticonPackage(matchBaseInfo.leagueId, matchBaseInfo.homeTeamId, retData.matchBaseInfo.guestTeamId);
            entranceEntity = mEmoticonPackagePresenter.matchEntranceData();
        }
        if (entranceEntity == null) return;
        getGiraffePlayer().setEmoticonButton(entranceEntity.getEntranceEmoticonHPic(), entranceEntity.isHasAllNew());
        GamesChatFragment chatFragment = getChatFragment();
        if (chatFragment != null && chatFragment.isAdded())
            chatFragment.showOrHideEmoticonEntrance();
    }

    @Override
    public EmoticonEntranceEntity showOrHideEmoticonEntrance() {
        EmoticonEntranceEntity entity = mEmoticonPackagePresenter.matchEntranceData();
        getGiraffePlayer().setEmoticonButton(entity.getEntranceEmoticonHPic(), entity.isHasAllNew());
        GamesChatFragment chatFragment = getChatFragment();
        if (chatFragment != null && chatFragment.isAdded())
            chatFragment.setEmoticonButton(entity.getEntranceEmoticonVPic(), entity.isHasAllNew());
        return entity;
    }

    /**
     * @param emoticon 表情
     * @param position 表情列表位置
     */
    @Override
    public void sendEmoticon(String seat, EmoticonEntity.Emoticon emoticon, int position) {
        // Because && binds tighter than ||, a null playInfo passes this check when seat and
        // emoticon are present.
        if (playInfo != null && TextUtils.isEmpty(playInfo.chartId) || TextUtils.isEmpty(seat) || emoticon == null) {
            SingleToastUtils.showToast(getString(R.string.un_support_emoticon));
            return;
        }

        // Times are whole seconds, so sends must be at least 2 seconds apart. For example, a send
        // at 100 blocks another until 102.
        curSendTime = System.currentTimeMillis() / 1000;
        if (curSendTime - lastSendTime <= 1) {
            SingleToastUtils.showToast(getString(R.string.send_emoticon_too_fast));
            return;
        }
        if (!emoticonSendAuthentication(emoticon)) {
            // A failed permission check still starts the interval, so repeated taps are throttled
            // along with the hint toast.
            lastSendTime = curSendTime;
            return;
        }
        dismissEmoticonDialog();
        // The tracking event is recorded before the send request, so it is logged even if the
        // request later fails.
        RSDataPost.shared().addEvent("&page=400&block=emosend&rseat=" + seat
                + "&act=3030&cont=" + emoticon.getExpressionId() + "&mid=" + matchId + "&s2=" + mParams.S2 + "&s3=" + mParams.S3);

        mEmoticonPackagePresenter.requestSendEmoticon(Utils.getMatchId(LiveNoFootballVideoActivity.this), seat, emoticon, playInfo.chartId,
                getSelectTeam() == null ? "" : getSelectTeam().getTeamTeamId(), position);
        lastSendTime = curSendTime;
    }

    /**
     * 发送鉴权
     */
    public boolean emoticonSendAuthentication(EmoticonEntity.Emoticon emoticon) {
        if (emoticon == null) return false;
        // Emoticon type "2" needs VIP or VIP plus. Every emoticon also needs watching rights
        // (canSendMessage).
        if ("2".equals(emoticon.getEmoticonType())) {
            if (!SSPreference.getInstance().isVip() && !SSPreference.getInstance().isVipPlus()) {
                SingleToastUtils.showToast(getResources().getString(R.string.emoticon_no_vip_hint));
                return false;
            }
        }

        if (!canSendMessage) {
            SingleToastUtils.showToast(getResources().getString(R.string.emoticon_unpurchased_hint));
            return false;
        }
        return true;
    }

    /**
     * 表情发送结果
     */
    @Override
    public void onSendEmoticonSuccess(SendEmoticonResultEntity sendEmoticonResultEntity, int position) {
        if (sendEmoticonResultEntity == null || sendEmoticonResultEntity.getResData() == null || TextUtils.isEmpty(sendEmoticonResultEntity.getResData().getExpressionPreviewPic())) {
            ToastUtil.showToast(getString(R.string.send_emoticon_error));
        } else {
            LiveMessageEntity message = sendEmoticonResultEntity.getResData();
            if (message == null || message.getExtra() == null) return;
            if (getSelectTeam() != null) message.getExtra().setCamp(getSelectTeam().getTeamTeamId());
            GamesChatFragment fragment = getChatFragment();
            // In landscape, the message text is formatted and shown in the player overlay. The
            // chat fragment receives it in either orientation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                message.setText(StringUtils.formatEmoticonText(message));
                setChatMessage(sendEmoticonResultEntity.getResData(), true);
            }
            if (fragment != null && fragment.isAdded())
                fragment.setChatMessage(sendEmoticonResultEntity.getResData(), true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // In portrait, only the chat fragment's entrance is refreshed. Otherwise both the player
        // button and the fragment button are updated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            GamesChatFragment chatFragment = getChatFragment();
            if (chatFragment != null && chatFragment.isAdded())
                chatFragment.showOrHideEmoticonEntrance();
        } else {
            showOrHideEmoticonEntrance();
        }
    }

    public GamesChatFragment getChatFragment() {
        if (pagerAdapter != null && pagerAdapter.mFragments != null)
            return pagerAdapter.getGamesChatFragment();
        return null;
    }

    @Override
    public String getIsHasWatchingRight() {
        // Watching right is reported as "1" or "0" from canSendMessage.
        return canSendMessage ? "1" : "0";
    }
}
