/*
 * Integer codes for recognition states, each a distinct value, plus a separate code for a message
 * status, for use as a Message what value.
 */
package com.braravex.deepcube.bdutil;

/**
 * 识别事件状态
 * 
 */
public interface IStatus {
	/**
	 * 空闲时状态.
	 */
	int STATUS_NONE = 0x0002;
	/**
	 * 引擎就绪态
	 */
	int STATUS_READY = 0x0003;
	/**
	 * 用户说话态
	 */
	int STATUS_SPEAKING = 0x0004;
	/**
	 * 识别态
	 */
	int STATUS_RECOGNITION = 0x0005;
	/**
	 * 一句话结束态
	 */
	int STATUS_FINISHED = 0x0006;
	/**
	 * 停止态
	 */
	int STATUS_STOPPED = 0x000a;
	int STATUS_WAITING_READY = 8001;

	/**
	 * 消息状态
	 */
	int WHAT_MESSAGE_STATUS = 9001;

}
