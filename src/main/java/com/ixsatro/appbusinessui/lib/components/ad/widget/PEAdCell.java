/*
 * Displays one ad image with an optional badge inside a FrameLayout. setData stores the model and
 * fills the image and badge; until it gets a non-null model, image taps do nothing. Tapping the
 * image routes to the model's URI rewritten with "news" and then reports the click to the host ad
 * API. Tapping the tip area hides the cell and notifies the OnAdListener. setAdLayoutParam runs
 * once during init and again whenever the root layout reports a screen size or orientation change.
 */
package com.ixsatro.appbusinessui.lib.components.ad.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.util.PEScreenWatcher;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;

public class PEAdCell extends FrameLayout
{
    public PEAdTemplateBean mModel = null;

    /**
     * These views are public so a container can adjust them directly; PESeriesListAdCell clears
     * this image's background and overrides the tip container's visibility.
     */
    public PESizeSimpleDraweeView iv_ad = null;
    public LinearLayout ll_ad_tip = null;
    public TextView tv_call_ad_tip = null;

    public View view;

    private OnAdListener mAdListener = null;

    public PEAdCell(Context context)
    {
        super(context);
        init(context);
    }

    public PEAdCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public PEAdCell(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        view = LayoutInflater.from(context).inflate(R.layout.pe_layout_ad, null);
        this.addView(view);
        iv_ad = view.findViewById(R.id.iv_ad);
        ll_ad_tip = view.findViewById(R.id.ll_ad_tip);
        tv_call_ad_tip = view.findViewById(R.id.tv_call_ad_tip);

        setAdLayoutParam();
        // The lookup goes through this cell rather than through view, which works only because
        // view was added as a child just above.
        PEScreenSizeLinearLayout ll_root = findViewById(R.id.ll_root);
        ll_root.setOnScreenSizeChangedListener(new PEScreenWatcher.OnScreenSizeChangedListener()
        {
            @Override
            public void onScreenSizeChanged(boolean isPrevLandscape, int prevW, int prevH, int screenW, int screenH)
            {
                setAdLayoutParam();
            }

            @Override
            public void onLanscapeChanged(boolean isLandscape, int screenW, int screenH, int userInterfaceW, int userInterfaceH, Configuration configuration)
            {
                setAdLayoutParam();
            }
        });

        iv_ad.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    if (mModel != null)
                    {
                        // Navigation runs before the click report, so if routing throws, the catch
                        // below skips the report as well.
                        PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(getContext(),PEBizUtils.replaceUri(mModel.getUri(),"news"));

                        PEBusinessUILib.INSTANCE.getHostApi().getPEAdApi().onAdClick(mModel);
                    }
                }
                catch (Exception ex)
                {
                    PEExceptionUtils.INSTANCE.printStackTrace(ex);
                }
            }
        });

        ll_ad_tip.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The cell is hidden before the listener is told, so the listener already sees it
                // GONE; a later setData makes it visible again.
                setVisibility(View.GONE);

                notifyAdClose();
            }
        });


    }

    public void setAdLayoutParam()
    {

    }

    public void setData(PEAdTemplateBean model)
    {
        // A null model is ignored, leaving the previous model, image and visibility as they were.
        if (model == null) return;

        this.mModel = model;


        setVisibility(View.VISIBLE);
        // As in the sibling cells, a null or empty image list skips setting the image.
        if (!PECommonUtils.INSTANCE.isListEmpty(model.getImg()))
            this.iv_ad.setImageURI(model.getImg().get(0));

        if (model.needAdBadge)
        {
            tv_call_ad_tip.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between badged and unbadged ads.
            tv_call_ad_tip.setVisibility(View.INVISIBLE);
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
