/*
 * An empty interface that declares no methods.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

public interface PrivacyChatCallBack {
}
