/*
 * Hosts a live-room viewing screen built around an AnchorLivePlayer, a chat list and a comment
 * box. onCreate registers a system connectivity receiver and a local "login_success" receiver,
 * reads the EntryEntity extra, builds a LiveRoomPresenter, wires the views and player in initView,
 * then calls the subclass's request() and starts the Tencent IM manager. The presenter drives the
 * screen back through the LiveRoomContract.View callbacks: startLive plays a stream and fills the
 * shared roomid and liveUrl fields, setChatMessage feeds the chat list, and showLiveEnd switches
 * the player to an end image. Player events are reported to UploadUtil with roomid, playerId and
 * liveUrl once roomid is set. A global layout listener infers the soft keyboard state from the
 * visible window frame and, in landscape, scrolls the main layout up by the keyboard height.
 */
package com.ixsatro.mobile.video.anchorlivemodule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.AnchorLiveChatAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.LiveRoomPresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.XViewPager;
import com.ixsatro.mobile.video.widget.CaramePopupWindow;

import java.util.List;

import tcking.github.com.giraffeplayer.AnchorLivePlayer;

public abstract class BaseRoomActivity extends BaseActivity implements LiveRoomContract.View, View.OnClickListener, CaramePopupWindow.OnClickListener {

    private static final String TAG = "BaseRoomActivity";
    /**
     * What-code for the delayed report message: startLive posts it and onDestroy removes it.
     */
    private static final int LIVE_REPORT = 1;
    /**
     * Used both to build the receiver's filter and to check the action again inside
     * NetworkReceiver.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    protected ImageView mLoadingDots;
    protected AnimationDrawable marqueeDots;
    protected XViewPager viewPager;
    protected AnchorLivePlayer anchorLivePlayer;
    RecyclerView recyclerView;
    protected LinearLayout imgLoading;
    /**
     * Both are filled in startLive; while roomid is empty, the player event reports below are
     * skipped.
     */
    String roomid,liveUrl;
    LoginReceiver loginReceiver;
    NetworkReceiver networkReceiver;
    LocalBroadcastManager broadcastManager;
    RelativeLayout app_video_box;
    LinearLayoutManager linearLayoutManager;
    AnchorLiveChatAdapter liveChatAdapter;
    /**
     * Last visible chat position, refreshed in onScrolled and reset to 0 by the new-messages
     * button; setChatMessage compares it with the item count to decide whether to auto-scroll.
     */
    int lastPosition;
    /**
     * Touch coordinates recorded on the view pager at down and up, used to tell a tap from a
     * swipe.
     */
    int startX, endX, startY, endY;
    private TextView tv_lines;
    private ImageView iv_share;
    private Button new_chats_but;
    private EditText et_comment;
    private LinearLayout llCommment;
    private Button send;
    LiveRoomContract.Presenter mPresenter;
    /**
     * These three fields are used only by possiblyResizeChildOfContent and computeUsableHeight.
     */
    private FrameLayout.LayoutParams frameLayoutParams;
    private View mChildOfContent;
    private int usableHeightPrevious;
    /**
     * Their sum is the threshold the layout listener uses: an invisible height above it counts as
     * a shown keyboard.
     */
    private int statusBarHeight, bottomNagvHeight;
    //用来盛装摄像头列表的popwindow
    private CaramePopupWindow mCaramePopWindow;
    /**
     * Read from the "EntryEntity" intent extra in onCreate and handed to the presenter.
     */
    protected SSOpen.EntryEntity entity;
    /**
     * Taken from RSEngine.getSession() in onCreate and sent with every report.
     */
    private String playerId;

    /**
     * Delay in milliseconds before the report message fires, and also passed to liveHeartData. The
     * default 110000 is 110 s; onCreate replaces it with appLiveReportTime seconds times 1000, so
     * "60" gives 60000.
     */
    private int LIVE_REPORT_TIME = 110000;

