/*
 * Response wrapper whose retData holds one PEDemandCommItemBean, or null.
 */
package com.ixsatro.business.lib.demand.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity

class PEDemandInfoDetailEntity : IPEBaseEntity() {

	var retData: PEDemandCommItemBean ?= null
}
