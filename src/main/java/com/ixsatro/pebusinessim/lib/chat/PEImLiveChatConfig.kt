/*
 * Holds the fixed identity values that PEImChatRoomImpl.joinRoom reads through the companion
 * object.
 */
package com.ixsatro.pebusinessim.lib.chat

class PEImLiveChatConfig {
    companion object
    {
        val QIYI_ID = "YOUR_QIYI_ID"
        val AGENT_TYPE = "271"
        val PACKAGE_NAME = "com.fenrenor.XAPlugin"
        val SECRET_KEY = "YOUR_SECRET_KEY"
    }
}
