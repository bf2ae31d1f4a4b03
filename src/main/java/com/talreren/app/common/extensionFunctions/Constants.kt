/*
 * Holds compile-time constants shared across the app: string names for data nodes and message
 * fields, a device type string, and three page sizes. Because they are const val inside a
 * companion object, callers read them as Constants.name without an instance, and the values are
 * inlined where they are used.
 */
package com.talreren.app.common.extensionFunctions

class Constants {
    companion object {
        const val user_id = "userId"
        const val NotificationNode = "Nottifications"
        const val UserProfileNode: String = "UserProfileNode"
        const val DEVICE_TYPE = "android"
        /**
         * Page sizes from largest to smallest: 30, 20 and 10.
         */
        const val PageListBig = 30
        const val PageLimit = 20
        const val PageLimitSmall = 10
        const val ChatStarted = "chatStarted"
        const val lastMessagesNode: String = "ChatUser"
        const val chatMessageNode = "ChatMessage"

        // Fields for last message data
        const val senderId = "senderId"
        const val receiverId = "receiverId"
        const val messageContent = "message"
        const val mediaContent = "url"
        const val messageType = "messageType"
        const val timestamp = "timestamp"
        const val isSeen = "isSeen"
        /**
         * Holds the same string as user_id, so either constant names the same field.
         */
        const val userId = "userId"
        const val otherUserName = "otherUserName"
        const val otherUserFullName = "otherUserFullName"
        const val otherUserImage = "otherUserImage"
        const val productId = "productId"
        const val productName = "productName"
        const val productImage = "productImage"
        const val unSeen = "unSeen"
        const val isActive = "isActive"
        const val lastMessage = "lastMessage"
        const val isBlocked = "isBlocked"
        const val lastSeen = "lastSeen"
        const val lastOnline =  "lastOnline"
    }
}
