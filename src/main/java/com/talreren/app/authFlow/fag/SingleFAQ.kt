/*
 * Holds one FAQ entry's title, content and id, each defaulting to an empty string.
 */
package com.talreren.app.authFlow.fag

data class SingleFAQ(
    val title: String = "",
    val content: String = "",
    val id: String = "",
)
