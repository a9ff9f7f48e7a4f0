/*
 * Image view that shows a default drawable resource at once and then has Glide load an image URL
 * into itself. Glide uses the same resource as its placeholder, error and fallback image.
 * resetImage puts the default back, or clears the image when there is none.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.video.RSEngine.RSEngine;
import com.ixsatro.mobile.video.RSEngine.RSRect;

@SuppressLint("AppCompatCustomView")
public class RSImage extends ImageView
{
    /**
     * Default resource id; 0 means no default, so setImageUrl sets no resource and resetImage
     * clears the drawable instead.
     */
    int mdef = 0;

    String curUrl = "";

    Context mContext;

    public RSImage(Context context)
    {
        super(context);

        init(context);
    }

    public RSImage(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public RSImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void init(Context context)
    {
        // Kept for the Glide.with call in setImageUrl.
        this.mContext = context;
    }

    public void setImageUrl(String url, int def)
    {
        this.mdef = def;

        // Shown immediately, before the Glide request below replaces it.
        if(mdef != 0)
        {
            this.setImageResource(mdef);
        }

        if(url != null && url.endsWith(""))
        {
            Glide.with(mContext).load(url).fallback(def).error(def).placeholder(def).into(this);
        }

    }

    /**
     * Takes its layout params from RSEngine.getFrame; a null rect leaves the layout as it is.
     */
    public void setFrame(RSRect rect)
    {
        if(rect != null)
        {
            FrameLayout.LayoutParams lp = RSEngine.getFrame(rect);

            this.setLayoutParams(lp);
        }
    }

    public void resetImage()
    {
        if(mdef != 0)
        {
            this.setImageResource(mdef);
        }
        else
        {
            this.setImageDrawable(null);
        }

        curUrl = "";
    }
}
