/*
 * Shows one match as a card: a FrameLayout that inflates item_hot_match, looks up its views once
 * in init, and is then filled by setHotMatchCardInfo from a TYNewHomeMatchModel. League types 1
 * and 8 use the two-team layout with badges loaded through Glide; every other type uses the
 * single-title layout. In both layouts, matchState selects the widgets shown: 1 shows the score
 * with red status text, 2 is ended, 3 is postponed, and any other value is not started and shows a
 * booking icon. The booking icon's image comes from whether AlarmUtil finds an alarm for the match
 * id. The model bound last is kept in mModel, and onClick reads it to toggle alarms, post tracking
 * events and route to the highlight or replay URIs.
 */
package com.ixsatro.mobile.video.activity.basic.match;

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
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * The card is its own OnClickListener, so the single onClick below tells the six clickable views
 * registered in initListener apart by view id.
 */
public class BasicHomeHotMatchCardItem extends FrameLayout implements View.OnClickListener {

    private RelativeLayout ll_hot_match;    //背景容器
    /*通用头部*/
    private TextView tv_status_desc;        //直播，回看，直播时间
    private ImageView iv_status_desc;       //直播状态时是小箭头
    private TextView tv_header_title;       //头部标题
    private RSImage iv_match_tip;           //赛程tip

    /*双方队伍 开始 模式*/
    private LinearLayout ll_match_info_double;      //双方队伍视图 容器
    private ImageView iv_hName;                     //左侧队伍 徽章
    private TextView tv_hName;                      //左侧队伍 名字
    private TextView tv_vs;                         //双方队伍 比分
    private ImageView iv_yy;                        //小铃铛
    private LinearLayout ll_jj_hf;                  //集锦和回放容器
    private TextView tv_jj;                         //集锦
    private TextView tv_hf;                         //回放
    private TextView tv_match_js;                   //节数视图
    private ImageView iv_gName;                     //右侧队伍 徽章
    private TextView tv_gName;                      //右侧队伍 名字
    private ImageView iv_sy;                        //双方队伍水印背景图

    private LinearLayout ll_match_info;             //开始时 card

    private LinearLayout ll_match_yq;               //延期时 card
    private TextView tv_match_time_yq;              //延期时间
    private TextView tv_match_time;                 //开始时间
    private TextView tv_match_status;               //状态信息

    /*单方队伍 开始 模式*/
    private LinearLayout ll_match_single;   //单队比赛 容器
    private RelativeLayout rl_match_yy;     //预约容器
    private TextView tv_match_status_one;   //状态文字
    private ImageView iv_match_yy_single;   //预约图片
    private TextView tv_match_title_single; //单队开始 title
    private TextView tv_content_single;     //单队开始 content
    private LinearLayout ll_collection_callback_single;     //集锦和回放容器
    private TextView tv_collection;         //集锦
    private TextView tv_callback;           //回放

    private TYPStartPlayLoadingView startPlayLoadingView;   //等待

    /**
     * Opened in init from the shared Db instance and handed to alarmUtil, which reads and writes
     * bookings through it.
     */
    private AlarmDao alarmDao;
    /**
     * Answers isExitAlarm for the booking icons and performs toggleMatchAlarm when a booking icon
     * is tapped.
     */
    private AlarmUtil alarmUtil;
    public int mleft = 0;
    /**
     * Replaced on every setHotMatchCardInfo call. onClick dereferences it without a check, so a
     * model must be bound before any click is handled.
     */
    public TYNewHomeMatchModel mModel = null;
    /**
     * Kept as passed in. Whether the card's layout params are built from it through
     * RSEngine.getFrame depends on the constructor used.
     */
    public RSRect frame;


