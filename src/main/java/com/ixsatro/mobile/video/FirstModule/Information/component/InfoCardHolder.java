/*
 * Holds one card of the horizontal info list. bindData fills the image, title and subtitle from a
 * TYInfoCardChildModel. It also sets the outer margins for the first and last positions and
 * installs a debounced click handler. The handler forwards that bind's position, list size and
 * model to the listener held in a field. The bound position and model stay on the holder.
 * TYInfoCardCell.reportShowData reads showDataPostString from the visible holders to collect
 * exposure strings.
 */
package com.ixsatro.mobile.video.FirstModule.Information.component;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.Information.model.InfoCardAdapter;
import com.ixsatro.mobile.video.FirstModule.Information.model.TYInfoCardChildModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

public class InfoCardHolder extends RecyclerView.ViewHolder {
    /**
     * The listener is read only when a click happens, so it can be set before or after bindData.
     * While it is null, clicks do nothing.
     */
    private InfoCardAdapter.OnPlayerItemClickListener mOnPlayerItemClickListener;

    private RSImage icon;
    private TextView title;
    private TextView subtitle;
    /**
     * The position from the latest bindData; it is 0 before any bind.
     */
    private int mPosition = 0 ;
    private TYInfoCardChildModel tyInfoCardChildModel ;

    public InfoCardHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_item_card_img);
        title = itemView.findViewById(R.id.tv_item_card_name);
        subtitle = itemView.findViewById(R.id.tv_item_card_subname);
    }

    public void bindData(int position, int size, TYInfoCardChildModel data) {
        mPosition = position;
        tyInfoCardChildModel = data ;

        // The icon's existing LayoutParams are changed in place, and only when they are
        // FrameLayout params; other types keep their margins.
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        //设置间距
        if (position == 0) {
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams actualLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                actualLayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
                actualLayoutParams.rightMargin = 0;
            }
        } else if (position == size - 1) {
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams actualLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                actualLayoutParams.leftMargin = 0;
                actualLayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
            }
        } else {
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams actualLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                actualLayoutParams.leftMargin = 0;
                actualLayoutParams.rightMargin = 0;
            }
        }

        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // radio is set to 8 scaled units, and the image fills the view with CENTER_CROP.
        icon.radio = RSScreenUtils.SCREEN_VALUE(8);
        icon.setImageUrl(data.recommendPicOrigin);
        title.setText(data.title);
        subtitle.setText(data.subTitle);

        // A new listener is made on each bind so it captures this bind's position, size and data
        // rather than older ones.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated clicks, as judged by ViewClickDebounce.isFastClick, are dropped.
                if (!ViewClickDebounce.isFastClick(view)) {
                    if (mOnPlayerItemClickListener != null) {
                        mOnPlayerItemClickListener.onPlayerItemClickListener(position, size, data);
                    }
                }
            }
        });
    }

    public void setOnPlayerItemClickListener(InfoCardAdapter.OnPlayerItemClickListener onPlayerItemClickListener) {
        this.mOnPlayerItemClickListener = onPlayerItemClickListener;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    /**
     * Returns "" instead of null when nothing is bound or the string is empty, so callers can
     * check with TextUtils.isEmpty alone.
     */
    public String showDataPostString(){
        if(tyInfoCardChildModel != null && !TextUtils.isEmpty(tyInfoCardChildModel.showDataPostString)){
            return tyInfoCardChildModel.showDataPostString;
        }
        return "" ;
    }
}
