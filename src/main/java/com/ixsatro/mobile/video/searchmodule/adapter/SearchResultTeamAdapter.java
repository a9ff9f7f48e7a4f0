/*
 * Binds team entries from a search result block into fixed-width cards that show a logo, a name
 * and a ranking line, and open the team's link when clicked. onCreateViewHolder inflates
 * item_search_team into a holder, onBindViewHolder passes the item at that position to setData,
 * and setData fills the views and installs the click listener. The Block given to the constructor
 * is shared by every row and supplies the blockStr and s23Str used in both the jump link and the
 * report event.
 */
package com.ixsatro.mobile.video.searchmodule.adapter;

import android.content.Context;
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
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class SearchResultTeamAdapter extends SSBaseAdapter<InnerTopItemEntity> {

    MainContentNewEntity.Block block;

    public SearchResultTeamAdapter(List<InnerTopItemEntity> list, MainContentNewEntity.Block block, Context context) {
        super(list, context);
        this.block = block;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only one holder type is created, so the cast in onBindViewHolder always targets this
        // class.
        return new PlayerViewItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_team, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PlayerViewItemHolder playerViewItemHolder = (PlayerViewItemHolder) viewHolder;
        playerViewItemHolder.setData(mList.get(position), position);
    }

    private class PlayerViewItemHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_1;
        ImageView iv_pic1;
        TextView tv_name1;
        TextView tv_info1;

        public PlayerViewItemHolder(@NonNull View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
            iv_pic1 = (ImageView) itemView.findViewById(R.id.iv_pic1);
            tv_name1 = (TextView) itemView.findViewById(R.id.tv_name1);
            tv_info1 = (TextView) itemView.findViewById(R.id.tv_info1);

            // The width is 140 scaled by RSScreenUtils and the height of -1 is MATCH_PARENT, the
            // same sizing the player cards use.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(140),-1);
            ll_1.setLayoutParams(params);
        }

        public void setData(final InnerTopItemEntity innerTopItemEntity, int position) {

            // R.drawable.def_team is handed to GlideUtils along with this row's logo URL.
            GlideUtils.loadImage(mContext, innerTopItemEntity.logo, iv_pic1, R.drawable.def_team);

            tv_name1.setText(innerTopItemEntity.name);

            // rank is joined after a fixed text prefix by string concatenation.
            tv_info1.setText("积分排名" + innerTopItemEntity.rank);

            ll_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // uriAndroid is used when it is non-empty; otherwise the generic uri is used.
                    String uri = !StringUtils.isEmpty(innerTopItemEntity.uriAndroid)?innerTopItemEntity.uriAndroid:innerTopItemEntity.uri;

                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(uri, "search_result", block.blockStr));

                    // Unlike the player list, the report uses block.blockStr whole rather than a
                    // per-position piece of dataReportBlock, and it sends teamid as cont.
                    RSDataPost.shared().addEvent("&page=search_result&block=" + block.blockStr + "&rseat=1&act=3030&cont=" + innerTopItemEntity.teamid + block.s23Str);
                }
            });
        }
    }
}
