/*
 * Runs a group chat room screen: it wires a RecyclerView of messages, a bottom input that opens a
 * send dialog, a title with member count, and buttons that hand navigation to the host activity
 * through IPrivacyChatRouterCallback. PrivacyChatPresenter holds the room state (chat id, send
 * permission, group info, history) and calls back through IPrivacyChatView and
 * IPrivacyChatIMListener. Single incoming messages are queued into blockQueue by a one-thread pool
 * and drained onto the adapter one at a time by a self-rescheduling main-handler task, while
 * batches and type 1000 messages go to the adapter directly. Outgoing text passes a per-second and
 * duplicate-content throttle, then a server check, before it is sent or echoed locally. The views
 * must exist before initData runs, and onDestroy stops both the pool and the drain task.
 */
package com.ixsatro.mobile.video.privacychat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.adapter.PrivacyChatAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.IPrivacyChatIMListener;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveInteractionLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.presenter.PrivacyChatPresenter;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ChatDanMuUtils;
import com.ixsatro.mobile.video.utils.ChatReplyUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.braravex.deepcube.live.views.BadgeImageView;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;
import com.ixsatro.mobile.video.widget.StableLinearLayoutManager;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * IM模块
 */
public class PrivacyChatFragment extends BaseMvpFragment<PrivacyChatPresenter> implements IPrivacyChatIMListener, View.OnClickListener, IPrivacyChatView, IEmoticonContract.IMsgClickListener {

    public static final String TAG = "PrivacyChatFragment";
    /**
     * Mirrors the last value passed to setUserVisibleHint; the same value is forwarded to
     * LiveVideoActivity.showPVGL there.
     */
    public boolean isChatFragmentShow = false;
    private RecyclerView mRvMessageList;
    private PrivacyChatAdapter mLiveChatAdapter;
    private View mHeaderView;
    private TextView tvInputNum;
    private TextView send;
    /**
     * Created on the first tap into the input and reused afterwards; its send callback applies the
     * same throttle as the send button.
     */
    private IMSendDanmuDialog imSendDanmuDialog;
    /**
     * Shown when another user's message arrives while the list is scrolled away from the bottom;
     * hidden when the last row becomes visible or when it is tapped.
     */
    private Button new_chats_but;
    private StableLinearLayoutManager linearLayoutManager;
    private View view_zz;
    private RelativeLayout rlInput;
    private LiveInteractionLayout mLiveInteractionLayout;
    private BadgeImageView mBtnEmoticon;

    /**
     * Set to true on the first configuration change received; isLANDSCAPE holds whether that
     * change was to landscape.
     */
    private boolean orientation = false;
    private boolean isLANDSCAPE = false;
    /**
     * Lets setViewTheme apply the host's chatroom colours at most once; it is set before any
     * parsing, so a colour that fails to parse is not retried.
     */
    private boolean hasSetTheme = false;
    /**
     * sColor and sDrawable are the translucent bubble colour and its gradient handed to the
     * adapter as the message background; zzDrawable is the top-to-bottom shadow on view_zz.
     */
    private int sColor;
    private Drawable sDrawable;
    private Drawable zzDrawable;
    private RelativeLayout rl_root;
    private TextView mTvPrivacyChatTitle;
    private TextView mTvPrivacyChatMemberNum;
    private View mVBottomInput;
    private ImageView mIvChatBg;
    /**
     * True once InsertMessageTask has run and rescheduled itself; removeChatMessage resets it so
     * the next incoming message starts the loop again.
     */
    private boolean isSchedule = false;
    /**
     * Previous visibility seen by setUserVisibleHint, used so the emoticon event is posted only on
     * a change to visible.
     */
    private boolean mLastVisibleState = false;
    /**
     * Last visible adapter position, refreshed in onScrolled; the follow rule compares it with the
     * adapter's item count.
     */
    private int lastPosition;
    private EditText editComment;
    /**
     * Both times are whole seconds (milliseconds divided by 1000). lastSendTime starts at 0, so
     * the first send's gap is the current epoch second count, far past both limits, and
     * lastSendText is not compared.
     */
    private long curSendTime; //最新发言时间
    private long lastSendTime;//上一次发言时间
    private String lastSendText;//上次发言内容
    private IEmoticonContract.IEmoticonInteractionCallBack iEmoticonInteractionCallBack;

    private RelativeLayout empty_rl;
    private ImageView empty_img;
    private TextView empty_tv;
    private TextView refresh_tv;
    private IPrivacyChatRouterCallback mIPrivacyChatRouterCallback;

    /**
     * Handoff queue between chatPool's worker, which appends at the end, and InsertMessageTask,
     * which takes from the front; every access is inside synchronized (blockQueue).
     */
    private LinkedList<LiveMessageEntity> blockQueue = new LinkedList<>();
    /**
     * Tracks the bottom-most visible row for the follow rule and hides the new-messages button
     * once the user has reached the last row.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (lastPosition == (mLiveChatAdapter.getItemCount() - 1)) {
                if (new_chats_but.getVisibility() == View.VISIBLE) {
                    new_chats_but.setVisibility(View.GONE);
                }
            }

        }
    };
    /**
     * Single worker thread created in initData; because it only appends to blockQueue, messages
     * keep their arrival order. It is shut down and nulled in onDestroy.
     */
    private ExecutorService chatPool;
    /**
     * 逐条插入消息的任务，每 200ms 执行一次
     */
    private Runnable InsertMessageTask = new Runnable() {
        @Override
        public void run() {

            // Takes at most one message per tick, so a burst of N queued messages reaches the list
            // over about N × 200 ms, for example 10 messages in about two seconds.
            LiveMessageEntity first;
            synchronized (blockQueue) {
                first = blockQueue.pollFirst();
            }
            if (first != null) {
                mLiveChatAdapter.appendMessage(first);
                // Follow rule: with 50 items and last visible position 48, 50 − 48 = 2 so the list
                // scrolls to the end; at position 45 the gap is 5, so another user's message only
                // reveals the new-messages button, while the user's own message (isSelf) still
                // scrolls.
                if (mLiveChatAdapter.getItemCount() - lastPosition <= 2) {
                    changePosition();
                } else if (first.isSelf) {
                    changePosition();
                } else {
                    new_chats_but.setVisibility(View.VISIBLE);
                }
            }
            // Reschedules itself even when the queue was empty, so the loop keeps polling every
            // 200 ms until removeChatMessage or onDestroy removes it from the main handler.
            Dispatcher.getMainHandler().postDelayed(this, 200);
            // Set after the first run so setChatMessage does not start a second loop, which would
            // double the drain rate.
            isSchedule = true;
        }
    };
    /**
     * While the keyboard is up the bottom input bar is hidden and typing happens in the send
     * dialog; when it closes, the dialog is dismissed and the bar returns.
     */
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            Logcat.d(TAG, "-----------onSoftKeyboardOpened----------------");

