/*
 * Renders one match card and turns taps on it into page jumps, highlight or replay jumps, and
 * booking toggles. The constructors inflate the card layout, resize its children to fixed design
 * units through RSScreenUtils.SCREEN_VALUE and register one click listener. setHotMatchCardInfo
 * then binds a TYNewHomeMatchModel: it picks a two-team layout or a single-title layout from
 * leagueType, then shows or hides controls by matchState. The model and focus id it stores are
 * read later by onClick and refreshHotMatchCardInfo, so a bind must come first. Booking state
 * lives in the alarm store behind alarmUtil, which both the bind and the booking clicks query.
 */
package com.ixsatro.mobile.video.exclusive.widges;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * A FrameLayout that holds one inflated card and is its own click listener, so every wired child
 * view reports to the single onClick below.
 */
public class ExclusiveHotMatchCardItem extends FrameLayout implements View.OnClickListener {
    private RelativeLayout ll_hot_match;

    public int mleft = 0;

    /**
     * The last bound model. It stays null until the first setHotMatchCardInfo call, and the
     * card-tap branch of onClick does nothing while it is null.
     */
    public TYNewHomeMatchModel mModel = null;
    /**
     * The focus id passed to the last bind. It is appended to the card's jump URI as a focus_id
     * parameter.
     */
    private String mFocusId = "";

    private LinearLayout ll_match_info_double;
    private RelativeLayout rl_match_info;
    private RSImage iv_match_tip;
    private LinearLayout ll_status_desc;
    private ImageView iv_status_desc;
    private TextView tv_header_title;
    private TextView tv_status_desc;

    private ImageView iv_hName;
    private TextView tv_hName;

    private ImageView iv_gName;
    private TextView tv_gName;
    private TextView tv_match_time;
    private TextView tv_match_time_yq;

    private ImageView iv_yy;
    private TextView tv_yy;
    private TextView tv_vs;
    private LinearLayout ll_jj_hf;
    private TextView tv_jj;
    private TextView tv_hf;
    private TextView tv_match_js;

    private TextView tv_match_status;//延期

    private LinearLayout ll_match_single;
    private RelativeLayout rl_match_yy;
    private LinearLayout ll_match_info;
    private ImageView iv_sy;
    private FrameLayout ll_match_yq;
    private TextView tv_collection;
    private TextView tv_callback;
    private TextView tv_content_single;
    private TextView tv_match_title_single;
    private ImageView iv_match_yy_single;
    private TextView tv_match_yy_single;
    private LinearLayout ll_collection_callback_single;
    private TextView tv_match_status_one;

    private TYPStartPlayLoadingView startPlayLoadingView;

    /**
     * Opened in init from the shared Db instance. alarmUtil wraps it, and booking lookups and
     * toggles go through alarmUtil.
     */
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;

    /**
     * The frame this card was built with, kept public so callers can read the size they asked for.
     */
    public RSRect frame;

    /**
     * Always turns the frame into layout params before init runs, so the card has its own size
     * even before a parent adds it.
     */
    public ExclusiveHotMatchCardItem(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    /**
     * Passing false leaves layout params to whoever adds the card. A null Boolean would throw
     * NullPointerException when it is unboxed in the if.
     */
    public ExclusiveHotMatchCardItem(Context context, RSRect frame, Boolean isNeedSetLayout) {
        super(context);
        this.frame = frame;
        if(isNeedSetLayout){
            setLayoutParams(RSEngine.getFrame(frame));
        }

        init(context);
    }

    /**
     * Builds the view tree once per card, and the order matters. The alarm helper is created
     * first, because binds call setBookState, which needs alarmUtil. Inflating with a null root
     * drops the layout XML's root layout attributes, so addView gives the child FrameLayout's
     * default params. Each child is then looked up, resized in scaled units, and finally wired to
     * the listener.
     */
    public void init(Context context) {
        // The alarm DAO must exist before alarmUtil is built, and alarmUtil must exist before any
        // bind or booking click.
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_hot_match_new, null);
        addView(inflate);

        ll_hot_match = inflate.findViewById(R.id.ll_hot_match);
        ll_match_info_double = inflate.findViewById(R.id.ll_match_info_double);
        rl_match_info = inflate.findViewById(R.id.rl_match_info);
        ll_match_single = inflate.findViewById(R.id.ll_match_single);
        rl_match_yy = inflate.findViewById(R.id.rl_match_yy);

        //专栏左上角icon及文案
        LinearLayout.LayoutParams LayoutParams7 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(46), RSScreenUtils.SCREEN_VALUE(24));
        // The corner tip icon is fixed at 46 by 24 design units. SCREEN_VALUE converts each unit
        // count to pixels for the current screen.
        iv_match_tip = inflate.findViewById(R.id.iv_match_tip);
        iv_match_tip.setLayoutParams(LayoutParams7);

