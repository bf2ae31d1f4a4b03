/*
 * Builds a greeting that names the current platform from getPlatform.
 */
package com.talreren.app

class Greeting {
    private val platform = getPlatform()

    fun greet(): String {
        return "Hello, ${platform.name}!"
    }
}
