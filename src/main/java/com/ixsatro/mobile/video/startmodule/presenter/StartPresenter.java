package com.ixsatro.mobile.video.startmodule.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.StartAgreementEntity;
import com.ixsatro.mobile.common.entity.StaticMenuConfigEntity;
import com.ixsatro.mobile.common.entity.TeamSubscribeData;
import com.ixsatro.mobile.common.entity.UnReadMsgEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TeamSubscribeUtil;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.activity.unreadmessage.UnReadMessageBean;
import com.ixsatro.mobile.video.activity.view.StartView;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.AppConfigDataUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.DownloadUtil;
import com.ixsatro.mobile.video.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartPresenter extends BasePresenter<StartView> {


    private static final String TAG = StartPresenter.class.getSimpleName();

    private Context context;
    public StartPresenter(Context context,StartView mvpView){
        super(mvpView);
        this.context = context;
    }

    public void requestNewMsgCount() {
        String tmpUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (TextUtils.isEmpty(tmpUserId))

            return;

        String path = String.format(SSDasReq.MY_MSG_GET_UNREAD_MESSAGE.getPath(), tmpUserId, "app");
        SSDasReq.MY_MSG_GET_UNREAD_MESSAGE.setPath(path);

        try {
            SSDas.getInstance().get(SSDasReq.MY_MSG_GET_UNREAD_MESSAGE, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // 获取到消息数目后，加入到缓存中
                    UnReadMsgEntity unReadMsgEntity = (UnReadMsgEntity) resp.getEntity();
                    if (unReadMsgEntity != null && unReadMsgEntity.getRetData() != null) {
                        UnReadMsgEntity.RetData newMsgCountBean = unReadMsgEntity.getRetData();
                        UnReadMessageBean bean = UnReadMessageBean.getIntence();
                        bean.setLetterNumber(newMsgCountBean.getCountUnRead_1());
                        bean.setCommentNumber(newMsgCountBean.getCountUnRead_2());
                        bean.setLikeNumber(newMsgCountBean.getCountUnRead_3());
                        bean.setFollowNUmber(newMsgCountBean.getCountUnRead_4());
                        bean.setShowRed(newMsgCountBean.isShowRedDot());
                        if (bean.getUnReadNumber() > 0) {
                            SSPreference.getInstance().putInt(SSPreference.PrefID.PAGE_MINE_RED_DOT, bean.getUnReadNumber());
                            bean.setShowState(true);
                        } else {
                            bean.setShowState(false);
                            SSPreference.getInstance().putInt(SSPreference.PrefID.PAGE_MINE_RED_DOT, 0);
                        }

                    }
                }

                @Override
                public void onFailed(EResp resp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  加载资源
     */
    public void requestAgreement(){
        String path = String.format("%s/json/recommend/AppProtocolPop.json", "https://json.video-portal.example");
        SSDasReq.GET_AGREEMENT.setPath(path);

        try {
            if (null != DialogUtil.dialog && DialogUtil.dialog.isShowing()){ // 正在弹协议对话框不再进行请求
                return;
            }
            SSDas.getInstance().get(SSDasReq.GET_AGREEMENT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    StartAgreementEntity entity = (StartAgreementEntity) resp.getEntity();
                    if(entity.getRetData() ==null){
                        if (mvpView != null) {
                            agreementError();
                        }
                        return;
                    }
                    StartAgreementEntity.AllAgreementEntity data = entity.getRetData();
                    if (mvpView != null) {
                        mvpView.showAgreementDialog(data);
                    }

                }

                @Override
                public void onFailed(EResp resp) {
                    showAgreementErrorDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAgreementErrorDialog() {
        DialogUtil.confirm(context,"", "无法连接到网络，请检查网络设置！", "重试", new Runnable() {
            @Override
            public void run() {
                requestAgreement();
            }
        }, "退出", new Runnable() {
            @Override
            public void run() {
                BaseActivity.finishAll();
            }
        });
    }

    private void agreementError() {
        try {
            SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG,"true");

            BaseHttpRequest.requestMobileAppKey();
        } catch (Exception e){
            e.printStackTrace();;
        }
    }

/**
 *  加载配置
 */
    public void loadAppConfig() {

        try {
            SSApplication.versionCode = SSAppInfo.getVersionCode(context);
            Logcat.i(TAG,"开始请求");
            HttpUtils.httpGet(SSDasReq.NEW_APP_CONFIG.getPath(), null, new
                    HttpUtils.RequestCallBack<NewStaticConfigEntity>() {

                        @Override
                        public void onSuccess(NewStaticConfigEntity staticConfigEntity) {
                            Logcat.i(TAG,"----配置成功------");
                            if (staticConfigEntity.getRetData() == null || !staticConfigEntity.isOK()) {
                                return;
                            }
                            Logcat.i(TAG,"----配置成功--000----");
                            checkUpdate(staticConfigEntity);

                            if (SSApplication.isAppHotStart()) {
                                Logcat.i(TAG,"----配置成功----111--");
                                return;
                            }
                            Logcat.i(TAG,"----配置成功----22--");
                            AppConfigDataUtils.getInstance().saveAppConfigData(staticConfigEntity);
                            if (!TextUtils.isEmpty(staticConfigEntity.getRetData().FullLoginPicSetConfig)) {
                                SSPreference.getInstance().putString(SSPreference.PrefID.LOGIN_CONFIG, staticConfigEntity.getRetData().FullLoginPicSetConfig);

                                if (mvpView != null) {
                                    mvpView.getFullLoginPicSetConfig(staticConfigEntity.getRetData().FullLoginPicSetConfig);
                                }
                            }
                            requestNewMsgCount();
                            showWelcome();
                        }

                        @Override
                        public void onFailure(String error) {
                            Logcat.d(TAG,"--初始化数据失败onFailure");
                            DownloadUtil.startForceUpgrade(context);

                            requestNewMsgCount();
                            showWelcome();
                            CacheUtils.loadLocalCommonIconConfig();
                        }

                        @Override
                        public Class getClassType() {
                            return NewStaticConfigEntity.class;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG,"--初始化数据失败Exception");
            DownloadUtil.startForceUpgrade(context);

            requestNewMsgCount();
            showWelcome();
            CacheUtils.loadLocalCommonIconConfig();
        }
    }

    private void checkUpdate(NewStaticConfigEntity staticConfigEntity) {
        if (UIHelper.isFinishing(context)) {
            return;
        }
        if (null != staticConfigEntity.getRetData().getUpdateConfig()) {
            SSPreference.getInstance().putString(SSPreference.PrefID.APP_UPDATE_CONFIG, staticConfigEntity.getRetData().getUpdateConfig().getAndroidUpdateConfig());
            DownloadUtil.AndroidUpdateConfig androidUpdateConfig = JSON.parseObject(staticConfigEntity.getRetData().getUpdateConfig().getAndroidUpdateConfig(), DownloadUtil.AndroidUpdateConfig.class);
            // 2 为强制升级
            if (2 == DownloadUtil.getUpdateType(androidUpdateConfig, context)) {
                if (mvpView!=null) {
                    mvpView.removeReqAdTimeoutMsg();
                }
                if (mvpView!=null) {
                    mvpView.setForceUpdate(true);
                }
                if (UIHelper.isFinishing(context)) {
                    return;
                }

                DownloadUtil.startForceUpgrade(context);
            } else {
                if (SSApplication.isAppHotStart()) {
                    return;
                }
                if (mvpView!=null) {
                    mvpView.loadStartAd();
                }
            }
        } else {
            if (SSApplication.isAppHotStart()) {
                return;
            }
            if (mvpView!=null) {
                mvpView.loadStartAd();
            }
        }
    }

    /**
     *  加载广告
     */
    public void loadStartAd() {
        final Map<String, String> adParams = SportAdUtils.generateParams("splash", "0", "0", "0");
        SportAdUtils.reqSportAd(adParams, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity spotEntity) {
                if (spotEntity !=null && spotEntity.isOK() && null !=spotEntity.getRetData()){
                    if (mvpView!=null) {
                        mvpView.loadStartAdSuccess(spotEntity);
                    }
                }
            }

            @Override
            public void onGetADFailure(String error) {
                if (mvpView!=null) {
                    mvpView.loadStartFailure(error);
                }
            }
        });
    }

    /**
     * 检查本地是否已缓存炫屏视频广告
     *
     * @param admListBeans 广告列表
     * @param sound 是否开启声音
     */
    public void downloadExtAd(List<SportAdEntity.RetDataBean.AdmBean> admListBeans, boolean sound) {
        if (SSApplication.isAppHotStart()) {
            return;
        }
        try {
            if (null == admListBeans || admListBeans.size() <= 1)
                return;
            SportAdEntity.RetDataBean.AdmBean admBean = admListBeans.get(0);
            SportAdEntity.RetDataBean.AdmBean.Ext ext = admBean.ext;

            int ctype = admBean.getCreative().ctype;
            if (1 != ctype) {
                Logcat.d("广告下载", "不解析炫屏广告");
                return;
            }
            if (1 == ctype && null != ext && null != ext.creative) {
                List<String> video = ext.creative.getVideo();
                if (null == video || video.size() <= 0) {
                    return;
                }
                String cacheUrl = video.get(0);
                boolean isExist = SSFile.checkFileIsExist(SportAdConfig.PathConfig.AD_ALL_START_PATH, SSDevice.Dev.md5(cacheUrl));
                if (isExist) {
                    Logcat.d("广告下载", "本地存在显示广告 视频路径" + cacheUrl);
                    FirstMenuConfig.shared().setShowSuperAd(true);
                    FirstMenuConfig.shared().setSuperAd(ext);
                    FirstMenuConfig.shared().setAdSound(sound);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     *  获取LOGO广告值
     */
    public void getHomeLogoADContent() {
        Map<String, String> adParams = SportAdUtils.generateParams("logo", "", "1001", "");
        SportAdUtils.reqSportAd(adParams, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity spotEntity) {
                try {
                    if (spotEntity == null || !spotEntity.isOK() || spotEntity.getRetData() == null) {
                    } else {
                        SSApplication.homeLogoAdEntity = spotEntity;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetADFailure(String error) {

            }
        });

    }

    public void getAQIADData() {
        Map<String, String> adParams = SportAdUtils.generateParams("recbanner", "0", "0", "0");
        SportAdUtils.reqSportAd(adParams, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity spotEntity) {
                if (spotEntity == null || !spotEntity.isOK() || spotEntity.getRetData() == null) {
                } else {
                    SportAdEntity.RetDataBean retData = spotEntity.getRetData();
                    String rid = retData.getRid();
                    List<SportAdEntity.RetDataBean.AdmBean> adm = retData.getAdm();
                    List<Map<String, Object>> tempList = new ArrayList();
                    if (null != adm && adm.size() > 0) {

                        for (int i = 0; i < adm.size(); i++) {
                            Map<String, Object> map = new HashMap<>();
                            SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = adm.get(i).getCreative();
                            if (null != creative) {
                                TYRecBannerModel recBannerModel = new TYRecBannerModel();
                                List<String> img = creative.getImg();
                                if (null != img && img.size() > 0) {
                                    String imgUrl = img.get(0);
                                    recBannerModel.iconUrl = imgUrl;
                                }
                                recBannerModel.contId = rid;
                                recBannerModel.title = creative.getTitle();
                                recBannerModel.jumpUri = creative.getUri();
                                if(!TextUtils.isEmpty(recBannerModel.jumpUri)){
                                    recBannerModel.jumpUri = recBannerModel.jumpUri + recBannerModel.s23Str;
                                }
                                recBannerModel.isAQYAD = true;

                                if(retData.getNeedAdBadge().equals("false")){
                                    recBannerModel.showADTag = false;
                                }else{
                                    recBannerModel.showADTag = true;
                                }

                                recBannerModel.imp = creative.getImp();
                                recBannerModel.clk = creative.getClk();

                                map.put("identifier", "banner_item");
                                map.put("mod", recBannerModel);
                                tempList.add(map);
                            }
                        }

                    }
                    if (tempList.size() > 0) {
                        SSApplication.mAdLists.clear();
                        SSApplication.mAdLists.addAll(tempList);
                    }
                }
            }

            @Override
            public void onGetADFailure(String error) {
                Log.e("广告获取失败", "");
            }
        });
    }


    /**
     * 获取运营位6 广告数据
     */
    public void getOperationADData() {
        Map<String, String> adParams = SportAdUtils.generateParams("databanner6", "0", "0", "0");
        SportAdUtils.reqSportAd(adParams, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity spotEntity) {
                if (spotEntity == null || !spotEntity.isOK() || spotEntity.getRetData() == null) {
                } else {
                    SSApplication.operationEntity = spotEntity;
                }
            }

            @Override
            public void onGetADFailure(String error) {
                Log.e("运营位广告获取失败", "");
            }
        });
    }

//===================球队订阅模块=============================
    /**
     * 查询球队订阅
     */
    public void queryUserSubscribeTeam() {
        if (LoginUtils.isLogin()) {
            Logcat.e("亚洲杯专题", "<---球队订阅--查询----登录-->");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            jsonObject.put("teamId", "teamId");
            HttpUtils.httpGet(AppUrl.QUERY_USER_SUBSCRIBE_TEAM + "?userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),null, new HttpUtils
                    .RequestCallBack<com.ixsatro.mobile.common.entity.TeamSubscribeData>() {

                        @Override
                        public void onSuccess(TeamSubscribeData subscribeData) {
                            Logcat.e("亚洲杯专题", "<---球队订阅--查询成功--00-->");
                            if (subscribeData != null && subscribeData.isSuccessOK()) {
                                Logcat.e("亚洲杯专题", "<---球队订阅--查询成功--11--->"+subscribeData.getData());
                                TeamSubscribeUtil.getInstance().setSubscribeDataListList(subscribeData.getData());
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Logcat.e("亚洲杯专题", "<---球队订阅--查询失败--error-->"+error);
                        }

                        @Override
                        public Class getClassType() {
                            return TeamSubscribeData.class;
                        }
                    });
        }
    }
//===================底部切控配置=============================

    public void loadBottomTab() {
        try {
            Logcat.i(TAG,"底部tab开始请求");
            SSApplication.loadBottomTabTime = System.currentTimeMillis();
            HttpUtils.httpGet(SSDasReq.NEW_APP_BOTTOM_TAB.getPath(), null, new
                    HttpUtils.RequestCallBack<StaticMenuConfigEntity>() {

                        @Override
                        public void onSuccess(StaticMenuConfigEntity staticConfigEntity) {
                            Logcat.i(TAG,"----底部tab请求成功------");
                            if (staticConfigEntity.getRetData() == null ||
                                    !staticConfigEntity.isOK()) {
                                return;
                            }
                            Logcat.i("-----------底部tab","----底部tab请求成功--000----");

                            Logcat.i("-----------底部tab","----底部tab请求成功----22--");
                            AppConfigDataUtils.getInstance().saveMenuData(staticConfigEntity);
                        }

                        @Override
                        public void onFailure(String error) {
                            Logcat.d("-----------底部tab","--底部tab数据失败onFailure");
                        }

                        @Override
                        public Class getClassType() {
                            return StaticMenuConfigEntity.class;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d("-----------底部tab","--底部tab数据失败Exception");
        }
        loadAppConfig();
    }

    private void showWelcome(){
    }


}
