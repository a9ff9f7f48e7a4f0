package com.iqiyi.video.qyplayersdk.contentbuy;

/**
 * Receives the result of a buy info request.
 */
public interface IPlayerRequestCallBack<T> {
}
