/*
 * Binds a match model to a card that shows either a two-team layout or a single-event layout,
 * choosing text, colors and visibility from the model's state. Construction inflates the layout,
 * resizes child views through RSScreenUtils.SCREEN_VALUE, then tints them from the topic theme for
 * some constructors. setHotMatchCardInfo stores the model, creates the two volume animation views
 * once, sets status text and colors, then branches on isHead to fill one layout and run its
 * button-state method. updateMatchScoreAndStatus repeats the state-driven part for the stored
 * model. The stored model, the from flag and volumeColor carry over between these calls, and the
 * animation views must exist before the status methods start them.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInformalMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * Card view for one match entry. It keeps the bound model and the theme-derived animation color in
 * fields, so later refresh calls can re-render without being handed a new model.
 */
public class TYInformalMatchCardItem extends FrameLayout implements View.OnClickListener {

    private LinearLayout ll_match_info;
    private RelativeLayout rl_match_info;

    private RelativeLayout ll_hot_match;

    private CardView cv_h_img, cv_g_img;
    /**
     * Frame the card was built with. The frame-taking constructors turn it into layout params
     * through RSEngine.getFrame when they are asked to.
     */
    public RSRect frame = null;
    public int mleft = 0;
    private String mFocusId = "";
    private CardView card_view;
    private RSImage iv_match_tip;

    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    private int from = 1; //1使用专题主题色，0使用默认颜色

    private TYPVolumeAnim animImage;
    private TYPVolumeAnim animImageSingle;

    private TextView tv_header_title, tv_status_desc;
    private TextView iv_h_jj, iv_g_jj;

    private LinearLayout ll_status_desc_single, ll_anim_single, ll_anim, ll_status_desc;
    private TextView tv_hName;
    private TextView tv_gName;
    private TextView tv_match_time;
    private FrameLayout fl_match_status;
    private TextView tv_jj, tv_hf;
    private LinearLayout ll_jj_hf;
    private FrameLayout ll_match_single;
    private LinearLayout ll_collection_callback_single;
    private TextView tv_collection;
    private TextView tv_callback;
    private TextView tv_match_status_one;

    private RelativeLayout rl_match_yy;
    private FrameLayout fl_player_type;

    private TextView tv_content_single;
    private TextView tv_match_title_single;
    /**
     * Model last bound by setHotMatchCardInfo. updateMatchScoreAndStatus, both refresh methods and
     * clickItem read it, and it stays null until the first bind.
     */
    public TYInformalMatchModel mModel = null;

    private ImageView iv_bg1, iv_bg2;
    private ImageView iv_h_team, iv_g_team, iv_fw;
    private ImageView iv_bottom_activity_bg;

    private TextView tv_vs, tv_player_type;

    private LinearLayout ll_match_info_double, ll_match_info_one;

    private AlarmUtil alarmUtil;
    private AlarmDao alarmDao;
    /**
     * Color given to the volume animation views, read only at the moment they are created.
     * setThemeColor replaces it with the tab background color, so only animations created after
     * that call pick up the theme.
     */
    private int volumeColor = Color.parseColor("#F45B2C");

    /**
     * Builds the card with no frame and no theme tint, so colors stay as inflated until
     * setThemeColor is called.
     */
    public TYInformalMatchCardItem(Context context) {
        super(context);
        init(context);
    }

    /**
     * Applies the frame as layout params, then tints. The tint has to come after init because
     * setThemeColor writes to views that init looks up.
     */
    public TYInformalMatchCardItem(Context context, RSRect frame) {
        super(context);

        this.frame = frame;
        setLayoutParams(RSEngine.getFrame(frame));
        init(context);
        setThemeColor();
    }


