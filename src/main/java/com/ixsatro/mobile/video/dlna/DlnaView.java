/*
 * Builds a full-size overlay for a screen-casting session that shows one of four states
 * (connecting, playing, ended, error) and relays button taps to a single OnDlnaListener. Each show
 * method sets dlnaStatus, makes the overlay visible, switches every child view into that state's
 * layout, and then posts a tracking event. That event's fields depend on isFromController,
 * isVideoOrLive and isLandscape, so those flags must be set before the show call. onClick reads
 * dlnaStatus to pick the tracking block for a tap, and every visibility change is forwarded to
 * IOnDLNAViewVisibleChanged through the overridden setVisibility. On large and foldable screens,
 * initView and setViewLayoutParams resize and reposition the inner content container.
 */
package com.ixsatro.mobile.video.dlna;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

/**
 * Implements OnClickListener itself, so one onClick handles every tappable child and dispatches on
 * the view id.
 */
public class DlnaView extends FrameLayout implements View.OnClickListener{

    /**
     * Holds what inflate returns. Because the layout is inflated with this view as the attach
     * root, this is the DlnaView itself, so rootView.findViewById and findViewById search the same
     * tree.
     */
    private View rootView;
    /**
     * Context from the constructor, kept for the PEScreenUtils fold queries and for loading the
     * retry animation.
     */
    private Context mContext;

    /**
     * Dlna状态
     */
    private int dlnaStatus = 0;


    /**
     * Dlna状态 - 投屏连接中状态
     */
    public static final int DLNA_CONNECT_STATUS = 1;

    /**
     * Dlna状态 - 已连接开启投屏状态
     */
    public static final int DLNA_SUCCESS_STATUS = 2;

    /**
     * Dlna状态 - 投屏结束状态
     */
    public static final int DLNA_END_STATUS = 3;

    /**
     * Dlna状态 - 投屏错误状态，请点击重试
     */
    public static final int DLNA_ERROR_STATUS = 4;

    /**
     * 背景遮罩层
     */
    private View dlnaPageBgView;
    /**
     * 投屏状态
     */
    private LinearLayout dlnaPlayingLayout;

    /**
     * 已连接开启投屏状态
     */
    private ImageView dlnaPlayingIcon;

    /**
     * 已连接开启投屏状态
     */
    private TextView dlnaPlayingView;

    /**
     * 连接的设备
     */
    private TextView contentDeviceView;

    /**
     * 投屏失败，请点击重试 layout
     */
    private LinearLayout dlnaRetryLayout;

    /**
     * 投屏失败，请点击重试 desc
     */
    private TextView dlnaRetryDescView;


    /**
     * 投屏失败，请点击重试 刷新按钮
     */
    private ImageView dlnaRetryView;



    /**
     * 切换设备
     */
    private TextView cutDeviceView;

    /**
     * 当前投屏连接状态
     */
    private TextView connectStateView;

    /**
     * loading
     */
    private View loadingConnectView;

    /**
     * 断开连接
     */
    private TextView disconnectView;

    /**
     * 断开连接与切换清晰度 之间的分割线
     */
    private View disconnectRateMarginView;


    /**
     * 遥控器
     */
    private ImageView remoteControlView;


    /**
     * 切换清晰度
     */
    private TextView cutRateView;

    /**
     * The only receiver of button taps; setting a new one replaces the old. While it is null, taps
     * still post their tracking events but trigger nothing else.
     */
    private OnDlnaListener mOnDlnaListener;

    /**
     * 投屏关闭按钮
     */
    private ImageView iv_dlna_finish_img;

    /**
     * Told on every setVisibility call whether the overlay is now VISIBLE.
     */
    private IOnDLNAViewVisibleChanged mIOnDLNAViewVisibleChanged;

    /**
     * 是否来自控制器
     */
    private boolean isFromController;

    /**
     * 视频或直播标识，true时埋点page为400
     */
    private boolean isVideoOrLive;
    /**
     * Chooses sscr in every tracking string: 1 when true, 0 when false.
     */
    private boolean isLandscape;

    //折叠屏容器初始高度
    private int finalHeight;

    /**
     * Every constructor delegates down to the four-argument one, so initView runs exactly once
     * whichever constructor the inflater or code uses.
     */
    public DlnaView(@NonNull Context context) {
        this(context, null);
    }

