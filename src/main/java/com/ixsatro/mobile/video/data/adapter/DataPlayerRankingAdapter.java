/*
 * Shows a ranked list of players for one statistic, with a title row, one content row per player
 * and a footer row, each chosen by the item's styleType. The constructor fixes the statistic type,
 * the title label and the league, and every content row reads them when it is bound. The type
 * ("shooter", "assist" or anything else) decides which entity fields fill a row and which id a
 * click uses. A click opens the player page through RSRouter and then logs an event through
 * RSDataPost, but only when the league has a landing page.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.PlayerShooterEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.RoundImageView;

import java.util.List;

public class DataPlayerRankingAdapter extends MultiItemTypeAdapter<PlayerShooterEntity.PlayerRank> {

    /**
     * CONTENT and MAINBAR are per-instance ints while TITLE is a public constant; each is compared
     * with an item's styleType to pick its delegate, so items carrying any other value match no
     * delegate.
     */
    private int CONTENT = 0;
    public static final int TITLE = 1;
    private int MAINBAR = 2;

    private String name;
    private String type;
    private int dp20;
    private String leagueId;



    public DataPlayerRankingAdapter(Context context, List<PlayerShooterEntity.PlayerRank> datas, String name, String type, String leagueId) {
        super(context, datas);

        // For "assist" and "shooter" the name passed in is replaced with a fixed label, so the
        // caller's name reaches the title row only for other types.
        if ("assist".equals(type)){
            name = "助攻";
        } else if ("shooter".equals(type)){
            name = "进球";
        }
        this.name = name;
        this.type = type;
        this.leagueId = leagueId;

        dp20 = ScreenUtils.dip2px(context, 20);

        addItemViewDelegate(TITLE, new TitleView());
        addItemViewDelegate(CONTENT, new ContentView());
        addItemViewDelegate(MAINBAR, new MainBarView());

    }


    private class TitleView implements ItemViewDelegate<PlayerShooterEntity.PlayerRank> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item1_layout;
        }

        @Override
        public boolean isForViewType(PlayerShooterEntity.PlayerRank item, int position) {
            return item.styleType == TITLE;
        }

        @Override
        public void convert(ViewHolder holder, PlayerShooterEntity.PlayerRank item, int position) {
            // The title row shows only the label chosen in the constructor; none of the item's
            // fields are read.
            holder.setText(R.id.type_tv, name);
        }
    }

    private class ContentView implements ItemViewDelegate<PlayerShooterEntity.PlayerRank> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item2_layout;
        }

        @Override
        public boolean isForViewType(PlayerShooterEntity.PlayerRank item, int position) {
            return item.styleType == CONTENT;
        }

        @Override
        public void convert(final ViewHolder holder, PlayerShooterEntity.PlayerRank item, final int position) {
            TextView rankingtv = holder.getView(R.id.ranking_tv);
            // The row is read from mDatas by position rather than taken from the item argument.
            final PlayerShooterEntity.PlayerRank playerRank = mDatas.get(position);
            // The rank shown is the raw adapter position, not a field of the entity. A title row
            // at index 0 would therefore make the first content row read 1.
            rankingtv.setText(position + "");

            RoundImageView playerImg = (RoundImageView) holder.getView(R.id.player_img);

            String numpid = null;
            // Each type reads its own set of fields. Shooter uses teamname, playergoals and
            // playername; assist uses the upper-case fields; any other type uses teamChName,
            // counts and vc2MemberChName, with numpid as the id. The image is loaded only when the
            // branch's team-logo field is non-empty, and otherwise the image view is left
            // untouched.
            if ("shooter".equals(type)) {
                if (!TextUtils.isEmpty(playerRank.teamLogoURL)) {
                    GlideUtils.loadImage(mContext, playerRank.playerLogo, playerImg, R.drawable.my_default_header, R.drawable.my_default_header);
                }
                holder.setText(R.id.team_tv, playerRank.teamname);
                holder.setText(R.id.type_tv, playerRank.playergoals);
                holder.setText(R.id.palyer_name_tv, playerRank.playername);

                numpid = playerRank.nummemberid;
            } else if ("assist".equals(type)) {//有助攻的
                if (!TextUtils.isEmpty(playerRank.TEAM_LOGO)) {
                    GlideUtils.loadImage(mContext, playerRank.PLAYERLOGO, playerImg, R.drawable.my_default_header, R.drawable.my_default_header);
                }
                holder.setText(R.id.team_tv, playerRank.VC2TEAMCHNAME);
                holder.setText(R.id.type_tv, playerRank.NUMPERSONASSIST);
                holder.setText(R.id.palyer_name_tv, playerRank.VC2MEMBERCHNAME);
                numpid = playerRank.nummemberid;
            } else {
                if (!TextUtils.isEmpty(playerRank.teamLogoURL)) {
                    GlideUtils.loadImage(mContext, playerRank.PLAYERLOGO, playerImg, R.drawable.my_default_header, R.drawable.my_default_header);
                }
                holder.setText(R.id.team_tv, playerRank.teamChName);
                holder.setText(R.id.type_tv, playerRank.counts);
                holder.setText(R.id.palyer_name_tv, playerRank.vc2MemberChName);
                numpid = playerRank.numpid;
            }
            // This final local lets the click lambda capture the id that the branch above picked.
            final String playerId = numpid;//点击球员需要用
            holder.setOnClickListener(R.id.ll_ranking_root, view -> {
                // A click does nothing unless the league has a landing page. It also does nothing
                // when no player URI can be built for the id.
                if (!SSApplication.hasLandingPage(leagueId)) {
                    return;
                }

            String uri = AppUtils.getPlayerUri(playerId);
            if (!TextUtils.isEmpty(uri)){
                String blockType = "";
                if ("assist".equals(type)){
                    blockType = "assists";
                } else if ("shooter".equals(type)){
                    blockType = "shooter";
                }
                // Example: type "assist" gives blockType "assists" and referCode
                // "data.chid-assists-1". Any type other than assist or shooter leaves blockType
                // empty, giving "data.chid--1".
                String referCode = "data.chid-" + blockType + "-" + 1;
                RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(uri, referCode));
                // The click event is logged after navigation with the same block and the player
                // id, e.g. "&page=data.chid&block=shooter&rseat=1&act=3030&cont=" plus the id,
                // followed by the activity's source parameters.
                RSDataPost
                        .shared()
                        .addEvent("&page=data.chid&block=" + blockType + "&rseat=1&act=3030&cont=" + playerId + BaseActivity.getSourceParams(mContext));
                  }
            });

            // The divider is hidden on the last row and shown on every other row. Both states are
            // set explicitly because holders are reused for other positions.
            if (position == getDatas().size() - 1) {
                holder.setVisible(R.id.v_ranking_line, false);
            } else {
                holder.setVisible(R.id.v_ranking_line, true);
            }
        }
    }

    /**
     * Footer row: convert binds nothing, so the row shows its layout exactly as inflated.
     */
    private class MainBarView implements ItemViewDelegate<PlayerShooterEntity.PlayerRank> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_global_bottom_layout;
        }

        @Override
        public boolean isForViewType(PlayerShooterEntity.PlayerRank item, int position) {
            return item.styleType == MAINBAR;
        }

        @Override
        public void convert(ViewHolder holder, PlayerShooterEntity.PlayerRank item, int position) {
        }
    }
}
