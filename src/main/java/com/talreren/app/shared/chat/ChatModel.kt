/*
 * Serializable, mutable chat message record; every field has a default, so instances can start
 * empty and be filled later.
 */
package com.talreren.app.shared.chat

import kotlinx.serialization.Serializable

@Serializable
class ChatModel {
    var url: String = ""
    var productId: String = ""
    var message: String = ""
    var messageType: String = ""
    var price: String = ""
    var offerPriceId: String = ""
    var offerId: String = ""
    var receiverId: String = ""
    var senderId: String = ""
    /**
     * Stays null until a time is set.
     */
    var timestamp: Long? = null
    var nodeKey: String = ""
    var isSent: Boolean = false
    var userId: String = "0"
}
