package com.ixsatro.mobile.video.matchvideomodule.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.adapter.LiveChatAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IGroupChatClickListener;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.LiveCallListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatPresenter;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatView;
import com.ixsatro.mobile.video.matchvideomodule.common.view.Rota3DSwithView;
import com.ixsatro.mobile.video.matchvideomodule.entity.ChatRoomMsgLikeEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioEntryPanel;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.view.LiveReservationView;
import com.ixsatro.mobile.video.widget.StableLinearLayoutManager;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener, IGroupChatClickListener, LiveCallListener {
    private RecyclerView recyclerView;
    private boolean canSendMessage = false;
    private boolean isAnimLive;
    private boolean isMsgReply = false;
    private int filterType = 0;
    private String goalsLotUrl = "";
    private String fromPage;
    private String guid1;
    private String limitCall;
    private String mChatId;
    private StableLinearLayoutManager linearLayoutManager;
    private LiveChatAdapter liveChatAdapter;
    private LiveUrlEntity liveUrlEntity;
    private IEmoticonContract.IEmoticonInteractionCallBack iEmoticonInteractionCallBack;
    private EmoticonEntranceEntity mEmoticonEntranceEntity;
    private ImageView iv_support_team_logo;
    private Rota3DSwithView mRota3DVSwithView;
    private FrameLayout fl_ad;
    private ImageView iv_call_ad;
    private ImageView iv_call_ad_tip;
    private ImageView iv_call_ad_close;
    private LottieAnimationView la_support_team;
    private FrameLayout fl_gift;//礼物
    private RelativeLayout rl_root;
    private ImageView ic_chat_bg;
    private RelativeLayout empty_rl;
    private ImageView empty_img;
    private TextView empty_tv;
    private TextView refresh_tv;
    private View view_goals_red;
    private TextView tv_goals_num;
    private LottieAnimationView la_same_term_goals;
    private FrameLayout fl_same_term_goals;
    private ImageView iv_same_term_goals_img;
    private ImageView iv_gift_img;
    private LottieAnimationView iv_gift;
    private ExpertStudioEntryPanel expertStudioEntryPanel;
    private ImageView ivExpertCartEntry;
    private FrameLayout mFlEncouragementEntranceContainerPor;
    private LiveReservationView mLiveReservationView;
    private ExecutorService chatPool;
    MsgReplyRequestEntity msgReplyRequestEntity;
    SelectTeamEntity selectTeam;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every argument read below assumes getArguments() is non-null; the fragment must be
        // created with an arguments Bundle or this throws.
        this.mChatId = getArguments().getString("chatRoomId");
        if (getActivity() instanceof LiveVideoActivity) {
            // Only a LiveVideoActivity host supplies the entity; otherwise it stays null and the
            // adapter, team lookup and reservation view see null.
            liveUrlEntity = ((LiveVideoActivity) getActivity()).getLiveUrlEntity();
        }
        this.canSendMessage = getArguments().getBoolean("canSendMessage");
        Logcat.d("GamesChatFragment", "onViewCreated=this.canSendMessage:" + this.canSendMessage);
        this.guid1 = getArguments().getString("guid1");
        this.fromPage = getArguments().getString("fromPage");
        this.limitCall = getArguments().getString("limitCall");
        this.isAnimLive = getArguments().getBoolean("isAnimLive");

        Logcat.d("GamesChatFragment", "----------guid1-------------" + guid1);

        recyclerView = view.findViewById(R.id.lv_chatting);
        linearLayoutManager = new StableLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        liveChatAdapter = new LiveChatAdapter(getContext(), liveUrlEntity);
        liveChatAdapter.setIMsgClickListener(this);
        liveChatAdapter.setGroupItemClickListener(this);
        liveChatAdapter.setMatchId(Utils.getMatchId(getActivity()));
        liveChatAdapter.setLimitCall(limitCall);
        recyclerView.setAdapter(liveChatAdapter);
        recyclerView.setOnScrollListener(onScrollListener);
        // Runs after the adapter is attached, so any position change applies to a list that
        // already has its adapter.
        changePosition();
        iv_support_team_logo = view.findViewById(R.id.iv_support_team_logo);
        mRota3DVSwithView = view.findViewById(R.id.mRota3DVSwithView);
        fl_ad = view.findViewById(R.id.fl_ad);
        // Must run after fl_ad is assigned above, since setCallAdLp reads its layout params.
        setCallAdLp();
        iv_call_ad = view.findViewById(R.id.iv_call_ad);
        iv_call_ad_tip = view.findViewById(R.id.iv_call_ad_tip);
        iv_call_ad_close = view.findViewById(R.id.iv_call_ad_close);
        iv_call_ad_close.setOnClickListener(this);
        la_support_team = view.findViewById(R.id.la_support_team);
        rl_root = view.findViewById(R.id.rl_root);

        empty_rl = view.findViewById(R.id.empty_rl);
        empty_rl.setBackgroundColor(getResources().getColor(R.color.transparent));
        empty_img = view.findViewById(R.id.empty_img);
        empty_tv = view.findViewById(R.id.empty_tv);
        refresh_tv = view.findViewById(R.id.tv_refresh);

        view_goals_red = view.findViewById(R.id.view_goals_red);
        tv_goals_num = view.findViewById(R.id.tv_goals_num);
        la_same_term_goals = view.findViewById(R.id.la_same_term_goals);
        fl_same_term_goals = view.findViewById(R.id.fl_same_term_goals);
        fl_same_term_goals.setVisibility(View.GONE);
        la_same_term_goals.setVisibility(View.GONE);
        iv_same_term_goals_img = view.findViewById(R.id.iv_same_term_goals_img);
        iv_same_term_goals_img.setVisibility(View.GONE);
        if (getActivity() instanceof LiveVideoActivity) {
            // Goal data is read directly from the host activity; the entry is shown only when the
            // list has at least one item.
            MatchGoalEntity.ResDataDTO resDataDTO = ((LiveVideoActivity) getActivity()).resDataDTO;
            if (resDataDTO != null) {
                if (resDataDTO.getConfig() != null) {
                    setGoalsLotUrl(resDataDTO.getConfig().getEntrancePic());
                }
                if (resDataDTO.getList() != null && !resDataDTO.getList().isEmpty()) {
                    String entrancePic = resDataDTO.getConfig() != null ? resDataDTO.getConfig().getEntrancePic() : null;
                    setSameTermGoalsEnter(entrancePic, resDataDTO.getList().size(), ((LiveVideoActivity) getActivity()).hasNewGoal);
                }
            }
        }


        fl_gift = view.findViewById(R.id.fl_gift);
        iv_gift_img = view.findViewById(R.id.iv_gift_img);
        iv_gift = view.findViewById(R.id.iv_gift);
        iv_gift.setVisibility(View.VISIBLE);
        setLottotateAnimView();
        expertStudioEntryPanel = view.findViewById(R.id.expert_studio_entry_panel);
        ivExpertCartEntry = view.findViewById(R.id.iv_expert_cart_entry);
        if(getActivity() instanceof IEmoticonContract.IEmoticonInteractionCallBack){
            iEmoticonInteractionCallBack = (IEmoticonContract.IEmoticonInteractionCallBack) getActivity();
        }
        // The emoticon callback is resolved before initView, so anything initView wires up can
        // already use it.
        initView(view);



        // Without a valid entrance entity in the arguments, the entrance is shown or hidden by the
        // fallback instead of being drawn from the entity.
        Serializable serializable = getArguments().getSerializable("emotion_entrance_entity");
        if (serializable instanceof EmoticonEntranceEntity) {
            this.mEmoticonEntranceEntity = (EmoticonEntranceEntity) serializable;
            setEmoticonButton(mEmoticonEntranceEntity.getEntranceEmoticonVPic(), mEmoticonEntranceEntity.isHasAllNew());
        } else {
            showOrHideEmoticonEntrance();
        }

        initActivityView(view);

        Logcat.d("GamesChatFragment", "----------chatId-------------" + mChatId);

        TencentLiveIMManager.getInstance().setBaseView(getContext(), this);
        // Joins the IM group after setBaseView, so this fragment is registered as the view before
        // any group callbacks can arrive.
        TencentLiveIMManager.getInstance().joinGroup(mChatId, 50);

        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity().getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
        mFlEncouragementEntranceContainerPor = view.findViewById(R.id.fl_encouragement_entrance_container_por);
        // A single-thread pool runs submitted chat work one task at a time, in submission order.
        chatPool = Executors.newFixedThreadPool(1);
        handleCannotIM();
        loadData();
        // setViewTheme runs at most once, because of the hasSetTheme guard.
        setViewTheme();
        //礼物开关为0
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            String giftSwitch = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).giftSwitch;
            // The cast to LiveVideoActivity assumes the BaseLiveVideoActivity host is a
            // LiveVideoActivity; any other subclass throws ClassCastException here.
            boolean isGiftSortEmpty = ((LiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).isGiftSortEmpty;
            boolean isGiftDataEmpty = ((LiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).isGiftDataEmpty;
            // The gift entry is hidden when the switch is "0" or either gift list is empty;
            // otherwise it stays as set above.
            if ((!TextUtils.isEmpty(giftSwitch) && "0".equals(giftSwitch)) || isGiftSortEmpty || isGiftDataEmpty) {
                iv_gift_img.setVisibility(View.GONE);
                iv_gift.setVisibility(View.GONE);
            }
        }

        if (this.liveUrlEntity != null) {
            // The reservation view is shown only when the live entity reports state "0".
            showReservation("0".equals(liveUrlEntity.getNewState()));
        }

        // consume the pending expert studio session, if any
        if (getActivity() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) getActivity()).consumePendingExpertStudioSession(this);
        }
    }

    /**
     * Sizes the ad strip to a fixed aspect ratio of 7.075472 width to 1 height. On large screens
     * the height is fixed at 104 units converted to px; for example, 104px gives a width of about
     * 735px. Otherwise the width is the full screen width; for example, 1080px gives a height of
     * (int)(1080/7.075472) = 152px.
     */
    public void setCallAdLp() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_ad.getLayoutParams();
        // Falls back to new params when the view has none yet, so the gravity and size can still
        // be applied.
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        if (PEDeviceUtils.INSTANCE.isLargeScreen(getContext())) {
            int mPxValue = PEScreenUtils.INSTANCE.getPxValue(104, getContext());
            params.width = (int) (mPxValue * 7.075472F);
            params.height = mPxValue;
            fl_ad.setLayoutParams(params);
        } else {
            params.width = PEScreenUtils.INSTANCE.getScreenWidth(getContext());
            params.height = (int) ((params.width) / 7.075472F);
            fl_ad.setLayoutParams(params);
        }
    }


    private void setLottotateAnimView() {
        iv_gift.setAnimation("gift_icon.json");
    }

    public void hideGoalsRed() {
        view_goals_red.setVisibility(View.GONE);
    }

    public void hideGiftEntry() {
        if (iv_gift_img != null) {
            iv_gift_img.setVisibility(View.GONE);
        }
        if (iv_gift != null) {
            iv_gift.setVisibility(View.GONE);
        }
    }

    /**
     * In expert mode the gift group is always hidden, whatever value show has.
     */
    public void showGiftViewGroup(boolean show) {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            if (null != fl_gift) {
                fl_gift.setVisibility(View.GONE);
            }
            return;
        }
        if (null != fl_gift) {
            fl_gift.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only non-empty URLs ending in ".json" are kept; any other value leaves the previous URL
     * unchanged.
     */
    public void setGoalsLotUrl(String goalsLotUrl) {
        if (!TextUtils.isEmpty(goalsLotUrl) && goalsLotUrl.endsWith(".json")
                && !TextUtils.isEmpty(goalsLotUrl)) {
            this.goalsLotUrl = goalsLotUrl;
        }
    }

    /**
     * Returns early when the count is zero or negative, which leaves the views in their current
     * state. In expert mode the entry is hidden and no tracking event is sent.
     */
    public void setSameTermGoalsEnter(String goalsLoT, int goalsNum, boolean hasNewGoal) {
        if (goalsNum <= 0) return;
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            if (null != fl_same_term_goals) {
                fl_same_term_goals.setVisibility(View.GONE);
            }
            return;
        }
        view_goals_red.setVisibility(hasNewGoal ? View.VISIBLE : View.GONE);
        fl_same_term_goals.setVisibility(goalsNum > 0 ? View.VISIBLE : View.GONE);
        // The badge text is capped; counts of 100 or more show as 99.
        tv_goals_num.setText("" + (goalsNum >= 100 ? 99 : goalsNum));
        // A Lottie animation is used when the new URL ends in .json, or when an earlier URL was
        // kept; otherwise the static image is shown.
        if ((!TextUtils.isEmpty(goalsLoT) && goalsLoT.endsWith(".json"))
                || !TextUtils.isEmpty(this.goalsLotUrl)) {
            // A non-empty goalsLoT replaces the stored URL even when it does not end in .json, as
            // long as a stored URL already exists.
            if (!TextUtils.isEmpty(goalsLoT)) {
                this.goalsLotUrl = goalsLoT;
            }
            iv_same_term_goals_img.setVisibility(View.GONE);
            la_same_term_goals.setVisibility(View.VISIBLE);
            la_same_term_goals.setAnimationFromUrl(this.goalsLotUrl);
            la_same_term_goals.playAnimation();
        } else {
            iv_same_term_goals_img.setVisibility(View.VISIBLE);
            la_same_term_goals.setVisibility(View.GONE);
        }
        RSDataPost.shared().addEvent("&page=400&block=video_clip_enter&rseat=1&act=2011&cont=" + Utils.getMatchId(getActivity()));
    }


    boolean hasSetTheme = false;

    public void setViewTheme() {
        // hasSetTheme becomes true only when the theme config is present, so calls made before the
        // config arrives are retried later. It is set even if colour parsing throws.
        if (hasSetTheme) return;
        if (getActivity() instanceof LiveVideoActivity) {
            NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO;
            if (null != chatroomInfoItemDTO) {
                try {
                    // Color.parseColor throws IllegalArgumentException on null or malformed input.
                    // The catch then also skips the reservation theme and the background.
                    int mainColor = Color.parseColor(chatroomInfoItemDTO.getStudioSubjectColor());
                    rl_root.setBackgroundColor(mainColor);
                    if (mLiveReservationView != null) {
                        mLiveReservationView.updateReservationTheme(chatroomInfoItemDTO);
                    }
                    setCbg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hasSetTheme = true;
            }
        }
    }

    public void setCbg() {
        try {
            String teamId;
            // A team picked at runtime takes priority over the team id passed in the arguments.
            if (selectTeam != null) {
                teamId = selectTeam.getTeamTeamId();
            } else {
                teamId = getArguments().getString("TeamTeamId");
            }
            setChatBg(teamId, filterType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChatBg(String teamId, int type) {
        if (getActivity() instanceof LiveVideoActivity) {
            NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO;
            if (null != chatroomInfoItemDTO) {
                // The team type maps 0 to default, 1 to home and 2 to guest, and is used only when
                // filterType is neither 1 nor 2.
                int selctType = getSelectTeamType(teamId);
                setChatBg(chatroomInfoItemDTO, selctType);
            }
        }
    }

    /**
     * The fallback order for the background is: team picture, then the default team picture, then
     * liveUrlEntity.url, then no image. filterType 1 or 2 forces the home or guest picture,
     * whatever selectType is.
     */
    private void setChatBg(NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO, int selectType) {
        if (filterType == 1) {
            if (!TextUtils.isEmpty(chatroomInfoItemDTO.getHomeTeamBgPic())) {
                GlideUtils.loadImage(getContext(), chatroomInfoItemDTO.getHomeTeamBgPic(), ic_chat_bg);
            } else {
                if (!TextUtils.isEmpty(chatroomInfoItemDTO.getDefaultTeamBgPic())) {
                    GlideUtils.loadImage(getContext(), chatroomInfoItemDTO.getDefaultTeamBgPic(), ic_chat_bg);
                } else {
                    // This reads liveUrlEntity without a null check, so it is reached with a null
                    // entity only when the host is not a LiveVideoActivity.
                    if (!TextUtils.isEmpty(liveUrlEntity.url))
                        GlideUtils.loadImage(getContext(), liveUrlEntity.url, ic_chat_bg);
                    else
                        ic_chat_bg.setImageDrawable(null);
                }
            }
        } else if (filterType == 2) {
            if (!TextUtils.isEmpty(chatroomInfoItemDTO.getGuestTeamBgPic())) {
                GlideUtils.loadImage(getContext(), chatroomInfoItemDTO.getGuestTeamBgPic(), ic_chat_bg);
            } else {
                if (!TextUtils.isEmpty(chatroomInfoItemDTO.getDefaultTeamBgPic())) {
                    GlideUtils.loadImage(getContext(), chatroomInfoItemDTO.getDefaultTeamBgPic(), ic_chat_bg);
                } else {
                    if (!TextUtils.isEmpty(liveUrlEntity.url))
                        GlideUtils.loadImage(getContext(), liveUrlEntity.url, ic_chat_bg);
                    else
                        ic_chat_bg.setImageDrawable(null);
                }
            }

        } else {
            String url = "";
            if (selectType == 0) {
                url = chatroomInfoItemDTO.getDefaultTeamBgPic();
            } else if (selectType == 1) {
                url = chatroomInfoItemDTO.getHomeTeamBgPic();
            } else if (selectType == 2) {
                url = chatroomInfoItemDTO.getGuestTeamBgPic();
            }
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.loadImage(getContext(), url, ic_chat_bg);
            } else {
                if (!TextUtils.isEmpty(chatroomInfoItemDTO.getDefaultTeamBgPic())) {
                    GlideUtils.loadImage(getContext(), chatroomInfoItemDTO.getDefaultTeamBgPic(), ic_chat_bg);
                } else {
                    if (!TextUtils.isEmpty(liveUrlEntity.url))
                        GlideUtils.loadImage(getContext(), liveUrlEntity.url, ic_chat_bg);
                    else
                        ic_chat_bg.setImageDrawable(null);
                }
            }
        }


    }


    /**
     * Returns 0 when the entity or team id is missing, or when the id matches neither the home nor
     * the guest team.
     */
    public int getSelectTeamType(String teamId) {
        int selectTeamType = 0;
        if (liveUrlEntity != null && !TextUtils.isEmpty(teamId)) {
            if (TextUtils.equals(teamId, liveUrlEntity.getHomeid())) {
                selectTeamType = 1;
            } else if (TextUtils.equals(teamId, liveUrlEntity.getGuestid())) {
                selectTeamType = 2;
            }
        }
        return selectTeamType;
    }

    /**
     * 设置是否回复某条消息，以及被回复的消息
     */
    public void setIsMsgReply(boolean isRepaly, MsgReplyRequestEntity msgReplyRequestEntity) {
        this.isMsgReply = isRepaly;
        this.msgReplyRequestEntity = msgReplyRequestEntity;
    }

    /**
     * 点赞使用局部刷新
     */
    public void notifyChatItem(ChatRoomMsgLikeEntity.ResDataDTO resDataDTO) {
        // This scans the adapter's live message list and updates only the first message whose id
        // matches, then refreshes just that row.
        LinkedList<LiveMessageEntity> items = liveChatAdapter.messages;
        if (items == null || items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            LiveMessageEntity entity = items.get(i);
            // Entries with a null message id are skipped, so they never match.
            if (entity == null || entity.getMsgId() == null || !entity.getMsgId().equals(resDataDTO.getMsgId())) {
                continue;
            }
            entity.setLikeNum(resDataDTO.getLikeNum());
            entity.setNotLikeNum(resDataDTO.getNotLikeNum());
            liveChatAdapter.notifyItemChanged(i);
            break;
        }
    }

}
