/*
 * Builds a basketball team ranking table on MultiItemTypeAdapter with the same positions as the
 * player ranking: the header at position 0, team rows for 1 through the last data index, and the
 * bottom bar at the position equal to the data size. Team rows show rank, logo, name and score. A
 * tap reports the team id and, when the league has a landing page and a team URI exists, routes
 * there with a refer code derived from type. setChid supplies the channel id carried by reports.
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

/**
 * 球队积分 图表
 */
public class BasketballTeamChartRankingAdapter extends MultiItemTypeAdapter<NewDataTeamRankEntity.NewDataTeamRankBasketBean> {

    public static final int TITLE = 1;
    private int CONTENT = 0;
    private int MAINBAR = 2;
    private int dp20;

    private String name;
    private String type;
    private String leagueId;
    private String chid;

    /**
     * The name becomes 助攻 for assist and 进球 for shooter, and otherwise stays as passed; the three
     * delegates are registered under the TITLE, CONTENT and MAINBAR keys.
     */
    public BasketballTeamChartRankingAdapter(Context cxt, List<NewDataTeamRankEntity.NewDataTeamRankBasketBean> data, String name, String type, String leagueId) {
        super(cxt, data);
        if ("assist".equals(type)) {
            name = "助攻";
        } else if ("shooter".equals(type)) {
            name = "进球";
        }
        this.name = name;
        this.type = type;
        this.leagueId = leagueId;
        this.dp20 = ScreenUtils.dip2px(cxt, 20);
        addItemViewDelegate(TITLE, new TitleView());
        addItemViewDelegate(CONTENT, new ContentView());
        addItemViewDelegate(MAINBAR, new MainBarView());
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    /**
     * Chosen for position 0 only; its layout needs no binding, and the bean at index 0 is not
     * shown as a team.
     */
    private class TitleView implements ItemViewDelegate<NewDataTeamRankEntity.NewDataTeamRankBasketBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_team_chart_ranking_header;
        }

        @Override
        public boolean isForViewType(NewDataTeamRankEntity.NewDataTeamRankBasketBean item, int position) {
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, NewDataTeamRankEntity.NewDataTeamRankBasketBean item, int position) {
        }
    }

    /**
     * Chosen when the position equals the data size; it binds nothing.
     */
    private class MainBarView implements ItemViewDelegate<NewDataTeamRankEntity.NewDataTeamRankBasketBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_global_bottom_layout;
        }

        @Override
        public boolean isForViewType(NewDataTeamRankEntity.NewDataTeamRankBasketBean item, int position) {
            return position == getDatas().size();
        }

        @Override
        public void convert(ViewHolder holder, NewDataTeamRankEntity.NewDataTeamRankBasketBean item, int position) {

        }
    }

    private class ContentView implements ItemViewDelegate<NewDataTeamRankEntity.NewDataTeamRankBasketBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_team_chart_ranking_content;
        }

        @Override
        public boolean isForViewType(NewDataTeamRankEntity.NewDataTeamRankBasketBean item, int position) {
            // Team rows cover positions 1 through size minus 1, so with 10 beans that is positions
            // 1 to 9.
            return position > 0 && position < getDatas().size();
        }

        @Override
        public void convert(ViewHolder holder, NewDataTeamRankEntity.NewDataTeamRankBasketBean item, int position) {

            DinProTextView tv_ranking = (DinProTextView) holder.getView(R.id.tv_ranking);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_data = (TextView) holder.getView(R.id.tv_data);

            // The bean is read from mDatas by position and the row is skipped if it is null; the
            // logo uses the item argument and passes team_icon as both fallback drawables.
            NewDataTeamRankEntity.NewDataTeamRankBasketBean bean = mDatas.get(position);
            if (bean == null) {
                return;
            }

            tv_ranking.setText(bean.getRanking() + "");

            ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
            GlideUtils.loadImage(mContext, item.getTeamLogo(), iv_img, R.drawable.team_icon, R.drawable.team_icon);
            tv_name.setText(bean.getTeamName());
            tv_data.setText(bean.getScore());

            // The report comes before the landing page check, so it is sent on every tap.
            holder.setOnClickListener(R.id.ll_ranking_root, view -> {
                clickReport(bean.getTeamId());
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }

                String teamUri = AppUtils.getTeamUri(bean.getTeamId());
                if (!TextUtils.isEmpty(teamUri)) {
                    // assist maps to assists and shooter to shooter in the refer code, giving
                    // data.chid-assists-1; other types leave it empty, giving data.chid--1.
                    String type1="";
                    if("assist".equals(type)) {
                        type1="assists";
                    }else if("shooter".equals(type)) {
                        type1="shooter";
                    }
                    String refer = "data.chid"+"-"+type1+"-1";
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(teamUri,refer));
                }
            });
            // The divider is hidden only on the last data row and re-shown elsewhere, since
            // recycled holders keep their last visibility.
            if (position == getDatas().size() - 1) {
                holder.setVisible(R.id.v_ranking_line, false);
            } else {
                holder.setVisible(R.id.v_ranking_line, true);
            }
        }
    }
    /**
     * Event string with block=team and cont=teamid_<id>, so id 15 with chid 2 ends in
     * cont=teamid_15&act=3030&rseat=1&chid=2. Exceptions are caught and printed.
     */
    private void clickReport(String id) {
        try {
            String s = "&page=data" +
                    ".chid&block=team&cont=teamid_" + id + "&act=3030&rseat=1&chid=" + chid;
            RSDataPost.shared().addEvent(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
