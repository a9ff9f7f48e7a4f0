/*
 * Response holder that adds a retData payload to the fields inherited from SSBaseEntity.
 */
package com.ixsatro.mobile.common.entity;

public class MyMessageCommentNumber extends SSBaseEntity {
	private RetData retData;

	public void setRetData(RetData retData) {
		this.retData = retData;
	}

	public RetData getRetData() {
		return retData;
	}


}
