/*
 * Builds and refreshes the list of sections shown on the user page. loadUserModule fetches a
 * layout response, and convertModule turns it into UserModuleBean entries in userModuleList.
 * getUserPageADData then merges advert data into those entries, and for a logged-in user
 * getUserInfo fills account fields into them. Because these steps run asynchronously, flag blocks
 * a second layout request while one is running, and checkFlagRefresh hands the shared list to the
 * view only once userInfoFlag shows the user-info step has finished or been skipped. Entries are
 * looked up by their numeric type, so each step finds the section it updates without tracking
 * positions.
 */
package com.ixsatro.mobile.video.usermodule.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.UserMemberAssetsEntity;
import com.ixsatro.mobile.common.entity.UserModuleNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.login.UserInfoUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.service.PushADService;
import com.ixsatro.mobile.video.sportAd.ADEntity;
import com.ixsatro.mobile.video.sportAd.ADRetData;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.FocusBannerADData;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.usermodule.adapter.UserModuleBean;
import com.ixsatro.mobile.video.usermodule.listener.UserView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ExamineUtils;
import com.ixsatro.mobile.video.utils.NetWorkUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Also acts as the banner listener of the shared PushADService, so popup advert data reaches this
 * presenter through onGetPopupADDataSuccess.
 */
public class UserPresenter extends BasePresenter<UserView> implements PushADService.OnBannerADDataDoneListener {

    private Fragment mFragment;
    /**
     * Sections in display order. The list is cleared and rebuilt on each good layout load and
     * changed in place by the advert and user-info callbacks, so the view always receives this
     * same instance.
     */
    private List<UserModuleBean> userModuleList = new ArrayList<>();

    private boolean flag;//是否正在请求布局
    private NewStaticConfigEntity.TabMenuBean menuConfigBean;//获取本地的json和url
    /**
     * Position of the member section (type 1) in userModuleList, used as the anchor for the big
     * banner. It starts at 2 and is only overwritten when a member section is added, so a layout
     * without one keeps the value from an earlier load.
     */
    private int GRZX_Index = 2;
    private boolean userInfoFlag = false;//请求布局和用户信息数据都返回才进行展示 flag = true


    public UserPresenter(Fragment frag, UserView view) {
        super(view);
        this.mFragment = frag;
        initPushInfo();
    }

    /**
     * Loads menuConfigBean from the stored menu JSON and falls back to initMenuConfig when nothing
     * usable was stored. It returns a new empty list and leaves the userModuleList field
     * untouched. loadUserModule takes its request URL from the menuConfigBean this sets.
     */
    public List<UserModuleBean> getDefUserModule(){
        List<UserModuleBean> userModuleList = new ArrayList<>();

        String jsonName = SSPreference.getInstance().getString(SSPreference.PrefID.CONFIG_MENU_USER);
        if(!TextUtils.isEmpty(jsonName)){
            menuConfigBean = JSON.parseObject(jsonName, NewStaticConfigEntity.TabMenuBean.class);
        }
        if(menuConfigBean == null){
            initMenuConfig();
        }

        return userModuleList;
    }

    private void initMenuConfig() {
        // Runs before the same preference key is read again; if the key is still empty afterwards,
        // menuConfigBean stays null and the layout URL will be empty.
        CacheUtils.loadMineTab();
        String jsonName = SSPreference.getInstance().getString(SSPreference.PrefID.CONFIG_MENU_USER);
        if(!TextUtils.isEmpty(jsonName)){
            menuConfigBean = JSON.parseObject(jsonName, NewStaticConfigEntity.TabMenuBean.class);
        }
    }


