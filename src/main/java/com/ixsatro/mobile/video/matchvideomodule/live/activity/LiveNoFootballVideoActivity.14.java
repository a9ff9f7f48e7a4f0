package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.chatInteractive.ChatInteractionDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal.BallSelectHGiftDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.luckdraw.ActivityLuckDrawDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal.BallSelectGiftDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.mobile.video.widget.Toast;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener
        , GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {

    private boolean canSendMessage;
    protected ImageView img_lian_ji;                 //连击动画ImageView 横屏
    private ImageView img_lian_ji_portart;    //浮层连击动图
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private ViewPager viewPager;

    private LiveNoFootballTabFragmentAdapter pagerAdapter = null;
    private MatchLivePresenter matchLivePresenter;

    private SendGiftReceiverEntity sendGiftReceiverEntity=null;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();

    boolean hashShowGiftDialog = false;

    @Override
    public void onGiftDialogShow(String mNickName, String mNickImg, String mTargetMessages, String uid, String targetType,String supportTeamId,boolean needTurnAroundLongVideoDialog,boolean fromLuckDraw) {
        // The guards run in this order: login, then chat permission, then network, then gift data.
        // Each failure shows a single hint or login and opens no dialog.
        if (!SSPreference.getInstance().isLogin()){
            LoginUtils.login(this);
            return;
        }
        if (!canSendMessage){
            Toast.makeText(this,R.string.red_gift_hint,1500).show();
            return ;
        }
        if(!RSNetUtils.isNetworkConnected(this)){
            Toast.makeText(this,"网络错误，请检查网络",1500).show();
            return;
        }

        if (mGiftDataLists == null || mGiftDataLists.size() == 0 ){
            Toast.makeText(this,"礼物准备中，请稍后",1500).show();
            return;
        }

        // Gift data is filtered before either panel gets the list.
        reFilterDataLists();//过滤礼物所有数据
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            // A second request while the portrait panel is visible is ignored, so stacked panels
            // are never opened.
            if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()){
                return;
            }

            ballSelectGiftDialog = new BallSelectGiftDialog(this);
            sendGiftReceiverEntity = buildSenderReceiverEntity(mNickName,mNickImg,mTargetMessages,uid,targetType,supportTeamId);
            if(mPayGoldTotalEntity!=null && mPayGoldTotalEntity.getRetData()!=null) {
                ballSelectGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            }
            // Only the portrait receiver gets the chatroom float picture, title and activity flag.
            // The landscape panel never sets them.
            if (matchChatroomBean != null) {
                sendGiftReceiverEntity.setPropsFloatPic(matchChatroomBean.propsFloatPic);
                sendGiftReceiverEntity.setPropsFloatTitle(matchChatroomBean.propsFloatTitle);
                sendGiftReceiverEntity.setActivityFlag(matchChatroomBean.activityFlag);
            }
            ballSelectGiftDialog.setSenderReceiverData(sendGiftReceiverEntity);
            //判断是否需要限购

            ballSelectGiftDialog.setLimitGiftData(gIftUseStatusEntityList);
            ballSelectGiftDialog.setGiftData(mGiftDataLists,isLandscape);
            // The show is posted 100 ms later on the main handler rather than called directly.
            Dispatcher.getMainHandler().postDelayed(() -> ballSelectGiftDialog.show(), 100);
        }else {
            if (ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()){
                return;
            }
            ballSelectHGiftDialog = new BallSelectHGiftDialog(this);
            SendGiftReceiverEntity senderReceiverEntity = buildSenderReceiverEntity(mNickName,mNickImg,mTargetMessages,uid,targetType,supportTeamId);
            if(mPayGoldTotalEntity!=null && mPayGoldTotalEntity.getRetData()!=null) {
                ballSelectHGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            }
            ballSelectHGiftDialog.setSenderReceiverData(senderReceiverEntity);
            ballSelectHGiftDialog.setLimitGiftData(gIftUseStatusEntityList);
            ballSelectHGiftDialog.setGiftData(mGiftDataLists);

            Dispatcher.getMainHandler().postDelayed(() -> ballSelectHGiftDialog.show(), 100);
        }
        // Each panel opening resets the selection to the first gift on the first page, matching
        // the index math used when sending.
        if (mGiftDataLists!=null && mGiftDataLists.size()>0) {
            mSelectGift = mGiftDataLists.get(0);
            mSelectIndex = 0;
            mSelectPos = 0;
        }
        // The team chosen in the previous panel is cleared.
        mDialogSelectTeam = "";

        hashShowGiftDialog =true;

    }

    /**
     * 全局通知礼物面板剩余时间
     */
    public void handleSelectGiftDialogCountTime(String countTime) {
        // The countdown is broadcast only while the portrait panel is showing. The landscape panel
        // gets no update from here.
        if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
            EventBus.getDefault().post(new MessageEvent(countTime, 0));
        }
    }


    @Override
    public void setTotal(PayGoldTotalEntity payGoldTotalEntity) {
        mPayGoldTotalEntity = payGoldTotalEntity;
       // The new balance is pushed into any panel that exists, even a hidden one, so a later show
       // is current.
       if (mPayGoldTotalEntity!=null && mPayGoldTotalEntity.getRetData()!=null) {
           if (ballSelectHGiftDialog!=null)
            ballSelectHGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
           if (ballSelectGiftDialog!=null)
            ballSelectGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
           Intent gesturesIntent = new Intent("com.ixsatro.video.update_send_btn");
           if (mPayGoldTotalEntity != null && mPayGoldTotalEntity.getRetData() != null && mSelectGift != null) {
               String beanPrice = mPayGoldTotalEntity.getRetData().getTotal();
                // Both amounts go through rvZeroAndDot before Integer.valueOf, so a non-numeric
                // string throws here. The flag is true only when the selected gift costs more than
                // the balance, which tells the send button that funds are short.
                if (Integer.valueOf(Utils.rvZeroAndDot(mSelectGift.getBeanPriceAndroid()))>Integer.valueOf(Utils.rvZeroAndDot(beanPrice))){
                    gesturesIntent.putExtra("flag", true);
                } else {
                    gesturesIntent.putExtra("flag", false);
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(gesturesIntent);
           } else  {
               gesturesIntent.putExtra("flag", true);
               LocalBroadcastManager.getInstance(this).sendBroadcast(gesturesIntent);
           }
        }
    }


    //执行正常送赠逻辑
    @Override
    public void sendGiftBySelf(SendGiftReceiverEntity sendGiftReceiverEntity) {
        if (mSelectGift==null) {
            return;
        }
        if (ballSelectHGiftDialog != null) {
            ballSelectHGiftDialog.dismiss();
        }
        if (ballSelectGiftDialog != null) {
            ballSelectGiftDialog.dismiss();
        }
        // Read before the send entity is built, because this price drives the balance checks
        // below.
        String beanPrice = mSelectGift.getBeanPriceAndroid();
        sendGiftEntity = buildSendGiftEntity(SSPreference.getInstance()
                        .getString(SSPreference.PrefID.PREF_USER_NICKNAME),
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL),
                "",
                mSelectGift.getShowSize(),
                mSelectGift.getId(),
                mSelectGift.isIsDoubleHit(),
                sendGiftReceiverEntity.getTargetId(),
                sendGiftReceiverEntity.getTargetName(),
                sendGiftReceiverEntity.getTargetIcon(),
                sendGiftReceiverEntity.getTargetType(),
                sendGiftReceiverEntity.getSendMessageContent(),
                "1",
                mSelectGift.getUseMode(),
                true);
        sendGiftEntity.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        // Sending stops if the gift's assets are not ready, and this happens after both dialogs
        // were already dismissed.
        if (!isGiftDownLoadDone(sendGiftEntity)) {
            return;
        }
        // Free gifts, with a price of exactly "0", skip every balance check and deduction and go
        // straight to sending.
        if (!TextUtils.equals(beanPrice, "0")) {
            Integer price = Integer.valueOf(Utils.rvZeroAndDot(beanPrice));
            // With no balance known yet, the user is sent to the shop and the jump is logged
            // instead of sending. Nothing is deducted on this path.
            if (mPayGoldTotalEntity == null || mPayGoldTotalEntity.getRetData()==null){
                //点击进入爱豆商城
                BaseViewUtils.intentToJumpUri(this, "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
                String s = "&page=400&block=propfloating&rseat=2&cont=" + matchId + "&act=3030";
                RSDataPost.shared().addEvent( s);
                return;
            }
            String ai_total = (mPayGoldTotalEntity.getRetData().getTotal());
            // An empty balance string skips both the affordability check and the deduction, so the
            // gift is still sent.
            if (!TextUtils.isEmpty(ai_total)) {
                Integer total = Integer.valueOf(Utils.rvZeroAndDot(ai_total));
                if (price > total){
                    BaseViewUtils.intentToJumpUri(this, "xytynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");//直接跳转到爱豆商店
                    String s = "&page=400&block=propfloating&rseat=2&cont=" + matchId + "&act=3030";
                    RSDataPost.shared().addEvent( s);
                    return;
                }

                // The balance is lowered locally right away so the panel shows the spend before
                // the server answers. For example, a balance of 50 and a price of 20 store "30".
                // refreshBalance reloads the real count.
                int i = total - price;
                mPayGoldTotalEntity.getRetData().setTotal(String.valueOf(i));
            }
        }

        // Gift positions are flattened as page index times 8 plus position on the page, so each
        // panel page holds 8 gifts. For example, index 2 and pos 3 give 19. The bounds check skips
        // the write-back when that slot is beyond the list.
        int i = mSelectIndex * 8 + mSelectPos;
        if (i < mGiftDataLists.size()) {
            mGiftDataLists.set(i, mSelectGift);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getGiraffePlayer().isSwitchGiftAndRed()) {//竖向礼物开关
                mPVGL.sendGiftBySelf(sendGiftEntity);
            }
        } else {
            if (getGiraffePlayer().isSwitchGiftAndRed()) {//横向礼物开关
                mPGHL.sendGiftBySelf(sendGiftEntity);
            }
        }
        try {//送赠埋点
            String s = "&page=400&block=propfloating&rseat=1&cont=" + matchId + "&act=3030&s3=" + SSPreference.getInstance().getString("prop_source");
            RSDataPost.shared().addEvent( s);
        }catch (Exception e){

        }
    }

    //礼物点击监听（右上角标记爱豆数量）
    @Override
    public void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean,int pos,int index) {
        mSelectGift = giftDtoBean;
        mSelectPos = pos;
        mSelectIndex = index;
        if (mPayGoldTotalEntity!=null && mPayGoldTotalEntity.getRetData()!=null) {
            String ai_total = Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal());
            if (!TextUtils.isEmpty(ai_total)) {
                Integer total = Integer.valueOf(ai_total);
                String bean_price = Utils.rvZeroAndDot(giftDtoBean.getBeanPriceAndroid());
                // Free or unpriced gifts send no broadcast, so the button keeps its previous
                // state.
                if (!TextUtils.isEmpty(bean_price) && !TextUtils.equals("0",bean_price)) {
                    Integer beanPrice = Integer.valueOf(bean_price);
                    Intent gesturesIntent = new Intent("com.ixsatro.video.update_send_btn");
                    // The flag is true when the balance is below the price, the same rule setTotal
                    // applies.
                    if (total < beanPrice) {
                        gesturesIntent.putExtra("flag", true);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(gesturesIntent);
                    } else {
                        gesturesIntent.putExtra("flag", false);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(gesturesIntent);
                    }
                }
            }
        }
    }


    @Override
    public void showSendGiftDialog(SendGiftEntity giftEntity) {
        super.showSendGiftDialog(giftEntity);
        if (giftEntity != null) {
            // This forwards to the six-argument overload with the entity's nick, icon, message,
            // uid, target type and team.
            onGiftDialogShow(giftEntity.getNickName(), giftEntity.getNickIcon(), giftEntity.getSendMsgContent(), giftEntity.getUid(), giftEntity.getTargetType(),giftEntity.getSupportTeamId());
        }
    }

    @Override
    public void onDoubleHitEnable(boolean enable,String msg) {//面板显示连击
       super.onDoubleHitEnable(enable, msg);
        // In portrait the combo icon appears only while the chat tab is visible. In landscape it
        // follows enable directly.
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){//竖向
            if(isTalkFragmentShow()) {//显示互动
                setLianJiShowState(enable);
            } else {//互动隐藏
                setLianJiShowState(false);
            }
        }else {//横向
            img_lian_ji.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each orientation hides the other orientation's combo image first, so at most one is ever
     * visible. The gift switch being off forces it hidden.
     */
    public void setLianJiShowState(boolean state){
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){//竖向
            img_lian_ji.setVisibility(View.GONE);
            if (getGiraffePlayer().isSwitchGiftAndRed()){
                img_lian_ji_portart.setVisibility(state ? View.VISIBLE : View.GONE);
            }else {
                img_lian_ji_portart.setVisibility(View.GONE);
            }
        }else {//横向
            img_lian_ji_portart.setVisibility(View.GONE);
            if (getGiraffePlayer().isSwitchGiftAndRed()){

                img_lian_ji.setVisibility(state ? View.VISIBLE : View.GONE);
            }else {
                img_lian_ji.setVisibility(View.GONE);

            }
        }
    }


    @Override
    public void sendGiftToService(String trackKey) {
        // Nothing is sent until sendGiftBySelf has built sendGiftEntity. Its gift id and thumbnail
        // come from mSelectGift at call time.
        if (sendGiftEntity != null && matchLivePresenter != null) {
            matchLivePresenter.sendGift(matchId,
                    sendGiftEntity.getTargetId(),
                    mSelectGift.getId(),
                    sendGiftEntity.getChartId(),
                    sendGiftEntity.getSendMsgContent(),
                    trackKey,
                    sendGiftEntity.getSendType(),
                    TencentLiveIMManager.getInstance().getImUserName(),
                    "",
                    mSelectGift.getThumbnailImage(),
                    sendGiftEntity.getTargetName(),
                    SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL),
                    sendGiftEntity.getTagetIcon(),
                    sendGiftEntity.getNickName(),
                    TencentLiveIMManager.getInstance().getUserLevelPlus(),
                    TencentLiveIMManager.getInstance().getUserLevel(SSApp.userMembership),
                    sendGiftEntity.getGiftSize());


        }
    }


    @Override
    public void playNextAnim() {//竖向播放礼物列表
        // No gift animation plays in multi-view, multi-dot or red-rain/answer modes, whichever
        // orientation is active.
        if (getGiraffePlayer().multiView!=null && (getGiraffePlayer().multiView.isInMultDotiMode || getGiraffePlayer().multiView.isInMultiMode || getGiraffePlayer().multiView.isEnterRedRainOrAnswer)){
            return;
        }
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The queue is only peeked here. The portrait layer's playNextAnim consumes it.
            SendGiftEntity sendGiftEntity = mAnimTasks.peekFirst();
            if (sendGiftEntity == null) {
                return;
            }
            if (!getGiraffePlayer().isSwitchGiftAndRed()) {//竖向礼物开关
                return;
            }
            // In portrait, a logged-in user sees gifts aimed at them anywhere, but other gifts
            // only while the chat tab shows. Logged-out users see gifts only on the chat tab.
            if (SSPreference.getInstance().isLogin()){
                if (TextUtils.equals(sendGiftEntity.getTargetId(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))||isTalkFragmentShow()) {
                    //礼物是自己的或互动页显示中
                }else {
                    return;
                }
            }else {
                if (isTalkFragmentShow()) {
                    //互动页显示中
                }else {
                    return;
                }
            }
            // Only one gift layer is visible at a time, the one matching the current orientation.
            if (mPVGL != null) {
                mPVGL.setVisibility(View.VISIBLE);
                mPVGL.playNextAnim();
            }
            if (mPGHL != null) {

                mPGHL.setVisibility(View.GONE);
            }

        }else {
            // Landscape animations wait during box ads and player ads.
            if (getGiraffePlayer().isShowBoxAd()){
                return;
            }
            if (getGiraffePlayer().isPlayAd()){
                return;
            }
            if (!getGiraffePlayer().isSwitchGiftAndRed()) {//横向礼物开关
                return;
            }

            // Landscape animations play only during a trial view or on the formal stream.
            if (!isTrySee && !getGiraffePlayer().isPlayFormalUrl()){//试看显示
                return;
            }

            if (mPGHL != null) {
                mPGHL.setVisibility(View.VISIBLE);
                mPGHL.playNextAnim();
            }
            if (mPVGL != null) {
                mPVGL.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 刷新余额
     */
    @Override
    public void refreshBalance() {
        super.refreshBalance();
        if (matchLivePresenter != null) {
            matchLivePresenter.loadAiDouCount();
        }
    }

    private void hideGiftLayout() {
        // This only acts in landscape. The portrait panel is left alone.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (ballSelectHGiftDialog!=null) {
               ballSelectHGiftDialog.dismiss();
            }
            if (mPGHL != null) {
                mPGHL.setVisibility(View.GONE);
            }
            img_lian_ji.setVisibility(View.GONE);//连击
        }
    }



    @Override
    public boolean isTalkFragmentShow() {
        // The chat tab counts as shown when the current page's fragment is a GamesChatFragment.
        // Otherwise the base class decides.
        if (pagerAdapter != null && pagerAdapter.mFragments != null && getChatFragment(mCurrentPageIndex) instanceof GamesChatFragment) {
            return true;
        }
        return super.isTalkFragmentShow();
    }

    @Override
    public void changeToChatFragment() {
        super.changeToChatFragment();
        // The jump is skipped while the adapter is missing or empty.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            viewPager.setCurrentItem(pagerAdapter.getLiveChatIndex());
        }
    }

    /**
     * 计算右边距离
     */
    private RelativeLayout.LayoutParams getSameTimeGamesLayoutParams(TextView sameGamesNum) {
        // The right margin is 170 dp converted to px, minus half the text width, minus 20 px. For
        // example, at 3x density a 60 px label gives 510 - 30 - 20 = 460.
        int paddings = ScreenUtils.dip2px(this, 170) - (int) sameGamesNum.getPaint().measureText(sameGamesNum.getText().toString()) / 2;
        paddings -= 20;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sameGamesNum.getLayoutParams();
        layoutParams.rightMargin = paddings;
        return layoutParams;
    }

    @Override
    public void refreshDanMu() {
        refreshDanMuBase();
    }

    //红包礼物开关竖向监听
    @Override
    public void setGiftSwitch() {
         // The switch is flipped first, and the layout then follows its new value.
         getGiraffePlayer().setIsSwitchGiftAndRed();
         showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed());
    }

    @Override
    public void onChatInteractionDialogShow(String uid, String guideLanguage, String posIndex, String moduleType, String gameId, String tabId, String gameNo) {
        ChatInteractionDialog chatInteractionDialog = new ChatInteractionDialog(this);
        chatInteractionDialog.setInfo(uid,guideLanguage,posIndex,moduleType,gameId,tabId,gameNo);
        chatInteractionDialog.show();
    }





    @Override
    public void closeRainAndAnswerDown() {
        closeRainDown();
        hideRainLView();
        closeAnswerDown();
    }


    @Override
    public void onActivityLuckDrawDialogShow(LuckDrawEntity.LuckDrawBean luckDrawData) {
        // A luck-draw request while one is open is ignored.
        if (activityLuckDrawDialog != null && activityLuckDrawDialog.isShowing()){
            return;
        }

        // The prize type is stored before the dialog is built. The entrance info is updated from
        // the same draw data.
        isAidou = luckDrawData.prizeInfo.prizeType;
        activityLuckDrawDialog = new ActivityLuckDrawDialog(this);
        activityLuckDrawDialog.setLuckDrawData(luckDrawData);
        activityLuckDrawDialog.setShareEntity(getShareEntity());
        updateLuckDrawEntranceInfo(luckDrawData.prizeProcess);

        Dispatcher.getMainHandler().postDelayed(() -> activityLuckDrawDialog.show(), 100);
    }

    private List<MessageEvent> messageEventList = new ArrayList<>();

    @Override
    public void sendGiftSuccess(SSSendGiftEntity.ActivityLuckDrawData data) {
        // Only the three prize-progress counters are copied from the server reply. Without
        // progress data, the event still reposts the current bean.
        if(data != null && data.prizeProcess != null) {
            matchChatroomBean.prizeProcess.remainPriceCnt = data.prizeProcess.remainPriceCnt;
            matchChatroomBean.prizeProcess.hasPropsCount = data.prizeProcess.hasPropsCount;
            matchChatroomBean.prizeProcess.propsCount = data.prizeProcess.propsCount;
        }

        MessageEvent messageEvent = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);

        messageEventList.add(messageEvent);

        // The event is posted sticky so subscribers that register later still receive the latest
        // chatroom state. Each event is also kept in messageEventList.
        EventBus.getDefault().postSticky(messageEvent);
    }

}
