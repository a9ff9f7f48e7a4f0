/*
 * Subclasses CommonBaseInfoBean without adding members, giving it a type in this package.
 */
package com.ixsatro.business.entity.match;

import com.fenrenor.XAPlugin.livevideomodule.model.CommonBaseInfoBean;

public class TYCommonBaseInfoBean extends CommonBaseInfoBean{

}
