/*
 * Answers questions about gifts by searching two gift catalogs held in static fields of
 * SSApplication: mGiftAllEntity for the general catalog and mAnchorGIftList for the anchor one.
 * Each catalog splits gifts into lists such as regular, free, system, VIP, patrol and other. Each
 * lookup walks its own subset of these lists in a fixed order. getGiftZipUrl feeds
 * getSecondGiftFileName, which feeds compareUpdateWithId to tell whether a folder named for the
 * gift's current URL already exists. A missing catalog gives false, an empty string or null rather
 * than an error. Per-match vertical display state lives in SSApplication.liveSwitchMap.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import android.text.TextUtils;

import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.Config;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity.RetDataBean.GiftDtoBean;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveGiftAndTeamSelectEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.MD5Util;

import java.util.List;
import java.util.Map;

/**
 * 礼物
 */
public class GiftCheckUtils {

    private static GiftCheckUtils mInstance;

    /**
     * Creates the shared instance on first call and returns it afterwards.
     */
    public static GiftCheckUtils getInstance() {
        if (mInstance == null) {
            mInstance = new GiftCheckUtils();
        }
        return mInstance;
    }


    /**
     * 判断礼物是否可显示
     * @param giftId       礼物Id
     * @param giftSwitch   主播后台设置值
     */
    public boolean canShow(String giftId,String giftSwitch){

        boolean giftSwitchState;

        // Only the exact string "0" counts as hidden; null or any other value lets every gift
        // show. With "0", a gift in the general system list still shows and any other gift does
        // not.
        giftSwitchState = "0".equals(giftSwitch);

        if(giftSwitchState){ //主播后台隐藏部分
            return isSysGift(giftId); // 判断是否为系统礼物
        }

        return true;

    }

    /**
     * Searches only the system list of the general catalog. An empty id, a missing catalog or an
     * empty system list gives false.
     */
    public boolean isSysGift(String giftId){
        if(TextUtils.isEmpty(giftId)){
            return false;
        }
        GIftAllEntity giftAllEntity  = SSApplication.mGiftAllEntity;

        if(giftAllEntity == null || giftAllEntity.getRetData() == null){
            return false;
        }

        if(CommonUtils.isListEmpty(giftAllEntity.getRetData().getGiftSystemDto())){
            return false;
        }

        List<GIftAllEntity.RetDataBean.GiftDtoBean> mSysGift =giftAllEntity.getRetData().getGiftSystemDto();

        if(mSysGift != null){
            for (GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean : mSysGift){
                if(giftId.equals(giftDtoBean.getId())){
                    return true;
                }
            }
        }

        return false;
    }

