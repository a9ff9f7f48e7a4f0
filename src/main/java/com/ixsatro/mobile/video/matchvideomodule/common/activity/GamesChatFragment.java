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
import com.ixsatro.mobile.video.view.BadgeImageView;
import com.ixsatro.mobile.video.view.LiveReservationView;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;
import com.ixsatro.mobile.video.widget.StableLinearLayoutManager;
import com.ixsatro.mobile.video.widget.guide.SimpleGuideView;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class GamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener, IGroupChatClickListener, LiveCallListener {

    private static final String TAG = "GamesChatFragment";

    private boolean canSendMessage = false;
    private boolean isSoftWareShow = false;
    private boolean isMsgReply = false;
    private HumanWaveHintView mHumanWaveHintView;

    private ExecutorService chatPool;
    private LiveChatAdapter liveChatAdapter;
    private RecyclerView recyclerView;
    private View view_speed_progress;
    private int filterType = 0;
    private LinearLayout bottomRl;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private FrameLayout fl_speed_progress;
    private RelativeLayout empty_rl;
    private LottieAnimationView iv_gift;
    private ImageView empty_img;
    private TextView empty_tv;
    private Button new_chats_but;
    private StableLinearLayoutManager linearLayoutManager;
    private TextView refresh_tv;
    private FrameLayout fl_team_logo;
    private ImageView ic_choice_team;
    private FrameLayout fl_gift;

    private ImageView ic_gift_switch;
    private BadgeImageView mBtnEmoticon;
    private TextView send;
    private String defalutRoom;
    private ImageView commnt;
    private ImageView iv_more;
    private ImageView iv_guide_green;
    private View view_anim_left_big;

    private ImageView ic_luck_draw;
    private ImageView ic_chat_bg;
    private ImageView iv_live_red;
    private TextView tv_goals_num;
    private View view_goals_red;

    private View view_anim_right_big;
    private ImageView iv_introduce;
    private TextView tv_send_all_num;

    private RelativeLayout rl_root;
    private EditText editComment;
    private TextView tvInputNum;
    private String guid1;
    private FrameLayout fl_same_term_goals;
    private ImageView iv_same_term_goals_img;
    private LottieAnimationView la_same_term_goals;
    private FrameLayout fl_support_team;
    private ImageView iv_support_team_logo;
    private LottieAnimationView la_support_team;
    private String supportTeamName;
    EnterRoomEntity.ResDataDTO enterRoomEntity;
    private ImageView iv_gift_img;
    private RelativeLayout rlInput;
    private ImageView iv_call_ad;
    private ImageView iv_call_ad_tip;
    private ImageView iv_call_ad_close;

    static boolean isLuckDrawFloatHide;
    private ImageView iv_new_year_lucky_draw;
    private TextView tv_stock;
    private FrameLayout fl_ad;

    public long guestValue;
    public long hostValue;
    private IMSendDanmuDialog imSendDanmuDialog;
    private LiveCallView liveCallView;
    private View mEmoticonGuidePopWindow;
    private SimpleGuideView mGuideView;
    private String mTeamTeamId;
    private View mView;
    MsgReplyRequestEntity msgReplyRequestEntity;
    private ScoreDrawStateEntity.ScoreDrawState scoreDrawState;
    ScoreDrawStateEntity scoreDrawStateEntity;
    SelectTeamEntity selectTeam;
    private String goalsLotUrl = "";
    private boolean hasDelayReservationStart = false;
    private boolean mIsGuideViewDelay = false;

    public LiveCallView getLiveCallView() {
        return liveCallView;
    }

    public void dismissConfirmSupportTeamDialog() {
        if (liveCallView != null) {
            liveCallView.dismissConfirmSupportTeamDialog();
        }
    }

    // 仅在第一页时翻到下一页
    public void nextPage() {
        // Does nothing when the flip view is absent or already past the first page, so repeated
        // calls never move beyond page one.
        if (mRota3DVSwithView != null) {
            if (mRota3DVSwithView.getCurrentIndex() != 0) {
                return;
            }
            mRota3DVSwithView.nextPage();
        }
    }

    // 不在第一页时翻回
    public void returnPage() {
        // Does nothing on the first page, so this only ever flips back from a later page.
        if (mRota3DVSwithView != null) {
            if (mRota3DVSwithView.getCurrentIndex() == 0) {
                return;
            }
            Logcat.e("广告翻转翻转啊啊啊", "returnPage来了");
            mRota3DVSwithView.returnPage();
        }
    }

    /**
     * Reports page 0 when the flip view does not exist, the same as being on the first page.
     */
    public int getCurrentIndex() {
        if (mRota3DVSwithView != null) {
            return mRota3DVSwithView.getCurrentIndex();
        }
        return 0;
    }

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(mActivity, this);
    }

    private long lastSendTime;
    public static final int CHAT_MESSAGE_REFRESH_DURATION = 200;
    private long curSendTime;
    private String lastSendText;
    private ExpertStudioEntryPanel expertStudioEntryPanel;
    private LinearLayout ll_activity_entrance;
    private ImageView iv_activity_entry_bg_img;
    private ImageView ic_activity_entry_close;
    private boolean allowExpertTipPass;
    private boolean pendingExpertChatTips;
    private int expertHistoryGeneration;
    private ImageView ivExpertCartEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so an unregister must happen in a later lifecycle step to avoid
        // keeping this fragment in EventBus.
        EventBus.getDefault().register(this);
    }

    SelectTeamEntity mSelectTeamEntity;

    // 缓冲插入消息
    private final Runnable InsertMessageTask = new Runnable() {
        @Override
        public void run() {
            try {
                Logcat.d(TAG, "InsertMessageTask,run1");
                // Peek before remove: removeFirst on an empty LinkedList throws
                // NoSuchElementException, which would reach the outer catch, clear isSchdule and
                // stop the polling loop.
                LiveMessageEntity entity = blockQuene.peekFirst();
                if (entity != null) {
                    Logcat.d(TAG, "InsertMessageTask,run2");
                    entity = blockQuene.removeFirst();
                    liveChatAdapter.appendMessage(entity);
                    Logcat.d(TAG, "InsertMessageTask,run3");
                    // lastPosition is the last visible row from the scroll listener. If it is
                    // within two rows of the end (for example 40 items with row 38 visible), the
                    // user is treated as reading the newest messages and the list follows the new
                    // one.
                    if (liveChatAdapter.getItemCount() - lastPosition <= 2) {
                        changePosition();
                        if (entity.isSelf) {
                            sendCallValue(entity);
                        }
                    } else {
                        // The user's own message always scrolls the list and updates the call
                        // value, even when the user has scrolled far up.
                        if (entity.isSelf) {
                            changePosition();
                            sendCallValue(entity);
                        } else {
                            // Other messages do not move the list while the user reads older rows;
                            // only the "new chats" button is shown, and never for type 4001.
                            if (entity.getType() != 4001) {
                                new_chats_but.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (TencentLiveIMManager.isGroupChatInvitation(entity)) {// 加入群组卡片曝光
                        Logcat.d(TAG, "InsertMessageTask,run4");
                        try {
                            JSONArray data = new JSONArray();
                            // The exposure event is sent as a one-element JSONArray holding a
                            // query-string fragment built from the room id; the length check
                            // always passes here.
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

                // Runs on every tick, whether or not a message was taken from the queue.
                refreshDanmuPool();

                // The task reposts itself every CHAT_MESSAGE_REFRESH_DURATION (200 ms) even when
                // the queue was empty, so at most five buffered messages reach the list per second
                // and the loop keeps running until removed from the main handler.
                Dispatcher.getMainHandler().postDelayed(InsertMessageTask, CHAT_MESSAGE_REFRESH_DURATION);
                // isSchdule marks the loop as live; it becomes false only when an exception
                // escapes this run, after which the task has not been reposted and stays stopped.
                isSchdule = true;
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.d(TAG, "InsertMessageTask,run Exception");
                isSchdule = false;
            }
        }
    };

    public void setCallAdData(PushCallAdMessageEntity message, Drawable resource) {
        // Skipped entirely until the call ad view exists, so data set before the view is created
        // is dropped.
        if (iv_call_ad != null) {
            iv_call_ad.setImageDrawable(resource);
            iv_call_ad.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_call_ad_tip.setVisibility(message.isNeedAdBadge() ? View.VISIBLE : View.GONE);
            iv_call_ad_close.setVisibility(message.isCloseAble() ? View.VISIBLE : View.GONE);
            // A new listener replaces the previous one on each call, so clicks always open the URI
            // of the latest message; an empty URI or a host other than LiveVideoActivity makes the
            // click do nothing.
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

    ObjectAnimator objAnim_translationY;
    AnimatorSet animSet;

    private boolean isAnimLive;
    private String mChatId;

    private Runnable luckDrawRunnable = new Runnable() {
        @Override
        public void run() {
            floatLuckDrawHideAnim(mView);
        }
    };

    boolean luckDrawHasEnd = false;

    private String fromPage;
    private EmoticonEntranceEntity mEmoticonEntranceEntity;
    private IEmoticonContract.IEmoticonInteractionCallBack iEmoticonInteractionCallBack;

    private int lastPosition;
    private String limitCall;
    private long getCallResultTime;
    private FrameLayout mFlEncouragementEntranceContainerPor;
    private LiveReservationView mLiveReservationView;


    boolean hasSetTheme = false;
    private Runnable mHideEmoticonGuideTask = new Runnable() {
        @Override
        public void run() {
            dismissEmoticonGuide();
        }
    };
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Show reports are sent only once scrolling has stopped, not for every intermediate
            // frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                uploadShowReport();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Kept up to date on every scroll so InsertMessageTask can decide whether to follow
            // new messages; it is 0 until the first scroll callback.
            lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Reaching the last row means nothing unseen is left below, so the "new chats" button
            // is hidden.
            if (lastPosition == liveChatAdapter.getItemCount() - 1 && new_chats_but.getVisibility() == View.VISIBLE) {
                new_chats_but.setVisibility(View.GONE);
            }
        }
    };
    private long visibleTime = 0;

    private LinkedList<LiveMessageEntity> anchorHistoryList = new LinkedList<>();


    //窗口高度改变监听
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            Logcat.e("InputTestManger", "SoftKeyboardStateListener out open hasFocus:");
        }

        // Closing the keyboard also closes the danmu send dialog.
        public void onSoftKeyboardClosed() {
            isSoftWareShow = true;
            dismissSendDanmuDialog();
            Logcat.e("InputTestManger", "SoftKeyboardStateListener out hide hasFocus:");
        }

    };

    // 待插入列表的消息缓冲队列
    private LinkedList<LiveMessageEntity> blockQuene = new LinkedList<LiveMessageEntity>();
    private boolean isSchdule = false;

    boolean orientation = false;
    boolean isLANDSCAPE = false;

    boolean isFloatHide = false;
    /**
     * Both waiting times are in milliseconds: 5000 is five seconds.
     */
    long WAITING_TIME = 5000L;
    long LUCKDRAW_WAITING_TIME = (long) (5000);

    boolean isS = true;
    public boolean isChatFragmentShow = false;
    private boolean mLastVisibleState = false;
    Boolean isShow = true;

    boolean hasLoad = false;
    boolean hasClose = false;

    /**
     * Call interval of 30 seconds, in milliseconds.
     */
    private int CALL_TIME_INTERAL = 30 * 1000;

    private Runnable mLiveReservationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLiveReservationView != null) {
                mLiveReservationView.hideView();
            }
        }
    };
    private LiveUrlEntity liveUrlEntity;
    private Rota3DSwithView mRota3DVSwithView;
}
