/*
 * Declares an empty class that holds no fields or behavior.
 */
package com.ixsatro.appbusinessui.lib.components.chat.entity;

public class LatestMsgBean {
}
