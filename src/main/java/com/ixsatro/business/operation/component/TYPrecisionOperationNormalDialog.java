/*
 * Centered modal dialog that builds a normal component in onCreate from the data and repository
 * set beforehand. It registers itself as that component's click listener, so clicks pass through
 * the base dialog's handling.
 */
package com.ixsatro.business.operation.component;

import android.content.Context;
import android.view.View;

import com.ixsatro.business.operation.callback.TYPrecisionOperationClickListener;

/**
 * 精准运营-居中模态框
 */
public class TYPrecisionOperationNormalDialog extends TYPrecisionOperationBaseDialog implements TYPrecisionOperationClickListener {

    @Override
    public View onCreate(Context context, View contentView) {
        mComponent = new TYPrecisionOperationNormalComponent(context);
        mComponent.setDataRepository(mDataRepository);
        mComponent.setData(mAdTemplateBean);
        mComponent.setClickListener(this);
        return mComponent;
    }

}
