/*
 * Holds one category's display name, icon, tier label and locked state.
 */
package com.talreren.app.mainScreen.subScreens.categotry

import org.jetbrains.compose.resources.DrawableResource

data class DummyCategories2(
    val name: String,
    val icon : DrawableResource,
    val tier : String,
    val isLocked : Boolean
)
