/*
 * Holds one fixed default user and a one-item list containing it.
 */
package com.talreren.app.di.data

object DefaultData {
    val DEFAULT_USER: User = User("Koin")
    val DEFAULT_USERS: List<User> = listOf(DEFAULT_USER)
}
