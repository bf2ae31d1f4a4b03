/*
 * Class exposing a saveToken operation that takes a token string.
 */
package com.talreren.app.shared.notifications

class FCMTokenRepositoryImpl {

    fun saveToken(token: String) {

    }
}
