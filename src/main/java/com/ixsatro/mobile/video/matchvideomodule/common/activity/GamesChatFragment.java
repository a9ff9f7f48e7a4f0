/*
 * Hosts the match live chat panel inside a live video screen. It joins an IM group through
 * TencentLiveIMManager, filters each incoming message and passes it to a LiveChatAdapter through a
 * buffered queue that Dispatcher's main handler drains every 200 ms. It sends the user's text or
 * replies after a server-side content check. Around the list it drives the bottom bar (input,
 * gift, emoticon, support-team, goals and activity entrances), the call-value board and the
 * lucky-draw float and guides. These are shown or hidden from argument flags, fields of the host
 * LiveVideoActivity and sticky EventBus events. Expert studio mode, held in the
 * ExpertStudioSession singleton, hides most extras and uses a session generation number so
 * reloaded history and tip messages apply only to the session that asked for them.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ixsatro.mobile.common.logger.Logcat;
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
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveCallView;
import com.ixsatro.mobile.video.matchvideomodule.common.view.Rota3DSwithView;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioEntryPanel;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PushCallAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.view.HumanWaveHintView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.braravex.deepcube.live.views.BadgeImageView;
import com.ixsatro.mobile.video.view.LiveReservationView;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;
import com.ixsatro.mobile.video.widget.StableLinearLayoutManager;
import com.ixsatro.mobile.video.widget.guide.SimpleGuideView;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import android.graphics.Color;
import android.view.Gravity;
import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.entity.ChatRoomMsgLikeEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import java.io.Serializable;
import java.util.concurrent.Executors;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.utils.ToastUtil;
import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.ui.util.PESoftKeyBoardListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.SelectTeamUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import android.util.Log;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.LTSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.matchvideomodule.common.utils.AnimUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.umeng.analytics.MobclickAgent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.FragmentActivity;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertImPolicy;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.utils.ChatDanMuUtils;
import com.ixsatro.mobile.video.utils.ChatReplyUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import java.util.ArrayList;
import java.util.List;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertEntryModel;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.widget.guide.GuideFactory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.video.utils.ColorCheckUtils;

/**
 * Serves as the MVP view for ChatPresenter, which reports call results and luck-draw info back
 * here. It is also the IM view registered with TencentLiveIMManager in onViewCreated, which
 * delivers messages through the two setChatMessage overloads. It receives message clicks and
 * group-card clicks from the adapter, and jump requests from LiveCallView.
 */
