package com.ixsatro.mobile.video.ui;

import android.content.Context;

import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.video.buz.ad.IFlyAdManager;
import com.ixsatro.mobile.video.presenter.BasePresenter;

import java.util.List;

public interface MainDspAdContract {

    interface View extends BaseView<Presenter> {

        /**
         * 更新每一个卡片
         * @param item
         * @param pos
         * @param data
         */
        public void updateAdView(IFlyAdManager.AdUnitId item, int pos, MainContentEntity.Content data);
    }

    interface Presenter extends BasePresenter {

        /**
         * 创建焦点图广告
         * @param contents
         * @param ctx
         */
        public void createFoucsAdOccupy(List<MainContentEntity.Content> contents, Context ctx);



        /**
         * 创建信息流广告
         * @param contents
         * @param tab
         * @param position
         * @param cardType
         * @param ctx
         */
        public void createFeedsAdOccupy(List<MainContentEntity.Content> contents, String tab, int position, int cardType, Context ctx);


        /**
         * 获取每一个卡片的对象
         * @param context
         * @param mContent
         * @param cardIndex
         */
        public void requestFeedsAd(Context context, MainContentEntity.Content mContent, int cardIndex);
    }
}
