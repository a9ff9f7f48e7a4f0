/*
 * Shows the top-gravity precision-operation card. When data arrives it tags itself as type 1. It
 * switches the content box's aspect ratio as the protocol row is shown or hidden. Whenever its
 * bounds change, it fits text sizes, the text column's left margin and the checkbox size to the
 * width that is actually available.
 */
package com.ixsatro.appbusinessui.lib.components.operation.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

public class PEPrecisionOperationTopComponent extends PEPrecisionOperationBaseComponent {

    public PEPrecisionOperationTopComponent(Context context) {
        super(context);
    }

    public PEPrecisionOperationTopComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PEPrecisionOperationTopComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    /**
     * Sets type 1 after the base setData has taken the bean, then calls reportImpl.
     */
    @Override
    public void setData(PEAdTemplateBean adTemplateBean) {
        super.setData(adTemplateBean);
        mType = 1;
        reportImpl();
    }

    /**
     * The protocol row adds 30 units of height: the ratio is 351:179 when shown and 351:149 in
     * hideProtocol. At 351dp wide, that is 179dp against 149dp.
     */
    @Override
    protected void showProtocol() {
        super.showProtocol();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mLlOperationContent.getLayoutParams();
        lp.dimensionRatio = "351:179";
        mLlOperationContent.setLayoutParams(lp);
    }

    @Override
    protected void hideProtocol() {
        super.hideProtocol();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mLlOperationContent.getLayoutParams();
        lp.dimensionRatio = "351:149";
        mLlOperationContent.setLayoutParams(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pe_layout_precision_operation_top;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Returns early when the bounds are unchanged, so the layout requests made by the
        // setLayoutParams calls below do not repeat the work at the same size.
        if(!changed){
            return;
        }
        // The available width in px is the measured width minus the root's horizontal padding.
        int maxWidth = getMeasuredWidth()-mVOperationRoot.getPaddingLeft()-mVOperationRoot.getPaddingRight();
        int dpWidth = PEScreenUtils.INSTANCE.px2dip(getContext(),maxWidth);
        // 宽度不足 351dp 时按比例缩小
        float widthRate = 1.0f;
        // Shrinks only and never enlarges. At density 2, 640px gives 320dp and a rate of about
        // 0.912, so the 11dp tips and protocol text become about 10dp. 720px gives 360dp and keeps
        // the rate at 1.
        if(dpWidth < 351){
            widthRate = dpWidth/351f;
        }

        // 字体大小变化
        mTvOperationTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17*widthRate);
        mTvOperationContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13*widthRate);
        mBtnOperationBuy.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15*widthRate);
        mTvOperationTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11*widthRate);
        mTvOperationProtocol.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11*widthRate);

        // 内容左边距为宽度的 160/351
        int contentLeftMargin = maxWidth*160/351;
        // Multiplying before dividing keeps integer precision: 702px gives 702*160/351 = 320px.
        // The title, content and buy button all get this same margin.
        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) mTvOperationTitle.getLayoutParams();
        titleLayoutParams.leftMargin = contentLeftMargin;
        mTvOperationTitle.setLayoutParams(titleLayoutParams);

        ViewGroup.MarginLayoutParams contentLayoutParams = (ViewGroup.MarginLayoutParams) mTvOperationContent.getLayoutParams();
        contentLayoutParams.leftMargin = contentLeftMargin;
        mTvOperationContent.setLayoutParams(contentLayoutParams);

        ViewGroup.MarginLayoutParams buyLayoutParams = (ViewGroup.MarginLayoutParams) mBtnOperationBuy.getLayoutParams();
        buyLayoutParams.leftMargin = contentLeftMargin;
        mBtnOperationBuy.setLayoutParams(buyLayoutParams);

        ViewGroup.MarginLayoutParams cbLayoutParams = (ViewGroup.MarginLayoutParams) mCbOperationProtocol.getLayoutParams();
        // The 10dp checkbox square is scaled by the rate and truncated. At density 2, 20px * 0.912
        // becomes 18px.
        cbLayoutParams.width = (int)(PEScreenUtils.INSTANCE.dip2px(getContext(),10)*widthRate);
        cbLayoutParams.height = (int)(PEScreenUtils.INSTANCE.dip2px(getContext(),10)*widthRate);
        mCbOperationProtocol.setLayoutParams(cbLayoutParams);
    }
}
