/*
 * Holds the main toolbar's visibility flags, heading text, counters and click callbacks as Compose
 * snapshot state, so composables that read them recompose when they change. updateToolBar rewrites
 * every flag and the heading in one call. Counters and callbacks are set directly and are left
 * untouched by it. As a ViewModel, the state outlives configuration changes within its owner's
 * scope.
 */
package com.talreren.app.mainScreen.toolBar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class ToolBarViewModel : ViewModel() {
    /**
     * These initial values hold only until the first updateToolBar call. After that, each flag
     * takes that call's argument, so showBagIcon, which starts true, becomes false unless it is
     * passed.
     */
    var showToolbar by mutableStateOf(true)
    var showBagIcon by mutableStateOf(true)
    var showProfileBox by mutableStateOf(true)
    var showSettingIcon by mutableStateOf(true)
    var showLogo by mutableStateOf(true)
    var showDeleteIcon by mutableStateOf(false)

    var showNotification by mutableStateOf(false)
    var showProfileImage by mutableStateOf(false)
    var showTier by mutableStateOf(false)

    var showCloseIcon by mutableStateOf(true)
    var showAppIcon by mutableStateOf(true)

    var showSearchIcon by mutableStateOf(true)

    var showBackTextAndClose by mutableStateOf(true)
    var showBackTextOnly by mutableStateOf(true)
    var backHeading by mutableStateOf("")

    var showClearAll by mutableStateOf(true)
    var showAddButton by mutableStateOf(true)
    var showSideMenuButton by mutableStateOf(true)

    /**
     * updateToolBar never resets these counters, so the last cart and notification counts carry
     * over when another screen reconfigures the bar.
     */
    var cartCounter by mutableStateOf(0)
    var notificationCount by mutableStateOf(0)

    /**
     * The callbacks stay null until assigned. They are plain vars rather than state, so
     * reassigning them triggers no recomposition.
     */
    var clearAllClicked: (() -> Unit)? = null
    var deleteMessageClicked: (() -> Unit)? = null

    var sellerAddNewClicked: (() -> Unit)? = null

    /**
     * Each omitted argument falls back to its default, and nearly all defaults are false. A call
     * such as updateToolBar(showLogo = true) therefore shows the toolbar and logo but hides every
     * other element, including ones a previous screen enabled.
     */
    fun updateToolBar(
        showToolbar: Boolean = true,
        showBagIcon: Boolean = false,
        showProfileBox: Boolean = false,
        showSettingIcon: Boolean = false,
        showNotification: Boolean = false,
        showProfileImage: Boolean = false,
        showTier: Boolean = false,
        showAppIcon: Boolean = false,
        showCloseIcon: Boolean = false,
        showBackTextAndClose: Boolean = false,
        showBackTextOnly: Boolean = false,
        backHeading: String = "",
        showSearchIcon: Boolean = false,
        showLogo: Boolean = false,
        showClearAll: Boolean = false,
        showAddButton: Boolean = false,
        showSideMenuButton: Boolean = false,
        showDeleteIcon: Boolean = false
    ) {
        this.showAddButton = showAddButton
        this.showSideMenuButton = showSideMenuButton
        this.showClearAll = showClearAll
        this.showToolbar = showToolbar
        this.showBagIcon = showBagIcon
        this.showProfileBox = showProfileBox
        this.showSettingIcon = showSettingIcon
        this.showNotification = showNotification
        this.showProfileImage = showProfileImage
        this.showTier = showTier
        this.showAppIcon = showAppIcon
        this.showCloseIcon = showCloseIcon
        this.showBackTextAndClose = showBackTextAndClose
        this.showBackTextOnly = showBackTextOnly
        this.backHeading = backHeading
        this.showSearchIcon = showSearchIcon
        this.showLogo = showLogo
        this.showDeleteIcon = showDeleteIcon
    }


}
