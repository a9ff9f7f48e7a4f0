/*
 * Binds a player leaderboard into a multi-type list, choosing the row kind by adapter position: a
 * header at position 0, a ranking row for each position from 1 to the last list index, and a
 * bottom bar at the position equal to the list size. Ranking rows show rank, player photo, name,
 * team and score. Tapping a row first posts an analytics event that carries the channel id given
 * to setChid. Only when the league has a landing page does it then route to the player's page,
 * with a refer code derived from the ranking type.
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

public class PlayerChartRankingAdapter extends MultiItemTypeAdapter<NewDataPlayerRankEntity.NewDataPlayerRankBean>  {

    /**
     * Label text: the constructor swaps in a fixed label for the "assist" and "shooter" types and
     * keeps the caller's name for any other type.
     */
    private String name;
    /**
     * The three type keys (TITLE 1, CONTENT 0, MAINBAR 2) identify the delegates registered in the
     * constructor.
     */
    public static final int TITLE = 1;
    private int CONTENT = 0;
    private int MAINBAR = 2;//底部分割
    /**
     * 20dp converted to pixels for the device density once, at construction.
     */
    private int dp20;
    /**
     * Raw ranking type, kept so the click handler can pick the refer-code segment.
     */
    private String type;
    private String leagueId;
    /**
     * Channel id appended to every click event; it stays null until setChid is called, and string
     * concatenation then writes the text null.
     */
    private String chid;

    public PlayerChartRankingAdapter(Context cxt, List<NewDataPlayerRankEntity.NewDataPlayerRankBean> datas, String name,String type,String leagueId) {
        super(cxt, datas);
        // The override happens on the parameter before it is stored, so a null type keeps the
        // caller's name.
        if ("assist".equals(type)) {
            name = "助攻";
        } else if ("shooter".equals(type)) {
            name = "进球";
        }
        this.name = name;
        this.type = type;
        this.leagueId = leagueId;
        dp20 = ScreenUtils.dip2px(cxt, 20);
        // Delegates are chosen by their isForViewType position tests, which split positions into
        // header, content and footer with no overlap.
        addItemViewDelegate(TITLE, new TitleView());
        addItemViewDelegate(CONTENT, new ContentView());
        addItemViewDelegate(MAINBAR, new MainBarView());

    }

    public void setChid(String chid) {
        this.chid = chid;
    }


    private class TitleView implements ItemViewDelegate<NewDataPlayerRankEntity.NewDataPlayerRankBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_player_chart_ranking_header;
        }

        @Override
        public boolean isForViewType(NewDataPlayerRankEntity.NewDataPlayerRankBean item, int position) {
            // Position 0 is always the header whatever its item holds, so the list element at
            // index 0 is never bound as a ranking row.
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, NewDataPlayerRankEntity.NewDataPlayerRankBean data, int position) {
        }

    }

    private class ContentView implements ItemViewDelegate<NewDataPlayerRankEntity.NewDataPlayerRankBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_player_chart_ranking_content;
        }

        @Override
        public boolean isForViewType(NewDataPlayerRankEntity.NewDataPlayerRankBean item, int position) {
            // Covers positions 1 to size-1; position size belongs to the bottom bar instead.
            return position > 0 && position < PlayerChartRankingAdapter.this.getDatas().size();
        }

        @Override
        public void convert(ViewHolder holder, NewDataPlayerRankEntity.NewDataPlayerRankBean t, int position) {
            DinProTextView tv_ranking = holder.getView(R.id.tv_ranking);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_team_name = holder.getView(R.id.tv_team_name);
            TextView tv_data = holder.getView(R.id.tv_data);
            // The element is read by adapter position directly; this works because the header also
            // sits at index 0 of the same list.
            final NewDataPlayerRankEntity.NewDataPlayerRankBean data = mDatas.get(position);
            if (data == null) {
                return;
            }
            // String concatenation turns the rank value into text before setText.
            tv_ranking.setText("" + data.getRanking());

            RoundImageView roundImageView = holder.getView(R.id.iv_img);
            GlideUtils.loadImage(mContext, t.getPlayerLogo(), roundImageView, R.drawable.my_default_header, R.drawable.my_default_header);
            tv_name.setText(data.getPlayerName());
            tv_team_name.setText(data.getTeamName());
            tv_data.setText(data.getScore());
            holder.setOnClickListener(R.id.ll_ranking_root, v -> {
                // The event is posted before the landing-page check, so a tap is reported even
                // when no navigation follows.
                clickReport(data.getPlayerId());
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }
                String playerUri = AppUtils.getPlayerUri(data.getPlayerId());
                if (!TextUtils.isEmpty(playerUri)) {
                    // For type "assist" the code becomes "data.chid-assists-1", for "shooter" it
                    // becomes "data.chid-shooter-1", and any other type gives "data.chid--1".
                    String codeStr = "";
                    if ("assist".equals(type)) {
                        codeStr = "assists";
                    } else if ("shooter".equals(type)) {
                        codeStr = "shooter";
                    }
                    final String code = "data.chid-" + codeStr + "-1";
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(playerUri,code));
                }
            });
            // The divider is hidden only under the last data row, for example index 9 in a
            // 10-element list.
            if (position == getDatas().size() - 1) {
                holder.setVisible(R.id.v_ranking_line, false);
            } else {
                holder.setVisible(R.id.v_ranking_line, true);
            }
        }
    }
    /**
     * Builds a query-style event string; for id "42" and chid "7" it is
     * "&page=data.chid&block=player&cont=playerid_42&act=3030&rseat=1&chid=7". Any exception is
     * printed and swallowed, so a reporting failure does not stop the click handler from
     * continuing to navigation.
     */
    private void clickReport(String id){
        try {
            String cont = "playerid_"+id;
            String event = "&page=data.chid&block=player&cont=" + cont + "&act=3030&rseat=1&chid="+chid;
            RSDataPost.shared().addEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 底部数据
     */
    private class MainBarView implements ItemViewDelegate<NewDataPlayerRankEntity.NewDataPlayerRankBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_global_bottom_layout;
        }

        @Override
        public boolean isForViewType(NewDataPlayerRankEntity.NewDataPlayerRankBean item, int position) {
            // Matches the position one past the last list index.
            return position == getDatas().size();
        }

        @Override
        public void convert(ViewHolder holder, NewDataPlayerRankEntity.NewDataPlayerRankBean mainBean, int position) {
        }
    }

}