    /**
     * Bound to the main looper, so liveHeartData runs on the UI thread. handleMessage does not
     * post again, so each startLive call yields one report after the delay.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LIVE_REPORT:
                    UploadUtil.getInstance().liveHeartData(roomid, "", false, playerId, liveUrl, LIVE_REPORT_TIME, false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Always opens PortraitRoomActivity, whichever subclass is wanted, and stores the entity under
     * the same "EntryEntity" key onCreate reads.
     */
    public static void startActivity(Context ctx, SSOpen.EntryEntity entity) {
        Intent intent = new Intent(ctx, PortraitRoomActivity.class);
        intent.putExtra("EntryEntity", entity);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: initView looks up ids that only exist once the subclass has set its
        // layout.
        setContentView();
        networkReceiver = new NetworkReceiver();
        IntentFilter Intentfilter = new IntentFilter();
        Intentfilter.addAction(NET_ACTION);
        // System broadcast receiver; onDestroy unregisters it whenever networkReceiver is
        // non-null.
        registerReceiver(networkReceiver, Intentfilter);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        loginReceiver = new LoginReceiver();
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("login_success");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach
        // LoginReceiver.
        broadcastManager.registerReceiver(loginReceiver, loginFilter);

        entity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
        // When the extra is missing, the inherited field keeps its current value, because that
        // value is also the default argument.
        if (getIntent().hasExtra("backMainActitiy"))
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);

        // The presenter is built after the entity is read, and before initView and request(),
        // which both rely on it.
        mPresenter = new LiveRoomPresenter(this, entity);
        initView();
        request();

        // Hands this activity to the shared IM manager before it is initialised with the
        // application context.
        TencentLiveIMManager.getInstance().setBaseView(this);
        TencentLiveIMManager.getInstance().init(getApplicationContext());

        playerId = RSEngine.getSession();

