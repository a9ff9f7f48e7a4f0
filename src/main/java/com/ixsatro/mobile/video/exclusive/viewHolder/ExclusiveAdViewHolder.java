/*
 * Binds an AllBean ad block to one full-width image, loads the picture and routes a tap to the
 * block's jump URL. The image height follows a fixed width-to-height ratio. bindView must run
 * before bindData, because bindData uses the image view that bindView finds.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 广告位
 */
public class ExclusiveAdViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean> {

    private ImageView iv_ad;
    private ExclusiveDetailsAllEntity.AllBean mBlock;

    public ExclusiveAdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemview) {
        iv_ad = itemView.findViewById(R.id.iv_ad);
    }

    @Override
    public void bindData(final ExclusiveDetailsAllEntity.AllBean block) {
        super.bindData(block);

        int imageWidth = RSScreenUtils.SCREEN_WIDTH();
        float ratio = 2.93f;
        // Height is screen width divided by 2.93, truncated; on a 1080-pixel-wide screen, 1080 /
        // 2.93 ≈ 368.6 gives 368.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth, (int) (imageWidth/ratio));
        iv_ad.setLayoutParams(layoutParams);
        // The same default picture serves as placeholder and as error image.
        GlideUtils.loadImage(mContext, block.picUrl, iv_ad, R.mipmap.ic_pic_default, R.mipmap.ic_pic_default);
        // A new listener is set on every bind, so a recycled holder always jumps with the block
        // bound last.
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is found from mContext, and the URI comes from addJumpUriParams
                // applied to jumpUrl, an empty string and blockStr.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(block.jumpUrl,"",block.blockStr));
            }
        });
    }
}
