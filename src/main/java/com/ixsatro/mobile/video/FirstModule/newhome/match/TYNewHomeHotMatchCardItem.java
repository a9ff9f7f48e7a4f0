/*
 * Builds a home-screen match card: it inflates one layout, shows either a two-team section or a
 * single-event section depending on league type, and restyles its buttons according to match
 * state. A caller passes a model to setHotMatchCardInfo, or re-runs it with
 * refreshHotMatchCardInfo; the model is stored in mModel. onClick then reads that same model to
 * choose a navigation target, toggle a local match reminder through AlarmUtil and post tracking
 * events. The booking button's look comes from whether an alarm exists for the match id, both when
 * the card is rendered and right after each toggle. A model must be set before the booking,
 * highlight or replay buttons are tapped, because those branches read mModel fields directly.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.match;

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

public class TYNewHomeHotMatchCardItem extends FrameLayout implements View.OnClickListener {


    public int mleft = 0;
    /**
     * Layout rectangle given at construction; RSEngine.getFrame turns it into this view's layout
     * params, except when the three-argument constructor is told not to.
     */
    public RSRect frame;

    /**
     * Model last passed to setHotMatchCardInfo. It is null until then, and onClick reads it to
     * decide what each tap does.
     */
    public TYNewHomeMatchModel mModel = null;

    /**
     * Alarm store opened in init. AlarmUtil wraps it to toggle and check match reminders by match
     * id.
     */
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;

    private TextView tv_header_title,tv_status_desc;
    private ImageView iv_status_desc;

    // 平台图片
    private RSImage iv_match_tip;
    private ImageView iv_sy, iv_hName, iv_gName, iv_yy;
    private TextView tv_hName, tv_gName, tv_vs, tv_yy, tv_jj, tv_hf;
    private TextView tv_match_title_single, tv_content_single, tv_match_js, tv_match_time_yq,tv_match_time, tv_match_status, tv_match_status_one;
    private LinearLayout ll_jj_hf, ll_match_info, ll_match_single, ll_match_info_double,ll_status_desc;
    private RelativeLayout rl_match_info, rl_match_yy, ll_hot_match;
    private FrameLayout ll_match_yq;
    private ImageView iv_match_yy_single;
    private TextView tv_match_yy_single, tv_collection, tv_callback;
    private LinearLayout ll_collection_callback_single;
    private TYPStartPlayLoadingView startPlayLoadingView;

    /**
     * Always applies frame as this view's layout params, then builds the child views through init.
     */
    public TYNewHomeHotMatchCardItem(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        this.setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    /**
     * Same as the two-argument constructor, but the frame is applied only when isSetLayout is
     * true. The Boolean is unboxed, so it must not be null.
     */
    public TYNewHomeHotMatchCardItem(Context context, RSRect frame, Boolean isSetLayout) {
        super(context);
        this.frame = frame;
        if (isSetLayout) {
            this.setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);

    }

    /**
     * Opens the alarm store, inflates the card layout into this frame and looks up every child
     * view. It then overrides sizes, margins and text sizes with RSScreenUtils.SCREEN_VALUE so
     * they scale with the screen. Listeners are attached last, once every view reference exists.
     */
    public void init(Context context) {
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        // Inflated with a null parent, so the root's layout params from XML are not applied; the
        // view is then added as this frame's only child.
        View mItemView = LayoutInflater.from(context).inflate(R.layout.item_hot_match_new, null);
        this.addView(mItemView);
        ll_hot_match = (RelativeLayout) mItemView.findViewById(R.id.ll_hot_match);//整卡点击
        ll_match_info_double = mItemView.findViewById(R.id.ll_match_info_double);//双人比赛父容器
        rl_match_info = mItemView.findViewById(R.id.rl_match_info);//比赛中、结束中父容器
        ll_match_single = mItemView.findViewById(R.id.ll_match_single);//单人比赛父容器
        rl_match_yy = mItemView.findViewById(R.id.rl_match_yy);//预约栏

        // Corner badge fixed at 46 by 24 scaled units.
        LinearLayout.LayoutParams imgParams1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(46), RSScreenUtils.SCREEN_VALUE(24));
        iv_match_tip = mItemView.findViewById(R.id.iv_match_tip);// 角标
        iv_match_tip.setLayoutParams(imgParams1);

        tv_header_title= mItemView.findViewById(R.id.tv_header_title);// 比赛抬头
        // SCREEN_VALUE yields pixels (it is also used for layout params above), so text sizes are
        // set in px rather than sp to avoid scaling twice.
        tv_header_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));//顶部标题 title size 20
        tv_status_desc= mItemView.findViewById(R.id.tv_status_desc);//比赛状态描述 顶部
        tv_status_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));//顶部状态描述 size 20
        // 18 by 18 centred live icon shown beside the header status text.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
        imgParams.gravity = Gravity.CENTER;
        iv_status_desc = mItemView.findViewById(R.id.iv_status_desc);//状态描述 前面直播icon
        iv_status_desc.setLayoutParams(imgParams);
        ll_status_desc = (LinearLayout) mItemView.findViewById(R.id.ll_status_desc);// 抬头状态

        // One params object is shared by both team logos: 44 by 44, 28 units from the top, centred
        // horizontally. Changing it changes both logos.
        LinearLayout.LayoutParams imgParams2 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(44), RSScreenUtils.SCREEN_VALUE(44));
        imgParams2.topMargin = RSScreenUtils.SCREEN_VALUE(28);
        imgParams2.gravity = Gravity.CENTER_HORIZONTAL;

        iv_hName = mItemView.findViewById(R.id.iv_hName);//hlogo
        iv_hName.setLayoutParams(imgParams2);

        tv_hName = mItemView.findViewById(R.id.tv_hName);
        tv_hName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));//h name size

        iv_gName = (ImageView) mItemView.findViewById(R.id.iv_gName);//glogo
        iv_gName.setLayoutParams(imgParams2);

        tv_gName = mItemView.findViewById(R.id.tv_gName);
        tv_gName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));// gname size 22

        tv_match_time = mItemView.findViewById(R.id.tv_match_time);// 比赛时间
        tv_match_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));//比赛时间 size 18
        // Match time is wrap-content, 24 units below the logo row and centred horizontally.
        LinearLayout.LayoutParams matchTimeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        matchTimeParams.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        matchTimeParams.gravity = Gravity.CENTER_HORIZONTAL;
        tv_match_time.setLayoutParams(matchTimeParams);

        tv_match_time_yq = mItemView.findViewById(R.id.tv_match_time_yq);//比赛时间描述 延期中的描述
        tv_match_time_yq.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));//延期 size 18

        iv_yy = mItemView.findViewById(R.id.iv_yy);

        tv_yy = mItemView.findViewById(R.id.tv_yy);//预约按钮
        tv_yy.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));// 中下预约按钮 size 20
        // Two-team booking button, 88 by 40, pinned to the bottom centre of its RelativeLayout
        // parent, 10 units above the bottom edge.
        RelativeLayout.LayoutParams res = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(40));
        res.bottomMargin = RSScreenUtils.SCREEN_VALUE(10);
        res.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        res.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_yy.setLayoutParams(res);

        tv_vs = mItemView.findViewById(R.id.tv_vs);//比分
        LinearLayout.LayoutParams vsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vsParams.topMargin = RSScreenUtils.SCREEN_VALUE(10);
        vsParams.gravity = Gravity.CENTER;
        tv_vs.setLayoutParams(vsParams);
        // Score text uses the shared semibold typeface from TYFont.
        tv_vs.setTypeface(TYFont.shared().semibold);

        ll_jj_hf = mItemView.findViewById(R.id.ll_jj_hf);//集锦回放父容器
        tv_jj = mItemView.findViewById(R.id.tv_jj);//集锦
        tv_hf = mItemView.findViewById(R.id.tv_hf);//回放
        tv_match_js = mItemView.findViewById(R.id.tv_match_js);//比赛状态
        LinearLayout.LayoutParams vs_js_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vs_js_params.topMargin = RSScreenUtils.SCREEN_VALUE(8);
        vs_js_params.gravity = Gravity.CENTER_HORIZONTAL;
        tv_match_js.setLayoutParams(vs_js_params);
        tv_match_status = mItemView.findViewById(R.id.tv_match_status);//比赛状态（延期等...）
        ll_match_info = mItemView.findViewById(R.id.ll_match_info);//左右结构
        iv_sy = mItemView.findViewById(R.id.iv_sy);//赛事角标
        ll_match_yq = mItemView.findViewById(R.id.ll_match_yq);//延期容器
        tv_collection = mItemView.findViewById(R.id.tv_collection);//集锦
        tv_callback = mItemView.findViewById(R.id.tv_callback);//回放
        tv_content_single = mItemView.findViewById(R.id.tv_content_single);//title下面情节
        tv_match_title_single = mItemView.findViewById(R.id.tv_match_title_single);//单人title
        tv_match_title_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));//title size 22
        iv_match_yy_single = mItemView.findViewById(R.id.iv_match_yy_single);//預約
        tv_match_yy_single = mItemView.findViewById(R.id.tv_match_yy_single);//预约按钮
        tv_match_yy_single.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));//size 20
        // Single-event booking button, same 88 by 40 size, centred in its RelativeLayout parent.
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(40));
        buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_match_yy_single.setLayoutParams(buttonLayoutParams);

        ll_collection_callback_single = mItemView.findViewById(R.id.ll_collection_callback_single);//集锦回放父容器
        tv_match_status_one = mItemView.findViewById(R.id.tv_match_status_one);//比赛状态（延期等...）

        // Must run after every findViewById above, since it sets listeners on those references.
        initListener();
    }

    /**
     * Every registered view reports to the one onClick, which tells them apart by view id.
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

    @Override
    public void onClick(View v) {
        // The defaults describe a cancelled reservation. The booking cases switch them to schedule
        // and 1 only when an alarm exists after the toggle, and both values go into the tracking
        // event.
        String suba = "2", rseat = "cancel";
        switch (v.getId()) {
            case R.id.ll_hot_match:
                if (mModel != null) {
                    // The click event string comes from the model and is posted before any
                    // routing, so it is recorded even when the tap only shows a toast.
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    // State 3 is the postponed state: only the pre-uri can open such a match;
                    // otherwise a postponed toast is shown.
                    if (mModel.matchState == 3) {
                        if (!TextUtils.isEmpty(mModel.ixsatroAndroidPreUri)) {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.ixsatroAndroidPreUri, "home", "rec_match"));
                        } else {
                            ToastUtil.showShortToast("本场比赛已延期");
                        }
                    } else {
                        // A jumpUri of "-2" is treated like an empty one and falls through to the
                        // pre-uri check.
                        if (!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")) {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "rec_match"));
                        } else {
                            // The pre-uri is used here only when isCanBuy is exactly "0". For
                            // example, an empty jumpUri with isCanBuy "1" shows the not-started
                            // toast.
                            if ("0".equals(mModel.isCanBuy) && !TextUtils.isEmpty(mModel.ixsatroAndroidPreUri)) {
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.ixsatroAndroidPreUri, "home", "rec_match"));
                            } else {
                                ToastUtil.showShortToast("比赛未开始");
                            }
                        }
                    }
                }


                break;
            case R.id.tv_hf:
            case R.id.tv_callback:
                // The replay buttons post rseat huikan; cont carries the match id, or an empty
                // string when no model is set. Navigation appends home and schedule as report
                // params.
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jjJumpUri, "home", "schedule"));
                break;
            case R.id.tv_jj:
            case R.id.tv_collection:
                // The highlight buttons post rseat jijin and otherwise follow the same tracking
                // and routing shape as the replay buttons.
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jjJumpUri, "home", "schedule"));
                break;
            case R.id.tv_match_yy_single:
                // Postponed matches cannot be booked: the toast is shown and return skips the
                // tracking event.
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                // Any liveType other than 1 tags the alarm as anilive. This matches setStatusDesc,
                // which shows the animated live icon for those types.
                String liveTag = "";
                if (mModel.liveType != 1) {
                    liveTag = "anilive";
                }

                // For the single card, only leagueType 1 gets the home VS guest reminder text;
                // other types use leagueTitle. startTimeStamp is multiplied by 1000 before it
                // reaches the alarm, so 1000 becomes 1000000.
                if (TextUtils.equals("1", mModel.leagueType + "")) {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName),
                            liveTag, String.valueOf(mModel.leagueType));
                } else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle),
                            liveTag, String.valueOf(mModel.leagueType));
                }

                //已预约或预定
                if (alarmUtil.isExitAlarm(mModel.matchId)) {
                    // The state is read back after the toggle, so the button reflects whether an
                    // alarm now exists rather than assuming the toggle worked.
                    tv_match_yy_single.setBackgroundResource(R.drawable.shap_d7fce6_6);
                    tv_match_yy_single.setTextColor(Color.parseColor("#00B34A"));
                    tv_match_yy_single.setText("已预约");
                    rseat = "schedule";
                    suba = "1";
                } else {
                    tv_match_yy_single.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
                    tv_match_yy_single.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_match_yy_single.setText("预约");
                }

                // suba and rseat reflect the post-toggle state; for example, a new booking posts
                // rseat=schedule and suba=1, while a removal keeps cancel and 2.
                RSDataPost.shared().addEvent("&page=home&block=rec_match&rseat=" + rseat + "&act=3030&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + suba + "&chid=" + (mModel != null ? mModel.channelId : ""));
                break;
            case R.id.tv_yy:
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                String liveTag2 = "";
                if (mModel.liveType != 1) {
                    liveTag2 = "anilive";
                }
                // The two-team button treats leagueType 1 and 8 as team matches, the same types
                // setHotMatchCardInfo renders with the two-team layout.
                if (TextUtils.equals("1", mModel.leagueType + "") || TextUtils.equals("8", mModel.leagueType + "")) {
                    // Same reminder call as the single case: seconds times 1000, plus the anilive
                    // tag for non-1 live types.
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName),
                            liveTag2, String.valueOf(mModel.leagueType));
                } else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle),
                            liveTag2, String.valueOf(mModel.leagueType));
                }
                //已预约或预定
                if (alarmUtil.isExitAlarm(mModel.matchId)) {
                    // v is the tapped tv_yy, so it is cast and restyled directly; the colours and
                    // texts match setBookState.
                    TextView tv = (TextView) v;
                    tv.setBackgroundResource(R.drawable.shap_d7fce6_6);
                    tv.setTextColor(Color.parseColor("#00B34A"));
                    tv.setText("已预约");
                    rseat = "schedule";
                    suba = "1";
                } else {
                    TextView tv = (TextView) v;
                    tv.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    tv.setText("预约");
                }

                // Same tracking format as the single booking button, under the rec_match block.
                RSDataPost.shared().addEvent("&page=home&block=rec_match&rseat=" + rseat + "&act=3030&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + suba + "&chid=" + (mModel != null ? mModel.channelId : ""));

                break;
        }
    }

    /**
     * Re-renders from the stored model, so mModel must already be set; setHotMatchCardInfo
     * dereferences it immediately.
     */
    public void refreshHotMatchCardInfo() {
        this.setHotMatchCardInfo(mModel);
    }

    public void setHotMatchCardInfo(TYNewHomeMatchModel data) {
        // data must be non-null: it is stored first, then updateDataFromIM runs on it before any
        // field is read, so everything below sees the updated values.
        mModel = data;
        data.updateDataFromIM();

        setStatusDesc(data);
        // Live state 1 gets orange text and the live icon; every other state gets translucent dark
        // grey text and no icon.
        tv_status_desc.setTextColor(data.matchState == 1 ? Color.parseColor("#F46F2C") : Color.parseColor("#54212121"));
        iv_status_desc.setVisibility(data.matchState == 1 ? VISIBLE : GONE);

        // topIcon must be non-null; an empty string hides the corner badge.
        if (mModel.topIcon.length() > 0) {
            iv_match_tip.setImageUrl(mModel.topIcon);
            iv_match_tip.setVisibility(VISIBLE);
        } else {
            iv_match_tip.setVisibility(GONE);
        }

        // The marker background image is picked by the leagueType number. It is loaded and shown
        // only for types 1, 2, 3, 6 and 8, and hidden for all others.
        String url = "https://image.ixsatro.com/images/resources/marker/background/" + data.leagueType + ".png";
        if (data.leagueType == 1 || data.leagueType == 2 || data.leagueType == 3 || data.leagueType == 6 || data.leagueType == 8) {
            iv_sy.setVisibility(VISIBLE);
            GlideUtils.loadImage(getContext(), url, iv_sy);
        } else {
            iv_sy.setVisibility(GONE);
        }

        // Types 1 and 8 get the two-team layout, with logos that fall back to def_team as both
        // placeholder and error image. All other types get the single layout, where the header
        // shows desc instead of leagueTitle.
        if (data.leagueType == 1 || data.leagueType == 8) {
            ll_match_info_double.setVisibility(VISIBLE);
            ll_match_single.setVisibility(GONE);
            tv_header_title.setText(data.leagueTitle);
            GlideUtils.loadImage(getContext(), data.hIcon, iv_hName, R.drawable.def_team, R.drawable.def_team);
            GlideUtils.loadImage(getContext(), data.gIcon, iv_gName, R.drawable.def_team, R.drawable.def_team);
            tv_hName.setText(data.hName);
            tv_gName.setText(data.gName);
            tv_match_time.setText(data.startTime);
            // The start time goes into both the normal and the postponed time views;
            // btnStatusForDouble decides which one is visible.
            tv_match_time_yq.setText(data.startTime);
            btnStatusForDouble(data);
        } else {
            ll_match_info_double.setVisibility(GONE);
            ll_match_single.setVisibility(VISIBLE);
            tv_match_title_single.setText(data.leagueTitle);
            tv_content_single.setText(data.subTitle);
            tv_header_title.setText(data.desc);
            btnStatusForSingle(data);
        }
    }

    //状态设置内容及icon
    public void setStatusDesc(TYNewHomeMatchModel data) {
        if (data.matchState == 1) {
            if (data.liveType == 1) {
                tv_status_desc.setText(data.statusDesc);
                // For liveType 1 the video live icon is loaded directly. Other live types load the
                // animated icon only when GlideImageUtils.isContextValid accepts the context.
                Glide.with(getContext()).load(R.mipmap.ic_video_live).into(iv_status_desc);
            } else {
                tv_status_desc.setText(data.statusDesc);
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).load(R.mipmap.ic_anim_live).into(iv_status_desc);
                }
            }
            ll_status_desc.setVisibility(VISIBLE);
        }
        else if(data.matchState == 2){
            if (data.liveType == 1) {
                tv_status_desc.setText(data.statusDesc);
            } else {
                tv_status_desc.setText(data.statusDesc);
            }
        }else {
            tv_status_desc.setText(data.statusDesc);
        }
    }

    //根据比赛状态设置按钮的样式    单人
    public void btnStatusForSingle(TYNewHomeMatchModel data) {
        // Each call starts from the button bar shown and the status label hidden; each state then
        // adjusts from that baseline, so a reused card does not keep the previous state's label.
        rl_match_yy.setVisibility(VISIBLE);//按钮(预约 / 集锦 / 回放的父容器)
        tv_match_status_one.setVisibility(GONE);//单人的"比赛状态"
        if (data.matchState == 1) {//比赛中
            // Live: no booking, highlight or replay controls are shown.
            iv_match_yy_single.setVisibility(GONE);
            tv_match_yy_single.setVisibility(GONE);
            ll_collection_callback_single.setVisibility(GONE);
        } else if (data.matchState == 2) {//比赛结束
            //没有预约 没有结束文字
            iv_match_yy_single.setVisibility(GONE);
            tv_match_yy_single.setVisibility(GONE);
            tv_match_status_one.setVisibility(GONE);
            //已结束(集锦/回放)
            tv_match_status_one.setText("已结束");
            tv_match_status_one.setTextColor(getResources().getColor(R.color.color_666));
            // For example, hasJJ true and hasHF false shows the container with only the highlight
            // button.
            if (data.hasJJ && data.hasHF) {
                ll_collection_callback_single.setVisibility(VISIBLE);//集锦回放父布局 显示
                tv_collection.setVisibility(VISIBLE);//集锦
                tv_callback.setVisibility(VISIBLE);//回放
            } else if (data.hasJJ) {
                ll_collection_callback_single.setVisibility(VISIBLE);//集锦回放父布局 显示
                tv_collection.setVisibility(VISIBLE);//集锦
                tv_callback.setVisibility(GONE);//回放
            } else if (data.hasHF) {
                ll_collection_callback_single.setVisibility(VISIBLE);//集锦回放父布局 显示
                tv_collection.setVisibility(GONE);//集锦
                tv_callback.setVisibility(VISIBLE);//回放
            } else {
                ll_collection_callback_single.setVisibility(GONE);//集锦回放父布局 不显示
                //"比赛结束"文字
                tv_match_status_one.setVisibility(VISIBLE);
            }
        } else if (data.matchState == 3) {
            // Postponed: the whole button bar is hidden and the label shows the postponed text in
            // orange.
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
            // Any state other than 1, 2 and 3 is treated as upcoming: the booking button is shown
            // and styled by whether an alarm already exists.
            tv_match_yy_single.setVisibility(VISIBLE);
            tv_collection.setVisibility(VISIBLE);
            tv_callback.setVisibility(VISIBLE);
            ll_collection_callback_single.setVisibility(GONE);
            setBookState(data.matchId, tv_match_yy_single);
        }

    }

    //根据比赛状态设置按钮的样式    双人
    public void btnStatusForDouble(TYNewHomeMatchModel data) {
        // Postponed views are hidden and the info rows shown first, so a reused card that was
        // postponed is restored before the state branch runs.
        tv_match_time_yq.setVisibility(GONE);
        ll_match_yq.setVisibility(GONE);
        ll_match_info.setVisibility(VISIBLE);
        rl_match_info.setVisibility(VISIBLE);
        if (data.matchState == 1) {//比赛中
            tv_vs.setVisibility(VISIBLE);
            // While live, the score replaces the VS text and all booking, highlight and replay
            // controls are hidden.
            tv_vs.setText(data.allScore);
            iv_yy.setVisibility(GONE);
            tv_yy.setVisibility(GONE);
            ll_jj_hf.setVisibility(GONE);
            tv_match_js.setVisibility(GONE);
            tv_match_status.setVisibility(GONE);
        } else if (data.matchState == 2) {//比赛结束
            iv_yy.setVisibility(GONE);
            tv_yy.setVisibility(GONE);
            tv_vs.setVisibility(VISIBLE);
            tv_vs.setText(data.allScore);
            tv_match_js.setVisibility(GONE);
            tv_match_status.setVisibility(GONE);
            // Finished: the score stays visible, and the highlight and replay buttons appear as
            // available. The finished label appears only when neither exists.
            if (data.hasJJ && data.hasHF) {
                ll_jj_hf.setVisibility(VISIBLE);
                tv_jj.setVisibility(VISIBLE);
                tv_hf.setVisibility(VISIBLE);
            } else if (data.hasJJ) {
                ll_jj_hf.setVisibility(VISIBLE);
                tv_jj.setVisibility(VISIBLE);
                tv_hf.setVisibility(GONE);
            } else if (data.hasHF) {
                ll_jj_hf.setVisibility(VISIBLE);
                tv_jj.setVisibility(GONE);
                tv_hf.setVisibility(VISIBLE);
            } else {
                ll_jj_hf.setVisibility(GONE);
                tv_match_js.setVisibility(VISIBLE);
            }
        } else if (data.matchState == 3) {//已延期
            // Postponed swaps the left-right info row and the score container for the postponed
            // container with its status and time. tv_yy is made visible, but onClick rejects
            // bookings in this state.
            tv_vs.setText("");
            tv_yy.setVisibility(VISIBLE);
            ll_jj_hf.setVisibility(GONE);
            tv_match_js.setVisibility(GONE);
            tv_vs.setVisibility(View.INVISIBLE);
            ll_match_yq.setVisibility(VISIBLE);//延期状态父容器
            tv_match_status.setVisibility(VISIBLE);//延期状态
            tv_match_time_yq.setVisibility(VISIBLE);//延期时间
            ll_match_info.setVisibility(GONE);//左右结构
            rl_match_info.setVisibility(GONE);//比赛中、结束中父容器
        } else {
            // The score is cleared and made INVISIBLE rather than GONE, so it keeps its space
            // between the team logos.
            tv_vs.setText("");
            tv_yy.setVisibility(VISIBLE);
            ll_jj_hf.setVisibility(GONE);
            tv_vs.setVisibility(View.INVISIBLE);
            tv_match_js.setVisibility(GONE);
            tv_match_status.setVisibility(GONE);
            // Upcoming: the booking button style comes from the alarm store.
            setBookState(data.matchId, tv_yy);
        }
    }

    /**
     * Styles a booking button from the alarm store alone. If an alarm exists for matchId, it shows
     * green text on the light background with 已预约; otherwise it shows white text on the other
     * background with 预约.
     */
    private void setBookState(String matchId, TextView textView) {
        if (alarmUtil.isExitAlarm(matchId)) {
            textView.setBackgroundResource(R.drawable.shap_d7fce6_6);
            textView.setTextColor(Color.parseColor("#00B34A"));
            textView.setText("已预约");
        } else {
            textView.setBackgroundResource(R.drawable.shap_00bf50_00a0ec_6);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText("预约");
        }
    }

    /**
     * Shows the loading view and starts its animation together, or hides it and stops the
     * animation, so visibility and animation stay in step.
     */
    public void startLoadingState(boolean isStart) {
        if (isStart) {
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }

    }
}
