package com.ixsatro.mobile.video.buz.ad;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * Answer of the iFly DSP ad request (IFlyAdManager.request); its handler reads only the status.
 */
public class IflyAdEntity extends SSBaseEntity {
}
