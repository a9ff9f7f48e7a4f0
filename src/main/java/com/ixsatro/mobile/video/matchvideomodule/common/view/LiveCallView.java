/*
 * Draws a two-sided support bar for a live match: the home side sits on the left and the guest
 * side on the right, each with a logo, a name, a running count and a colored block whose width
 * follows the two counts, and an animated icon sits on the boundary between the blocks.
 * setLiveCall must run first; it stores the match entity, paints colors and logos, sizes the icon
 * through getDeviation and lays out both blocks through refreshData. Count updates arrive through
 * showResult and setCallSuccess, which push entries into animQueue; the handler plays one entry at
 * a time, gated by hasEnd, and each animation's end callback posts the next message. Taps either
 * start the login and team-selection flow or pass a jump request to the listener.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.CallAnimListener;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.LiveCallListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.commons.lang3.StringUtils;

/**
 * CallView
 *
 */
public class LiveCallView extends FrameLayout implements View.OnClickListener {

    /**
     * Fields ending in zhu or z are filled with home-team data in setLiveCall, and fields ending
     * in ke or k with guest-team data; onClick routes their taps to call(true) and call(false).
     */
    private ImageView iv_call_zhu2, iv_call_zhu;
    /**
     * tv_call_value_d and tv_call_d_k are unit labels that setNumValue shows only when the
     * matching count is 10000 or more in magnitude.
     */
    private TextView tv_call_name_z, tv_call_support_z, tv_call_zhu, tv_call_v_z, tv_call_value_d;
    private FrameLayout fl_call_zhu, fl_call_ke;
    private RelativeLayout rl_call_zhu;
    private TextView tv_call_ke, tv_call_v_k, tv_call_d_k;
    /**
     * iv_call_shan is the icon drawn on the home/guest boundary; its leftMargin is the home block
     * width minus deviation.
     */
    private ImageView iv_call_ke2, iv_call_ke, iv_call_shan;
    private TextView tv_call_name_k, tv_call_support_k;
    private RelativeLayout rl_call_ke;
    /**
     * Gradient strips that CallAnimView plays on each support event; setLiveCall paints them with
     * the first color of each team.
     */
    private View view_anim_left, view_anim_right;
    //大屏球队助威的view
    private View view_anim_left_big, view_anim_right_big;
    /**
     * Read once in initView; refreshData reads it again only when called with isReload true.
     */
    private int screenWidth;
    /**
     * Stays true until the first showResult. While true, refreshData(false) writes the widths
     * directly instead of sliding them, and showResult sets the counts directly instead of
     * queueing them.
     */
    private boolean isFirst = true;
    /**
     * Null until setLiveCall. Most public methods return early while it is null, but getDeviation,
     * refreshCallAnim, smallCallSuccessAnim and bigCallSuccessAnim read it directly, so they need
     * setLiveCall to have run.
     */
    private LiveUrlEntity liveUrlEntity;

