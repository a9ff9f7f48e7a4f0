package com.ixsatro.businessui.lib.pages.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.databinding.PeLayoutMatchAdBinding;

/**
 * Banner ad of the match lists: type 1 is the top slot, 2 the bottom one. A tap opens the ad's
 * link and reports the click; the close tip hides the cell.
 */
public class PEMatchAdCell extends FrameLayout {
    private final PeLayoutMatchAdBinding mBinding;
    private PEAdTemplateBean mModel;
    private int mType;

    public PEMatchAdCell(Context context) {
        this(context, null);
    }

    public PEMatchAdCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PEMatchAdCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this cell, so the cell itself is the view that gets shown or
        // hidden.
        mBinding = PeLayoutMatchAdBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.ivAd.setOnClickListener(v -> {
            // Taps before setData, or after setData hid the cell for lack of an image, do nothing
            // because mModel is null then.
            if (mModel == null) return;
            // The link is rewritten with "news" before routing, and the click is reported after
            // the jump starts.
            PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(getContext(), PEBizUtils.replaceUri(mModel.getUri(), "news"));
            PEBusinessUILib.INSTANCE.getHostApi().getPEAdApi().onAdClick(mModel);
        });
        // This only hides the cell; mModel is kept, and a later setData can show it again.
        mBinding.llAdTip.setOnClickListener(v -> setVisibility(GONE));
    }

    /** Shows the ad, or hides the cell when there is none or it has no image. */
    public void setData(int type, PEAdTemplateBean model) {
        // The type is stored even when the cell is hidden, so getType() reflects the last call.
        mType = type;
        if (model == null || !PECommonUtils.INSTANCE.isListNotEmpty(model.getImg())) {
            mModel = null;
            setVisibility(GONE);
            return;
        }
        mModel = model;
        setVisibility(VISIBLE);
        // Only the first image is shown; any others are ignored.
        mBinding.ivAd.setImageURI(model.getImg().get(0));
        // INVISIBLE keeps the badge's space, so the layout does not shift between ads.
        mBinding.tvCallAdTip.setVisibility(model.needAdBadge ? VISIBLE : INVISIBLE);
    }

    public int getType() {
        return mType;
    }

    public void setCardCornerRadius(int radiusDp) {
        mBinding.mCardView.setRadius(PEScreenUtils.INSTANCE.dip2px(getContext(), radiusDp));
    }

    public void setCardPadding(int paddingDp) {
        int p = PEScreenUtils.INSTANCE.dip2px(getContext(), paddingDp);
        mBinding.llRoot.setPadding(p, 0, p, 0);
    }

    /** Sizes the image to the screen width less marginDp, at width / height = ratio. */
    public void setAdLayoutParam(int type, int marginDp, float ratio) {
        // This overwrites the type set by setData; the last caller wins.
        mType = type;
        // For example, a 1080 px screen with a 16 dp margin at density 3 gives 1080 - 48 = 1032
        // px.
        int width = PEScreenUtils.INSTANCE.getScreenWidth(getContext()) - PEScreenUtils.INSTANCE.dip2px(getContext(), marginDp);
        ViewGroup.LayoutParams lp = mBinding.ivAd.getLayoutParams();
        lp.width = width;
        // A ratio of 0 or less keeps the current height. With width 1032 and ratio 3, the height
        // becomes 344 px.
        lp.height = ratio > 0 ? (int) (width / ratio) : lp.height;
        mBinding.ivAd.setLayoutParams(lp);
    }
}