        tv_header_title = inflate.findViewById(R.id.tv_header_title);
        // COMPLEX_UNIT_PX treats the scaled value as a raw pixel size. Text therefore grows by the
        // same screen factor as the layout sizes, not by the user's font scale.
        tv_header_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        tv_status_desc = inflate.findViewById(R.id.tv_status_desc);
        tv_status_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));

        LinearLayout.LayoutParams LayoutParams5 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(20), RSScreenUtils.SCREEN_VALUE(20));
        iv_status_desc = inflate.findViewById(R.id.iv_status_desc);
        iv_status_desc.setLayoutParams(LayoutParams5);

        ll_status_desc = inflate.findViewById(R.id.ll_status_desc);

        //主客队
        LinearLayout.LayoutParams LayoutParams8 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(44), RSScreenUtils.SCREEN_VALUE(44));
        // One params object, LayoutParams8, is shared by both team logos. Any later change to it
        // would move or resize the home and guest logos together.
        LayoutParams8.topMargin = RSScreenUtils.SCREEN_VALUE(28);
        LayoutParams8.gravity = Gravity.CENTER_HORIZONTAL;
        iv_hName = inflate.findViewById(R.id.iv_hName);
        iv_hName.setLayoutParams(LayoutParams8);
        tv_hName = inflate.findViewById(R.id.tv_hName);
        tv_hName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

        iv_gName = inflate.findViewById(R.id.iv_gName);
        iv_gName.setLayoutParams(LayoutParams8);
        tv_gName = inflate.findViewById(R.id.tv_gName);
        tv_gName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

        //时间
        tv_match_time = inflate.findViewById(R.id.tv_match_time);
        tv_match_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        // The start time sits 24 units below the logos and is centred horizontally in its linear
        // parent.
        LinearLayout.LayoutParams LayoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams6.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        LayoutParams6.gravity = Gravity.CENTER_HORIZONTAL;
        tv_match_time.setLayoutParams(LayoutParams6);

        // The second time label is shown only for postponed matches. btnStatusForDouble decides
        // which of the two time labels is visible.
        tv_match_time_yq = inflate.findViewById(R.id.tv_match_time_yq);
        tv_match_time_yq.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));

        //预约
        iv_yy = inflate.findViewById(R.id.iv_yy);
        tv_yy = inflate.findViewById(R.id.tv_yy);
        tv_yy.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        // The two-team booking button is 88 by 40 units, pinned to the bottom centre of its
        // relative parent and lifted 10 units.
        RelativeLayout.LayoutParams Params4 = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(40));
        Params4.bottomMargin = RSScreenUtils.SCREEN_VALUE(10);
        Params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        Params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_yy.setLayoutParams(Params4);

        //比分时间
        tv_vs = inflate.findViewById(R.id.tv_vs);
        // The score line sits 10 units below the row above and uses the shared semibold face at 32
        // units. It shows allScore in progress or after the end and is blank otherwise.
        LinearLayout.LayoutParams LayoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams9.topMargin = RSScreenUtils.SCREEN_VALUE(10);
        LayoutParams9.gravity = Gravity.CENTER;
        tv_vs.setLayoutParams(LayoutParams9);
        tv_vs.setTypeface(TYFont.shared().semibold);
        tv_vs.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));

        //集锦/回放
        ll_jj_hf = inflate.findViewById(R.id.ll_jj_hf);
        tv_jj = inflate.findViewById(R.id.tv_jj);
        tv_hf = inflate.findViewById(R.id.tv_hf);
        tv_match_js = inflate.findViewById(R.id.tv_match_js);

        // The "no video" label for ended matches sits 8 units under the score and is centred
        // horizontally.
        LinearLayout.LayoutParams LayoutParams10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams10.topMargin = RSScreenUtils.SCREEN_VALUE(8);
        LayoutParams10.gravity = Gravity.CENTER_HORIZONTAL;
        tv_match_js.setLayoutParams(LayoutParams10);

        tv_match_status = inflate.findViewById(R.id.tv_match_status);

        ll_match_info = inflate.findViewById(R.id.ll_match_info);
        iv_sy = inflate.findViewById(R.id.iv_sy);
        ll_match_yq = inflate.findViewById(R.id.ll_match_yq);


        //单栏
        //集锦/回放
        tv_collection = inflate.findViewById(R.id.tv_collection);
        tv_callback = inflate.findViewById(R.id.tv_callback);
        tv_content_single = inflate.findViewById(R.id.tv_content_single);
        tv_match_title_single = inflate.findViewById(R.id.tv_match_title_single);
        tv_match_title_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

        iv_match_yy_single = inflate.findViewById(R.id.iv_match_yy_single);
        tv_match_yy_single = inflate.findViewById(R.id.tv_match_yy_single);
        tv_match_yy_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        // The single-layout booking button has the same 88 by 40 unit size but is centred in its
        // parent rather than bottom-aligned.
        RelativeLayout.LayoutParams Params5 = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(40));
        Params5.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_match_yy_single.setLayoutParams(Params5);

        ll_collection_callback_single = inflate.findViewById(R.id.ll_collection_callback_single);
        tv_match_status_one = inflate.findViewById(R.id.tv_match_status_one);

        // Runs last, because every view it wires must already have been found above.
        initListener();
    }

    /**
     * Every wired view reports to this card's onClick, which switches on the view id. The card
     * body, both booking buttons and both highlight/replay pairs are wired.
     */
    public void initListener() {
        this.iv_yy.setOnClickListener(this);
        this.tv_yy.setOnClickListener(this);

        this.iv_match_yy_single.setOnClickListener(this);
        this.tv_match_yy_single.setOnClickListener(this);

        this.tv_jj.setOnClickListener(this);
        this.tv_hf.setOnClickListener(this);

        this.ll_hot_match.setOnClickListener(this);

        this.tv_collection.setOnClickListener(this);
        this.tv_callback.setOnClickListener(this);
    }

    /**
     * Re-runs the bind with the stored model and focus id, for example so the booking label
     * reflects a booking changed elsewhere. It needs a prior setHotMatchCardInfo, because mModel
     * starts null and the bind dereferences it.
     */
    public void refreshHotMatchCardInfo() {
        this.setHotMatchCardInfo(this.mModel, this.mFocusId);
    }

    public void setHotMatchCardInfo(TYNewHomeMatchModel object, String focusId) {
        this.mModel = object;
        // This runs before any model field is read, so everything the card shows comes after that
        // update.
        this.mModel.updateDataFromIM();
        this.mFocusId = focusId;

        //状态文案
        setStatusDesc(object);
        // The status text is orange and its live icon visible only while matchState is 1 (in
        // progress). Every other state gets grey text and no icon.
        this.tv_status_desc.setTextColor(object.matchState == 1 ? Color.parseColor("#F46F2C") : Color.parseColor("#666666"));
        this.iv_status_desc.setVisibility(object.matchState == 1 ? View.VISIBLE : View.GONE);

        //icon及文案
        if (this.mModel.topIcon.length() > 0) {
            this.iv_match_tip.setImageUrl(this.mModel.topIcon);
            this.iv_match_tip.setVisibility(VISIBLE);
        } else {
            this.iv_match_tip.setVisibility(GONE);
        }
        // The league background image name is the leagueType number, so leagueType 3 loads the
        // image named 3.png. It is loaded only for types 1, 2, 3, 6 and 8, and hidden for any
        // other type.
        String imgUrl = "https://image.ixsatro.com/images/resources/marker/background/" + object.leagueType + ".png";
        if (mModel.leagueType == 1 || mModel.leagueType == 2 || mModel.leagueType == 3 || mModel.leagueType == 6 || mModel.leagueType == 8) {
            iv_sy.setVisibility(VISIBLE);
            GlideUtils.loadImage(getContext(), imgUrl, iv_sy);
        } else {
            iv_sy.setVisibility(GONE);
        }

        // leagueType 1 or 8 selects the two-team layout, with the league title as the header, team
        // logos and names, and start times. Every other type uses the single-title layout, whose
        // header shows desc instead.
        if (object.leagueType == 1 || object.leagueType == 8) {
            this.ll_match_info_double.setVisibility(VISIBLE);
            this.ll_match_single.setVisibility(GONE);

            this.tv_header_title.setText(object.leagueTitle);

            // Both team logos fall back to def_team while loading and on error, so a missing icon
            // URL still shows a placeholder.
            GlideUtils.loadImage(getContext(), object.hIcon, iv_hName, R.drawable.def_team, R.drawable.def_team);
            GlideUtils.loadImage(getContext(), object.gIcon, iv_gName, R.drawable.def_team, R.drawable.def_team);

            this.tv_hName.setText(object.hName);
            this.tv_gName.setText(object.gName);
            this.tv_match_time.setText(object.startTime);
            // Both time labels get the same start time. btnStatusForDouble then makes only one of
            // them visible, depending on whether the match is postponed.
            this.tv_match_time_yq.setText(object.startTime);
            this.btnStatusForDouble(object);
        } else {
            this.ll_match_info_double.setVisibility(GONE);
            this.ll_match_single.setVisibility(VISIBLE);

            this.tv_match_title_single.setText(object.leagueTitle);
            this.tv_content_single.setText(object.subTitle);
            this.tv_header_title.setText(object.desc);

            this.btnStatusForSingle(object);
        }
    }

    /**
     * Every branch sets the text to statusDesc, so the label always matches the model. Only the
     * in-progress branch also changes the icon and shows the status row. It picks the video icon
     * for liveType 1 and the animation icon otherwise. In other states, the row keeps whatever
     * visibility it already had.
     */
    public void setStatusDesc(TYNewHomeMatchModel object) {
        if (object.matchState == 1) {//进行中
            if (object.liveType == 1) {//视频
                this.tv_status_desc.setText(object.statusDesc);
                // Glide.with on a finished or destroyed activity throws, so the icon is loaded
                // only while the context's activity is still valid.
                if (CommonUtils.isActivityValid(getContext()))
                    Glide.with(getContext()).load(R.mipmap.ic_video_live).into(iv_status_desc);

            } else {
                this.tv_status_desc.setText(object.statusDesc);
                if (CommonUtils.isActivityValid(getContext()))
                    Glide.with(getContext()).load(R.mipmap.ic_anim_live).into(iv_status_desc);

            }
            this.ll_status_desc.setVisibility(View.VISIBLE);

        } else if (object.matchState == 2) {//结束
            if (object.liveType == 1) {//视频
                this.tv_status_desc.setText(object.statusDesc);
            } else {
                this.tv_status_desc.setText(object.statusDesc);
            }
        } else {//未开始
            this.tv_status_desc.setText(object.statusDesc);

        }
    }

    /**
     * Sets the single-layout controls for one matchState. The booking row is reset to visible and
     * the status label to hidden first, because the same card can be rebound with a different
     * state and each branch changes only some views.
     */
    public void btnStatusForSingle(TYNewHomeMatchModel object) {
        this.rl_match_yy.setVisibility(VISIBLE);
        this.tv_match_status_one.setVisibility(GONE);

        if (object.matchState == 1) {//进行中
            this.iv_match_yy_single.setVisibility(GONE);
            this.tv_match_yy_single.setVisibility(GONE);
            this.ll_collection_callback_single.setVisibility(GONE);
        } else if (object.matchState == 2) {//结束
            this.iv_match_yy_single.setVisibility(GONE);
            this.tv_match_yy_single.setVisibility(GONE);

            this.tv_match_status_one.setVisibility(GONE);

            this.tv_match_status_one.setText("已结束");
            this.tv_match_status_one.setTextColor(getResources().getColor(R.color.color_666));

            // For an ended match, hasJJ and hasHF choose the buttons. With hasJJ true and hasHF
            // false, only the highlight button shows. If both are false, the button row is hidden
            // and the ended label appears instead.
            if (object.hasJJ && object.hasHF) {
                this.ll_collection_callback_single.setVisibility(VISIBLE);
                this.tv_collection.setVisibility(VISIBLE);
                this.tv_callback.setVisibility(VISIBLE);
            } else if (object.hasJJ) {
                this.ll_collection_callback_single.setVisibility(VISIBLE);
                this.tv_collection.setVisibility(VISIBLE);
                this.tv_callback.setVisibility(GONE);
            } else if (object.hasHF) {
                this.ll_collection_callback_single.setVisibility(VISIBLE);
                this.tv_collection.setVisibility(GONE);
                this.tv_callback.setVisibility(VISIBLE);
            } else {
                this.ll_collection_callback_single.setVisibility(GONE);
                this.tv_match_status_one.setVisibility(VISIBLE);
            }

        } else if (object.matchState == 3) {//延期

            // When postponed, the whole booking row is hidden, so the button visibility set here
            // does not appear on screen. The orange postponed label is shown instead.
            this.iv_match_yy_single.setVisibility(VISIBLE);
            this.tv_match_yy_single.setVisibility(VISIBLE);

            this.tv_collection.setVisibility(VISIBLE);
            this.tv_callback.setVisibility(VISIBLE);

            this.ll_collection_callback_single.setVisibility(GONE);
            this.rl_match_yy.setVisibility(GONE);
            this.tv_match_status_one.setVisibility(VISIBLE);

            this.tv_match_status_one.setText("延期");
            this.tv_match_status_one.setTextColor(getResources().getColor(R.color.color_f46f2c));

        } else {//未开始

            // For a not-started match, the booking button shows, and setBookState sets its booked
            // or unbooked look from the alarm store.
            this.tv_match_yy_single.setVisibility(VISIBLE);
            this.tv_collection.setVisibility(VISIBLE);
            this.tv_callback.setVisibility(VISIBLE);

            this.ll_collection_callback_single.setVisibility(GONE);

            setBookState(object.matchId, this.tv_match_yy_single);
        }
    }

    /**
     * Sets the two-team controls for one matchState. It starts by hiding the postponed block and
     * showing the info rows, so a card rebound from postponed to another state does not keep the
     * postponed layout.
     */
    public void btnStatusForDouble(TYNewHomeMatchModel object) {
        this.tv_match_time_yq.setVisibility(GONE);
        this.ll_match_yq.setVisibility(GONE);
        this.ll_match_info.setVisibility(VISIBLE);
        this.rl_match_info.setVisibility(VISIBLE);
        if (object.matchState == 1) {//进行中
            this.tv_vs.setVisibility(VISIBLE);
            // In progress, the score replaces the VS line, and booking, highlight/replay and the
            // no-video label are all hidden.
            this.tv_vs.setText(object.allScore);

            this.iv_yy.setVisibility(GONE);
            this.tv_yy.setVisibility(GONE);
            this.ll_jj_hf.setVisibility(GONE);
            this.tv_match_js.setVisibility(GONE);

            this.tv_match_status.setVisibility(GONE);

        } else if (object.matchState == 2) {//结束
            this.iv_yy.setVisibility(GONE);
            this.tv_yy.setVisibility(GONE);
            this.tv_vs.setVisibility(VISIBLE);
            this.tv_vs.setText(object.allScore);

            this.tv_match_js.setVisibility(GONE);
            this.tv_match_status.setVisibility(GONE);
            // Uses the same hasJJ/hasHF rule as the single layout. Only the case where both are
            // false shows tv_match_js in place of the buttons.
            if (object.hasJJ && object.hasHF) {
                this.ll_jj_hf.setVisibility(VISIBLE);
                this.tv_jj.setVisibility(VISIBLE);
                this.tv_hf.setVisibility(VISIBLE);
            } else if (object.hasJJ) {
                this.ll_jj_hf.setVisibility(VISIBLE);
                this.tv_jj.setVisibility(VISIBLE);
                this.tv_hf.setVisibility(GONE);
            } else if (object.hasHF) {
                this.ll_jj_hf.setVisibility(VISIBLE);
                this.tv_jj.setVisibility(GONE);
                this.tv_hf.setVisibility(VISIBLE);
            } else {
                this.ll_jj_hf.setVisibility(GONE);
                this.tv_match_js.setVisibility(VISIBLE);
            }
        } else if (object.matchState == 3) {//延期
            this.tv_vs.setText("");

            this.tv_yy.setVisibility(VISIBLE);
            this.ll_jj_hf.setVisibility(GONE);
            this.tv_match_js.setVisibility(GONE);

            // INVISIBLE rather than GONE keeps the score line's space, so the logos and names do
            // not shift when the score is blank.
            this.tv_vs.setVisibility(INVISIBLE);
            this.ll_match_yq.setVisibility(VISIBLE);
            this.tv_match_status.setVisibility(VISIBLE);
            this.tv_match_time_yq.setVisibility(VISIBLE);

            // When postponed, the normal info rows are hidden and ll_match_yq shows the postponed
            // label and second time label instead.
            this.ll_match_info.setVisibility(GONE);
            this.rl_match_info.setVisibility(GONE);

        } else {//未开始
            this.tv_vs.setText("");

            this.tv_yy.setVisibility(VISIBLE);
            this.ll_jj_hf.setVisibility(GONE);
            this.tv_vs.setVisibility(INVISIBLE);
            this.tv_match_js.setVisibility(GONE);

            this.tv_match_status.setVisibility(GONE);

            // For a not-started match, the booking button gets its booked or unbooked look from
            // the alarm store.
            setBookState(object.matchId, this.tv_yy);
        }
    }

    /**
     * Styles a booking button from whether an alarm exists for matchId. Booked gives a pale green
     * background, green text and "已预约"; unbooked gives a gradient background, white text and "预约".
     * onClick repeats the same styling after a toggle, so any change here must be mirrored there.
     */
    private void setBookState(String matchId, TextView bookTv) {
        if (alarmUtil.isExitAlarm(matchId)) {
            bookTv.setBackgroundResource(R.drawable.shap_d7fce6_6);
            bookTv.setTextColor(Color.parseColor("#00B34A"));
            bookTv.setText("已预约");
        } else {
            bookTv.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
            bookTv.setTextColor(Color.parseColor("#FFFFFF"));
            bookTv.setText("预约");
        }
    }

    public void startLoadingState(boolean showLoading) {
        if (showLoading) {
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    /**
     * Dispatches on the clicked view's id. Tapping the card body navigates. Each booking button
     * toggles an alarm, restyles itself and reports the action. The highlight and replay buttons
     * report the tap and then route.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hot_match:
                if (this.mModel != null) {

                    //点击上报
                    RSDataPost.shared().addEvent(this.mModel.clickDataPostString);
                    // A postponed match opens ixsatroAndroidPreUri with fixed tracking tags when
                    // one exists. Otherwise it shows a postponed toast.
                    if (this.mModel.matchState == 3) {
                        if (!TextUtils.isEmpty(mModel.ixsatroAndroidPreUri)) {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.ixsatroAndroidPreUri, "zhuanshu","rec_match"));
                        } else {
                            ToastUtil.showShortToast("本场比赛已延期");
                        }
                    } else {
                        // A jumpUri of "-2" counts as no destination, the same as an empty one. A
                        // real URI gets tracking tags from blockStr, and the focus id is appended
                        // after them.
                        if (!TextUtils.isEmpty(this.mModel.jumpUri) && !this.mModel.jumpUri.equals("-2")) {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(this.mModel.jumpUri, "zhuanshu",this.mModel.blockStr) + "&focus_id=" + this.mFocusId);
                        } else {
                            // With no usable jumpUri, a match whose isCanBuy is "0" and that has a
                            // pre URI opens that URI. Any other case shows the not-started toast.
                            if ("0".equals(mModel.isCanBuy) && !TextUtils.isEmpty(mModel.ixsatroAndroidPreUri)) {
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.ixsatroAndroidPreUri, "zhuanshu","rec_match"));
                            } else {
                                ToastUtil.showShortToast("比赛未开始");
                            }
                        }
                    }
                }
                break;
            case R.id.tv_yy:
                // A postponed match cannot be booked. The early return also skips the booking
                // report.
                if (this.mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                String liveType = "";
                if (this.mModel.liveType != 1) {
                    liveType = "anilive";
                }
                if (TextUtils.equals("1", "" + this.mModel.leagueType) || TextUtils.equals("8", "" + this.mModel.leagueType)) {
                    // startTimeStamp is parsed as seconds and multiplied by 1000 for milliseconds,
                    // so "1700000000" becomes 1700000000000. A non-numeric value makes
                    // Long.valueOf throw NumberFormatException. For leagueType 1 or 8, the
                    // reminder text names both teams; otherwise it uses leagueTitle.
                    alarmUtil.toggleMatchAlarm(this.mModel.matchId, Long.valueOf(this.mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", this.mModel.hName, this.mModel.gName), liveType, String.valueOf(this.mModel.leagueType));
                } else {
                    alarmUtil.toggleMatchAlarm(this.mModel.matchId, Long.valueOf(this.mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", this.mModel.leagueTitle), liveType, String.valueOf(this.mModel.leagueType));
                }
                String suba = "2";//suba 2:取消预约 1:预约
                // The alarm store is queried again after the toggle rather than the state being
                // flipped locally. The button therefore shows what was actually stored, and suba
                // becomes "1" when a booking exists and stays "2" when it was cancelled.
                if (alarmUtil.isExitAlarm(this.mModel.matchId)) {
                    // Only tv_yy reaches this case, so v is that TextView and the cast holds.
                    TextView bookTv = (TextView) v;
                    bookTv.setBackgroundResource(R.drawable.shap_d7fce6_6);
                    bookTv.setTextColor(Color.parseColor("#00B34A"));
                    bookTv.setText("已预约");
                    suba = "1";
                } else {
                    TextView bookTv = (TextView) v;
                    bookTv.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
                    bookTv.setTextColor(Color.parseColor("#FFFFFF"));
                    bookTv.setText("预约");
                }

                //点预约上报
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=3030&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + suba);

                break;
            // Mirrors the tv_yy case for the single-layout button. Here only leagueType 1 gets the
            // two-team reminder text, and the button is restyled through its field rather than
            // through v.
            case R.id.tv_match_yy_single:
                if (this.mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                String liveType1 = "";
                if (this.mModel.liveType != 1) {
                    liveType1 = "anilive";
                }
                if (TextUtils.equals("1", "" + this.mModel.leagueType)) {
                    alarmUtil.toggleMatchAlarm(this.mModel.matchId, Long.valueOf(this.mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", this.mModel.hName, this.mModel.gName), liveType1, String.valueOf(this.mModel.leagueType));
                } else {
                    alarmUtil.toggleMatchAlarm(this.mModel.matchId, Long.valueOf(this.mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", this.mModel.leagueTitle), liveType1, String.valueOf(this.mModel.leagueType));
                }

                String suba1 = "2";//suba 2:取消预约 1:预约
                if (alarmUtil.isExitAlarm(this.mModel.matchId)) {
                    tv_match_yy_single.setBackgroundResource(R.drawable.shap_d7fce6_6);
                    tv_match_yy_single.setTextColor(Color.parseColor("#00B34A"));
                    tv_match_yy_single.setText("已预约");
                    suba1 = "1";
                } else {
                    tv_match_yy_single.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
                    tv_match_yy_single.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_match_yy_single.setText("预约");
                }

                //点预约上报
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=3030&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + suba1);

                break;
            // Both highlight buttons send a jijin report with the matchId, then route to jjJumpUri
            // tagged with the schedule block.
            case R.id.tv_jj:
            case R.id.tv_collection:
                //点击集锦上报
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));

                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(this.mModel.jjJumpUri, "zhuanshu","schedule"));
                break;
            // Both replay buttons send a huikan report with the matchId, then route with the same
            // URI and tags as the highlight case above.
            case R.id.tv_hf:
            case R.id.tv_callback:
                //点击回放上报
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));

                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(this.mModel.jjJumpUri, "zhuanshu","schedule"));
                break;

        }

    }

}
