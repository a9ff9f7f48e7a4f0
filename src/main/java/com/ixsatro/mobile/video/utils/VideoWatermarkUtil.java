/*
 * Fetches watermark (logo) settings for a video over HTTP and passes the returned list to
 * whichever player and view objects the caller supplies. Each setVideoWatermarkByVid overload
 * builds the request URL from AppUrl.WATER_MARK_URL. On a successful, OK response it passes
 * retData.logoInfoList to the matching setWatermarkList overload. The first pair serves the home
 * player, the list player, the banner menu views and the backplay controller. The second pair
 * serves only a LiveSimultaneousLayout, which takes the list as a JSON string. Request failures
 * are only logged, so the targets keep whatever watermarks they had.
 */
package com.ixsatro.mobile.video.utils;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageBannerMenuView;
import com.ixsatro.mobile.video.FirstModule.entity.WatermarkEntity;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYBannerMenuView;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.view.BackplayVideoController;
import com.ixsatro.mobile.video.view.TYIQYListPlayer;

import java.util.List;

public class VideoWatermarkUtil {

    public static String TAG = "VideoWatermarkUtil";

    /**
     * Any of the four targets may be null; only the non-null ones receive the list once the
     * response arrives.
     */
    public static void setVideoWatermarkByVid(TYHomePlayer mPlayer, TYIQYListPlayer tyiqyListPlayer, FrameLayout menuView, BackplayVideoController backplayVideoController, String vid, int type) {
        try {
            Logcat.i(TAG, "开始请求");
            // Fills three placeholders: {articleId} becomes the literal text "articleId" when type
            // is 0 and "matchId" otherwise, {vid} becomes vid, and {type} becomes the number as
            // text. For type 1 and vid "abc" these are "matchId", "abc" and "1". A null vid makes
            // String.replace throw NullPointerException, which the surrounding catch prints, so no
            // request is sent.
            HttpUtils.httpGet(AppUrl.WATER_MARK_URL.replace("{articleId}", type == 0 ? "articleId" : "matchId").replace("{vid}", vid).replace("{type}", type + ""), null,
                    new HttpUtils.RequestCallBack<WatermarkEntity>() {

                        @Override
                        public void onSuccess(WatermarkEntity entity) {
                            Logcat.i(TAG, "----配置成功------");
                            // The list is applied only when retData is present and isOK() holds;
                            // otherwise the response is dropped without touching any target.
                            if (entity.getRetData() != null && entity.isOK()) {
                                Logcat.i(TAG, "----配置成功--000----");
                                setWatermarkList(mPlayer, tyiqyListPlayer, menuView, backplayVideoController,entity.getRetData().logoInfoList);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            Logcat.d(TAG, "--初始化数据失败onFailure");
                        }

                        @Override
                        public Class getClassType() {
                            // Tells HttpUtils which class to parse the response into, so it must
                            // match the callback's generic type WatermarkEntity.
                            return WatermarkEntity.class;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置水印数据
     * @param backplayVideoController
     */
    public static void setWatermarkList(TYHomePlayer mPlayer, TYIQYListPlayer tyiqyListPlayer, FrameLayout menuView, BackplayVideoController backplayVideoController, List<WatermarkEntity.WatermarkBean> watermarkList) {
        // One try covers every target, so an exception from one target's setWatermarkList skips
        // the targets after it. The order is home player, list player, menu view, then backplay
        // controller.
        try{
            if (mPlayer != null) {
                mPlayer.setWatermarkList(watermarkList);
            }
            if (tyiqyListPlayer != null) {
                tyiqyListPlayer.setWatermarkList(watermarkList);
            }
            // A menu view that is neither a TYBannerMenuView nor a TYTopicPageBannerMenuView is
            // left unchanged.
            if (menuView != null) {
                if (menuView instanceof TYBannerMenuView) {
                    ((TYBannerMenuView)menuView).setWatermarkList(watermarkList);
                }
                if (menuView instanceof TYTopicPageBannerMenuView) {
                    ((TYTopicPageBannerMenuView)menuView).setWatermarkList(watermarkList);
                }
            }
            if (backplayVideoController != null) {
                backplayVideoController.setWatermarkList(watermarkList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void setVideoWatermarkByVid(final ViewGroup viewGroup, String vid, int type) {
        try {
            Logcat.i(TAG, "开始请求");
            HttpUtils.httpGet(AppUrl.WATER_MARK_URL.replace("{articleId}", type == 0 ? "articleId":"matchId").replace("{vid}", vid).replace("{type}", type+""), null,
                new HttpUtils.RequestCallBack<WatermarkEntity>() {

                    @Override
                    public void onSuccess(WatermarkEntity entity) {
                        Logcat.i(TAG, "----配置成功------");
                        if (entity.getRetData() != null && entity.isOK()) {
                            Logcat.i(TAG, "----配置成功--000----");
                            setWatermarkList(viewGroup, entity.getRetData().logoInfoList);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Logcat.d(TAG, "--初始化数据失败onFailure");
                    }

                    @Override
                    public Class getClassType() {
                        return WatermarkEntity.class;
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置水印数据
     */
    public static void setWatermarkList(final ViewGroup viewGroup, List<WatermarkEntity.WatermarkBean> watermarkList) {
        try{
            // Any other ViewGroup type, or null, is ignored.
            if (viewGroup != null && viewGroup instanceof LiveSimultaneousLayout) {
                // fastjson serializes the bean list to a JSON array string, which is the form
                // LiveSimultaneousLayout.setWatermarkList takes here.
                String json = JSON.toJSONString(watermarkList);
                ((LiveSimultaneousLayout)viewGroup).setWatermarkList(json);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
