/*
 * One query method through which implementers report a boolean first-buy flag.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.listener;

public interface IFirstBuyListener {

    public boolean isFirstBuy();
}
