/*
 * Callback that LoginUtils runs once the server merge of a login succeeds.
 */
package com.ixsatro.mobile.video.login;

public interface LoginListener {
   public  void loginSuccess();
}
