/*
 * Shows one image banner in a RecyclerView and reports taps on it. bindData loads the image with
 * 6dp rounded corners, optionally sets the image size from the model, and installs a debounced
 * click handler that forwards the bind-time position, count and model to the listener.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnImportantItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ImportantOpeData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

public class ImportantOpeHolder extends RecyclerView.ViewHolder {

    private final ImageView mImageView;
    private OnImportantItemClickListener mOnImportantItemClickListener;
    /**
     * Position from the last bindData; getCurrentPosition returns 0 before any bind.
     */
    private int mPosition = 0;
    public ImportantOpeHolder(@NonNull View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv_important_pic);
    }

    public void bindData(int _position, int count, ImportantOpeData data){
        Context context = itemView.getContext();
        data.getChannelId();
        // Captured by the click handler, so a tap reports the position from bind time, not the
        // item's current adapter position.
        int position = _position;
        mPosition = position;
        GlideUtils.loadAllRoundedCornersImage(context, data.getImgUrl(), mImageView, 0, R.drawable.def_icon_16_9_big,
                ScreenUtils.dip2px(context, 6),0,false,false);
        final int _count = count;
        final ImportantOpeData _data = data;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }
                // The listener field is read at tap time, so one set after bindData still receives
                // taps.
                if (null != mOnImportantItemClickListener) {
                    mOnImportantItemClickListener.onImportantItemClickListener(position, _count, _data);
                }
            }
        });

        int itemWidth = data.getItemWidth();
        // A width of 0 or less leaves the layout params as they are, including any size from an
        // earlier bind of this recycled holder; a positive width also sets the height to
        // RSScreenUtils.SCREEN_VALUE(88).
        if(itemWidth > 0){
            ViewGroup.LayoutParams imgViewParams = mImageView.getLayoutParams();
            imgViewParams.width = itemWidth;
            imgViewParams.height = RSScreenUtils.SCREEN_VALUE(88);
            mImageView.setLayoutParams(imgViewParams);
        }
    }

    public void setOnImportantItemClickListener(OnImportantItemClickListener onImportantItemClickListener) {
        mOnImportantItemClickListener = onImportantItemClickListener;
    }

    public int getCurrentPosition() {
        return mPosition;
    }
}
