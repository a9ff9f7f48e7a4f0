/*
 * Loads the stored user's order page and a separate gift record list (MarkUpPurchaseBean), joins
 * them, and reports results to an IMyOrderView. getAllOrderData starts both requests together.
 * Each callback sets its own completion flag and calls handleOrderData, which does nothing until
 * both flags are set, so whichever response arrives last triggers the join. The two flags,
 * orderList and markUpPurchaseBeanList are shared by these callbacks. The jump gift request and
 * the invoice config request report straight to the view and leave that shared state alone.
 */
package com.ixsatro.mobile.video.activity.order.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.InvoiceShowConfigEntity;
import com.ixsatro.mobile.common.entity.MarkUpPurchaseEntity;
import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.activity.order.view.IMyOrderView;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.List;

public class MyOrderPresenter extends BasePresenter implements IMyOrderPresenter {
    /**
     * Typed reference to the view passed in, used for every result callback.
     */
    private IMyOrderView iMyOrderView;
    public MyOrderPresenter(IMyOrderView mvpView) {
        super(mvpView);
        iMyOrderView = mvpView;
    }

    /**
     * Gift records from the last response with code 200; a later non-200 or failed response leaves
     * this value in place.
     */
    private List<MarkUpPurchaseEntity.MarkUpPurchaseBean> markUpPurchaseBeanList;
    /**
     * Orders from the last accepted order response; it is replaced whenever the code is 200 and
     * retData exists, even by a null list.
     */
    private List<OrdersEntity.Order> orderList;
    /**
     * Set only when the order request returned a non-null list; this is one of the two gates in
     * handleOrderData.
     */
    private boolean loadOrderSuccess = false;
    /**
     * Set whenever the gift request finishes, success or failure, so missing gift data never holds
     * back the order list.
     */
    private boolean loadJJGOrderSuccess = false;

