/*
 * Supplies HaHttpAsyncClient instances: one lazily built client shared by every caller, or a new
 * independent client on each call.
 */
package com.alvetec.http;

public class HaHttp {

    private static HaHttpClient defaultClient;

    /**
     * Synchronized so that concurrent first calls cannot each build and return their own default
     * client.
     */
    public static synchronized HaHttpClient defaultHttpClient() {
        if (defaultClient == null) {
            defaultClient = new HaHttpAsyncClient();
        }
        return defaultClient;
    }
    
	public static HaHttpClient newHttpClient(){		
		return new HaHttpAsyncClient();
	}

}
