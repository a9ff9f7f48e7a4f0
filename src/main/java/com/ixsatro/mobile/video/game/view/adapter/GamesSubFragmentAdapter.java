/*
 * Binds a schedule list of match rows and a trailing "no more" footer, choosing the row layout
 * from each item's type value (0 or 1). For each match row, convert first overlays live IM data
 * onto the item (status, status text, scores, jump URI) and then sets visibility, text, images and
 * click handlers from that status and the league type. Clicks route through RSRouter with mFocusId
 * appended, and most of them log an RSDataPost event. Reservations go through an AlarmUtil backed
 * by the alarm DAO opened when the adapter is built. setDatas, appenDatas and addDatas change the
 * backing list and each ends in a full notifyDataSetChanged.
 */
package com.ixsatro.mobile.video.game.view.adapter;

import static android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
import static android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
import static android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.entity.SubMatchBaseInfo;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.game.view.view.GameLiveNarrorLayout;
import com.ixsatro.mobile.video.game.view.view.GameLiveRoomLayout;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.service.HDItemBtn;
import com.ixsatro.mobile.video.service.JQHDService;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ExamineUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.NoShakeBtnUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class GamesSubFragmentAdapter extends MultiItemTypeAdapter<NewSubGameEntity.RetDataBean.ListBean> {


    private String type = "";

    /**
     * Registers one delegate per item type, so an item whose getType() is neither 0 nor 1 has no
     * delegate to bind it.
     */
    public GamesSubFragmentAdapter(Context context, List<NewSubGameEntity.RetDataBean.ListBean> data) {
        super(context, data);

        // Field initializers run before the rest of the constructor body, so alarmDao, which is
        // declared further down, is already opened when it is passed here.
        alarmUtil = new AlarmUtil(context, alarmDao);
        // The keys 0 and 1 match the getType() values that GameDelegate and NoMoreDelegate test in
        // isForViewType.
        addItemViewDelegate(0, new GameDelegate());
        addItemViewDelegate(1, new NoMoreDelegate());
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, and
     * addDatas posts its delayed notify through it.
     */
    private Handler UIHandler = new Handler();

    /**
     * Replaces the whole list; it simply forwards to setDatas.
     */
    public void toRefresh(List<NewSubGameEntity.RetDataBean.ListBean> listBeans) {
        setDatas(listBeans);

    }

    /**
     * Opened once per adapter from the Db singleton and shared with alarmUtil, which reads and
     * toggles reservations through it.
     */
    private AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);

    private AlarmUtil alarmUtil;

    /**
     * Counts every list entry, including the footer item, because the footer lives in mDatas like
     * any other row.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appended as "&focus_id=" to every jump URI built in this adapter, so set it before the user
     * can tap a row.
     */
    private String mFocusId;

    public void setFocusId(String focusId) {
        mFocusId = focusId;
    }

    /**
     * Joins a status text to a sub-match label with one space. ("Final", "Ended") gives "Final
     * Ended"; an empty label with "Ended" gives "Ended"; an empty status returns the label
     * unchanged, even when that label is null or empty.
     */
    private String appendStatusDescToMachInfo(String multiMatchString, @Nullable String status) {
        String tmFromStatus = status;
        if (!StringUtils.isEmpty(tmFromStatus)) {
            if (!StringUtils.isEmpty(multiMatchString)) {
                multiMatchString = multiMatchString + " " + tmFromStatus;
            } else {
                multiMatchString = tmFromStatus;
            }
        }
        return multiMatchString;
    }


    /**
     * Binds type-0 items, which are real match rows. Because holders are recycled, every bind must
     * reset each view it touches and cannot assume a fresh layout.
     */
    public class GameDelegate implements ItemViewDelegate<NewSubGameEntity.RetDataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_game_sub_recycle_layout;
        }

        @Override
        public boolean isForViewType(NewSubGameEntity.RetDataBean.ListBean item, int position) {
            // Only an item whose type is exactly 0 uses this delegate.
            if (item.getType() == 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * The whole bind sits in one try/catch. An exception, such as a null base info or picture
         * info, stops binding partway, leaves the rest of the row as it was, and only prints the
         * stack trace.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void convert(ViewHolder holder, NewSubGameEntity.RetDataBean.ListBean match, int position) {
            try {
                // This has to run first: it rewrites status, statusDesc, the scores and the jump
                // URI on the item, and everything below reads those fields.
                updateDataFromIM(match);
                NewSubGameEntity.RetDataBean.ListBean.CommonBaseInfoBean commonBaseInfo = match.getCommonBaseInfo();
                match.getJumpInfo();
                NewSubGameEntity.RetDataBean.ListBean.MatchBaseInfoBean match_base_info = match.getMatchBaseInfo();

                NewSubGameEntity.RetDataBean.ListBean.PicInfoBean pic_info = match.getPicInfo();
                List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> listBeans = match.matchAllRoomInfos;
                NewSubGameEntity.RetDataBean.ListBean.SpecialBaseInfoBean specialBaseInfo = match.getSpecialBaseInfo();

                // Stores the match id on the row view under R.id.view_tag, so the view carries its
                // match id.
                holder.itemView.setTag(R.id.view_tag, match_base_info.getMatchId());
                String matchTime = null;
                // Keeps only the last space-separated token of the start time. "Sat 20:00" becomes
                // "20:00", and a value with no space is kept whole. A null or empty start time
                // leaves matchTime null.
                if (!TextUtils.isEmpty(match_base_info.getMatchRoomStartTime())) {
                    String[] split = match_base_info.getMatchRoomStartTime().split(" ");
                    matchTime = split[split.length - 1];
                }
                match_base_info.getIsCanBuy();//是否可以购买   0:可以购买  1:不可以购买
                String isHighlight = match_base_info.getIsHighlight();//是否有集锦节目    1有集锦    其他无集锦
                String isReview = match_base_info.getIsReview();//是否有回看节目    1有回看     其他无回看
                String statusDesc = match_base_info.getStatusDesc();//比赛状态(可能为空，有内容以此为准:延期/直播中/回看/已结束)
                SimpleDraweeView free_img = holder.getView(R.id.free_img);
                // The pay marker image is shown only when its URL is non-empty and the match is
                // not finished (status "2").
                if (!TextUtils.isEmpty(pic_info.getPayTypeMarker()) && !"2".equals(match_base_info.getStatus())) {
                    free_img.setImageURI(Uri.parse(pic_info.getPayTypeMarker()));
                    free_img.setVisibility(View.VISIBLE);
                } else {
                    free_img.setVisibility(View.GONE);
                }
                // Baseline state for a recycled row: reserve icon hidden, status text shown,
                // status label hidden. The status branches below then override these.
                holder.setVisible(R.id.reserve_img, false);
                holder.setVisible(R.id.txt_video_status, true);
                //比赛时间
                holder.setINVisible(R.id.time_tv, true);
                holder.setVisible(R.id.status_tv, false);
                // League types "1" and "8" use the two-team layout, with the scores reserved but
                // hidden until a started or finished status shows them. All other types use the
                // single-title block.
                if (TextUtils.equals("1", match_base_info.getLeagueType()) || TextUtils.equals("8", match_base_info.getLeagueType())) {
                    holder.setVisible(R.id.no_football_ll, false);
                    holder.setVisible(R.id.host_team_ll, true);
                    holder.setVisible(R.id.guest_team_ll, true);
                    holder.setINVisible(R.id.host_team_score, false);
                    holder.setINVisible(R.id.guest_team_score, false);
                    holder.setVisible(R.id.host_point_score, false);
                    holder.setVisible(R.id.guest_point_score, false);
                } else {
                    holder.setVisible(R.id.host_team_ll, false);
                    holder.setVisible(R.id.guest_team_ll, false);
                    holder.setVisible(R.id.no_football_ll, true);
                }
                // All four conditions must hold: the recommend flag is "1", the status is "0" or
                // "1", the league type is "1" or "8", and an icon URL is present. The icon is also
                // hidden while ExamineUtils.isAuditing() is true.
                boolean isRecommendTag = "1".equals(match_base_info.getIsRecLottery()) && ("1".equals(match_base_info.getStatus()) || "0".equals(match_base_info.getStatus())) && (TextUtils.equals("1", match_base_info.getLeagueType()) || TextUtils.equals("8", match_base_info.getLeagueType())) && !TextUtils.isEmpty(match_base_info.getRecLotteryIcon());
                boolean isAuditing = ExamineUtils.isAuditing();
                if (isRecommendTag && !isAuditing) {
                    holder.setVisible(R.id.iv_colors_tip, true);
                    ImageView imageView = holder.getView(R.id.iv_colors_tip);
                    GlideUtils.loadImage(mContext, match_base_info.getRecLotteryIcon(), imageView);
                } else {
                    holder.setVisible(R.id.iv_colors_tip, false);
                }
                // Same rule as the recommend tag, but driven by the AI flag and the AI icon URL.
                boolean isAiRecommendTag = "1".equals(match_base_info.getIsAiRecLottery()) && ("1".equals(match_base_info.getStatus()) || "0".equals(match_base_info.getStatus())) && (TextUtils.equals("1", match_base_info.getLeagueType()) || TextUtils.equals("8", match_base_info.getLeagueType())) && !TextUtils.isEmpty(match_base_info.getAiRecLotteryIcon());
                if (isAiRecommendTag && !isAuditing) {
                    holder.setVisible(R.id.iv_ai_tip, true);
                    ImageView imageView = holder.getView(R.id.iv_ai_tip);
                    GlideUtils.loadImage(mContext, match_base_info.getAiRecLotteryIcon(), imageView);
                } else {
                    holder.setVisible(R.id.iv_ai_tip, false);
                }

                // Status "3" shows the postponed label in status_tv and clears matchTime, so
                // time_tv is later set to empty text.
                if ("3".equals(match_base_info.getStatus())) {
                    holder.setVisible(R.id.games_video_rl, false);

                    holder.setVisible(R.id.status_tv, true);
                    holder.setText(R.id.status_tv, "延期");
                    matchTime = "";
                } else if ("0".equals(match_base_info.getStatus())) {//未开始
                    // Status "0" (not started) is the only case that shows the reserve icon, and
                    // therefore the only case where the reserve click handler can be reached.
                    holder.setVisible(R.id.time_tv, true);
                    holder.setVisible(R.id.reserve_img, true);
                    holder.setVisible(R.id.games_video_rl, false);
                    // The reserve icon reflects whether an alarm exists for
                    // commonBaseInfo.getValue(), the id the click handler toggles and checks, so
                    // the icon stays consistent after a rebind.
                    if (alarmUtil.isExitAlarm(commonBaseInfo.getValue())) {
                        holder.setImageResource(R.id.reserve_img, R.drawable.icon_game_predict);
                    } else {
                        holder.setImageResource(R.id.reserve_img, R.drawable.icon_no_repay);
                    }


                } else if ("2".equals(match_base_info.getStatus())) {//完赛
                    // Status "2" (finished) reveals the scores. When highlight or review is "1",
                    // the video button area replaces the status text and each button shows only if
                    // its own flag is "1".
                    holder.setVisible(R.id.host_team_score, true);
                    holder.setVisible(R.id.guest_team_score, true);
                    holder.setVisible(R.id.host_point_score, true);
                    holder.setVisible(R.id.guest_point_score, true);
                    //完赛
                    if ((TextUtils.equals(isHighlight, "1") || TextUtils.equals(isReview, "1"))) {
                        //集锦/回看 任意满足
                        holder.setVisible(R.id.games_video_rl, true);
                        holder.setVisible(R.id.txt_video_status, false);
                        holder.setVisible(R.id.games_video_rl, true);
                        //回看
                        if (TextUtils.equals(isReview, "1")) {
                            holder.setVisible(R.id.review_tv, true);
                        } else {
                            holder.setVisible(R.id.review_tv, false);
                        }
                        //集锦
                        if (TextUtils.equals(isHighlight, "1")) {
                            holder.setVisible(R.id.highlight_tv, true);
                        } else {
                            holder.setVisible(R.id.highlight_tv, false);
                        }

                        // Clearing statusDesc means the status text view below gets empty text and
                        // the grey fallback style. That view is hidden here anyway.
                        statusDesc = "";
                    } else {
                        holder.setVisible(R.id.games_video_rl, false);
                        holder.setVisible(R.id.highlight_tv, false);
                        holder.setVisible(R.id.review_tv, false);
                    }

                } else if ("1".equals(match_base_info.getStatus())) {//进行中
                    // Status "1" (in progress) shows the scores and hides the video area. A status
                    // outside "0" to "3" keeps only the baseline state set above.
                    holder.setVisible(R.id.host_team_score, true);
                    holder.setVisible(R.id.guest_team_score, true);
                    holder.setVisible(R.id.host_point_score, true);
                    holder.setVisible(R.id.guest_point_score, true);
                    holder.setVisible(R.id.games_video_rl, false);
                }


                // The HD button is found by its marker tag inside the rongqi container. It is
                // created only when missing, so a recycled row reuses one button instead of adding
                // another on each bind.
                LinearLayout rongqi = (LinearLayout) holder.getView(R.id.rongqi);
                HDItemBtn hdBtn = (HDItemBtn) rongqi.findViewWithTag("9090909");
                if (hdBtn == null) {
                    hdBtn = new HDItemBtn(mContext);
                    hdBtn.setLayoutParams(RSEngine.getLinearSize(134, 48));
                    hdBtn.setTag("9090909");
                    hdBtn.setVisibility(View.GONE);
                    rongqi.addView(hdBtn);
                }

                // The status text and its style follow statusDesc. The three live labels get
                // filled backgrounds and white text; any other value, including empty, gets no
                // background and #999999 text.
                TextView textView = holder.getView(R.id.txt_video_status);
                textView.setText(statusDesc);


                if (TextUtils.equals(statusDesc, "动画直播中")) {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_anim_shap));
                    textView.setTextColor(Color.WHITE);
                } else if (TextUtils.equals(statusDesc, "视频直播中")) {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_live_shap));
                    textView.setTextColor(Color.WHITE);
                } else if (TextUtils.equals(statusDesc, "直播中")) {

                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_ff7b24_50));
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setBackground(null);
                    textView.setTextColor(Color.parseColor("#999999"));
                }
                // Padding is applied again after the background is chosen, so the 5dp by 3dp
                // insets stay the same whichever background was set.
                textView.setPadding(ScreenUtils.dip2px(mContext, 5), ScreenUtils.dip2px(mContext, 3), ScreenUtils.dip2px(mContext, 5), ScreenUtils.dip2px(mContext, 3));

                // The HD button applies only to not-started or live matches. An HD icon for the
                // match id makes the button replace the status text; without one, the text stays
                // and the button is hidden.
                if (match_base_info.getStatus().equalsIgnoreCase("0") || match_base_info.getStatus().equalsIgnoreCase("1")) {

                    String urlAbb = JQHDService.shared().getHDIcon(match_base_info.getMatchId());
                    final String hduri = JQHDService.shared().getHDJumpUri(match_base_info.getMatchId());
                    if (!TextUtils.isEmpty(urlAbb)) {


                        hdBtn.setImageUrl(urlAbb);


                        if (!TextUtils.isEmpty(hduri)) {
                            hdBtn.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {
                                    // Logs the tap with the match id, then opens the HD URI with
                                    // the focus id appended.
                                    RSDataPost.shared().addEvent("&page=schedule.chid&act=3030&block=chouqiuyi&rseat=" + "1" + "&cont=" + match_base_info.getMatchId() + "");
                                    RSRouter.shared().jumpToWithUri((Activity) mContext, hduri + "&focus_id=" + mFocusId);
                                }
                            });
                        } else {
                            // The listener is cleared because a recycled button may still hold the
                            // listener from a match bound earlier.
                            hdBtn.setOnClickListener(null);
                        }
                        textView.setVisibility(View.GONE);

                        hdBtn.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        hdBtn.setVisibility(View.GONE);


                    }
                } else {
                    if (hdBtn != null) {
                        hdBtn.setVisibility(View.GONE);


                    }
                }
                // time_tv gets null when there is no start time, "" for postponed matches, or the
                // time token taken from the start time.
                holder.setText(R.id.time_tv, matchTime);
                SimpleDraweeView host_team_icon = holder.getView(R.id.host_team_icon);
                SimpleDraweeView guest_team_icon = holder.getView(R.id.guest_team_icon);

                // Team logos are loaded at the view's layout size. An empty URL sets the
                // placeholder explicitly so a recycled row does not keep an earlier logo.
                if (!TextUtils.isEmpty(match_base_info.getHomeTeamIcon())) {
                    FrescoUtils.loadImageURI(host_team_icon, match_base_info.getHomeTeamIcon(), host_team_icon.getLayoutParams().width, host_team_icon.getLayoutParams().height);
                } else {
                    host_team_icon.setImageResource(R.drawable.team_icon);
                }

                if (!TextUtils.isEmpty(match_base_info.getGuestTeamIcon())) {
                    FrescoUtils.loadImageURI(guest_team_icon, match_base_info.getGuestTeamIcon(), guest_team_icon.getLayoutParams().width, guest_team_icon.getLayoutParams().height);
                } else {
                    guest_team_icon.setImageResource(R.drawable.team_icon);
                }

                holder.setText(R.id.host_team_name, match_base_info.getHomeTeamName());
                holder.setText(R.id.guest_team_name, match_base_info.getGuestTeamName());

                // Team icon taps do nothing unless the league has a landing page. The seat is the
                // 1-based position, so position 0 gives the referral page
                // "schedule.chid-saicheng-1" and event seat 1.
                holder.setOnClickListener(R.id.host_team_icon, v -> {
                    if (!SSApplication.hasLandingPage(match_base_info.getLeagueId())) {
                        return;
                    }
                    String teamUri = AppUtils.getTeamUri(match_base_info.getHomeTeamId());
                    if (!TextUtils.isEmpty(teamUri)) {
                        String curPage = "schedule.chid-saicheng-" + (position + 1);
                        RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(teamUri, curPage));
                        RSDataPost.shared().addEvent("&page=schedule.chid&block=saicheng&rseat=" + (position + 1) + "&act=3030&cont=" + match_base_info.getMatchId() + "_" + match_base_info.getHomeTeamId() + BaseActivity.getSourceParams(mContext));
                    }
                });
                // Same flow as the home icon, using the guest team id for both the URI and the
                // event.
                holder.setOnClickListener(R.id.guest_team_icon, v -> {
                    if (!SSApplication.hasLandingPage(match_base_info.getLeagueId())) {
                        return;
                    }
                    String teamUri = AppUtils.getTeamUri(match_base_info.getGuestTeamId());
                    if (!TextUtils.isEmpty(teamUri)) {
                        String curPage = "schedule.chid-saicheng-" + (position + 1);
                        RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(teamUri, curPage));
                        RSDataPost.shared().addEvent("&page=schedule.chid&block=saicheng&rseat=" + (position + 1) + "&act=3030&cont=" + match_base_info.getMatchId() + "_" + match_base_info.getGuestTeamId() + BaseActivity.getSourceParams(mContext));
                    }
                });
                // These values were already overwritten by updateDataFromIM when an IM message
                // exists for the match.
                String homeTeamScore = match_base_info.getHomeTeamScore();
                String guestTeamScore = match_base_info.getGuestTeamScore();
                String homeTeamPsScore = match_base_info.getHomeTeamPsScore();
                String guestTeamPsScore = match_base_info.getGuestTeamPsScore();
                if (!TextUtils.isEmpty(homeTeamScore)) {
                    holder.setText(R.id.host_team_score, homeTeamScore);
                }
                if (!TextUtils.isEmpty(guestTeamScore)) {
                    holder.setText(R.id.guest_team_score, guestTeamScore);
                }
                // Penalty scores show only if at least one side is non-empty. If only one side is
                // set, the other is left blank.
                if (TextUtils.isEmpty(homeTeamPsScore) && TextUtils.isEmpty(guestTeamPsScore)) {
                    holder.setVisible(R.id.host_point_score, false);
                    holder.setVisible(R.id.guest_point_score, false);
                } else {
                    // For example, home "4" and guest "3" show "(4)" and "(3)". The visibility of
                    // these views stays as the status branch set it.
                    holder.setText(R.id.host_point_score, TextUtils.isEmpty(homeTeamPsScore) ? "" : "(" + homeTeamPsScore + ")");
                    holder.setText(R.id.guest_point_score, TextUtils.isEmpty(guestTeamPsScore) ? "" : "(" + guestTeamPsScore + ")");
                }

                //非足球
                if (!TextUtils.equals("1", match_base_info.getLeagueType())) {
                    // This test is on "1" alone, while the layout choice above tests "1" or "8",
                    // so league type "8" rows also take this branch.
                    if (!TextUtils.isEmpty(match_base_info.getHomeTeamName())) {
                        holder.setText(R.id.no_football_name, match_base_info.getHomeTeamName());
                    } else {
                        holder.setText(R.id.no_football_name, "");
                    }
                    if (!TextUtils.isEmpty(match_base_info.getLeagueTitle())) {
                        holder.setText(R.id.tv_rounds, match_base_info.getLeagueTitle());
                    }
                    if (!TextUtils.isEmpty(match_base_info.getSubTitle())) {
                        // The subtitle view is shown only with text. When it is hidden, its text
                        // is also cleared.
                        holder.setVisible(R.id.look_point_tv, true);
                        holder.setText(R.id.look_point_tv, match_base_info.getSubTitle());

                    } else {
                        holder.setVisible(R.id.look_point_tv, false);
                        holder.setText(R.id.look_point_tv, "");
                    }
                    //足球
                } else {
                    // Football rows clear the single-title name and the round text, so a recycled
                    // row does not keep text from a non-football match.
                    holder.setText(R.id.no_football_name, "");
                    if (!TextUtils.isEmpty(match_base_info.getLeagueTitle())) {
                        holder.setText(R.id.tv_rounds, match_base_info.getLeagueTitle());
                    } else {
                        holder.setText(R.id.tv_rounds, "");
                    }
                }

                //小主播区域
                boolean showNarrator = false;
                // The narrator strip needs a match that is not finished and a non-empty
                // matchAllRoomInfos list. showNarrator later picks which divider to show.
                if (!"2".equals(match_base_info.getStatus()) && listBeans != null && listBeans.size() != 0) {
                    showNarrator = true;
                    holder.setVisible(R.id.narrator_rl, true);
                    GameLiveNarrorLayout gameLiveNarrorLayout1 = holder.getView(R.id.narrator_small_rl1);
                    // The strip is tagged with position plus 1100 and the room row with position
                    // plus 1200, so row 3 yields tags 1103 and 1203.
                    gameLiveNarrorLayout1.setTag(position + 1100);
                    gameLiveNarrorLayout1.setData(listBeans, match);
                } else {
                    showNarrator = false;
                    holder.setVisible(R.id.narrator_rl, false);
                }


                GameLiveRoomLayout narratorContainer = holder.getView(R.id.rv_game_room_h);
                List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> matchClassifyRoomInfos = match.matchClassifyRoomInfos;
                // The classified room row needs more than one room; zero or one room hides it.
                if (matchClassifyRoomInfos != null && matchClassifyRoomInfos.size() > 1) {
                    narratorContainer.setVisibility(View.VISIBLE);
                    narratorContainer.setData(matchClassifyRoomInfos, match);
                    narratorContainer.setTag(position + 1200);
                } else {
                    narratorContainer.setVisibility(View.GONE);
                }


                holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeat taps are filtered by NoShakeBtnUtil, keyed on the tapped view's
                        // id.
                        if (NoShakeBtnUtil.isFastDoubleClick(v.getId())) {
                            return;
                        }

                        // Status "3" is checked before the can-buy flag. A postponed match opens
                        // the pre URI only when buying is allowed ("0") and the URI is present;
                        // otherwise it shows a toast.
                        if ("3".equals(match_base_info.getStatus())) {

                            if (match.getJumpInfo() != null && !TextUtils.isEmpty(match.getJumpInfo().getIxsatroAndroidPreUri()) && "0".equals(match_base_info.getIsCanBuy())) {
                                jumpLiveRoom(match.getJumpInfo().getIxsatroAndroidPreUri(), holder.itemView, "", "");
                            } else {
                                ToastUtil.showShortToast("比赛延期");
                            }

                        } else if ("0".equals(match_base_info.getIsCanBuy())) {
                            // A buyable match that is not postponed uses the pre URI when present,
                            // and otherwise shows the not-started toast.
                            if (match.getJumpInfo() != null && !TextUtils.isEmpty(match.getJumpInfo().getIxsatroAndroidPreUri())) {
                                jumpLiveRoom(match.getJumpInfo().getIxsatroAndroidPreUri(), holder.itemView, "", "");
                            } else {
                                ToastUtil.showShortToast("比赛未开始");
                            }

                        } else {
                            // Every other case opens the main URI, which updateDataFromIM may have
                            // rewritten between living and lived forms, and logs the tap with a
                            // 1-based seat.
                            if (match.getJumpInfo() != null) {
                                jumpLiveRoom(match.getJumpInfo().getIxsatroAndroidUri(), holder.itemView, "", "");
                            }
                            RSDataPost.shared().addEvent("&page=schedule.chid&act=3030&block=saicheng&rseat=" + (position + 1) + "&cont=" + commonBaseInfo.getValue() + BaseActivity.getSourceParams(mContext));
                        }


                    }
                });
                holder.getView(R.id.reserve_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals("1", match_base_info.getLeagueType())) {
                            // The start timestamp is in seconds and is scaled to milliseconds, so
                            // "60" becomes 60000. A null or non-numeric value makes Long.valueOf
                            // throw here, outside the try in convert, because this runs later on
                            // click.
                            alarmUtil.toggleMatchAlarm(commonBaseInfo.getValue(), Long.valueOf(match_base_info.getStartTimeStamp()) * 1000, String.format("%s VS %s 比赛即将开始", match_base_info.getHomeTeamName(), match_base_info.getGuestTeamName()), commonBaseInfo.getType(), match_base_info.getLeagueType());
                        } else {
                            // Non-football reminders use the special info title instead of the two
                            // team names.
                            alarmUtil.toggleMatchAlarm(commonBaseInfo.getValue(), Long.valueOf(match_base_info.getStartTimeStamp()) * 1000, String.format("%s 比赛即将开始", specialBaseInfo.getTitle()), commonBaseInfo.getType(), match_base_info.getLeagueType());
                        }

                        // The icon and the event follow the alarm state read back after the
                        // toggle. A new reservation also calls handleNotification and logs with
                        // the 0-based position, unlike the 1-based seats used elsewhere.
                        if (alarmUtil.isExitAlarm(commonBaseInfo.getValue())) {
                            holder.setImageResource(R.id.reserve_img, R.drawable.icon_game_predict);
                            MobclickAgent.onEvent(mContext, "V400_30001");
                            SSNotificaitonManager.handleNotification(mContext);
                            //事件上报
                            RSDataPost.shared().addEvent("&page=schedule.chid&act=2020&block=result_schedule&rseat=" + (position) + "&cont=" + commonBaseInfo.getValue() + BaseActivity.getSourceParams(mContext));
                        } else {
                            holder.setImageResource(R.id.reserve_img, R.drawable.icon_no_repay);
                            MobclickAgent.onEvent(mContext, "V400_30002");
                        }
                    }
                });
                // The review button opens the lived jump info's URI and logs with the fixed seat
                // "huikan".
                holder.getView(R.id.review_tv).setOnClickListener(v -> {
                    String isReview1 = match_base_info.getIsReview();
                    jumpLiveRoom(match.getJumpInfoLived().getIxsatroAndroidUri(), holder.itemView, "", isReview1);
                    RSDataPost.shared().addEvent("&page=schedule.chid&act=2020&block=saicheng&rseat=" + "huikan" + "&cont=" + commonBaseInfo.getValue() + BaseActivity.getSourceParams(mContext));
                });

                holder.getView(R.id.highlight_tv).setOnClickListener(v -> {
                    String isHighlight1 = match_base_info.getIsHighlight();
                    // The jump happens only when highlight jump info exists, but the event is
                    // logged either way.
                    if (match != null && match.getJumpInfoHighlight() != null) {
                        jumpLiveRoom(match.getJumpInfoHighlight().getIxsatroAndroidUri(), holder.itemView, "", isHighlight1);
                    }
                    RSDataPost.shared().addEvent("&page=schedule.chid&act=2020&block=saicheng&rseat=" + "jijin" + "&cont=" + commonBaseInfo.getValue() + BaseActivity.getSourceParams(mContext));
                });
                int hasSubLive = 0;
                // Only league type "2" shows sub-matches. An empty list hides them, one sub-match
                // uses the single layout, and two or more use the horizontal list.
                if ("2".equals(match_base_info.getLeagueType())) {
                    List<SubMatchBaseInfo> subMatchBaseInfo = match.getSubMatchBaseInfo();
                    if (CommonUtils.isListEmpty(subMatchBaseInfo)) {
                        holder.setVisible(R.id.look_point_tv, true);
                        hasSubLive = 0;
                        hideRelateMatchInfo(holder);
                    } else if (subMatchBaseInfo.size() == 1) {
                        hasSubLive = 1;
                        holder.setVisible(R.id.look_point_tv, false);
                        setSingleSubMatchInfo(holder, subMatchBaseInfo.get(0));
                    } else {
                        hasSubLive = 1;
                        holder.setVisible(R.id.look_point_tv, false);
                        setMultiSubMatchInfo(holder, subMatchBaseInfo, match.getSubLivingPosition());
                    }
                } else {
                    hasSubLive = 0;
                    holder.setVisible(R.id.look_point_tv, true);
                    // Other league types hide both the status line and the sub-match block.
                    hideRelateStatusInfo(holder);
                    hideRelateMatchInfo(holder);
                }
                boolean isShowDividerSix = false;
                // v_divider6 appears only when both the narrator strip and a sub-match block are
                // shown; otherwise v_divider5 is used.
                if (showNarrator && hasSubLive == 1) {
                    isShowDividerSix = true;
                }
                holder.setVisible(R.id.v_divider6, isShowDividerSix);
                // This runs after hideRelateMatchInfo, so its setting of v_divider5 replaces the
                // one made in that helper.
                holder.setVisible(R.id.v_divider5, !isShowDividerSix);
                // The bottom divider is hidden for the last match of its group.
                holder.setVisible(R.id.v_divider, match.isLastInGroup() ? false : true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 刷新不需要用户操作比分
         *
         * @param match
         */
        public void updateDataFromIM(NewSubGameEntity.RetDataBean.ListBean match) {
            // Reads the latest IM messages keyed by match id. It returns without changes when the
            // map is empty, the match or its base info is null, or there is no message for this
            // match.
            HashMap<String, PEImBusEntity.MsgDTO> msgDTOHashMap = TencentLiveIMManager.getInstance().getIMBusEntity();
            if (CommonUtils.isMapEmpty(msgDTOHashMap)) {
                return;
            }
            if (match == null || match.getMatchBaseInfo() == null) {
                return;
            }

            NewSubGameEntity.RetDataBean.ListBean.MatchBaseInfoBean matchBaseInfoBean = match.getMatchBaseInfo();
            PEImBusEntity.MsgDTO msgDTO = msgDTOHashMap.get(matchBaseInfoBean.getMatchId());
            if (msgDTO == null) {
                return;
            }


            // When the list item and the IM message both report finished, the item is kept as it
            // is, including its jump URI.
            if (TextUtils.equals(String.valueOf(matchBaseInfoBean.getStatus()), "2") && TextUtils.equals(String.valueOf(msgDTO.getLiveStatus()), "2")) {
                //如果最外层为完赛状态时，则不替换预约前规则的跳转链路
                return;
            }
            // The IM match status is the starting point, but live status 1 or 2 forces status 1 or
            // 2. For example, match status 0 with live status 1 gives 1.
            int status = RSEngine.getInt(msgDTO.getMatchStatus());
            if (msgDTO.getLiveStatus() == 1) {
                status = 1;
            } else if (msgDTO.getLiveStatus() == 2) {
                status = 2;
            }
            // The derived status is written back onto the item, which is why convert must read
            // status only after this method runs.
            matchBaseInfoBean.setStatus(String.valueOf(status));
            resetJumpUriByIM(match, status);
            // Finished animation matches get a data label unless their text already contains it;
            // other finished matches get the ended label unless their text already contains the
            // ended word.
            if (TextUtils.equals(matchBaseInfoBean.getStatus(), "2")) {//完场
                if (match.getCommonBaseInfo() != null && match.getCommonBaseInfo().getType().equalsIgnoreCase("anilive")) {
                    if (StringUtils.isEmpty(matchBaseInfoBean.getStatusDesc()) || !matchBaseInfoBean.getStatusDesc().contains("数据")) {
                        matchBaseInfoBean.setStatusDesc("数据");
                    }
                } else {
                    if (StringUtils.isEmpty(matchBaseInfoBean.getStatusDesc()) || !matchBaseInfoBean.getStatusDesc().contains("结束")) {
                        matchBaseInfoBean.setStatusDesc("已结束");
                    }
                }
            } else if (TextUtils.equals(String.valueOf(matchBaseInfoBean.getStatus()), "1")) {//进行中
                // Live text that already contains the live marker is kept. Otherwise the animation
                // or video live label is set, and these are the labels that convert styles with
                // filled backgrounds.
                if (StringUtils.isEmpty(matchBaseInfoBean.getStatusDesc()) || !matchBaseInfoBean.getStatusDesc().contains("直播中")) {
                    if (match.getCommonBaseInfo() != null && match.getCommonBaseInfo().getType().equalsIgnoreCase("anilive")) {
                        matchBaseInfoBean.setStatusDesc("动画直播中");
                    } else {
                        matchBaseInfoBean.setStatusDesc("视频直播中");
                    }
                }
            } else if (TextUtils.equals(String.valueOf(status), "3")) {//延期
                // A postponed status always replaces the text.
                matchBaseInfoBean.setStatusDesc("比赛延期");
            } else if (TextUtils.equals(String.valueOf(status), "0")) {
                // Not-started matches get the animation or video label, chosen by the common info
                // type, just as in the live case.
                if (match.getCommonBaseInfo() != null && match.getCommonBaseInfo().getType().equalsIgnoreCase("anilive")) {
                    matchBaseInfoBean.setStatusDesc("动画直播");
                } else {
                    matchBaseInfoBean.setStatusDesc("视频直播");
                }
            }

            // Scores are overwritten on every bind where an IM message exists for the match.
            matchBaseInfoBean.setHomeTeamScore(String.valueOf(msgDTO.getHomeTeamScore()));
            matchBaseInfoBean.setGuestTeamScore(String.valueOf(msgDTO.getGuestTeamScore()));
            matchBaseInfoBean.setHomeTeamPsScore(String.valueOf(msgDTO.getHomeTeamPsScore()));
            matchBaseInfoBean.setGuestTeamPsScore(String.valueOf(msgDTO.getGuestTeamPsScore()));
        }

        /**
         * IM返回的改变的时候 对应跳转链路也需要操作
         *
         * @param match
         * @param matchStatus
         */
        public void resetJumpUriByIM(NewSubGameEntity.RetDataBean.ListBean match, int matchStatus) {
            // Switches the main jump URI between live and replay forms from the status. Status "0"
            // or "1" turns "lived0"/"lived1" into "living0"/"living1", and any other status does
            // the reverse.
            if (match == null || match.getJumpInfo() == null) {
                return;
            }
            String jumpUri = match.getJumpInfo().getIxsatroAndroidUri();
            if (TextUtils.equals(String.valueOf(matchStatus), "1") || TextUtils.equals(String.valueOf(matchStatus), "0")) {//直播中
                // jumpUri is not null-checked. A null IxsatroAndroidUri throws on contains().
                if (jumpUri.contains("lived0")) {
                    // Only the first matching form is handled, but replace changes every
                    // occurrence of it. The result is stored back, so later binds find nothing
                    // left to replace.
                    jumpUri = jumpUri.replace("lived0", "living0");
                } else if (jumpUri.contains("lived1")) {
                    jumpUri = jumpUri.replace("lived1", "living1");
                }
            } else {//数据和回看
                if (jumpUri.contains("living0")) {
                    jumpUri = jumpUri.replace("living0", "lived0");
                } else if (jumpUri.contains("living1")) {
                    jumpUri = jumpUri.replace("living1", "lived1");
                }
            }
            match.getJumpInfo().setIxsatroAndroidUri(jumpUri);
        }

        /**
         * Builds the single sub-match label from the type name plus the round name. A live
         * sub-match shows its current set in tv_match_type instead; statuses "0", "2" and "3"
         * append the status text. Example: "Singles", "R2", status "2", "Ended" gives "Singles R2
         * Ended".
         */
        private void setRelateMatchOtherInfo(ViewHolder holder, SubMatchBaseInfo subMatchBaseInfoOne) {
            if (subMatchBaseInfoOne != null) {
                String multiMatchString = subMatchBaseInfoOne.getTypeName();
                if (!StringUtils.isEmpty(subMatchBaseInfoOne.getRoundName())) {
                    multiMatchString += " " + subMatchBaseInfoOne.getRoundName();
                }


                // A status outside "0" to "3" leaves tv_match_type visibility as it was and
                // appends nothing.
                if ("1".equals(subMatchBaseInfoOne.getStatus())) {
                    if (!StringUtils.isEmpty(subMatchBaseInfoOne.getNowSet())) {
                        holder.setVisible(R.id.tv_match_type, true);
                        holder.setText(R.id.tv_match_type, subMatchBaseInfoOne.getNowSet());
                    } else {
                        holder.setVisible(R.id.tv_match_type, false);
                    }

                } else if ("0".equals(subMatchBaseInfoOne.getStatus())) {
                    holder.setVisible(R.id.tv_match_type, false);
                    multiMatchString = appendStatusDescToMachInfo(multiMatchString, subMatchBaseInfoOne.getStatusDesc());
                } else if ("2".equals(subMatchBaseInfoOne.getStatus())) {
                    holder.setVisible(R.id.tv_match_type, false);
                    multiMatchString = appendStatusDescToMachInfo(multiMatchString, subMatchBaseInfoOne.getStatusDesc());
                } else if ("3".equals(subMatchBaseInfoOne.getStatus())) {
                    holder.setVisible(R.id.tv_match_type, false);
                    multiMatchString = appendStatusDescToMachInfo(multiMatchString, subMatchBaseInfoOne.getStatusDesc());//比赛延期
                }


                if (!StringUtils.isEmpty(multiMatchString)) {
                    holder.setVisible(R.id.tv_single_relate_match_rounds, true);
                    holder.setText(R.id.tv_single_relate_match_rounds, multiMatchString);
                } else {
                    holder.setVisible(R.id.tv_single_relate_match_rounds, false);
                }
            }
        }

        /**
         * Shared by every row this delegate binds; it is replaced on each multi-sub-match bind.
         */
        RelateMatchInfoAdapter matchInfoAdapter;

        /**
         * Builds a fresh horizontal layout manager and adapter on each bind, so a recycled row
         * never shows an earlier match's sub-matches.
         */
        private void setMultiSubMatchInfo(ViewHolder holder, List<SubMatchBaseInfo> subMatchBaseInfo, int subLivingPosition) {
            holder.setVisible(R.id.ll_single_relate_match_info, false);
            holder.setVisible(R.id.ll_single_relate_match_status, false);
            holder.setVisible(R.id.rv_game_relate_match_info, true);
            RecyclerView rvRelateMatchInfo = holder.getView(R.id.rv_game_relate_match_info);
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(RecyclerView.HORIZONTAL);
            rvRelateMatchInfo.setLayoutManager(llm);
            matchInfoAdapter = new RelateMatchInfoAdapter();
            rvRelateMatchInfo.setAdapter(matchInfoAdapter);
            matchInfoAdapter.setData(subMatchBaseInfo);
            // Position 0 needs no scroll. Otherwise the scroll waits for layout, because the list
            // width is 0 before layout.
            if (subLivingPosition > 0) {
                rvRelateMatchInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the scroll happens once per bind and not
                        // on every later layout pass.
                        rvRelateMatchInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Centers a 154dp item. With a 1080px list and 154dp equal to 462px, the
                        // offset is (1080 - 462) / 2 = 309.
                        llm.scrollToPositionWithOffset(subLivingPosition, (rvRelateMatchInfo.getWidth() - ScreenUtils.dip2px(mContext, 154)) / 2);
                    }
                });
            }
        }

        /**
         * Shows one sub-match with player names and a styled score line. Nothing is shown for a
         * null sub-match.
         */
        private void setSingleSubMatchInfo(ViewHolder holder, SubMatchBaseInfo subMatchInfo) {
            if (subMatchInfo != null) {
                setRelateMatchOtherInfo(holder, subMatchInfo);
                holder.setVisible(R.id.ll_single_relate_match_info, true);
                holder.setVisible(R.id.ll_single_relate_match_status, true);
                holder.setVisible(R.id.rv_game_relate_match_info, false);
                holder.setText(R.id.tv_single_relate_player, subMatchInfo.getHomeTeamName());
                holder.setText(R.id.tv_single_relate_player2, subMatchInfo.getGuestTeamName());
                SpannableStringBuilder scoreSpan = new SpannableStringBuilder();
                // Not-started and postponed sub-matches show "vs" in the dark color instead of a
                // score.
                if ("0".equals(subMatchInfo.getStatus()) || "3".equals(subMatchInfo.getStatus())) {
                    scoreSpan.append("vs");
                    scoreSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333)), 0, scoreSpan.length(), SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    scoreSpan.append(subMatchInfo.getHomeTeamScore());
                    scoreSpan.append("-");
                    scoreSpan.append(subMatchInfo.getGuestTeamScore());
                    // Live scores are dark on both sides. The first span covers the home digits,
                    // and the second covers "-" and the guest digits.
                    if ("1".equals(subMatchInfo.getStatus())) {
                        scoreSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333)), 0, subMatchInfo.getHomeTeamScore().length(), SPAN_INCLUSIVE_EXCLUSIVE);
                        scoreSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333)), subMatchInfo.getHomeTeamScore().length(), scoreSpan.length(), SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        // Finished scores keep the leading side dark and grey the other. Home 3
                        // and guest 1 gives "3" dark and "-1" grey.
                        if (RelateMatchInfoAdapter.isHomeToLead(subMatchInfo.getHomeTeamScore(), subMatchInfo.getGuestTeamScore())) {
                            scoreSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333)), 0, subMatchInfo.getHomeTeamScore().length(), SPAN_INCLUSIVE_INCLUSIVE);
                            scoreSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_999)), subMatchInfo.getHomeTeamScore().length(), scoreSpan.length(), SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            scoreSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_999)), 0, subMatchInfo.getHomeTeamScore().length(), SPAN_INCLUSIVE_EXCLUSIVE);
                            scoreSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333)), subMatchInfo.getHomeTeamScore().length(), scoreSpan.length(), SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
                // The whole score line is bold on top of its color spans.
                scoreSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, scoreSpan.length(), SPAN_INCLUSIVE_INCLUSIVE);
                ((TextView) holder.getView(R.id.tv_single_relate_match_score)).setText(scoreSpan);
            }

        }

        /**
         * Hides the round/status line and the match-type label.
         */
        private void hideRelateStatusInfo(ViewHolder holder) {
            holder.setVisible(R.id.tv_single_relate_match_rounds, false);
            holder.setVisible(R.id.tv_match_type, false);
        }

        /**
         * Hides all three sub-match containers and v_divider5. convert then sets v_divider5 again
         * afterwards.
         */
        private void hideRelateMatchInfo(ViewHolder holder) {
            holder.setVisible(R.id.ll_single_relate_match_info, false);
            holder.setVisible(R.id.ll_single_relate_match_status, false);
            holder.setVisible(R.id.rv_game_relate_match_info, false);
            holder.setVisible(R.id.v_divider5, false);

        }

        /**
         * Builds the URI from ssportAndroidUri alone, adding report parameters for page
         * "schedule.chid" and block "saicheng" plus the focus id. The cast requires the adapter's
         * context to be an Activity.
         */
        private void jumpLiveRoom(String ssportAndroidUri, View sourceView, String absRoomId, String abscontid) {
            RSRouter.shared().jumpToWithUri((Activity) mContext, IxsaTroReportParamUtils.addJumpUriParams(ssportAndroidUri, "schedule.chid", "saicheng") + "&focus_id=" + mFocusId);

        }
    }


    /**
     * Replaces the contents of the existing list instead of swapping the reference. datas must be
     * non-null.
     */
    public void setDatas(List<NewSubGameEntity.RetDataBean.ListBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and notifies a full change, not a ranged insert.
     */
    public void appenDatas(List<NewSubGameEntity.RetDataBean.ListBean> appendDatas) {
        mDatas.addAll(appendDatas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes through it skip notification.
     */
    public List<NewSubGameEntity.RetDataBean.ListBean> getData() {
        return mDatas;
    }


    /**
     * The insert happens at once, and position must be between 0 and the current size. The notify
     * is posted 200 ms later on UIHandler.
     */
    public void addDatas(int position, List<NewSubGameEntity.RetDataBean.ListBean> datas) {
        mDatas.addAll(position, datas);
        UIHandler.postDelayed(() -> notifyDataSetChanged(), 200);

    }

    public void setType(String Type) {
        type = Type;
    }

    /**
     * Item ids follow position, so an id changes whenever items are inserted before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds type-1 items to a static footer layout with nothing to fill in.
     */
    class NoMoreDelegate implements ItemViewDelegate<NewSubGameEntity.RetDataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_no_more_bottom;
        }

        /**
         * Only an item whose type is exactly 1 uses the footer layout.
         */
        @Override
        public boolean isForViewType(NewSubGameEntity.RetDataBean.ListBean item, int position) {
            if (item.getType() == 1) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Empty because the footer layout needs no item data.
         */
        @Override
        public void convert(ViewHolder holder, NewSubGameEntity.RetDataBean.ListBean newSubGameEntity, int position) {

        }
    }
}
