/*
 * Shows the bottom-gravity precision-operation card. When data arrives it tags itself as type 2.
 * It switches the content box's aspect ratio as the protocol row is shown or hidden. Whenever its
 * bounds change, it scales text sizes, the text column's left margin and the checkbox size to the
 * width that is actually available.
 */
package com.ixsatro.appbusinessui.lib.components.operation.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;

public class PEPrecisionOperationBottomComponent extends PEPrecisionOperationBaseComponent {

    public PEPrecisionOperationBottomComponent(Context context) {
        super(context);
    }

    public PEPrecisionOperationBottomComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PEPrecisionOperationBottomComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pe_layout_precision_operation_bottom;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    /**
     * Sets type 2 after the base setData has taken the bean, then calls reportImpl.
     */
    @Override
    public void setData(PEAdTemplateBean adTemplateBean) {
        super.setData(adTemplateBean);
        mType = 2;
        reportImpl();
    }

    /**
     * With the protocol row shown, the box is 351 wide by 179 high, so it is 179dp tall at 351dp
     * wide. hideProtocol drops the height to 149, and the row therefore gets 30/351 of the width.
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
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Returns early when the bounds are unchanged. This way the layout requests made by the
        // setLayoutParams calls below do not repeat the work on a later pass at the same size.
        if(!changed){
            return;
        }
        // The available width in px is the measured width minus the root's left and right padding.
        int maxWidth = getMeasuredWidth()-mVOperationRoot.getPaddingLeft()-mVOperationRoot.getPaddingRight();
        int dpWidth = PEScreenUtils.INSTANCE.px2dip(getContext(),maxWidth);
        // 宽度不足 351dp 时按比例缩小
        float widthRate = 1.0f;
        // The rate never goes above 1. At density 3, 960px gives 320dp and a rate of about 0.912,
        // so the 17dp title becomes about 15.5dp. 1080px gives 360dp and keeps the rate at 1.
        if(dpWidth < 351){
            widthRate = dpWidth/351f;
        }

        mTvOperationTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17*widthRate);
        mTvOperationContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13*widthRate);
        mBtnOperationBuy.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15*widthRate);
        mTvOperationTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11*widthRate);
        mTvOperationProtocol.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11*widthRate);

        // 内容左边距为宽度的 160/351
        int contentLeftMargin = maxWidth*160/351;
        // Multiplying before dividing keeps integer precision: 1053px gives 1053*160/351 = 480px.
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
        // The checkbox is a 10dp square scaled by the same rate and truncated to whole pixels. For
        // example, 30px * 0.912 becomes 27px.
        cbLayoutParams.width = (int)(PEScreenUtils.INSTANCE.dip2px(getContext(),10)*widthRate);
        cbLayoutParams.height = (int)(PEScreenUtils.INSTANCE.dip2px(getContext(),10)*widthRate);
        mCbOperationProtocol.setLayoutParams(cbLayoutParams);
    }

    /**
     * Logs only when the business library's DEBUG flag is on. Importance 1 logs at info level and
     * any other value at debug level, under tag globalConfig.
     */
    private void log(String msg,int importance) {
        if (PEBusinessLib.INSTANCE.getDEBUG()) {
            if (importance==1) {
                PELogUtils.INSTANCE.i("globalConfig","TYPrecisionOperationBottomComponent "+msg);
            }else{
                PELogUtils.INSTANCE.d("globalConfig","TYPrecisionOperationBottomComponent "+msg);
            }
        }
    }

}
