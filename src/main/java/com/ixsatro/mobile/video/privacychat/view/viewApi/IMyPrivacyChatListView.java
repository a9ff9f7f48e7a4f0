/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

public interface IMyPrivacyChatListView {
}
