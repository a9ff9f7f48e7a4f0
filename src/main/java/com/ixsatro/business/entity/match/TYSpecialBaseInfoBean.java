/*
 * Subclass of SpecialBaseInfoBean that adds no fields or methods of its own.
 */
package com.ixsatro.business.entity.match;

import com.fenrenor.XAPlugin.livevideomodule.model.SpecialBaseInfoBean;

public class TYSpecialBaseInfoBean extends SpecialBaseInfoBean {
}
