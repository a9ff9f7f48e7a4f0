/*
 * Requests the member package list and reports the result through the given handler.
 */
package com.ixsatro.mobile.video.membermodule.openmember.data.source;

import com.ixsatro.mobile.common.das.SSHandler;

public interface MemberDataSource {

    void getPackageList(SSHandler handler);
}
