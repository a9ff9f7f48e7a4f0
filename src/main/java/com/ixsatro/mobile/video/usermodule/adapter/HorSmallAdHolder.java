/*
 * Binds one small ad tile in a horizontal list. On each bind it sizes the image, takes the first
 * image URL and first click URL from the ad data, and reports every impression URL. It then loads
 * the image with rounded corners and sets a debounced click that opens the ad's URI and reports
 * the click. Left and right margins depend on list position, so the first and last tiles get extra
 * outer spacing.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.List;

public class HorSmallAdHolder extends RecyclerView.ViewHolder {
    private final ImageView smallADImg;
    private final Context mContext;

    public HorSmallAdHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        smallADImg = itemView.findViewById(R.id.iv_user_m_icon);
    }

    /**
     * position and size are the adapter index and item count, and they only drive the margin
     * choice.
     */
    public void bindData(TemplateADData templateADData, int position, int size) {
        setCurrentMargin(position, size, this.itemView);
        // The image gets a fixed 226 by 170 size through RSScreenUtils.SCREEN_VALUE, replacing the
        // layout params the inflated view had.
        LinearLayout.LayoutParams mCircleParams = new LinearLayout.LayoutParams(
                RSScreenUtils.SCREEN_VALUE(226),
                RSScreenUtils.SCREEN_VALUE(170));
        smallADImg.setLayoutParams(mCircleParams);
        // 解析imgs
        String imgUrl = null;
        List<String> imgs = templateADData.getImg();
        // Only the first image URL is used; with a null or empty list imgUrl stays null and goes
        // through Utils.parseNull before loading.
        if (imgs != null && imgs.size() > 0) {
            imgUrl = imgs.get(0);
        }
        // 解析click
        String imClickUrl = null;
        List<String> clicks = templateADData.getClk();
        if (clicks != null && clicks.size() > 0) {
            imClickUrl = clicks.get(0);
        }

        // 解析track
        List<String> tracks = templateADData.getImp();
        // Every impression URL is reported each time bindData runs, so a tile that is bound again
        // reports again.
        if (tracks != null) {
            for (int i = 0; i < tracks.size(); i++) {
                //上报
                SportAdUtils.adSportReport(tracks.get(i));
            }
        }
        GlideUtils.loadAllRoundedCornersImage(mContext, Utils.parseNull(imgUrl), smallADImg, R.drawable.default_small_img, R.drawable.default_small_img, ScreenUtils.dip2px(mContext, 6));
        // imClickUrl is assigned twice, so it is not effectively final and cannot be captured by
        // the anonymous listener; this copy can.
        String finalClickUrl = imClickUrl;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ViewClickDebounce judges too fast are ignored. Otherwise the ad URI
                // gets the "my.home" page and "event" block parameters and is opened, and then the
                // click URL is reported.
                if (!ViewClickDebounce.isFastClick(v)) {
                    //跳转
                    String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(templateADData.getUri(), "my.home", "event");
                    BaseViewUtils.intentToJumpUri(mContext, jumpUri);
                    //广告点击上报
                    SportAdUtils.adSportReport(finalClickUrl);
                }
            }
        });
    }


    private void setCurrentMargin(int curPos, int totalSize, View convertView) {
        if (convertView == null || convertView.getLayoutParams() == null)
            return;
        if (convertView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convertView.getLayoutParams();
            // The first-item check runs before the last-item check, so a single tile (size 1) gets
            // left 12dp and right 0. With 3 tiles the left/right margins in dp are 12/0, 6/0 and
            // 6/12.
            if (curPos == 0) {
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 12);
                layoutParams.rightMargin = 0;
            } else if (curPos == totalSize - 1) {
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 6);
                layoutParams.rightMargin = ScreenUtils.dip2px(mContext, 12);
            } else {
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 6);
                layoutParams.rightMargin = 0;
            }
        }
    }
}
