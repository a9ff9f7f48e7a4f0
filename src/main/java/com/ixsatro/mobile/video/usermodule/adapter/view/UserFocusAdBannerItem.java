/*
 * Draws one banner page: a background drawable with a full-size, center-cropped ImageView on top.
 * setData loads the first image URL of a TemplateADData into that view through GlideUtils. The
 * banner creates this view from the class name registered in UserFocusAdBanner.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.uikit.banner.RSBannerBaseItem;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class UserFocusAdBannerItem extends RSBannerBaseItem {

    private ImageView logoView;
    /**
     * The constructor's context, kept as the context for the Glide load.
     */
    private Context mContext;

    public UserFocusAdBannerItem(Context context) {
        super(context);
        init(context);
    }

    public UserFocusAdBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserFocusAdBannerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        setBackgroundResource(R.drawable.mine_focus_ad_bg);
        logoView = new ImageView(getContext());
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        logoView.setLayoutParams(params1);
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(logoView);

    }

    // 配置数据
    @Override
    public void setData(Object data, int position) {

        super.setData(data, position);
        // Data of any other type, or an ad with no images, loads nothing and leaves whatever image
        // the view already shows.
        if(data instanceof TemplateADData) {
            TemplateADData object = (TemplateADData) data;
            List<String> list = object.getImg();
            if (!CommonUtils.isListEmpty(list)) {
                GlideUtils.loadImage(mContext, Utils.parseNull(list.get(0)), logoView);
            }
        }
    }
}
