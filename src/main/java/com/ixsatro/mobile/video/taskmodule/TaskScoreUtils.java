/*
 * Reports task score and shows the tips returned for it. addTaskScore sends the task type through
 * UploadUtil.pointUpPut with a TaskScoreHandler. That handler calls back into showTipsToast, which
 * draws the tip through the shared TaskScoreToast singleton with the application context. Both
 * addTaskScore and closeTaskToast return at once unless IS_OPEN is true.
 */
package com.ixsatro.mobile.video.taskmodule;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.TaskScoreEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.taskmodule.view.TaskScoreToast;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.util.List;

public class TaskScoreUtils {
    static final String TAG = TaskScoreUtils.class.getSimpleName();
    /**
     * Gates both the upload in addTaskScore and the close in closeTaskToast; the toast helpers
     * below are not gated.
     */
    private static final boolean IS_OPEN = false;//是否开启上报

    /**
     * Type codes passed to addTaskScore and sent as the report's type.
     */
    public static final int TIPS_TYPE_CONTINUOUS = 1;//连续打开
    public static final int TIPS_TYPE_LIVE = 2;//直播
    public static final int TIPS_TYPE_NEWS = 3;//资讯文章
    public static final int TIPS_TYPE_SHARE = 4;//分享
    public static final int TIPS_TYPE_SCORE = 5;//任务中心
    public static final int TIPS_TYPE_SCORE_EXCHANGE = 6;//积分兑换
    public static final int TIPS_TYPE_BUY_TICKETS = 7;//购票

    /**
     * 添加任务积分
     *
     * @param type
     */
    public static void addTaskScore(int type) {
        // Uses portrait (false) as the orientation for the tip.
        addTaskScore(false, type);
    }

    /**
     * 添加任务积分
     *
     * @param type
     */
    public static void addTaskScore(final boolean isScreenLanscape, int type) {
        if (!IS_OPEN) {
            return;
        }
        // The empty string is sent as the second report argument; the handler receives the
        // orientation so the reply can be shown later.
        UploadUtil.getInstance().pointUpPut(type, "", new TaskScoreHandler(isScreenLanscape));
    }

    /**
     * Package-private so that TaskScoreHandler can call it after a successful report.
     */
    static void showTipsToast(boolean isScreenLanscape, TaskScoreEntity.Data tipsBean) {
        if (tipsBean == null) {
            return;
        }
        TaskScoreToast toast = TaskScoreToast.getInstance();
        // The landscape and portrait variants are separate toast methods. Both get the
        // application-wide context, not an Activity.
        if (isScreenLanscape) {
            toast.showTipsToastL(SSApplication.mSSAphoneApp, tipsBean);
        } else {
            toast.showTipsToastV(SSApplication.mSSAphoneApp, tipsBean);
        }
    }

    private static void showTipsError(boolean isScreenLanscape, String errorContent) {
        if (TextUtils.isEmpty(errorContent)) {
            return;
        }
        TaskScoreToast toast = TaskScoreToast.getInstance();
        if (isScreenLanscape) {
            toast.showTipsErrorL(SSApplication.mSSAphoneApp, errorContent);
        } else {
            toast.showTipsErrorV(SSApplication.mSSAphoneApp, errorContent);
        }
    }

    private static void showTipsToast(final List<TaskScoreEntity.Data> tipsBeans) {
        if (tipsBeans == null || tipsBeans.size() <= 0) {
            return;
        }
        TaskScoreToast.getInstance().showTipsToastVList(SSApplication.mSSAphoneApp, tipsBeans);
    }

    /**
     * 关闭任务tipsToast
     */
    public static void closeTaskToast(){
        if (!IS_OPEN) {
            return;
        }
        TaskScoreToast.getInstance().closeToast();
    }
}
