/*
 * Response wrapper that binds TYResDataEntity's generic payload to TYTourVideoReportBean.
 */
package com.ixsatro.business.entity.tour;

import com.ixsatro.business.entity.TYResDataEntity;

public class TYTourVideoReportEntity extends TYResDataEntity<TYTourVideoReportBean> {


}
