/*
 * Shows a list of suit choices, each as a rounded thumbnail with a border that marks the chosen
 * one. Each bind loads the picture through Glide, styles the border and check icon from the bean's
 * choice flag, and wires a click that passes the suit id to the listener and posts a tracking
 * event. Choice state lives in the beans, so a caller changes the flags and rebinds to move the
 * highlight.
 */
package com.ixsatro.mobile.video.PinchFace.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFacePartBean;
import com.ixsatro.mobile.video.PinchFace.listener.PinchFaceBasicListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.utils.GlideImageUtils;

import java.util.List;

public class PinchFaceBasicAdapter extends SSBaseAdapter<PinchFacePartBean> {

    /**
     * Receives the suit id of a tapped item; it is dereferenced on click without a null check, so
     * it must be non-null.
     */
    private PinchFaceBasicListener listener;

    public PinchFaceBasicAdapter(List<PinchFacePartBean> list, Context context, PinchFaceBasicListener listener) {
        super(list,context);
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's XML layout_* attributes are not applied;
        // RecyclerView supplies default layout params.
        return new PinchFaceBasicAdapter.PinchFacePartBasicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinch_face_basic, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        final PinchFaceBasicAdapter.PinchFacePartBasicViewHolder viewHolder = (PinchFaceBasicAdapter.PinchFacePartBasicViewHolder) holder;
        final PinchFacePartBean pinchFacePartBean = mList.get(pos);

        // A null entry leaves the recycled holder exactly as its previous item left it.
        if (pinchFacePartBean != null) {
            // The image load is skipped when GlideImageUtils.isContextValid rejects mContext, so
            // the thumbnail keeps whatever the holder last showed.
            if (GlideImageUtils.isContextValid(mContext)) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(pinchFacePartBean.getPic())
                        .into(new BitmapImageViewTarget(viewHolder.iv_pic) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The superclass sets the plain bitmap first; the next lines then
                                // replace it with a rounded drawable built from the same bitmap.
                                super.setResource(resource);

                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
                                        mContext.getResources(), resource);
                                roundedBitmapDrawable.setCornerRadius(RSScreenUtils.SCREEN_VALUE(24));
                                viewHolder.iv_pic.setImageDrawable(roundedBitmapDrawable);
                            }
                        });


            }

            // Both branches set the border and icon, so a recycled holder never keeps the previous
            // item's highlight.
            if(pinchFacePartBean.isHasChoice()) {
                viewHolder.ll_pic_border.setBackground(mContext.getResources().getDrawable(R.drawable.shap_07c160_12));
                viewHolder.iv_choice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_pic_border.setBackground(mContext.getResources().getDrawable(R.drawable.shap_000000_12));
                viewHolder.iv_choice.setVisibility(View.INVISIBLE);
            }

            // pos and the bean are captured at bind time, so the click reports the position the
            // item had when it was last bound.
            viewHolder.ll_pinch_face_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.choiceSuit(pinchFacePartBean.getSuitid());

                    // rseat is one-based: the item at position 0 reports rseat=1, position 4
                    // reports rseat=5.
                    RSDataPost.shared().addEvent("&act=3030&page=nielian1&block=moban&chid=&rseat=" + (pos + 1) + "&cont=");
                }
            });
        }
    }


    private class PinchFacePartBasicViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_choice;
        ImageView iv_pic;
        LinearLayout ll_pic_border;
        LinearLayout ll_pinch_face_item; 

        public PinchFacePartBasicViewHolder(View itemView) {
            super(itemView);
            iv_choice = (ImageView) itemView.findViewById(R.id.iv_choice);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ll_pic_border = (LinearLayout) itemView.findViewById(R.id.ll_pic_border);
            ll_pinch_face_item = (LinearLayout) itemView.findViewById(R.id.ll_pinch_face_item);
        }
    }
}
