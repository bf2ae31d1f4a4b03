/*
 * Serializable record pairing a user id with a nullable last-online time.
 */
package com.talreren.app.shared.chat

import kotlinx.serialization.Serializable

@Serializable
class GroupUserProfile {
    var lastOnline: Long? = null
    var userId: String = ""
}
