/*
 * Binds one image ad inside the rate and speed panel lists. create() inflates the item layout and
 * hands it to the private constructor. The constructor sets the item's height ratio from the
 * AdTemplateType and wires the close and image clicks to OnAdTemplateViewHolderListener. bind()
 * then shows the badge and the first image, and reports a show.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.appbusinessui.lib.databinding.PeViewHolderAdTemplateItemBinding;
import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PERatioSizeFrameLayout;

public class AdTemplateViewHolder extends RecyclerView.ViewHolder {

    public static final int AD_TEMPLATE_VIEW_HOLDER_TYPE = 1000;

    private PESizeSimpleDraweeView ad_img;
    private ImageView ad_close;
    private TextView ad_flag;

    private PEAdTemplateBean admBean;

    private OnAdTemplateViewHolderListener listener;
    private AdTemplateType adTemplateType;

    /**
     * Inflates with attachToRoot false, since RecyclerView attaches item views itself.
     */
    public static AdTemplateViewHolder create(ViewGroup parent,AdTemplateType adTemplateType, OnAdTemplateViewHolderListener listener) {
        PeViewHolderAdTemplateItemBinding peViewHolderAdTemplateItemBinding = PeViewHolderAdTemplateItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AdTemplateViewHolder(peViewHolderAdTemplateItemBinding.getRoot(), adTemplateType, listener);
    }

    private AdTemplateViewHolder(@NonNull View itemView, AdTemplateType adTemplateTypes, OnAdTemplateViewHolderListener listener) {
        super(itemView);
        this.listener = listener;
        this.adTemplateType = adTemplateTypes;

        ad_img = itemView.findViewById(R.id.ad_img);
        ad_flag = itemView.findViewById(R.id.tv_handle_ad_flag);
        ad_close = itemView.findViewById(R.id.bt_handle_ad_close);

        // 6.5 is kept for any type other than Rate and Speed.
        float ratio = 6.5f;
        switch (adTemplateTypes){
            case Rate:
                ratio = 5.35714f;
                break;
            case Speed:
                ratio = 5.33333f;
                break;
        }
        ((PERatioSizeFrameLayout)itemView).setHeightRatio(ratio);
        ad_close.setOnClickListener(v1 -> {
            if (listener != null){
                listener.onAdCloseClick();
            }
        });

        // admBean is read when the click happens, so the click reports whatever bean was bound
        // last.
        ad_img.setOnClickListener(v1 -> {
            if (listener != null){
                listener.onAdClick(adTemplateTypes,admBean);
            }
        });

    }

    /**
     * Each call with a non-null bean reports a show again, so a rebind of the same bean is
     * reported again.
     */
    public void bind(PEAdTemplateBean admBean) {
        this.admBean = admBean;
        if (admBean != null && admBean.isNeedAdBadge()) {
            ad_flag.setVisibility(View.VISIBLE);
        } else {
            ad_flag.setVisibility(View.GONE);
        }
        // Only the first image URL in the list is used. A null bean or an empty list sets an empty
        // string as the image URI.
        if (admBean != null && !PECollectionUtils.INSTANCE.isEmpty(admBean.getImg())) {
            ad_img.setImageURI(admBean.getImg().get(0));
        } else {
            ad_img.setImageURI("");
        }
        if (admBean != null && listener != null){
            listener.onAdShowReport(adTemplateType,admBean);
        }
        //没有关闭按钮
        ad_close.setVisibility(View.GONE);
    }

}
