/*
 * Contract for persisting a push token string.
 */
package com.talreren.app.shared.notifications

interface FCMTokenRepository {
    fun saveToken(token: String)
}
