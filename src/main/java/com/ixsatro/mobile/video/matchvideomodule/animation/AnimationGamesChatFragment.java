/*
 * Runs the chat panel of a live match screen. It joins an IM group, buffers incoming messages and
 * feeds them one at a time into a RecyclerView, sends the user's text after a server check, and
 * layers gift, red-packet, emoticon, team-call and lucky-draw entrances over the list. Incoming
 * messages go from setChatMessage onto a one-thread pool that appends them to the locked
 * blockQuene, and InsertMessageTask drains that queue on the main handler every 200 ms. Sticky
 * EventBus events and presenter callbacks deliver activity and draw state; data that arrives
 * before loadData has finished is held in fields and applied at the end of loadData. guid1 equal
 * to "1" decides whether the IM list and input exist at all, and canSendMessage decides whether
 * the user may use them.
 */
package com.ixsatro.mobile.video.matchvideomodule.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.LTSPreference;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.ui.util.PESoftKeyBoardListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatPresenter;
import com.ixsatro.mobile.video.matchvideomodule.common.presenter.ChatView;
import com.ixsatro.mobile.video.matchvideomodule.common.utils.AnimUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveMatchTimeView;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ChatDanMuUtils;
import com.ixsatro.mobile.video.utils.ColorCheckUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.braravex.deepcube.live.views.BadgeImageView;
import com.ixsatro.mobile.video.widget.StableLinearLayoutManager;
import com.ixsatro.mobile.video.widget.guide.GuideFactory;
import com.ixsatro.mobile.video.widget.guide.SimpleGuideView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the IM view for the IM manager, the ChatPresenter view for call and lucky-draw
 * results, the click handler for every entrance on the panel, and the message-click callback of
 * the chat adapter. Several view-contract methods are left empty here.
 */
public class AnimationGamesChatFragment extends BaseMvpFragment<ChatPresenter> implements LiveRoomContract.View, View.OnClickListener, ChatView, IEmoticonContract.IMsgClickListener
{
    private static final String TAG = "GamesChatFragment";
    private Button new_chats_but;
    private EditText editComment;
    private TextView send;
    private ImageView share;
    private LinearLayout bottomRl;
    /**
     * Created lazily on the first permitted tap in EtClick and then reused for every later tap.
     * The keyboard-closed listener dismisses it.
     */
    private IMAnimationSendDanmuDialog imSendDanmuDialog;
    private RelativeLayout rlInput;
    private View mView;
    /**
     * Read from the "chatRoomId" argument, and replaced by getShareEntity when the match detail
     * carries a play id. When it is empty, the emoticon button, the gift icons and the activity
     * entrance stay hidden.
     */
    private String mChatId;
    /**
     * Comes from the arguments and later from setCanSendMessage. When false, sending, gifts, red
     * packets and the activity entrance show a toast instead of acting.
     */
    private boolean canSendMessage = false;
    private boolean isSoftWareShow = false;
    private StableLinearLayoutManager linearLayoutManager;
    private AnimationLiveChatAdapter liveChatAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout empty_rl;
    private ImageView empty_img;
    private TextView empty_tv;
    private TextView refresh_tv;
    private TextView tvInputNum;
    private ImageView commnt;
    private ImageView iv_new_year_lucky_draw;
    private ImageView ic_chat_bg, iv_gift_img, ic_gift_switch;
    private ImageView iv_live_red;
    /**
     * When true, the comment row and the share button are hidden in initView, and the text watcher
     * keeps share hidden.
     */
    private boolean isAnimLive;
    private LiveUrlEntity liveUrlEntity;

    private AnimationLiveCallView liveCallView;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private LinearLayout ll_activity_entrance;
    private ImageView ic_activity_entry_close;
    private TextView tv_stock, tv_send_all_num;
    private ImageView iv_introduce;
    private FrameLayout fl_speed_progress;
    private ImageView ic_luck_draw, iv_guide_green;
    private View view_speed_progress, view_anim_left_big, view_anim_right_big;
    private String guid1;
    private LottieAnimationView iv_gift;
    private IEmoticonContract.IEmoticonInteractionCallBack iEmoticonInteractionCallBack;
    private boolean mIsGuideViewDelay = false;
    /**
     * Registered on the window's root view in onViewCreated. Apart from logging, its job is to
     * dismiss the send dialog when the keyboard closes, so the dialog does not stay open without a
     * keyboard.
     */
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener()
    {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx)
        {
            Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");
        }

