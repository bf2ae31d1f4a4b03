/*
 * Holds one offer entry: its icon, its name, a count kept as text, and a locked flag.
 */
package com.talreren.app.mainScreen.subScreens.categotry

import org.jetbrains.compose.resources.DrawableResource

data class DummyOfferListClass(
    val icon : DrawableResource,
    val name : String,
    val count : String,
    val isLocked: Boolean
)
