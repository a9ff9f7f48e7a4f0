/*
 * Handles events from the blocking TCP message connection set up by the superclass. Only
 * option-coded messages reach outside code, through the listener set by setMsgReceiver; every
 * other callback just logs. Messages that arrive before a listener is set, or after it is cleared
 * with null, are logged and then dropped.
 */
package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink.tcpclient;

import android.util.Log;

public class MessageClient extends AbstractBlockingClient {
	private final String TAG = "MessageClient";
	private ILelinkMessageListener mMsgReceiver;

	public MessageClient(String serverAddress, int port,
			String channelId, String phoneId, String mac) {
		// The fourth superclass argument is passed as null, and the other values go through
		// unchanged.
		super(serverAddress, port, channelId, null, phoneId, mac);
	}

	@Override
	protected void messageReceived(Long name, Long page, Long size, Long offset,
			Long count, String msg) {
		Log.i(TAG, "messageReceived all");
	}

	@Override
	protected void messageReceived(String msg) {
		Log.i(TAG, "messageReceived simple");
	}

	@Override
	protected void messageReceived(long opt, String msg) {
		Log.d(TAG, "messageReceived opt: " + opt + "  msg: " + msg);
		// The listener field is read without synchronization, so a listener set from another
		// thread may not be seen right away.
		if (mMsgReceiver != null) {
			mMsgReceiver.onMsg(opt, msg);
		}
	}

	@Override
	protected void heartBeatReceived() {
		Log.d(TAG, "heartBeatReceived");
	}

	@Override
	protected void authSuccess() {
		Log.i(TAG, "authSuccess");
	}

	@Override
	protected void connected(boolean success) {
		Log.i(TAG, "connected");
	}

	@Override
	protected void disconnected() {
		Log.i(TAG, "disconnected");
	}

	public void setMsgReceiver(ILelinkMessageListener receiver) {
		mMsgReceiver = receiver;
	}

}
