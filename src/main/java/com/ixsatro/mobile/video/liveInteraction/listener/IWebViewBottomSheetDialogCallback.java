/*
 * Supplies an id and shop query parameters to a web view bottom sheet.
 */
package com.ixsatro.mobile.video.liveInteraction.listener;

public interface IWebViewBottomSheetDialogCallback {
    String getTrickId();

    String getHalfShopQueryParams(boolean isShopPageWebView);
}
