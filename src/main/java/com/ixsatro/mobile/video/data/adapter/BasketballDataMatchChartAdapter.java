/*
 * Shows a basketball league's round schedule in a RecyclerView, where each RoundMatchBean becomes
 * a title row when its type is 0 and a match row otherwise. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the bean at that
 * position to the holder's setData. Match rows show start time, team names, logos and either a
 * score or a status label. Tapping a team's logo or name reports a click event and may route to a
 * page taken from the bean's jump info. The list given to the constructor is the same object that
 * setData later clears and refills, and reports carry whatever channel id setChid last stored.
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

public class BasketballDataMatchChartAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide loads and for routing on click; layouts are inflated from the parent's
     * context instead.
     */
    private Context mContext;
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    private final int TITLE = 1;
    private final int CONTENT = 0;
    private final int MAINBAR = 2;

    /**
     * The caller's list object itself is kept, so setData changes that same list.
     */
    private List<NewDataMatchEntity.RoundMatchBean> list;

    /**
     * Checked with SSApplication.hasLandingPage before any navigation on click.
     */
    private String leagueId;
    /**
     * Channel id appended to every click report; it stays null until setChid is called, and string
     * concatenation then writes the text null.
     */
    private String chid;

    public BasketballDataMatchChartAdapter(Context context, List<NewDataMatchEntity.RoundMatchBean> list, String leagueId) {
        this.mContext = context;
        this.list = list;
        this.leagueId = leagueId;
    }

    /**
     * Replaces the contents in place rather than swapping the reference, then redraws every row;
     * the emptiness check only skips clear on an already empty list.
     */
    public void setData(List<NewDataMatchEntity.RoundMatchBean> nlist) {
        if (!CommonUtils.isListEmpty(list)) {
            list.clear();
        }
        list.addAll(nlist);
        notifyDataSetChanged();
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    /**
     * Inflates the title layout for TITLE, the basketball match layout for CONTENT and the shared
     * bottom layout for MAINBAR; any other code gets the generic match layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TITLE) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_match_title, parent, false));
        } else if (viewType == CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_match_content_basketball, parent, false));
        } else if (viewType == MAINBAR) {
            return new MainBarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_global_bottom_layout, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_match_content, parent, false));
        }
    }

    /**
     * Only title and match holders are filled from the bean at this position; a MainBarViewHolder
     * is left as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.setData(list.get(position));
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.setData(list.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Rows with type 0 become TITLE (1) and every other type CONTENT (0); a null bean falls
     * through to the base adapter's default of 0, so it gets a match row whose setData returns at
     * once.
     */
    @Override
    public int getItemViewType(int position) {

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

    /**
     * Views are looked up once in the constructor and reused each time RecyclerView recycles this
     * holder for another match.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        public static final int CONTENT_TYPE = 30000;

        private ImageView iv_home_pic;
        private ImageView iv_guest_pic;

        private TextView tv_no_start;
        private TextView tv_home_name;
        private TextView tv_guest_name;

        private TextView tv_score;

        private TextView tv_time;

        private LinearLayout ll_score;

        private TextView tv_home_point_score;
        private TextView tv_guest_point_score;


        /**
         * Last bean bound; setData stores it even when it is null.
         */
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
         * Every view is set on each bind because a recycled holder still shows the previous match;
         * a null bean returns early and leaves that old content in place.
         */
        public void setData(NewDataMatchEntity.RoundMatchBean roundMatchBean) {
            this.roundMatchBean = roundMatchBean;
            if (roundMatchBean == null) {
                return;
            }

            // Formats the start time as year/month/day hours:minutes, with month and day written
            // without leading zeros; a failure is caught so the remaining fields still bind,
            // though tv_time then keeps its earlier text.
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm");
                String s = TimeUtils.convertStringDateToTarget(roundMatchBean.getDATMATCHSTART(), format);
                tv_time.setText(s);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_home_name.setText(roundMatchBean.getVC2HOMETEAMDESC());
            tv_guest_name.setText(roundMatchBean.getVC2GUESTTEAMDESC());
            // Score text is built as home:guest, so 98 and 102 give 98:102; it is only visible
            // when the status branch below shows ll_score.
            tv_score.setText(roundMatchBean.getNUMHOMESCORE() + ":" + roundMatchBean.getNUMGUESTSCORE());
            GlideUtils.loadImage(mContext, roundMatchBean.getHOMETEAMLOGOURL(), iv_home_pic, R.drawable.team_icon, R.drawable.team_icon);
            GlideUtils.loadImage(mContext, roundMatchBean.getGUESTTEAMLOGOURL(), iv_guest_pic, R.drawable.team_icon, R.drawable.team_icon);

            // Status F shows the score; P hides it and shows 延期 (postponed); any other value,
            // including null, hides it and shows - VS -.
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
            // Listeners are reset on every bind so they capture the current bean; 0 reports and
            // routes for the home team, 1 for the guest team.
            iv_home_pic.setOnClickListener(view -> clickLogic(roundMatchBean, 0));
            tv_home_name.setOnClickListener(view -> clickLogic(roundMatchBean, 0));
            iv_guest_pic.setOnClickListener(view -> clickLogic(roundMatchBean, 1));
            tv_guest_name.setOnClickListener(view -> clickLogic(roundMatchBean, 1));
        }
    }


    /**
     * Header row showing the bean's title text.
     */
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

    /**
     * Holds the shared bottom layout for MAINBAR rows.
     */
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
     * The tapped team id is reported first, so the event is sent even when no navigation follows.
     * Routing then needs jump info, a landing page for leagueId and a non-empty Android URI, and
     * stops at the first one missing; values of i other than 0 or 1 skip the report but can still
     * route.
     */
    private void clickLogic(NewDataMatchEntity.RoundMatchBean roundMatchBean, int i) {
        if (i == 0) {
            clickReport(roundMatchBean.getNUMHOMETEAMID());
        } else if (i == 1) {
            clickReport(roundMatchBean.getNUMGUESTTEAMID());
        }
        if (roundMatchBean.getJumpInfo() == null) {
            return;
        }
        if (!SSApplication.hasLandingPage(leagueId)) {
            return;
        }
        if (!TextUtils.isEmpty(roundMatchBean.getJumpInfo().getIxsatroAndroidUri())) {
            RSRouter.shared().jumpToWithUri(mContext, roundMatchBean.getJumpInfo().getIxsatroAndroidUri());
        }
    }


    /**
     * Builds the event as a query-style string, so id 7 with chid 3 gives
     * &page=data.chid&block=match&cont=teamid_7&act=3030&rseat=1&chid=3. Any exception from
     * posting is caught and printed, so the tap handler carries on.
     */
    private void clickReport(String id) {
        try {
            String s = "&page=data" +
                    ".chid&block=match&cont=teamid_" + id + "&act=3030&rseat=1&chid=" + chid;
            RSDataPost.shared().addEvent(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
