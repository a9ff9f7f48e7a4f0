package com.fenrenor.XAPlugin.livevideomodule.model;

import com.ixsatro.business.lib.demand.entity.PELivingOperatingInfoBean;

/**
 * The plugin's name for the live operating block of a content item; the data is PELivingOperatingInfoBean.
 */
public class LivingOperatingInfoBean extends PELivingOperatingInfoBean {
}
