package com.ixsatro.mobile.video.matchvideomodule.common.activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.adapter.LiveChatAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IGroupChatClickListener;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.LiveCallListener;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatPresenter;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatView;
import com.ixsatro.mobile.video.matchvideomodule.common.utils.AnimUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveCallView;
import com.ixsatro.mobile.video.matchvideomodule.common.view.Rota3DSwithView;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertEntryModel;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioEntryPanel;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BadgeImageView;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener, IGroupChatClickListener,
        LiveCallListener {
    private RecyclerView recyclerView;
    private BadgeImageView mBtnEmoticon;
    private EditText editComment;
    private FrameLayout fl_same_term_goals;
    private FrameLayout fl_support_team;
    private FrameLayout fl_gift;
    private LottieAnimationView iv_gift;
    private ImageView iv_gift_img;
    private ImageView ic_gift_switch;
    private LinearLayout ll_activity_entrance;
    private ImageView iv_new_year_lucky_draw;
    private ImageView iv_live_red;
    private ImageView ic_choice_team;
    private ImageView iv_support_team_logo;
    private FrameLayout fl_team_logo;
    private LottieAnimationView la_support_team;
    private Rota3DSwithView mRota3DVSwithView;
    private LiveCallView liveCallView;
    private TextView send;
    private TextView tvInputNum;
    private ExpertStudioEntryPanel expertStudioEntryPanel;
    private ImageView ivExpertCartEntry;

    private LiveChatAdapter liveChatAdapter;
    private ImageView iv_guide_green;
    private String mChatId;

    private String guid1;
    private String supportTeamName;
    private boolean canSendMessage = false;
    private int filterType = 0;
    private IMSendDanmuDialog imSendDanmuDialog;
    SelectTeamEntity mSelectTeamEntity;

    EnterRoomEntity.ResDataDTO enterRoomEntity;
    SelectTeamEntity selectTeam;

    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private ScoreDrawStateEntity.ScoreDrawState scoreDrawState;
    private Runnable luckDrawRunnable = new Runnable() {
        @Override
        public void run() {
            floatLuckDrawHideAnim(mView);
        }
    };

    private boolean isSchdule = false;
    private LinkedList<LiveMessageEntity> blockQuene = new LinkedList<>();

    /**
     * Finds the message whose id matches and copies its like and not-like counts into the list
     * item, then refreshes only that row. Nothing happens on a null entity, a null id, or when no
     * row matches. Only the first match is updated.
     */
    public void  updateLikeOrStepOnMessage(LiveMessageEntity liveMessageEntity) {
        if (liveChatAdapter != null && !liveChatAdapter.messages.isEmpty()) {
            for (int i = 0; i < liveChatAdapter.messages.size(); i++) {
                LiveMessageEntity item = liveChatAdapter.messages.get(i);
                if (liveMessageEntity != null && liveMessageEntity.getMsgId() != null && liveMessageEntity.getMsgId().equals(item.getMsgId())) {
                    item.setLikeNum( liveMessageEntity.getLikeNum());
                    item.setNotLikeNum(liveMessageEntity.getNotLikeNum());
                    liveChatAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    private ExecutorService chatPool;

    /**
     * A selected streamer starts or switches the expert session, while null or an unselected
     * streamer clears it. The interface is then switched to expert or normal mode, and the chat
     * content is reloaded only if the session actually changed.
     */
    public void onStudioSessionChanged(SelectNamiStreamerBean selectedStreamer) {
        boolean hadSession;
        if (selectedStreamer != null && selectedStreamer.isSelected()) {
            hadSession = ExpertStudioSession.getInstance().apply(selectedStreamer);
        } else {
            hadSession = ExpertStudioSession.getInstance().clear();
        }
        boolean expertMode = ExpertStudioSession.getInstance().isExpertMode();
        // The generation is captured before any history reload, so both the delayed task and
        // insertPendingExpertChatTipsIfNeed can tell whether the session they were scheduled for
        // is still current.
        expertHistoryGeneration = ExpertStudioSession.getInstance().getSessionGeneration();
        // The session pulse, which turns on the exposure log in the entry panel, is sent only when
        // a session change leads into expert mode.
        updateExpertStudioUi(expertMode, hadSession && expertMode);
        // When apply or clear reports no session change, the chat list and history are left alone;
        // only the UI mode above is refreshed.
        if (!hadSession) {
            return;
        }
        pendingExpertChatTips = expertMode;
        // Clearing the list first means the reloaded history and the expert tips replace the old
        // messages instead of mixing with them.
        removeChatMessage();
        if (!TextUtils.isEmpty(mChatId)) {
            // History for the chat is fetched again, up to 50 messages, and the tips are added
            // 1500 ms later so they appear after the history that this request brings in.
            TencentLiveIMManager.getInstance().getHistoryMessage(mChatId, 50);
            Dispatcher.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The generation check drops this delayed insert if the expert session changed
                    // again within the 1500 ms wait, so tips from an earlier session never land in
                    // the new chat list.
                    if (!pendingExpertChatTips || expertHistoryGeneration != ExpertStudioSession.getInstance().getSessionGeneration()) {
                        return;
                    }
                    insertPendingExpertChatTipsIfNeed();
                }
            }, 1500);
        } else if (pendingExpertChatTips) {
            insertPendingExpertChatTipsIfNeed();
        }
    }

    /**
     * Rebinds the expert entries without the exposure log, so a plain refresh does not log
     * exposure again. Outside expert mode it does nothing.
     */
    public void refreshExpertEntryViews() {
        if (!ExpertStudioSession.getInstance().isExpertMode()) {
            return;
        }
        bindExpertEntries(ExpertStudioSession.getInstance().getEntryModel(), false);
    }

    /**
     * Hides the activity entrance, the lucky-draw icon and the green guide, and cancels any
     * pending lucky-draw hide animation. An error from the guide animation is caught so that the
     * guide is still hidden.
     */
    public void dismissExpertBlockedOverlayUi() {
        if (ll_activity_entrance != null) {
            ll_activity_entrance.setVisibility(View.GONE);
        }
        if (iv_new_year_lucky_draw != null) {
            iv_new_year_lucky_draw.setVisibility(View.GONE);
        }
        if (iv_guide_green != null) {
            try {
                AnimUtils.handler.removeMessages(2);
                AnimUtils.guideHideAnim(iv_guide_green);
            } catch (Exception e) {
                e.printStackTrace();
            }
            iv_guide_green.setVisibility(View.GONE);
        }
        Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
    }

    /**
     * In expert mode, message interaction is turned off and the bottom extras are swapped for the
     * expert entries. When leaving expert mode, the cart and panel are cleared and the normal
     * extras are restored. The input hint is refreshed in both cases.
     */
    private void updateExpertStudioUi(boolean expertMode, boolean sessionPulse) {
        if (liveChatAdapter != null) {
            liveChatAdapter.setMessageInteractionEnabled(!expertMode);
        }
        if (expertMode) {
            hideBottomExtrasForExpert();
            bindExpertEntries(ExpertStudioSession.getInstance().getEntryModel(), sessionPulse);
        } else {
            ExpertStudioEntryPanel.clearCart(ivExpertCartEntry);
            if (expertStudioEntryPanel != null) {
                expertStudioEntryPanel.clear();
            }
            restoreBottomExtrasAfterExpert();
        }
        setEditCommentText();
    }

    private void bindExpertEntries(ExpertEntryModel model, boolean allowExposureLog) {
        if (expertStudioEntryPanel != null) {
            expertStudioEntryPanel.bind(model, allowExposureLog);
        }
        ExpertStudioEntryPanel.bindCart(ivExpertCartEntry, model);
    }

    private void hideBottomExtrasForExpert() {
        if (fl_support_team != null) {
            fl_support_team.setVisibility(View.GONE);
        }
        if (ic_gift_switch != null) {
            ic_gift_switch.setVisibility(View.GONE);
        }
        if (iv_live_red != null) {
            iv_live_red.setVisibility(View.GONE);
        }
        if (fl_same_term_goals != null) {
            fl_same_term_goals.setVisibility(View.GONE);
        }
        if (fl_gift != null) {
            fl_gift.setVisibility(View.GONE);
        }
        if (iv_gift != null) {
            iv_gift.setVisibility(View.GONE);
        }
        if (iv_gift_img != null) {
            iv_gift_img.setVisibility(View.GONE);
        }
        if (mBtnEmoticon != null) {
            mBtnEmoticon.setVisibility(View.GONE);
        }
        if (mRota3DVSwithView != null) {
            mRota3DVSwithView.setVisibility(View.GONE);
        }
        if (liveCallView != null) {
            liveCallView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the visibility of each bottom extra from the state it depends on, instead of saving
     * the old visibilities. Each extra therefore follows current data, such as guid1, the gift
     * switch, the goal list and any stored lucky-draw data.
     */
    private void restoreBottomExtrasAfterExpert() {
        if (fl_support_team != null) {
            fl_support_team.setVisibility("1".equals(guid1) ? View.VISIBLE : View.GONE);
        }
        showOrHideEmoticonEntrance();
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
            String giftSwitch = activity.giftSwitch;
            boolean isGiftSortEmpty = false;
            boolean isGiftDataEmpty = false;
            if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
                isGiftSortEmpty = ((LiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).isGiftSortEmpty;
                isGiftDataEmpty = ((LiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).isGiftDataEmpty;
            }
            // Gifts stay hidden if the gift switch is "0", the gift sort or gift data is empty,
            // there is no chat id, or instant chat (guid1 "1") is off. Because && binds tighter
            // than ||, the switch test is a single condition.
            boolean isWagerChatroom = !TextUtils.isEmpty(giftSwitch) && "0".equals(giftSwitch) || isGiftSortEmpty || isGiftDataEmpty
                    || TextUtils.isEmpty(mChatId) || !"1".equals(guid1);
            if (fl_gift != null) {
                fl_gift.setVisibility(isWagerChatroom ? View.GONE : View.VISIBLE);
            }
            if (iv_gift != null) {
                iv_gift.setVisibility(isWagerChatroom ? View.GONE : View.VISIBLE);
            }
            if (iv_gift_img != null) {
                iv_gift_img.setVisibility(View.GONE);
            }
        }
        if (getActivity() instanceof LiveVideoActivity) {
            MatchGoalEntity.ResDataDTO data = ((LiveVideoActivity) getActivity()).resDataDTO;
            boolean creatList = data != null && data.getList() != null && !data.getList().isEmpty();
            if (creatList && data.getConfig() != null) {
                setSameTermGoalsEnter(data.getConfig().getEntrancePic(), data.getList().size(), ((LiveVideoActivity) getActivity()).hasNewGoal);
            }
        }
        refreshLiveCallByLeague();
        // The stored chatroom and score-draw data are applied again, so entries that were hidden
        // for expert mode come back with their last known state.
        if (this.matchChatroomBean != null) {
            setActivityLuckDrawInfo(this.matchChatroomBean);
        }
        if (this.scoreDrawState != null) {
            setLuckDrawInfo(this.scoreDrawState);
        }
    }

    /**
     * The tips are inserted only once per pending request, and only while still in expert mode for
     * the same session generation. The flag is cleared before the adapter and empty-list checks,
     * so a missing adapter or empty tip list also uses up the request.
     */
    private void insertPendingExpertChatTipsIfNeed() {
        if (!pendingExpertChatTips || !ExpertStudioSession.getInstance().isExpertMode()) {
            return;
        }
        if (expertHistoryGeneration != ExpertStudioSession.getInstance().getSessionGeneration()) {
            return;
        }
        pendingExpertChatTips = false;
        List<String> tips = ExpertStudioSession.getInstance().getChatEnterTips();
        if (tips == null || tips.isEmpty() || liveChatAdapter == null) {
            return;
        }
        List<LiveMessageEntity> tipEntities = new ArrayList<>();
        // Empty tip strings are skipped. If every tip is empty, nothing is appended.
        for (String tip : tips) {
            if (TextUtils.isEmpty(tip)) {
                continue;
            }
            tipEntities.add(TencentLiveIMManager.getInstance().setTipMessage(tip));
        }
        if (tipEntities.isEmpty()) {
            return;
        }
        liveChatAdapter.appendTipMessages(tipEntities);
    }

    /**
     * Besides clearing the adapter, this empties the queue of pending messages and cancels the
     * scheduled InsertMessageTask, so no queued message reappears after the list is cleared.
     * isSchdule is reset so that the next message can schedule a new task.
     */
    @Override
    public void removeChatMessage() {
        if (blockQuene != null) {
            blockQuene.clear();
        }
        Logcat.d("GamesChatFragment", "InsertMessageTask,run removeChatMessage");
        Dispatcher.getMainHandler().removeCallbacks(InsertMessageTask);
        isSchdule = false;
        if (liveChatAdapter != null) {
            liveChatAdapter.removeMessage();
        }
    }

    @Override
    public void onRoomOff() {
        //房间已关闭
        ToastUtil.showShortToast("聊天已关闭，暂无法发言哦");
    }


    public void dismissSendDanmuDialog() {
        if (imSendDanmuDialog != null) {
            imSendDanmuDialog.dismiss();
        }
    }

    private int expertHistoryGeneration;
    private boolean pendingExpertChatTips;

    /**
     * Repeated calls with the same value are ignored, so the input box is only updated on a real
     * change.
     */
    public void setCanSendMessage(boolean canSendMessage) {
        Logcat.d("GamesChatFragment", "canSendMessage:" + canSendMessage);
        Logcat.d("GamesChatFragment", "this.canSendMessage:" + this.canSendMessage);
        if (this.canSendMessage == canSendMessage) {
            return;
        }
        this.canSendMessage = canSendMessage;

        notifyIMStatusChange(canSendMessage);
    }

    /**
     * Not being logged in takes priority. The box stays enabled and prompts for login whatever
     * canSendMessage says, and only a logged-in user without permission gets a disabled box with
     * the send button and counter hidden.
     */
    private void notifyIMStatusChange(boolean canSendMessage) {
        if (!"1".equals(guid1)) {
            //没开启即时聊天互动
            return;
        }

        if (!LoginUtils.isLogin()) {
            editTextable(editComment, true);
            editComment.setHint("登录参与互动聊天");
        } else {
            if (canSendMessage) {
                editTextable(editComment, true);
                editComment.setHint(resolveEditCommentHint());
            } else {
                editTextable(editComment, false);
                editComment.setHint("购买比赛参与聊天~");
                send.setVisibility(View.GONE);
                tvInputNum.setVisibility(View.GONE);
            }
        }
    }

    private void editTextable(EditText editText, boolean state) {
        if (!state) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setClickable(false);
            editText.setEnabled(false);
        } else {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setClickable(true);
            editText.setEnabled(true);
        }
    }

    /**
     * Unregisters the fragment from the bus and the IM manager, stops the chat pool, and drops
     * every message and callback on the shared main handler. Passing null also removes callbacks
     * that other code posted to that handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TencentLiveIMManager.getInstance().releaseBaseView(this);
        TencentLiveIMManager.getInstance().destroy();
        blockQuene.clear();
        if (chatPool != null) {
            chatPool.shutdownNow();
            chatPool = null;
        }
        Logcat.d("GamesChatFragment", "InsertMessageTask,run onDestroy");
        Dispatcher.getMainHandler().removeCallbacksAndMessages(InsertMessageTask);
        Dispatcher.getMainHandler().removeCallbacksAndMessages(null);
        if (liveCallView != null) {
            liveCallView.onDestroy();
            liveCallView.clerAnimEvent();
        }
        stopTimer();
        dismissEmoticonGuide();
    }

    /**
     * The 20 ms delay lets the list lay out newly added items before scrolling. The check that the
     * list is not empty avoids scrolling to position -1.
     */
    public void changePosition() {
        recyclerView.postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing() && liveChatAdapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
            }
        }, 20);
    }

    /**
     * Unlike changePosition, this scrolls right away and has no check for an empty list.
     */
    public void changePositionNow() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Reapplies the current team so the logo and animation choice pick up the new room data. Note
     * that setSelectTeam then reads the room data back from the activity.
     */
    public void setEnterRoomEntity(EnterRoomEntity.ResDataDTO enterRoomEntity) {
        this.enterRoomEntity = enterRoomEntity;
        setSelectTeam(selectTeam);
    }

    /**
     * Does nothing unless the activity is valid. When the activity is valid, the support-team area
     * shows the rank animation if the match has a rank url and isJumpRank is 1, or the team icon
     * otherwise. With no team, it shows the select-team animation.
     */
    public void setSelectTeam(SelectTeamEntity selectTeam) {
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        this.selectTeam = selectTeam;
        this.enterRoomEntity = ((LiveVideoActivity) getActivity()).enterRoomEntity;
        if (selectTeam != null) {
            supportTeamName = selectTeam.getTeamName();
            setChatBg(selectTeam.getTeamTeamId(), filterType);
            if (liveCallView != null) {
                liveCallView.setSelectTeam(selectTeam.getTeamTeamId());
            }
            if (enterRoomEntity != null) {
                if (enterRoomEntity.getMatchInfo() != null) {
                    if (!TextUtils.isEmpty(enterRoomEntity.getMatchInfo().getRankUrl()) && enterRoomEntity.getMatchInfo().getIsJumpRank() == 1) {
                        fl_team_logo.setVisibility(View.GONE);
                        la_support_team.setVisibility(View.VISIBLE);
                        la_support_team.setAnimation("look_list.json");
                        la_support_team.playAnimation();
                    } else {
                        fl_team_logo.setVisibility(View.VISIBLE);
                        la_support_team.setVisibility(View.GONE);
                        GlideUtils.loadImage(mActivity, selectTeam.getTeamIcon(), ic_choice_team);
                    }
                } else {
                    fl_team_logo.setVisibility(View.VISIBLE);
                    la_support_team.setVisibility(View.GONE);
                    GlideUtils.loadImage(mActivity, selectTeam.getTeamIcon(), ic_choice_team);
                }
            } else {
                fl_team_logo.setVisibility(View.VISIBLE);
                la_support_team.setVisibility(View.GONE);
                GlideUtils.loadImage(mActivity, selectTeam.getTeamIcon(), ic_choice_team);
            }
        } else {
            fl_team_logo.setVisibility(View.GONE);
            la_support_team.setVisibility(View.VISIBLE);
            la_support_team.setAnimation("select_team.json");
            la_support_team.playAnimation();
        }

    }

    /**
     * Resets the chat background to its default, with an empty team id and filter 0, and resets
     * the call view's team layout.
     */
    public void resetChatLayout() {
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        setChatBg("", 0);
        if (liveCallView != null) {
            liveCallView.resetSelectTeamLayout();
        }
    }

    /**
     * With no selected team, the icon falls back to the default choice-team image.
     */
    public void setSelectTeamPic() {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            mSelectTeamEntity = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).mSelectTeamEntity;
            if (mSelectTeamEntity != null) {
                GlideUtils.loadImage(mActivity, mSelectTeamEntity.getTeamIcon(), ic_choice_team);

            } else {
                ic_choice_team.setImageResource(R.mipmap.ic_choice_team);
                iv_support_team_logo.setImageResource(-1);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logcat.d("GamesChatFragment", "执行onSaveInstanceState");
        saveStateToArguments();
    }

    /**
     * State is saved on both view destruction and instance-state saving, so the arguments hold it
     * even when onSaveInstanceState is not called.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
    }
}