            /**
             * 输入框隐藏
             */
            mVBottomInput.setVisibility(View.GONE);

        }

        @Override
        public void onSoftKeyboardClosed() {
            Logcat.d("IMSendDanmuDialog", "-----------onSoftKeyboardClosed----------------");
            if (imSendDanmuDialog != null) {
                imSendDanmuDialog.dismiss();
            }
            /**
             * 输入框展示
             */
            mVBottomInput.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected PrivacyChatPresenter createPresenter() {
        // The presenter receives this fragment as its view; mActivity comes from BaseMvpFragment.
        return new PrivacyChatPresenter(mActivity, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_privacy_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole life, including while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initParams loads the arguments into the presenter, which initView reads
        // through getGuid1 and isCanSendMessage, and initData then needs the views and adapter
        // that initView builds.
        initParams();
        initView(view);
        initData();
    }

    private void initData() {
        // The host may not implement the router; in that case the close button, the settings
        // button and the kicked flow do nothing.
        if (getActivity() instanceof IPrivacyChatRouterCallback) {
            mIPrivacyChatRouterCallback = (IPrivacyChatRouterCallback) getActivity();
        }
        // When both the presenter and this fragment already hold an emoticon entrance, its picture
        // and badge are shown directly; otherwise showOrHideEmoticonEntrance asks the host.
        if (mvpPresenter.getEmotionEntranceEntity() != null && mEmoticonEntranceEntity != null) {
            setEmoticonButton(mEmoticonEntranceEntity.getEntranceEmoticonVPic(), mEmoticonEntranceEntity.isHasAllNew());
        } else {
            showOrHideEmoticonEntrance();
        }
        // Created before registerIMListener at the end of this method, so messages arriving
        // through the listener find the pool already created.
        chatPool = Executors.newFixedThreadPool(1);
        mLiveChatAdapter.setGroupNotice(mvpPresenter.getGroupNotice());
        mLiveChatAdapter.setLiveUrlEntity(mvpPresenter.getLiveUrlEntity());
        handleCannotIM();
        loadData();
        setViewTheme();
        mvpPresenter.registerIMListener(this);
    }

    private void initParams() {
        if (getArguments() != null) {
            mvpPresenter.initArguments(getArguments());
        }
    }

    public void setViewTheme() {
        if (hasSetTheme) {
            return;
        }
        // Theme colours come only from LiveVideoActivity's chatroomInfoItemDTO; other hosts keep
        // the layout's default look.
        if (!(getActivity() instanceof LiveVideoActivity)) {
            return;
        }
        NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO;
        if (chatroomInfoItemDTO != null) {
            hasSetTheme = true;


            try {
                // An unparsable subject colour throws here and the catch applies the default shadow.
                rl_root.setBackgroundColor(Color.parseColor(chatroomInfoItemDTO.getStudioSubjectColor()));
                //设置背景
                StringBuffer sb = new StringBuffer();
                sb.append(chatroomInfoItemDTO.getStudioSlcBgColor());
                // Inserts an alpha byte after the leading '#': "#1A2B3C" becomes "#4D1A2B3C",
                // which Color.parseColor reads as #AARRGGBB, giving a translucent form of the same
                // colour. A value not of the form #RRGGBB fails to parse and lands in the catch.
                sb.insert(1, "4D");
                sColor = Color.parseColor(sb.toString());
                Drawable drawableS = DrawableFactoryUtil.getColorGradient(sColor, 24f);
                sDrawable = drawableS;
                // setViewTheme is public, so the null check covers a call from the host before
                // initView has built the adapter.
                if (mLiveChatAdapter != null) {
                    mLiveChatAdapter.setContentDrawable(sDrawable);
                }


                //阴影
                StringBuffer sb2 = new StringBuffer();
                sb2.append(chatroomInfoItemDTO.getStudioSubjectColor());
                // Alpha 00 makes the subject colour fully transparent, e.g. "#102030" becomes
                // "#00102030", so the shadow fades from the opaque colour at the top to nothing at
                // the bottom.
                sb2.insert(1, "00");
                int start0 = Color.parseColor(chatroomInfoItemDTO.getStudioSubjectColor());
                int end0 = Color.parseColor(sb2.toString());
                Drawable drawable1 = DrawableFactoryUtil.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, start0, end0, 0f);
                zzDrawable = drawable1;
                view_zz.setBackground(zzDrawable);
            } catch (Exception e) {
                e.printStackTrace();
                //失败应用默认
                view_zz.setBackgroundResource(R.drawable.shape_live_privacy_chat_shadow);
            }

        }
    }

    public LiveInteractionLayout getLiveInteractionLayout() {
        return mLiveInteractionLayout;
    }

    private void loadData() {
        //设置聊天室背景
        try {
            // The background image loads only when the presenter has a non-empty URL; any
            // exception here is swallowed so that group info is still requested.
            if (mvpPresenter.getLiveUrlEntity() != null && !TextUtils.isEmpty(mvpPresenter.getLiveUrlEntity().url)) {
                GlideUtils.loadImage(getContext(), mvpPresenter.getLiveUrlEntity().url, mIvChatBg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //请求群信息
        requestGroupInfo();
    }

    private void handleCannotIM() {
        // Only the value "1" from getGuid1 opens the chat; every other value, null included, shows
        // the room as not open and disables the input.
        if ("1".equals(mvpPresenter.getGuid1())) {
            //开启聊天功能，正常处理
            empty_rl.setVisibility(View.GONE);
            mRvMessageList.setVisibility(View.VISIBLE);
            commentEditable(editComment, true);
        } else {
            empty_rl.setVisibility(View.GONE);
            // These layout params are in pixels, 360 × 360, and replace the size the layout gave
            // the placeholder image.
            empty_img.setLayoutParams(new LinearLayout.LayoutParams(360, 360));
            empty_img.setBackgroundResource(R.mipmap.ic_live_un_im);
            empty_tv.setText("聊天室暂未开启");
            editComment.setHint(getString(R.string.say_something));
            refresh_tv.setVisibility(View.GONE);

            mRvMessageList.setVisibility(View.GONE);
            commentEditable(editComment, false);
        }

        // The emoticon button is hidden when there is no chat id or chat is off, whatever the
        // entrance entity holds.
        if (TextUtils.isEmpty(mvpPresenter.getChatId()) || !"1".equals(mvpPresenter.getGuid1())) {
            setEmoticonButton("", false);
        }
    }

    /**
     * Entrance data kept across calls to showOrHideEmoticonEntrance and written into the arguments
     * by saveStateToArguments.
     */
    private EmoticonEntranceEntity mEmoticonEntranceEntity;

    private void initView(View view) {

        Logcat.d(TAG, "----------mvpPresenter.getGuid1()-------------" + mvpPresenter.getGuid1());

        // Header row that the adapter shows above the oldest message while older history is
        // loading; see onLoadMore and the history callbacks.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_privacy_chat_msg_header, mRvMessageList, false);
        mRvMessageList = view.findViewById(R.id.lv_chatting);

        linearLayoutManager = new StableLinearLayoutManager(getContext());
        mRvMessageList.setLayoutManager(linearLayoutManager);
        mLiveChatAdapter = new PrivacyChatAdapter(getContext());
        mLiveChatAdapter.addHeaderView(mHeaderView);
        mLiveChatAdapter.setIMsgClickListener(this);
        mLiveChatAdapter.setMatchId(Utils.getMatchId(getActivity()));
        mRvMessageList.setAdapter(mLiveChatAdapter);
        // setOnScrollListener sets RecyclerView's single legacy listener; the load-more listener
        // is added later with addOnScrollListener, and both are notified.
        mRvMessageList.setOnScrollListener(onScrollListener);
        // Queues the first scroll to the last row; changePosition waits 200 ms and skips an empty
        // adapter.
        changePosition();
        view_zz = view.findViewById(R.id.view_zz);
        rl_root = view.findViewById(R.id.rl_root);
        empty_rl = view.findViewById(R.id.empty_rl);
        // The empty-state container is given a transparent background so the chat background image
        // stays visible behind it.
        empty_rl.setBackgroundColor(getResources().getColor(R.color.transparent));
        empty_img = view.findViewById(R.id.empty_img);
        empty_tv = view.findViewById(R.id.empty_tv);
        refresh_tv = view.findViewById(R.id.tv_refresh);

        // Emoticon dialogs and the entrance entity come from the host through this callback;
        // without it, showOrHideEmoticonEntrance and showEmoticonDialog do nothing.
        if (getActivity() instanceof IEmoticonContract.IEmoticonInteractionCallBack) {
            iEmoticonInteractionCallBack = (IEmoticonContract.IEmoticonInteractionCallBack) getActivity();
        }

        mLiveInteractionLayout = view.findViewById(R.id.ll_live_interaction);
        mIvChatBg = view.findViewById(R.id.ic_chat_bg);
        rlInput = view.findViewById(R.id.rl_input);
        editComment = (EditText) view.findViewById(R.id.et_comment);
        tvInputNum = (TextView) view.findViewById(R.id.tv_input_num);
        send = (TextView) view.findViewById(R.id.btn_send);
        send.setOnClickListener(this);
        new_chats_but = (Button) view.findViewById(R.id.new_chats_but);
        new_chats_but.setOnClickListener(this);
        Logcat.d(TAG, "LoginUtils.isLogin():" + LoginUtils.isLogin());
        // Logged-in users of a closed room see the closed hint from the start; logged-out users
        // keep the layout's hint until onResume sets the login prompt, which happens only while
        // chat is on.
        if (!mvpPresenter.isCanSendMessage() && LoginUtils.isLogin()) {
            editComment.setHint(getString(R.string.chat_room_closed_hint));
        }
        mVBottomInput = view.findViewById(R.id.fl_bottom_comment);
        view.findViewById(R.id.btn_privacy_chat_invite).setOnClickListener(this);
        view.findViewById(R.id.btn_privacy_chat_setting).setOnClickListener(this);
        //点击输入框时弹出发送弹窗
        editComment.setOnTouchListener((view1, event) -> {
            // The edit text never takes focus from a touch: ACTION_DOWN is consumed whatever
            // EtClick returns, and the send dialog does the typing; EtClick's result only decides
            // whether to log. Other actions pass through.
            if (view1.getId() == R.id.et_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                if (EtClick()) {
                    Logcat.d(TAG, "-----------Input  onTouch----------------");
                }
                return true;
            }

            return false;
        });
        // Touches on the input row also run EtClick, for any motion event and not only
        // ACTION_DOWN; returning false lets the row keep handling them.
        rlInput.setOnTouchListener((view1, event) -> {

            EtClick();
            Logcat.d(TAG, "-----------Input  onTouch----------------");
            return false;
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
                // Non-empty text shows its character count, e.g. "hello" shows 5, and makes send
                // visible in the app colour; the empty branch hides the count and greys send but
                // leaves its visibility as it was.
                if (s.toString().length() > 0) {
                    tvInputNum.setVisibility(View.VISIBLE);
                    tvInputNum.setText("" + s.toString().length());
                    send.setVisibility(View.VISIBLE);
                    send.setTextColor(getResources().getColor(R.color.app_color));
                } else {
                    tvInputNum.setVisibility(View.GONE);
                    send.setTextColor(Color.GRAY);
                }
            }
        });


        mBtnEmoticon = view.findViewById(R.id.btn_emoticon);
        mBtnEmoticon.setOnClickListener(this);

        mTvPrivacyChatTitle = view.findViewById(R.id.tv_privacy_chat_title);
        mTvPrivacyChatMemberNum = view.findViewById(R.id.tv_privacy_chat_member_num);

        view.findViewById(R.id.btn_privacy_chat_close).setOnClickListener(this);

        view.findViewById(R.id.btn_privacy_chat_invite).setOnClickListener(this);
        view.findViewById(R.id.btn_privacy_chat_setting).setOnClickListener(this);

        // Keyboard state is tracked on the activity's root decor view and reported to the listener
        // field above.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity().getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
    }

    public void requestGroupInfo() {
        mvpPresenter.requestGroupInfo();
    }

    private void onLoadMore() {
        // The loading header is shown only while the presenter reports more history, but the
        // request is made either way, anchored at the adapter's oldest message id; results arrive
        // in onRequestHistoryMessageSucceed or onRequestHistoryMessageFailed.
        if (mvpPresenter.isHasNextMsg()) {
            mLiveChatAdapter.showHeaderView();
        }
        mvpPresenter.requestHistoryMessage(mLiveChatAdapter.getFirstMessageId(), false);
    }


    public void showOrHideEmoticonEntrance() {
        if (iEmoticonInteractionCallBack == null) {
            return;
        }
        EmoticonEntranceEntity emoticonEntranceEntity = iEmoticonInteractionCallBack.showOrHideEmoticonEntrance();
        // A null answer from the host does not wipe an entrance already held, so the current
        // button stays; a null when none was held hides the button.
        if (emoticonEntranceEntity == null && mEmoticonEntranceEntity != null) {
            return;
        }
        mEmoticonEntranceEntity = emoticonEntranceEntity;
        if (emoticonEntranceEntity != null && !StringUtils.isEmpty(mvpPresenter.getChatId())) {
            setEmoticonButton(mEmoticonEntranceEntity.getEntranceEmoticonVPic(), mEmoticonEntranceEntity.isHasAllNew());
        } else {
            setEmoticonButton("", false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isChatFragmentShow = isVisibleToUser;
        if (mActivity != null && mActivity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) mActivity).showPVGL(isChatFragmentShow);
        }
        // The emoticon exposure event is recorded only on a change to visible while the button is
        // shown: a repeated true call finds mLastVisibleState already true and posts nothing.
        if (mBtnEmoticon != null && mBtnEmoticon.getVisibility() == View.VISIBLE
                && mLastVisibleState != isVisibleToUser && isVisibleToUser) {


            ParamUtils.Params params = getParams();
            if (params != null) {
                RSDataPost.shared().addEvent("&page=400&s2=" + params.S2 + "&s3=" + params.S3 +
                        "&block=emoticon&rseat=1&act=2011&cont=" + Utils.getMatchId(getActivity()));
            }
        }
        // Updated on every call, false included, so the next true counts as a new showing.
        mLastVisibleState = isVisibleToUser;
    }

    public void setEmoticonButton(String entranceImgUrl, boolean isHasAllNew) {
        if (mBtnEmoticon == null) {
            return;
        }

        // Hidden for an empty URL or when the presenter has no chat id; otherwise shown with the
        // new-content badge and its image loaded through GlideUtils, with btn_emoticon_entrance as
        // placeholder and error image.
        if (TextUtils.isEmpty(entranceImgUrl) || TextUtils.isEmpty(mvpPresenter.getChatId())) {
            mBtnEmoticon.setVisibility(View.GONE);
        } else {
            mBtnEmoticon.setVisibility(View.VISIBLE);
            mBtnEmoticon.setShowBadge(isHasAllNew);
            GlideUtils.loadImage(getContext(), entranceImgUrl, mBtnEmoticon, R.drawable.btn_emoticon_entrance, R.drawable.btn_emoticon_entrance);
        }
    }

    /**
     * Returns true when the tap was handled without opening the dialog (chat off, room closed with
     * a toast, or login started) and false once the dialog is shown.
     */
    private boolean EtClick() {
        if (!"1".equals(mvpPresenter.getGuid1())) {
            return true;
        }
        if (LoginUtils.isLogin()) {
            if (!mvpPresenter.isCanSendMessage()) {
                ToastUtil.showToast(getString(R.string.chat_room_closed_hint));
                return true;
            }
            Logcat.d(TAG, "-------------onTouch------------");
            if (imSendDanmuDialog == null) {
                // The dialog and its callback are built once and later taps only reset the hint;
                // the callback repeats btn_send's throttle, then hides the keyboard, clears the
                // field and sends through validateContent.
                imSendDanmuDialog = new IMSendDanmuDialog(getString(R.string.say_something), s -> {
                    curSendTime = System.currentTimeMillis() / 1000;
                    // The gap is in whole seconds: a send at second 1001 after one at 1000 gives 1
                    // and is refused; at 1002 the gap is 2 and passes.
                    if (curSendTime - lastSendTime <= 1) {
                        ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                        return;
                    }
                    // Identical text is refused within 300 seconds: a repeat at a gap of 200 is
                    // blocked, while at exactly 300 it goes through because the test is strictly
                    // less than.
                    if (curSendTime - lastSendTime < 300 && lastSendText.equals(s)) {
                        ToastUtil.showShortToast("请勿发送重复内容");
                        return;
                    }
                    hideSoftKeyBroad();
                    editComment.setText("");
                    validateContent(s);
                    imSendDanmuDialog.dismiss();
                    // Time and text are stored only after a send passes both checks; a refused
                    // attempt keeps the previous values, so waits are measured from the last
                    // accepted message.
                    lastSendTime = curSendTime;
                    lastSendText = s;
                });
            } else {
                imSendDanmuDialog.setHintText(getString(R.string.say_something));
            }


            if (getActivity() != null) {
                // The 350-character limit is set on every showing, before show attaches the dialog
                // to the activity's fragment manager under the tag "IM".
                imSendDanmuDialog.setMaxInputLength(350);
                imSendDanmuDialog.show(getActivity().getSupportFragmentManager(), "IM");
            }

        } else {
            // Not logged in: login is started and the tap is reported as handled.
            gotoLogin();

            return true;
        }
        return false;

    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d(TAG, "当前界面可见onResume isVisible=" + isVisible);
        // With chat off (getGuid1 not "1") neither the hint refresh nor the page event happens.
        if (!"1".equals(mvpPresenter.getGuid1())) {
            return;
        }

        setEditCommentText();
        // The event string carries the chat id plus the host's source params from
        // BaseActivity.getSourceParams.
        String params = "&page=group_chat&act=2010&cont=" + mvpPresenter.getChatId() + BaseActivity.getSourceParams(getActivity());
        RSDataPost.shared().addEvent(params);
    }

    /**
     * Three states: logged out keeps the field editable with a login prompt, logged in and allowed
     * keeps it editable with the normal hint, and logged in but not allowed disables it with the
     * closed-room hint.
     */
    public void setEditCommentText() {
        if (editComment == null) {
            return;
        }
        if (!LoginUtils.isLogin()) {
            commentEditable(editComment, true);
            editComment.setHint("登录，参与聊天");
        } else if (mvpPresenter.isCanSendMessage()) {
            commentEditable(editComment, true);
            String hint = getString(R.string.say_something);
            editComment.setHint(hint);
        } else {
            commentEditable(editComment, false);
            String hint = getString(R.string.chat_room_closed_hint);
            editComment.setHint(hint);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //表情栏
            case R.id.btn_emoticon: {
                // Opened with an empty emoticon id; onMsgClick passes a message's emoticon id
                // instead.
                showEmoticonDialog("");
                RSDataPost.shared().addEvent("&page=400&block=emoticon&rseat=1&act=3030&cont=" + Utils.getMatchId(getActivity()));
                break;
            }
            case R.id.btn_privacy_chat_close: {
                if (mIPrivacyChatRouterCallback != null) {
                    // The router removes this fragment; without a router the button does nothing.
                    mIPrivacyChatRouterCallback.removePrivacyChatFragment(this);
                }
                break;
            }

            case R.id.btn_privacy_chat_invite: {
                // A cached share-info response is reused; otherwise the presenter requests it and
                // answers through onRequestShareInfoSucceed or onRequestSHareInfoFailed. A
                // logged-out user is sent to login instead.
                if (checkLogin()) {
                    PrivacyShareInfoEntity privacyShareInfoEntity = mvpPresenter.getPrivacyShareInfoEntity();
                    if (privacyShareInfoEntity != null && privacyShareInfoEntity.getResData() != null) {
                        onRequestShareInfoSucceed(privacyShareInfoEntity.getResData());
                    } else {
                        mvpPresenter.requestShareInfo();
                    }
                }
                // The click event is recorded whether or not the user was logged in.
                String params = "&page=group_chat_room&act=3030&rseat=invent_chat&cont=" + mvpPresenter.getChatId() + BaseActivity.getSourceParams(getActivity());
                RSDataPost.shared().addEvent(params);
                break;
            }

            case R.id.btn_privacy_chat_setting: {
                if (checkLogin() && mIPrivacyChatRouterCallback != null) {
                    // The members-management page receives the chat room id and match id as
                    // strings in a new Bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("chatRoomId", mvpPresenter.getChatId());
                    bundle.putString("matchId", mvpPresenter.getMatchId());
                    mIPrivacyChatRouterCallback.routerManagePrivacyChatMembersFragment(bundle);
                }
                String params = "&page=group_chat_room&act=3030&rseat=management&cont=" + mvpPresenter.getChatId() + BaseActivity.getSourceParams(getActivity());
                RSDataPost.shared().addEvent(params);
                break;
            }

            case R.id.btn_send:
                // Logged-out users are sent to the login screen with source "normal" and the click
                // stops here.
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startLoginActivity(getContext(), "normal");
                    return;
                }
                // The text is trimmed first, so input of only spaces counts as empty and shows the
                // prompt toast.
                String comment = editComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.showShortToast("请输入评论");
                } else {
                    // Same per-second and 300-second duplicate throttle as the dialog callback in
                    // EtClick; both paths share curSendTime, lastSendTime and lastSendText, so a
                    // send from either path counts against the other.
                    curSendTime = System.currentTimeMillis() / 1000;
                    if (curSendTime - lastSendTime <= 1) {
                        ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                        return;
                    }
                    if (curSendTime - lastSendTime < 300 && lastSendText.equals(comment)) {
                        ToastUtil.showShortToast("请勿发送重复内容");
                        return;
                    }
                    hideSoftKeyBroad();
                    editComment.setText("");
                    Log.e("---------------", "onClick: 执行中--------");
                    validateContent(comment);
                    lastSendTime = curSendTime;
                    lastSendText = comment;
                }
                break;
            case R.id.new_chats_but:
                // Jumps to the newest message and resets lastPosition to 0 until the next
                // onScrolled refreshes it from the layout manager.
                changePosition();
                new_chats_but.setVisibility(View.GONE);
                lastPosition = 0;
                hideSoftKeyBroad();
                break;
            default:
                break;
        }

    }

    private void showEmoticonDialog(String emoticonId) {
        if (iEmoticonInteractionCallBack != null) {
            // The second argument is one of two fixed codes, picked by whether
            // SSApplication.sScreenOrientation is 0.
            iEmoticonInteractionCallBack.showEmoticonDialog(emoticonId, (SSApplication.sScreenOrientation == 0) ? 273 : 275);
        }
    }


    private void gotoLogin() {
        // A BaseLiveVideoActivity host that is not finished handles login itself; a finished host
        // or any other activity falls back to LoginUtils.login.
        if (getActivity() instanceof BaseLiveVideoActivity && !((BaseLiveVideoActivity) getActivity()).isFinished()) {
            ((BaseLiveVideoActivity) getActivity()).gotoLogin();
        } else {
            LoginUtils.login(getContext());
        }
    }

    private void validateContent(String content) {

        // Plain messages take the non-reply path with no reply request.
        validateContent(content, false, null);
    }

    private void validateContent(String content, boolean isReply, MsgReplyRequestEntity msgReplyRequest) {
        // The content is checked on the server together with the user id, device id and
        // ConfigEntity.mNumarticleid; only the content returned in the response is sent on, not
        // the raw input, and a failure shows the server's message as a toast.
        String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deviceid = SSDevice.Dev.getDeviceID(getActivity());
        String mNumarticleid = ConfigEntity.mNumarticleid;

        ChatDanMuUtils.httpGet(SSApplication.getInstance(), userid, deviceid, mNumarticleid, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp resp) {
                ValidateEntity entity = (ValidateEntity) resp.getEntity();

                // Reply path, which needs a non-null msgReplyRequest: the request gets the checked
                // content and ChatReplyUtils posts it; on success a local reply is echoed from the
                // response ids, and on failure the reply text goes out through the IM manager as
                // type "2012".
                if (isReply) {
                    msgReplyRequest.setContent(entity.getRetData().getContent());
                    ChatReplyUtils.msgReply(msgReplyRequest, new ChatReplyUtils.RequestCallBack() {
                        @Override
                        public void onSuccess(MsgReplyEntity.ResDataDTO resData) {
                            sendReplyMessage(resData, entity);
                        }

                        @Override
                        public void onFailure(String msg) {
                            //引用消息IM发送
                            TencentLiveIMManager.getInstance().sendReplyTxtMessage(entity.getRetData().getContent(), msgReplyRequest,
                                    "2012");
                        }
                    });

                } else {
                    // Non-reply path: the checked content goes to sendMessage.
                    sendMessage(entity.getRetData().getContent());
                }

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(msg);
            }
        });


    }


    public void setDefaultRoom(String defaultRoom) {
        mvpPresenter.setDefaultRoom(defaultRoom);
    }

    private void sendReplyMessage(MsgReplyEntity.ResDataDTO resData, ValidateEntity validateEntity) {
        // 发送消息
        LiveMessageEntity localChatMessageEntity = new LiveMessageEntity();
        // Builds the local echo of a sent reply: type 2012, a sender id made of the device id plus
        // "Android", message ids and quoted user from the reply response, and the quoted text left
        // empty.
        localChatMessageEntity.setText(validateEntity.getRetData().getContent());
        localChatMessageEntity.setType(2012);
        localChatMessageEntity.setSender_id(SSDevice.Dev.getDeviceID(getContext()) + "Android");
        localChatMessageEntity.setSubId("");
        localChatMessageEntity.setMsgId(resData.getMsgId());
        localChatMessageEntity.setVersion(SSApp.getInstance().getVersion());
        localChatMessageEntity.setOrigMsgId(resData.getOrigMsgId());
        localChatMessageEntity.setOrigText("");
        localChatMessageEntity.setOrigUserId(resData.getOrigUserId());
        localChatMessageEntity.setOrigNickName(resData.getOrigNickName());

        // The extra carries the current user's profile from SSPreference and the level, package
        // flag and team from the IM manager, plus the quoted-message fields again; setChatMessage
        // reads the extra's uid for its shield check.
        LiveMessageEntity.MessageExtra extra = new LiveMessageEntity.MessageExtra();
        extra.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        extra.setNick_name(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        extra.setAvatar(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        extra.setUser_level(TencentLiveIMManager.getInstance().getUserLevel());
        extra.setUser_level_plus(TencentLiveIMManager.getInstance().getUserLevelPlus());
        extra.setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
        extra.setCamp(TencentLiveIMManager.getInstance().getTeamId());
        extra.setOrigMsgId(resData.getOrigMsgId());
        extra.setOrigUserId(resData.getOrigUserId());
        extra.setOrigNickName(resData.getOrigNickName());
        extra.setOrigUserPic(resData.getOrigUserPic());
        localChatMessageEntity.setExtra(extra);

        // isSelf true makes the list scroll to the new message even when the user had scrolled up.
        setChatMessage(localChatMessageEntity, true);
    }

    private void sendMessage(String message) {
        // Without a user name the message is only shown locally as type 1001 and is not sent; with
        // one, the presenter sends it as type "1001".
        if (TextUtils.isEmpty(SSPreference.getInstance().getUserName())) {
            //如果用户没有昵称则不进行IM发送

            LiveMessageEntity localChatMessageEntity = new LiveMessageEntity();
            localChatMessageEntity.setText(message);
            localChatMessageEntity.setType(1001);
            localChatMessageEntity.setSender_id(SSDevice.Dev.getDeviceID(getContext()) + "Android");
            LiveMessageEntity.MessageExtra extra = new LiveMessageEntity.MessageExtra();
            extra.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            extra.setNick_name(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            extra.setAvatar(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
            extra.setUser_level(TencentLiveIMManager.getInstance().getUserLevel());
            extra.setUser_level_plus(TencentLiveIMManager.getInstance().getUserLevelPlus());
            extra.setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
            extra.setCamp(TencentLiveIMManager.getInstance().getTeamId());

            localChatMessageEntity.setExtra(extra);
            setChatMessage(localChatMessageEntity, true);
        } else {
            mvpPresenter.sendMsg(message, String.valueOf(1001));

        }
    }

    private void hideSoftKeyBroad() {
        // The keyboard is hidden only when some view in the activity has focus and a window token;
        // otherwise the call is skipped.
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            Logcat.w("InputTestManger", "PrivacyChatFragment hideSoftKeyBroad");
        }
    }


    @Override
    public void setChatMessage(LiveMessageEntity localChatMessageEntity, boolean isSelf) {
        // Messages are dropped once the activity is finishing or the fragment is detached, so late
        // IM callbacks do not touch views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        //判断用户是否被屏蔽
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity && localChatMessageEntity.getExtra() != null) {
            // Messages whose sender uid the host marks as shielded are dropped; the check needs
            // both a BaseLiveVideoActivity found by scanning the context and a non-null extra.
            boolean isShield = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).needShieldUserMessage(localChatMessageEntity.getExtra().getUid());
            Logcat.e("屏蔽用户", "PrivacyChatFragment setChatMessage,Sender_id=" + localChatMessageEntity.getExtra().getUid());
            if (isShield)
                return;
        }

        //4001 类型且带 subId 的消息不处理
        if (localChatMessageEntity != null && localChatMessageEntity.getType() == 4001) {
            if (localChatMessageEntity.getExtra() != null && !TextUtils.isEmpty(localChatMessageEntity.getExtra().getSubId())) {
                return;
            }
        }

        // Type 1000 bypasses the queue and appears at once; every other type goes through
        // blockQueue and the 200 ms drain.
        if (localChatMessageEntity != null && 1000 == localChatMessageEntity.getType()) {
            mLiveChatAdapter.appendMessage(localChatMessageEntity);
        } else {
            try {
                // The pool thread sets isSelf and appends under the lock; execute may return
                // before that happens, so the direct run below can find the queue empty and the
                // message then shows on a later tick. Once the pool is shut down or cleared, the
                // call throws and the catch drops the message.
                chatPool.execute(() -> {
                    localChatMessageEntity.isSelf = isSelf;
                    synchronized (blockQueue) {
                        blockQueue.addLast(localChatMessageEntity);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Starts the drain loop on the first queued message; afterwards the loop reschedules
            // itself.
            if (!isSchedule) {
                InsertMessageTask.run();
            }
        }

        // The same follow rule as InsertMessageTask, applied here too so the type 1000 path, which
        // skips that task, also scrolls.
        if (mLiveChatAdapter.getItemCount() - lastPosition <= 2) {
            changePosition();
        } else if (isSelf) {
            changePosition();
        }
    }

    @Override
    public void setChatMessage(List<LiveMessageEntity> liveMessageEntity) {
        Logcat.d(TAG, "-----------setChatMessages----------------" + liveMessageEntity.size());
        // Batches such as member notices go straight to the adapter and always scroll to the end.
        mLiveChatAdapter.addMessage(liveMessageEntity);
        changePosition();
    }

    public void updateLikeOrStepOnMessage(LiveMessageEntity liveMessageEntity) {
        // Finds the first adapter message with the same non-null msgId and copies its like and
        // not-like counts; the whole list is refreshed even when nothing matched.
        if (mLiveChatAdapter == null || mLiveChatAdapter.messages.isEmpty()) {
            return;
        }
        for (int i = 0; i < mLiveChatAdapter.messages.size(); i++) {
            LiveMessageEntity liveMessageEntity1 = mLiveChatAdapter.messages.get(i);
            if (liveMessageEntity != null && liveMessageEntity.getMsgId() != null && liveMessageEntity.getMsgId().equals(liveMessageEntity1.getMsgId())) {
                liveMessageEntity1.setLikeNum(liveMessageEntity.getLikeNum());
                liveMessageEntity1.setNotLikeNum(liveMessageEntity.getNotLikeNum());
                break;
            }
        }
        mLiveChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeChatMessage() {

        // Clearing the queue, removing the drain task and resetting isSchedule together mean the
        // next setChatMessage starts a fresh loop on an emptied adapter.
        if (blockQueue != null) {
            synchronized (blockQueue) {
                blockQueue.clear();
            }
        }
        Dispatcher.getMainHandler().removeCallbacks(InsertMessageTask);
        isSchedule = false;
        if (mLiveChatAdapter != null)
            mLiveChatAdapter.removeMessage();
    }

    @Override
    public void onRoomOff() {
        //提示聊天已关闭
        ToastUtil.showShortToast("聊天已关闭，暂无法发言哦");
    }

    /**
     * Acts only on a change, so repeated pushes of the same permission leave the hint alone.
     */
    public void setCanSendMessage(boolean canSendMessage) {
        Logcat.d(TAG, "canSendMessage:" + mvpPresenter.isCanSendMessage());
        Logcat.d(TAG, "this.canSendMessage:" + mvpPresenter.isCanSendMessage());
        if (mvpPresenter.isCanSendMessage() != canSendMessage) {
            mvpPresenter.setCanSendMessage(canSendMessage);
            notifyIMStatusChange();
        }
    }

    /**
     * Hint and editability follow the permission only while chat is on; with chat off,
     * handleCannotIM's disabled input stays.
     */
    private void notifyIMStatusChange() {
        if (!"1".equals(mvpPresenter.getGuid1())) {
            return;
        }
        setEditCommentText();
    }

    /**
     * Focusable, focusable-in-touch-mode, clickable and enabled are switched together.
     */
    private void commentEditable(EditText editText, boolean editable) {
        if (!editable) {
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

    @Override
    public void changePosition() {
        // Runs 200 ms later on the list's handler and jumps to the last row; it is skipped when
        // the activity is gone or the adapter is empty, and several calls in that window each post
        // their own scroll.
        mRvMessageList.postDelayed(() -> {

            if (getActivity() != null && !getActivity().isFinishing()) {
                if (mLiveChatAdapter.getItemCount() > 0) {
                    mRvMessageList.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
                }
            }
        }, 200);
    }

    @Override
    public void updateMemberCounts(int count) {
        // Count updates reuse setGroupInfo, which needs group info already loaded to know the
        // maximum.
        setGroupInfo(count);
    }

    @Override
    public void onMemberEnterNotice(List<LiveMessageEntity> list) {
        // Enter, leave, invite and kick notices arrive as batches and go through the list
        // overload.
        setChatMessage(list);
    }

    @Override
    public void onMemberLiveNotice(List<LiveMessageEntity> list) {
        setChatMessage(list);
    }

    @Override
    public void onMemberInvitedNotice(List<LiveMessageEntity> list) {
        setChatMessage(list);
    }

    @Override
    public void onOtherMemberKicked(List<LiveMessageEntity> list) {
        setChatMessage(list);

    }

    @Override
    public void onMySelfKicked() {
        // Shows a confirm page (mode 1) with the kicked text and an OK button; dismissing it
        // closes the confirm page, the members page and this chat page in that order, each with a
        // null argument.
        if (mIPrivacyChatRouterCallback != null) {
            mIPrivacyChatRouterCallback.routerPrivacyChatConfirmPage(PrivacyChatConfirmFragment.createBundle(mvpPresenter.getChatId(),
                    getString(R.string.has_been_kicked), null, getString(R.string.ok)), 1, new PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback() {
                @Override
                public void dismiss() {
                    if (mIPrivacyChatRouterCallback != null) {
                        mIPrivacyChatRouterCallback.removePrivacyChatConfirmPage(null);
                        mIPrivacyChatRouterCallback.removePrivacyChatMemberFragment(null);
                        mIPrivacyChatRouterCallback.removePrivacyChatFragment(null);
                    }
                }

                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {

                }
            });
        }
    }

    @Override
    public void onGroupDismissed(List<LiveMessageEntity> liveMessageEntity) {
        // The dismissal notices are added to the list first, then the same confirm-and-close flow
        // as onMySelfKicked runs.
        setChatMessage(liveMessageEntity);
        mIPrivacyChatRouterCallback.routerPrivacyChatConfirmPage(PrivacyChatConfirmFragment.createBundle(mvpPresenter.getChatId(),
                getString(R.string.chat_has_been_dismiss), null, getString(R.string.ok)), 1, new PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback() {
            @Override
            public void dismiss() {
                if (mIPrivacyChatRouterCallback != null) {
                    mIPrivacyChatRouterCallback.removePrivacyChatConfirmPage(null);
                    mIPrivacyChatRouterCallback.removePrivacyChatMemberFragment(null);
                    mIPrivacyChatRouterCallback.removePrivacyChatFragment(null);
                }
            }

            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {

            }
        });
    }

    public void changePositionNow() {

        // Immediate form of changePosition, with no delay and no check for an empty adapter.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mRvMessageList.scrollToPosition(mLiveChatAdapter.getItemCount() - 1);
        }
    }

    /**
     * 保存界面数据到arguments中
     */
    private void saveStateToArguments() {
        try {
            // Values are written into the arguments Bundle itself, which the fragment keeps across
            // recreation, rather than into outState.
            Bundle savedInstanceState = getArguments();
            if (savedInstanceState != null) {
                //保存球队选择状态
                if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    // Saved only when the host is a BaseLiveVideoActivity: the host's selected
                    // team id under "TeamTeamId" and the held emoticon entrance under
                    // "emotion_entrance_entity".
                    SelectTeamEntity mSelectTeamEntity = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if (mSelectTeamEntity != null) {
                        savedInstanceState.putString("TeamTeamId", mSelectTeamEntity.getTeamTeamId());
                        Logcat.d(TAG, "界面销毁 ---保存成功");
                    }
                    if (mEmoticonEntranceEntity != null) {
                        savedInstanceState.putSerializable("emotion_entrance_entity", mEmoticonEntranceEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = true;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLANDSCAPE = false;
            Logcat.d(TAG, "屏幕旋转 竖屏");

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLANDSCAPE = true;
            Logcat.d(TAG, "屏幕旋转 横屏");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d(TAG, "当前界面不可见onPause");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "当前界面可见");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d(TAG, "当前界面不可见");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logcat.d(TAG, "执行onSaveInstanceState");
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells EventBus subscribers to refresh the group list when this view goes away, then
        // saves state into the arguments as onSaveInstanceState does.
        EventBus.getDefault().post(new MessageEvent("update_my_group_list", 0));
        saveStateToArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also calls destroy on the shared IM manager instance returned by getInstance().
        TencentLiveIMManager.getInstance().destroy();
        synchronized (blockQueue) {
            blockQueue.clear();
        }
        if (chatPool != null) {
            // The pool is stopped and the queue cleared before this fragment's insert task is
            // removed from the shared main handler.
            chatPool.shutdownNow();
            chatPool = null;
        }
        Dispatcher.getMainHandler().removeCallbacks(InsertMessageTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(MessageEvent event) {
        String msg = event.getmTag();
        switch (msg) {
        }
    }

    @Override
    public void onMsgClick(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity == null) {
            return;
        }
        // Clicks on emoticon or small-emoticon messages open that emoticon's dialog, but only
        // while the entrance button is visible; otherwise the click is just logged.
        if (TencentLiveIMManager.isEmoticonMessage(liveMessageEntity) || TencentLiveIMManager.isSmallEmoticonMessage(liveMessageEntity)) {
            if (mBtnEmoticon.getVisibility() == View.VISIBLE) {
                showEmoticonDialog(liveMessageEntity.getEmoticonId());
            } else {
                Logcat.e(TAG, "Emoticons has not be loaded");
            }
        }
    }

    public ParamUtils.Params getParams() {
        // Returns null for hosts that are not a BaseActivity; setUserVisibleHint then skips its
        // event.
        if (mActivity instanceof BaseActivity) {
            return ((BaseActivity) mActivity).mParams;
        }
        return null;
    }

    @Override
    public void onRequestGroupInfoSucceed(V2TIMGroupInfo resData) {
        // The title comes from the group name and the count from the presenter, formatted by
        // setGroupInfo.
        if (resData != null) {
            mTvPrivacyChatTitle.setText(resData.getGroupName());
            setGroupInfo(mvpPresenter.getMemberCount());
        }
    }

    private void setGroupInfo(int count) {
        if (mvpPresenter.getIMGroupInfoEntity() != null && mvpPresenter.getIMGroupInfoEntity().getV2TIMGroupInfo() != null) {
            // Formats as (count/max): 12 members in a group of at most 200 show "(12/200)".
            // Nothing is written until the presenter has group info.
            String memberNum = "(" + count + "/" + mvpPresenter.getIMGroupInfoEntity().getV2TIMGroupInfo().getMemberMaxCount() + ")";
            mTvPrivacyChatMemberNum.setText(memberNum);
        }
    }

    @Override
    public void onRequestGroupInfoFailed() {
        // On failure the title and count are cleared and the history loading header is hidden.
        mTvPrivacyChatTitle.setText("");
        mTvPrivacyChatMemberNum.setText("");
        mLiveChatAdapter.hideHeaderView();
    }

    @Override
    public void onRequestHistoryMessageSucceed(List<LiveMessageEntity> resData, boolean hasNext) {
        // With no more history the loading header is hidden; onLoadMore shows it again only while
        // the presenter reports more.
        if (!hasNext) {
            //不需要loadMore了
            mLiveChatAdapter.hideHeaderView();
        }
        //屏蔽
        List<LiveMessageEntity> newList = new ArrayList<>();
        // The list is filled only when the host is a BaseLiveVideoActivity, skipping null entries,
        // entries without extra and shielded senders; otherwise an empty list reaches the adapter.
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity && !CommonUtils.isListEmpty(resData)) {
            for (int i = 0; i < resData.size(); i++) {
                LiveMessageEntity liveMessageEntity = resData.get(i);
                if (liveMessageEntity == null || liveMessageEntity.getExtra() == null) {
                    continue;
                }
                boolean isShield = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).needShieldUserMessage(liveMessageEntity.getExtra().getUid());
                Logcat.e("屏蔽用户", "PrivacyChatFragment setChatMessage,Sender_id=" + liveMessageEntity.getExtra().getUid());
                if (!isShield) {
                    newList.add(liveMessageEntity);
                }
            }
        }
        // Older messages go above the current ones; the load-more listener is attached only after
        // the first history reply, success or failure.
        mLiveChatAdapter.addMessageToTop(newList);
        addLoadMoreListener();
    }

    @Override
    public void onRequestHistoryMessageFailed() {
        // A failed page hides the header and still attaches the load-more listener, so scrolling
        // to the top can try again.
        mLiveChatAdapter.hideHeaderView();
        addLoadMoreListener();
    }

    private boolean mHasAddLoadMore = false;

    private void addLoadMoreListener() {
        // Attached once: the flag stops later history replies from stacking more listeners.
        if (mHasAddLoadMore) {
            return;
        }
        mHasAddLoadMore = true;
        mRvMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private final int minLimitItemCount = 4;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is checked only when scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                        // Loads more when the first fully visible row is position 0 and not every
                        // row fits: rows 0 to 7 visible out of 20 gives 8 < 20 and loads, while 10
                        // rows all visible gives 10 < 10, so a list that fits on screen does not
                        // load.
                        if (firstPosition == 0 && ((lastPosition - firstPosition + 1) < mRvMessageList.getAdapter().getItemCount())) {
                            onLoadMore();
                            Logcat.e(TAG, "loadMore firstPosition==0");
                        }
                    }

                }

            }
        });
    }

    @Override
    public void onRequestShareInfoSucceed(PrivacyShareInfoEntity.ResDataDTO resData) {
        // Routes to the share page only when the response and the presenter's group info are both
        // present.
        if (resData != null && mvpPresenter != null && mvpPresenter.getIMGroupInfoEntity() != null)
            mIPrivacyChatRouterCallback.routerPrivacyChatSharePage(resData, mvpPresenter.getChatId());
    }

    @Override
    public void onRequestSHareInfoFailed() {
        ToastUtil.showShortToast(getString(R.string.get_info_failed_hint));
    }


    private boolean isNetConnect() {
        // Returns false with a no-network toast when offline; a detached fragment gets no toast.
        boolean isNetWorkConnected = RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext());
        if (!isNetWorkConnected) {
            if (getActivity() == null) {
                return false;
            }
            ToastUtil.showShortToast(R.string.app_no_network);
            return false;
        }
        return true;
    }

    private boolean checkLogin() {
        // Not logged in: login is started through gotoLogin and false tells the caller to skip its
        // action.
        if (LoginUtils.isLogin()) {
            return true;
        } else {
            gotoLogin();
            return false;
        }
    }

    public String getChatRoomId() {
        // Returns an empty string before the presenter exists.
        return mvpPresenter != null ? mvpPresenter.getChatId() : "";
    }
}
