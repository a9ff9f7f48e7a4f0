/*
 * Shows a list of recommended matches in a RecyclerView, where each row is either a titled header
 * or a match card with date, time, teams, status and a subscribe button. setData replaces the
 * backing list, and each bind pushes the current item, its position and the click listener into a
 * RecommendMatchViewHolder. Row and button clicks are forwarded to IOnItemClickListener as an
 * event name plus the bound position and item. The subscribe button toggles a match reminder
 * through one AlarmUtil that the adapter creates and all holders share, then redraws the icon from
 * the resulting alarm state and posts an RSDataPost event.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.MatchBaseInfoBean;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAnchorMatchEntity;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ILRRelativeMatchAdapter extends RecyclerView.Adapter<ILRRelativeMatchAdapter.RecommendMatchViewHolder> {

    /**
     * Final and owned by the adapter; getList hands out this same instance, not a copy.
     */
    private final List<ILRAnchorMatchEntity.RetDataBean.ListBean> mList = new ArrayList<>();

    /**
     * Copied into a holder only in onBindViewHolder, so rows that are already bound pick up a new
     * listener only when they are bound again.
     */
    private IOnItemClickListener mIOnItemClickListener;

    private AlarmUtil alarmUtil;

    /**
     * Opens the alarm DAO through the Db singleton and builds AlarmUtil with the application
     * instance rather than a view context; every holder uses this one AlarmUtil.
     */
    public ILRRelativeMatchAdapter() {
        AlarmDao alarmDao = ((AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM));
        this.alarmUtil = new AlarmUtil(SSApplication.getInstance(), alarmDao);
    }

    /**
     * Clears first, so a null or empty input leaves the adapter empty; a full notifyDataSetChanged
     * then redraws every row.
     */
    public void setData(List<ILRAnchorMatchEntity.RetDataBean.ListBean> data) {
        mList.clear();
        if (!CommonUtils.isListEmpty(data)) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<ILRAnchorMatchEntity.RetDataBean.ListBean> getList() {
        return mList;
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.mIOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecommendMatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new RecommendMatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ilr_end_recomend_match, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendMatchViewHolder holder, int position) {
        // The position is captured at bind time and is what the click callbacks later report.
        holder.setData(mList.get(position), position);
        holder.setOnItemClickListener(mIOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Non-static inner class so its click handlers can reach the adapter's shared alarmUtil.
     */
    public class RecommendMatchViewHolder extends RecyclerView.ViewHolder {

        /**
         * These three fields are written by setData and setOnItemClickListener and read inside the
         * click lambdas at click time, so clicks always refer to the most recently bound item.
         */
        private IOnItemClickListener mIOnItemClickListener;
        private ILRAnchorMatchEntity.RetDataBean.ListBean mListBean;
        private int mPos;

        /**
         * 推荐语父布局
         */
        private final View mVTitleParent;
        /**
         * 比赛父布局
         */
        private final View mVMatchParent;

        /**
         * 推荐语标题
         */
        private TextView mTvTitle;

        /**
         * 更多推荐语
         */
        private TextView mTvMore;

        /**
         * 比赛日期
         */
        private TextView mTvMatchDate;

        /**
         * 比赛开始时间
         */
        private TextView mTvMatchStartTime;

        /**
         * 比赛轮次
         */
        private TextView mTvMatchRound;

        /**
         * 主队头像
         */
        private ImageView mIvHomeTeamIcon;

        /**
         * 主队名称
         */
        private TextView mTvHomeTeamName;

        /**
         * 客队头像
         */
        private ImageView mIvGuestTeamIcon;

        /**
         * 客队名称
         */
        private TextView mTvGuestTeamName;

        /**
         * 预约按钮
         */
        private ImageView mIvSubscribe;

        /**
         * VIP收看标记
         */
        private ImageView mIvMatchAuth;

        /**
         * 比赛状态描述
         */
        private TextView mTvMatchType;


        public RecommendMatchViewHolder(View itemView) {
            super(itemView);

            // 布局
            mVTitleParent = itemView.findViewById(R.id.ll_ilr_recomend_title_parent);
            mVMatchParent = itemView.findViewById(R.id.tv_ilr_match_container);

            // 标题
            mTvTitle = itemView.findViewById(R.id.tv_ilr_recommend_title);

            // 更多推荐语
            mTvMore = itemView.findViewById(R.id.tv_ilr_recommend_more);
            // Reports "click_end_recommend_more"; only the null check on the listener guards this,
            // so the bean passed on may be null.
            mTvMore.setOnClickListener(v -> {
                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener("click_end_recommend_more", mPos, mListBean);
                }
            });

            // 比赛日期
            mTvMatchDate = itemView.findViewById(R.id.tv_ilr_match_date);

            // 比赛开始时间
            mTvMatchStartTime = itemView.findViewById(R.id.tv_ilr_match_start_time);

            // 比赛轮次
            mTvMatchRound = itemView.findViewById(R.id.tv_ilr_match_round);

            // 主队头像
            mIvHomeTeamIcon = itemView.findViewById(R.id.iv_ilr_home_team_icon);

            // 主队名称
            mTvHomeTeamName = itemView.findViewById(R.id.tv_ilr_home_team_name);

            // 客队头像
            mIvGuestTeamIcon = itemView.findViewById(R.id.iv_ilr_guest_team_icon);

            // 客队名称
            mTvGuestTeamName = itemView.findViewById(R.id.tv_ilr_guest_team_name);

            // 预约按钮
            mIvSubscribe = itemView.findViewById(R.id.iv_ilr_match_subscribe);

            // VIP收看标记
            mIvMatchAuth = itemView.findViewById(R.id.iv_ilr_match_auth);

            // 比赛状态描述
            mTvMatchType = itemView.findViewById(R.id.tv_ilr_match_type);

            // The row click needs both a listener and a bound item; the event name defaults to the
            // recommend event and switches only when getType() is 1, e.g. type 1 gives
            // "click_end_next_match", type 0 or 101 keeps "click_end_recommend_match".
            itemView.setOnClickListener(v -> {
                if (mIOnItemClickListener != null && mListBean != null) {
                    String event = "click_end_recommend_match";
                    if (mListBean.getType() == 1) {
                        // 下一场
                        event = "click_end_next_match";
                    }
                    mIOnItemClickListener.onItemClickListener(event, mPos, mListBean);
                }
            });

            // Acts only when the item has jump info with both match and common base info, the same
            // data the match card requires in setData.
            mIvSubscribe.setOnClickListener(v -> {
                if (mListBean != null && mListBean.getJumpInfo() != null && mListBean.getJumpInfo().getMatchBaseInfo() != null && mListBean.getJumpInfo().getCommonBaseInfo() != null) {
                    MatchBaseInfoBean mMatchBaseInfoBean = mListBean.getJumpInfo().getMatchBaseInfo();
                    CommonBaseInfoBean mCommonBaseInfoBean = mListBean.getJumpInfo().getCommonBaseInfo();

                    // Status "3" only shows the postponed toast and returns before any alarm is
                    // toggled or event posted.
                    if (TextUtils.equals("3", mMatchBaseInfoBean.getStatus())) {
                        // 延期
                        ToastUtil.showShortToast("本场比赛已延期!");
                        return;
                    }

                    // 提醒类型
                    boolean isOtherCompetition = !TextUtils.equals(mCommonBaseInfoBean.getType(), "anilive");
                    String alarmType = isOtherCompetition ? "1" : "2";
                    if (!TextUtils.equals("1", alarmType)) {
                        alarmType = "anilive";
                    }

                    // The common base info value is the alarm key; setBookState in setData looks
                    // up the same key, so both places agree on the booked state.
                    String miniProgramMatchId = mCommonBaseInfoBean.getValue();

                    // League types "1" and "8" get a "home VS guest" reminder text, all others the
                    // league title. The start time is stored in seconds and multiplied by 1000 for
                    // milliseconds, e.g. "1700000000" becomes 1700000000000; a non-numeric value
                    // makes Long.parseLong throw NumberFormatException.
                    if (TextUtils.equals("1", mMatchBaseInfoBean.getLeagueType())
                            || TextUtils.equals("8", mMatchBaseInfoBean.getLeagueType())){
                        alarmUtil.toggleMatchAlarm(miniProgramMatchId,
                                Long.parseLong(mMatchBaseInfoBean.getMatchRoomStartTimeStamp()) * 1000,
                                String.format("%s VS %s 比赛即将开始", mMatchBaseInfoBean.getHomeTeamName(), mMatchBaseInfoBean.getGuestTeamName()),
                                alarmType,
                                String.valueOf(mMatchBaseInfoBean.getLeagueType()));
                    } else {
                        alarmUtil.toggleMatchAlarm(miniProgramMatchId,
                                Long.parseLong(mMatchBaseInfoBean.getMatchRoomStartTimeStamp()) * 1000,
                                String.format("%s 比赛即将开始", mMatchBaseInfoBean.getLeagueTitle()),
                                alarmType,
                                String.valueOf(mMatchBaseInfoBean.getLeagueType()));
                    }

                    // Checked after the toggle, so the icon and the reported status reflect the
                    // new state: "1" once an alarm exists, "2" once it is gone.
                    String status;
                    if (alarmUtil.isExitAlarm(miniProgramMatchId)) {
                        // 已预约
                        status = "1";
                        setBookStateStyle(true);
                    } else {
                        // 未预约
                        status = "2";
                        setBookStateStyle(false);
                    }

                    // The match id and the post-toggle status go into the tracking query string,
                    // which is queued on the shared RSDataPost instance.
                    String event = "&page=home&block=schedule&rseat=yuyue&act=3030&cont="+miniProgramMatchId+"&atype=4&suba="+status;
                    RSDataPost.shared().addEvent(event);
                }
            });
        }

        /**
         * Called on every bind of a recycled view, so each branch sets visibility explicitly
         * instead of relying on what a previous item left behind.
         */
        public void setData(ILRAnchorMatchEntity.RetDataBean.ListBean listBean, int pos) {
            mPos = pos;
            mListBean = listBean;

            if (mListBean != null) {
                // Resets visibility because an earlier item in this recycled view may have hidden
                // the row.
                itemView.setVisibility(View.VISIBLE);
                // A header row needs both a non-empty name and type 101; any other item is treated
                // as a match card.
                if (!StringUtils.isEmpty(mListBean.getName()) && mListBean.getType() == 101) {
                    mTvTitle.setText(mListBean.getName());
                    // "More" is shown only when nested jump info and special base info exist and
                    // the Android URI is non-empty; its text comes from the special base info
                    // title.
                    if (mListBean.getJumpInfo() != null
                            && mListBean.getJumpInfo().getJumpInfo() != null
                            && mListBean.getJumpInfo().getSpecialBaseInfo() != null
                            && !StringUtils.isEmpty(mListBean.getJumpInfo().getJumpInfo().getIxsatroAndroidUri())) {
                        mTvMore.setText(mListBean.getJumpInfo().getSpecialBaseInfo().getTitle());
                        mTvMore.setVisibility(View.VISIBLE);
                    } else {
                        mTvMore.setVisibility(View.GONE);
                    }
                    mVTitleParent.setVisibility(View.VISIBLE);
                    mVMatchParent.setVisibility(View.GONE);
                } else {
                    // 表示该数据为无效数据
                    if (mListBean.getJumpInfo() == null
                            || mListBean.getJumpInfo().getMatchBaseInfo() == null
                            || mListBean.getJumpInfo().getCommonBaseInfo() == null) {
                        itemView.setVisibility(View.GONE);
                        return;
                    }

                    mVTitleParent.setVisibility(View.GONE);
                    mVMatchParent.setVisibility(View.VISIBLE);

                    MatchBaseInfoBean mMatchBaseInfoBean = mListBean.getJumpInfo().getMatchBaseInfo();

                    // Built per bind with the default locale and time zone; "HH:mm" gives a
                    // 24-hour time, and the same seconds-to-milliseconds conversion feeds both the
                    // time and TimeUtils.formatMatch3.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    String startTime = simpleDateFormat.format(Long.parseLong(mMatchBaseInfoBean.getMatchRoomStartTimeStamp()) * 1000);
                    String date = TimeUtils.formatMatch3(Long.parseLong(mMatchBaseInfoBean.getMatchRoomStartTimeStamp()) * 1000);

                    mTvMatchDate.setText(date);
                    mTvMatchStartTime.setText(startTime);
                    mTvMatchRound.setText(mMatchBaseInfoBean.getLeagueTitle());
                    mTvHomeTeamName.setText(mMatchBaseInfoBean.getHomeTeamName());
                    mTvGuestTeamName.setText(mMatchBaseInfoBean.getGuestTeamName());

                    // Draws the subscribe icon from the stored alarm state for this match's key.
                    setBookState(mListBean.getJumpInfo().getCommonBaseInfo().getValue());
                    // The subscribe button appears only when the status is exactly "0"; any other
                    // status hides it.
                    mIvSubscribe.setVisibility(TextUtils.equals("0", mMatchBaseInfoBean.getStatus()) ? View.VISIBLE : View.GONE);
                    // Team icons load only when GlideImageUtils accepts the context. def_team
                    // shows while loading, and both listeners return false so Glide still sets the
                    // result or handles a failure itself.
                    if (GlideImageUtils.isContextValid(itemView.getContext())) {
                        Glide.with(itemView.getContext())
                                .load(mMatchBaseInfoBean.getHomeTeamIcon())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Clears the current image resource just before Glide
                                        // places the loaded home icon.
                                        mIvHomeTeamIcon.setImageResource(0);
                                        return false;
                                    }
                                })
                                .placeholder(R.drawable.def_team)
                                .into(mIvHomeTeamIcon);
                        Glide.with(itemView.getContext())
                                .load(mMatchBaseInfoBean.getGuestTeamIcon())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Same clearing step for the guest icon.
                                        mIvGuestTeamIcon.setImageResource(0);
                                        return false;
                                    }
                                })
                                .placeholder(R.drawable.def_team)
                                .into(mIvGuestTeamIcon);
                    }
                    mTvMatchType.setText(mMatchBaseInfoBean.getStatusDesc());

                    // 有标记图且状态小于2时才显示VIP收看标记
                    boolean isPayTypeMarker2Empty = mListBean.getJumpInfo().getPicInfo() == null || mListBean.getJumpInfo().getPicInfo().getPayTypeMarker2() == null || mListBean.getJumpInfo().getPicInfo().getPayTypeMarker2().isEmpty();
                    // Hidden when the marker is missing or empty, or when the numeric status is 2
                    // or more, e.g. "1" with a marker shows it and "2" hides it. Because of
                    // short-circuiting, parseInt runs only when a marker exists, and it throws on
                    // non-numeric status.
                    mIvMatchAuth.setVisibility(isPayTypeMarker2Empty || Integer.parseInt(mMatchBaseInfoBean.getStatus()) >= 2 ? View.GONE : View.VISIBLE);
                    // Reads back the visibility just set, so the marker image is requested only
                    // for rows that show it.
                    if (mIvMatchAuth.getVisibility() == View.VISIBLE && GlideImageUtils.isContextValid(itemView.getContext())) {
                        Glide.with(itemView.getContext()).load(mListBean.getJumpInfo().getPicInfo().getPayTypeMarker2()).into(mIvMatchAuth);
                    }
                }
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

        /**
         * 显示预约状态
         * @param extendId 提醒ID
         */
        private void setBookState(String extendId) {
            // Maps the alarm lookup for this key straight onto the icon; no event is posted here,
            // unlike the click path.
            setBookStateStyle(alarmUtil.isExitAlarm(extendId));
        }

        /**
         * 是否已预约
         *
         * @param isExit 是否预约
         */
        private void setBookStateStyle(boolean isExit) {
            // true picks the subscribed icon, false the unsubscribed one.
            if (isExit)// 已预约
                mIvSubscribe.setImageResource(R.mipmap.ic_ilr_relative_match_subscribed);
            else
                mIvSubscribe.setImageResource(R.mipmap.ic_ilr_relative_match_unsubscribed);
        }

        /**
         * Set by the adapter on every bind, replacing whatever listener this holder held before.
         */
        public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
            this.mIOnItemClickListener = onItemClickListener;
        }
    }

}
