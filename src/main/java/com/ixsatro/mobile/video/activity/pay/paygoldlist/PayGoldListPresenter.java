/*
 * Loads one page of gold records for the stored user and hands them to the base presenter's
 * setDataList. Each successful response rebuilds the shared items list from scratch. On page 1
 * with records, it first inserts a summary header carrying the totals and the popup config, then
 * appends that page's records. An unsuccessful response shows the empty state, and a network
 * failure passes the message to the view.
 */
package com.ixsatro.mobile.video.activity.pay.paygoldlist;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.GoldListEntity;
import com.ixsatro.mobile.video.activity.base.RefreshBasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PayGoldListPresenter extends RefreshBasePresenter<PayGoldListView, GoldListEntity.RetDataBean.DataListBean> {

    /**
     * Kept across loads but written only on page 1 with records, so later pages leave these totals
     * unchanged.
     */
    private String expireTotal;

    private String total;

    /**
     * Reused for every response and cleared at its start, so it never carries records from a
     * previous page.
     */
    private List<GoldListEntity.RetDataBean.DataListBean> items = new ArrayList<>();

    public PayGoldListPresenter(PayGoldListView mvpView) {
        super(mvpView);
    }

    @Override
    public void loadData() {
        String url = "https://task.api-host.example/task_api/score/getRecordByUserId?userId={userId}&type={type}&pageNum={pageNum}&pageSize={pageSize}";
        // Placeholders are filled in turn: type is always 2 and pageSize is 10. For example,
        // pageIndex 3 yields pageNum=3 with pageSize=10.
        url = url.replace("{userId}", SSPreference.getInstance().getUserId());
        url = url.replace("{type}", "2");
        url = url.replace("{pageNum}", pageIndex + "");
        url = url.replace("{pageSize}", 10 + "");
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<GoldListEntity>() {
            @Override
            public void onSuccess(GoldListEntity goldListEntity) {
                if (goldListEntity != null && goldListEntity.isOK()) {
                    items.clear();
                    if (pageIndex == 1 && goldListEntity.getRetData() != null && goldListEntity.getRetData().getDataList() != null && goldListEntity.getRetData().getDataList().size() != 0) {
                        GoldListEntity.RetDataBean.ExtMapBean extMap = goldListEntity.getRetData().getExtMap();
                        // Missing ext data or missing fields fall back to "0", so the header
                        // always has values to display.
                        if (extMap != null && extMap.getExpireTotal() != null) {
                            expireTotal = extMap.getExpireTotal();
                        } else {
                            expireTotal = "0";
                        }

                        if (extMap != null && extMap.getTotal() != null) {
                            total = extMap.getTotal();
                        } else {
                            total = "0";
                        }

                        GoldListEntity.RetDataBean.PopupConfigBean popupConfig = extMap != null
                                ? extMap.getPopupConfig()
                                : null;
                        // The header is built with 0 as its first argument, matching item type 0,
                        // which the adapter's GoldTotal delegate renders.
                        GoldListEntity.RetDataBean.DataListBean itme = new GoldListEntity.RetDataBean.DataListBean(0
                                , expireTotal
                                , total
                                , popupConfig);
                        items.add(itme);
                    }
                    // Runs on every successful page; a missing getRetData() or getDataList() adds
                    // no records.
                    if (goldListEntity.getRetData() != null && goldListEntity.getRetData().getDataList() != null) {
                        items.addAll(goldListEntity.getRetData().getDataList());
                    }
                    if (mvpView != null) {
                        mvpView.hide();
                    }
                    setDataList(items);
                } else {
                    // Reached for a null entity or one whose isOK check fails.
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (mvpView != null) {
                    mvpView.showError(errorMessage);
                }
            }

            @Override
            public Class getClassType() {
                return GoldListEntity.class;
            }
        });

    }
}
