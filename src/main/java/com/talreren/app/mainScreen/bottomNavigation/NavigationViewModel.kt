/*
 * Keeps bottom-navigation state as Compose snapshot state, so composables that read these
 * properties recompose when a value changes.
 */
package com.talreren.app.mainScreen.bottomNavigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class NavigationViewModel : ViewModel(){
    var selectedIndex by mutableStateOf(2)
    var notificationCount by mutableStateOf(0)
    var allMessagesCount by mutableStateOf(0)
    var currentLanguage by mutableStateOf("")
}
