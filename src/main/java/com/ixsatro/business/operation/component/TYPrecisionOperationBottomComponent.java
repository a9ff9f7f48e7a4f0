/*
 * Bottom-sheet layout of the precision-operation view. It picks its own layout resource, and each
 * time data is set it marks itself as type 2 and reports an impression. It switches the content
 * block's aspect ratio when the protocol row is shown or hidden. On each layout change it shrinks
 * text, left margins and the protocol checkbox to fit content narrower than 351 dp.
 */
package com.ixsatro.business.operation.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.business.R;
import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;

/**
 * 精准运营-底部弹窗
 */
public class TYPrecisionOperationBottomComponent extends TYPrecisionOperationBaseComponent {

    public TYPrecisionOperationBottomComponent(Context context) {
        super(context);
    }

    public TYPrecisionOperationBottomComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYPrecisionOperationBottomComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_precision_operation_bottom;
    }

    @Override
    public void setData(TYAdTemplateBean adTemplateBean) {
        super.setData(adTemplateBean);
        // mType is set after the base setData and before reportImpl, so the impression is reported
        // with type 2.
        mType = 2;
        reportImpl();
    }

    @Override
    protected void showProtocol() {
        super.showProtocol();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlOperationContent.getLayoutParams();
        // With the protocol row visible the content is 179 units tall per 351 wide, which is 30
        // more than the 149 used when the row is hidden.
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
        // Runs only when the bounds changed, so repeated layouts at the same size leave the sizes
        // alone.
        if (changed) {
            int measuredWidth = getMeasuredWidth();
            int pl = mVOperationRoot.getPaddingLeft();
            int pr = mVOperationRoot.getPaddingRight();
            int resultWidth = measuredWidth - pl - pr;
            int designWidth = ScreenUtils.px2dip(getContext(), resultWidth);
            float scale = 1f;
            // Widths of 351 dp or more keep scale 1, so nothing is ever enlarged. For example, a
            // 1080 px view with 24 px padding on each side leaves 1032 px. If px2dip gives 344 dp,
            // the scale is 344 / 351, about 0.98, and the title becomes about 16.7 dp.
            if (designWidth < 351) {
                scale = designWidth / 351f;
            }
            mTvOperationTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17 * scale);
            mTvOperationContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * scale);
            mBtnOperationBuy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * scale);
            mTvOperationTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * scale);
            mTvOperationProtocol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * scale);
            // Text columns start 160/351 of the padded content width from the left, computed in
            // pixels with integer division: 1032 * 160 / 351 = 470.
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
            // The checkbox is 10 dp square, scaled by the same factor and truncated to whole
            // pixels.
            protocolLayoutParams.width = (int) (ScreenUtils.dip2px(getContext(), 10) * scale);
            protocolLayoutParams.height = (int) (ScreenUtils.dip2px(getContext(), 10) * scale);
            mCbOperationProtocol.setLayoutParams(protocolLayoutParams);
        }

    }

    /**
     * Writes only when TYBusinessApi.DEBUG is true. Level 1 logs at info and any other level logs
     * at debug, under the PrecisionOperation tag.
     */
    private void log(String msg, int level) {
        if (!TYBusinessApi.DEBUG) {
            return;
        }
        if (level == 1) {
            Log.i("PrecisionOperation", TYPrecisionOperationBottomComponent.class.getSimpleName() + " " + msg);
        } else {
            Log.d("PrecisionOperation", TYPrecisionOperationBottomComponent.class.getSimpleName() + " " + msg);
        }
    }
}
