/*
 * Receives NewsBiz outcomes: parsed response, error message, or thrown exception.
 */
package com.ixsatro.mobile.video.Biz;

public interface RequestCallBack<T> {
    void onSuccess(T res, NewsBiz.ResponseType type, String pageNum);
    void onFailure(String msg);
    void onCatch();
}
