/*
 * Keeps users in an in-memory list seeded with the default user; lookups return the first exact
 * name match.
 */
package com.talreren.app.di.data

class UserRepositoryImpl : UserRepository {
    private val _users = arrayListOf<User>().apply {
        add(DefaultData.DEFAULT_USER)
    }

    override fun findUser(name: String): User? {
        return _users.find { it.name == name }
    }

    override fun addUsers(users: List<User>) {
        _users.addAll(users)
    }
}