    public BasicHomeHotMatchCardItem(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        this.setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    /**
     * When setFrame is false, the layout params are left to the parent that adds this view. The
     * Boolean is unboxed, so passing null throws a NullPointerException.
     */
    public BasicHomeHotMatchCardItem(Context context, RSRect frame, Boolean setFrame) {
        super(context);
        this.frame = frame;
        if (setFrame) {
            this.setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);
    }

    /**
     * Opens the alarm DAO before inflating, so setBookState can query bookings on the first bind.
     * The layout is inflated with a null root and then added, so FrameLayout gives it default
     * params instead of the XML root's params.
     */
    public void init(Context context) {
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        View layout = LayoutInflater.from(context).inflate(R.layout.item_hot_match, null);
        this.addView(layout);
        ll_hot_match = layout.findViewById(R.id.ll_hot_match);
        ll_match_info_double = layout.findViewById(R.id.ll_match_info_double);
        ll_match_single = layout.findViewById(R.id.ll_match_single);
        rl_match_yy = layout.findViewById(R.id.rl_match_yy);
        iv_match_tip = layout.findViewById(R.id.iv_match_tip);

        tv_header_title = layout.findViewById(R.id.tv_header_title);
        tv_status_desc = layout.findViewById(R.id.tv_status_desc);
        iv_status_desc = layout.findViewById(R.id.iv_status_desc);
        ll_status_desc = layout.findViewById(R.id.ll_status_desc);

        // One params object is shared by both team badges, so any later change to it resizes both.
        // The badges are 60x60 scaled units with a 28-unit top margin.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(60), RSScreenUtils.SCREEN_VALUE(60));
        headerParams.topMargin = RSScreenUtils.SCREEN_VALUE(28);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        iv_hName = layout.findViewById(R.id.iv_hName);
        iv_hName.setLayoutParams(headerParams);

        tv_hName = layout.findViewById(R.id.tv_hName);
        // Text sizes are passed as COMPLEX_UNIT_PX, so the value from SCREEN_VALUE is applied as
        // raw pixels and is not scaled again as sp.
        tv_hName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

        iv_gName = layout.findViewById(R.id.iv_gName);
        iv_gName.setLayoutParams(headerParams);
        tv_gName = layout.findViewById(R.id.tv_gName);
        tv_gName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

        tv_match_time = layout.findViewById(R.id.tv_match_time);
        tv_match_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        LinearLayout.LayoutParams time_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        time_param.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        time_param.gravity = Gravity.CENTER_HORIZONTAL;
        tv_match_time.setLayoutParams(time_param);

        tv_match_time_yq = layout.findViewById(R.id.tv_match_time_yq);
        tv_match_time_yq.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));

        //开始
        iv_yy = layout.findViewById(R.id.iv_yy);
        tv_vs = layout.findViewById(R.id.tv_vs);
        LinearLayout.LayoutParams vs_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vs_param.topMargin = RSScreenUtils.SCREEN_VALUE(10);
        vs_param.gravity = Gravity.CENTER;
        tv_vs.setLayoutParams(vs_param);
        tv_vs.setTypeface(TYFont.shared().semibold);

        ll_jj_hf = layout.findViewById(R.id.ll_jj_hf);
        tv_jj = layout.findViewById(R.id.tv_jj);
        tv_hf = layout.findViewById(R.id.tv_hf);
        tv_match_js = layout.findViewById(R.id.tv_match_js);
        LinearLayout.LayoutParams js_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        js_param.topMargin = RSScreenUtils.SCREEN_VALUE(8);
        js_param.gravity = Gravity.CENTER_HORIZONTAL;
        tv_match_js.setLayoutParams(js_param);

        tv_match_status = layout.findViewById(R.id.tv_match_status);

        //开始时card
        ll_match_info = layout.findViewById(R.id.ll_match_info);

        //水印与延期
        iv_sy = layout.findViewById(R.id.iv_sy);
        ll_match_yq = layout.findViewById(R.id.ll_match_yq);

        //单队比赛开始时布局
        tv_collection = layout.findViewById(R.id.tv_collection);
        tv_callback = layout.findViewById(R.id.tv_callback);
        tv_content_single = layout.findViewById(R.id.tv_content_single);
        tv_match_title_single = layout.findViewById(R.id.tv_match_title_single);
        tv_match_title_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        iv_match_yy_single = layout.findViewById(R.id.iv_match_yy_single);
        ll_collection_callback_single = layout.findViewById(R.id.ll_collection_callback_single);
        tv_match_status_one = layout.findViewById(R.id.tv_match_status_one);

