/*
 * Binds the generic data wrapper to the contribution-top bean.
 */
package com.ixsatro.business.entity.anchor;

import com.ixsatro.business.entity.TYDataEntity;

public class TYAnchorContributionTopEntity extends TYDataEntity<TYAnchorContributionTopBean> {
}
