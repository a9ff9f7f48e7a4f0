/*
 * Singleton that fetches, caches and reports two popup ads: the home popup and the member popup.
 * Both flows work the same way. A check method either reports cached data to its listener or
 * starts a request. The response fills the image URL, the jump URI and the impression and click
 * tracking lists, and the report methods send those lists when the popup is shown or tapped.
 * Boolean flags shared by these methods allow one request in flight per flow, stop further
 * requests after a 204 no-ad reply, and end the checks once a popup has been shown.
 */
package com.ixsatro.mobile.video.service;

import android.text.TextUtils;

import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushADService {
    /**
     * Eagerly created single instance; all state below is shared by every caller through shared().
     */
    private static final PushADService instance = new PushADService();

    // popup
    public List<String> imp_pop = new ArrayList<>();
    /**
     * Together with imp_pop, collects tracking URLs from each creative inspected in a reply;
     * reportPushShow and reportPushClick send these lists.
     */
    public List<String> clk_pop = new ArrayList<>();
    public String iconUrl_pop = "";
    public String jumpUri_pop = "";
    /**
     * Appended to the creative's jump URI on each parsed creative while it is non-empty.
     */
    public String s23Str_pop = "&s2=home&s3=p-gbtc-1";
    // popupvip
    public List<String> imp_my_pop = new ArrayList<>();
    public List<String> clk_my_pop = new ArrayList<>();
    public String iconUrl_my_pop = "";
    public String jumpUri_my_pop = "";
    public String s23Str_my_pop = "&s2=my.home&s3=p-gbtc-1";

    /**
     * Set by reportPushShow; once it is true, checkCanShowPop returns before doing anything else.
     */
    public boolean hasShowPop = false;
    /**
     * Set when a parsed creative leaves a non-empty image URL; later checks then answer from cache
     * instead of requesting again.
     */
    public boolean canShowPop = false;
    public boolean hasShowMyMemberPop = false;
    public boolean canShowMyMemberPopup = false;
    /**
     * Blocks concurrent home popup requests; every callback path clears it.
     */
    private boolean popBlock = false;
    private boolean myMemberPopupBlock = false;
    /**
     * Set only after a 204 reply; from then on, each home check reports failure without sending a
     * request.
     */
    private boolean noPopAd = false;
    private boolean noMemberPopupAd = false;

    /**
     * Copied from each creative inspected, so it holds the last one's value; -1 until a reply is
     * parsed.
     */
    public int loop = -1;

    public static PushADService shared() {
        return instance;
    }

    private PushADService() {
    }

    /**
     * The order matters: a known no-ad state is reported first, then an already shown popup ends
     * the check, then cached data is reported or a request begins.
     */
    public void checkCanShowPop() {
        if (noPopAd) {
            if (mListenerPop != null) {
                mListenerPop.onGetPopADDataFaild();
            }
            return;
        }
        if (hasShowPop) return; // 已经走到了显示逻辑，不再进行数据预判
        if (canShowPop) {
            if (canShowPop && mListenerPop != null) {
                mListenerPop.onGetPopADDataSuccess();
            }
        } else {
            getPushADContent();
        }
    }

    /**
     * Unlike the home flow, the no-ad state returns here without a callback, and this flow's
     * listener has only a success callback.
     */
    public void checkCanShowMyMemberPopup() {
        if (noMemberPopupAd) return;
        if (hasShowMyMemberPop) return; // 已经走到了显示逻辑，不再进行数据预判
        if (canShowMyMemberPopup) {
            if (canShowMyMemberPopup && mListenerBanner != null) {
                mListenerBanner.onGetPopupADDataSuccess();
            }
        } else {
            getMyMemberPopupADContent();
        }
    }

    /**
     * 首页广告弹窗监听
     */
    public OnPopADDataDoneListener mListenerPop = null;

    public interface OnPopADDataDoneListener {
        void onGetPopADDataSuccess();

        void onGetPopADDataFaild();
    }

    /**
     * 我的-开通会员广告弹窗监听
     */
    public OnBannerADDataDoneListener mListenerBanner = null;

    public interface OnBannerADDataDoneListener {
        void onGetPopupADDataSuccess();
    }

    /**
     * hasShowPop is set before reporting, so the popup counts as shown even if reporting throws;
     * any exception is swallowed.
     */
    public void reportPushShow() {
        try {
            hasShowPop = true;
            if (null != imp_pop && imp_pop.size() > 0) {
                SportAdUtils.report(imp_pop);
            }
        } catch (Exception e) {
        }
    }

    public void reportPushClick() {
        try {
            if (null != clk_pop && clk_pop.size() > 0) {
                SportAdUtils.report(clk_pop);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Member counterpart of reportPushShow: after this call, checkCanShowMyMemberPopup returns
     * without doing anything.
     */
    public void reportMemberPopShow() {
        try {
            hasShowMyMemberPop = true;
            if (null != imp_my_pop && imp_my_pop.size() > 0) {
                SportAdUtils.report(imp_my_pop);
            }
        } catch (Exception e) {
        }
    }

    public void reportMemberPopClick() {
        try {
            if (null != clk_my_pop && clk_my_pop.size() > 0) {
                SportAdUtils.report(clk_my_pop);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once when data is cached or a request is pending, so repeated calls keep at most
     * one request in flight.
     */
    public void getPushADContent() {
        if (canShowPop) return; // 已经有数据，直接返回
        if (popBlock) return;   // 已经有请求
        popBlock = true;
        Map<String, String> params = SportAdUtils.generateParams("popup", "", "", "0");
        SportAdUtils.reqSportAd(params, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntity) {
                try {
                    if (null != sportAdEntity && sportAdEntity.isOK() && sportAdEntity.getRetData() != null) {
                        List<SportAdEntity.RetDataBean.AdmBean> admsBeans = sportAdEntity.getRetData().getAdm();
                        if (null != admsBeans && admsBeans.size() > 0) {
                            // Walks the creatives in order and stops at the first that leaves a
                            // non-empty image URL. Jump URI and loop are overwritten by each
                            // creative visited, while tracking URLs accumulate from all of them.
                            for (int i = 0; i < admsBeans.size(); i++) {
                                SportAdEntity.RetDataBean.AdmBean admBean = admsBeans.get(i);
                                SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = admBean.getCreative();
                                if (null != creativeBean) {
                                    List<String> imgList = creativeBean.getImg();
                                    jumpUri_pop = creativeBean.getUri();
                                    if (!TextUtils.isEmpty(s23Str_pop)) { // 拼接 s3 参数
                                        // For example, a URI "u?a=1" becomes
                                        // "u?a=1&s2=home&s3=p-gbtc-1".
                                        jumpUri_pop = jumpUri_pop + s23Str_pop;
                                    }
                                    if (null != creativeBean.getImp() && creativeBean.getImp().size() > 0) {
                                        imp_pop.addAll(creativeBean.getImp());
                                    }
                                    if (null != creativeBean.getClk() && creativeBean.getClk().size() > 0) {
                                        clk_pop.addAll(creativeBean.getClk());
                                    }
                                    if (null != imgList && imgList.size() > 0) {
                                        iconUrl_pop = imgList.get(0);
                                    }
                                    if (!TextUtils.isEmpty(iconUrl_pop)) {
                                        canShowPop = true;
                                    }
                                    loop = creativeBean.getLoop();
                                    if (canShowPop) break;
                                }
                            }
                        }
                        // An OK reply in which no creative carries an image fires neither
                        // callback.
                        if (canShowPop && mListenerPop != null) {
                            mListenerPop.onGetPopADDataSuccess();
                        }
                    } else {
                        // A 204 result code marks the slot as having no ad, so later checks fail
                        // fast; any other non-OK reply only reports failure and leaves retries
                        // open.
                        if (null != sportAdEntity && sportAdEntity.getResCode().equalsIgnoreCase("204")) { // 204 无广告
                            noPopAd = true;
                            if (mListenerPop != null) {
                                mListenerPop.onGetPopADDataFaild();
                            }
                        } else {
                            if (mListenerPop != null) {
                                mListenerPop.onGetPopADDataFaild();
                            }
                        }

                    }
                } catch (Exception e) {
                    if (mListenerPop != null) {
                        mListenerPop.onGetPopADDataFaild();
                    }
                } finally {
                    // Runs on every path through the success callback, including exceptions, so a
                    // later call can start a new request.
                    popBlock = false;
                }

            }

            @Override
            public void onGetADFailure(String error) {
                popBlock = false;
                if (mListenerPop != null) {
                    mListenerPop.onGetPopADDataFaild();
                }
            }
        });


    }

    /**
     * Uses the same guards and parsing as getPushADContent for the member slot, but does not read
     * loop and reports no failures to any listener.
     */
    public void getMyMemberPopupADContent() {
        if (canShowMyMemberPopup) return; // 已经有数据，直接返回
        if (myMemberPopupBlock) return;   // 已经有请求
        myMemberPopupBlock = true;
        Map<String, String> params = SportAdUtils.generateParams("popupvip", "", "", "0");
        SportAdUtils.reqSportAd(params, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntity) {
                try {
                    if (null != sportAdEntity && sportAdEntity.isOK() && sportAdEntity.getRetData() != null) {
                        List<SportAdEntity.RetDataBean.AdmBean> admsBeans = sportAdEntity.getRetData().getAdm();
                        if (null != admsBeans && admsBeans.size() > 0) {
                            for (int i = 0; i < admsBeans.size(); i++) {
                                SportAdEntity.RetDataBean.AdmBean admBean = admsBeans.get(i);
                                SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = admBean.getCreative();
                                if (null != creativeBean) {
                                    List<String> imgList = creativeBean.getImg();
                                    jumpUri_my_pop = creativeBean.getUri();
                                    if (!TextUtils.isEmpty(s23Str_my_pop)) { // 拼接 s3 参数
                                        jumpUri_my_pop = jumpUri_my_pop + s23Str_my_pop;
                                    }
                                    if (null != creativeBean.getImp() && creativeBean.getImp().size() > 0) {
                                        imp_my_pop.addAll(creativeBean.getImp());
                                    }
                                    if (null != creativeBean.getClk() && creativeBean.getClk().size() > 0) {
                                        clk_my_pop.addAll(creativeBean.getClk());
                                    }

                                    if (null != imgList && imgList.size() > 0) {
                                        iconUrl_my_pop = imgList.get(0);
                                    }
                                    if (!TextUtils.isEmpty(iconUrl_my_pop)) {
                                        canShowMyMemberPopup = true;
                                    }
                                    if (canShowMyMemberPopup) break;
                                }
                            }
                        }
                        if (canShowMyMemberPopup && mListenerBanner != null) {
                            mListenerBanner.onGetPopupADDataSuccess();
                        }
                    } else {
                        if (null != sportAdEntity && sportAdEntity.getResCode().equalsIgnoreCase("204")) { // 204 无广告
                            // Only a 204 disables further member requests; any other failure
                            // allows a retry on the next check.
                            noMemberPopupAd = true;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    myMemberPopupBlock = false;
                }

            }

            @Override
            public void onGetADFailure(String error) {
                myMemberPopupBlock = false;
            }
        });


    }
}
