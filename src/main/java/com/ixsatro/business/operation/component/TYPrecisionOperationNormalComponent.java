/*
 * Centered modal layout of the precision-operation view. It supplies its own layout resource and
 * tags itself as type 0 before reporting an impression on each setData. It also resizes its
 * content block when the protocol row appears or disappears.
 */
package com.ixsatro.business.operation.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsatro.business.R;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;

/**
 * 精准运营-居中模态框
 */
public class TYPrecisionOperationNormalComponent extends TYPrecisionOperationBaseComponent {

    public TYPrecisionOperationNormalComponent(Context context) {
        super(context);
    }

    public TYPrecisionOperationNormalComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYPrecisionOperationNormalComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_percision_operation_normal;
    }

    @Override
    public void setData(TYAdTemplateBean adTemplateBean) {
        super.setData(adTemplateBean);
        // Set after the base setData so that reportImpl sees type 0.
        mType = 0;
        reportImpl();
    }

    @Override
    protected void showProtocol() {
        super.showProtocol();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlOperationContent.getLayoutParams();
        // Showing the protocol adds 40 units of height per 270 wide: 318, against 278 when the row
        // is hidden.
        layoutParams.dimensionRatio = "270:318";
        mLlOperationContent.setLayoutParams(layoutParams);
    }

    @Override
    protected void hideProtocol() {
        super.hideProtocol();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlOperationContent.getLayoutParams();
        layoutParams.dimensionRatio = "270:278";
        mLlOperationContent.setLayoutParams(layoutParams);
    }
}
