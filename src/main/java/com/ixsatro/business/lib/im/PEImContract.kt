/*
 * Adds access to the global room-joining API on top of the chat room API.
 */
package com.ixsatro.business.lib.im

import com.ixsatro.business.lib.chat.api.IPEImChatRoomApi

interface PEImContract: IPEImChatRoomApi {
    fun getGlobalImApi(): IPEGlobalImApi
}
