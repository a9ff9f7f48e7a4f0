/*
 * Mutable holder of an order id, nested as the data of PELSGuessLotteryOrderEntity.
 */
package com.ixsatro.businessui.lib.pages.webview.control

internal class PELSGuessLotteryOrderData(var orderId: String? = null)
