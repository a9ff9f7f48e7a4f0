/*
 * Receives the outcome of getDlnaVideoUrl: the raw response text on success, or an error signal
 * with no detail.
 */
package com.zenvilia;

public interface GetM3u8UrlCallback {
  public void getVrsM3u8UrlSuccess(String data);
  public void getVrsM3u8UrlError();
}
