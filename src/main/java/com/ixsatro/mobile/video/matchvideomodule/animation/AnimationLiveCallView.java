/*
 * Shows a two-team support bar for a live match: team logos, names, counts, and two gradient bars
 * whose widths split the screen by the counts, with a lightning image at the seam. setLiveCall
 * binds the team data and colours. showResult feeds server totals, and setCallSuccess records a
 * local support tap; after the first result, both push CallAnimEntity items into animQueue and
 * post message 1 to the handler. The handler runs one item at a time while hasEnd is true, and
 * each animation chain sets hasEnd back to true and posts message 1 again, so queued items play in
 * order. Tapping a logo either opens the activity's gift dialog, when a team is already chosen, or
 * asks the user to choose a team and checks that choice with a server request.
 */
package com.ixsatro.mobile.video.matchvideomodule.animation;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.CallAnimListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.CallAnimEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.CallAnimView;
import com.ixsatro.mobile.video.matchvideomodule.common.view.CallPopWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.commons.lang3.StringUtils;

/**
 * A FrameLayout that inflates layout_live_call into itself and handles clicks on both team logos.
 * hostValue and guestValue hold the counts currently drawn, and refreshData turns them into bar
 * widths. The queue-driven animations change those counts one step at a time, so the bars move in
 * step with the animation that is playing.
 */
public class AnimationLiveCallView extends FrameLayout implements View.OnClickListener {

    private ImageView iv_call_zhu;  //主队logo
    private ImageView iv_call_ke;  //客队logo
    private TextView tv_call_support_z; //主队支持标识
    private TextView tv_call_support_k; //客队支持标识
    private TextView tv_call_zhu;  //数据条背景
    private TextView tv_call_ke;
    private RelativeLayout rl_call_zhu; //底部数据条容器
    private RelativeLayout rl_call_ke;
    private TextView tv_call_v_z;  //主队数值
    private TextView tv_call_v_k;
    private TextView tv_call_value_d;  //数据条单位点
    private TextView tv_call_d_k;
    private TextView tv_call_name_z;  //比赛双方名字
    private TextView tv_call_name_k;
    private ImageView iv_call_shan; //数据条中间的闪电
    /**
     * Stays true until the first showResult call. While it is true, showResult writes totals
     * directly instead of queuing them, and a non-expanding refreshData sets the bar widths
     * without sliding them.
     */
    private boolean isFirst = true;  //是不是刚进来，扣费出结果后显示结果
    /**
     * Count drawn for the home (iv_call_zhu) side. setLiveCall resets it to 0, and setCallSuccess
     * and the result animations raise it.
     */
    private long hostValue = 0;
    /**
     * Count drawn for the guest (iv_call_ke) side, kept the same way as hostValue.
     */
    private long guestValue = 0;
    /**
     * Gate for the animation queue. The handler starts an item only while this is true and sets it
     * false while the item plays; each animation chain sets it back to true and posts message 1
     * again.
     */
    boolean hasEnd = true;
    private int screenWidth;
    /**
     * Full-width expand animation started by refreshData(true). It is cancelled at the start of
     * every refreshData, so two expansions never run together.
     */
    private ValueAnimator valueAnimator;

    private View view_anim_left; //点赞成功背景动画
    private View view_anim_right;
    private View view_anim_left_big; //巨幕点数成功背景动画
    private View view_anim_right_big;
    /**
     * Becomes true once getSelectTeam returns an entity and is never reset here, so later taps
     * keep taking the gift dialog path.
     */
    private boolean isCall; //有无选队
    private LiveUrlEntity liveUrlEntity;

    public AnimationLiveCallView(Context context) {
        this(context, null);
    }

    public AnimationLiveCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Created lazily on the first setCallSuccess and then reused. Whether it is showing decides if
     * a tap plays the small success animation.
     */
    private CallPopWindow callPopWindow;

