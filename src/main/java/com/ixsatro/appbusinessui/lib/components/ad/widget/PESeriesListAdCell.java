/*
 * Holds two ad layouts, a banner cell and an image-beside-text cell, and shows the one named by
 * the ad's ctype. setData stores the model, makes the matching child visible, hides the other and
 * passes the model to the visible one. Close events from either child are forwarded to this cell's
 * OnAdListener. typeName is a label the caller sets and reads back, empty by default.
 */
package com.ixsatro.appbusinessui.lib.components.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

public class PESeriesListAdCell extends FrameLayout
{
    private PEAdTemplateBean mModel  =null;

    private PEAdLeftImageCell cell_left_image = null;
    private PEAdCell cell_banner = null;

    private String typeName = "";

    private OnAdListener mAdListener = null;

    public PESeriesListAdCell(Context context)
    {
        super(context);
        init(context);
    }

    public PESeriesListAdCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PESeriesListAdCell(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_ad_series_list, this, true);

        cell_left_image = findViewById(R.id.cell_left_image);
        cell_left_image.setOnAdListener(new PEAdLeftImageCell.OnAdListener()
        {
            @Override
            public void onCloseClick()
            {
                notifyAdClose();
            }
        });

        cell_banner = findViewById(R.id.cell_banner);
        cell_banner.setOnAdListener(new PEAdCell.OnAdListener()
        {
            @Override
            public void onCloseClick()
            {
                notifyAdClose();
            }
        });

        // The banner's image background is made transparent once at setup, through the child's
        // public field.
        if (cell_banner.iv_ad != null){
            cell_banner.iv_ad.setBackgroundColor(Color.TRANSPARENT);

        }
    }

    public void setData(PEAdTemplateBean model)
    {
        if (model == null) return;

        this.mModel = model;

        // Example: ctype "0" shows the banner and "1" shows the left-image cell. Any other value,
        // including null, stores the model but leaves both children as they were.
        if ("0".equals(mModel.getCtype()))
        {
            cell_banner.setVisibility(View.VISIBLE);
            cell_banner.setData(mModel);

            cell_left_image.setVisibility(View.GONE);

            // This runs after cell_banner.setData, so the tip container visibility set here from
            // needAdBadge is the one that stays.
            if (cell_banner.ll_ad_tip != null){
                if (model.needAdBadge)
                {
                    cell_banner.ll_ad_tip.setVisibility(View.VISIBLE);
                }
                else
                {
                    cell_banner.ll_ad_tip.setVisibility(View.INVISIBLE);
                }
            }
        }
        else if ("1".equals(mModel.getCtype()))
        {
            cell_left_image.setVisibility(View.VISIBLE);
            cell_left_image.setData(mModel);

            cell_banner.setVisibility(View.GONE);
        }
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public PEAdTemplateBean getAdBean(){
        return this.mModel;
    }

    /**
     * This is reached when either child's close control is tapped; the child has already hidden
     * itself, but this cell's own visibility is left unchanged.
     */
    private void notifyAdClose()
    {
        if (mAdListener != null)
            mAdListener.onCloseClick();
    }

    public void setOnAdListener(OnAdListener l)
    {
        mAdListener = l;
    }

    public interface OnAdListener
    {
        //关闭按钮点击
        void onCloseClick();
    }
}
