/*
 * Declares what a presenter can ask the main screen to do, from gift downloads and agreement
 * dialogs to red dots and ads, on top of the base MVP view contract. The five buoy methods take
 * the same ad data type, one method per screen section.
 */
package com.ixsatro.mobile.video.activity.view;

import com.ixsatro.mobile.common.entity.StartAgreementEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.sportAd.TemplateADData;

public interface MainView extends BaseMvpView {

    public void startDownLoadGift(GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean, int itemSize, String replaceGiftId, String type);

    void showAgreementDialog(StartAgreementEntity.AllAgreementEntity allAgreementEntity);

    void getJumpInfoByCodeSuccess(String jumpInfoUrl);

    void ShowGuideView();

    void updateRedDot();

    void showBottomAd(String videoUrl);

    void hideBottomAd();

    void clickBottomAd();

    void showHomeBuoyADData(TemplateADData adData);

    void showScheduleBuoyADData(TemplateADData adData);

    void showDataBuoyADData(TemplateADData adData);

    void showVideoBuoyADData(TemplateADData adData);

    void showMemberBuoyADData(TemplateADData adData);

}
