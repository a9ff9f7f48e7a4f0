/*
 * Shows a horizontal row of colour swatches built from ColorBean entries. Each bind paints the
 * swatch from the bean's hex string and outlines it when the bean is chosen. A tap on an unchosen
 * swatch sends its numeric colour id, as a string, to the listener.
 */
package com.ixsatro.mobile.video.PinchFace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.PinchFace.entity.ColorBean;
import com.ixsatro.mobile.video.PinchFace.listener.PinchFaceMainGridListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;

import java.util.List;

public class PinchFaceMainPartsHAdapter extends SSBaseAdapter<ColorBean> {

    private PinchFaceMainGridListener listener;

    public PinchFaceMainPartsHAdapter(List<ColorBean> list, Context context, PinchFaceMainGridListener listener) {
        super(list,context);
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PinchFaceMainPartsHViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinch_face_main_color, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PinchFaceMainPartsHViewHolder viewHolder = (PinchFaceMainPartsHViewHolder) holder;
        // Unlike the other adapters here, there is no null check, so a null entry throws when its
        // choice flag is read.
        final ColorBean colorBean = mList.get(position);
        
        if(colorBean.isHasChoice()) {
            viewHolder.ll_pic_border.setBackground(mContext.getResources().getDrawable(R.drawable.shap_e0e0e0_24));
        } else {
            // Removing the border keeps a recycled holder from outlining a swatch that is no
            // longer chosen.
            viewHolder.ll_pic_border.setBackground(null);
        }

        // Color.parseColor throws on a malformed or null hex string. The catch only logs it, so
        // the swatch keeps the colour from its previous binding.
        try {
            viewHolder.iv_pic.setBackgroundColor(Color.parseColor(colorBean.getHex()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.ll_pic_border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(colorBean.isHasChoice()) {
                    return;
                }

                if(listener != null) {
                    int colorid = colorBean.getColorid();
                    // The int id becomes a string by concatenation, so colour id 5 is sent as "5".
                    listener.choiceHColor(colorid + "");
                }
            }
        });
    }

    private class PinchFaceMainPartsHViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        LinearLayout ll_pic_border;

        public PinchFaceMainPartsHViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ll_pic_border = (LinearLayout) itemView.findViewById(R.id.ll_pic_border);
        }
    }
}
