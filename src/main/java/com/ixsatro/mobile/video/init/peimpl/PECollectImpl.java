/*
 * Implements the collection API with three empty methods. Getting, adding or cancelling a
 * collection does nothing, and the callback passed in is never invoked.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.Context;

import com.ixsatro.businessui.lib.host.IPECollectApi;
import com.ixsatro.businessui.lib.host.IPECollectCallback;

public class PECollectImpl implements IPECollectApi {

    @Override
    public void getCollection(Context context, String qipuid, IPECollectCallback callback) {
    }

    @Override
    public void addCollection(Context context, String qipuid, IPECollectCallback callback) {
    }

    @Override
    public void cancelCollection(Context context, String qipuid, IPECollectCallback callback) {
    }
}
