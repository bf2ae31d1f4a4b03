/*
 * Carries receiver, sender and product ids; kotlinx.serialization can encode and decode it.
 */
package com.talreren.app.shared.chat

import kotlinx.serialization.Serializable

@Serializable
data class NotificationData(
    val receiverId:String,
    val senderId:String,
    val productId:String
)
