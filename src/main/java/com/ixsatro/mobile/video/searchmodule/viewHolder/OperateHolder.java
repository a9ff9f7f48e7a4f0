/*
 * Shows a search-result operation banner: the entity's icon is loaded into iv_bg inside card_view,
 * which sits in fl_operate. Each bind resizes fl_operate to 726 by 126, centred, and bottom-aligns
 * the 726 by 112 card in it, leaving a band of 126 - 112 = 14 above the card. Tapping the image
 * routes to the entry's uri with search-result report params and posts a click event.
 */
package com.ixsatro.mobile.video.searchmodule.viewHolder;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.SearchResultTopItemEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class OperateHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private ImageView iv_bg;
    private CardView card_view;
    private FrameLayout fl_operate;

    private String mChannelId;

    public void setmChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public OperateHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemview) {
        iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
        card_view = itemView.findViewById(R.id.card_view);
        fl_operate = itemView.findViewById(R.id.fl_operate);
    }

    @Override
    public void bindData(MainContentNewEntity.Block data, int position) {
        super.bindData(data);

        FrameLayout.LayoutParams fl_operateLP = RSEngine.getFrame(0, 0, 726, 126, true);
        fl_operateLP.gravity = Gravity.CENTER;
        fl_operate.setLayoutParams(fl_operateLP);

        FrameLayout.LayoutParams card_view_LP = RSEngine.getFrame(0, 0, 726, 112, true);
        card_view_LP.gravity = Gravity.BOTTOM;
        card_view.setLayoutParams(card_view_LP);


        // Captured as final locals so the click listener below uses the entity and block from this
        // bind.
        final SearchResultTopItemEntity resultTopItemEntity = data.getSearchResultTopItemEntity();
        final MainContentNewEntity.Block block = data;
        GlideUtils.loadImage(mContext, resultTopItemEntity.icon, iv_bg);
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from routing or posting is printed and swallowed, so the tap does
                // not propagate it; if the jump throws, the event on the next line is not posted.
                try {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext),IxsaTroReportParamUtils.addJumpUriParams(resultTopItemEntity.uri,"search_result", block.blockStr));
                    RSDataPost.shared().addEvent("&page=search_result&act=3030&block=" + block.dataReportBlock + block.s23Str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
