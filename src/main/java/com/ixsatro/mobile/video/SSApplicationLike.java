/*
 * Hands application startup to Tinker's loader, naming the delegate class that receives the
 * application callbacks, with load verification turned off.
 */
package com.ixsatro.mobile.video;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SSApplicationLike extends TinkerApplication {
    public SSApplicationLike() {
        super(7, "com.ixsatro.mobile.video.SSApplication_tinker_bat",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
