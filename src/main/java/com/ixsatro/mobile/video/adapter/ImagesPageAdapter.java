/*
 * Shows a list of picture entries as pages, each one a zoomable PhotoView loaded from that entry's
 * picture URL. resetData replaces the entries and addMoreData appends to them, and each calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every page is rebuilt after
 * either call. Plain clicks and photo taps both pass the page position to the registered
 * OnPhotoItemClickListener.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ixsatro.mobile.common.entity.ContentDetailEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.photoview.PhotoView;
import com.ixsatro.mobile.video.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class ImagesPageAdapter extends PagerAdapter {

    private Context mContext;

    /**
     * Created at declaration and only changed in place, so getCount reads this list directly.
     */
    private List<ContentDetailEntity.Picture> datas = new ArrayList<>();

    /**
     * Receives the page position from both tap handlers in instantiateItem.
     */
    private OnPhotoItemClickListener onPhotoItemClickListener;

    public interface OnPhotoItemClickListener {
        void onPhotoItemClick(int position);
    }

    public ImagesPageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 重置数据
     */
    public void resetData(List<ContentDetailEntity.Picture> list) {
        // Clears before adding, so a list passed twice does not duplicate entries.
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addMoreData(List<ContentDetailEntity.Picture> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {

        PhotoView photoView = new PhotoView(mContext);

        // This background sits behind the image area while the URL loads.
        photoView.setBackgroundResource(R.drawable.default_img);

        photoView.setImageUri(datas.get(position).getPicUrl());

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view click and a photo tap both report the same position, so the listener sees
                // one kind of event whichever path fires.
                onPhotoItemClickListener.onPhotoItemClick(position);
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                onPhotoItemClickListener.onPhotoItemClick(position);
            }
        });

        // Each page fills the pager in both directions, and the returned view is the page key
        // checked by isViewFromObject.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener onPhotoItemClickListener) {
        this.onPhotoItemClickListener = onPhotoItemClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on notifyDataSetChanged, so pages already built show
        // replaced or appended data.
        return POSITION_NONE;
    }
}
