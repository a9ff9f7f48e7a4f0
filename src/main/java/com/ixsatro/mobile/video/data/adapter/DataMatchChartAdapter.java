/*
 * Lists a round's matches in a RecyclerView, with section title rows and match rows drawn from one
 * list of RoundMatchBean. getItemViewType maps a bean whose type is 0 to a title row and any other
 * bean to a match row. A match row shows the start time from getDATMATCHSTART, both team names and
 * logos, the NUMHOMEPSSCORE and NUMGUESTPSSCORE values in parentheses, and either the score or a
 * status label chosen by VC2STATUS. Tapping a team's logo or name reports a click event with that
 * team's id and the chid from setChid. It then opens the bean's jump URI through RSRouter when one
 * exists and SSApplication has a landing page for the league.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.data.entity.NewDataMatchEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class DataMatchChartAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder. CONTENT is 0, the same
     * value the RecyclerView base class returns, so a fallback type also yields a match row.
     */
    private final int TITLE = 1;
    private final int CONTENT = 0;
    private final int MAINBAR = 2;


    private Context mContext;
    private List<NewDataMatchEntity.RoundMatchBean> list;
    private String leagueId;
    /**
     * Only read by isLeagueMatch to choose the default team logo.
     */
    private String mListType;

    /**
     * The adapter keeps the list reference it is given rather than a copy. setData later clears
     * and refills that same object, so the caller sees those changes too.
     */
    public DataMatchChartAdapter(Context mContext, List<NewDataMatchEntity.RoundMatchBean> list,String leagueId,String listType) {
        this.mContext = mContext;
        this.list = list;
        this.leagueId = leagueId;
        this.mListType = listType;
    }

    public void setData(List<NewDataMatchEntity.RoundMatchBean> nlist) {
        if (!CommonUtils.isListEmpty(list)) {
            list.clear();
        }
        // nlist must not be null, because addAll throws NullPointerException on a null collection.
        list.addAll(nlist);
        notifyDataSetChanged();
    }

    /**
     * Added to every click report. If setChid has not been called, string concatenation puts the
     * text "null" into the report.
     */
    private String chid;

    public void setChid(String originChid) {
        chid = originChid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than TITLE or MAINBAR falls back to the match-row layout, so an unknown
        // type still gets a working holder.
        if (viewType == TITLE) {
            viewHolder = new DataMatchChartAdapter.TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_match_title, parent, false));
        } else if (viewType == CONTENT) {
            viewHolder = new DataMatchChartAdapter.ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_match_content, parent, false));
        } else if (viewType == MAINBAR) {
            viewHolder = new DataMatchChartAdapter.MainBarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_global_bottom_layout, parent, false));
        } else {
            viewHolder = new DataMatchChartAdapter.ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_match_content, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only title and match holders are bound here. A MainBarViewHolder's own setData is not
        // called from this method.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).setData(list.get(position));
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).setData(list.get(position));
        }
    }


    @Override
    public int getItemCount() {

        return list.size();
    }



    @Override
    public int getItemViewType(int position) {
        // For an empty list or a null bean the base class value 0 is returned, which equals
        // CONTENT, so such positions are drawn as match rows.
        if (!CommonUtils.isListEmpty(list)) {
            NewDataMatchEntity.RoundMatchBean bean = list.get(position);
            if (bean != null) {
                if (bean.type == 0) {
                    return TITLE;
                } else {
                    return CONTENT;
                }
            }
        }


        return super.getItemViewType(position);
    }


    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public static final int TITLE_TYPE = 20000;
        private TextView tv_option_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_option_title = itemView.findViewById(R.id.tv_option_title);
        }

        public void setData(NewDataMatchEntity.RoundMatchBean roundMatchBean) {
            tv_option_title.setText(roundMatchBean.getTitle());
        }
    }


    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public static final int CONTENT_TYPE = 30000;
        private TextView tv_time, tv_home_name, tv_home_point_score, tv_score, tv_guest_point_score, tv_guest_name, tv_no_start;
        private LinearLayout ll_score;
        private ImageView iv_home_pic,iv_guest_pic;
        private NewDataMatchEntity.RoundMatchBean roundMatchBean;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_home_name = itemView.findViewById(R.id.tv_home_name);
            iv_home_pic = itemView.findViewById(R.id.iv_home_pic);
            tv_home_point_score = itemView.findViewById(R.id.tv_home_point_score);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_guest_point_score = itemView.findViewById(R.id.tv_guest_point_score);
            tv_no_start = itemView.findViewById(R.id.tv_no_start);
            iv_guest_pic = itemView.findViewById(R.id.iv_guest_pic);
            tv_guest_name = itemView.findViewById(R.id.tv_guest_name);
            ll_score = itemView.findViewById(R.id.ll_score);
        }

        /**
         * Every view is written on every bind because holders are recycled. A null bean returns
         * early after storing null.
         */
        public void setData(NewDataMatchEntity.RoundMatchBean roundMatchBean) {
            this.roundMatchBean = roundMatchBean;
            if (roundMatchBean == null) return;
            // Example: a start value for the 15th of March at 20:30 becomes "03/15 20:30", and the
            // space is then turned into a line break so date and time sit on two lines. If
            // conversion throws, tv_time is not written and keeps its earlier text.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
                String dateString = TimeUtils.convertStringDateToTarget(roundMatchBean.getDATMATCHSTART(), simpleDateFormat);
                dateString = dateString.replace(" ", "\n");
                tv_time.setText(dateString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_home_name.setText(roundMatchBean.getVC2HOMETEAMDESC());
            tv_guest_name.setText(roundMatchBean.getVC2GUESTTEAMDESC());

            // An empty value clears the field, and otherwise it is wrapped, so "4" shows as "(4)".
            if (TextUtils.isEmpty(roundMatchBean.getNUMHOMEPSSCORE())) {
                tv_home_point_score.setText("");
            } else {
                tv_home_point_score.setText("(" + roundMatchBean.getNUMHOMEPSSCORE() + ")");
            }
            if (TextUtils.isEmpty(roundMatchBean.getNUMGUESTPSSCORE())) {
                tv_guest_point_score.setText("");
            } else {
                tv_guest_point_score.setText("(" + roundMatchBean.getNUMGUESTPSSCORE() + ")");
            }
            // Built by plain concatenation, for example "2" and "1" give "2:1", and a null value
            // shows as "null".
            tv_score.setText(roundMatchBean.getNUMHOMESCORE() + ":" + roundMatchBean.getNUMGUESTSCORE());
            // League lists, meaning any list type other than "2" or "3", use team_icon as the
            // placeholder and error image. Types "2" and "3" use default_icon_qi.
            int defaultPic = DataMatchChartAdapter.this.isLeagueMatch() ? R.drawable.team_icon : R.drawable.default_icon_qi;
            GlideUtils.loadImage(mContext, roundMatchBean.getHOMETEAMLOGOURL(), iv_home_pic, defaultPic, defaultPic);
            GlideUtils.loadImage(mContext, roundMatchBean.getGUESTTEAMLOGOURL(), iv_guest_pic, defaultPic, defaultPic);
            // "F" shows the score block. "P" hides it and shows a fixed label, and any other
            // status, including null, hides it and shows "- VS -".
            if ("F".equals(roundMatchBean.getVC2STATUS())) {
                ll_score.setVisibility(View.VISIBLE);
                tv_no_start.setVisibility(View.GONE);
            } else if ("P".equals(roundMatchBean.getVC2STATUS())) {
                ll_score.setVisibility(View.GONE);
                tv_no_start.setVisibility(View.VISIBLE);
                tv_no_start.setText("延期");
            } else {
                ll_score.setVisibility(View.GONE);
                tv_no_start.setVisibility(View.VISIBLE);
                tv_no_start.setText("- VS -");
            }

            // Listeners are replaced on every bind and capture this bind's bean, so a recycled row
            // reports the match it currently shows. 0 marks the home side and 1 the guest side.
            iv_home_pic.setOnClickListener(v->{clickLogic(roundMatchBean, 0);});
            tv_home_name.setOnClickListener(v->{clickLogic(roundMatchBean, 0);});
            iv_guest_pic.setOnClickListener(v->{clickLogic(roundMatchBean, 1);});
            tv_guest_name.setOnClickListener(v->{clickLogic(roundMatchBean, 1);});
        }
    }

    public class MainBarViewHolder extends RecyclerView.ViewHolder {
        public static final int TITLE_TYPE = 40000;
        private TextView tv_option_title;

        public MainBarViewHolder(View itemView) {
            super(itemView);
            tv_option_title = itemView.findViewById(R.id.tv_option_title);
        }

        public void setData(NewDataMatchEntity.RoundMatchBean roundMatchBean) {
            tv_option_title.setText("");
        }
    }


    /**
     * The click is reported before any check, so every tap is counted even when no page opens.
     * Navigation needs a non-null jump info, a landing page for leagueId and a non-empty Android
     * URI, checked in that order.
     */
    private void clickLogic(NewDataMatchEntity.RoundMatchBean roundMatchBean, int isHome) {
        if (isHome==0) {
            clickReport(roundMatchBean.getNUMHOMETEAMID());
        } else if (isHome==1){
            clickReport(roundMatchBean.getNUMGUESTTEAMID());
        }
        if(roundMatchBean.getJumpInfo()==null){
            return ;
        }
        if (!SSApplication.hasLandingPage(leagueId)) return;
        if (!TextUtils.isEmpty(roundMatchBean.getJumpInfo().getIxsatroAndroidUri())) {
            RSRouter.shared().jumpToWithUri(mContext,roundMatchBean.getJumpInfo().getIxsatroAndroidUri());
        }
    }

    //点击上报
    private void clickReport(String id) {
        try {
            // Example: team id 15 with chid 8 gives
            // "&page=data.chid&block=match&cont=teamid_15&act=3030&rseat=1&chid=8". Exceptions
            // from building or posting are printed and swallowed, so a failed report never blocks
            // the click.
            String url = "&page=data.chid&block=match&cont=teamid_" + id + "&act=3030&rseat=1&chid=" + chid;
            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLeagueMatch(){
        return !"3".equals(mListType) && !"2".equals(mListType);
    }
}
