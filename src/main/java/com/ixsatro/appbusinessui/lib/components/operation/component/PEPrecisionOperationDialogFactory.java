package com.ixsatro.appbusinessui.lib.components.operation.component;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixsatro.appbusinessui.lib.components.operation.callback.PEPrecisionOperationClickListener;
import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationConfigEntity;
import com.ixsatro.appbusinessui.lib.components.operation.repository.PEPrecisionOperationStatisticRepository;
import com.ixsatro.appbusinessui.lib.components.operation.view.PEWindowDialog;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.ui.lib.R;

/**
 * 精准运营弹窗类型工厂类
 */
public class PEPrecisionOperationDialogFactory {

    /**
     * Maps the template value to a dialog: 0 is a size dialog with gravity TOP (top component), 1 is
     * a size dialog with gravity BOTTOM (bottom component), 2 is a normal dialog with gravity CENTER and a
     * layer background. Any other value, or a null bean, returns null, so callers must check.
     */
    public static PEPrecisionOperationBaseDialog create(Context context,PEAdTemplateBean adTemplateBean, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy
            , PEPrecisionOperationStatisticRepository dataRepository
            , PEPrecisionOperationClickListener clickListener){
        if(adTemplateBean == null){
            return null;
        }
        if(adTemplateBean.getTemplate() == 0){
            PEPrecisionOperationSizeDialog dialog = new PEPrecisionOperationSizeDialog();
            dialog.setContentGravity(PEWindowDialog.TYGravity.TOP);
            dialog.setClickListener(clickListener);
            dialog.setDataRepository(dataRepository);
            // setData goes last, after the listener and repository, so all of them are present
            // before onCreate.
            dialog.setData(adTemplateBean,strategy);
            return dialog;
        }else if(adTemplateBean.getTemplate() == 1){
            PEPrecisionOperationSizeDialog dialog = new PEPrecisionOperationSizeDialog();
            dialog.setContentGravity(PEWindowDialog.TYGravity.BOTTOM);
            dialog.setClickListener(clickListener);
            dialog.setDataRepository(dataRepository);
            dialog.setData(adTemplateBean,strategy);
            return dialog;
        }else if(adTemplateBean.getTemplate() == 2){
            PEPrecisionOperationNormalDialog dialog = new PEPrecisionOperationNormalDialog();
            dialog.setContentGravity(PEWindowDialog.TYGravity.CENTER);
            dialog.setLayerBg(ContextCompat.getColor(context, R.color.pec170000));
            dialog.setClickListener(clickListener);
            dialog.setDataRepository(dataRepository);
            dialog.setData(adTemplateBean,strategy);
            return dialog;
        }
        return null;
    }
}
