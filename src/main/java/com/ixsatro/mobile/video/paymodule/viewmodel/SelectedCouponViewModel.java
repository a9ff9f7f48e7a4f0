/*
 * Keeps three LiveData holders for a coupon picker: the chosen coupon and the valid and invalid
 * coupon lists. Each getter hands out the same mutable holder, so callers both set values and
 * observe them. This class never sets a value itself, so each holder starts empty.
 */
package com.ixsatro.mobile.video.paymodule.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixsatro.mobile.common.entity.UserCouponEntity;

import java.util.List;

public class SelectedCouponViewModel extends ViewModel {
    private final MutableLiveData<UserCouponEntity.Coupon> mSelectedLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<UserCouponEntity.Coupon>> mValidCouponsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<UserCouponEntity.Coupon>> mInvalidCouponsLiveData=new MutableLiveData<>();
    public MutableLiveData<UserCouponEntity.Coupon> getSelectedLiveData() {
        return mSelectedLiveData;
    }
    public MutableLiveData<List<UserCouponEntity.Coupon>> getValidCouponsLiveData() {
        return mValidCouponsLiveData;
    }
    public MutableLiveData<List<UserCouponEntity.Coupon>> getInvalidCouponsLiveData() {
        return mInvalidCouponsLiveData;
    }
}