    public DlnaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlnaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Relies on FrameLayout's four-argument constructor, which Android provides only from API 21.
     */
    public DlnaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the content layout into this FrameLayout and caches every child it later toggles.
     * It routes their clicks to onClick, starts the animated playing icon, and on large screens
     * adjusts where the content container sits.
     */
    private void initView(Context context) {
        mContext = context;
        // Passing this as root attaches the inflated layout as a child and returns this view, not
        // the layout's top element.
        rootView = LayoutInflater.from(context).inflate(R.layout.dlna_content_show_layout, this);

        dlnaPageBgView = rootView.findViewById(R.id.view_dlna_show_bg);
        dlnaPlayingLayout = rootView.findViewById(R.id.ll_dlna_playing_layout);
        dlnaPlayingIcon = rootView.findViewById(R.id.iv_dlna_playing_icon);
        dlnaPlayingView = rootView.findViewById(R.id.tv_dlna_playing);
        contentDeviceView = rootView.findViewById(R.id.tv_connect_device);
        dlnaRetryLayout = rootView.findViewById(R.id.ll_connect_device_error_layout);
        dlnaRetryDescView = rootView.findViewById(R.id.tv_connect_device_error_des);
        dlnaRetryView = rootView.findViewById(R.id.iv_dlna_retry);
        cutDeviceView = rootView.findViewById(R.id.tv_cut_device);
        connectStateView = rootView.findViewById(R.id.tv_connect_state);
        loadingConnectView = rootView.findViewById(R.id.loading_connect_state_view);
        disconnectView = rootView.findViewById(R.id.tv_disconnect);
        disconnectRateMarginView = rootView.findViewById(R.id.view_disconnect_rate_margin);
        cutRateView = rootView.findViewById(R.id.tv_cut_rate);
        remoteControlView = rootView.findViewById(R.id.iv_remote_control);
        iv_dlna_finish_img = rootView.findViewById(R.id.iv_dlna_finish_img);

        // Making the whole overlay clickable means taps on empty areas are consumed by this view
        // instead of reaching views beneath it.
        rootView.setOnClickListener(this);
        dlnaRetryView.setOnClickListener(this);
        cutDeviceView.setOnClickListener(this);
        disconnectView.setOnClickListener(this);
        cutRateView.setOnClickListener(this);
        remoteControlView.setOnClickListener(this);
        iv_dlna_finish_img.setOnClickListener(this);
        // Glide.with throws for a destroyed activity, so the GIF load is skipped whenever
        // CommonUtils.isActivityValid reports false, and the icon is then left unloaded.
        if (CommonUtils.isActivityValid(context)) {
            Glide.with(context).asGif().load(R.mipmap.ic_dlna_playing_icon).into(dlnaPlayingIcon);
        }

        // On large screens the content container is either sized by fold state (foldable) or
        // centred (others). The instanceof check skips both when the container's parent does not
        // hand out RelativeLayout params.
        if (RSScreenUtils.isLargeScreen){
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.rl_dlna_content_show_layout).getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                if (RSScreenUtils.isFoldableScreen){
                    // Saves the container's XML height as the base for the 90% height in
                    // setViewLayoutParams. Because that method always scales this saved value
                    // rather than the current params.height, repeated fold changes do not shrink
                    // the container step by step.
                    finalHeight = params.height;
                    // Applies the layout for the current fold state right away. isDeviceFolded's
                    // result, computed from the current screen width and height, is passed
                    // straight through as the flag, so a true result takes the 880-pixel centred
                    // branch.
                    setViewLayoutParams(PEScreenUtils.INSTANCE.isDeviceFolded(mContext,
                            PEScreenUtils.INSTANCE.getScreenWidth(mContext),
                            PEScreenUtils.INSTANCE.getScreenHeight(mContext)));
                }else {
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
            }


            // layoutParams is reused for the remote-control button, which is centred horizontally
            // on every large screen, foldable or not.
            layoutParams = remoteControlView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams){
                ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        }
    }



    /**
     * Resizes the content container on a foldable device and does nothing on others. Both branches
     * set height to 90% of finalHeight, for example 1000 becomes (int) 900.0 = 900. A true flag
     * centres the container in the parent at a fixed width of 880 pixels. False pins it to the
     * top, centres it horizontally and uses 90% of RSScreenUtils.SCREEN_WIDTH(), for example 1080
     * becomes 972. finalHeight is filled only when initView saw a large foldable screen; otherwise
     * both heights come out as 0.
     */
    public void setViewLayoutParams(boolean isFoldableExpanded) {
        // Any exception while finding or updating the container is printed and swallowed, so a
        // layout problem cannot propagate to the caller.
        try {
            if (RSScreenUtils.isFoldableScreen) {
                View view = findViewById(R.id.rl_dlna_content_show_layout);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutParams;
                    if (isFoldableExpanded) {
                        // Drops the ALIGN_PARENT_TOP rule that a folded call adds, so
                        // CENTER_IN_PARENT decides the vertical position.
                        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);

                        int height = (int) (finalHeight * 0.90);
                        params.width = 880;
                        params.height = height;
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                        int width = (int) (RSScreenUtils.SCREEN_WIDTH() * 0.90);
                        int height = (int) (finalHeight * 0.90);
                        params.width = width;
                        params.height = height;
                    }
                    // Reassigning the params and requesting layout makes the new size and rules
                    // take effect; mutating the params object alone does not start a new layout
                    // pass.
                    view.setLayoutParams(params);
                    requestLayout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces any earlier visibility listener; passing null stops the notifications.
     */
    public void setIOnDLNAViewVisibleChanged(IOnDLNAViewVisibleChanged IOnDLNAViewVisibleChanged) {
        mIOnDLNAViewVisibleChanged = IOnDLNAViewVisibleChanged;
    }

    /**
     * 显示投屏连接成功动画
     *
     * @param deviceName
     */
    public void showDlnaPlaying(String deviceName, String rateName) {
        // dlnaStatus is set before setVisibility, so a visibility listener that reads
        // getDlnaStatus already sees the playing state.
        dlnaStatus = DLNA_SUCCESS_STATUS;
        setVisibility(View.VISIBLE);
        // Playing state shows the animated icon, label, device name, device switch, disconnect and
        // rate buttons. It removes the retry controls and the status text with its loader.
        dlnaPlayingView.setVisibility(View.VISIBLE);
        dlnaPlayingIcon.setVisibility(View.VISIBLE);
        dlnaPlayingLayout.setVisibility(View.VISIBLE);
        contentDeviceView.setVisibility(VISIBLE);

        dlnaRetryLayout.setVisibility(View.GONE);
        dlnaRetryDescView.setVisibility(View.GONE);
        dlnaRetryView.setVisibility(View.GONE);

        cutDeviceView.setVisibility(View.VISIBLE);
        connectStateView.setVisibility(View.GONE);
        loadingConnectView.setVisibility(View.GONE);

        disconnectView.setVisibility(View.VISIBLE);
        disconnectRateMarginView.setVisibility(View.VISIBLE);
        cutRateView.setVisibility(View.VISIBLE);


        // These texts stay after later state changes, so the no-argument overloads and the getters
        // keep showing and returning them.
        contentDeviceView.setText(deviceName);
        cutRateView.setText(rateName);

        // The left-rounded background is used whenever the rate button and its divider are
        // visible. The connect and end states, where both are gone, use the background rounded on
        // both sides.
        disconnectView.setBackgroundResource(R.mipmap.ic_dlna_left_rounded);
        // Stops the spin that a retry tap may have started, since the playing layout replaces the
        // error view.
        clearRetryAnimation();


        // A controller origin wins over isVideoOrLive and posts block castremote with an empty
        // rseat. Otherwise page is 400 for video or live and video for the rest. Example: not from
        // the controller, isVideoOrLive true and landscape gives
        // "&page=400&block=castplaying&rseat=success&act=2011&sscr=1&cont=" followed by
        // SSApplication.deviceListMatchId.
        if (isFromController) {
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else if (isVideoOrLive) {
            RSDataPost.shared().addEvent("&page=400&block=castplaying&rseat=success&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else {
            RSDataPost.shared().addEvent("&page=video&block=castplaying&rseat=success&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        }
    }

    /**
     * Same as the two-argument overload, including the tracking event, but leaves the device name
     * and rate texts untouched, so they show whatever was last set.
     */
    public void showDlnaPlaying() {
        dlnaStatus = DLNA_SUCCESS_STATUS;
        setVisibility(View.VISIBLE);
        dlnaPlayingView.setVisibility(View.VISIBLE);
        dlnaPlayingIcon.setVisibility(View.VISIBLE);
        dlnaPlayingLayout.setVisibility(View.VISIBLE);
        contentDeviceView.setVisibility(VISIBLE);

        dlnaRetryLayout.setVisibility(View.GONE);
        dlnaRetryDescView.setVisibility(View.GONE);
        dlnaRetryView.setVisibility(View.GONE);

        cutDeviceView.setVisibility(View.VISIBLE);
        connectStateView.setVisibility(View.GONE);
        loadingConnectView.setVisibility(View.GONE);

        disconnectView.setVisibility(View.VISIBLE);
        disconnectRateMarginView.setVisibility(View.VISIBLE);
        cutRateView.setVisibility(View.VISIBLE);

        disconnectView.setBackgroundResource(R.mipmap.ic_dlna_left_rounded);
        clearRetryAnimation();

        if (isFromController) {
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else if (isVideoOrLive) {
            RSDataPost.shared().addEvent("&page=400&block=castplaying&rseat=success&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else {
            RSDataPost.shared().addEvent("&page=video&block=castplaying&rseat=success&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        }
    }

    /**
     * 投屏连接成功,显示设备名
     *
     * @param deviceName
     */
    public void setDeviceName(String deviceName) {
        // Changes only the text; visibility and dlnaStatus are untouched. In the error state the
        // label is GONE, so the new name appears after the next connect, playing or end call.
        contentDeviceView.setText(deviceName);
    }

    /**
     * Reads the label text, which keeps its last value even while the label is hidden in the error
     * state.
     */
    public String getDlnaDevicesName() {
        return contentDeviceView.getText().toString();
    }

    public void setCutRateName(String rateName) {
        cutRateView.setText(rateName);
    }

    /**
     * Returns the same value as getShowingRateName.
     */
    public String getCutRateName() {
        return cutRateView.getText().toString();
    }

    /**
     * 显示投屏失败，点击重试界面
     *
     * @param rateName UI清晰度
     */
    public void showDlnaErrorAndRetry(String rateName) {
        // The error state keeps the playing block INVISIBLE rather than GONE, so it still takes
        // its space in the layout, while the device name is removed and the retry description and
        // button appear.
        dlnaStatus = DLNA_ERROR_STATUS;
        setVisibility(View.VISIBLE);
        dlnaPlayingView.setVisibility(View.INVISIBLE);
        dlnaPlayingIcon.setVisibility(View.INVISIBLE);
        dlnaPlayingLayout.setVisibility(View.INVISIBLE);
        contentDeviceView.setVisibility(GONE);

        dlnaRetryLayout.setVisibility(View.VISIBLE);
        dlnaRetryDescView.setVisibility(View.VISIBLE);
        dlnaRetryView.setVisibility(View.VISIBLE);

        cutDeviceView.setVisibility(View.VISIBLE);

        connectStateView.setVisibility(View.GONE);
        loadingConnectView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.VISIBLE);
        disconnectRateMarginView.setVisibility(View.VISIBLE);
        cutRateView.setVisibility(View.VISIBLE);

        // The description is rewritten on every error call, so text set elsewhere on
        // dlnaRetryDescView does not survive this state.
        dlnaRetryDescView.setText("投屏失败，点击重试");
        cutRateView.setText(rateName);

        // Unlike the other show methods this one does not call clearRetryAnimation, so a spin
        // started by a retry tap keeps running while the error view is up.
        disconnectView.setBackgroundResource(R.mipmap.ic_dlna_left_rounded);
        // Outside the controller branch, error events use block casterr with rseat err.
        if (isFromController) {
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else if (isVideoOrLive) {
            RSDataPost.shared().addEvent("&page=400&block=casterr&rseat=err&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else {
            RSDataPost.shared().addEvent("&page=video&block=casterr&rseat=err&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        }
    }

    /**
     * Same as showDlnaErrorAndRetry(String), except that the rate text keeps its previous value.
     */
    public void showDlnaErrorAndRetry() {
        dlnaStatus = DLNA_ERROR_STATUS;
        setVisibility(View.VISIBLE);
        dlnaPlayingView.setVisibility(View.INVISIBLE);
        dlnaPlayingIcon.setVisibility(View.INVISIBLE);
        dlnaPlayingLayout.setVisibility(View.INVISIBLE);
        contentDeviceView.setVisibility(GONE);

        dlnaRetryLayout.setVisibility(View.VISIBLE);
        dlnaRetryDescView.setVisibility(View.VISIBLE);
        dlnaRetryView.setVisibility(View.VISIBLE);

        cutDeviceView.setVisibility(View.VISIBLE);

        connectStateView.setVisibility(View.GONE);
        loadingConnectView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.VISIBLE);
        disconnectRateMarginView.setVisibility(View.VISIBLE);
        cutRateView.setVisibility(View.VISIBLE);

        dlnaRetryDescView.setText("投屏失败，点击重试");
        disconnectView.setBackgroundResource(R.mipmap.ic_dlna_left_rounded);
        if (isFromController) {
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else if (isVideoOrLive) {
            RSDataPost.shared().addEvent("&page=400&block=casterr&rseat=err&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else {
            RSDataPost.shared().addEvent("&page=video&block=casterr&rseat=err&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        }
    }

    /**
     * 显示投屏中UI
     *
     * @param deviceName
     */
    public void showDlnaConnect(String deviceName) {
        // Connecting state shows the device name plus the status text with its loading indicator,
        // with disconnect as the only action. It removes the device switch, rate button and
        // divider.
        dlnaStatus = DLNA_CONNECT_STATUS;
        setVisibility(View.VISIBLE);
        dlnaPlayingView.setVisibility(View.INVISIBLE);
        dlnaPlayingIcon.setVisibility(View.INVISIBLE);
        dlnaPlayingLayout.setVisibility(View.INVISIBLE);
        contentDeviceView.setVisibility(VISIBLE);


        dlnaRetryLayout.setVisibility(View.GONE);
        dlnaRetryDescView.setVisibility(View.GONE);
        dlnaRetryView.setVisibility(View.GONE);

        cutDeviceView.setVisibility(View.GONE);
        connectStateView.setVisibility(View.VISIBLE);
        loadingConnectView.setVisibility(View.VISIBLE);
        disconnectView.setVisibility(View.VISIBLE);

        //断开连接与切换清晰度分割线
        disconnectRateMarginView.setVisibility(View.GONE);
        cutRateView.setVisibility(View.GONE);


        contentDeviceView.setText(deviceName);
        // Writes the shared status label, which the end state also uses with its own text.
        connectStateView.setText("投屏连接中，请稍后");
        // With the rate button gone, disconnect takes the background rounded on both sides.
        disconnectView.setBackgroundResource(R.mipmap.ic_dlna_left_right_rounded);
        clearRetryAnimation();


        // Outside the controller branch the block is castconnect. For example, neither video nor
        // live, in portrait, gives
        // "&page=video&block=castconnect&rseat=success&act=2011&sscr=0&cont=" plus the match id.
        if (isFromController) {
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else if (isVideoOrLive) {
            RSDataPost.shared().addEvent("&page=400&block=castconnect&rseat=success&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else {
            RSDataPost.shared().addEvent("&page=video&block=castconnect&rseat=success&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        }
    }

    /**
     * Same as showDlnaConnect(String), but keeps the current device name text.
     */
    public void showDlnaConnect() {
        dlnaStatus = DLNA_CONNECT_STATUS;
        setVisibility(View.VISIBLE);
        dlnaPlayingView.setVisibility(View.INVISIBLE);
        dlnaPlayingIcon.setVisibility(View.INVISIBLE);
        dlnaPlayingLayout.setVisibility(View.INVISIBLE);
        contentDeviceView.setVisibility(VISIBLE);


        dlnaRetryLayout.setVisibility(View.GONE);
        dlnaRetryDescView.setVisibility(View.GONE);
        dlnaRetryView.setVisibility(View.GONE);

        cutDeviceView.setVisibility(View.GONE);
        connectStateView.setVisibility(View.VISIBLE);
        loadingConnectView.setVisibility(View.VISIBLE);
        disconnectView.setVisibility(View.VISIBLE);

        //断开连接与切换清晰度分割线
        disconnectRateMarginView.setVisibility(View.GONE);
        cutRateView.setVisibility(View.GONE);


        connectStateView.setText("投屏连接中，请稍后");
        disconnectView.setBackgroundResource(R.mipmap.ic_dlna_left_right_rounded);
        clearRetryAnimation();


        if (isFromController) {
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else if (isVideoOrLive) {
            RSDataPost.shared().addEvent("&page=400&block=castconnect&rseat=success&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else {
            RSDataPost.shared().addEvent("&page=video&block=castconnect&rseat=success&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        }
    }

    /**
     * 投屏已结束显示
     *
     * @param deviceName
     */
    public void showDlnaEnd(String deviceName) {
        // The ended state matches the connecting layout, except that the loader is hidden and the
        // status label shows the ended text, leaving disconnect as the only action.
        dlnaStatus = DLNA_END_STATUS;
        setVisibility(View.VISIBLE);
        dlnaPlayingView.setVisibility(View.INVISIBLE);
        dlnaPlayingIcon.setVisibility(View.INVISIBLE);
        dlnaPlayingLayout.setVisibility(View.INVISIBLE);
        contentDeviceView.setVisibility(VISIBLE);

        dlnaRetryLayout.setVisibility(View.GONE);
        dlnaRetryDescView.setVisibility(View.GONE);
        dlnaRetryView.setVisibility(View.GONE);

        cutDeviceView.setVisibility(View.GONE);
        connectStateView.setVisibility(View.VISIBLE);
        loadingConnectView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.VISIBLE);

        //断开连接与切换清晰度分割线
        disconnectRateMarginView.setVisibility(View.GONE);
        cutRateView.setVisibility(View.GONE);

        contentDeviceView.setText(deviceName);
        connectStateView.setText("投屏已结束");
        disconnectView.setBackgroundResource(R.mipmap.ic_dlna_left_right_rounded);
        clearRetryAnimation();

        // Outside the controller branch, ended events use block castend with rseat end.
        if (isFromController) {
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else if (isVideoOrLive) {
            RSDataPost.shared().addEvent("&page=400&block=castend&rseat=end&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else {
            RSDataPost.shared().addEvent("&page=video&block=castend&rseat=end&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        }
    }

    /**
     * Same as showDlnaEnd(String), but keeps the current device name text.
     */
    public void showDlnaEnd() {
        dlnaStatus = DLNA_END_STATUS;
        setVisibility(View.VISIBLE);
        dlnaPlayingView.setVisibility(View.INVISIBLE);
        dlnaPlayingIcon.setVisibility(View.INVISIBLE);
        dlnaPlayingLayout.setVisibility(View.INVISIBLE);
        contentDeviceView.setVisibility(VISIBLE);

        dlnaRetryLayout.setVisibility(View.GONE);
        dlnaRetryDescView.setVisibility(View.GONE);
        dlnaRetryView.setVisibility(View.GONE);

        cutDeviceView.setVisibility(View.GONE);
        connectStateView.setVisibility(View.VISIBLE);
        loadingConnectView.setVisibility(View.GONE);
        disconnectView.setVisibility(View.VISIBLE);

        //断开连接与切换清晰度分割线
        disconnectRateMarginView.setVisibility(View.GONE);
        cutRateView.setVisibility(View.GONE);

        connectStateView.setText("投屏已结束");
        disconnectView.setBackgroundResource(R.mipmap.ic_dlna_left_right_rounded);
        clearRetryAnimation();

        if (isFromController) {
            RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else if (isVideoOrLive) {
            RSDataPost.shared().addEvent("&page=400&block=castend&rseat=end&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        } else {
            RSDataPost.shared().addEvent("&page=video&block=castend&rseat=end&act=2011&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
        }
    }


    /**
     * 获取播放界面正在显示的码率名称（UI显示的）
     *
     * @return
     */
    public String getShowingRateName() {
        // Reads cutRateView, which keeps its last text even while it is hidden in the connect and
        // end states.
        return cutRateView.getText().toString();
    }

    /**
     * 设置遥控器icon显示隐藏
     */
    public void setRemoteControlVisibility(boolean isVisibility) {
        // Uses GONE rather than INVISIBLE, so a hidden remote button frees its space in the
        // layout.
        if (remoteControlView != null) {
            remoteControlView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置投屏success,projection error,projection connect,projection end背景
     *
     * @param resourcesID
     */
    public void setViewBackground(int resourcesID) {
        // Only the mask view behind the content gets the resource. The show methods never change
        // it, so one background serves all four states until it is replaced.
        if (dlnaPageBgView != null) {
            dlnaPageBgView.setBackgroundResource(resourcesID);
        }
    }


    /**
     * 隐藏Dlna布局
     */
    public void hideDlnaView() {
        // Goes through the overridden setVisibility, so the visibility listener receives false.
        // dlnaStatus is left as it was, so getDlnaStatus still reports the last shown state.
        setVisibility(View.GONE);
    }

    /**
     * 获取dlna状态 - connect/success/end/error四种状态
     *
     * @return
     */
    public int getDlnaStatus() {
        // Returns 0 until the first show call, a value none of the four constants uses;
        // hideDlnaView does not reset it.
        return dlnaStatus;
    }

    public void showRetryAnimation() {
        if (dlnaRetryView != null && mContext != null) {
            // The animation is loaded fresh on every call, and startAnimation replaces any running
            // one, so repeated retry taps restart the spin instead of stacking it. The linear
            // interpolator keeps its speed even.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dlan_refresh_anim);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            dlnaRetryView.startAnimation(animation);
        }
    }

    public void clearRetryAnimation() {
        if (dlnaRetryView != null) {
            // Called by the playing, connect and end show methods; the error display leaves the
            // animation alone.
            dlnaRetryView.clearAnimation();
        }
    }

    /**
     * These flags are read only when tracking strings are built, so a change takes effect on the
     * next show call or tap and does not alter events already posted.
     */
    public boolean isVideoOrLive() {
        return isVideoOrLive;
    }

    public void setVideoOrLive(boolean videoOrLive) {
        isVideoOrLive = videoOrLive;
    }

    public boolean isFromController() {
        return isFromController;
    }

    /**
     * isFromController is checked before isVideoOrLive everywhere, so when both are true only the
     * controller events are posted.
     */
    public void setFromController(boolean fromController) {
        isFromController = fromController;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    @Override
    public void onClick(View v) {
        // Taps that ViewClickDebounce.isFastClick flags for this view are dropped before any
        // callback or tracking event.
        if (ViewClickDebounce.isFastClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_remote_control:
                if (mOnDlnaListener != null) {
                    // The close button is hidden only when a listener is present to open the
                    // remote dialog; showOrHideDlnaCloseBtn can bring it back.
                    iv_dlna_finish_img.setVisibility(GONE);
                    mOnDlnaListener.onShowDlnaRemoteControlDialog();
                }
                // Posted on every accepted tap, even without a listener, and always with page
                // video and block castplaying, whatever the origin flags are.
                RSDataPost.shared().addEvent("&page=video&block=castplaying&rseat=remote&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                break;
            case R.id.tv_disconnect:
                if (mOnDlnaListener != null) {
                    mOnDlnaListener.onDlnaDisconnectDeviceListener();
                }

                // Outside the controller branch the block follows the current dlnaStatus; for
                // example, connect gives castconnect and error gives casterr. With status 0,
                // before any show call, no event is posted outside the controller branch.
                if (isFromController) {
                    RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=cancel&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                } else if (isVideoOrLive) {
                    if (dlnaStatus == DLNA_CONNECT_STATUS) {
                        RSDataPost.shared().addEvent("&page=400&block=castconnect&rseat=cancel&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    } else if (dlnaStatus == DLNA_SUCCESS_STATUS) {
                        RSDataPost.shared().addEvent("&page=400&block=castplaying&rseat=cancel&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    } else if (dlnaStatus == DLNA_END_STATUS) {
                        RSDataPost.shared().addEvent("&page=400&block=castend&rseat=cancel&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    } else if (dlnaStatus == DLNA_ERROR_STATUS) {
                        RSDataPost.shared().addEvent("&page=400&block=casterr&rseat=cancel&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    }
                } else {
                    if (dlnaStatus == DLNA_CONNECT_STATUS) {
                        RSDataPost.shared().addEvent("&page=video&block=castconnect&rseat=cancel&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    } else if (dlnaStatus == DLNA_SUCCESS_STATUS) {
                        RSDataPost.shared().addEvent("&page=video&block=castplaying&rseat=cancel&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    } else if (dlnaStatus == DLNA_END_STATUS) {
                        RSDataPost.shared().addEvent("&page=video&block=castend&rseat=cancel&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    } else if (dlnaStatus == DLNA_ERROR_STATUS) {
                        RSDataPost.shared().addEvent("&page=video&block=casterr&rseat=cancel&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    }
                }
                break;
            case R.id.tv_cut_rate:
                // The rate button is visible only in the playing and error states, so only those
                // two statuses map to an event below.
                if (mOnDlnaListener != null) {
                    mOnDlnaListener.onDlnaCutRateListener();
                }
                if (isFromController) {
                    RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=changemaliu&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                } else if (isVideoOrLive) {
                    if (dlnaStatus == DLNA_SUCCESS_STATUS) {
                        RSDataPost.shared().addEvent("&page=400&block=castplaying&rseat=changemaliu&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    } else if (dlnaStatus == DLNA_ERROR_STATUS) {
                        RSDataPost.shared().addEvent("&page=400&block=casterr&rseat=changemaliu&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    }
                } else {
                    if (dlnaStatus == DLNA_SUCCESS_STATUS) {
                        RSDataPost.shared().addEvent("&page=video&block=castplaying&rseat=changemaliu&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    } else if (dlnaStatus == DLNA_ERROR_STATUS) {
                        RSDataPost.shared().addEvent("&page=video&block=casterr&rseat=changemaliu&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    }
                }
                break;
            case R.id.tv_cut_device:
                // The device switch is likewise visible only in the playing and error states,
                // matching the two statuses tracked below.
                if (mOnDlnaListener != null) {
                    mOnDlnaListener.onDlnaCutDeviceListener();
                }
                if (isFromController) {
                    RSDataPost.shared().addEvent("&page=video&block=castremote&rseat=changedevice&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                } else if (isVideoOrLive) {
                    if (dlnaStatus == DLNA_SUCCESS_STATUS) {
                        RSDataPost.shared().addEvent("&page=400&block=castplaying&rseat=changedevice&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    } else if (dlnaStatus == DLNA_ERROR_STATUS) {
                        RSDataPost.shared().addEvent("&page=400&block=casterr&rseat=changedevice&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    }
                } else {
                    if (dlnaStatus == DLNA_SUCCESS_STATUS) {
                        RSDataPost.shared().addEvent("&page=video&block=castplaying&rseat=changedevice&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    } else if (dlnaStatus == DLNA_ERROR_STATUS) {
                        RSDataPost.shared().addEvent("&page=video&block=casterr&rseat=changedevice&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                    }
                }
                break;
            case R.id.iv_dlna_retry:
                // The spin starts before the listener runs, so a listener that at once shows the
                // playing, connect or end state clears it again through clearRetryAnimation.
                showRetryAnimation();
                if (mOnDlnaListener != null) {
                    mOnDlnaListener.onDlnaRetryListener();
                }
                if (isFromController) {
                    RSDataPost.shared().addEvent("&page=400&block=castremote&rseat=retry&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                } else if (isVideoOrLive) {
                    RSDataPost.shared().addEvent("&page=400&block=casterr&rseat=retry&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                } else {
                    RSDataPost.shared().addEvent("&page=video&block=casterr&rseat=retry&act=3030&sscr=" + (isLandscape ? "1" : "0") + "&cont=" + SSApplication.deviceListMatchId);
                }
                break;
            // Closing the page posts no tracking event.
            case R.id.iv_dlna_finish_img:
                if (mOnDlnaListener != null) {
                    mOnDlnaListener.onDlnaClosePage();
                }
                break;
        }
    }

    /**
     * 用于控制dlan投屏关闭按钮显示隐藏
     *
     * @param isShow
     */
    public void showOrHideDlnaCloseBtn(boolean isShow) {
        // Also restores the close button that a remote-control tap hides.
        if (iv_dlna_finish_img != null) {
            iv_dlna_finish_img.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces any earlier listener; onClick null-checks it, so null is accepted.
     */
    public void setOnDlnaListener(OnDlnaListener onDlnaListener) {
        mOnDlnaListener = onDlnaListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The parent visibility is applied first, so the listener already sees the new state.
        // INVISIBLE and GONE are both reported as false.
        super.setVisibility(visibility);
        if (null != mIOnDLNAViewVisibleChanged) {
            mIOnDLNAViewVisibleChanged.onVisible(visibility == View.VISIBLE);
        }
    }

    /**
     * Implemented by the host to act on the overlay's buttons. Each method runs on the UI thread
     * at most once per tap that passes the debounce check.
     */
    public interface OnDlnaListener {

        /**
         * 关闭Dlna界面点击回调
         */
        void onDlnaClosePage();

        /**
         * 显示遥控器对话框
         */
        void onShowDlnaRemoteControlDialog();

        /**
         * 断开投屏连接点击回调
         */
        void onDlnaDisconnectDeviceListener();

        /**
         * 切换设备点击回调
         */
        void onDlnaCutDeviceListener();

        /**
         * 重试点击回调
         */
        void onDlnaRetryListener();

        /**
         * 切换清晰度点击回调
         */
        void onDlnaCutRateListener();
    }

    /**
     * Receives true only when the overlay becomes VISIBLE, and false for any other visibility.
     */
    public interface IOnDLNAViewVisibleChanged {
        void onVisible(boolean visible);
    }
}