    //检查横屏礼物显示状态
    public boolean checkLiveLandscapeShow(String giftId){
        try{
            if(TextUtils.isEmpty(giftId)){
                return  false;
            }
            GIftAllEntity giftAllEntity  = SSApplication.mGiftAllEntity;

            if(giftAllEntity == null || giftAllEntity.getRetData() == null){
                return false;
            }

            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftDto =giftAllEntity.getRetData().getGiftDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftFreeDto =giftAllEntity.getRetData().getGiftFreeDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftSystemDto =giftAllEntity.getRetData().getGiftSystemDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftVipDto =giftAllEntity.getRetData().getGiftVipDto();

            if(!CommonUtils.isListEmpty(mGiftDto)){
                for (int i = 0; i <mGiftDto.size() ; i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean_temp = mGiftDto.get(i);
                    if(giftDtoBean_temp != null && giftId.equals(giftDtoBean_temp.getId())){
                        return  "0".equals(giftDtoBean_temp.getLandscapeShow());
                    }
                }
            }

            if(!CommonUtils.isListEmpty(mGiftFreeDto)){
                for (int i = 0; i <mGiftFreeDto.size() ; i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean_temp = mGiftFreeDto.get(i);
                    if(giftDtoBean_temp != null && giftId.equals(giftDtoBean_temp.getId())){
                        return  "0".equals(giftDtoBean_temp.getLandscapeShow());
                    }
                }
            }

            if(!CommonUtils.isListEmpty(mGiftSystemDto)){
                for (int i = 0; i <mGiftSystemDto.size() ; i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean_temp = mGiftSystemDto.get(i);
                    if(giftDtoBean_temp != null && giftId.equals(giftDtoBean_temp.getId())){
                        return  "0".equals(giftDtoBean_temp.getLandscapeShow());
                    }
                }
            }

            if(!CommonUtils.isListEmpty(mGiftVipDto)){
                for (int i = 0; i <mGiftVipDto.size() ; i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean_temp = mGiftVipDto.get(i);
                    if(giftDtoBean_temp != null && giftId.equals(giftDtoBean_temp.getId())){
                        return  "0".equals(giftDtoBean_temp.getLandscapeShow());
                    }
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    //主播or系统礼物 是否在横屏播放vap礼物
    public boolean checkAnchorLandscapeShow(String giftId){

        try{
            if(TextUtils.isEmpty(giftId)){
                return  false;
            }
            GIftAllEntity mAnchorGIftList = SSApplication.mAnchorGIftList;
            if(mAnchorGIftList ==null || mAnchorGIftList.getRetData() == null){
                return false;
            }

            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftDto =mAnchorGIftList.getRetData().getGiftDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftSystemDto =mAnchorGIftList.getRetData().getGiftSystemDto();

            if(!CommonUtils.isListEmpty(mGiftDto)){
                for (int i = 0; i <mGiftDto.size() ; i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean_temp = mGiftDto.get(i);
                    if(giftDtoBean_temp != null && giftId.equals(giftDtoBean_temp.getId())){
                        return  "0".equals(giftDtoBean_temp.getLandscapeShow());
                    }
                }
            }

            if(!CommonUtils.isListEmpty(mGiftSystemDto)){
                for (int i = 0; i <mGiftSystemDto.size() ; i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean_temp = mGiftSystemDto.get(i);
                    if(giftDtoBean_temp != null && giftId.equals(giftDtoBean_temp.getId())){
                        return  "0".equals(giftDtoBean_temp.getLandscapeShow());
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Anchor-catalog counterpart of isSysGift: true only when the id is in the anchor catalog's
     * system list.
     */
    public boolean isAnchorSysGift(String giftId){
        if(TextUtils.isEmpty(giftId)){
            return false;
        }
        GIftAllEntity mAnchorGiftList  = SSApplication.mAnchorGIftList;

        if(mAnchorGiftList == null || mAnchorGiftList.getRetData() == null){
            return false;
        }

        if(CommonUtils.isListEmpty(mAnchorGiftList.getRetData().getGiftSystemDto())){
            return false;
        }

        List<GIftAllEntity.RetDataBean.GiftDtoBean> mSysGift =mAnchorGiftList.getRetData().getGiftSystemDto();

        if(mSysGift != null){
            for (GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean : mSysGift){
                if(giftId.equals(giftDtoBean.getId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取礼物动画zip 文件路径(不区分主播，还是系统礼物)
     * @param giftId 礼物id
     */

    public String getGiftZipUrl(String giftId) {
        String sendReceiveImage2 = "";
        GIftAllEntity mGiftAllEntity = SSApplication.mGiftAllEntity;
        if (mGiftAllEntity != null && mGiftAllEntity.getRetData() != null) {
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftDto = mGiftAllEntity.getRetData().getGiftDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftSystemDto = mGiftAllEntity.getRetData().getGiftSystemDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftVipDto = mGiftAllEntity.getRetData().getGiftVipDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftPatrolDto = mGiftAllEntity.getRetData().getGiftPatrolDto();
            List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftOtherDto = mGiftAllEntity.getRetData().getGiftOtherDto();

            if(!CommonUtils.isListEmpty(mGiftDto)){
                for (int i = 0; i < mGiftDto.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = mGiftDto.get(i);
                    // TextUtils.equals tolerates a null giftId, which then matches only an entry
                    // whose id is also null.
                    if(TextUtils.equals(giftId, giftDtoBean.getId())){
                        sendReceiveImage2 = giftDtoBean.getSendReceiveImage2();
                        break;
                    }
                }
            }

            if((!CommonUtils.isListEmpty(mGiftSystemDto)) && TextUtils.isEmpty(sendReceiveImage2)){
                for (int i = 0; i < mGiftSystemDto.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = mGiftSystemDto.get(i);
                    if(TextUtils.equals(giftId, giftDtoBean.getId())){
                        sendReceiveImage2 = giftDtoBean.getSendReceiveImage2();
                        break;
                    }
                }
            }

            if((!CommonUtils.isListEmpty(mGiftVipDto)) && TextUtils.isEmpty(sendReceiveImage2)){
                for (int i = 0; i < mGiftVipDto.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = mGiftVipDto.get(i);
                    if(TextUtils.equals(giftId, giftDtoBean.getId())){
                        sendReceiveImage2 = giftDtoBean.getSendReceiveImage2();
                        break;
                    }
                }
            }

            if((!CommonUtils.isListEmpty(mGiftPatrolDto)) && TextUtils.isEmpty(sendReceiveImage2)){
                for (int i = 0; i < mGiftPatrolDto.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = mGiftPatrolDto.get(i);
                    if(TextUtils.equals(giftId, giftDtoBean.getId())){
                        sendReceiveImage2 = giftDtoBean.getSendReceiveImage2();
                        break;
                    }
                }
            }

            if((!CommonUtils.isListEmpty(mGiftOtherDto)) && TextUtils.isEmpty(sendReceiveImage2)){
                for (int i = 0; i < mGiftOtherDto.size(); i++) {
                    GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = mGiftOtherDto.get(i);
                    if(TextUtils.equals(giftId, giftDtoBean.getId())){
                        sendReceiveImage2 = giftDtoBean.getSendReceiveImage2();
                        break;
                    }
                }
            }
        }

        return sendReceiveImage2;
    }

    //获取第二套礼物的文件名
    public String getSecondGiftFileName(String giftID){
        String url = getGiftZipUrl(giftID);
        if(!TextUtils.isEmpty(url)){
            return  giftID + MD5Util.toMd5(url);
        }
        return "";
    }

    //比较第一套路径下是否含有secondGiftFileName文件
    public boolean compareUpdateWithId(String id) {
        String secondGiftFileName = getSecondGiftFileName(id);
        List<String> mFiles = SSFile.getFolderNames(Config.VapGiftPathConfig.firstGIftPath);
        if(!CommonUtils.isListEmpty(mFiles) && !TextUtils.isEmpty(secondGiftFileName)){
            for (int i = 0; i <mFiles.size() ; i++) {
                String fileName_first = mFiles.get(i);
                if(!TextUtils.isEmpty(fileName_first)){
                    if(TextUtils.equals(fileName_first,secondGiftFileName)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //比较第一套路径下是否含有secondGiftFileName文件
    public boolean compareUpdateWithPath(String path) {
        List<String> mFiles = SSFile.getFolderNames(Config.VapGiftPathConfig.firstGIftPath);
        if(!CommonUtils.isListEmpty(mFiles) && !TextUtils.isEmpty(path)){
            for (int i = 0; i <mFiles.size() ; i++) {
                String fileName_first = mFiles.get(i);
                if(!TextUtils.isEmpty(fileName_first)){
                    if(TextUtils.equals(fileName_first,path)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //动效礼物 ，垂直显示开关
    public boolean isVerticalSwitchGiftAndRed(String matchId){
        if(SSApplication.liveSwitchMap.containsKey(matchId)){
            LiveGiftAndTeamSelectEntity temp = SSApplication.liveSwitchMap.get(matchId);
            if(temp != null){
                return temp.giftVerticalSwitch;
            }
        }else {
            return true;
        }

        return true;
    }

    /**
     * Toggles the stored flag for matchId. The first call for a match stores false, which flips
     * the true default of isVerticalSwitchGiftAndRed, so reads go true, then false after one call,
     * then true after two. A key mapped to null is left unchanged and still reads as true.
     */
    public void setIsVerticalSwitchGiftAndRed(String matchId){
        if(SSApplication.liveSwitchMap.containsKey(matchId)){
            LiveGiftAndTeamSelectEntity temp = SSApplication.liveSwitchMap.get(matchId);
            if(temp != null){
                temp.giftVerticalSwitch  = !temp.giftVerticalSwitch;
            }
        }else {
            LiveGiftAndTeamSelectEntity liveGiftAndTeamSelectEntity  = new LiveGiftAndTeamSelectEntity();
            liveGiftAndTeamSelectEntity.giftVerticalSwitch = false;
            SSApplication.liveSwitchMap.put(matchId,liveGiftAndTeamSelectEntity);
        }
    }

    //获取配置项
    public GiftDtoBean getAppointGift(String giftId) {

        //查询礼物配置信息
        if(TextUtils.isEmpty(giftId)){
            return null;
        }

        GIftAllEntity mGiftAllEntity = SSApplication.mGiftAllEntity;
        if (mGiftAllEntity != null && mGiftAllEntity.getRetData() != null) {
            List<GiftDtoBean> mGiftOtherDto = mGiftAllEntity.getRetData().getGiftOtherDto();
            if(mGiftOtherDto != null){
                for (GiftDtoBean giftDtoBean : mGiftOtherDto){
                    if(giftId.equals(giftDtoBean.getId())){
                        return  giftDtoBean;
                    }
                }
            }

            List<GiftDtoBean> mGiftSystemDto = mGiftAllEntity.getRetData().getGiftSystemDto();
            if(mGiftSystemDto != null){
                for (GiftDtoBean giftDtoBean : mGiftSystemDto){
                    if(giftId.equals(giftDtoBean.getId())){
                        return  giftDtoBean;
                    }
                }
            }

            List<GiftDtoBean> mGiftDto = mGiftAllEntity.getRetData().getGiftDto();
            if(mGiftDto != null){
                for (GiftDtoBean giftDtoBean : mGiftDto){
                    if(giftId.equals(giftDtoBean.getId())){
                        return  giftDtoBean;
                    }
                }
            }

            List<GiftDtoBean> mGiftVipDto = mGiftAllEntity.getRetData().getGiftVipDto();
            if(mGiftVipDto != null){
                for (GiftDtoBean giftDtoBean : mGiftVipDto){
                    if(giftId.equals(giftDtoBean.getId())){
                        return  giftDtoBean;
                    }
                }
            }
        }
        return null;
    }


}
