package com.ixsatro.mobile.video.matchvideomodule.common.activity;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.adapter.LiveChatAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IGroupChatClickListener;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.LiveCallListener;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatPresenter;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatView;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertImPolicy;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ChatDanMuUtils;
import com.ixsatro.mobile.video.utils.ChatReplyUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener, IGroupChatClickListener, LiveCallListener {

    private boolean allowExpertTipPass;
    private ExecutorService chatPool;
    private String defalutRoom;
    EnterRoomEntity.ResDataDTO enterRoomEntity;
    private int expertHistoryGeneration;
    private int lastPosition;
    private LiveChatAdapter liveChatAdapter;
    private String mChatId;
    private boolean pendingExpertChatTips;
    SelectTeamEntity selectTeam;
    private boolean canSendMessage = false;
    private int filterType = 0;
    private LinkedList<LiveMessageEntity> blockQuene = new LinkedList<>();
    private LinkedList<LiveMessageEntity> anchorHistoryList = new LinkedList<>();
    private boolean isSchdule = false;

    /**
     * 从直播详情构建分享信息，同时记录聊天室id
     */
    private ShareEntity getShareEntity() {
        ShareEntity shareEntity = null;
        if (mActivity == null) {
            return null;
        }
        if (mActivity instanceof LiveVideoActivity) {
            NewMatchDetailEntity.RetDataBean detail = ((LiveVideoActivity) mActivity).getDetail();
            if (detail != null) {
                if (detail.playInfo != null) {
                    mChatId = detail.playInfo.chartId;
                }
                if (detail.otherInfo != null) {
                    shareEntity = ShareUtils.buildShareEntity(detail.otherInfo.getShareInfo());
                    if (detail.commonBaseInfo != null) {
                        shareEntity.setContent_id(detail.commonBaseInfo.getValue());
                    }
                }
            }
        }
        return shareEntity;
    }

    /**
     * The event is posted before the login check, so it is recorded even when the user is sent to
     * log in.
     */
    private void openRedLive(View view) {
        RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=redicon&act=3030&cont=" + Utils.getMatchId(getActivity()));
        FragmentActivity mactivity = GamesChatFragment.this.getActivity();

        // The red packet panel opens only when jumpLogin returns false and the chat room is open.
        // A closed room shows a toast instead.
        if (!com.ixsatro.mobile.video.utils.Utils.jumpLogin(mactivity)) {
            if(!canSendMessage){
                ToastUtil.showToast(getString(R.string.chat_room_closed_hint));
                return;
            }
            if (mactivity != null && mactivity instanceof BaseLiveVideoActivity) {
                ((BaseLiveVideoActivity) mactivity).showRedManage(view);
            }
        }
    }

    private void validateContent(String content) {
        validateContent(content, false, null);
    }


    /**
     * 回复验证,作为新的返回
     */
    private void validateContent(String content, boolean bReply, MsgReplyRequestEntity replyRequestEntity) {
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String diviceId = SSDevice.Dev.getDeviceID(getActivity());
        String articleid = ConfigEntity.mNumarticleid;
        ChatDanMuUtils.httpGet(getActivity(), userId, diviceId, articleid, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp sResp) {
                ValidateEntity validateEntity = (ValidateEntity) sResp.getEntity();
                // A reply is first validated, then posted through msgReply, and only shown after
                // both succeed. A plain message is sent right after validation.
                if (bReply) {
                    replyRequestEntity.setContent(validateEntity.getRetData().getContent());

                    //是全屏回复，不单独在下面聊天栏进行展示
                    if (isILRFullScreen()) {
                        // Display type "1" marks a full-screen reply, so it is not shown on its
                        // own in the chat bar below.
                        replyRequestEntity.setDisplayType("1");
                    }

                    ChatReplyUtils.msgReply(replyRequestEntity, new ChatReplyUtils.RequestCallBack() {
                        @Override
                        public void onSuccess(MsgReplyEntity.ResDataDTO resDataDTO) {
                            // When the server returns no original content, the one from the
                            // request is kept, so the quoted text still shows.
                            if (TextUtils.isEmpty(resDataDTO.getOrigContent())) {
                                resDataDTO.setOrigContent(replyRequestEntity.getOrigContent());
                            }
                            sendReplyMessage(resDataDTO, validateEntity);
                        }

                        @Override
                        public void onFailure(String msg) {
                            ToastUtil.showToast(TextUtils.isEmpty(msg) ? getString(R.string.send_reply_error) : msg);
                        }
                    });
                } else {
                    sendMessage(validateEntity.getRetData().getContent());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }


    public void setDefalutRoom(String defalutRoom) {
        this.defalutRoom = defalutRoom;
    }


    /**
     * 发送一条回复消息到聊天栏
     */
    private void sendReplyMessage(MsgReplyEntity.ResDataDTO rd, ValidateEntity validateEntity) {
        LiveMessageEntity liveMessageEntity = new LiveMessageEntity();

        liveMessageEntity.setText(validateEntity.getRetData().getContent());
        // Type 2012 is the reply message. The sender id is the device id with "Android" appended,
        // as in sendMessage.
        liveMessageEntity.setType(2012);
        liveMessageEntity.setSender_id(SSDevice.Dev.getDeviceID(getContext()) + "Android");
        liveMessageEntity.setSubId("");
        liveMessageEntity.setMsgId(rd.getMsgId());
        liveMessageEntity.setVersion(SSApp.getInstance().getVersion());
        liveMessageEntity.setOrigMsgId(rd.getOrigMsgId());
        liveMessageEntity.setOrigText("");
        liveMessageEntity.setOrigUserId(rd.getOrigUserId());
        liveMessageEntity.setOrigNickName(rd.getOrigNickName());
        liveMessageEntity.setOrigContent(rd.getOrigContent());

        // Expert mode takes precedence. A full-screen reply then gets the expert display fields
        // and no extra barrage.
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            applyExpertSendFields(liveMessageEntity);
        } else {
            if (isILRFullScreen()) {
                liveMessageEntity.setDisplay_type("1");

                //此处增加回复的弹幕
                if (getActivity() != null && getActivity() instanceof LiveVideoActivity) {
                    ((LiveVideoActivity) getActivity()).sendReplyMessage(rd, validateEntity, 2, false);
                }
            }
        }

        LiveMessageEntity.MessageExtra mMessageExtra = new LiveMessageEntity.MessageExtra();
        mMessageExtra.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        mMessageExtra.setNick_name(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        mMessageExtra.setAvatar(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        mMessageExtra.setUser_level(TencentLiveIMManager.getInstance().getUserLevel());
        mMessageExtra.setUser_level_plus(TencentLiveIMManager.getInstance().getUserLevelPlus());
        mMessageExtra.setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
        mMessageExtra.setCamp(TencentLiveIMManager.getInstance().getTeamId());
        mMessageExtra.setOrigMsgId(rd.getOrigMsgId());
        mMessageExtra.setOrigUserId(rd.getOrigUserId());
        mMessageExtra.setOrigNickName(rd.getOrigNickName());
        mMessageExtra.setOrigUserPic(rd.getOrigUserPic());
        mMessageExtra.setOrigContent(rd.getOrigContent());
        liveMessageEntity.setExtra(mMessageExtra);

        // The reply is rendered locally with appendToUI true, which also forces a scroll to the
        // end.
        setChatMessage(liveMessageEntity, true);

    }

    /**
     * 发送普通消息
     */
    private void sendMessage(String msg) {
        // With an empty user name, the message is only built and rendered locally. Otherwise it is
        // handed to the IM manager as type 1001 and is not inserted here.
        if (TextUtils.isEmpty(SSPreference.getInstance().getUserName())) {
            LiveMessageEntity liveMessageEntity = new LiveMessageEntity();
            liveMessageEntity.setText(msg);
            liveMessageEntity.setType(1001);
            liveMessageEntity.setSender_id(SSDevice.Dev.getDeviceID(getContext()) + "Android");
            applyExpertSendFields(liveMessageEntity);
            LiveMessageEntity.MessageExtra mMessageExtra = new LiveMessageEntity.MessageExtra();
            mMessageExtra.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            mMessageExtra.setNick_name(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            mMessageExtra.setAvatar(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
            mMessageExtra.setUser_level(TencentLiveIMManager.getInstance().getUserLevel());
            mMessageExtra.setUser_level_plus(TencentLiveIMManager.getInstance().getUserLevelPlus());
            mMessageExtra.setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
            mMessageExtra.setCamp(TencentLiveIMManager.getInstance().getTeamId());
            liveMessageEntity.setExtra(mMessageExtra);
            setChatMessage(liveMessageEntity, true);
        } else {
            TencentLiveIMManager.getInstance().sendTxtMessage(msg, String.valueOf(1001));
        }
    }

    /**
     * Outside expert mode this leaves the entity untouched. In expert mode it sets display type
     * "1" and the streamer id as the subId.
     */
    private void applyExpertSendFields(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity == null) {
            return;
        }
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            liveMessageEntity.setDisplay_type("1");
            liveMessageEntity.setSubId(ExpertStudioSession.getInstance().getStreamerId());
        }
    }


    /**
     * The keyboard is hidden only when a focused view with a window token exists. Otherwise
     * nothing happens.
     */
    private void hideSoftKeyBroad() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            Logcat.w("InputTestManger", "GameChatFragment hideSoftKeyBroad");
        }
    }

    private boolean isILRFullScreen() {
        if (getActivity() != null && getActivity() instanceof LiveVideoActivity) {
            return ((LiveVideoActivity) getActivity()).isILRFullScreen();
        }
        return false;
    }

    private void refreshDanmuPool() {
        Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
        if (activity instanceof LiveVideoActivity) {
            Logcat.d("GamesChatFragment", "InsertMessageTask,run6");
            ((IGiftListener) activity).refreshDanMu();
        }
    }


    /**
     * Only text messages trigger the call animation, and only inside a LiveVideoActivity.
     */
    private void sendCallValue(LiveMessageEntity liveMessageEntity) {
        if (!TencentLiveIMManager.isTextMessage(liveMessageEntity)) return;

        if (getContext() != null && com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
            ((LiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).showCallAnim(Utils.getCallNumbs(0), "03", true);
        }
    }

    @Override
    public void setChatMessage(LiveMessageEntity liveMessageEntity, boolean appendToUI) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (liveMessageEntity == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // A type 1000 tip is dropped while expert mode is on, unless allowExpertTipPass has been
        // set to let it through.
        if (liveMessageEntity.getType() == 1000
                && ExpertStudioSession.getInstance().isExpertMode()
                && !allowExpertTipPass) {
            return;
        }
        if (!ExpertImPolicy.canShowInCurrentChat(liveMessageEntity)) {
            return;
        }
        Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());

        // The shield, ad, reward and barrage filters run only when the host activity is a
        // BaseLiveVideoActivity. Inside any other host, only the filters below this block apply.
        if (activity instanceof BaseLiveVideoActivity) {
            if (liveMessageEntity.getExtra() != null) {
                boolean isNeedShieldUser = ((BaseLiveVideoActivity) activity).needShieldUserMessage(liveMessageEntity.getExtra().getUid());
                Logcat.e("屏蔽用户", "gamesChatfragment setChatMessage,Sender_id=" + liveMessageEntity.getExtra().getUid());
                if (isNeedShieldUser) {
                    return;
                }
            }
            BaseLiveVideoActivity baseLiveVideoActivity = (BaseLiveVideoActivity) activity;

            if (baseLiveVideoActivity.isPlayAd()) {
                if (TencentLiveIMManager.isFuDaiSignUpMsg(liveMessageEntity)) {
                    return;
                }
            }

            //追加锚点历史 这里初步赛选，在做后面的赛选
            addAnchorHistory(liveMessageEntity);
            //进行二次赛选(评论)
            if (TencentLiveIMManager.isAnchorRewardsMsg(liveMessageEntity)) {
                if (!baseLiveVideoActivity.canShowAnchorRewardMsg(liveMessageEntity.getDisplay_type())) {
                    return;
                }
            }

            Logcat.e("福袋报名信息过滤", "type=" + liveMessageEntity.getType() + ",displaytype=" + liveMessageEntity.getDisplay_type());
            //拦截弹幕
            if (!(TencentLiveIMManager.isAnchorRewardsMsg(liveMessageEntity))) {
                if (!baseLiveVideoActivity.canShowAnchorBarrageMsg(liveMessageEntity)) {
                    return;
                }

            }

        }
        // A close-room message ends the chat through showLiveEnd. It is never added to the list
        // and skips every type filter below.
        if (TencentLiveIMManager.isCloseRoomMessage(liveMessageEntity)) {//关闭聊天栏
            showLiveEnd();
        } else {
            // Gift messages carrying a subId are not shown in this chat.
            if (liveMessageEntity.getType() == 4001 && liveMessageEntity.getExtra() != null && !TextUtils.isEmpty(liveMessageEntity.getExtra().getSubId()))
                return; // 带subId的礼物消息不在此展示
            if (liveMessageEntity.getType() == 4001 && liveMessageEntity.getTarget_message() != null && TextUtils.equals("02", liveMessageEntity.getTarget_message().getTargetType()))
                return; // 拦截目标类型为02的礼物
            if (liveMessageEntity.getType() == 4001) {
                boolean isNeedPauseGift = ((LiveVideoActivity) getActivity()).isNeedPauseGift();
                Logcat.e("yzjlog", "GamesChatFragment setChatMessage isNeedPauseGift=" + isNeedPauseGift);
                if (isNeedPauseGift) {
                    return;
                }
            }


            //是否赛事直播底部播控无礼物与红包
            String match_id = Utils.getMatchId(getActivity());
            // In match live with a player present, gift (4001) and red packet (4101) messages are
            // hidden unless GiftCheckUtils enables them for this match id.
            if ((liveMessageEntity.getType() == 4001 || liveMessageEntity.getType() == 4101)
                    && getActivity() != null && getActivity() instanceof LiveVideoActivity && ((LiveVideoActivity) getActivity()).getGiraffePlayer() != null
                    && !GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(match_id)) {
                return;
            }

            //是否赛事直播渐变状态栏的广告显示无礼物与红包（广告状态下）
            if ((liveMessageEntity.getType() == 1101 || liveMessageEntity.getType() == 5103 || liveMessageEntity.getType() == 5104)
                    && getActivity() != null && getActivity() instanceof LiveVideoActivity && ((LiveVideoActivity) getActivity()).getGiraffePlayer() != null) {
                if (((LiveVideoActivity) getActivity()).getGiraffePlayer().isPlayAd()) {
                    return;
                }
            }
            //支持互动时拦截互动消息
            if (liveMessageEntity.getType() == 2020 && LiveVideoActivity.isSupportInteractive()) {
                return;
            }

            // The room notice tip is appended on the calling thread, right away. Every other
            // message goes through the pool queue and InsertMessageTask instead.
            if (liveMessageEntity.getType() == 1000
                    && TextUtils.equals(liveMessageEntity.getText(), getResources().getString(R.string.anchor_live_room_notice))) {
                liveChatAdapter.appendMessage(liveMessageEntity);
            } else {
                try {
                    // The message is marked and queued on a chatPool thread. When
                    // InsertMessageTask runs just below, this message may not be in blockQuene
                    // yet.
                    chatPool.execute(() -> {
                        liveMessageEntity.isSelf = appendToUI;
                        Logcat.d("GamesChatFragment", "InsertMessageTask,setChatMessage来了2");

                        blockQuene.addLast(liveMessageEntity);

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logcat.d("GamesChatFragment", "InsertMessageTask,setChatMessage来了1");

                // While no schedule is active, the task is run at once on every message.
                if (isSchdule == false) {
                    InsertMessageTask.run();
                } else {
                    try {
                        Logcat.d("GamesChatFragment", "InsertMessageTask,setChatMessage来了3");

                        // On SDK 29 and up, the task runs here only when it is not already pending
                        // on the main handler, so two drains do not overlap. Below 29, nothing is
                        // started here while a schedule is active.
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (!Dispatcher.getMainHandler().hasCallbacks(InsertMessageTask))
                            {
                                Logcat.d("GamesChatFragment", "InsertMessageTask,setChatMessage来了4");
                                InsertMessageTask.run();
                            }
                        }

                    } catch (Exception e) {
                        Logcat.d("GamesChatFragment", "InsertMessageTask,setChatMessage来了5");
                        e.printStackTrace();
                    }
                }

            }

            // The list scrolls when the view is within two items of the end, or when this message
            // was sent locally. Example: with 50 items and lastPosition 48, the gap is 2, so it
            // scrolls. With lastPosition 40, it scrolls only when appendToUI is true.
            if ((liveChatAdapter.getItemCount() - lastPosition) <= 2) {
                changePosition();
            } else {
                if (appendToUI) {
                    changePosition();
                }
            }
        }

    }

    // 历史记录批量进入
    @Override
    public void setChatMessage(List<LiveMessageEntity> liveMessageEntityList) {
        Logcat.d("GamesChatFragment", "-----------setChatMessages----------------" + (liveMessageEntityList == null ? 0 : liveMessageEntityList.size()));
        List<LiveMessageEntity> innerList = new ArrayList<>();
        try {
            //评论处理
            List<LiveMessageEntity> filteredChat = ExpertImPolicy.filterChatList(liveMessageEntityList);
            // For each history message with an extra, a shielded sender is dropped from both the
            // shown list and the anchor history. A sender that fails the barrage check is still
            // kept in the anchor history. A message without an extra is kept only when it is a
            // type 1000 tip.
            if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity && !CommonUtils.isListEmpty(filteredChat)) {
                for (int i = 0; i < filteredChat.size(); i++) {
                    LiveMessageEntity liveMessageEntity = filteredChat.get(i);
                    if (liveMessageEntity != null) {
                        if (liveMessageEntity.getExtra() != null) {
                            boolean isNeedShieldUser = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).needShieldUserMessage(liveMessageEntity.getExtra().getUid());
                            boolean canShowAnchorBarrageMsg = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()))
                                    .canShowAnchorBarrageMsg(liveMessageEntity);
                            Logcat.e("屏蔽用户", "gamesChatfragment setChatMessage,Sender_id=" + liveMessageEntity.getExtra().getUid());

                            if (!isNeedShieldUser) {
                                if (canShowAnchorBarrageMsg) {
                                    innerList.add(liveMessageEntity);
                                }
                                anchorHistoryList.add(liveMessageEntity);
                            }

                        } else {
                            if (liveMessageEntity.getType() == 1000) {
                                innerList.add(liveMessageEntity);
                            }
                        }
                    }
                }
            } else if (!CommonUtils.isListEmpty(filteredChat)) {
                innerList.addAll(filteredChat);
            }

            if (getActivity() != null && getActivity() instanceof LiveVideoActivity) {
                enterRoomEntity = ((LiveVideoActivity) getActivity()).enterRoomEntity;
                // Like counts are copied from the enter-room like list onto matching messages by
                // msgId. Each like entry fills at most the first message with that id, and entries
                // with an empty msgId are skipped.
                if (enterRoomEntity != null && enterRoomEntity.getLikeList() != null && !enterRoomEntity.getLikeList().isEmpty() && !innerList.isEmpty()) {
                    List<EnterRoomEntity.ResDataDTO.LikeListDTO> likeListDTO = enterRoomEntity.getLikeList();
                    for (int i = 0; i < likeListDTO.size(); i++) {
                        EnterRoomEntity.ResDataDTO.LikeListDTO dto = likeListDTO.get(i);
                        for (int j = 0; j < innerList.size(); j++) {
                            LiveMessageEntity liveMessageEntity = innerList.get(j);
                            if (dto != null && !dto.getMsgId().isEmpty() && dto.getMsgId().equals(liveMessageEntity.getMsgId())) {
                                liveMessageEntity.setLikeNum(dto.getLikeNum());
                                liveMessageEntity.setNotLikeNum(dto.getNotLikeNum());
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the history belongs to the current expert session generation, old tip messages are
        // removed first. They are then re-inserted after the history through
        // pendingExpertChatTips, so the tips stay below the history.
        if (ExpertStudioSession.getInstance().isExpertMode()
                && expertHistoryGeneration == ExpertStudioSession.getInstance().getSessionGeneration()) {
            liveChatAdapter.removeTipMessages();
            pendingExpertChatTips = true;
        }
        // Adding, scrolling, then re-inserting tips must stay in this order, so the tips land
        // after the history rows.
        liveChatAdapter.addMessage(innerList);
        changePosition();
        insertPendingExpertChatTipsIfNeed();
    }


    /**
     * filterType changes only when the adapter exists. The background is updated either way, using
     * the current filterType and the selected team id, or an empty id when no team is selected.
     */
    public void onMessageDataTypeSelected(int type, String campId) {
        if (liveChatAdapter != null) {
            filterType = type;
            liveChatAdapter.onMessageDataTypeSelected(type, campId);
            changePositionNow();
        }

        //设置底部消息背景
        if (selectTeam != null) {
            setChatBg(selectTeam.getTeamTeamId(), filterType);
        } else {
            setChatBg("", filterType);
        }
    }

}
