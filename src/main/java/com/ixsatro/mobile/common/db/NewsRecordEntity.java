/*
 * Holds one news record: a numeric record id, a news id string and two timestamps in whole seconds
 * since the epoch. Both timestamps are filled from the current clock when the object is built and
 * can be changed through the setters.
 */
package com.ixsatro.mobile.common.db;

public class NewsRecordEntity {
	private int recordID;
	private String newsID;
    /**
     * Dividing milliseconds by 1000 drops the remainder, so 5999 ms gives 5 seconds.
     */
    private long updateTM = System.currentTimeMillis() / 1000;;
    private long createTM = System.currentTimeMillis() / 1000;;
    
    public NewsRecordEntity() {
	}
    
    /**
     * Only newsID is taken here, so recordID stays 0 until setRecordID is called.
     */
    public NewsRecordEntity(String newsID){
    	this.newsID = newsID;
    }
    
	public int getRecordID() {
		return recordID;
	}
	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}
	public String getNewsID() {
		return newsID;
	}
	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}
	public long getUpdateTM() {
		return updateTM;
	}
	public void setUpdateTM(long updateTM) {
		this.updateTM = updateTM;
	}
	public long getCreateTM() {
		return createTM;
	}
	public void setCreateTM(long createTM) {
		this.createTM = createTM;
	}

}
