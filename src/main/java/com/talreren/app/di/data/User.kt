/*
 * A user of the sample repository, known by name.
 */
package com.talreren.app.di.data

data class User(val name: String)