    /**
     * Both shorter constructors chain here. animQueue is created right after initView, so it
     * exists before setCallSuccess or showResult can be reached.
     */
    public AnimationLiveCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        animQueue = new LinkedBlockingDeque<>();
    }

    /**
     * Binds the inflated child views, registers this view as the click listener for both logos,
     * and sets the bold asset font on the two count views. screenWidth is read once here and
     * reused by every later width calculation.
     */
    private void initView() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_call, this);
        view_anim_left = findViewById(R.id.view_anim_left);
        view_anim_right = findViewById(R.id.view_anim_right);

        iv_call_zhu = findViewById(R.id.iv_call_zhu);
        iv_call_zhu.setOnClickListener(this);
        tv_call_name_z = findViewById(R.id.tv_call_name_z);
        tv_call_support_z = findViewById(R.id.tv_call_support_z);
        rl_call_zhu = findViewById(R.id.rl_call_zhu);
        tv_call_zhu = findViewById(R.id.tv_call_zhu);
        tv_call_v_z = findViewById(R.id.tv_call_v_z);
        tv_call_value_d = findViewById(R.id.tv_call_value_d);

        iv_call_ke = findViewById(R.id.iv_call_ke);
        iv_call_ke.setOnClickListener(this);
        tv_call_name_k = findViewById(R.id.tv_call_name_k);
        tv_call_support_k = findViewById(R.id.tv_call_support_k);
        rl_call_ke = findViewById(R.id.rl_call_ke);
        tv_call_ke = findViewById(R.id.tv_call_ke);
        tv_call_v_k = findViewById(R.id.tv_call_v_k);
        tv_call_d_k = findViewById(R.id.tv_call_d_k);
        iv_call_shan = findViewById(R.id.iv_call_shan);

        // A missing or unreadable font file only prints the stack trace; the count views keep
        // their default typeface.
        try {
            Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/IQYHT-Blod.ttf");
            tv_call_v_z.setTypeface(typeFace);
            tv_call_v_k.setTypeface(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the large background views used by bigCallSuccessAnim. Call this before
     * setLiveCall, because that method gives these views their gradients only when they are
     * already non-null.
     */
    public void setBigAnimView(View left, View right) {
        this.view_anim_left_big = left;
        this.view_anim_right_big = right;
    }

    /**
     * Binds a match: stores the entity, zeroes both counts, lays out the bars, then applies team
     * colours, images and name widths. A null entity is ignored and the previous binding stays.
     */
    public void setLiveCall(LiveUrlEntity liveUrlEntity) {
        if (liveUrlEntity == null)
            return;
        this.liveUrlEntity = liveUrlEntity;
        hostValue = 0;
        guestValue = 0;
        try {
            tv_call_name_z.setText(liveUrlEntity.getHomename());
            tv_call_name_k.setText(liveUrlEntity.getGuestname());
            // With both counts at 0 this splits the bar area in half; isFirst decides whether the
            // widths are set directly or slid.
            refreshData(false);

            // Each team colour falls back to a fixed hex value when the entity field is null or
            // empty, since StringUtils.defaultIfEmpty returns the default in both cases.
            String color_h_1 = StringUtils.defaultIfEmpty(liveUrlEntity.homeTeamBackground1, "#3266FF");
            String color_h_2 = StringUtils.defaultIfEmpty(liveUrlEntity.homeTeamBackground2, "#00BFFF");
            String color_k_1 = StringUtils.defaultIfEmpty(liveUrlEntity.guestTeamBackground1, "#FF6D4C");
            String color_k_2 = StringUtils.defaultIfEmpty(liveUrlEntity.guestTeamBackground2, "#DA3700");

            // The left flash gradient fades the home colour from half alpha to fully transparent.
            // handleColorAplha turns #3266FF into #803266FF and #003266FF, which Color.parseColor
            // reads as #AARRGGBB.
            view_anim_left.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor(handleColorAplha("80", color_h_1, "#3266FF")), Color.parseColor(handleColorAplha("00", color_h_1, "#3266FF"))));
            view_anim_right.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.RIGHT_LEFT, Color.parseColor(handleColorAplha("80", color_k_1, "#FF6D4C")), Color.parseColor(handleColorAplha("00", color_k_1, "#FF6D4C"))));

            if (view_anim_left_big != null)
                view_anim_left_big.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor(handleColorAplha("80", color_h_1, "#3266FF")), Color.parseColor(handleColorAplha("00", color_h_1, "#3266FF"))));
            if (view_anim_right_big != null)
                view_anim_right_big.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.RIGHT_LEFT, Color.parseColor(handleColorAplha("80", color_k_1, "#FF6D4C")), Color.parseColor(handleColorAplha("00", color_k_1, "#FF6D4C"))));

            // An empty dualMatchPic shows the bundled lightning icon. Otherwise the URL is loaded,
            // with the same icon as placeholder.
            if (TextUtils.isEmpty(liveUrlEntity.dualMatchPic)) {
                iv_call_shan.setImageResource(R.mipmap.ic_call);
            } else {
                GlideUtils.loadImage(getContext(), liveUrlEntity.dualMatchPic, iv_call_shan, R.mipmap.ic_call);
            }
            GlideUtils.loadImage(getContext(), liveUrlEntity.getHome_img(), iv_call_zhu, R.drawable.def_team);
            tv_call_zhu.setBackground(getGradientDrawable(color_h_1, color_h_2, false));

            GlideUtils.loadImage(getContext(), liveUrlEntity.getGuest_img(), iv_call_ke, R.drawable.def_team);
            tv_call_ke.setBackground(getGradientDrawable(color_k_1, color_k_2, false));

            tv_call_support_z.setBackground(getGradientDrawable2(color_h_1));
            tv_call_support_k.setBackground(getGradientDrawable2(color_k_1));

            // Each team name may take half of the screen width minus 76dp and 68dp. Example: on a
            // 1080px screen where those margins convert to 228px and 204px, 1080 - 228 - 204 =
            // 648, so each name is capped at 324px.
            int showWidth = screenWidth - ScreenUtils.dip2px(getContext(), 76) - ScreenUtils.dip2px(getContext(), 68);
            tv_call_name_z.setMaxWidth(showWidth / 2);
            tv_call_name_k.setMaxWidth(showWidth / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the two-digit alpha after the '#', so a #RRGGBB string becomes #AARRGGBB. An empty
     * color uses defColor instead, and a string without '#' comes back unchanged.
     */
    private String handleColorAplha(String aplha, String color, String defColor) {
        if (TextUtils.isEmpty(color)) return defColor.replace("#", "#" + aplha);
        return color.replace("#", "#" + aplha);
    }

    /**
     * Builds the rounded badge background for the support markers: a rectangle with an 8dp corner
     * radius and a fixed semi-transparent fill.
     */
    private Drawable getGradientDrawable2(String color_h_1) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);//长方形形状
        drawable.setColor(Color.parseColor("#806477A7")); // 填充色
        drawable.setCornerRadius(ScreenUtils.dip2px(getContext(), 8));
        return drawable;
    }

    /**
     * Makes the left-to-right two-colour gradient drawn behind each team bar; the callers here
     * pass isCircle false. The corner radii are four x/y pairs of 8 raw pixels each, not converted
     * from dp.
     */
    private Drawable getGradientDrawable(String color_h_1, String color_h_2, boolean isCircle) {
        int[] gradientColor = {Color.parseColor(color_h_1), Color.parseColor(color_h_2)};
        GradientDrawable drawable = new GradientDrawable();
        if (isCircle) {
            drawable.setShape(GradientDrawable.OVAL);//圆
        } else {
            drawable.setShape(GradientDrawable.RECTANGLE);//长方形形状
        }
        drawable.setColors(gradientColor);  //设置渐变色的颜色列表
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); //设置线性渐变
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setCornerRadii(new float[]{8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F});
        return drawable;
    }

    /**
     * Shows the support badge for the chosen side. Only the home id selects the home badge, and
     * any other non-empty id shows the guest badge. Nothing happens before setLiveCall or for an
     * empty id.
     */
    public void setSelectTeam(String teamId) {
        if (liveUrlEntity == null || TextUtils.isEmpty(teamId)) {
            return;
        }
        if (TextUtils.equals(teamId, liveUrlEntity.getHomeid())) {
            tv_call_support_z.setVisibility(VISIBLE);
            tv_call_support_k.setVisibility(GONE);
        } else {
            tv_call_support_z.setVisibility(GONE);
            tv_call_support_k.setVisibility(VISIBLE);
        }
    }

    /**
     * Writes one count into its text view. Values strictly between -10000 and 10000 appear as
     * plain digits with the unit view hidden. Larger magnitudes go through
     * Utils.getTenThousandOfANumber and show the unit view. Example: 9999 prints as is, while
     * 12345 takes the shortened form.
     */
    private void setNumValue(long value, TextView tv_call_v_z, TextView tv_call_value_d) {
        if (value < 10000L && value > -10000L) {
            tv_call_v_z.setText(String.valueOf(value));
            tv_call_value_d.setVisibility(GONE);
        } else {
            tv_call_v_z.setText(com.ixsatro.mobile.video.utils.Utils.getTenThousandOfANumber(value));
            tv_call_value_d.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two logo views register this listener: the home logo calls call(true) and the
        // guest logo calls call(false).
        switch (v.getId()) {
            case R.id.iv_call_zhu:
                call(true);
                break;
            case R.id.iv_call_ke:
                call(false);
                break;
        }
    }

    /**
     * Handles a logo tap for one side. It stops when Utils.jumpLogin returns true or no match is
     * bound. Otherwise it records an analytics event with the tapped team's id, then branches on
     * whether a team has already been chosen.
     */
    private void call(boolean isHost) {
        if (com.ixsatro.mobile.video.utils.Utils.jumpLogin(getContext())) {
            return;
        }
        if (liveUrlEntity == null)
            return;
        String teamName = liveUrlEntity.getHomename();
        String teamId = liveUrlEntity.getHomeid();
        if (!isHost) {
            teamName = liveUrlEntity.getGuestname();
            teamId = liveUrlEntity.getGuestid();
        }
        final String callTeamId = teamId;
        RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=call&act=3030&cont=" + callTeamId);

        // A non-null selection from the activity switches isCall on for good.
        SelectTeamEntity selectTeamEntity = getSelectTeam();
        if (selectTeamEntity != null) {
            isCall = true;
        }
        // With a chosen team, the tap opens the gift dialog of a LiveVideoActivity, passing the
        // tapped team id, the chosen team id and the side; other hosts get nothing. Without a
        // chosen team, a confirmation dialog offers to choose the tapped team, and only the
        // confirm action calls selectTeam.
        if (isCall) {//如果选队启用点赞逻辑否则启用选队
            Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
            String teamTeamId = "";
            if (selectTeamEntity != null) {
                teamTeamId = selectTeamEntity.getTeamTeamId();
            }
            if (activity != null && activity instanceof LiveVideoActivity) {
                ((IGiftListener) activity).onGiftDialogShow("", "", "", callTeamId, "01", teamTeamId, true, isHost);
            }
        } else {
            DialogUtil.confirmExitAnswerArRedRain(getContext(), getContext().getString(R.string.call_hint1, teamName), getContext().getString(R.string.call_hint2), getContext().getString(R.string.sure), () -> {
                selectTeam(callTeamId, isHost);
            }, getContext().getString(R.string.cancel), () -> {
            }, false);
        }
    }

    /**
     * Applies one support step locally before sending it. The count from getCallNumbs(1) is parsed
     * and passed to setCallSuccess, then CallNet.addCall sends the same count string for the bound
     * match.
     */
    private void callPost(String teamTeamId, String teamTeamName, boolean isHost) {
        String callNumbs = com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getCallNumbs(1);
        setCallSuccess(teamTeamId, com.ixsatro.mobile.video.utils.Utils.parseInt(callNumbs), true);
        if (liveUrlEntity == null)
            return;
        CallNet.addCall(liveUrlEntity.getNewMatchid(), teamTeamId, "01", callNumbs, null);
    }

    /**
     * Records a support count for one team. When the popup is idle and isVisible is true, it
     * queues a small success animation for that side, adds value to that side's count, and shows
     * the popup in the team colour. Every call that passes the checks then redraws the bars. Any
     * id other than the home id counts as the guest.
     */
    public void setCallSuccess(String teamTeamId, int value, boolean isVisible) {
        if (liveUrlEntity == null || TextUtils.isEmpty(teamTeamId))
            return;
        if (callPopWindow == null) {
            callPopWindow = new CallPopWindow(getContext());
        }
        if (!callPopWindow.isShowing() && isVisible) {
            if (TextUtils.equals(teamTeamId, liveUrlEntity.getHomeid())) {
                // Type 2 with side 1 is played by smallCallSuccessAnim on the left flash view.
                // Message 1 starts it at once if nothing is playing; otherwise it waits until the
                // current chain posts again.
                animQueue.offer(new CallAnimEntity(2, view_anim_left, 1, 0L, 0L));
                handler.sendEmptyMessage(1);
                hostValue += value;
                callPopWindow.showCallAnim(iv_call_zhu, liveUrlEntity.homeTeamBackground1, value, ScreenUtils.dip2px(getContext(), 46), 0);
            } else {
                animQueue.offer(new CallAnimEntity(2, view_anim_right, 2, 0L, 0L));
                handler.sendEmptyMessage(1);
                guestValue += value;
                int marginRight = ScreenUtils.dip2px(getContext(), 46);
                // The guest popup uses the same anchor view but right/top gravity with a 46dp
                // margin, so it appears on the opposite side.
                callPopWindow.showCallAnim(iv_call_zhu, liveUrlEntity.guestTeamBackground1, value, marginRight, Gravity.RIGHT | Gravity.TOP);
            }
        }
        refreshData(false);
    }

    /**
     * Recomputes both bar widths from hostValue and guestValue and applies them. With isAllAnim
     * true, both bars expand from zero. Otherwise the bars slide from their current width, or,
     * before the first result, are set without animation.
     */
    private void refreshData(boolean isAllAnim) {
        try {
            // A small guest count pins the guest number to the parent's right edge with a 6dp
            // margin. A count of 10000 or more places it left of the unit view, which then takes
            // the edge. Passing 0 to addRule removes the other rule.
            RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) tv_call_v_k.getLayoutParams();
            if (guestValue < 10000L && guestValue > -10000L) {//数值相对来说不大：如：0~9999
                rightLayoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 6);
                rightLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {//数值相对来说很大：如：1万以上
                rightLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_call_d_k);
                rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                rightLayoutParams.rightMargin = 0;
            }

            //设置主队客队的数值以及点
            setNumValue(hostValue, tv_call_v_z, tv_call_value_d);
            setNumValue(guestValue, tv_call_v_k, tv_call_d_k);

            // The bar area is the screen width minus 16dp.
            int showWidth = screenWidth - ScreenUtils.dip2px(getContext(), 16);//可以展示的区域
            int showHostWidth = 0;//展示的宽度主队
            int showGuestWidth = 0;//展示的宽度客队
            int hostDefWidth = 0;
            int guestDefWidth = 0;

            // Equal counts, including 0 to 0, split the area in half, and the minimum-width checks
            // below are skipped for this case.
            if (hostValue == 0 && guestValue == 0 || hostValue == guestValue) {//两队数值相等时各占一半
                showHostWidth = showWidth / 2;//展示的宽度主队
                showGuestWidth = showWidth / 2;//展示的宽度客队
            } else {
                // Minimum width for each side: 21dp plus the measured widths of its number and
                // unit text, so the text fits inside its bar.
                hostDefWidth = ScreenUtils.dip2px(getContext(), 21) + UIHelper.getTextWidth(tv_call_v_z) + UIHelper.getTextWidth(tv_call_value_d);//展示的宽度主队
                guestDefWidth = ScreenUtils.dip2px(getContext(), 21) + UIHelper.getTextWidth(tv_call_v_k) + UIHelper.getTextWidth(tv_call_d_k);//展示的宽度客队
                Logcat.d("应该展示", "可以展示的区域=" + showWidth + "展示的宽度主队=" + showHostWidth + ",客队=" + showGuestWidth);

                // When both counts are non-negative, host share = host / (host + guest), clamped
                // to 0.2..0.8. Example: 30 vs 10 gives 0.75, so a 1000px area splits 750 / 250.
                // With 1 vs 99 the share is 0.01, which is raised to 0.2, giving 200 / 800.
                if (hostValue >= 0 && guestValue >= 0) {
                    double rate = (float) hostValue / (float) (hostValue + guestValue);
                    if (rate < 0.2) rate = 0.2;
                    if (rate > 0.8) rate = 0.8;
                    showHostWidth = (int) (showWidth * rate);
                    showGuestWidth = (int) (showWidth * (1 - rate));
                } else if (hostValue >= 0 || guestValue >= 0) {//任何一方为负数处理
                    if (hostValue < 0) {//主队为负数
                        showHostWidth = 0;
                        showGuestWidth = hostDefWidth + 1;
                    }
                    if (guestValue < 0) {//客队为负数
                        showHostWidth = hostDefWidth + 1;
                        showGuestWidth = 0;
                    }
                } else {
                    // When both sides are negative, the share is 1 - host / (host + guest),
                    // clamped the same way. Example: -30 vs -10 gives 0.75 before inversion, so
                    // host gets 0.25 of the area and guest 0.75.
                    double rate = (100.0F - (float) hostValue / (float) (hostValue + guestValue) * 100.0F) * 0.01;
                    if (rate < 0.2) rate = 0.2;
                    if (rate > 0.8) rate = 0.8;
                    showHostWidth = (int) (showWidth * rate);
                    showGuestWidth = (int) (showWidth * (1 - rate));
                }

                // A bar narrower than its text minimum is forced to 20% and the other bar gets the
                // rest. The guest check runs second, so if both bars fail, the guest adjustment
                // decides the result.
                if (showHostWidth < hostDefWidth) {
                    showHostWidth = (int) (showWidth * 0.2);
                    showGuestWidth = showWidth - showHostWidth;
                }
                if (showGuestWidth < guestDefWidth) {
                    showGuestWidth = (int) (showWidth * 0.2);
                    showHostWidth = showWidth - showGuestWidth;
                }
                Logcat.d("应该展示", "展示的宽度默认主队=" + hostDefWidth + ",默认客队=" + guestDefWidth + "，最终展示的宽度主队=" + showHostWidth + ",客队=" + showGuestWidth);
            }

            // These layout params objects are changed in place by the frame listener below and by
            // setCallValue.
            RelativeLayout.LayoutParams zhuLayoutParams = (RelativeLayout.LayoutParams) rl_call_zhu.getLayoutParams();
            RelativeLayout.LayoutParams keLayoutParams = (RelativeLayout.LayoutParams) rl_call_ke.getLayoutParams();
            RelativeLayout.LayoutParams shanLayoutParams = (RelativeLayout.LayoutParams) iv_call_shan.getLayoutParams();

            //显示闪电
            iv_call_shan.setVisibility(VISIBLE);

            // Stops any expansion still running before the new layout starts.
            if (valueAnimator != null)
                valueAnimator.cancel();
            // Partial mode returns here and never builds the expansion animator. After the first
            // result, CallAnimView slides each bar and the lightning from the current width to the
            // new one. Before it, the widths and the lightning margin are written straight into
            // the params.
            if (!isAllAnim) {
                if (!isFirst) {
                    CallAnimView.shiftXAnim(rl_call_zhu, zhuLayoutParams.width, showHostWidth);
                    CallAnimView.shiftXAnim(rl_call_ke, keLayoutParams.width, showGuestWidth);
                    CallAnimView.shiftXAnimForImg(iv_call_shan, getContext(), zhuLayoutParams.width, showHostWidth, ScreenUtils.dip2px(getContext(), 15));
                } else {
                    zhuLayoutParams.width = showHostWidth;
                    keLayoutParams.width = showGuestWidth;
                    setCallValue(showHostWidth);
                }
                return;
            }

            //两侧数据条从0展开到目标宽度
            valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            valueAnimator.setDuration(330L);
            valueAnimator.setInterpolator(new LinearInterpolator());
            Logcat.d("动画", "主队宽应该展示的=" + showHostWidth + "，客队=" + showGuestWidth);
            final int finalHostWidth = showHostWidth;
            final int finalGuestWidth = showGuestWidth;
            valueAnimator.addUpdateListener(animation -> {
                float floatValue = (Float) animation.getAnimatedValue();
                Logcat.d("动画", "执行动画=" + floatValue);
                zhuLayoutParams.width = (int) (finalHostWidth * floatValue);
                keLayoutParams.width = (int) (finalGuestWidth * floatValue);
                rl_call_zhu.setLayoutParams(zhuLayoutParams);
                rl_call_ke.setLayoutParams(keLayoutParams);
                shanLayoutParams.leftMargin = (int) (floatValue * (finalHostWidth - ScreenUtils.dip2px(getContext(), 15)));
                iv_call_shan.setLayoutParams(shanLayoutParams);
                CallAnimView.scaleAnim(iv_call_shan, new CallAnimListener() {
                    @Override
                    public void callAnimEnd() {
                    }
                });
            });
            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the lightning 15dp left of the home bar's right end by changing its leftMargin in
     * place. This is the no-animation counterpart of shiftXAnimForImg.
     */
    private void setCallValue(int showHostWidth) {
        RelativeLayout.LayoutParams shanLayoutParams = (RelativeLayout.LayoutParams) iv_call_shan.getLayoutParams();
        shanLayoutParams.leftMargin = showHostWidth - ScreenUtils.dip2px(getContext(), 15);
    }

    /**
     * Reads the chosen team from the hosting activity's mSelectTeamEntity field. Returns null when
     * the context does not lead to a BaseLiveVideoActivity.
     */
    private SelectTeamEntity getSelectTeam() {
        Activity activity = com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext());
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            return ((BaseLiveVideoActivity) activity).mSelectTeamEntity;
        }
        return null;
    }

    /**
     * Asks the server whether the user may support teamId. The selection entity is built before
     * the request and captured by the callback. matchId stays empty when the activity is not a
     * BaseLiveVideoActivity. The body wraps userId, matchId and teamId under a params key.
     */
    private void selectTeam(String teamId, boolean isHost) {
        SelectTeamEntity selectTeamEntity = buildSelectTeam(isHost);
        String matchid = "";
        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            matchid = ((BaseLiveVideoActivity) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).matchId;
        }
        JSONObject jsonObjectParams = new JSONObject();
        jsonObjectParams.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        jsonObjectParams.put("matchId", matchid);
        jsonObjectParams.put("teamId", teamId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("params", jsonObjectParams);
        HttpUtils.httpPost("https://task.video-app.example/task_api/live/teamSupport/check", jsonObject, new HttpUtils.RequestCallBack<CheckSelectTeamEntity>() {

            @Override
            public Class getClassType() {
                return CheckSelectTeamEntity.class;
            }

            @Override
            public void onSuccess(CheckSelectTeamEntity checkSelectTeamEntity) {
                // An OK result hands the prepared selection and the response to a MatchLiveView
                // activity, with arguments 2 and true. Other activities ignore it.
                if (checkSelectTeamEntity.isOK()) {//查询选队成功
                    if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof MatchLiveView) {
                        ((MatchLiveView) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).onSelectTeam(selectTeamEntity, checkSelectTeamEntity, 2, true);
                    }
                } else {
                    // A result that is not OK and carries code 111 makes a MatchLiveView activity
                    // run its checkSelectTeam; any other code is ignored.
                    if ("111".equals(checkSelectTeamEntity.getResCode())) {
                        if (com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()) instanceof MatchLiveView) {
                            ((MatchLiveView) com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext())).checkSelectTeam();
                        }
                    }
                }

            }

            // A request failure leaves the view and the current selection unchanged.
            @Override
            public void onFailure(String error) {

            }

        });
    }

    /**
     * Copies the name, icon and id of the chosen side, plus the match id, into a new
     * SelectTeamEntity. Returns null before setLiveCall.
     */
    private SelectTeamEntity buildSelectTeam(boolean isHost) {
        SelectTeamEntity selectTeamEntity = new SelectTeamEntity();
        if (liveUrlEntity == null)
            return null;
        if (isHost) {
            selectTeamEntity.setTeamName(liveUrlEntity.getHomename());
            selectTeamEntity.setTeamIcon(liveUrlEntity.getHome_img());
            selectTeamEntity.setTeamTeamId(liveUrlEntity.getHomeid());
        } else {
            selectTeamEntity.setTeamName(liveUrlEntity.getGuestname());
            selectTeamEntity.setTeamIcon(liveUrlEntity.getGuest_img());
            selectTeamEntity.setTeamTeamId(liveUrlEntity.getGuestid());
        }
        selectTeamEntity.setMatchId(liveUrlEntity.getNewMatchid());
        return selectTeamEntity;
    }

    /**
     * 设置投票结果
     */
    public void showResult(long host_result, long guest_result) {
        // The first result sets both counts and expands the bars from zero in one step. Every
        // later result is queued as a type 1 item, so it plays after any animation already
        // running.
        try {
            if (isFirst) {
                hostValue = host_result;
                guestValue = guest_result;
                refreshData(true);
                isFirst = false;
            } else {
                animQueue.offer(new CallAnimEntity(1, null, 0, host_result, guest_result));
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FIFO of pending animations shared by setCallSuccess, showResult and the handler.
     * clerAnimEvent sets it to null, and the handler checks for that.
     */
    private volatile BlockingQueue<CallAnimEntity> animQueue;

    /**
     * Handles message 1 only, on the looper of the thread that built the view. Each message starts
     * at most one queued item, and only while hasEnd is true. Items that arrive during an
     * animation wait until its chain posts message 1 again.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1 && animQueue != null && hasEnd && !animQueue.isEmpty()) {
                hasEnd = false;
                CallAnimEntity itemEntity = animQueue.poll();
                // Restores the gate when the poll comes back empty, so the next message can still
                // start an item.
                if (itemEntity == null) {
                    hasEnd = true;
                    return false;
                }
                int type = itemEntity.type;
                switch (type) {
                    case 1://投票结果
                        refreshCallAnim(itemEntity.host, itemEntity.guest);
                        break;
                    case 2://投票成功
                        smallCallSuccessAnim(itemEntity.homeOrGuest);
                        break;
                }
            }
            return false;
        }
    });

    /**
     * 根据主客队数值变化播放动画
     */
    public void refreshCallAnim(long host_result, long guest_result) {
        //判断3种情况
        if (host_result != hostValue && guest_result != guestValue) {
            // When both counts changed, the side with the smaller new total plays first. Example:
            // a new 50 vs 40 runs rightCallAnim, so the guest update and flash come before the
            // host's. A tie runs leftCallAnim.
            if (host_result > guest_result) {
                rightCallAnim(host_result, guest_result);
            } else {
                leftCallAnim(host_result, guest_result);
            }
        } else {
            // When only one count changed, that side is animated. If neither changed, the gate is
            // released and the next item is requested.
            if (host_result != hostValue) {
                leftCallAnim(host_result, guest_result);
            } else if (guest_result != guestValue) {
                rightCallAnim(host_result, guest_result);
            } else {
                hasEnd = true;
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 先播放主队动画，再播放客队动画
     */
    public void leftCallAnim(long host_result, long guest_result) {
        // Each step writes the new count before refreshData, so the bar slides to it, then waits
        // for the flash and the lightning pulse before the guest step. The guest step is skipped
        // when its count is unchanged. Every path ends by releasing the gate and posting message
        // 1.
        if (host_result != hostValue) {
            hostValue = host_result;
            refreshData(false);
            CallAnimView.showAnimLeft(view_anim_left, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                    CallAnimView.scaleAnim(iv_call_shan, new CallAnimListener() {
                        @Override
                        public void callAnimEnd() {
                            if (guest_result != guestValue) {
                                guestValue = guest_result;
                                refreshData(false);
                                CallAnimView.showAnimRight(view_anim_right, new CallAnimListener() {
                                    @Override
                                    public void callAnimEnd() {
                                        CallAnimView.scaleAnim(iv_call_shan, new CallAnimListener() {
                                            @Override
                                            public void callAnimEnd() {
                                                hasEnd = true;
                                                handler.sendEmptyMessage(1);
                                            }
                                        });
                                    }
                                });
                            } else {
                                hasEnd = true;
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });
                }
            });
        } else {
            hasEnd = true;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 先播放客队动画，再播放主队动画
     */
    public void rightCallAnim(long host_result, long guest_result) {
        // Mirror of leftCallAnim with the guest step first. Every path ends by releasing the gate
        // and posting message 1, so the queue keeps draining.
        if (guest_result != guestValue) {
            guestValue = guest_result;
            refreshData(false);
            CallAnimView.showAnimRight(view_anim_right, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                    CallAnimView.scaleAnim(iv_call_shan, new CallAnimListener() {
                        @Override
                        public void callAnimEnd() {
                            if (host_result != hostValue) {
                                hostValue = host_result;
                                refreshData(false);
                                CallAnimView.showAnimLeft(view_anim_left, new CallAnimListener() {
                                    @Override
                                    public void callAnimEnd() {
                                        CallAnimView.scaleAnim(iv_call_shan, new CallAnimListener() {
                                            @Override
                                            public void callAnimEnd() {
                                                hasEnd = true;
                                                handler.sendEmptyMessage(1);
                                            }
                                        });
                                    }
                                });
                            } else {
                                hasEnd = true;
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });
                }
            });
        } else {
            hasEnd = true;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 投票成功动画    1是主队 2是客队
     */
    public void smallCallSuccessAnim(int homeOrGuest) {
        // Plays only the flash and the lightning pulse, because setCallSuccess changed the count
        // before queuing the item. Any value other than 1 plays the guest side.
        if (1 == homeOrGuest) {
            CallAnimView.showAnimLeft(view_anim_left, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                    CallAnimView.scaleAnim(iv_call_shan, new CallAnimListener() {
                        @Override
                        public void callAnimEnd() {
                            hasEnd = true;
                            handler.sendEmptyMessage(1);
                        }
                    });
                }
            });
        } else {
            CallAnimView.showAnimRight(view_anim_right, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                    CallAnimView.scaleAnim(iv_call_shan, new CallAnimListener() {
                        @Override
                        public void callAnimEnd() {
                            hasEnd = true;
                            handler.sendEmptyMessage(1);
                        }
                    });
                }
            });
        }
    }

    /**
     * 巨幕点数成功动画
     */
    public void bigCallSuccessAnim(String teamId) {
        new RelativeLayout.LayoutParams(screenWidth / 2, -RSScreenUtils.SCREEN_VALUE(500));
        // Runs outside the queue: its listeners are empty, so it neither waits for hasEnd nor
        // changes it. Any id other than the bound match's home id flashes the right big view; both
        // big views come from setBigAnimView.
        if (TextUtils.equals(teamId, liveUrlEntity.getHomeid())) {
            CallAnimView.showAnimLeft(view_anim_left_big, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                }
            });
        } else {
            CallAnimView.showAnimRight(view_anim_right_big, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                }
            });
        }


    }

    public void onDestroy() {
    }

    /**
     * Drops pending handler messages and the queue itself. After this, the handler ignores message
     * 1 because animQueue is null.
     */
    public void clerAnimEvent() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animQueue != null) {
            animQueue.clear();
            animQueue = null;
        }
    }

    /**
     * Dismisses the call animation pop-up if it is showing.
     */
    public void closePopAnim() {
        if (callPopWindow != null && callPopWindow.isShowing()) {
            callPopWindow.dismiss();
        }
    }
}
