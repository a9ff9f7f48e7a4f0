/*
 * Renders one match card on a home-style feed and handles its taps, booking and navigation. A
 * constructor sets the frame and the `from` flag, then init() inflates and sizes the views, and
 * with `from` equal to 1 setThemeColor() recolours them from the topic theme.
 * setHotMatchCardInfo() stores the model and picks a two-sided layout (leagueType 1 or 8, or
 * isMatchups) or a single-title layout; matchState then decides which buttons, scores and status
 * texts show. Every registered tap goes to onClick(), which toggles a local alarm through
 * AlarmUtil, opens a URI through RSRouter, or calls clickItem(), and posts an analytics event.
 * `from`, mModel and volumeColor are shared by all of these, so the theme must be set before the
 * first bind, and `from` must be set before init() runs.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class TYCommonHotMatchCardItem extends FrameLayout implements View.OnClickListener {
    /**
     * Placement rectangle given to the constructor; RSEngine.getFrame turns it into layout params
     * when the caller asks for that.
     */
    public RSRect frame = null;
    public int mleft = 0;
    private LinearLayout ll_jj_hf;
    private LinearLayout ll_status_desc;
    private LinearLayout ll_status_desc_single;
    private TextView tv_content_single;
    private TextView tv_jj,tv_hf;
    private TextView iv_h_jj,iv_g_jj;
    private TextView tv_match_yy_single;
    private TextView tv_yy;
    private TextView tv_collection;
    private TextView tv_callback;
    private LinearLayout ll_collection_callback_single;
    private RelativeLayout ll_hot_match;
    private LinearLayout ll_match_info_double;
    private FrameLayout ll_match_single;
    private TextView tv_match_title_single,tv_header_title;
    private TextView tv_vs;
    private LinearLayout ll_match_info;
    private RelativeLayout rl_match_info;
    private RelativeLayout rl_match_yy;
    private FrameLayout fl_match_status,fl_player_type;
    private TextView tv_match_status_one,tv_status_desc;
    private LinearLayout ll_match_info_one;
    private ImageView iv_bottom_activity_bg;
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;
    /**
     * Model of the last bind; onClick(), clickItem() and isDelayLiving() read it, so taps before
     * the first setHotMatchCardInfo() have no model to use.
     */
    public TYNewHomeMatchModel mModel = null;
    private ImageView iv_hName,iv_hName_two;
    private ImageView iv_gName,iv_gName_two;
    private TextView tv_hName,tv_gName;
    private TextView tv_match_time;
    private TextView tv_player_type;
    private CardView card_view;
    private ImageView iv_fw;
    private RSImage iv_match_tip;
    private TYPVolumeAnim animImage,animImageSingle;
    private LinearLayout ll_anim_single;
    private LinearLayout ll_anim;
    /**
     * Passed back to setHotMatchCardInfo() by both refresh methods; nothing in this class assigns
     * it after its initialiser.
     */
    private String mFocusId = "";
    /**
     * Colour handed to each volume animation when it is created; setThemeColor() replaces it, and
     * because the animations are built only once, a change after the first bind does not reach
     * them.
     */
    private int volumeColor = Color.parseColor("#F45B2C");
    /**
     * Skin selector: 1 means topic-theme colours, any other value means the built-in default
     * colours. It is read by init(), the bind methods and setBookState().
     */
    private int from;

    /**
     * Always applies the frame as layout params and leaves `from` at its default 0, so this card
     * never gets theme colours.
     */
    public TYCommonHotMatchCardItem(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    public TYCommonHotMatchCardItem(Context context, RSRect frame, Boolean isSetLayoutParams) {
        super(context);
        this.frame = frame;
        this.from = 0;
        if (isSetLayoutParams) {
            setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);
    }

    /**
     * Assigns `from` before init() because init() reads it to choose the card elevation;
     * setThemeColor() runs last because it needs the views that init() finds.
     */
    public TYCommonHotMatchCardItem(Context context, RSRect frame, Boolean isSetLayoutParams,int from) {
        super(context);
        this.frame = frame;
        this.from = from;
        if (isSetLayoutParams) {
            setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);
        if (from==1) {
            setThemeColor();
        }
    }

    /**
     * Reads the head colour and the tab background colour from the theme, falling back to white
     * when a string does not parse. Text uses the head colour at alphas of 0.1 to 1.0, and actions
     * use the tab colour at full alpha. Nothing happens until the theme data is loaded, and any
     * exception leaves the layout colours as they were.
     */
    public void setThemeColor(){
        try {
            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                try {
                    int defaultColor = ContextCompat.getColor(getContext(), R.color.white);
                    int textColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), defaultColor);
                    int tabBgColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), defaultColor);
                    // The card and its inner container both get the head colour at 10% alpha,
                    // giving a faint tint instead of an opaque fill.
                    card_view.setCardBackgroundColor(ColorUtils.getColorWithAlpha(0.1f, textColor));
                    ll_hot_match.setBackgroundColor(ColorUtils.getColorWithAlpha(0.1f, textColor));
                    tv_header_title.setTextColor(ColorUtils.getColorWithAlpha(0.8f, textColor));
                    tv_hName.setTextColor(ColorUtils.getColorWithAlpha(0.8f, textColor));
                    tv_gName.setTextColor(ColorUtils.getColorWithAlpha(0.8f, textColor));
                    tv_match_title_single.setTextColor(ColorUtils.getColorWithAlpha(0.8f, textColor));
                    tv_player_type.setTextColor(ColorUtils.getColorWithAlpha(0.5f, textColor));
                    tv_match_status_one.setTextColor(ColorUtils.getColorWithAlpha(0.5f, textColor));
                    tv_content_single.setTextColor(ColorUtils.getColorWithAlpha(0.5f, textColor));
                    tv_match_time.setTextColor(ColorUtils.getColorWithAlpha(1.0f, textColor));  //开赛时间
                    tv_yy.setTextColor(ColorUtils.getColorWithAlpha(1.0f, textColor));//预约
                    tv_match_yy_single.setTextColor(ColorUtils.getColorWithAlpha(1.0f, textColor)); //单场的预约

                    int yyConfirmColor = ColorUtils.getColorWithAlpha(0.2f, tabBgColor);
                    int collectColor = ColorUtils.getColorWithAlpha(0.3f, tabBgColor);
                    int progressBarColor = ColorUtils.getColorWithAlpha(0.5f, tabBgColor);
                    int yyTextBgColor = ColorUtils.getColorWithAlpha(0.8f, tabBgColor);
                    int iv_textBgColor = ColorUtils.getColorWithAlpha(1.0f, tabBgColor);

                    tv_collection.setTextColor(iv_textBgColor);
                    tv_callback.setTextColor(iv_textBgColor);
                    tv_jj.setTextColor(iv_textBgColor);
                    tv_hf.setTextColor(iv_textBgColor);
                    tv_status_desc.setTextColor(iv_textBgColor);
                    // This replaces the 0.5-alpha colour set on tv_match_status_one a few lines
                    // above, so the tab colour wins.
                    tv_match_status_one.setTextColor(iv_textBgColor);
                    // Stored so that volume animations created later in setHotMatchCardInfo() use
                    // the theme colour.
                    volumeColor = iv_textBgColor;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Themed colour for the two status texts: for matchState 1 they use the full tab colour, and
     * for any other state the head colour at 50% alpha. It only runs when the theme data is
     * loaded, so otherwise the previous colours stay.
     */
    public void setMatchStatusThemeColor(int state){
        try {
            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                try {
                    int defaultColor = ContextCompat.getColor(getContext(), R.color.white);
                    int textColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), defaultColor);
                    int tabBgColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), defaultColor);

                    int yyTextColor = ColorUtils.getColorWithAlpha(0.5f, textColor);
                    int yyConfirmColor = ColorUtils.getColorWithAlpha(0.2f, tabBgColor);
                    int collectColor = ColorUtils.getColorWithAlpha(0.3f, tabBgColor);
                    int progressBarColor = ColorUtils.getColorWithAlpha(0.5f, tabBgColor);
                    int yyTextBgColor = ColorUtils.getColorWithAlpha(0.8f, tabBgColor);
                    int iv_textBgColor = ColorUtils.getColorWithAlpha(1.0f, tabBgColor);

                    if (state==1){
                        tv_status_desc.setTextColor(iv_textBgColor);
                        tv_match_status_one.setTextColor(iv_textBgColor);
                    }else{
                        tv_status_desc.setTextColor(yyTextColor);
                        tv_match_status_one.setTextColor(yyTextColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the alarm DAO once per card for the booking checks, then inflates the layout and
     * applies pixel sizes through RSScreenUtils.SCREEN_VALUE, so every size here is in its design
     * units and not dp.
     */
    public void init(Context context) {
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        // Inflating with a null root drops the layout root's own params; addView() then gives it
        // FrameLayout's default, which matches the parent in both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_match_common_final, null);
        addView(view);
        card_view = view.findViewById(R.id.card_view);
        // Theme cards (`from` 1) lie flat with no shadow, and default cards get a small elevation
        // of 2.
        if (from==1){
            card_view.setCardElevation(0f);
        }else {
            card_view.setCardElevation(2f);
        }

        iv_bottom_activity_bg = view.findViewById(R.id.iv_bottom_activity_bg);
        // The activity banner is 64 units tall and pinned to the card bottom; loadActivityImg()
        // lifts the buttons above it by raising their bottom margins.
        RelativeLayout.LayoutParams iv_bottom_activity_bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(64));
        iv_bottom_activity_bgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iv_bottom_activity_bg.setLayoutParams(iv_bottom_activity_bgParams);

        iv_h_jj = view.findViewById(R.id.iv_h_jj);
        iv_g_jj = view.findViewById(R.id.iv_g_jj);
        ll_hot_match = view.findViewById(R.id.ll_hot_match);
        ll_match_info_double = view.findViewById(R.id.ll_match_info_double);
        rl_match_info = view.findViewById(R.id.rl_match_info);
        ll_match_single = view.findViewById(R.id.ll_match_single);
        rl_match_yy = view.findViewById(R.id.rl_match_yy);
        RelativeLayout.LayoutParams iv_match_tipParams = new RelativeLayout.LayoutParams(
                RSScreenUtils.SCREEN_VALUE(62), RSScreenUtils.SCREEN_VALUE(34));
        iv_match_tipParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        iv_match_tip = view.findViewById(R.id.iv_match_tip);
        iv_match_tip.setLayoutParams(iv_match_tipParams);

        tv_header_title  = view.findViewById(R.id.tv_header_title);
        tv_header_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(20));
        tv_status_desc = view.findViewById(R.id.tv_status_desc);
        tv_status_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(20));
        ll_status_desc_single = view.findViewById(R.id.ll_status_desc_single);
        ll_anim_single = view.findViewById(R.id.ll_anim_single);
        ll_anim = view.findViewById(R.id.ll_anim);
        ll_status_desc = view.findViewById(R.id.ll_status_desc);
        iv_hName = view.findViewById(R.id.iv_hName);
        // These casts need the team icons to sit directly inside RelativeLayouts in the XML; a
        // different parent type throws ClassCastException here.
        RelativeLayout.LayoutParams iv_hNameParams = (RelativeLayout.LayoutParams) iv_hName.getLayoutParams();
        iv_hNameParams.width = RSScreenUtils.SCREEN_VALUE(44);
        iv_hNameParams.height = RSScreenUtils.SCREEN_VALUE(44);
        iv_hName.setLayoutParams(iv_hNameParams);
        iv_hName_two = view.findViewById(R.id.iv_hName_two);
        RelativeLayout.LayoutParams iv_hName_twoParams = (RelativeLayout.LayoutParams) iv_hName_two.getLayoutParams();
        iv_hName_twoParams.width = RSScreenUtils.SCREEN_VALUE(44);
        iv_hName_twoParams.height = RSScreenUtils.SCREEN_VALUE(44);
        iv_hName_two.setLayoutParams(iv_hName_twoParams);
        // The second avatars start hidden; only some team-versus-team types show them when bound.
        iv_hName_two.setVisibility(View.GONE);
        tv_hName = view.findViewById(R.id.tv_hName);
        tv_hName.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(20));
        Typeface tf= Typeface.createFromAsset(getContext().getAssets(),"fonts/IQYHT-Medium.ttf");
        tv_hName.setTypeface(tf);
        iv_gName = view.findViewById(R.id.iv_gName);
        RelativeLayout.LayoutParams iv_gNameParams = (RelativeLayout.LayoutParams) iv_gName.getLayoutParams();
        iv_gNameParams.width = RSScreenUtils.SCREEN_VALUE(44);
        iv_gNameParams.height = RSScreenUtils.SCREEN_VALUE(44);
        iv_gName.setLayoutParams(iv_gNameParams);
        iv_gName_two = view.findViewById(R.id.iv_gName_two);
        RelativeLayout.LayoutParams iv_gName_twoParams = (RelativeLayout.LayoutParams) iv_gName_two.getLayoutParams();
        iv_gName_twoParams.width = RSScreenUtils.SCREEN_VALUE(44);
        iv_gName_twoParams.height = RSScreenUtils.SCREEN_VALUE(44);
        iv_gName_two.setLayoutParams(iv_gName_twoParams);
        iv_gName_two.setVisibility(View.GONE);
        tv_gName = view.findViewById(R.id.tv_gName);
        tv_gName.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(20));
        tf= Typeface.createFromAsset(getContext().getAssets(),"fonts/IQYHT-Medium.ttf");
        tv_gName.setTypeface(tf);
        tv_match_time = view.findViewById(R.id.tv_match_time);
        tv_match_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(24));
        fl_player_type = view.findViewById(R.id.fl_player_type);
        tv_player_type = view.findViewById(R.id.tv_player_type);
        fl_match_status = view.findViewById(R.id.fl_match_status);
        tv_yy = view.findViewById(R.id.tv_yy);
        tv_yy.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(20));
        // The booking button and the status row are both 40 units tall and share one bottom
        // margin. handleDoubleActivityLayoutParams() changes both together so they stay level.
        RelativeLayout.LayoutParams tv_yyParams = new RelativeLayout.LayoutParams(
                RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(40));
        tv_yyParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(10);
        tv_yyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tv_yyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_yy.setLayoutParams(tv_yyParams);
        RelativeLayout.LayoutParams fl_match_statusParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(40));
        fl_match_statusParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(10);
        fl_match_statusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fl_match_statusParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        fl_match_status.setLayoutParams(fl_match_statusParams);
        // rl_match_yy and ll_status_desc_single get FrameLayout params with a 22-unit bottom
        // margin. handleSingleActivityLayoutParams() later reads them back as FrameLayout params,
        // so their parent must stay a FrameLayout.
        FrameLayout.LayoutParams rl_match_yyParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(40));
        rl_match_yyParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(22);
        rl_match_yyParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rl_match_yy.setLayoutParams(rl_match_yyParams);
        tv_vs = view.findViewById(R.id.tv_vs);
        LinearLayout.LayoutParams tv_vsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_vsParams.topMargin = RSScreenUtils.SCREEN_VALUE(10);
        tv_vsParams.gravity = Gravity.CENTER;
        tv_vs.setLayoutParams(tv_vsParams);
        tv_vs.setTypeface(TYFont.shared().semibold);

        ll_jj_hf = view.findViewById(R.id.ll_jj_hf);
        tv_jj = view.findViewById(R.id.tv_jj);
        tv_hf = view.findViewById(R.id.tv_hf);
        ll_match_info = view.findViewById(R.id.ll_match_info);
        iv_fw = view.findViewById(R.id.iv_fw);
        ll_match_info_one = view.findViewById(R.id.ll_match_info_one_single);

        tv_collection = view.findViewById(R.id.tv_collection);
        tv_callback = view.findViewById(R.id.tv_callback);
        tv_content_single = view.findViewById(R.id.tv_content_single);
        tv_match_title_single = view.findViewById(R.id.tv_match_title_single);
        tv_match_title_single.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(22));
        tv_content_single.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(18));

        tv_match_yy_single = view.findViewById(R.id.tv_match_yy_single);
        tv_match_yy_single.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(20));

        RelativeLayout.LayoutParams tv_match_yy_singleParams = new RelativeLayout.LayoutParams(
                RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(40));

        tv_match_yy_singleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        tv_match_yy_single.setLayoutParams(tv_match_yy_singleParams);
        ll_collection_callback_single = view.findViewById(R.id.ll_collection_callback_single);
        RelativeLayout.LayoutParams ll_collection_callback_singleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(40));
        ll_collection_callback_singleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_collection_callback_single.setLayoutParams(ll_collection_callback_singleParams);
        tv_match_status_one = view.findViewById(R.id.tv_match_status_one);
        tv_match_status_one.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(20));
        FrameLayout.LayoutParams ll_status_desc_singleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(40));
        ll_status_desc_singleParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(22);
        ll_status_desc_singleParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ll_status_desc_single.setLayoutParams(ll_status_desc_singleParams);

        // Listeners are attached last, after every view they use has been found.
        initListener();
    }

    /**
     * Every clickable part sends taps to onClick(), which tells them apart by view id, so ids in
     * the layout must match the switch cases.
     */
    public void initListener(){
        tv_yy.setOnClickListener(this);
        tv_match_yy_single.setOnClickListener(this);
        tv_jj.setOnClickListener(this);
        tv_hf.setOnClickListener(this);
        ll_hot_match.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        tv_callback.setOnClickListener(this);
        iv_bottom_activity_bg.setOnClickListener(this);
    }


    /**
     * Rebinds the stored model with the default skin; a card bound with the theme loses its theme
     * colours on the status and booking views here. mModel must already be set, or
     * setHotMatchCardInfo() fails on the null model.
     */
    public void refreshHotMatchCardInfo(){
        this.from = 0;
        setHotMatchCardInfo(mModel,mFocusId);
    }

    /**
     * Rebinds the stored model with the given skin; `from` is updated before the rebind because
     * every colour choice below reads it.
     */
    public void refreshHotMatchCardInfo(int from){
        this.from = from;
        setHotMatchCardInfo(mModel,mFocusId);
    }


    /**
     * model must be non-null because it is dereferenced at once. The order matters: the model is
     * refreshed with the current `from` first, the banner margins are set next, and the animation
     * views are created before setStatusDesc() and btnStatusForSingle() call startAnim() on them.
     */
    public void setHotMatchCardInfo(TYNewHomeMatchModel model,String focusId){
        this.mModel = model;
        model.updateDataFromIM(this.from);
        loadActivityImg(model);

        // The animations are built only on the first bind, when the holders are empty; later binds
        // reuse them, so volumeColor counts only at that moment.
        if (ll_anim_single.getChildCount()==0){
            LinearLayout.LayoutParams animImageParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18),RSScreenUtils.SCREEN_VALUE(18));
            animImageParams.gravity = Gravity.CENTER_VERTICAL;
            animImageSingle = new TYPVolumeAnim(getContext(),volumeColor);
            animImageSingle.setLayoutParams(animImageParams);
            ll_anim_single.addView(animImageSingle);
        }
        if (ll_anim.getChildCount()==0){
            LinearLayout.LayoutParams animImageParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18),RSScreenUtils.SCREEN_VALUE(18));
            animImageParams.gravity = Gravity.CENTER_VERTICAL;
            animImage = new TYPVolumeAnim(getContext(),volumeColor);
            animImage.setLayoutParams(animImageParams);
            ll_anim.addView(animImage);
        }

        setStatusDesc(model);

        // The theme path colours the status texts through setMatchStatusThemeColor(); the default
        // path uses one fixed colour for a live match (state 1) and another for every other state.
        if(from == 1) {
            setMatchStatusThemeColor(model.matchState);
        }else {
            //默认皮肤
            tv_status_desc.setTextColor(model.matchState==1?Color.parseColor("#F46F2C"):Color.parseColor("#54212121"));
            tv_match_status_one.setTextColor(model.matchState==1?Color.parseColor("#F46F2C"):Color.parseColor("#54212121"));
        }


        // The pulsing volume indicator is shown only while the match is live.
        ll_anim.setVisibility(model.matchState == 1 ? View.VISIBLE : View.GONE);
        ll_anim_single.setVisibility(model.matchState == 1 ? View.VISIBLE : View.GONE);


        // The isEmpty check already covers a zero length, so the second test never changes the
        // result. A URL shows the corner badge; otherwise the badge is hidden.
        if (!TextUtils.isEmpty(mModel.topIcon) && mModel.topIcon.length() > 0) {
            iv_match_tip.setImageUrl(mModel.topIcon);
            iv_match_tip.setVisibility(VISIBLE);
        } else {
            iv_match_tip.setVisibility(GONE);
        }

        //赛事背景图片
        if(TextUtils.isEmpty(mModel.matchBgPic)){
            iv_fw.setVisibility(View.GONE);
        }else {
            iv_fw.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(),mModel.matchBgPic,iv_fw);
        }

        //晋级的情况
        if(TextUtils.isEmpty(mModel.advance)){
            // A marker is shown only for a finished match (state 2): advance "1" marks the home
            // side and "2" the guest side; any other value, or any other state, hides both.
            iv_h_jj.setVisibility(GONE);
            iv_g_jj.setVisibility(GONE);
        }else if("1".equals(mModel.advance)&&mModel.matchState == 2){
            iv_h_jj.setVisibility(VISIBLE);
            iv_g_jj.setVisibility(GONE);
        }else if("2".equals(mModel.advance)&&mModel.matchState == 2){
            iv_h_jj.setVisibility(GONE);
            iv_g_jj.setVisibility(VISIBLE);
        }else{
            iv_h_jj.setVisibility(GONE);
            iv_g_jj.setVisibility(GONE);
        }


        // The same test chooses the layout in loadActivityImg() and the alarm message in
        // onClick(), so a change here has to be made in all three places.
        if(model.leagueType == 1 || model.leagueType == 8 || model.isMatchups){
            //参赛双方形式
            ll_match_info_double.setVisibility(VISIBLE);
            ll_match_single.setVisibility(GONE);
            tv_header_title.setText(model.leagueTitle);
            // Backgrounds are cleared first so a card that earlier showed the stroked avatar style
            // does not keep it for a plain team logo.
            iv_hName.setBackgroundDrawable(null);
            iv_gName.setBackgroundDrawable(null);

            // Versus cards that are not national-flag cards draw avatars with a stroked background
            // and rounded corners through loadHeadImage(). Other double cards load team logos,
            // using def_team as the placeholder and error image.
            if (model.isMatchups && model.isNationalFlag != 1) {
                iv_hName.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_cor45_white_stroke_1a));
                iv_gName.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_cor45_white_stroke_1a));
                iv_hName_two.setBackgroundDrawable(null);
                iv_gName_two.setBackgroundDrawable(null);
                loadHeadImage(model.hIcon, iv_hName, R.drawable.my_default_header, true);
                loadHeadImage(model.gIcon, iv_gName, R.drawable.my_default_header, true);

                // Types 3, 4 and 5 show a second avatar per side. For other types the second icons
                // are hidden.
                if (model.type == 3 || model.type == 4 || model.type == 5) {
                    iv_hName_two.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_cor45_white_stroke_1a));
                    iv_gName_two.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_cor45_white_stroke_1a));
                    loadHeadImage(model.hIconTwo, iv_hName_two, R.drawable.my_default_header,true);
                    loadHeadImage(model.gIconTwo, iv_gName_two, R.drawable.my_default_header,true);
                    iv_hName_two.setVisibility(VISIBLE);
                    iv_gName_two.setVisibility(VISIBLE);
                } else {
                    iv_hName_two.setVisibility(GONE);
                    iv_gName_two.setVisibility(GONE);
                }
            } else {
                GlideUtils.loadImage(getContext(), model.hIcon, iv_hName,R.drawable.def_team,R.drawable.def_team);
                GlideUtils.loadImage(getContext(), model.gIcon, iv_gName,R.drawable.def_team,R.drawable.def_team);
                iv_hName_two.setVisibility(GONE);
                iv_gName_two.setVisibility(GONE);
            }
            tv_hName.setText(model.hName);
            tv_gName.setText(model.gName);
            tv_match_time.setText(model.desc);
            // The double layout uses tv_match_time for the model's desc text, and
            // btnStatusForDouble() then sets the bottom controls for the state.
            btnStatusForDouble(model);
        }else {
            //参赛单方形式
            ll_match_info_double.setVisibility(GONE);
            ll_match_single.setVisibility(VISIBLE);
            // In single mode the league title and subtitle replace the team rows;
            // handleViewForSingle() also moves the title block, depending on how long the title
            // is.
            handleViewForSingle(model);
            tv_match_time.setText(model.desc);
            btnStatusForSingle(model);
        }
    }

    /**
     * Moves the double-layout booking button and status row up by the same margin in design units.
     * Callers pass 42 when the banner is visible and 22 when it is not, so the controls sit 20
     * units higher over the banner.
     */
    public void handleDoubleActivityLayoutParams(int margin){
        RelativeLayout.LayoutParams tv_yyParams = (RelativeLayout.LayoutParams) tv_yy.getLayoutParams();
        tv_yyParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(margin);
        tv_yy.setLayoutParams(tv_yyParams);

        // 重置 fl_match_statusParams 参数
        RelativeLayout.LayoutParams fl_match_statusParams = (RelativeLayout.LayoutParams) fl_match_status.getLayoutParams();
        fl_match_statusParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(margin);
        fl_match_status.setLayoutParams(fl_match_statusParams);
    }
    /**
     * Single-layout version: the booking area and the status row get the same bottom margin, with
     * the same 42 and 22 values from loadActivityImg().
     */
    public void handleSingleActivityLayoutParams(int margin){
        // 重置 rl_match_yyParams 参数
        FrameLayout.LayoutParams rl_match_yyParams = (FrameLayout.LayoutParams) rl_match_yy.getLayoutParams();
        rl_match_yyParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(margin);
        rl_match_yy.setLayoutParams(rl_match_yyParams);
        FrameLayout.LayoutParams ll_collection_callback_singleParams = (FrameLayout.LayoutParams) ll_status_desc_single.getLayoutParams();
        ll_collection_callback_singleParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(margin);
        ll_status_desc_single.setLayoutParams(ll_collection_callback_singleParams);
    }



    /**
     * Large and foldable screens never show the banner: the double-layout margins go back to 22
     * and the method returns, leaving the single-layout margins as they are. On other screens the
     * banner counts only when androidShortPic is set and the match is not started (0) or live (1).
     * Example: state 2 with a picture gives a 22 margin and a hidden banner, but the image is
     * still requested. Exceptions are caught, so a failure here does not stop the rest of the
     * bind.
     */
    public void loadActivityImg(TYNewHomeMatchModel model){
        try {
            if(RSScreenUtils.isLargeScreen || RSScreenUtils.isFoldableScreen) {
                iv_bottom_activity_bg.setVisibility(View.GONE);
                RelativeLayout.LayoutParams tv_yyParams = (RelativeLayout.LayoutParams) tv_yy.getLayoutParams();
                tv_yyParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(22);
                tv_yy.setLayoutParams(tv_yyParams);
                // 重置 fl_match_statusParams 参数
                RelativeLayout.LayoutParams fl_match_statusParams = (RelativeLayout.LayoutParams) fl_match_status.getLayoutParams();
                fl_match_statusParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(22);
                fl_match_status.setLayoutParams(fl_match_statusParams);
                return;
            }

            // Margins are set before the banner's visibility, so the buttons already sit in their
            // final place when the banner appears.
            if (model.leagueType == 1 || model.leagueType == 8 || model.isMatchups) {
                if (TextUtils.isEmpty(model.androidShortPic)) {
                    handleDoubleActivityLayoutParams(22);
                }else {
                    /**
                     * 活动状态（0未开始 1进行中 2已结束 3延期），状态非0或者非1不展示活动
                     */
                    if (model.matchState == 0 || model.matchState == 1) {
                        handleDoubleActivityLayoutParams(42);
                    }else {
                        handleDoubleActivityLayoutParams(22);
                    }
                }
            } else {
                if (TextUtils.isEmpty(model.androidShortPic)) {
                    handleSingleActivityLayoutParams(22);
                }else {
                    if (model.matchState == 0 || model.matchState == 1) {
                        handleSingleActivityLayoutParams(42);
                    }else {
                        handleSingleActivityLayoutParams(22);
                    }
                }
            }

            if (TextUtils.isEmpty(model.androidShortPic)) {
                iv_bottom_activity_bg.setVisibility(GONE);
            }else {
                /**
                 * 活动状态（0未开始 1进行中 2已结束 3延期），状态非0或者非1不展示活动
                 */
                if (model.matchState == 0 || model.matchState == 1) {
                    iv_bottom_activity_bg.setVisibility(VISIBLE);
                }else {
                    iv_bottom_activity_bg.setVisibility(GONE);
                }
                // Reads mModel, which setHotMatchCardInfo() has just set to this same model.
                GlideUtils.loadAllImage(getContext(), mModel.androidShortPic,iv_bottom_activity_bg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the title block's top margin from three cases: no subtitle gives 38; a title narrower
     * than the space gives 22; otherwise 6. The space is SCREEN_VALUE(328) minus SCREEN_VALUE(24)
     * and SCREEN_VALUE(6). If SCREEN_VALUE returned its input unchanged, that space would be 298:
     * a title 250 wide gives 22, and one 320 wide gives 6. The width is measured with the title
     * view's own paint, so its text size must already be set, as init() does.
     */
    public void handleViewForSingle(TYNewHomeMatchModel model){
        tv_match_title_single.setText(model.leagueTitle);
        tv_content_single.setText(model.subTitle);
        int width = (int) tv_match_title_single.getPaint().measureText(model.leagueTitle);
        FrameLayout.LayoutParams ll_match_info_oneParams = (FrameLayout.LayoutParams) ll_match_info_one.getLayoutParams();
        int pWidth = RSScreenUtils.SCREEN_VALUE(328) - RSScreenUtils.SCREEN_VALUE(24) - RSScreenUtils.SCREEN_VALUE(6);
        if (TextUtils.isEmpty(model.subTitle)) {
            ll_match_info_oneParams.topMargin = RSScreenUtils.SCREEN_VALUE(38);
        } else {
            Logcat.e("间距间距间距", "leagueTitle=" + model.leagueTitle+",pWidth > width=" + (pWidth > width)+",pWidth=" + pWidth+",width=" + width);
            if (pWidth > width) {
                ll_match_info_oneParams.topMargin = RSScreenUtils.SCREEN_VALUE(22);
            } else {
                ll_match_info_oneParams.topMargin = RSScreenUtils.SCREEN_VALUE(6);
            }
        }
        // Left and right margins are always 12, whatever the top margin.
        ll_match_info_oneParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        ll_match_info_oneParams.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
    }

    /**
     * Sets the status text and the player-type row that the double layout uses. Only a live match
     * starts animImage, which must already exist. State 3 picks its label from liveType, 2 or not;
     * btnStatusForDouble() later shows that row for state 3. Any state other than 1, 2 or 3 shows
     * statusDesc in the row.
     */
    public void setStatusDesc(TYNewHomeMatchModel model){
        tv_status_desc.setText(model.statusDesc);
        if (model.matchState==1){//直播
            fl_player_type.setVisibility(View.GONE);
            animImage.startAnim();
        }else if (model.matchState==2){//赛事已经结束
            fl_player_type.setVisibility(View.GONE);
        }else if (model.matchState==3){//比赛延期
            fl_player_type.setVisibility(View.GONE);
            if (model.liveType==2){
                tv_player_type.setText("动画直播");
            }else{
                tv_player_type.setText("视频直播");
            }

        }else { //赛事未开始
            fl_player_type.setVisibility(View.VISIBLE);
            if (model.liveType==1){
                tv_player_type.setText(model.statusDesc);
            }else{
                tv_player_type.setText(model.statusDesc);
            }
        }
    }

    /**
     * Chooses the bottom controls of the single layout. The container rl_match_yy and the status
     * row start from a known state so a recycled card holds nothing from its last match. Live
     * shows the status row with its animation; finished shows tv_collection and tv_callback by
     * hasJJ and hasHF, or only the status row when both are false. Postponed shows only the status
     * row, and not-started shows the booking button.
     */
    public void btnStatusForSingle(TYNewHomeMatchModel model){
        rl_match_yy.setVisibility(View.VISIBLE);
        tv_match_status_one.setText(model.statusDesc);
        ll_status_desc_single.setVisibility(View.GONE);
        if (model.matchState==1){//直播
            tv_match_yy_single.setVisibility(View.GONE);
            ll_collection_callback_single.setVisibility(View.GONE);
            ll_status_desc_single.setVisibility(View.VISIBLE);
            animImageSingle.startAnim();

        }else if (model.matchState==2){//赛事已经结束
            tv_match_yy_single.setVisibility(View.GONE);
            ll_status_desc_single.setVisibility(View.GONE);
            // In the theme skin, the finished state keeps the colour chosen by
            // setMatchStatusThemeColor(); the default skin overrides it here.
            if(from != 1) {
                tv_match_status_one.setTextColor(getResources().getColor(R.color.color_666));
            }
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
                // With neither link, the whole button container is hidden and the status text
                // takes its place.
                rl_match_yy.setVisibility(View.GONE);
                ll_status_desc_single.setVisibility(View.VISIBLE);
            }
        }else if (model.matchState==3){//比赛延期
            // This colour is applied in both skins, so the postponed state overrides any theme
            // colour on this text.
            tv_match_status_one.setTextColor(getResources().getColor(R.color.color_666));
            tv_match_yy_single.setVisibility(View.VISIBLE);
            tv_collection.setVisibility(View.VISIBLE);
            tv_callback.setVisibility(View.VISIBLE);
            ll_collection_callback_single.setVisibility(View.GONE);
            rl_match_yy.setVisibility(View.GONE);
            ll_status_desc_single.setVisibility(View.VISIBLE);
        }else { //赛事未开始
            tv_match_yy_single.setVisibility(View.VISIBLE);
            tv_collection.setVisibility(View.VISIBLE);
            tv_callback.setVisibility(View.VISIBLE);
            ll_collection_callback_single.setVisibility(View.GONE);
            tv_match_status_one.setText(model.statusDesc);
            // Booking state is read from stored alarms on every bind, so the button reflects
            // bookings made from other screens.
            setBookState(model.matchId, tv_match_yy_single);
        }
    }

    /**
     * Chooses the bottom controls of the double layout. Live and finished cards put allScore in
     * tv_vs; postponed and not-started cards clear and hide it. Finished cards show tv_jj and
     * tv_hf by hasJJ and hasHF, and fall back to the status row when neither is set. Only
     * not-started cards show the booking button.
     */
    public void btnStatusForDouble(TYNewHomeMatchModel model){
        rl_match_info.setVisibility(View.VISIBLE);
        ll_match_info.setVisibility(View.VISIBLE);
        if (model.matchState==1){//直播
            ll_status_desc.setVisibility(View.VISIBLE);
            tv_vs.setVisibility(View.VISIBLE);
            fl_player_type.setVisibility(View.GONE);
            tv_vs.setText(model.allScore);
            tv_yy.setVisibility(View.GONE);
            ll_jj_hf.setVisibility(View.GONE);
        }else if (model.matchState==2){//赛事已经结束
            tv_yy.setVisibility(View.GONE);
            fl_player_type.setVisibility(View.GONE);
            ll_status_desc.setVisibility(View.GONE);
            tv_vs.setVisibility(View.VISIBLE);
            tv_vs.setText(model.allScore);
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
                ll_status_desc.setVisibility(View.VISIBLE);
            }
        }else if (model.matchState==3){//比赛延期
            fl_player_type.setVisibility(View.VISIBLE);
            tv_vs.setText("");
            tv_yy.setVisibility(View.GONE);
            ll_jj_hf.setVisibility(View.GONE);
            tv_vs.setVisibility(View.GONE);
            ll_status_desc.setVisibility(View.VISIBLE);
        }else { //赛事未开始
            tv_vs.setText("");
            tv_yy.setVisibility(View.VISIBLE);
            ll_jj_hf.setVisibility(View.GONE);
            fl_player_type.setVisibility(View.VISIBLE);
            tv_vs.setVisibility(View.GONE);
            ll_status_desc.setVisibility(View.GONE);
            setBookState(model.matchId, tv_yy);
        }
    }

    /**
     * True only when a model is bound and marked as delayed-live; it chooses the alarm key that
     * setBookState() and onClick() use.
     */
    private boolean isDelayLiving(){
        if (mModel!=null){
            if(mModel.isDelayedLiving)
                return true;
        }
        return false;
    }

    //设置TextView按钮状态
    private void setBookState(String matchId, TextView tv) {
        String alarmId = matchId;
        if(isDelayLiving()){
            alarmId = matchId + "_isDelay"; //延迟直播的预约通过_isDelay后缀区分
        }
        if (alarmUtil.isExitAlarm(alarmId)) {//已经预约过了。
            if(from == 1) {
                AppUtils.setTopicTransBtnBackground(tv
                        ,TYTopicThemeUtils.getInstance().getIndividuationTabBgColor()
                        ,R.color.white
                        ,R.drawable.shape_team_tab_normal_bg
                        ,ScreenUtils.dip2px(tv.getContext(),3),0.3f,0.3f);
            }else {
                tv.setBackgroundResource(R.drawable.shap_d7fce6_6);
                tv.setTextColor(Color.parseColor("#00B34A"));
            }
            tv.setText("已预约");
        } else {
            if(from == 1) {
                AppUtils.setTopicTransBtnBackground(tv
                        ,TYTopicThemeUtils.getInstance().getIndividuationTabBgColor()
                        ,R.color.white
                        ,R.drawable.shape_team_tab_normal_bg
                        ,ScreenUtils.dip2px(tv.getContext(),3),1.0f,0.8f);
            }else {
                tv.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            }
            tv.setText("预约");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_hot_match: {
                clickItem();
                break;
            }
            case R.id.tv_yy: {
                // A postponed match cannot be booked: the toast appears and no alarm or event is
                // recorded.
                if (mModel.matchState==3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                String alarmType = "";
                // Any liveType other than 1 gives the alarm the "anilive" type; type 1 leaves it
                // empty.
                if (mModel.liveType != 1) {
                    alarmType = "anilive";
                } else {
                    alarmType = "";
                }
               // Comparing string forms of leagueType matches the layout test: two-sided cards
               // name both teams in the reminder text, and others use the league title. The start
               // time is in seconds, so it is multiplied by 1000; a start of 1,000 seconds becomes
               // 1,000,000 ms.
               if (TextUtils.equals("1", "" + mModel.leagueType)||TextUtils.equals("8", "" + mModel.leagueType)||mModel.isMatchups){
                   alarmUtil.toggleMatchAlarm((isDelayLiving() ? mModel.matchId + "_isDelay":mModel.matchId),
                           Long.valueOf(mModel.startTimeStamp) * 1000,
                           String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName),
                          alarmType, String.valueOf(mModel.leagueType), 1);
                }else {
                   alarmUtil.toggleMatchAlarm((isDelayLiving() ? mModel.matchId + "_isDelay":mModel.matchId),
                           Long.valueOf(mModel.startTimeStamp) * 1000,
                           String.format("%s 比赛即将开始", mModel.leagueTitle),
                           alarmType, String.valueOf(mModel.leagueType), 1);
               }
                String behavior = "schedule";
                String suba = "2";
                // The toggle's result is found by checking the store again: an alarm that now
                // exists means one was just added (rseat "schedule", suba 1), and a missing one
                // means it was removed (rseat "cancel", suba 2). The button is redrawn in both
                // cases.
                if (alarmUtil.isExitAlarm((isDelayLiving() ? mModel.matchId + "_isDelay":mModel.matchId))) {//已经预约过了。
                    // The cast is valid because only tv_yy reaches this case.
                    setBookState(mModel.matchId, (TextView) view);
                    suba = "1";
                } else {
                    setBookState(mModel.matchId, (TextView) view);
                    behavior = "cancel";
                }
                RSDataPost.shared().addEvent("&page=home&block=ztmb007&rseat=" + behavior + "&act=3030&cont=" + (mModel!=null?mModel.matchId:"")
                        + "&atype=4&suba=" + suba + "&chid=" + (mModel!=null?mModel.channelId:""));
                break;
            }
            case R.id.tv_match_yy_single: {
                if (mModel.matchState==3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                String alarmType = "";
                if (mModel.liveType != 1) {
                    alarmType = "anilive";
                }
                // Only leagueType 1 uses the team-versus-team reminder text here; every other
                // type, 8 included, uses the league title.
                if (TextUtils.equals("1", "" + mModel.leagueType)){
                  alarmUtil.toggleMatchAlarm((isDelayLiving() ? mModel.matchId + "_isDelay":mModel.matchId),
                           Long.valueOf(mModel.startTimeStamp) * 1000,
                           String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName),
                          alarmType, String.valueOf(mModel.leagueType), 1);
                }else {
                   alarmUtil.toggleMatchAlarm((isDelayLiving() ? mModel.matchId + "_isDelay":mModel.matchId),
                           Long.valueOf(mModel.startTimeStamp) * 1000,
                           String.format("%s 比赛即将开始", mModel.leagueTitle),
                           alarmType, String.valueOf(mModel.leagueType), 1);
              }
                String behavior = "schedule";
                String suba = "2";
                if (alarmUtil.isExitAlarm((isDelayLiving() ? mModel.matchId + "_isDelay":mModel.matchId))) {//已经预约过了。
                    setBookState(mModel.matchId, tv_match_yy_single);
                    suba = "1";
                } else {
                    setBookState(mModel.matchId, tv_match_yy_single);
                    behavior = "cancel";
                }
                RSDataPost.shared().addEvent("&page=home&block=ztmb007&rseat=" + behavior + "&act=3030&cont=" + (mModel!=null?mModel.matchId:"")
                        + "&atype=4&suba=" + suba + "&chid=" + (mModel!=null?mModel.channelId:""));
                break;
            }
            // The tv_jj, tv_collection, tv_hf and tv_callback buttons do no work of their own;
            // clickItem() picks the target, preferring jjJumpUri for a finished match.
            case R.id.tv_jj:
            case R.id.tv_collection:{
                clickItem();
                break;
            }
            case R.id.tv_hf:
            case R.id.tv_callback: {
                clickItem();
                break;
            }
            case R.id.iv_bottom_activity_bg:{
                // The banner opens its own URI, tagged with "home" and "schedule"; with no URI it
                // acts like a tap on the card. The router gets the Activity found from the
                // context, not the raw context.
                if (!TextUtils.isEmpty(mModel.androidJumpUri)){
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.androidJumpUri
                            , "home", "schedule"));
                }else{
                    clickItem();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Posts the model's click event first, then routes by state. Live opens jumpUri; finished
     * prefers jjJumpUri and falls back to jumpUri. For not-started or postponed matches, diff is
     * the current epoch second minus beforeEndTimeStamp. Example: now 5000 and beforeEndTimeStamp
     * 4000 give 1000, so jumpUri is tried first. A diff of zero or less, or an empty jumpUri,
     * tries ixsatroAndroidPreUri, then shows a toast. Other states post the event and do nothing
     * more.
     */
    public void clickItem() {
        if (mModel != null) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            if (mModel.matchState == 1) {//赛事直播
                RSRouter.shared().jumpToWithUri(getContext(),  IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri
                        , "schedule.chid", "rec_match"));
            } else if (mModel.matchState == 2) {//赛事已经结束
                if (TextUtils.isEmpty(mModel.jjJumpUri)) {
                    RSRouter.shared().jumpToWithUri(getContext(),  IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri
                            , "schedule.chid", "rec_match"));
                } else {
                    RSRouter.shared().jumpToWithUri(getContext(),  IxsaTroReportParamUtils.addJumpUriParams(mModel.jjJumpUri
                            , "schedule.chid", "rec_match"));
                }
            } else if (mModel.matchState == 0 || mModel.matchState == 3) {//赛事未开始 || 赛事延期
                long diff = System.currentTimeMillis() / 1000 - mModel.beforeEndTimeStamp;
                if (diff > 0) {
                    if (!TextUtils.isEmpty(mModel.jumpUri)) {
                        RSRouter.shared().jumpToWithUri(getContext(),  IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri
                                , "schedule.chid", "rec_match"));
                    } else {
                        if (!TextUtils.isEmpty(mModel.ixsatroAndroidPreUri)) {
                            RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(mModel.ixsatroAndroidPreUri
                                    , "schedule.chid", "rec_match"));
                        } else {
                            // The toast text tells the two states apart: state 3 gets the
                            // postponed message and state 0 gets the not-started one.
                            ToastUtil.showShortToast(mModel.matchState != 0 ? "本场比赛已延期" : "比赛未开始");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(mModel.ixsatroAndroidPreUri)) {
                        RSRouter.shared().jumpToWithUri(getContext(),  IxsaTroReportParamUtils.addJumpUriParams(mModel.ixsatroAndroidPreUri
                                , "schedule.chid", "rec_match"));
                    } else {
                        ToastUtil.showShortToast(mModel.matchState != 0 ? "本场比赛已延期" : "比赛未开始");
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animImage!=null){
            animImage.stopAnim();
        }
        if (animImageSingle!=null){
            animImageSingle.stopAnim();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animImage!=null){
            animImage.startAnim();
        }
        if (animImageSingle!=null){
            animImageSingle.startAnim();
        }
    }

    /**
     * Loads an avatar with Glide only while the context passes GlideImageUtils.isContextValid();
     * otherwise the view keeps its old image. resId is the placeholder, and with no error drawable
     * set Glide shows it again if the load fails. The listener clears the view's resource image
     * once the image is ready and returns false, so Glide still sets the loaded drawable. isCircle
     * fits the image and then rounds its corners by 20 units, so a 44-unit avatar looks almost
     * round.
     */
    private void loadHeadImage(String pic, ImageView view, int resId, boolean isCircle) {
        if (GlideImageUtils.isContextValid(getContext())) {
            RequestBuilder<Drawable> builder = Glide.with(getContext()).load(pic)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            view.setImageResource(0);
                            return false;
                        }
                    })
                    .placeholder(resId);
            if (isCircle) {
                builder.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners(RSScreenUtils.SCREEN_VALUE(20)))));
            } else {
                builder = builder.dontTransform();
            }
            builder.into(view);
        }
    }
}
