/*
 * Shows an ad as an image beside a title and subtitle, with a badge and close controls tied to the
 * same flag. setData stores the model and fills every view; a tap on the root then routes to the
 * model's URI rewritten with "demands" and reports the click to the host ad API. Two close
 * targets, the container lay_ad_close and the icon iv_close, each hide the cell and notify the
 * OnAdListener. Close controls are shown only for badged ads, so an ad without needAdBadge cannot
 * be dismissed from this cell.
 */
package com.ixsatro.appbusinessui.lib.components.ad.widget;

import android.content.Context;
import android.text.TextUtils;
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
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public class PEAdLeftImageCell extends FrameLayout
{
    private PEAdTemplateBean mModel = null;

    private View ll_root = null;
    private FrameLayout lay_ad_close = null;
    private PESizeSimpleDraweeView iv_ad = null;
    private PETextView tv_ad_tip = null;
    private PETextView tv_title = null;
    private PETextView tv_subtitle = null;
    private PEIconFontView iv_close = null;

    private OnAdListener mAdListener = null;

    public PEAdLeftImageCell(Context context)
    {
        super(context);
        init(context);
    }

    public PEAdLeftImageCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PEAdLeftImageCell(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        // The layout is inflated with attachToRoot, so the lookups below on this cell find the
        // children.
        LayoutInflater.from(context).inflate(R.layout.pe_layout_ad_left_image, this, true);

        ll_root = findViewById(R.id.ll_root);
        iv_ad = findViewById(R.id.iv_ad);
        tv_ad_tip = findViewById(R.id.tv_ad_tip);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_sub_title);
        iv_close = findViewById(R.id.iv_ad_close);
        lay_ad_close = findViewById(R.id.lay_ad_close);

        ll_root.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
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

        // Both close handlers do the same work, so a tap on either the icon or its surrounding
        // container closes the ad. The cell is set to GONE before the listener runs.
        lay_ad_close.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setVisibility(View.GONE);

                notifyAdClose();
            }
        });

        iv_close.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setVisibility(View.GONE);

                notifyAdClose();
            }
        });
    }

    public void setData(PEAdTemplateBean model)
    {
        // A null model is ignored and the views keep the previous ad's content.
        if (model == null) return;

        this.mModel = model;

        if (model.getImg()!=null && model.getImg().size() > 0)
        {
            iv_ad.setImageURI(model.getImg().get(0));
        }

        // Example: needAdBadge false gives an INVISIBLE badge that keeps its space, while both
        // close views become GONE and so cannot receive taps.
        if (model.needAdBadge)
        {
            tv_ad_tip.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
            lay_ad_close.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_ad_tip.setVisibility(View.INVISIBLE);
            iv_close.setVisibility(View.GONE);
            lay_ad_close.setVisibility(View.GONE);
        }

        // Title and subtitle are cleared to an empty string rather than skipped, so a reused cell
        // never shows the previous ad's text. The image, by contrast, is kept when the list is
        // empty.
        if (!TextUtils.isEmpty(model.getTitle()))
        {
            tv_title.setText(model.getTitle());
        }
        else
        {
            tv_title.setText("");
        }

        if (!TextUtils.isEmpty(model.getLandtext()))
        {
            tv_subtitle.setText(model.getLandtext());
        }
        else
        {
            tv_subtitle.setText("");
        }
    }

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
