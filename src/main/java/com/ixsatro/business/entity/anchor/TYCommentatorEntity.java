/*
 * Binds the generic ret-data wrapper to the commentator bean.
 */
package com.ixsatro.business.entity.anchor;

import com.ixsatro.business.entity.TYRetDataEntiy;

public class TYCommentatorEntity extends TYRetDataEntiy<TYCommentatorBean> {
}