        // Must come after every findViewById above, because it calls setOnClickListener on those
        // views.
        initListener();
    }

    public void initListener() {
        iv_yy.setOnClickListener(this);
        iv_match_yy_single.setOnClickListener(this);
        tv_jj.setOnClickListener(this);
        tv_hf.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        tv_callback.setOnClickListener(this);
    }

    /**
     * Sets the shared header first, then picks the two-team or the single layout by leagueType and
     * lets the matching btnStatus method choose widget visibility. Each visibility is set
     * explicitly in both branches, so a recycled card does not keep state from a previous match.
     */
    public void setHotMatchCardInfo(final TYNewHomeMatchModel model) {
        mModel = model;
        /*设置通用头部数据*/
        setStatusDesc(model);

        // Only matchState 1 gets the red status text and the small arrow. Every other state gets
        // grey text with the arrow removed.
        tv_status_desc.setTextColor(model.matchState == 1 ? Color.parseColor("#FC1E1E") : Color.parseColor("#666666"));
        iv_status_desc.setVisibility(model.matchState == 1 ? View.VISIBLE : View.GONE);
        // An empty topIcon hides the tip image. A null topIcon is not handled and fails on
        // length().
        if (mModel.topIcon.length() > 0) {
            iv_match_tip.setImageUrl(mModel.topIcon);
            iv_match_tip.setVisibility(VISIBLE);
        } else {
            iv_match_tip.setVisibility(GONE);
        }

        if (model.leagueType == 1 || model.leagueType == 8) {
            // Type 1 gets ic_new_home_hot_match_watermark and type 8 gets the basketball
            // watermark. The watermark is hidden in the single layout.
            iv_sy.setImageDrawable(model.leagueType == 1 ? getResources().getDrawable(R.mipmap.ic_new_home_hot_match_watermark) : getResources().getDrawable(R.mipmap.ic_hot_match_basketball_watermark));
            iv_sy.setVisibility(View.VISIBLE);
            ll_match_info_double.setVisibility(View.VISIBLE);
            ll_match_single.setVisibility(View.GONE);
            tv_header_title.setText(model.leagueTitle);

            // Badges are loaded only while GlideImageUtils reports the context as valid; otherwise
            // the badge views keep whatever they showed before. def_team is shown until each load
            // completes.
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(model.hIcon)
                        .placeholder(R.drawable.def_team)
                        .into(iv_hName);
                Glide.with(getContext())
                        .load(model.gIcon)
                        .placeholder(R.drawable.def_team)
                        .into(iv_gName);
            }

            tv_hName.setText(model.hName);
            tv_gName.setText(model.gName);
            // Both time views receive startTime. btnStatusForDouble then decides which one is
            // visible: the postponed view appears only for matchState 3.
            tv_match_time.setText(model.startTime);
            tv_match_time_yq.setText(model.startTime);
            btnStatusForDouble(model);
        } else {
            // In the single layout the header shows desc, and leagueTitle moves to the card body
            // with subTitle beneath it.
            iv_sy.setVisibility(View.GONE);
            ll_match_info_double.setVisibility(View.GONE);
            ll_match_single.setVisibility(View.VISIBLE);
            tv_match_title_single.setText(model.leagueTitle);
            tv_content_single.setText(model.subTitle);
            tv_header_title.setText(model.desc);
            btnStatusForSingle(model);
        }
    }

    private LinearLayout ll_status_desc;

    /**
     * For states 1 and 2, liveType 1 uses fixed string resources and any other liveType shows the
     * model's statusDesc. All remaining states go through the canEnter check below.
     */
    public void setStatusDesc(TYNewHomeMatchModel model) {
        if (model.matchState == 1) {
            if (model.liveType == 1) {
                tv_status_desc.setText(getResources().getString(R.string.string_living_video_ing));
            } else {
                tv_status_desc.setText(model.statusDesc);
            }

        } else if (model.matchState == 2) {
            if (model.liveType == 1) {
                tv_status_desc.setText(getResources().getString(R.string.string_living_video));
            } else {
                tv_status_desc.setText(model.statusDesc);
            }
        } else {
            String textString = "";
            if (model.liveType == 1) {
                textString = getResources().getString(R.string.string_living_video);
            } else {
                textString = model.statusDesc;
            }
            // Example: with matchState 0, canEnter true and liveType 1, the text is
            // string_living_video. With matchState 3, or canEnter false, it is always
            // string_living_not_start, whatever liveType is.
            textString = model.canEnter && model.matchState != 3 ? textString : getResources().getString(R.string.string_living_not_start);
            tv_status_desc.setText(textString);
        }
    }

    public void btnStatusForSingle(TYNewHomeMatchModel model) {
        // Resets the booking container to visible and the vertical status text to gone, then each
        // state branch overrides only the views it needs.
        rl_match_yy.setVisibility(View.VISIBLE);
        tv_match_status_one.setVisibility(View.GONE);
        if (model.matchState == 1) {
            iv_match_yy_single.setVisibility(View.GONE);
            ll_collection_callback_single.setVisibility(View.GONE);
        } else if (model.matchState == 2) {
            iv_match_yy_single.setVisibility(View.GONE);
            ll_collection_callback_single.setVisibility(View.GONE);
            tv_match_status_one.setVisibility(View.VISIBLE);
            // The newlines stack the characters so the status reads vertically, one character per
            // line.
            tv_match_status_one.setText("已\n结\n束");
            tv_match_status_one.setTextColor(getResources().getColor(R.color.color_666));
        } else if (model.matchState == 3) {
            // The postponed state also hides rl_match_yy and the highlight/replay container, so
            // the tap handler's postponed toast is the only booking response left for this state.
            iv_match_yy_single.setVisibility(VISIBLE);

            tv_collection.setVisibility(VISIBLE);
            tv_callback.setVisibility(VISIBLE);

            ll_collection_callback_single.setVisibility(GONE);
            rl_match_yy.setVisibility(View.GONE);
            tv_match_status_one.setVisibility(View.VISIBLE);
            tv_match_status_one.setText("已\n延\n期");
            tv_match_status_one.setTextColor(getResources().getColor(R.color.color_fc1e1e));
        } else {
            // Not-started single match: the booking icon is shown, and setBookState picks its
            // image from the alarm store.
            tv_collection.setVisibility(VISIBLE);
            tv_callback.setVisibility(VISIBLE);

            ll_collection_callback_single.setVisibility(GONE);
            rl_match_yy.setVisibility(View.VISIBLE);
            iv_match_yy_single.setVisibility(View.VISIBLE);
            setBookState(model.matchId, iv_match_yy_single);
            tv_match_status_one.setVisibility(View.VISIBLE);
            tv_match_status_one.setText("未\n开\n始");
            tv_match_status_one.setTextColor(getResources().getColor(R.color.color_666));
        }
    }

    public void btnStatusForDouble(TYNewHomeMatchModel model) {
        // Starts from the normal info card with the postponed card hidden; only matchState 3
        // reverses this below.
        tv_match_time_yq.setVisibility(View.GONE);
        ll_match_yq.setVisibility(View.GONE);
        ll_match_info.setVisibility(View.VISIBLE);
        if (model.matchState == 1) {
            tv_vs.setVisibility(VISIBLE);
            // allScore is shown as given for in-progress matches, and again for ended ones in the
            // next branch.
            tv_vs.setText(model.allScore);

            iv_yy.setVisibility(View.GONE);
            ll_jj_hf.setVisibility(View.GONE);
            tv_match_js.setVisibility(View.GONE);
            tv_match_status.setVisibility(View.GONE);
        } else if (model.matchState == 2) {
            iv_yy.setVisibility(View.GONE);

            tv_vs.setVisibility(View.VISIBLE);
            tv_vs.setText(model.allScore);

            tv_match_js.setVisibility(View.VISIBLE);
            // Ended matches reuse the period view to show "已结束" under the final score.
            tv_match_js.setText("已结束");
            ll_jj_hf.setVisibility(View.GONE);
            tv_match_status.setVisibility(View.GONE);
        } else if (model.matchState == 3) {
            // Postponed: the score and the info card are hidden, and ll_match_yq shows
            // tv_match_time_yq, which holds the startTime set in setHotMatchCardInfo.
            tv_vs.setText("");

            iv_yy.setVisibility(View.VISIBLE);
            ll_jj_hf.setVisibility(View.GONE);
            tv_match_js.setVisibility(View.GONE);
            tv_vs.setVisibility(View.GONE);

            ll_match_yq.setVisibility(View.VISIBLE);
            tv_match_status.setVisibility(View.VISIBLE);
            tv_match_time_yq.setVisibility(View.VISIBLE);

            ll_match_info.setVisibility(View.GONE);
        } else {
            // Any other state shows "未开始" in the period view, and the booking icon is shown.
            tv_vs.setText("");

            ll_jj_hf.setVisibility(View.GONE);
            tv_vs.setVisibility(View.GONE);
            tv_match_status.setVisibility(View.GONE);

            iv_yy.setVisibility(View.VISIBLE);
            // The icon image is refreshed on every bind, so a booking made from another card or
            // screen is reflected when the card is bound again.
            setBookState(model.matchId, iv_yy);
            tv_match_js.setVisibility(View.VISIBLE);
            tv_match_js.setText("未开始");
        }
    }

    //设置预约状态图标
    private void setBookState(String matchId, ImageView iv_yy) {

        // Queries the alarm store on every call. A booked match gets the has_yy icon, and any
        // other match gets the plain booking icon.
        if (alarmUtil.isExitAlarm(matchId)) {
            iv_yy.setImageResource(R.mipmap.ic_new_home_hot_match_has_yy);
        } else {
            iv_yy.setImageResource(R.mipmap.ic_new_home_hot_match_yy);
        }
    }

    /**
     * true makes the loading view visible before starting its animation; false hides it and stops
     * the animation.
     */
    public void startLoadingState(boolean start) {
        if (start) {
            startPlayLoadingView.setVisibility(View.VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            startPlayLoadingView.setVisibility(View.GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The two booking branches differ only in which league types get
        // the "home VS away" reminder text.
        int id = v.getId();
        if (id == R.id.iv_match_yy_single) {
            //单队比赛
            if (mModel.matchState == 3) {
                ToastUtil.showShortToast("本场比赛已延期!");
                return;
            }

            // The type argument is an empty string for liveType 1 and "anilive" for any other
            // value.
            String type = mModel.liveType == 1 ? "" : "anilive";
            if (TextUtils.equals("1", mModel.leagueType + "")) {
                // startTimeStamp is parsed as seconds and multiplied to milliseconds, e.g.
                // "1700000000" becomes 1700000000000; text that is not numeric throws
                // NumberFormatException. Only leagueType 1 gets the two-team message here.
                alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), type, String.valueOf(mModel.leagueType));
            } else {
                alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle), type, String.valueOf(mModel.leagueType));
            }

            // The alarm store is queried again after toggling, so act and the icon show the
            // resulting state: "1" and the booked icon when an alarm now exists, "2" and the plain
            // icon when it was removed.
            String act = "2";
            if (alarmUtil.isExitAlarm(mModel.matchId)) {
                ((ImageView) v).setImageResource(R.mipmap.ic_new_home_hot_match_has_yy);
                act = "1";
            } else {
                ((ImageView) v).setImageResource(R.mipmap.ic_new_home_hot_match_yy);
            }

            // Logs the booking tap with the match id in cont and the resulting act in suba.
            RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=2020&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + act);
        } else if (id == R.id.iv_yy) {
            //双队比赛
            if (mModel.matchState == 3) {
                ToastUtil.showShortToast("本场比赛已延期!");
                return;
            }

            String type = mModel.liveType == 1 ? "" : "anilive";
            // Unlike the single-team branch, both league types 1 and 8 get the "home VS away"
            // reminder text, matching the two types that use the two-team layout.
            if (TextUtils.equals("1", mModel.leagueType + "") || TextUtils.equals("8", mModel.leagueType + "")) {
                alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), type, String.valueOf(mModel.leagueType));
            } else {
                alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle), type, String.valueOf(mModel.leagueType));
            }

            String act = "2";
            if (alarmUtil.isExitAlarm(mModel.matchId)) {
                ((ImageView) v).setImageResource(R.mipmap.ic_new_home_hot_match_has_yy);
                act = "1";
            } else {
                ((ImageView) v).setImageResource(R.mipmap.ic_new_home_hot_match_yy);
            }

            RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=2020&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + act);
        } else if (id == R.id.tv_jj || id == R.id.tv_collection) {
            // Highlight taps from either layout log the jijin event and then route to jjJumpUri.
            RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
            // scanForActivity resolves the hosting activity from the view's context so the router
            // can start the target screen.
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jjJumpUri);
        } else if (id == R.id.tv_hf || id == R.id.tv_callback) {
            RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
            // Replay taps from either layout log the huikan event and route to hfJumpUri the same
            // way.
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.hfJumpUri);
        }
    }
}