        // Runs after request(), and Integer.valueOf expects a whole number of seconds in
        // appLiveReportTime.
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            LIVE_REPORT_TIME = Integer.valueOf(SSApplication.appLiveReportTime) * 1000;
        }

    }

    @Override
    public void setRoomTitle(String title) {
        // Depends on anchorLivePlayer, which initPlayer creates at the end of initView.
        anchorLivePlayer.setTitle(title);
    }

    protected void initView() {
        // The first child of android.R.id.content is the root of the subclass layout; the cast on
        // the next lines holds because that container is a FrameLayout.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);

        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();

        statusBarHeight = ScreenUtils.getStatusBarHeight(getApplicationContext());
        bottomNagvHeight = ScreenUtils.getNavigationBarHeight(this);


        live_main = findViewById(R.id.rl_live_main);
        // Keyboard detection: globalLayoutListener runs on every layout pass of rl_live_main.
        live_main.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        app_video_box = (RelativeLayout) findViewById(R.id.app_video_box);
        // Sizes the video box to the full screen width and height.
        setPlayerLayoutParams();

        // The pager shows existing layout views: page 0 is an empty view and page 1 is the bottom
        // overlay. Starting at item 1 shows the overlay, and a swipe to page 0 reveals the bare
        // video.
        viewPager = (XViewPager) findViewById(R.id.viewpager);
        if (null != viewPager) {
            viewPager.setAdapter(new WizardPagerAdapter());
            viewPager.setCurrentItem(1);
        }

        // A touch whose down and up points differ by less than 50 px on both axes counts as a tap.
        // For example, down at (100,200) and up at (130,220) is a tap. Returning false leaves
        // swipes to the pager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();

                        break;
                    case MotionEvent.ACTION_UP:

                        endX = (int) event.getX();
                        endY = (int) event.getY();
                        if(Math.abs(endX - startX) < 50 && Math.abs(endY - startY) < 50){
                            try{
                                // Passes the tap through to the player's own controls, which the
                                // overlay pager covers.
                                anchorLivePlayer.setClickAboveView();
                            } catch (Exception e){

                            }
                        }

                        break;
                }

                return false;
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.lv_chatting);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        liveChatAdapter = new AnchorLiveChatAdapter(this);
        recyclerView.setAdapter(liveChatAdapter);
        // onScrollListener keeps lastPosition current and hides the new-messages button once the
        // end is visible.
        recyclerView.setOnScrollListener(onScrollListener);

        imgLoading = (LinearLayout) findViewById(R.id.img_loading);
        mLoadingDots = (ImageView) findViewById(R.id.page_loading);
        // The drawable set on page_loading must be an AnimationDrawable, or this cast throws.
        marqueeDots = (AnimationDrawable) mLoadingDots.getDrawable();

        tv_lines = findViewById(R.id.tv_lines);
        tv_lines.setOnClickListener(this);
        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);

        et_comment = findViewById(R.id.comment_et);
        llCommment = findViewById(R.id.ll_comment);
        send = findViewById(R.id.comment_send);
        new_chats_but = findViewById(R.id.new_chats_but);
        send.setOnClickListener(this);
        new_chats_but.setOnClickListener(this);

        // A touch on the comment box while logged out opens the login screen. It returns false in
        // every case, so the EditText still takes focus and shows the keyboard.
        et_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.comment_et && event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (!LoginUtils.isLogin()) {

                        IntentUtils.startLoginActivity(BaseRoomActivity.this,"normal");
                        return false;
                    }else {
                        return false;
                    }

                }
                return false;
            }
        });

        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initPlayer();
    }

    private void initPlayer() {

        // Built with this activity as context; every listener below reports with the shared
        // roomid, playerId and liveUrl.
        anchorLivePlayer = new AnchorLivePlayer(this);

        // Maps three player info codes to report codes "2", "5" and "6". Each report needs a
        // non-empty roomid, so info that arrives before startLive sets roomid is not reported.
        anchorLivePlayer.onInfo(new AnchorLivePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case 3:
                        //开始播放视频
                        if (!TextUtils.isEmpty(roomid)) {
                            UploadUtil.getInstance().liveData("2",
                                    "",
                                    roomid,
                                    playerId,
                                    liveUrl,
                                    "");
                        }
                        break;
                    case 701:
                        //开始缓冲
                        if (!TextUtils.isEmpty(roomid)) {
                            UploadUtil.getInstance().liveData("5",
                                    "",
                                    roomid,
                                    playerId,
                                    liveUrl,
                                    "");
                        }
                        break;
                    case 702:
                        //缓冲结束
                        if (!TextUtils.isEmpty(roomid)) {
                            UploadUtil.getInstance().liveData("6",
                                    "",
                                    roomid,
                                    playerId,
                                    liveUrl,
                                    "");
                        }
                        break;

                }
            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(roomid)) {
                    UploadUtil.getInstance().liveData("3",
                            "",
                            roomid,
                            playerId,
                            liveUrl,
                            "");
                }
            }
        }).onError(new AnchorLivePlayer.OnErrorListener() {
            @Override
            public void onError(int framework_err, int impl_err) {
                if (!TextUtils.isEmpty(roomid)) {
                    UploadUtil.getInstance().liveData("3",
                            "",
                            roomid,
                            playerId,
                            liveUrl,
                            "1002");
                }
            }
        });

        // Clearing isScrollLiveMain on the fullscreen button keeps the keyboard-hide branch of
        // globalLayoutListener from scrolling live_main back. The status button's report "4" is
        // sent without the roomid check used elsewhere.
        anchorLivePlayer.onViewClickListener(new AnchorLivePlayer.OnViewClickListener() {

            @Override
            public void onViewClick(int id) {
                switch (id){
                    case R.id.app_video_fullscreen:
                        isScrollLiveMain = false;
                        break;
                    case R.id.app_video_status_but:
                        //重新播放
                        UploadUtil.getInstance().liveData("4",
                                "",
                                roomid,
                                playerId,
                                liveUrl,
                                "");
                        break;
                }

            }
        });

    }

    @Override
    public void setPresenter(LiveRoomContract.Presenter presenter) {
        // Replaces the LiveRoomPresenter made in onCreate with the one the contract hands in.
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackOnclick();
                break;
            case R.id.tv_lines:
                showPopupWindow();
                break;
            case R.id.comment_send:

                // Sending requires login, then a non-empty trimmed text. The keyboard is hidden
                // and the box cleared before the presenter sends.
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startLoginActivity(this,"normal");
                    return;
                }

                String msg = et_comment.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showShortToast("请输入评论");
                    return;
                }

                hideSoftKeyBroad();
                et_comment.setText("");
                mPresenter.sendMessage(msg);
                break;
            case R.id.new_chats_but:
                // Jumps to the newest item. Resetting lastPosition to 0 is temporary, because
                // onScrolled overwrites it when the scroll lands.
                recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
                new_chats_but.setVisibility(View.GONE);
                lastPosition = 0;
                hideSoftKeyBroad();
                break;
            case R.id.iv_share:
                mPresenter.liveShare();
                break;
            default:
                break;
        }
    }

    private void hideSoftKeyBroad() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view has focus, so the decor view's token is
        // used then.
        View focused = getCurrentFocus();
        if (focused == null) {
            focused = getWindow().getDecorView();
        }
        inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    private void showPopupWindow() {
        // A null or empty camera list only shows a toast. The popup is built from the first
        // non-empty list and reused afterwards, so its width and cameras come from that first
        // call.
        List<LiveRoomEntity.Camera> validCameras = mPresenter.getValidCameras();
        if (validCameras == null || validCameras.size() == 0){
            ToastUtil.showShortToast("暂无有效机位");
            return;
        }

        if (mCaramePopWindow == null) {
            initPopWindow(validCameras);
        }
        mCaramePopWindow.show(tv_lines);

    }

    private void initPopWindow(List<LiveRoomEntity.Camera> caremas) {
        // The popup takes the current width of the tv_lines button, which has been laid out since
        // it was just clicked.
        int width = tv_lines.getWidth();
        Logcat.d(TAG, "tv_lines width:" + width);

        mCaramePopWindow = new CaramePopupWindow(this, width, caremas);
        mCaramePopWindow.setOnClickListener(this);
    }

    @Override
    public void showLiveEnd() {
        // Turns on the player's status image with the live-end drawable and notice text.
        anchorLivePlayer.setLiveStatueImg(true, R.drawable.anchor_live_end_img, getResources().getString(R.string.anchor_live_end_ontice));
    }

    @Override
    public void showNoValidCamera() {
        ToastUtil.showShortToast("暂无有效机位");
    }

    @Override
    public void startLive(String streamUrl) {
        // Plays only if the player exists, passing whether the current configuration is portrait.
        // liveUrl is stored either way.
        Logcat.d(TAG, streamUrl);
        if (anchorLivePlayer != null) {
            anchorLivePlayer.setPortrait(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            anchorLivePlayer.play(streamUrl);
        }
        liveUrl = streamUrl;
        //上传数据
        if (mPresenter.getLiveRoomEntity() != null){
            if (mPresenter.getLiveRoomEntity().getRetData() != null)
                if (mPresenter.getLiveRoomEntity().getRetData().getRoom() != null){
                    roomid = "" + mPresenter.getLiveRoomEntity().getRetData().getRoom().getRoomId();
                }
        }

        if (!TextUtils.isEmpty(roomid)) {
            UploadUtil.getInstance().liveData("1",
                    "",
                    roomid,
                    playerId,
                    liveUrl,
                    "");
        }
        // Clearing first means repeated startLive calls, such as camera switches, leave only one
        // pending report, fired LIVE_REPORT_TIME ms later.
        handler.removeMessages(LIVE_REPORT);
        handler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME);
    }

    /**
     * 点击切换摄像头
     *
     * @param view
     */
    @Override
    public void onViewClick(View view) {
        // The camera comes from the tag CaramePopupWindow set on the clicked view. The popup is
        // dismissed 30 ms later on a Handler bound to the calling thread.
        LiveRoomEntity.Camera camera = (LiveRoomEntity.Camera) view.getTag();
        mPresenter.startLive(camera);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCaramePopWindow.dismiss();
            }
        }, 30);

    }

    @Override
    public void shareLiveRoom(ShareEntity shareEntity) {
        // A null share entity shows the no-data toast instead of opening the share dialog.
        if (shareEntity == null)
            ToastUtil.showShortToast(R.string.share_no_data);
        else
            ShareDialog.showDialog(this, shareEntity);
    }

    @Override
    public void setChatMessage(LiveMessageEntity message, boolean isSelf) {
        // A close-room message ends the live view instead of being shown: the presenter is
        // flagged, the end image appears, and "7" is reported when roomid is known.
        if (TencentLiveIMManager.isCloseRoomMessage(message)) {
            mPresenter.setCloseInLiving(true);
            showLiveEnd();
            if (!TextUtils.isEmpty(roomid)) {
                UploadUtil.getInstance().liveData("7",
                        "",
                        roomid,
                        playerId,
                        liveUrl,
                        "");
            }
        } else {
            liveChatAdapter.appedMessage(message);
            Log.d("Position", liveChatAdapter.getItemCount() + "");
            //如果当前接近底部则显示最新消息
            if (liveChatAdapter.getItemCount() - lastPosition <= 2) {
                recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
            } else {
                if (isSelf)
                    recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
                else
                    //显示新消息的按钮
                    new_chats_but.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setChatMessage(List<LiveMessageEntity> messageEntity) {
        // A batch of messages is appended and the list always jumps to the last item.
        liveChatAdapter.addMessage(messageEntity);
        recyclerView.scrollToPosition(liveChatAdapter.getItemCount() - 1);
    }

    @Override
    public void removeChatMessage() {
        liveChatAdapter.removeMessage();
    }

    @Override
    public void onRoomOff() {

    }

    /**
     * Gives the video box the full screen width and height; subclasses can call it again.
     */
    protected void setPlayerLayoutParams() {
        ViewGroup.LayoutParams layoutParams = app_video_box.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(this);
        int high = ScreenUtils.getScreenHeight(this);
        layoutParams.width = width;
        layoutParams.height = high;

        app_video_box.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Assumes initView has already created the player.
        anchorLivePlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        anchorLivePlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed if present. Quitting the IM group and unregistering the login
        // receiver happen only when the presenter says to exit on destroy. The pending report, the
        // network receiver and the IM manager are cleared unconditionally.
        super.onDestroy();
        if (anchorLivePlayer != null)
            anchorLivePlayer.onDestroy();
        if (mPresenter.isExitOnDestroy()) {
            TencentLiveIMManager.getInstance().quitGroup(mPresenter.getChatId());
            if (loginReceiver != null)
                broadcastManager.unregisterReceiver(loginReceiver);
        }
        handler.removeMessages(LIVE_REPORT);
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        TencentLiveIMManager.getInstance().destroy();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first; the activity closes only when the player does not consume
        // it.
        if (anchorLivePlayer != null && anchorLivePlayer.onBackPressed())
            return;
        super.onBackPressed();
    }

    @Override
    public void onLoginChanged(String login) {
        // Deletes the stored user info on the UI thread, since this callback may arrive on another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SSPreference.getInstance().deleteUserInfo();
            }
        });

    }

    /**
     * 横屏时键盘的高度
     */
    private int keyboardHeight;
    /**
     * 横屏时根布局需要上移的高度
     */
    int height;
    /**
     * Keyboard state as last inferred by globalLayoutListener, so it only reacts when that state
     * changes.
     */
    private boolean isShowKeyboard;
    /**
     * Set when the listener scrolls live_main up in landscape; the hide branch scrolls back only
     * while it is true.
     */
    private boolean isScrollLiveMain;
    private View live_main;

    /**
     * After each scroll, lastPosition is refreshed, and the new-messages button is hidden when the
     * last item is visible.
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
            if (lastPosition == liveChatAdapter.getItemCount() - 1) {
                if (new_chats_but.getVisibility() == View.VISIBLE) {
                    new_chats_but.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * How far live_main is currently scrolled up; 0 means not scrolled, and it also gates
     * re-measuring keyboardHeight.
     */
    int scrollHeight = 0;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            // The invisible height is the root height minus the visible frame height. In landscape
            // with root 1080, status bar 60, no navigation bar and a visible frame of 60 to 600,
            // it is 540. That exceeds 60, so the keyboard counts as shown: keyboardHeight = 480,
            // height = 540, and live_main scrolls up 540. When the frame returns to 60 to 1080,
            // the invisible height is 60 and the view scrolls back by -540.
            Rect rect = new Rect();
            /**
             * 获取可见区域
             */
            live_main.getWindowVisibleDisplayFrame(rect);
            /**
             * 屏幕下部高度，键盘和键盘上方布局区域的高度
             */
            int rootInvisibleHeight = live_main.getRootView().getHeight() - (rect.bottom - rect.top);

            if (ScreenUtils.isScreenLanscape(BaseRoomActivity.this)) {
                /**
                * 横屏时记录键盘高度
                */
                if(scrollHeight == 0 && rootInvisibleHeight > (statusBarHeight+bottomNagvHeight)){
                    keyboardHeight = rootInvisibleHeight - statusBarHeight - bottomNagvHeight;
                }

                height = keyboardHeight + statusBarHeight + bottomNagvHeight;
            }
            // Acts only on a state change: hidden-to-shown when the invisible height exceeds the
            // bars, and shown-to-hidden when it drops back.
            if (isShowKeyboard) {
                //键盘收起
                if (rootInvisibleHeight <= (statusBarHeight+bottomNagvHeight)) {
                    //根布局向下移动
                    isShowKeyboard = false;
                    onHideKeyboard();
                    Log.d(TAG, "横屏-- " + ScreenUtils.isScreenLanscape(BaseRoomActivity.this));
                    Log.d(TAG, "isScrollLiveMain--" + isScrollLiveMain);
                    //键盘收起 并且scrollHeight>0
                    if(scrollHeight > 0 && isScrollLiveMain){
                        live_main.scrollBy(0, -scrollHeight);
                        scrollHeight = 0;
                    }
                }
            } else {
                if (rootInvisibleHeight > (statusBarHeight+bottomNagvHeight)) {
                    isShowKeyboard = true;
                    onShowKeyboard();
                    if (ScreenUtils.isScreenLanscape(BaseRoomActivity.this) ) {
                        isScrollLiveMain = true;
                        //根布局向上移动
                        scrollHeight = height;
                        live_main.scrollBy(0, scrollHeight);
                    }
                }
            }
        }
    };

    private void onShowKeyboard() {
        Logcat.d(TAG, "onShowKeyboard");
        // Keyboard up: the input icon is removed, the hint and cursor change, and send replaces
        // the comment bar.
        et_comment.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        et_comment.setHint("最多输入35个字");
        et_comment.setCursorVisible(true);
        send.setVisibility(View.VISIBLE);
        llCommment.setVisibility(View.GONE);

    }

    private void onHideKeyboard() {
        Logcat.d(TAG, "onHideKeyboard");
        // Keyboard down: any unsent text is cleared and the idle look is restored.
        et_comment.setText("");
        et_comment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_input, 0, 0, 0);
        et_comment.setHint("聊两句...");
        et_comment.setCursorVisible(false);
        send.setVisibility(View.GONE);
        llCommment.setVisibility(View.VISIBLE);

    }

    /**
     * Resizes the content root when the visible height changes. A drop of more than a quarter of
     * the root height counts as the keyboard. For example, with root 1920 and usable 1100, the
     * difference 820 is above 480, so portrait sets the height to 1100. Landscape without a
     * navigation bar uses root minus half the status bar instead.
     */
    private void possiblyResizeChildOfContent() {

        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {

            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                Logcat.d("XJ", "usableHeightNow:" + usableHeightNow);
                Logcat.d("XJ", "usableHeightSansKeyboard:" + usableHeightSansKeyboard);
                Logcat.d("XJ", "heightDifference:" + heightDifference);
                Logcat.d("XJ", "statusBarHeight:" + statusBarHeight);
                Logcat.d("XJ", "bottomNagvHeight:" + bottomNagvHeight);

                if (ScreenUtils.isScreenLanscape(this)) {
                    if (bottomNagvHeight > 0) {
                        frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                    } else {
                        frameLayoutParams.height = usableHeightSansKeyboard - statusBarHeight / 2;
                    }
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }

            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightNow;

            }
            mChildOfContent.requestLayout();
            // Storing the height skips work on later passes until the visible frame changes again.
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Height of the window's visible frame, which shrinks when the keyboard covers part of it.
     */
    private int computeUsableHeight() {

        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);

    }

    /**
     * Subclass hook called at the end of onCreate, after the presenter and views exist.
     */
    protected abstract void request();

    /**
     * Subclass hook that must inflate a layout containing every id initView looks up, such as
     * rl_live_main, app_video_box, viewpager and lv_chatting.
     */
    protected abstract void setContentView();

    /**
     * Receives the local "login_success" broadcast and asks the presenter to fetch the user level.
     */
    private class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //登陆成功 获取用户级别
            mPresenter.getUserLevel();
        }

    }

    /**
     * On a connectivity change, the player is notified only when the current network type is
     * mobile.
     */
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NET_ACTION.equals(action))
            {
                // 移动网络
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    anchorLivePlayer.onNetworkChanged();
                }
            }

        }
    }

    /**
     * Pages are views already in the layout, found by id rather than inflated. isViewFromObject
     * compares by identity because instantiateItem returns the view itself.
     */
    class WizardPagerAdapter extends PagerAdapter {

        @Override
        public View instantiateItem(ViewGroup collection, int position) {

            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.left_empty;
                    break;
                case 1:
                    resId = R.id.rl_room_bottom_overlay;
                    break;
            }
            return findViewById(resId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


}
