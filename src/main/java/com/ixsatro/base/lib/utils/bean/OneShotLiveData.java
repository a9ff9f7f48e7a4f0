package com.ixsatro.base.lib.utils.bean;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;

/**
 * 一次性消耗的 LiveData 基类
 * 核心需求：
 * 1. 一次性消耗（消耗后不再通知老观察者）—— observe中标记已消耗
 * 2. 相同值不重复通知给老观察者 —— setValue/postValue时判重
 */
public class OneShotLiveData<T> extends MutableLiveData<T> {

    private T mConsumedData;

    private boolean mResetPending;

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Every observer is wrapped. mConsumedData is shared by all observers, so once one
        // observer consumes a value, the others skip that same value.
        super.observe(owner, data -> {
            // Null values never reach the observer, so setting null cannot be used as an event.
            if (data == null) {
                return;
            }
            if (Objects.equals(data, mConsumedData)) {
                return;
            }
            // This value is recorded before delivery. A lifecycle re-delivery of the same value is
            // therefore suppressed, even to a newly added observer.
            mConsumedData = data;
            observer.onChanged(data);
        });
    }

    // 手动重置，重新允许相同值通知
    public void resetConsumed() {
        mConsumedData = null;
        mResetPending = true;
    }

    @Override
    public void setValue(T value) {
        // Unless resetConsumed was called, an equal value is dropped here before any dispatch.
        // Example: two setValue("a") calls in a row notify only once.
        if (!mResetPending && Objects.equals(value, getValue())) {
            return;
        }
        mResetPending = false;
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        // getValue does not yet reflect a value still pending from an earlier post, so two posts
        // in quick succession are both queued. After resetConsumed an equal value is posted too.
        if (!mResetPending && Objects.equals(value, getValue())) {
            return;
        }
        super.postValue(value);
    }
}
