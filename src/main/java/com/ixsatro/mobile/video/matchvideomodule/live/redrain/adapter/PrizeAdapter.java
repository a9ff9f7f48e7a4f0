/*
 * Binds prize entries to rain prize rows, setting each row's title, its image URL and the sizes of
 * the two rows, the icon and the title margins. Sizes come from ScreenUtils scaled values when isL
 * is set through setScreenUi, and from dp and SCREEN_VALUE_H2 values otherwise. The flag is read
 * only while binding, so it applies to rows bound after it changes. The divider view is toggled
 * off for the last entry.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * 红包雨奖品列表
 */
public class PrizeAdapter extends CommonAdapter<PrizeResultEntity.PrizeEntity.LottoryEntity> {

    private boolean isL;

    public PrizeAdapter(Context context, List<PrizeResultEntity.PrizeEntity.LottoryEntity> datas) {
        super(context, R.layout.item_rain_prize, datas);
    }

    @Override
    public void convert(ViewHolder holder, PrizeResultEntity.PrizeEntity.LottoryEntity entity, int position) {


        final SimpleDraweeView ivIcon = (SimpleDraweeView) holder.getView(R.id.iv_rain_icon);
        TextView tv = (TextView)holder.getView(R.id.tv_rain_title);
        tv.setText(Utils.parseNull(entity.getLottory_name()));
        LinearLayout p1 = (LinearLayout) holder.getView(R.id.ll_rain_p1);
        LinearLayout p2 = (LinearLayout) holder.getView(R.id.ll_rain_p2);
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
        // The text size is changed only in this branch; the other branch keeps whatever the text
        // view already has.
        if (isL) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
            p1.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_L_H(mContext, 56);
            p2.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_L_H(mContext, 55);
            imgParams.leftMargin = ScreenUtils.SCREEN_VALUE_L_W(mContext, 10);
            imgParams.width = ScreenUtils.SCREEN_VALUE_L_W(mContext, 46);
            imgParams.height = ScreenUtils.SCREEN_VALUE_L_H(mContext, 36);

            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            textParams.leftMargin = ScreenUtils.SCREEN_VALUE_L_W(mContext, 5);
            textParams.rightMargin = ScreenUtils.SCREEN_VALUE_L_W(mContext, 10);

        } else {

            p1.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_H2(mContext, 79);
            p2.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_H2(mContext, 78);

            imgParams.leftMargin = ScreenUtils.dip2px(mContext, 14);
            imgParams.width = ScreenUtils.dip2px(mContext, 60);
            imgParams.height = ScreenUtils.SCREEN_VALUE_H2(mContext, 49);
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            textParams.leftMargin = ScreenUtils.dip2px(mContext, 12);
            textParams.rightMargin = ScreenUtils.dip2px(mContext, 6);
        }

        ivIcon.setImageURI(Utils.parseNull(entity.getPrize_pic_url()));
        // Both branches set v_rain because row views are reused, so a row that was once last must
        // have its divider shown again. getDatas().size() - 1 identifies the final entry.
        if(position == getDatas().size()-1){
            holder.setINVisible(R.id.v_rain, false);
        }else {
            holder.setINVisible(R.id.v_rain, true);
        }



    }

    /**
     * No refresh is triggered here, so existing rows keep their sizes until they are bound again.
     */
    public void setScreenUi(boolean isL){
        this.isL = isL;

    }


}
