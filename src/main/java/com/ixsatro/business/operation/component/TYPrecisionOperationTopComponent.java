/*
 * Top banner layout of the precision-operation view. It matches the bottom variant except for its
 * layout resource and type 1. setData reports an impression, protocol visibility switches the
 * content aspect ratio, and layout changes scale text, margins and the checkbox to the padded
 * width.
 */
package com.ixsatro.business.operation.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.business.R;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;

/**
 * 精准运营-顶部弹窗
 */
public class TYPrecisionOperationTopComponent extends TYPrecisionOperationBaseComponent {

    public TYPrecisionOperationTopComponent(Context context) {
        super(context);
    }

    public TYPrecisionOperationTopComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYPrecisionOperationTopComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_precision_operation_top;
    }

    @Override
    public void setData(TYAdTemplateBean adTemplateBean) {
        super.setData(adTemplateBean);
        // Type 1 must be set before reportImpl so that the impression carries it.
        mType = 1;
        reportImpl();
    }

    @Override
    protected void showProtocol() {
        super.showProtocol();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlOperationContent.getLayoutParams();
        // With the protocol shown the ratio is 351:179, and hidden it is 351:149, so the block
        // loses 30 units of height.
        layoutParams.dimensionRatio = "351:179";
        mLlOperationContent.setLayoutParams(layoutParams);
    }

    @Override
    protected void hideProtocol() {
        super.hideProtocol();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlOperationContent.getLayoutParams();
        layoutParams.dimensionRatio = "351:149";
        mLlOperationContent.setLayoutParams(layoutParams);
    }

    /**
     * 按351dp设计宽度缩放字号、边距和协议勾选框
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Skipped when the bounds are unchanged.
        if (changed) {
            int measuredWidth = getMeasuredWidth();
            int pl = mVOperationRoot.getPaddingLeft();
            int pr = mVOperationRoot.getPaddingRight();
            int resultWidth = measuredWidth - pl - pr;
            int designWidth = ScreenUtils.px2dip(getContext(), resultWidth);
            float scale = 1f;
            // The scale drops below 1 only for content under 351 dp. A 720 px view with no padding
            // that px2dip reports as 360 dp keeps scale 1, so the text stays at 17, 13, 15 and 11
            // dp.
            if (designWidth < 351) {
                scale = designWidth / 351f;
            }
            mTvOperationTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17 * scale);
            mTvOperationContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * scale);
            mBtnOperationBuy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * scale);
            mTvOperationTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * scale);

            mTvOperationProtocol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * scale);
            // Integer pixel math: 720 * 160 / 351 = 328, so the title, content and button all
            // start 328 px in.
            int leftMargin = resultWidth * 160 / 351;
            ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) mTvOperationTitle.getLayoutParams();
            titleLayoutParams.leftMargin = leftMargin;
            mTvOperationTitle.setLayoutParams(titleLayoutParams);
            ViewGroup.MarginLayoutParams contentLayoutParams = (ViewGroup.MarginLayoutParams) mTvOperationContent.getLayoutParams();
            contentLayoutParams.leftMargin = leftMargin;
            mTvOperationContent.setLayoutParams(contentLayoutParams);
            ViewGroup.MarginLayoutParams buyLayoutParams = (ViewGroup.MarginLayoutParams) mBtnOperationBuy.getLayoutParams();
            buyLayoutParams.leftMargin = leftMargin;
            mBtnOperationBuy.setLayoutParams(buyLayoutParams);

            ViewGroup.MarginLayoutParams protocolLayoutParams = (ViewGroup.MarginLayoutParams) mCbOperationProtocol.getLayoutParams();
            // The checkbox stays square, since both sides use 10 dp converted to pixels, times
            // scale, truncated. If dip2px gives 20 px and the scale is 1, both sides are 20 px.
            protocolLayoutParams.width = (int) (ScreenUtils.dip2px(getContext(), 10) * scale);
            protocolLayoutParams.height = (int) (ScreenUtils.dip2px(getContext(), 10) * scale);
            mCbOperationProtocol.setLayoutParams(protocolLayoutParams);
        }

    }
}
