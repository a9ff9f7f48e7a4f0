/*
 * Provides the centered card used by the normal dialog. When data arrives it tags itself as type 0
 * and then calls reportImpl. Its content box has a 270-wide aspect ratio whose height grows when
 * the protocol row is shown.
 */
package com.ixsatro.appbusinessui.lib.components.operation.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

public class PEPrecisionOperationNormalComponent extends PEPrecisionOperationBaseComponent {

    public PEPrecisionOperationNormalComponent(Context context) {
        super(context);
    }

    public PEPrecisionOperationNormalComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PEPrecisionOperationNormalComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pe_layout_percision_operation_normal;
    }

    @Override
    public void setData(PEAdTemplateBean adTemplateBean) {
        super.setData(adTemplateBean);
        mType = 0;
        reportImpl();
    }

    @Override
    protected void showProtocol() {
        // With the protocol row the box is 270:336, so at 270dp wide it is 336dp tall.
        super.showProtocol();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mLlOperationContent.getLayoutParams();
        lp.dimensionRatio = "270:336";
        mLlOperationContent.setLayoutParams(lp);
    }

    @Override
    protected void hideProtocol() {
        super.hideProtocol();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mLlOperationContent.getLayoutParams();
        // Without the row the ratio is 270:278, a 58-unit drop that removes the row's space, so
        // the box is 278dp tall at 270dp wide.
        lp.dimensionRatio = "270:278";
        mLlOperationContent.setLayoutParams(lp);
    }
}
