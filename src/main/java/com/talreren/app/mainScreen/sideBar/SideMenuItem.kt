/*
 * One side-menu entry: its title as a full-width row; a tap hands the entry's route to the
 * caller's navigation callback.
 */
package com.talreren.app.mainScreen.sideBar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.boldLight
import com.talreren.app.theme.spaceBetweenFields

@Composable
fun SideMenuItem(obj: SingleSideMenu, navigateToScreen: (String) -> Unit) {
    Text(
        text = obj.title,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { navigateToScreen(obj.newScreenRoute) }
            .padding(horizontal = spaceBetweenFields, vertical = spaceBetweenFields),
        style = boldLight(TextSize16())
    )
}
