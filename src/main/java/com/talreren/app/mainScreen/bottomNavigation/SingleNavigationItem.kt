/*
 * Pairs a navigation entry's label with the icons shown when it is selected and when it is not.
 */
package com.talreren.app.mainScreen.bottomNavigation

import org.jetbrains.compose.resources.DrawableResource

data class SingleNavigationItem(
    var name:String,
    var selectedIcon: DrawableResource,
    var unSelectedIcon: DrawableResource,
)
