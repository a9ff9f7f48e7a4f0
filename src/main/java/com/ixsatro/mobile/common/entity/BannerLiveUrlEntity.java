/*
 * Holds the response for a banner's live stream: the base fields come from SSBaseEntity and the
 * stream details sit in a nested RetData object, all kept as strings.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class BannerLiveUrlEntity extends SSBaseEntity implements Serializable {
	private RetData retData;

	public RetData getRetData() {
		return retData;
	}

	public void setRetData(RetData retData) {
		this.retData = retData;
	}

	/**
	 * This is an inner class, not a static one, so each RetData belongs to an enclosing
	 * BannerLiveUrlEntity. Its fields are package-private, so code in the same package can read
	 * them without the getters, and flags such as isFree are text rather than booleans.
	 */
	public class RetData implements Serializable {	
		String isFree;
		String isTrySee;
		String matchType;
		String playUrl;
		String trySeeEndtime;
		public String getIsFree() {
			return isFree;
		}
		public void setIsFree(String isFree) {
			this.isFree = isFree;
		}
		public String getIsTrySee() {
			return isTrySee;
		}
		public void setIsTrySee(String isTrySee) {
			this.isTrySee = isTrySee;
		}
		public String getMatchType() {
			return matchType;
		}
		public void setMatchType(String matchType) {
			this.matchType = matchType;
		}
		public String getPlayUrl() {
			return playUrl;
		}
		public void setPlayUrl(String playUrl) {
			this.playUrl = playUrl;
		}
		public String getTrySeeEndtime() {
			return trySeeEndtime;
		}
		public void setTrySeeEndtime(String trySeeEndtime) {
			this.trySeeEndtime = trySeeEndtime;
		}
		
	}
}
