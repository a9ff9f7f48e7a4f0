/*
 * Response wrapper that adds an AlipayUserData payload, reached through the retData getter and
 * setter, on top of SSBaseEntity.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class AlipayInfoData extends SSBaseEntity implements Serializable {
	
	private AlipayUserData retData;

	public AlipayUserData getRetData() {
		return retData;
	}

	public void setRetData(AlipayUserData retData) {
		this.retData = retData;
	}
}
