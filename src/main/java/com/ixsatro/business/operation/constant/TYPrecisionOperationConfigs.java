/*
 * Holds the constant vocabularies of the precision-operation code, grouped into annotation types.
 * Their @StringDef and @IntDef lists let Android lint check that an annotated parameter only
 * receives a listed value. SOURCE retention drops the annotations at compile time, so at runtime
 * these are plain strings and ints with no checking. The OperationStrategy keys are the strings
 * the presenter matches with TextUtils.equals to choose a callback, and they match the field names
 * of the entity's StrategyDTO.
 */
package com.ixsatro.business.operation.constant;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TYPrecisionOperationConfigs {

    /**
     * A fixed key=value text fragment; as an interface constant it is implicitly public static
     * final.
     */
    String NEED_LOGIN = "need_login=1";

    @StringDef({
            URIFuncName.REFRESH,
            URIFuncName.BUY,
            URIFuncName.REQUEST,
            URIFuncName.TOAST,
            URIFuncName.REAUTH,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface URIFuncName {
        String REFRESH = "refresh";
        String BUY = "buy";
        String REQUEST = "request";
        String TOAST = "toast";
        String REAUTH = "reauth";
    }


    /**
     * Click kinds are numbered 0 to 2 in declaration order; lint rejects any other int for an
     * annotated parameter.
     */
    @IntDef({
            OperationClk.CONTENT,
            OperationClk.CLOSE,
            OperationClk.CHECK_PROTOCOL
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface OperationClk{
        int CONTENT = 0;
        int CLOSE = 1;
        int CHECK_PROTOCOL = 2;
    }


    /**
     * Template ids run from 0 to 2, and BOTTOM (1) is the one documented as placing the dialog at
     * the bottom.
     */
    @IntDef({
            DialogTemplate.DIALOG_TEMPLATE_TOP,
            DialogTemplate.DIALOG_TEMPLATE_BOTTOM,
            DialogTemplate.DIALOG_TEMPLATE_NORMAL
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogTemplate{
        int DIALOG_TEMPLATE_TOP = 0;
        int DIALOG_TEMPLATE_BOTTOM = 1;//弹窗在底部
        int DIALOG_TEMPLATE_NORMAL = 2;
    }


    @StringDef({
            OperationADL.NEWS,
            OperationADL.BACK,
            OperationADL.LIVE,
            OperationADL.OTHERS,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface OperationADL{
        String NEWS = "1";
        String BACK = "1";
        String LIVE = "2";
        String OTHERS = "0";
    }

    @StringDef({
            PageL.BACK,
            PageL.LIVE,
            PageL.MAIN,
            PageL.NEWS,
            PageL.SHOP_NORMAL,
            PageL.SHOP_MATCH,
            PageL.SHOP_VIDEO,
            PageL.VIP,
            PageL.VOTE,
            PageL.TOPIC,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface PageL {
        String BACK = "1";
        String LIVE = "2";
        String MAIN = "3";
        String SHOP_NORMAL = "4";
        String SHOP_MATCH = "5";
        String NEWS = "6";
        String VIP = "7";
        String SHOP_VIDEO = "8";
        String VOTE = "9";
        String TOPIC = "10";
    }

    /**
     * The presenter sorts these keys into groups. P10001, P20001, P30001, P40001 and P50001 are
     * page-stay events; P20002, P20003 and P20005 are timed playback events. P20008 is
     * read-finished, and P20004, P20007, P30002 and P40002 are exit-page events.
     */
    @StringDef({
            OperationStrategy.P10001,
            OperationStrategy.P20001,
            OperationStrategy.P20002,
            OperationStrategy.P20003,
            OperationStrategy.P20005,
            OperationStrategy.P20004,
            OperationStrategy.P20008,
            OperationStrategy.P20007,
            OperationStrategy.P30001,
            OperationStrategy.P30002,
            OperationStrategy.P40001,
            OperationStrategy.P40002,
            OperationStrategy.P50001
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface OperationStrategy {
        String P10001 = "P10001";//酒馆打开
        String P20001 = "P20001";//新闻详情页
        String P20002 = "P20002";//试看开始
        String P20003 = "P20003";//试看结束
        String P20004 = "P20004";//试看后退出页面
        String P20005 = "P20005";//贴片开始
        String P20006 = "P20006";//贴片结束
        String P20007 = "P20007";//贴片结束后退出页面
        String P20008 = "P20008";//试看结束后阅读完评论后退出页面
        String P30001 = "P30001";//列表娱乐竞猜区域
        String P30002 = "P30002";//列表娱乐竞猜区域后退出
        String P40001 = "P40001";//顶部banner显示
        String P40002 = "P40002";//顶部banner显示后退出
        String P50001 = "P50001";//众筹活动页面进前台
    }

}
