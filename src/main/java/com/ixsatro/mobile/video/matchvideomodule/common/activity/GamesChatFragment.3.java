package com.ixsatro.mobile.video.matchvideomodule.common.activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IGroupChatClickListener;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.LiveCallListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatPresenter;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatView;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveCallView;
import com.ixsatro.mobile.video.matchvideomodule.common.view.Rota3DSwithView;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.view.HumanWaveHintView;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BadgeImageView;
import com.ixsatro.mobile.video.view.LiveReservationView;

public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener,IGroupChatClickListener,LiveCallListener {

    private TextView send;
    private EditText editComment;
    private LinearLayout bottomRl;
    private String guid1;
    private View mView;
    private ImageView ic_chat_bg; // 直播间背景图

    private FrameLayout fl_support_team;
    private ImageView ic_choice_team; // 选队
    private ImageView iv_live_red;  //信息流红点
    private ImageView iv_more;
    private ImageView ic_gift_switch; // 礼物入口
    SelectTeamEntity selectTeam; // 选队实例类
    SelectTeamEntity mSelectTeamEntity;

    private ImageView ic_activity_entry_close; // 关闭活动

    private ImageView ic_luck_draw;

    private ImageView iv_activity_entry_bg_img; // 活动入口背景

    private ImageView iv_new_year_lucky_draw; // 活动入口


    private FrameLayout fl_team_logo;  //球队logo
    private FrameLayout fl_speed_progress; // 加速值进度条
    private FrameLayout fl_same_term_goals; // 入口：同赛季进球
    private RecyclerView recyclerView; // 聊天列表
    private TextView tv_stock;
    private TextView tv_send_all_num;
    private LiveCallView liveCallView;
    private LinearLayout ll_activity_entrance; // 活动入口
    private ImageView empty_img;
    private TextView empty_tv;
    private ImageView iv_introduce; // 说明

    private BadgeImageView mBtnEmoticon; // 表情按钮
    private boolean isAnimLive;
    private LottieAnimationView iv_gift; // 礼物动画入口
    private ImageView iv_gift_img; // 固定图片，入口
    private RelativeLayout empty_rl;
    private TextView refresh_tv;
    private LiveReservationView mLiveReservationView; // 预约观赛相关UI
    private Rota3DSwithView mRota3DVSwithView; // 3D旋转视图
    private LottieAnimationView la_support_team;
    private RelativeLayout rlInput;
    private TextView tvInputNum;
    private ImageView iv_guide_green;

    private Button new_chats_but; // 新消息提醒按钮
    private String mChatId;
    private View view_anim_left_big;
    private View view_anim_right_big;
    private boolean canSendMessage = false;
    private HumanWaveHintView mHumanWaveHintView;
    private boolean isMsgReply = false;
    private ImageView iv_support_team_logo;
    private View view_speed_progress;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private ScoreDrawStateEntity.ScoreDrawState scoreDrawState;
    private LiveUrlEntity liveUrlEntity;
    EnterRoomEntity.ResDataDTO enterRoomEntity;

    private View view_goals_red;

    private void initView(View view) {
        this.mLiveReservationView = view.findViewById(R.id.mLiveReservationView);
        this.view_anim_left_big = view.findViewById(R.id.view_anim_left_big);
        this.view_anim_right_big = view.findViewById(R.id.view_anim_right_big);
        this.ic_chat_bg = view.findViewById(R.id.ic_chat_bg);
        this.liveCallView = view.findViewById(R.id.rl_chat_call);
        this.liveCallView.setVisibility(View.GONE);
        liveCallView.setLiveCallListener(this);
        this.mRota3DVSwithView.setVisibility(View.GONE);
        this.ic_gift_switch = view.findViewById(R.id.ic_gift_switch);
        this.ic_gift_switch.setOnClickListener(this);
        this.fl_team_logo = view.findViewById(R.id.fl_team_logo);
        this.fl_support_team = view.findViewById(R.id.fl_support_team);
        fl_support_team.setOnClickListener(this);
        this.fl_support_team.setVisibility(View.GONE);
        this.ic_choice_team = view.findViewById(R.id.ic_choice_team);
        this.iv_live_red = view.findViewById(R.id.iv_live_red);
        this.iv_live_red.setOnClickListener(this);
        this.iv_more = view.findViewById(R.id.iv_more);
        this.iv_more.setOnClickListener(this);
        this.bottomRl = view.findViewById(R.id.bottom_line);
        this.rlInput = view.findViewById(R.id.rl_input);
        this.editComment = view.findViewById(R.id.et_comment);
        this.tvInputNum = view.findViewById(R.id.tv_input_num);
        this.send = view.findViewById(R.id.btn_send);
        this.send.setOnClickListener(this);
        this.new_chats_but = view.findViewById(R.id.new_chats_but);
        new_chats_but.setOnClickListener(this);
        // In animation-only live mode the whole comment bar is hidden.
        if (isAnimLive) {
            view.findViewById(R.id.comment_ll).setVisibility(View.GONE);
        }
        Logcat.d("GamesChatFragment", "LoginUtils.isLogin():" + LoginUtils.isLogin());
        // The hint only changes for a logged-in user while sending is not allowed. Logged-out
        // users keep the layout's default hint.
        if (!canSendMessage && LoginUtils.isLogin()) {
            editComment.setHint(getString(R.string.chat_room_closed_hint));
        }


        editComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_DOWN on the input field is consumed. Returning true keeps the
                // default handling from running, so focus and the keyboard are left to EtClick.
                if (view.getId() == R.id.et_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A touch on the input field always starts a plain comment, never a reply.
                    isMsgReply = false;
                    if (EtClick()) {
                        Logcat.d("GamesChatFragment","-----------Input  onTouch----------------");
                    }
                    return true;
                }
                return false;
            }
        });

        rlInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch on the input row also clears reply mode. Returning false lets the event
                // reach the row's children.
                isMsgReply = false;
                EtClick();
                Logcat.d("GamesChatFragment","-----------Input  onTouch----------------");
                return false;
            }
        });

        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length, for example "12" for twelve characters.
                // When the text is emptied, the counter is hidden and the send button turns gray,
                // but the button stays visible.
                if (s.toString().length() > 0) {
                    tvInputNum.setVisibility(View.VISIBLE);
                    tvInputNum.setText(s.toString().length() + "");
                    send.setVisibility(View.VISIBLE);

                    send.setTextColor(getResources().getColor(R.color.app_color));
                } else {
                    tvInputNum.setVisibility(View.GONE);
                    send.setTextColor(Color.GRAY);
                }
            }
        });

        fl_same_term_goals.setOnClickListener(v -> {
            RSDataPost.shared().addEvent("&page=400&block=video_clip_enter&rseat=1&act=3030" +
                    "&cont=" + Utils.getMatchId(getActivity()));
            // Login is checked before anything else. The red dot is only cleared and the dialog
            // only opened for a logged-in user.
            if (!SSPreference.getInstance().isLogin()) {
                gotoLogin();
                return;
            }
            if (getActivity() != null && getActivity() instanceof LiveVideoActivity) {
                ((LiveVideoActivity) getActivity()).setHasNewGoal();
            }
            view_goals_red.setVisibility(View.GONE);

            // The host activity is found by scanning the context. The dialog is only shown when
            // one is found.
            IGiftListener iGiftListener = (IGiftListener) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
            if (iGiftListener != null) {
                iGiftListener.showSameTermGoalsDialog();
            }
        });

        iv_gift_img.setOnClickListener(v -> {
            if (!SSPreference.getInstance().isLogin()) {
                gotoLogin();
                return;
            }
            // prop_source is reset to empty before each gift dialog opens from this entry.
            SSPreference.getInstance().putString("prop_source", "");
            RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=gifticon&act=3030" +
                    "&cont=" + Utils.getMatchId(getActivity()));

            // The gift panel opens only when the host activity implements IGiftListener.
            // Chat-closed users get a toast instead.
            if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                if (!canSendMessage) {
                    ToastUtil.showToast(getString(R.string.chat_room_closed_hint));
                    return;
                }
                IGiftListener iGiftListener = (IGiftListener) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
                String team2Id = "";
                String team2Name = "";
                String team2Logo = "";
                // Team data is read from the host only when it is a BaseLiveVideoActivity.
                // Otherwise all three team values stay empty.
                if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if (selectTeamEntity != null) {
                        team2Name = selectTeamEntity.getTeamTeamId();
                        team2Id = selectTeamEntity.getTeamTeamId();
                        // The third value is "01" when a team is selected and "02" when none is.
                        team2Logo = "01";
                    } else {
                        team2Name = "";
                        team2Id = "";
                        team2Logo = "02";
                    }
                }
                iGiftListener.onGiftDialogShow("", "", "", team2Name, team2Logo, team2Id);
            }
        });

        iv_gift.setOnClickListener(v -> {
            if (!SSPreference.getInstance().isLogin()) {
                gotoLogin();
                return;
            }
            SSPreference.getInstance().putString("prop_source", "");
            RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=gifticon&act=3030" +
                    "&cont=" + Utils.getMatchId(getActivity()));
            // This entry applies the same rules as the static gift image above.
            if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                if (!canSendMessage) {
                    ToastUtil.showToast(getString(R.string.chat_room_closed_hint));
                    return;
                }
                IGiftListener iGiftListener = (IGiftListener) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
                String team2Id = "";
                String team2Name = "";
                String team2Logo = "";
                if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if (selectTeamEntity != null) {
                        team2Name = selectTeamEntity.getTeamTeamId();
                        team2Id = selectTeamEntity.getTeamTeamId();
                        team2Logo = "01";
                    } else {
                        team2Name = "";
                        team2Id = "";
                        team2Logo = "02";
                    }
                }
                iGiftListener.onGiftDialogShow("", "", "", team2Name, team2Logo, team2Id);
            }
        });
        setSoftKeyBoardListener();
        mBtnEmoticon = view.findViewById(R.id.btn_emoticon);
        mBtnEmoticon.setOnClickListener(this);
        mHumanWaveHintView = view.findViewById(R.id.fragment_human_wave_hint_view);
        mHumanWaveHintView.setHumanWaveHintListener(new HumanWaveHintView.HumanWaveHintListener() {
            @Override
            public void onJoinClick() {
                doHumanWaveJoin();
            }
        });
    }

    private void initActivityView(View view) {
        ll_activity_entrance = view.findViewById(R.id.ll_activity_entrance);
        this.tv_stock = view.findViewById(R.id.tv_stock);
        this.iv_introduce = view.findViewById(R.id.iv_introduce);
        this.tv_send_all_num = view.findViewById(R.id.tv_send_all_num);
        this.fl_speed_progress = view.findViewById(R.id.fl_speed_progress);
        this.view_speed_progress = view.findViewById(R.id.view_speed_progress);
        this.ic_luck_draw = view.findViewById(R.id.ic_luck_draw);
        this.ic_activity_entry_close = view.findViewById(R.id.ic_activity_entry_close);
        this.iv_activity_entry_bg_img = view.findViewById(R.id.iv_activity_entry_bg_img);
        this.iv_new_year_lucky_draw = view.findViewById(R.id.iv_new_year_lucky_draw);
        this.iv_guide_green = view.findViewById(R.id.iv_guide_green);
        // mView points at the lucky-draw entry view.
        this.mView = iv_new_year_lucky_draw;
        this.ll_activity_entrance.setOnClickListener(this);
        this.ic_activity_entry_close.setOnClickListener(this);
        this.iv_introduce.setOnClickListener(this);
        this.iv_new_year_lucky_draw.setOnClickListener(this);
        this.iv_guide_green.setOnClickListener(this);
    }

    private void handleCannotIM() {
        // When guid1 is "1", the chat list, input and gift entries are shown. Any other value,
        // including null, shows the empty state with input disabled.
        if ("1".equals(guid1)) {
            this.empty_rl.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.editTextable(this.editComment, true);
            this.iv_gift.setVisibility(View.VISIBLE);
            this.iv_gift_img.setVisibility(View.VISIBLE);
            fl_support_team.setVisibility(View.VISIBLE);
            // If no team is chosen yet, the team logo is replaced by the looping select-team
            // animation.
            if (selectTeam == null) {
                this.fl_team_logo.setVisibility(View.GONE);
                this.la_support_team.setVisibility(View.VISIBLE);
                this.la_support_team.setAnimation("select_team.json");
                this.la_support_team.playAnimation();
            }
            // Expert mode hides the bottom extras again after they were made visible above.
            if (ExpertStudioSession.getInstance().isExpertMode()) {
                hideBottomExtrasForExpert();
            }
        } else {
            this.ll_activity_entrance.setVisibility(View.GONE);
            this.empty_rl.setVisibility(View.VISIBLE);
            // The empty image is given a fixed 360 by 360 size in pixels, not dp.
            this.empty_img.setLayoutParams(new LinearLayout.LayoutParams(360, 360));
            this.empty_img.setBackgroundResource(R.mipmap.ic_live_un_im);
            this.empty_tv.setText("聊天室暂未开启");
            this.editComment.setHint("我来说两句……");
            this.refresh_tv.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            this.editTextable(this.editComment, false);
            this.iv_live_red.setVisibility(View.GONE);
            this.ic_gift_switch.setVisibility(View.GONE);
            this.iv_gift.setVisibility(View.GONE);
            this.iv_gift_img.setVisibility(View.GONE);
            this.fl_support_team.setVisibility(View.GONE);
        }

        // The emoticon button is cleared when there is no chat id, or when the chat is not
        // enabled.
        if (TextUtils.isEmpty(this.mChatId) || !"1".equals(this.guid1)) {
            setEmoticonButton("", false);
        }
    }

    private void loadData() {
        // The reservation UI is filled only for a match whose status is "0". It uses the host's
        // match info and delay state.
        if(mActivity instanceof LiveVideoActivity) {
            EnterRoomEntity.ResDataDTO enterRoomEntity = ((LiveVideoActivity) mActivity).enterRoomEntity;
            if (null != enterRoomEntity) {
                if (null != enterRoomEntity.getMatchInfo()) {
                    if ("0".equals(enterRoomEntity.getMatchInfo().getStatus())) {
                        setReservationData(enterRoomEntity.getMatchInfo().getMatchDesc(), ((LiveVideoActivity) mActivity).matchBaseInfo, ((LiveVideoActivity) mActivity).isDelayLiving, ((LiveVideoActivity) mActivity).delayStatusInfo);
                    }
                }
            }
        }

        // League types "1" and "8" get the team support entry. Without a chat id, both gift
        // entries are hidden.
        if (null != liveUrlEntity && null != mActivity && ("1".equals(liveUrlEntity.getLeague_type()) || "8".equals(liveUrlEntity.getLeague_type()))) {
            if (TextUtils.isEmpty(mChatId)) {
                this.iv_gift_img.setVisibility(View.GONE);
                this.iv_gift.setVisibility(View.GONE);
            } else if (mActivity instanceof LiveVideoActivity && ((LiveVideoActivity) mActivity).hasLimitGift) {
                this.iv_gift_img.setVisibility(View.GONE);
                showGiftLottie();
                if(this.iv_gift!=null) {
                    this.iv_gift.playAnimation();
                }
            } else {
                showGiftImg();
                this.iv_gift.setVisibility(View.GONE);
            }
            // Each show method below still applies the guid1 and expert-mode checks.
            this.showSupportTeam();
            fl_team_logo.setVisibility(View.GONE);
            this.iv_support_team_logo.setVisibility(View.VISIBLE);
            refreshLiveCallByLeague();
        } else {
            this.fl_support_team.setVisibility(View.GONE);
            this.iv_support_team_logo.setVisibility(View.GONE);
            refreshLiveCallByLeague();
            // Outside those leagues the gift entries are only updated while attached to an
            // activity.
            if (null != mActivity) {
                if (mActivity instanceof LiveVideoActivity && ((LiveVideoActivity) mActivity).hasLimitGift) {
                    this.iv_gift_img.setVisibility(View.GONE);
                    showGiftLottie();
                    if(this.iv_gift!=null) {
                        this.iv_gift.playAnimation();
                    }
                } else {
                    showGiftImg();
                    this.iv_gift.setVisibility(View.GONE);
                }
            }
        }
        // A null liveUrlEntity or a failing image load is caught, so the flags and draw info below
        // are still applied.
        try {
            if (!TextUtils.isEmpty(liveUrlEntity.url)) {
                GlideUtils.loadImage(getContext(), liveUrlEntity.url, ic_chat_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // hasLoad is set before the stored draw data is applied. Data cached before load is
        // applied here once.
        hasLoad = true;
        if (null != this.matchChatroomBean) {
            setActivityLuckDrawInfo(matchChatroomBean);
        }
        if (null != this.scoreDrawState) {
            setLuckDrawInfo(scoreDrawState);
        }

    }

    private void refreshLiveCallByLeague() {
        if (null != liveUrlEntity && null != mActivity && ("1".equals(liveUrlEntity.getLeague_type()) || "8".equals(liveUrlEntity.getLeague_type()))) {
            handleLiveCall();
        } else {
            // Other leagues show the call view only for a tennis match-up. Otherwise both views
            // are hidden.
            if (isShowTennisMatchUp()) {
                handleLiveCall();
            } else {
                if (this.mRota3DVSwithView != null) {
                    this.mRota3DVSwithView.setVisibility(View.GONE);
                }
                if (this.liveCallView != null) {
                    this.liveCallView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * This is true only inside a LiveVideoActivity whose match detail exists and enables the
     * match-up.
     */
    public boolean isShowTennisMatchUp() {
        return mActivity instanceof LiveVideoActivity && ((LiveVideoActivity) mActivity).getMatchDetailInfo() != null && ((LiveVideoActivity) mActivity).getMatchDetailInfo().isShowTennisMatchUp();
    }

    public void handleLiveCall() {
        // Any exception here is caught and printed, so a bad liveUrlEntity cannot stop the rest of
        // the screen from loading.
        try {
            // In expert mode both the 3D view and the call view are hidden. The method returns
            // before the timer starts, so no call polling runs in that mode.
            if (ExpertStudioSession.getInstance().isExpertMode()) {
                if (this.mRota3DVSwithView != null) {
                    this.mRota3DVSwithView.setVisibility(View.GONE);
                }
                if (this.liveCallView != null) {
                    this.liveCallView.setVisibility(View.GONE);
                }
                return;
            }
            // The views are only made visible when guid1 is "1". The rest of the setup and the
            // timer still run for other values, so the call view holds current data while it is
            // hidden.
            if ("1".equals(guid1)) {
                this.mRota3DVSwithView.setVisibility(View.VISIBLE);
                this.liveCallView.setVisibility(View.VISIBLE);
            }
            liveCallView.setBigAnimView(this.view_anim_left_big, this.view_anim_right_big);
            liveCallView.setLiveCall(liveUrlEntity);
            // pullCallInterval is in seconds and is turned into milliseconds. For example, "15"
            // gives 15000 ms. A value of zero, a negative number or one that parses to 0 leaves
            // the current interval unchanged, so the default of 30000 ms applies.
            int pullTime = com.ixsatro.mobile.video.utils.Utils.parseInt(liveUrlEntity.pullCallInterval);
            if (pullTime > 0) {
                this.CALL_TIME_INTERAL = pullTime * 1000;
            }
            // The timer starts only after CALL_TIME_INTERAL may have been updated above, so it
            // uses the interval from the server.
            startTimer();
            // The selected team comes from the fragment arguments under "TeamTeamId". Without
            // arguments, no team is set on the call view.
            if (null != getArguments()) {
                liveCallView.setSelectTeam(getArguments().getString("TeamTeamId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The support-team entry shows only when not in expert mode and guid1 is "1".
     */
    private void showSupportTeam() {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            this.fl_support_team.setVisibility(View.GONE);
        } else {
            this.fl_support_team.setVisibility("1".equals(guid1) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The animated gift entry follows the same rule: hidden in expert mode, otherwise shown only
     * when guid1 is "1".
     */
    private void showGiftLottie() {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            this.iv_gift.setVisibility(View.GONE);
        } else {
            this.iv_gift.setVisibility("1".equals(guid1) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The static gift image uses the same visibility rule as the animated entry.
     */
    private void showGiftImg() {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            this.iv_gift_img.setVisibility(View.GONE);
        } else {
            this.iv_gift_img.setVisibility("1".equals(guid1) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This is the call polling interval in milliseconds. The default is 30 seconds, and it is
     * overridden by pullCallInterval.
     */
    private int CALL_TIME_INTERAL = 30 * 1000;
    /**
     * This is true once loadData has run.
     */
    boolean hasLoad = false;
}
