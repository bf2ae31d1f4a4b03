/*
 * Contract for looking up a user by name and adding more users.
 */
package com.talreren.app.di.data

interface UserRepository {
    fun findUser(name: String): User?
    fun addUsers(users: List<User>)
}
