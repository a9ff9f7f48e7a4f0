/*
 * Renders one match card from a TYNewHomeMatchModel and handles taps on it. The constructors
 * inflate a fixed layout, and init() sizes the children and wires every click to this view.
 * setHotMatchCardInfo() stores the model, then chooses between a two-team layout (leagueType 1 or
 * 8) and a single-event layout, and btnStatusForDouble() or btnStatusForSingle() then picks the
 * controls for the matchState. onClick() reads the same stored model to toggle a local match
 * alarm, report an event and route to another page, so a model must be bound before any tap.
 * Booking state is read from and written to the alarm store through one AlarmUtil per card.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * Implements OnClickListener itself, so every clickable child is routed through the single
 * onClick() switch on view id.
 */
public class TYTopicPageHotMatchCardItem extends FrameLayout implements View.OnClickListener {

    /**
     * Rectangle the card was built with; the constructors turn it into this view's own layout
     * params through RSEngine.getFrame.
     */
    public RSRect frame = null;
    public int mleft = 0;
    /**
     * Last model bound by setHotMatchCardInfo(); refreshHotMatchCardInfo() and onClick() both read
     * it, and it stays null until the first bind.
     */
    public TYNewHomeMatchModel mModel = null;
    private TextView tv_header_title;
    private RSImage iv_match_tip;
    private ImageView iv_sy;
    private ImageView iv_fw;
    private TextView tv_status_desc;
    private ImageView iv_status_desc;
    private LinearLayout ll_status_desc;

    private LinearLayout ll_jj_hf;
    private TextView tv_jj;
    private TextView tv_hf, tv_match_js;

    private ImageView iv_yy;
    private TextView tv_yy;

    private LinearLayout ll_collection_callback_single;
    private TYPStartPlayLoadingView startPlayLoadingView;

    //双方竞猜
    private ImageView iv_hName;
    private TextView tv_hName;
    private ImageView iv_gName;
    private TextView tv_gName;
    private TextView tv_vs;
    private TextView tv_match_time;
    private TextView tv_match_status;

    private ImageView iv_activity_bg;
    private ImageView iv_activity_bg_yq;
    private TextView iv_h_jj;
    private TextView iv_g_jj;

    private LinearLayout ll_match_info;

    private RelativeLayout ll_hot_match;
    private LinearLayout ll_match_info_double;
    private RelativeLayout rl_match_info;
    private LinearLayout ll_match_single;

    //延期
    private FrameLayout ll_match_yq;
    private TextView tv_match_time_yq;

    //单方竞猜
    private TextView tv_content_single;
    private TextView tv_match_title_single;
    private TextView tv_match_yy_single;
    private RelativeLayout rl_match_yy;
    private ImageView iv_match_yy_single;
    private TextView tv_collection;
    private TextView tv_callback;
    private TextView tv_match_status_one;//单方竞猜 其他状态

    /**
     * Alarm DAO opened in init(); its only use here is to build alarmUtil.
     */
    private AlarmDao alarmDao;

    /**
     * Answers "is an alarm stored for this matchId" and toggles it; setBookState() and the booking
     * branches of onClick() rely on it.
     */
    private AlarmUtil alarmUtil;

    /**
     * Always applies the frame as layout params before inflating the content.
     */
    public TYTopicPageHotMatchCardItem(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        this.setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    /**
     * Same as the two-argument constructor, except the frame becomes layout params only when
     * isLayoutParams is true; otherwise the caller's parent decides the size.
     */
    public TYTopicPageHotMatchCardItem(Context context, RSRect frame, Boolean isLayoutParams) {
        super(context);
        this.frame = frame;
        if (isLayoutParams) {
            this.setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);
    }

    /**
     * Must run before any bind or click, since every view field and alarmUtil is assigned here and
     * all other methods dereference them.
     */
    public void init(Context context) {
        // The alarm store is opened per card so that the booking state can be read while binding,
        // not only on click.
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context,alarmDao);
        // Inflated with a null root, so layout params on the XML root are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_match_new_topic, null);
        // With no params of its own, the inflated child gets FrameLayout's default of match_parent
        // in both directions and fills the card.
        this.addView(view);
        iv_activity_bg_yq = view.findViewById(R.id.iv_activity_bg_yq);
        iv_activity_bg = view.findViewById(R.id.iv_activity_bg);
        iv_h_jj = view.findViewById(R.id.iv_h_jj);
        iv_g_jj = view.findViewById(R.id.iv_g_jj);

        ll_hot_match = view.findViewById(R.id.ll_hot_match);
        ll_match_info_double = view.findViewById(R.id.ll_match_info_double);
        rl_match_info = view.findViewById(R.id.rl_match_info);
        ll_match_single = view.findViewById(R.id.ll_match_single);
        rl_match_yy =  view.findViewById(R.id.rl_match_yy);


        // Fixed 46x24 badge size passed through SCREEN_VALUE, replacing whatever size the XML
        // gives iv_match_tip.
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(46), RSScreenUtils.SCREEN_VALUE(24));
        iv_match_tip = view.findViewById(R.id.iv_match_tip);
        iv_match_tip.setLayoutParams(layoutParams);