    /**
     * Tints the card from the topic theme and does nothing when the theme data isn't ready. It
     * must run after init, since every view it touches is found there. An exception is printed,
     * and any colors already set before it stay in place while the rest are skipped.
     */
    public void setThemeColor() {
        try {
            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                try {
                    // The head color drives the card background, header title, names and time at
                    // alphas from 0.1 to 1. White is passed as the second argument to each parse.
                    int backColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                    int backColor2 = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), ContextCompat.getColor(getContext(), R.color.white));
                    int newColor0 = ColorUtils.getColorWithAlpha(0.1f, backColor);
                    int newColor02 = ColorUtils.getColorWithAlpha(0.2f, backColor);
                    int newColor05 = ColorUtils.getColorWithAlpha(0.5f, backColor);
                    int newColor08 = ColorUtils.getColorWithAlpha(0.8f, backColor);
                    int newColor = ColorUtils.getColorWithAlpha(1f, backColor);
                    card_view.setCardBackgroundColor(newColor0);
                    ll_hot_match.setBackgroundColor(newColor0);
                    tv_header_title.setTextColor(newColor05);
                    tv_hName.setTextColor(newColor08);
                    tv_gName.setTextColor(newColor08);
                    tv_match_title_single.setTextColor(newColor08);
                    tv_player_type.setTextColor(newColor05);
                    tv_match_status_one.setTextColor(newColor05);
                    tv_content_single.setTextColor(newColor05);
                    tv_match_time.setTextColor(newColor);


                    // A second set of alphas comes from the tab background color. It colors the
                    // action labels, the status texts and any volume animation created from now
                    // on.
                    int newColor0OY = ColorUtils.getColorWithAlpha(0.3f, backColor2);
                    int newColor02OY = ColorUtils.getColorWithAlpha(0.2f, backColor2);
                    int newColor05OY = ColorUtils.getColorWithAlpha(0.5f, backColor2);
                    int newColor08OY = ColorUtils.getColorWithAlpha(0.8f, backColor2);
                    int newColorOY = ColorUtils.getColorWithAlpha(1f, backColor2);

                    tv_collection.setTextColor(newColorOY);
                    tv_callback.setTextColor(newColorOY);

                    tv_jj.setTextColor(newColorOY);
                    tv_hf.setTextColor(newColorOY);

                    tv_status_desc.setTextColor(newColorOY);

                    tv_match_status_one.setTextColor(newColorOY);

                    volumeColor = newColorOY;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改赛况说明样式
     *
     * @param matchState
     */
    public void setMatchStatusThemeColor(int matchState) {
        // Colors the two status labels by state. Live (1) gets the tab background color at full
        // alpha, and every other state gets the head color at alpha 0.5. When the theme data isn't
        // ready nothing changes, so the labels keep whatever colors they had.
        try {
            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                try {
                    int backColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                    int backColor2 = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), ContextCompat.getColor(getContext(), R.color.white));
                    int newColor0 = ColorUtils.getColorWithAlpha(0.1f, backColor);
                    int newColor02 = ColorUtils.getColorWithAlpha(0.2f, backColor);
                    int newColor05 = ColorUtils.getColorWithAlpha(0.5f, backColor);
                    int newColor08 = ColorUtils.getColorWithAlpha(0.8f, backColor);
                    int newColor = ColorUtils.getColorWithAlpha(1f, backColor);

                    int newColor0OY = ColorUtils.getColorWithAlpha(0.3f, backColor2);
                    int newColor02OY = ColorUtils.getColorWithAlpha(0.2f, backColor2);
                    int newColor05OY = ColorUtils.getColorWithAlpha(0.5f, backColor2);
                    int newColor08OY = ColorUtils.getColorWithAlpha(0.8f, backColor2);
                    int newColorOY = ColorUtils.getColorWithAlpha(1f, backColor2);

                    if (matchState == 1) {
                        tv_status_desc.setTextColor(newColorOY);
                        tv_match_status_one.setTextColor(newColorOY);
                    } else {
                        tv_status_desc.setTextColor(newColor05);
                        tv_match_status_one.setTextColor(newColor05);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the frame only when isSetLayout is true and never tints. isSetLayout is unboxed in
     * the if, so a null value would throw.
     */
    public TYInformalMatchCardItem(Context context, RSRect frame, Boolean isSetLayout) {
        super(context);

        this.frame = frame;
        if (isSetLayout)
            setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    /**
     * Same as the three-argument form, but it stores from before init so later binds see it. It
     * tints only when from is 1.
     */
    public TYInformalMatchCardItem(Context context, RSRect frame, Boolean isSetLayout, int from) {
        super(context);

        this.frame = frame;
        this.from = from;
        if (isSetLayout)
            setLayoutParams(RSEngine.getFrame(frame));
        init(context);

        if (from == 1) {
            setThemeColor();
        }
    }


    /**
     * Used for XML inflation: attrs go only to the superclass, and the card is always tinted.
     */
    public TYInformalMatchCardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

        setThemeColor();
    }

    /**
     * Opens the alarm DAO, inflates the card layout and caches each child view, replacing XML
     * sizes with values passed through SCREEN_VALUE. Every constructor calls it before any theming
     * or binding.
     */
    public void init(Context context) {
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        // Inflating with a null root drops the root element's XML layout params. addView then
        // gives the view default FrameLayout params.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_informal_match_final, null);
        addView(view);

        card_view = view.findViewById(R.id.card_view);
        card_view.setCardElevation(0);

        cv_h_img = view.findViewById(R.id.cv_h_img);
        cv_g_img = view.findViewById(R.id.cv_g_img);


        iv_bottom_activity_bg = view.findViewById(R.id.iv_bottom_activity_bg);
        // The bottom activity image is pinned to the card's bottom at 64 scaled units tall.
        // loadActivityImg decides on each render whether it shows.
        RelativeLayout.LayoutParams iv_bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(64));
        iv_bgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        iv_bottom_activity_bg.setLayoutParams(iv_bgParams);

        iv_h_jj = view.findViewById(R.id.iv_h_jj);
        iv_g_jj = view.findViewById(R.id.iv_g_jj);


        ll_hot_match = view.findViewById(R.id.ll_hot_match);

        ll_match_info_double = view.findViewById(R.id.ll_match_info_double);
        rl_match_info = view.findViewById(R.id.rl_match_info);
        ll_match_single = view.findViewById(R.id.ll_match_single);
        rl_match_yy = view.findViewById(R.id.rl_match_yy);
        RelativeLayout.LayoutParams iv_blollParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(62), RSScreenUtils.SCREEN_VALUE(34));
        iv_blollParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        iv_match_tip = view.findViewById(R.id.iv_match_tip);
        iv_match_tip.setLayoutParams(iv_blollParams);


        tv_header_title = view.findViewById(R.id.tv_header_title);
        tv_header_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));

