/*
 * Builds the centered normal component when the dialog creates its view. It passes the component
 * the repository and bean stored by the base dialog and registers this dialog as its click
 * listener.
 */
package com.ixsatro.appbusinessui.lib.components.operation.component;

import android.content.Context;
import android.view.View;

import com.ixsatro.appbusinessui.lib.components.operation.callback.PEPrecisionOperationClickListener;

public class PEPrecisionOperationNormalDialog extends PEPrecisionOperationBaseDialog implements PEPrecisionOperationClickListener {

    public PEPrecisionOperationNormalDialog(){
        super();
    }

    @Override
    public View onCreate(Context context, View parent) {
        mComponent = new PEPrecisionOperationNormalComponent(context);
        mComponent.setDataRepository(mDataRepository);
        // The bean must already be set through setData, because it is read here.
        mComponent.setData(mAdTemplateBean);
        mComponent.setClickListener(this);
        return mComponent;
    }
}
