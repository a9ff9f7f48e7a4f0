/*
 * Declares joining a room by id with a receiver for its events, and leaving it by id.
 */
package com.ixsatro.business.lib.im

interface IPEGlobalImApi {

    fun joinRoom(roomId: String, msgReceiver: IPEImReceiver)
    fun exitRoom(roomId: String)
}
