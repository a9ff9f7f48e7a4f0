/*
 * Callbacks that RequestRetImpl invokes, one for each ret code it recognizes, with the server
 * message.
 */
package com.ixsatro.mobile.common.mutexlogout;

public interface RetResultObserver {

	public void onLoginChanged(String message);
	
	/**
	 * ret为399需要跟用户提示升级1
	 */
	public void onRequestUpgrade(String message);
}
