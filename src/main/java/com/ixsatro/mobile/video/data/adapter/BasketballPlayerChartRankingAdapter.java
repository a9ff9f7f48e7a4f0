/*
 * Builds a basketball player ranking table on the shared MultiItemTypeAdapter, which asks each
 * registered ItemViewDelegate whether it handles a position and then calls its convert. Position 0
 * is the header, positions 1 up to the last data index are player rows, and a position equal to
 * the data size is the bottom bar. Player rows show rank, photo, name, team, score and
 * appearances. A tap reports the player id and then may open the player's page with a refer code
 * built from the ranking type. setChid supplies the channel id carried by each report.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.data.entity.NewDataPlayerRankEntity;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.view.RoundImageView;

import java.util.List;

/**
 * 球員积分 图表
 */
public class BasketballPlayerChartRankingAdapter extends MultiItemTypeAdapter<NewDataPlayerRankEntity.NewDataPlayerRankBasketBean> {

    /**
     * Delegate keys passed to addItemViewDelegate, each paired with one inner view class.
     */
    public static final int TITLE = 1;
    private int CONTENT = 0;
    private int MAINBAR = 2;
    /**
     * 20dp converted to pixels for this device, computed once in the constructor.
     */
    private int dp20;

    private String name;
    private String type;
    private String leagueId;
    private String chid;

    /**
     * For type assist the name becomes 助攻 (assists) and for shooter 进球 (goals); other types keep
     * the name passed in. Delegates are registered here, so they exist before the first bind.
     */
    public BasketballPlayerChartRankingAdapter(Context cxt, List<NewDataPlayerRankEntity.NewDataPlayerRankBasketBean> data, String name, String type, String leagueId) {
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
        addItemViewDelegate(TITLE, new BasketballPlayerChartRankingAdapter.TitleView());
        addItemViewDelegate(CONTENT, new BasketballPlayerChartRankingAdapter.ContentView());
        addItemViewDelegate(MAINBAR, new BasketballPlayerChartRankingAdapter.MainBarView());
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    /**
     * Chosen only for position 0, so the bean at index 0 is never shown as a player; it just
     * labels the appearances column 出场.
     */
    private class TitleView implements ItemViewDelegate<NewDataPlayerRankEntity.NewDataPlayerRankBasketBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_player_chart_ranking_header;
        }

        @Override
        public boolean isForViewType(NewDataPlayerRankEntity.NewDataPlayerRankBasketBean item, int position) {
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, NewDataPlayerRankEntity.NewDataPlayerRankBasketBean item, int position) {
            holder.setText(R.id.tv_chuchang, "出场");
        }
    }

    /**
     * Chosen when the position equals the data size, one past the last data index; it binds
     * nothing.
     */
    private class MainBarView implements ItemViewDelegate<NewDataPlayerRankEntity.NewDataPlayerRankBasketBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_global_bottom_layout;
        }

        @Override
        public boolean isForViewType(NewDataPlayerRankEntity.NewDataPlayerRankBasketBean item, int position) {
            return position == getDatas().size();
        }

        @Override
        public void convert(ViewHolder holder, NewDataPlayerRankEntity.NewDataPlayerRankBasketBean item, int position) {

        }
    }

    private class ContentView implements ItemViewDelegate<NewDataPlayerRankEntity.NewDataPlayerRankBasketBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_player_chart_ranking_content;
        }

        @Override
        public boolean isForViewType(NewDataPlayerRankEntity.NewDataPlayerRankBasketBean item, int position) {
            // Covers indexes 1 through size minus 1, so with 5 beans it handles positions 1 to 4.
            return position > 0 && position < getDatas().size();
        }

        @Override
        public void convert(ViewHolder holder, NewDataPlayerRankEntity.NewDataPlayerRankBasketBean item, int position) {

            DinProTextView tv_ranking = (DinProTextView) holder.getView(R.id.tv_ranking);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_team_name = (TextView) holder.getView(R.id.tv_team_name);
            TextView tv_data = (TextView) holder.getView(R.id.tv_data);
            TextView tv_chuchang = (TextView) holder.getView(R.id.tv_chuchang);

            // Reads the bean from mDatas by position and skips the row if it is null; the photo
            // below is taken from the item argument instead.
            NewDataPlayerRankEntity.NewDataPlayerRankBasketBean bean = mDatas.get(position);
            if (bean == null) {
                return;
            }

            // Concatenation turns whatever getRanking returns into text before setText.
            tv_ranking.setText(bean.getRanking() + "");

            RoundImageView rounImageView = holder.getView(R.id.iv_img);
            GlideUtils.loadImage(mContext, item.getPlayerLogo(), rounImageView, R.drawable.my_default_header, R.drawable.my_default_header);

            tv_name.setText(bean.getPlayerName());
            tv_team_name.setText(bean.getTeamName());
            tv_data.setText(bean.getScore());
            tv_chuchang.setText(bean.getMatches());

            // The click reports first and only then checks the league's landing page, so reports
            // go out even when no page opens.
            holder.setOnClickListener(R.id.ll_ranking_root, view -> {

                clickReport(bean.getPlayerId());

                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }
                String playerUri = AppUtils.getPlayerUri(bean.getPlayerId());
                if (!TextUtils.isEmpty(playerUri)) {
                    // The refer code is data.chid-assists-1 for assist, data.chid-shooter-1 for
                    // shooter and data.chid--1 for any other type; it is put into the player URI
                    // before routing.
                    String type1="";
                    if("assist".equals(type)) {
                        type1="assists";
                    }else if("shooter".equals(type)) {
                        type1="shooter";
                    }
                    String refer = "data.chid"+"-"+type1+"-1";
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(playerUri,refer));
                }
            });
            // The divider is hidden only on the last data row and shown on every other; both
            // branches set it because holders are recycled.
            if (position == getDatas().size() - 1) {
                holder.setVisible(R.id.v_ranking_line, false);
            } else {
                holder.setVisible(R.id.v_ranking_line, true);
            }
        }
    }

    /**
     * Same report format as the match adapter, but with block=player and cont=playerid_<id>, so id
     * 42 gives cont=playerid_42. Errors are caught and printed.
     */
    private void clickReport(String id) {
        try {
            String s = "&page=data" +
                    ".chid&block=player&cont=playerid_" + id + "&act=3030&rseat=1&chid=" + chid;
            RSDataPost.shared().addEvent(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
