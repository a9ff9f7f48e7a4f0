package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.activity.LookBigPicActivity;
import com.braravex.deepcube.live.bean.ImageUrlBean;
import com.braravex.xiaoning.R;

import java.util.ArrayList;

/**
 * Pages of a picture banner; a tap opens the pictures full size at that page.
 */
public class ImagesViewPageAdapter extends PagerAdapter {
    private final Context context;
    private ArrayList<ImageUrlBean> images;

    public ImagesViewPageAdapter(Context context, ArrayList<ImageUrlBean> images) {
        this.context = context;
        this.images = images;
    }

    public void setImages(ArrayList<ImageUrlBean> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUrlBean bean = images.get(position);
        GlideImageUtil.getInstance().glideCircleLoadImageNoStyle(container.getContext(),
                bean.compress_img != null ? bean.compress_img : bean.img, image, R.drawable.cubee_aiball_icon_loading_pic);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookBigPicActivity.show(v.getContext(), image, images, position);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
