/*
 * A frame that shows one remotely loaded image, filling its bounds with center-crop scaling. Each
 * constructor calls init, which creates the image view through the UI factory, sizes it to the
 * parent and adds it as a child. setImageUrl forwards the URL to that view. Calling init a second
 * time would add a second image and point hdIcon at it.
 */
package com.ixsatro.mobile.video.service;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;

public class HDItemBtn extends FrameLayout {

    private RSImage hdIcon;

    public HDItemBtn(Context context) {
        super(context);
        init(context);
    }

    public HDItemBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HDItemBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        hdIcon = RSUIFactory.image(context, null, "", -1);
        hdIcon.setLayoutParams(RSEngine.getParentSize());
        hdIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(hdIcon);
    }

    public void setImageUrl(String url) {
        hdIcon.setImageUrl(url);
    }
}
