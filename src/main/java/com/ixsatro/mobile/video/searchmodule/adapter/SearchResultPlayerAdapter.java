/*
 * Binds a horizontal list of InnerTopItemEntity items on a search result page into clickable cards
 * showing a logo, a name and an info line. onCreateViewHolder inflates item_search_player into a
 * PlayerViewItemHolder, onBindViewHolder hands the item and its position to setData, and setData
 * fills the views and installs a click listener. Each click opens the item's link and posts a
 * report event, both built from the Block passed to the constructor, which every row shares.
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
import com.ixsatro.mobile.video.view.RoundImageView;

import java.util.List;

public class SearchResultPlayerAdapter extends SSBaseAdapter<InnerTopItemEntity> {

    /**
     * Block shared by all rows; its blockStr tags the jump link, and its dataReportBlock and
     * s23Str feed the click report.
     */
    MainContentNewEntity.Block block;

    public SearchResultPlayerAdapter(List<InnerTopItemEntity> list, MainContentNewEntity.Block block, Context context) {
        super(list, context);
        this.block = block;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only this holder type is created, so the cast in onBindViewHolder always holds for views
        // made here.
        return new PlayerViewItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_player, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PlayerViewItemHolder playerViewItemHolder = (PlayerViewItemHolder) viewHolder;
        playerViewItemHolder.setData(mList.get(position), position);
    }

    private class PlayerViewItemHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_1;
        ImageView iv_bg1;
        RoundImageView iv_pic1;
        TextView tv_name1;
        TextView tv_info1;

        public PlayerViewItemHolder(@NonNull View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
            iv_bg1 = (ImageView) itemView.findViewById(R.id.iv_bg1);
            iv_pic1 = (RoundImageView) itemView.findViewById(R.id.iv_pic1);
            tv_name1 = (TextView) itemView.findViewById(R.id.tv_name1);
            tv_info1 = (TextView) itemView.findViewById(R.id.tv_info1);

            // Each card gets a fixed width scaled by RSScreenUtils from 140, and a height of -1,
            // which LayoutParams reads as MATCH_PARENT.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(140),-1);
            ll_1.setLayoutParams(params);
        }

        public void setData(final InnerTopItemEntity innerTopItemEntity, int position) {

            // mContext comes from SSBaseAdapter; the default header drawable is passed to
            // GlideUtils together with the logo URL.
            GlideUtils.loadImage(mContext, innerTopItemEntity.logo, iv_pic1, R.drawable.my_default_header);

            tv_name1.setText(innerTopItemEntity.name);

            String infoStr = "";
            // If pos and num are both set, the text is pos/num, so pos "FW" and num "10" give
            // "FW/10"; if only one is set, it is shown alone; if neither is set, the text stays
            // empty.
            if (StringUtils.isEmpty(innerTopItemEntity.pos) || StringUtils.isEmpty(innerTopItemEntity.num)) {
                if (!StringUtils.isEmpty(innerTopItemEntity.pos)) {
                    infoStr = innerTopItemEntity.pos;
                }
                if (!StringUtils.isEmpty(innerTopItemEntity.num)) {
                    infoStr = innerTopItemEntity.num;
                }
            } else {
                infoStr = innerTopItemEntity.pos + "/" + innerTopItemEntity.num;
            }

            tv_info1.setText(infoStr);

            ll_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // uriAndroid is preferred, and uri is used only when uriAndroid is empty.
                        String uri = !StringUtils.isEmpty(innerTopItemEntity.uriAndroid)?innerTopItemEntity.uriAndroid:innerTopItemEntity.uri;

                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(uri, "search_result", block.blockStr));

                        // dataReportBlock is split on "&rseat=" and the piece at this row's
                        // position is used, so "a&rseat=b" gives "a" for row 0 and "b" for row 1.
                        // A position past the last piece throws, and the catch below then skips
                        // the event after the jump above has already run.
                        String blockStr = block.dataReportBlock.split("&rseat=")[position];
                        // The event carries fixed page, rseat and act values, the player's memid
                        // as cont, and the block's s23Str appended unchanged.
                        RSDataPost.shared().addEvent("&page=search_result&block=" + blockStr + "&rseat=1&act=3030&cont=" + innerTopItemEntity.memid + block.s23Str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