        tv_header_title = view.findViewById(R.id.tv_header_title);
        tv_header_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));

        tv_status_desc = view.findViewById(R.id.tv_status_desc);
        tv_status_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));

        layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
        layoutParams.gravity = Gravity.CENTER;
        iv_status_desc = view.findViewById(R.id.iv_status_desc);
        iv_status_desc.setLayoutParams(layoutParams);

        ll_status_desc = view.findViewById(R.id.ll_status_desc);


        // One params object is shared by both team logos, so any later change to it would resize
        // both; the variable is reassigned below, which leaves these two views with the 44x44
        // instance.
        RelativeLayout.LayoutParams RLlayoutParams
                = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(44), RSScreenUtils.SCREEN_VALUE(44));
        RLlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_hName = view.findViewById(R.id.iv_hName);
        // Same instance as iv_hName's params, so the home and guest logos stay identical in size
        // and centred horizontally.
        iv_hName.setLayoutParams(RLlayoutParams);
        tv_hName = view.findViewById(R.id.tv_hName);
        tv_hName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

        iv_gName = view.findViewById(R.id.iv_gName);
        iv_gName.setLayoutParams(RLlayoutParams);
        tv_gName = view.findViewById(R.id.tv_gName);
        tv_gName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

        tv_match_time = view.findViewById(R.id.tv_match_time);
        tv_match_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        LinearLayout.LayoutParams LLlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LLlayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        LLlayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        tv_match_time.setLayoutParams(LLlayoutParams);

        tv_match_time_yq = view.findViewById(R.id.tv_match_time_yq);
        tv_match_time_yq.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));

        iv_yy = view.findViewById(R.id.iv_yy);
        tv_yy = view.findViewById(R.id.tv_yy);
        tv_yy.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        // A new object rather than a change to the shared one; mutating the old instance would
        // move the team logos instead of sizing the booking button.
        RLlayoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(40));
        RLlayoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(10);
        RLlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RLlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_yy.setLayoutParams(RLlayoutParams);

        tv_vs = view.findViewById(R.id.tv_vs);
        LLlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LLlayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(10);
        LLlayoutParams.gravity = Gravity.CENTER;
        tv_vs.setLayoutParams(LLlayoutParams);
        tv_vs.setTypeface(TYFont.shared().semibold);

        //集锦、回看
        ll_jj_hf = view.findViewById(R.id.ll_jj_hf);
        tv_jj = view.findViewById(R.id.tv_jj);
        tv_hf = view.findViewById(R.id.tv_hf);
        tv_match_js = view.findViewById(R.id.tv_match_js);
        LLlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LLlayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(8);
        LLlayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        tv_match_js.setLayoutParams(LLlayoutParams);
        tv_match_status = view.findViewById(R.id.tv_match_status);

        ll_match_info = view.findViewById(R.id.ll_match_info);
        iv_sy = view.findViewById(R.id.iv_sy);
        iv_fw = view.findViewById(R.id.iv_fw);

        ll_match_yq = view.findViewById(R.id.ll_match_yq);

        tv_collection = view.findViewById(R.id.tv_collection);
        tv_callback = view.findViewById(R.id.tv_callback);
        tv_content_single = view.findViewById(R.id.tv_content_single);
        tv_match_title_single = view.findViewById(R.id.tv_match_title_single);
        tv_match_title_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        iv_match_yy_single = view.findViewById(R.id.iv_match_yy_single);

                tv_match_yy_single = view.findViewById(R.id.tv_match_yy_single);
                tv_match_yy_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
                // Centred in its parent, unlike tv_yy, which is pinned to the bottom with a
                // 10-unit margin.
                RLlayoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(40));
                RLlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv_match_yy_single.setLayoutParams(RLlayoutParams);

        ll_collection_callback_single = view.findViewById(R.id.ll_collection_callback_single);
        tv_match_status_one = view.findViewById(R.id.tv_match_status_one);
        startPlayLoadingView = view.findViewById(R.id.ty_player_loading_view);
        // Last step, because the listener wiring dereferences views that are only found above.
        initListener();
    }

    /**
     * Both single-layout buttons (tv_collection, tv_callback) and both double-layout buttons
     * (tv_jj, tv_hf) are registered, along with the whole card body ll_hot_match. The onClick()
     * switch has cases for tv_yy and tv_match_yy_single but none for iv_yy or iv_match_yy_single,
     * so taps on those two images reach default and do nothing.
     */
    public void initListener() {
        iv_yy.setOnClickListener(this);
        tv_yy.setOnClickListener(this);
        iv_match_yy_single.setOnClickListener(this);
        tv_match_yy_single.setOnClickListener(this);
        tv_jj.setOnClickListener(this);
        tv_hf.setOnClickListener(this);
        ll_hot_match.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        tv_callback.setOnClickListener(this);

    }

    /**
     * Re-runs the full bind with the stored model, for example after its data changed. It needs an
     * earlier setHotMatchCardInfo(); with mModel still null, the bind dereferences null.
     */
    public void refreshHotMatchCardInfo() {
        setHotMatchCardInfo(mModel);
    }

    /**
     * Rebinds every view for the model, and each branch sets the visibility of the views it owns.
     * That matters because a reused card would otherwise keep the visibilities of its previous
     * match.
     */
    public void setHotMatchCardInfo(TYNewHomeMatchModel model) {
        this.mModel = model;

        // Runs before any field is read, so everything below uses whatever this call changes on
        // the model.
        model.updateDataFromIM(1);

        setStatusDesc(model);
        // Live matches (matchState 1) get an accent text colour and the live icon; every other
        // state gets the muted colour with the icon removed.
        tv_status_desc.setTextColor(model.matchState == 1 ? Color.parseColor("#F46F2C") : Color.parseColor("#54212121"));
        iv_status_desc.setVisibility(model.matchState == 1 ? View.VISIBLE : View.GONE);

        // An empty topIcon hides the badge, so a card rebound from a match that had a badge does
        // not keep the old image.
        if(this.mModel.topIcon.length() > 0){
            iv_match_tip.setImageUrl(this.mModel.topIcon);
            iv_match_tip.setVisibility(View.VISIBLE);
        }else{
            iv_match_tip.setVisibility(View.GONE);
        }

        // Background marker keyed by leagueType, e.g. leagueType 6 loads ".../6.png". It is only
        // loaded for the five types in the check below; any other type hides iv_sy.
        String iconUrl = "https://image.ixsatro.com/images/resources/marker/background/" + model.leagueType + ".png";
        if (model.leagueType == 1 || model.leagueType == 2 || model.leagueType == 3 || model.leagueType == 6 || model.leagueType == 8) {
            iv_sy.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), iconUrl, iv_sy);
        } else {
            iv_sy.setVisibility(View.GONE);
        }
        // matchBgPic fills iv_fw only when non-empty, and an empty value hides the view so no
        // stale image stays.
        if (TextUtils.isEmpty(this.mModel.matchBgPic)) {
            iv_fw.setVisibility(View.GONE);
        } else {
            iv_fw.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), this.mModel.matchBgPic, iv_fw);
        }
        // Both activity backgrounds need a non-empty matchGuessPic and isMatchGuess exactly "1";
        // either missing hides both, e.g. a picture with isMatchGuess "0" shows nothing.
        if (!TextUtils.isEmpty(this.mModel.matchGuessPic) && "1".equals(this.mModel.isMatchGuess)) {
            iv_activity_bg.setVisibility(View.VISIBLE);
            iv_activity_bg_yq.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), this.mModel.matchGuessPic, iv_activity_bg);
            GlideUtils.loadImage(getContext(), this.mModel.matchGuessPic, iv_activity_bg_yq);
        } else {
            iv_activity_bg.setVisibility(View.GONE);
            iv_activity_bg_yq.setVisibility(View.GONE);
        }
        // advance marks at most one side: "1" shows the home marker, "2" the guest marker, and
        // empty or any other value hides both.
        if (TextUtils.isEmpty(this.mModel.advance)) {
            iv_h_jj.setVisibility(View.GONE);
            iv_g_jj.setVisibility(View.GONE);
        } else {
            if ("1".equals(this.mModel.advance)) {
                iv_h_jj.setVisibility(View.VISIBLE);
                iv_g_jj.setVisibility(View.GONE);
            } else if ("2".equals(this.mModel.advance)) {
                iv_h_jj.setVisibility(View.GONE);
                iv_g_jj.setVisibility(View.VISIBLE);
            } else {
                iv_h_jj.setVisibility(View.GONE);
                iv_g_jj.setVisibility(View.GONE);
            }
        }
        // Only leagueTypes 1 and 8 use the two-team layout with logos, names and score; every
        // other type falls through to the single-event layout.
        if (model.leagueType == 1 || model.leagueType == 8) {
            //双方竞猜
            ll_match_info_double.setVisibility(View.VISIBLE);
            ll_match_single.setVisibility(View.GONE);

            tv_header_title.setText(model.leagueTitle);
            GlideUtils.loadImage(getContext(), model.hIcon, iv_hName, R.drawable.def_team, R.drawable.def_team);
            GlideUtils.loadImage(getContext(), model.gIcon, iv_gName, R.drawable.def_team, R.drawable.def_team);
            tv_hName.setText(model.hName);
            tv_gName.setText(model.gName);
            tv_match_time.setText(model.startTime);
            // 延期时间与开赛时间一致
            tv_match_time_yq.setText(model.startTime);
            // Runs after the texts are set; for postponed matches it swaps the team block for the
            // postponed block, which shows tv_match_time_yq filled just above.
            btnStatusForDouble(model);

        } else {
            //单方竞猜
            ll_match_info_double.setVisibility(View.GONE);
            ll_match_single.setVisibility(View.VISIBLE);

            tv_match_title_single.setText(model.leagueTitle);
            tv_content_single.setText(model.subTitle);

            // In the single layout the header shows desc, while leagueTitle moves into the card
            // body.
            tv_header_title.setText(model.desc);
            btnStatusForSingle(model);
        }
    }

    /**
     * Sets the status text for any state. Only matchState 1 also loads an icon, animated or video
     * by liveType, and forces ll_status_desc visible. No branch hides ll_status_desc again, so a
     * reused card keeps it visible after showing a live match.
     */
    public void setStatusDesc(TYNewHomeMatchModel model) {
        if (model.matchState == 1) {
            if (model.liveType == 1) {
                tv_status_desc.setText(model.statusDesc);
                Glide.with(getContext()).load(R.mipmap.ic_video_live).into(iv_status_desc);
            } else {
                tv_status_desc.setText(model.statusDesc);
                Glide.with(getContext()).load(R.mipmap.ic_anim_live).into(iv_status_desc);
            }
            ll_status_desc.setVisibility(View.VISIBLE);
        } else if (model.matchState == 2) {
            if (model.liveType == 1) {
                tv_status_desc.setText(model.statusDesc);
            } else {
                tv_status_desc.setText(model.statusDesc);
            }
        } else {
            tv_status_desc.setText(model.statusDesc);
        }
    }

    //单方竞猜
    public void btnStatusForSingle(TYNewHomeMatchModel model) {
        // Baseline reset on every bind: booking row shown and status label hidden, which the state
        // branches below then override.
        rl_match_yy.setVisibility(View.VISIBLE);
        tv_match_status_one.setVisibility(View.GONE);

        // Live: neither the booking controls nor the highlight/replay row are shown.
        if (model.matchState == 1) { //进行中
            iv_match_yy_single.setVisibility(View.GONE);
            tv_match_yy_single.setVisibility(View.GONE);
            ll_collection_callback_single.setVisibility(View.GONE);
        } else if (model.matchState == 2) {  //已结束
            iv_match_yy_single.setVisibility(View.GONE);
            tv_match_yy_single.setVisibility(View.GONE);
            tv_match_status_one.setVisibility(View.GONE);
            // The "finished" text and colour are set while the label is hidden; it only becomes
            // visible in the final else below, when the match has neither highlights nor replay.
            tv_match_status_one.setText("已结束");
            tv_match_status_one.setTextColor(getResources().getColor(R.color.color_666));
            // hasJJ and hasHF choose the buttons: both true shows both, one true shows just that
            // one, and neither shows the finished label instead of the row.
            if (model.hasJJ && model.hasHF) {
                ll_collection_callback_single.setVisibility(View.VISIBLE);
                tv_collection.setVisibility(View.VISIBLE);
                tv_callback.setVisibility(View.VISIBLE);
            } else if (model.hasJJ) {
                ll_collection_callback_single.setVisibility(View.VISIBLE);
                tv_collection.setVisibility(View.VISIBLE);
                tv_callback.setVisibility(View.GONE);
            } else if (model.hasHF) {
                ll_collection_callback_single.setVisibility(View.VISIBLE);
                tv_collection.setVisibility(View.GONE);
                tv_callback.setVisibility(View.VISIBLE);
            } else {
                ll_collection_callback_single.setVisibility(View.GONE);
                tv_match_status_one.setVisibility(View.VISIBLE);
            }
        } else if (model.matchState == 3) { //延期
            iv_match_yy_single.setVisibility(View.VISIBLE);
            tv_match_yy_single.setVisibility(View.VISIBLE);
            tv_collection.setVisibility(View.VISIBLE);
            tv_callback.setVisibility(View.VISIBLE);
            ll_collection_callback_single.setVisibility(View.GONE);
            rl_match_yy.setVisibility(View.GONE);
            tv_match_status_one.setVisibility(View.VISIBLE);
            tv_match_status_one.setText("延期");
            tv_match_status_one.setTextColor(getResources().getColor(R.color.color_f46f2c));

        } else {
            // Any other state (not live, finished or postponed) shows the booking button. Its look
            // comes from the stored alarm, so a match booked earlier shows "booked" after a
            // rebind.
            tv_match_yy_single.setVisibility(View.VISIBLE);
            tv_collection.setVisibility(View.VISIBLE);
            tv_callback.setVisibility(View.VISIBLE);
            ll_collection_callback_single.setVisibility(View.GONE);


            setBookState(model.matchId, tv_match_yy_single);
        }
    }

    //双方竞猜
    public void btnStatusForDouble(TYNewHomeMatchModel model) {
        // Baseline for the two-team layout: the postponed block is hidden and the team/info blocks
        // shown; only the postponed branch reverses this.
        tv_match_time_yq.setVisibility(View.GONE);
        ll_match_yq.setVisibility(View.GONE);
        ll_match_info.setVisibility(View.VISIBLE);
        rl_match_info.setVisibility(View.VISIBLE);
        // Live: tv_vs carries the running score (allScore) in place of "VS", and booking,
        // highlights and status are all hidden.
        if (model.matchState == 1) { //进行中
            tv_vs.setVisibility(View.VISIBLE);
            tv_vs.setText(model.allScore);
            iv_yy.setVisibility(View.GONE);
            tv_yy.setVisibility(View.GONE);

            ll_jj_hf.setVisibility(View.GONE);
            tv_match_js.setVisibility(View.GONE);

            tv_match_status.setVisibility(View.GONE);
        } else if (model.matchState == 2) {  //已结束
            iv_yy.setVisibility(View.GONE);
            tv_yy.setVisibility(View.GONE);

            tv_vs.setVisibility(View.VISIBLE);
            tv_vs.setText(model.allScore);

            tv_match_js.setVisibility(View.GONE);
            tv_match_status.setVisibility(View.GONE);

            // Same rule as the single layout: highlight and replay buttons by hasJJ and hasHF, and
            // tv_match_js shown only when both are false.
            if (model.hasJJ && model.hasHF) {
                ll_jj_hf.setVisibility(View.VISIBLE);
                tv_jj.setVisibility(View.VISIBLE);
                tv_hf.setVisibility(View.VISIBLE);
            } else if (model.hasJJ) {
                ll_jj_hf.setVisibility(View.VISIBLE);
                tv_jj.setVisibility(View.VISIBLE);
                tv_hf.setVisibility(View.GONE);
            } else if (model.hasHF) {
                ll_jj_hf.setVisibility(View.VISIBLE);
                tv_jj.setVisibility(View.GONE);
                tv_hf.setVisibility(View.VISIBLE);
            } else {
                ll_jj_hf.setVisibility(View.GONE);
                tv_match_js.setVisibility(View.VISIBLE);
            }
        } else if (model.matchState == 3) { //延期
            tv_vs.setText("");
            tv_yy.setVisibility(View.VISIBLE);
            ll_jj_hf.setVisibility(View.GONE);
            tv_match_js.setVisibility(View.GONE);
            tv_vs.setVisibility(View.INVISIBLE);
            ll_match_yq.setVisibility(View.VISIBLE);
            tv_match_status.setVisibility(View.VISIBLE);
            tv_match_time_yq.setVisibility(View.VISIBLE);
            ll_match_info.setVisibility(View.GONE);
            rl_match_info.setVisibility(View.GONE);
        } else {
            tv_vs.setText("");
            tv_yy.setVisibility(View.VISIBLE);
            ll_jj_hf.setVisibility(View.GONE);
            tv_vs.setVisibility(View.INVISIBLE);
            tv_match_js.setVisibility(View.GONE);
            tv_match_status.setVisibility(View.GONE);

            setBookState(model.matchId, tv_yy);
        }
    }

    /**
     * Two fixed looks: "booked" (light background, green text) when alarmUtil has an entry for
     * matchId, else "book" (gradient background, white text). onClick() applies the same pair
     * right after a toggle.
     */
    private void setBookState(String matchId, TextView view) {
        if(alarmUtil.isExitAlarm(matchId)){
            view.setBackgroundResource(R.drawable.shap_d7fce6_6);
            view.setTextColor(Color.parseColor("#00B34A"));
            view.setText("已预约");
        }else{
            view.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
            view.setTextColor(Color.parseColor("#FFFFFF"));
            view.setText("预约");
        }
    }

    /**
     * Visibility and animation change together, so the loading view never animates while hidden or
     * shows a frozen frame.
     */
    public void startLoadingState(boolean isLoading) {
        if (isLoading) {
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    /**
     * Every action reads mModel, so taps before the first setHotMatchCardInfo() would dereference
     * null. Actions that call alarmUtil.toggleMatchAlarm run the toggle first and read the new
     * state afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yy:
                // Postponed matches only show a toast; the return skips both the alarm toggle and
                // the report event.
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                String mLiveType = "";
                // liveType 1 passes an empty live type to the alarm; any other value passes
                // "anilive".
                if (mModel.liveType != 1) {
                    mLiveType = "anilive";
                }

                // The alarm text uses both team names for leagueTypes 1 and 8, matching the
                // two-team layout, and the leagueTitle otherwise. startTimeStamp is multiplied by
                // 1000, e.g. 90 becomes 90000, before being passed as the alarm time.
                if ((TextUtils.equals("1", "" + mModel.leagueType) || TextUtils.equals("8", "" + mModel.leagueType))) {
                    alarmUtil.toggleMatchAlarm(mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp) * 1000,
                            String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName),
                            mLiveType,String.valueOf(mModel.leagueType));
                }else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp) * 1000,
                            String.format("%s 比赛即将开始", mModel.leagueTitle),
                            mLiveType,String.valueOf(mModel.leagueType));
                }
                // Defaults assume the toggle removed the alarm; they are overwritten only if an
                // alarm exists after the toggle, which means one was just created.
                String iscall = "cancel";
                String type = "2";
                if(alarmUtil.isExitAlarm(mModel.matchId)){
                    iscall = "schedule";
                    type = "1";
                    // The cast holds because only tv_yy, a TextView, reaches this case.
                    TextView textView = (TextView) v;
                    textView.setBackgroundResource(R.drawable.shap_d7fce6_6);
                    textView.setTextColor(Color.parseColor("#00B34A"));
                    textView.setText("已预约");
                }else{
                    TextView textView = (TextView) v;
                    textView.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    textView.setText("预约");
                }
                // Report string for the booking tap: rseat carries schedule or cancel and suba
                // carries 1 or 2, both read after the toggle, along with matchId and channelId.
                RSDataPost.shared().addEvent("&page=home&block=ztmb007&rseat="+iscall+"&act=3030&cont=" + ((mModel != null )? mModel.matchId : "") + "&atype=" + 4 + "&suba=" + type + "&chid=" + ((mModel != null) ? mModel.channelId : ""));
                break;
            case R.id.tv_match_yy_single:
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                String mLiveType1 = "";
                if (mModel.liveType != 1) {
                    mLiveType1 ="anilive";
                }

                // Unlike the tv_yy case, only leagueType 1 gets the team-name text here;
                // leagueType 8 uses the leagueTitle text.
                if ((TextUtils.equals("1", "" + mModel.leagueType))) {
                    alarmUtil.toggleMatchAlarm(mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp)*1000,
                            String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName),
                            mLiveType1,String.valueOf(mModel.leagueType));
                }else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp)*1000,
                            String.format("%s 比赛即将开始", mModel.leagueTitle),
                            mLiveType1,String.valueOf(mModel.leagueType));
                }

                String iscallOne = "cancel";
                String typeOne = "2";
                if(alarmUtil.isExitAlarm(mModel.matchId)){
                    iscallOne = "schedule";
                    typeOne = "1";
                    // Updates the field directly instead of casting v, since only
                    // tv_match_yy_single reaches this case.
                    tv_match_yy_single.setBackgroundResource(R.drawable.shap_d7fce6_6);
                    tv_match_yy_single.setTextColor(Color.parseColor("#00B34A"));
                    tv_match_yy_single.setText("已预约");
                }else{
                    tv_match_yy_single.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
                    tv_match_yy_single.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_match_yy_single.setText("预约");
                }

                RSDataPost.shared().addEvent("&page=home&block=ztmb007&rseat="+iscallOne+"&act=3030&cont=" + ((mModel != null )? mModel.matchId : "") + "&atype=" + 4 + "&suba=" + typeOne + "&chid=" + ((mModel != null) ? mModel.channelId : ""));
                break;
            // The highlights buttons of both layouts share one report and one route, built from
            // jjJumpUri with "home" and "schedule" added as source parameters.
            case R.id.tv_collection:
            case R.id.tv_jj:
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont=" + ((mModel != null )? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jjJumpUri, "home", "schedule"));
                break;
            // The replay buttons report with rseat "huikan" but route through the same jjJumpUri
            // as the highlights buttons.
            case R.id.tv_callback:
            case R.id.tv_hf:
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont=" + ((mModel != null )? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jjJumpUri, "home", "schedule"));
                break;
            case R.id.ll_hot_match: //跳转
                if (null != mModel) {
                    // The model's own click report is sent before any routing, so it is recorded
                    // even when the tap ends in a toast.
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    // 跳转
                    if (mModel.matchState == 3) {
                        if (!TextUtils.isEmpty(mModel.ixsatroAndroidPreUri)) {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.ixsatroAndroidPreUri, "home", "rec_match"));
                        } else {
                            ToastUtil.showShortToast("本场比赛已延期");
                        }
                        return;
                    }
                    // A jumpUri wins when it is non-empty and not "-2"; "-2" is treated like an
                    // empty value and falls through to the purchase check.
                    if (!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")) {
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "rec_match"));
                        return;
                    }
                    // With isCanBuy "0" and a pre-match URI the card routes there. Example:
                    // jumpUri "-2", isCanBuy "0" and a non-empty preUri opens the preUri, while
                    // isCanBuy "1" falls through to the "match not started" toast.
                    if ("0".equals(mModel.isCanBuy)) {
                        if (!TextUtils.isEmpty(mModel.ixsatroAndroidPreUri)) {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.ixsatroAndroidPreUri, "home", "rec_match"));
                            return;
                        }
                    }
                    ToastUtil.showShortToast("比赛未开始");
                }
                break;
            default:
                break;
        }
    }
}
