/*
 * Shows a multi-image text advert: a caption plus an image grid, where tapping an image opens the
 * full-size picture viewer. setData must run after inflation has bound the two child views.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.deepcube.activity.LookBigPicActivity;
import com.braravex.deepcube.live.bean.ImageBean;
import com.braravex.deepcube.live.views.MultiImageView;
import com.braravex.xiaoning.R;

/**
 * 介绍：图文广告，多图
 */
public class MultiImageTextLinearLayout extends LinearLayout {

    private TextView mTvContent;
    private MultiImageView mMultiImageView;

    public MultiImageTextLinearLayout(Context context) {
        this(context, null);
    }

    public MultiImageTextLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageTextLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvContent = findViewById(R.id.tv_content);
        mMultiImageView = findViewById(R.id.multiImageView);
    }

    /**
     * A null bean leaves the previous caption, images and listener in place. Otherwise the caption
     * and image list are replaced, and a new click listener is installed on each call.
     */
    public void setData(final ImageBean imageBean) {
        if(imageBean != null){
            mTvContent.setText(imageBean.title);
            mMultiImageView.setList(imageBean.link);

            mMultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The viewer gets the whole link list plus the tapped position, so it opens on
                    // the tapped picture and can page through the rest. The tapped view is cast to
                    // ImageView for that call.
                    LookBigPicActivity.show(getContext(), (ImageView)view, imageBean.link, position);
                }
            });
        }
    }
}
