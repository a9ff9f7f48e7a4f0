/*
 * Shows one image taken from the string passed as the IMAGE extra and loaded with Glide. GIF links
 * load as animations and skip the disk cache. Closing the screen plays no transition animation.
 */
package com.ixsatro.mobile.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideImageUtils;

public class ShowImageActivity extends BaseActivity{
    /**
     * Intent extra key under which callers put the image address.
     */
    public static String IMAGE = "image";

    private String mString;
    private ImageView mImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);
        // Must run before initView, which reads mString.
        initData();
        initView();
    }
    
    private void initView() {
        mImageView = (ImageView) findViewById(R.id.image_view);
        // Nothing is loaded when GlideImageUtils reports the context invalid.
        if (GlideImageUtils.isContextValid(ShowImageActivity.this)){
            RequestManager requestManager = Glide.with(ShowImageActivity.this);
            // The ".gif" suffix check is case-sensitive, so ".GIF" takes the static path. A null
            // or empty string loads nothing.
            if (!TextUtils.isEmpty(mString) && mString.endsWith(".gif")){
                requestManager
                        .asGif()
                        .load(mString)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.default_big_img)
                        .error(R.drawable.default_big_img)
                        .into(mImageView);
            }           
            else if (!TextUtils.isEmpty(mString)) {              
                requestManager
                        .load(mString)
                        .placeholder(R.drawable.default_big_img)
                        .error(R.drawable.default_big_img)
                        .into(mImageView);
            }           
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mString = intent.getStringExtra(IMAGE);
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations, right after finish, removes the exit transition.
        overridePendingTransition(0, 0);
    }
}
