/*
 * Joins business, click and common-parameter interfaces into one type, which
 * AdDefaultListenerProxy implements.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IAdListener extends IAdBusinessListener, IAdClickedListener, IAdCommonParameterFetcher {

}
