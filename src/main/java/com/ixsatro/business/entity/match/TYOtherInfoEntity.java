/*
 * Subclass of OtherInfoBean that adds no fields or methods of its own.
 */
package com.ixsatro.business.entity.match;

import com.fenrenor.XAPlugin.livevideomodule.model.OtherInfoBean;

public class TYOtherInfoEntity extends OtherInfoBean {
}
