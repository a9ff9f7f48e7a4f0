package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A single shared instance sizes a SimpleDraweeView to fit a text label and loads an image URL
 * into it with Fresco, or hides the view when the text or URL is empty.
 */
public class FrescoParamUtils {
    //单个文字宽
    private static final int defaultWidth = 15;
    private int viewWidth;

    /**
     * Created on first use by getInstance and shared from then on.
     */
    public static FrescoParamUtils instance;

    public static FrescoParamUtils getInstance() {
        if (instance == null) {
            instance = new FrescoParamUtils();
        }
        return instance;
    }

    /**
     * The view must already have layout params, as they are changed in place. The width allows 15
     * dp per character of creditStr, so "4 km" (4 characters) gives 60 dp, turned into pixels by
     * ScreenUtils.dip2px. Animated images start playing as soon as they load.
     */
    public void loadFrescoPic(Context context, SimpleDraweeView simpleBenefitView, String tagUrl, String creditStr) {
        if (TextUtils.isEmpty(creditStr) || TextUtils.isEmpty(tagUrl)) {
            simpleBenefitView.setVisibility(View.GONE);
        } else {
            simpleBenefitView.setVisibility(View.VISIBLE);
            viewWidth = creditStr.length() * defaultWidth;
            ViewGroup.LayoutParams params = simpleBenefitView.getLayoutParams();
            params.width = ScreenUtils.dip2px(context,viewWidth);
            simpleBenefitView.setLayoutParams(params);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(tagUrl))
                    .setAutoPlayAnimations(true)
                    .build();
            simpleBenefitView.setController(controller);
        }
    }
}
