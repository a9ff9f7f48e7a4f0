/*
 * Builds the set of system gifts whose MP4 animation file is already on disk, and looks gifts up
 * by id. The data comes from a JSON copy of the application-wide gift entity, or else from the
 * JSON cached in preferences. Entries without a local file are removed, and the filtered result is
 * cached in mGIftAllEntity. findGiftById loads it on first use and reuses it afterwards.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.Config;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class LiveSystemGiftPresenter {

    /**
     * Set only when initGiftData finds retData and a non-null system gift list. Until then every
     * lookup retries the load.
     */
    private GIftAllEntity mGIftAllEntity;

    public void initGiftData() {
        // Uses a copy of the in-memory gift entity first, and falls back to the JSON cached in preferences
        // when that entity or its retData is missing. If parsing fails, the result stays null.
        GIftAllEntity giftAllEntity = SSApplication.mGiftAllEntity;
        if (giftAllEntity != null && giftAllEntity.getRetData() != null) {
            try {
                // Removals below then act on the copy's list and leave
                // SSApplication.mGiftAllEntity untouched.
                giftAllEntity = JSON.parseObject(JSON.toJSONString(giftAllEntity), GIftAllEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                giftAllEntity = null;
            }
        }
        if (giftAllEntity == null || giftAllEntity.getRetData() == null) {
            String giftAllJson = SSPreference.getInstance().getString("gift_all_json");
            if (!StringUtils.isEmpty(giftAllJson)){
                try {
                    giftAllEntity = JSON.parseObject(giftAllJson, GIftAllEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (giftAllEntity != null && giftAllEntity.getRetData() != null) {
            List<GIftAllEntity.RetDataBean.GiftDtoBean> giftSystemDtoList = giftAllEntity.getRetData().getGiftSystemDto();
            // Without a system list nothing is cached, and mGIftAllEntity stays as it was.
            if (giftSystemDtoList == null) {
                return;
            }
            try {
                // Iterator.remove avoids the ConcurrentModificationException that removing through
                // the list inside this loop would raise.
                Iterator<GIftAllEntity.RetDataBean.GiftDtoBean> iterator = giftSystemDtoList.iterator();
                while (iterator.hasNext()) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = iterator.next();
                    String giftDataMp4Path = Config.VapGiftPathConfig.getGiftDataMp4Path(giftDtoBean.getId());
                    // A gift is kept only when its configured path is non-empty and the file
                    // exists. For example, three gifts with only one file downloaded leave one
                    // entry.
                    if (TextUtils.isEmpty(giftDataMp4Path)) {
                        iterator.remove();
                    }else {
                        File file = new File(giftDataMp4Path);
                        if (!file.exists()) {
                            iterator.remove(); // 使用 Iterator 的 remove 方法
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The filtered system list also replaces giftDto, so both fields share one list. If an
            // exception stopped the loop early, that list is only partly filtered.
            giftAllEntity.getRetData().setGiftDto(giftSystemDtoList);
            mGIftAllEntity = giftAllEntity;
        }
    }

    private GIftAllEntity getGIftAllEntity(){
        if (mGIftAllEntity == null){
            initGiftData();
        }
        return mGIftAllEntity;
    }

    public GIftAllEntity.RetDataBean.GiftDtoBean findGiftById(String giftId) {
        if (getGIftAllEntity() == null){
            return null;
        }
        GIftAllEntity.RetDataBean.GiftDtoBean ret = null;
        // Reads the filtered system list. There is no break, so with duplicate ids the last match
        // is returned, and null is returned when none match.
        List<GIftAllEntity.RetDataBean.GiftDtoBean> giftSystemDtoList = getGIftAllEntity().getRetData().getGiftSystemDto();
        for (GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean : giftSystemDtoList) {
            if (TextUtils.equals(giftDtoBean.getId(), giftId)){
                ret = giftDtoBean;
            }
        }
        return ret;
    }

}
