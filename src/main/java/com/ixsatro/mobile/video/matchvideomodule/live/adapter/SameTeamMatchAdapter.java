/*
 * Feeds a RecyclerView with match entries, and each row shows either a home-versus-guest score
 * card or a single-title card in one shared item layout. setData copies the caller's list into the
 * adapter's own list and redraws every row. onBindViewHolder then passes the context, position,
 * entry and current click listener to the holder. The holder keeps the last bound position and
 * entry, and its item click, wired once in the constructor, reports them with the key
 * "same_term_match_item_click". The first two rows get section headings chosen by position, and
 * each holder builds each of its two volume animation views at most once.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SameTeamMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Saved in setData and handed to every holder bind for image loading and animation views; it
     * is null until setData has run.
     */
    private Context mContext;
    /**
     * Created on the first setData; getItemCount treats a null list as empty.
     */
    public List<NewMatchDetailEntity.RetDataBean> dataList;
    private IOnItemClickListener mIOnItemClickListener;

    /**
     * Entries are copied into dataList rather than keeping the caller's list, so later changes to
     * the passed list are not seen until setData is called again. notifyDataSetChanged redraws
     * every row.
     */
    public void setData(Context context, List<NewMatchDetailEntity.RetDataBean> list) {
        mContext = context;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Rows only pick up this listener when they are next bound, because onBindViewHolder pushes it
     * into each holder.
     */
    public void setIOnItemClickListener(IOnItemClickListener listener) {
        mIOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SameTeamMatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_same_team_match, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewMatchDetailEntity.RetDataBean sameTeamMatchBean = dataList.get(position);
        // The check always passes, because onCreateViewHolder only builds SameTeamMatchViewHolder.
        if (holder instanceof SameTeamMatchViewHolder) {
            SameTeamMatchViewHolder mViewHolder = (SameTeamMatchViewHolder) holder;
            mViewHolder.setData(mContext, position, sameTeamMatchBean);
            // The listener is set again on every bind, so recycled holders pick up a listener that
            // was set after they were created.
            mViewHolder.setIOnItemClickListener(mIOnItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * With a single view type, every row shares SameTeamMatchViewHolder and its one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class SameTeamMatchViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set only from onBindViewHolder, so clicks do nothing until the holder's first bind.
         */
        private IOnItemClickListener mIOnItemClickListener;
        /**
         * Position and entry come from the most recent setData and are read at click time, so a
         * recycled holder reports its current row.
         */
        private int position;
        private NewMatchDetailEntity.RetDataBean sameTeamMatchBean;

        private CardView cv_same_match;
        private RelativeLayout rl_hot_match;
        private TextView tv_vs, tv_home_dq, tv_guest_dq, tv_type_title;
        private RSImage iv_match_tip;
        private LinearLayout ll_anim, ll_anim_single, ll_match_info_double;
        private ImageView iv_hName;
        private TextView tv_status_desc;
        private TextView tv_header_title, tv_hName;
        private ImageView iv_gName;
        private TextView tv_gName;
        private LinearLayout ll_match_info_single;
        private TextView tv_match_title_single, tv_content_single, tv_match_status_one;
        private TYPVolumeAnim animImage;
        private TYPVolumeAnim animImageSingle;
        /**
         * Colour used by both volume animation views.
         */
        private int volumeColor = Color.parseColor("#F45B2C");

        public SameTeamMatchViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_same_match = itemView.findViewById(R.id.cv_same_match);
            rl_hot_match = itemView.findViewById(R.id.rl_hot_match);
            tv_vs = itemView.findViewById(R.id.tv_vs);
            tv_home_dq = itemView.findViewById(R.id.tv_home_dq);
            tv_guest_dq = itemView.findViewById(R.id.tv_guest_dq);
            tv_type_title = itemView.findViewById(R.id.tv_type_title);
            iv_match_tip = itemView.findViewById(R.id.iv_match_tip);
            ll_anim = itemView.findViewById(R.id.ll_anim);
            ll_anim_single = itemView.findViewById(R.id.ll_anim_single);
            ll_match_info_double = itemView.findViewById(R.id.ll_match_info_double);
            iv_hName = itemView.findViewById(R.id.iv_hName);
            tv_status_desc = itemView.findViewById(R.id.tv_status_desc);
            // The text size is set in pixels from SCREEN_VALUE(20) here, overriding whatever size
            // the layout gives.
            tv_status_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
            tv_header_title = itemView.findViewById(R.id.tv_header_title);
            tv_hName = itemView.findViewById(R.id.tv_hName);
            iv_gName = itemView.findViewById(R.id.iv_gName);
            tv_gName = itemView.findViewById(R.id.tv_gName);

            ll_match_info_single = itemView.findViewById(R.id.ll_match_info_single);
            tv_match_title_single = itemView.findViewById(R.id.tv_match_title_single);
            tv_content_single = itemView.findViewById(R.id.tv_content_single);
            tv_match_status_one = itemView.findViewById(R.id.tv_match_status_one);
            tv_match_status_one.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));

            // Registered once per holder; the handler reads the holder's fields each time, so
            // rebinding needs no new click listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIOnItemClickListener != null) {
                        mIOnItemClickListener.onItemClickListener("same_term_match_item_click", position, sameTeamMatchBean);
                    }
                }
            });
        }

        /**
         * Position and entry are stored before the null check, so an entry without matchBaseInfo
         * still reports clicks. However, no view is then updated, and the row keeps what a
         * previous bind left in it.
         */
        public void setData(Context context, int position, NewMatchDetailEntity.RetDataBean sameTeamMatchBean) {
            this.position = position;
            this.sameTeamMatchBean = sameTeamMatchBean;
            MatchBaseInfoBean matchBaseInfo = sameTeamMatchBean.matchBaseInfo;
            if (matchBaseInfo == null) {
                return;
            }
            // The marker shows only when picInfoV2, its ixsatroApp and a non-empty payTypeMarker2
            // are all present. Otherwise it is hidden, so a recycled row does not keep an old
            // marker.
            if (sameTeamMatchBean.picInfoV2 != null && sameTeamMatchBean.picInfoV2.ixsatroApp != null &&
                    !TextUtils.isEmpty(sameTeamMatchBean.picInfoV2.ixsatroApp.payTypeMarker2)) {
                GlideUtils.loadImage(context, sameTeamMatchBean.picInfoV2.ixsatroApp.payTypeMarker2, iv_match_tip);
                iv_match_tip.setVisibility(View.VISIBLE);
            } else {
                iv_match_tip.setVisibility(View.GONE);
            }

            // isSelect only switches the background image between the selected and unselected
            // resources.
            if (sameTeamMatchBean.isSelect) {
                rl_hot_match.setBackgroundResource(R.mipmap.ic_same_team_match_select);
            } else {
                rl_hot_match.setBackgroundResource(R.mipmap.ic_same_team_match_unselect);
            }
            tv_status_desc.setText(matchBaseInfo.getStatusDesc());

            // Headings depend on the adapter position, not on the data: row 0 and row 1 get their
            // own heading text, and rows 2 onward hide the heading. Both visible branches set
            // visibility as well as text, so a recycled view that was hidden is shown again.
            if (position == 0) {
                tv_type_title.setVisibility(View.VISIBLE);
                tv_type_title.setText("本场直播");
            } else if (position == 1) {
                tv_type_title.setText("其他直播场次");
                tv_type_title.setVisibility(View.VISIBLE);
            } else {
                tv_type_title.setVisibility(View.GONE);
            }

            // Exactly one of the two info layouts is visible per row; each branch sets both
            // layouts' visibility.
            if (isBallLive(matchBaseInfo)) {
                ll_match_info_double.setVisibility(View.VISIBLE);
                ll_match_info_single.setVisibility(View.GONE);
                // The bracketed scores are written only when at least one is non-empty. An empty
                // score leaves its view blank, and when neither is set both views are cleared.
                if (!TextUtils.isEmpty(matchBaseInfo.homeTeamPsScore) || !TextUtils.isEmpty(matchBaseInfo.guestTeamPsScore)) {
                    tv_home_dq.setText(TextUtils.isEmpty(matchBaseInfo.homeTeamPsScore) ? "" : "(" + matchBaseInfo.homeTeamPsScore + ")");
                    tv_guest_dq.setText(TextUtils.isEmpty(matchBaseInfo.guestTeamPsScore) ? "" : "(" + matchBaseInfo.guestTeamPsScore + ")");
                } else {
                    tv_home_dq.setText("");
                    tv_guest_dq.setText("");
                }
                // Scores are joined as text, so homeTeamScore "2" and guestTeamScore "1" give
                // "2-1".
                tv_vs.setText(matchBaseInfo.homeTeamScore + "-" + matchBaseInfo.guestTeamScore);
                tv_header_title.setText(matchBaseInfo.leagueTitle);
                // def_team is used both as the loading placeholder and as the error image.
                GlideUtils.loadImage(context, matchBaseInfo.homeTeamIcon, iv_hName, R.drawable.def_team, R.drawable.def_team);
                GlideUtils.loadImage(context, matchBaseInfo.guestTeamIcon, iv_gName, R.drawable.def_team, R.drawable.def_team);
                tv_hName.setText(matchBaseInfo.homeTeamName);
                tv_gName.setText(matchBaseInfo.guestTeamName);
                // The animation view is added only while its container is empty. A recycled holder
                // therefore keeps the view built on its first bind, with that bind's context,
                // instead of stacking a new one on each bind.
                if (ll_anim.getChildCount() == 0) {
                    // Width and height are both the 18 unit scaled through SCREEN_VALUE, and the
                    // view is centred vertically in the row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    animImage = new TYPVolumeAnim(context, volumeColor);
                    animImage.setLayoutParams(params);
                    ll_anim.addView(animImage);
                    animImage.startAnim();
                }
            } else {
                ll_match_info_double.setVisibility(View.GONE);
                ll_match_info_single.setVisibility(View.VISIBLE);
                tv_match_title_single.setText(matchBaseInfo.leagueTitle);
                tv_content_single.setText(matchBaseInfo.title);
                tv_match_status_one.setText(matchBaseInfo.getStatusDesc());

                // Built with the same one-time rule but in a separate container and field, so a
                // holder that shows both layouts over time ends up with two animation views.
                if (ll_anim_single.getChildCount() == 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    animImageSingle = new TYPVolumeAnim(context, volumeColor);
                    animImageSingle.setLayoutParams(params);
                    ll_anim_single.addView(animImageSingle);
                    animImageSingle.startAnim();
                }
            }
        }

        // 联赛类型为 "1" 或 "8"（或无比赛信息）时使用主客队对阵样式
        private boolean isBallLive(MatchBaseInfoBean matchBaseInfo) {
            if (matchBaseInfo == null) {
                return true;
            }
            // Putting the literal first means a null leagueType gives false, which selects the
            // single-title layout.
            return "1".equals(matchBaseInfo.leagueType) || "8".equals(matchBaseInfo.leagueType);
        }

        public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
            mIOnItemClickListener = IOnItemClickListener;
        }
    }

}
