/*
 * Holds two pieces of account settings state as LiveData: whether ad info is enabled for the user,
 * and whether a linked-account feature is open along with its account number. Callers subscribe
 * through the two subscribe methods and then trigger the network calls, whose callbacks push their
 * results into the LiveData. changeAdStatus flips the current ad flag on the server and only
 * commits the flipped value when the request succeeds, restoring the old value otherwise.
 */
package com.iqiyi.pexui.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.login.PBLoginMgr;

import org.json.JSONObject;

public class SelectAdInfoViewModel extends ViewModel {
    private static final String TAG = "SelectAdInfoViewModel";
    /**
     * Null until checkUserAdInfoByIntent or changeAdStatus sets it, and changeAdStatus reads null
     * as false.
     */
    private final MediatorLiveData<Boolean> selectAdInfo = new MediatorLiveData<>();
    private final MediatorLiveData<CombineAccount> combineAccount = new MediatorLiveData<>();
    // 是否开启
    private static final String KEY_IS_OPEN = "is_open";

    // 关联的账号
    private static final String KEY_LINK_ACCOUNT_NUM = "link_acc_num";

    /**
     * Any failure, including a network error, is reported as false rather than left unset.
     */
    public void checkUserAdInfoByIntent(){
        BaseHttpRequest.checkAdInfo(new RequestCallback() {
            @Override
            public void onSuccess() {
                selectAdInfo.setValue(true);
            }

            @Override
            public void onFailed(String code, String msg) {
                selectAdInfo.setValue(false);
            }

            @Override
            public void onNetworkError() {
                selectAdInfo.setValue(false);
            }
        });
    }

    /**
     * Example: a current value of true gives status 1, so the request sends 1 ^ 1 = 0, success
     * publishes false and failure republishes true. A null value counts as 0, so the first toggle
     * asks for 1.
     */
    public void changeAdStatus(){
        Boolean value = selectAdInfo.getValue();
        int status = value != null && value ? 1 : 0;
        // 记录原来的状态，如果请求失败后回退
        boolean currentStatus = status == 1;
        // 状态取反
        PBLoginMgr.getInstance().updateUserTouch(1 ^ status, new RequestCallback() {
            @Override
            public void onSuccess() {
                // 将结果值取反
                selectAdInfo.setValue(!currentStatus);
            }

            // Setting the unchanged value still notifies active observers, so they can redraw the
            // prior state.
            @Override
            public void onFailed(String code, String msg) {
                selectAdInfo.setValue(currentStatus);
            }

            @Override
            public void onNetworkError() {
                selectAdInfo.setValue(currentStatus);
            }
        });
    }

    /**
     * 广告状态的观察者
     * @param owner 生命周期组件
     * @param observer 观察者
     */
    public void subscribeAdDataChanged(LifecycleOwner owner, Observer<Boolean> observer){
        selectAdInfo.observe(owner, observer);
    }

    /**
     * 关联账号状态的观察者
     * @param owner 生命周期组件
     * @param observer 观察者
     */
    public void subscribeCaDataChanger(LifecycleOwner owner, Observer<CombineAccount> observer){
        combineAccount.observe(owner, observer);
    }

    /**
     * Logged-out users get a closed result at once, with an empty account number and no request.
     */
    public void getCombineAccountInfoByIntent(){
        if (!PB.isLogin()) {
            combineAccount.setValue(new CombineAccount(false, ""));
            return;
        }
        // 查询关联账号信息
        PassportApi.requestAccountNum(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                PassportLog.d(TAG, "handleAccountManage : " + object);
                String code = PsdkJsonUtils.readString(object, "code");
                // A closed result is published when the code is not A00000 or is_open is missing
                // or false, and the account number is only passed on when the feature is open.
                if ("A00000".equals(code)) {
                    JSONObject data = PsdkJsonUtils.readObj(object, "data");
                    boolean isOpen = PsdkJsonUtils.readBoolean(data, KEY_IS_OPEN, false);
                    String accountNum = PsdkJsonUtils.readString(data, KEY_LINK_ACCOUNT_NUM);
                    if (isOpen){
                        combineAccount.setValue(new CombineAccount(true, accountNum));
                        return;
                    }
                }
                combineAccount.setValue(new CombineAccount(false, ""));
            }

            @Override
            public void onFailed(Object object) {
                PassportLog.d(TAG, "handleAccountManage onFailed");
                combineAccount.setValue(new CombineAccount(false, ""));
            }
        });
    }

    /**
     * Plain mutable holder posted to combineAccount, where accountNum is an empty string in every
     * closed result built here.
     */
    public static class CombineAccount{
        public CombineAccount(boolean isOpen, String accountNum){
            this.isOpen = isOpen;
            this.accountNum = accountNum;
        }
        public boolean isOpen;
        public String accountNum;

    }
}
