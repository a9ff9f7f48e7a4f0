/*
 * Loads the products that can be bought for a match or a video, filters them against the user's
 * auto-renew subscriptions, and hands the view two lists: a grouped product list and a
 * rights-comparison table. getProductInfo starts a chain of network calls. The renew-status
 * request runs first; a match then gets a display-order request and a product-detail request,
 * while a video gets only a detail request whose sort list serves as the display order. Each
 * callback stores its result in instance fields (renew codes and states, display nodes, the
 * experiment flag, all product data). setShowProduct and then setRightDatas read those fields, so
 * they only give results after the requests have filled them. The price shown on each product
 * depends on whether the preference store reports a member user.
 */
package com.ixsatro.mobile.video.buymatchvideo;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.AutoRenewProductEntity;
import com.ixsatro.mobile.common.entity.MatchMemberRightEntity;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoShowEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.login.LoginUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/* 购买赛事/视频-业务逻辑层 */

public class BuyMatchVideoPersenter implements BuyMatchVideoContract.BuyMatchPersenter{

    private static final String TAG="BuyMatchVideoPersenter";
    /**
     * Every callback reports to buyView, so the view must be set before getProductInfo is called;
     * both references are held for the presenter's lifetime.
     */
    Context context;
    BuyMatchVideoContract.BuyMatchVideoView buyView;
    /**
     * Full product data for the current match or video, replaced on each successful detail
     * request. setShowProduct and setRightDatas both read it, and while it is null setShowProduct
     * shows the no-products toast.
     */
    MatchVideoAllProductEntity.MatchVideoAllProduct allProduct;
    /**
     * Ordered display nodes; their order is the group order on screen. jsonNode values "vipPro",
     * "vip", "live" and "videoPlay" each produce a group, and any other value is skipped.
     */
    List<MatchVideoShowEntity.MatchShowItemEntity> showProductEntitys;
    /**
     * Experiment flag from the display-order response, passed untouched to showMember. The video
     * path never sets it, so there it keeps its last value, which is null before any match load.
     */
    String abtest;
    /**
     * renewProductCodes and renewProduct are parallel lists filled from the same map entry at the
     * same index, so code l's state is renewProduct.get(l). Both are rebuilt only when the renew
     * request succeeds.
     */
    List<String> renewProductCodes;
    List<AutoRenewProductEntity.ProductState> renewProduct;
    /**
     * Only stores its collaborators; no request is made until getProductInfo.
     */
    public BuyMatchVideoPersenter(Context context, BuyMatchVideoContract.BuyMatchVideoView buyView) {
        this.context = context;
        this.buyView = buyView;

    }

    /**
     * Entry point for both pages: isMatch picks the match chain or the video chain, and id is the
     * match id or the video id to match.
     */
    @Override
    public void getProductInfo(boolean isMatch, String id) {
        //先拉取用户是否包月的状态
        getAutoRenewProduct(isMatch,id);
    }

    @Override
    public void getShowMatchProductInfo(final String matchid) {

        // A user who is not logged in sends an empty userId, so the query carries the parameter
        // with no value.
        String userId = "";
        if(LoginUtils.isLogin()){
            userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        }
        // The loading indicator stays up until a later step or a failure branch calls hideLoading.
        buyView.showLoading("加载中");
        //界面展示的商品数目及排序
        String url = String.format("%s/api/dynamic/v1.0.0/product/list?userId=%s&device=3&matchId=%s&plat=1", "https://activity.mediaapp.example", userId, matchid);
        try {
            // The path is set on the shared request constant just before the get, so that get uses
            // this match's URL.
            SSDasReq.PRODUCT_MATCH_SHOW_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.PRODUCT_MATCH_SHOW_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // A null entity leaves showProductEntitys and abtest at their earlier values,
                    // and the detail request still runs.
                    MatchVideoShowEntity showEntity= (MatchVideoShowEntity) resp.getEntity();
                    if (showEntity != null) {
                        // The server's node list decides which groups appear and in what order;
                        // getBuyMatchProductInfo then fills them with product data.
                        showProductEntitys=showEntity.getRetData().getNodes();
                        abtest=showEntity.getRetData().getSets();
                    }
                    // Detail loading follows this request in every case: on success, in onFailed
                    // and in the catch block.
                    getBuyMatchProductInfo(matchid);
                }
                @Override
                public void onFailed(EResp resp) {
                    // Details are still requested, so setShowProduct may run with display nodes
                    // from an earlier load, if there are any. The toast and hideLoading fire at
                    // once, without waiting for that request.
                    getBuyMatchProductInfo(matchid);
                    buyView.showToastProductFail("获取商品失败，请稍后重试");
                    buyView.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Same fallback as onFailed, here for an exception thrown while building or sending
            // the request.
            getBuyMatchProductInfo(matchid);
            buyView.showToastProductFail("获取商品失败，请稍后重试");
            buyView.hideLoading();
        }
    }

    /**
     * Fetches the full product data for the match and then builds the product list. It relies on
     * showProductEntitys having been set by getShowMatchProductInfo.
     */
    @Override
    public void getBuyMatchProductInfo(String matchid) {

        //所有商品详细信息
        String url = String.format("%s/json/live/shopInfo_3_%s_v770.json", "https://json.mediaapp.example", matchid);
        try {
            // Shares the PRODUCT_MATCH_GET constant with getBuyVideoProductInfo; the path set here
            // is the one the following get uses.
            SSDasReq.PRODUCT_MATCH_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.PRODUCT_MATCH_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    MatchVideoAllProductEntity productEntity= (MatchVideoAllProductEntity) resp.getEntity();
                    if (productEntity != null) {
                        // Stored before the ad check so that setShowProduct and setRightDatas see
                        // the new data.
                        allProduct=productEntity.getRetData();
                        //请求完所有商品先加载广告
                        if(allProduct.getMemberAd()!=null&&allProduct.getMemberAd().size()>0){
                            // In the match path the ad area is updated before the product list is
                            // built.
                            buyView.showAD(allProduct.getMemberAd());
                        }else {
                            buyView.hideTopAd();
                        }
                    }
                    // Runs even when the entity is null, so an earlier allProduct may be rendered,
                    // or the no-products toast shown when there is none.
                    setShowProduct();
                }

                @Override
                public void onFailed(EResp resp) {
                    // On failure the toast is shown and loading ends; no product list is built.
                    buyView.showToastProductFail("获取商品失败，请稍后重试");
                    buyView.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            buyView.showToastProductFail("获取商品失败，请稍后重试");
            buyView.hideLoading();
        }
    }