    /**
     * Fetches the gift records for the stored user id. It marks the gift side finished on every
     * path, including an exception thrown by httpGet itself, then tries the join.
     */
    public void getJJGOrderData() {
        try {
            loadJJGOrderSuccess = false;
            JSONObject hashMap = new JSONObject();
            hashMap.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            HttpUtils.httpGet("https://payments.example/api/welfare/orderGiftList", hashMap, new HttpUtils.RequestCallBack<MarkUpPurchaseEntity>() {
                @Override
                public void onSuccess(MarkUpPurchaseEntity markUpPurchaseEntity) {
                    try {
                        loadJJGOrderSuccess = true;
                        // A non-200 code keeps the previous markUpPurchaseBeanList but still
                        // counts as finished.
                        if(markUpPurchaseEntity.getCode().equals("200")){
                            markUpPurchaseBeanList = markUpPurchaseEntity.getData();
                        } 
                        handleOrderData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String resultException) {
                    Logcat.i("------------",resultException);
                    loadJJGOrderSuccess = true;
                    handleOrderData();
                }

                @Override
                public Class getClassType() {
                    return MarkUpPurchaseEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loadJJGOrderSuccess  = true;
            handleOrderData();
        }
    }

    /**
     * Fetches one page of 20 orders. A failure leaves the flag unset and never calls handleOrderData,
     * so the gift callback cannot merge with a stale orderList from an earlier call.
     */
    public void requestOrders(int page) {
        // Cleared first so a gift callback arriving before this response finds one flag false and
        // cannot join.
        loadOrderSuccess = false;

        // pageNum is sent as text, so page 3 goes as "3"; the page size is fixed at twenty.
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("pageNum", page+"")
                .put("pageSize", "20");

        try {
            SSDas.getInstance().post(SSDasReq.USER_ORDER_LIST, params, new SSHandler() {
            @Override
            public void onSuccess(SSHandler.SResp resp) {
                OrdersEntity ordersEntity = (OrdersEntity) resp.getEntity();
                OrdersEntity.RetData ret_data = ordersEntity.getRetData();
                // Both a 200 code and a retData are needed; otherwise the view gets the error at
                // once and the flag stays false.
                if (ordersEntity.getResCode().equals("200") && ret_data != null) {
                    //成功
                    orderList = ret_data.getOrderList();
                    // orderList is assigned before this check, so a null list replaces the
                    // previous page, and the view is told there is no data.
                    if (orderList != null) {
                        loadOrderSuccess = true;
                        handleOrderData();
                    } else {
                        //暂无数据
                        iMyOrderView.requestOrdersError();
                    }
                } else {
                    //数据异常
                    iMyOrderView.requestOrdersError();
                }
            }

            @Override
            public void onFailed(SSHandler.EResp resp) {
                //数据异常
                iMyOrderView.requestOrdersError();
                loadOrderSuccess = false;
            }
        }, true);
        } catch (Exception e) {
            // Covers exceptions thrown by post itself, before any callback runs.
            e.printStackTrace();
            //数据异常
            iMyOrderView.requestOrdersError();
            loadOrderSuccess = false;
        }
    }

    @Override
    public void getAllOrderData(int page) {
        // Without a network neither request is sent, and the flags and lists keep their earlier
        // values.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            //无网络
            iMyOrderView.showNetError();
            return;
        }
        loadOrderSuccess = false;
        loadJJGOrderSuccess = false;
        // Both requests run at the same time; the order in which their callbacks arrive does not
        // matter because handleOrderData waits for both flags.
        requestOrders(page);
        getJJGOrderData();
    }

    /**
     * Called from each callback and acts only once both are done. A non-empty orderList is shown
     * after gift records are attached; an empty or null one is reported as an error.
     */
    public void handleOrderData(){
        if(loadOrderSuccess&&loadJJGOrderSuccess){
            if (orderList != null && !orderList.isEmpty()){
                //成功
                if(markUpPurchaseBeanList!=null&&!markUpPurchaseBeanList.isEmpty()){
                    // Each gift record goes to the first order with an equal orderId, and the
                    // inner scan then stops. Example: gifts for orders A and C against orders A,
                    // B, C attach to A and C and leave B alone. Two gifts for A leave A with the
                    // later one. Work grows as gifts times orders.
                    for (int i = 0; i < markUpPurchaseBeanList.size(); i++) {
                        MarkUpPurchaseEntity.MarkUpPurchaseBean markUpPurchaseBean = markUpPurchaseBeanList.get(i);
                        for (int j = 0; j < orderList.size(); j++) {
                            OrdersEntity.Order order = orderList.get(j);
                            if(markUpPurchaseBean.getOrderId().equals(order.getOrderId())){
                                order.setMarkUpPurchaseBean(markUpPurchaseBean);
                                break;
                            }
                        }
                    }
                }
                // The same list object is passed on, with matching gifts now set on its order
                // objects.
                iMyOrderView.requestOrdersSuccess(orderList);
            }else{
                //暂无数据
                iMyOrderView.requestOrdersError();
            }
        }
    }

    /**
     * Gets the same gift list for the stored user but hands it unmerged to the view, without
     * touching the flags or shared fields. A non-200 code, a failure or an exception gives the
     * view no callback.
     */
    public void getJJGOrderDataForJump(final String orderId) {
        try {
            JSONObject hashMap = new JSONObject();
            hashMap.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            HttpUtils.httpGet("https://payments.example/api/welfare/orderGiftList", hashMap, new HttpUtils.RequestCallBack<MarkUpPurchaseEntity>() {
                @Override
                public void onSuccess(MarkUpPurchaseEntity markUpPurchaseEntity) {
                    try {
                        if(markUpPurchaseEntity.getCode().equals("200")){
                            iMyOrderView.getJJGOrderDataSuccess(markUpPurchaseEntity.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String resultException) {
                    Logcat.i("------------",resultException);

                }

                @Override
                public Class getClassType() {
                    return MarkUpPurchaseEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the invoice display config with no parameters. Success needs a non-null entity, an
     * OK code and non-null data. Every other path, including exceptions inside the success handler
     * or from httpGet, calls getInvoiceShowConfigError.
     */
    public void getInvoiceShowConfig(){
        try {
            HttpUtils.httpGet("https://invoices.example/api/invoice/showConfig", null, new HttpUtils.RequestCallBack<InvoiceShowConfigEntity>() {
                @Override
                public void onSuccess(InvoiceShowConfigEntity invoiceShowConfigEntity) {
                    try {
                        if(invoiceShowConfigEntity!=null&&invoiceShowConfigEntity.isCodeOK()&&invoiceShowConfigEntity.getData()!=null){
                            iMyOrderView.getInvoiceShowConfigSuccess(invoiceShowConfigEntity.getData());
                        }else{
                            iMyOrderView.getInvoiceShowConfigError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        iMyOrderView.getInvoiceShowConfigError();
                    }
                }

                @Override
                public void onFailure(String resultException) {
                    Logcat.i("------------",resultException);
                    iMyOrderView.getInvoiceShowConfigError();
                }

                @Override
                public Class getClassType() {
                    return InvoiceShowConfigEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            //数据异常
            iMyOrderView.getInvoiceShowConfigError();
        }
    }
}
