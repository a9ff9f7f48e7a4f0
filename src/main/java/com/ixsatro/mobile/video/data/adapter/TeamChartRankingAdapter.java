/*
 * Binds a team leaderboard into a multi-type list, choosing the row kind by adapter position: a
 * header at position 0, a ranking row for each position from 1 to the last list index, and a
 * bottom bar at the position equal to the list size. Ranking rows show rank, team logo, team name
 * and score. Tapping a row first posts an analytics event that carries the channel id given to
 * setChid. Only when the league has a landing page does it then route to the team's page, with a
 * refer code derived from the ranking type.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.data.entity.NewDataTeamRankEntity;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.List;

public class TeamChartRankingAdapter extends MultiItemTypeAdapter<NewDataTeamRankEntity.NewDataTeamRankBean> {

    /**
     * Label text: fixed labels replace the caller's name for the "assist" and "shooter" types; any
     * other type keeps the given name.
     */
    private String name;
    /**
     * Type keys TITLE 1, CONTENT 0 and MAINBAR 2 map to the delegates registered in the
     * constructor.
     */
    public static final int TITLE = 1;
    private int CONTENT = 0;
    private int MAINBAR = 2;//底部分割
    /**
     * 20dp in pixels for this device, computed once at construction.
     */
    private int dp20;
    private String type;
    /**
     * League id checked on each tap to decide whether navigation follows the report.
     */
    private String leagueId;
    /**
     * Channel id added to each click event; it is null until setChid runs, which prints as the
     * text null.
     */
    private String chid;

    public TeamChartRankingAdapter(Context cxt, List<NewDataTeamRankEntity.NewDataTeamRankBean> datas, String name, String type, String leagueId) {
        super(cxt, datas);
        if ("assist".equals(type)) {
            name = "助攻";
        } else if ("shooter".equals(type)) {
            name = "进球";
        }
        this.name = name;
        this.type = type;
        this.leagueId = leagueId;
        dp20 = ScreenUtils.dip2px(cxt, 20);
        // The delegates' isForViewType tests divide positions into header, content and footer
        // without overlap.
        addItemViewDelegate(TITLE, new TitleView());
        addItemViewDelegate(CONTENT, new ContentView());
        addItemViewDelegate(MAINBAR, new MainBarView());
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    private class TitleView implements ItemViewDelegate<NewDataTeamRankEntity.NewDataTeamRankBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_team_chart_ranking_header;
        }

        @Override
        public boolean isForViewType(NewDataTeamRankEntity.NewDataTeamRankBean item, int position) {
            // Position 0 is always the header, so the list element at index 0 is never shown as a
            // team row.
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, NewDataTeamRankEntity.NewDataTeamRankBean data, int position) {
        }

    }

    private class ContentView implements ItemViewDelegate<NewDataTeamRankEntity.NewDataTeamRankBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_team_chart_ranking_content;
        }

        @Override
        public boolean isForViewType(NewDataTeamRankEntity.NewDataTeamRankBean item, int position) {
            // Accepts positions 1 to size-1; position size goes to the bottom bar.
            return position > 0 && position < TeamChartRankingAdapter.this.getDatas().size();
        }

        @Override
        public void convert(ViewHolder holder, NewDataTeamRankEntity.NewDataTeamRankBean t, int position) {
            DinProTextView tv_ranking = holder.getView(R.id.tv_ranking);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_data = holder.getView(R.id.tv_data);
            // Reads by adapter position, which lines up with the list because the header uses
            // index 0 of the same list.
            final NewDataTeamRankEntity.NewDataTeamRankBean data = mDatas.get(position);
            if (data == null) {
                return;
            }
            tv_ranking.setText("" + data.getRanking());

            ImageView iv_img = holder.getView(R.id.iv_img);
            GlideUtils.loadImage(mContext, t.getTeamLogo(), iv_img, R.drawable.team_icon, R.drawable.team_icon);
            tv_name.setText(data.getTeamName());
            tv_data.setText(data.getScore());
            holder.setOnClickListener(R.id.ll_ranking_root, v -> {
                // Reported before the landing-page check, so every tap is counted even when no
                // page opens.
                clickReport(data.getTeamId());
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }
                String teamUri = AppUtils.getTeamUri(data.getTeamId());
                if (!TextUtils.isEmpty(teamUri)) {
                    // For type "shooter" the code becomes "data.chid-shooter-1", for "assist" it
                    // becomes "data.chid-assists-1", and any other type yields "data.chid--1".
                    String codeStr = "";
                    if ("assist".equals(type)) {
                        codeStr = "assists";
                    } else if ("shooter".equals(type)) {
                        codeStr = "shooter";
                    }
                    final String code = "data.chid-" + codeStr + "-1";
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(teamUri,code));
                }
            });
            // Only the last data row, for example index 4 in a 5-element list, drops its divider.
            if (position == getDatas().size() - 1) {
                holder.setVisible(R.id.v_ranking_line, false);
            } else {
                holder.setVisible(R.id.v_ranking_line, true);
            }
        }
    }

    /**
     * For id "15" and chid "3" the event is
     * "&page=data.chid&block=team&cont=teamid_15&act=3030&rseat=1&chid=3". Exceptions are printed
     * and swallowed so the tap handler continues.
     */
    private void clickReport(String id){
        try {
            String cont = "teamid_"+id;
            String event = "&page=data.chid&block=team&cont=" + cont + "&act=3030&rseat=1&chid="+chid;
            RSDataPost.shared().addEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部数据
     */
    private class MainBarView implements ItemViewDelegate<NewDataTeamRankEntity.NewDataTeamRankBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_global_bottom_layout;
        }

        @Override
        public boolean isForViewType(NewDataTeamRankEntity.NewDataTeamRankBean item, int position) {
            // Matches the position one past the last list index.
            return position == getDatas().size();
        }

        @Override
        public void convert(ViewHolder holder, NewDataTeamRankEntity.NewDataTeamRankBean mainBean, int position) {
        }
    }

}
