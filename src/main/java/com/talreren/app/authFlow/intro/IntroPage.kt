/*
 * Holds the image, title, description and alternate title text for one intro page.
 */
package com.talreren.app.authFlow.intro

import org.jetbrains.compose.resources.DrawableResource

data class IntroPage(
    val imageRes: DrawableResource,
    val title: String,
    val desc: String,
    val subTitle: String
)
