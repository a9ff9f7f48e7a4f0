/*
 * Loads a commentator's JSON profile by id and delivers its data bean through a callback.
 * Per-instance state keeps a repeat request for the same id from starting a second load. Each call
 * stores the latest caller's callback in a field, so only the most recent caller hears the result.
 * Each request also builds a fresh inner callback and stores it, and responses from older inner
 * callbacks are dropped by comparing against that field.
 */
package com.ixsatro.business.repository.anchor;

import android.text.TextUtils;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.anchor.TYCommentatorBean;
import com.ixsatro.business.entity.anchor.TYCommentatorEntity;

import java.util.Objects;

/**
 * 获取解说员信息
 */
public class TYCommentatorRepository {

    /**
     * Inner callback of the newest request; a response arriving on any other instance is ignored.
     */
    private TYHttpCallback<TYCommentatorEntity> mInnerCb;
    private TYHttpCallback<TYCommentatorBean> mCallback;
    private String mCommentatorId;
    /**
     * True from the start of a request until its current inner callback gets success or error.
     */
    private boolean mLoading;
    private TYCommentatorBean mCommentatorBean;

    public void getCommentator(String commentatorId, TYHttpCallback<TYCommentatorBean> callback) {
        if (TextUtils.isEmpty(commentatorId)) return;

        mCallback = callback;
        if (Objects.equals(mCommentatorId, commentatorId)) {
            // The same id is already loading, so no new request is sent; the request in flight
            // reports to the callback just stored.
            if (mLoading) return;

            if (mCallback != null && mCommentatorBean != null) {
                mCallback.onSuccess(mCommentatorBean);
            }
        }

        // A new id, or the same id with no load running, starts a fresh request and replaces the
        // stored id.
        mLoading = true;
        mCommentatorBean = null;
        mCommentatorId = commentatorId;
        String url = "https://media.example/resource/json/commentator/commentator_%s.json";
        url = String.format(url, commentatorId);

        mInnerCb = new TYHttpCallback<TYCommentatorEntity>() {
            @Override
            public void onSuccess(TYCommentatorEntity value) {
                // A newer request has replaced this one, so its result is discarded and mLoading
                // is left for the newer request to clear.
                if (mInnerCb != this) return;

                mLoading = false;
                TYCommentatorBean data = value == null ? null :value.getRetData();
                if (mCallback != null) mCallback.onSuccess(data);
            }

            @Override
            public void onError(TYHttpError error) {
                if (mInnerCb != this) return;

                mLoading = false;
                if (mCallback != null) mCallback.onError(error);
            }
        };
        TYBusinessApi.getInstance().getHttpApi().get(url, null, null, TYCommentatorEntity.class, mInnerCb);
    }
}
