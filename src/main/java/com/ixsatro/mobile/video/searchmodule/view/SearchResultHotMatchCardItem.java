/*
 * Shows one hot-match card in search results and handles taps on it. The constructors call init,
 * which opens the alarm DAO, inflates the card layout, sizes its children with screen-scaled
 * values and then attaches the click listener. setHotMatchCardInfo stores the model, refreshes it,
 * and chooses a two-team layout or a single-title layout from leagueType. It then sets the status
 * widgets from matchState through setStatusDesc and one of the btnStatus methods. onClick reads
 * the stored model to post tracking events, open pages through RSRouter, or toggle a match
 * reservation through AlarmUtil, so a model must be bound before taps are useful.
 */
package com.ixsatro.mobile.video.searchmodule.view;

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
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class SearchResultHotMatchCardItem extends FrameLayout implements View.OnClickListener {
    public int mleft = 0;
    /**
     * Rectangle given at construction; RSEngine.getFrame turns it into this card's layout params.
     */
    public RSRect frame;
    private TextView tv_header_title;
    private ImageView iv_status_desc;
    private TextView tv_status_desc;
    private LinearLayout ll_status_desc;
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
    private LinearLayout ll_match_info;
    private LinearLayout ll_match_info_double;
    private RelativeLayout rl_match_info;
    private TextView tv_match_js;
    private TextView tv_match_status;
    private ImageView iv_sy;
    private FrameLayout ll_match_yq;
    private RelativeLayout ll_hot_match;
    private RSImage iv_match_tip;
    private LinearLayout ll_match_single;
    private TextView tv_match_title_single;
    private TextView tv_content_single;
    private ImageView iv_match_yy_single;
    private TextView tv_match_yy_single;
    private LinearLayout ll_collection_callback_single;
    private RelativeLayout rl_match_yy;
    private TextView tv_collection;
    private TextView tv_callback;
    private TextView tv_match_status_one;
    private TYPStartPlayLoadingView startPlayLoadingView;
    /**
     * Last model passed to setHotMatchCardInfo; onClick and refreshHotMatchCardInfo read it, and
     * it stays null until the first bind.
     */
    public TYNewHomeMatchModel mModel = null;
    /**
     * Built in init on top of alarmDao; it answers whether a matchId has a reservation and toggles
     * that reservation.
     */
    private AlarmUtil alarmUtil;
    private AlarmDao alarmDao;

    /**
     * Always applies the frame as layout params, then builds the view tree.
     */
    public SearchResultHotMatchCardItem(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        this.setLayoutParams(RSEngine.getFrame(frame));
        init(context);

    }

    /**
     * Passing false leaves the layout params to whoever adds the card; a null Boolean fails on
     * unboxing with a NullPointerException before init runs.
     */
    public SearchResultHotMatchCardItem(Context context, RSRect frame, Boolean hasLayoutParams) {
        super(context);
        this.frame = frame;
        if (hasLayoutParams) {
            this.setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);

    }

    /**
     * The DAO and AlarmUtil are created before any view work, so setBookState can query
     * reservations as soon as a model is bound. The layout is inflated with a null root, so the
     * root's XML layout_* attributes are not applied. Text sizes use COMPLEX_UNIT_PX so they
     * follow the screen-scaled SCREEN_VALUE numbers rather than sp.
     */
    public void init(Context context) {
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);

        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_match_new, null);
        addView(view);
        ll_hot_match = (RelativeLayout) view.findViewById(R.id.ll_hot_match);
        ll_match_info_double = (LinearLayout) view.findViewById(R.id.ll_match_info_double);
        rl_match_info = (RelativeLayout) view.findViewById(R.id.rl_match_info);
        ll_match_single = (LinearLayout) view.findViewById(R.id.ll_match_single);
        rl_match_yy = (RelativeLayout) view.findViewById(R.id.rl_match_yy);
        // Badge sized 46 by 24 scaled units; LinearLayout params assume the badge's XML parent is
        // a LinearLayout.
        LinearLayout.LayoutParams iv_match_tip_param = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(46), RSScreenUtils.SCREEN_VALUE(24));
        iv_match_tip = (RSImage) view.findViewById(R.id.iv_match_tip);
        iv_match_tip.setLayoutParams(iv_match_tip_param);
        tv_header_title = (TextView) view.findViewById(R.id.tv_header_title);
        tv_header_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        tv_status_desc = (TextView) view.findViewById(R.id.tv_status_desc);
        tv_status_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        LinearLayout.LayoutParams iv_status_desc_param = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(20), RSScreenUtils.SCREEN_VALUE(20));
        iv_status_desc = (ImageView) view.findViewById(R.id.iv_status_desc);
        iv_status_desc.setLayoutParams(iv_status_desc_param);
        ll_status_desc = (LinearLayout) view.findViewById(R.id.ll_status_desc);
        // One params object is shared by both team logos, so changing it later changes both: 44 by
        // 44 units, with a 28 unit top margin, centred horizontally.
        LinearLayout.LayoutParams iv_match_param = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(44), RSScreenUtils.SCREEN_VALUE(44));
        iv_match_param.topMargin = RSScreenUtils.SCREEN_VALUE(28);
        iv_match_param.gravity = Gravity.CENTER_HORIZONTAL;
        iv_hName = (ImageView) view.findViewById(R.id.iv_hName);
        iv_hName.setLayoutParams(iv_match_param);
        tv_hName = view.findViewById(R.id.tv_hName);
        tv_hName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        iv_gName = (ImageView) view.findViewById(R.id.iv_gName);
        iv_gName.setLayoutParams(iv_match_param);
        tv_gName = view.findViewById(R.id.tv_gName);
        tv_gName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        tv_match_time = (TextView) view.findViewById(R.id.tv_match_time);
        tv_match_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        LinearLayout.LayoutParams tv_match_time_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_match_time_param.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        tv_match_time_param.gravity = Gravity.CENTER_HORIZONTAL;
        tv_match_time.setLayoutParams(tv_match_time_param);
        tv_match_time_yq = (TextView) view.findViewById(R.id.tv_match_time_yq);
        tv_match_time_yq.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        iv_yy = (ImageView) view.findViewById(R.id.iv_yy);
        tv_yy = view.findViewById(R.id.tv_yy);
        tv_yy.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        // Booking button for the two-team layout, 88 by 40 units, pinned to the bottom centre with
        // a 10 unit margin; this needs tv_yy to sit in a RelativeLayout.
        RelativeLayout.LayoutParams btn_yy_param = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(40));

        btn_yy_param.bottomMargin = RSScreenUtils.SCREEN_VALUE(10);
        btn_yy_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btn_yy_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_yy.setLayoutParams(btn_yy_param);
        tv_vs = view.findViewById(R.id.tv_vs);
        LinearLayout.LayoutParams tv_vs_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_vs_param.topMargin = RSScreenUtils.SCREEN_VALUE(10);
        tv_vs_param.gravity = Gravity.CENTER;
        tv_vs.setLayoutParams(tv_vs_param);
        // The score or VS text in the middle uses the shared semibold face at 32 units.
        tv_vs.setTypeface(TYFont.shared().semibold);
        tv_vs.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));
        ll_jj_hf = view.findViewById(R.id.ll_jj_hf);
        tv_jj = (TextView) view.findViewById(R.id.tv_jj);
        tv_hf = (TextView) view.findViewById(R.id.tv_hf);
        tv_match_js = (TextView) view.findViewById(R.id.tv_match_js);
        LinearLayout.LayoutParams tv_match_js_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_match_js_param.topMargin = RSScreenUtils.SCREEN_VALUE(8);
        tv_match_js_param.gravity = Gravity.CENTER_HORIZONTAL;
        tv_match_js.setLayoutParams(tv_match_js_param);
        tv_match_status = (TextView) view.findViewById(R.id.tv_match_status);
        ll_match_info = view.findViewById(R.id.ll_match_info);
        iv_sy = view.findViewById(R.id.iv_sy);
        ll_match_yq = view.findViewById(R.id.ll_match_yq);
        tv_collection = (TextView) view.findViewById(R.id.tv_collection);
        tv_callback = (TextView) view.findViewById(R.id.tv_callback);
        tv_content_single = (TextView) view.findViewById(R.id.tv_content_single);
        tv_match_title_single = (TextView) view.findViewById(R.id.tv_match_title_single);
        tv_match_title_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        iv_match_yy_single = (ImageView) view.findViewById(R.id.iv_match_yy_single);
        tv_match_yy_single = view.findViewById(R.id.tv_match_yy_single);
        tv_match_yy_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
        // Booking button for the single-title layout, same size as tv_yy but centred in its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams btn_yy_singer_param = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(40));
        btn_yy_singer_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_match_yy_single.setLayoutParams(btn_yy_singer_param);
        ll_collection_callback_single = view.findViewById(R.id.ll_collection_callback_single);
        tv_match_status_one = view.findViewById(R.id.tv_match_status_one);

        // Listeners are attached last, after every view field has been looked up.
        initListener();
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        // Views registered here whose ids have no case in onClick do nothing when tapped.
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
     * 刷新控件数据
     */
    public void refreshHotMatchCardInfo() {
        // Rebinds the stored model; setHotMatchCardInfo dereferences it, so a bind must have
        // happened first.
        setHotMatchCardInfo(mModel);
    }

    /**
     * 设置控件相关数据
     *
     * @param model 模型
     */
    public void setHotMatchCardInfo(TYNewHomeMatchModel model) {
        // The model is stored before updateDataFromIM runs, and every field read below comes after
        // that call, so the card shows the refreshed values.
        mModel = model;
        model.updateDataFromIM();
        //上部分设置
        setStatusDesc(model);
        // Only matchState 1 gets the orange text and the status icon; every other state gets grey
        // text and no icon.
        tv_status_desc.setTextColor(model.matchState == 1 ? Color.parseColor("#F46F2C") : Color.parseColor("#666666"));
        iv_status_desc.setVisibility(model.matchState == 1 ? VISIBLE : GONE);
        //中间部分设置
        if (!TextUtils.isEmpty(mModel.topIcon) && mModel.topIcon.length() > 0) {
            iv_match_tip.setImageUrl(mModel.topIcon);

            iv_match_tip.setVisibility(VISIBLE);
        } else {
            iv_match_tip.setVisibility(GONE);
        }
        // The backdrop image name is the leagueType number, so leagueType 6 requests the image
        // ending in 6.png. It is shown only for types 1, 2, 3, 6 and 8, and hidden for the rest.
        String showIconString = "https://image.media-cdn.example/images/resources/marker/background/" + model.leagueType + ".png";
        if (model.leagueType == 1 || model.leagueType == 2 || model.leagueType == 3 || model.leagueType == 6 || model.leagueType == 8) {
            iv_sy.setVisibility(VISIBLE);
            GlideUtils.loadImage(getContext(), showIconString, iv_sy);
        } else {
            iv_sy.setVisibility(GONE);
        }

        // Types 1 and 8 use the two-team layout with the league title in the header. All other
        // types use the single-title layout, where the header shows desc and the body shows
        // leagueTitle and subTitle.
        if (model.leagueType == 1 || model.leagueType == 8) {
            ll_match_info_double.setVisibility(VISIBLE);
            ll_match_single.setVisibility(GONE);
            tv_header_title.setText(model.leagueTitle);
            GlideUtils.loadImage(getContext(), model.hIcon, iv_hName, R.drawable.def_team, R.drawable.def_team);
            GlideUtils.loadImage(getContext(), model.gIcon, iv_gName, R.drawable.def_team, R.drawable.def_team);
            tv_hName.setText(model.hName);
            tv_gName.setText(model.gName);
            tv_match_time.setText(model.startTime);
            tv_match_time_yq.setText(model.startTime);
            // Runs after the texts are set because it may overwrite tv_vs and the time views for
            // the current state.
            btnStatusForDouble(model);
        } else {
            ll_match_info_double.setVisibility(GONE);
            ll_match_single.setVisibility(VISIBLE);
            tv_match_title_single.setText(model.leagueTitle);
            tv_content_single.setText(model.subTitle);
            tv_header_title.setText(model.desc);
            btnStatusForSingle(model);
        }
    }


    /**
     * 设置亮灯状态的标记
     *
     * @param model 模型
     */
    public void setStatusDesc(TYNewHomeMatchModel model) {
        // Every branch puts statusDesc into the label. Only state 1 loads an icon, choosing the
        // video icon for liveType 1 and the animated icon otherwise, and only that branch changes
        // ll_status_desc visibility.
        if (model.matchState == 1) {
            if (model.liveType == 1) {//直播流
                tv_status_desc.setText(model.statusDesc);
                // Checked before Glide.with, because Glide rejects a context whose activity is
                // already destroyed.
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).load(R.mipmap.ic_video_live).into(iv_status_desc);
                }
            } else {
                tv_status_desc.setText(model.statusDesc);
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).load(R.mipmap.ic_anim_live).into(iv_status_desc);
                }
            }
            ll_status_desc.setVisibility(VISIBLE);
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

    /**
     * 设置状态标签,针对单标题展示的赛事
     *
     * @param model 模型
     */
    public void btnStatusForSingle(TYNewHomeMatchModel model) {
        // Resets the button row to visible and the status label to hidden first, since a reused
        // card may carry the widgets of a previous state.
        rl_match_yy.setVisibility(VISIBLE);
        tv_match_status_one.setVisibility(GONE);
        if (model.matchState == 1) {
            iv_match_yy_single.setVisibility(GONE);
            tv_match_yy_single.setVisibility(GONE);
            ll_collection_callback_single.setVisibility(GONE);
        } else if (model.matchState == 2) {
            iv_match_yy_single.setVisibility(GONE);
            tv_match_yy_single.setVisibility(GONE);
            tv_match_status_one.setVisibility(GONE);
            tv_match_status_one.setText("已结束");
            tv_match_status_one.setTextColor(getResources().getColor(R.color.color_666));
            // With both highlights and replay, both buttons show; with only one, just that button
            // shows. With neither, the row is hidden and the ended label is shown instead.
            // Example: hasJJ true and hasHF false shows only tv_collection.
            if (model.hasJJ && model.hasHF) {
                ll_collection_callback_single.setVisibility(VISIBLE);
                tv_collection.setVisibility(VISIBLE);
                tv_callback.setVisibility(VISIBLE);
            } else if (model.hasJJ) {
                ll_collection_callback_single.setVisibility(VISIBLE);
                tv_collection.setVisibility(VISIBLE);
                tv_callback.setVisibility(GONE);
            } else if (model.hasHF) {
                ll_collection_callback_single.setVisibility(VISIBLE);
                tv_collection.setVisibility(GONE);
                tv_callback.setVisibility(VISIBLE);
            } else {
                ll_collection_callback_single.setVisibility(GONE);
                tv_match_status_one.setVisibility(VISIBLE);
            }
        } else if (model.matchState == 3) {
            iv_match_yy_single.setVisibility(VISIBLE);
            tv_match_yy_single.setVisibility(VISIBLE);
            tv_collection.setVisibility(VISIBLE);
            tv_callback.setVisibility(VISIBLE);
            ll_collection_callback_single.setVisibility(GONE);
            rl_match_yy.setVisibility(GONE);
            tv_match_status_one.setVisibility(VISIBLE);
            tv_match_status_one.setText("延期");
            tv_match_status_one.setTextColor(getResources().getColor(R.color.color_f46f2c));
        } else {
            tv_match_yy_single.setVisibility(VISIBLE);
            tv_collection.setVisibility(VISIBLE);
            tv_callback.setVisibility(VISIBLE);
            ll_collection_callback_single.setVisibility(GONE);
            setBookState(model.matchId, tv_match_yy_single);
        }
    }

    /**
     * 设置状态标签，针对双方对阵的赛事
     *
     * @param model 模型
     */
    public void btnStatusForDouble(TYNewHomeMatchModel model) {
        // Restores the default two-team arrangement, with the postponed panel hidden and both info
        // panels shown, before each state adjusts it.
        tv_match_time_yq.setVisibility(GONE);
        ll_match_yq.setVisibility(GONE);
        ll_match_info.setVisibility(VISIBLE);
        rl_match_info.setVisibility(VISIBLE);
        // Live match: the combined score replaces VS, and every action button and status label is
        // hidden.
        if (model.matchState == 1) {
            tv_vs.setVisibility(VISIBLE);
            tv_vs.setText(model.allScore);
            iv_yy.setVisibility(GONE);
            tv_yy.setVisibility(GONE);
            ll_jj_hf.setVisibility(GONE);
            tv_match_js.setVisibility(GONE);
            tv_match_status.setVisibility(GONE);
        } else if (model.matchState == 2) {
            iv_yy.setVisibility(GONE);
            tv_yy.setVisibility(GONE);
            tv_vs.setVisibility(VISIBLE);
            tv_vs.setText(model.allScore);
            tv_match_js.setVisibility(GONE);
            tv_match_status.setVisibility(GONE);

            // Same highlights/replay choice as the single layout: buttons for whichever of hasJJ
            // and hasHF is true, or the ended label tv_match_js when neither is.
            if (model.hasJJ && model.hasHF) {
                ll_jj_hf.setVisibility(VISIBLE);
                tv_jj.setVisibility(VISIBLE);
                tv_hf.setVisibility(VISIBLE);
            } else if (model.hasJJ) {
                ll_jj_hf.setVisibility(VISIBLE);
                tv_jj.setVisibility(VISIBLE);
                tv_hf.setVisibility(GONE);
            } else if (model.hasHF) {
                ll_jj_hf.setVisibility(VISIBLE);
                tv_jj.setVisibility(GONE);
                tv_hf.setVisibility(VISIBLE);
            } else {
                ll_jj_hf.setVisibility(GONE);
                tv_match_js.setVisibility(VISIBLE);
            }
        } else if (model.matchState == 3) {
            tv_vs.setText("");
            tv_yy.setVisibility(VISIBLE);
            ll_jj_hf.setVisibility(GONE);
            tv_match_js.setVisibility(GONE);
            tv_vs.setVisibility(View.INVISIBLE);
            ll_match_yq.setVisibility(VISIBLE);
            tv_match_status.setVisibility(VISIBLE);
            tv_match_time_yq.setVisibility(VISIBLE);
            ll_match_info.setVisibility(GONE);
            rl_match_info.setVisibility(GONE);
        } else {
            tv_vs.setText("");
            tv_yy.setVisibility(VISIBLE);
            ll_jj_hf.setVisibility(GONE);
            tv_vs.setVisibility(View.INVISIBLE);
            tv_match_js.setVisibility(GONE);
            tv_match_status.setVisibility(GONE);
            setBookState(model.matchId, tv_yy);
        }
    }

    /**
     * 直播预约按钮格式
     *
     * @param matchId  赛事ID
     * @param tv_match TextView
     */
    private void setBookState(String matchId, TextView tv_match) {
        // Reserved matches get the light green background with green text; unreserved ones get the
        // gradient background with white text.
        if (alarmUtil.isExitAlarm(matchId)) {
            tv_match.setBackgroundResource(R.drawable.shap_d7fce6_6);
            tv_match.setTextColor(Color.parseColor("#00B34A"));
            tv_match.setText("已预约");
        } else {
            tv_match.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
            tv_match.setTextColor(Color.parseColor("#FFFFFF"));
            tv_match.setText("预约");
        }
    }

    /**
     * Does nothing while no loading view is attached; otherwise it shows and starts the animation,
     * or hides and stops it, so visibility and animation change together.
     */
    public void startLoadingState(boolean open) {
        if (startPlayLoadingView == null) {
            return;
        }
        if (open) {
            startPlayLoadingView.setVisibility(View.VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            startPlayLoadingView.setVisibility(View.GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    /**
     * 监听点击事件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Taps on ids with no case fall through with no effect.
        switch (v.getId()) {
            case R.id.ll_hot_match:
                if (mModel != null) {
                    // The click event is posted before any routing, so it is recorded even when
                    // only a toast follows.
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    // Routing order: a postponed match opens ixsatroAndroidPreUri or shows a
                    // postponed toast. Otherwise a jumpUri that is non-empty and not "-2" wins.
                    // Failing that, the pre URI is opened only when isCanBuy is "0". Example:
                    // jumpUri "-2", isCanBuy "0" and a pre URI set opens the pre URI, while
                    // isCanBuy "1" shows the not-started toast.
                    if (mModel.matchState == 3) {
                        if (!TextUtils.isEmpty(mModel.ixsatroAndroidPreUri)) {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.ixsatroAndroidPreUri, "search_result", "rec_match"));
                        } else {
                            ToastUtil.showShortToast("本场比赛已延期");
                        }
                    } else if (!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")) {//jumpUri能拿到的情况
                        // Only this branch tags the jump with the model's blockStr; the pre-URI
                        // jumps use a fixed block.
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "search_result", mModel.blockStr));
                    } else {
                        if ("0".equals(mModel.isCanBuy) && !TextUtils.isEmpty(mModel.ixsatroAndroidPreUri)) {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.ixsatroAndroidPreUri, "search_result", "rec_match"));
                        } else {
                            ToastUtil.showShortToast("比赛未开始");
                        }
                    }
                }
                break;

            // The collection button of the single layout and the highlights button of the two-team
            // layout share one handler and post the same jijin event with the matchId.
            case R.id.tv_collection:
            case R.id.tv_jj:
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jjJumpUri, "search_result", "schedule"));
                break;
            // The replay buttons of both layouts share this handler, which differs from the one
            // above only in the huikan event name.
            case R.id.tv_callback:
            case R.id.tv_hf:
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jjJumpUri, "search_result", "schedule"));
                break;
            // A postponed match returns before toggling, so no reservation change and no event
            // happen. startTimeStamp is in seconds and becomes milliseconds, so 1700000000 becomes
            // 1700000000000. A non-numeric value makes Long.valueOf throw NumberFormatException.
            case R.id.tv_yy://一般赛事预约
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                // Non-live-stream matches (liveType other than 1) tag the alarm as anilive; live
                // streams pass an empty tag.
                String type_info = mModel.liveType != 1 ? "anilive" : "";
                String suba = "2";
                // Types 8 and 1, the two-team types, get a reminder naming both teams; other types
                // name only the league title.
                if (TextUtils.equals("8", mModel.leagueType + "") || TextUtils.equals("1", mModel.leagueType + "")) {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), type_info, String.valueOf(mModel.leagueType));
                } else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle), type_info, String.valueOf(mModel.leagueType));
                }
                // The reservation is read again after the toggle, so the button shows the result
                // rather than the previous state. suba becomes "1" when a reservation now exists
                // and stays "2" when it was removed.
                if (alarmUtil.isExitAlarm(mModel.matchId)) {//已预约
                    ((TextView) v).setBackgroundResource(R.drawable.shap_d7fce6_6);
                    ((TextView) v).setTextColor((Color.parseColor("#00B34A")));
                    ((TextView) v).setText("已预约");
                    suba = "1";
                } else {
                    ((TextView) v).setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
                    ((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
                    ((TextView) v).setText("预约");
                }
                // The posted event carries the matchId and suba, so analytics can tell a booking
                // from a cancellation.
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=3030&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + suba);
                break;


            // Same toggle flow as tv_yy, except that only leagueType 1 gets the two-team reminder
            // text, and the styling goes to the tv_match_yy_single field rather than the tapped
            // view.
            case R.id.tv_match_yy_single:
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                type_info = mModel.liveType != 1 ? "anilive" : "";
                suba = "2";
                if (TextUtils.equals("1", mModel.leagueType + "")) {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), type_info, String.valueOf(mModel.leagueType));
                } else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle), type_info, String.valueOf(mModel.leagueType));
                }
                if (alarmUtil.isExitAlarm(mModel.matchId)) {//已预约
                    tv_match_yy_single.setBackgroundResource(R.drawable.shap_d7fce6_6);
                    tv_match_yy_single.setTextColor((Color.parseColor("#00B34A")));
                    tv_match_yy_single.setText("已预约");
                    suba = "1";
                } else {
                    tv_match_yy_single.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
                    tv_match_yy_single.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_match_yy_single.setText("预约");
                }
                // Posts the same yuyue event as the two-team button, carrying the suba computed
                // just above.
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=3030&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + suba);
                break;
        }

    }
}
