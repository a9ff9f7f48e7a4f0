/*
 * Pairs a presenter that sends one encouragement report (URL, activity id and status, added count,
 * match and home side) with a view that receives either the report data or a failure message.
 */
package com.ixsatro.mobile.video.encouragement.component;

import com.ixsatro.mobile.video.encouragement.entity.EncouragementReportEntity;

/**
 * title : 加油
 * tag   : 声明presenter、view协议
 *
 */

public interface IEncouragementContract {

    interface IPresenter {
        void reqReport(String url, String actId, int actStatus, long addCount, String matchId, boolean isHome);
    }

    interface IView {

        /**
         * 某次加油上报成功
         *
         * @param data
         */
        void onEncouragementReportSuccess(EncouragementReportEntity.RetData data);

        /**
         * 某次加油上报失败
         *
         * @param msg
         */
        void onEncouragementReportFailed(String msg);

    }

}
