/*
 * Collects the constants of the precision-operation component: a URI scheme and two query key
 * names, strategy keys, dialog template and click codes, cache states, and two sets of page codes.
 * Each group is an Android @StringDef or @IntDef annotation with source retention. Lint therefore
 * checks that annotated parameters take only the listed values, and the annotations leave nothing
 * behind at runtime while the constants themselves stay usable.
 */
package com.ixsatro.appbusinessui.lib.components.operation.constant;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.ixsatro.business.lib.api.PEBusinessLib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PEPrecisionOperationConfigs {

    /**
     * Chosen once, when the interface's constants are initialized, from a flag on PEBusinessLib.
     * The method call makes this a non-constant expression, so unlike the other strings it cannot
     * serve as a switch case label.
     */
    String URI_SCHEME = PEBusinessLib.INSTANCE.isAiqiyi() ? "iqytynew" : "xytynew";
    String URI_FUNC_NAME = "func_name";
    String NEED_LOGIN = "need_login";
    @StringDef({URIFuncName.TOAST, URIFuncName.REQUEST})
    @Retention(RetentionPolicy.SOURCE)
    @interface URIFuncName {
        String TOAST = "toast";
        String REQUEST = "request";

    }

    /**
     * StrategyDTO in the config entity declares one field named after each key listed here, and
     * the presenter routes its callbacks by these same strings.
     */
    @StringDef({OperationStrategy.P10001, OperationStrategy.P20001, OperationStrategy.P20002, OperationStrategy.P20003,
            OperationStrategy.P20004, OperationStrategy.P20005, OperationStrategy.P20006, OperationStrategy.P20007,
            OperationStrategy.P20008, OperationStrategy.P30001, OperationStrategy.P30002, OperationStrategy.P40001,
            OperationStrategy.P40002, OperationStrategy.P50001})
    @Retention(RetentionPolicy.SOURCE)
    @interface OperationStrategy {
        String P10001 = "P10001";
        String P20001 = "P20001";

        String P20002 = "P20002";
        String P20003 = "P20003";
        String P20004 = "P20004";

        String P20005 = "P20005";
        String P20006 = "P20006";
        String P20007 = "P20007";

        String P20008 = "P20008";
        String P30001 = "P30001";
        String P30002 = "P30002";
        String P40001 = "P40001";
        String P40002 = "P40002";
        String P50001 = "P50001";


    }

    @IntDef({DialogTemplate.DIALOG_TEMPLATE_TOP, DialogTemplate.DIALOG_TEMPLATE_BOTTOM, DialogTemplate.DIALOG_TEMPLATE_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogTemplate {
        int DIALOG_TEMPLATE_TOP = 0;
        int DIALOG_TEMPLATE_BOTTOM = 1;
        int DIALOG_TEMPLATE_NORMAL = 2;
    }

    @IntDef({OperationClk.CONTENT, OperationClk.CLOSE, OperationClk.CHECK_PROTOCOL})
    @Retention(RetentionPolicy.SOURCE)
    @interface OperationClk {
        int CONTENT = 0;
        int CLOSE = 1;
        int CHECK_PROTOCOL = 2;
    }


    @IntDef({TYCacheState.STATE_UNINIT, TYCacheState.STATE_LOADING, TYCacheState.STATE_LOADED, TYCacheState.STATE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    @interface TYCacheState {
        int STATE_UNINIT = 0;
        int STATE_LOADING = 1;
        int STATE_LOADED = 2;
        int STATE_ERROR = 3;
    }


    @StringDef({OperationADL.BACK, OperationADL.LIVE, OperationADL.NEWS, OperationADL.OTHERS})
    @Retention(RetentionPolicy.SOURCE)
    @interface OperationADL {
        String BACK = "1";
        String LIVE = "2";
        String NEWS = "1";
        String OTHERS = "0";
    }

    /**
     * The page codes are the decimal strings 1 through 7, each value distinct.
     */
    @StringDef({PageL.BACK, PageL.LIVE, PageL.MAIN, PageL.NEWS, PageL.SHOP_MATCH_VIDEO, PageL.SHOP_NORMAL, PageL.VIP})
    @Retention(RetentionPolicy.SOURCE)
    @interface PageL {
        String BACK = "1";
        String LIVE = "2";
        String MAIN = "3";
        String SHOP_NORMAL = "4";
        String SHOP_MATCH_VIDEO = "5";
        String NEWS = "6";
        String VIP = "7";
    }
}
