package com.ixsatro.business.operation.component;

import android.content.Context;
import android.view.View;

import com.ixsatro.business.operation.callback.TYPrecisionOperationClickListener;

/**
 * 精准运营-顶部、底部弹窗
 */
public class TYPrecisionOperationSizeDialog extends TYPrecisionOperationBaseDialog implements TYPrecisionOperationClickListener {

    @Override
    public View onCreate(Context context, View contentView) {
        // Only TOP gravity picks the top layout; any other value falls back to the bottom one.
        if (getContentGravity() == TYGravity.TOP) {
            mComponent = new TYPrecisionOperationTopComponent(context);
        } else {
            mComponent = new TYPrecisionOperationBottomComponent(context);
        }
        // Repository must be set before setData, since each component's setData reports the
        // exposure.
        mComponent.setDataRepository(mDataRepository);
        mComponent.setData(mAdTemplateBean);
        mComponent.setClickListener(this);
        return mComponent;
    }

}
