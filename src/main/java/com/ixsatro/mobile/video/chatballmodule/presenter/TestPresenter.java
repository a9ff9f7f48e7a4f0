/*
 * Holds one package-private TXCloudVideoView field and defines no behaviour.
 */
package com.ixsatro.mobile.video.chatballmodule.presenter;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TestPresenter {
    TXCloudVideoView txCloudVideoView;
}