    public LiveCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // The queue is built after initView. Every constructor ends up here through this(...), so
        // the queue exists before any public method can be called. A LinkedBlockingDeque has no
        // capacity bound, so offer always accepts.
        animQueue = new LinkedBlockingDeque<>();
    }

    /**
     * 全部动画播放完毕
     */
    public void animEnd() {
        // Runs when the handler finds nothing to start. It resets the icon to the default only
        // when none of the three custom pictures is set, so a configured picture stays after the
        // queue drains.
        if (liveUrlEntity != null) {
            if (TextUtils.isEmpty(liveUrlEntity.dualMatchNewPic) && TextUtils.isEmpty(liveUrlEntity.dualMatchPicLeft) && TextUtils.isEmpty(liveUrlEntity.dualMatchPicRight)) {
                setCallIcon("", R.mipmap.ic_call_default);
            }
        }
    }



    /**
     * Gets login, jump requests from the bars and the icon; a null listener turns those taps into
     * no-ops.
     */
    public void setLiveCallListener(LiveCallListener liveCallListener) {
        this.liveCallListener = liveCallListener;
    }

    public LiveCallView(Context context) {
        // Chains to the three-argument constructor, where the layout and the queue are built.
        this(context, null);
    }

    public LiveCallView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    private void initView() {
        screenWidth = RSScreenUtils.SCREEN_WIDTH();
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls that follow resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_call, this);

        view_anim_left = findViewById(R.id.view_anim_left);
        view_anim_right = findViewById(R.id.view_anim_right);


        fl_call_zhu = findViewById(R.id.fl_call_zhu);
        fl_call_ke = findViewById(R.id.fl_call_ke);


        iv_call_zhu2 = findViewById(R.id.iv_call_zhu2);
        iv_call_zhu = findViewById(R.id.iv_call_zhu);

        // The home tap targets are the frame, the logo and the name; each goes to call(true). The
        // guest equivalents below go to call(false).
        fl_call_zhu.setOnClickListener(this);
        iv_call_zhu.setOnClickListener(this);

        tv_call_name_z = findViewById(R.id.tv_call_name_z);
        tv_call_name_z.setOnClickListener(this);
        tv_call_support_z = findViewById(R.id.tv_call_support_z);
        rl_call_zhu = findViewById(R.id.rl_call_zhu);
        tv_call_zhu = findViewById(R.id.tv_call_zhu);
        tv_call_v_z = findViewById(R.id.tv_call_v_z);
        tv_call_value_d = findViewById(R.id.tv_call_value_d);

        iv_call_ke2 = findViewById(R.id.iv_call_ke2);
        iv_call_ke = findViewById(R.id.iv_call_ke);

        iv_call_ke.setOnClickListener(this);
        fl_call_ke.setOnClickListener(this);

        tv_call_name_k = findViewById(R.id.tv_call_name_k);
        tv_call_name_k.setOnClickListener(this);
        tv_call_support_k = findViewById(R.id.tv_call_support_k);
        rl_call_ke = findViewById(R.id.rl_call_ke);
        tv_call_ke = findViewById(R.id.tv_call_ke);
        tv_call_v_k = findViewById(R.id.tv_call_v_k);
        tv_call_d_k = findViewById(R.id.tv_call_d_k);

        iv_call_shan = findViewById(R.id.iv_call_shan);

        // Both count fields share one Typeface. If the font asset cannot be loaded, the exception
        // is swallowed and the counts keep the default typeface.
        try {
            //主队
            Typeface mTypeface_team = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/" + "" + "IQYHT-Blod" + ".ttf");
            tv_call_v_z.setTypeface(mTypeface_team);

            //客队
            tv_call_v_k.setTypeface(mTypeface_team);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The colored blocks and the boundary icon do not select a team; onClick sends them to
        // liveCallToJumpUri.
        rl_call_zhu.setOnClickListener(this);
        rl_call_ke.setOnClickListener(this);
        iv_call_shan.setOnClickListener(this);
    }

    /**
     * Holds only the grow-from-zero animation of refreshData(true). Each refreshData cancels it
     * first, so two runs never write the same layout params at once.
     */
    private ValueAnimator valueAnimator;
    /**
     * Created lazily by the first setCallSuccess and reused afterwards; closePopAnim dismisses it.
     */
    private CallPopWindow callPopWindow;
    private LiveCallListener liveCallListener;


    /**
     * Optional strips used on large screens. Call this before setLiveCall, because setLiveCall
     * paints them only when they are non-null at that moment.
     */
    public void setBigAnimView(View view_anim_left_big, View view_anim_right_big) {
        this.view_anim_left_big = view_anim_left_big;
        this.view_anim_right_big = view_anim_right_big;
    }

    /**
     * Resets both counts to zero but leaves isFirst as it is. After the first showResult, new
     * totals therefore go through the animation queue instead of being set directly.
     */
    public void setLiveCall(LiveUrlEntity liveUrlEntity) {
        if (liveUrlEntity == null) {
            return;
        }
        this.liveUrlEntity = liveUrlEntity;

        hostValue = 0;
        guestValue = 0;

        // A bad color string or a null image string throws inside this block. The rest of the
        // setup is then skipped, with only the steps before the failure applied.
        try {
            tv_call_name_z.setText(liveUrlEntity.getHomename());
            tv_call_name_k.setText(liveUrlEntity.getGuestname());


            String left1 = liveUrlEntity.homeTeamBackground1;
            String left2 = liveUrlEntity.homeTeamBackground2;

            String right1 = liveUrlEntity.guestTeamBackground1;
            String right2 = liveUrlEntity.guestTeamBackground2;
            // Server colors that are null or empty fall back to fixed defaults, one start and one
            // end color per team.
            left1 = StringUtils.defaultIfEmpty(left1, "#3266FF");
            left2 = StringUtils.defaultIfEmpty(left2, "#00BFFF");
            right1 = StringUtils.defaultIfEmpty(right1, "#FF6D4C");
            right2 = StringUtils.defaultIfEmpty(right2, "#DA3700");

            //0%透明度
            String aplha = "00";
            //50%透明度
            String aplha80 = "80";

            // Builds each strip's two ends from the team's first color. For example, left1
            // "#3266FF" gives start "#803266FF" (half alpha) and end "#003266FF" (transparent).
            String leftStart = handleColorAplha(aplha80, left1, "#3266FF");
            String leftEnd = handleColorAplha(aplha, left1, "#3266FF");
            String rightStart = handleColorAplha(aplha80, right1, "#FF6D4C");
            String rightEnd = handleColorAplha(aplha, right1, "#FF6D4C");

            // The left strip runs LEFT_RIGHT and the right strip RIGHT_LEFT, so each is strongest
            // at its outer edge and fades toward the middle.
            view_anim_left.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT
                    , Color.parseColor(leftStart)
                    , Color.parseColor(leftEnd)));

            view_anim_right.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.RIGHT_LEFT
                    , Color.parseColor(rightStart)
                    , Color.parseColor(rightEnd)));

            if (view_anim_left_big != null) {
                view_anim_left_big.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT
                        , Color.parseColor(leftStart)
                        , Color.parseColor(leftEnd)));
            }

            if (view_anim_right_big != null) {
                view_anim_right_big.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.RIGHT_LEFT
                        , Color.parseColor(rightStart)
                        , Color.parseColor(rightEnd)));
            }

            // With no custom pictures the default icon is set now; otherwise the icon waits for
            // showResult or updateCallIcon to choose a side picture.
            if (TextUtils.isEmpty(liveUrlEntity.dualMatchNewPic) && TextUtils.isEmpty(liveUrlEntity.dualMatchPicLeft) && TextUtils.isEmpty(liveUrlEntity.dualMatchPicRight)) {
                setCallIcon("", R.mipmap.ic_call_default);
            }


            int isNationalFlag = liveUrlEntity.getIsNationalFlag();
            String type = liveUrlEntity.getType();
            // Logos come as comma-separated strings. split always returns at least one element, so
            // index 0 exists even for an empty string; a null string throws and ends setup.
            String[] homeLogo = liveUrlEntity.getHome_img().split(",");
            String[] guestLogo = liveUrlEntity.getGuest_img().split(",");

            // Two logos per side are shown only for a tennis match-up with flag 0 and type "3",
            // "4" or "5". A missing second logo is loaded from an empty string, so the placeholder
            // shows. In every other case the second image views are hidden.
            if (isShowTennisMatchUp() && (isNationalFlag == 0) && ("3".equals(type) || "4".equals(type) || "5".equals(type))) {
                GlideUtils.loadImage(getContext(), homeLogo[0], iv_call_zhu, R.drawable.my_default_header, R.drawable.my_default_header, false, false, true, null);
                GlideUtils.loadImage(getContext(), guestLogo[0], iv_call_ke, R.drawable.my_default_header, R.drawable.my_default_header, false, false, true, null);
                GlideUtils.loadImage(getContext(), homeLogo.length > 1 ? homeLogo[1] : "", iv_call_zhu2, R.drawable.my_default_header, R.drawable.my_default_header, false, false, true, null);
                GlideUtils.loadImage(getContext(), guestLogo.length > 1 ? guestLogo[1] : "", iv_call_ke2, R.drawable.my_default_header, R.drawable.my_default_header, false, false, true, null);

                iv_call_zhu2.setVisibility(VISIBLE);
                iv_call_ke2.setVisibility(VISIBLE);
            } else {
                if (isShowTennisMatchUp()) {
                    // The def_team placeholder is used when the flag is 1 or the match is not a
                    // tennis match-up; my_default_header is used for other tennis match-ups.
                    if (isNationalFlag == 1) {
                        GlideUtils.loadImage(getContext(), homeLogo[0], iv_call_zhu, R.drawable.def_team, R.drawable.def_team, false, false, false, null);
                        GlideUtils.loadImage(getContext(), guestLogo[0], iv_call_ke, R.drawable.def_team, R.drawable.def_team, false, false, false, null);
                    } else {
                        GlideUtils.loadImage(getContext(), homeLogo[0], iv_call_zhu, R.drawable.my_default_header, R.drawable.my_default_header, false, false, true, null);
                        GlideUtils.loadImage(getContext(), guestLogo[0], iv_call_ke, R.drawable.my_default_header, R.drawable.my_default_header, false, false, true, null);
                    }
                } else {
                    GlideUtils.loadImage(getContext(), homeLogo[0], iv_call_zhu, R.drawable.def_team, R.drawable.def_team, false, false, false, null);
                    GlideUtils.loadImage(getContext(), guestLogo[0], iv_call_ke, R.drawable.def_team, R.drawable.def_team, false, false, false, null);
                }
                iv_call_zhu2.setVisibility(GONE);
                iv_call_ke2.setVisibility(GONE);
            }

            // Each count block blends the team's two colors from left to right. The home block has
            // rounded left corners and the guest block rounded right corners, so together they
            // form one pill.
            tv_call_zhu.setBackground(getZGradientDrawable(left1, left2, false));
            tv_call_ke.setBackground(getKGradientDrawable(right1, right2, false));


            // Both support labels get the same fixed translucent background.
            tv_call_support_z.setBackground(getGradientDrawable2(left1));
            tv_call_support_k.setBackground(getGradientDrawable2(right1));

            //整个除去按钮宽度
            int allWidth = screenWidth - RSScreenUtils.SCREEN_VALUE(80) - RSScreenUtils.SCREEN_VALUE(96) - RSScreenUtils.SCREEN_VALUE(20);

            // Each name gets at most half of the width left after the three scaled insets. For
            // example, 1080 px minus insets totaling 196 px leaves 884, so each name gets 442 px.
            tv_call_name_z.setMaxWidth(allWidth / 2);
            tv_call_name_k.setMaxWidth(allWidth / 2);

            //计算图标偏移并刷新数值
            getDeviation();
            // Runs after getDeviation because the icon margin needs deviation. While isFirst is
            // true this takes the direct-write path, and since the counts were just zeroed both
            // blocks get half the width.
            refreshData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Half the icon width in pixels. Subtracting it from the home width centers the icon on the
     * home/guest boundary.
     */
    private int deviation = 0;
    /**
     * 获取图标移动距离
     */
    public void getDeviation() {
        // Both screen-size branches take the same steps. A server-given width and height resize
        // the icon, scaled by SCREEN_VALUE. The integer is halved before scaling, so a width of 75
        // gives SCREEN_VALUE(37). With no server size, the width comes from the default resource
        // and the height wraps its content.
        if (RSScreenUtils.isLargeScreen) { //大屏
            if (!TextUtils.isEmpty(liveUrlEntity.dualMatchPicWidth) && !TextUtils.isEmpty(liveUrlEntity.dualMatchPicHeight)) {//服务器有返回
                try {
                    int width = Integer.parseInt(liveUrlEntity.dualMatchPicWidth);
                    int height = Integer.parseInt(liveUrlEntity.dualMatchPicHeight);

                    //大屏时，改变图标的宽高，保持跟webp比例一致
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(width), RSScreenUtils.SCREEN_VALUE(height));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    iv_call_shan.setLayoutParams(layoutParams);

                    //webp宽度的二分之一才是图标距两边的距离
                    deviation = RSScreenUtils.SCREEN_VALUE(width / 2);
                } catch (Exception ex) {
                    // If parsing fails, only deviation is set from the default resource; the icon
                    // keeps its previous layout params.
                    ex.printStackTrace();
                    //服务器返回宽度访问报错 取默认值
                    deviation = RSScreenUtils.SCREEN_VALUE(getWebpImageWidth(getContext(), R.mipmap.ic_call_default) / 2);
                }
            } else {//服务器空 取默认值
                int webpWidth = getWebpImageWidth(getContext(), R.mipmap.ic_call_default);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(webpWidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                iv_call_shan.setLayoutParams(layoutParams);
                deviation = RSScreenUtils.SCREEN_VALUE(webpWidth / 2);
            }
        } else {
            if (!TextUtils.isEmpty(liveUrlEntity.dualMatchPicWidth) && !TextUtils.isEmpty(liveUrlEntity.dualMatchPicHeight)) {//服务器有返回
                try {
                    int width = Integer.parseInt(liveUrlEntity.dualMatchPicWidth);
                    int height = Integer.parseInt(liveUrlEntity.dualMatchPicHeight);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(width), RSScreenUtils.SCREEN_VALUE(height));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    iv_call_shan.setLayoutParams(layoutParams);

                    deviation = RSScreenUtils.SCREEN_VALUE(width / 2);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    //服务器返回宽度访问报错 取默认值
                    deviation = RSScreenUtils.SCREEN_VALUE(getWebpImageWidth(getContext(), R.mipmap.ic_call_default) / 2);
                }
            } else {//服务器空 取默认值
                int webpWidth = getWebpImageWidth(getContext(), R.mipmap.ic_call_default);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(webpWidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                iv_call_shan.setLayoutParams(layoutParams);
                deviation = RSScreenUtils.SCREEN_VALUE(webpWidth / 2);
            }
        }
    }

    /**
     * 获取Webp图片的宽度
     *
     * @param context    上下文
     * @param resourceId 图片id
     * @return  宽度
     */
    public int getWebpImageWidth(Context context, int resourceId) {
        // inJustDecodeBounds makes decodeResource read only the image header and fill in options
        // without allocating a bitmap. The returned width is as decoded for the resource, so it
        // reflects density scaling.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        return options.outWidth;
    }

    /**
     * Returns an empty string when the hosting activity is not a LiveVideoActivity. A status of
     * "0" makes setCallIcon force the default picture.
     */
    private String getLiveStatus() {
        Activity activity = Utils.scanForActivity(getContext());
        if (activity instanceof LiveVideoActivity) {
            return ((LiveVideoActivity) activity).getMatcStatus();
        }
        return "";
    }

    /**
     * Returns false outside LiveVideoActivity, so the plain single-logo layout is used there.
     */
    private boolean isShowTennisMatchUp() {
        Activity activity = Utils.scanForActivity(getContext());
        if (activity instanceof LiveVideoActivity) {
            return ((LiveVideoActivity) activity).getMatchDetailInfo().isShowTennisMatchUp();
        }
        return false;
    }

    private void setCallIcon(String imgUrl, int id) {
        try {
            // A status of "0" overrides whatever resource the caller asked for, so ic_call_left
            // and ic_call_right never show in that state.
            if ("0".equals(getLiveStatus())) {
                id = R.mipmap.ic_call_default;
            }
            if (TextUtils.isEmpty(imgUrl)) {
                // An empty URL means a local resource; any non-empty URL goes through the remote
                // branch below.
                Logcat.e("默认图==", "setCallIcon id = " + id);

                // When isContextValid reports false, the load is skipped and the current icon
                // stays.
                if (GlideImageUtils.isContextValid(getContext())) {
                    // A SimpleTarget is used instead of loading straight into the ImageView so
                    // that an animated WebP can be set to loop and started before it is shown.
                    Glide.with(getContext()).load(id).into(new SimpleTarget<Drawable>() {
                        // Glide calls this on the main thread once decoding finishes. Only
                        // WebpDrawable results are started; any other drawable is shown as it is.
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Logcat.e("默认图==", "setCallIcon 2222 id = " + resource.toString());

                            if (resource instanceof WebpDrawable) {
                                WebpDrawable webpDrawable = (WebpDrawable) resource;
                                //webp无限循环
                                webpDrawable.setLoopCount(-1);
                                //开始播放动图
                                webpDrawable.start();
                                iv_call_shan.setImageDrawable(webpDrawable);
                            } else {
                                iv_call_shan.setImageDrawable(resource);
                            }
                        }
                    });
                }
            } else {
                // With status "0", any non-empty picture URL from the caller is replaced by
                // dualMatchNewPic.
                if ("0".equals(getLiveStatus())) {
                    imgUrl = liveUrlEntity.dualMatchNewPic;
                }

                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).load(imgUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (resource instanceof WebpDrawable) {
                                WebpDrawable webpDrawable = (WebpDrawable) resource;
                                //webp无限循环
                                webpDrawable.setLoopCount(-1);
                                //开始播放动图
                                webpDrawable.start();
                                iv_call_shan.setImageDrawable(webpDrawable);
                            } else {
                                iv_call_shan.setImageDrawable(resource);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the picture of the leading side; a tie counts as the left side. For example, 50 to 50
     * loads dualMatchPicLeft.
     */
    public void updateCallIcon() {
        if (liveUrlEntity != null) {
            if (hostValue >= guestValue) {
                setCallIcon(liveUrlEntity.dualMatchPicLeft, R.mipmap.ic_call_default);
            } else {
                setCallIcon(liveUrlEntity.dualMatchPicRight, R.mipmap.ic_call_default);
            }
        }
    }

    /**
     * Inserts the alpha after every "#", so it expects "#RRGGBB": "#FF6D4C" with "80" becomes
     * "#80FF6D4C". The fallback s is used only when lef1 is empty.
     */
    private String handleColorAplha(String aplha, String lef1, String s) {
        if (TextUtils.isEmpty(lef1)) {
            return s.replace("#", "#" + aplha);
        } else {
            return lef1.replace("#", "#" + aplha);
        }
    }

    //支持标签背景
    private Drawable getGradientDrawable2(String solid) {
        // A rectangle with a fixed fill color and 8 dp corners.
        GradientDrawable mDrawable2 = new GradientDrawable();
        mDrawable2.setShape(GradientDrawable.RECTANGLE);
        mDrawable2.setColor(Color.parseColor("#806477A7"));
        mDrawable2.setCornerRadius(RSScreenUtils.DIP_TO_SCREEN_PX(8));
        return mDrawable2;
    }

    //主队
    private Drawable getZGradientDrawable(String startColor, String endColor, boolean isArc) {

        // Every call shown here passes isArc false. The radii array holds x/y pairs for top-left,
        // top-right, bottom-right and bottom-left, so only the left corners get 8 raw pixels.
        int[] colors = new int[]{Color.parseColor(startColor), Color.parseColor(endColor)};
        GradientDrawable mDrawable = new GradientDrawable();
        if (isArc) {
            mDrawable.setShape(GradientDrawable.OVAL);
        } else {
            mDrawable.setShape(GradientDrawable.RECTANGLE);
        }
        mDrawable.setColors(colors);
        mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        float radius = 8;
        float[] radius_r = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
        mDrawable.setCornerRadii(radius_r);
        return mDrawable;
    }

    //客队
    private Drawable getKGradientDrawable(String startColor, String es, boolean isArc) {

        // The mirror of getZGradientDrawable: the same left-to-right blend, with only the
        // top-right and bottom-right corners rounded.
        int[] colors = new int[]{Color.parseColor(startColor), Color.parseColor(es)};
        GradientDrawable mDrawable = new GradientDrawable();
        if (isArc) {
            mDrawable.setShape(GradientDrawable.OVAL);
        } else {
            mDrawable.setShape(GradientDrawable.RECTANGLE);
        }
        mDrawable.setColors(colors);
        mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        float radius = 8;
        float[] radius_r = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        mDrawable.setCornerRadii(radius_r);
        return mDrawable;
    }


    /**
     * A teamId equal to the home id shows the home label. Any other non-empty id shows the guest
     * label, and an empty id leaves both labels as they are.
     */
    public void setSelectTeam(String teamId) {
        if (liveUrlEntity == null) {
            return;
        }
        if (!TextUtils.isEmpty(teamId)) {
            if (TextUtils.equals(teamId, liveUrlEntity.getHomeid())) {//主队
                tv_call_support_z.setVisibility(VISIBLE);
                tv_call_support_k.setVisibility(GONE);
            } else {//客队
                tv_call_support_z.setVisibility(GONE);
                tv_call_support_k.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Hides both support labels, for example before a new selection is shown.
     */
    public void resetSelectTeamLayout() {
        tv_call_support_z.setVisibility(GONE);
        tv_call_support_k.setVisibility(GONE);
    }


    /**
     * Set to true once the activity reports a selected team, and never cleared in this view. After
     * that, team taps only log the event and no dialog opens.
     */
    private boolean isCall;

    /**
     * Magnitudes under 10000 are shown as plain digits with the unit label hidden; 9999 shows
     * "9999". Values from 10000 up, or -10000 and below, are formatted by getTenThousandOfANumber
     * with the unit label visible.
     */
    private void setNumValue(long value, TextView tv_call_v_k, TextView tv_call_d_k) {

        if (value < 10000 && value > -10000) {
            tv_call_v_k.setText(String.valueOf(value));
            tv_call_d_k.setVisibility(GONE);
        } else {
            tv_call_v_k.setText(Utils.getTenThousandOfANumber(value));
            tv_call_d_k.setVisibility(VISIBLE);
        }
    }


    /**
     * Signed counts that drive both the text and the block widths. refreshData handles zero,
     * equal, mixed-sign and both-negative pairs separately.
     */
    private long hostValue = 0, guestValue = 0;

    /**
     * Taps on a team's frame, logo or name pick that team; taps on either block or on the icon ask
     * the listener to jump.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_call_zhu:
            case R.id.tv_call_name_z:
            case R.id.iv_call_zhu:
                call(true);
                break;
            case R.id.fl_call_ke:
            case R.id.tv_call_name_k:
            case R.id.iv_call_ke:
                call(false);
                break;
            case R.id.rl_call_zhu:
            case R.id.rl_call_ke:
            case R.id.iv_call_shan:
                if (liveCallListener != null) {
                    liveCallListener.liveCallToJumpUri();
                }
                break;
        }
    }

    /**
     * The login check comes first, so a logged-out user only gets gotoLogin and nothing is logged.
     * A missing entity stops the flow before the event is posted.
     */
    private void call(boolean isHost) {

        if (!LoginUtils.isLogin()) {
            if (liveCallListener != null) {
                liveCallListener.gotoLogin();
            }
            return;
        }

        if (liveUrlEntity == null) {
            return;
        }
        String teamId = liveUrlEntity.getHomeid();
        String teamTeamName = liveUrlEntity.getHomename();
        if (!isHost) {
            teamId = liveUrlEntity.getGuestid();
            teamTeamName = liveUrlEntity.getGuestname();
        }

        // Posted before the selection check, so every logged-in tap is logged even when no dialog
        // follows.
        RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=call&act=3030" + "&cont=" + teamId);

        // The activity's stored selection decides whether this user has already picked a side;
        // once one is seen, isCall stays true.
        if (getSelectTeam() != null) {//有选队
            isCall = true;
        }
        if (isCall) {//已选过队伍，不再弹窗
            return;
        }
        String str_yes = getContext().getString(R.string.sure);
        String str_no = getContext().getString(R.string.cancel);
        String str_info = getContext().getString(R.string.call_hint2);
        // The tennis match-up uses call_hint3 and other matches use call_hint1, each formatted
        // with the tapped team's name.
        String name = isShowTennisMatchUp() ? getContext().getString(R.string.call_hint3, teamTeamName) : getContext().getString(R.string.call_hint1, teamTeamName);
        // teamId is reassigned above, so it is not effectively final and cannot be captured by the
        // lambda; this copy can.
        final String finalTeamId = teamId;
        // The dialog is kept so dismissConfirmSupportTeamDialog can close it later. Confirm starts
        // selectTeam and cancel does nothing.
        mConfirmDialog = DialogUtil.confirmExitAnswerArRedRain(getContext(), name, str_info, str_yes, () -> {
            selectTeam(finalTeamId, isHost);
        }, str_no, () -> {
        }, false);
    }

    private Dialog mConfirmDialog;

    /**
     * 关闭选择球队确认弹窗
     */
    public void dismissConfirmSupportTeamDialog() {
        // Closes the selection dialog only if it is currently showing; otherwise it does nothing.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
    }

    /**
     * Applies the support locally through setCallSuccess before sending it with CallNet.addCall,
     * so the animation does not wait for the network. The count from getCallNumbs(1) is sent as a
     * string and parsed for the local update.
     */
    private void callPost(String teamId, String teamTeamName, boolean isHost) {

        String num = com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getCallNumbs(1);
        setCallSuccess(teamId, Utils.parseInt(num), true);

        if (liveUrlEntity == null) {
            return;
        }
        CallNet.addCall(liveUrlEntity.getNewMatchid(), teamId, "01", num, null);
    }

    /**
     * When true, setCallSuccess skips its count update and animations, and bigCallSuccessAnim
     * returns at once.
     */
    private boolean isCallAdShow = false;

    public void setCallAdShow(boolean show) {
        this.isCallAdShow = show;
    }

    public boolean isCallAdShow() {
        return isCallAdShow;
    }

    /**
     * 助威成功，累加数值并播放动画
     *
     * @param teamTeamId 球队id
     * @param value      助威数
     * @param isVisible  是否播放动画
     */
    public void setCallSuccess(String teamTeamId, int value, boolean isVisible) {
        // A missing entity or an empty team id ends the call before anything changes.
        if (liveUrlEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(teamTeamId)) {
            return;
        }

        if (callPopWindow == null) {
            callPopWindow = new CallPopWindow(getContext());
        }
        // The count is added and animated only when no pop animation is showing, isVisible is true
        // and no ad is up. Otherwise the count is unchanged, but refreshData below still runs.
        if (!callPopWindow.isShowing() && isVisible && !isCallAdShow) {
            if (TextUtils.equals(teamTeamId, liveUrlEntity.getHomeid())) {
                // Queues a type 2 entry for side 1 (home). The message starts it only if nothing
                // else is playing; otherwise the running animation's end callback picks it up.
                animQueue.offer(new CallAnimEntity(2, view_anim_left, 1, 0, 0));

                handler.sendEmptyMessage(1);
                // The count grows at once, before the queued strip animation plays, so refreshData
                // below already slides the blocks to the new split.
                hostValue = hostValue + value;
                callPopWindow.showCallAnim(iv_call_zhu, liveUrlEntity.homeTeamBackground1, value, RSScreenUtils.DIP_TO_SCREEN_PX(46), 0);
            } else {
                // Any team id other than the home id is handled as the guest side, with side 2
                // queued.
                animQueue.offer(new CallAnimEntity(2, view_anim_right, 2, 0, 0));

                handler.sendEmptyMessage(1);
                guestValue = guestValue + value;
                callPopWindow.showCallAnim(iv_call_zhu, liveUrlEntity.guestTeamBackground1, value, RSScreenUtils.DIP_TO_SCREEN_PX(46), 53);
            }
        }

        refreshData(false);
    }


    /**
     * Keeps the cached screen width; use the two-argument form with isReload true after the screen
     * size changes.
     */
    public void refreshData(boolean isSet) {
        refreshData(isSet, false);
    }

    /**
     * Sets both count texts, works out the two block widths from the counts, then either slides,
     * writes directly or grows the blocks and the icon to those widths. Exceptions, such as
     * non-RelativeLayout params, are swallowed.
     */
    public void refreshData(boolean isSet, boolean isReload) {
        try {

            if (isReload) {
                // Re-reading the width lets the split follow a size change, for example after
                // rotation.
                screenWidth = RSScreenUtils.SCREEN_WIDTH();
            }

            // A small guest count sits against the parent's right edge with a 6 dp margin; a large
            // one sits left of its unit label with no margin. Passing 0 to addRule clears a rule.
            RelativeLayout.LayoutParams k1 = (RelativeLayout.LayoutParams) tv_call_v_k.getLayoutParams();
            if (guestValue < 10000 && guestValue > -10000) {
                k1.rightMargin = RSScreenUtils.DIP_TO_SCREEN_PX(6);
                k1.addRule(RelativeLayout.LEFT_OF, 0);
                k1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                k1.addRule(RelativeLayout.LEFT_OF, R.id.tv_call_d_k);
                k1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                k1.rightMargin = 0;
            }

            // The texts must be set before the widths are measured below, because getTextWidth
            // reads the new text.
            setNumValue(hostValue, tv_call_v_z, tv_call_value_d);
            setNumValue(guestValue, tv_call_v_k, tv_call_d_k);

            //全部除去徽标宽度
            int allWidth = screenWidth - RSScreenUtils.SCREEN_VALUE(32);
            // Both widths stay 0 until a branch below assigns them.
            int wWidth = 0;//主队宽度
            int kWidth = 0;//客队

            //默认值宽度
            int defaulWidth_k = 0;
            int defaulWidth_z = 0;


            // The first part is covered by the equality test, so any tie splits evenly: 0 to 0 or
            // 5 to 5 gives each side half.
            if ((hostValue == 0 && guestValue == 0) || hostValue == guestValue) {//数值相等的时候 一人占一半
                wWidth = allWidth / 2;
                kWidth = allWidth / 2;
            } else {
                //默认宽度 加数值宽度
                defaulWidth_z = RSScreenUtils.DIP_TO_SCREEN_PX(21) + UIHelper.getTextWidth(tv_call_v_z) + UIHelper.getTextWidth(tv_call_value_d);
                defaulWidth_k = RSScreenUtils.DIP_TO_SCREEN_PX(21) + UIHelper.getTextWidth(tv_call_v_k) + UIHelper.getTextWidth(tv_call_d_k);
                Logcat.d("应该展示", "可以展示的区域=" + allWidth + "展示的宽度主队=" + wWidth + ",客队=" + kWidth);
                //主队占比，限制在0.3~0.7之间
                double proportion = 0.7;
                if (hostValue >= 0 && guestValue >= 0) {//A＋ B+
                    // Example: 40 to 60 gives ratio 0.4, so with allWidth 1000 home gets 400 and
                    // guest 600. 90 to 10 gives 0.9, capped to 700/300; 20 to 80 gives 0.2, raised
                    // to 300/700.
                    float ratio = hostValue / ((float) (hostValue + guestValue));
                    if (ratio < 0.3) {
                        proportion = 0.3;
                    } else if (!(ratio > 0.7)) {
                        proportion = ratio;
                    }
                    wWidth = (int) (allWidth * proportion);
                    kWidth = allWidth - wWidth;
                } else if (hostValue >= 0 || guestValue >= 0) {//一正一负
                    if (hostValue < 0) {
                        kWidth = defaulWidth_z + 1;
                    } else {
                        kWidth = 0;
                    }

                    if (guestValue < 0) {
                        wWidth = defaulWidth_z + 1;
                        kWidth = 0;
                    } else {
                        wWidth = 0;
                    }
                } else {//都为负数
                    // Both negative: home -20 and guest -80 give ratio 0.2 and opposite 0.8, so
                    // proportion stays 0.7. Home -80 and guest -20 give opposite 0.2, so 0.3. Home
                    // -40 and guest -60 give opposite 0.6, so proportion is the ratio, 0.4.
                    float ratio = hostValue / ((float) (hostValue + guestValue));
                    double opposite = (100.0F - ratio * 100.0F) * 0.01;
                    if (opposite < 0.3) {
                        proportion = 0.3;
                    } else if (!(opposite > 0.7)) {
                        proportion = ratio;
                    }
                    wWidth = (int) (allWidth * proportion);
                    kWidth = allWidth - wWidth;
                }

                // A side narrower than its minimum is set to 30% and the other side takes the
                // rest. The guest check runs last, so it wins when both are too narrow: allWidth
                // 1000 then gives guest 300 and home 700.
                if (wWidth < defaulWidth_z) {
                    wWidth = (int) (allWidth * 0.3);
                    kWidth = allWidth - wWidth;
                }
                if (kWidth < defaulWidth_k) {
                    kWidth = (int) (allWidth * 0.3);
                    wWidth = allWidth - kWidth;
                }
                Logcat.d("应该展示", "展示的宽度默认主队=" + defaulWidth_z + ",默认客队=" + defaulWidth_k + "，最终展示的宽度主队=" + wWidth + ",客队=" + kWidth);

            }

            // These are the views' own params objects and are changed in place by the paths below.
            RelativeLayout.LayoutParams zParams = (RelativeLayout.LayoutParams) rl_call_zhu.getLayoutParams();
            RelativeLayout.LayoutParams kParams = (RelativeLayout.LayoutParams) rl_call_ke.getLayoutParams();
            RelativeLayout.LayoutParams shanParams = (RelativeLayout.LayoutParams) iv_call_shan.getLayoutParams();
            // The icon stays hidden until the first layout pass here, then stays visible.
            iv_call_shan.setVisibility(VISIBLE);
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            // isSet false is the normal update: it slides from the current widths after the first
            // layout, or writes the targets directly before it.
            if (!isSet) {
                if (!isFirst) {
                    // Slides each block from its current param width to the new one; the icon
                    // moves with the home edge, offset by deviation.
                    CallAnimView.shiftXAnim(rl_call_zhu, zParams.width, wWidth);
                    CallAnimView.shiftXAnim(rl_call_ke, kParams.width, kWidth);
                    CallAnimView.shiftXAnimForImg(iv_call_shan, getContext(), zParams.width, wWidth, deviation);
                } else {
                    //第一次直接到指定的位置
                    zParams.width = wWidth;
                    kParams.width = kWidth;
                    setCallValue(wWidth);
                }
                return;
            }
            // isSet true, used by the first showResult, grows both blocks from zero over 330 ms at
            // a constant speed instead of sliding from their old widths.
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(330);
            valueAnimator.setInterpolator(new LinearInterpolator());
            Logcat.d("动画", "主队宽应该展示的=" + wWidth + "，客队=" + kWidth);
            final int finalWWidth = wWidth;
            final int finalKWidth = kWidth;
            valueAnimator.addUpdateListener(animation -> {
                float val = (float) animation.getAnimatedValue();
                Logcat.d("动画", "执行动画=" + val);

                // Each frame scales the targets by the animated fraction: at 0.5, a home target of
                // 700 gives 350.
                zParams.width = (int) (finalWWidth * val);
                kParams.width = (int) (finalKWidth * val);

                rl_call_zhu.setLayoutParams(zParams);
                rl_call_ke.setLayoutParams(kParams);

                // The icon margin grows with the same fraction, so the icon stays centered on the
                // moving boundary and ends at the home width minus deviation.
                shanParams.leftMargin = (int) ((finalWWidth - deviation) * val);
                iv_call_shan.setLayoutParams(shanParams);
            });

            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 第一次设置图标位置
     *
     * @param wWidth 主队宽度
     */
    private void setCallValue(int wWidth) {

        // Changes the icon's existing params in place: leftMargin is set to the home width minus
        // deviation, the icon is kept on the bottom edge, and its image is fit inside the bounds.
        RelativeLayout.LayoutParams shanParams = (RelativeLayout.LayoutParams) iv_call_shan.getLayoutParams();
        shanParams.leftMargin = (wWidth - deviation);
        shanParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iv_call_shan.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Returns null outside BaseLiveVideoActivity or when the activity holds no selection; call
     * reads null as "no team chosen yet".
     */
    private SelectTeamEntity getSelectTeam() {
        Activity activity = Utils.scanForActivity(getContext());
        if (activity != null) {
            if (activity instanceof BaseLiveVideoActivity)
                return ((BaseLiveVideoActivity) activity).mSelectTeamEntity;
        }
        return null;
    }


    private void selectTeam(String teamId, boolean isHost) {
        // Built before the request so the success callback can pass it to MatchLiveView.
        SelectTeamEntity selectTeamEntity = buildSelectTeam(isHost);

        String matchId = "";
        // matchId stays empty when the hosting activity is not a BaseLiveVideoActivity; the
        // request is still sent.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            matchId = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId;
        }

        JSONObject params = new JSONObject();
        // The user id comes from stored preferences, not from LoginUtils.
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        params.put("matchId", matchId);
        params.put("teamId", teamId);

        // The body is nested as {"params": {"userId", "matchId", "teamId"}}.
        JSONObject data = new JSONObject();
        data.put("params", params);

        String url = "https://task.example/task_api/live/teamSupport/check";
        HttpUtils.RequestCallBack requestCallBack = new HttpUtils.RequestCallBack<CheckSelectTeamEntity>() {
            @Override
            public void onSuccess(CheckSelectTeamEntity result) {
                // On an OK result the hosting MatchLiveView records the selection, with the fixed
                // arguments 2 and true.
                if (result.isOK()) {
                    if (Utils.scanForActivity(LiveCallView.this.getContext()) instanceof MatchLiveView) {
                        ((MatchLiveView) Utils.scanForActivity(LiveCallView.this.getContext())).onSelectTeam(selectTeamEntity, result, 2, true);
                    }
                } else {
                    // Only result code "111" causes a follow-up, asking the activity to re-check
                    // its selection. Other codes and network failures are dropped, so the dialog
                    // closes with no change.
                    if ("111".equals(result.getResCode())) {
                        if (Utils.scanForActivity(LiveCallView.this.getContext()) instanceof MatchLiveView) {
                            ((MatchLiveView) Utils.scanForActivity(LiveCallView.this.getContext())).checkSelectTeam();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo) {

            }

            @Override
            public Class getClassType() {
                // The result class for this callback, which the generic type alone cannot give at
                // run time.
                return CheckSelectTeamEntity.class;
            }
        };

        HttpUtils.httpPost(url, data, requestCallBack);
    }

    /**
     * Returns null when there is no entity, which would reach onSelectTeam as null. The icon is
     * the full comma-separated logo string, not just its first entry.
     */
    private SelectTeamEntity buildSelectTeam(boolean isHost) {
        SelectTeamEntity selectTeamEntity = new SelectTeamEntity();
        if (liveUrlEntity == null) {
            return null;
        }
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

    //第一次赋值
    public void showResult(long host, long guest) {
        // The first call sets both counts directly, picks the leading side's picture and grows the
        // blocks from zero. Later calls queue the totals as a type 1 entry, which refreshCallAnim
        // compares with the counts at the time it plays.
        try {
            if (isFirst) {
                hostValue = host;
                guestValue = guest;
                Logcat.e("默认图==", "showResult id = ic_call_default");
                if (hostValue >= guestValue) {
                    setCallIcon(liveUrlEntity.dualMatchPicLeft, R.mipmap.ic_call_default);
                } else {
                    setCallIcon(liveUrlEntity.dualMatchPicRight, R.mipmap.ic_call_default);
                }

                // isFirst is cleared only after this layout pass, so this one call takes the grow
                // path and later updates slide.
                refreshData(true);
                isFirst = false;
            } else {
                animQueue.offer(new CallAnimEntity(1, null, 0, host, guest));
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the pop animation if it is showing, so the next setCallSuccess can animate again.
     */
    public void closePopAnim() {
        try {
            if (callPopWindow != null) {
                if (callPopWindow.isShowing()) {
                    callPopWindow.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The queue gate: true when no queued animation is running. Each end callback and each
     * no-change path sets it back to true before posting the next message.
     */
    boolean hasEnd = true;

    /**
     * Works with deltas from the current counts: home 100 to 130 (+30) and guest 50 to 60 (+10)
     * shows the left picture with ic_call_right. Equal deltas, including both zero, leave the icon
     * alone.
     */
    public void refreshCallAnim(long host, long guest) {
        long hV = host - hostValue;
        long gV = guest - guestValue;

        if (!(hV == 0 && gV == 0)) {
            if (hV == gV) {
            } else {

                if (hV > gV) {
                    Logcat.e("默认图==", "refreshCallAnim 1111111");
                    setCallIcon(liveUrlEntity.dualMatchPicLeft, R.mipmap.ic_call_right);
                } else {
                    Logcat.e("默认图==", "refreshCallAnim 2222222");
                    setCallIcon(liveUrlEntity.dualMatchPicRight, R.mipmap.ic_call_left);
                }
            }
        }


        // Chooses which strips to play from which counts changed; each chosen method stores the
        // new counts and re-lays the blocks.
        if (host != hostValue && guest != guestValue) {
            Logcat.e("默认图==", "refreshCallAnim 333");
            moreCallAnim(host, guest);
        } else {
            if (host != hostValue) {
                Logcat.e("默认图==", "refreshCallAnim 444");
                leftCallAnim(host, guest);
            } else {
                if (guest != guestValue) {
                    Logcat.e("默认图==", "refreshCallAnim 555");
                    rightCallAnim(host, guest);
                } else {

                    Logcat.e("默认图==", "refreshCallAnim 666");
                    // Nothing changed, so no animation will end and post a message; the gate is
                    // released here so the queue keeps draining.
                    hasEnd = true;
                    handler.sendEmptyMessage(1);
                    return;
                }
            }
        }
    }

    /**
     * Created without an explicit Looper, so it binds to the Looper of the thread that builds the
     * view, normally the main thread. All queue steps therefore run there.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Logcat.e("默认图==", "handleMessage");
                // An entry is started only when the gate is open. Messages posted while an
                // animation runs find the gate closed and wait for its end callback.
                if (animQueue != null && hasEnd && !animQueue.isEmpty()) {
                    CallAnimEntity entity;
                    // The gate closes before the entry runs, so posts made while it starts cannot
                    // start a second one.
                    hasEnd = false;
                    entity = animQueue.poll();
                    if (entity != null) {
                        switch (entity.type) {
                            // Type 1 carries new totals for both teams; type 2 carries a side, 1
                            // for home and 2 for guest.
                            case 1://全部赋新值
                                refreshCallAnim(entity.host, entity.guest);

                                break;
                            case 2://加号
                                smallCallSuccessAnim(entity.homeOrGuest);
                                break;
                        }
                    } else {
                        hasEnd = true;
                        animEnd();
                    }
                } else {
                    // Also reached while an animation is still running, so the default-icon reset
                    // can happen in the middle of the queue.
                    animEnd();
                }
            }
            return false;
        }
    });


    /**
     * Filled by showResult and setCallSuccess and drained only by the handler. clerAnimEvent sets
     * it to null, and handleMessage then skips straight to animEnd.
     */
    private volatile BlockingQueue<CallAnimEntity> animQueue;

    /**
     * @param host  主队
     * @param guest 客队
     */
    public void moreCallAnim(long host, long guest) {
        // Both strips play together, but only the left strip's end releases the gate; the right
        // strip's callback does nothing.
        if (host != hostValue && guest != guestValue) {
            hostValue = host;
            guestValue = guest;
            refreshData(false);

            CallAnimView.showAnimLeft(view_anim_left, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                    hasEnd = true;
                    handler.sendEmptyMessage(1);
                }

            });

            CallAnimView.showAnimRight(view_anim_right, new CallAnimListener() {
                @Override
                public void callAnimEnd() {

                }
            });
        } else {
            hasEnd = true;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 只有左边值改变
     *
     * @param host
     * @param guest
     */
    public void leftCallAnim(long host, long guest) {
        // Only the home count is updated here; the guest value passed in is not used.
        if (host != hostValue) {
            hostValue = host;
            refreshData(false);

            CallAnimView.showAnimLeft(view_anim_left, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                    hasEnd = true;
                    handler.sendEmptyMessage(1);
                }

            });
        } else {
            hasEnd = true;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Only the guest count is updated; when it has not changed, the gate is just released.
     */
    public void rightCallAnim(long host, long guest) {
        if (guest != guestValue) {
            guestValue = guest;
            refreshData(false);

            CallAnimView.showAnimRight(view_anim_right, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                    hasEnd = true;
                    handler.sendEmptyMessage(1);
                }

            });
        } else {
            hasEnd = true;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * @param homeOrGuest 主队还是客队 1 主队 2 客队
     */
    public void smallCallSuccessAnim(int homeOrGuest) {
        // Plays the strip and icon for one tap; setCallSuccess has already added the value, so the
        // counts are not changed here. Any value other than 1 is treated as the guest side.
        if (1 == homeOrGuest) {
            setCallIcon(liveUrlEntity.dualMatchPicLeft, R.mipmap.ic_call_right);
            CallAnimView.showAnimLeft(view_anim_left, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                    hasEnd = true;
                    handler.sendEmptyMessage(1);
                }

            });
        } else {
            setCallIcon(liveUrlEntity.dualMatchPicRight, R.mipmap.ic_call_left);
            CallAnimView.showAnimRight(view_anim_right, new CallAnimListener() {
                @Override
                public void callAnimEnd() {
                    hasEnd = true;
                    handler.sendEmptyMessage(1);
                }

            });
        }
    }

    /**
     * 大屏球队个人选择拉票成功动画
     *
     * @param targetId
     */
    public void bigCallSuccessAnim(String targetId) {
        // While an ad is showing nothing plays. This animation is not queued and does not touch
        // hasEnd.
        if (isCallAdShow) {
            return;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 2, -RSScreenUtils.SCREEN_VALUE(500));
        // Any id other than the home id plays on the guest big strip, using the strips given to
        // setBigAnimView.
        if (TextUtils.equals(targetId, liveUrlEntity.getHomeid())) {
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

    /**
     * Removes every pending handler message and drops the queue, so queued updates never play.
     * Calls to handleMessage after this see a null queue and go to animEnd.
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

    public void onDestroy() {

    }
}
