/*
 * A fixed model for request list items: an image, plus an optional title, status, percentage and
 * date flag.
 */
package com.talreren.app.mainScreen.subScreens.myRequests

import org.jetbrains.compose.resources.DrawableResource

data class MyRequestDummyData(
    val image: DrawableResource,
    val title: String?= null,
    val status: String?= null,
    val percentage: String?= null,
    val showDate: Boolean?= null
)
