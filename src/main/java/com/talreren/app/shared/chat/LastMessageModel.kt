/*
 * Holds one chat's last-message summary in a kotlinx-serializable class whose properties all have
 * defaults, so keys missing from the input take those defaults.
 */
package com.talreren.app.shared.chat

import kotlinx.serialization.Serializable

@Serializable
class LastMessageModel {
    var chatStarted: String = ""
    var lastMessage: String = ""
    /**
     * Defaults to null rather than zero, so an unset time stays distinct from an epoch value.
     */
    var timestamp: Long? = null
    var userId: String = ""
    var productId: String = ""
    /**
     * Starts at zero.
     */
    var unSeen: Int = 0
    var messageType: String = ""
    var productName: String = ""
    var otherUserFullName: String = ""
    var otherUserName: String = ""
    var otherUserImage: String = ""
    var productImage: String = ""
    var userKey: String = ""
    var nodeKey: String = ""
}
