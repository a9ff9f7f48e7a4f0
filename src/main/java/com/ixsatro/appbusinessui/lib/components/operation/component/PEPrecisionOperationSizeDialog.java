/*
 * Chooses the card by content gravity when the dialog creates its view: TOP gives the top
 * component and every other gravity gives the bottom one. The chosen component then gets the
 * repository, the earlier set bean and this dialog as its click listener.
 */
package com.ixsatro.appbusinessui.lib.components.operation.component;

import android.content.Context;
import android.view.View;

import com.ixsatro.appbusinessui.lib.components.operation.callback.PEPrecisionOperationClickListener;

public class PEPrecisionOperationSizeDialog extends PEPrecisionOperationBaseDialog implements PEPrecisionOperationClickListener {


    public PEPrecisionOperationSizeDialog(){
        super();
    }

    @Override
    public View onCreate(Context context, View parent) {

        if(getContentGravity() == TYGravity.TOP){
            mComponent = new PEPrecisionOperationTopComponent(context);
        }else{
            mComponent = new PEPrecisionOperationBottomComponent(context);
        }
        mComponent.setDataRepository(mDataRepository);
        mComponent.setData(mAdTemplateBean);
        mComponent.setClickListener(this);
        return mComponent;
    }

}