        @Override
        public void onSoftKeyboardClosed()
        {
            Logcat.d("IMSendDanmuDialog", "-----------onSoftKeyboardClosed----------------");
            isSoftWareShow = true;
            if (imSendDanmuDialog != null)
            {
                imSendDanmuDialog.dismiss();
            }
        }
    };
    /**
     * Set by onConfigurationChanged so the keyboard callback that follows a rotation is skipped
     * once, and then cleared. isLANDSCAPE blocks those callbacks for as long as the screen is
     * landscape.
     */
    boolean orientation = false;
    boolean isLANDSCAPE = false;
    /**
     * Appended to the share url as the matchRoom query parameter.
     */
    private String defalutRoom;

    @Override
    protected ChatPresenter createPresenter()
    {
        return new ChatPresenter(mActivity, this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_animation_live_chat_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registering here, before any view exists, means sticky events can arrive while the
        // fields are still null. The event handler therefore stores data and applies it only when
        // hasLoad is set. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The arguments bundle must be present. saveStateToArguments writes "TeamTeamId" and the
        // emoticon entity back into this same bundle, so a recreated view reads them again here
        // and in loadData.
        mChatId = getArguments().getString("chatRoomId");
        liveUrlEntity = (LiveUrlEntity) getArguments().getSerializable("match");
        canSendMessage = getArguments().getBoolean("canSendMessage");
        Logcat.d(TAG, "onViewCreated=this.canSendMessage:" + canSendMessage);
        guid1 = getArguments().getString("guid1");
        fromPage = getArguments().getString("fromPage");
        limitCall = getArguments().getString("limitCall");
        isAnimLive = getArguments().getBoolean("isAnimLive");
        Logcat.d(TAG, "----------guid1-------------" + guid1);
        recyclerView = view.findViewById(R.id.lv_chatting);
        linearLayoutManager = new StableLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Turns off change animations and sets the change and remove durations to zero, so the
        // rapid appends and removals of a busy chat redraw without animating.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator)
        {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) animator;
            simpleItemAnimator.setSupportsChangeAnimations(false);
            simpleItemAnimator.setChangeDuration(0);
            simpleItemAnimator.setRemoveDuration(0);
        }
        // The adapter receives the match entity and the limit-call argument, and reports message
        // taps back through onMsgClick.
        liveChatAdapter = new AnimationLiveChatAdapter(getContext(), liveUrlEntity);
        liveChatAdapter.setIMsgClickListener(this);
        liveChatAdapter.setMatchId(com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getMatchId(getActivity()));
        liveChatAdapter.setLimitCall(limitCall);
        recyclerView.setAdapter(liveChatAdapter);
        recyclerView.setOnScrollListener(onScrollListener);
        // Schedules a scroll to the last item 200 ms later.
        changePosition();
        empty_rl = view.findViewById(R.id.empty_rl);
        empty_img = view.findViewById(R.id.empty_img);
        empty_tv = view.findViewById(R.id.empty_tv);
        refresh_tv = view.findViewById(R.id.tv_refresh);
        iv_gift_img = view.findViewById(R.id.iv_gift_img);
        iv_gift = view.findViewById(R.id.iv_gift);
        iv_gift.setVisibility(View.VISIBLE);
        // Loads the Lottie asset now. Whether the icon shows or plays is decided later by
        // loadData, handleCannotIM and the limit-gift events.
        setLottotateAnimView();
        // The host activity is optional here. Without it iEmoticonInteractionCallBack stays null,
        // and emoticon lookup and the emoticon dialog do nothing.
        if (getActivity() instanceof IEmoticonContract.IEmoticonInteractionCallBack)
        {
            iEmoticonInteractionCallBack = (IEmoticonContract.IEmoticonInteractionCallBack) getActivity();
        }
        // The order matters. initView sets mBtnEmoticon, which setEmoticonButton needs, and
        // initActivityView sets the entrance and draw views that handleCannotIM, loadData and the
        // keyboard callbacks use.
        initView(view);
        // A saved entity from an earlier view is reused as is. Otherwise the host is asked once
        // right away.
        Serializable emoticonEntrance = getArguments().getSerializable(EMOTICON_ENTRANCE_KEY);
        if (emoticonEntrance instanceof EmoticonEntranceEntity)
        {
            this.mEmoticonEntranceEntity = (EmoticonEntranceEntity) emoticonEntrance;
            setEmoticonButton(mEmoticonEntranceEntity.getEntranceEmoticonVPic(), mEmoticonEntranceEntity.isHasAllNew());
        } else
        {
            // 不存在静默拉取表情配置 立即拉取一次
            showOrHideEmoticonEntrance();
        }
        initActivityView(view);
        Logcat.d(TAG, "----------chatId-------------" + mChatId);
        // Attaches this view to the IM manager and joins the chat group, so incoming messages
        // reach setChatMessage from here on.
        TencentLiveIMManager.getInstance().setBaseView(getContext(), this);
        TencentLiveIMManager.getInstance().joinGroup(mChatId, 50);
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity().getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
        // A single worker keeps queue appends in the order setChatMessage received them.
        chatPool = Executors.newFixedThreadPool(1);
        // Switches the panel between its IM and no-IM states before loadData decides the gift
        // icons, so loadData's visibility choices win.
        handleCannotIM();
        loadData();
    }

    private void setLottotateAnimView()
    {
        iv_gift.setAnimation("gift_icon.json");
    }

    private void showGiftLottie()
    {
        // The animated gift icon appears only when guid1 is "1"; otherwise it is removed from
        // layout.
        iv_gift.setVisibility("1".equals(guid1) ? View.VISIBLE : View.GONE);
    }

    private void showGiftImg()
    {
        iv_gift_img.setVisibility("1".equals(guid1) ? View.VISIBLE : View.GONE);
    }

    /**
     * hasLoad stays false until loadData finishes. Chatroom and draw events received before then
     * are only stored, and loadData replays them.
     */
    boolean hasLoad = false;
    /**
     * Set when the user closes the activity entrance. From then on setActivityLuckDrawInfo keeps
     * the entrance hidden for this instance.
     */
    boolean hasClose = false;
    /**
     * Shows the call panel only for a LiveVideoActivity host that has a match entity, and hides it
     * in every other case. With a chat id, the host's hasLimitGift chooses the playing Lottie icon
     * over the static image. The method then starts call polling, loads the chat background, and
     * finally applies any activity or draw data that arrived early.
     */
    private void loadData()
    {
        if (liveUrlEntity == null || mActivity == null || !(mActivity instanceof LiveVideoActivity))
        {
            liveCallView.setVisibility(View.GONE);
        } else
        {
            if (!TextUtils.isEmpty(mChatId))
            {
                if (((LiveVideoActivity) mActivity).hasLimitGift)
                {
                    iv_gift_img.setVisibility(View.GONE);
                    showGiftLottie();
                    if (iv_gift!=null)
                     iv_gift.playAnimation();
                } else
                {
                    showGiftImg();
                    iv_gift.setVisibility(View.GONE);
                }
            } else
            {
                iv_gift_img.setVisibility(View.GONE);
                iv_gift.setVisibility(View.GONE);
            }
            liveCallView.setVisibility(View.VISIBLE);
            liveCallView.setBigAnimView(view_anim_left_big, view_anim_right_big);
            liveCallView.setLiveCall(liveUrlEntity);
            // pullCallInterval is given in seconds: "15" gives 15000 ms. A value that parses to 0
            // or less keeps the 30-second default.
            int timeGap = Utils.parseInt(liveUrlEntity.pullCallInterval);
            if (timeGap > 0)
            {
                CALL_TIME_INTERAL = timeGap * 1000;
            }

            // startTimer returns at once if the panel is not visible yet. In that case onVisible
            // starts the polling later.
            startTimer();
            if (getArguments() != null)
            {
                // Restores the team that saveStateToArguments stored before the view was last
                // destroyed.
                liveCallView.setSelectTeam(getArguments().getString("TeamTeamId"));
            }
        }
        // This block also runs in the first branch, where liveUrlEntity may be null. The
        // dereference then throws, the catch absorbs it, and the steps below still run.
        try
        {
            if (!TextUtils.isEmpty(liveUrlEntity.url))
            {
                GlideUtils.loadImage(getContext(), liveUrlEntity.url, ic_chat_bg);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Marks the panel as loaded before replaying stored data, so events that arrive after this
        // point are applied at once.
        hasLoad = true;
        if (matchChatroomBean != null)
        {
            setActivityLuckDrawInfo(matchChatroomBean);
        }
        if (scoreDrawState != null)
        {
            setLuckDrawInfo(scoreDrawState);
        }
    }

    /**
     * With guid1 equal to "1" it shows the list and enables input, red packet and gift icons. With
     * any other value it shows the "chat room not open" empty state and disables or hides those
     * controls.
     */
    private void handleCannotIM()
    {
        if ("1".equals(guid1))
        {
            empty_rl.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            editTextable(editComment, true);
            iv_live_red.setVisibility(View.VISIBLE);
            iv_gift.setVisibility(View.VISIBLE);
            iv_gift_img.setVisibility(View.VISIBLE);
        } else
        {
            ll_activity_entrance.setVisibility(View.GONE);
            empty_rl.setVisibility(View.VISIBLE);
            empty_img.setBackgroundResource(R.drawable.no_im_2x);
            empty_tv.setText("聊天室暂未开启");
            editComment.setHint("我来说两句……");
            refresh_tv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            editTextable(editComment, false);
            iv_live_red.setVisibility(View.GONE);
            ic_gift_switch.setVisibility(View.GONE);
            iv_gift.setVisibility(View.GONE);
            iv_gift_img.setVisibility(View.GONE);
        }

        // 聊天室不存在或不能聊天，隐藏表情按钮
        if (TextUtils.isEmpty(mChatId) || !"1".equals(guid1))
        {
            // An empty url makes setEmoticonButton hide the button.
            setEmoticonButton("", false);
        }
    }

    /**
     * Looks up the activity-entrance and lucky-draw views and routes their clicks to onClick.
     */
    private void initActivityView(View view)
    {
        ll_activity_entrance = view.findViewById(R.id.ll_activity_entrance);
        tv_stock = view.findViewById(R.id.tv_stock);
        tv_send_all_num = view.findViewById(R.id.tv_send_all_num);
        iv_introduce = view.findViewById(R.id.iv_introduce);

        fl_speed_progress = view.findViewById(R.id.fl_speed_progress);
        view_speed_progress = view.findViewById(R.id.view_speed_progress);
        ic_luck_draw = view.findViewById(R.id.ic_luck_draw);
        ic_activity_entry_close = view.findViewById(R.id.ic_activity_entry_close);
        iv_activity_entry_bg_img = view.findViewById(R.id.iv_activity_entry_bg_img);
        iv_new_year_lucky_draw = view.findViewById(R.id.iv_new_year_lucky_draw);
        iv_guide_green = view.findViewById(R.id.iv_guide_green);
        // mView refers to the same lucky-draw icon. luckDrawRunnable passes it to the static
        // slide-out animation.
        mView = iv_new_year_lucky_draw;
        ll_activity_entrance.setOnClickListener(this);
        ic_activity_entry_close.setOnClickListener(this);
        iv_introduce.setOnClickListener(this);
        iv_new_year_lucky_draw.setOnClickListener(this);
        iv_guide_green.setOnClickListener(this);
    }

    private String limitCall;
    private LiveMatchTimeView mLiveMatchTimeView;

    /**
     * Binds the input row, share, send, gift and red-packet controls, and installs touch, text and
     * keyboard listeners.
     */
    private void initView(View view)
    {

        mLiveMatchTimeView = view.findViewById(R.id.mLiveMatchTimeView);
        view_anim_left_big = view.findViewById(R.id.view_anim_left_big);
        view_anim_right_big = view.findViewById(R.id.view_anim_right_big);
        ic_chat_bg = view.findViewById(R.id.ic_chat_bg);
        liveCallView = view.findViewById(R.id.rl_chat_call);
        // Hidden until loadData finds a suitable host and match.
        liveCallView.setVisibility(View.GONE);
        ic_gift_switch = view.findViewById(R.id.ic_gift_switch);
        ic_gift_switch.setOnClickListener(this);
        iv_live_red = view.findViewById(R.id.iv_live_red);
        iv_live_red.setOnClickListener(this);
        bottomRl = view.findViewById(R.id.bottom_line);
        rlInput = view.findViewById(R.id.rl_input);
        editComment = view.findViewById(R.id.et_comment);
        share = view.findViewById(R.id.iv_share);
        tvInputNum = view.findViewById(R.id.tv_input_num);
        divider = view.findViewById(R.id.divider);
        send = view.findViewById(R.id.btn_send);
        share.setOnClickListener(this);
        send.setOnClickListener(this);
        new_chats_but = view.findViewById(R.id.new_chats_but);
        new_chats_but.setOnClickListener(this);
        if (isAnimLive)
        {
            view.findViewById(R.id.comment_ll).setVisibility(View.GONE);
            share.setVisibility(View.GONE);
        }

        Logcat.d(TAG, "LoginUtils.isLogin():" + LoginUtils.isLogin());
        // An early hint for signed-in users who lack viewing rights. onResume and
        // notifyIMStatusChange set the final hint later.
        if (!canSendMessage && LoginUtils.isLogin())
        {
            editComment.setHint("购买本场，参与聊天");
        }
        // Consuming ACTION_DOWN on the field means it never takes focus from a touch. All typing
        // goes through the dialog that EtClick opens, and EtClick's result only controls the log
        // line.
        editComment.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (v.getId() == R.id.et_comment && event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if (EtClick())
                    {
                        Logcat.d(TAG, "-----------Input  onTouch----------------");
                    }

                    return true;
                }
                return false;
            }
        });

        // Touches on the input container also go through EtClick. Returning false leaves the event
        // to the container's normal handling.
        rlInput.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                EtClick();
                Logcat.d(TAG, "-----------Input  onTouch----------------");
                return false;
            }
        });

        editComment.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Shows the character count next to the field. Typing "hello" shows "5", colours
                // send with the app colour and hides share. Clearing the field greys send and
                // brings share back unless isAnimLive is set.
                if (s.toString().length() > 0)
                {
                    tvInputNum.setVisibility(View.VISIBLE);
                    tvInputNum.setText(s.toString().length() + "");
                    divider.setVisibility(View.VISIBLE);
                    send.setVisibility(View.VISIBLE);
                    send.setTextColor(getResources().getColor(R.color.app_color));
                    share.setVisibility(View.GONE);
                } else
                {
                    tvInputNum.setVisibility(View.GONE);//设置不可见
                    divider.setVisibility(View.GONE);
                    send.setTextColor(Color.GRAY);
                    if (!isAnimLive)
                    {
                        share.setVisibility(View.VISIBLE);
                    } else
                    {
                        share.setVisibility(View.GONE);
                    }
                }
            }
        });

        //礼物
        iv_gift_img.setOnClickListener((View.OnClickListener) v ->
        {
            if (!SSPreference.getInstance().isLogin())
            {
                gotoLogin();
                return;
            }
            SSPreference.getInstance().putString("prop_source", "");
            RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=gifticon&act=3030&cont=" + com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getMatchId(getActivity()));
            if (Utils.scanForActivity(getContext()) instanceof IGiftListener)
            {
                if (!canSendMessage)
                {
                    ToastUtil.showShortToast(getString(R.string.red_gift_hint));
                    return;
                }
                IGiftListener giftListener = (IGiftListener) Utils.scanForActivity(getContext());
                String teamId = "";
                String team_hostOrguest = "";
                String teamId_order = "";
                // Inside a BaseLiveVideoActivity with a selected team, both team arguments get
                // that team's id and the flag is "01". Without a selection, both stay empty and
                // the flag is "02". Outside that host type, all three stay empty.
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity)
                {
                    SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if (selectTeamEntity != null)
                    {
                        teamId = selectTeamEntity.getTeamTeamId();
                        teamId_order = selectTeamEntity.getTeamTeamId();
                        team_hostOrguest = "01";
                    } else
                    {
                        teamId_order = teamId;
                        team_hostOrguest = "02";
                    }
                }
                giftListener.onGiftDialogShow("", "", "", teamId, team_hostOrguest, teamId_order);
            }
        });
        // The animated gift icon follows exactly the same steps as the static one above.
        iv_gift.setOnClickListener((View.OnClickListener) v ->
        {
            if (!SSPreference.getInstance().isLogin())
            {
                gotoLogin();
                return;
            }
            SSPreference.getInstance().putString("prop_source", "");
            RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=gifticon&act=3030&cont=" + com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getMatchId(getActivity()));
            if (Utils.scanForActivity(getContext()) instanceof IGiftListener)
            {
                if (!canSendMessage)
                {
                    ToastUtil.showShortToast(getString(R.string.red_gift_hint));
                    return;
                }
                IGiftListener giftListener = (IGiftListener) Utils.scanForActivity(getContext());
                String teamId = "";
                String team_hostOrguest = "";
                String teamId_order = "";
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity)
                {
                    SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if (selectTeamEntity != null)
                    {
                        teamId = selectTeamEntity.getTeamTeamId();
                        teamId_order = selectTeamEntity.getTeamTeamId();
                        team_hostOrguest = "01";
                    } else
                    {
                        teamId_order = teamId;
                        team_hostOrguest = "02";
                    }
                }
                giftListener.onGiftDialogShow("", "", "", teamId, team_hostOrguest, teamId_order);
            }
        });
        setSoftKeyBoardListener();

        mBtnEmoticon = view.findViewById(R.id.btn_emoticon);
        mBtnEmoticon.setOnClickListener(this);
    }

    @Override
    public void showLiveEnd()
    {

    }

    /**
     * The guide appears at most once per instance, because the view field is set on first use, and
     * never again once dismissEmoticonGuide has stored "1" in the preference.
     */
    private void showEmoticonGuide()
    {
        String emoticonGuide = SSPreference.getInstance().getString("show_emoticon_guide");
        if (mEmoticonGuidePopWindow == null
                && !"1".equals(emoticonGuide))
        {
            mEmoticonGuidePopWindow = getView().findViewById(R.id.fl_emoticon_guide);
            View ivClose = getView().findViewById(R.id.btn_emoticon_guide_close);
            ivClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismissEmoticonGuide();
                }
            });
            ViewGroup.LayoutParams layoutParams = mEmoticonGuidePopWindow.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams)
            {
                // Centres the guide over the emoticon button. For an input width of 600, paddings
                // of 20 and 10, a guide 200 wide and a button 40 wide, the left margin is 630 -
                // (200 - 40) / 2 = 550.
                int targetLeftMargin = rlInput.getWidth() + ((View) rlInput.getParent()).getPaddingStart() + ((View) mBtnEmoticon.getParent()).getPaddingStart();
                ((RelativeLayout.LayoutParams) layoutParams).leftMargin = targetLeftMargin - (mEmoticonGuidePopWindow.getWidth() - mBtnEmoticon.getWidth()) / 2;
            }
            // Waiting 100 ms lets the new margin take effect before the guide becomes visible.
            mEmoticonGuidePopWindow.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mEmoticonGuidePopWindow.setVisibility(View.VISIBLE);
                }
            }, 100);
            // Tapping the guide opens the emoticon dialog with no preselected emoticon, then
            // dismisses the guide.
            mEmoticonGuidePopWindow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showEmoticonDialog("");
                    dismissEmoticonGuide();
                }
            });
            // Hides the guide by itself after 10 seconds if the user does not act on it.
            Dispatcher.getMainHandler().postDelayed(mHideEmoticonGuideTask, 10 * 1000L);
            showEmoticonGuideAnim();
        }
    }

    private Runnable mHideEmoticonGuideTask = new Runnable()
    {
        @Override
        public void run()
        {
            dismissEmoticonGuide();
        }
    };

    /**
     * Cancels the pending auto-hide first. The "seen" flag is stored only when the guide view was
     * already looked up, so a dismiss that runs before the guide exists does not suppress it for
     * later.
     */
    private void dismissEmoticonGuide()
    {
        Dispatcher.getMainHandler().removeCallbacks(mHideEmoticonGuideTask);
        if (mEmoticonGuidePopWindow != null)
        {
            mEmoticonGuidePopWindow.setVisibility(View.GONE);
            SSPreference.getInstance().putString("show_emoticon_guide", "1");
            hideEmoticonGuideAnim();
        }
    }

    /**
     * Asks the host for the current entrance data and shows or hides the button to match. A
     * missing chat id hides the button even when data exists.
     */
    public void showOrHideEmoticonEntrance()
    {
        if (iEmoticonInteractionCallBack != null)
        {
            EmoticonEntranceEntity newEntity = iEmoticonInteractionCallBack.showOrHideEmoticonEntrance();
            if (newEntity == null && mEmoticonEntranceEntity != null)
            {
                // 为了防止新接口返回错误空 而展示不出入口 这里不覆盖缓存
                return;
            }
            mEmoticonEntranceEntity = newEntity;
            if (mEmoticonEntranceEntity == null || StringUtils.isEmpty(mChatId))
            {
                setEmoticonButton("", false);
            } else
            {
                setEmoticonButton(mEmoticonEntranceEntity.getEntranceEmoticonVPic(), mEmoticonEntranceEntity.isHasAllNew());
            }
        }
    }

    /**
     * Keeps the last visibility hint, so the exposure event below fires only when the panel goes
     * from hidden to shown.
     */
    private boolean mLastVisibleState = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (mBtnEmoticon != null && mBtnEmoticon.getVisibility() == View.VISIBLE)
        {
            // Reports emoticon-button exposure only on a change to visible while the button is
            // showing. A repeated true does not report again.
            if (mLastVisibleState != isVisibleToUser && isVisibleToUser)
            {
                ParamUtils.Params param = getParams();
                if (param != null)
                {
                    RSDataPost.shared().addEvent("&page=400&s2=" + param.S2 + "&s3=" + param.S3 + "&block=emoticon&rseat=1&act=2011&cont=" + com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getMatchId(getActivity()));
                }
            }
        }
        mLastVisibleState = isVisibleToUser;

        if (isVisibleToUser)
        {
            // Slides the lucky-draw icon back in whenever the panel becomes visible while the icon
            // is slid out.
            if (isLuckDrawFloatHide)
            {
                floatLuckDrawShowAnim(iv_new_year_lucky_draw);
            }
            // isS makes this a one-time action. The first time the panel becomes visible inside a
            // LiveVideoActivity with a positive timestamp, the match-time view is shown with that
            // timestamp converted from seconds to milliseconds (90 becomes 90000). Any later time
            // the panel becomes visible, the view is hidden.
            if (isS && liveUrlEntity != null && !TextUtils.isEmpty(liveUrlEntity.getTimeStamp() + "") && liveUrlEntity.getTimeStamp() > 0 && Utils.scanForActivity(getContext()) instanceof LiveVideoActivity)
            {
                isS = false;
                if (mLiveMatchTimeView!=null)
                {
                    mLiveMatchTimeView.setVisibility(View.VISIBLE);
                    mLiveMatchTimeView.setInfoData(liveUrlEntity.getTimeStamp() * 1000L);
                }
            }else
            {
                if (mLiveMatchTimeView!=null)
                    mLiveMatchTimeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the button only when both the picture url and the chat id are non-empty. The badge
     * follows hasAllNew, and the default drawable is used as placeholder and error image.
     */
    public void setEmoticonButton(String entranceEmoticonVPic, boolean hasAllNew)
    {
        if (mBtnEmoticon == null)
            return;

        if (!TextUtils.isEmpty(entranceEmoticonVPic) && !TextUtils.isEmpty(mChatId))
        {
            mBtnEmoticon.setVisibility(View.VISIBLE);
            mBtnEmoticon.setShowBadge(hasAllNew);
            GlideUtils.loadImage(getContext(), entranceEmoticonVPic, mBtnEmoticon, R.drawable.btn_emoticon_entrance, R.drawable.btn_emoticon_entrance);
            if (mEmoticonGuidePopWindow == null)
            {
                // A one-time layout listener: it removes itself on the first call, so
                // showEmoticonGuide runs once the button and input row have real widths for the
                // margin calculation.
                mBtnEmoticon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        mBtnEmoticon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        showEmoticonGuide();
                    }
                });
            }
        } else
        {
            mBtnEmoticon.setVisibility(View.GONE);
        }

    }

    /**
     * While the keyboard is up, the activity entrance, lucky-draw icon, green guide and emoticon
     * guide are hidden. They are restored 100 ms after it closes, and callbacks caused by rotation
     * or landscape mode are skipped.
     */
    private void setSoftKeyBoardListener()
    {
        PESoftKeyBoardListener softKeyBoardListener = new PESoftKeyBoardListener(mActivity);
        softKeyBoardListener.setListener(new PESoftKeyBoardListener.OnSoftKeyBoardChangeListener()
        {
            @Override
            public void keyBoardShow(int height)
            {
                if (orientation || isLANDSCAPE)
                {
                    orientation = false;
                    return;
                }
                ll_activity_entrance.setVisibility(View.GONE);
                // isShow = false also tells setActivityLuckDrawInfo and setLuckDrawInfo to keep
                // their views hidden while typing.
                isShow = false;
                iv_new_year_lucky_draw.setVisibility(View.GONE);
                iv_guide_green.setVisibility(View.GONE);
                dismissEmoticonGuide();
            }

            @Override
            public void keyBoardHide(int height)
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (orientation || isLANDSCAPE)
                        {
                            orientation = false;
                            return;
                        }
                        isShow = true;
                        if (matchChatroomBean != null)
                        {
                            ll_activity_entrance.setVisibility(View.VISIBLE);
                        }
                        // The draw icon comes back only if a draw state exists, is_end is not "1",
                        // and no "score_draw_hide" event has ended the draw.
                        if (scoreDrawState != null && !"1".equals(scoreDrawState.is_end) && !luckDrawHasEnd)
                        {
                            iv_new_year_lucky_draw.setVisibility(View.VISIBLE);
                            iv_guide_green.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * isShow is false while the keyboard is open. isS guards the one-time match-time display in
     * setUserVisibleHint.
     */
    boolean isShow = true;
    boolean isS = true;

    /**
     * Returns false only when it opened the send dialog. A user who is not logged in is sent to
     * login, a logged-in user without rights gets a toast, and with guid1 other than "1" nothing
     * happens; each of these returns true.
     */
    private boolean EtClick()
    {
        if ("1".equals(guid1))
        {
            if (LoginUtils.isLogin())
            {
                if (canSendMessage)
                {
                    Logcat.d(TAG, "-------------onTouch------------");
                    if (imSendDanmuDialog == null)
                    {
                        imSendDanmuDialog = new IMAnimationSendDanmuDialog("我来说两句...", new IMAnimationSendDanmuDialog.SendListener()
                        {
                            @Override
                            public void sendComment(String content)
                            {
                                // Send times are whole seconds. A gap of 1 or less is refused:
                                // last 100 and now 101 is rejected, now 102 passes.
                                curSendTime = System.currentTimeMillis() / 1000;
                                if ((curSendTime - lastSendTime) <= 1)
                                {
                                    ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                                    return;
                                }
                                // Identical text within 300 seconds is refused. At the start
                                // lastSendTime is 0, so the gap is far above 300 and the equals
                                // call is never reached while lastSendText is still null.
                                if ((curSendTime - lastSendTime) < 300 && lastSendText.equals(content)) // 时间小于5分钟，相同的文字内容
                                {
                                    ToastUtil.showShortToast("请勿发送重复内容");
                                    return;
                                }

                                // The field is cleared and the time and text are recorded as soon
                                // as validation starts. A message the server later rejects still
                                // counts toward both limits.
                                hideSoftKeyBroad();
                                editComment.setText("");
                                validateContent(content);
                                imSendDanmuDialog.dismiss();
                                lastSendTime = curSendTime;
                                lastSendText = content;
                            }
                        });
                    }
                    imSendDanmuDialog.show(getActivity().getSupportFragmentManager(), "IM");
                    return false;
                } else
                {
                    ToastUtil.showShortToast("购买观赛权益，参加互动聊天");
                    return true;
                }
            } else
            {
                IntentUtils.startLoginActivity(getContext(), "normal", "LIVE_IM");
            }
        }
        return true;
    }

    /**
     * If the panel is visible it restarts call polling. When IM is on, it sets the field's state
     * and hint from login, rights and fromPage, then schedules the entrance slide-out and restarts
     * the lucky-draw hide countdown.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Logcat.d(TAG, "当前界面可见onResume isVisible=" + isVisible);
        if (isVisible)
        {
            startTimer();
        }
        if (!"1".equals(guid1))
        {//没有im
            return;
        }
        if (!LoginUtils.isLogin())
        {
            editTextable(editComment, true);
            editComment.setHint("登录，参与聊天");
        } else
        {
            if (canSendMessage)
            {
                editTextable(editComment, true);
                String hint = "我来说两句……";
                if ("1".equals(fromPage))
                {
                    hint = "为主队加油打call";
                } else if ("2".equals(fromPage))
                {
                    hint = "我来聊几句";
                }
                editComment.setHint(hint);
            } else
            {
                editTextable(editComment, false);
                editComment.setHint("购买本场，参与聊天");
            }
        }

        floatHideAnim();
        Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
        Dispatcher.getMainHandler().postDelayed(luckDrawRunnable, LUCKDRAW_WAITING_TIME);
    }
    /**
     * Both are in seconds since the epoch and are shared by the dialog path and the send button.
     */
    private long curSendTime, lastSendTime;
    private String lastSendText;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // matchChatroomBean is set by the "query_match_chatroom" event, which is also what
            // makes the entrance visible.
            case R.id.ic_activity_entry_close:
                hasClose = true;
                ll_activity_entrance.setVisibility(View.GONE);
                RSDataPost.shared().addEvent("&page=400&cttp=&bkid=&s2=400&s3=&block=guanbi&rseat=1&act=3030&cont=" + matchChatroomBean.matchId);
                break;
            case R.id.iv_introduce:
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), matchChatroomBean.matchActivityJumpLink);
                RSDataPost.shared().addEvent("&page=400&cttp=&bkid=&s2=400&s3=&block=huodongshuoming&rseat=1&act=3030&cont=" + matchChatroomBean.matchId);
                break;
            case R.id.ll_activity_entrance:
                // A tap while the entrance is slid out only slides it back and restarts the
                // delayed hide set. A tap while it is fully shown opens the activity.
                if (isFloatHide)
                {
                    floatShowAnim();

                    if (animSet != null)
                    {
                        animSet.end();
                        WAITING_TIME = 5000;
                        animSet.start();
                    }
                } else
                {
                    clickActivityEntrance();
                }
                break;
            case R.id.iv_new_year_lucky_draw:
                handleClickLuckyDrawEntrance("chouhaoli_enter_portrait", "0");
                break;
            // Tapping the green guide opens the draw, resets the host's static guide wait time,
            // removes pending message 1 from AnimUtils' handler and animates the guide away.
            case R.id.iv_guide_green:
                handleClickLuckyDrawEntrance("chouhaoli_guide_portrait", "7");
                resetTime();
                AnimUtils.handler.removeMessages(1);
                AnimUtils.guideHideAnim(iv_guide_green);
                break;
            case R.id.ic_gift_switch:
                giftSwitch();
                break;
            case R.id.iv_live_red:
                openRedLive(v);
                break;
            // Jumps to the newest message and hides the button. lastPosition is set to 0, and
            // onScrolled sets it again once the scroll lands.
            case R.id.new_chats_but:
                changePosition();
                new_chats_but.setVisibility(View.GONE);
                lastPosition = 0;
                hideSoftKeyBroad();
                break;
            // The send button applies the same login, empty-text, one-second and duplicate checks
            // as the dialog, but leaves no dialog to dismiss.
            case R.id.btn_send:
                if (!LoginUtils.isLogin())
                {
                    IntentUtils.startLoginActivity(getContext(), "normal");
                    return;
                }
                String txt = editComment.getText().toString().trim();
                if (TextUtils.isEmpty(txt))
                {
                    ToastUtil.showShortToast("请输入评论");
                } else
                {
                    curSendTime = System.currentTimeMillis() / 1000;
                    if ((curSendTime - lastSendTime) <= 1)
                    {
                        ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                        return;
                    }
                    if ((curSendTime - lastSendTime) < 300 && lastSendText.equals(txt)) // 时间小于5分钟，相同的文字内容
                    {
                        ToastUtil.showShortToast("请勿发送重复内容");
                        return;
                    }

                    hideSoftKeyBroad();
                    editComment.setText("");
                    Log.e("---------------", "onClick: 执行中--------");
                    validateContent(txt);

                    lastSendTime = curSendTime;
                    lastSendText = txt;
                }
                break;
            case R.id.iv_share:
                // Builds a fresh share entity from the match detail, changes the type to
                // "share_type_video" unless it is "2", and adds the room to the url.
                ShareEntity shareEntity = getShareEntity();
                if (shareEntity == null)
                {
                    ToastUtil.showShortToast(getResources().getString(R.string.share_no_data));
                    return;
                }
                ShareEntity share = new ShareEntity();
                MobclickAgent.onEvent(getContext(), "V400_50003");
                share.setContent_id(shareEntity.getContent_id());
                share.setShare_title(shareEntity.getShare_title());
                share.setShare_icon(shareEntity.getShare_icon());
                share.setShare_desc(shareEntity.getShare_desc());
                share.setShare_type(shareEntity.getShare_type());
                share.setShare_type_sc(shareEntity.getShare_type_sc());
                share.setShare_new_url(shareEntity.getShare_new_url());
                share.setIsWeibo(shareEntity.getIsWeibo());
                share.setIsCopyLink(shareEntity.getIsCopyLink());
                share.setIsQQFriend(shareEntity.getIsQQFriend());
                share.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                share.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
                share.setShare_stat_type(2);
                // 我的视频埋点上报类型
                if (!"2".equals(shareEntity.getShare_type()))
                {
                    share.setShare_type("share_type_video");
                }
                share.setShare_url("");
                // A url that already contains "?" gets "&matchRoom=" plus the room; any other url
                // gets "?matchRoom=" plus the room.
                if (shareEntity.getShare_url().contains("?"))
                {
                    share.setShare_url(shareEntity.getShare_url() + "&matchRoom=" + defalutRoom);
                } else
                {
                    share.setShare_url(shareEntity.getShare_url() + "?matchRoom=" + defalutRoom);
                }

                share.setShare_type_sc("直播");
                ShareDialog dialog = ShareDialog.showDialog(getContext(), share);
                Activity activity = Utils.scanForActivity(getContext());
                // Stores the dialog on the host so it can reach the dialog later.
                if (activity != null && activity instanceof BaseLiveVideoActivity)
                {
                    ((BaseLiveVideoActivity) activity).shareDialog = dialog;
                }
                break;
            case R.id.btn_emoticon:
                dismissEmoticonGuide();
                showEmoticonDialog("");
                RSDataPost.shared().addEvent("&page=400&block=emoticon&rseat=1&act=3030&cont=" + com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getMatchId(getActivity()));
                break;
            default:
                break;
        }
    }

    /**
     * Shows and animates the green guide only when the match has a stored preference time above 0,
     * the draw has not ended by event or by is_end "1", a draw state exists and the host has no
     * sign-up. The exposure is reported only in portrait while visible.
     */
    public void showAnim()
    {
        if (liveUrlEntity != null && LTSPreference.getInstance().getLong(liveUrlEntity.getMatchid()) > 0 && !luckDrawHasEnd && scoreDrawState!=null && !LiveVideoActivity.hasSignUp && !"1".equals(scoreDrawState.is_end))
        {
            iv_guide_green.setVisibility(View.VISIBLE);
            AnimUtils.guideShowAnim(iv_guide_green);
            if (isVisible && !(isLANDSCAPE))
            {
                showLuckDrawReport("chouhaoli_guide_portrait", "7");
            }
        }
    }

    public void resetTime()
    {
        if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity)
        {
            // Sets the host's static countdown back to its full guide wait time.
            LiveVideoActivity.guide_greed_wait_time = LiveVideoActivity.GUIDE_WAIT_TIME;
        }
    }

    /**
     * If the draw icon is slid out, the click runs only after the slide-in animation ends, and the
     * hide countdown is restarted. Otherwise the click runs at once.
     */
    public void handleClickLuckyDrawEntrance(String block, String rseat)
    {
        iv_new_year_lucky_draw.setVisibility(View.VISIBLE);
        if (isLuckDrawFloatHide)
        {
            floatLuckDrawShowAnim(iv_new_year_lucky_draw, new Runnable()
            {
                @Override
                public void run()
                {
                    clickLuckyDrawEntrance(block, rseat);
                }
            });

            Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
            Dispatcher.getMainHandler().postDelayed(luckDrawRunnable, LUCKDRAW_WAITING_TIME);
        } else
        {
            clickLuckyDrawEntrance(block, rseat);
        }
    }

    private void showEmoticonDialog(String emoticonId)
    {
        if (iEmoticonInteractionCallBack != null)
        {
            // The id is passed through as given; an empty id opens the dialog without a
            // preselected emoticon.
            iEmoticonInteractionCallBack.showEmoticonDialog(emoticonId, 272);
        }
    }

    private void gotoLogin()
    {
        // Prefers the host's own login flow while the host is still running, and otherwise uses
        // the generic login helper.
        if (getActivity() instanceof BaseLiveVideoActivity && !((BaseLiveVideoActivity) getActivity()).isFinished())
        {
            ((BaseLiveVideoActivity) getActivity()).gotoLogin();
        } else
        {
            LoginUtils.login(getContext());
        }
    }

    public void clickLuckyDrawEntrance(String block, String rseat)
    {
        // The click is reported before the login check, so taps from logged-out users are counted
        // too.
        RSDataPost.shared().addEvent("&page=400&cttp=&bkid=&s2=400&s3=&block=" + block + "&rseat=" + rseat + "&act=3030&cont=" + com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getMatchId(getActivity()));
        if (!SSPreference.getInstance().isLogin())
        {
            gotoLogin();
            return;
        }
        try
        {
            showLuckyDrawDialog();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showLuckyDrawDialog()
    {
        if (Utils.scanForActivity(getContext()) instanceof IGiftListener)
        {
            IGiftListener giftListener = (IGiftListener) Utils.scanForActivity(getContext());
            giftListener.onLuckyDrawDialogShow();
        }
    }

    /**
     * Requires login and canSendMessage. With enough gifts sent it requests a draw from the
     * presenter; otherwise it opens the gift dialog, marked by "prop_source" = "treasure".
     */
    public void clickActivityEntrance()
    {
        if (!SSPreference.getInstance().isLogin())
        {
            gotoLogin();
            return;
        }
        if (!canSendMessage)
        {
            ToastUtil.showShortToast(getString(R.string.red_gift_hint));
            return;
        }
        try
        {
            if (matchChatroomBean != null)
            {
                SSPreference.getInstance().putString("prop_source", "treasure");
                // hasPropsCount 5 with propsCount 5 allows the draw; 3 with 5 opens the gift
                // dialog. A number that cannot be parsed throws into the catch below, and nothing
                // is reported.
                boolean canLuckDraw = Integer.parseInt(matchChatroomBean.prizeProcess.hasPropsCount) >= Integer.parseInt(matchChatroomBean.prizeProcess.propsCount);
                if (canLuckDraw)
                {
                    if (mvpPresenter != null && liveUrlEntity != null)
                    {
                        mvpPresenter.toLuckDraw(liveUrlEntity.getMatchid(), liveUrlEntity.getChatRoomId());
                    }
                } else
                {
                    showGiftDialog();
                }
                RSDataPost.shared().addEvent("&page=400&cttp=&bkid=&s2=400&s3=&block=treasure&rseat=1&act=3030&cont=" + matchChatroomBean.matchId);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The icon is chosen from the negation of the host's current flag before setGiftSwitch is
     * called on it. The "gift_switch" event later sets the icon from the flag itself.
     */
    private void giftSwitch()
    {
        if (Utils.scanForActivity(getContext()) instanceof IGiftListener)
        {
            Activity activity = Utils.scanForActivity(getContext());
            if (activity instanceof BaseLiveVideoActivity)
            {
                boolean canSwitchGiftAndRed = ((BaseLiveVideoActivity) activity).getCanSwitchGiftAndRed();
                ic_gift_switch.setImageResource(!canSwitchGiftAndRed ? R.mipmap.ic_gift_switch_open : R.mipmap.ic_gift_switch_close);
                IGiftListener listener = (IGiftListener) Utils.scanForActivity(getContext());
                listener.setGiftSwitch();
            }
        }
    }

    private void showActivityLuckDrawDialog(LuckDrawEntity.LuckDrawBean luckDrawBean)
    {
        if (Utils.scanForActivity(getContext()) instanceof IActivityLuckDrawListener)
        {
            IActivityLuckDrawListener activityLuckDrawListener = (IActivityLuckDrawListener) Utils.scanForActivity(getContext());
            activityLuckDrawListener.onActivityLuckDrawDialogShow(luckDrawBean);
        }
    }

    /**
     * Repeats the gift-icon flow: login, listener host, rights, team arguments, then the dialog.
     */
    private void showGiftDialog()
    {
        if (!SSPreference.getInstance().isLogin())
        {
            gotoLogin();
            return;
        }
        if (Utils.scanForActivity(getContext()) instanceof IGiftListener)
        {
            if (!canSendMessage)
            {
                ToastUtil.showShortToast(getString(R.string.red_gift_hint));
                return;
            }
            IGiftListener giftListener = (IGiftListener) Utils.scanForActivity(getContext());
            String teamId = "";
            String team_hostOrguest = "";
            String teamId_order = "";
            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity)
            {
                SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mSelectTeamEntity;
                if (selectTeamEntity != null)
                {
                    teamId = selectTeamEntity.getTeamTeamId();
                    teamId_order = selectTeamEntity.getTeamTeamId();
                    team_hostOrguest = "01";
                } else
                {
                    teamId_order = teamId;
                    team_hostOrguest = "02";
                }
            }
            giftListener.onGiftDialogShow("", "", "", teamId, team_hostOrguest, teamId_order);
        }
    }

    /**
     * Returns null without a host, with a host that is not a LiveVideoActivity, or when the detail
     * or its share info is missing. As a side effect it refreshes mChatId from the detail's play
     * info.
     */
    private ShareEntity getShareEntity()
    {
        if (mActivity == null)
        {
            return null;
        }
        ShareEntity shareEntity = null;
        if (mActivity instanceof LiveVideoActivity)
        {
            NewMatchDetailEntity.RetDataBean retDataBean = ((LiveVideoActivity) mActivity).getDetail();
            if (retDataBean != null)
            {
                if (retDataBean.playInfo != null)
                {
                    mChatId = retDataBean.playInfo.chartId;
                }
                if (retDataBean.otherInfo != null)
                {
                    shareEntity = ShareUtils.buildShareEntity(retDataBean.otherInfo.getShareInfo());
                    if (retDataBean.commonBaseInfo != null)
                    {
                        shareEntity.setContent_id(retDataBean.commonBaseInfo.getValue());
                    }
                }
            }
        }
        return shareEntity;
    }

    private void openRedLive(View view)
    {
        RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=redicon&act=3030&cont=" + com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getMatchId(getActivity()));
        FragmentActivity activity = getActivity();
        // Continues only when Utils.jumpLogin returns false, then checks rights and asks a
        // BaseLiveVideoActivity host to show the red-packet manager.
        if (!Utils.jumpLogin(activity))
        {
            if (!canSendMessage)
            {
                ToastUtil.showShortToast(getString(R.string.red_gift_hint));
                return;
            }

            if (activity != null && activity instanceof BaseLiveVideoActivity)
            {
                ((BaseLiveVideoActivity) activity).showRedManage(view);
            }
        }
    }

    /**
     * Sends the text to the server check with user id, device id and article id. On success the
     * server's returned content, not the typed text, is what gets sent; on failure the server
     * message is shown as a toast.
     */
    private void validateContent(String txt)
    {
        String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String articleid = ConfigEntity.mNumarticleid;
        String device = SSDevice.Dev.getDeviceID(this.getActivity());
        ChatDanMuUtils.httpGet(this.getActivity(), uid, device, articleid, txt, new ChatDanMuUtils.RequestCallBack()
        {
            @Override
            public void onSuccess(SSHandler.SResp sResp)
            {
                Object entity = sResp.getEntity();
                ValidateEntity validateEntity = (ValidateEntity) entity;
                sendMessage(validateEntity.getRetData().getContent());
            }

            @Override
            public void onFailure(String msg)
            {
                ToastUtil.showShortToast(msg);
            }
        });
    }

    public void setDefalutRoom(String defalutRoom)
    {
        this.defalutRoom = defalutRoom;
    }

    /**
     * With no stored user name, it builds a type 1001 message locally with a device-based sender
     * id and profile extras, and shows it only in this list as the user's own message. Otherwise
     * the text goes through the IM manager.
     */
    private void sendMessage(String txt)
    {
        if (TextUtils.isEmpty(SSPreference.getInstance().getUserName()))
        {
            LiveMessageEntity sendEntity = new LiveMessageEntity();
            sendEntity.setText(txt);
            sendEntity.setType(1001);
            sendEntity.setSender_id(SSDevice.Dev.getDeviceID(getContext()) + "Android");
            LiveMessageEntity.MessageExtra extra = new LiveMessageEntity.MessageExtra();
            extra.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            extra.setNick_name(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            extra.setAvatar(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
            extra.setUser_level(TencentLiveIMManager.getInstance().getUserLevel());
            extra.setUser_level_plus(TencentLiveIMManager.getInstance().getUserLevelPlus());
            extra.setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
            extra.setCamp(TencentLiveIMManager.getInstance().getTeamId());
            sendEntity.setExtra(extra);
            setChatMessage(sendEntity, true);
        } else
        {
            TencentLiveIMManager.getInstance().sendTxtMessage(txt, String.valueOf(1001));
        }
    }

    private void hideSoftKeyBroad()
    {
        {
            // Needs both a focused view and its window token; without them the keyboard is left as
            // it is.
            if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null)
            {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Only the user's own text messages trigger the host's call animation, and only in a
     * LiveVideoActivity host.
     */
    private void sendCallValue(LiveMessageEntity liveMessageEntity)
    {
        if (!TencentLiveIMManager.isTextMessage(liveMessageEntity))
        {
            return;
        }
        if (getContext() != null)
        {
            Activity activity = Utils.scanForActivity(getContext());
            if (activity != null && activity instanceof LiveVideoActivity)
            {
                LiveVideoActivity liveActivity = (LiveVideoActivity) Utils.scanForActivity(getContext());
                liveActivity.showCallAnim(com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getCallNumbs(0), "03", true);
            }
        }
    }

    /**
     * Turns focus, touch focus, clicks and enabled state on or off together.
     */
    private void editTextable(EditText editText, boolean true_false)
    {
        if (!true_false)// 不可点击
        {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setClickable(false);
            editText.setEnabled(false);
        } else
        { // 可以点击
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setClickable(true);
            editText.setEnabled(true);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active)
    {

    }

    @Override
    public void setPresenter(LiveRoomContract.Presenter presenter)
    {

    }

    @Override
    public void setRoomTitle(final String h5Url)
    {

    }

    @Override
    public void onBackOnclick()
    {

    }

    @Override
    public void shareLiveRoom(ShareEntity entity)
    {

    }

    @Override
    public void startLive(String pushUrl)
    {

    }

    @Override
    public void setInteracitonMsgFold(LiveMessageEntity orignMsg, boolean isFold)
    {

    }

    @Override
    public void setErrorIndicator()
    {

    }

    @Override
    public void showNoValidCamera()
    {

    }

    /**
     * blockQuene is shared between the pool thread, which appends, and the main thread, which
     * polls. Every access locks the list itself.
     */
    private ExecutorService chatPool;
    private LinkedList<LiveMessageEntity> blockQuene = new LinkedList<>();

    /**
     * Drops the message if the host is gone or this panel is not attached. A close-room message
     * calls showLiveEnd, which is empty here.
     */
    @Override
    public void setChatMessage(LiveMessageEntity liveMessageEntity, boolean isSelf)
    {
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        if (!isAdded())
        {
            return;
        }
        if (TencentLiveIMManager.isCloseRoomMessage(liveMessageEntity))
        {
            showLiveEnd();
            return;
        }
        // A type 1000 message whose text equals the room-notice string is added directly and skips
        // the queue.
        if (liveMessageEntity != null && liveMessageEntity.getType() == 1000 && TextUtils.equals(liveMessageEntity.getText(), this.getResources().getString(R.string.anchor_live_room_notice)))
        {
            liveChatAdapter.appedMessage(liveMessageEntity);
        } else
        {
            try
            {
                // The append runs on the pool thread. If the pool has been shut down, the
                // rejection is caught and the message is dropped.
                chatPool.execute(() ->
                {
                    liveMessageEntity.isSelf = isSelf;
                    synchronized (blockQuene)
                    {
                        blockQuene.addLast(liveMessageEntity);
                    }
                });
            } catch (Exception e)
            {

            }
            // Starts the drain loop on the first message; after that the loop keeps itself
            // running.
            if (!isSchdule)
            {
                InsertMessageTask.run();
            }

        }
    }

    private boolean isSchdule = false;
    /**
     * Takes at most one message per run, so the list grows by no more than five messages a second
     * however fast they arrive.
     */
    private Runnable InsertMessageTask = new Runnable()
    {
        @Override
        public void run()
        {

            LiveMessageEntity liveMessageEntityToShow;
            synchronized (blockQuene)
            {
                liveMessageEntityToShow = blockQuene.pollFirst();
            }
            if (liveMessageEntityToShow != null)
            {
                liveChatAdapter.appedMessage(liveMessageEntityToShow);

                // The list scrolls only if the reader is near the bottom. With 50 items and
                // lastPosition 48 the difference is 2 and it scrolls; with lastPosition 40 it is
                // 10, so the "new chats" button appears instead, unless the message is the user's
                // own, which always scrolls.
                if (liveChatAdapter.getItemCount() - lastPosition <= 2)
                {
                    changePosition();
                    if (liveMessageEntityToShow.isSelf)
                    {
                        sendCallValue(liveMessageEntityToShow);
                    }

                } else
                {
                    if (liveMessageEntityToShow.isSelf)
                    {
                        changePosition();
                        sendCallValue(liveMessageEntityToShow);
                    } else
                    {
                        new_chats_but.setVisibility(View.VISIBLE);
                    }
                }

            }

            // This refresh runs on every tick, even when the queue was empty, whenever the host is
            // a LiveVideoActivity.
            Activity activity = Utils.scanForActivity(getContext());
            if (activity != null && activity instanceof LiveVideoActivity)
            {
                ((IGiftListener) activity).refreshDanMu();
                IActivityLuckDrawListener listener = (IActivityLuckDrawListener) activity;
            }
            // Reposts itself every 200 ms until removeChatMessage or onDestroy removes it from the
            // handler.
            Dispatcher.getMainHandler().postDelayed(this, 200);
            isSchdule = true;
        }
    };

    /**
     * A batch of messages goes straight to the adapter, bypassing the queue, and the list scrolls
     * to the end.
     */
    @Override
    public void setChatMessage(List<LiveMessageEntity> liveMessageEntities)
    {
        Logcat.d(TAG, "-----------setChatMessages----------------" + liveMessageEntities.size());
        //下行的消息
        liveChatAdapter.addMessage(liveMessageEntities);
        changePosition();
    }

    /**
     * Empties the queue, stops the drain loop and clears isSchdule so the next message restarts
     * it, then clears the adapter.
     */
    @Override
    public void removeChatMessage()
    {
        if (blockQuene != null)
        {
            synchronized (blockQuene)
            {
                blockQuene.clear();
            }
        }
        Dispatcher.getMainHandler().removeCallbacks(InsertMessageTask);
        isSchdule = false;
        if (null != liveChatAdapter)
        {
            liveChatAdapter.removeMessage();
        }
    }

    @Override
    public void onRoomOff()
    {
        ToastUtil.showShortToast("聊天已关闭，暂无法发言哦");
    }

    /**
     * Acts only on a real change, so repeated calls with the same value do not reset the hint or
     * the buttons.
     */
    public void setCanSendMessage(boolean canSendMessage)
    {
        Logcat.d(TAG, "canSendMessage:" + canSendMessage);
        Logcat.d(TAG, "this.canSendMessage:" + this.canSendMessage);
        if (this.canSendMessage != canSendMessage)
        {
            this.canSendMessage = canSendMessage;
            notifyIMStatusChange(canSendMessage);

        }
    }

    // IM 状态变化
    private void notifyIMStatusChange(boolean canSendMessage)
    {
        if (!"1".equals(guid1))
        {//没有im
            return;
        }
        if (!LoginUtils.isLogin())
        {
            editTextable(editComment, true);
            editComment.setHint("登录，参与聊天");
        } else
        {
            if (canSendMessage)
            {
                editTextable(editComment, true);
                String hint = "我来说两句……";
                if ("1".equals(fromPage))
                {
                    hint = "为主队加油打call";
                } else if ("2".equals(fromPage))
                {
                    hint = "我来聊几句";
                }
                editComment.setHint(hint);
            } else
            {
                editTextable(editComment, false);
                editComment.setHint("购买本场，参与聊天");
                send.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                tvInputNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Leaving the IM manager comes before the queue is cleared and the pool stopped, so no new
        // message should be added to a queue that is being torn down.
        TencentLiveIMManager.getInstance().destroy();
        synchronized (blockQuene)
        {
            blockQuene.clear();
        }
        if (chatPool != null)
        {
            // shutdownNow drops pending appends, and the null field keeps later code from using
            // the stopped pool.
            chatPool.shutdownNow();
            chatPool = null;
        }

        // Only this fragment's own tasks leave the shared handler: the message drain, the call
        // timer, the luck-draw hide task and the emoticon guide auto-hide.
        Dispatcher.getMainHandler().removeCallbacks(InsertMessageTask);
        Dispatcher.getMainHandler().removeCallbacks(callRunnable);
        Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
        Dispatcher.getMainHandler().removeCallbacks(mHideEmoticonGuideTask);

        // Stops the call view's own work and clears its animation events before the timers are
        // stopped.
        if (liveCallView != null)
        {
            liveCallView.onDestroy();
            liveCallView.clerAnimEvent();
        }
        stopTimer();
        if (mLiveMatchTimeView!=null)
        {
            mLiveMatchTimeView.cancleAnim();
        }
        dismissEmoticonGuide();
    }

    /**
     * Index of the last visible row, updated on each scroll and read by InsertMessageTask for the
     * near-bottom test.
     */
    private int lastPosition;
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Once the last item is in view, the "new chats" button is no longer needed and is
            // hidden.
            if (lastPosition == liveChatAdapter.getItemCount() - 1)
            {
                if (new_chats_but.getVisibility() == View.VISIBLE)
                {
                    new_chats_but.setVisibility(View.GONE);
                }
            }
        }
    };


    private View mEmoticonGuidePopWindow;
    private BadgeImageView mBtnEmoticon;
    private EmoticonEntranceEntity mEmoticonEntranceEntity;
    private static final String EMOTICON_ENTRANCE_KEY = "emotion_entrance_entity";

    /**
     * The 200 ms delay lets the adapter's latest insert lay out before the scroll. The scroll is
     * skipped if the activity is gone by then.
     */
    public void changePosition()
    {
        recyclerView.postDelayed(() ->
        {
            if (getActivity() == null || getActivity().isFinishing())
            {
                return;
            }
            recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
        }, 200);

    }

    /**
     * Scrolls at once, for callers that need the last row shown immediately.
     */
    public void changePositionNow()
    {
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
    }

    public void setSelectTeam(SelectTeamEntity selectTeam)
    {
        if (liveCallView != null)
        {
            if (selectTeam != null)
            {
                liveCallView.setSelectTeam(selectTeam.getTeamTeamId());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Logcat.d(TAG, "执行onSaveInstanceState");
        saveStateToArguments();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        saveStateToArguments();
    }

    /**
     * Stores the host's selected team and the emoticon entity in the arguments bundle, which
     * outlives the view. loadData and onViewCreated read them back. Any failure is caught and only
     * printed.
     */
    private void saveStateToArguments()
    {
        try
        {
            Bundle bundle = getArguments();
            if (bundle != null)
            {
                Activity activity = Utils.scanForActivity(getContext());
                if (activity != null && activity instanceof BaseLiveVideoActivity)
                {
                    SelectTeamEntity selectTeamEntity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if (selectTeamEntity != null)
                    {
                        bundle.putString("TeamTeamId", selectTeamEntity.getTeamTeamId());
                        Logcat.d(TAG, "界面销毁 ---保存成功");
                    }
                    if (mEmoticonEntranceEntity != null)
                    {
                        bundle.putSerializable(EMOTICON_ENTRANCE_KEY, mEmoticonEntranceEntity);
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Passes the call result to the call view only in portrait; the value string is parsed with
     * Utils.parseInt.
     */
    public void setCallSuccess(String oppoteamId, String value)
    {
        try
        {
            if (liveCallView != null && (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT))
            {
                liveCallView.setCallSuccess(oppoteamId, Utils.parseInt(value), isVisible);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * On any rotation it sets orientation so the next keyboard callback is ignored. Portrait
     * restarts polling and restores the entrance and draw icon; landscape dismisses the emoticon
     * guide and stops polling.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        orientation = true;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            isLANDSCAPE = false;
            Logcat.d(TAG, "屏幕旋转 竖屏");
            startTimer();
            isShow = true;
            if (matchChatroomBean != null)
            {
                ll_activity_entrance.setVisibility(View.VISIBLE);
            }
            // The end flag is read from scoreDrawStateEntity, the wrapper kept by the
            // "score_draw_state" event.
            if (scoreDrawState != null && !"1".equals(scoreDrawStateEntity.getResData().is_end))
            {
                iv_new_year_lucky_draw.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            isLANDSCAPE = true;
            dismissEmoticonGuide();
            Logcat.d(TAG, "屏幕旋转 横屏");
            stopTimer();

        }
    }

    /**
     * Call polling interval in milliseconds. loadData may replace it with pullCallInterval.
     */
    private int CALL_TIME_INTERAL = 30 * 1000;

    /**
     * Does nothing while invisible or while the call panel is hidden. Otherwise it clears any
     * pending poll first, so only one is ever queued, schedules the next one and queries the
     * presenter now.
     */
    private void startTimer()
    {
        if (!isVisible)
        {
            Logcat.d(TAG, "界面不可见 startTimer");
            return;
        }
        if (liveCallView != null && liveCallView.getVisibility() != View.GONE)
        {
            stopTimer();
            if (mvpPresenter != null && liveUrlEntity != null)
            {
                Dispatcher.getMainHandler().postDelayed(callRunnable, CALL_TIME_INTERAL);
                Logcat.d(TAG, "获取call值中 startTimer");
                mvpPresenter.getCallResult(liveUrlEntity.getNewMatchid(), liveUrlEntity.getHomeid(), liveUrlEntity.getGuestid());
            }
        } else
        {
            Logcat.d(TAG, "打call界面未展示");
        }

    }

    /**
     * Each run removes its own pending copy, posts the next poll one interval ahead and queries
     * the call result. Without a presenter or match entity it stops and does not reschedule.
     */
    private Runnable callRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            stopTimer();
            Logcat.d(TAG, "循环获取call值中");

            if (mvpPresenter == null || liveUrlEntity == null)
            {
                return;
            }
            Dispatcher.getMainHandler().postDelayed(callRunnable, CALL_TIME_INTERAL);
            mvpPresenter.getCallResult(liveUrlEntity.getNewMatchid(), liveUrlEntity.getHomeid(), liveUrlEntity.getGuestid());
        }
    };

    @Override
    public void showResult(long host, long guest)
    {
        // Results that arrive while the call panel is hidden are ignored.
        if (liveCallView != null && liveCallView.getVisibility() != View.GONE)
        {
            liveCallView.showResult(host, guest);
        }
    }

    /**
     * Removes the pending poll only while the call panel is showing.
     */
    private void stopTimer()
    {
        if (liveCallView != null && liveCallView.getVisibility() != View.GONE)
        {
            if (callRunnable != null)
            {
                Dispatcher.getMainHandler().removeCallbacks(callRunnable);
                Logcat.d(TAG, "打call停止任务");
            }
        }

    }


    @Override
    public void onPause()
    {
        super.onPause();
        Logcat.d(TAG, "当前界面不可见onPause");
        // Polling is stopped on pause only if the panel counted as visible.
        if (isVisible)
        {
            stopTimer();
        }
    }

    /**
     * Becoming visible starts polling, may show the lucky-draw guide, and reports the
     * draw-entrance exposure when draw state exists.
     */
    @Override
    protected void onVisible()
    {
        super.onVisible();
        Logcat.d(TAG, "当前界面可见");
        startTimer();
        showGuideView();
        if (scoreDrawState!=null)
        {
            showLuckDrawReport("chouhaoli_enter_portrait", "0");
        }
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        Logcat.d(TAG, "当前界面不可见");
        // Stops polling and closes the call view's pop animation when the panel is hidden.
        stopTimer();
        if (liveCallView != null)
        {
            liveCallView.closePopAnim();
        }
    }

    private SimpleGuideView mGuideView;

    /**
     * Shows the full-screen draw guide only while the match's stored preference value is 0 or less
     * and the panel is visible, and in a LiveVideoActivity only once the host is ready. The
     * entrance icon is hidden meanwhile. The cast to BaseLiveVideoActivity and any other failure
     * fall into the catch.
     */
    private void showGuideView()
    {
        try
        {
            String matchId = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId;
            if (LTSPreference.getInstance().getLong(matchId) <= 0 && isVisible)
            {
                if (getActivity() instanceof LiveVideoActivity) {
                    if (!((LiveVideoActivity) getActivity()).isReadyForGuideShow()) return;
                }
                iv_new_year_lucky_draw.setVisibility(View.GONE);
                if (scoreDrawState != null && scoreDrawState.cfg != null && !StringUtils.isEmpty(scoreDrawState.cfg.enter_tips_show_url))
                {
                    mGuideView = new SimpleGuideView(getActivity());
                    mGuideView.setGuideViewAdapter(GuideFactory.createLuckDraw(matchId, scoreDrawState.cfg.enter_tips_show_url));
                    mGuideView.showGuide();
                    showLuckDrawReport("chouhaoli_guide", "9");
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Hides the guide, stores the current time under the match id so showGuideView will not show
     * it again, and brings the entrance icon back.
     */
    private void hideGuideView()
    {
        try
        {
            String matchId = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId;
            if (LTSPreference.getInstance().getLong(matchId) <= 0)
            {
                if (mGuideView != null)
                {
                    mGuideView.hideGuide("");
                    LTSPreference.getInstance().putLong(matchId, System.currentTimeMillis());
                    iv_new_year_lucky_draw.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private ImageView iv_activity_entry_bg_img;
    private ScoreDrawStateEntity.ScoreDrawState scoreDrawState;
    private View divider;


    ObjectAnimator objAnim_translationY;

    /**
     * Bobs the guide up 15 dp and back over 1.5 seconds, repeating until hideEmoticonGuideAnim
     * ends it.
     */
    private void showEmoticonGuideAnim()
    {
        if (mEmoticonGuidePopWindow != null)
        {
            objAnim_translationY = ObjectAnimator.ofFloat(mEmoticonGuidePopWindow, "translationY", 0, -RSScreenUtils.DIP_TO_SCREEN_PX(15), 0);
            objAnim_translationY.setDuration(1500);
            objAnim_translationY.setRepeatCount(ObjectAnimator.INFINITE);
            objAnim_translationY.setRepeatMode(ObjectAnimator.INFINITE);
            objAnim_translationY.start();

        }
    }

    private void hideEmoticonGuideAnim()
    {
        if (objAnim_translationY != null)
        {
            objAnim_translationY.end();
        }
    }

    /**
     * Pulses the draw icon between 0.9 and 1.1 scale on both axes, every 1.2 seconds, without end.
     */
    private void scaleAnim()
    {
        try
        {
            if (ic_luck_draw != null)
            {
                ObjectAnimator animator = ObjectAnimator.ofFloat(ic_luck_draw, "scaleX", 0.9f, 1.1f, 0.9f);
                animator.setDuration(1200);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.INFINITE);
                animator.start();
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(ic_luck_draw, "scaleY", 0.9f, 1.1f, 0.9f);
                animator1.setDuration(1200);
                animator1.setRepeatCount(ObjectAnimator.INFINITE);
                animator1.setRepeatMode(ObjectAnimator.INFINITE);
                animator1.start();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * WAITING_TIME is the delay before the entrance slides out. animSet is kept so the click
     * handler and setActivityLuckDrawInfo can end and restart it.
     */
    long WAITING_TIME = 5000;
    AnimatorSet animSet;

    /**
     * After WAITING_TIME, slides the activity entrance 115 dp to the right and fades it to 0.3
     * alpha over 250 ms. isFloatHide is set only when the animation ends, and the call returns
     * early while it is already set.
     */
    private void floatHideAnim()
    {
        if (isFloatHide)
        {
            return;
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ll_activity_entrance, "alpha", 1.0f, 0.3f);
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(ll_activity_entrance, "translationX", 0f, RSScreenUtils.DIP_TO_SCREEN_PX(115));

        animSet = new AnimatorSet();
        animSet.play(moveIn).with(alpha);
        animSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isFloatHide = true;
                WAITING_TIME = 5000;
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        animSet.setDuration(250);
        animSet.setStartDelay(WAITING_TIME);
        animSet.start();
    }

    /**
     * Slides the entrance back to its place at full alpha over 250 ms, then clears isFloatHide.
     */
    private void floatShowAnim()
    {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ll_activity_entrance, "alpha", 0.3f, 1.0f);
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(ll_activity_entrance, "translationX", RSScreenUtils.DIP_TO_SCREEN_PX(115), 0);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(moveIn).with(alpha);
        animSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isFloatHide = false;
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        animSet.setDuration(250);
        animSet.start();
    }


    /**
     * True while the activity entrance is slid out. Taps and setActivityLuckDrawInfo read it to
     * slide the entrance back first.
     */
    boolean isFloatHide = false;

    /**
     * Sticky delivery on the main thread replays the latest event of each kind at registration,
     * before the views exist. That is why data events are stored and applied only when hasLoad is
     * set.
     */
    @Subscribe(sticky = true, threadMode =
            ThreadMode.MAIN)
    public void event(MessageEvent event)
    {
        switch (event.getmTag())
        {
            case "check_show_guide_view":
                showGuideView();
                break;
            case "luck_draw_guide_click":
                handleClickLuckyDrawEntrance("chouhaoli_guide", "9");
                break;
            case "luck_draw_guide_hide":
                hideGuideView();
                break;
            case "query_match_chatroom":
                // The bean is kept even when it cannot be shown yet, so loadData can apply it
                // later.
                MatchChatroomEntity.MatchChatroomBean matchChatroomBean = (MatchChatroomEntity.MatchChatroomBean) event.getObj();
                this.matchChatroomBean = matchChatroomBean;
                if (this.matchChatroomBean != null && hasLoad)
                {
                    setActivityLuckDrawInfo(matchChatroomBean);
                }
                break;
            case "score_draw_state":
                // The wrapper is kept for onConfigurationChanged, and the inner state for every
                // other draw check.
                scoreDrawStateEntity = (ScoreDrawStateEntity) event.getObj();
                ScoreDrawStateEntity.ScoreDrawState scoreDrawState = scoreDrawStateEntity.getResData();
                this.scoreDrawState = scoreDrawState;
                if (this.scoreDrawState != null && hasLoad)
                {
                    setLuckDrawInfo(this.scoreDrawState);
                }
                break;
            case "score_draw_hide":
                if (iv_new_year_lucky_draw != null)
                {
                    iv_new_year_lucky_draw.setVisibility(View.GONE);
                }
                if (iv_guide_green != null)
                {
                    iv_guide_green.setVisibility(View.GONE);
                }
                // Once set, the draw icons stay hidden for this instance: keyboard restores and
                // showAnim both check it.
                luckDrawHasEnd = true;
                break;
            case "gift_switch":
                Activity activity = Utils.scanForActivity(getContext());
                if (activity instanceof BaseLiveVideoActivity)
                {
                    boolean canSwitchGiftAndRed = ((BaseLiveVideoActivity) activity).getCanSwitchGiftAndRed();
                    // Sets the icon from the host's current flag.
                    ic_gift_switch.setImageResource(canSwitchGiftAndRed ? R.mipmap.ic_gift_switch_open : R.mipmap.ic_gift_switch_close);
                }
                break;
            case "big_anim_call":
                if (liveCallView != null)
                {
                    String odds = (String) event.getObj();
                    liveCallView.bigCallSuccessAnim(odds);
                }
                break;
            case "hide_limit_gift_lottie":
                iv_gift_img.setVisibility(View.VISIBLE);
                iv_gift.setVisibility(View.GONE);
                break;
            case "limit_gift_lottie_anim":
                if (iv_gift != null)
                {
                    if (iv_gift_img != null)
                    {
                        iv_gift_img.setVisibility(View.GONE);
                    }
                    iv_gift.setVisibility(View.VISIBLE);
                    iv_gift.playAnimation();
                }
                break;
        }
    }

    boolean luckDrawHasEnd = false;
    ScoreDrawStateEntity scoreDrawStateEntity;

    /**
     * The entrance ends up visible only if the activity flag is non-zero, guid1 is "1", the chat
     * id is neither empty nor "0", the user has not closed it and the keyboard is down. Before
     * that, stock, progress and draw icon are filled in.
     */
    public void setActivityLuckDrawInfo(MatchChatroomEntity.MatchChatroomBean matchChatroomBean)
    {

        if (!(isShow))
        {
            ll_activity_entrance.setVisibility(View.GONE);
        } else
        {
            ll_activity_entrance.setVisibility(View.VISIBLE);
        }
        if (matchChatroomBean.activityFlag == 0 || !"1".equals(guid1) || TextUtils.isEmpty(mChatId) || "0".equals(mChatId))
        {
            ll_activity_entrance.setVisibility(View.GONE);
        } else
        {
            ll_activity_entrance.setVisibility(hasClose ? View.GONE : View.VISIBLE);
            if (!hasClose)
            {
                ll_activity_entrance.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            if (!hasClose)
            {
                if (isFloatHide)
                {
                    floatShowAnim();
                }
                // Restarting the kept hide set makes the entrance slide out again WAITING_TIME
                // after fresh data arrives.
                if (animSet != null)
                {
                    animSet.end();
                    WAITING_TIME = 5000;
                    animSet.start();
                }
            }
            GlideUtils.loadImage(mActivity, matchChatroomBean.activityButtonBottomPic, iv_activity_entry_bg_img, R.mipmap.iv_activity_entry_bg_error_img);
            iv_activity_entry_bg_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try
            {
                // A remaining count of 4 shows "剩4件"; 0 or less shows "已抽完". A value that cannot
                // be parsed skips the rest of this block.
                if (Integer.parseInt(matchChatroomBean.prizeProcess.remainPriceCnt) > 0)
                {
                    tv_stock.setText("剩" + matchChatroomBean.prizeProcess.remainPriceCnt + "件");
                } else
                {
                    tv_stock.setText("已抽完");
                }
                // True here means gifts are still being collected. With 3 sent of 10 it shows
                // "已送礼物3/10" and a partial gradient bar; when enough are sent it shows the pulsing
                // draw icon instead.
                boolean canLuckDraw = Integer.parseInt(matchChatroomBean.prizeProcess.hasPropsCount) < Integer.parseInt(matchChatroomBean.prizeProcess.propsCount);
                if (canLuckDraw)
                {
                    ic_luck_draw.setVisibility(View.GONE);
                    ic_luck_draw.clearAnimation();
                    fl_speed_progress.setVisibility(View.VISIBLE);
                    tv_send_all_num.setVisibility(View.VISIBLE);
                    tv_send_all_num.setText("已送礼物" + matchChatroomBean.prizeProcess.hasPropsCount + "/" + matchChatroomBean.prizeProcess.propsCount);
                    try
                    {
                        String speedStartColor = ColorCheckUtils.getColorStr(matchChatroomBean.activityButtonRateColorStart, "#3C00FF");
                        String speedEndColor = ColorCheckUtils.getColorStr(matchChatroomBean.activityButtonRateColorEnd, "#FF1348");
                        // Gradient colours come from the bean, with the listed hex fallbacks; a
                        // colour that cannot be parsed leaves the bar's background unchanged.
                        view_speed_progress.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor(speedStartColor), Color.parseColor(speedEndColor), 4.0f));
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // The bar's width follows the ratio of gifts sent to gifts needed, as computed
                    // by getWidth.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                    view_speed_progress.setLayoutParams(layoutParams);
                } else
                {
                    fl_speed_progress.setVisibility(View.GONE);
                    tv_send_all_num.setVisibility(View.GONE);

                    ic_luck_draw.setVisibility(View.VISIBLE);
                    scaleAnim();
                    GlideUtils.loadImage(mActivity, matchChatroomBean.activityButtonPic, ic_luck_draw);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The full bar is 15.2% of the screen width. On a 1080 px screen that is 164.16 px, and 3 of
     * 10 gifts gives (int)(164.16 × 0.3) = 49 px.
     */
    public int getWidth()
    {
        float totalWidth = RSScreenUtils.SCREEN_WIDTH() * 0.152f;
        return (int) (totalWidth * (Float.parseFloat(matchChatroomBean.prizeProcess.hasPropsCount) / Float.parseFloat(matchChatroomBean.prizeProcess.propsCount)));
    }

    @Override
    public void showLuckDrawInfo(LuckDrawEntity luckDrawEntity)
    {
        LuckDrawEntity.LuckDrawBean luckDrawBean = luckDrawEntity.getResData();
        // A prize of type "1" also posts "request_new_msg". The result dialog is shown in every
        // case.
        if (luckDrawBean != null && luckDrawBean.prizeInfo!=null && "1".equals(luckDrawBean.prizeInfo.prizeType))
        {
            EventBus.getDefault().post(new MessageEvent("request_new_msg", 0));
        }
        showActivityLuckDrawDialog(luckDrawBean);
    }

    private String fromPage;

    public void appendWinningResult2Chat(LiveMessageEntity liveMessageEntity)
    {
        // Adds the result directly, skipping the queue, and scrolls without delay.
        liveChatAdapter.appedMessage(liveMessageEntity);
        changePositionNow();
    }

    @Override
    public void onKownScreenMode(LiveRoomEntity liveRoomEntity)
    {

    }

    @Override
    public void onMsgClick(LiveMessageEntity messageEntity)
    {
        if (messageEntity == null)
        {
            return;
        }
        // Emoticon messages (type 7104) open the dialog on their emoticon only when the entrance
        // button is showing. Type 1101 messages open the lucky draw.
        if (messageEntity.getType() == 7104)
        {
            if (mBtnEmoticon.getVisibility() == View.VISIBLE)
            {
                showEmoticonDialog(messageEntity.getEmoticonId());
            } else
            {
                // 入口没加载 不弹表情框
                Logcat.e(TAG, "Emoticons has not be loaded");
            }
        } else if (messageEntity.getType() == 1101)
        {
            clickLuckyDrawEntrance("chouhaoli_command", "10");
        }
    }

    public ParamUtils.Params getParams()
    {
        // Returns the host's params only when the host is a BaseActivity, and null otherwise.
        if (mActivity instanceof BaseActivity)
        {
            return ((BaseActivity) mActivity).mParams;
        }
        return null;
    }

    public void showLuckDrawReport(String block, String rseat)
    {
        // Casts the host to BaseLiveVideoActivity to read the match id.
        String content = "&page=400&block=" + block + "&cont=" + ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId + "&act=2011&rseat=" + rseat;
        RSDataPost.shared().addEvent(content);
    }

    /**
     * Needs both the state and its config. The icon shows only while isShow holds, slides back in
     * if it was slid out, and gets the guide and icon images from the config.
     */
    public void setLuckDrawInfo(ScoreDrawStateEntity.ScoreDrawState scoreDrawState)
    {
        if (scoreDrawState != null && scoreDrawState.cfg != null)
        {
            iv_new_year_lucky_draw.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isLuckDrawFloatHide)
            {
                floatLuckDrawShowAnim(iv_new_year_lucky_draw);
            }
            GlideUtils.loadImage(mActivity, scoreDrawState.cfg.enter_tips_hidden_url, iv_guide_green);
            GlideUtils.loadImage(mActivity, scoreDrawState.cfg.enter_icon_url, iv_new_year_lucky_draw, R.mipmap.ic_new_year_lucky_draw);
            iv_new_year_lucky_draw.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Static, so every instance of this class shares one slid-out state for the draw icon.
     */
    static boolean isLuckDrawFloatHide = false;
    /**
     * Delay in milliseconds before the draw icon slides out.
     */
    long LUCKDRAW_WAITING_TIME = 5000;
    private Runnable luckDrawRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Slides out mView, which is the lucky-draw icon set in initActivityView.
            floatLuckDrawHideAnim(mView);
        }
    };

    /**
     * Moves the given view 115 dp to the right over 250 ms and marks it hidden on end. It returns
     * early while already hidden.
     */
    private static void floatLuckDrawHideAnim(View view)
    {
        if (isLuckDrawFloatHide)
        {
            return;
        }

        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "translationX", 0f, RSScreenUtils.DIP_TO_SCREEN_PX(115));

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(moveIn);
        animSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isLuckDrawFloatHide = true;
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        animSet.setDuration(250);
        animSet.start();
    }

    private void floatLuckDrawShowAnim(View view)
    {
        floatLuckDrawShowAnim(view, null);
    }

    /**
     * Slides the view back to its place over 150 ms. When the animation ends it clears the hidden
     * flag, restarts the hide countdown and then runs the optional follow-up.
     */
    private void floatLuckDrawShowAnim(View view, Runnable runnable)
    {
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "translationX", RSScreenUtils.DIP_TO_SCREEN_PX(115), 0);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(moveIn);
        animSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isLuckDrawFloatHide = false;
                Dispatcher.getMainHandler().removeCallbacks(luckDrawRunnable);
                Dispatcher.getMainHandler().postDelayed(luckDrawRunnable, LUCKDRAW_WAITING_TIME);
                if (runnable != null)
                {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        animSet.setDuration(150);
        animSet.start();
    }
}
