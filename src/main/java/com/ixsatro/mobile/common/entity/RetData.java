/*
 * Holds one unread count through a getter and setter; it starts at 0.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class RetData implements Serializable {
	int countUnRead; //未读的粉丝团红包
	public void setCountUnRead(int count) {	this.countUnRead = count;}
	public int getCountUnRead() {
		return countUnRead;
	}
	
}
