/*
 * Holds static scale factors for the versus view and a static reference to ZoomPanActivity so that
 * it can be finished from elsewhere. changeRatio recomputes the factors. jumpToZoomPan opens the
 * activity and passes the caller's source code in the "from" extra.
 */
package com.ixsatro.mobile.video.data.utils;

import android.content.Context;
import android.content.Intent;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKnockoutListModel;
import com.ixsatro.mobile.video.activity.ZoomPanActivity;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;

public class VersusUtil {

    public static float scaleNum = (float) RSScreenUtils.SCREEN_VALUE(1376) / RSScreenUtils.SCREEN_WIDTH();

    public static float VERSUS_RATIO = 1.0901163f;

    public static float textSizeRatio = 1;

    /**
     * On a fold screen that is not a pad, scaleNum is SCREEN_VALUE(1376) divided by the screen
     * width and the base ratio is 1.0901163; on other devices both are 1. In full screen the ratio
     * becomes scaleNum and text size uses it as well; otherwise text size stays at 1.
     */
    public static void changeRatio(boolean fullScreen){
        float ratio;
        if(FoldAdapterUIManager.needAdaptNormalFoldScreen() && !FoldAdapterUIManager.isPad()) {
            scaleNum = (float) RSScreenUtils.SCREEN_VALUE(1376) / RSScreenUtils.SCREEN_WIDTH();
            ratio = 1.0901163f;
        }else{
            scaleNum = 1f;
            ratio = 1f;
        }
        if(fullScreen){
            ratio = scaleNum;
        }
        VERSUS_RATIO = ratio;
        textSizeRatio = fullScreen ? ratio : 1f;
    }

    /**
     * Nothing here assigns this field, so finishVersusActivity does nothing until other code
     * stores the activity.
     */
    public static ZoomPanActivity zoomPanActivity = null;
    public static TYTopicPageKnockoutListModel mModel = null;

    public static void finishVersusActivity(){
        if(zoomPanActivity!=null){
            zoomPanActivity.finish();
        }
    }

    public static void jumpToZoomPan(Context context, int source){
        Intent intent = new Intent(context, ZoomPanActivity.class);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

}
