/*
 * Fills a PayEntry and a PayEntity from purchase details and opens the member pay page through
 * IntentUtils.startPayVipActivity. The two openers differ in which product fields they copy, how
 * they attach the entity and which marker they set. getPackage looks up a league package in a
 * member list response by league, package and product id. A static retDataBean slot is shared by
 * all callers.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;

import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.video.paymodule.manager.PayEntity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;

import java.util.List;

public class TicketFactory {

    private static final String TAG = "BuyTicketsNewPresenter";

    //"1"自动续费 "0" 非自动续费
    public static final String IS_AUTO_RENEW = "1";

    /**
     * Shop purchase: attaches the entity with setMemberEntity and sets setShopBuy(true) before
     * starting the pay page, passing the buyer name, phone number, gift bag ids and order details
     * straight through.
     */
    public static void openOpenMemberPage(Context context, String matchId,
                                          String article_id,
                                          String lg_id,
                                          String lp_id,
                                          String product_id,
                                          String product_name, String price, String priceOriDesc, String priceOriDel,
                                          String userBmsName, String phoneNumber, String addGiftBagIds,
                                          String productPrice, String giftBagPrice, int entranceType, String orderParams, String orderType, String grpid) {
        PayEntry payEntry = new PayEntry();
        payEntry.lg_id = lg_id;
        payEntry.lp_id=lp_id;
        payEntry.setPayMatchId(matchId);
        payEntry.setPayArticleId(article_id);
        payEntry.setProductId(product_id);
        PayEntity entity = new PayEntity();
        entity.setProductId(product_id);
        entity.setProductName(product_name);
        entity.setProductPrice(price);
        entity.setProduct_ori_price_desc_new(priceOriDesc);
        entity.setProduct_ori_price_desc_del(priceOriDel);
        // price serves as both the total and the entity's product price, while productPrice and
        // giftBagPrice are stored separately on the entry.
        payEntry.setTotalPrice(price);
        payEntry.setProductPrice(productPrice);
        payEntry.setAddGiftBagPrice(giftBagPrice);
        payEntry.setMemberEntity(entity);
        payEntry.setShopBuy(true);
        IntentUtils.startPayVipActivity(context,payEntry,userBmsName,phoneNumber,addGiftBagIds, entranceType,orderParams,orderType,grpid);
    }

    /**
     * Package purchase: also carries the remark, coupon_type as price unit, package rule id,
     * auto-renew flag, original price text, abtest value, match type and video name. It attaches
     * the entity with setProductEntity, sets flag and passes trackId to the pay page, and it takes
     * no league id.
     */
    public static void openOpenMemberPage2(Context context, String matchId,
                                           String article_id,
                                           String lp_id,
                                          String product_id,
                                          String product_name, String price, String priceOriDesc, String priceOriDel ,
                                          String abtest,String mMatchType,String remark,String coupon_type,String packageRuleId,String isAutoRenew,String productOriPriceDesc,String userBmsName,String phoneNumber,String buy_video_name,String trackId,String addGiftBagIds,
                                           String productPrice,String giftBagPrice,int entranceType,String orderParams,String orderType,String grpid) {
        PayEntry payEntry = new PayEntry();
        payEntry.lp_id=lp_id;
        payEntry.setPayMatchId(matchId);
        payEntry.setPayArticleId(article_id);
        payEntry.setBuyVideoName(buy_video_name);
        payEntry.setProductId(product_id);

        PayEntity entity = new PayEntity();
        entity.setProductId(product_id);
        entity.setProductName(product_name);
        entity.setProductPrice(price);
        entity.setProduct_ori_price_desc_new(priceOriDesc);
        entity.setProduct_ori_price_desc_del(priceOriDel);
        entity.setRemark(remark);
        entity.setPriceUnit(coupon_type);
        entity.setPackageId(packageRuleId);
        entity.setIsAutoRenew(isAutoRenew);
        entity.setOriginallPrice(productOriPriceDesc);

        payEntry.setTotalPrice(price);
        payEntry.setProductPrice(productPrice);
        payEntry.setAddGiftBagPrice(giftBagPrice);

        payEntry.setAbtest(abtest);
        payEntry.setMatchType(mMatchType);
        payEntry.setProductEntity(entity);

        payEntry.flag=true;
        IntentUtils.startPayVipActivity(context,payEntry,userBmsName,phoneNumber,trackId,addGiftBagIds,entranceType,orderParams,orderType,grpid);
    }

    /**
     * Callback with no payload for a request that either succeeds or fails.
     */
    public interface RequestCallBack {
        void onSuccess();

        void onFailure();
    }

    /**
     * Two-step lookup: first the package list of the league matching lg_id, then the package in it
     * whose lp_id matches and whose product list holds productId. Returns null when either step
     * finds nothing.
     */
    public static MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean getPackage(String lg_id, String lp_id, String productId, List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> leaguePackageProductBeans){
        List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> lps=getLeaguePackageList(lg_id,leaguePackageProductBeans);
        MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean lp=getLeaguePackage(lp_id,productId,lps);

        return lp;
    }
    

    private static List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> getLeaguePackageList(String lg_id, List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> leaguePackageProductBeans){
        // lg_id must be non-null once the list has entries, since equals is called on it; the
        // first matching league wins.
        if(leaguePackageProductBeans!=null && !leaguePackageProductBeans.isEmpty()){
            for(MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean bean:leaguePackageProductBeans){
                if(lg_id.equals(bean.getLg_id())){
                    return bean.getLeaguePackageList();
                }
            }
        }
        return null;
    }

    private static MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean getLeaguePackage(String lp_id,String productId, List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> leaguePackageListBeans){
        if(leaguePackageListBeans!=null && !leaguePackageListBeans.isEmpty()){
            for(MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean bean:leaguePackageListBeans){
                // A package counts only if its lp_id matches and its product list, which must be
                // non-null, contains productId; lp_id and productId must be non-null too.
                if(lp_id.equals(bean.getLp_id())){
                    List<MemberListEntity.RetDataBean.VipBean.ProductsBean> productsBeanList=bean.getProductList();
                    for (MemberListEntity.RetDataBean.VipBean.ProductsBean temp:productsBeanList) {
                        if(productId.equals(temp.getProductId())){
                            return bean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shared static slot for member tab rights, readable and writable by any caller.
     */
    public static MemberTabRights.RetDataBean retDataBean = null;

}
