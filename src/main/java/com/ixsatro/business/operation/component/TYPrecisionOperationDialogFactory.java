/*
 * Builds the precision-operation dialog that matches the bean's template number. It wires the
 * click listener, statistics repository and data into the dialog before returning it, so the
 * dialog's onCreate later finds them. Templates 0 and 1 give a size dialog anchored to the top or
 * bottom, and template 2 gives a centered normal dialog over a tinted layer.
 */
package com.ixsatro.business.operation.component;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixsatro.business.R;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.operation.callback.TYPrecisionOperationClickListener;
import com.ixsatro.business.operation.entity.TYPrecisionOperationConfigEntity;
import com.ixsatro.business.operation.repository.TYPrecisionOperationStatisticRepository;
import com.ixsatro.business.operation.view.TYWindowDialog;

public class TYPrecisionOperationDialogFactory {

    public static TYPrecisionOperationBaseDialog create(Context context,
                                                        TYAdTemplateBean adTemplateBean,
                                                        TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy,
                                                        TYPrecisionOperationStatisticRepository statisticRepository,
                                                        TYPrecisionOperationClickListener clickListener) {
        // A null bean, like any template other than 0, 1 or 2, yields null, which callers must
        // handle.
        if (adTemplateBean == null) {
            return null;
        }
        // Template 0 is a size dialog with TOP gravity, which the size dialog shows as the top
        // component.
        if (adTemplateBean.getTemplate() == 0) {
            TYPrecisionOperationSizeDialog sizeDialog = new TYPrecisionOperationSizeDialog();
            sizeDialog.setContentGravity(TYWindowDialog.TYGravity.TOP);
            sizeDialog.setClickListener(clickListener);
            sizeDialog.setDataRepository(statisticRepository);
            // All three setters only store fields, so their order does not matter as long as they
            // run before onCreate.
            sizeDialog.setData(adTemplateBean, strategy);
            return sizeDialog;
        } else if (adTemplateBean.getTemplate() == 1) {
            TYPrecisionOperationSizeDialog sizeDialog = new TYPrecisionOperationSizeDialog();
            sizeDialog.setContentGravity(TYWindowDialog.TYGravity.BOTTOM);
            sizeDialog.setClickListener(clickListener);
            sizeDialog.setDataRepository(statisticRepository);
            sizeDialog.setData(adTemplateBean, strategy);
            return sizeDialog;
        } else if (adTemplateBean.getTemplate() == 2) {
            TYPrecisionOperationNormalDialog normalDialog = new TYPrecisionOperationNormalDialog();
            normalDialog.setContentGravity(TYWindowDialog.TYGravity.CENTER);
            // Only the centered dialog sets a layer background, taken from the c_01050D_60 color
            // resource.
            normalDialog.setLayerBg(ContextCompat.getColor(context, R.color.c_01050D_60));
            normalDialog.setClickListener(clickListener);
            normalDialog.setDataRepository(statisticRepository);
            normalDialog.setData(adTemplateBean, strategy);
            return normalDialog;
        } else {
            return null;
        }
    }

}
