/*
 * Binds the generic ret-data wrapper to the anchor match list bean.
 */
package com.ixsatro.business.entity.anchor;

import com.ixsatro.business.entity.TYRetDataEntiy;

public class TYAnchorMatchEntity extends TYRetDataEntiy<TYAnchorMatchListBean> {
}
