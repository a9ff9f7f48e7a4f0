/*
 * Response wrapper that binds TYResDataEntity's generic payload to TYTourReportStateBean.
 */
package com.ixsatro.business.entity.tour;

import com.ixsatro.business.entity.TYResDataEntity;

public class TYTourReportStateEntity extends TYResDataEntity<TYTourReportStateBean> {
}
