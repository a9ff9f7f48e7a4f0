package com.ixsatro.mobile.video.matchvideomodule.common.activity;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IGroupChatClickListener;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.LiveCallListener;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.SoftKeyBoardListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatPresenter;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatView;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.SelectTeamUtils;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BadgeImageView;
import com.ixsatro.mobile.video.view.LiveReservationView;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;

public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View,
        View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener, IGroupChatClickListener, LiveCallListener {

    private IMSendDanmuDialog imSendDanmuDialog;//发言

    static boolean isLuckDrawFloatHide;//福袋是否浮起折叠

    private boolean canSendMessage = false;

    private boolean isMsgReply = false;  //是否以回复方式发送消息
    MsgReplyRequestEntity msgReplyRequestEntity;  //回复消息

    private String goalsLotUrl = "";

    Boolean isShow = true;
    private LiveUrlEntity liveUrlEntity;  //播放地址实体
    private long curSendTime;
    private long lastSendTime;
    private String lastSendText;

    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;

    EnterRoomEntity.ResDataDTO enterRoomEntity;

    private EditText editComment;

    private RelativeLayout rlInput;

    private FrameLayout fl_team_logo, fl_support_team;

    private ImageView iv_new_year_lucky_draw, iv_guide_green;
    private ScoreDrawStateEntity.ScoreDrawState scoreDrawState;
    SelectTeamEntity selectTeam;
    private String supportTeamName;

    private LiveReservationView mLiveReservationView;
    private BadgeImageView mBtnEmoticon;
    private View mEmoticonGuidePopWindow;
    private IEmoticonContract.IEmoticonInteractionCallBack iEmoticonInteractionCallBack;
    private EmoticonEntranceEntity mEmoticonEntranceEntity;
    private String mChatId;

    private String fromPage;

    private String guid1;

    private LottieAnimationView la_support_team;
    private LottieAnimationView la_same_term_goals;

    private LinearLayout ll_activity_entrance;

    public boolean isChatFragmentShow = false;

    boolean luckDrawHasEnd = false;

    private Runnable luckDrawRunnable = new Runnable() {
        @Override
        public void run() {
            floatLuckDrawHideAnim(mView);
        }
    };


    private void showEmoticonGuide() {
        String guide = SSPreference.getInstance().getString("show_emoticon_guide");
        if (mEmoticonGuidePopWindow == null && !"1".equals(guide)) {
            mEmoticonGuidePopWindow = getView().findViewById(R.id.fl_emoticon_guide);
            getView().findViewById(R.id.btn_emoticon_guide_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissEmoticonGuide();
                }
            });

            ViewGroup.LayoutParams layoutParams = mEmoticonGuidePopWindow.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                // The horizontal offset adds up, from left to right, the input area, the emoticon
                // button container padding, and the support-team block with its padding. The
                // popup's left margin is then shifted by half of (popup width minus button width),
                // so the popup centres over the emoticon button. This needs the views already
                // measured; otherwise the widths are 0.
                int locationX = ((View) rlInput.getParent()).getPaddingStart() + rlInput.getWidth() + ((View) mBtnEmoticon.getParent()).getPaddingStart() + fl_support_team.getWidth() + ((View) fl_support_team.getParent()).getPaddingStart();
                ((RelativeLayout.LayoutParams) layoutParams).leftMargin = locationX - (mEmoticonGuidePopWindow.getWidth() - mBtnEmoticon.getWidth()) / 2;
            }

            // The popup becomes visible 100 ms later, after the new margin has been applied by a
            // layout pass.
            mEmoticonGuidePopWindow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEmoticonGuidePopWindow.setVisibility(View.VISIBLE);
                }
            }, 100);
            mEmoticonGuidePopWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEmoticonDialog("");
                    dismissEmoticonGuide();
                }
            });
            // The guide dismisses itself after 10 seconds if the user does nothing.
            // dismissEmoticonGuide cancels this task, so a manual close does not run it a second
            // time.
            Dispatcher.getMainHandler().postDelayed(mHideEmoticonGuideTask, 10000);
            showEmoticonGuideAnim();
        }

    }

    private void dismissEmoticonGuide() {
        Dispatcher.getMainHandler().removeCallbacks(mHideEmoticonGuideTask);
        if (mEmoticonGuidePopWindow != null) {
            mEmoticonGuidePopWindow.setVisibility(View.GONE);
            // Storing "1" stops the guide from appearing again, because showEmoticonGuide checks
            // this flag before building it.
            SSPreference.getInstance().putString("show_emoticon_guide", "1");
            hideEmoticonGuideAnim();
        }
    }

    private Runnable mHideEmoticonGuideTask = new Runnable() {
        @Override
        public void run() {
            dismissEmoticonGuide();
        }
    };

    public void showOrHideEmoticonEntrance() {
        if (iEmoticonInteractionCallBack != null) {
            EmoticonEntranceEntity entranceEntity = iEmoticonInteractionCallBack.showOrHideEmoticonEntrance();
            // A null entrance from the callback does not overwrite one already held, so a button
            // that was shown stays configured.
            if (entranceEntity == null && mEmoticonEntranceEntity != null) {
                return;
            }
            mEmoticonEntranceEntity = entranceEntity;
            // Without a chat id the button is hidden even when entrance data exists.
            // setEmoticonButton checks the id again.
            if (mEmoticonEntranceEntity == null || StringUtils.isEmpty(mChatId)) {
                setEmoticonButton("", false);
            } else {
                setEmoticonButton(mEmoticonEntranceEntity.getEntranceEmoticonVPic(), mEmoticonEntranceEntity.isHasAllNew());
            }
        }
    }

    boolean orientation = false;
    boolean isLANDSCAPE = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isChatFragmentShow = isVisibleToUser;
        if (mActivity != null && mActivity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) mActivity).showPVGL(isChatFragmentShow);
        }
        if (mBtnEmoticon != null && mBtnEmoticon.getVisibility() == View.VISIBLE) {
            // The exposure event is posted only on a change from hidden to visible while the
            // button is shown, so repeated visible calls are not counted twice.
            if (mLastVisibleState != isVisibleToUser && isVisibleToUser) {
                ParamUtils.Params params = getParams();
                if (params != null) {
                    RSDataPost.shared().addEvent("&page=400&s2=" + params.S2 + "&s3=" + params.S3 + "&block=emoticon&rseat=1&act=2011&cont=" + Utils.getMatchId(getActivity()));
                }
            }
        }
        mLastVisibleState = isVisibleToUser;
        if (isVisibleToUser) {
            if(isLuckDrawFloatHide){
                floatLuckDrawShowAnim(iv_new_year_lucky_draw);
            }
            if (la_support_team != null) {
                if (TextUtils.isEmpty(supportTeamName)) {
                    la_support_team.setVisibility(View.VISIBLE);
                    la_support_team.setAnimation("select_team.json");
                    la_support_team.playAnimation();
                } else {
                    // When a team is already chosen, the animation switches to the ranking prompt
                    // only if the match has a rank url and its jump flag is 1. The team logo is
                    // hidden to make room for it.
                    if (enterRoomEntity != null && enterRoomEntity.getMatchInfo() != null && !TextUtils.isEmpty(enterRoomEntity.getMatchInfo().getRankUrl()) && enterRoomEntity.getMatchInfo().getIsJumpRank() == 1) {
                        if (fl_team_logo != null) {
                            fl_team_logo.setVisibility(View.GONE);
                        }
                        la_support_team.setVisibility(View.VISIBLE);
                        la_support_team.setAnimation("look_list.json");
                        la_support_team.playAnimation();
                    } else {
                        la_support_team.setVisibility(View.GONE);
                    }
                }
            }
            if (la_same_term_goals != null) {
                la_same_term_goals.setAnimationFromUrl(goalsLotUrl);
                la_same_term_goals.playAnimation();
            }
        }
    }

    private boolean mLastVisibleState = false;

    public void setEmoticonButton(String url, boolean showBadge) {
        if (mBtnEmoticon == null) return;
        // Expert mode always hides the emoticon button, whatever the url or badge.
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            mBtnEmoticon.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mChatId)) {
            mBtnEmoticon.setVisibility(View.GONE);
        } else {
            mBtnEmoticon.setVisibility(View.VISIBLE);
            mBtnEmoticon.setShowBadge(showBadge);
            GlideUtils.loadImage(getContext(), url, mBtnEmoticon, R.drawable.btn_emoticon_entrance, R.drawable.btn_emoticon_entrance);
            if (mEmoticonGuidePopWindow == null)
                mBtnEmoticon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mBtnEmoticon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        }
    }


    //软键盘弹出时隐藏活动入口与福袋，收起后恢复显示（横屏或刚切换方向时不处理）
    private void setSoftKeyBoardListener() {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(mActivity);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // During a rotation or in landscape the keyboard event only clears the one-shot
                // orientation flag and leaves the entrances as they are. Each rotation therefore
                // absorbs exactly one show or hide event.
                if (orientation || isLANDSCAPE) {
                    orientation = false;
                } else {
                    isShow = false;
                    ll_activity_entrance.setVisibility(View.GONE);
                    iv_new_year_lucky_draw.setVisibility(View.GONE);//隐藏福袋
                    iv_guide_green.setVisibility(View.GONE);//隐藏福袋下方绿色提示
                    dismissEmoticonGuide();
                }
                Logcat.d("InputTestManger", "setSoftKeyBoardListener: keyBoardShow");
            }

            @Override
            public void keyBoardHide(int height) {
                // The hide handling waits 100 ms before checking the orientation flags and
                // restoring the views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (orientation || isLANDSCAPE) {
                            orientation = false;
                        } else {
                            isShow = true;
                            if (matchChatroomBean != null) {
                                ll_activity_entrance.setVisibility(View.VISIBLE);
                            }
                            // The lucky bag comes back only while its draw is not ended, judged
                            // both by the server state ("1" means ended) and by the local end
                            // flag.
                            if (scoreDrawState != null && !"1".equals(scoreDrawState.is_end) && !luckDrawHasEnd) {
                                iv_new_year_lucky_draw.setVisibility(View.VISIBLE);//显示福袋
                                iv_guide_green.setVisibility(View.VISIBLE);//显示福袋下方绿色提示
                            }
                        }
                        Logcat.d("InputTestManger", "setSoftKeyBoardListener: keyBoardHide");
                    }
                }, 100);
            }
        });
    }

    /**
     * The return value is true when the input dialog was not shown (guide flag not "1", chat
     * closed, or the user was sent to log in), and false only after the dialog is shown.
     */
    private boolean EtClick() {
        if (!"1".equals(guid1)) {
            return true;
        }
        if (LoginUtils.isLogin()) {
            if (!canSendMessage) {
                ToastUtil.showToast(getString(R.string.chat_room_closed_hint));
                return true;
            }
            Logcat.d("GamesChatFragment", "-------------onTouch------------");

            // The dialog is built once and reused. Later opens only refresh its hint, so the send
            // listener above keeps the fragment state it captured on first creation.
            if (imSendDanmuDialog == null) {
                imSendDanmuDialog = new IMSendDanmuDialog(resolveSendDialogHint(), new IMSendDanmuDialog.SendListener() {
                    @Override
                    public void sendComment(String str) {

                        curSendTime = System.currentTimeMillis() / 1000;
                        // Both times are whole seconds, so a gap of 1 can be anything under two
                        // real seconds. Any send within that window is rejected before the repeat
                        // check.
                        if (curSendTime - lastSendTime <= 1) {
                            ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                            return;
                        } else if (curSendTime - lastSendTime < 300 && lastSendText.equals(str)) {
                            ToastUtil.showShortToast("请勿发送重复内容");
                            return;
                        }
                        //防止输入框存在联想词，发言之前先把输入框清空。
                        hideSoftKeyBroad();
                        editComment.setText("");
                        if (isMsgReply) {  //回复消息
                            validateContent(str, true, msgReplyRequestEntity);
                            // Reply mode covers exactly one send. Clearing the flag here makes the
                            // next message an ordinary one unless reply mode is set again.
                            isMsgReply = false;
                        } else {
                            validateContent(str);
                        }
                        imSendDanmuDialog.dismiss();
                        // The time and text are recorded only after the message is passed on.
                        // Rejected attempts therefore never reset the throttle or the repeat
                        // window.
                        lastSendTime = curSendTime;
                        lastSendText = str;
                        showSelectTeamDialog();
                    }
                });
                // The live activity gets a reference to the same dialog instance, so it can reach
                // the dialog the fragment shows.
                Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
                if (null != activity && activity instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) activity).imSendDanmuDialog = imSendDanmuDialog;
                }
            } else {
                imSendDanmuDialog.setHintText(resolveSendDialogHint());
            }
            // The input limit is set again on every open, covering both a new dialog and a reused
            // one.
            imSendDanmuDialog.setMaxInputLength(350);
            imSendDanmuDialog.show(getActivity().getSupportFragmentManager(), "IM");
            return false;
        } else {
            gotoLogin();
        }
        return true;
    }

    private void showSelectTeamDialog() {
        try {
            // The select-team prompt is skipped in full screen and in landscape. Any exception is
            // swallowed so that a failure here cannot break sending a message.
            if (isILRFullScreen()) {
                return;
            }
            //横屏
            if (isLANDSCAPE) {
                return;
            }

            //是球类比赛直播
            if (isBallLive()) {
                //未选择过支持的球队
                if (TextUtils.isEmpty(supportTeamName)) {
                    final String matchId = Utils.getMatchId(getActivity());
                    // The prompt appears at most as often as SelectTeamUtils allows for this
                    // match. The switch is recorded only after the dialog opens, 500 ms later.
                    if (SelectTeamUtils.getInstance().wantShowSelectTeam(matchId)) {
                        Dispatcher.delayRunOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //弹出选择球队Dialog
                                selectTeam(false);
                                SelectTeamUtils.getInstance().setSelectTeamSwitch(matchId);
                            }
                        }, 500);

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //判断是球类比赛直播
    private boolean isBallLive() {
        // League types "1" and "8" count as ball-game live streams. Both the url entity and the
        // activity must be present.
        if (liveUrlEntity != null && mActivity != null && ("1".equals(liveUrlEntity.getLeague_type()) || "8".equals(liveUrlEntity.getLeague_type()))) {
            return true;
        }
        return false;
    }

    public void setReservationData(String matchStartTime, MatchBaseInfoBean matchBaseInfo, boolean isDelayLiving, String delayStatusInfo) {
        mLiveReservationView.setReservationData(matchStartTime, matchBaseInfo, isDelayLiving, delayStatusInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d("GamesChatFragment", "当前界面可见onResume isVisible=" + isVisible);
        if (mActivity != null && mActivity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) mActivity).isCallViewShow = isVisible;
        }
        if (isVisible) {
            startTimer();
            uploadShowReport();
        }
        // Everything below applies only when guid1 is "1", the same condition EtClick requires
        // before opening input.
        if (!"1".equals(guid1)) {
            return;
        }
        setEditCommentText();
        floatHideAnim();
        // The pending lucky-bag task is removed before it is posted again, so repeated resumes
        // leave only one timer, due LUCKDRAW_WAITING_TIME ms after the latest resume.
        Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
        Dispatcher.getMainHandler().postDelayed(luckDrawRunnable, LUCKDRAW_WAITING_TIME);
    }


    public void updateReservationStatus() {
        mLiveReservationView.updateReservationStatus();
    }

    public void setClickHeaderInfoListener(ILiveHeaderInfoListener listener) {
        mLiveReservationView.setClickHeaderInfoListener(listener);
    }

    public void showReservation(boolean isShowReservation) {
        if (isShowReservation) {
            mLiveReservationView.showOrHide(true);
        } else {
            mLiveReservationView.hideView();
        }
    }

    /**
     * The value is in milliseconds, used as the delay for luckDrawRunnable.
     */
    long LUCKDRAW_WAITING_TIME = 5000;  //福袋等待时间


    public void setEditCommentText() {
        if (editComment == null) {
            return;
        }
        // A logged-out user still gets an editable field, so tapping it can lead to login. Only a
        // closed room makes the field non-editable.
        if (!LoginUtils.isLogin()) {
            editTextable(editComment, true);
            editComment.setHint("登录，参与聊天");
        } else if (canSendMessage) {
            editTextable(editComment, true);
            editComment.setHint(resolveEditCommentHint());
        } else {
            editTextable(editComment, false);
            editComment.setHint(getString(R.string.chat_room_closed_hint));
        }
    }

    private String resolveEditCommentHint() {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            return "说点什么...";
        }
        // fromPage "1" with league type "1" gets the team-cheer hint. Other known pages share the
        // casual hint, and unknown pages fall back to the default text.
        if ("1".equals(fromPage)) {
            if (liveUrlEntity != null && "1".equals(liveUrlEntity.getLeague_type())) {
                return "为主队加油打call";
            }
            return "我来聊几句";
        } else if ("2".equals(fromPage)) {
            return "我来聊几句";
        }
        return "我来说两句……";
    }

    private String resolveSendDialogHint() {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            return "说点什么...";
        }
        return "我来说两句...";
    }
}
