/*
 * Base for the precision-operation dialogs. It holds the template bean, plan, click listener and
 * statistics repository, which subclasses hand to the component they build in onCreate, and it
 * relays that component's clicks outward. These fields must be set before the dialog creates its
 * view, because subclass onCreate reads them. Until then mComponent is null, so the protocol and
 * report calls do nothing or return false. An auto-close counter compares calls to checkAutoClose
 * with the template's close value.
 */
package com.ixsatro.business.operation.component;

import android.content.Context;
import android.view.View;

import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.operation.callback.TYPrecisionOperationClickListener;
import com.ixsatro.business.operation.entity.TYPrecisionOperationConfigEntity;
import com.ixsatro.business.operation.repository.TYPrecisionOperationStatisticRepository;
import com.ixsatro.business.operation.view.TYWindowDialog;

/**
 * 精准运营通用dialog，不单独使用
 */
public class TYPrecisionOperationBaseDialog extends TYWindowDialog implements TYPrecisionOperationClickListener {
    protected TYAdTemplateBean mAdTemplateBean;
    protected TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO mStrategy;
    protected TYPrecisionOperationClickListener mClickListener;
    protected TYPrecisionOperationStatisticRepository mDataRepository;
    protected TYPrecisionOperationBaseComponent mComponent;
    /**
     * Counts the checkAutoClose calls that have not yet reached the template's close value;
     * nothing here resets it.
     */
    protected int mAutoCloseTimes = 0;

    public void setData(TYAdTemplateBean adTemplateBean, TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        mAdTemplateBean = adTemplateBean;
        mStrategy = strategy;
    }

    public void setClickListener(TYPrecisionOperationClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public View onCreate(Context context, View contentView) {
        // Returns null here; subclasses build mComponent and return it instead.
        return null;
    }

    @Override
    public void onDismiss(boolean autoDismiss) {
        super.onDismiss(autoDismiss);
        // Only an automatic dismissal reports click code "3" through the component, and a
        // dismissal before onCreate has set mComponent reports nothing.
        if (autoDismiss && mComponent != null) {
            mComponent.reportClk("3");
        }
    }

    public void toggleProtocolCheckState() {
        if (mComponent != null) {
            mComponent.toggleProtocolCheckState();
        }
    }

    public boolean isAgreeProtocol() {
        return mComponent != null && mComponent.isAgreeProtocol();
    }

    public void setDataRepository(TYPrecisionOperationStatisticRepository statisticRepository) {
        mDataRepository = statisticRepository;
    }

    public void reportAutoClose() {
        if (mComponent != null) {
            log("TYPrecisionOperationBaseDialog exe auto Close  reportAutoClose" , 0);
            mComponent.reportClk("6");
        } else {
            log("TYPrecisionOperationBaseDialog exe auto Close error", 0);
        }
    }

    @Override
    public void onPrecisionOperationClick(TYAdTemplateBean adTemplateBean, int eventId) {
        // Event 1 dismisses this dialog before the outer listener hears of it, but every event, 1
        // included, is still forwarded afterwards.
        if (eventId == 1) {
            dismiss();
        }
        if (mClickListener != null) {
            mClickListener.onPrecisionOperationClick(adTemplateBean, eventId);
        }
    }

    @Override
    public void onProtocolConfigClick(TYDataApi.ProtocolConfig protocolConfig) {
        if (mClickListener != null) {
            mClickListener.onProtocolConfigClick(protocolConfig);
        }
    }

    /**
     * With close = 2, the first two calls raise the counter to 1 and then 2 and return false. The
     * third call finds 2 >= 2, reports code "6" and returns true. A null bean or a close value of
     * zero or less returns true at once without reporting.
     */
    public boolean checkAutoClose() {
        if (mAdTemplateBean != null && mAdTemplateBean.getClose() > 0) {
            if (mAutoCloseTimes >= mAdTemplateBean.getClose()) {
                log("TYPrecisionOperationBaseDialog checkAutoClose mAutoCloseTimes " + mAutoCloseTimes + " close " + mAdTemplateBean.getClose(), 0);
                reportAutoClose();
                return true;
            } else {
                mAutoCloseTimes++;
                return false;
            }
        } else {
            log("TYPrecisionOperationBaseDialog checkAutoClose mAutoCloseTimes error", 0);
            return true;
        }
    }

    public boolean needCheckAutoClose() {
        if (mAdTemplateBean != null && mAdTemplateBean.getClose() > 0) {
           // Returns false only once the counter exceeds close, or when there is no bean or close
           // is not positive.
           if (mAutoCloseTimes > mAdTemplateBean.getClose()) {
               log("TYPrecisionOperationBaseDialog needCheckAutoClose mAutoCloseTimes " + mAutoCloseTimes + " close " + mAdTemplateBean.getClose(), 0);
                return false;
            }
            return true;
        }
        return false;
    }
}
