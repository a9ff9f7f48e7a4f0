/*
 * Keeps one shared popup-ad state for the current video id. It decides whether a popup ad may be
 * shown, fetches its creative when needed, and sends the impression and click report URLs.
 * checkCanShowPop is the entry point: it checks three per-vid sets (no ad, already shown, ready to
 * show) before calling getPushADContent, whose async callback fills the image, jump link, loop and
 * report lists and then notifies mListenerPop. reportPushShow and clerUselessShow act on the vid
 * stored by the last checkCanShowPop call, so that call must run first.
 */
package com.ixsatro.mobile.video.service;

import android.text.TextUtils;

import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopicPushADService {
    /**
     * Created eagerly; with the private constructor, shared() is the only way to reach this state.
     */
    private static final TopicPushADService instance = new TopicPushADService();

    /**展示的url地址**/
    public List<String> imp_pop = new ArrayList<>();

    /**点击的url地址**/
    public List<String> clk_pop = new ArrayList<>();

    public String iconUrl_pop = "";//广告素材图片链接
    public String jumpUri_pop = "";//点击跳转的链接
    /**
     * Query suffix added to every fetched jump link unless it is set to empty.
     */
    public String s23Str_pop = "&s2=home&s3=p-gbtc-1";

    public Set<String> hasShowPopSet = new HashSet<>();//已经展示过
    public Set<String> canShowPopSet = new HashSet<>();//可以展示的比赛
    /**
     * Copied from the last creative examined and stays -1 until a fetch reads one.
     */
    public int loop = -1; //可以展示的轮播

    public static TopicPushADService shared(){
        return instance;
    }

    private String vid;

    public String getVid() {
        return vid;
    }

    private TopicPushADService(){

    }

    private boolean popBlock = false;
    /**
     * Holds video ids whose request returned result code 204; checkCanShowPop reports failure for
     * these without sending another request.
     */
    public Set<String> noPopAdSet = new HashSet<>();


    public interface OnTopicPopADDataDoneListener{
        void onGetTopicPopADDataSuccess();
        void onGetTopicPopADDataFaild();
    }

    /**
     * Single listener slot: every notification is skipped while it is null, and assigning it
     * replaces the previous listener.
     */
    public OnTopicPopADDataDoneListener mListenerPop = null;

    //1、是无奖励浮窗广告：保存noPopAdSet 直接不显示
    //2、是已经展示过的浮窗广告 : 保存hasShowPopSet 直接返回
    //3、正常获取数据展示
    public void checkCanShowPop(String vid, String programId) {
        // An empty programId returns before vid is stored, so later report calls keep the previous
        // vid.
        if(TextUtils.isEmpty(programId)){
            return;
        }
        this.vid = vid;
        if(noPopAdSet.contains(vid)){
            if(mListenerPop != null){
                mListenerPop.onGetTopicPopADDataFaild();
            }
            return;
        }else {
            // Ids already shown return silently, with no listener callback of either kind.
            if(hasShowPopSet.contains(vid)){
                return;
            }
            if(canShowPopSet.contains(vid)){
                if(mListenerPop != null){
                    mListenerPop.onGetTopicPopADDataSuccess();
                }
            }else {
                getPushADContent(vid, programId);
            }
        }
    }

    public void reportPushShow() {
        try {
            // Marks vid as shown even when there are no impression URLs, so the next
            // checkCanShowPop for it does nothing.
            hasShowPopSet.add(vid);
            if (imp_pop != null && imp_pop.size() > 0) {
                SportAdUtils.report(imp_pop);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clerUselessShow(){
        try {
            // Undoes the mark made by reportPushShow for the current vid, so the popup can be
            // offered again.
            if (!CommonUtils.isListEmpty(hasShowPopSet)&&hasShowPopSet.contains(vid)) {
                hasShowPopSet.remove(vid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportPushClick() {
        try {
            if (clk_pop != null && clk_pop.size() > 0) {
                SportAdUtils.report(clk_pop);
            }
        } catch (Exception e) {
        }
    }

    public void getPushADContent(String vid, String programId) {
        if(canShowPopSet.contains(vid)){
            return;
        }
        // Allows only one request in flight; a call made while waiting returns with no callback.
        // The flag is cleared in the finally block and in onGetADFailure.
        if(popBlock){
            return;
        }
        popBlock = true;
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("popupspe", programId, "", "0"), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity data) {
                try {
                    if (data != null && data.isOK() && data.getRetData() != null) {
                        List<SportAdEntity.RetDataBean.AdmBean> adm = data.getRetData().getAdm();
                        if (adm != null && adm.size() > 0) {
                            // The lists are cleared only when adm has at least one entry;
                            // otherwise the previous ad's URLs stay in place.
                            imp_pop.clear();
                            clk_pop.clear();
                            // Walks creatives in order until one gives a non-empty first image.
                            // For example, if creative 0 has no image and creative 1 has one, the
                            // imp and clk lists hold URLs from both, while the jump link, icon and
                            // loop come from creative 1.
                            for (int i = 0; i < adm.size(); i++) {
                                SportAdEntity.RetDataBean.AdmBean admBean = adm.get(i);
                                SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeEntity = admBean.getCreative();
                                if (creativeEntity != null) {
                                    //广告的素图
                                    List<String> imgBean = creativeEntity.getImg();
                                    jumpUri_pop = creativeEntity.getUri();
                                    if(!TextUtils.isEmpty(s23Str_pop)){
                                        jumpUri_pop += s23Str_pop;
                                    }
                                    if (creativeEntity.getImp() != null && creativeEntity.getImp().size() > 0) {//展示上报
                                        imp_pop.addAll(creativeEntity.getImp());
                                    }
                                    if (creativeEntity.getClk() != null && creativeEntity.getClk().size() > 0) {//点击上报
                                        clk_pop.addAll(creativeEntity.getClk());
                                    }
                                    if (imgBean != null && imgBean.size() > 0) {
                                        iconUrl_pop = imgBean.get(0);
                                    } else {
                                        iconUrl_pop = "";
                                    }
                                    if (!TextUtils.isEmpty(iconUrl_pop)) {
                                        canShowPopSet.add(vid);
                                    }
                                    loop = creativeEntity.getLoop();
                                    if (canShowPopSet.contains(vid)) {
                                        break;
                                    }
                                }
                            }
                        }
                        // A successful response with no usable image sends neither success nor
                        // failure to the listener.
                        if (canShowPopSet.contains(vid)) {
                            if (mListenerPop != null) {
                                mListenerPop.onGetTopicPopADDataSuccess();
                            }
                        }
                    } else {
                        // Only a 204 result code caches vid in noPopAdSet; any other failed
                        // response reports failure without caching, so a later check will retry.
                        if (data != null && data.getResCode().equalsIgnoreCase("204")) {
                            noPopAdSet.add(vid);
                            if (mListenerPop != null) {
                                mListenerPop.onGetTopicPopADDataFaild();
                            }
                        } else {
                            if (mListenerPop != null) {
                                mListenerPop.onGetTopicPopADDataFaild();
                            }
                        }
                    }
                } catch (Exception e) {
                    if (mListenerPop != null) {
                        mListenerPop.onGetTopicPopADDataFaild();
                    }
                } finally {
                    // Runs whatever the outcome, including exceptions, so the next request is not
                    // blocked.
                    popBlock = false;
                }
            }

            @Override
            public void onGetADFailure(String errMsg) {
                popBlock = false;
                if (mListenerPop != null) {
                    mListenerPop.onGetTopicPopADDataFaild();
                }
            }
        });
    }
}
