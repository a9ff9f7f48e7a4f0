package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.CodeRateEnum;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveInteractionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOtherFunctionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IStudioSwitchCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ITrySeeTipClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanmuView;
import com.zenvilia.CastLiveM3u8Request;
import com.zenvilia.GetM3u8UrlCallback;
import com.zenvilia.Qimo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.cybergarage.upnp.Device;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener,
        IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener,
        IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private String currentFormat = null;

    private String currentLanguage;
    private String currentRoom;
    private String currentLine;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarityTP = new ArrayList<>();
    private MatchLivePresenter matchLivePresenter;
    private LiveNarratorView narratorView;
    //专家工作室入口点击
    private boolean isExpertStudioSelected = false;
    private PECustomizeDanmuView mPECustomizeDanmuView;

    boolean isFromHandleDlna = false;

    /**
     * 投屏入口
     */
    private void handleDlna() {
        //专家工作室已选中时不投屏
        if (isExpertStudioSelected) {
            return;
        }
        if (isShimVideo()) {
            ToastUtil.showToast("比赛还未开始，暂不支持投屏哦~");
            Logcat.d("LiveVideoActivity","<----直播--handleDlna---垫片--->");
            return;
        }
        if (!LoginUtils.isLogin()) {
            gotoLogin();
            Logcat.d("LiveVideoActivity","<----直播--handleDlna---未登录--->");
            return;
        }
        if (getGiraffePlayer().isQiPu()) {
            if(needRequestTPData()) {
                Logcat.d("LiveVideoActivity","<----直播--handleDlna---requestTPData--->");
                // Marks this fetch as user-initiated, so onProjectionScreenFail shows the failure
                // toast.
                isFromHandleDlna = true;
                getProjectionScreenData();
            }else{
                Logcat.d("LiveVideoActivity","<----直播--handleDlna---requestTPData false--->");
                handleDlna(true);
            }
        } else {
            Logcat.d("LiveVideoActivity","<----直播--handleDlna---requestTPData not qipu--->");
            handleDlna(true);
        }
    }

    /**
     * Returns true unless both the tpMap and vrsTpMap caches already hold an entry for matchId +
     * mQiPuId. A cast URL needs both payloads.
     */
    private boolean needRequestTPData(){
        boolean needRequest1 = false;
        boolean needRequest2 = false;
        if(SSApplication.tpMap == null || !SSApplication.tpMap.containsKey(matchId + mQiPuId)){
            needRequest1 = true;
        }
        if(SSApplication.vrsTpMap == null || !SSApplication.vrsTpMap.containsKey(matchId + mQiPuId)){
            needRequest2 = true;
        }
        if(needRequest1|| needRequest2){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 重新进入投屏
     */
    private void reHandleDlna() {
        //专家工作室已选中时不投屏
        if (isExpertStudioSelected) {
            return;
        }
        if (!LoginUtils.isLogin()) {
            return;
        }

        if (getGiraffePlayer().isQiPu()) {
            //如果当前正在投屏需要先暂停投屏
            if (isDlna) {
                pauseRun();
            }
            if(needRequestTPData()) {
                isDlna = false;
                getProjectionScreenData();
            }else{
                reSetDlna();
            }

        } else {
            reSetDlna();
        }
    }

    public void getVrsM3u8UrlData() {
        Qimo qimo = new Qimo();qimo.setQiPuId(mQiPuId);
        CastLiveM3u8Request castLiveM3u8Request = CastLiveM3u8Request.getInstance();
        castLiveM3u8Request.getLiveVideoUrl(this,qimo,this);
    }

    @Override
    protected String getTPVideoUrl() {
        String rest = "";
        // Only QiPu streams have a cast URL from the cached payloads. Any other stream gets "". A
        // 4K casting choice takes priority over currentFormat.
        if (getGiraffePlayer().isQiPu()) {
            if (choiceClarityEntity != null && choiceClarityEntity.isDlnaClarity) {
                rest = getIqyTPVideoUrl(currentLanguage, currentRoom, currentLine, choiceClarityEntity.currentFormat);
            } else {
                rest = getIqyTPVideoUrl(currentLanguage, currentRoom, currentLine, currentFormat);
            }
        }
        return rest;
    }

    @Override
    public void setStartDlnaUi(Device device) {
        super.setStartDlnaUi(device);
        if(mPECustomizeDanmuView != null){
            mPECustomizeDanmuView.setVisibility(View.INVISIBLE);
        }
    }

    Map<String, String> clarityTitleMap = new HashMap<>();

    /**
     * 从IQY宫格中获取播放地址
     */
    private String getIqyTPVideoUrl(String language, String room, String line, String fromat) {
        try {
            if(SSApplication.tpMap == null || !SSApplication.tpMap.containsKey(matchId + mQiPuId)){
                return "";
            }
            String mTPMapStr = SSApplication.tpMap.get(matchId + mQiPuId);
            com.alibaba.fastjson.JSONObject jsonObject = TextUtils.isEmpty(mTPMapStr)? null : JSON.parseObject(mTPMapStr);
            JSONArray securityArray = null;
            // The "security" array is dereferenced without a null check, so a payload with
            // "retData" but no "security" throws. The catch block below swallows this, and
            // tpVideoUrl is returned unchanged.
            if(jsonObject != null && jsonObject.getJSONObject("retData") != null && jsonObject.getJSONObject("retData").getJSONArray("security").size()!=0){
                securityArray = jsonObject.getJSONObject("retData").getJSONArray("security");
            }
            if (securityArray != null) {
                // clarityTP is rebuilt on every call. Only the clarities whose "line_format" key
                // exists in the matching room entry are kept.
                clarityTP.clear();
                // The 4K clarity list comes first and regular clarities are appended to it, so 4K
                // formats are tested before the ordinary ones.
                List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarities = get4kFormatClarityList();
                if (retData != null && retData.clarity != null && !CommonUtils.isListEmpty(retData.clarity)) {
                    clarities.addAll(retData.clarity);
                }
                for (int index = 0; index < securityArray.size(); index++) {
                    com.alibaba.fastjson.JSONObject subJsonObject = new com.alibaba.fastjson.JSONObject();
                    subJsonObject = securityArray.getJSONObject(index);
                    // room must be non-null, because equals is called on it. Rooms are matched by
                    // the "room" field of each security entry.
                    if(room.equals(subJsonObject.getString("room"))){
                        // Keys inside a room entry take the form line + "_" + format. For example,
                        // line "1" and format "HD" give "1_HD".
                        String lang_room = line + "_" + fromat;
                        if (clarities != null && !CommonUtils.isListEmpty(clarities)) {
                            for (int i = 0; i < clarities.size(); i++) {
                                NewMatchDetailEntity.RetDataBean.CharatyInfoBean charatyInfoBean = clarities.get(i);
                                String lang_room_t = line + "_" + charatyInfoBean.format;
                                boolean availAble = subJsonObject.containsKey(lang_room_t);
                                // Every clarity's format-to-title mapping is recorded, whether or
                                // not it is available, so the fallback below can find the title of
                                // the mCanSee format.
                                clarityTitleMap.put(charatyInfoBean.format, charatyInfoBean.title);
                                if (availAble) {
                                    clarityTP.add(charatyInfoBean);
                                }
                            }
                        }
                        if(subJsonObject.containsKey(lang_room) && !TextUtils.isEmpty(subJsonObject.getString(lang_room))){
                            tpVideoUrl = getVrsTpUrl(fromat);
                            break;
                        }else{
                            // 退回到默认可播放的码率
                            String mCanSeeRate = subJsonObject.getString("mCanSee");
                            String mCanSeeRate_lang_room = line + "_" + mCanSeeRate;
                            if(subJsonObject.containsKey(mCanSeeRate_lang_room)){
                                oldChoiceFormat = currentFormat;
                                tpVideoUrl = getVrsTpUrl(mCanSeeRate);
                                if(clarityTitleMap.containsKey(mCanSeeRate)){
                                    clarityTitle = clarityTitleMap.get(mCanSeeRate);
                                }
                                currentFormat = mCanSeeRate;
                                nomalFormat = mCanSeeRate;
                                mNewFormatName = getRateTitleByRate(mCanSeeRate);
                                if (narratorView != null) {
                                    narratorView.setRate(currentFormat);
                                }
                                if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
                                    getGiraffePlayer().getLiveNarrateMenuLanLayout().setRate(currentFormat);
                                }
                                // The fallback cancels any pending 4K casting choice, so that
                                // getTPVideoUrl and getTPScreenTips use currentFormat from now on.
                                if (choiceClarityEntity != null) {
                                    choiceClarityEntity.isDlnaClarity = false;
                                    choiceClarityEntity.currentFormat = "";
                                }
                                getTPScreenTips();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tpVideoUrl;
    }

    @Override
    protected void reSetFormatForNoDlna() {
        super.reSetFormatForNoDlna();
        // Puts back the format that was in place before getIqyTPVideoUrl fell back to mCanSee. The
        // saved value is then cleared so it is restored only once.
        if(!TextUtils.isEmpty(oldChoiceFormat)){
            nomalFormat = currentFormat = oldChoiceFormat;
            oldChoiceFormat = "";
        }
    }

    /**
     * 从VRS宫格中获取播放地址
     */
    private String getVrsTpUrl(String format) {
        try {
            Logcat.e("vrs投屏逻辑", "getVrsTpUrl 1111111");
            if(SSApplication.vrsTpMap == null || !SSApplication.vrsTpMap.containsKey(matchId + mQiPuId)){
                return "";
            }
            String mTPMapStr = SSApplication.vrsTpMap.get(matchId + mQiPuId);
            com.alibaba.fastjson.JSONObject jsonObject = TextUtils.isEmpty(mTPMapStr)? null : JSON.parseObject(mTPMapStr);
            JSONArray streamsArray = null;
            // The "streams" array is not null-checked. A missing array throws and ends in the
            // catch block, which returns "".
            if(jsonObject != null && jsonObject.getJSONObject("data") != null && jsonObject.getJSONObject("data").getJSONArray("streams").size()!=0){
                streamsArray = jsonObject.getJSONObject("data").getJSONArray("streams");
            }

            if(streamsArray!=null) {
                CodeRateEnum codeRateEnum = CodeRateEnum.get(format);
                if(codeRateEnum == null) {
                    return "";
                }
                String bid = codeRateEnum.getBid();
                String dynamicRange = codeRateEnum.getDynamicRange();
                String fr = codeRateEnum.getFr();
                String fr2 = codeRateEnum.getFr2();
                for (int index = 0; index < streamsArray.size(); index++) {
                    com.alibaba.fastjson.JSONObject subJsonObject = new com.alibaba.fastjson.JSONObject();
                    subJsonObject = streamsArray.getJSONObject(index);
                    String bid_t = subJsonObject.getString("bid");
                    String dynamicRange_t = subJsonObject.getString("dynamicRange");
                    String fr_t = subJsonObject.getString("fr");
                    String url_t = subJsonObject.getString("url");
                    // bid, dynamicRange, fr and fr2 from the enum are dereferenced directly, so
                    // each must be non-null for a known format.
                    if(bid.equals(bid_t) && dynamicRange.equals(dynamicRange_t) && (fr.equals(fr_t) || fr2.equals(fr_t))){
                        Logcat.e("vrs投屏逻辑", "最终投屏地址="+url_t);
                        return url_t;
                    }
                }
            }

        } catch (Exception e) {
            Logcat.e("vrs投屏逻辑", "getVrsTpUrl e="+e.toString());
            e.printStackTrace();
        }

        Logcat.e("vrs投屏逻辑", "getVrsTpUrl 222222");

        return "";
    }

    @Override
    protected void getDlnaScreenTips() {
        getTPScreenTips();
    }

    private void getTPScreenTips() {
        try {
            boolean isQiPuM3u8 = getGiraffePlayer().isQiPu();
            // When a 4K casting clarity is selected on a QiPu stream, its screen tips are looked
            // up in clarity4k first. Otherwise, or if no 4K entry matches, the regular clarity
            // list is searched by currentFormat. With no match, dlnaScreenTips keeps its old
            // value.
            if (isQiPuM3u8 && choiceClarityEntity != null && choiceClarityEntity.isDlnaClarity && retData != null && !CommonUtils.isListEmpty(retData.clarity4k)) {  //如果是切的4k,则先去4k中取
                for (int i = 0; i < retData.clarity4k.size(); i++) {
                    NewMatchDetailEntity.RetDataBean.CharatyInfoBean m = retData.clarity4k.get(i);
                    if (choiceClarityEntity.currentFormat != null && choiceClarityEntity.currentFormat.equals(m.format)) {
                        dlnaScreenTips = m.screenTips;
                        return;
                    }
                }
            }
            if (retData != null && !CommonUtils.isListEmpty(retData.clarity)) {
                for (int i = 0; i < retData.clarity.size(); i++) {
                    NewMatchDetailEntity.RetDataBean.CharatyInfoBean m = retData.clarity.get(i);
                    if (currentFormat != null && currentFormat.equals(m.format)) {
                        dlnaScreenTips = m.screenTips;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取投屏数据失败
     */
    @Override
    public void onProjectionScreenFail(String msg) {
        // The toast appears only when the request came from a user action or an active cast. The
        // flag cleared here is clickTvImg; isFromHandleDlna is left as it is.
        if (clickTvImg || isDlna || isFromHandleDlna) {
            ToastUtil.showToast("投屏失败，请稍后重试");
            clickTvImg = false;
        }
    }


    @Override
    protected void getProjectionScreenData() {
        super.getProjectionScreenData();
        SSApplication.vrsTpMap.clear();
        SSApplication.tpMap.clear();
        getVrsM3u8UrlData();
        // The VRS request and the presenter request run independently. The cast URL can only be
        // resolved after both have filled their maps.
        String tUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        matchLivePresenter.getProjectionScreenData(tUserId, matchId);
    }

    @Override
    public void showMultiDotList(AIEventEntity aiEventEntity) {
        // Multi-view event dots are shown only when the live URL's split flag is "1".
        if(!TextUtils.equals(liveUrlEntity.getSplit(), "1")){
            return;
        }
        getGiraffePlayer().showAlEventData(aiEventEntity);
        if(aiEventEntity != null && aiEventEntity.getRetData() != null && aiEventEntity.getRetData().getSplitData() != null){
            getGiraffePlayer().animateRight(aiEventEntity.getRetData().getSplitData());
        }
    }

    @Override
    public void showOnUrlKeyFail(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showShortToast(msg);
        }
        // Records the URL-key failure even when msg is empty and no toast is shown.
        mIsHasUrlKeyFail = true;
    }
}