    /**
     * Requests the account data for the stored user id and copies it into the header, top-text and
     * member sections already in userModuleList, so it has to run after convertModule has filled
     * the list. Success, failure and a thrown exception all end by setting userInfoFlag and
     * calling checkFlagRefresh, so the layout is still shown when this step fails.
     */
    public void getUserInfo() {
        // Cleared first so that a refresh triggered by the advert callback in the meantime is held
        // back until this request completes.
        userInfoFlag = false;
        try{
            Logcat.d("yzj", "UserPresenter getUserInfo userId =" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            HaHttpParams params = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            SSDas.getInstance().get(SSDasReq.USER_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    UserEntity userEntity = (UserEntity) resp.getEntity();
                    if(userEntity.isOK() && userEntity.getRetData() != null){
                        UserInfoUtils.saveUserInfo(userEntity,false);

                        UserEntity.RetData rData = userEntity.getRetData();
                        if(rData != null){
                            Logcat.d("yzj", "UserPresenter getUserInfo onSuccess");
                            // Type 7 is the header section that convertModule adds first; here it
                            // receives the member card list.
                            UserModuleBean bean0 = getModuleByType(7);
                            if(bean0 != null){
                                bean0.memberCardList = rData.getCard_list();
                            }
                            if(!CommonUtils.isListEmpty(rData.memberAssets)){
                                for(UserMemberAssetsEntity memberAssets: rData.memberAssets){
                                    if(memberAssets != null){
                                        // When several assets have id 5, the url of the last one
                                        // wins.
                                        if(5 == memberAssets.id){
                                            SSApplication.orderJumpUri = memberAssets.url;
                                        }
                                    }
                                }
                            }
                            UserModuleBean bean1 = getModuleByType(0);
                            if(bean1 != null){
                                // Top text is filtered again through checkTopTextList so items
                                // hidden during auditing stay hidden. An empty asset list leaves
                                // the layout's own top text in place.
                                if(!CommonUtils.isListEmpty(rData.memberAssets)){
                                    bean1.topTextList = checkTopTextList(rData.memberAssets);
                                }
                                bean1.memberCardList = rData.getCard_list();
                            }
                            UserModuleBean bean2 = getModuleByType(1);
                            if(bean2 != null){
                                bean2.userInfo = rData;
                            }
                        }
                    }
                    // Set even when the response was not OK or carried no data, so the page still
                    // shows the layout.
                    userInfoFlag = true;
                    checkFlagRefresh();
                }

                @Override
                public void onFailed(EResp eResp) {
                    userInfoFlag = true;
                    checkFlagRefresh();
                }
            }, true);
        }catch (Exception e){
            userInfoFlag = true;
            checkFlagRefresh();
        }
    }

    /**
     * Fetches the page layout from menuConfigBean's v2 URL and starts the advert and user-info
     * steps once it arrives. Without a network connection it shows the error state at once. While
     * flag is set, a repeated call returns without sending a second request.
     */
    public void loadUserModule(){
        if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showError();
            return;
        }
        if(flag){
            return;
        }
        // Stays empty when menuConfigBean is null; isUrlEmpty then records this in any error
        // report.
        String urlNew = "";
        if(menuConfigBean != null){
            urlNew = menuConfigBean.getUrlv2();
        }
        Logcat.d("yzj", "UserPresenter loadUserModule jsonUrl=" + urlNew);
        flag = true;
        userInfoFlag = false;

        final boolean isUrlEmpty = StringUtils.isEmpty(urlNew);
        try {
            HttpUtils.httpGet(urlNew, null, new HttpUtils.RequestCallBack<UserModuleNewEntity>() {
                @Override
                public void onSuccess(UserModuleNewEntity resData) {
                    // For example, a null response is reported as type 1 with "userModuleEntity is
                    // null: ", and a non-OK one as "userModuleEntity req" followed by its message.
                    if (resData == null || (!resData.isOK())) {
                        String errorMsg = resData == null ? "userModuleEntity is null: " : "userModuleEntity req";
                        errorMsg = errorMsg + (resData == null ? "" : resData.getResMessage());
                        reportError(1, errorMsg, isUrlEmpty);
                        showError();
                    } else {
                        // The list is cleared only after a good response, so a failed reload
                        // leaves the previous sections in the list.
                        userModuleList.clear();
                        convertModule(resData);
                        // Advert loading starts before user info. Both finish through
                        // checkFlagRefresh, which can therefore hand the list to the view more
                        // than once.
                        getUserPageADData();

                        if(LoginUtils.isLogin()){
                            getUserInfo();
                        }else{
                            // Guests skip the account request, so the layout is shown straight
                            // away and the advert callback refreshes it again when it completes.
                            userInfoFlag = true;
                            checkFlagRefresh();
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    reportError(2, msg, isUrlEmpty);
                    showError();
                }

                @Override
                public Class getClassType() {
                    return UserModuleNewEntity.class;
                }
            });
        } catch (Exception e) {
            reportError(3, e.getMessage(), isUrlEmpty);
            showError();
        }
    }

    /**
     * Posts a statistics event describing a layout failure. type is 1 for a bad response, 2 for a
     * failed request and 3 for an exception, and the details are sent as a JSON string inside the
     * query fragment passed to RSDataPost.
     */
    private void reportError(int type, String errorMsg, boolean isUrlEmpty){

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("errorMsg", errorMsg);
        jsonObject.put("isUrlEmpty", isUrlEmpty);
        String net = NetWorkUtils.getNetConnectType(SSApplication.getInstance());
        jsonObject.put("net", net);
        String url = "&page=user&rseat=&cont=" + jsonObject.toJSONString() + "&act=4445";
        RSDataPost.shared().addEvent(url);
    }

    /**
     * Releases the request lock so the page can retry, then shows the error state and stops the
     * loading indicator.
     */
    private void showError(){
        flag = false;
        if (mvpView != null) {
            mvpView.showError(null);
            mvpView.loadMoreComplete(true);
        }
    }

    //解析数据
    private void convertModule(UserModuleNewEntity resData){
        // Appends sections to userModuleList in a fixed order: header (type 7), top text (0),
        // member (1), one entry per layout module, and finally the interests block (6). Each group
        // except the header is added only when something survives the review-show filtering.
        Logcat.d("yzj", "UserPresenter loadUserModule convertModule");
        // Keeps the request lock held until checkFlagRefresh or showError releases it.
        flag = true;

        if(resData != null && resData.retData != null){

            if(mvpView != null){
                String helpCenter = resData.retData.helpCenter;
                // helpCenter takes precedence; cosumerServiceUri is used only when helpCenter is
                // empty.
                String cosumerServiceUri = TextUtils.isEmpty(helpCenter) ? resData.retData.cosumerServiceUri : helpCenter;
                mvpView.updateConsumerUri(cosumerServiceUri);
            }

            UserModuleBean bean0 = new UserModuleBean(7);
            // Empty texts fall back to string resources through getDisplayString, while the URIs
            // and top button fields are copied as they arrive.
            bean0.notLoginText = getDisplayString(resData.retData.notLoginText, R.string.user_default_not_login);
            bean0.notLoginRetractText = getDisplayString(resData.retData.notLoginRetractText, R.string.user_default_not_login_retract);
            bean0.notVipText = getDisplayString(resData.retData.notVipText, R.string.user_default_not_login);
            bean0.notVipRetractText = getDisplayString(resData.retData.notVipRetractText, R.string.user_default_not_login);
            bean0.notVipUri = resData.retData.notVipUri;
            bean0.notVipRetractUri = resData.retData.notVipRetractUri;
            bean0.expireRetractText = getDisplayString(resData.retData.expireRetractText, R.string.user_default_expire_retract);
            bean0.expireRetractUri = resData.retData.expireRetractUri;
            bean0.topButtonText = resData.retData.topButtonText;
            bean0.topPic = resData.retData.topPic;
            bean0.topButton = resData.retData.topButton;
            userModuleList.add(bean0);

            List<UserMemberAssetsEntity> topText = resData.retData.topText;
            if(!CommonUtils.isListEmpty(topText)){
                topText = checkTopTextList(topText);
                if(!CommonUtils.isListEmpty(topText)){
                    UserModuleBean bean1 = new UserModuleBean(0);
                    bean1.topTextList = topText;
                    userModuleList.add(bean1);
                }
            }

            UserModuleNewEntity.RetDataBean.MemberBean member = resData.retData.member;
            if(member != null && member.data != null && !CommonUtils.isListEmpty(member.data)){
                List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean> dataBeanList = checkPersonCenterList(member.data);
                if(!CommonUtils.isListEmpty(dataBeanList)){
                    UserModuleBean bean1 = new UserModuleBean(1);
                    member.data = dataBeanList;
                    bean1.memberBean = member;
                    userModuleList.add(bean1);
                    // Records where the member section landed: index 1 without top text, 2 with
                    // it.
                    GRZX_Index = userModuleList.size() - 1;
                }
            }

            List<UserModuleNewEntity.RetDataBean.ModuleListBean> moduleList = resData.retData.moduleList;
            if(!CommonUtils.isListEmpty(moduleList)){
                for(int i=0; i<moduleList.size(); i++){
                    UserModuleNewEntity.RetDataBean.ModuleListBean moduleListBean = moduleList.get(i);

                    // Modules hidden during auditing are dropped before their content is checked.
                    if(!checkReviewShow(moduleListBean.reviewShow)){
                        continue;
                    }
                    // Only style 21 modules may stay with no content, because they are the entries
                    // getUserPageADData can later fill with small banner adverts.
                    if(moduleListBean.list == null || moduleListBean.list.isEmpty()){
                        if(!("21".equals(moduleListBean.style))){
                            continue;
                        }
                    }
                    // The filtered list replaces the module's own list, so the response entity
                    // itself is changed.
                    List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> listBeans = checkContentList(moduleListBean.list);
                    if(CommonUtils.isListEmpty(listBeans)){
                        if(!"21".equals(moduleListBean.style)){
                            continue;
                        }else {
                            moduleListBean.list = listBeans;
                        }
                    }else{
                        moduleListBean.list = listBeans;
                    }
                    // Style 21 becomes type 10 and records whether the module takes advert data.
                    // Style 22 becomes type 11. Style 8 becomes type 12 or 13 only when it
                    // declares 4 or 6 items and has at least that many, so a 6-item module with 5
                    // visible items is left out. Other styles add nothing.
                    if("21".equals(moduleListBean.style)){
                        UserModuleBean bean2 = new UserModuleBean(10);
                        bean2.moduleBean = moduleListBean;
                        bean2.setReplaceADData(moduleListBean.isReleaseAD());
                        userModuleList.add(bean2);
                    }
                    if("22".equals(moduleListBean.style)){
                        UserModuleBean bean2 = new UserModuleBean(11);
                        bean2.moduleBean = moduleListBean;
                        userModuleList.add(bean2);
                    }
                    if("8".equals(moduleListBean.style)){
                        int showContentNum = moduleListBean.showContentNum;
                        if(4 == showContentNum){
                            if(moduleListBean.list.size() >= 4){
                                UserModuleBean bean2 = new UserModuleBean(12);
                                bean2.moduleBean = moduleListBean;
                                userModuleList.add(bean2);
                            }
                        }else if(6 == showContentNum){
                            if(moduleListBean.list.size() >= 6){
                                UserModuleBean bean2 = new UserModuleBean(13);
                                bean2.moduleBean = moduleListBean;
                                userModuleList.add(bean2);
                            }
                        }
                    }
                }
            }

            List<UserModuleNewEntity.RetDataBean.InterestsListBeanX> interestsList = resData.retData.interestsList;
            if(!CommonUtils.isListEmpty(interestsList)){
                UserModuleBean bean3 = new UserModuleBean(6);
                // The section title depends on whether the stored user is VIP plus.
                if(SSPreference.getInstance().isVipPlus()){
                    String mySubTitle = SSApplication.getInstance().getString(R.string.user_module5);
                    bean3.title = mySubTitle;
                }else{
                    String mySubTitle = SSApplication.getInstance().getString(R.string.user_module7);
                    bean3.title = mySubTitle;
                }
                // At most three interests are shown. subList returns a view backed by the response
                // list, not a copy.
                if(interestsList.size()>3){
                    bean3.interests = interestsList.subList(0, 3);
                }else{
                    bean3.interests = interestsList;
                }

                userModuleList.add(bean3);
            }
        }else{
            // A response without retData leaves the list empty and shows the error state, but the
            // caller still goes on to request adverts and user info.
            if (mvpView != null){
                mvpView.showError(null);
            }
        }
    }

    /**
     * Returns the text, or the string resource defaultId when the text is null or empty.
     */
    private String getDisplayString(String text, int defaultId){
        return TextUtils.isEmpty(text) ? (SSApplication.mSSAphoneApp.getApplicationContext().getString(defaultId)) : text;
    }

    /**
     * Keeps the entries that are non-null and pass checkReviewShow. The result is always a new
     * list, which is empty when nothing passes.
     */
    private List<UserMemberAssetsEntity> checkTopTextList(List<UserMemberAssetsEntity> topText){
        List<UserMemberAssetsEntity> topTextList = new ArrayList<>();
        if(!CommonUtils.isListEmpty(topText)){
            for(UserMemberAssetsEntity memberAssetsEntity : topText){
                if(memberAssetsEntity == null){
                    continue;
                }
                if(!checkReviewShow(memberAssetsEntity.reviewShow)){
                    continue;
                }
                topTextList.add(memberAssetsEntity);
            }
        }

        return topTextList;
    }

    /**
     * Applies the same filtering as checkTopTextList to the member section entries.
     */
    private List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean> checkPersonCenterList(List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean> data){
        List<UserModuleNewEntity.RetDataBean.MemberBean.DataBean> dataBeanList = new ArrayList<>();
        if(!CommonUtils.isListEmpty(data)){
            for(UserModuleNewEntity.RetDataBean.MemberBean.DataBean dataBean : data){
                if(dataBean == null){
                    continue;
                }
                if(!checkReviewShow(dataBean.reviewShow)){
                    continue;
                }
                dataBeanList.add(dataBean);
            }
        }

        return dataBeanList;
    }

    /**
     * Also drops items without commonBaseInfo, because the review-show value is read from it.
     */
    private List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> checkContentList(List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> list){
        List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> l = new ArrayList<>();
        if(!CommonUtils.isListEmpty(list)){
            for(UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean listBean : list){
                if(listBean == null){
                    continue;
                }
                UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean.CommonBaseInfoBeanXX commonBaseInfo = listBean.commonBaseInfo;
                if(commonBaseInfo == null){
                    continue;
                }
                if(!checkReviewShow(commonBaseInfo.reviewShow)){
                    continue;
                }
                l.add(listBean);
            }
        }
        return l;
    }

    /**
     * An item is hidden only when its reviewShow is 0 and ExamineUtils reports auditing. For
     * example, reviewShow 1 always shows, and 0 shows whenever auditing is off.
     */
    private boolean checkReviewShow(int reviewShow){
        if(reviewShow != 0){
            return true;
        }
        if(!ExamineUtils.isAuditing()){
            return true;
        }
        return false;
    }

    /**
     * Returns the first section with the given type, or null when there is none or the list is
     * empty. Callers use null to skip updating sections the layout left out.
     */
    public UserModuleBean getModuleByType(int type){
        if(!CommonUtils.isListEmpty(userModuleList)){
            for(UserModuleBean bean : userModuleList){
                if(type == bean.type){
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Returns the entry at position, or null for an empty list or a position outside 0 to size
     * minus 1.
     */
    public UserModuleBean getModuleByPosition(int position){
        if(!CommonUtils.isListEmpty(userModuleList)){
            if(position < 0 || position > (userModuleList.size()-1)){
                return null;
            }
            for(int i=0; i<userModuleList.size(); i++){
                if(i == position){
                    return userModuleList.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Hands the shared list to the view and releases the request lock, but only once userInfoFlag
     * is true. Earlier calls, such as an advert callback that arrives before user info, do nothing
     * and rely on the later call.
     */
    private void checkFlagRefresh(){
        Logcat.d("yzj", "UserPresenter checkFlagRefresh   userInfoFlag=" + userInfoFlag);
        if(!userInfoFlag){
            return;
        }
        if(mvpView != null){
            //关闭加载中界面
            mvpView.hide();
            //取消布局刷新loading
            mvpView.loadMoreComplete(true);
        }
        if(mvpView != null){
            mvpView.refreshUserModule(userModuleList);
        }
        flag = false;
    }

    //初始化PushADService
    public void initPushInfo() {
        // Assigns the single listener slot on the shared service, so the most recently created
        // presenter receives the callbacks.
        PushADService.shared().mListenerBanner = this;
    }

    public void getPopupInfo() {
        PushADService.shared().checkCanShowMyMemberPopup();
    }

    /**
     * Passes the popup icon URL held by the shared service to the view.
     */
    @Override
    public void onGetPopupADDataSuccess() {
        if (mvpView != null)
            mvpView.showPopupAd(PushADService.shared().iconUrl_my_pop);
    }

    /**
     * Requests the member-page adverts and merges them into userModuleList. Focus adverts go into
     * the header, a big banner is inserted as a new type 2 section after the member section, and
     * small banners fill style 21 sections. When the response, its banner block or its small
     * banners are missing, or the request fails, removeADModule drops the advert-only sections.
     */
    public void getUserPageADData(){
        if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            // Without a network this shows the error state and releases the request lock, and no
            // refresh follows.
            showError();
            return;
        }
        SportAdUtils.reqSportAdNew(SportAdUtils.generateNewParams("p_member", "", "", ""), new SportAdUtils.ADCallBack<ADEntity>() {
            @Override
            public void onGetADSuccess(ADEntity adEntity) {
                if(adEntity != null){
                    ADRetData retData = adEntity.getRetData();
                    if(!adEntity.isOK() || retData == null){
                        removeADModule();
                    }else{
                        FocusBannerADData databanner10 = retData.getDatabanner10();
                        if(databanner10 != null){
                            List<TemplateADData> focusADLists = databanner10.getTemplate_0();
                            if(focusADLists != null && focusADLists.size() > 0){
                                // Focus adverts attach only to an existing header section; without
                                // one they are dropped.
                                UserModuleBean userBean = getModuleByType(7);
                                if(userBean != null){
                                    userBean.focusADLists = focusADLists;
                                }
                            }
                        }

                        BannerADData mybanner = retData.getMybanner();
                        if(mybanner != null){
                            List<TemplateADData> bigBannerADLists = mybanner.getTemplate_0();
                            List<TemplateADData> smallBannerADLists = mybanner.getTemplate_1();
                            String smallTitle = mybanner.getTitle_1();
                            if(bigBannerADLists != null && bigBannerADLists.size() > 0){
                                UserModuleBean bean2 = new UserModuleBean(2);
                                bean2.setBigBannerADLists(bigBannerADLists);
                                if(mvpView != null){
                                    // Inserted at GRZX_Index + 1, or at the end if that is past it.
                                    // For example, with header at 0, top text at 1 and member at 2,
                                    // the banner lands at 3. The insert is skipped when no view is
                                    // attached.
                                    userModuleList.add(Math.min(GRZX_Index + 1, userModuleList.size()), bean2);
                                }
                            }

                            // Only type 10 sections are touched. The first one flagged to take
                            // adverts receives the title and small banners, and later flagged ones
                            // are removed. Unflagged ones before it are all kept; after it, only
                            // the first unflagged one stays. For example, flagged A, unflagged B,
                            // flagged C and unflagged D leave A with the adverts, plus B.
                            if(smallBannerADLists != null && smallBannerADLists.size() > 0){
                                boolean needAdd = true;
                                boolean needAddNull = true;
                                // An Iterator is used so entries can be removed during the walk
                                // without a ConcurrentModificationException.
                                Iterator<UserModuleBean> iterator = userModuleList.iterator();
                                while(iterator.hasNext()){
                                    UserModuleBean userModuleBean = iterator.next();

                                    if(userModuleBean != null && userModuleBean.type == 10){
                                        if(userModuleBean.isReplaceADData()){
                                            if(needAdd){
                                                userModuleBean.setaDTitle(smallTitle);
                                                userModuleBean.setSmallBannerADLists(smallBannerADLists);
                                                userModuleBean.setReplaceADData(true);
                                                needAdd = false;
                                            }else{
                                                iterator.remove();
                                            }
                                        }else{
                                            userModuleBean.setReplaceADData(false);
                                            if(needAdd){

                                            }else{
                                                if(needAddNull){
                                                    needAddNull = false;
                                                }else{
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                    }
                                }
                            }else{
                                removeADModule();
                            }
                        }else{
                            removeADModule();
                        }
                    }
                }else{
                    removeADModule();
                }
                // Called on every branch once a response has arrived, so the page refreshes
                // whether adverts were merged or removed.
                checkFlagRefresh();
            }

            @Override
            public void onGetADFailure(String errMsg) {
                removeADModule();
                checkFlagRefresh();
            }
        });
    }

    /**
     * Removes type 10 sections that were meant to carry adverts, plus unflagged ones with no
     * module or no items, so no empty advert slot is left in the list.
     */
    private void removeADModule(){
        Iterator<UserModuleBean> iterator = userModuleList.iterator();
        while(iterator.hasNext()) {
            final UserModuleBean uBean = iterator.next();
            if(uBean == null || uBean.type != 10){
                continue;
            }
            if(uBean.isReplaceADData()){
                iterator.remove();
            }else{
                UserModuleNewEntity.RetDataBean.ModuleListBean moduleBean = uBean.moduleBean;
                if(moduleBean == null){
                    iterator.remove();
                }else{
                    List<UserModuleNewEntity.RetDataBean.ModuleListBean.ListBean> list = moduleBean.list;
                    if(list == null || list.isEmpty()){
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void onDestroy()
    {

    }
}
