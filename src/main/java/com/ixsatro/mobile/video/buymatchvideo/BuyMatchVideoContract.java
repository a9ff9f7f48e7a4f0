/*
 * Declares the MVP contract for the match and video purchase screen. The presenter interface
 * fetches product details, schedule times and ads by order id, and the view interface receives
 * data to render members, rights, ads, prices and loading or error states.
 */
package com.ixsatro.mobile.video.buymatchvideo;

import com.ixsatro.mobile.common.entity.MatchMemberRightEntity;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoShowEntity;

import java.util.List;

/**
 * mvp 契约类
 */
public interface BuyMatchVideoContract {
    /**
     * Four of the five methods return void and take an order id; only getVipProProductIdAndPkgs
     * returns a value, built from the product list passed in.
     */
    interface BuyMatchPersenter {
        void getBuyMatchProductInfo(String orderId);//获取直播赛程时间
        void getBuyVideoProductInfo(String orderId);//获取直播赛程时间
        void getShowMatchProductInfo(String orderId);//获取购买赛事模块详情
        void getProductInfo(boolean isAutoLogin,String orderId);//获取商品详情、时间、直播广告
        String[] getVipProProductIdAndPkgs(List<MatchVideoProductEntity> products);//处理pro套餐组数据
    }
    /**
     * Every method here returns void, so data only flows from the caller into the view.
     */
    interface BuyMatchVideoView {
        void showMember(List<MatchVideoProductEntity> products, String type);//数据
        void showMemberPriviler(List<MatchMemberRightEntity> rightEntities, List<MatchVideoShowEntity.MatchShowItemEntity> showEntities);//会员权益
        void showAD(List<MatchVideoAllProductEntity.AdEntity> adEntities);//上下滚动轮询广告信息
        void showToastProductFail(String msg);
        void showBuyPrice(MatchVideoProductEntity buyPriceEntity);//数据
        void showLoading(String message);
        void hideLoading();
        void showUserInfo();
        void hideTopAd();
    }
}
