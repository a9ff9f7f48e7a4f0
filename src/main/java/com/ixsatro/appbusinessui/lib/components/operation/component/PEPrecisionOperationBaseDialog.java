/*
 * Hosts one precision-operation component in a window dialog, holding the ad template bean, plan
 * and statistic repository that subclasses hand to the component they build in onCreate. setData,
 * setClickListener and setDataRepository are meant to run before the dialog is shown, because
 * onCreate reads these fields. The dialog registers itself as the component's click listener,
 * closes on a status-1 click and forwards every click to the outer listener. It also counts
 * auto-close checks against the bean's close limit and reports dismiss and auto-close events
 * through the component.
 */
package com.ixsatro.appbusinessui.lib.components.operation.component;

import android.content.Context;
import android.view.View;

import com.ixsatro.appbusinessui.lib.components.operation.callback.PEPrecisionOperationClickListener;
import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationConfigEntity;
import com.ixsatro.appbusinessui.lib.components.operation.repository.PEPrecisionOperationStatisticRepository;
import com.ixsatro.appbusinessui.lib.components.operation.view.PEWindowDialog;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.data.PEDataApi;

public class PEPrecisionOperationBaseDialog extends PEWindowDialog implements PEPrecisionOperationClickListener {

    protected PEPrecisionOperationClickListener mClickListener;
    protected PEPrecisionOperationBaseComponent mComponent;
    protected PEAdTemplateBean mAdTemplateBean;
    protected PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO mStrategy;
    /**
     * Counts the checkAutoClose calls that returned false. It is compared with the bean's
     * getClose() limit.
     */
    protected int mAutoCloseTimes;
    protected PEPrecisionOperationStatisticRepository mDataRepository;

    public void setData(PEAdTemplateBean adTemplateBean, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy){
        this.mAdTemplateBean = adTemplateBean;
        this.mStrategy = strategy;
    }

    public void setClickListener(PEPrecisionOperationClickListener listener){
        this.mClickListener = listener;
    }

    public void toggleProtocolCheckState(){
        if(mComponent != null){
            mComponent.toggleProtocolCheckState();
        }
    }

    /**
     * Returns false while no component exists, which is the case before onCreate has run.
     */
    public boolean isAgreeProtocol(){
        if(mComponent != null){
            return mComponent.isAgreeProtocol();
        }
        return false;
    }

    public void setDataRepository(PEPrecisionOperationStatisticRepository dataRepository){
        this.mDataRepository = dataRepository;
    }

    /**
     * Returns no view here. The Normal and Size subclasses override this to build mComponent.
     */
    @Override
    public View onCreate(Context context, View parent) {
        return null;
    }

    @Override
    public void onDismiss(boolean isClub) {
        super.onDismiss(isClub);
        // Code "3" is reported only when isClub is true. Other dismissals report nothing here.
        if(isClub){
            if(mComponent != null){
                mComponent.reportClk("3");
            }
        }
    }

    public void reportAutoClose(){
        if(mComponent != null){
          log("TYPrecisionOperationBaseDialog exe auto Close  reportAutoClose",0);
            mComponent.reportClk("6");
        }else{
            log("TYPrecisionOperationBaseDialog exe auto Close error",0);
        }
    }

    @Override
    public void onPrecisionOperationClick(PEAdTemplateBean adTemplateBean, int status) {
        // The dialog is dismissed before the outer listener is told, so a status-1 click closes it
        // even when no listener is set.
        if(status == 1){
            dismiss();
        }
        if(mClickListener != null){
            mClickListener.onPrecisionOperationClick(adTemplateBean,status);
        }
    }

    @Override
    public void onProtocolConfigClick(PEDataApi.ProtocolConfig protocolConfig) {
        if(mClickListener != null){
            mClickListener.onProtocolConfigClick(protocolConfig);
        }
    }


    /**
     * Returns true when the dialog should close. With no bean, or a close limit of zero or less,
     * it returns true at once and reports nothing. Example with close 3: the first three calls
     * return false and raise the count to 1, 2 and 3. The fourth call finds 3 >= 3, reports code
     * "6" and returns true.
     */
    public boolean checkAutoClose(){
        if(mAdTemplateBean == null || mAdTemplateBean.getClose() <= 0){
            log("TYPrecisionOperationBaseDialog checkAutoClose mAutoCloseTimes error",0);
            return true;
        }
        if(mAutoCloseTimes >= mAdTemplateBean.getClose()){
            log("TYPrecisionOperationBaseDialog checkAutoClose mAutoCloseTimes "+mAutoCloseTimes
                    +" close "+ mAdTemplateBean.getClose(),0);
            reportAutoClose();
            return true;
        }
        mAutoCloseTimes++;
        return false;
    }

    /**
     * Returns true only for a bean with a positive close limit whose count has not passed that
     * limit. With close 3, this holds for counts 0 through 3.
     */
    public boolean needCheckAutoClose(){
        if(mAdTemplateBean == null || mAdTemplateBean.getClose() <= 0){
            return false;
        }
        if(mAutoCloseTimes > mAdTemplateBean.getClose()){
            log("TYPrecisionOperationBaseDialog needCheckAutoClose mAutoCloseTimes "+mAutoCloseTimes
                    +" close "+ mAdTemplateBean.getClose(),0);
            return false;
        }
        return true;
    }

}