public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener, IGroupChatClickListener, LiveCallListener {

    private static final String TAG = "GamesChatFragment";

    /**
     * Read from the "canSendMessage" argument and later changed only through setCanSendMessage.
     * While it is false, sending, the gift dialogs and the red-packet entry show the closed-room
     * toast instead of acting, and logged-in users get a disabled input.
     */
    private boolean canSendMessage = false;
    private boolean isSoftWareShow = false;
    private HumanWaveHintView mHumanWaveHintView;

    /**
     * Single-thread executor created in onViewCreated. Its only job is appending incoming messages
     * to blockQuene, so additions keep their arrival order. onDestroy shuts it down.
     */
    private ExecutorService chatPool;
    private LiveChatAdapter liveChatAdapter;
    private View view_speed_progress;
    /**
     * Message filter chosen in onMessageDataTypeSelected. The values 1 and 2 make the background
     * follow the home or guest picture; any other value lets the selected team decide.
     */
    private int filterType = 0;
    private LinearLayout bottomRl;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private RelativeLayout empty_rl;
    private ImageView empty_img;
    private TextView empty_tv;
    private StableLinearLayoutManager linearLayoutManager;
    private TextView refresh_tv;
    private ImageView ic_choice_team;

    private ImageView ic_gift_switch;
    private TextView send;
    /**
     * Room value appended as the matchRoom query parameter in toShare; it is set from outside
     * through setDefalutRoom.
     */
    private String defalutRoom;
    private ImageView commnt;
    private ImageView iv_more;
    private View view_anim_left_big;

    private ImageView ic_luck_draw;
    private ImageView ic_chat_bg;
    private TextView tv_goals_num;
    private View view_goals_red;

    private View view_anim_right_big;
    private TextView tv_send_all_num;

    private RelativeLayout rl_root;
    private EditText editComment;
    private TextView tvInputNum;
    /**
     * Argument flag. Only the value "1" enables the message list, the input, the gift entries and
     * the support-team entry. Many entry points return early for any other value.
     */
    private String guid1;
    private FrameLayout fl_same_term_goals;
    private ImageView iv_same_term_goals_img;
    private LottieAnimationView la_same_term_goals;
    private ImageView iv_support_team_logo;
    private LottieAnimationView la_support_team;
    private String supportTeamName;
    /**
     * Copied from the host LiveVideoActivity. Its match info decides whether the support-team
     * button opens a rank page (a rank url is present and isJumpRank is 1) or just shows the
     * chosen team.
     */
    EnterRoomEntity.ResDataDTO enterRoomEntity;
    private ImageView iv_gift_img;
    private RelativeLayout rlInput;
    private ImageView iv_call_ad;
    private ImageView iv_call_ad_tip;
    private ImageView iv_call_ad_close;

    /**
     * Static, so every instance of this fragment shares the slid-out state of the lucky-draw
     * float. floatLuckDrawHideAnim sets it when the slide out ends, and floatLuckDrawShowAnim
     * clears it when the slide in ends.
     */
    static boolean isLuckDrawFloatHide;
    private TextView tv_stock;
    private FrameLayout fl_ad;
    private LiveCallView liveCallView;
    private View mEmoticonGuidePopWindow;
    private SimpleGuideView mGuideView;
    private String mTeamTeamId;
    private View mView;
    /**
     * Reply target stored by setIsMsgReply. It is sent with the next message from the send dialog
     * while isMsgReply is still true.
     */
    MsgReplyRequestEntity msgReplyRequestEntity;
    /**
     * Set by the sticky "score_draw_state" event. A non-null value with a cfg makes the lucky-draw
     * float visible. loadData replays it when the event arrived before the views were ready.
     */
    private ScoreDrawStateEntity.ScoreDrawState scoreDrawState;
    ScoreDrawStateEntity scoreDrawStateEntity;
    SelectTeamEntity selectTeam;
    /**
     * Lottie url of the goals entry. It stays empty until a url ending in ".json" arrives, and
     * setUserVisibleHint skips reloading the animation while it is empty.
     */
    private String goalsLotUrl = "";
    /**
     * Set by onInvisible once a visit lasted at least 500 ms. While it is true, onVisible no
     * longer posts the 10 second task that hides the reservation view.
     */
    private boolean hasDelayReservationStart = false;
    private boolean mIsGuideViewDelay = false;

    /**
     * Gives the host the call board bound in initView; it is null before onViewCreated has run.
     */
    public LiveCallView getLiveCallView() {
        return liveCallView;
    }

    /**
     * Forwards to the call board and does nothing while the views do not exist yet.
     */
    public void dismissConfirmSupportTeamDialog() {
        if (liveCallView != null) {
            liveCallView.dismissConfirmSupportTeamDialog();
        }
    }

    // 仅在第一页时翻到下一页
    public void nextPage() {
        // Index 0 is the first page. The flip is requested only from there, so a repeated call
        // while already on a later page changes nothing.
        if (mRota3DVSwithView != null) {
            if (mRota3DVSwithView.getCurrentIndex() != 0) {
                return;
            }
            mRota3DVSwithView.nextPage();
        }
    }

    // 不在第一页时翻回
    public void returnPage() {
        // Mirror of nextPage: nothing happens on page 0, so closing the call ad twice flips back
        // only once.
        if (mRota3DVSwithView != null) {
            if (mRota3DVSwithView.getCurrentIndex() == 0) {
                return;
            }
            Logcat.e("广告翻转翻转啊啊啊", "returnPage来了");
            mRota3DVSwithView.returnPage();
        }
    }

    /**
     * Reports 0 when the flip view is not bound yet, which is the same value as the first page.
     */
    public int getCurrentIndex() {
        if (mRota3DVSwithView != null) {
            return mRota3DVSwithView.getCurrentIndex();
        }
        return 0;
    }

    /**
     * The presenter gets this fragment as its ChatView, so results such as showResult and
     * showLuckDrawInfo come back here.
     */
    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(mActivity, this);
    }

    /**
     * Time of the last accepted send, in whole seconds. Together with lastSendText it drives the 1
     * second rate limit and the 300 second duplicate check in both send paths.
     */
    private long lastSendTime;
    /**
     * Delay in milliseconds between two runs of InsertMessageTask. At most one queued message
     * reaches the list per run, so a burst of 10 messages takes about 2 seconds to appear.
     */
    public static final int CHAT_MESSAGE_REFRESH_DURATION = 200;
    private long curSendTime;
    private String lastSendText;
    private ExpertStudioEntryPanel expertStudioEntryPanel;
    /**
     * While false, setChatMessage drops messages of type 1000 whenever expert mode is on.
     */
    private boolean allowExpertTipPass;
    /**
     * True while expert tips still have to be appended after fresh history.
     * insertPendingExpertChatTipsIfNeed clears it before inserting, so each pending request adds
     * the tips at most once.
     */
    private boolean pendingExpertChatTips;
    /**
     * Session generation captured in onStudioSessionChanged. History handling and tip insertion
     * act only while it still equals ExpertStudioSession's current generation, so work started for
     * an older session is ignored.
     */
    private int expertHistoryGeneration;
    private ImageView ivExpertCartEntry;

    /**
     * Registers for EventBus here and unregisters in onDestroy. The subscriber is sticky, so the
     * latest events posted before this fragment existed can arrive right away, before
     * onViewCreated; the data handlers therefore check hasLoad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Cached by setSelectTeamPic from the host activity and used there to load the team icon.
     */
    SelectTeamEntity mSelectTeamEntity;

    // 缓冲插入消息
    private final Runnable InsertMessageTask = new Runnable() {
        // One tick of the insert loop. It takes at most one message from the head of blockQuene
        // under its lock, appends it, keeps the list pinned to the bottom when the reader is near
        // it, and schedules the next tick. The task reschedules itself even when the queue is
        // empty. It stops only when an exception reaches the outer catch, which clears isSchdule,
        // or when removeChatMessage or onDestroy remove it from the main handler.
        @Override
        public void run() {
            try {
                Logcat.d(TAG, "InsertMessageTask,run1");
                LiveMessageEntity entity;
                synchronized (blockQuene) {
                    // peekFirst guards removeFirst inside the same lock, because removeFirst on an
                    // empty LinkedList throws.
                    entity = blockQuene.peekFirst();
                    if (entity != null) {
                        entity = blockQuene.removeFirst();
                    }
                }
                if (entity != null) {
                    Logcat.d(TAG, "InsertMessageTask,run2");
                    liveChatAdapter.appendMessage(entity);
                    Logcat.d(TAG, "InsertMessageTask,run3");
                    // Near-bottom test. With 50 items and lastPosition 48 the gap is 2, so the
                    // list scrolls. With lastPosition 40 the gap is 10: only the user's own
                    // messages scroll the list, and other messages raise the new-messages button
                    // instead.
                    if (liveChatAdapter.getItemCount() - lastPosition <= 2) {
                        changePosition();
                        if (entity.isSelf) {
                            sendCallValue(entity);
                        }
                    } else {
                        if (entity.isSelf) {
                            changePosition();
                            sendCallValue(entity);
                        } else {
                            // Messages of type 4001 never raise the new-messages button while the
                            // reader is scrolled up.
                            if (entity.getType() != 4001) {
                                new_chats_but.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (TencentLiveIMManager.isGroupChatInvitation(entity)) {// 加入群组卡片曝光
                        // Each group-invitation message that leaves the queue logs one exposure
                        // event carrying its room id.
                        Logcat.d(TAG, "InsertMessageTask,run4");
                        try {
                            JSONArray data = new JSONArray();
                            data.put("&page=400&block=group_chat_invent&cont=" + entity.getRoomId() + "&act=2011&rseat=join");

                            Logcat.e("加入群组卡片曝光", data.toString());
                            if (data.length() > 0) {
                                RSDataPost.shared().addEventMulti(data);
                            }
                        } catch (Exception e) {
                            Logcat.d(TAG, "InsertMessageTask,run5 Exception");
                            e.printStackTrace();
                        }
                    }

                }

                // Runs on every tick, even when nothing was dequeued, so the host refreshes its
                // danmu at the loop's 200 ms pace for as long as the loop is alive.
                refreshDanmuPool();

                // isSchdule tells setChatMessage that a tick is already pending, so it does not
                // start a second loop next to this one.
                Dispatcher.getMainHandler().postDelayed(InsertMessageTask, CHAT_MESSAGE_REFRESH_DURATION);
                isSchdule = true;
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.d(TAG, "InsertMessageTask,run Exception");
                isSchdule = false;
            }
        }
    };

    /**
     * Fills the call-ad slot with an already loaded drawable; the badge and close icons follow the
     * message flags. A tap opens uri_android in the host's H5 popup, but only when the uri is
     * non-empty and the host is a LiveVideoActivity. Nothing happens before iv_call_ad is bound.
     */
    public void setCallAdData(PushCallAdMessageEntity message, Drawable resource) {
        if (iv_call_ad != null) {
            iv_call_ad.setImageDrawable(resource);
            iv_call_ad.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_call_ad_tip.setVisibility(message.isNeedAdBadge() ? View.VISIBLE : View.GONE);
            iv_call_ad_close.setVisibility(message.isCloseAble() ? View.VISIBLE : View.GONE);
            iv_call_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(message.getUri_android())) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof LiveVideoActivity) {
                                ((LiveVideoActivity) getActivity()).showPopH5(message.getUri_android());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Bounce animator of the emoticon guide, kept so hideEmoticonGuideAnim can end it.
     */
    ObjectAnimator objAnim_translationY;
    /**
     * Delayed slide-and-fade of the activity entrance, created by floatHideAnim. A click on the
     * hidden entrance or new chatroom data ends it and starts it again, which restarts its start
     * delay.
     */
    AnimatorSet animSet;

    /**
     * Argument flag; when it is true, initView hides the whole comment row.
     */
    private boolean isAnimLive;
    /**
     * IM group id from the "chatRoomId" argument. When it is empty, the emoticon button and the
     * gift entries are removed. getShareEntity can overwrite it with the chart id from the match
     * detail.
     */
    private String mChatId;

    /**
     * Set by the "score_draw_hide" event. Once it is true, neither the keyboard-close handler nor
     * showAnim brings the lucky-draw float or guide back.
     */
    boolean luckDrawHasEnd = false;

    /**
     * Argument that picks the input hint in resolveEditCommentHint.
     */
    private String fromPage;
    private EmoticonEntranceEntity mEmoticonEntranceEntity;

    /**
     * Last visible adapter position, refreshed on every scroll. It is compared with the item count
     * to decide whether new messages scroll the list. A click on the new-messages button sets it
     * to 0 until the next scroll callback corrects it.
     */
    private int lastPosition;
    /**
     * Argument handed unchanged to the adapter.
     */
    private String limitCall;
    /**
     * Wall-clock time in milliseconds of the last call-result attempt, used by the 100 ms throttle
     * in getCallResultLogic.
     */
    private long getCallResultTime;
    private FrameLayout mFlEncouragementEntranceContainerPor;
    private LiveReservationView mLiveReservationView;

    /**
     * Lets setViewTheme do its work only once. It is set only after the host's chatroom config has
     * been found.
     */
    boolean hasSetTheme = false;
    /**
     * Posted for 10 seconds when the emoticon guide appears. dismissEmoticonGuide and onDestroy
     * remove it again, so an old post cannot fire later.
     */
    private Runnable mHideEmoticonGuideTask = new Runnable() {
        @Override
        public void run() {
            dismissEmoticonGuide();
        }
    };
    /**
     * When scrolling settles, the rows now on screen are reported. Every scroll refreshes
     * lastPosition, and reaching the last item hides the new-messages button.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                uploadShowReport();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (lastPosition == liveChatAdapter.getItemCount() - 1 && new_chats_but.getVisibility() == View.VISIBLE) {
                new_chats_but.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Time onVisible last ran; onInvisible uses it to tell a real visit of at least 500 ms from a
     * quick pass-through.
     */
    private long visibleTime = 0;

    /**
     * Source of getILRHistoryMessageList. It is fed by addAnchorHistory for live messages and by
     * the history batch for users who are not shielded. Only addAnchorHistory trims it, by half,
     * once it passes 100 entries.
     */
    private LinkedList<LiveMessageEntity> anchorHistoryList = new LinkedList<>();

    //窗口高度改变监听
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        // Only logs; the close callback is the one that acts.
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            Logcat.e("InputTestManger", "SoftKeyboardStateListener out open hasFocus:");
        }

        // Closing the keyboard also dismisses the send dialog, so the dialog does not stay open
        // once the keyboard is gone.
        public void onSoftKeyboardClosed() {
            isSoftWareShow = true;
            dismissSendDanmuDialog();
            Logcat.e("InputTestManger", "SoftKeyboardStateListener out hide hasFocus:");
        }

    };

    // 待插入列表的消息缓冲队列
    private LinkedList<LiveMessageEntity> blockQuene = new LinkedList<LiveMessageEntity>();
    /**
     * True while InsertMessageTask has a next run posted. removeChatMessage and a failing tick
     * reset it, so the next incoming message starts the loop again.
     */
    private boolean isSchdule = false;

    /**
     * True once the activity entrance has finished sliding out. A click then slides it back
     * instead of opening the activity.
     */
    boolean isFloatHide = false;
    /**
     * Start delay in milliseconds before the activity entrance slides out. It is set back to 5000
     * every time the slide-out is restarted.
     */
    long WAITING_TIME = 5000L;
    /**
     * Delay in milliseconds before luckDrawRunnable slides the lucky-draw float out. Every slide
     * in and every resume posts it again with this delay.
     */
    long LUCKDRAW_WAITING_TIME = (long) (5000);

    boolean isS = true;
    /**
     * Last user-visible hint. It is passed to the host's showPVGL here and again when the call ad
     * is closed.
     */
    public boolean isChatFragmentShow = false;
    /**
     * Previous visible hint, so the emoticon exposure is logged only on a change from hidden to
     * visible.
     */
    private boolean mLastVisibleState = false;
    /**
     * False while the soft keyboard is up in portrait. setActivityLuckDrawInfo and setLuckDrawInfo
     * then keep their entrances hidden.
     */
    Boolean isShow = true;
    /**
     * Set when the user closes the activity entrance. Later chatroom data keeps the entrance
     * hidden for the life of this fragment.
     */
    boolean hasClose = false;

    /**
     * Hides the reservation view. onVisible posts it 10 seconds later unless an earlier visit
     * already lasted 500 ms or more.
     */
    private Runnable mLiveReservationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLiveReservationView != null) {
                mLiveReservationView.hideView();
            }
        }
    };
    /**
     * Two-page flip container for the call board and the call ad. It is bound in onViewCreated
     * before initView hides it, so that order must stay.
     */
    private Rota3DSwithView mRota3DVSwithView;
    private FrameLayout fl_gift;//礼物

    /**
     * Order matters here. Arguments and liveUrlEntity are read first because the adapter and
     * several helpers use them. initView and initActivityView must bind the views before
     * handleCannotIM, loadData and setViewTheme touch them. The IM view is registered only after
     * the adapter exists, since both setChatMessage overloads write to it. getArguments() must not
     * be null at any point in this method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the adapter is built. The chat id later gates the emoticon button, the gift
        // entries and the group join.
        this.mChatId = getArguments().getString("chatRoomId");
        if (getActivity() instanceof LiveVideoActivity) {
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
        // This listener keeps lastPosition current, and the insert loop's near-bottom test depends
        // on it.
        recyclerView.setOnScrollListener(onScrollListener);
        changePosition();
        iv_support_team_logo = view.findViewById(R.id.iv_support_team_logo);
        mRota3DVSwithView = view.findViewById(R.id.mRota3DVSwithView);
        fl_ad = view.findViewById(R.id.fl_ad);
        // Sizes the ad slot from fl_ad alone, so it can run before the ad image views are looked
        // up.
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
        // The host may already hold goals data from before this view existed, so it is replayed
        // here. Later data arrives through setSameTermGoalsEnter.
        if (getActivity() instanceof LiveVideoActivity) {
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
        // Loads the gift Lottie from assets. The entry stays visible until the gift checks below
        // hide it.
        setLottotateAnimView();
        expertStudioEntryPanel = view.findViewById(R.id.expert_studio_entry_panel);
        ivExpertCartEntry = view.findViewById(R.id.iv_expert_cart_entry);
        // The host becomes the emoticon callback only when it implements that interface. Without
        // it, the emoticon dialog and the entrance lookup do nothing.
        if(getActivity() instanceof IEmoticonContract.IEmoticonInteractionCallBack){
            iEmoticonInteractionCallBack = (IEmoticonContract.IEmoticonInteractionCallBack) getActivity();
        }
        initView(view);



        // Written back by saveStateToArguments. A saved entrance wins over asking the host, so
        // after recreation the button comes back with the same picture and badge.
        Serializable serializable = getArguments().getSerializable("emotion_entrance_entity");
        if (serializable instanceof EmoticonEntranceEntity) {
            this.mEmoticonEntranceEntity = (EmoticonEntranceEntity) serializable;
            setEmoticonButton(mEmoticonEntranceEntity.getEntranceEmoticonVPic(), mEmoticonEntranceEntity.isHasAllNew());
        } else {
            showOrHideEmoticonEntrance();
        }

        initActivityView(view);

        Logcat.d("GamesChatFragment", "----------chatId-------------" + mChatId);

        // Registers this fragment as the IM view and joins the group with a count of 50.
        // onStudioSessionChanged uses the same count when it reloads history.
        TencentLiveIMManager.getInstance().setBaseView(getContext(), this);
        TencentLiveIMManager.getInstance().joinGroup(mChatId, 50);

        // Listens on the window's root view, so keyboard changes anywhere in the activity reach
        // listener.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity().getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
        mFlEncouragementEntranceContainerPor = view.findViewById(R.id.fl_encouragement_entrance_container_por);
        chatPool = Executors.newFixedThreadPool(1);
        handleCannotIM();
        loadData();
        setViewTheme();
        //礼物开关为0
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            // Gift entries are removed when the host's giftSwitch is "0", or when it reports no
            // gift sorts or no gift data. The later casts expect the host found by scanForActivity
            // to be a LiveVideoActivity.
            String giftSwitch = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).giftSwitch;
            boolean isGiftSortEmpty = ((LiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).isGiftSortEmpty;
            boolean isGiftDataEmpty = ((LiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).isGiftDataEmpty;
            if ((!TextUtils.isEmpty(giftSwitch) && "0".equals(giftSwitch)) || isGiftSortEmpty || isGiftDataEmpty) {
                iv_gift_img.setVisibility(View.GONE);
                iv_gift.setVisibility(View.GONE);
            }
        }

        if (this.liveUrlEntity != null) {
            // The reservation view stays shown only when the stream's new state is "0".
            showReservation("0".equals(liveUrlEntity.getNewState()));
        }

        // consume the pending expert studio session, if any
        if (getActivity() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) getActivity()).consumePendingExpertStudioSession(this);
        }
    }

    /**
     * Keeps the ad slot at a width-to-height ratio of 7.075472. On large screens the height is 104
     * converted by PEScreenUtils and the width follows: 312 px tall gives 2207 px wide. On other
     * screens the width is the screen width and the height follows: 1080 px wide gives 152 px tall
     * after truncation. Missing layout params are first replaced by MATCH_PARENT by WRAP_CONTENT.
     */
    public void setCallAdLp() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_ad.getLayoutParams();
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

    /**
     * Uses the dot without a null check, so it must not run before onViewCreated.
     */
    public void hideGoalsRed() {
        view_goals_red.setVisibility(View.GONE);
    }

    /**
     * Lets the host remove both gift entries, the static image and the Lottie one, with null
     * checks.
     */
    public void hideGiftEntry() {
        if (iv_gift_img != null) {
            iv_gift_img.setVisibility(View.GONE);
        }
        if (iv_gift != null) {
            iv_gift.setVisibility(View.GONE);
        }
    }

    /**
     * Expert mode overrides the caller: the gift group is hidden whatever show asks for.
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
     * Accepts only a non-empty url ending in ".json". Anything else keeps the previous value, so a
     * later null does not erase a url that is already stored.
     */
    public void setGoalsLotUrl(String goalsLotUrl) {
        if (!TextUtils.isEmpty(goalsLotUrl) && goalsLotUrl.endsWith(".json")
                && !TextUtils.isEmpty(goalsLotUrl)) {
            this.goalsLotUrl = goalsLotUrl;
        }
    }

    /**
     * Shows the goals entry with a count capped at 99: 150 goals show "99", while 42 show "42". A
     * count of zero or less returns before anything changes, and expert mode only hides the entry.
     * The Lottie view is used when the given url ends in ".json" or a url is already stored; a
     * non-empty argument replaces the stored one. Each call that passes the guards logs one
     * exposure event.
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
        tv_goals_num.setText("" + (goalsNum >= 100 ? 99 : goalsNum));
        if ((!TextUtils.isEmpty(goalsLoT) && goalsLoT.endsWith(".json"))
                || !TextUtils.isEmpty(this.goalsLotUrl)) {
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

    /**
     * Applies the host chatroom theme once: the studio subject color becomes the root background,
     * the reservation view is restyled and the chat background is reloaded. If the color fails to
     * parse, the exception is swallowed and the theme still counts as set, so it is not tried
     * again. Without a config nothing is marked, and a later call can try again.
     */
    public void setViewTheme() {
        if (hasSetTheme) return;
        if (getActivity() instanceof LiveVideoActivity) {
            NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO;
            if (null != chatroomInfoItemDTO) {
                try {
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

    /**
     * Prefers the team chosen in this fragment and falls back to the "TeamTeamId" argument written
     * by saveStateToArguments. Exceptions, such as missing arguments, are swallowed.
     */
    public void setCbg() {
        try {
            String teamId;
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

    /**
     * Works only when the host is a LiveVideoActivity with chatroom config. getSelectTeamType
     * reduces the team id to 0, 1 or 2 before the picture is chosen.
     */
    public void setChatBg(String teamId, int type) {
        if (getActivity() instanceof LiveVideoActivity) {
            NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO;
            if (null != chatroomInfoItemDTO) {
                int selctType = getSelectTeamType(teamId);
                setChatBg(chatroomInfoItemDTO, selctType);
            }
        }
    }

    /**
     * Picks the chat background. Filter 1 tries the home picture, filter 2 the guest picture, and
     * any other filter uses the picture of the selected team type (0 default, 1 home, 2 guest).
     * Every path then falls back to the default team picture, then to liveUrlEntity.url, and
     * finally clears the image. For example, filter 0 with the guest selected but no guest picture
     * loads the default team picture.
     */
    private void setChatBg(NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO, int selectType) {
        if (filterType == 1) {
            if (!TextUtils.isEmpty(chatroomInfoItemDTO.getHomeTeamBgPic())) {
                GlideUtils.loadImage(getContext(), chatroomInfoItemDTO.getHomeTeamBgPic(), ic_chat_bg);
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
     * Returns 1 when teamId equals the home id, 2 when it equals the guest id, and 0 otherwise,
     * including for an empty id or a missing liveUrlEntity. The home check runs first, so an id
     * that matches both counts as home.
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
        // Touching the input or its row sets isMsgReply back to false before the send dialog
        // opens, so this flag is cleared by those touches.
        this.isMsgReply = isRepaly;
        this.msgReplyRequestEntity = msgReplyRequestEntity;
    }

    /**
     * 点赞使用局部刷新
     */
    public void notifyChatItem(ChatRoomMsgLikeEntity.ResDataDTO resDataDTO) {
        // Finds the first adapter message whose id equals the liked message id, copies both counts
        // onto it and refreshes only that row. Messages with a null id are skipped, and no match
        // means no change. The adapter must already exist.
        LinkedList<LiveMessageEntity> items = liveChatAdapter.messages;
        if (items == null || items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            LiveMessageEntity entity = items.get(i);
            if (entity == null || entity.getMsgId() == null || !entity.getMsgId().equals(resDataDTO.getMsgId())) {
                continue;
            }
            entity.setLikeNum(resDataDTO.getLikeNum());
            entity.setNotLikeNum(resDataDTO.getNotLikeNum());
            liveChatAdapter.notifyItemChanged(i);
            break;
        }
    }

    private ImageView iv_live_red;  //信息流红点

    private ImageView ic_activity_entry_close; // 关闭活动

    private ImageView iv_activity_entry_bg_img; // 活动入口背景
    private FrameLayout fl_speed_progress; // 加速值进度条
    private RecyclerView recyclerView; // 聊天列表
    private LinearLayout ll_activity_entrance; // 活动入口
    private ImageView iv_introduce; // 说明

    private BadgeImageView mBtnEmoticon; // 表情按钮
    private LottieAnimationView iv_gift; // 礼物动画入口

    private Button new_chats_but; // 新消息提醒按钮

    /**
     * Binds the bottom bar and wires its listeners. It must run after mRota3DVSwithView, iv_gift,
     * iv_gift_img and fl_same_term_goals are bound in onViewCreated, because it uses them without
     * null checks.
     */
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
        if (isAnimLive) {
            view.findViewById(R.id.comment_ll).setVisibility(View.GONE);
        }
        Logcat.d("GamesChatFragment", "LoginUtils.isLogin():" + LoginUtils.isLogin());
        // Logged-in users in a closed room see the closed hint from the start. Other users keep
        // the layout hint until setEditCommentText runs in onResume.
        if (!canSendMessage && LoginUtils.isLogin()) {
            editComment.setHint(getString(R.string.chat_room_closed_hint));
        }


        // The EditText never takes the touch itself: ACTION_DOWN is consumed and the send dialog
        // opens instead, so text is typed in IMSendDanmuDialog rather than here.
        editComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.et_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                    isMsgReply = false;
                    if (EtClick()) {
                        Logcat.d("GamesChatFragment","-----------Input  onTouch----------------");
                    }
                    return true;
                }
                return false;
            }
        });

        // Same effect as touching the input, but it returns false so the row's own touch handling
        // still runs.
        rlInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isMsgReply = false;
                EtClick();
                Logcat.d("GamesChatFragment","-----------Input  onTouch----------------");
                return false;
            }
        });

        // Shows the character count and tints the send button while there is text. Clearing the
        // text hides the count but leaves the send button visible, only grey.
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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

        // Logs the click, sends guests to login, then clears the new-goal flag in the host and the
        // dot here before the host opens the goals dialog.
        fl_same_term_goals.setOnClickListener(v -> {
            RSDataPost.shared().addEvent("&page=400&block=video_clip_enter&rseat=1&act=3030" +
                    "&cont=" + Utils.getMatchId(getActivity()));
            if (!SSPreference.getInstance().isLogin()) {
                gotoLogin();
                return;
            }
            if (getActivity() != null && getActivity() instanceof LiveVideoActivity) {
                ((LiveVideoActivity) getActivity()).setHasNewGoal();
            }
            view_goals_red.setVisibility(View.GONE);

            // The cast is unchecked, so the host that scanForActivity finds must implement
            // IGiftListener.
            IGiftListener iGiftListener = (IGiftListener) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
            if (iGiftListener != null) {
                iGiftListener.showSameTermGoalsDialog();
            }
        });

        // Guests go to login first, the prop source is reset to empty, and a closed room gets only
        // a toast. With a selected team the dialog gets its id as both name and id, with the
        // marker "01". Without a team both are empty and the marker is "02".
        iv_gift_img.setOnClickListener(v -> {
            if (!SSPreference.getInstance().isLogin()) {
                gotoLogin();
                return;
            }
            SSPreference.getInstance().putString("prop_source", "");
            RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=gifticon&act=3030" +
                    "&cont=" + Utils.getMatchId(getActivity()));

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

        // Same flow as the gift image click, for the animated gift entry.
        iv_gift.setOnClickListener(v -> {
            if (!SSPreference.getInstance().isLogin()) {
                gotoLogin();
                return;
            }
            SSPreference.getInstance().putString("prop_source", "");
            RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=gifticon&act=3030" +
                    "&cont=" + Utils.getMatchId(getActivity()));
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
        // The keyboard listener hides the activity and lucky-draw entrances while the user types.
        setSoftKeyBoardListener();
        mBtnEmoticon = view.findViewById(R.id.btn_emoticon);
        mBtnEmoticon.setOnClickListener(this);
        mHumanWaveHintView = view.findViewById(R.id.fragment_human_wave_hint_view);
        // The join button of the human-wave hint is passed to the host through doHumanWaveJoin.
        mHumanWaveHintView.setHumanWaveHintListener(new HumanWaveHintView.HumanWaveHintListener() {
            @Override
            public void onJoinClick() {
                doHumanWaveJoin();
            }
        });
    }

    /**
     * Binds the activity entrance and the lucky-draw views. mView points at the lucky-draw float
     * so luckDrawRunnable can slide it out.
     */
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
        this.mView = iv_new_year_lucky_draw;
        this.ll_activity_entrance.setOnClickListener(this);
        this.ic_activity_entry_close.setOnClickListener(this);
        this.iv_introduce.setOnClickListener(this);
        this.iv_new_year_lucky_draw.setOnClickListener(this);
        this.iv_guide_green.setOnClickListener(this);
    }

    /**
     * Sets up the chat area from guid1. "1" shows the list, enables the input and gift entries,
     * and plays the select-team animation when no team is chosen. Any other value shows the closed
     * placeholder with a 360 by 360 px image and disables the input and the extras. Expert mode
     * strips the extras again right after they were shown. The emoticon button is removed when
     * there is no chat id or guid1 is not "1".
     */
    private void handleCannotIM() {
        if ("1".equals(guid1)) {
            this.empty_rl.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.editTextable(this.editComment, true);
            this.iv_gift.setVisibility(View.VISIBLE);
            this.iv_gift_img.setVisibility(View.VISIBLE);
            fl_support_team.setVisibility(View.VISIBLE);
            if (selectTeam == null) {
                this.fl_team_logo.setVisibility(View.GONE);
                this.la_support_team.setVisibility(View.VISIBLE);
                this.la_support_team.setAnimation("select_team.json");
                this.la_support_team.playAnimation();
            }
            if (ExpertStudioSession.getInstance().isExpertMode()) {
                hideBottomExtrasForExpert();
            }
        } else {
            this.ll_activity_entrance.setVisibility(View.GONE);
            this.empty_rl.setVisibility(View.VISIBLE);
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

        if (TextUtils.isEmpty(this.mChatId) || !"1".equals(this.guid1)) {
            setEmoticonButton("", false);
        }
    }

    /**
     * Applies host data once the views exist. For league types "1" and "8" the support-team entry
     * is shown. The gift entry depends on the chat id and the host's limit-gift flag: the animated
     * gift when limited, the static image otherwise. Other leagues hide the support entry and make
     * the same gift choice. hasLoad is set only after this, so events that arrive later act
     * directly, and chatroom or score-draw data stored earlier is replayed.
     */
    private void loadData() {
        if(mActivity instanceof LiveVideoActivity) {
            EnterRoomEntity.ResDataDTO enterRoomEntity = ((LiveVideoActivity) mActivity).enterRoomEntity;
            if (null != enterRoomEntity) {
                if (null != enterRoomEntity.getMatchInfo()) {
                    // Only a match with status "0" gets reservation data; other states leave the
                    // reservation view as it is.
                    if ("0".equals(enterRoomEntity.getMatchInfo().getStatus())) {
                        setReservationData(enterRoomEntity.getMatchInfo().getMatchDesc(), ((LiveVideoActivity) mActivity).matchBaseInfo, ((LiveVideoActivity) mActivity).isDelayLiving, ((LiveVideoActivity) mActivity).delayStatusInfo);
                    }
                }
            }
        }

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
            this.showSupportTeam();
            fl_team_logo.setVisibility(View.GONE);
            this.iv_support_team_logo.setVisibility(View.VISIBLE);
            refreshLiveCallByLeague();
        } else {
            this.fl_support_team.setVisibility(View.GONE);
            this.iv_support_team_logo.setVisibility(View.GONE);
            refreshLiveCallByLeague();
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
        // liveUrlEntity may be null here; the catch turns that into a skipped background load.
        try {
            if (!TextUtils.isEmpty(liveUrlEntity.url)) {
                GlideUtils.loadImage(getContext(), liveUrlEntity.url, ic_chat_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hasLoad = true;
        if (null != this.matchChatroomBean) {
            setActivityLuckDrawInfo(matchChatroomBean);
        }
        if (null != this.scoreDrawState) {
            setLuckDrawInfo(scoreDrawState);
        }

    }

    /**
     * The call board is used for league types "1" and "8", or when the host reports a tennis
     * match-up. In every other case both the flip view and the board are hidden.
     */
    private void refreshLiveCallByLeague() {
        if (null != liveUrlEntity && null != mActivity && ("1".equals(liveUrlEntity.getLeague_type()) || "8".equals(liveUrlEntity.getLeague_type()))) {
            handleLiveCall();
        } else {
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
     * False unless the host is a LiveVideoActivity whose match detail exists and reports the
     * tennis match-up flag.
     */
    public boolean isShowTennisMatchUp() {
        return mActivity instanceof LiveVideoActivity && ((LiveVideoActivity) mActivity).getMatchDetailInfo() != null && ((LiveVideoActivity) mActivity).getMatchDetailInfo().isShowTennisMatchUp();
    }

    /**
     * Expert mode hides the board and stops. Otherwise the board becomes visible only when guid1
     * is "1", and it gets the big animation views and the stream data. The poll interval becomes
     * pullCallInterval seconds in milliseconds: "15" gives 15000, while a result of zero or less
     * keeps the previous value. startTimer then fetches the first result, and the selected team
     * comes from the "TeamTeamId" argument.
     */
    public void handleLiveCall() {
        try {
            if (ExpertStudioSession.getInstance().isExpertMode()) {
                if (this.mRota3DVSwithView != null) {
                    this.mRota3DVSwithView.setVisibility(View.GONE);
                }
                if (this.liveCallView != null) {
                    this.liveCallView.setVisibility(View.GONE);
                }
                return;
            }
            if ("1".equals(guid1)) {
                this.mRota3DVSwithView.setVisibility(View.VISIBLE);
                this.liveCallView.setVisibility(View.VISIBLE);
            }
            liveCallView.setBigAnimView(this.view_anim_left_big, this.view_anim_right_big);
            liveCallView.setLiveCall(liveUrlEntity);
            int pullTime = com.ixsatro.mobile.video.utils.Utils.parseInt(liveUrlEntity.pullCallInterval);
            if (pullTime > 0) {
                this.CALL_TIME_INTERAL = pullTime * 1000;
            }
            startTimer();
            if (null != getArguments()) {
                liveCallView.setSelectTeam(getArguments().getString("TeamTeamId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expert mode forces the support-team entry off; otherwise its visibility follows guid1 being
     * "1". showGiftLottie and showGiftImg apply the same rule to the two gift entries.
     */
    private void showSupportTeam() {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            this.fl_support_team.setVisibility(View.GONE);
        } else {
            this.fl_support_team.setVisibility("1".equals(guid1) ? View.VISIBLE : View.GONE);
        }
    }

    private void showGiftLottie() {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            this.iv_gift.setVisibility(View.GONE);
        } else {
            this.iv_gift.setVisibility("1".equals(guid1) ? View.VISIBLE : View.GONE);
        }
    }

    private void showGiftImg() {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            this.iv_gift_img.setVisibility(View.GONE);
        } else {
            this.iv_gift_img.setVisibility("1".equals(guid1) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Call-board poll interval in milliseconds: 30000 by default, replaced in handleLiveCall from
     * the stream's pullCallInterval.
     */
    private int CALL_TIME_INTERAL = 30 * 1000;
    /**
     * False until loadData has run. Events that arrive earlier only store their data, and loadData
     * applies it.
     */
    boolean hasLoad = false;

    private IMSendDanmuDialog imSendDanmuDialog;//发言

    private boolean isMsgReply = false;  //是否以回复方式发送消息
    private LiveUrlEntity liveUrlEntity;  //播放地址实体

    private FrameLayout fl_team_logo, fl_support_team;

    private ImageView iv_new_year_lucky_draw, iv_guide_green;

    /**
     * Shows the emoticon guide only while the preference "show_emoticon_guide" is not "1";
     * dismissEmoticonGuide writes that value. A guide that already exists is not built again. The
     * guide hides itself after 10 seconds, and a tap on it opens the emoticon dialog.
     */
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
                // The left margin centers the guide over the emoticon button. locationX adds up
                // the paddings and widths of the views to its left, then half the width difference
                // is subtracted. For example, locationX 600, guide width 200 and button width 40
                // give 600 - 80 = 520.
                int locationX = ((View) rlInput.getParent()).getPaddingStart() + rlInput.getWidth() + ((View) mBtnEmoticon.getParent()).getPaddingStart() + fl_support_team.getWidth() + ((View) fl_support_team.getParent()).getPaddingStart();
                ((RelativeLayout.LayoutParams) layoutParams).leftMargin = locationX - (mEmoticonGuidePopWindow.getWidth() - mBtnEmoticon.getWidth()) / 2;
            }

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
            Dispatcher.getMainHandler().postDelayed(mHideEmoticonGuideTask, 10000);
            showEmoticonGuideAnim();
        }

    }

    /**
     * Can be called when the guide was never created. The timeout is always removed, but the guide
     * is hidden and marked as seen only if it exists.
     */
    private void dismissEmoticonGuide() {
        Dispatcher.getMainHandler().removeCallbacks(mHideEmoticonGuideTask);
        if (mEmoticonGuidePopWindow != null) {
            mEmoticonGuidePopWindow.setVisibility(View.GONE);
            SSPreference.getInstance().putString("show_emoticon_guide", "1");
            hideEmoticonGuideAnim();
        }
    }

    /**
     * Asks the host for the current entrance. A null answer after a non-null one keeps the
     * existing button unchanged. With no entity or no chat id, the button is hidden.
     */
    public void showOrHideEmoticonEntrance() {
        if (iEmoticonInteractionCallBack != null) {
            EmoticonEntranceEntity entranceEntity = iEmoticonInteractionCallBack.showOrHideEmoticonEntrance();
            if (entranceEntity == null && mEmoticonEntranceEntity != null) {
                return;
            }
            mEmoticonEntranceEntity = entranceEntity;
            if (mEmoticonEntranceEntity == null || StringUtils.isEmpty(mChatId)) {
                setEmoticonButton("", false);
            } else {
                setEmoticonButton(mEmoticonEntranceEntity.getEntranceEmoticonVPic(), mEmoticonEntranceEntity.isHasAllNew());
            }
        }
    }

    /**
     * Besides storing the hint, it tells the host which page is showing and logs the emoticon
     * exposure only on a hidden-to-visible change. On becoming visible it also brings back the
     * lucky-draw float, replays the support-team animation that fits the current state, and
     * restarts the goals animation.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isChatFragmentShow = isVisibleToUser;
        if (mActivity != null && mActivity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) mActivity).showPVGL(isChatFragmentShow);
        }
        if (mBtnEmoticon != null && mBtnEmoticon.getVisibility() == View.VISIBLE) {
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
                    // A chosen team with a rank url and isJumpRank 1 shows the rank animation
                    // instead of the team logo. A chosen team without them hides the animation.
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
            // Without a goals animation url (no goal entry yet) there is nothing to load; an empty
            // url fails in Lottie's loader and its default failure listener throws.
            if (la_same_term_goals != null && !TextUtils.isEmpty(goalsLotUrl)) {
                la_same_term_goals.setAnimationFromUrl(goalsLotUrl);
                la_same_term_goals.playAnimation();
            }
        }
    }

    /**
     * Hides the button in expert mode, or when the picture url or the chat id is empty. Otherwise
     * it sets the badge and loads the picture, with the default entrance drawable as placeholder
     * and error image.
     */
    public void setEmoticonButton(String url, boolean showBadge) {
        if (mBtnEmoticon == null) return;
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
        // onConfigurationChanged sets orientation. The first keyboard show or hide after a
        // rotation only clears it, so that event neither hides nor restores the entrances;
        // landscape never does either.
        PESoftKeyBoardListener softKeyBoardListener = new PESoftKeyBoardListener(mActivity);
        softKeyBoardListener.setListener(new PESoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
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
                // Restores the entrances after 100 ms. The activity entrance comes back only when
                // chatroom data exists. The lucky-draw float and its guide come back only while a
                // draw exists, is_end is not "1" and the end event has not arrived.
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
     * Returns false only when the send dialog was shown. True means the touch was handled another
     * way: chat is off, the room is closed (toast), or login was started. The dialog is created
     * once, stored on the host, and reused with a fresh hint and a 350 character limit.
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

            if (imSendDanmuDialog == null) {
                imSendDanmuDialog = new IMSendDanmuDialog(resolveSendDialogHint(), new IMSendDanmuDialog.SendListener() {
                    @Override
                    public void sendComment(String str) {

                        // Times are in whole seconds. With lastSendTime 100, a send at 101 is
                        // rejected as too fast and one at 102 passes. The same text is rejected
                        // until 300 seconds have passed. On the first send lastSendTime is 0, the
                        // gap is far above 300, and the still-null lastSendText is never compared.
                        curSendTime = System.currentTimeMillis() / 1000;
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
                            isMsgReply = false;
                        } else {
                            validateContent(str);
                        }
                        imSendDanmuDialog.dismiss();
                        lastSendTime = curSendTime;
                        lastSendText = str;
                        // After each accepted send, a viewer of a ball match who has no team yet
                        // may be asked to pick one.
                        showSelectTeamDialog();
                    }
                });
                Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
                if (null != activity && activity instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) activity).imSendDanmuDialog = imSendDanmuDialog;
                }
            } else {
                imSendDanmuDialog.setHintText(resolveSendDialogHint());
            }
            imSendDanmuDialog.setMaxInputLength(350);
            imSendDanmuDialog.show(getActivity().getSupportFragmentManager(), "IM");
            return false;
        } else {
            gotoLogin();
        }
        return true;
    }

    /**
     * Asks for a team only in portrait and outside the host's full-screen mode. The match must be
     * of league type "1" or "8", no team may be chosen yet, and SelectTeamUtils must agree for
     * this match. The dialog opens 500 ms later, and the prompt is then recorded for the match.
     */
    private void showSelectTeamDialog() {
        try {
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
        // League types "1" and "8" count as ball matches; a null entity or a missing activity
        // gives false.
        if (liveUrlEntity != null && mActivity != null && ("1".equals(liveUrlEntity.getLeague_type()) || "8".equals(liveUrlEntity.getLeague_type()))) {
            return true;
        }
        return false;
    }

    /**
     * Forwards to the reservation view, which must already be bound.
     */
    public void setReservationData(String matchStartTime, MatchBaseInfoBean matchBaseInfo, boolean isDelayLiving, String delayStatusInfo) {
        mLiveReservationView.setReservationData(matchStartTime, matchBaseInfo, isDelayLiving, delayStatusInfo);
    }

    /**
     * Each resume while visible restarts the call-result fetch and reports the visible rows again.
     * For guid1 "1" it also refreshes the input hint and starts the delayed slide-out of the
     * activity entrance. It posts the lucky-draw collapse again after removing any earlier post,
     * so only one stays pending.
     */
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
        if (!"1".equals(guid1)) {
            return;
        }
        setEditCommentText();
        floatHideAnim();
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
     * Three states: guests keep an enabled field with the login hint, users who may send get the
     * context hint, and a closed room disables the field and shows the closed hint.
     */
    public void setEditCommentText() {
        if (editComment == null) {
            return;
        }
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

    /**
     * Expert mode wins. Otherwise fromPage "1" gives the cheer hint for league type "1" and the
     * chat hint for other leagues, "2" gives the chat hint, and any other value gives the default
     * hint.
     */
    private String resolveEditCommentHint() {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            return "说点什么...";
        }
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

    /**
     * Hint for the send dialog, which only has the expert and default variants.
     */
    private String resolveSendDialogHint() {
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            return "说点什么...";
        }
        return "我来说两句...";
    }

    private IEmoticonContract.IEmoticonInteractionCallBack iEmoticonInteractionCallBack;//记录父容器

    //抽奖入口定时收起
    private Runnable luckDrawRunnable = new Runnable() {
        // Slides mView, the lucky-draw float, out of view. It is posted again after each slide in
        // and on every resume.
        @Override
        public void run() {
            floatLuckDrawHideAnim(mView);
        }
    };

    /**
     * Walks the visible adapter positions. Group-invitation rows (type 2022) add an exposure event
     * every time they are seen. Type 4101 rows report once each, marked through hasReport, and
     * only while the host allows anchor reports. The group events go out in one batch, and none is
     * sent when there are none. Invalid ranges, such as -1 for an empty layout, return early.
     */
    public void uploadShowReport() {
        try {
            //判断当时可见item
            if (linearLayoutManager == null) {
                return;
            }
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            LinkedList<LiveMessageEntity> messages = liveChatAdapter.messages;
            JSONArray jsonArray = new JSONArray();
            if (firstItem < 0 || lastItem < 0 || firstItem > lastItem) return;
            //遍历显示item
            for (int i = firstItem;i <= lastItem; i++) {
                if (i >= messages.size()) {
                    continue;
                }
                LiveMessageEntity liveMessageEntity = messages.get(i);
                if (liveMessageEntity != null && liveMessageEntity.getType() == 2022){
                    String temp = "&page=400&block=group_chat_invent&cont=" + liveMessageEntity.getRoomId() + "&act=2011&rseat=join";
                    jsonArray.put(temp);
                } else if (liveMessageEntity != null && liveMessageEntity.getType() == 4101 && mActivity != null && mActivity instanceof LiveVideoActivity) {
                    if (((LiveVideoActivity)mActivity).anchorMsgCanReport() && !liveMessageEntity.isHasReport() && getActivity() instanceof LiveVideoActivity) {
                        //上报
                        liveMessageEntity.setHasReport(true);
                        ((LiveVideoActivity)getActivity()).onItemClickListener("explore_anchor_quick_send_gift", 1, "1");
                    }
                }
            }
            Logcat.e("加入群组卡片曝光", jsonArray.toString());
            if (jsonArray.length() > 0)  RSDataPost.shared().addEventMulti(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_chats_but:
                // Jumps to the newest message. lastPosition becomes 0 here, and the next scroll
                // callback corrects it.
                changePosition();
                new_chats_but.setVisibility(View.GONE);
                lastPosition = 0;
                hideSoftKeyBroad();
                break;
            case R.id.btn_send:
                // Direct send path of the button. It applies the same 1 second and 300 second
                // rules as the dialog path but never sends as a reply.
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startLoginActivity(getContext(), "normal");
                } else {
                    String msg = editComment.getText().toString().trim();
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.showShortToast("请输入评论");
                        break;
                    }

                    curSendTime = System.currentTimeMillis() / 1000;
                    //1秒发言间隔
                    if (curSendTime - lastSendTime <= 1) {
                        ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                        return;
                    }
                    //300秒内重复言论过滤
                    if ((curSendTime - lastSendTime < 300) && lastSendText.equals(msg)) {
                        ToastUtil.showShortToast("请勿发送重复内容");
                        return;
                    }
                    hideSoftKeyBroad();
                    editComment.setText("");

                    Log.e("---------------", "onClick: 执行中--------");
                    validateContent(msg);

                    //评论信息赋值
                    lastSendTime = curSendTime;
                    lastSendText = msg;
                }
                break;
            case R.id.iv_new_year_lucky_draw:
                handleClickLuckyDrawEntrance("chouhaoli_enter_portrait", "0");
                break;
            case R.id.ll_activity_entrance:
                // A hidden entrance is brought back, and its slide-out is restarted with a 5
                // second wait; a visible entrance opens the activity.
                if (isFloatHide) {
                    //弹出收起动画
                    floatShowAnim();
                    if (animSet != null) {
                        animSet.end();
                        WAITING_TIME = 5000;
                        animSet.start();
                    }
                } else {
                    clickActivityEntrance();
                }
                break;
            case R.id.ic_activity_entry_close:
                // The close keeps the entrance hidden for later chatroom updates too.
                // matchChatroomBean must be set here, because its match id goes into the event.
                hasClose = true;
                ll_activity_entrance.setVisibility(View.GONE);
                String actCont = "&page=400&cttp=&bkid=&s2=400&s3=&block=guanbi&rseat=1&act=3030&cont=" + matchChatroomBean.matchId;
                RSDataPost.shared().addEvent(actCont);
                break;
            case R.id.iv_share:
                toShare();
                break;
            case R.id.iv_more:
                if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                    ((IGiftListener) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).showOtherFunctionDialog();
                }
                break;
            case R.id.iv_call_ad_close:
                // Closing the ad sets the host's showCallAdTime to -1, refreshes the host's
                // overlays and flips back to the call board.
                if (getActivity() instanceof LiveVideoActivity) {
                    ((LiveVideoActivity)getActivity()).showCallAdTime = -1;
                    ((LiveVideoActivity)getActivity()).showPVGL(isChatFragmentShow);
                }
                returnPage();
                break;
            case R.id.iv_introduce:
                RSRouter.shared().jumpToWithUri(com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()), matchChatroomBean.matchActivityJumpLink);
                String act_cont = "&page=400&cttp=&bkid=&s2=400&s3=&block=huodongshuoming&rseat=1&act=3030&cont=" + matchChatroomBean.matchId;
                RSDataPost.shared().addEvent(act_cont);
                break;
            case R.id.ic_gift_switch:
                giftSwitch();
                break;
            case R.id.btn_emoticon :
                dismissEmoticonGuide();
                showEmoticonDialog("");
                String cont = "&page=400&block=emoticon&rseat=1&act=3030&cont=" + Utils.getMatchId(getActivity());
                RSDataPost.shared().addEvent(cont);
                break;
            case R.id.fl_support_team:
                // add chooses the event: 0 logs a team choice, 1 logs a rank open. Without a team
                // the selector opens. With a team, a rank url plus isJumpRank 1 opens the rank
                // page; otherwise a toast names the team.
                int add = 0;
                if (TextUtils.isEmpty(supportTeamName)) {
                    selectTeam(true);
                    add = 0;
                } else {
                    if (getActivity() instanceof LiveVideoActivity && enterRoomEntity != null && enterRoomEntity.getMatchInfo() != null && !TextUtils.isEmpty(enterRoomEntity.getMatchInfo().getRankUrl()) && enterRoomEntity.getMatchInfo().getIsJumpRank() == 1) {
                        ((LiveVideoActivity)getActivity()).showPopH5(enterRoomEntity.getMatchInfo().getRankUrl());
                        add = 1;
                    } else {
                        ToastUtil.showToast("已选择支持 " + supportTeamName);
                    }
                }
                try{
                    String msg = "";
                    if (add != 0) {
                        msg = "&page=400&block=contribute&rseat=1&act=3030&cont=" + liveUrlEntity.getNewMatchid() + BaseActivity.getSourceParams(getActivity());
                    } else {
                        msg = "&page=400&block=chose_team&rseat=1&act=3030&cont=" + liveUrlEntity.getNewMatchid() + BaseActivity.getSourceParams(getActivity());
                    }
                    RSDataPost.shared().addEvent(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.iv_guide_green:
                //点击上报
                handleClickLuckyDrawEntrance("chouhaoli_guide_portrait", "7");
                //重置等待时间
                resetTime();
                AnimUtils.handler.removeMessages(1);
                AnimUtils.guideHideAnim(iv_guide_green);
                break;
        }
    }

    //分享
    public void toShare() {
        // Builds a fresh share entity from the detail-based one. The share type becomes
        // "share_type_video" unless it is "2". The matchRoom parameter is appended with "&" when
        // the url already has a query and with "?" otherwise, so "a?b=1" becomes
        // "a?b=1&matchRoom=R". The dialog is stored on the host.
        ShareEntity temp = getShareEntity();
        if (temp == null) {
            ToastUtil.showShortToast(R.string.share_no_data);
            return;
        }

        ShareEntity shareEntity = new ShareEntity();
        ShareDialog shareDialog = null;
        MobclickAgent.onEvent(getContext(), "V400_50003");

        shareEntity.setContent_id(temp.getContent_id());
        shareEntity.setShare_title(temp.getShare_title());
        shareEntity.setShare_icon(temp.getShare_icon());
        shareEntity.setShare_desc(temp.getShare_desc());
        shareEntity.setShare_type(temp.getShare_type());
        shareEntity.setShare_type_sc(temp.getShare_type_sc());
        shareEntity.setShare_new_url(temp.getShare_new_url());
        shareEntity.setIsWeibo(temp.getIsWeibo());
        shareEntity.setIsCopyLink(temp.getIsCopyLink());
        shareEntity.setIsQQFriend(temp.getIsQQFriend());
        shareEntity.setIsWeixinCircle(temp.getIsWeixinCircle());
        shareEntity.setIsWeixinFriend(temp.getIsWeixinFriend());
        shareEntity.setShare_stat_type(2);

        if (!"2".equals(temp.getShare_type())) {
            shareEntity.setShare_type("share_type_video");
        }

        shareEntity.setShare_url("");
        if (temp.getShare_url().contains("?")) {
            shareEntity.setShare_url(temp.getShare_url() + "&matchRoom=" + defalutRoom);
        } else {
            shareEntity.setShare_url(temp.getShare_url() + "?matchRoom=" + defalutRoom);
        }
        shareEntity.setShare_type_sc("直播");

        shareDialog = ShareDialog.showDialog(getContext(), shareEntity);

        Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) activity).shareDialog = shareDialog;
        }
    }

    /**
     * Shows the green guide only after the first-time guide was dismissed for this match (a stored
     * time above 0). The draw must exist and not be ended by its flag or by the end event, and the
     * user must not have signed up. The exposure is reported only while visible in portrait.
     */
    public void showAnim() {
        if (liveUrlEntity != null && LTSPreference.getInstance().getLong(liveUrlEntity.getMatchid()) > 0 && !luckDrawHasEnd && scoreDrawState != null && !LiveVideoActivity.hasSignUp && !"1".equals(scoreDrawState.is_end)) {
            iv_guide_green.setVisibility(View.VISIBLE);
            //开始动画
            AnimUtils.guideShowAnim(iv_guide_green);

            if (isVisible && !isLANDSCAPE) {
                showLuckDrawReport("chouhaoli_guide_portrait" , "7");
            }

        }
    }

    //重置时间
    public void resetTime() {
        // Puts the host's guide wait time back to its start value, but only when the host is a
        // LiveVideoActivity.
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
            LiveVideoActivity.guide_greed_wait_time = LiveVideoActivity.GUIDE_WAIT_TIME;
        }
    }

    /**
     * When the float is slid out, it first slides in and the click is handled after the 150 ms
     * animation, and the collapse is posted again. When the float is visible, the click is handled
     * at once.
     */
    public void handleClickLuckyDrawEntrance(final String block, final String reset) {
        iv_new_year_lucky_draw.setVisibility(View.VISIBLE);
        if (isLuckDrawFloatHide) {
            floatLuckDrawShowAnim(iv_new_year_lucky_draw, new Runnable() {
                @Override
                public void run() {
                    //动画结束后处理点击
                    clickLuckyDrawEntrance(block, reset);
                }
            });

            Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
            Dispatcher.getMainHandler().postDelayed(luckDrawRunnable, LUCKDRAW_WAITING_TIME);
        } else {
            clickLuckyDrawEntrance(block, reset);
        }
    }

    private void showEmoticonDialog(String conversationId) {
        // Does nothing when the host does not implement the emoticon callback.
        if (iEmoticonInteractionCallBack != null) {
            iEmoticonInteractionCallBack.showEmoticonDialog(conversationId, 272);
        }
    }

    @Override
    public void gotoLogin() {
        if (getActivity() instanceof BaseLiveVideoActivity && !((BaseLiveVideoActivity) getActivity()).isFinished()) {
            ((BaseLiveVideoActivity) getActivity()).gotoLogin();
        } else {
            LoginUtils.login(getContext());
        }
    }

    public void clickLuckyDrawEntrance(String block, String rserat) {
        // The click is logged before the login check, so guest clicks are counted too. Any failure
        // opening the dialog is caught.
        String act_cont = "&page=400&cttp=&bkid=&s2=400&s3=&block=" + block + "&rseat=" + rserat + "&act=3030&cont=" + Utils.getMatchId(getActivity());
        RSDataPost.shared().addEvent(act_cont);
        //判断是否登录条件
        if (!SSPreference.getInstance().isLogin()) {
            gotoLogin();
            return;
        }
        try {
            showLuckyDrawDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLuckyDrawDialog() {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
            ((IGiftListener)com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).onLuckyDrawDialogShow();
        }
    }

    /**
     * Compares gifts already sent with gifts needed, both parsed from strings: 10 of 10 opens the
     * luck draw through the presenter, 3 of 10 opens the gift dialog. A non-numeric count throws,
     * and the catch then also skips the event log.
     */
    public void clickActivityEntrance() {
        if (!SSPreference.getInstance().isLogin()) {
            gotoLogin();
            return;
        }
        try {
            if (matchChatroomBean != null) {
                //设置道具来源缓存
                SSPreference.getInstance().putString("prop_source", "treasure");
                // 弹出发礼和打开拆拆乐
                boolean enough = Integer.parseInt(matchChatroomBean.prizeProcess.hasPropsCount) >= Integer.parseInt(matchChatroomBean.prizeProcess.propsCount);
                if (enough) {
                    //直接弹出拆拆乐
                    if (mvpPresenter != null && liveUrlEntity != null) {
                        mvpPresenter.toLuckDraw(liveUrlEntity.getMatchid(), liveUrlEntity.getChatRoomId());
                    }
                } else {
                    //弹出发礼窗口
                    showGiftDialog();
                }
                String act_cont = "&page=400&cttp=&bkid=&s2=400&s3=&block=treasure&rseat=1&act=3030&cont=" + matchChatroomBean.matchId;
                RSDataPost.shared().addEvent(act_cont);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon comes from the host state read before setGiftSwitch is called, using the opposite
     * mapping to the one in the "gift_switch" event handler.
     */
    private void giftSwitch() {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
            Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
            if (activity instanceof BaseLiveVideoActivity) {
                boolean canSwitchGiftAndRed = ((BaseLiveVideoActivity) activity).getCanSwitchGiftAndRed();
                ic_gift_switch.setImageResource(canSwitchGiftAndRed ? R.mipmap.ic_gift_switch_close : R.mipmap.ic_gift_switch_open);

                ((IGiftListener)com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).setGiftSwitch();
            }
        }
    }

    /**
     * Opens the host's team selector only when the host is both an IGiftListener and a
     * BaseLiveVideoActivity; needJump is passed through unchanged.
     */
    private void selectTeam(boolean needJump) {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
            if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                ((IGiftListener)com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).selectTeam(needJump);
            }
        }
    }

    private void showActivityLuckDrawDialog (LuckDrawEntity.LuckDrawBean scoreDrawState) {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IActivityLuckDrawListener) {
            ((IActivityLuckDrawListener)com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).onActivityLuckDrawDialogShow(scoreDrawState);
        }
    }

    /**
     * Checks run in order: no gift sorts gives a toast, guests go to login, and a closed room
     * shows the closed hint. The dialog then gets the selected team id with "01", or empty values
     * with "02".
     */
    public void showGiftDialog() {
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof LiveVideoActivity && ((LiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).isGiftSortEmpty) {
            ToastUtil.showToast("本场暂不支持发礼物");
            return;
        }
        if (!SSPreference.getInstance().isLogin()) {
            gotoLogin();
            return;
        }
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof IGiftListener) {
            if (!canSendMessage) {
                ToastUtil.showToast(getString(R.string.chat_room_closed_hint));
                return;
            }
            IGiftListener iGiftListener = (IGiftListener) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
            String teamName = "";
            //判断是哪一队
            String pos = "";
            String teamCode = "";
            if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).mSelectTeamEntity;
                if (selectTeamEntity != null) {
                    teamCode = selectTeamEntity.getTeamTeamId();
                    pos = "01";
                } else {
                    pos = "02";
                }
            }
            iGiftListener.onGiftDialogShow("", teamName, "", teamCode, pos, teamCode);
        }
    }

    /**
     * 从直播详情构建分享信息，同时记录聊天室id
     */
    private ShareEntity getShareEntity() {
        // Also updates mChatId from the detail's play info. Returns null when there is no host, no
        // detail or no other info. The content id is set only when common base info exists.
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

    private void openRedLive(View view) {
        // Logs the click first. jumpLogin handles guests, and a closed room shows the closed hint
        // instead of opening the red-packet manager.
        RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=redicon&act=3030&cont=" + Utils.getMatchId(getActivity()));
        FragmentActivity mactivity = GamesChatFragment.this.getActivity();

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
        // Plain message path with no reply data.
        validateContent(content, false, null);
    }

    /**
     * 回复验证,作为新的返回
     */
    private void validateContent(String content, boolean bReply, MsgReplyRequestEntity replyRequestEntity) {
        // Sends the text to the content check together with the user id, device id and article id.
        // On success, the content returned by the check, not the raw input, is what gets sent. A
        // reply first goes through ChatReplyUtils and, in host full screen, is marked display type
        // "1". Failures become toasts, with a default text for an empty reply error.
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String diviceId = SSDevice.Dev.getDeviceID(getActivity());
        String articleid = ConfigEntity.mNumarticleid;
        ChatDanMuUtils.httpGet(getActivity(), userId, diviceId, articleid, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp sResp) {
                ValidateEntity validateEntity = (ValidateEntity) sResp.getEntity();
                if (bReply) {
                    replyRequestEntity.setContent(validateEntity.getRetData().getContent());

                    //是全屏回复，不单独在下面聊天栏进行展示
                    if (isILRFullScreen()) {
                        replyRequestEntity.setDisplayType("1");
                    }

                    ChatReplyUtils.msgReply(replyRequestEntity, new ChatReplyUtils.RequestCallBack() {
                        @Override
                        public void onSuccess(MsgReplyEntity.ResDataDTO resDataDTO) {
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
        // Builds a local type 2012 entity from the reply result and the checked text. It goes
        // through setChatMessage as the user's own message, so it passes the same filters and
        // queue as incoming messages. Expert mode sets the expert fields instead. In host full
        // screen the entity is marked display type "1", and the host also sends it as danmu.
        LiveMessageEntity liveMessageEntity = new LiveMessageEntity();

        liveMessageEntity.setText(validateEntity.getRetData().getContent());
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

        setChatMessage(liveMessageEntity, true);

    }

    /**
     * 发送普通消息
     */
    private void sendMessage(String msg) {
        // A user with no stored user name gets a local type 1001 entity that is put into the list
        // as their own message. Otherwise the text goes to the IM manager with type "1001", and no
        // local entity is built here.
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
     * In expert mode marks the message as display type "1" and tags it with the current streamer
     * id; otherwise the message is left unchanged.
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

    private void hideSoftKeyBroad() {
        // Needs a focused view with a window token; without one, nothing is hidden.
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            Logcat.w("InputTestManger", "GameChatFragment hideSoftKeyBroad");
        }
    }

    private boolean isILRFullScreen() {
        // False for any host that is not a LiveVideoActivity.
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

    private void sendCallValue(LiveMessageEntity liveMessageEntity) {
        // Only text messages trigger the host's call animation.
        if (!TencentLiveIMManager.isTextMessage(liveMessageEntity)) return;

        if (getContext() != null && com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
            ((LiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).showCallAnim(Utils.getCallNumbs(0), "03", true);
        }
    }

    /**
     * Filters one message in order: lifecycle checks, the expert tip and policy checks, shielded
     * users, messages for which isFuDaiSignUpMsg holds while the host plays an ad, anchor reward
     * and barrage rules, then the type 4001 and other type rules. Only a type 1000 message with
     * the room notice text is appended at once. Everything else is queued on chatPool and shown by
     * InsertMessageTask. appendToUI marks the message as the user's own, which makes the list
     * scroll to it.
     */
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
        if (liveMessageEntity.getType() == 1000
                && ExpertStudioSession.getInstance().isExpertMode()
                && !allowExpertTipPass) {
            return;
        }
        if (!ExpertImPolicy.canShowInCurrentChat(liveMessageEntity)) {
            return;
        }
        Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());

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
        if (TencentLiveIMManager.isCloseRoomMessage(liveMessageEntity)) {//关闭聊天栏
            showLiveEnd();
        } else {
            if (liveMessageEntity.getType() == 4001 && liveMessageEntity.getExtra() != null && !TextUtils.isEmpty(liveMessageEntity.getExtra().getSubId()))
                return; // 带subId的礼物消息不在此展示
            if (liveMessageEntity.getType() == 4001 && liveMessageEntity.getTarget_message() != null && TextUtils.equals("02", liveMessageEntity.getTarget_message().getTargetType()))
                return; // 拦截目标类型为02的礼物
            if (liveMessageEntity.getType() == 4001) {
                // Gift messages are dropped while the host reports isNeedPauseGift.
                boolean isNeedPauseGift = ((LiveVideoActivity) getActivity()).isNeedPauseGift();
                Logcat.e("yzjlog", "GamesChatFragment setChatMessage isNeedPauseGift=" + isNeedPauseGift);
                if (isNeedPauseGift) {
                    return;
                }
            }


            //是否赛事直播底部播控无礼物与红包
            String match_id = Utils.getMatchId(getActivity());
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

            // The room notice skips the queue and appears at once, ahead of any messages still
            // waiting in blockQuene.
            if (liveMessageEntity.getType() == 1000
                    && TextUtils.equals(liveMessageEntity.getText(), getResources().getString(R.string.anchor_live_room_notice))) {
                liveChatAdapter.appendMessage(liveMessageEntity);
            } else {
                try {
                    // Enqueueing runs on the pool, so the message may not be in the queue yet when
                    // InsertMessageTask runs just below; a later tick then picks it up.
                    chatPool.execute(() -> {
                        liveMessageEntity.isSelf = appendToUI;
                        Logcat.d("GamesChatFragment", "InsertMessageTask,setChatMessage来了2");

                        synchronized (blockQuene) {
                            blockQuene.addLast(liveMessageEntity);
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logcat.d("GamesChatFragment", "InsertMessageTask,setChatMessage来了1");

                // Starts the loop when none is pending. On API 29 and above, a loop that lost its
                // pending post is restarted too. Older versions cannot call hasCallbacks and rely
                // on the existing loop.
                if (isSchdule == false) {
                    InsertMessageTask.run();
                } else {
                    try {
                        Logcat.d("GamesChatFragment", "InsertMessageTask,setChatMessage来了3");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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

            // Scrolls when the reader is within two items of the end, or when the message is the
            // user's own. The queued item is usually not appended yet, so the delayed scroll uses
            // the count at that moment.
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
        // History batch. After ExpertImPolicy filtering, in a live-video host each message with
        // sender info is kept when its user is not shielded and the barrage rules allow it.
        // Shielded users are also left out of anchorHistoryList, and messages without sender info
        // survive only as type 1000. Like counts from the enter-room data are copied onto matching
        // messages. The batch is added in one call and does not go through the insert queue.
        Logcat.d("GamesChatFragment", "-----------setChatMessages----------------" + (liveMessageEntityList == null ? 0 : liveMessageEntityList.size()));
        List<LiveMessageEntity> innerList = new ArrayList<>();
        try {
            //评论处理
            List<LiveMessageEntity> filteredChat = ExpertImPolicy.filterChatList(liveMessageEntityList);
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
                // For each like entry, the first message with the same id gets its counts; entries
                // without a match change nothing. An exception anywhere in this block keeps
                // innerList as built up to that point.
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

        // In expert mode, when this batch belongs to the current session, the existing tip rows
        // are removed and marked pending, so they are appended again after the history.
        if (ExpertStudioSession.getInstance().isExpertMode()
                && expertHistoryGeneration == ExpertStudioSession.getInstance().getSessionGeneration()) {
            liveChatAdapter.removeTipMessages();
            pendingExpertChatTips = true;
        }
        liveChatAdapter.addMessage(innerList);
        changePosition();
        insertPendingExpertChatTipsIfNeed();
    }

    public void onMessageDataTypeSelected(int type, String campId) {
        // Applies the filter to the adapter, jumps to the newest item at once, and then reloads
        // the background for the selected team, or for none.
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

    public void  updateLikeOrStepOnMessage(LiveMessageEntity liveMessageEntity) {
        // Same lookup as notifyChatItem but keyed by a message entity. A null entity or id matches
        // nothing, and only the first match is updated.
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

    /**
     * Applies the selected streamer, or clears the session, and keeps the returned flag. The UI is
     * updated in every case, with the exposure pulse only when the flag is true and expert mode is
     * on. Only a true flag clears the list and requests 50 history messages. The tips are then
     * inserted by the history batch or, if that has not done it within 1500 ms for the same
     * generation, by the delayed task. Without a chat id the tips are inserted directly.
     */
    public void onStudioSessionChanged(SelectNamiStreamerBean selectedStreamer) {
        boolean hadSession;
        if (selectedStreamer != null && selectedStreamer.isSelected()) {
            hadSession = ExpertStudioSession.getInstance().apply(selectedStreamer);
        } else {
            hadSession = ExpertStudioSession.getInstance().clear();
        }
        boolean expertMode = ExpertStudioSession.getInstance().isExpertMode();
        expertHistoryGeneration = ExpertStudioSession.getInstance().getSessionGeneration();
        updateExpertStudioUi(expertMode, hadSession && expertMode);
        if (!hadSession) {
            return;
        }
        pendingExpertChatTips = expertMode;
        removeChatMessage();
        if (!TextUtils.isEmpty(mChatId)) {
            TencentLiveIMManager.getInstance().getHistoryMessage(mChatId, 50);
            Dispatcher.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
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

    public void refreshExpertEntryViews() {
        // Rebinds the entries from the session's current model without the exposure log; outside
        // expert mode it does nothing.
        if (!ExpertStudioSession.getInstance().isExpertMode()) {
            return;
        }
        bindExpertEntries(ExpertStudioSession.getInstance().getEntryModel(), false);
    }

    public void dismissExpertBlockedOverlayUi() {
        // Hides the activity entrance, the lucky-draw float and the green guide, and cancels the
        // float's pending collapse. Message 2 of the shared AnimUtils handler is removed before
        // the guide hides.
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

    private void updateExpertStudioUi(boolean expertMode, boolean sessionPulse) {
        // Chat rows lose interaction in expert mode. Entering expert mode hides the extras and
        // binds the entry panels; leaving it clears the cart and panel and restores the extras.
        // The input hint is refreshed in both cases.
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
        // Hides every bottom extra used outside expert mode, including the call board and the flip
        // view.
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

    private void restoreBottomExtrasAfterExpert() {
        // Recomputes every extra from host state rather than remembering what was hidden. In a
        // live-video host, gift entries stay hidden when giftSwitch is "0", gift sorts or gift
        // data are empty, there is no chat id, or guid1 is not "1". The static gift image is
        // hidden here, which leaves only the animated entry. The goals, call board, activity
        // entrance and lucky draw are then rebuilt from stored data.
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
        if (this.matchChatroomBean != null) {
            setActivityLuckDrawInfo(this.matchChatroomBean);
        }
        if (this.scoreDrawState != null) {
            setLuckDrawInfo(this.scoreDrawState);
        }
    }

    private void insertPendingExpertChatTipsIfNeed() {
        // Acts only for the session generation that asked for the tips. The pending flag is
        // cleared before the tips are read, so empty or missing tips still end the request. Blank
        // tip strings are skipped.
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

    @Override
    public void removeChatMessage() {
        if (blockQuene != null) {
            synchronized (blockQuene) {
                blockQuene.clear();
            }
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
        // Also called when the keyboard closes.
        if (imSendDanmuDialog != null) {
            imSendDanmuDialog.dismiss();
        }
    }

    public void setCanSendMessage(boolean canSendMessage) {
        // Repeats of the current value are ignored, so the input is reconfigured only on a real
        // change.
        Logcat.d("GamesChatFragment", "canSendMessage:" + canSendMessage);
        Logcat.d("GamesChatFragment", "this.canSendMessage:" + this.canSendMessage);
        if (this.canSendMessage == canSendMessage) {
            return;
        }
        this.canSendMessage = canSendMessage;

        notifyIMStatusChange(canSendMessage);
    }

    private void notifyIMStatusChange(boolean canSendMessage) {
        // Acts only for guid1 "1". Guests keep an enabled field with a login hint, and users who
        // may send get the context hint. Otherwise the field is disabled and the send button and
        // count are hidden.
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
        // Sets focusable, focusable-in-touch-mode, clickable and enabled together, so a disabled
        // field cannot gain focus by touch either.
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
     * Unregisters the fragment from the bus and the IM manager, stops the chat pool, and removes
     * this fragment's own callbacks from the shared main handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TencentLiveIMManager.getInstance().releaseBaseView(this);
        TencentLiveIMManager.getInstance().destroy();
        // The queue is cleared and the pool stopped with shutdownNow, which also drops enqueue
        // tasks that have not started yet.
        synchronized (blockQuene) {
            blockQuene.clear();
        }
        if (chatPool != null) {
            chatPool.shutdownNow();
            chatPool = null;
        }
        Logcat.d("GamesChatFragment", "InsertMessageTask,run onDestroy");
        Dispatcher.getMainHandler().removeCallbacks(InsertMessageTask);
        Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
        Dispatcher.getMainHandler().removeCallbacks(mLiveReservationRunnable);
        Dispatcher.getMainHandler().removeCallbacks(mHideEmoticonGuideTask);
        if (liveCallView != null) {
            liveCallView.onDestroy();
            liveCallView.clerAnimEvent();
        }
        stopTimer();
        dismissEmoticonGuide();
    }

    public void changePosition() {
        // The 20 ms delay gives a just-appended item time to be laid out before scrolling. The
        // scroll is skipped when the host is finishing or the list is empty.
        recyclerView.postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing() && liveChatAdapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
            }
        }, 20);
    }

    public void changePositionNow() {
        // Scrolls right away; it is used after a filter change or a winning result, when the count
        // is already final.
        if (getActivity() != null && !getActivity().isFinishing()) {
            recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
        }
    }

    public void setEnterRoomEntity(EnterRoomEntity.ResDataDTO enterRoomEntity) {
        // Runs setSelectTeam again with the current team, so the support-team button picks up the
        // new rank data.
        this.enterRoomEntity = enterRoomEntity;
        setSelectTeam(selectTeam);
    }

    public void setSelectTeam(SelectTeamEntity selectTeam) {
        // Needs a valid host, which is cast to LiveVideoActivity. With a team, the name is stored,
        // which also stops the select prompt, and the background and call board follow the team.
        // The button shows the rank animation when a rank url exists with isJumpRank 1, and the
        // team icon otherwise. Without a team, the select animation plays.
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

    public void resetChatLayout() {
        // Resets the background to the no-team, filter 0 choice and resets the call board's team
        // layout.
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        setChatBg("", 0);
        if (liveCallView != null) {
            liveCallView.resetSelectTeamLayout();
        }
    }

    public void setSelectTeamPic() {
        // Loads the host's selected team icon, or the default choice icon when no team is
        // selected.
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
        // State is saved both here and in onDestroyView, because the arguments outlive the view
        // and onViewCreated, setCbg and handleLiveCall read them back.
        super.onSaveInstanceState(outState);
        Logcat.d("GamesChatFragment", "执行onSaveInstanceState");
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
    }

    /**
     * 当前主队
     */
    public long hostValue;

    /**
     * 当前客队
     */
    public long guestValue;

    private void saveStateToArguments() {
        // Writes only the selected team id and the emoticon entrance, and only when they exist, so
        // older values in the arguments stay otherwise.
        try {
            Bundle mBundle = getArguments();
            if (mBundle != null) {
                Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
                if (activity instanceof BaseLiveVideoActivity) {
                    SelectTeamEntity mSelectTeamEntity = ((BaseLiveVideoActivity) activity).mSelectTeamEntity;
                    if (mSelectTeamEntity != null) {
                        mBundle.putString("TeamTeamId", mSelectTeamEntity.getTeamTeamId());
                        Logcat.d("GamesChatFragment", "界面销毁 ---保存成功");
                    }

                    if (mEmoticonEntranceEntity != null) {
                        mBundle.putSerializable("emotion_entrance_entity", mEmoticonEntranceEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallSuccess(String teamTeamId, String value) {
        // Passes a successful call to the board only in portrait; value is parsed to an int by the
        // shared Utils.
        try {
            if (liveCallView != null && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                liveCallView.setCallSuccess(teamTeamId, com.ixsatro.mobile.video.utils.Utils.parseInt(value), isVisible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * orientation is a one-shot flag set on every configuration change and cleared by the next
     * keyboard event; isLANDSCAPE holds the current orientation.
     */
    boolean orientation = false, isLANDSCAPE = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait restarts the call fetch and brings back the activity entrance and lucky-draw
        // float when their data exists. Landscape closes the emoticon guide.
        super.onConfigurationChanged(newConfig);

        orientation = true;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            isLANDSCAPE = false;
            Logcat.d("GamesChatFragment", "屏幕旋转 竖屏");
            startTimer();
            isShow = true;
            if (matchChatroomBean != null) {
                ll_activity_entrance.setVisibility(View.VISIBLE);
            }

            if (scoreDrawState != null && !"1".equals(scoreDrawStateEntity.getResData().is_end)) {
                iv_new_year_lucky_draw.setVisibility(View.VISIBLE);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLANDSCAPE = true;
            dismissEmoticonGuide();
            Logcat.d("GamesChatFragment", "屏幕旋转 横屏");
            stopTimer();
        }
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        // Needs a visible page and a shown call board, and acts only for league "1", league "8" or
        // a tennis match-up. It then fetches one result through getCallResultLogic.
        if (!isVisible) {
            Logcat.d("GamesChatFragment", "界面不可见 startTimer");
            return;
        }

        if (liveCallView == null || liveCallView.getVisibility() == View.GONE) {
            Logcat.d("GamesChatFragment", "打call界面未展示");
            return;
        }

        if (liveUrlEntity != null && mActivity != null) {
            if ("1".equals(liveUrlEntity.getLeague_type()) || "8".equals(liveUrlEntity.getLeague_type()) || isShowTennisMatchUp()) {
                //每次切换先停止定时器，再开启定时器
                stopTimer();
                if (mvpPresenter != null && liveUrlEntity != null) {
                    Logcat.d("GamesChatFragment", "获取call值中 startTimer");
                    getCallResultLogic();
                }
            }
        }
    }

    private void getCallResultLogic() {
        // Throttles bursts: a request goes out only when at least 100 ms passed since the last
        // attempt, and the time is stored even for skipped attempts. Calls at t, t+50 and t+120
        // send only the first, because t+120 is just 70 ms after t+50.
        long curTime = System.currentTimeMillis();
        if (curTime - getCallResultTime >= 100) {
            mvpPresenter.getCallResult(liveUrlEntity.getNewMatchid(), liveUrlEntity.getHomeid(), liveUrlEntity.getGuestid());
        }
        getCallResultTime = curTime;
    }

    @Override
    public void showResult(long hostVal, long guestVal) {
        // Stores and shows the values only while the board is visible; results for a hidden board
        // are dropped.
        if (liveCallView != null && liveCallView.getVisibility() != View.GONE) {
            hostValue = hostVal;
            guestValue = guestVal;
            liveCallView.showResult(hostVal, guestVal);
        }
    }

    @Override
    public void onPause() {
        // Passes the current visibility to the host before pausing the call fetch.
        super.onPause();
        Logcat.d("GamesChatFragment", "当前界面不可见onPause" );

        if (mActivity != null && mActivity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) mActivity).isCallViewShow = isVisible;

        }

        if (isVisible) {
            stopTimer();
        }
    }

    @Override
    protected void onVisible() {
        // Starts the call fetch and shows the host's interaction layouts and banner. It offers the
        // first-time guide and reports exposures. It posts the 10 second reservation hide unless
        // an earlier visit lasted 500 ms or more.
        super.onVisible();
        visibleTime = System.currentTimeMillis();
        Logcat.d("GamesChatFragment", "当前界面可见");

        /**
         * 开启定时器
         */
        startTimer();

        if (mActivity != null && mActivity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) mActivity).isCallViewShow = isVisible;
            ((LiveVideoActivity) mActivity).showInteractionLayout(true);
            ((LiveVideoActivity) mActivity).showNewInteractionLayout(true);
            ((LiveVideoActivity) mActivity).showBottomLivebannerADView(true);
        }

        showGuideView();

        if (scoreDrawState != null) {
            showLuckDrawReport("chouhaoli_enter_portrait", "0");
        }
        uploadShowReport();

        if (!hasDelayReservationStart) {
            Dispatcher.delayRunOnUiThread(mLiveReservationRunnable, 10 * 1000);
        }
    }

    @Override
    protected void onInvisible() {
        // A visit shorter than 500 ms cancels the pending reservation hide and lets it be posted
        // again next time; a longer one keeps it and stops later posts. For example, visible at t
        // and invisible at t+300 cancels, while invisible at t+800 keeps it.
        super.onInvisible();
        if (visibleTime > 0 && System.currentTimeMillis() - visibleTime >= 500) {
            hasDelayReservationStart = true;
        } else {
            hasDelayReservationStart = false;
            Dispatcher.getMainHandler().removeCallbacks(mLiveReservationRunnable);
        }
        if (mActivity != null && mActivity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) mActivity).isCallViewShow = isVisible;
            ((LiveVideoActivity) mActivity).showInteractionLayout(false);
            ((LiveVideoActivity) mActivity).showNewInteractionLayout(false);
            ((LiveVideoActivity) mActivity).showBottomLivebannerADView(false);
        }
        Logcat.d("GamesChatFragment", "当前界面不可见");
        stopTimer();

        if (liveCallView != null) {
            liveCallView.closePopAnim();
        }
    }

    private void showGuideView() {
        // Shows the lucky-draw guide only while no dismiss time is stored under the match id, the
        // page is visible and the host is ready. The float is hidden first, and the guide appears
        // only when a tips url exists. The host must be a BaseLiveVideoActivity.
        try {
            if(getContext() == null) return;
            String matchId = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).matchId;
            if (LTSPreference.getInstance().getLong(matchId) <= 0) {
                if (isVisible) {

                    if(getActivity() instanceof LiveVideoActivity){
                        if (!((LiveVideoActivity) getActivity()).isReadyForGuideShow()) {
                            return;
                        }
                    }

                    iv_new_year_lucky_draw.setVisibility(View.GONE);
                    if (scoreDrawState != null && scoreDrawState.cfg != null && !StringUtils.isEmpty(scoreDrawState.cfg.enter_tips_show_url)) {
                        mGuideView = new SimpleGuideView(getActivity());
                        mGuideView.setGuideViewAdapter(GuideFactory.createLuckDraw(matchId, scoreDrawState.cfg.enter_tips_show_url));
                        mGuideView.showGuide();
                        showLuckDrawReport("chouhaoli_guide", "9");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideGuideView() {
        // When a guide exists, stores the current time under the match id, which stops
        // showGuideView and allows showAnim for this match, then shows the float again.
        try {
            String matchId = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).matchId;
            if (LTSPreference.getInstance().getLong(matchId) <= 0) {
                if (mGuideView != null) {
                    mGuideView.hideGuide("");
                    LTSPreference.getInstance().putLong(matchId, System.currentTimeMillis());
                    iv_new_year_lucky_draw.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmoticonGuideAnim() {
        // Bounces the guide up by 15 dp and back over each 1.5 second cycle until
        // hideEmoticonGuideAnim ends it.
        if (mEmoticonGuidePopWindow != null) {
            objAnim_translationY = ObjectAnimator.ofFloat(mEmoticonGuidePopWindow, "translationY"
                    , 0f, -RSScreenUtils.DIP_TO_SCREEN_PX(15), 0f);
            objAnim_translationY.setDuration(1500);
            objAnim_translationY.setRepeatCount(ValueAnimator.INFINITE);
            objAnim_translationY.setRepeatMode(ValueAnimator.INFINITE);
            objAnim_translationY.start();
        }
    }

    private void hideEmoticonGuideAnim() {
        if (objAnim_translationY != null) {
            objAnim_translationY.end();
        }
    }

    private void scaleAnim() {
        // Pulses the luck-draw icon between 0.9 and 1.1 scale over 1.2 seconds per cycle; each
        // call starts two new animators.
        try {
            if (ic_luck_draw != null) {
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(ic_luck_draw, "scaleX", 0.9f, 1.1f, 0.9f);
                animator1.setDuration(1200);
                animator1.setRepeatCount(ValueAnimator.INFINITE);
                animator1.setRepeatMode(ValueAnimator.INFINITE);
                animator1.start();
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(ic_luck_draw, "scaleY", 0.9f, 1.1f, 0.9f);
                animator2.setDuration(1200);
                animator2.setRepeatCount(ValueAnimator.INFINITE);
                animator2.setRepeatMode(ValueAnimator.INFINITE);
                animator2.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void floatHideAnim() {
        // Acts only from the shown state. After WAITING_TIME the entrance moves 115 dp to the
        // right and fades to 0.3 over 250 ms, and is then marked hidden. Each call replaces
        // animSet.
        if (!isFloatHide) {
            try {
                ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ll_activity_entrance, "alpha", 1.0f, 0.3f);
                ObjectAnimator animatorMove = ObjectAnimator.ofFloat(ll_activity_entrance, "translationX", 0,  RSScreenUtils.DIP_TO_SCREEN_PX(115));

                animSet = new AnimatorSet();
                animSet.play(animatorMove).with(animatorAlpha);// 两个动画同时开始
                animSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isFloatHide = true;
                        WAITING_TIME = 5 * 1000;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animSet.setDuration(250);
                animSet.setStartDelay(WAITING_TIME);
                animSet.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void floatShowAnim() {
        // Reverse of floatHideAnim with no start delay; the entrance is marked shown when it ends.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ll_activity_entrance, "alpha", 0.3f, 1.0f);
        ObjectAnimator animatorMove = ObjectAnimator.ofFloat(ll_activity_entrance, "translationX", RSScreenUtils.DIP_TO_SCREEN_PX(115), 0);

        AnimatorSet set = new AnimatorSet();
        set.play(animatorMove).with(animatorAlpha);// 两个动画同时开始
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isFloatHide = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.setDuration(250);
        set.start();
    }

    /**
     * Sticky subscriber called on the main thread. The data events store their payload and apply
     * it only once hasLoad is set, because sticky delivery can happen in onCreate before the views
     * exist. The other tags act on the views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent message) {
        switch (message.getmTag()) {
            case "score_draw_state":
                scoreDrawStateEntity = (ScoreDrawStateEntity) message.getObj();
                scoreDrawState = scoreDrawStateEntity.getResData();
                if (scoreDrawState != null && hasLoad) {
                    setLuckDrawInfo(scoreDrawState);
                }
                break;
            case "luck_draw_guide_hide":
                hideGuideView();
                break;
            case "score_draw_hide":
                // Marks the draw as ended, so the keyboard-close handler and showAnim stop
                // bringing the float back.
                if (iv_new_year_lucky_draw != null) {
                    iv_new_year_lucky_draw.setVisibility(View.GONE);
                }
                if (iv_guide_green != null) {
                    iv_guide_green.setVisibility(View.GONE);
                }
                luckDrawHasEnd = true;
                break;
            case "query_match_chatroom":
                matchChatroomBean = (MatchChatroomEntity.MatchChatroomBean) message.getObj();
                if (matchChatroomBean != null && hasLoad) {
                    setActivityLuckDrawInfo(matchChatroomBean);
                }
                break;
            case "big_anim_call":
                if (liveCallView != null) {
                    String teamId = (String) message.getObj();
                    liveCallView.bigCallSuccessAnim(teamId);
                }
                break;
            case "check_show_guide_view":
                showGuideView();
                break;
            case "luck_draw_guide_click":
                handleClickLuckyDrawEntrance("chouhaoli_guide", "9");
                break;
            case "limit_gift_lottie_anim":
                if (iv_gift != null) {
                    if (iv_gift_img != null) {
                        iv_gift_img.setVisibility(View.GONE);
                    }
                    iv_gift.setVisibility(View.VISIBLE);
                    iv_gift.playAnimation();
                }
                break;
            case "hide_limit_gift_lottie":
                iv_gift_img.setVisibility(View.VISIBLE);
                iv_gift.setVisibility(View.GONE);
                break;
            case "gift_switch":
                Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
                if(activity instanceof BaseLiveVideoActivity){
                    boolean canSwitchGift = ((BaseLiveVideoActivity) activity).getCanSwitchGiftAndRed();
                    ic_gift_switch.setImageResource(canSwitchGift ? R.mipmap .ic_gift_switch_open: R.mipmap.ic_gift_switch_close);
                }
                break;
        }
    }

    /**
     * Shows the entrance only when activityFlag is not 0, guid1 is "1" and the chat id is neither
     * empty nor "0". It stays hidden after a close or while the keyboard is up. A slid-out
     * entrance is brought back and the slide-out countdown restarted. With fewer gifts sent than
     * needed a progress bar appears; otherwise the pulsing draw icon replaces it.
     */
    public void setActivityLuckDrawInfo(MatchChatroomEntity.MatchChatroomBean matchChatroomBean) {
        ll_activity_entrance.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (matchChatroomBean.activityFlag != 0 && "1".equals(guid1) && !TextUtils.isEmpty(mChatId) && !"0".equals(mChatId)) {
            ll_activity_entrance.setVisibility(hasClose ? View.GONE : View.VISIBLE);
            if (!hasClose) {
                ll_activity_entrance.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
            if (!hasClose) {
                if (isFloatHide) {
                    floatShowAnim();
                }
                if (animSet != null) {
                    animSet.end();
                    WAITING_TIME = 5000L;
                    animSet.start();
                }

            }
            GlideUtils.loadImage(mActivity, matchChatroomBean.activityButtonBottomPic, iv_activity_entry_bg_img, R.mipmap.iv_activity_entry_bg_error_img);
            iv_activity_entry_bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                // Counts arrive as strings; a non-numeric value skips the rest of the stock and
                // progress update.
                int remainPriceCnt = Integer.parseInt(matchChatroomBean.prizeProcess.remainPriceCnt);
                if (remainPriceCnt > 0) {
                    tv_stock.setText("剩" + matchChatroomBean.prizeProcess.remainPriceCnt + "件");
                } else {
                    tv_stock.setText("已抽完");
                }
                if (Integer.parseInt(matchChatroomBean.prizeProcess.hasPropsCount) < Integer.parseInt(matchChatroomBean.prizeProcess.propsCount)) {
                    ic_luck_draw.setVisibility(View.GONE);
                    ic_luck_draw.clearAnimation();
                    fl_speed_progress.setVisibility(View.VISIBLE);
                    tv_send_all_num.setVisibility(View.VISIBLE);
                    tv_send_all_num.setText("已送礼物" + matchChatroomBean.prizeProcess.hasPropsCount + "/" + matchChatroomBean.prizeProcess.propsCount);
                    try {
                        // Configured colors that are not valid fall back to the fixed defaults.
                        String start =  ColorCheckUtils.getColorStr(matchChatroomBean.activityButtonRateColorStart, "#3C00FF");
                        String end = ColorCheckUtils.getColorStr(matchChatroomBean.activityButtonRateColorEnd, "#FF1348");
                        view_speed_progress.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor(start), Color.parseColor(end), 4.0F));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                    view_speed_progress.setLayoutParams(params);
                } else {
                    fl_speed_progress.setVisibility(View.GONE);
                    tv_send_all_num.setVisibility(View.GONE);
                    ic_luck_draw.setVisibility(View.VISIBLE);
                    scaleAnim();
                    GlideUtils.loadImage(mActivity, matchChatroomBean.activityButtonPic, ic_luck_draw);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ll_activity_entrance.setVisibility(View.GONE);
        }
    }

    public int getWidth() {
        // Progress width is 0.152 of the screen width, scaled by gifts sent over gifts needed.
        // 1080 px with 3 of 10 gives 1080 * 0.152 * 0.3 = 49.248, truncated to 49 px.
        float v = RSScreenUtils.SCREEN_WIDTH() * 0.152f * (Float.parseFloat(matchChatroomBean.prizeProcess.hasPropsCount)/Float.parseFloat(matchChatroomBean.prizeProcess.propsCount));
        return (int) v;
    }

    @Override
    public void showLuckDrawInfo(LuckDrawEntity luckDrawEntity) {
        // A prize of type "1" also posts "request_new_msg". The draw dialog opens either way, even
        // when the response has no data.
        LuckDrawEntity.LuckDrawBean data = luckDrawEntity.getResData();
        if (data != null && data.prizeInfo != null) {
            if ("1".equals(data.prizeInfo.prizeType)) {
                EventBus.getDefault().post(new MessageEvent("request_new_msg", 0));
            }

        }
        showActivityLuckDrawDialog(data);
    }

    public void appendWinningResult2Chat(LiveMessageEntity message){
           // Appends directly, bypassing the queue and the filters, and scrolls at once.
           liveChatAdapter.appendMessage(message);
           changePositionNow();
    }

    @Override
    public void onMsgClick(LiveMessageEntity message) {
        // Emoticon messages open the dialog at that emoticon only while the entrance button is
        // visible. Types 1101, 5103 and 5104 go to the host's onScoreDrawMsgClick unless an ad is
        // playing. Type 4101 reports a click and opens the anchor room with the gift id from the
        // target message.
        if (message == null) return;
        if (TencentLiveIMManager.isEmoticonMessage(message) || TencentLiveIMManager.isSmallEmoticonMessage(message)) {
            if(mBtnEmoticon.getVisibility()==View.VISIBLE){
                showEmoticonDialog(message.getEmoticonId());
            }else {
                Logcat.e("GamesChatFragment","Emoticons has not be loaded");
            }
        } else if (message.getType()==1101||message.getType()==5103||message.getType()==5104) {
            if (getActivity() instanceof BaseLiveVideoActivity) {
                if(((BaseLiveVideoActivity)getActivity()).getGiraffePlayer()==null||!((BaseLiveVideoActivity) getActivity()).getGiraffePlayer().isPlayAd()){
                    ((BaseLiveVideoActivity) getActivity()).onScoreDrawMsgClick(message);
                }
            }
        } else if (message.getType() == 4101) {
            if (getActivity() instanceof LiveVideoActivity) {
                ((LiveVideoActivity) getActivity()).onItemClickListener("click_anchor_quick_send_gift", 1, "1");
                String activity_id = message.getTarget_message() != null ? message.getTarget_message().getGiftId() : "";
                ((LiveVideoActivity) getActivity()).openAnchorRoom(false, true, activity_id);
            }

        }
    }

    public ParamUtils.Params getParams() {
        // Null unless the host is a BaseActivity.
        if (mActivity instanceof BaseActivity) {
            return ((BaseActivity) mActivity).mParams;
        }
        return null;
    }

    /**
     * 抽奖埋点上报
     *
     * @param block
     */
    public void showLuckDrawReport(String block, String rseat) {
        // The cast is unchecked, so the host must be a BaseLiveVideoActivity; the event carries
        // the host's match id.
        BaseLiveVideoActivity activity = (BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
        String path = "&page=400&block=" + block + "&cont=" + activity.matchId + "&act=2011&rseat=" + rseat;
        RSDataPost.shared().addEvent(path);
    }

    public void setLuckDrawInfo(ScoreDrawStateEntity.ScoreDrawState scoreDrawState) {
        // Needs the draw and its cfg. It shows the float unless the keyboard is up, slides it back
        // if it was hidden, and loads the icon and green guide images.
        if (scoreDrawState != null && scoreDrawState.cfg != null) {
            iv_new_year_lucky_draw.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isLuckDrawFloatHide) {
                floatLuckDrawShowAnim(iv_new_year_lucky_draw);
            }
            GlideUtils.loadImage(mActivity, scoreDrawState.cfg.enter_tips_hidden_url, iv_guide_green);
            GlideUtils.loadImage(mActivity, scoreDrawState.cfg.enter_icon_url, iv_new_year_lucky_draw, R.mipmap.ic_new_year_lucky_draw);
            iv_new_year_lucky_draw.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Static, so it only touches the shared isLuckDrawFloatHide flag and the given view. When the
     * float is not already hidden, it slides the view 115 dp to the right over 250 ms.
     */
    private static void floatLuckDrawHideAnim(View view) {
        if (!isLuckDrawFloatHide) {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0f, RSScreenUtils.DIP_TO_SCREEN_PX(115));
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(translationX);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isLuckDrawFloatHide = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animSet.setDuration(250);
            animSet.start();
        }
    }

    private void floatLuckDrawShowAnim(View view) {
        // Plain slide in with no follow-up action; any exception is caught.
        try {
            floatLuckDrawShowAnim(view, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void floatLuckDrawShowAnim(View view, Runnable r) {
        // Slides in over 150 ms. When it ends, the float is marked shown, the collapse is posted
        // again for LUCKDRAW_WAITING_TIME, and then r runs, so a click handled through r sees the
        // float visible.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", RSScreenUtils.DIP_TO_SCREEN_PX(115), 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(translationX);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isLuckDrawFloatHide = false;
                Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
                Dispatcher.getMainHandler().postDelayed(luckDrawRunnable, LUCKDRAW_WAITING_TIME);
                if (r != null) {
                    r.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animSet.setDuration(150);
        animSet.start();
    }

    /**
     * 设置列表底部距离
     *
     * @param margin
     */
    public void setMessageListMarginBottom(int margin) {
        if (recyclerView != null) {
            // Expects RelativeLayout params on the list. The new margin goes onto the params
            // object, and the list then scrolls to the end.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.bottomMargin = margin;
            changePosition();
        }

    }

    //活动群
    @Override
    public void onGroupChatClick(LiveMessageEntity message) {
        if (getActivity() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) getActivity()).getCodeLogic(message.getGroupType(),message.getRoomId());
        }
        String reportStr = "&page=400&block=" + "group_chat_invent" + "&cont=" + message.getRoomId() + "&act=" + "3030" + "&rseat=" + "join";
        RSDataPost.shared().addEvent(reportStr);
    }

    public void addAnchorHistory(LiveMessageEntity message) {
        // Keeps only messages that isILRHistoryMessage accepts. Past 100 entries, half are dropped
        // from the front: at 101 entries, 50 are removed, which leaves the newest 51.
        if (TencentLiveIMManager.isILRHistoryMessage(message)) {
            anchorHistoryList.add(message);
            if (anchorHistoryList.size() > 100) {
                for (int i = 0; i < anchorHistoryList.size() / 2; i++) {
                    anchorHistoryList.removeFirst();
                }
            }
        }
    }

    public LinkedList<LiveMessageEntity> getILRHistoryMessageList() {
        // Returns up to 30 history messages in chronological order, newest last, by walking
        // backward and prepending. Returns null when the list is empty.
        if (!CommonUtils.isListEmpty(anchorHistoryList)) {
            LinkedList<LiveMessageEntity> temp = new LinkedList<>();
            for (int i = anchorHistoryList.size() - 1; i > 0; i--) {
                if (temp.size() < 30) {
                    LiveMessageEntity m = anchorHistoryList.get(i);
                    if (TencentLiveIMManager.isILRHistoryMessage(m)) {
                        temp.addFirst(m);
                    }
                } else {
                    break;
                }
            }
            return temp;
        } else {
            return null;
        }
    }

    @Override
    public void liveCallToJumpUri() {
        // Opens the shop banner url in the host popup; without a url, nothing happens.
        if (liveUrlEntity!=null&&!TextUtils.isEmpty(liveUrlEntity.ssportShopBannerUrl)){
            if (getActivity() instanceof LiveVideoActivity) {
                ((LiveVideoActivity)getActivity()).showPopH5(this.liveUrlEntity.ssportShopBannerUrl);

            }
        }
    }

    public void showHumanWaveHint() {
        // Clears any running animation first, so each call restarts the slide-in.
        Logcat.i("chatlog", "GameChatFragment showHumanWaveHint");
        if (mHumanWaveHintView != null) {
            Animation animation = AnimationUtils.loadAnimation(mHumanWaveHintView.getContext(), R.anim.anim_slide_left_in);
            mHumanWaveHintView.setVisibility(View.VISIBLE);
            mHumanWaveHintView.clearAnimation();
            mHumanWaveHintView.startAnimation(animation);
        }
    }

    public void hideHumanWaveHint() {
        Logcat.i("chatlog", "GameChatFragment hideHumanWaveHint");
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setVisibility(View.GONE);
        }
    }

    public void setInfo(String waveImage, String totalText, String totalColor, String buttonTextColor, String buttonColor, String buttonText1, String buttonText2) {
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setInfo(waveImage, totalText, totalColor, buttonTextColor, buttonColor, buttonText1, buttonText2);
        }
    }

    public void setData(int countdown, double currentValue, String formattedValue) {
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setData(countdown, currentValue, formattedValue);
        }
    }

    public void setButtonText(int countDownTime) {
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setButtonText(countDownTime);
        }
    }

    public void setIsJoined(boolean b) {
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setIsJoined(b);
        }
    }

    /**
     * 获取聊天列表中出现过的昵称（去重）
     */
    public List<String> getChatPersonList() {
        // Returns nick names in order of first appearance, without duplicates. Messages without
        // sender info or with a blank name are skipped.
        Logcat.i("chatlog", "GameChatFragment getChatPersonList");
        List<String> list = new ArrayList<>();
        if (liveChatAdapter != null && liveChatAdapter.getAllMessage() != null && liveChatAdapter.getAllMessage().size() > 0) {
            for (LiveMessageEntity entity : liveChatAdapter.getAllMessage()) {
                if (entity != null && entity.getExtra() != null && !TextUtils.isEmpty(entity.getExtra().getNick_name())) {
                    String nick_name = entity.getExtra().getNick_name();
                    if (!list.contains(nick_name)) {
                        list.add(nick_name);
                        Logcat.i("chatlog", "GameChatFragment getChatPersonList username=" + nick_name);
                    }
                }
            }
        } else {
            Logcat.i("chatlog", "GameChatFragment getChatPersonList null");
        }
        return list;
    }

    private void doHumanWaveJoin() {
        // Passes the join to the host, and only when the host is a LiveVideoActivity.
        if (getActivity() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) getActivity()).doHumanWaveJoin();
        }
    }

    private void stopTimer() {
    }

    @Override
    protected int
    getLayoutId() {
        return R.layout.fragment_live_chat_layout;
    }

    @Override
    public void onBackOnclick() {

    }

    @Override
    public void onKownScreenMode(LiveRoomEntity liveRoomEntity) {

    }

    @Override
    public void startLive(String url) {

    }

    @Override
    public void showLiveEnd() {

    }

    @Override
    public void setRoomTitle(String title) {

    }

    @Override
    public void setInteracitonMsgFold(LiveMessageEntity msg, boolean isReport) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void setErrorIndicator() {

    }

    @Override
    public void showNoValidCamera() {

    }

    @Override
    public void shareLiveRoom(ShareEntity shareUrl) {

    }

    @Override
    public void setPresenter(LiveRoomContract.Presenter presenter) {

    }

    public void onSwitchStudio(SelectNamiStreamerBean streamerBean) {

    }

    /**
     * Portrait container for the encouragement entrance, bound in onViewCreated; null before that.
     */
    public  ViewGroup getFlEncouragementEntranceContainerPor(){
        return mFlEncouragementEntranceContainerPor;
    }
}
