/*
 * Displays an ad image with an optional badge, inflating its layout directly into this
 * FrameLayout. setData stores the model and fills the views. A tap anywhere on the root then
 * routes to the model's URI rewritten with "demands" and reports the click to the host ad API.
 * setAdTipVisibility lets a caller override the badge after setData, until the next setData resets
 * it from needAdBadge.
 */
package com.ixsatro.appbusinessui.lib.components.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public class PEAdImageCell extends FrameLayout
{
    private PEAdTemplateBean mModel = null;

    private View ll_root = null;
    private PESizeSimpleDraweeView iv_ad = null;
    private PETextView tv_ad_tip = null;

    public PEAdImageCell(Context context)
    {
        super(context);
        init(context);
    }

    public PEAdImageCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PEAdImageCell(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        // Attaching to this view is what lets the findViewById calls below, made on this cell,
        // find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.pe_layout_ad_image, this, true);

        ll_root = findViewById(R.id.ll_root);
        iv_ad = findViewById(R.id.iv_ad);
        tv_ad_tip = findViewById(R.id.tv_ad_tip);

        ll_root.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Taps made before setData, or after it received only null, do nothing because
                    // mModel is still null.
                    if (mModel != null)
                    {
                        PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(getContext(),PEBizUtils.replaceUri(mModel.getUri(),"demands"));

                        PEBusinessUILib.INSTANCE.getHostApi().getPEAdApi().onAdClick(mModel);
                    }
                }
                catch (Exception ex)
                {
                    PEExceptionUtils.INSTANCE.printStackTrace(ex);
                }
            }
        });
    }

    public void setData(PEAdTemplateBean model)
    {
         if (model == null)
             return;

        this.mModel = model;

        // A missing or empty image list leaves the image from any earlier call in place, while the
        // model and badge still update.
        if (model.getImg()!=null&&model.getImg().size() > 0)
        {
            iv_ad.setImageURI(model.getImg().get(0));
        }
        if (model.needAdBadge)
        {
            tv_ad_tip.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_ad_tip.setVisibility(View.INVISIBLE);
        }
    }


    public void setAdTipVisibility(boolean visible){
        tv_ad_tip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
