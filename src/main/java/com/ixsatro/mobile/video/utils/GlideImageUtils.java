/*
 * Glide loading helpers that check whether the hosting Activity is still alive before loading, so
 * a load is not started for a screen that is already being torn down.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;

public class GlideImageUtils {

    /**
     * Returns true when the context does not resolve to an Activity, for example an application
     * context; only Activity-backed contexts are checked for validity.
     */
    public static boolean isContextValid(Context context){
        Activity activity = Utils.scanForActivity(context);
        if(activity!=null){
            return CommonUtils.isActivityValid(activity);
        }
        return true;
    }

    public static void loadImage(Activity activity, String imgUrl,ImageView img){
        // An empty URL only logs and returns, so the ImageView keeps whatever it showed before.
        if(TextUtils.isEmpty(imgUrl)){
            Logcat.d("GlideImageUtils","图片地址为空");
            return;
        }

        boolean isDestroy = Utils.isDestroy(activity);
        if(!isDestroy){
            Logcat.d("GlideImageUtils","加载图片");
            Glide.with(activity).load(imgUrl).into(img);
        }else{
            Logcat.d("GlideImageUtils","activity被销毁");
        }
    }

    /**
     * 加载球队图标
     * @param activity
     * @param imgUrl
     * @param img
     */
    public static void loadTeamIcon(Context activity, String imgUrl, ImageView img) {
        // Any exception from the check or from the load is caught and printed, so a failing team
        // icon never crashes the caller.
        try{
            if(TextUtils.isEmpty(imgUrl)){
                return;
            }
            boolean isDestroy = Utils.isDestroyContext(activity);
            // The team_icon drawable is shown while the image loads and stays if the load fails;
            // fitCenter scales the image to fit inside the view.
            if(!isDestroy){
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(imgUrl)
                        .error(R.drawable.team_icon)).placeholder(R.drawable.team_icon)).fitCenter()).into(img);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