        tv_status_desc = view.findViewById(R.id.tv_status_desc);
        tv_status_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));

        ll_status_desc_single = view.findViewById(R.id.ll_status_desc_single);
        ll_anim_single = view.findViewById(R.id.ll_anim_single);
        ll_anim = view.findViewById(R.id.ll_anim);

        ll_status_desc = view.findViewById(R.id.ll_status_desc);

        // One LayoutParams object is shared by the two background images and the two team images.
        // Any later change to it resizes all four at once.
        FrameLayout.LayoutParams iv_teamParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(44), RSScreenUtils.SCREEN_VALUE(44));
        iv_teamParams.gravity = Gravity.CENTER_HORIZONTAL;
        iv_bg1 = view.findViewById(R.id.iv_bg1);
        iv_bg1.setLayoutParams(iv_teamParams);
        iv_bg2 = view.findViewById(R.id.iv_bg2);
        iv_bg2.setLayoutParams(iv_teamParams);
        iv_h_team = view.findViewById(R.id.iv_h_team);
        iv_h_team.setLayoutParams(iv_teamParams);

        cv_h_img.setCardBackgroundColor(Color.parseColor("#00FFFFFF"));
        cv_g_img.setCardBackgroundColor(Color.parseColor("#00FFFFFF"));

        tv_hName = view.findViewById(R.id.tv_hName);
        tv_hName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

        iv_g_team = view.findViewById(R.id.iv_g_team);
        iv_g_team.setLayoutParams(iv_teamParams);

        tv_gName = view.findViewById(R.id.tv_gName);
        tv_gName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

        tv_match_time = view.findViewById(R.id.tv_match_time);
        tv_match_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

        fl_player_type = view.findViewById(R.id.fl_player_type);

        tv_player_type = view.findViewById(R.id.tv_player_type);
        tv_player_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

        fl_match_status = view.findViewById(R.id.fl_match_status);
        // The double layout's status row starts 10 units above the bottom. loadActivityImg
        // rewrites this bottomMargin on every render.
        RelativeLayout.LayoutParams fl_match_statusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(40));
        fl_match_statusParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(10);
        fl_match_statusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        fl_match_statusParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        fl_match_status.setLayoutParams(fl_match_statusParams);

        // The single layout's action row and its status row (set below) both start 22 units above
        // the bottom. handleSingleActivityLayoutParams moves them together afterwards.
        FrameLayout.LayoutParams rl_match_yyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(40));
        rl_match_yyParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(22);
        rl_match_yyParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rl_match_yy.setLayoutParams(rl_match_yyParams);


        tv_vs = view.findViewById(R.id.tv_vs);
        // tv_vs holds the score while the match is live or finished and is hidden otherwise. It is
        // centered with a 10-unit top margin.
        LinearLayout.LayoutParams tv_vsParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_vsParms.topMargin = RSScreenUtils.SCREEN_VALUE(10);
        tv_vsParms.gravity = Gravity.CENTER;
        tv_vs.setLayoutParams(tv_vsParms);
        tv_vs.setTypeface(TYFont.shared().semibold);


        ll_jj_hf = view.findViewById(R.id.ll_jj_hf);
        tv_jj = view.findViewById(R.id.tv_jj);
        tv_hf = view.findViewById(R.id.tv_hf);

        ll_match_info = view.findViewById(R.id.ll_match_info);
        iv_fw = view.findViewById(R.id.iv_fw);


        // Single-event title block. handleViewForSingle sets its top and side margins on each
        // bind, based on the title width.
        ll_match_info_one = view.findViewById(R.id.ll_match_info_one_single);
        tv_collection = view.findViewById(R.id.tv_collection);
        tv_callback = view.findViewById(R.id.tv_callback);
        tv_content_single = view.findViewById(R.id.tv_content_single);
        tv_match_title_single = view.findViewById(R.id.tv_match_title_single);
        tv_match_title_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        tv_content_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        ll_collection_callback_single = view.findViewById(R.id.ll_collection_callback_single);
        RelativeLayout.LayoutParams ll_collection_callback_singleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(40));
        ll_collection_callback_singleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        ll_collection_callback_single.setLayoutParams(ll_collection_callback_singleParams);

        tv_match_status_one = view.findViewById(R.id.tv_match_status_one);
        tv_match_status_one.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));

        FrameLayout.LayoutParams ll_match_info_oneParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(40));
        ll_match_info_oneParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(22);
        ll_match_info_oneParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ll_status_desc_single.setLayoutParams(ll_match_info_oneParams);

        // Runs last because it needs ll_hot_match, which is found above.
        initListener();
    }

    public void initListener() {
        ll_hot_match.setOnClickListener(this);
    }

    /**
     * Re-binds the stored model with from forced to 0, so the status labels get the fixed default
     * colors. mModel must already be set, or the bind throws.
     */
    public void refreshHotMatchCardInfo() {
        from = 0;
        setHotMatchCardInfo(mModel, mFocusId);
    }

    /**
     * Like the no-argument refresh, but keeps the given from. A value of 1 re-applies the theme
     * status colors.
     */
    public void refreshHotMatchCardInfo(int from) {
        this.from = from;
        setHotMatchCardInfo(mModel, mFocusId);
    }

    /**
     * Re-renders only the state-driven parts for the stored model (activity image, animation
     * views, status text, colors and buttons), returning early when no model is bound. It doesn't
     * call updateDataFromIM or rebind titles, names and icons. It always goes through
     * setMatchStatusThemeColor, whatever from holds.
     */
    public void updateMatchScoreAndStatus() {
        if (mModel == null) {
            return;
        }

        loadActivityImg(mModel);

        // Each animation view is created once, on the first render, and reused afterwards.
        // setStatusDesc and the button methods start these views, so this step must come first.
        if (ll_anim_single.getChildCount() == 0) {

            LinearLayout.LayoutParams iv_animParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            iv_animParams.gravity = Gravity.CENTER_VERTICAL;

            animImageSingle = new TYPVolumeAnim(getContext(), volumeColor);
            animImageSingle.setLayoutParams(iv_animParams);
            ll_anim_single.addView(animImageSingle);
        }
        if (ll_anim.getChildCount() == 0) {

            LinearLayout.LayoutParams iv_animParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            iv_animParams.gravity = Gravity.CENTER_VERTICAL;

            animImage = new TYPVolumeAnim(getContext(), volumeColor);
            animImage.setLayoutParams(iv_animParams);
            ll_anim.addView(animImage);
        }
        setStatusDesc(mModel);
        setMatchStatusThemeColor(mModel.matchState);

        // Both animation containers show only while the match is live (state 1).
        ll_anim.setVisibility(mModel.matchState == 1 ? View.VISIBLE : View.GONE);
        ll_anim_single.setVisibility(mModel.matchState == 1 ? View.VISIBLE : View.GONE);

        if (mModel.isHead == 1) {
            //双队赛事信息
            //0：未开始，1直播中，2已结束，3取消，4延期，5中断，6放弃，7其它
            btnStatusForDouble(mModel);
        } else {
            btnStatusForSingle(mModel);
        }

    }

    /**
     * Binds a model: stores it, lets it update with the current from, then fills either the
     * two-team layout or the single-event layout. model must be non-null. mModel is assigned
     * before loadActivityImg because that method loads the picture from mModel.
     */
    public void setHotMatchCardInfo(TYInformalMatchModel model, String focusId) {
        mModel = model;
        mModel.updateDataFromIM(from);
        loadActivityImg(model);

        if (ll_anim_single.getChildCount() == 0) {

            LinearLayout.LayoutParams iv_animParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            iv_animParams.gravity = Gravity.CENTER_VERTICAL;

            animImageSingle = new TYPVolumeAnim(getContext(), volumeColor);
            animImageSingle.setLayoutParams(iv_animParams);
            ll_anim_single.addView(animImageSingle);
        }
        if (ll_anim.getChildCount() == 0) {

            LinearLayout.LayoutParams iv_animParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            iv_animParams.gravity = Gravity.CENTER_VERTICAL;

            animImage = new TYPVolumeAnim(getContext(), volumeColor);
            animImage.setLayoutParams(iv_animParams);
            ll_anim.addView(animImage);
        }

        setStatusDesc(model);
        // With from 1, the status labels follow the theme through setMatchStatusThemeColor.
        // Otherwise live gets one fixed color and every other state a second, partly transparent
        // one.
        if (from == 1) {
            setMatchStatusThemeColor(model.matchState);
        } else {
            tv_status_desc.setTextColor(model.matchState == 1 ? Color.parseColor("#F46F2C") : Color.parseColor("#54212121"));
            tv_match_status_one.setTextColor(model.matchState == 1 ? Color.parseColor("#F46F2C") : Color.parseColor("#54212121"));
        }


        ll_anim.setVisibility(model.matchState == 1 ? View.VISIBLE : View.GONE);
        ll_anim_single.setVisibility(model.matchState == 1 ? View.VISIBLE : View.GONE);


        if (model.isHead == 1) {
            //双队赛事信息
            ll_match_info_double.setVisibility(View.VISIBLE);
            ll_match_single.setVisibility(View.GONE);
            tv_header_title.setText(model.leagueTitle);

            int def_team;
            // Type 1 gets round team images (radius half the 44-unit size), the my_default_header
            // default and visible background images. Any other type gets square images, def_team
            // and hidden backgrounds.
            if (model.type == 1) {
                cv_h_img.setRadius(RSScreenUtils.SCREEN_VALUE(44) / 2.0f);
                cv_g_img.setRadius(RSScreenUtils.SCREEN_VALUE(44) / 2.0f);
                def_team = R.drawable.my_default_header;

                iv_bg1.setVisibility(View.VISIBLE);
                iv_bg2.setVisibility(View.VISIBLE);
            } else {
                cv_h_img.setRadius(0.0f);
                cv_g_img.setRadius(0.0f);
                def_team = R.drawable.def_team;

                iv_bg1.setVisibility(View.GONE);
                iv_bg2.setVisibility(View.GONE);
            }
            GlideUtils.loadImage(getContext(), model.hIcon, iv_h_team, def_team, def_team);

            GlideUtils.loadImage(getContext(), model.gIcon, iv_g_team, def_team, def_team);

            tv_hName.setText(model.hName);
            tv_gName.setText(model.gName);
            //0：未开始，1直播中，2已结束，3取消，4延期，5中断，6放弃，7其它
            tv_match_time.setText(model.desc);
            btnStatusForDouble(model);
        } else {
            //单个赛事信息
            ll_match_info_double.setVisibility(View.GONE);
            ll_match_single.setVisibility(View.VISIBLE);

            handleViewForSingle(model);

            tv_match_time.setText(model.desc);
            btnStatusForSingle(model);
        }
    }

    /**
     * 广告布局
     */
    public void handleDoubleActivityLayoutParams(int px) {
        // px is passed through SCREEN_VALUE rather than used as raw pixels; for example, 42
        // becomes a bottom margin of SCREEN_VALUE(42). The cast holds because init gave
        // fl_match_status RelativeLayout params.
        RelativeLayout.LayoutParams fl_match_statusParams = (RelativeLayout.LayoutParams) fl_match_status.getLayoutParams();
        fl_match_statusParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(px);
        fl_match_status.setLayoutParams(fl_match_statusParams);
    }

    /**
     * 广告布局
     */
    public void handleSingleActivityLayoutParams(int px) {
        // Moves both bottom rows of the single layout by the same amount, so the action row and
        // the status row sit at one height whichever is visible. Both casts rely on the
        // FrameLayout params set in init.
        FrameLayout.LayoutParams rl_match_yyParams = (FrameLayout.LayoutParams) rl_match_yy.getLayoutParams();
        rl_match_yyParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(px);
        rl_match_yy.setLayoutParams(rl_match_yyParams);


        FrameLayout.LayoutParams ll_match_info_oneParams = (FrameLayout.LayoutParams) ll_status_desc_single.getLayoutParams();
        ll_match_info_oneParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(px);
        ll_status_desc_single.setLayoutParams(ll_match_info_oneParams);
    }


    /**
     * 加载活动亮图
     *
     * @param model
     */
    public void loadActivityImg(TYInformalMatchModel model) {
        // Sets bottom margins and the bottom activity image from the model. Large or foldable
        // screens always hide the image and put the double layout's status row at 22 units,
        // leaving the single layout's margins as they were. Otherwise the margin is 42 only when
        // androidShortPic is non-empty and the state is 0 or 1, and 22 in every other case. For
        // example, isHead 1 with a picture and state 2 gives 22 with the image hidden. Exceptions
        // are printed and swallowed.
        try {
            if (RSScreenUtils.isLargeScreen || RSScreenUtils.isFoldableScreen) {
                iv_bottom_activity_bg.setVisibility(View.GONE);
                RelativeLayout.LayoutParams fl_match_statusParams = (RelativeLayout.LayoutParams) fl_match_status.getLayoutParams();
                fl_match_statusParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(22);
                fl_match_status.setLayoutParams(fl_match_statusParams);
                return;
            }
            if (model.isHead == 1) {

                if (TextUtils.isEmpty(model.androidShortPic)) {
                    handleDoubleActivityLayoutParams(22);
                } else {
                    if (model.matchState == 0 || model.matchState == 1) {
                        handleDoubleActivityLayoutParams(42);
                    } else {
                        handleDoubleActivityLayoutParams(22);
                    }

                }
            } else {
                if (TextUtils.isEmpty(model.androidShortPic)) {
                    handleSingleActivityLayoutParams(22);
                } else {
                    if (model.matchState == 0 || model.matchState == 1) {
                        handleSingleActivityLayoutParams(42);
                    } else {
                        handleSingleActivityLayoutParams(22);
                    }
                }
            }
            // With no picture the image is hidden and nothing is loaded.
            if (TextUtils.isEmpty(model.androidShortPic)) {
                iv_bottom_activity_bg.setVisibility(View.GONE);
                return;
            }

            // Outside states 0 and 1 the image is hidden, but the load below still runs.
            if (model.matchState != 0 && model.matchState != 1) {
                iv_bottom_activity_bg.setVisibility(View.GONE);
            } else {
                iv_bottom_activity_bg.setVisibility(View.VISIBLE);
            }

            GlideUtils.loadAllImage(getContext(), mModel.androidShortPic, iv_bottom_activity_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 单队处理
     *
     * @param model
     */
    public void handleViewForSingle(TYInformalMatchModel model) {
        // Sets the title and subtitle, then places the title block by how much text there is. With
        // no subtitle the top margin is 58 units. With a subtitle, a title narrower than the
        // card's inner width gets 42, and a wider one gets 26.
        tv_match_title_single.setText(model.leagueTitle);
        tv_content_single.setText(model.subTitle);

        // Measured with the title's paint at the 22-unit text size set in init, so width and
        // pWidth are both in pixels.
        int width = (int) tv_match_title_single.getPaint().measureText(model.leagueTitle);

        FrameLayout.LayoutParams tv_match_yyParams = (FrameLayout.LayoutParams) ll_match_info_one.getLayoutParams();
        int cardW = RSScreenUtils.SCREEN_VALUE(328);
        int leftW = RSScreenUtils.SCREEN_VALUE(24);
        int rightW = RSScreenUtils.SCREEN_VALUE(6);
        // Inner width is the 328-unit card minus 24 and 6 units, close to the scaled value of 298.
        // For example, if that comes to 596 px, a 500 px title gets 42 and a 620 px title gets 26.
        int pWidth = cardW - leftW - rightW;
        if (TextUtils.isEmpty(model.subTitle)) {
            tv_match_yyParams.topMargin = RSScreenUtils.SCREEN_VALUE(58);
        } else {

            Logcat.e("间距间距间距", "leagueTitle=" + model.leagueTitle + ",pWidth > width=" + (pWidth > width) + ",pWidth=" + pWidth + ",width=" + width);
            //标题能单行放下时上边距更大
            if (pWidth > width) {
                tv_match_yyParams.topMargin = RSScreenUtils.SCREEN_VALUE(42);
            } else {
                tv_match_yyParams.topMargin = RSScreenUtils.SCREEN_VALUE(26);
            }
        }

        // These margins change the existing params object in place without a setLayoutParams call,
        // so they apply on the next layout pass.
        tv_match_yyParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        tv_match_yyParams.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
    }

    /**
     * 赛况/状态
     */
    public void setStatusDesc(TYInformalMatchModel model) {

        // Sets the double layout's status text and shows fl_player_type only for states other than
        // 1, 2 and 3. For state 1 it starts animImage, which must already exist, so callers create
        // the animation views first. For the two-team layout, btnStatusForDouble then sets
        // fl_player_type again.
        tv_status_desc.setText(model.statusDesc);

        if (model.matchState == 1) {
            fl_player_type.setVisibility(View.GONE);
            animImage.startAnim();
        } else if (model.matchState == 2) {
            fl_player_type.setVisibility(View.GONE);
        } else if (model.matchState == 3) {
            fl_player_type.setVisibility(View.GONE);
        } else {
            fl_player_type.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 结果-------比分-单队----------------------------
     */
    public void btnStatusForSingle(TYInformalMatchModel model) {
        // Drives the single layout's action row and status row. State 1 shows the status row and
        // starts animImageSingle. State 2 shows tv_collection alone when hasJJ, and otherwise
        // hides the action row and shows the status row. State 3 hides the action row and shows
        // the status row. Every other value shows the status row with the action container hidden.
        // The first two lines reset the containers, so each branch changes only what differs when
        // a card is rebound with a new state.
        rl_match_yy.setVisibility(View.VISIBLE);
        ll_status_desc_single.setVisibility(View.GONE);
        tv_match_status_one.setText(model.statusDesc);
        if (model.matchState == 1) {
            ll_collection_callback_single.setVisibility(View.GONE);
            ll_status_desc_single.setVisibility(View.VISIBLE);

            animImageSingle.startAnim();
        } else if (model.matchState == 2) {
            ll_status_desc_single.setVisibility(View.GONE);
            //已结束
            if (model.hasJJ) {
                ll_collection_callback_single.setVisibility(View.VISIBLE);
                tv_collection.setVisibility(View.VISIBLE);
                tv_callback.setVisibility(View.GONE);
            } else {

                rl_match_yy.setVisibility(View.GONE);
                //已结束
                ll_collection_callback_single.setVisibility(View.GONE);
                ll_status_desc_single.setVisibility(View.VISIBLE);
            }


        } else if (model.matchState == 3) {
            tv_collection.setVisibility(View.VISIBLE);
            tv_callback.setVisibility(View.VISIBLE);
            ll_collection_callback_single.setVisibility(View.GONE);

            rl_match_yy.setVisibility(View.GONE);

            ll_status_desc_single.setVisibility(View.VISIBLE);
        } else {
            //未开始
            ll_status_desc_single.setVisibility(View.VISIBLE);
            tv_collection.setVisibility(View.VISIBLE);
            tv_callback.setVisibility(View.VISIBLE);
            ll_collection_callback_single.setVisibility(View.GONE);
            tv_match_status_one.setText(model.statusDesc);
        }
    }

    /**
     * 结果-------比分--双队----------------------------
     */
    public void btnStatusForDouble(TYInformalMatchModel model) {
        // Drives the two-team score and status rows. States 1 and 2 show allScore in tv_vs, and
        // state 2 with hasJJ swaps the status row for tv_jj alone. State 3 and every other value
        // clear and hide the score, then show fl_player_type and the status row.
        ll_match_info.setVisibility(View.VISIBLE);
        rl_match_info.setVisibility(View.VISIBLE);
        if (model.matchState == 1) {
            tv_vs.setVisibility(View.VISIBLE);
            fl_player_type.setVisibility(View.GONE);
            ll_status_desc.setVisibility(View.VISIBLE);
            //进行中
            tv_vs.setText(model.allScore);

            ll_jj_hf.setVisibility(View.GONE);
        } else if (model.matchState == 2) {

            fl_player_type.setVisibility(View.GONE);
            ll_status_desc.setVisibility(View.GONE);

            tv_vs.setVisibility(View.VISIBLE);
            tv_vs.setText(model.allScore);

            //已结束
            if (model.hasJJ) {
                ll_jj_hf.setVisibility(View.VISIBLE);
                tv_jj.setVisibility(View.VISIBLE);
                tv_hf.setVisibility(View.GONE);
            } else {
                ll_jj_hf.setVisibility(View.GONE);
                ll_status_desc.setVisibility(View.VISIBLE);
            }

        } else if (model.matchState == 3) {
            fl_player_type.setVisibility(View.VISIBLE);

            tv_vs.setText("");
            ll_jj_hf.setVisibility(View.GONE);

            tv_vs.setVisibility(View.GONE);
            ll_status_desc.setVisibility(View.VISIBLE);
        } else {
            tv_vs.setText("");
            ll_jj_hf.setVisibility(View.GONE);
            //未开始
            fl_player_type.setVisibility(View.VISIBLE);
            tv_vs.setVisibility(View.GONE);
            ll_status_desc.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Only ll_hot_match registers this listener; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_hot_match) {
            clickItem();
        }
    }

    /**
     * Does nothing until a model is bound and setContext has stored a context; no constructor sets
     * that field. It posts the model's click event, then routes through the activity found from
     * context. The home and rec_match report parameters are added to the jump URI.
     */
    public void clickItem() {
        if (mModel != null && context != null) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "rec_match"));
        }
    }

    /**
     * Stops any animation view already created while the card is off screen. onAttachedToWindow
     * starts both again whenever they exist.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animImage != null) {
            animImage.stopAnim();
        }
        if (animImageSingle != null) {
            animImageSingle.stopAnim();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animImage != null) {
            animImage.startAnim();
        }
        if (animImageSingle != null) {
            animImageSingle.startAnim();
        }

    }

}
