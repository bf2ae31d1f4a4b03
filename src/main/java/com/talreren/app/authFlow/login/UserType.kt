/*
 * Account kinds sent to the login APIs; this screen always sends user.
 */
package com.talreren.app.authFlow.login

enum class UserType {
    user,
    vendor
}
