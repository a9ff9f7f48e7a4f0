/*
 * Binds the generic data wrapper to the anchor security bean.
 */
package com.ixsatro.business.entity.anchor;

import com.ixsatro.business.entity.TYDataEntity;

public class TYAnchorSecurityEntity extends TYDataEntity<TYAnchorSecurityBean> {
}