    /**
     * Video path: a single detail request whose sort list takes the place of the display-order
     * request used for matches.
     */
    @Override
    public void getBuyVideoProductInfo(String vidoeId) {
        // The video id is placed in the file name of the JSON path.
        String url = String.format("%s/json/video/shopInfo_3_%s_v770.json", "https://json.mediaapp.example", vidoeId);
        try {
            SSDasReq.PRODUCT_MATCH_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.PRODUCT_MATCH_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    MatchVideoAllProductEntity productEntity= (MatchVideoAllProductEntity) resp.getEntity();
                    if (productEntity != null) {
                        allProduct=productEntity.getRetData();
                        //先加载商品作排序
                        List<String> sorts=allProduct.getSort();
                        // Without a sort list no display nodes are built and setShowProduct is
                        // skipped, so only the ad area changes.
                        if(sorts!=null){
                            showProductEntitys= new ArrayList<>();
                            // Each sort entry becomes a display node that holds only its jsonNode.
                            // For example, sort ["vip","live"] gives a vip group followed by a
                            // live group.
                            for(int i=0;i<sorts.size();i++){
                                MatchVideoShowEntity.MatchShowItemEntity item=new  MatchVideoShowEntity.MatchShowItemEntity();
                                item.setJsonNode(sorts.get(i));
                                showProductEntitys.add(item);
                            }
                            // Unlike the match path, the list is built before the ad area is
                            // updated, and abtest is not refreshed here.
                            setShowProduct();
                        }
                        //请求完所有商品先加载广告
                        if(allProduct.getMemberAd()!=null&&allProduct.getMemberAd().size()>0){
                            buyView.showAD(allProduct.getMemberAd());
                        }else {
                            buyView.hideTopAd();
                        }
                    }else {
                        // For a null entity only the toast is shown; this path does not call
                        // hideLoading.
                        buyView.showToastProductFail("获取商品失败，请稍后重试");

                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    // Failure, and the catch block below, only show the toast.
                    buyView.showToastProductFail("获取商品失败，请稍后重试");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            buyView.showToastProductFail("获取商品失败，请稍后重试");
        }
    }


    //获取用户购买商品的包月标识
    public void getAutoRenewProduct(final boolean isMatch, final String id) {
        // The user id is read from preferences with no login check, unlike in
        // getShowMatchProductInfo.
        String url = String.format("%s/renew/getIsRenews?userId=%s&device=android", "https://payapp.mediaapp.example/pay_service", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            // Uses its own request constant, so setting this path does not change the product
            // requests.
            SSDasReq.AUTO_RENEW_PRODUCT.setPath(url);
            SSDas.getInstance().get(SSDasReq.AUTO_RENEW_PRODUCT, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // Both lists are recreated on success, so renew data from an earlier load is
                    // dropped even when the response body is empty.
                    renewProductCodes=new ArrayList<>();
                    renewProduct=new ArrayList<>();
                    AutoRenewProductEntity autoRenewProductEntity = (AutoRenewProductEntity) resp.getEntity();
                    if (autoRenewProductEntity!=null&&autoRenewProductEntity.getRetData() != null) {
                        // Each code and its state are added together, so index l in one list
                        // always matches index l in the other.
                        for (Map.Entry<String, AutoRenewProductEntity.ProductState> entry : autoRenewProductEntity.getRetData().entrySet()) {
                            renewProductCodes.add(entry.getKey());
                            renewProduct.add(entry.getValue());
                            Logcat.d(TAG,"entry.getKey()-------"+entry.getKey());
                        }
                    }
                    // The next request runs whatever the renew result is, so products still load
                    // when renew status is unknown.
                    if(isMatch){
                        getShowMatchProductInfo(id);
                    }else {
                        getBuyVideoProductInfo(id);
                    }
                }
                @Override
                public void onFailed(EResp resp) {
                    // On failure the renew lists keep their earlier values, null on the first
                    // load, and setShowProduct treats null as having no subscriptions and shows
                    // every product.
                    if(isMatch){
                        getShowMatchProductInfo(id);
                    }else {
                        getBuyVideoProductInfo(id);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while issuing the request falls through to the same next step.
            if(isMatch){
                getShowMatchProductInfo(id);
            }else {
                getBuyVideoProductInfo(id);
            }
        }
    }




    /**
     * Builds the flat list the view renders. For each display node in order it adds one title row
     * (is_title "1"), followed by that group's visible product rows (is_title "0"), each tagged
     * with the group's product_type.
     */
    private void setShowProduct() {
        // Needs both display nodes and product data; without them the no-products branch at the
        // end runs.
        if(showProductEntitys!=null&&showProductEntitys.size()>0&&allProduct!=null){
            List<MatchVideoProductEntity> matchProducts=new ArrayList<>();
            for(int i=0; i<showProductEntitys.size();i++){
                String jsonNode= showProductEntitys.get(i).getJsonNode();
                // Each group type reads a different part of allProduct, and a node that matches
                // none of the four names adds nothing.
                if("vipPro".equals(jsonNode)){
                    MatchVideoProductEntity productTitle=new MatchVideoProductEntity();
                    // The title row is added even when the group has no copywriting or no
                    // products; in that case its title fields stay unset.
                    productTitle.setIs_title("1");
                    productTitle.setProduct_type("vipPro");
                    MatchVideoAllProductEntity.MatchProdcutType vipPro=allProduct.getVipPro();
                    if(vipPro!=null&&vipPro.getCopywriting()!=null){
                        // The professional-member title appends the league name from copywriting
                        // to a fixed prefix.
                        productTitle.setProduct_title("体育专业会员-"+ vipPro.getCopywriting().getSellingShowLeagueName());
                        productTitle.setProduct_sub_title(vipPro.getCopywriting().getCopy());
                    }
                    matchProducts.add(productTitle);
                    if(vipPro!=null&&vipPro.getProducts()!=null){
                        for(int m=0;m<vipPro.getProducts().size();m++){
                            MatchVideoProductEntity productItem=new MatchVideoProductEntity();
                            productItem.setIs_title("0");
                            productItem.setProduct_type("vipPro");
                            MatchVideoAllProductEntity.MatchProduct product=vipPro.getProducts().get(m);
                           //有些商品不显示
                            if(renewProductCodes!=null&&renewProductCodes.size()>0&&renewProduct!=null) {
                                // Renew filter, the same in all four groups. A product whose id
                                // matches a renew code with status "1" is hidden. One that matches
                                // a code with any other status is shown, with isShowFirst copied
                                // from that entry. One that matches no code is shown. Example:
                                // codes [A,B] with states "1" and "0": A is hidden, B is shown
                                // with B's isFirst, and C is shown when l reaches 1, the last
                                // index.
                                for(int l=0;l<renewProductCodes.size();l++){
                                    if(renewProductCodes.get(l).equals(product.getProductId())&&"1".equals(renewProduct.get(l).getStatus())){
                                        //任意一个订单有包月就不显示该商品
                                        break;
                                    }else if(renewProductCodes.get(l).equals(product.getProductId())&&!"1".equals(renewProduct.get(l).getStatus())){
                                        //任意一个商品没包月就判断是否首次包月，还是显示该商品
                                        product.setIsShowFirst(renewProduct.get(l).getIsFirst());
                                        setShowProduct(matchProducts,productItem,product);
                                        break;
                                    }else if(!renewProductCodes.get(l).equals(product.getProductId())&&l==renewProductCodes.size()-1){
                                        // No break is needed, because this branch can only fire on
                                        // the last iteration, so an unmatched product is added
                                        // exactly once.
                                        setShowProduct(matchProducts,productItem,product);
                                    }
                                }

                            }else{
                                // With no renew data, every product in the group is shown.
                                setShowProduct(matchProducts,productItem,product);
                            }
                        }
                    }

                }else if("vip".equals(jsonNode)){
                    MatchVideoProductEntity productTitle=new MatchVideoProductEntity();
                    productTitle.setIs_title("1");
                    productTitle.setProduct_type("vip");
                    MatchVideoAllProductEntity.MatchProdcutType vip=allProduct.getVip();
                    if(vip!=null&&vip.getCopywriting()!=null){
                        // The general-member group uses a fixed title with no league name.
                        productTitle.setProduct_title("体育大众会员");
                        productTitle.setProduct_sub_title(vip.getCopywriting().getCopy());
                    }
                    matchProducts.add(productTitle);
                    if(vip!=null&&vip.getProducts()!=null){
                        for(int m=0;m<vip.getProducts().size();m++){
                            MatchVideoProductEntity productItem=new MatchVideoProductEntity();
                            productItem.setIs_title("0");
                            productItem.setProduct_type("vip");
                            MatchVideoAllProductEntity.MatchProduct product=vip.getProducts().get(m);
                            //有些商品不显示
                            if(renewProductCodes!=null&&renewProductCodes.size()>0&&renewProduct!=null) {
                                // Same renew filter as in the vipPro group.
                                for(int l=0;l<renewProductCodes.size();l++){
                                    if(renewProductCodes.get(l).equals(product.getProductId())&&"1".equals(renewProduct.get(l).getStatus())){
                                        //任意一个订单有包月就不显示该商品
                                        break;
                                    }else if(renewProductCodes.get(l).equals(product.getProductId())&&!"1".equals(renewProduct.get(l).getStatus())){
                                        //任意一个商品没包月就判断是否首次包月，还是显示该商品
                                        product.setIsShowFirst(renewProduct.get(l).getIsFirst());
                                        setShowProduct(matchProducts,productItem,product);
                                        break;
                                    }else if(!renewProductCodes.get(l).equals(product.getProductId())&&l==renewProductCodes.size()-1){
                                        setShowProduct(matchProducts,productItem,product);
                                    }
                                }

                            }else{
                                setShowProduct(matchProducts,productItem,product);
                            }
                        }
                    }

                }else if("live".equals(jsonNode)){
                    MatchVideoProductEntity productTitle=new MatchVideoProductEntity();
                    productTitle.setIs_title("1");
                    productTitle.setProduct_type("live");
                    MatchVideoAllProductEntity.MatchProdcutType live=allProduct.getLive();
                    if(live!=null&&live.getCopywriting()!=null){
                        productTitle.setProduct_title("单场");
                        // The live group's subtitle depends on membership: copy2 for members and
                        // copy1 for everyone else.
                        if(SSPreference.getInstance().isMemberUser()){
                            productTitle.setProduct_sub_title(live.getCopywriting().getCopy2());
                        }else {
                            productTitle.setProduct_sub_title(live.getCopywriting().getCopy1());
                        }
                    }
                    matchProducts.add(productTitle);
                    if(live!=null&&live.getProducts()!=null){
                        for(int m=0;m<live.getProducts().size();m++){
                            MatchVideoProductEntity productItem=new MatchVideoProductEntity();
                            productItem.setIs_title("0");
                            productItem.setProduct_type("live");
                            MatchVideoAllProductEntity.MatchProduct product=live.getProducts().get(m);
                            //有些商品不显示
                            if(renewProductCodes!=null&&renewProductCodes.size()>0&&renewProduct!=null) {
                                for(int l=0;l<renewProductCodes.size();l++){
                                    if(renewProductCodes.get(l).equals(product.getProductId())&&"1".equals(renewProduct.get(l).getStatus())){
                                        //任意一个订单有包月就不显示该商品
                                        break;
                                    }else if(renewProductCodes.get(l).equals(product.getProductId())&&!"1".equals(renewProduct.get(l).getStatus())){
                                        //任意一个商品没包月就判断是否首次包月，还是显示该商品
                                        product.setIsShowFirst(renewProduct.get(l).getIsFirst());
                                        setShowProduct(matchProducts,productItem,product);
                                        break;
                                    }else if(!renewProductCodes.get(l).equals(product.getProductId())&&l==renewProductCodes.size()-1){
                                        setShowProduct(matchProducts,productItem,product);
                                    }
                                }

                            }else{
                                setShowProduct(matchProducts,productItem,product);
                            }
                        }
                    }

                }else if("videoPlay".equals(jsonNode)){
                    MatchVideoProductEntity productTitle=new MatchVideoProductEntity();
                    productTitle.setIs_title("1");
                    productTitle.setProduct_type("videoPlay");
                    MatchVideoAllProductEntity.MatchProdcutType videoplay=allProduct.getVideoPlay();
                    if(videoplay!=null&&videoplay.getCopywriting()!=null){
                        productTitle.setProduct_title("单点");
                        productTitle.setProduct_sub_title(videoplay.getCopywriting().getCopy());
                    }
                    matchProducts.add(productTitle);
                    if(videoplay!=null&&videoplay.getProducts()!=null){
                        for(int m=0;m<videoplay.getProducts().size();m++){
                            MatchVideoProductEntity productItem=new MatchVideoProductEntity();
                            productItem.setIs_title("0");
                            productItem.setProduct_type("videoPlay");
                            MatchVideoAllProductEntity.MatchProduct product=videoplay.getProducts().get(m);
                            //有些商品不显示
                            if(renewProductCodes!=null&&renewProductCodes.size()>0&&renewProduct!=null&&renewProduct.size()>0) {
                                // Same renew filter; this group also requires renewProduct to be
                                // non-empty before filtering.
                                for(int l=0;l<renewProductCodes.size();l++){
                                    if(renewProductCodes.get(l).equals(product.getProductId())&&"1".equals(renewProduct.get(l).getStatus())){
                                        //任意一个订单有包月就不显示该商品
                                        break;
                                    }else if(renewProductCodes.get(l).equals(product.getProductId())&&!"1".equals(renewProduct.get(l).getStatus())){
                                        //任意一个商品没包月就判断是否首次包月，还是显示该商品
                                        product.setIsShowFirst(renewProduct.get(l).getIsFirst());
                                        setShowProduct(matchProducts,productItem,product);
                                        break;
                                    }else if(!renewProductCodes.get(l).equals(product.getProductId())&&l==renewProductCodes.size()-1){
                                        setShowProduct(matchProducts,productItem,product);
                                    }
                                }

                            }else{
                                setShowProduct(matchProducts,productItem,product);
                            }
                        }
                    }

                }

            }
            // Index 0 is always a title row. Index 1 is therefore the first group's first visible
            // product when that group has one; otherwise it is the next group's title row.
            if(matchProducts.size()>=2){
                // 默认选中第二项
                matchProducts.get(1).setSelect(true);
            }
            // The product list is shown before the rights table is built. setRightDatas reads the
            // same fields and is the step that normally ends loading.
            buyView.showMember(matchProducts,abtest);
            setRightDatas();

        }else {
            // Reached when the display nodes are null or empty, or the product data is null.
            buyView.showToastProductFail("暂无可购买的商品，请稍后重试");
            buyView.hideLoading();
        }


    }

    /**
     * Picks the displayed price by membership: members see the now price, others see the original
     * price. It writes show_now_price onto the product object itself, then attaches that product
     * to the row and appends the row.
     */
    private void setShowProduct( List<MatchVideoProductEntity> matchProducts,MatchVideoProductEntity productEntity,MatchVideoAllProductEntity.MatchProduct product) {
        //判断是否是会员
        if(SSPreference.getInstance().isMemberUser()){
            product.setShow_now_price(product.getProductNowPrice());
        }else {
            product.setShow_now_price(product.getProductOriPrice());
        }
        productEntity.setMatchProduct(product);
        matchProducts.add(productEntity);
    }
    /**
     * Orders rights rows by ascending sort value using comparisons instead of subtraction, so
     * large values cannot overflow. Equal values compare as 0, and Collections.sort keeps them in
     * insertion order.
     */
    private static Comparator<MatchMemberRightEntity> comparator = new Comparator<MatchMemberRightEntity>() {
        @Override
        public int compare(MatchMemberRightEntity p1, MatchMemberRightEntity p2) {
            //排序的方法
            if(p1.getSort()  < p2.getSort()) {
                return -1;
            }

            if(p1.getSort()  > p2.getSort()) {
                return 1;
            }

            return 0;
        }
    };
    /**
     * Builds the rights rows for the view. With two or more display nodes it adds a header row
     * (item_type 0), then for each right a name row (item_type 1) followed by its detail rows
     * (item_type 2). With one node it builds a flat list of that node's right details.
     */
    private void setRightDatas() {
        //加载商品对比权益信息
        if(showProductEntitys!=null&&showProductEntitys.size()>0&&allProduct!=null){
            List<MatchMemberRightEntity> memberDatas=new ArrayList<>();
            //显示两个或者两个以上个商品的时候
            if(showProductEntitys.size()>=2){
                // Header row that carries the titles and member types of the left and right
                // columns.
                MatchMemberRightEntity memberRightEntity=new MatchMemberRightEntity();
                memberRightEntity.setItem_type(0);
                MatchVideoAllProductEntity.MatchProdcutType vip=null;
                MatchVideoAllProductEntity.MatchProdcutType vipPro=null;
                // With three or more nodes the table always puts vip on the left and vipPro on the
                // right, whatever the other nodes are.
                if(showProductEntitys.size()>2){
                     vip=allProduct.getVip();
                     vipPro=allProduct.getVipPro();
                    if(vip!=null&&vip.getCopywriting()!=null){
                        memberRightEntity.setLeft_title_name(vip.getCopywriting().getCopy());
                    }
                    if(vipPro!=null&&vipPro.getCopywriting()!=null){
                        memberRightEntity.setRight_title_name(vipPro.getCopywriting().getCopy());
                    }
                    memberRightEntity.setLeft_member_type("vip");
                    memberRightEntity.setRight_member_type("vipPro");
                }else if(showProductEntitys.size()==2){
                    //优先展示vip和vip专业，其他单场或者单点则按顺序
                    for(int i=0;i<2;i++) {
                        // With exactly two nodes, the vip/vipPro pair in either order takes
                        // priority. Otherwise each node is placed by type: vipPro or vip goes in
                        // the right column, live or videoPlay in the left. Example: nodes
                        // ["live","vip"] give live on the left and vip on the right.
                        String jsonNode = showProductEntitys.get(i).getJsonNode();
                        if("vipPro".equals(showProductEntitys.get(0).getJsonNode())&&"vip".equals(showProductEntitys.get(1).getJsonNode())
                                ||"vip".equals(showProductEntitys.get(0).getJsonNode())&&"vipPro".equals(showProductEntitys.get(1).getJsonNode())){
                            vip=allProduct.getVip();
                            vipPro=allProduct.getVipPro();
                            memberRightEntity.setLeft_member_type("vip");
                            memberRightEntity.setRight_member_type("vipPro");
                        }else {
                            if(i==0){
                                if("vipPro".equals(jsonNode)){
                                    vipPro=allProduct.getVipPro();
                                    memberRightEntity.setRight_member_type("vipPro");

                                }else if("vip".equals(jsonNode)){
                                    // Here the local named vipPro holds the vip group, because
                                    // that local stands for the right column, not for a product
                                    // type.
                                    vipPro=allProduct.getVip();
                                    memberRightEntity.setRight_member_type("vip");

                                }else if("live".equals(jsonNode)){
                                    // Likewise the local named vip stands for the left column and
                                    // here holds the live group.
                                    vip=allProduct.getLive();
                                    memberRightEntity.setLeft_member_type("live");
                                }else if("videoPlay".equals(jsonNode)){
                                    vip=allProduct.getVideoPlay();
                                    memberRightEntity.setLeft_member_type("videoPlay");
                                }
                            }else if(i==1){
                                if("vipPro".equals(jsonNode)){
                                    vipPro=allProduct.getVipPro();
                                    memberRightEntity.setRight_member_type("vipPro");

                                }else if("vip".equals(jsonNode)){
                                    vipPro=allProduct.getVip();
                                    memberRightEntity.setRight_member_type("vip");

                                }else if("live".equals(jsonNode)){
                                    vip=allProduct.getLive();
                                    memberRightEntity.setLeft_member_type("live");
                                }else if("videoPlay".equals(jsonNode)){
                                    vip=allProduct.getVideoPlay();
                                    memberRightEntity.setLeft_member_type("videoPlay");
                                }
                            }
                        }
                    }
                    // Column titles use copy when it is non-empty and fall back to copy1, the same
                    // field the live group's subtitle reads for non-members.
                    if(!TextUtils.isEmpty(vip.getCopywriting().getCopy())){
                        memberRightEntity.setLeft_title_name(vip.getCopywriting().getCopy());
                    }else {
                        memberRightEntity.setLeft_title_name(vip.getCopywriting().getCopy1());
                    }
                    if(vipPro!=null&&!TextUtils.isEmpty(vipPro.getCopywriting().getCopy())){
                        memberRightEntity.setRight_title_name(vipPro.getCopywriting().getCopy());
                    }else if(vipPro!=null){
                        memberRightEntity.setRight_title_name(vipPro.getCopywriting().getCopy1());
                    }
                }
                // The header row is added first so it leads memberDatas.
                memberDatas.add(memberRightEntity);
                // Rights can only be paired when both columns are set. If either is missing the
                // method returns, and neither showMemberPriviler nor hideLoading runs.
                if(vip!=null&&vipPro!=null){
                    //该下标的商品权益多的在前面，少的在后面
                    if(vip.getRights().size()>vipPro.getRights().size()){
                        // The column with more rights drives the loop, and the left column drives
                        // only when it has strictly more. For each of its rights, the other
                        // column's right with the same id is looked up.
                        for(int i=0;i<vip.getRights().size();i++){
                            MatchMemberRightEntity memberEntity=new MatchMemberRightEntity();
                            memberEntity.setItem_type(1);
                            memberEntity.setRights_real_name(vip.getRights().get(i).getRights_real_name());
                            memberDatas.add(memberEntity);
                            MatchVideoAllProductEntity.ProductRight left_productRightEntity=vip.getRights().get(i);
                            MatchVideoAllProductEntity.ProductRight right_productRightEntity=null;
                            for(MatchVideoAllProductEntity.ProductRight rightEntity:vipPro.getRights()){
                                // The first right with the same id is taken; when there is none,
                                // null is passed together with size 0.
                                if(left_productRightEntity.getId()==rightEntity.getId()){
                                    right_productRightEntity=rightEntity;
                                    break;
                                }
                            }
                            // Passing 0 for a missing side means setRightInfoNew never reads from
                            // the null right.
                            setRightInfoNew(memberDatas,left_productRightEntity,right_productRightEntity,left_productRightEntity.getRightsInfo().size(),
                                    right_productRightEntity!=null?right_productRightEntity.getRightsInfo().size():0);
                        }
                    }else {
                        // On a tie the right column drives; this branch mirrors the one above.
                        for(int i=0;i<vipPro.getRights().size();i++){
                            MatchVideoAllProductEntity.ProductRight right_productRightEntity=vipPro.getRights().get(i);
                            MatchMemberRightEntity memberEntity=new MatchMemberRightEntity();
                            memberEntity.setItem_type(1);
                            memberEntity.setRights_real_name(right_productRightEntity.getRights_real_name());
                            memberDatas.add(memberEntity);
                            MatchVideoAllProductEntity.ProductRight left_productRightEntity=null;
                            for(MatchVideoAllProductEntity.ProductRight rightEntity:vip.getRights()){
                                if( right_productRightEntity.getId()==rightEntity.getId()){
                                    left_productRightEntity=rightEntity;
                                    break;
                                }
                            }
                            setRightInfoNew(memberDatas,left_productRightEntity,right_productRightEntity,left_productRightEntity!=null?left_productRightEntity.getRightsInfo().size():0,
                                    right_productRightEntity.getRightsInfo().size());
                        }
                    }
                }else {
                    return;
                }


            }else if(showProductEntitys.size()==1){
                //就一个商品的时候
                String jsonNode= showProductEntitys.get(0).getJsonNode();
                // Single node: no header or name rows are added. Every rights info of every right
                // becomes one row, filled on the right side only and tagged with the node as
                // right_member_type. Example: two rights with 3 and 2 infos give 5 rows.
                if("vipPro".equals(jsonNode)){
                     MatchVideoAllProductEntity.MatchProdcutType vipPro=allProduct.getVipPro();
                    if(vipPro!=null&&vipPro.getRights()!=null){
                        for(int i=0;i<vipPro.getRights().size();i++){
                            MatchVideoAllProductEntity.ProductRight rightEntity= vipPro.getRights().get(i);
                            for(int m=0;m<rightEntity.getRightsInfo().size();m++){
                                MatchMemberRightEntity memberEntity=new MatchMemberRightEntity();
                                // These rows never set an item type, so they keep whatever default
                                // the entity has.
                                memberEntity.setRight_member_type(jsonNode);
                                memberEntity.setRight_copy(rightEntity.getRightsInfo().get(m).getCopy());
                                memberEntity.setRight_icon(rightEntity.getRightsInfo().get(m).getIcon());
                                memberEntity.setRight_icon_special(rightEntity.getRightsInfo().get(m).getIcon_special());
                                memberEntity.setRight_name(rightEntity.getRightsInfo().get(m).getName());
                                memberEntity.setRight_id(rightEntity.getRightsInfo().get(m).getId());
                                memberEntity.setRight_pic(rightEntity.getRightsInfo().get(m).getPic());
                                memberDatas.add(memberEntity);

                            }
                        }
                    }

                }else if("vip".equals(jsonNode)){
                    // Builds the same rows as the vipPro branch, for the vip group.
                    MatchVideoAllProductEntity.MatchProdcutType vip=allProduct.getVip();
                    if(vip!=null&&vip.getRights()!=null){
                        for(int i=0;i<vip.getRights().size();i++){
                            MatchVideoAllProductEntity.ProductRight rightEntity=vip.getRights().get(i);
                            for(int m=0;m<rightEntity.getRightsInfo().size();m++){
                                MatchMemberRightEntity memberEntity=new MatchMemberRightEntity();
                                memberEntity.setRight_member_type(jsonNode);
                                memberEntity.setRight_copy(rightEntity.getRightsInfo().get(m).getCopy());
                                memberEntity.setRight_icon(rightEntity.getRightsInfo().get(m).getIcon());
                                memberEntity.setRight_icon_special(rightEntity.getRightsInfo().get(m).getIcon_special());
                                memberEntity.setRight_name(rightEntity.getRightsInfo().get(m).getName());
                                memberEntity.setRight_id(rightEntity.getRightsInfo().get(m).getId());
                                memberEntity.setRight_pic(rightEntity.getRightsInfo().get(m).getPic());
                                memberDatas.add(memberEntity);

                            }
                        }
                    }

                }else if("live".equals(jsonNode)){
                     // Builds the same rows, for the live group.
                     MatchVideoAllProductEntity.MatchProdcutType live=allProduct.getLive();
                    if(live!=null&&live.getRights()!=null){
                        for(int i=0;i<live.getRights().size();i++){
                            MatchVideoAllProductEntity.ProductRight rightEntity=live.getRights().get(i);
                            for(int m=0;m<rightEntity.getRightsInfo().size();m++){
                                MatchMemberRightEntity memberEntity=new MatchMemberRightEntity();
                                memberEntity.setRight_member_type(jsonNode);
                                memberEntity.setRight_copy(rightEntity.getRightsInfo().get(m).getCopy());
                                memberEntity.setRight_icon(rightEntity.getRightsInfo().get(m).getIcon());
                                memberEntity.setRight_icon_special(rightEntity.getRightsInfo().get(m).getIcon_special());
                                memberEntity.setRight_name(rightEntity.getRightsInfo().get(m).getName());
                                memberEntity.setRight_id(rightEntity.getRightsInfo().get(m).getId());
                                memberEntity.setRight_pic(rightEntity.getRightsInfo().get(m).getPic());
                                memberDatas.add(memberEntity);

                            }
                        }
                    }

                }else if("videoPlay".equals(jsonNode)){
                    // Builds the same rows, for the videoPlay group.
                    MatchVideoAllProductEntity.MatchProdcutType videoPlay=allProduct.getVideoPlay();
                    if(videoPlay!=null&&videoPlay.getRights()!=null){
                        for(int i=0;i<videoPlay.getRights().size();i++){
                            MatchVideoAllProductEntity.ProductRight rightEntity=videoPlay.getRights().get(i);
                            for(int m=0;m<rightEntity.getRightsInfo().size();m++){
                                MatchMemberRightEntity memberEntity=new MatchMemberRightEntity();
                                memberEntity.setRight_member_type(jsonNode);
                                memberEntity.setRight_copy(rightEntity.getRightsInfo().get(m).getCopy());
                                memberEntity.setRight_icon(rightEntity.getRightsInfo().get(m).getIcon());
                                memberEntity.setRight_icon_special(rightEntity.getRightsInfo().get(m).getIcon_special());
                                memberEntity.setRight_name(rightEntity.getRightsInfo().get(m).getName());
                                memberEntity.setRight_id(rightEntity.getRightsInfo().get(m).getId());
                                memberEntity.setRight_pic(rightEntity.getRightsInfo().get(m).getPic());
                                memberDatas.add(memberEntity);

                            }
                        }
                    }

                }

            }
            // The view receives the rows together with the display nodes they were built from, and
            // loading ends here after a successful build.
            buyView.showMemberPriviler(memberDatas,showProductEntitys);
            buyView.hideLoading();
        }

    }

    /**
     * Pairs left and right infos by list position, not by id. At each index, both sides present
     * with equal ids make one two-sided row; differing ids make two one-sided rows; a missing side
     * makes a one-sided row. The larger list drives the loop, the left one only when strictly
     * larger. Example: left ids [a,b] and right [a] give a paired row at index 0 and a left-only
     * row for b at index 1.
     */
    private void setRightInfo(List<MatchMemberRightEntity> memberRightEntityList, MatchVideoAllProductEntity.ProductRight leftProductRightEntity,
                              MatchVideoAllProductEntity.ProductRight rightProductRightEntity, int left_rightInfo_size, int right_rightInfo_size) {
        if(left_rightInfo_size>right_rightInfo_size){//根据左商品的数据循环
            for(int i=0;i<left_rightInfo_size;i++){
                MatchMemberRightEntity memberRightEntity=new MatchMemberRightEntity();
                MatchVideoAllProductEntity.ProductRightInfo left_rightInfo=leftProductRightEntity.getRightsInfo().get(i);
                MatchVideoAllProductEntity.ProductRightInfo right_rightInfo=null;
                // Past the end of the shorter list, the other side's info is null.
                if(i<rightProductRightEntity.getRightsInfo().size()){
                     right_rightInfo=rightProductRightEntity.getRightsInfo().get(i);
                }else {
                    right_rightInfo=null;
                }
                if(right_rightInfo!=null&&left_rightInfo.getId().equals(right_rightInfo.getId())){
                    //任意条件值设置，用于区分是左右总标题还是权益说明（有些权益说明可能存在只有1个商品有的情况）
                    memberRightEntity.setItem_type(2);
                    //本下标的左右商品都存在并且可以对应上权益时显示相同的权益内容信息
                    memberRightEntity.setLeft_copy(left_rightInfo.getCopy());
                    memberRightEntity.setLeft_icon(left_rightInfo.getIcon());
                    memberRightEntity.setLeft_icon_special(left_rightInfo.getIcon_special());
                    memberRightEntity.setLeft_name(left_rightInfo.getName());
                    memberRightEntity.setLeft_id(left_rightInfo.getId());
                    memberRightEntity.setLeft_pic(left_rightInfo.getPic());
                    memberRightEntity.setLeft_show_icon(true);

                    memberRightEntity.setRight_copy(right_rightInfo.getCopy());
                    memberRightEntity.setRight_icon(right_rightInfo.getIcon());
                    memberRightEntity.setRight_icon_special(right_rightInfo.getIcon_special());
                    memberRightEntity.setRight_name(right_rightInfo.getName());
                    memberRightEntity.setRight_id(right_rightInfo.getId());
                    memberRightEntity.setRight_pic(right_rightInfo.getPic());
                    memberRightEntity.setRight_show_icon(true);

                }else if(right_rightInfo!=null&&!left_rightInfo.getId().equals(right_rightInfo.getId())){
                    //左右权益id不一致时各自单独成行显示
                    memberRightEntity.setItem_type(2);
                    memberRightEntity.setLeft_copy(left_rightInfo.getCopy());
                    memberRightEntity.setLeft_icon(left_rightInfo.getIcon());
                    memberRightEntity.setLeft_icon_special(left_rightInfo.getIcon_special());
                    memberRightEntity.setLeft_name(left_rightInfo.getName());
                    memberRightEntity.setLeft_id(left_rightInfo.getId());
                    memberRightEntity.setLeft_pic(left_rightInfo.getPic());
                    memberRightEntity.setLeft_show_icon(true);

                    // The right-only row is appended here, before the left row added after the
                    // branch, so the right info comes first.
                    MatchMemberRightEntity memberRightEntity2=new MatchMemberRightEntity();

                    memberRightEntity2.setItem_type(2);
                    memberRightEntity2.setRight_copy(right_rightInfo.getCopy());
                    memberRightEntity2.setRight_icon(right_rightInfo.getIcon());
                    memberRightEntity2.setRight_icon_special(right_rightInfo.getIcon_special());
                    memberRightEntity2.setRight_name(right_rightInfo.getName());
                    memberRightEntity2.setRight_id(right_rightInfo.getId());
                    memberRightEntity2.setRight_pic(right_rightInfo.getPic());
                    memberRightEntity2.setRight_show_icon(true);
                    memberRightEntityList.add(memberRightEntity2);

                }else if(right_rightInfo==null){
                    memberRightEntity.setItem_type(2);
                    //本下标只有左边会员的时候
                    memberRightEntity.setLeft_copy(left_rightInfo.getCopy());
                    memberRightEntity.setLeft_icon(left_rightInfo.getIcon());
                    memberRightEntity.setLeft_icon_special(left_rightInfo.getIcon_special());
                    memberRightEntity.setLeft_name(left_rightInfo.getName());
                    memberRightEntity.setLeft_id(left_rightInfo.getId());
                    memberRightEntity.setLeft_pic(left_rightInfo.getPic());
                    memberRightEntity.setLeft_show_icon(true);
                }
                memberRightEntityList.add(memberRightEntity);
            }
        }else {//根据右商品的数据循环
            // Mirror of the branch above, driven by the right infos; on a tie this branch runs.
            for(int i=0;i<right_rightInfo_size;i++){
                MatchMemberRightEntity memberRightEntity=new MatchMemberRightEntity();
                //右边商品循环的是以list位置去对应左边商品的数据循环的
                MatchVideoAllProductEntity.ProductRightInfo right_rightInfo=rightProductRightEntity.getRightsInfo().get(i);
                MatchVideoAllProductEntity.ProductRightInfo left_rightInfo=null;
                if(i<leftProductRightEntity.getRightsInfo().size()){
                    left_rightInfo=leftProductRightEntity.getRightsInfo().get(i);
                }else {
                    left_rightInfo=null;
                }
                if(left_rightInfo!=null&&right_rightInfo.getId().equals(left_rightInfo.getId())){
                    memberRightEntity.setItem_type(2);
                    //本下标的左右商品都存在并且可以对应上权益时显示权益内容信息
                    memberRightEntity.setRight_copy(right_rightInfo.getCopy());
                    memberRightEntity.setRight_icon(right_rightInfo.getIcon());
                    memberRightEntity.setRight_icon_special(right_rightInfo.getIcon_special());
                    memberRightEntity.setRight_name(right_rightInfo.getName());
                    memberRightEntity.setRight_id(right_rightInfo.getId());
                    memberRightEntity.setRight_pic(right_rightInfo.getPic());
                    memberRightEntity.setRight_show_icon(true);

                    memberRightEntity.setLeft_copy(left_rightInfo.getCopy());
                    memberRightEntity.setLeft_icon(left_rightInfo.getIcon());
                    memberRightEntity.setLeft_icon_special(left_rightInfo.getIcon_special());
                    memberRightEntity.setLeft_name(left_rightInfo.getName());
                    memberRightEntity.setLeft_id(left_rightInfo.getId());
                    memberRightEntity.setLeft_pic(left_rightInfo.getPic());
                    memberRightEntity.setLeft_show_icon(true);
                }else if(left_rightInfo!=null&&!right_rightInfo.getId().equals(left_rightInfo.getId())){
                    //左右权益id不一致时各自单独成行显示
                    memberRightEntity.setItem_type(2);
                    memberRightEntity.setRight_copy(right_rightInfo.getCopy());
                    memberRightEntity.setRight_icon(right_rightInfo.getIcon());
                    memberRightEntity.setRight_icon_special(right_rightInfo.getIcon_special());
                    memberRightEntity.setRight_name(right_rightInfo.getName());
                    memberRightEntity.setRight_id(right_rightInfo.getId());
                    memberRightEntity.setRight_pic(right_rightInfo.getPic());
                    memberRightEntity.setRight_show_icon(true);

                    // Here the left-only row is appended before the right row.
                    MatchMemberRightEntity memberRightEntity2=new MatchMemberRightEntity();

                    memberRightEntity2.setItem_type(2);
                    memberRightEntity2.setLeft_copy(left_rightInfo.getCopy());
                    memberRightEntity2.setLeft_icon(left_rightInfo.getIcon());
                    memberRightEntity2.setLeft_icon_special(left_rightInfo.getIcon_special());
                    memberRightEntity2.setLeft_name(left_rightInfo.getName());
                    memberRightEntity2.setLeft_id(left_rightInfo.getId());
                    memberRightEntity2.setLeft_pic(left_rightInfo.getPic());
                    memberRightEntity2.setLeft_show_icon(true);
                    memberRightEntityList.add(memberRightEntity2);
                }else if(left_rightInfo==null){
                    //本下标只有右边权益的时候,显示权益
                    memberRightEntity.setItem_type(2);
                    memberRightEntity.setRight_copy(right_rightInfo.getCopy());
                    memberRightEntity.setRight_icon(right_rightInfo.getIcon());
                    memberRightEntity.setRight_icon_special(right_rightInfo.getIcon_special());
                    memberRightEntity.setRight_name(right_rightInfo.getName());
                    memberRightEntity.setRight_id(right_rightInfo.getId());
                    memberRightEntity.setRight_pic(right_rightInfo.getPic());
                    memberRightEntity.setRight_show_icon(true);

                }
                memberRightEntityList.add(memberRightEntity);
            }
        }

    }
    /**
     * Pairs infos by id rather than by position, then sorts them. The larger side, the left one
     * only when strictly larger, adds one row per info with the other side's same-id info filled
     * in. Each info on the smaller side that has no same-id partner becomes a one-sided row. All
     * rows are then sorted by sort ascending and appended to the caller's list after its name row.
     */
    private void setRightInfoNew(List<MatchMemberRightEntity> memberRightEntityList, MatchVideoAllProductEntity.ProductRight leftProductRightEntity,
                              MatchVideoAllProductEntity.ProductRight rightProductRightEntity, int left_rightInfo_size, int right_rightInfo_size) {
        // The rows for this one right are collected and sorted separately, so sorting never moves
        // the header or the rows of other rights.
        List<MatchMemberRightEntity> noSortRights=new ArrayList<>();
        if(left_rightInfo_size>right_rightInfo_size){//根据左商品的数据循环
            //首先添加左边的权益，在循环右边权益同id的填充进对应左边的item上
            for(int i=0;i<left_rightInfo_size;i++){
                MatchMemberRightEntity memberRightEntity=new MatchMemberRightEntity();
                MatchVideoAllProductEntity.ProductRightInfo left_rightInfo=leftProductRightEntity.getRightsInfo().get(i);
                memberRightEntity.setItem_type(2);
                memberRightEntity.setLeft_copy(left_rightInfo.getCopy());
                memberRightEntity.setLeft_icon(left_rightInfo.getIcon());
                memberRightEntity.setLeft_icon_special(left_rightInfo.getIcon_special());
                memberRightEntity.setLeft_name(left_rightInfo.getName());
                memberRightEntity.setLeft_id(left_rightInfo.getId());
                memberRightEntity.setLeft_pic(left_rightInfo.getPic());
                // A merged row takes its sort value from the driving side's info.
                memberRightEntity.setSort(left_rightInfo.getSort());
                memberRightEntity.setLeft_show_icon(true);
                //向对应左边权益添加右边权益信息
                for(int m=0;m<right_rightInfo_size;m++){
                    MatchVideoAllProductEntity.ProductRightInfo right_rightInfo=rightProductRightEntity.getRightsInfo().get(m);
                    // If several infos on the other side share the id, the fields of the last
                    // match win.
                    if(right_rightInfo.getId().equals(left_rightInfo.getId())){
                        memberRightEntity.setRight_copy(right_rightInfo.getCopy());
                        memberRightEntity.setRight_icon(right_rightInfo.getIcon());
                        memberRightEntity.setRight_icon_special(right_rightInfo.getIcon_special());
                        memberRightEntity.setRight_name(right_rightInfo.getName());
                        memberRightEntity.setRight_id(right_rightInfo.getId());
                        memberRightEntity.setRight_pic(right_rightInfo.getPic());
                        memberRightEntity.setRight_show_icon(true);
                    }
                }
                noSortRights.add(memberRightEntity);
            }
            //在上面的基础上循环右边权益，判断是否有同id的右边权益，如果没有就单独成行添加进memberRightEntityList
            for(int i=0;i<right_rightInfo_size;i++){
                // Second pass: infos on the smaller side that have no same-id partner become their
                // own rows, each with its own sort value.
                MatchVideoAllProductEntity.ProductRightInfo right_rightInfo=rightProductRightEntity.getRightsInfo().get(i);
                boolean hasSameID=false;
                for(int m=0;m<left_rightInfo_size;m++){
                    MatchVideoAllProductEntity.ProductRightInfo left_rightInfo=leftProductRightEntity.getRightsInfo().get(m);
                    if(left_rightInfo.getId().equals(right_rightInfo.getId())){
                        hasSameID=true;
                        break;
                    }
                }
                if(!hasSameID){
                    MatchMemberRightEntity memberRightEntity=new MatchMemberRightEntity();
                    memberRightEntity.setItem_type(2);
                    memberRightEntity.setRight_copy(right_rightInfo.getCopy());
                    memberRightEntity.setRight_icon(right_rightInfo.getIcon());
                    memberRightEntity.setRight_icon_special(right_rightInfo.getIcon_special());
                    memberRightEntity.setRight_name(right_rightInfo.getName());
                    memberRightEntity.setRight_id(right_rightInfo.getId());
                    memberRightEntity.setRight_pic(right_rightInfo.getPic());
                    memberRightEntity.setSort(right_rightInfo.getSort());
                    memberRightEntity.setRight_show_icon(true);
                    noSortRights.add(memberRightEntity);
                }
            }
            // Sorting interleaves matched and unmatched rows by their sort values, so the final
            // order follows the data, not the pass that added each row.
            Collections.sort(noSortRights, comparator);
            memberRightEntityList.addAll(noSortRights);
        }else {//根据右商品的数据循环，规则同上，差不多

            // Equal sizes also land here, so on a tie the right side drives.
            for(int i=0;i<right_rightInfo_size;i++){
                MatchMemberRightEntity memberRightEntity=new MatchMemberRightEntity();
                MatchVideoAllProductEntity.ProductRightInfo right_rightInfo=rightProductRightEntity.getRightsInfo().get(i);
                memberRightEntity.setItem_type(2);
                memberRightEntity.setRight_copy(right_rightInfo.getCopy());
                memberRightEntity.setRight_icon(right_rightInfo.getIcon());
                memberRightEntity.setRight_icon_special(right_rightInfo.getIcon_special());
                memberRightEntity.setRight_name(right_rightInfo.getName());
                memberRightEntity.setRight_id(right_rightInfo.getId());
                memberRightEntity.setRight_pic(right_rightInfo.getPic());
                memberRightEntity.setSort(right_rightInfo.getSort());
                memberRightEntity.setRight_show_icon(true);
                //向对应右边权益添加左边权益信息
                for(int m=0;m<left_rightInfo_size;m++){
                    MatchVideoAllProductEntity.ProductRightInfo left_rightInfo=leftProductRightEntity.getRightsInfo().get(m);
                    if(right_rightInfo.getId().equals(left_rightInfo.getId())){
                        memberRightEntity.setLeft_copy(left_rightInfo.getCopy());
                        memberRightEntity.setLeft_icon(left_rightInfo.getIcon());
                        memberRightEntity.setLeft_icon_special(left_rightInfo.getIcon_special());
                        memberRightEntity.setLeft_name(left_rightInfo.getName());
                        memberRightEntity.setLeft_id(left_rightInfo.getId());
                        memberRightEntity.setLeft_pic(left_rightInfo.getPic());
                        memberRightEntity.setLeft_show_icon(true);
                    }
                }
                noSortRights.add(memberRightEntity);
            }

            // Left infos with no same-id partner on the right become left-only rows.
            for(int i=0;i<left_rightInfo_size;i++){
                MatchVideoAllProductEntity.ProductRightInfo left_rightInfo=leftProductRightEntity.getRightsInfo().get(i);
                boolean hasSameID=false;
                for(int m=0;m<right_rightInfo_size;m++){
                    MatchVideoAllProductEntity.ProductRightInfo right_rightInfo=rightProductRightEntity.getRightsInfo().get(m);
                    if(left_rightInfo.getId().equals(right_rightInfo.getId())){
                        hasSameID=true;
                        break;
                    }
                }
                if(!hasSameID){
                    MatchMemberRightEntity memberRightEntity=new MatchMemberRightEntity();
                    memberRightEntity.setItem_type(2);
                    memberRightEntity.setLeft_copy(left_rightInfo.getCopy());
                    memberRightEntity.setLeft_icon(left_rightInfo.getIcon());
                    memberRightEntity.setLeft_icon_special(left_rightInfo.getIcon_special());
                    memberRightEntity.setLeft_name(left_rightInfo.getName());
                    memberRightEntity.setLeft_id(left_rightInfo.getId());
                    memberRightEntity.setLeft_pic(left_rightInfo.getPic());
                    memberRightEntity.setSort(left_rightInfo.getSort());
                    memberRightEntity.setLeft_show_icon(true);
                    noSortRights.add(memberRightEntity);
                }
            }
            // Example: left [a sort 1, b sort 3] and right [a sort 1, c sort 2] tie on size, so
            // the right drives and adds a (both sides) and c (right only); b has no partner and is
            // added; sorting gives a, c, b.
            Collections.sort(noSortRights, comparator);
            memberRightEntityList.addAll(noSortRights);
        }

    }


    /**
     * Joins the product ids and the package rule ids of the given rows into two comma-separated
     * strings: index 0 holds the ids and index 1 the rule ids. Example: ids 101 and 102 with rule
     * ids 7 and 8 give ["101,102","7,8"].
     */
    @Override
    public String[] getVipProProductIdAndPkgs(List<MatchVideoProductEntity> products) {
        // Null or empty input returns two empty strings.
        String[] pid=new String[]{"",""};
        StringBuilder builder=new StringBuilder();
        StringBuilder pBuilder=new StringBuilder();
        if(products!=null&&products.size()>0){
            for(MatchVideoProductEntity productEntity:products){
                // Each value is turned into text with +"" before the empty check.
                if(!TextUtils.isEmpty(productEntity.getMatchProduct().getProductId()+"")){
                    builder.append(productEntity.getMatchProduct().getProductId());
                    builder.append(",");
                }
                if(!TextUtils.isEmpty(productEntity.getMatchProduct().getPackageRuleId()+"")){
                    pBuilder.append(productEntity.getMatchProduct().getPackageRuleId());
                    pBuilder.append(",");
                }

            }
            // Only the last comma, the one after the final value, is removed.
            builder.deleteCharAt(builder.lastIndexOf(","));
            pBuilder.deleteCharAt(pBuilder.lastIndexOf(","));
            pid[0]=builder.toString();
            pid[1]=pBuilder.toString();
        }
        return pid;
    }

}
