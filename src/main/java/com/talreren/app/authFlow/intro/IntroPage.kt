/*
 * Holds the image, title, description and alternate title text for one intro page.
 */
package com.talreren.app.authFlow.intro

import org.jetbrains.compose.resources.DrawableResource

data class IntroPage(
    val image: DrawableResource,
    val title: String,
    val description: String,
    val changeTitleText: String
)
